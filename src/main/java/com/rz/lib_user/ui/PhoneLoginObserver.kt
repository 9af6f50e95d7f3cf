/*
 * Forwards each non-null phone-login event from the login model to one `PhoneLoginHandler` built
 * for the activity.
 */
package com.rz.lib_user.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * 观察手机号登录流程事件。
 */
internal class PhoneLoginObserver(
    private val activity: LoginActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // `collectLatest` cancels the handler's work on an older event when a newer one arrives.
        activity.model.phoneLogin
            .filterNotNull()
            .collectLatest(PhoneLoginHandler(activity))
    }
}
