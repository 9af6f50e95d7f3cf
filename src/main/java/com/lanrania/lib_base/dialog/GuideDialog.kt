/*
 * A full-screen DialogFragment base that inflates the given layout and wires two fixed controls.
 * The layout must contain ivCancel and tvConfirm, because requireViewById throws if either is
 * missing. Cancel only dismisses the dialog, while confirm runs the subclass's onConfirm first and
 * then dismisses. onStart stretches the window to the full screen and lets an outside touch cancel
 * the dialog.
 */
package com.lanrania.lib_base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.vellevio.lib_base.R

/**
 * 全屏引导弹窗：关闭（ivCancel）与确认（tvConfirm）
 */
abstract class GuideDialog(@LayoutRes private val layout: Int) : DialogFragment() {

    protected abstract fun onConfirm()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<View>(view, R.id.ivCancel).setOnClickListener {
            dismiss()
        }
        ViewCompat.requireViewById<View>(view, R.id.tvConfirm).setOnClickListener {
            // onConfirm runs while the dialog is still showing, before dismiss.
            onConfirm()
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.StyleBaseDialog
    }

    /**
     * The window exists once super.onStart has run, so size changes are made afterwards.
     */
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
}
