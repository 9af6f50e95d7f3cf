/*
 * Waits the retry interval, cut to what remains of the maximum blocking time after elapsed, then
 * queries again with retryCount + 1; a non-positive remainder skips the wait.
 */
package com.rz.lib_user.ui.vip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 等待一段时间后再次同步会员信息，等待不超过剩余的同步时长
 */
internal class DelayedVipQuery(
    private val elapsed: Long,
    private val activity: VipActivity,
    private val retryCount: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(VipActivity.VIP_SYNC_RETRY_INTERVAL.coerceAtMost(VipActivity.VIP_SYNC_MAX_BLOCKING_TIME - elapsed))
        activity.queryVipAfterPay(retryCount + 1)
    }
}
