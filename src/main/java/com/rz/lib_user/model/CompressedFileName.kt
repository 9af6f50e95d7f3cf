/*
 * Returns feedback_, the current time in milliseconds and the original's base name, e.g.
 * feedback_<millis>_photo for photo.jpg.
 */
package com.rz.lib_user.model

import java.io.File

/**
 * 压缩后的文件名（不含扩展名）
 */
internal class CompressedFileName(
    private val originalFile: File
) : (String) -> String {
    override fun invoke(name: String): String {
        return "feedback_${System.currentTimeMillis()}_${originalFile.nameWithoutExtension}"
    }
}
