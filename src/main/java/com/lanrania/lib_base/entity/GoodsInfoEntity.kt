package com.lanrania.lib_base.entity

/**
 * Pairs a GoodsData list with a total count held separately from it.
 */
data class GoodsInfoEntity(
    val data_list: List<GoodsData>,
    val total: Int
)
