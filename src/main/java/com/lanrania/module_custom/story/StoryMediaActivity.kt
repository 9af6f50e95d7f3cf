package com.lanrania.module_custom.story

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ad.AdSimpleUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Plays a video or lesson video in a VideoView, or an audio item through StoryPlaybackService, with the series' list. */
class StoryMediaActivity : StoryBaseActivity() {
    private lateinit var item: StoryItem
    private var series: StoryItem? = null
    private var video: VideoView? = null
    private var ticker: Job? = null
    private var entries = emptyList<StoryItem>()
    private var listed = ""
    private var seeking = false
    private lateinit var title: TextView
    private lateinit var state: TextView
    private lateinit var time: TextView
    private lateinit var seek: SeekBar
    private lateinit var play: FrameLayout
    private lateinit var loop: FrameLayout
    private lateinit var sleep: LinearLayout
    private lateinit var list: LinearLayout
    private val audioMode get() = item.kind == StoryKind.AUDIO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout("正在播放", View(this))
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                StoryPlaybackService.playback.collect { if (::item.isInitialized && audioMode) render(it) }
            }
        }
        bind(intent.getSerializableExtra("item") as? StoryItem, intent.getSerializableExtra("series") as? StoryItem)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        bind(intent.getSerializableExtra("item") as? StoryItem, intent.getSerializableExtra("series") as? StoryItem)
    }

    private fun bind(next: StoryItem?, parent: StoryItem?) {
        if (next == null) return finish()
        stopVideo()
        item = next
        series = parent ?: next.parentIdentity()
        listed = ""
        val header = root.getChildAt(0) as LinearLayout
        (header.getChildAt(2) as TextView).text = next.kind.title
        header.removeViewAt(header.childCount - 1)
        with(StoryUi) {
            header.add(favorite(next), 48, 48)
            content.removeAllViews()
            val stage = FrameLayout(this@StoryMediaActivity)
            content.add(stage, -1, 210)
            title = label(next.title, 18, true).also { content.add(it, top = 16) }
            state = label("正在打开…", 12, color = muted).also { content.add(it, top = 6) }
            seek = SeekBar(this@StoryMediaActivity).also { content.add(it, top = 12) }
            time = label("00:00 / 00:00", 11, color = muted).also { content.add(it, top = 2) }
            seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) = Unit
                override fun onStartTrackingTouch(bar: SeekBar) { seeking = true }
                override fun onStopTrackingTouch(bar: SeekBar) {
                    seeking = false
                    val view = video
                    if (view != null) view.seekTo(bar.progress)
                    else StoryPlaybackService.command(this@StoryMediaActivity, StoryPlaybackService.SEEK, bar.progress)
                }
            })
            play = iconButton("play", "播放") { toggle() }
            content.add(row().apply {
                gravity = Gravity.CENTER
                add(iconButton("skip-back", "上一个") { step(-1) }, 48, 48)
                add(View(context), 20, 1)
                add(play, 56, 56)
                add(View(context), 20, 1)
                add(iconButton("skip-forward", "下一个") { step(1) }, 48, 48)
            }, top = 12)
            if (audioMode) {
                loop = iconButton("repeat", "单曲循环") { StoryPlaybackService.command(this@StoryMediaActivity, StoryPlaybackService.LOOP) }
                sleep = action("定时关闭", false, "timer") { sleepPicker() }
                content.add(row().apply { add(loop, 48, 48); add(View(context), 12, 1); add(sleep, 0, 48, weight = 1f) }, top = 12)
            }
            content.add(section("播放列表"), top = 24)
            list = column().also { content.add(it) }
            if (audioMode) {
                heroSurface(stage, next.kind, 22, next.cover)
                stage.addView(image(next, 150), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
                StoryPlaybackService.open(this@StoryMediaActivity, next, series)
            } else {
                stage.setBackgroundColor(Color.BLACK)
                playVideo(stage, next)
            }
        }
    }

    private fun render(playback: StoryPlayback) {
        val current = playback.item ?: return
        title.text = current.title
        state.text = playback.status
        state.setOnClickListener(if (playback.failed) View.OnClickListener { StoryPlaybackService.command(this, StoryPlaybackService.TOGGLE) } else null)
        progress(playback.position, playback.duration)
        playIcon(playback.pauseAction)
        StoryUi.round(loop, if (playback.loop) StoryUi.gold else StoryUi.paper, 24)
        (sleep.getChildAt(sleep.childCount - 1) as TextView).text = playback.sleepLabel
        showList(playback.entries, current)
    }

    private fun playVideo(stage: FrameLayout, target: StoryItem) {
        StoryPlaybackService.pauseForOtherMedia()
        val view = VideoView(this)
        video = view
        stage.addView(view, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER))
        view.setOnPreparedListener {
            view.seekTo(store.resumePosition(target))
            view.start()
            state.text = "正在播放"
            playIcon(true)
        }
        view.setOnCompletionListener {
            store.complete(target)
            state.text = "播放完成"
            playIcon(false)
        }
        view.setOnErrorListener { _, _, _ -> true.also { failVideo(target) } }
        store.visit(target)
        lifecycleScope.launch {
            try {
                view.setVideoURI(Uri.parse(repo.detail(target).mediaUrl))
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                if (video === view) failVideo(target)
            }
        }
        ticker = lifecycleScope.launch {
            var ticks = 0
            while (isActive) {
                delay(1_000)
                if (view.duration <= 0) continue
                progress(view.currentPosition, view.duration)
                if (++ticks % 5 == 0 && view.isPlaying) saveVideo()
            }
        }
        lifecycleScope.launch {
            val siblings = try { repo.items(series!!).filter { it.materialType == target.materialType } } catch (error: CancellationException) { throw error } catch (_: Exception) { emptyList() }
            if (video === view) showList(siblings.ifEmpty { listOf(target) }, target)
        }
    }

    private fun failVideo(target: StoryItem) {
        state.text = "视频暂时播放不了，点此重试"
        state.setOnClickListener { bind(target, series) }
        playIcon(false)
    }

    private fun progress(position: Int, duration: Int) {
        if (!seeking) {
            seek.max = duration.coerceAtLeast(1)
            seek.progress = position
        }
        time.text = "${StoryProgress.time(position)} / ${StoryProgress.time(duration)}"
    }

    private fun playIcon(pause: Boolean) {
        (play.getChildAt(0) as ImageView).setImageResource(if (pause) R.mipmap.story_pause else R.mipmap.story_play)
        play.contentDescription = if (pause) "暂停" else "播放"
    }

    private fun showList(items: List<StoryItem>, current: StoryItem) {
        val key = items.joinToString { it.key } + "|" + current.key
        if (key == listed) return
        listed = key
        entries = items
        list.removeAllViews()
        with(StoryUi) {
            items.forEachIndexed { index, entry ->
                list.add(itemRow(entry, "${index + 1} · ${description(entry)}", entry.key == current.key) { pick(entry) }, top = 10)
            }
        }
    }

    private fun pick(entry: StoryItem) {
        AdSimpleUtils.checkShowPay(this, 1) {
            if (audioMode) StoryPlaybackService.open(this, entry, series) else bind(entry, series)
        }
    }

    private fun step(delta: Int) {
        if (audioMode) {
            AdSimpleUtils.checkShowPay(this, 1) {
                StoryPlaybackService.command(this, if (delta > 0) StoryPlaybackService.NEXT else StoryPlaybackService.PREVIOUS)
            }
            return
        }
        val index = entries.indexOfFirst { it.key == item.key }
        if (index >= 0) entries.getOrNull(index + delta)?.let { pick(it) }
    }

    private fun toggle() {
        val view = video
        when {
            view == null && StoryPlaybackService.playback.value.item == null -> StoryPlaybackService.open(this, item, series)
            view == null -> StoryPlaybackService.command(this, StoryPlaybackService.TOGGLE)
            view.isPlaying -> {
                view.pause()
                saveVideo()
                state.text = "已暂停"
                playIcon(false)
            }
            else -> {
                view.start()
                state.text = "正在播放"
                playIcon(true)
            }
        }
    }

    private fun sleepPicker() {
        val minutes = intArrayOf(-1, 15, 30, 60, 0)
        AlertDialog.Builder(this)
            .setTitle("定时关闭")
            .setItems(arrayOf("播完本首", "15 分钟", "30 分钟", "60 分钟", "关闭定时")) { _, which -> StoryPlaybackService.sleep(this, minutes[which]) }
            .show()
    }

    private fun saveVideo() {
        val view = video ?: return
        if (view.duration > 0) store.mediaProgress(item, view.currentPosition, view.duration)
    }

    private fun stopVideo() {
        saveVideo()
        ticker?.cancel()
        video?.stopPlayback()
        video = null
    }

    override fun onPause() {
        super.onPause()
        video?.let {
            if (it.isPlaying) {
                it.pause()
                state.text = "已暂停"
            }
            saveVideo()
            playIcon(false)
        }
    }

    override fun onDestroy() {
        stopVideo()
        super.onDestroy()
    }
}
