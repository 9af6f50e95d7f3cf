/*
 * Plain data holder: a function name with three integer click fields.
 */
package com.lanrania.lib_base.entity

data class AdClickEvent(
    val function_name: String,
    val function_click_switch: Int,
    val first_click: Int,
    val click_times: Int
)
