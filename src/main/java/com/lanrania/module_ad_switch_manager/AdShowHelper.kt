/*
 * Gates every ad request from app code behind VIP status, the remote switch config and a per-key
 * minimum interval, then hands accepted requests to AdSwitchManger. Splash ads run in two stages:
 * loadSplashAd first loads a splash on a randomly chosen slot index, and a later call with
 * checkSecondSplash set loads the other index. getSplashAdId maps each index onto the
 * comma-separated splashId list, depending on whether the main activity already exists. The flags
 * isStartLoad, isLoading, checkSecondSplash and firstIndex are shared across these calls, and
 * resetAdFlag clears all four. Last-show timestamps are kept in MMKV under each adKey.
 */
package com.lanrania.module_ad_switch_manager

import android.widget.FrameLayout

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.lib_base_ad.AdErrorEnum
import com.lanrania.lib_base_ad.IAdListener
import com.lanrania.lib_base_ad.SimpleAdListener
import com.lanrania.lib_base_ad.SplashAdListener
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_ad_switch_manager.control.GmAdManager
import com.lanrania.module_ad_switch_manager.control.utils.UserDeviceUtils
import com.lanrania.module_ad_switch_manager.utils.IncentiveAdUtil

import java.util.Calendar
import java.util.Random

/**
 * 外部调用广告的帮助类
 */
object AdShowHelper {

    /**
     * These values are matched against ad_space entries' space_name in checkShowAd to find the
     * switch and interval for each ad type.
     */
    const val OPEN_SCREEN = "open_screen"
    private const val BANNER = "banner"
    private const val INFORMATION = "information"
    private const val NEW_INSERT_FULL_SCREEN = "new_insert_full_screen"
    private const val NEW_INSERT_HALF_SCREEN = "new_insert_half_screen"
    private const val INCENTIVE_VIDEO = "incentive_video"

    /**
     * isLoading is set when the first splash starts and cleared when a splash is skipped, fails or
     * ends; isLoadEnd reports its inverse. loadSplashAd branches on checkSecondSplash to choose
     * the first or the second splash.
     */
    internal var isLoading = false
    internal var checkSecondSplash = false

    // 开屏广告加载状态标志
    private var isStartLoad = false
    // 第一次加载使用的广告位索引（0或1）
    private var firstIndex = 0

    @JvmStatic
    fun loadSplashAd(
        activity: ComponentActivity,
        mSplashContainer: FrameLayout,
        adKey: String,
        listener: SplashAdListener
    ) {
        // The cancel is posted to the UI thread 100 ms later instead of being called inline.
        if (!GmAdManager.isUseAdExp && AdControlManager.isFinalAdjustOpen) {
            ThreadUtils.runOnUiThreadDelayed({
                listener.cancelLoadingProgress()
            }, 100)
            return
        }
        // If the SDK is not initialised, this returns without calling any listener method.
        if (!AdControlManager.isInitAdSdk()) return
        // checkShowAd also stores the current time when it passes, so this call uses up the
        // OPEN_SCREEN interval. A failed gate only navigates when there is no main activity; on a
        // hot start the splash still loads.
        if (!checkShowAd(OPEN_SCREEN, adKey) && !AdControlManager.isMainActivityExist()) {
            listener.jumpToMain()
            return
        }
        if (!checkSecondSplash) {
            // 第一次开屏
            startFirstLoadAndShowSplashV2(activity, mSplashContainer, listener)
        } else {
            // 第二次开屏
            startSecondLoadAndShowSplashV2(activity, mSplashContainer, listener)
        }
    }

    /**
     * 第一次开屏加载（版本2）
     */
    private fun startFirstLoadAndShowSplashV2(
        activity: ComponentActivity,
        adContainer: FrameLayout,
        listener: SplashAdListener
    ) {
        // isStartLoad stays true until resetAdFlag, so repeated first-splash calls do nothing
        // until a reset.
        if (isStartLoad) return
        // Returning here sends no listener callback and leaves isLoading unchanged.
        if (!GmAdManager.isLocalAdExp) return
        if (activity.isDestroyed) {
            isLoading = false
            return
        }
        isStartLoad = true
        isLoading = true

        // 将0或1随机分配给首次开屏
        firstIndex = Random().nextInt(2)
        val adId = getSplashAdId(firstIndex)

        LogUtils.d("多开屏策略", "第一次开屏，索引：$firstIndex，广告位ID：$adId")

        AdSwitchManger.loadSplashAd(
            activity, adContainer, adId,
            object : SplashAdListener {
                // This wrapper does not forward jumpToMain to the caller's listener; it only
                // clears isLoading. The progress callbacks below are passed through unchanged.
                override fun jumpToMain() {
                    LogUtils.d("多开屏策略", "第一次开屏失败或关闭，跳转主页逻辑判断在第二次开屏前")
                    isLoading = false
                }
                override fun cancelLoadingProgress() = listener.cancelLoadingProgress()
                override fun pauseLoadingProgress() = listener.pauseLoadingProgress()
                override fun resumeLoadingProgress() = listener.resumeLoadingProgress()
            },
            FirstSplashLoadCallback(listener, activity, adContainer)
        )
    }

