/*
 * Defines a fixed catalogue of permission groups and a helper that shows a preview dialog for one
 * group before any system request is made. Each PermissionInfo entry bundles a display name, a
 * description, an icon and the platform permission strings that belong together. A caller takes an
 * entry from presetPermissions (or builds its own), passes it to showPreviewDialog, and learns the
 * user's decision as a Boolean through the callback. The object holds no mutable state, so every
 * call works from the same list.
 */
package com.lanrania.permission.data

import android.Manifest
import android.content.Context
import com.lanrania.permission.PermissionPreviewDialog
import com.lanrania.permission.R

/**
 * 权限配置类，提供预设的系统权限列表及权限预览弹窗的统一调用方法。
 */
object PermissionConfig {
    // ==========================================
    // 1. 预设权限常量
    // ==========================================
    const val WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * Storage reads and writes are grouped as one entry below, so asking for the group covers
     * both.
     */
    const val READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE

    const val CAMERA = Manifest.permission.CAMERA

    /**
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO are the granular media permissions from Android 13
     * (API 33), which split photo and video access out of the storage pair above.
     */
    const val READ_IMAGES = Manifest.permission.READ_MEDIA_IMAGES
    const val READ_VIDEO = Manifest.permission.READ_MEDIA_VIDEO

    const val READ_AUDIO = Manifest.permission.READ_MEDIA_AUDIO
    const val RECORD_AUDIO = Manifest.permission.RECORD_AUDIO

    /**
     * Fine and coarse location are listed together, so one request for the group covers both
     * precision levels.
     */
    const val FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
    const val COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION

    const val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
    /**
     * MANAGE_EXTERNAL_STORAGE is a special permission that is granted from a system settings
     * screen rather than through the normal runtime permission dialog.
     */
    const val MANAGE_EXTERNAL = Manifest.permission.MANAGE_EXTERNAL_STORAGE
    const val READ_CALENDAR = Manifest.permission.READ_CALENDAR
    const val WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR

    const val BODY_SENSORS = Manifest.permission.BODY_SENSORS
    /**
     * BODY_SENSORS_BACKGROUND was added in API 33, and the platform grants it only once
     * BODY_SENSORS has already been granted.
     */
    const val BODY_SENSORS_BACKGROUND = Manifest.permission.BODY_SENSORS_BACKGROUND

    /**
     * Entry order is fixed by this list, and each entry's permissions list is what a caller would
     * request as one group. The phone-state entry passes no requestTip, so its tip falls back to
     * its description through the PermissionInfo default.
     */
    val presetPermissions: List<PermissionInfo> = listOf(
        PermissionInfo(
            name = "存储权限",
            description = "用于实现文件保存到手机上，需要访问您的存储权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_store,
            permissions = listOf(
                WRITE_STORAGE,
                READ_STORAGE
            ),
            requestTip = "存储权限：该功能需要存储权限才可以正常运行，用于访问存储空间内的媒体内容，诸如照片，音乐，视频等。"
        ),
        PermissionInfo(
            name = "相机权限",
            description = "用于实现拍摄照片、录制视频进行创作，需要访问您的相机权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_camera,
            permissions = listOf(CAMERA),
            requestTip = "相机权限：该功能需要相机权限才可以正常运行，用于拍摄照片或录制视频等"
        ),
        PermissionInfo(
            name = "相册权限",
            description = "用于实现照片、视频制作，需要访问您的相册权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_photoalbum,
            permissions = listOf(READ_IMAGES, READ_VIDEO),
            requestTip = "相册权限：该功能需要相册权限才可以正常运行，用于照片、视频制作。"
        ),
        PermissionInfo(
            name = "音频权限",
            description = "用于读取音乐、音频文件，需要访问您的音频权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_photoalbum,
            permissions = listOf(READ_AUDIO),
            requestTip = "音频权限：该功能需要音频权限才可以正常运行，用于读取音乐、音频文件。"
        ),
        PermissionInfo(
            name = "麦克风权限",
            description = "用于声音录取或语音识别，需要访问您的麦克风权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_microphone,
            permissions = listOf(RECORD_AUDIO),
            requestTip = "麦克风权限：该功能需要麦克风权限才可以正常运行，用于声音录取或语音识别。"
        ),
        PermissionInfo(
            name = "定位权限",
            description = "用于实现当前位置信息，需要访问您的定位权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_orientation,
            permissions = listOf(
                FINE_LOCATION,
                COARSE_LOCATION
            ),
            requestTip = "定位权限：该功能需要定位权限才可以正常运行，用于获取您当前的位置信息。"
        ),
        PermissionInfo(
            name = "电话设备权限",
            description = "用于访问通话状态信息等，需要访问您的电话设备权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_telephone,
            permissions = listOf(
                READ_PHONE_STATE
            )
        ),
        PermissionInfo(
            name = "外部存储权限",
            description = "用于实现文件管理（增、删、改、查），需要访问您的外部存储权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_store,
            permissions = listOf(
                MANAGE_EXTERNAL
            ),
            requestTip = "外部存储权限：该功能需要外部存储权限才可以正常运行，用于手机文件管理。"
        ),
        PermissionInfo(
            name = "日历权限",
            description = "用于实现读写日历事件等，需要访问您的日历权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_calendar,
            permissions = listOf(
                READ_CALENDAR,
                WRITE_CALENDAR
            ),
            requestTip = "日历权限：该功能需要日历权限才可以正常运行，用于读写日历事件，进行日程管理。"
        ),
        PermissionInfo(
            name = "传感器权限",
            description = "用于访问传感器的数据等，需要访问您的传感器权限，如若拒绝，将无法使用上述功能。",
            iconRes = R.drawable.perm_icon_sensor,
            permissions = listOf(BODY_SENSORS, BODY_SENSORS_BACKGROUND),
            requestTip = "传感器权限：该功能需要传感器权限才可以正常运行，用于访问传感器的数据。"
        )
    )

    // ==========================================
    // 2. 权限预览弹窗
    // ==========================================

    /**
     * 展示权限预览弹窗
     * @param context 上下文
     * @param info 对应权限信息
     * @param callback 用户决定：确认按钮传递 true，取消按钮传递 false
     */
    @JvmStatic
    fun showPreviewDialog(context: Context, info: PermissionInfo, callback: (Boolean) -> Unit) {
        // Delegates with canceledOnTouchOutside = true, so this shorter overload always lets a tap
        // outside the dialog close it.
        showPreviewDialog(context, info, true, callback)
    }

    /**
     * 展示权限预览弹窗
     * @param context 上下文
     * @param info 对应权限信息
     * @param canceledOnTouchOutside 是否点击外部空白处关闭弹窗
     * @param callback 用户决定：确认按钮传递 true，取消按钮传递 false
     */
    @JvmStatic
    fun showPreviewDialog(
        context: Context,
        info: PermissionInfo,
        canceledOnTouchOutside: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // A new dialog is built on every call, so calling twice shows two dialogs, each with its
        // own callback wiring.
        val dialog = PermissionPreviewDialog(context, info, canceledOnTouchOutside)
        dialog.show()
        // The listeners are attached after show(). Both forward to the same callback, so a single
        // callback receives both outcomes and must branch on the Boolean.
        dialog.setConfirmListener {
            callback.invoke(true)
        }
        // A tap outside the dialog calls neither listener here. A caller using the touch-outside
        // option should not assume the callback always fires.
        dialog.setCancelListener {
            callback.invoke(false)
        }
    }
}
