/*
 * Copies the clicked item's goods_desc into tvCurGoodDesc, replacing the earlier description each
 * time an item is chosen.
 */
package com.rz.lib_user.ui.vip

import com.lanrania.lib_base.entity.GoodsData
import com.rz.lib_user.adapter.GoodsAdapter
import com.rz.lib_user.databinding.ActivityVipLayoutBinding

/**
 * 选中商品后显示该商品的说明
 */
internal class GoodsDescListener(
    private val binding: ActivityVipLayoutBinding
) : GoodsAdapter.OnItemClickListener {

    override fun onItemClick(data: GoodsData) {
        binding.tvCurGoodDesc.text = data.goods_desc
    }
}
