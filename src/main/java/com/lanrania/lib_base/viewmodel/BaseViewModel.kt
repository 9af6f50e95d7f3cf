/*
 * A ViewModel base that is its own coroutine scope (supervisor job, IO dispatcher) and posts
 * loading start/stop events through requestIO to a channel for observers; onCleared ends the
 * scope.
 */
package com.lanrania.lib_base.viewmodel

import androidx.lifecycle.ViewModel
import com.lanrania.lib_base.entity.LoadingData
import com.lanrania.lib_base.ext.requestIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel

/**
 * @Description: ViewModel的父类 包含loading 的状态
 */
open class BaseViewModel : ViewModel(), CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO) {

    /**
     * Conflated, so only the newest event waits: a stop sent before the reader collects replaces
     * the pending start.
     */
    val loadingEvent = Channel<LoadingData>(Channel.CONFLATED)

    val loadingData: Channel<LoadingData>
        get() {
            return loadingEvent
        }

    fun showLoading(tips: String = "正在加载中") {
        requestIO {
            loadingEvent.send(LoadingData(LoadingData.LOADING_START, tips, true))
        }
    }

    fun hideLoading() {
        requestIO {
            loadingEvent.send(LoadingData(LoadingData.LOADING_STOP, isShowTips = false))
        }
    }

    override fun onCleared() {
        // Cancels this scope's job, so pending loading sends end with the ViewModel.
        cancel()
    }

}
