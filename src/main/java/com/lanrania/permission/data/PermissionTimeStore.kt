/*
 * Stores and reads one timestamp per tag in the shared permission DataStore, using the tag itself
 * as the long key name. Saves return at once and their writes run later on a single-thread
 * dispatcher, so a read that starts right after a save may still see the older value.
 */
package com.lanrania.permission.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

object PermissionTimeStore {

    // 使用单线程分发器串行化写操作
    private val ioDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Each call starts a fresh scope, so nothing waits for the write or cancels it.
     */
    internal fun saveCurrentTime(context: Context, tag: String) {
        CoroutineScope(ioDispatcher).launch {
            context.permissionDataStore.edit { prefs ->
                prefs[longPreferencesKey(tag)] = System.currentTimeMillis()
            }
        }
    }

    /**
     * Returns 0 for a tag that was never saved.
     */
    suspend fun getLastTime(context: Context, tag: String): Long {
        return context.permissionDataStore.data
            .map { data -> data[longPreferencesKey(tag)] ?: 0L }
            .flowOn(ioDispatcher)
            .first()
    }
}
