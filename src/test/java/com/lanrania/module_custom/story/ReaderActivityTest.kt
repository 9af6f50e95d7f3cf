/*
 * Drives ReaderActivity through the story screens on a tall phone screen. It opens on the saved
 * page and swipes forward, and finishing a book moves to the next book's introduction and marks it
 * read. A page whose image fails offers reload and skip. Each page plays its sound, and automatic
 * turning closes the reader after the last page. Curl mode turns both ways, and a tap in the
 * middle toggles the tools.
 */
package com.lanrania.module_custom.story

import com.lanrania.host.AppTestRunner
import com.lanrania.module_custom.story.StoryScreens.assertShows
import com.lanrania.module_custom.story.StoryScreens.go
import com.lanrania.module_custom.story.StoryScreens.media
import com.lanrania.module_custom.story.StoryScreens.screen
import com.lanrania.module_custom.story.StoryScreens.start
import com.lanrania.module_custom.story.StoryScreens.swipe
import com.lanrania.module_custom.story.StoryScreens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ReaderActivityTest {
    @Test
    fun opensOnTheSavedPageAndSwipesToTheNext() {
        val host = start()
        go(host, "小熊刷牙", "开始阅读")
        assertShows(host, "小熊刷牙", "1 / 4")
        // A swipe from 0.8 to 0.2 turns forward, and one from 0.1 to 0.9 turns back, as the curl
        // test shows.
        swipe(host, 0.8f, 0.2f)
        assertShows(host, "2 / 4")
        host.back()
        go(host, "继续阅读 · 第 2 页")
        assertShows(host, "2 / 4")
    }

    @Test
    fun theLastPageCompletesTheBookAndHandsOnTheNext() {
        val host = start()
        go(host, "小熊的一天", "小熊刷牙", "开始阅读")
        repeat(3) { host.tap("下一页") }
        // The test waits for the last page's sound to start before swiping past the end.
        until(host) { "4 / 4" in screen(host) && "正在播放" in screen(host) }
        swipe(host, 0.8f, 0.2f)
        assertShows(host, "绘本介绍", "按时睡觉", "共 3 页 · 亲子共读 · 3-6岁")
        host.back()
        // The first book is marked read, and the second, not yet opened, is still unread.
        assertShows(host, "1 · 已读完 · 绘本 · 3-6岁", "2 · 未读 · 绘本 · 3-6岁")
    }

    @Test
    fun aPageWhoseImageFailsOffersRetryAndSkip() {
        val host = start()
        go(host, "森林里的朋友", "生气的刺猬", "开始阅读")
        repeat(3) { host.tap("下一页") }
        until(host) { "本页图片暂未打开" in screen(host) }
        assertShows(host, "4 / 4", "重新加载本页", "跳过本页并结束")
        go(host, "重新加载本页")
        until(host) { "本页图片暂未打开" in screen(host) }
        // A page that never showed can't be swiped past to finish the book.
        swipe(host, 0.8f, 0.2f)
        // The reader is still the current screen after the swipe.
        host.current(ReaderActivity::class.java)
        go(host, "跳过本页并结束")
        host.back()
        assertShows(host, "2 · 已读完 · 绘本 · 4-7岁")
    }

    @Test
    fun eachPagePlaysItsSoundAndAutomaticModeTurnsWhenItEnds() {
        val host = start(duration = 2_000)
        val players = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        go(host, "小熊刷牙", "开始阅读")
        // Turning by hand: the page's sound plays to its end and the page stays.
        until(host) { "播放完成" in screen(host) }
        assertShows(host, "1 / 4")
        host.back()
        go(host, "调整", "自动翻页", "开始阅读")
        // Turning by itself: every page's sound plays once, then the book is finished and the reader closes.
        until(host) { host.current() is StoryActivity }
        // Five players: one for the first page turned by hand, then four for the automatic run
        // through the four pages.
        assertEquals(5, players.size)
        assertTrue(players.all { it.dataSource == DataSource.toDataSource(media("page.wav")) })
        val store = StoryStore(host.app())
        // The automatic run also stores the book as completed.
        assertTrue(store.completed(store.records().single { it.title == "小熊刷牙" }))
    }

    @Test
    fun curlModeTurnsBothWaysAndATapInTheMiddleTogglesTheTools() {
        val host = start()
        go(host, "小熊刷牙", "调整", "仿真", "开始阅读")
        swipe(host, 0.9f, 0.1f)
        assertShows(host, "2 / 4")
        swipe(host, 0.1f, 0.9f)
        until(host) { "1 / 4" in screen(host) && "正在播放" in screen(host) }
        // A swipe that starts and ends at the middle acts as a tap.
        swipe(host, 0.5f, 0.5f)
        assertFalse("下一页" in screen(host))
        swipe(host, 0.5f, 0.5f)
        assertShows(host, "下一页")
    }
}
