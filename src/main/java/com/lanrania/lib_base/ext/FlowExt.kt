/*
 * Counts down once per second as a flow launched in the given scope, calling onStart, each onTick
 * and onFinish on the main dispatcher; cancelling the returned Job stops the countdown.
 */
package com.lanrania.lib_base.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

/** 倒计时 */
fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null
): Job {
    return flow {
        for (i in total downTo 0) {
            emit(i)
            // No delay follows the final 0, so with total 3 the ticks 3, 2, 1, 0 arrive over about
            // three seconds and onFinish comes right after 0.
            if (i > 0) {
                delay(1000)
            }
        }
    }.onStart {
        withContext(Dispatchers.Main) { onStart?.invoke() }
    }.onEach {
        withContext(Dispatchers.Main) { onTick.invoke(it) }
    }.onCompletion {
        withContext(Dispatchers.Main) { onFinish?.invoke() }
    }.launchIn(scope)
}
