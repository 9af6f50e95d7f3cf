/*
 * Shows a notice at the top of the screen with the permission's name and request tip, while the
 * system prompt is handled elsewhere. onCreate inflates the layout and pins the window to the top
 * centre with a transparent background. It applies the night style when needed, then fills in the
 * text.
 */
package com.lanrania.permission

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.app.UiModeManager
import android.view.Gravity
import com.lanrania.permission.data.PermissionInfo
import com.lanrania.permission.databinding.LayoutPermDialogTipMaskBinding

/**
 * 顶部显示的权限提示浮层。
 */
internal class PermissionTipMaskDialog(
    context: Context,
    private val permissionInfo: PermissionInfo
) : Dialog(context) {
    private lateinit var binding: LayoutPermDialogTipMaskBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutPermDialogTipMaskBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.let { window ->
            window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            // With a transparent window background, only the layout root's own background is
            // visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
            applyDarkTheme()
        }
        initView()
    }

    private fun applyDarkTheme() {
        binding.dialogRoot.setBackgroundResource(R.drawable.perm_dialog_bg_dark)
        binding.tvTitle.setTextColor(context.resources.getColor(R.color.perm_dialog_bg_color))
        // In night mode, both the title and the content switch to the same colour resource.
        binding.tvContent.setTextColor(context.resources.getColor(R.color.perm_dialog_bg_color))
    }

    private fun initView() {
        // A tap outside does not close it, and this dialog has no buttons, so closing it is left
        // to whoever shows it.
        setCanceledOnTouchOutside(false)
        binding.tvTitle.text = permissionInfo.name
        binding.tvContent.text = permissionInfo.requestTip
    }
}
