/*
 * Handles the Glide result for one reader page and applies it to the page holder and the activity.
 * Each callback posts its work to the page image, then drops the result if the adapter generation
 * no longer matches the activity's page generation, if the holder is now bound to another
 * position, or if the activity is destroyed. A failure removes the page from the ready set and
 * fills the overlay with a message and a retry that rebinds the holder. A success marks the page
 * ready, hides the overlay and may start playback.
 */
package com.lanrania.module_custom.story

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PageImageListener internal constructor(
    private val holder: ReaderActivity.PageHolder,
    private val adapter: ReaderActivity.PageAdapter,
    private val activity: ReaderActivity,
    private val position: Int
) : RequestListener<Drawable> {
    override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>?, firstResource: Boolean): Boolean {
        holder.image.post {
            if (adapter.generation != activity.pageGeneration || holder.bound != position || activity.isDestroyed) return@post
            activity.readyPages.remove(position)
            holder.overlay.removeAllViews()
            with(StoryUi) {
                holder.overlay.add(StoryUi.label(activity, "本页图片暂未打开", 14, true, StoryUi.paper).apply { gravity = Gravity.CENTER })
                holder.overlay.add(activity.action("重新加载本页", true) { adapter.onBindViewHolder(holder, position) }, top = 12)
                // Only the last page gets a skip action, which completes the reader with the true
                // flag.
                if (position == activity.data!!.pages.lastIndex) holder.overlay.add(activity.action("跳过本页并结束") { activity.complete(true) }, top = 10)
            }
            // For the current page, releasing audio, resetting the audio page index and removing
            // the queued no-audio advance stop playback from moving past the broken page.
            if (activity.pageIndex == position) {
                activity.audio.release()
                activity.audioPageIndex = -1
                activity.handler.removeCallbacks(activity.noAudioAdvance)
                activity.status.text = "图片加载失败，点击重新加载本页"
                activity.updatePlay()
                activity.showControls()
            }
        }
        // Returning false leaves Glide's own handling of the target in place.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, source: DataSource?, firstResource: Boolean): Boolean {
        holder.image.post {
            if (adapter.generation != activity.pageGeneration || holder.bound != position || activity.isDestroyed) return@post
            activity.readyPages.add(position)
            holder.overlay.visibility = View.GONE
            // Playback starts here only when this is the current page and the activity is past its
            // initial state.
            if (activity.pageIndex == position && !activity.initial) activity.playPage()
        }
        return false
    }
}
