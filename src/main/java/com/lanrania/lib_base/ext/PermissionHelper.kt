/*
 * Checks and requests Android runtime permissions, picking the storage permission set by SDK level
 * and limiting how often the same request is repeated. checkAndRequest and allGranted query
 * ContextCompat directly, and checkAndRequest's outcome arrives through the caller's own
 * permission-result callback. requestPermission uses PermissionX instead and reports through a
 * RequestCallback. A launch timestamp stored in MMKV under the first permission of the array gates
 * repeats: if anything is still missing within 24 hours of the last launch, a dialog points the
 * user to the app's settings page instead of asking again.
 */
package com.lanrania.lib_base.ext

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.dialog.DefaultDialog
import com.lanrania.lib_base.mmkv.MMKVUtils

object PermissionHelper {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; canRequestAgain compares elapsed time against
     * it.
     */
    const val COOL_DOWN_MS = 24 * 60 * 60 * 1000L

    /**
     * 存储权限（自动按系统版本适配）
     */
    @JvmStatic
    fun getStoragePermissions(): MutableList<String> {
        // API 33 and up uses the granular media permissions, API 29 and below uses read plus write
        // external storage, and 30–32 uses read only; each call builds a new list.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            mutableListOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Android 10-
            mutableListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            // Android 11-12
            mutableListOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    @JvmStatic
    fun getStoragePermissionArray(): Array<String> {
        return getStoragePermissions().toTypedArray()
    }

    /**
     * 通用权限检查（Fragment / Activity 兼容）
     *
     * 没权限 → 发起授权
     * 有权限 → 返回 true
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun checkAndRequest(obj: Any, permissions: Array<String>, requestCode: Int): Boolean {
        // An empty array counts as granted and launches no request.
        if (permissions.isEmpty()) return true

        // A Fragment that has no context returns false without requesting; any type other than
        // Fragment or Activity throws.
        val context = when (obj) {
            is Fragment -> obj.context ?: return false
            is Activity -> obj
            else -> throw IllegalArgumentException("obj 必须是 Fragment 或 Activity")
        }

        val deniedList = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }

        // Only the missing permissions are requested, so the result callback lists just those.
        if (deniedList.isEmpty()) return true

        when (obj) {
            is Fragment -> obj.requestPermissions(deniedList.toTypedArray(), requestCode)
            is Activity -> obj.requestPermissions(deniedList.toTypedArray(), requestCode)
        }

        // False means a request is pending, and its outcome comes back under requestCode to the
        // caller's onRequestPermissionsResult.
        return false
    }

    /**
     * 检查+申请存储权限（自动适配系统版本）
     */
    @JvmStatic
    fun checkAndRequestStorage(activity: Activity, requestCode: Int): Boolean {
        return checkAndRequest(activity, getStoragePermissionArray(), requestCode)
    }

    @JvmStatic
    fun allGranted(activity: Activity, permissions: Array<String>): Boolean {
        // all() on an empty array is true.
        return permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 申请权限；未授权且仍在冷却期内时引导到设置页
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun FragmentActivity.requestPermission(
        permissions: Array<String>,
        callback: RequestCallback?
    ) {
        // Empty input reports success with empty lists and leaves the MMKV timestamp untouched.
        if (permissions.isEmpty()) {
            callback?.onResult(true, arrayListOf(), arrayListOf())
            return
        }

        // The cooldown key is only permissions[0], so arrays that share a first element share one
        // timer; for example, a second call one hour later gives elapsed 3,600,000 ≤ 86,400,000,
        // so it shows the dialog and reports failure.
        if (!allGranted(this, permissions) && !canRequestAgain(permissions[0])) {
            showGoSettingsDialog(this, permissions.toList())
            // Checks each permission on its own so the callback still gets accurate granted and
            // denied lists.
            val (granted, denied) = permissions.partition { allGranted(this, arrayOf(it)) }
            callback?.onResult(false, granted, denied)
            return
        }

        // Recorded whenever a request launches, whatever its outcome, which starts the 24-hour
        // window for the next call.
        MMKVUtils.save(permissions[0], System.currentTimeMillis())

        PermissionX.init(this)
            .permissions(permissions.toList())
            .onForwardToSettings { _, _ ->
                if (hasAlwaysDenied(this, permissions)) {
                    // Shown only when at least one permission is denied and the system offers no
                    // rationale.
                    showGoSettingsDialog(this, permissions.toList())
                }
            }
            .request { allGranted, grantedList, deniedList ->
                LogUtils.d("权限申请结果：allGranted=$allGranted")
                callback?.onResult(allGranted, grantedList, deniedList)
            }
    }

    /**
     * 彻底拒绝 → 引导到设置页（使用 PermissionX 自带弹窗）
     */
    private fun showGoSettingsDialog(context: Context, permissions: List<String>) {
        // The dialog gets the permission list, the message and the positive and negative button
        // labels.
        val msg = "权限已被拒绝，需要您手动前往设置开启后才能正常使用"
        // PermissionX 自带弹窗，无需自定义布局
        val dialog = DefaultDialog(
            context, permissions, msg, "去设置", "取消", -1, -1
        )
        dialog.show()
        // negativeButton is nullable, hence the safe call; the positive button dismisses and then
        // opens this package's app-details settings screen.
        dialog.negativeButton?.setOnClickListener { dialog.dismiss() }
        dialog.positiveButton.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.fromParts("package", AppUtils.getAppPackageName(), null)
            )
            context.startActivity(intent)
        }
    }

    /**
     * 检查权限组是否有被彻底拒绝的权限
     * 用于 onForwardToSettings 回调中判断是否弹引导设置弹窗
     */
    private fun hasAlwaysDenied(activity: FragmentActivity, permissions: Array<String>): Boolean {
        return permissions.any { perm ->
            ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)
        }
    }

    /**
     * 判断是否可以再次申请权限
     * @param key MMKV存储的key，一般用权限字符串或者业务标识
     * @return true 表示可以申请，false 表示要等冷却
     */
    fun canRequestAgain(key: String): Boolean {
        // With no stored time the default 0L makes elapsed huge, so the first call returns true;
        // the check is strictly greater, so exactly 24 hours still returns false.
        val lastRequestTime = MMKVUtils.get(key, 0L)
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - lastRequestTime
        LogUtils.d("权限冷却检查 key=$key，距上次申请 ${elapsed}ms，冷却期 ${COOL_DOWN_MS}ms，可申请=${elapsed > COOL_DOWN_MS}")
        return elapsed > COOL_DOWN_MS
    }
}
