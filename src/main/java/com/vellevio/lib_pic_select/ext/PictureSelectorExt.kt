/*
 * Lets the user pick media through the system content picker and turns each pick into a LocalMedia
 * backed by a private copy. selectPic registers a result launcher under a fresh key and launches
 * it. The callback unregisters the launcher, copies up to maxSelectNum picks into the cache on the
 * IO dispatcher, and passes the copies to onResult in the activity's lifecycle scope. Picks that
 * cannot be copied are dropped from the list.
 */
package com.vellevio.lib_pic_select.ext

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The counter gives each registration a distinct key, so two calls never register under the same
 * key.
 */
private val requestCount = AtomicInteger()

/**
 * 从系统相册选择图片/视频
 * 选中的文件复制到应用缓存目录，realPath / availablePath 为复制后的文件路径，path 为相册返回的 uri
 * @param mimeType 1 图片，2 视频，3 音频，其它 全部
 * @param maxSelectNum 最多选择数量
 * @param onResult 选择结果，取消选择时不回调
 */
fun selectPic(
    activity: FragmentActivity,
    mimeType: Int,
    maxSelectNum: Int,
    onResult: (List<LocalMedia?>) -> Unit
) {
    val type = when (mimeType) {
        1 -> "image/*"
        2 -> "video/*"
        3 -> "audio/*"
        else -> "*/*"
    }
    var launcher: ActivityResultLauncher<String>? = null
    launcher = activity.activityResultRegistry.register(
        "selectPic#${requestCount.incrementAndGet()}",
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        launcher?.unregister()
        if (uris.isEmpty()) return@register
        activity.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                // The limit is applied after picking. Picking 5 with maxSelectNum 3 copies only
                // the first 3, and failed copies can shorten the list further.
                uris.take(maxSelectNum).mapNotNull { copyToCache(activity, it) }
            }
            onResult(list)
        }
    }
    launcher.launch(type)
}

/**
 * 复制到缓存目录，读取失败时返回 null
 */
private fun copyToCache(context: Context, uri: Uri): LocalMedia? = runCatching {
    val dir = File(context.cacheDir, "pic_select").apply { mkdirs() }
    // The millisecond prefix separates copies of the same name made at different times.
    val file = File(dir, "${System.currentTimeMillis()}_${displayName(context, uri)}")
    context.contentResolver.openInputStream(uri)!!.use { input ->
        file.outputStream().use { input.copyTo(it) }
    }
    LocalMedia().apply {
        path = uri.toString()
        realPath = file.absolutePath
        availablePath = file.absolutePath
    }
}.getOrNull()

private fun displayName(context: Context, uri: Uri): String {
    val name = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }.getOrNull()
    // Falls back to the uri's last path segment, and then to media, when no display name can be
    // read.
    return name ?: uri.lastPathSegment?.substringAfterLast('/') ?: "media"
}
