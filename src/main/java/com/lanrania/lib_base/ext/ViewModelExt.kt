/*
 * Launches blocks in viewModelScope, so they are cancelled when the ViewModel is cleared. A block
 * runs on the main dispatcher, on IO, or on main after a delay.
 */
package com.lanrania.lib_base.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ViewModel.requestMain(block: suspend CoroutineScope.() -> Unit) {
    viewModelScope.launch { block() }
}

fun ViewModel.requestIO(block: suspend CoroutineScope.() -> Unit) {
    viewModelScope.launch(Dispatchers.IO) {
        block()
    }
}

fun ViewModel.delayMain(delayMs: Long, block: suspend CoroutineScope.() -> Unit) {
    viewModelScope.launch {
        // Only the wait runs on IO; block() then runs on the scope's main dispatcher.
        withContext(Dispatchers.IO) {
            delay(delayMs)
        }
        block()
    }
}
