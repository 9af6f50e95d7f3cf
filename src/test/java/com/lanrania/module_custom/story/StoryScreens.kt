package com.lanrania.module_custom.story

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import com.lanrania.host.AppHost
import com.lanrania.module_host.MainActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** What the tests of the story screens share: the app started as a user starts it, waiting for background work, a swipe. */
internal object StoryScreens {
    /**
     * Starts the app, agrees to the privacy terms and waits for the main screen. The device's media player plays
     * the files the stand-in server has, each [duration] ms long; any other URL fails.
     */
    fun start(duration: Int = 600_000): AppHost {
        // Every file the test server has under media/ plays for [duration] ms and prepares with no
        // delay. A missing directory fails at !!.
        File(System.getProperty("stub.dir", "stubs/server"), "media").list()!!.forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media(it)), ShadowMediaPlayer.MediaInfo(duration, 0))
        }
        val host = AppHost()
        host.launch()
        host.tap("同意")
        until(host) { host.current() is MainActivity }
        return host
    }

    fun media(file: String) = "${AppHost.server().url()}/story/media/$file"

    /** Lets background work (downloads, decoding, file writes) run until [done]. */
    fun until(host: AppHost, done: () -> Boolean) {
        // Up to 100 rounds of 100 ms sleep and a settle, so at least 10 s of wall-clock time
        // before giving up.
        repeat(100) {
            if (done()) return
            Thread.sleep(100)
            host.settle(200)
        }
        throw AssertionError("still waiting; " + host.describe())
    }

    /** Taps each text in turn, once the top activity shows it (pages fill in from the network). */
    fun go(host: AppHost, vararg texts: String) {
        for (text in texts) {
            until(host) { text in screen(host) }
            host.tap(text)
        }
    }

    /** Texts and content descriptions the top activity shows. */
    fun screen(host: AppHost): List<String> = ArrayList<String>().also { collect(host.current().window.decorView, it) }

    fun assertShows(host: AppHost, vararg texts: String) {
        val shown = screen(host)
        for (text in texts) assertTrue("\"$text\" not in $shown", text in shown)
    }

    private fun collect(view: View, out: MutableList<String>) {
        // Hidden views and everything under them are left out, so only what the user can see
        // counts.
        if (!view.isShown) return
        (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { out.add(it.toString()) }
        // Content descriptions are included so icon-only controls, which have no text, can still
        // be asserted and tapped.
        view.contentDescription?.let { out.add(it.toString()) }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** The control (the clickable view) showing [text]. */
    fun control(host: AppHost, text: String): View {
        var view = host.find(text) ?: throw AssertionError("no \"$text\"; " + host.describe())
        // Climbs to the nearest clickable ancestor. If none is clickable, the cast fails at the
        // root.
        while (!view.isClickable) view = view.parent as View
        return view
    }

    /** Taps the row showing [text] in a list (a dialog's choices): lists take the tap on the row, not on its text. */
    fun pick(host: AppHost, text: String) {
        val row = host.find(text) ?: throw AssertionError("no \"$text\"; " + host.describe())
        var list = row.parent
        var item: View = row
        // Climbs until the parent is the list, so item ends up as the list's direct child, the
        // view getPositionForView expects.
        while (list !is AbsListView) { item = list as View; list = list.parent }
        list.performItemClick(item, list.getPositionForView(item), 0)
        host.settle()
    }

    /** A finger crossing the middle of the screen from [from] to [to] (fractions of its width). */
    fun swipe(host: AppHost, from: Float, to: Float) {
        val view = host.current().window.decorView
        val y = view.height / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the down time and is stamped at start plus its offset.
        fun send(action: Int, x: Float, at: Long) = MotionEvent.obtain(start, start + at, action, view.width * x, y, 0)
            .also { view.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, from, 0)
        // Ten moves 10 ms apart. From 0.8 to 0.2 each step moves x by 0.06 of the width.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, i * 10L)
        send(MotionEvent.ACTION_UP, to, 110)
        host.settle()
    }
}
