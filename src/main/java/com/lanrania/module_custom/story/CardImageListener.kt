/*
 * Routes Glide load results for a card image into CardPreviewActivity's views and its ready flag.
 * Both callbacks ignore results whose key no longer matches the current card. A failure either
 * reloads with the cover or offers tap-to-retry. A success enables saving, sets the status and
 * title, then sizes the image by its aspect ratio.
 */
package com.lanrania.module_custom.story

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** 预览图加载回调：失败时先改用封面图，仍失败则提示点此重试；成功后更新状态并按宽高比调整图片宽度。 */
class CardImageListener internal constructor(
    private val key: String,
    private val activity: CardPreviewActivity,
    private val source: String,
    private val preview: Boolean
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        exception: GlideException?, model: Any?, target: Target<Drawable>?, firstResource: Boolean
    ): Boolean {
        // Stale result: returning true also stops Glide from applying its error placeholder.
        if (key != activity.current.key) return true
        activity.image.post {
            // Checked again because the card can change, or the activity finish, before the posted
            // block runs.
            if (key != activity.current.key || activity.isFinishing) return@post
            (activity.stage.parent as? View)?.let { StoryUi.heroSurface(it, StoryKind.BOOK, 22, source) }
            // Requiring the source to differ from the cover keeps a failing cover from being
            // reloaded again.
            val hasAlternate = !preview && activity.current.cover.isNotBlank() && source != activity.current.cover
            if (hasAlternate) {
                activity.loadImage(activity.current.cover, true)
            } else {
                activity.ready = false
                activity.status.text = "图片暂不可用，点此重试"
                activity.status.setOnClickListener { activity.show() }
            }
        }
        return true
    }

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?,
        dataSource: DataSource?, firstResource: Boolean
    ): Boolean {
        if (key != activity.current.key) return true
        activity.ready = true
        // Save stays disabled while a save is already running.
        activity.saveButton.isEnabled = !activity.saving
        activity.saveButton.alpha = 1f
        activity.status.text = if (preview) "${activity.current.title} · 当前为可用预览图" else "双指缩放查看 · 双击复位"
        val title = (activity.root.getChildAt(0) as LinearLayout).getChildAt(2) as? TextView
        title?.text = activity.current.title
        activity.image.post {
            // Clamping the height to 1 avoids division by zero. For example, 800x1200 gives 0.67,
            // so the width is 76% of the stage; a null drawable gives a ratio of 1, so 94%.
            val ratio = (resource?.intrinsicWidth ?: 1).toFloat() / (resource?.intrinsicHeight ?: 1).coerceAtLeast(1)
            val maxWidth = activity.stage.width * when { ratio < 0.85f -> 0.76f; ratio > 2.2f -> 0.98f; else -> 0.94f }
            activity.image.layoutParams = FrameLayout.LayoutParams(maxWidth.toInt(), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        }
        // Returning false lets Glide display the drawable in its target.
        return false
    }
}
