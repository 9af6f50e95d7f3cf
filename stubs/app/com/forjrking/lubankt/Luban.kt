// Stand-in for KLuban (com.forjrking.lubankt, not served by the registry): image compression with the builder chain
// the app calls. It really compresses: the image is scaled down (sampled) and re-encoded with the platform Bitmap API
// into the output directory, honouring ignoreBy/quality/format/rename/filter, and the result is reported through
// CompressResult (onStart, then onSuccess or onError, then onCompletion) on a background thread.
package com.forjrking.lubankt

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Luban private constructor() {

    companion object {
        fun with(): Luban = Luban()
    }

    fun load(file: File): Builder = Builder(file)

    class Builder internal constructor(private val source: File) {

        private var outputDir: String? = null
        private var downSample = false
        private var format = Bitmap.CompressFormat.JPEG
        private var ignoreSizeKb = 100L
        private var quality = 80
        private var rename: ((String) -> String)? = null
        private var filter: (File) -> Boolean = { true }
        private val result = CompressResult<File, File>()

        /** Directory of the compressed file; the temp (cache) directory when null. */
        fun setOutPutDir(dir: String?): Builder = apply { outputDir = dir }

        /** One source only: there is nothing to compress side by side. */
        fun concurrent(enable: Boolean): Builder = this

        /** Sample large images down by powers of two before re-encoding. */
        fun useDownSample(enable: Boolean): Builder = apply { downSample = enable }

        fun format(format: Bitmap.CompressFormat): Builder = apply { this.format = format }

        /** Files of at most this many KB are not compressed: the source itself is the result. */
        fun ignoreBy(sizeKb: Long): Builder = apply { ignoreSizeKb = sizeKb }

        fun quality(quality: Int): Builder = apply { this.quality = quality }

        /** Name (without extension) of the compressed file, from the source's name without extension. */
        fun rename(rename: ((String) -> String)?): Builder = apply { this.rename = rename }

        /** Only files the filter accepts are compressed; the others are their own result. */
        fun filter(filter: (File) -> Boolean): Builder = apply { this.filter = filter }

        fun compressObserver(block: CompressResult<File, File>.() -> Unit): Builder = apply { result.block() }

        fun launch() {
            CoroutineScope(Dispatchers.IO).launch {
                result.onStart()
                try {
                    result.onSuccess(compress())
                } catch (e: Throwable) {
                    result.onError(e, source)
                }
                result.onCompletion()
            }
        }

        private fun compress(): File {
            if (!filter(source) || source.length() <= ignoreSizeKb * 1024) {
                return source
            }
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(source.absolutePath, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw IOException("not an image: ${source.absolutePath}")
            }
            val options = BitmapFactory.Options().apply {
                inSampleSize = if (downSample) sampleSize(maxOf(bounds.outWidth, bounds.outHeight)) else 1
            }
            val bitmap = BitmapFactory.decodeFile(source.absolutePath, options)
                ?: throw IOException("cannot decode: ${source.absolutePath}")
            val dir = File(outputDir ?: System.getProperty("java.io.tmpdir"))
            dir.mkdirs()
            val name = rename?.invoke(source.nameWithoutExtension)
                ?: "${source.nameWithoutExtension}_${System.currentTimeMillis()}"
            val out = File(dir, name + extension())
            try {
                FileOutputStream(out).use {
                    if (!bitmap.compress(format, quality, it)) {
                        throw IOException("cannot encode: ${out.absolutePath}")
                    }
                }
            } finally {
                bitmap.recycle()
            }
            return out
        }

        /** The largest power of two that keeps the long side at least 1280 px. */
        private fun sampleSize(longSide: Int): Int {
            var size = 1
            while (longSide / (size * 2) >= 1280) {
                size *= 2
            }
            return size
        }

        private fun extension(): String = when (format) {
            Bitmap.CompressFormat.JPEG -> ".jpg"
            Bitmap.CompressFormat.PNG -> ".png"
            else -> ".webp"
        }
    }
}

/**
 * What a compression reports: onStart, then onSuccess with the result or onError with the cause and the source,
 * then onCompletion.
 */
class CompressResult<T, R> {
    var onStart: () -> Unit = {}
    var onCompletion: () -> Unit = {}
    var onSuccess: (R) -> Unit = {}
    var onError: (Throwable, T?) -> Unit = { _, _ -> }
}
