/*
 * Shows the end-of-free-period prompt from a plainly inflated layout, offering to close or to
 * watch another reward ad. Both the close icon and the ad callback notify the optional
 * OnDismissListener before dismissing, so the caller hears about either exit path. The window
 * setup matches AdVideoFreeDialog: non-cancelable, centered and full width.
 */
package com.lanrania.module_custom.ad.videofree

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.lanrania.module_custom.R

/**
 * 激励视频广告免广告结束弹窗
 */
class AdVideoFreeFinishDialog : DialogFragment() {

    /**
     * Set by the caller before showing; if it stays null, both exits just dismiss.
     */
    private var onDismissListener: OnDismissListener? = null

    interface OnDismissListener {
        fun onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are looked up with findViewById below, and the safe calls leave a click unwired if
        // an id is absent from this layout.
        return inflater.inflate(R.layout.dialog_videofree_ad_finish, container, false)
    }

    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        this.onDismissListener = onDismissListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //关闭
        view.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            if (onDismissListener != null) {
                onDismissListener!!.onDismiss()
            }
            dismiss()
        }
        //广告
        view.findViewById<ImageView>(R.id.ivToVideo)?.setOnClickListener {
            // Notification and dismissal happen only inside the callback handed to
            // AdVideoFreeUtils, not at click time.
            AdVideoFreeUtils.showIncentiveAdAfterCheckShow(requireActivity()) {
                if (onDismissListener != null) {
                    onDismissListener!!.onDismiss()
                }
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
