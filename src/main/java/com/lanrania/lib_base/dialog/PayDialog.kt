package com.lanrania.lib_base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.vellevio.lib_base.R

/**
 * 开通会员引导弹窗（付费内容）
 */
class PayDialog : DialogFragment() {

    private var listener: DialogListener? = null

    interface DialogListener {
        fun confirm()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pay_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<View>(view, R.id.ivCancel).setOnClickListener {
            dismiss()
        }
        ViewCompat.requireViewById<View>(view, R.id.tvConfirm).setOnClickListener {
            listener?.confirm()
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.StyleBaseDialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.let {
            val attr = it.attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = attr
        }
    }

    fun setDialogListener(listener: DialogListener) = apply {
        this@PayDialog.listener = listener
    }
}
