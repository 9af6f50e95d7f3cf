/*
 * Coroutine exception handler that logs each uncaught exception's full stack trace, tagged with
 * the error code.
 */
package com.lanrania.lib_base.ext

import com.blankj.utilcode.util.LogUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class GlobalCoroutineExceptionHandler(
    private val errorCode: Int,
    private val errorMsg: String = "",
    private val report: Boolean = false
) :
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {

        LogUtils.e("[${errorCode}]", "协程异常: ${exception.stackTraceToString()}")
    }

    /**
     * Returning the standard handler key lets coroutines find this handler when it is added to
     * their context.
     */
    override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler.Key
}
