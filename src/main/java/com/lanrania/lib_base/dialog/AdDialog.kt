/*
 * Shows the rewarded-video prompt layout; confirming calls the listener's sure, if one is set,
 * before GuideDialog dismisses the dialog.
 */
package com.lanrania.lib_base.dialog

import com.vellevio.lib_base.R

/**
 * 观看激励视频前的提示弹窗
 */
class AdDialog : GuideDialog(R.layout.dialog_ad_layout) {

    private var listener: DialogListener? = null

    interface DialogListener {
        fun sure()
    }

    override fun onConfirm() {
        listener?.sure()
    }

    fun setDialogListener(listener: DialogListener) = apply {
        this@AdDialog.listener = listener
    }
}
