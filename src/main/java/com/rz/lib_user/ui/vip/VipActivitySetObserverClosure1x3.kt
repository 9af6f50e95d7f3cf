package com.rz.lib_user.ui.vip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filterNotNull

internal class VipActivitySetObserverClosure1x3(
    private val activity: VipActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.model.alOrderEntity.consumeAsFlow().filterNotNull()
            .collectLatest(VipActivitySetObserverClosure1x3x1(activity))
    }
}
