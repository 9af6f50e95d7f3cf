/*
 * Shows a horizontal RecyclerView of pages with two ways to turn them. In SLIDE mode the list
 * scrolls, a PagerSnapHelper snaps it to one page, and settle reports that page when scrolling
 * goes idle. In CURL mode this view takes over horizontal drags: begin snapshots the current page
 * into a bitmap and jumps the list to the target beneath it, dispatchDraw paints the snapshot
 * folded by progress, and finish animates progress to 1 or back to 0 before dropping the snapshot.
 * The fields current, sheet, target, progress and animator carry the state between these steps.
 */
package com.lanrania.module_custom.story.legacy.business.read.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * The pages of a book side by side, turned by a swipe or by [turn]: they slide ([SLIDE]) or the page
 * curls away like paper ([CURL]) to show the next or previous one.
 */
open class BookView(context: Context) : FrameLayout(context) {
    companion object {
        const val SLIDE = 0
        const val CURL = 1
    }

    /** Called with the page index once a turn has settled. */
    var onPageChanged: ((Int) -> Unit)? = null
    private var current = 0
    private var mode = SLIDE
    private val manager = object : LinearLayoutManager(context, HORIZONTAL, false) {
        // Blocking the list's own scrolling in CURL mode leaves horizontal drags to this view's
        // touch handling.
        override fun canScrollHorizontally() = mode == SLIDE && super.canScrollHorizontally()
    }
    private val pages = RecyclerView(context)
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private val edge = 24 * resources.displayMetrics.density
    private val shade = Paint()
    private val paperBack = Paint().apply { color = 0xCCFFFFFF.toInt() }

    // The page being curled away, the page shown under it, and how far it is turned (0 flat, 1 gone).
    private var sheet: Bitmap? = null
    private var target = -1
    private var progress = 0f
    private var downX = 0f
    private var animator: ValueAnimator? = null

    init {
        pages.layoutManager = manager
        pages.overScrollMode = OVER_SCROLL_NEVER
        PagerSnapHelper().attachToRecyclerView(pages)
        pages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // findFirstCompletelyVisibleItemPosition gives NO_POSITION when no page is fully
                // visible. settle ignores that value and any repeat of current, so onPageChanged
                // fires once per new page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) settle(manager.findFirstCompletelyVisibleItemPosition())
            }
        })
        addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        pages.adapter = adapter
    }

    fun setFlipMode(value: Int) {
        mode = value
    }

    /** Shows [index] at once, without a turn. */
    fun show(index: Int) {
        // current is set here directly, so no onPageChanged call follows this jump.
        current = index
        pages.scrollToPosition(index)
    }

    /** Turns to [index] with the current mode's animation. */
    fun turn(index: Int) {
        if (mode == SLIDE) {
            if (index in 0 until (pages.adapter?.itemCount ?: 0)) pages.smoothScrollToPosition(index)
        } else if (animator == null && begin(index)) {
            finish(true)
        }
    }

    private fun settle(index: Int) {
        if (index == RecyclerView.NO_POSITION || index == current) return
        current = index
        onPageChanged?.invoke(index)
    }

    // Snapshots the current page and puts [index] under it.
    private fun begin(index: Int): Boolean {
        if (index !in 0 until (pages.adapter?.itemCount ?: 0) || index == current || width == 0 || height == 0) return false
        val page = manager.findViewByPosition(current) ?: return false
        sheet = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { page.draw(Canvas(it)) }
        target = index
        progress = 0f
        // The list jumps under the snapshot now, so the revealed page is already drawn beneath the
        // sheet as it folds.
        pages.scrollToPosition(index)
        return true
    }

    private fun finish(turned: Boolean) {
        // The animation runs from the progress the finger reached. Released at 0.4, it animates
        // from 0.4 to 1 in 260 ms, so the sheet keeps moving from where it was.
        animator = ValueAnimator.ofFloat(progress, if (turned) 1f else 0f).setDuration(260).apply {
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                    sheet = null
                    if (turned) settle(target) else pages.scrollToPosition(current)
                    invalidate()
                }
            })
            start()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (mode != CURL) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        // Only a horizontal move past the touch slop is taken from the pages, so taps still reach
        // them.
        return event.actionMasked == MotionEvent.ACTION_MOVE && abs(event.x - downX) > slop
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (mode != CURL) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> {
                // The drag direction picks the neighbour: dragging left aims at current + 1 and
                // dragging right at current − 1. begin refuses a target past either end.
                if (sheet == null && animator == null && abs(event.x - downX) > slop) begin(if (event.x < downX) current + 1 else current - 1)
                if (sheet != null && animator == null) {
                    // Progress is the drag distance as a share of the width, signed for the
                    // direction. On a 1000 px view, a forward drag of 250 px to the left gives
                    // 0.25.
                    progress = ((downX - event.x) / width * if (target > current) 1 else -1).coerceIn(0f, 1f)
                    invalidate()
                }
            }
            // Releasing past a quarter completes the turn; less than that, or a cancel, falls
            // back.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                if (sheet != null && animator == null) finish(event.actionMasked == MotionEvent.ACTION_UP && progress > 0.25f)
        }
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val page = sheet ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        val forward = target > current
        // The sheet is folded along [fold]: the part beyond it lies mirrored over the rest, showing its pale back.
        val fold = if (forward) w * (1 - progress) else w * progress
        canvas.save()
        if (forward) canvas.clipRect(0f, 0f, fold, h) else canvas.clipRect(fold, 0f, w, h)
        canvas.drawBitmap(page, 0f, 0f, null)
        canvas.restore()
        val flapStart = if (forward) 2 * fold - w else fold
        val flapEnd = if (forward) fold else 2 * fold
        canvas.save()
        canvas.clipRect(flapStart, 0f, flapEnd, h)
        // Translating by 2 × fold and then flipping x maps a point at x to 2·fold − x, which
        // mirrors the sheet about the fold.
        canvas.translate(2 * fold, 0f)
        canvas.scale(-1f, 1f)
        canvas.drawBitmap(page, 0f, 0f, null)
        canvas.restore()
        canvas.drawRect(flapStart, 0f, flapEnd, h, paperBack)
        val shadowEnd = if (forward) fold + edge else fold - edge
        shade.shader = LinearGradient(fold, 0f, shadowEnd, 0f, 0x44000000, 0, Shader.TileMode.CLAMP)
        canvas.drawRect(minOf(fold, shadowEnd), 0f, maxOf(fold, shadowEnd), h, shade)
    }
}
