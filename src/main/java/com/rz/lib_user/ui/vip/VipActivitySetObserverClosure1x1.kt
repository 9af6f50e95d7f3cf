package com.rz.lib_user.ui.vip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * 商品列表
 */
internal class VipActivitySetObserverClosure1x1(
    private val activity: VipActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.model.goodsInfoList.filterNotNull().collectLatest {
            activity.goodsAdapter.data = it
        }
    }
}
