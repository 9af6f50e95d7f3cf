/*
 * Holds one ad space's name, switch, status, strategy id, interval and timestamps.
 */
package com.lanrania.lib_base.entity

data class AdSpace(
    val create_time: String,
    val delete_time: Any,
    val id: Int,
    val space_name: String,
    val space_switch: Int,
    val status: Int,
    val strategy_id: Int,
    val time_interval: Int,
    val update_time: String
)
