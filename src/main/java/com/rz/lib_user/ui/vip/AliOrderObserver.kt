/*
 * Hands each non-null order entity from the activity model's channel to AliPayCall, cancelling
 * unfinished handling when a newer one arrives.
 */
package com.rz.lib_user.ui.vip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filterNotNull

internal class AliOrderObserver(
    private val activity: VipActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // consumeAsFlow allows one collection only, so invoking twice throws.
        activity.model.alOrderEntity.consumeAsFlow().filterNotNull()
            .collectLatest(AliPayCall(activity))
    }
}