    internal fun startSecondLoadAndShowSplashV2(
        activity: ComponentActivity,
        adContainer: FrameLayout,
        listener: SplashAdListener
    ) {
        if (activity.isDestroyed) {
            isLoading = false
            return
        }
        // With the ad experiment off, this navigates only when isFinalAdjustOpen is set; otherwise
        // it returns with no callback.
        if (!GmAdManager.isUseAdExp) {
            if (AdControlManager.isFinalAdjustOpen) {
                isLoading = false
                checkSecondSplash = false
                listener.cancelLoadingProgress()
                listener.jumpToMain()
            }
            return
        }

        // 当不存在主页时，如果广告位数量不超2个，直接跳主页
        if (AdControlManager.isMainActivityExist()) {
            if (isSingleHotSplash()) {
                isLoading = false
                checkSecondSplash = false
                listener.cancelLoadingProgress()
                listener.jumpToMain()
                return
            }
        } else {
            if (isSingleSplash()) {
                isLoading = false
                checkSecondSplash = false
                listener.cancelLoadingProgress()
                listener.jumpToMain()
                return
            }
        }
        // The flag is cleared before loading, so each time it is set at most one second splash
        // runs.
        if (!checkSecondSplash) return
        checkSecondSplash = false

        // 用另一个广告位ID第二次开屏
        val secondIndex = (firstIndex + 1) % 2
        val adId = getSplashAdId(secondIndex)
        LogUtils.d("多开屏策略", "第二次开屏，索引：$secondIndex，广告位ID：$adId")

        // The id is blank when splashId is empty or the position has no slot in the current
        // layout.
        if (adId.isBlank()) {
            LogUtils.d("多开屏策略", "第二次开屏广告位ID为空，直接跳转主页")
            isLoading = false
            listener.cancelLoadingProgress()
            listener.jumpToMain()
            return
        }

        AdSwitchManger.loadSplashAd(
            activity, adContainer, adId,
            SecondSplashListener(listener),
            SecondSplashLoadCallback(listener)
        )
    }

    // 根据位置获取对应的广告位ID
    private fun getSplashAdId(position: Int): String {
        // splashId is a comma list, split and trimmed with empty parts dropped; for example "a, b
        // ,,c" becomes [a, b, c].
        val originalAdId = AdSwitchManger.getAdConfig()?.splashId ?: ""
        if (originalAdId.isBlank()) {
            LogUtils.d("多开屏策略", "splashId为空，无开屏广告")
            return ""
        }

        val splashIds = originalAdId.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (splashIds.isEmpty()) {
            LogUtils.d("多开屏策略", "splashId解析后为空，无开屏广告")
            return ""
        }

        val hasHotSplash = AdControlManager.isMainActivityExist()
        val count = splashIds.size
        val targetId: String
        LogUtils.d("多开屏策略", "splashId数量：$count，热启动：$hasHotSplash，position：$position")

        when (count) {
            // With a single id, both positions and both start types use the same id.
            1 -> {
                // 只支持开屏，直接使用索引0
                targetId = splashIds[0]
            }
            // With two ids, position is ignored, so the first and second splash of the same start
            // type get the same id.
            2 -> {
                // 热启动使用第二个（索引1），否则使用第一个（索引0）
                targetId = if (hasHotSplash) splashIds[1] else splashIds[0]
            }
            // With three ids and a cold start, position 1 gives b; a hot start gives c for either
            // position.
            3 -> {
                if (hasHotSplash) {
                    // 有主页时使用第三个（索引2）
                    targetId = splashIds[2]
                } else {
                    // 无主页时，使用前两个，但不能重复使用同一个
                    targetId = if (position < 2) splashIds[position] else ""
                    if (position >= 2) {
                        LogUtils.w("多开屏策略", "position $position 超出范围")
                    }
                }
            }
            4 -> {
                if (hasHotSplash) {
                    // 第一次开屏使用第三个（索引2），第二次使用第四个（索引3）
                    targetId = when (position) {
                        0 -> splashIds[2] // 第一次开屏用第三个
                        1 -> splashIds[3] // 第二次开屏用第四个
                        else -> {
                            LogUtils.w("多开屏策略", "position $position 超出范围")
                            ""
                        }
                    }
                } else {
                    // 无主页时，使用前两个，但不能重复使用同一个
                    targetId = if (position < 2) splashIds[position] else ""
                    if (position >= 2) {
                        LogUtils.w("多开屏策略", "position $position 超出范围")
                    }
                }
            }
            else -> {
                // Five or more ids are mapped like four: cold uses indexes 0 and 1, hot uses 2 and
                // 3, and the rest are ignored.
                LogUtils.w("多开屏策略", "splashId数量超过4个（${count}），只使用前4个")
                targetId = if (hasHotSplash) {
                    when (position) {
                        0 -> splashIds[2]
                        1 -> splashIds[3]
                        else -> ""
                    }
                } else {
                    if (position < 2) splashIds[position] else ""
                }
            }
        }

        return targetId
    }

