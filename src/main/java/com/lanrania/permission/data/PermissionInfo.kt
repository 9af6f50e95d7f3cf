package com.lanrania.permission.data

/**
 * 权限信息实体
 *
 * @property name 权限分组名称，例如 "存储权限"、"相机权限"
 * @property description 权限描述文案
 * @property iconRes 权限对应的图标资源ID
 * @property permissions 对应的系统权限字符串列表（如 Manifest.permission.CAMERA 等）
 * @property requestTip 权限请求提示文案，未指定时与描述文案相同
 */
data class PermissionInfo(
    val name: String,
    val description: String,
    val iconRes: Int,
    val permissions: List<String>,
    val requestTip: String = description
)
