/*
 * Suspend function object that sends an access token into the view model's one-key login result
 * channel.
 */
package com.rz.lib_user.model

import kotlinx.coroutines.CoroutineScope

internal class OneKeyLoginTokenSender(
    private val viewModel: UserInfoViewModel,
    private val accessToken : String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.oneKeyLoginResult.send(accessToken)
    }
}
