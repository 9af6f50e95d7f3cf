/*
 * A single eagerly created instance that saves image files to the album through
 * insertImageToAlbum. init must run before saveImageToGallery, since an unset lateinit context
 * throws UninitializedPropertyAccessException. Keeping the application context means an Activity
 * passed in is not held.
 */
package com.lanrania.lib_base.utils

import android.content.Context
import com.lanrania.lib_base.ext.insertImageToAlbum

/**
 * 文件工具类：Application 中初始化后，将图片文件保存到系统相册
 */
class IFileUtils private constructor() {

    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * 保存图片到相册，返回是否成功
     */
    fun saveImageToGallery(path: String): Boolean = context.insertImageToAlbum(path)

    companion object {
        private val instance = IFileUtils()

        @JvmStatic
        fun getInstance(): IFileUtils = instance
    }
}
