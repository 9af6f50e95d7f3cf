package com.lanrania.lib_base.entity.base

/**
描述：model基类
 */
data class BaseResponseEntity<out T>(
    val code: Int,
    val msg: String,
    val data: T
)