    // 是否单广告位
    private fun isSingleSplash(): Boolean {
        // A blank config counts as single; otherwise at most two ids means no distinct second cold
        // slot.
        val originalAdId = AdSwitchManger.getAdConfig()?.splashId ?: ""
        if (originalAdId.isBlank()) return true
        val splashIds =
            originalAdId.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        return splashIds.size <= 2
    }

    // 是否单广告位（包括热启动广告位）
    private fun isSingleHotSplash(): Boolean {
        // A blank config counts as single; otherwise at most three ids means no distinct second
        // hot slot.
        val originalAdId = AdSwitchManger.getAdConfig()?.splashId ?: ""
        if (originalAdId.isBlank()) return true
        val splashIds =
            originalAdId.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        return splashIds.size <= 3
    }

    @JvmStatic
    fun resetAdFlag() {
        // This must run before a new splash cycle, because isStartLoad otherwise blocks
        // startFirstLoadAndShowSplashV2.
        isStartLoad = false
        isLoading = false
        checkSecondSplash = false
        firstIndex = 0
    }

    @JvmStatic
    fun isLoadEnd(): Boolean {
        // When ads are disabled or the SDK is not initialised, loading counts as finished whatever
        // isLoading holds.
        if (!GmAdManager.isUseAdExp) return true
        if (!AdControlManager.isInitAdSdk()) return true
        return !isLoading
    }

    @JvmStatic
    fun setLoadEnd() {
        isLoading = false
    }

    @JvmStatic
    fun loadHotSplashAd(
        activity: ComponentActivity,
        mSplashContainer: FrameLayout,
        listener: SplashAdListener
    ) {
        // Resets all splash state and loads with a fixed key. Because the main activity then
        // exists, getSplashAdId picks the hot slots.
        resetAdFlag()
        loadSplashAd(
            activity,
            mSplashContainer,
            adKey = "splash_hot_page_splash_ad",
            listener
        )
    }

    @JvmStatic
    fun loadInformationFlowAd(
        activity: ComponentActivity, adKey: String,
        isVip: Boolean, mExpressContainer: FrameLayout
    ) {
        if (isVip) return
        if (checkShowAd(INFORMATION, adKey)) {
            AdSwitchManger.loadInformationFlowAd(activity, adKey, mExpressContainer)
        }
    }

    @JvmStatic
    fun loadBannerAd(
        activity: ComponentActivity, adKey: String,
        isVip: Boolean, bannerContainer: FrameLayout
    ) {
        if (isVip) return
        if (checkShowAd(BANNER, adKey)) {
            AdSwitchManger.loadBannerAd(activity, adKey, bannerContainer)
        }
    }

    @JvmStatic
    fun loadFullInteractionAd(
        activity: ComponentActivity, adKey: String,
        isVip: Boolean, onVideoAdListener: IAdListener?
    ) {
        if (isVip) return
        // adKey is used here only for gating; the full-screen load call does not receive it.
        if (checkShowAd(NEW_INSERT_FULL_SCREEN, adKey)) {
            AdSwitchManger.loadFullScreenVideoAd(activity, onVideoAdListener)
        }
    }

