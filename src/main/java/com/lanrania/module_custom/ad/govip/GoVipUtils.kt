/*
 * Shows or hides a button that opens VipActivity, based on VIP status, the user-centre switch and
 * audit mode.
 */
package com.lanrania.module_custom.ad.govip

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.ext.gone
import com.lanrania.lib_base.ext.visible
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity

object GoVipUtils {
    /**
     * 进入会员
     */
    fun View.setBtnGoVip(activity: FragmentActivity) {
        // The view is made visible with a click handler only when isShowBtnGoVip holds; otherwise
        // it is gone and no listener is set.
        if (isShowBtnGoVip()) {
            visible()
            setOnClickListener { VipActivity.start(activity) }
        } else {
            gone()
        }
    }

    /**
     * 是否展示进入会员按钮
     */
    fun isShowBtnGoVip(): Boolean {
        // 已经是VIP
        if (UserInfoManger.checkVip()) {
            // The button shows only for a non-VIP user, with the user centre on and outside audit
            // mode.
            return false
        }
        // 不展示用户中心
        if (!SwitchConfigUtils.isShowUser()) {
            return false
        }
        // 审核模式
        return !SwitchConfigUtils.isAuditMode
    }
}
