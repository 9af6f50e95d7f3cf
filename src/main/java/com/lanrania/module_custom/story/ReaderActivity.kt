package com.lanrania.module_custom.story

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanrania.module_custom.R
import com.lanrania.module_custom.story.legacy.business.read.view.BookView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/** Reads a picture book page by page, playing each page's sound; turns by itself in automatic mode. */
class ReaderActivity : StoryBaseActivity() {
    companion object {
        /**
         * Request code 610. When a series has a following book, the result carries it as
         * "nextBook".
         */
        fun open(activity: Activity, item: StoryItem, series: StoryItem?) {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(Intent(activity, ReaderActivity::class.java).putExtra("item", item).putExtra("series", series), 610)
        }
    }

    private lateinit var item: StoryItem
    private var series: StoryItem? = null
    private lateinit var reader: BookView
    private lateinit var controls: LinearLayout
    private lateinit var counter: TextView
    private lateinit var playButton: FrameLayout
    private var completing = false
    internal var data: StoryDetail? = null
    /**
     * Pages whose image loaded under the current adapter. Playback and completion require
     * membership.
     */
    internal val readyPages = mutableSetOf<Int>()
    internal var pageIndex = 0
    /**
     * Increased for each new adapter, so listeners from an older one drop their results.
     */
    internal var pageGeneration = 0
    /**
     * True until the post after the adapter is set. It keeps listeners from starting sound before
     * the reader shows.
     */
    internal var initial = true
    internal val audio by lazy { StoryAudio(this) }
    /**
     * Page whose sound was last started, or -1 for none. This limits playPage to one start per
     * visit.
     */
    internal var audioPageIndex = -1
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Auto-advance for pages with no sound or failed sound, posted with a 4000 ms delay.
     */
    internal val noAudioAdvance = Runnable { turn(1) }
    internal lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        item = intent.getSerializableExtra("item") as? StoryItem ?: return finish()
        series = intent.getSerializableExtra("series") as? StoryItem
        reader = buildReader()
        with(StoryUi) {
            status = label("", 11, color = muted).apply { gravity = Gravity.CENTER }
            counter = label("", 13, true).apply { gravity = Gravity.CENTER }
            playButton = iconButton("play", "朗读本页") { togglePlay() }
            val bottom = column(12).apply { setBackgroundColor(0xEEF3FAFC.toInt()) }
            bottom.add(row().apply {
                add(iconButton("arrow-left", "上一页") { turn(-1) }, 48, 48)
                add(counter, 0, -2, weight = 1f)
                add(playButton, 48, 48)
                add(View(context), 12, 1)
                add(iconButton("arrow-right", "下一页") { turn(1) }, 48, 48)
            })
            bottom.add(status, top = 6)
            controls = column().apply {
                add(header(this@ReaderActivity, item.title, { finish() }, iconButton("settings", "阅读工具") { tools() }).apply {
                    setBackgroundColor(0xEEF3FAFC.toInt())
                })
                add(View(context), -1, 0, weight = 1f)
                add(bottom)
            }
            val stage = FrameLayout(this@ReaderActivity)
            stage.addView(reader, FrameLayout.LayoutParams(-1, -1))
            stage.addView(content, FrameLayout.LayoutParams(-1, -2, Gravity.CENTER))
            stage.addView(controls, FrameLayout.LayoutParams(-1, -1))
            root.add(stage, -1, 0, weight = 1f)
        }
        audio.onState = { state -> status.text = state; updatePlay() }
        // Turns by itself only in automatic mode.
        audio.onEnded = { if (store.automatic) turn(1) }
        // In automatic mode, a failed sound still turns the page after 4000 ms.
        audio.onFailure = {
            audioPageIndex = -1
            status.text = "本页声音暂时播放不了"
            updatePlay()
            if (store.automatic) handler.postDelayed(noAudioAdvance, 4000)
        }
        load()
    }

    // Hidden until the pages are there: its touch handling reads them.
    private fun buildReader(): BookView = ReaderBookView(this).apply {
        visibility = View.GONE
        setFlipMode(if (store.simulation) BookView.CURL else BookView.SLIDE)
        onPageChanged = { turned(it) }
    }

    private fun load() {
        with(StoryUi) { content.add(loading()) }
        task {
            val detail = repo.detail(item)
            content.removeAllViews()
            data = detail
            store.total(item, detail.pages.size)
            store.visit(item)
            if (detail.pages.isEmpty()) {
                status.text = "这本绘本暂时没有可读的页面"
                return@task
            }
            // The saved position is clamped into range. For example, 12 in a 10-page book gives 9.
            pageIndex = store.resumePosition(item).coerceIn(detail.pages.indices)
            readyPages.clear()
            initial = true
            // Increased before the adapter is created, so its generation equals pageGeneration.
            reader.setAdapter(PageAdapter(++pageGeneration))
            reader.show(pageIndex)
            reader.visibility = View.VISIBLE
            counter.text = "${pageIndex + 1} / ${detail.pages.size}"
            // Once the reader shows, plays only if the page image already loaded. Otherwise the
            // image listener starts it.
            reader.post {
                initial = false
                if (pageIndex in readyPages) playPage()
            }
        }
    }

    private fun turned(index: Int) {
        pageIndex = index
        // Stops the old page's sound and pending auto-advance before the new page plays.
        store.position(item, index)
        handler.removeCallbacks(noAudioAdvance)
        audio.release()
        audioPageIndex = -1
        counter.text = "${index + 1} / ${data?.pages?.size ?: 0}"
        status.text = ""
        updatePlay()
        if (index in readyPages) playPage()
    }

    private fun turn(delta: Int) {
        val last = data?.pages?.lastIndex ?: return
        // Going past the last page completes the book instead of turning.
        if (pageIndex + delta > last) complete() else reader.turn(pageIndex + delta)
    }

    /** Plays the current page's sound once per visit; a page without sound turns after a pause in automatic mode. */
    internal fun playPage() {
        val page = data?.pages?.getOrNull(pageIndex) ?: return
        // Another call on the same page does not restart its sound.
        if (audioPageIndex == pageIndex) return
        // Clears a pending auto-advance so it cannot fire on this page.
        handler.removeCallbacks(noAudioAdvance)
        audio.release()
        audioPageIndex = pageIndex
        if (page.sound.isBlank()) {
            status.text = if (store.automatic) "本页没有声音，稍后自动翻页" else "本页没有声音"
            if (store.automatic) handler.postDelayed(noAudioAdvance, 4000)
        } else {
            audio.open(page.sound, 0, true)
        }
        updatePlay()
    }

    private fun togglePlay() {
        when {
            // Pauses if playing. Resumes if this page's sound was started. Otherwise starts it.
            audio.playing -> audio.pause()
            audioPageIndex == pageIndex -> audio.play()
            else -> playPage()
        }
    }

    internal fun updatePlay() {
        (playButton.getChildAt(0) as ImageView).setImageResource(if (audio.playing) R.mipmap.story_pause else R.mipmap.story_play)
        playButton.contentDescription = if (audio.playing) "暂停朗读" else "朗读本页"
    }

    internal fun toggleControls() {
        controls.visibility = if (controls.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    internal fun showControls() {
        controls.visibility = View.VISIBLE
    }

    /** Ends the book (only once its last page showed, unless [skip]); in a series the next book is handed back. */
    internal fun complete(skip: Boolean = false) {
        // Runs once. Without skip, the current page's image must have loaded.
        if (completing || (!skip && pageIndex !in readyPages)) return
        completing = true
        store.complete(item)
        // Outside a series the activity finishes with no result.
        val parent = series ?: return finish()
        lifecycleScope.launch {
            val books = try {
                repo.items(parent)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // If the series cannot be listed, the book ends without a next book.
                emptyList()
            }
            val index = books.indexOfFirst { it.key == item.key }
            // A next book is returned only when the current one is found and is not last.
            if (index >= 0) books.getOrNull(index + 1)?.let { setResult(RESULT_OK, Intent().putExtra("nextBook", it)) }
            finish()
        }
    }

    private fun tools() {
        AlertDialog.Builder(this)
            .setTitle("阅读工具")
            .setView(StoryReadingOptions(this).apply { StoryUi.dp(context, 20).let { setPadding(it, it, it, 0) } })
            .setNeutralButton("使用说明") { _, _ -> guide() }
            .setPositiveButton("完成", null)
            .setOnDismissListener { reader.setFlipMode(if (store.simulation) BookView.CURL else BookView.SLIDE) }
            .show()
    }

    private fun guide() {
        AlertDialog.Builder(this)
            .setTitle("使用说明")
            .setMessage("左右滑动或点两侧箭头翻页；点画面中间可显示或隐藏工具栏；点播放按钮朗读本页。选择自动翻页后，听完一页会自动翻到下一页。")
            .setPositiveButton("知道了", null)
            .show()
    }

    override fun onPause() {
        super.onPause()
        // Skipped when onCreate finished early without an item, so StoryAudio is not created just
        // to pause.
        if (::item.isInitialized) audio.pause()
    }

    override fun onDestroy() {
        // Removes every posted callback, including auto-advance, before releasing the audio.
        handler.removeCallbacksAndMessages(null)
        audio.release()
        super.onDestroy()
    }

    internal class PageHolder(view: View, val image: ImageView, val overlay: LinearLayout) : RecyclerView.ViewHolder(view) {
        /**
         * Position this holder was last bound to, or -1. Image listeners compare against it.
         */
        var bound = -1
    }

    internal inner class PageAdapter(val generation: Int) : RecyclerView.Adapter<PageHolder>() {
        /**
         * 0 until the detail has loaded.
         */
        override fun getItemCount() = data?.pages?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val page = FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(-1, -1)
                setBackgroundColor(StoryUi.cream)
            }
            val image = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            val overlay = StoryUi.column(parent.context, 18).apply {
                gravity = Gravity.CENTER
                StoryUi.round(this, StoryUi.night, 18)
            }
            page.addView(image, FrameLayout.LayoutParams(-1, -1))
            page.addView(overlay, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            return PageHolder(page, image, overlay)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // Set before loading, so results of earlier loads into this holder no longer match.
            holder.bound = position
            // Replaces any retry buttons with a spinner.
            holder.overlay.removeAllViews()
            holder.overlay.visibility = View.VISIBLE
            with(StoryUi) { holder.overlay.add(ProgressBar(this@ReaderActivity), 36, 36) }
            Glide.with(this@ReaderActivity).load(data!!.pages[position].image)
                .listener(PageImageListener(holder, this, this@ReaderActivity, position))
                .into(holder.image)
        }
    }
}
