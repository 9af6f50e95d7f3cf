/*
 * Wraps one Luban compression of an image file as a suspend function object and reports the result
 * through a continuation the caller supplies. The caller suspends on that continuation. Invoking
 * this object sets up and launches the compression. The observer callbacks later resume the
 * continuation with the compressed file, or with null on failure.
 */
package com.rz.lib_user.model

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.forjrking.lubankt.Luban
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.resume

/**
 * 执行图片压缩任务
 */
internal class CompressImageTask(
    private val originalFile: File,
    private val outputDir: File,
    private val continuation: CancellableContinuation<File?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Luban.with()
            .load(originalFile)
            .setOutPutDir(outputDir.absolutePath)
            .concurrent(false)                      //是否开启多线程
            .useDownSample(true)                 //是否开启4倍数降采样
            .format(Bitmap.CompressFormat.JPEG)       //压缩结果格式
            .ignoreBy(200)                             //小于多少kb跳过压缩
            .quality(95)                               //压缩质量
            .rename(CompressedFileName(originalFile))            //重命名压缩后的文件
            .filter(NonGifFilter)        //文件过滤器
            .compressObserver {                 //监听压缩结果
                // Hands the compressed file to the coroutine suspended on the continuation.
                onSuccess = { file ->
                    LogUtils.d("图片压缩成功：${file.absolutePath}")
                    continuation.resume(file)
                }
                onStart = {
                    LogUtils.d("开始压缩图片：${originalFile.name}")
                }
                onCompletion = {
                    LogUtils.d("图片压缩流程完成：${originalFile.name}")
                }
                // Failure is not thrown but signalled by resuming with null, so callers must treat
                // a null File as a failed compression.
                onError = { e, file ->
                    LogUtils.e("图片压缩失败：${originalFile.name}", e)
                    continuation.resume(null)
                }
            }.launch()
    }
}
