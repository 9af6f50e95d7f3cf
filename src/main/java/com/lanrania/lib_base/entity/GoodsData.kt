/*
 * Immutable record of one goods entry, with name, description, duration, current and original
 * Double prices, VIP type, weight and status.
 */
package com.lanrania.lib_base.entity

data class GoodsData(
    val app_id: String,
    val channel: Int,
    val create_time: String,
    val delete_time: String,
    val goods_desc: String,
    val goods_duration: Int,
    val goods_name: String,
    val goods_price: Double,
    val id: Int,
    val original_price: Double,
    val status: Int,
    val update_time: String,
    val vip_type: Int,
    val weight: Int
)
