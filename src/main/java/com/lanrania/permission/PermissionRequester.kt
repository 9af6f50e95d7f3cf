/*
 * Runs runtime permission requests through an explanation dialog, a system prompt and a denial
 * cooldown, for Activity and Fragment callers. Preset methods build a PermissionInfo for the
 * current API level and pass it to requestWithPreview. That method returns at once if everything
 * is granted, and otherwise launches a coroutine on the activity's lifecycleScope. There, the last
 * denial time, stored in PermissionTimeStore under tag plus permission list, decides between a
 * settings dialog and the sequence of preview dialog, tip mask and PermissionX request. A denial
 * stores the current time under that key, and requestMultiWithPreview chains several groups,
 * calling onGranted after the last.
 */
package com.lanrania.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.lanrania.permission.data.PermissionConfig
import com.lanrania.permission.data.PermissionInfo
import com.lanrania.permission.data.PermissionTimeStore
import kotlinx.coroutines.launch

/**
 * 权限申请工具类
 * 封装了权限拒绝冷却机制和多种权限申请场景
 */
object PermissionRequester {

    /**
     * 申请相机权限
     * @param context 上下文
     * @param tag 标识 如：“顶部录制按钮”
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestCamera(
        context: FragmentActivity,
        name: String = "相机权限",
        description: String = "为了支持拍照和视频录制功能，我们需要获取您的相机访问权限。如果拒绝，相关功能将无法使用。",
        requestTip: String = "相机权限：此功能需要相机权限支持，主要用于拍摄照片和录制视频。",
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // Only CAMERA is requested; the icon and the three texts are handed with it to the preview
        // dialog and the tip mask.
        val permissionInfo = PermissionInfo(
            name = name,
            description = description,
            iconRes = R.drawable.perm_icon_camera,
            permissions = listOf(Manifest.permission.CAMERA),
            requestTip = requestTip
        )
        // canceledOnTouchOutside is false and onDenied is left unset, so a denial only records the
        // cooldown and shows deniedMsg; onGranted is not called.
        requestWithPreview(context, permissionInfo, tag, deniedMsg, false, onGranted = onGranted)
    }

    /**
     * Short overload: the three texts repeat the full overload's defaults as literals, so changing
     * a default in one place leaves the other copy as it was.
     */
    @JvmStatic
    fun requestCamera(
        context: FragmentActivity,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestCamera(
        context,
        "相机权限",
        "为了支持拍照和视频录制功能，我们需要获取您的相机访问权限。如果拒绝，相关功能将无法使用。",
        "相机权限：此功能需要相机权限支持，主要用于拍摄照片和录制视频。",
        tag,
        deniedMsg,
        onGranted = onGranted
    )

    /**
     * requireActivity() throws IllegalStateException when the fragment is not attached to an
     * activity, so call this only while it is attached.
     */
    @JvmStatic
    fun requestCamera(
        context: Fragment,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestCamera(
        context.requireActivity(),
        tag = tag,
        deniedMsg = deniedMsg,
        onGranted = onGranted
    )

    /**
     * 申请相册权限
     * @param context 上下文
     * @param tag 标识 如：“录制视频功能访问相册”
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestGallery(
        context: FragmentActivity,
        name: String = "相册权限",
        description: String = "为了支持照片和视频编辑功能，我们需要访问您的相册。如果拒绝，相关功能将无法使用。",
        requestTip: String = "相册权限：此功能需要相册访问权限，用于照片和视频的编辑处理。",
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // On API 33 and up, media reads use READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, so both are
        // asked for; below that, one READ_EXTERNAL_STORAGE grant covers images and videos.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        val permissionInfo = PermissionInfo(
            name = name,
            description = description,
            iconRes = R.drawable.perm_icon_photoalbum,
            permissions = permissions,
            requestTip = requestTip
        )
        // Both media permissions sit in one group, so allGranted needs each of them and
        // PermissionX asks for them in a single request.
        requestWithPreview(context, permissionInfo, tag, deniedMsg, false, onGranted = onGranted)
    }


    @JvmStatic
    fun requestGallery(
        context: FragmentActivity,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestGallery(
        context,
        "相册权限",
        "为了支持照片和视频编辑功能，我们需要访问您的相册。如果拒绝，相关功能将无法使用。",
        "相册权限：此功能需要相册访问权限，用于照片和视频的编辑处理。",
        tag,
        deniedMsg,
        onGranted = onGranted
    )

    @JvmStatic
    fun requestGallery(
        context: Fragment,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestGallery(
        context.requireActivity(),
        tag = tag,
        deniedMsg = deniedMsg,
        onGranted = onGranted
    )

    /**
     * 申请相册视频权限
     * @param context 上下文
     * @param tag 标识 如：“录制视频功能访问相册”
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestGalleryVideo(
        context: FragmentActivity,
        name: String = "相册权限",
        description: String = "为了支持视频编辑功能，我们需要访问您的相册。如果拒绝，相关功能将无法使用。",
        requestTip: String = "相册权限：此功能需要相册访问权限，用于视频的编辑处理。",
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // Android 13+ 使用新的细粒度权限
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Video only: a granted READ_MEDIA_IMAGES does not satisfy this group's check, and
            // this group never asks for images.
            listOf(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        val permissionInfo = PermissionInfo(
            name = name,
            description = description,
            iconRes = R.drawable.perm_icon_photoalbum,
            permissions = permissions,
            requestTip = requestTip
        )
        // The cooldown key is tag plus the list. With the default tag, a gallery-video denial on
        // API 33+ ([READ_MEDIA_VIDEO]) is tracked apart from a full gallery denial, while below 33
        // both give the same key from [READ_EXTERNAL_STORAGE] and share one cooldown.
        requestWithPreview(context, permissionInfo, tag, deniedMsg, false, onGranted = onGranted)
    }

    /**
     *  申请相册视频权限
     */
    @JvmStatic
    fun requestGalleryVideo(
        context: FragmentActivity,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestGalleryVideo(
        context,
        "相册权限",
        "为了支持视频编辑功能，我们需要访问您的相册。如果拒绝，相关功能将无法使用。",
        "相册权限：此功能需要相册访问权限，用于视频的编辑处理。",
        tag,
        deniedMsg,
        onGranted = onGranted
    )

    @JvmStatic
    fun requestGalleryVideo(
        context: Fragment,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestGalleryVideo(
        context.requireActivity(),
        tag = tag,
        deniedMsg = deniedMsg,
        onGranted = onGranted
    )

    /**
     * 申请存储权限
     * @param context 上下文
     * @param tag 标识 如：“录制视频功能访问相册”
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestStorage(
        context: FragmentActivity,
        name: String = "存储权限",
        description: String = "为了支持文件保存功能，我们需要访问您的存储空间。如果拒绝，相关功能将无法使用。",
        requestTip: String = "存储权限：此功能需要存储空间访问权限，用于读取和管理媒体文件，包括照片、音乐和视频等。",
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // Android 13+ 不申请存储权限，直接回调成功
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up, onGranted runs immediately with no check, dialog or cooldown,
            // because WRITE_EXTERNAL_STORAGE is not requested there.
            onGranted()
            return
        }

        // Below API 33 only the write permission is requested; the read permission is not part of
        // this group.
        val permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionInfo = PermissionInfo(
            name = name,
            description = description,
            iconRes = R.drawable.perm_icon_store,
            permissions = permissions,
            requestTip = requestTip
        )
        requestWithPreview(context, permissionInfo, tag, deniedMsg, false, onGranted = onGranted)
    }


    @JvmStatic
    fun requestStorage(
        context: FragmentActivity,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestStorage(
        context,
        "存储权限",
        "为了支持文件保存功能，我们需要访问您的存储空间。如果拒绝，相关功能将无法使用。",
        "存储权限：此功能需要存储空间访问权限，用于读取和管理媒体文件，包括照片、音乐和视频等。",
        tag,
        deniedMsg,
        onGranted = onGranted
    )

    @JvmStatic
    fun requestStorage(
        context: Fragment,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestStorage(
        context.requireActivity(),
        tag = tag,
        deniedMsg = deniedMsg,
        onGranted = onGranted
    )

    /**
     * 申请定位权限
     * @param context 上下文
     * @param tag 标识 如：“录制视频功能访问相册”
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestLocation(
        context: FragmentActivity,
        name: String = "定位权限",
        description: String = "为了支持位置相关功能，我们需要获取您的位置信息。如果拒绝，相关功能将无法使用。",
        requestTip: String = "定位权限：此功能需要位置信息访问权限，用于获取您当前的地理位置。",
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // Only fine location is in the list, so allGranted stays false while it is missing, even
        // if coarse location is granted.
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        val permissionInfo = PermissionInfo(
            name = name,
            description = description,
            iconRes = R.drawable.perm_icon_orientation,
            permissions = permissions,
            requestTip = requestTip
        )
        requestWithPreview(context, permissionInfo, tag, deniedMsg, false, onGranted = onGranted)
    }

    @JvmStatic
    fun requestLocation(
        context: FragmentActivity,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestLocation(
        context,
        "定位权限",
        "为了支持位置相关功能，我们需要获取您的位置信息。如果拒绝，相关功能将无法使用。",
        "定位权限：此功能需要位置信息访问权限，用于获取您当前的地理位置。",
        tag,
        deniedMsg,
        onGranted = onGranted
    )

    @JvmStatic
    fun requestLocation(
        context: Fragment,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestLocation(
        context.requireActivity(),
        tag,
        deniedMsg,
        onGranted = onGranted
    )

    /**
     * 申请外部存储访问权限
     * 根据系统版本自动选择合适的权限申请逻辑：
     * - Android 11+ (API 30+): 申请MANAGE_EXTERNAL_STORAGE权限
     * - Android 10及以下: 申请WRITE_EXTERNAL_STORAGE权限
     * @param context 上下文
     * @param tag 标识
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestStorageManager(
        context: FragmentActivity,
        name: String = "外部存储权限",
        description: String = "为了支持文件管理功能，我们需要访问您的外部存储空间。如果拒绝，相关功能将无法使用。",
        requestTip: String = "外部存储权限：此功能需要外部存储空间访问权限，用于手机文件的全面管理。",
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // Picks the single permission for this API level and returns early if access already
        // exists. On API 30+, MANAGE_EXTERNAL_STORAGE is checked through
        // Environment.isExternalStorageManager(), the platform call for all-files access, instead
        // of checkSelfPermission.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ (API 30+)
            if (Environment.isExternalStorageManager()) {
                onGranted()
                return
            }
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        } else {
            // Android 10及以下版本
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Below API 30 an existing write grant is enough; this early return also skips the
                // cooldown check entirely.
                onGranted()
                return
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }

        // Built after the early returns, so this info always holds exactly one permission, the one
        // chosen above.
        val permissionInfo = PermissionInfo(
            name = name,
            description = description,
            iconRes = R.drawable.perm_icon_store,
            permissions = listOf(permission),
            requestTip = requestTip
        )

        // From API 30, PermissionConfig's preview dialog is not used; PermissionX gets the
        // permission directly, and ManageExternalPreviewDialog appears only when PermissionX calls
        // the explain-reason callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ 使用外部存储管理提示窗
            context.lifecycleScope.launch {
                // Same key that handleDenied writes, tag plus the one-element list, so a denial
                // here blocks the next attempt for the cooldown period.
                val isRetrying = isCooldownOver(context, tag + permissionInfo.permissions)
                if (!isRetrying) {
                    // Inside the cooldown, the user is pointed to system settings instead, with
                    // the description text as the dialog message.
                    navigateToSettings(context, permissionInfo.description)
                    return@launch
                }

                // 1. 准备申请说明弹窗
                val manageExternalPreDialog =
                    ManageExternalPreviewDialog(context, permissionInfo)

                // 2. 准备自定义提示遮罩
                val permissionTipMaskDialog = PermissionTipMaskDialog(context, permissionInfo)

                // 3. 配置 PermissionX
                PermissionX.init(context)
                    .permissions(permissionInfo.permissions)
                    .onExplainRequestReason { scope, deniedList ->
                        permissionTipMaskDialog.show()
                        // The mask is shown only inside this callback, not before the request, and
                        // it is dismissed both when the explanation dialog goes away and when the
                        // request result arrives.
                        scope.showRequestReasonDialog(manageExternalPreDialog)
                        manageExternalPreDialog.setOnDismissListener {
                            permissionTipMaskDialog.dismiss()
                        }
                    }
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            // onGranted runs before the grant times are stored; each granted
                            // permission name is its own key, separate from the tag-plus-list key
                            // that the cooldown check reads.
                            onGranted()
                            grantedList.forEach { p ->
                                PermissionTimeStore.saveCurrentTime(context, p)
                            }
                        } else {
                            // Any result that is not fully granted lands here and starts the
                            // cooldown under tag plus list.
                            handleDenied(context, tag + permissionInfo.permissions, deniedMsg)
                        }
                        // 确保遮罩关闭
                        permissionTipMaskDialog.dismiss()
                    }
            }
            // Returns before any result; onGranted arrives later through the PermissionX callback,
            // so callers cannot rely on it having run when this method returns.
            return
        }
        // 其他版本使用一般请求流程
        requestWithPreview(context, permissionInfo, tag, deniedMsg, false, null, onGranted)
    }

    /**
     * 申请外部存储访问权限（使用默认文案）
     */
    @JvmStatic
    fun invoke(
        context: FragmentActivity,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestStorageManager(
        context,
        tag = tag,
        deniedMsg = deniedMsg,
        onGranted = onGranted
    )

    /**
     * 申请外部存储访问权限（使用默认文案）
     */
    @JvmStatic
    fun invoke(
        context: Fragment,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestStorageManager(
        context.requireActivity(),
        tag = tag,
        deniedMsg = deniedMsg,
        onGranted = onGranted
    )

    /**
     * Convenience overload with the optional parameters fixed: canceledOnTouchOutside false and no
     * onDenied.
     */
    @JvmStatic
    fun requestWithPreview(
        context: FragmentActivity,
        info: PermissionInfo,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        requestWithPreview(
            context,
            info,
            tag,
            deniedMsg,
            false,
            onDenied = null,
            onGranted = onGranted
        )
    }


    /**
     * 申请权限（带提示窗）
     * @param context 上下文
     * @param info 权限信息
     * @param tag 标识
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestWithPreview(
        context: Fragment,
        info: PermissionInfo,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) = requestWithPreview(
        context.requireActivity(),
        info,
        tag,
        deniedMsg,
        false,
        onDenied = null,
        onGranted = onGranted
    )

    /**
     * Core flow behind every preset. If everything is already granted, onGranted runs
     * synchronously; otherwise all remaining steps happen later, after this method has returned.
     * onDenied runs before handleDenied, both when the preview dialog is declined and when the
     * system request is not fully granted. It does not run in the cooldown branch, which only
     * shows the settings dialog.
     */
    @JvmStatic
    fun requestWithPreview(
        context: FragmentActivity,
        info: PermissionInfo,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        canceledOnTouchOutside: Boolean = false,
        onDenied: (() -> Unit)? = null,
        onGranted: () -> Unit,
    ) {
        // 1. 检查权限是否已授予
        if (allGranted(context, info.permissions)) {
            onGranted()
            return
        }

        // 2. 检查冷却时间
        context.lifecycleScope.launch {
            // isCooldownOver is a suspend function, which is why this check runs in a coroutine;
            // lifecycleScope is cancelled when the activity is destroyed, so a pending check does
            // not continue after that.
            val isRetrying = isCooldownOver(context, tag + info.permissions)
            if (!isRetrying) {
                // Worked case in a release build: a denial stored at 1,000,000 ms and a retry at
                // 1,300,000 ms gives 300,000, which is below 600,000. This settings dialog
                // appears, and neither the preview dialog nor the system prompt is shown.
                navigateToSettings(context, info.description)
                return@launch
            }
            // The callback's boolean carries the user's choice in the preview dialog: true
            // proceeds to the system request, false is treated as a denial.
            PermissionConfig.showPreviewDialog(
                context,
                info,
                canceledOnTouchOutside = canceledOnTouchOutside
            ) { initiateSystemRequest ->
                val permissionTipMaskDialog = PermissionTipMaskDialog(context, info)
                if (initiateSystemRequest) {
                    // The mask is shown just before PermissionX starts and dismissed in the result
                    // callback, after onGranted or the denial handling has run.
                    permissionTipMaskDialog.show()
                    PermissionX.init(context)
                        .permissions(info.permissions)
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                onGranted()
                                grantedList.forEach {
                                    PermissionTimeStore.saveCurrentTime(context, it)
                                }
                            } else {
                                onDenied?.invoke()
                                handleDenied(context, tag + info.permissions, deniedMsg)
                            }
                            permissionTipMaskDialog.dismiss()
                        }
                } else {
                    // Declining the preview dialog also starts the cooldown, so a second call
                    // within the window goes straight to the settings dialog.
                    onDenied?.invoke()
                    handleDenied(context, tag + info.permissions, deniedMsg)
                }
            }
        }
    }


    /**
     * 申请权限（带提示窗）
     * @param context 上下文
     * @param info 权限信息
     * @param tag 标识
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestSpecialWithPreview(
        context: FragmentActivity,
        info: PermissionInfo,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // 1. 检查权限是否已授予
        if (allGranted(context, info.permissions)) {
            onGranted()
            return
        }

        // 2. 检查冷却时间
        context.lifecycleScope.launch {
            // Same cooldown key and settings branch as requestWithPreview, but no PermissionConfig
            // preview dialog is shown in this method.
            val isRetrying = isCooldownOver(context, tag + info.permissions)
            if (!isRetrying) {
                navigateToSettings(context, info.description)
                return@launch
            }

            // 1. 准备申请说明弹窗
            val manageExternalPreDialog =
                ManageExternalPreviewDialog(context, info)

            // 2. 准备自定义提示遮罩
            val permissionTipMaskDialog = PermissionTipMaskDialog(context, info)
            // 先展示提示遮罩
            permissionTipMaskDialog.show()

            // 3. 配置 PermissionX
            PermissionX.init(context)
                .permissions(info.permissions)
                .onExplainRequestReason { scope, deniedList ->
                    permissionTipMaskDialog.show()
                    // Unlike requestStorageManager, the mask is already visible from before the
                    // request; show() is called on it again here, and it closes when the
                    // explanation dialog is dismissed.
                    scope.showRequestReasonDialog(manageExternalPreDialog)
                    manageExternalPreDialog.setOnDismissListener {
                        permissionTipMaskDialog.dismiss()
                    }
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        onGranted()
                        grantedList.forEach {
                            PermissionTimeStore.saveCurrentTime(context, it)
                        }
                    } else {
                        // Any result short of all granted records the cooldown; this method has no
                        // onDenied parameter.
                        handleDenied(context, tag + info.permissions, deniedMsg)
                    }
                    // 确保遮罩关闭
                    permissionTipMaskDialog.dismiss()
                }
        }
    }

    /**
     * Asks for several PermissionInfo groups one after another, each through requestWithPreview
     * with the same tag, and calls onGranted only once the last group is granted. A denied or
     * declined group ends the chain: onDenied is passed as null, so no callback reaches the caller
     * after that.
     */
    @JvmStatic
    fun requestMultiWithPreview(
        context: FragmentActivity,
        infoList: List<PermissionInfo>,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        canceledOnTouchOutside: Boolean = false,
        onGranted: () -> Unit,
    ) {
        // 1. 检查所有权限是否已授予
        var permissionList = mutableListOf<String>()
        // Flattens every group's permissions for the up-front check. With an empty infoList, all()
        // on an empty list is true, so onGranted runs here and infoList[0] below is never read.
        infoList.forEach { permissionList.addAll(it.permissions) }
        if (allGranted(context, permissionList)) {
            onGranted()
            return
        }

        // 2. 依次申请每个权限组
        var currentIndex = 0
        // Declared before assignment so the lambda can pass itself as the next group's onGranted;
        // the !! inside is reached only after the assignment below.
        var requestNext: (() -> Unit)? = null

        // Each call advances currentIndex first, so it starts the group after the one just
        // granted. Example: with camera already granted and location not, the first call sees
        // camera granted and runs this at once; index 1 requests location, and when location is
        // granted, index 2 equals the size and onGranted runs.
        requestNext = {
            currentIndex++
            if (currentIndex < infoList.size) {
                val nextInfo = infoList[currentIndex]
                requestWithPreview(
                    context,
                    nextInfo,
                    tag,
                    deniedMsg,
                    canceledOnTouchOutside,
                    null,
                    requestNext!!
                )
            } else {
                onGranted()
            }
        }
        // 开始申请第一组权限
        val firstInfo = infoList[currentIndex]
        // Starts at index 0; groups already granted pass straight through, because
        // requestWithPreview checks each group before showing anything.
        requestWithPreview(
            context,
            firstInfo,
            tag,
            deniedMsg,
            canceledOnTouchOutside,
            null,
            requestNext
        )

    }

    /**
     * 申请多个权限授予
     * @param context 上下文
     * @param permissions 列表
     * @param tag 标识
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestMultiWithPreview(
        context: FragmentActivity,
        permissions: List<String>,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        if (allGranted(context, permissions)) {
            onGranted()
            return
        }

        // Each permission maps to its preset's whole PermissionInfo, so a preset listing several
        // permissions is requested in full. Two inputs from the same preset give two identical
        // groups, and the second passes straight through once the first is granted.
        val permissionInfoList = permissions.map { findPermissionInfo(it) }

        requestMultiWithPreview(
            context,
            permissionInfoList,
            tag,
            deniedMsg,
            false,
            onGranted = onGranted
        )
    }

    @JvmStatic
    fun requestMultiWithPreview(
        context: Fragment,
        permissions: List<String>,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // requireContext() and requireActivity() both throw when the fragment is not attached.
        val fragmentContext = context.requireContext()

        if (allGranted(fragmentContext, permissions)) {
            onGranted()
            return
        }

        val permissionInfoList = permissions.map { findPermissionInfo(it) }

        requestMultiWithPreview(
            context.requireActivity(),
            permissionInfoList,
            tag,
            deniedMsg,
            false,
            onGranted = onGranted
        )
    }

    /**
     * 申请单个权限授予
     * @param context 上下文
     * @param permission 权限
     * @param tag 标识
     * @param deniedMsg 拒绝提示
     * @param onGranted 成功回调
     */
    @JvmStatic
    fun requestSingleWithPreview(
        context: FragmentActivity,
        permission: String,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // Only this one permission is checked here, but the request goes through the preset found
        // for it, which may list more permissions; requestMultiWithPreview then checks that full
        // list again.
        if (allGranted(context, listOf(permission))) {
            onGranted()
            return
        }

        val permissionInfo = findPermissionInfo(permission)

        requestMultiWithPreview(
            context,
            listOf(permissionInfo),
            tag,
            deniedMsg,
            false,
            onGranted = onGranted
        )
    }

    /**
     * 申请多个权限授予
     */
    @JvmStatic
    fun invoke(
        context: Fragment,
        permissions: List<String>,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // Checks with the fragment's context, then requests through its activity, the same steps
        // as the Fragment overload of requestMultiWithPreview.
        if (allGranted(context.requireContext(), permissions)) {
            onGranted()
            return
        }

        val activity = context.requireActivity()
        val permissionInfoList = permissions.map { findPermissionInfo(it) }

        requestMultiWithPreview(
            activity,
            permissionInfoList,
            tag,
            deniedMsg,
            false,
            onGranted = onGranted
        )
    }

    /**
     * 申请多个权限授予
     */
    @JvmStatic
    fun invoke(
        context: FragmentActivity,
        permissions: List<String>,
        tag: String = TAG,
        deniedMsg: String = DEFAULT_DENIED_MSG,
        onGranted: () -> Unit,
    ) {
        // Two invoke overloads take a FragmentActivity: this one requests the given list, while
        // the one without a list requests external storage management.
        if (allGranted(context, permissions)) {
            onGranted()
            return
        }

        val permissionInfoList = permissions.map { findPermissionInfo(it) }

        requestMultiWithPreview(
            context,
            permissionInfoList,
            tag,
            deniedMsg,
            false,
            onGranted = onGranted
        )
    }

    /**
     * 查找对应的权限信息
     */
    @JvmStatic
    fun findPermissionInfo(permission: String): PermissionInfo {
        // lastOrNull lets a later preset win when several contain the same permission. Without a
        // match, a generic info is built with iconRes 0 and only this permission.
        return PermissionConfig.presetPermissions.lastOrNull {
            it.permissions.contains(permission)
        } ?: PermissionInfo(
            name = "权限申请",
            description = "该功能需要您授权后正常运行",
            iconRes = 0,
            permissions = listOf(permission)
        )
    }

    /**
     * 处理权限拒绝逻辑
     */
    private fun handleDenied(context: Context, tag: String, deniedMsg: String) {
        // 保存当前时间以实现冷却
        PermissionTimeStore.saveCurrentTime(context, tag)
        // deniedMsg is shown as a long toast on every denial, including a declined preview dialog,
        // and the log line is written at error level each time.
        ToastUtils.showLong(deniedMsg)
        LogUtils.e("权限申请失败，请检查 AndroidManifest 是否正确声明了对应权限")
    }

    /**
     * 检查权限是否处于冷却时间内
     * @param context 上下文
     * @param tag 标识
     * @return 冷却时间是否已结束
     */
    private suspend fun isCooldownOver(context: Context, tag: String): Boolean {
        // The key is the caller's tag joined with the list's toString, for example
        // "PermissionRequester[android.permission.CAMERA]" for the camera preset with the default
        // tag.
        val lastTime = PermissionTimeStore.getLastTime(context, tag)
        val now = System.currentTimeMillis()
        val debug = AppUtils.isAppDebug()
        // The window length depends only on whether the app is a debug build, not on the
        // permission or the tag.
        val cooldown = if (debug) 5000L else 600000L // 调试5秒，发布10分钟
        // Strict comparison: exactly 600,000 ms after a release-build denial the cooldown is still
        // active, and one millisecond later it is over.
        val isRetry = now - lastTime > cooldown

        LogUtils.d(
            "上次拒绝时间: $lastTime",
            "当前时间: $now",
            "冷却时长: $cooldown ms",
            "是否可申请: $isRetry"
        )

        return isRetry
    }

    /**
     * 导航到应用设置页面
     */
    private fun navigateToSettings(
        context: Context,
        msg: String,
        onOpenAppSettings: (() -> Unit)? = null,
    ) {
        // Shows the after-denial dialog with the given message; only its confirm action leads
        // anywhere. No time is stored here, so the cooldown keeps counting from the earlier
        // denial.
        val permissionAfterDialog = PermissionAfterDialog(context, msg)
        permissionAfterDialog.show()
        permissionAfterDialog.setConfirmListener {
            // invoke() on a non-null callback returns Unit, which is non-null, so the elvis branch
            // runs only when no callback was passed.
            onOpenAppSettings?.invoke() ?: jumpToAppSettings(context)
        }
    }

    /**
     * 跳转到应用权限设置页面
     */
    private fun jumpToAppSettings(context: Context) {
        // Opens this app's details page in system settings; the package URI built from packageName
        // selects the app.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_ACTIVITY_NEW_TASK is set because the method accepts any Context, and starting an
        // activity from a non-activity context requires that flag.
        context.startActivity(intent)
    }

    /**
     * 检查所有权限是否已授予
     */
    private fun allGranted(context: Context, permissions: List<String>): Boolean {
        // True for an empty list; a single missing permission makes the whole group count as not
        // granted.
        return permissions.all {
            ActivityCompat.checkSelfPermission(
                context,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Default tag for every entry point, so callers that keep it share one cooldown per permission
     * list, across features.
     */
    private const val TAG = "PermissionRequester"
    private const val DEFAULT_DENIED_MSG = "请先申请对应权限"

}
