package com.lanrania.module_custom.story

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.host.AppHost

// Small helpers of the story tests (the host's AppHost has none of these).

/** Waits until the screen shows [text]: story content comes over HTTP, so the clock alone may not bring it. */
fun AppHost.await(text: String): View {
    // Up to 100 rounds of 100 ms sleep and a settle, about 10 s, before failing.
    repeat(100) {
        find(text)?.let { return it }
        Thread.sleep(100)
        settle()
    }
    throw AssertionError("no \"$text\" on screen: " + describe())
}

/** Agrees to the privacy terms on the splash, as a first start does, and waits for the home tab's content. */
fun AppHost.startApp() {
    launch()
    tap("同意")
    // a series of each kind in the hero, the books' singles, the topics, the activity
    listOf("1 / 5", "小熊刷牙", "情绪与友谊", "森林共读月").forEach { await(it) }
}

/** What the screen shows while its lists are scrolled through to their end, as a user would; they stay there. */
fun AppHost.scrollToEnd(): String {
    val seen = StringBuilder(texts())
    for (list in lists()) {
        var steps = 0
        // The 200-step cap ends the loop if a list keeps growing as it scrolls.
        while (list.canScrollVertically(1) && steps++ < 200) {
            // Each step scrolls one full list height, so no row is skipped between snapshots.
            list.scrollBy(0, list.height)
            settle()
            seen.append(" | ").append(texts())
        }
    }
    return seen.toString()
}

fun AppHost.scrollToTop() {
    // This jumps to the first row at once, with no smooth scroll.
    lists().forEach { it.scrollToPosition(0) }
    settle()
}

/** [scrollToEnd], then back to the top. */
fun AppHost.scrolledTexts(): String = scrollToEnd().also { scrollToTop() }

/** Types [text] into the screen's text field. */
fun AppHost.type(text: String) {
    // Only the first EditText is typed into; with none, first() throws.
    views(current()!!.window.decorView).filterIsInstance<EditText>().first().setText(text)
}

private fun AppHost.lists() = views(current()!!.window.decorView).filterIsInstance<RecyclerView>()

/**
 * Pre-order listing with the root included.
 */
private fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
