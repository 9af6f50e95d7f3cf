/*
 * Turns an EditText's edits into a Flow of strings: each collector adds a TextWatcher that sends
 * the current text and removes it when collection is cancelled.
 */
package com.lanrania.lib_base.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
说明：EditTtextExt
 */

fun EditText.textChangeFlow() = callbackFlow {
    val watcher = object : TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.run {
                // trySend never suspends; if the channel buffer is full, this text is dropped.
                trySend(toString())
            }
        }
    }
    addTextChangedListener(watcher)
    awaitClose { removeTextChangedListener(watcher) }
}
