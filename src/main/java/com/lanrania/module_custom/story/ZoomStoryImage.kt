/*
 * Draws the image through a private Matrix applied around the normal drawing in onDraw, so zoom
 * and pan leave the ImageView's own image matrix alone. Pinch gestures and zoom share one path:
 * the scale is clamped to 1–4, the matrix is scaled about the focus point, and move clamps the
 * translation. Scrolling pans only while zoomed, and the parent is told not to intercept touches
 * then or while more than one finger is down. Detaching from the window resets to fit.
 */
package com.lanrania.module_custom.story

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An image that zooms with two fingers or [zoom], pans while zoomed and returns to fit on a double tap or [reset]. */
class ZoomStoryImage(context: Context) : AppCompatImageView(context) {
    private val shown = Matrix()
    private var scale = 1f
    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector) = true.also { zoom(detector.scaleFactor, detector.focusX, detector.focusY) }
    })
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent) = true.also { reset() }
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float) = (scale > 1f).also { if (it) move(-dx, -dy) }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun zoom(factor: Float, x: Float = width / 2f, y: Float = height / 2f) {
        // Clamps the total scale, so the step applied is next / scale: at scale 3 a factor of 2
        // gives next 4 and a step of 4/3.
        val next = (scale * factor).coerceIn(1f, 4f)
        shown.postScale(next / scale, next / scale, x, y)
        scale = next
        move(0f, 0f)
    }

    fun reset() {
        scale = 1f
        shown.reset()
        invalidate()
    }

    // Keeps the zoomed page covering the view.
    private fun move(dx: Float, dy: Float) {
        val values = FloatArray(9).also { shown.getValues(it) }
        // Translation stays between width × (1 − scale) and 0: at scale 2 on a 1000-pixel-wide
        // view it stays within −1000..0, so no gap shows at either edge.
        values[Matrix.MTRANS_X] = (values[Matrix.MTRANS_X] + dx).coerceIn(width * (1 - scale), 0f)
        values[Matrix.MTRANS_Y] = (values[Matrix.MTRANS_Y] + dy).coerceIn(height * (1 - scale), 0f)
        shown.setValues(values)
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        pinch.onTouchEvent(event)
        gestures.onTouchEvent(event)
        parent?.requestDisallowInterceptTouchEvent(scale > 1f || event.pointerCount > 1)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(shown)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }
}
