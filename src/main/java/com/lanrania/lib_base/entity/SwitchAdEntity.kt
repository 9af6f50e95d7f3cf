/*
 * Holds one switch record: its key, name and type, its value kept as the string switch_val, plus
 * ids and timestamps.
 */
package com.lanrania.lib_base.entity

data class SwitchAdEntity(
    val app_id: Int,
    val channel: Int,
    val create_time: String,
    val delete_time: Any,
    val desc: String,
    val id: Int,
    val status: Int,
    val switch_key: String,
    val switch_name: String,
    val switch_type: Int,
    val switch_val: String,
    val update_time: String
)
