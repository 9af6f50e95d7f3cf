/*
 * Book view that intercepts touches before the page-turning logic sees them. It records where each
 * gesture goes down. A short tap in the middle half of a loaded page toggles the controls. A
 * leftward swipe of more than 60dp on the last page completes the reader. Any other touch goes to
 * the base view.
 */
package com.lanrania.module_custom.story

import android.view.MotionEvent
import com.lanrania.module_custom.story.legacy.business.read.view.BookView
import kotlin.math.abs

class ReaderBookView internal constructor(private val activity: ReaderActivity) : BookView(activity) {
    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
        }
        // A tap in the middle of a loaded page toggles the controls instead of turning the page.
        if (activity.readyPages.contains(activity.pageIndex) && event.actionMasked == MotionEvent.ACTION_UP && abs(event.x - downX) < StoryUi.dp(activity, 12) && abs(event.y - downY) < StoryUi.dp(activity, 12) && event.x > width * 0.25f && event.x < width * 0.75f) {
            // A cancel copy makes the base view drop the gesture it began on the down event, so it
            // does not turn the page.
            val cancelEvent = MotionEvent.obtain(event)
            cancelEvent.action = MotionEvent.ACTION_CANCEL
            super.dispatchTouchEvent(cancelEvent)
            cancelEvent.recycle()
            activity.toggleControls()
            return true
        }
        // A positive downX minus x means the finger moved left. This check does not require the
        // page to be loaded.
        if (event.actionMasked == MotionEvent.ACTION_UP && activity.pageIndex == activity.data!!.pages.lastIndex && downX - event.x > StoryUi.dp(activity, 60)) {
            activity.complete()
            return true
        }
        return super.dispatchTouchEvent(event)
    }
}
