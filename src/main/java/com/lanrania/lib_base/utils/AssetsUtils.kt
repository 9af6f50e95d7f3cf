/*
 * Reads a text file from the app's assets folder. getAssetFileContent only passes its arguments on
 * to readText.
 */
package com.lanrania.lib_base.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

object AssetsUtils {
    /**
     * 读取 assets/ 下的文件内容
     *
     * @param context
     * @param fileName 文件名
     */
    fun readText(
        context: Context,
        fileName: String,
    ): String? {
        return runCatching {
            // use closes the reader. Each line is written back with a newline, and trimEnd then
            // strips the trailing whitespace, so "a\nb\n" comes back as "a\nb". A missing file or
            // read error becomes null through runCatching.
            BufferedReader(InputStreamReader(context.assets.open(fileName))).use { reader ->
                buildString {
                    reader.lineSequence().iterator().forEach {
                        appendLine(it)
                    }
                }.trimEnd()
            }
        }.getOrNull()
    }

    /**
     * 从 assets 下读取某文件的内容
     * @param fileName 文件名
     */
    fun getAssetFileContent(
        context: Context,
        fileName: String,
    ): String? {
        return readText(context, fileName)
    }
}
