/*
 * Cast and type-check extensions on Any.
 */
package com.lanrania.lib_base.ext

/**
说明：任意类型扩展
 */
/**
 * 泛化类转换
 */
inline fun <reified T> Any.castAs(): T {
    return this as T
}

/**
 * 泛化类型检测
 */
inline fun <reified T> Any.isType() = this is T

/**
 * 泛化类型转换
 */
fun <T> Any.castAsUnchecked(): T {
    // T is erased here, so a wrong type fails later, where the result is used.
    return this as T
}
