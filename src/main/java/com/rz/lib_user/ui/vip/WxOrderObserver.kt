/*
 * Turns the wxOrderEntity channel into a flow, which can be collected only once, and passes each
 * non-null order to callWxPay.
 */
package com.rz.lib_user.ui.vip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * 微信预下单成功后调起微信支付
 */
internal class WxOrderObserver(
    private val activity: VipActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.model.wxOrderEntity.consumeAsFlow().filterNotNull().collectLatest {
            activity.callWxPay(it)
        }
    }
}
