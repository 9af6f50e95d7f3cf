/*
 * Immutable record of a count entry; delete_time is typed Any, so it accepts any value.
 */
package com.lanrania.lib_base.entity

data class FreeCountEntity(
    val app_id: Int,
    val channel: Int,
    val create_time: String,
    val delete_time: Any,
    val id: Int,
    val name: String,
    val status: Int,
    val time: Int,
    val update_time: String
)
