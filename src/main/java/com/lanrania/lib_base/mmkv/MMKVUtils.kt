/*
 * Turns typed reads and writes into calls on KVStore, choosing the overload from the value's
 * runtime type.
 */
package com.lanrania.lib_base.mmkv

/**
 * Key-value access of the app, on the KVStore (MMKV): the type of the default picks the stored type.
 */
object MMKVUtils {
    /**
     * For example, get("k", 0L) reads with getLong. A default of any other type reads as a String,
     * using its toString or an empty string for null, and the result is cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T = when (defaultValue) {
        is Boolean -> KVStore.getBoolean(key, defaultValue)
        is Int -> KVStore.getInt(key, defaultValue)
        is Long -> KVStore.getLong(key, defaultValue)
        is Float -> KVStore.getFloat(key, defaultValue)
        is Double -> KVStore.getDouble(key, defaultValue)
        else -> KVStore.getString(key, defaultValue?.toString().orEmpty())
    } as T

    /**
     * Types outside the five primitives are stored as their toString text, so they read back only
     * through a String default.
     */
    fun save(key: String, value: Any) {
        when (value) {
            is Boolean -> KVStore.put(key, value)
            is Int -> KVStore.put(key, value)
            is Long -> KVStore.put(key, value)
            is Float -> KVStore.put(key, value)
            is Double -> KVStore.put(key, value)
            else -> KVStore.put(key, value.toString())
        }
    }

    fun remove(key: String) = KVStore.remove(key)
}
