/*
 * Wraps an image file as a suspend function taking a coroutine scope, which returns the gallery
 * save result.
 */
package com.lanrania.module_custom.story

import com.lanrania.lib_base.utils.IFileUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** 将图片文件保存到系统相册，返回是否成功。 */
internal class SaveToGallery(
    private val source: File
) : suspend (CoroutineScope) -> Boolean {
    /**
     * The result is whatever saveImageToGallery reports for the file's path.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        IFileUtils.getInstance().saveImageToGallery(source.path)
}
