/*
 * Shows or dismisses the activity's loading dialog for each non-null event taken from the model's
 * loading channel.
 */
package com.rz.lib_user.ui.vip

import com.lanrania.lib_base.entity.LoadingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filterNotNull

internal class VipLoadingObserver(
    private val activity: VipActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of an older event once a newer one arrives, and
        // consumeAsFlow lets this channel be collected only once.
        activity.model.loadingEvent.consumeAsFlow().filterNotNull().collectLatest {
            // 1001 marks the loading state; any other status hides the dialog
            if (it.status == LoadingData.LOADING_START) {
                activity.dialog.showLoading("加载中")
            } else {
                activity.dialog.dismissImmediately()
            }
        }
    }
}
