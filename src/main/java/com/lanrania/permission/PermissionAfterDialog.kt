/*
 * Shows a full-screen message after a permission request ends, with a close icon and a confirm
 * button. A caller may register a confirm listener, which runs on click. onCreate inflates the
 * layout and stretches the window. It then applies the night style if needed and binds the text
 * and clicks.
 */
package com.lanrania.permission

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.lanrania.permission.databinding.LayoutPermDialogAfterBinding

/**
 * 权限请求完成后的结果弹窗。
 */
internal class PermissionAfterDialog(context: Context, private val message: String) : Dialog(context, R.style.PermBaseDialog) {

    private lateinit var binding: LayoutPermDialogAfterBinding
    /**
     * Optional. When null, confirm only dismisses the dialog.
     */
    private var confirmListener: View.OnClickListener? = null
    /**
     * Fixed at true, so confirm always dismisses before the listener runs.
     */
    private val autoDismiss = true

    fun setConfirmListener(listener: View.OnClickListener) {
        this.confirmListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutPermDialogAfterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.let { window ->
            val lp = WindowManager.LayoutParams()
            // Copying the current attributes first keeps every other window setting; only y, width
            // and height are replaced.
            lp.copyFrom(window.attributes)
            lp.y = 0
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = lp
        }
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
            applyDarkTheme()
        }
        initView()
    }

    private fun applyDarkTheme() {
        setCanceledOnTouchOutside(false)
        binding.dialogRoot.setBackgroundResource(R.drawable.perm_dialog_bg_dark)
        binding.tvContent.setTextColor(context.resources.getColor(R.color.perm_dialog_bg_color))
    }

    private fun initView() {
        binding.tvContent.text = message
        // The close icon only dismisses. The confirm listener is not called on this path.
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // Dismiss comes first, then the listener gets the clicked view. Code in the listener
            // therefore runs with the dialog already closing.
            if (autoDismiss) {
                dismiss()
            }
            confirmListener?.onClick(it)
        }
    }
}
