/*
 * Immutable record of one user's VIP entry; delete_time is typed Any, so readers must check its
 * runtime type before use.
 */
package com.lanrania.lib_base.entity

data class VipInfo(
    val app_id: String,
    val channel: Int,
    val create_time: String,
    val delete_time: Any,
    val id: Int,
    val overdue_date: String,
    val status: Int,
    val update_time: String,
    val user_id: Int,
    val vip_type: Int
)
