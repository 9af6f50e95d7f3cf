/*
 * Shows the membership prompt layout; confirming calls the listener's confirm, if set, before
 * GuideDialog dismisses the dialog.
 */
package com.lanrania.lib_base.dialog

import com.vellevio.lib_base.R

/**
 * 开通会员引导弹窗（付费内容）
 */
class PayDialog : GuideDialog(R.layout.dialog_pay_layout) {

    private var listener: DialogListener? = null

    interface DialogListener {
        fun confirm()
    }

    override fun onConfirm() {
        listener?.confirm()
    }

    fun setDialogListener(listener: DialogListener) = apply {
        this@PayDialog.listener = listener
    }
}
