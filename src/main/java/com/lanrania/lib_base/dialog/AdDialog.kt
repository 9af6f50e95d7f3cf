package com.lanrania.lib_base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.vellevio.lib_base.R

/**
 * 观看激励视频前的提示弹窗
 */
class AdDialog : DialogFragment() {

    private var listener: DialogListener? = null

    interface DialogListener {
        fun sure()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_ad_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<View>(view, R.id.ivCancel).setOnClickListener {
            dismiss()
        }
        ViewCompat.requireViewById<View>(view, R.id.tvConfirm).setOnClickListener {
            listener?.sure()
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
        this@AdDialog.listener = listener
    }
}
