/*
 * Shows a rationale dialog that explains the all-files permission before it is requested, reusing
 * the preview layout. It extends PermissionX's RationaleDialog, so the library reads the confirm
 * view, the cancel view and the permission list through the three overrides. onCreate sets the
 * binding first; both button overrides read it.
 */
package com.lanrania.permission

import android.app.UiModeManager
import android.content.Context
import android.os.Bundle
import android.view.View
import com.permissionx.guolindev.dialog.RationaleDialog
import com.lanrania.permission.data.PermissionInfo
import com.lanrania.permission.databinding.LayoutPermDialogPreviewBinding

/**
 * 全部文件权限预授权弹窗。
 */
internal class ManageExternalPreviewDialog(
    context: Context,
    private val permissionInfo: PermissionInfo
) : RationaleDialog(context, R.style.PermBaseDialog) {
    /**
     * Assigned in onCreate, so calling getPositiveButton or getNegativeButton before creation
     * throws an uninitialized-property error.
     */
    private lateinit var binding: LayoutPermDialogPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutPermDialogPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.let { window ->
            val attributes = window.attributes
            // Width is 80% of the screen width, truncated: a 1080 px display gives 864 px. Height
            // keeps its current value.
            window.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), attributes.height)
        }
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Only MODE_NIGHT_YES applies the dark style; auto or no keeps the layout's default look.
        if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
            applyDarkTheme()
        }
        initView()
    }

    override fun getPositiveButton(): View {
        return binding.tvConfirm
    }

    override fun getNegativeButton(): View {
        return binding.tvCancel
    }

    override fun getPermissionsToRequest(): MutableList<String> {
        // toMutableList builds a new list, so changes to it leave permissionInfo.permissions
        // untouched.
        return permissionInfo.permissions.toMutableList()
    }

    private fun applyDarkTheme() {
        binding.dialogRoot.setBackgroundResource(R.drawable.perm_dialog_bg_dark)
        binding.tvTop.setTextColor(context.resources.getColor(R.color.perm_dialog_bg_color))
    }

    private fun initView() {
        binding.tvContent.text = permissionInfo.description
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            dismiss()
        }
    }
}
