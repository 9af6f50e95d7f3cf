/*
 * Holds one user record: ids, phone, status, timestamps and a required nested VipInfo.
 */
package com.lanrania.lib_base.entity

data class UserInfo(
    val app_id: String,
    val create_time: String,
    val delete_time: Any,
    val id: Int,
    val phone: String,
    val status: Int,
    val update_time: String,
    val vip_info: VipInfo
)
