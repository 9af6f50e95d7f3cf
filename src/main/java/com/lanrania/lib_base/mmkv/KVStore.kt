/*
 * Singleton that wraps MMKV's default instance for typed key-value reads and writes. Primitives
 * and Parcelables go straight to MMKV, while lists are stored as Gson JSON text, so putList and
 * getList must be used as a pair for the same key.
 */
package com.lanrania.lib_base.mmkv

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * MMKV 简单封装类
 *
 * 仅提供基本的 key-value 读写功能，不包含业务逻辑
 */
object KVStore {

    /**
     * Resolved once, on first access of KVStore; every method shares this one instance.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()

    /* -------------------- 基本类型写入 -------------------- */

    fun put(key: String, value: String): Boolean = mmkv.encode(key, value)

    fun put(key: String, value: Int): Boolean = mmkv.encode(key, value)

    fun put(key: String, value: Long): Boolean = mmkv.encode(key, value)

    fun put(key: String, value: Boolean): Boolean = mmkv.encode(key, value)

    fun put(key: String, value: Double): Boolean = mmkv.encode(key, value)

    fun put(key: String, value: Float): Boolean = mmkv.encode(key, value)

    fun <T : Parcelable> put(key: String, value: T): Boolean = mmkv.encode(key, value)

    /**
     * Stores the list as JSON text rather than Parcelable bytes, so read it back only with
     * getList.
     */
    fun <T : Parcelable> putList(key: String, list: List<T>) {
        val json = Gson().toJson(list)
        mmkv.encode(key, json)
    }

    /* -------------------- 基本类型读取 -------------------- */

    fun getString(key: String, default: String = ""): String = mmkv.decodeString(key, default) ?: default

    /**
     * The numeric and boolean getters return the given default when the key is missing.
     */
    fun getInt(key: String, default: Int = 0): Int = mmkv.decodeInt(key, default)

    fun getLong(key: String, default: Long = 0L): Long = mmkv.decodeLong(key, default)

    fun getBoolean(key: String, default: Boolean = false): Boolean = mmkv.decodeBool(key, default)

    fun getDouble(key: String, default: Double = 0.0): Double = mmkv.decodeDouble(key, default)

    fun getFloat(key: String, default: Float = 0f): Float = mmkv.decodeFloat(key, default)

    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? =
        mmkv.decodeParcelable(key, clazz)

    fun <T : Parcelable> getList(key: String, clazz: Class<T>): ArrayList<T> {
        return try {
            val json = mmkv.decodeString(key, "")
            // A missing key and a stored empty string both yield an empty list.
            if (json.isNullOrEmpty()) {
                arrayListOf()
            } else {
                // Builds the type ArrayList<clazz> at runtime because generic arguments are
                // erased, so Gson creates elements of clazz.
                val type = TypeToken.getParameterized(ArrayList::class.java, clazz).type
                Gson().fromJson(json, type)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /* -------------------- 删除 -------------------- */
    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }
}
