/*
 * Runs a caller's action behind an ad or a pay dialog, depending on VIP status, audit mode, the
 * user-centre switch and per-position checks. The show methods hand the VIP flag, a key and the
 * action to AdShowHelper. The check methods first decide whether anything should appear, and
 * otherwise run the action at once. The pay-or-ad methods send non-VIP users to the pay check when
 * the user centre is shown, and to an ad otherwise. Default keys are the activity's localClassName
 * plus a per-method suffix.
 */
package com.lanrania.module_custom.ad

import androidx.fragment.app.FragmentActivity
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.dialog.AdDialog
import com.lanrania.lib_base.dialog.PayDialog
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.utils.AdFunClickUtils
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity

/**
 * @description 业务逻辑检查后展示广告
 */
object AdSimpleUtils {

    /**
     * 半屏插屏广告
     */
    fun showHalfInteractionAd(
        activity: FragmentActivity, adKey: String = activity.localClassName + "_half_interaction",
        doSomething: (() -> Unit)? = null
    ) {
        AdShowHelper.loadHalfInteractionAd(activity, UserInfoManger.checkVip(), adKey, doSomething)
    }

    /**
     * 激励视频广告
     */
    fun showIncentiveVideoAd(
        activity: FragmentActivity, adKey: String = activity.localClassName + "_incentive_video",
        doSomething: () -> Unit
    ) {
        AdShowHelper.loadIncentiveVideo(activity, adKey, UserInfoManger.checkVip(), {
            doSomething.invoke()
        })
    }

    /**
     * 先弹窗后激励视频广告
     */
    fun showIncentiveVideoAdAfterDialog(
        activity: FragmentActivity,
        adKey: String = activity.localClassName + "_incentive_video",
        doSomething: () -> Unit
    ) {
        // The first lambda receives a loader from AdShowHelper and invokes it only from the
        // AdDialog's sure() callback, so the video loads only after the user confirms; the dialog
        // is shown with an empty tag.
        AdShowHelper.loadIncentiveVideoAfterDialog(
            activity,
            adKey,
            UserInfoManger.checkVip(),
            { loadIncentiveVideo ->
                AdDialog().setDialogListener(object : AdDialog.DialogListener {
                    override fun sure() {
                        loadIncentiveVideo.invoke()
                    }
                }).show(activity.supportFragmentManager, "")
            },
            {
                doSomething.invoke()
            })
    }

    /**
     * 半屏插屏广告（业务逻辑检查后展示广告）
     */
    fun checkShowHalfInteractionAd(
        activity: FragmentActivity,
        funPos: Int,
        adKey: String = activity.localClassName + "_half_interaction",
        doSomething: () -> Unit
    ) {
        // Audit mode bypasses the ad and runs the action directly; otherwise
        // AdFunClickUtils.checkShowAd decides for this funPos whether the ad comes first.
        if (SwitchConfigUtils.isAuditMode) {
            doSomething.invoke()
        } else {
            if (AdFunClickUtils.checkShowAd(funPos)) {
                showHalfInteractionAd(activity, adKey, doSomething)
            } else {
                doSomething.invoke()
            }
        }
    }

    /**
     * 激励视频广告（业务逻辑检查后展示广告）
     */
    fun checkShowIncentiveVideoAd(
        activity: FragmentActivity,
        funPos: Int,
        adKey: String = activity.localClassName + "_incentive_video",
        doSomething: () -> Unit
    ) {
        // This variant consults only the per-position check, not audit mode.
        if (AdFunClickUtils.checkShowAd(funPos)) {
            showIncentiveVideoAd(activity, adKey, { doSomething.invoke() })
        } else {
            doSomething.invoke()
        }
    }

    /**
     * 激励视频广告（业务逻辑检查后展示广告）（默认先弹窗）
     */
    fun checkShowIncentiveVideoAdAfterDialog(
        activity: FragmentActivity,
        funPos: Int,
        adKey: String = activity.localClassName + "_incentive_video",
        doSomething: () -> Unit
    ) {
        if (SwitchConfigUtils.isAuditMode) {
            doSomething.invoke()
        } else {
            if (AdFunClickUtils.checkShowAd(funPos)) {
                showIncentiveVideoAdAfterDialog(activity, adKey, { doSomething.invoke() })
            } else {
                doSomething.invoke()
            }
        }
    }

    /**
     *  展示支付页面
     */
    fun checkShowPay(
        activity: FragmentActivity,
        funPos: Int,
        adKey: String = activity.localClassName + "_pay",
        doSomething: () -> Unit
    ) {
        // The checks run in the order VIP, user centre hidden, then free use for funPos; the first
        // that holds runs the action and returns.
        if (UserInfoManger.checkVip()) {
            doSomething.invoke()
            return
        }
        // 不允许展示用户中心，直接执行
        if (!SwitchConfigUtils.isShowUser()) {
            doSomething.invoke()
            return
        }
        // 免费使用
        if (SwitchConfigUtils.checkFreeUse(funPos)) {
            doSomething.invoke()
            return
        }
        // 展示支付弹窗
        PayDialog().apply {
            setDialogListener(object : PayDialog.DialogListener {
                override fun confirm() {
                    VipActivity.start(activity)
                }
            })
        }.show(activity.supportFragmentManager, adKey)
    }

    /**
     * 展示支付页面或者激励视频广告
     */
    fun checkShowPayAndIncentiveVideoAdAfterDialog(
        activity: FragmentActivity,
        payFunPos: Int,
        incentiveFunPos: Int = payFunPos,
        adKey: String = activity.localClassName + "_payAndIncentiveVideo",
        doSomething: () -> Unit
    ) {
        // VIP users skip both pay and ad. When isShowUser is true, checkShowPay can only end at
        // its free-use check or the pay dialog. Otherwise the rewarded-video path runs, with
        // incentiveFunPos defaulting to payFunPos, so a payFunPos of 3 checks position 3 on both
        // paths.
        if (UserInfoManger.checkVip()) {
            doSomething.invoke()
            return
        }
        if (SwitchConfigUtils.isShowUser()) {
            checkShowPay(activity, payFunPos, adKey, { doSomething.invoke() })
        } else {
            checkShowIncentiveVideoAdAfterDialog(
                activity, incentiveFunPos, adKey,
                { doSomething.invoke() })
        }
    }

    /**
     * 展示支付页面或者插屏广告
     */
    fun checkShowPayAndHalfInteractionAd(
        activity: FragmentActivity,
        payFunPos: Int,
        halfInteractionFunPos: Int = payFunPos,
        adKey: String = activity.localClassName + "_payAndHalfInteraction",
        doSomething: () -> Unit
    ) {
        if (UserInfoManger.checkVip()) {
            doSomething.invoke()
            return
        }
        // This is the same split as the rewarded-video variant, but the path taken when the user
        // centre is hidden goes through checkShowHalfInteractionAd, which also skips the ad in
        // audit mode.
        if (SwitchConfigUtils.isShowUser()) {
            checkShowPay(activity, payFunPos, adKey, { doSomething.invoke() })
        } else {
            checkShowHalfInteractionAd(
                activity, halfInteractionFunPos, adKey,
                { doSomething.invoke() })
        }
    }

}
