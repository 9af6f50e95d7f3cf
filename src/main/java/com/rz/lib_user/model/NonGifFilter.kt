/*
 * Accepts a file unless its name ends in .gif, in any letter case, e.g. A.GIF.
 */
package com.rz.lib_user.model

import java.io.File

/**
 * 只压缩非 gif 图片，gif 原图上传
 */
internal object NonGifFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return !file.name.endsWith(".gif", ignoreCase = true)
    }
}
