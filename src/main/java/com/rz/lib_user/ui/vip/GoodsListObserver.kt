/*
 * Suspends for as long as its coroutine lives, putting each non-null goodsInfoList value into
 * goodsAdapter.data; null values leave the adapter's current list in place.
 */
package com.rz.lib_user.ui.vip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * 商品列表
 */
internal class GoodsListObserver(
    private val activity: VipActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.model.goodsInfoList.filterNotNull().collectLatest {
            activity.goodsAdapter.data = it
        }
    }
}
