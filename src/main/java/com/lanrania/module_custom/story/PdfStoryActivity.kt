/*
 * Shows one downloadable PDF lesson as a vertical list of page images, with page picking, zoom,
 * fit-mode switching and previous or next navigation within its series. onCreate builds the views
 * and then, in a coroutine, loads the sibling items before calling loadDocument, which downloads
 * the file and opens a PdfRenderer under renderLock. PdfAdapter then starts one RenderPdfPage job
 * per bound holder. The scroll listener keeps page and the stored reading position in step.
 * onDestroy sets disposed, detaches the adapter and closes the renderer under the same lock.
 */
package com.lanrania.module_custom.story

import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.ad.AdSimpleUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PdfStoryActivity : StoryBaseActivity() {
    private lateinit var item: StoryItem
    internal lateinit var label: TextView
    private lateinit var documentTitle: TextView
    private lateinit var previousDocument: LinearLayout
    private lateinit var nextDocument: LinearLayout
    internal lateinit var list: RecyclerView
    /**
     * Replaced and closed only inside renderLock. It is null until a download has opened, and
     * again after onDestroy.
     */
    internal var renderer: PdfRenderer? = null
    internal val renderLock = Any()
    /**
     * Zero-based index of the page treated as current. The scroll listener, the page picker and
     * each completed load all set it.
     */
    private var page = 0
    /**
     * Set first in onDestroy so progress posts that arrive late leave the views alone.
     */
    internal var disposed = false
    /**
     * Restored from saved state and flipped by the mode button, which rebinds every page.
     */
    internal var fit = false
    /**
     * Same-series items sharing this item's materialType. It stays empty until the series lookup
     * finishes, so navigation is disabled until then.
     */
    private var siblings = emptyList<StoryItem>()

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        // Saved state wins over the intent. If neither holds a StoryItem, the activity finishes
        // before any view exists, which is why onDestroy checks whether list is initialized.
        item = (saved?.getSerializable("item") ?: intent.getSerializableExtra("item")) as? StoryItem ?: run {
            finish()
            return
        }
        fit = saved?.getBoolean("fit") ?: false
        // The header must stay root's first child with the favorite toggle last, because
        // loadDocument swaps that last child on every load.
        val header = StoryUi.header(this, "启蒙教材", { finish() }, favorite(item))
        with(StoryUi) { root.add(header) }
        documentTitle = with(StoryUi) { label(item.title, 15, true) }.apply {
            setPadding(StoryUi.dp(this@PdfStoryActivity, 18), StoryUi.dp(this@PdfStoryActivity, 8), StoryUi.dp(this@PdfStoryActivity, 18), StoryUi.dp(this@PdfStoryActivity, 12))
        }
        with(StoryUi) { root.add(documentTitle) }
        val controlArea = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(StoryUi.dp(this@PdfStoryActivity, 18), 0, 0, StoryUi.dp(this@PdfStoryActivity, 12))
        }
        // The label shows download status and the page count, and also opens the page picker.
        // loadDocument clears or reassigns its click handler as needed.
        label = with(StoryUi) { label("正在加载教材…", 12, false, muted) }.also {
            it.gravity = Gravity.CENTER_VERTICAL
            it.setOnClickListener { pagePicker() }
        }
        controlArea.addView(label, LinearLayout.LayoutParams(-1, StoryUi.dp(this, 40)).apply { rightMargin = StoryUi.dp(this@PdfStoryActivity, 18) })
        val bar = StoryUi.row(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, 0, StoryUi.dp(this@PdfStoryActivity, 18), 0)
        }
        with(StoryUi) {
            // Zoom buttons act only on the holder at page. The factors 0.8 and 1.25 multiply to 1,
            // so one tap of each restores the scale.
            bar.add(action("选页") { pagePicker() }, -2, 48)
            bar.add(View(this@PdfStoryActivity), 8, 1)
            bar.add(action("缩小") { activeImage()?.zoom(0.8f) }, -2, 48)
            bar.add(View(this@PdfStoryActivity), 8, 1)
            bar.add(action("放大") { activeImage()?.zoom(1.25f) }, -2, 48)
            bar.add(View(this@PdfStoryActivity), 8, 1)
            bar.add(action("复位") { activeImage()?.reset() }, -2, 48)
            bar.add(View(this@PdfStoryActivity), 8, 1)
        }
        // Declared before assignment so the click lambda can relabel the very button it belongs
        // to.
        lateinit var modeButton: LinearLayout
        modeButton = with(StoryUi) {
            action(if (fit) "完整显示" else "适宽显示") {
                fit = !fit
                val next = if (fit) "完整显示" else "适宽显示"
                modeButton.contentDescription = next
                (modeButton.getChildAt(0) as TextView).text = next
                // A full rebind restarts every visible page render so the new fit value takes
                // effect.
                list.adapter?.notifyDataSetChanged()
            }
        }
        with(StoryUi) { bar.add(modeButton, -2, 48) }
        val scroller = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, StoryUi.dp(this@PdfStoryActivity, 48)))
        }
        controlArea.addView(scroller, LinearLayout.LayoutParams(-1, StoryUi.dp(this, 48)))
        with(StoryUi) { root.add(controlArea) }
        list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@PdfStoryActivity)
            setBackgroundColor(0xFFE7F3F7.toInt())
            setPadding(StoryUi.dp(this@PdfStoryActivity, 12), StoryUi.dp(this@PdfStoryActivity, 12), StoryUi.dp(this@PdfStoryActivity, 12), StoryUi.dp(this@PdfStoryActivity, 12))
            clipToPadding = false
        }
        with(StoryUi) { root.add(list, -1, 0, weight = 1f) }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // No adapter means a load is in progress. Skipping here keeps the stored position
                // of the previous document from being overwritten.
                if (recyclerView.adapter == null) return
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // findFirstVisibleItemPosition gives -1 when nothing is laid out, so it is clamped
                // to 0. For example, a first visible index of 4 shows as page 5 of the count.
                page = manager.findFirstVisibleItemPosition().coerceAtLeast(0)
                store.position(item, page)
                label.text = "${page + 1} / ${renderer?.pageCount ?: 0} 页"
            }
        })
        val documentRail = StoryUi.row(this)
        with(StoryUi) {
            previousDocument = action("上一份教材") {
                // change runs only from the checkShowPay callback, so navigation happens only if
                // that callback is invoked.
                AdSimpleUtils.checkShowPay(this@PdfStoryActivity, 1) {
                    change(-1)
                }
            }
            documentRail.add(previousDocument, 0, 48, weight = 1f)
            documentRail.add(View(documentRail.context), 12, 1)
            nextDocument = action("下一份教材", true) {
                AdSimpleUtils.checkShowPay(this@PdfStoryActivity, 1) {
                    change(1)
                }
            }
            documentRail.add(nextDocument, 0, 48, weight = 1f)
            footer.add(documentRail)
            root.add(footer)
        }
        // siblings is still empty here: indexOfFirst gives -1, so both checks fail and both
        // buttons start disabled.
        updateNavigation()
        lifecycleScope.launch {
            try {
                val parent = intent.getSerializableExtra("series") as? StoryItem ?: item.parentIdentity()
                // An empty filtered list falls back to the current item alone, so change and
                // updateNavigation always find an index.
                siblings = repo.items(parent).filter { it.materialType == item.materialType }.ifEmpty { listOf(item) }
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                siblings = listOf(item)
                Toast.makeText(this@PdfStoryActivity, "同系列教材暂未获取到，返回后可重试", Toast.LENGTH_LONG).show()
            }
            // The document loads whether or not the series lookup succeeded.
            updateNavigation()
            loadDocument()
        }
    }

    internal fun loadDocument() {
        // Cancels a download still running for the previously shown item.
        work?.cancel()
        // Detaching the adapter recycles the bound holders, and onViewRecycled cancels their page
        // jobs before the renderer is swapped.
        list.adapter = null
        label.text = "正在下载教材…"
        label.setOnClickListener(null)
        documentTitle.text = item.title
        // Swap the header's trailing favorite toggle for one bound to the current item.
        val header = root.getChildAt(0) as LinearLayout
        header.removeViewAt(header.childCount - 1)
        with(StoryUi) { header.add(favorite(item), 48, 48) }
        // The download may report progress off the main thread, so updates are posted to the UI
        // thread.
        val progress = { done: Long, total: Long ->
            runOnUiThread {
                // a progress post can arrive after the load ended (the coroutine resumes through layout barriers)
                if (!disposed && work?.isActive == true) {
                    // With a known total, done 512000 of 1024000 shows 50%. A total of 0 or less
                    // shows kilobytes instead, for example done 307200 shows 300 KB.
                    label.text = if (total > 0) "正在下载教材 ${(done * 100 / total).coerceIn(0, 100)}%" else "已下载 ${done / 1024} KB"
                }
            }
        }
        work = lifecycleScope.launch {
            try {
                val opened = repo.download(item.url, "pdf", progress)
                synchronized(renderLock) {
                    renderer?.close()
                    renderer = null
                    val descriptor = ParcelFileDescriptor.open(opened, ParcelFileDescriptor.MODE_READ_ONLY)
                    // If PdfRenderer rejects the file, the descriptor is closed before rethrowing,
                    // so renderer stays null and nothing is left open.
                    renderer = try { PdfRenderer(descriptor) } catch (error: Exception) { descriptor.close(); throw error }
                }
                val pdf = checkNotNull(renderer)
                // A zero-page file fails here and goes to the failure branch. The coerceIn on the
                // next line would throw anyway with an upper bound of -1.
                check(pdf.pageCount > 0)
                // A stale position is clamped: a stored 12 for a 10-page file resumes at index 9.
                page = store.resumePosition(item).coerceIn(0, pdf.pageCount - 1)
                label.text = "${page + 1} / ${pdf.pageCount} 页 · 点击选页"
                label.setOnClickListener { pagePicker() }
                // The adapter is attached only after renderer and page are set, because
                // getItemCount and binding read them.
                list.adapter = PdfAdapter()
                store.total(item, pdf.pageCount)
                list.scrollToPosition(page)
                store.visit(item)
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                label.text = "教材加载失败"
                Toast.makeText(this@PdfStoryActivity, "下载失败，请点击重试", Toast.LENGTH_LONG).show()
                // After a failure the label becomes a retry button that repeats the whole load.
                label.setOnClickListener { loadDocument() }
            }
        }
    }

    private fun change(direction: Int) {
        // With 3 siblings and the current item at index 2, direction 1 gives target 3, which is
        // out of range, so only the toast shows.
        val current = siblings.indexOfFirst { it.key == item.key }
        val target = current + direction
        if (target !in siblings.indices) {
            Toast.makeText(this, "没有更多教材了", Toast.LENGTH_SHORT).show()
            return
        }
        item = siblings[target]
        loadDocument()
        updateNavigation()
    }

    private fun updateNavigation() {
        // Returns quietly if the navigation buttons have not been built yet.
        if (!::previousDocument.isInitialized) return
        val current = siblings.indexOfFirst { it.key == item.key }
        setNavigationState(previousDocument, current > 0)
        // With 4 siblings and the current item at index 3, previous is enabled but next is not,
        // because 3 is not in 0 until 3.
        setNavigationState(nextDocument, current in 0 until siblings.lastIndex)
    }

    /**
     * Null when the current page's holder is not laid out, so zoom taps then do nothing.
     */
    private fun activeImage(): ZoomStoryImage? = (list.findViewHolderForAdapterPosition(page) as? PdfHolder)?.image

    private fun pagePicker() {
        // Does nothing until a renderer exists.
        val count = renderer?.pageCount ?: return
        val options = Array(count) { index ->
            if (index == page) "第 ${index + 1} 页 · 当前" else "第 ${index + 1} 页"
        }
        AlertDialog.Builder(this)
            .setTitle("选择教材页")
            .setSingleChoiceItems(options, page) { dialog, selected ->
                page = selected
                (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(page, 0)
                label.text = "${page + 1} / $count 页 · 点击选页"
                dialog.dismiss()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onSaveInstanceState(out: Bundle) {
        super.onSaveInstanceState(out)
        // Only the item and fit mode are saved. The reading position comes back from store on the
        // next load.
        out.putSerializable("item", item)
        out.putBoolean("fit", fit)
    }

    override fun onDestroy() {
        disposed = true
        // Detaching the adapter cancels the holders' render jobs before the renderer closes.
        if (::list.isInitialized) list.adapter = null
        synchronized(renderLock) {
            renderer?.close()
            renderer = null
        }
        super.onDestroy()
    }

    internal inner class PdfAdapter : RecyclerView.Adapter<PdfHolder>() {
        /**
         * Counts come straight from the live renderer, so the count is 0 once it is closed or not
         * yet opened.
         */
        override fun getItemCount() = renderer?.pageCount ?: 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfHolder {
            val image = ZoomStoryImage(this@PdfStoryActivity).apply {
                setBackgroundColor(Color.WHITE)
                // Each page gets a fixed 480dp-tall slot with a 16dp gap below it.
                layoutParams = RecyclerView.LayoutParams(-1, StoryUi.dp(this@PdfStoryActivity, 480)).apply { bottomMargin = StoryUi.dp(this@PdfStoryActivity, 16) }
            }
            return PdfHolder(image)
        }

        override fun onBindViewHolder(holder: PdfHolder, position: Int) {
            // Stops any render still running for this holder's previous position and blanks the
            // image, so a recycled view never shows the wrong page.
            holder.job?.cancel()
            holder.image.setImageDrawable(null)
            holder.image.contentDescription = "教材第 ${position + 1} 页"
            val pdf = renderer ?: return
            // The target width is the screen width minus the list's 12dp padding on each side,
            // capped at 1800 px. For example, a 1080 px screen at density 3 gives 1080 − 72 =
            // 1008.
            val width = (resources.displayMetrics.widthPixels - StoryUi.dp(this@PdfStoryActivity, 24)).coerceAtMost(1800)
            // The job is kept on the holder so a rebind or recycle can cancel it.
            holder.job = lifecycleScope.launch(
                block = RenderPdfPage(this@PdfStoryActivity, holder, pdf, position, width)
            )
        }

        override fun onViewRecycled(holder: PdfHolder) {
            holder.job?.cancel()
            holder.image.setImageDrawable(null)
        }
    }

    internal class PdfHolder(val image: ZoomStoryImage) : RecyclerView.ViewHolder(image) {
        /**
         * The render job for this holder's current position, or null before its first bind.
         */
        var job: Job? = null
    }
}
