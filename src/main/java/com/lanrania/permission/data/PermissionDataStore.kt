/*
 * Provides one Preferences DataStore on any Context, kept in the file named permission_settings
 * and reused by permission storage code.
 */
package com.lanrania.permission.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

internal val Context.permissionDataStore: DataStore<Preferences> by preferencesDataStore(name = "permission_settings")