    @JvmStatic
    fun loadHalfInteractionAd(
        activity: ComponentActivity,
        isVip: Boolean, adKey: String, doSomething: (() -> Unit)? = null
    ) {
        // doSomething runs once on each shown path: at once for VIP users or a failed gate,
        // otherwise when the ad closes or fails to load.
        if (isVip) {
            doSomething?.invoke()
            return
        }
        if (checkShowAd(NEW_INSERT_HALF_SCREEN, adKey)) {
            AdSwitchManger.loadInteractionAd(activity, adKey, object : SimpleAdListener() {
                override fun onAdClose() {
                    doSomething?.invoke()
                }

                override fun onAdLoadError(errorCode: AdErrorEnum, errorMessage: String?) {
                    doSomething?.invoke()
                }
            })
        } else {
            doSomething?.invoke()
        }
    }

    // 激励视频，可以根据配置动态判断是否激励视频
    fun loadIncentiveVideo(
        activity: FragmentActivity,
        adKey: String,
        isVip: Boolean,
        doSomething: () -> Unit
    ) {
        if (isVip) {
            doSomething()
            return
        }
        if (checkShowAd(INCENTIVE_VIDEO, adKey)) {
            // doSomething is passed on to IncentiveAdUtil instead of being called here.
            IncentiveAdUtil.clickAdAndPayWithIncentiveMode(activity, adKey, doSomething)
        } else {
            doSomething()
        }
    }

    // 激励视频，可以根据配置动态判断是否激励视频，激励视频前先展示一个弹窗
    fun loadIncentiveVideoAfterDialog(
        activity: FragmentActivity,
        adKey: String,
        isVip: Boolean,
        showDialog: (YesOrNoDoSomething: () -> Unit) -> Unit,
        doSomething: () -> Unit
    ) {
        if (isVip) {
            doSomething()
            return
        }
        // The timestamp is saved only after the user confirms the dialog, so a declined dialog
        // does not use up the interval. If the gate fails, doSomething runs without a dialog.
        checkShowAdAndSaveNewTimeManually(INCENTIVE_VIDEO, adKey)?.let {
            showDialog {
                it.invoke()
                IncentiveAdUtil.clickAdAndPayWithIncentiveMode(activity, adKey, doSomething)
            }
        } ?: doSomething()
    }

    fun checkShowAd(spaceName: String, adKey: String): Boolean {
        // Each false return here happens before MMKV is read, so no timestamp is written.
        if (UserDeviceUtils.isGMore) return false
        if (!GmAdManager.isUseAdExp) return false
        if (!AdControlManager.isInitAdSdk()) return false

        val entity = SwitchConfigUtils.adConfigEntity ?: return false
        val adSpace =
            entity.ad_space?.find { it.space_name == spaceName } ?: return false
        if (adSpace.space_switch != 1) {
            LogUtils.d("判断前置条件是否可以展示，广告类型名称：$spaceName，开关未打开")
            return false
        }
        // With time_interval 30, the limit is 30000 ms. If the last show was at t, a call at
        // t+30000 fails and one at t+30001 passes. A key with no stored time reads 0, so its first
        // check passes.
        val newTime = Calendar.getInstance().timeInMillis
        val lastShowTime: Long = MMKVUtils.get(adKey, 0L)
        if (newTime - lastShowTime > adSpace.time_interval * 1000) {
            MMKVUtils.save(adKey, newTime)
            LogUtils.d("判断前置条件是否可以展示，广告类型名称：$spaceName，允许加载广告")
            return true
        } else {
            LogUtils.d("判断前置条件是否可以展示，广告类型名称：$spaceName，未达到间隔时间")
            return false
        }
    }

    // 返回保存最新时间的方法
    fun checkShowAdAndSaveNewTimeManually(spaceName: String, adKey: String): (() -> Unit)? {
        // Unlike checkShowAd, this skips the isGMore, experiment and SDK-initialisation checks.
        val entity = SwitchConfigUtils.adConfigEntity ?: return null
        val adSpace =
            entity.ad_space.find { it.space_name == spaceName } ?: return null
        if (adSpace.space_switch != 1) {
            LogUtils.d("判断前置条件是否可以展示，广告类型名称：$spaceName，开关未打开")
            return null
        }
        // newTime is captured now, so the returned function stores the time of the check, not the
        // time it is invoked.
        val newTime = Calendar.getInstance().timeInMillis
        val lastShowTime: Long = MMKVUtils.get(adKey, 0L)
        if (newTime - lastShowTime > adSpace.time_interval * 1000) {
            LogUtils.d("判断前置条件是否可以展示并提供保存最新时间的方法，广告类型名称：$spaceName，允许加载广告")
            return {
                MMKVUtils.save(adKey, newTime)
            }
        } else {
            LogUtils.d("判断前置条件是否可以展示，广告类型名称：$spaceName，未达到间隔时间")
            return null
        }
    }
}
