/*
 * Shows or hides the login loading dialog from the login model's loading channel: a start status
 * shows it and any other status closes it at once.
 */
package com.rz.lib_user.ui

import com.lanrania.lib_base.entity.LoadingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * 观察登录页加载态事件。
 */
internal class LoginLoadingObserver(
    private val activity: LoginActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Because `consumeAsFlow` takes over the channel, this flow can be collected only once, so
        // invoke is meant to run once per channel.
        activity.model.loadingEvent
            .consumeAsFlow()
            .filterNotNull()
            .collectLatest { data: LoadingData ->
                // 1001: 请求进行中，显示加载框
                if (data.status == LoadingData.LOADING_START) {
                    activity.dialog.showLoading("加载中")
                } else {
                    // Every status other than the start one, including unexpected ones, closes the
                    // dialog.
                    activity.dialog.dismissImmediately()
                }
            }
    }
}
