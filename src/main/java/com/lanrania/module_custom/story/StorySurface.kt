/*
 * Paints a rounded rectangle in one colour. Once Glide delivers the image requested by load, it
 * draws that image over the same shape, centre-cropped and at low opacity. Each delivery or clear
 * swaps the held bitmap and calls invalidateSelf, so draw shows only the colour while no image is
 * held. The outline uses the same radius as the painted shape.
 */
package com.lanrania.module_custom.story

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.max

/** Rounded background in the kind's colour with the cover image faintly blended in once it has loaded. */
class StorySurface(private val radius: Float, color: Int) : Drawable() {
    private val base = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    /**
     * Alpha 56 of 255, about 22% opacity, lets the base colour show through the cover.
     */
    private val cover = Paint(Paint.ANTI_ALIAS_FLAG).apply { alpha = 56 }
    private var bitmap: Bitmap? = null

    fun load(view: View, cover: String) {
        if (cover.isBlank()) return
        Glide.with(view).asBitmap().load(cover).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource
                invalidateSelf()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                bitmap = null
                invalidateSelf()
            }
        })
    }

    override fun draw(canvas: Canvas) {
        val area = RectF(bounds)
        canvas.drawRoundRect(area, radius, radius, base)
        val image = bitmap ?: return
        // Centre-crop the cover over the whole surface.
        val scale = max(area.width() / image.width, area.height() / image.height)
        cover.shader = BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(Matrix().apply {
                setScale(scale, scale)
                postTranslate(area.left + (area.width() - image.width * scale) / 2, area.top + (area.height() - image.height * scale) / 2)
            })
        }
        canvas.drawRoundRect(area, radius, radius, cover)
    }

    override fun getOutline(outline: Outline) = outline.setRoundRect(bounds, radius)
    override fun setAlpha(alpha: Int) { base.alpha = alpha }
    override fun setColorFilter(filter: ColorFilter?) { base.colorFilter = filter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
