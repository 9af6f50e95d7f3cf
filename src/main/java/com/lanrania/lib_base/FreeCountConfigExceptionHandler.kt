/*
 * Coroutine exception handler that logs only the exception's message at debug level; the stack
 * trace is not logged.
 */
package com.lanrania.lib_base

import com.blankj.utilcode.util.LogUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller supplies the context key instead of it being fixed here.
 */
class FreeCountConfigExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils.d("异常内容: " + exception.message)
    }
}
