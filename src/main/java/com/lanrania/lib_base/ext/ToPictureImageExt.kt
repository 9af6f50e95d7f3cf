/*
 * Helpers for putting images into the device photo library: one picks and creates a save directory
 * by Android version and brand, one copies a file in 1024-byte chunks, and one registers an image
 * with MediaStore. From Android Q on, app-specific external storage and MediaStore.insertImage are
 * used. Below Q, public DCIM paths are used, a row is inserted directly, and a media-scan
 * broadcast follows.
 */
package com.lanrania.lib_base.ext

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale

/**
 * 获取保存照片媒体库中的路径
 */
fun getMediaSavePath(context: Context): String {
    val savePath: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // The !! makes this throw a NullPointerException if external files storage is unavailable.
        context.getExternalFilesDir("")!!.absolutePath + "/current/"
    } else {
        val cameraPath: String =
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera/"
        //解决每个手机厂商不一致问题
        when (Build.BRAND.uppercase(Locale.ROOT)) {
            "HUAWEI", "HONOR", "OPPO", "VIVO", "XIAOMI", "SAMSUNG" -> {
                cameraPath
            }
            else -> {
                Environment.getExternalStorageDirectory().path + "/DCIM/"
            }
        }
    }
    val mBaseFile = File(savePath)
    // Creates missing parents; the path string is returned either way.
    mBaseFile.mkdirs()
    return savePath
}

/**
 * 是否android Q版本及以上
 */
fun isAndroidQ() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/**
 * 拷贝文件至新的文件
 */
fun copyFile(srcPath: String?, destPath: String?): Boolean {
    try {
        if (srcPath == null) {
            return false
        }

        val sourceFile = File(srcPath)
        // Rejects missing sources, directories and unreadable files before any output file is
        // opened.
        if (!sourceFile.exists() || !sourceFile.isFile || !sourceFile.canRead()) {
            return false
        }

        //开始拷贝文件
        FileInputStream(sourceFile).use { fis ->
            FileOutputStream(destPath).use { fos ->
                val buf = ByteArray(1024)
                var len = 0
                // also stores the count before the comparison, so the loop ends when read returns
                // -1 at end of stream.
                while (fis.read(buf).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                }
            }
        }
        return true
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * 插入一条数据到媒体库
 */
fun Context.insertImageToAlbum(filePath: String?): Boolean {
    if (filePath.isNullOrEmpty()) {
        return false
    }
    val imageFile = File(filePath)
    return if (isAndroidQ()) {
        // The existence check is made only in the Q branch.
        if (!imageFile.exists()) {
            return false
        }
        try {
            // 保存到媒体库
            MediaStore.Images.Media.insertImage(
                contentResolver,
                imageFile.absolutePath,
                imageFile.name,
                null
            )
            true
        } catch (e: Throwable) {
            false
        }
    } else {
        // 其次把文件插入到系统图库
        val imageName: String = imageFile.name
        // Chosen by suffix alone: "a.png" gives image/png, while "a.webp" gives image/jpeg.
        val mimeType = if (imageName.endsWith("png")) "image/png" else "image/jpeg"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis().toString())
        }
        // The returned Uri is not checked, so this branch reports true whatever the insert does.
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        // 最后通知图库更新
        val uri: Uri = Uri.parse("file://" + imageFile.absolutePath)
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        true
    }
}
