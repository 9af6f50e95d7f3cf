/*
 * Suspend function object that renders one PDF page to a bitmap of a fixed width on the default
 * dispatcher. It then sizes and fills the holder's image in the calling coroutine's context.
 * Cancellation is rethrown. Any other exception shows a failure label whose tap reloads the
 * document.
 */
package com.lanrania.module_custom.story

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RenderPdfPage(
    private val activity: PdfStoryActivity,
    private val holder: PdfStoryActivity.PdfHolder,
    private val renderer: PdfRenderer,
    private val position: Int,
    private val width: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Rendered off the main thread; skipped when the document was closed or replaced meanwhile.
            val bitmap = withContext(Dispatchers.Default) {
                // PdfRenderer allows only one open page at a time, so rendering is serialized on
                // the activity's lock.
                synchronized(activity.renderLock) {
                    // The identity check skips the render when the renderer was disposed or
                    // replaced while this task waited.
                    if (activity.disposed || activity.renderer !== renderer) return@withContext null
                    renderer.openPage(position).use { page ->
                        val height = (width.toFloat() * page.height / page.width).toInt()
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                            // The bitmap starts white, so areas the page does not paint show as
                            // white rather than transparent.
                            eraseColor(Color.WHITE)
                            page.render(this, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        }
                    }
                }
            } ?: return
            val list = activity.list
            val displayedWidth = list.width - list.paddingLeft - list.paddingRight
            // Scales the bitmap to the list's inner width.
            val wrapHeight = (displayedWidth.toFloat() * bitmap.height / bitmap.width).toInt()
            // Fit mode caps the height at the list's inner height, but never below 200dp.
            holder.image.layoutParams.height = if (activity.fit) {
                wrapHeight.coerceAtMost((list.height - list.paddingTop - list.paddingBottom).coerceAtLeast(StoryUi.dp(activity, 200)))
            } else wrapHeight
            holder.image.requestLayout()
            holder.image.setImageBitmap(bitmap)
        } catch (exception: CancellationException) {
            // Rethrown so cancellation reaches the coroutine rather than being shown as a render
            // failure.
            throw exception
        } catch (_: Exception) {
            holder.image.contentDescription = "本页暂时无法显示"
            activity.label.text = "本页显示失败，点此重新加载"
            activity.label.setOnClickListener { activity.loadDocument() }
        }
    }
}
