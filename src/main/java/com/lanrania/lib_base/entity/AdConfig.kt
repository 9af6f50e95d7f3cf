/*
 * Holds one ad configuration record: ids, channels, status, timestamps and one String for each ad
 * format, such as banner, open screen and incentive video.
 */
package com.lanrania.lib_base.entity

/**
 * No property has a default, so every value must be given; delete_time is typed Any and accepts
 * any value.
 */
data class AdConfig(
    val ad_app_id: String,
    val ad_channel: Int,
    val app_id: Int,
    val banner: String,
    val channel: Int,
    val create_time: String,
    val delete_time: Any,
    val id: Int,
    val incentive_video: String,
    val information: String,
    val new_insert_full_screen: String,
    val new_insert_half_screen: String,
    val open_screen: String,
    val remark: String,
    val status: Int,
    val update_time: String
)
