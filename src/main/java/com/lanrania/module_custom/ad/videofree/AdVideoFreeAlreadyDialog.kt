/*
 * A centred, transparent-background dialog with a close button, telling the user the ad-free
 * reward is already active. The view binding is inflated in onCreateView and closing it dismisses
 * the fragment. onCreateDialog sets the window's gravity and background before showing. onStart,
 * once the window exists, sets full width and content height.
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
import androidx.fragment.app.DialogFragment
import com.lanrania.module_custom.databinding.DialogVideofreeAdAlreadyBinding

/**
 * 激励视频广告免广告已领取弹窗
 */
class AdVideoFreeAlreadyDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because DialogFragment adds the returned root itself.
        val binding = DialogVideofreeAdAlreadyBinding.inflate(inflater, container, false)
        //关闭
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            setGravity(Gravity.CENTER)
            // The transparent window background lets the layout's own background and corners show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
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
