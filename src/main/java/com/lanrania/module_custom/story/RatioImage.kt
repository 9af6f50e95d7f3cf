/*
 * Image view whose height is its width divided by a ratio, which is updated from the intrinsic
 * size of each drawable that loads. After a failed load it shows a fallback image and swaps in a
 * retry click through the superclass, so the caller's listener is kept. A later success or a blank
 * URL restores the caller's listener and content description. The failed flag controls when these
 * swaps happen.
 */
package com.lanrania.module_custom.story

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lanrania.module_custom.R

class RatioImage(context: Context) : AppCompatImageView(context) {
    /**
     * Width over height, used until a drawable with a positive size arrives.
     */
    var ratio = 1.208f
    private var failed = false
    private var intendedClick: OnClickListener? = null
    private var originalDescription: CharSequence? = null

    init {
        scaleType = ScaleType.FIT_CENTER
        adjustViewBounds = true
    }

    /**
     * Records the caller's listener so it can be put back after retry mode.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        intendedClick = listener
        super.setOnClickListener(listener)
    }

    fun load(url: String) {
        if (url.isBlank()) {
            Glide.with(this).clear(this)
            if (failed) {
                failed = false
                contentDescription = originalDescription
                super.setOnClickListener(intendedClick)
                // Setting a listener makes the view clickable, but setting null does not undo
                // that, so clickability is set explicitly.
                isClickable = intendedClick != null
            }
            setImageResource(R.mipmap.story_book)
            return
        }
        // Saves the description only outside failed mode, so the failure text is never stored as
        // the original.
        if (!failed) originalDescription = contentDescription
        Glide.with(this)
            .load(url)
            .dontTransform()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>?, firstResource: Boolean): Boolean {
                    failed = true
                    setImageResource(R.mipmap.story_book)
                    contentDescription = "图片加载失败，点击重试"
                    // Retry on tap without replacing the listener the caller set.
                    super@RatioImage.setOnClickListener { load(url) }
                    // Returning true stops Glide from applying its own error handling to the
                    // target, so the fallback set here stays.
                    return true
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, source: DataSource, firstResource: Boolean): Boolean {
                    if (failed) {
                        failed = false
                        contentDescription = originalDescription
                        super@RatioImage.setOnClickListener(intendedClick)
                        isClickable = intendedClick != null
                    }
                    if (resource.intrinsicWidth > 0 && resource.intrinsicHeight > 0) {
                        // For example, a drawable 800 wide and 1000 high gives a ratio of 0.8.
                        ratio = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
                        // Posted so the layout request runs after this callback returns.
                        post { requestLayout() }
                    }
                    return false
                }
            })
            .into(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (width > 0) {
            // The clamp keeps the height finite. At width 600, ratio 0.8 gives height 750, and
            // ratio 0.01 is raised to 0.05, giving 12000.
            val safeRatio = ratio.coerceIn(0.05f, 20f)
            setMeasuredDimension(width, (width / safeRatio).toInt())
        } else {
            // With no width available, the view falls back to normal measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
