/*
 * Shows a compact bar for the story currently playing, and stays hidden until a playback value
 * carries an item. bind collects StoryPlaybackService.playback within the owner's lifecycle and
 * passes each value to render, which updates the title, status text, progress, button icon and
 * cover. render also stores the item in current, which the row's click reads to open
 * StoryActivity, while the button only sends a TOGGLE command to the service.
 */
package com.lanrania.module_custom.story

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ad.AdSimpleUtils
import kotlinx.coroutines.launch

class StoryNowPlayingBar(context: Context) : FrameLayout(context) {
    private val cover = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        StoryUi.round(this, StoryUi.night, 12)
    }
    private val title = StoryUi.label(context, "正在播放", 13, true).apply { maxLines = 1; ellipsize = TextUtils.TruncateAt.END }
    private val state = StoryUi.label(context, "已暂停", 12, color = StoryUi.muted).apply { maxLines = 1; ellipsize = TextUtils.TruncateAt.END }
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        // A max of 1 keeps the bar valid before the first render replaces it with the real
        // duration.
        max = 1
        progressTintList = ColorStateList.valueOf(StoryUi.teal)
        progressBackgroundTintList = ColorStateList.valueOf(StoryUi.soft)
    }
    private val play = StoryUi.iconButton(context, "play", "播放", StoryUi.paper, StoryUi.night) {
        StoryPlaybackService.command(context, StoryPlaybackService.TOGGLE)
    }
    /**
     * Set and cleared only by render, so it always matches the last item shown.
     */
    private var current: StoryItem? = null

    init {
        visibility = GONE
        setPadding(dp(16), dp(4), dp(16), dp(4))
        setBackgroundColor(StoryUi.cream)
        elevation = dp(4).toFloat()
        val row = StoryUi.row(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(8), dp(4), dp(8), dp(4))
        }
        StoryUi.round(row, StoryUi.paper, 16)
        StoryUi.add(row, cover, 44, 44)
        // An empty View serves as a fixed gap between the cover and the text column.
        StoryUi.add(row, View(context), 10, 1)
        val center = StoryUi.column(context).apply {
            StoryUi.add(this, title)
            StoryUi.add(this, state, topDp = 3)
            StoryUi.add(this, progress, -1, 3, 5)
        }
        StoryUi.add(row, center, 0, -2, weight = 1f)
        StoryUi.add(row, View(context), 8, 1)
        StoryUi.add(row, play, 48, 48)
        row.isFocusable = true
        row.contentDescription = "打开正在播放"
        row.setOnClickListener {
            // Clicks do nothing when no item is shown or the context is not a FragmentActivity;
            // the open runs only inside the callback passed to checkShowPay.
            val item = current ?: return@setOnClickListener
            val activity = context as? FragmentActivity ?: return@setOnClickListener
            AdSimpleUtils.checkShowPay(activity, 1) {
                StoryActivity.open(context, item, item.parentIdentity())
            }
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, dp(56), Gravity.CENTER))
    }

    private fun dp(value: Int) = StoryUi.dp(context, value)

    fun bind(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED and restarts on each
            // return, so every bind call adds another collector.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                StoryPlaybackService.playback.collect { render(it) }
            }
        }
    }

    fun render(value: StoryPlayback) {
        val item = value.item
        // Clearing current here also disables the row click.
        if (item == null) {
            visibility = GONE
            current = null
            return
        }
        visibility = VISIBLE
        current = item
        title.text = item.title
        // Loading wins over failed, which wins over the playing or paused label.
        state.text = when {
            value.loading -> "正在加载…"
            value.failed -> "播放失败，点击重试"
            else -> "${if (value.playing) "正在播放" else "已暂停"} · ${value.sleepLabel}"
        }
        // With duration 0 and position 500, max becomes 1 and progress clamps to 1; a negative
        // position clamps to 0.
        progress.max = value.duration.coerceAtLeast(1)
        progress.progress = value.position.coerceIn(0, progress.max)
        // Relies on the icon button's first child being an ImageView; the cast throws otherwise.
        val button = play.getChildAt(0) as ImageView
        button.setImageResource(if (value.pauseAction) R.mipmap.story_pause else R.mipmap.story_play)
        play.contentDescription = if (value.pauseAction) "暂停${item.title}" else "播放${item.title}"
        Glide.with(cover).load(item.cover).circleCrop().into(cover)
    }
}
