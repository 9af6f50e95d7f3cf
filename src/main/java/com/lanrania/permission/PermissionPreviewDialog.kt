/*
 * Explains an ordinary permission before its system prompt appears, showing the description from a
 * PermissionInfo. Callers may set separate cancel and confirm listeners. Each button dismisses the
 * dialog and then runs its listener. dismissOnTouchOutside controls whether a tap outside also
 * closes it.
 */
package com.lanrania.permission

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.lanrania.permission.data.PermissionInfo
import com.lanrania.permission.databinding.LayoutPermDialogPreviewBinding

/**
 * 普通权限系统弹窗触发前的预授权说明弹窗。
 */
internal class PermissionPreviewDialog(
    context: Context,
    private val permissionInfo: PermissionInfo,
    private val dismissOnTouchOutside: Boolean = true
) : Dialog(context, R.style.PermBaseDialog) {

    private lateinit var binding: LayoutPermDialogPreviewBinding
    /**
     * Both listeners are optional. A null listener means the button only dismisses.
     */
    private var cancelListener: View.OnClickListener? = null
    private var confirmListener: View.OnClickListener? = null
    /**
     * Always true, so each button closes the dialog before running its listener.
     */
    private val autoDismiss = true

    fun setCancelListener(listener: View.OnClickListener) {
        this.cancelListener = listener
    }

    fun setConfirmListener(listener: View.OnClickListener) {
        this.confirmListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutPermDialogPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
            applyDarkTheme()
        }
        initView()
    }

    private fun applyDarkTheme() {
        binding.dialogRoot.setBackgroundResource(R.drawable.perm_dialog_bg_dark)
        binding.tvTop.setTextColor(context.resources.getColor(R.color.perm_dialog_bg_color))
    }

    private fun initView() {
        binding.tvContent.text = permissionInfo.description
        binding.tvCancel.setOnClickListener {
            // Dismiss runs first, then cancelListener gets the clicked view.
            if (autoDismiss) {
                dismiss()
            }
            cancelListener?.onClick(it)
        }
        binding.tvConfirm.setOnClickListener {
            // Same order as cancel: dismiss, then confirmListener.
            if (autoDismiss) {
                dismiss()
            }
            confirmListener?.onClick(it)
        }
        // Defaults to true. A tap outside closes the dialog without a button click, so neither
        // listener runs then.
        setCanceledOnTouchOutside(dismissOnTouchOutside)
    }
}
