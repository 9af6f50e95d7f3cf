package com.lanrania.module_ad_switch_manager

import com.blankj.utilcode.util.ToastUtils

/**
 * Shows this text as a short toast, only when test toasts are enabled.
 */
fun String.toast() {
    if (AdSwitchManger.testToast) {
        ToastUtils.showShort(this)
    }
}
