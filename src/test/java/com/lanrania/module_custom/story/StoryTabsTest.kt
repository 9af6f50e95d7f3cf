/*
 * Walks MainActivity's story tabs as a user would. It covers the home tab's hero, kinds, topics
 * and activity, the category and shelf tabs, and a favourite kept across a restart. It also covers
 * reading records seeded through StoryStore and the free-quota gate in front of opening content.
 * Each test starts from startApp, which waits for the home content, and setFreeQuota on the app's
 * server sets the quota for function1 beforehand.
 */
package com.lanrania.module_custom.story

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_host.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The story tabs of MainActivity (首页, 分类, 书架) and the opens they start. */
@RunWith(AppTestRunner::class)
class StoryTabsTest {
    private val host = AppHost()

    /**
     * Reads only the visible texts, with no scrolling.
     */
    private fun shows(vararg texts: String) = texts.forEach { assertTrue(it, host.texts().contains(it)) }

    @Test
    fun eachTabShowsTheCatalogue() {
        host.startApp()
        shows("小熊的一天", "森林里的朋友", "好习惯", "查看 2 册内容 →")
        host.tap("下一条发现")
        // The hero has moved to its second of five entries.
        shows("动物大世界", "2 / 5")
        host.tap("分类")
        host.await("1 个系列")
        shows("好习惯", "小熊的一天")
        host.tap("书架")
        shows("还没有收藏", "0 条")
    }

    @Test
    fun kindsAndTopicsOfTheHomeTabLandOnTheirCategory() {
        AppHost.server().setFreeQuota("function1", 10)
        host.startApp()
        host.tap("视频")
        host.await("动物大世界")
        host.tap("首页")
        host.tap("音乐") // 分类 exists now, hidden: MainActivity shows it again
        host.await("晚安儿歌")
        host.tap("首页")
        host.tap("情绪与友谊")
        host.await("森林里的朋友")
        host.tap("首页")
        host.tap("查看全部") // all books: the first topic again
        host.await("小熊的一天")
        // 查看全部 lands on the first topic, so the topic opened before it must be gone.
        assertFalse(host.texts().contains("森林里的朋友"))
    }

    @Test
    fun aFavouriteBookStaysOnTheShelfAfterARestart() {
        AppHost.server().setFreeQuota("function1", 10)
        host.startApp()
        host.tap("小熊刷牙")
        host.await("开始阅读")
        host.tap("收藏")
        assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast())
        host.back()
        host.back() // leaves the app
        // The new launch after leaving the app must bring the favourite back from storage.
        host.launch()
        host.await("小熊的一天")
        host.tap("书架")
        shows("1 个", "小熊刷牙")
        host.tap("小熊刷牙")
        host.await("开始阅读")
        host.tap("取消收藏")
        host.back()
        shows("还没有收藏", "0 个")
    }

    @Test
    fun readingRecordsShowOnHomeAndOnTheShelfWhenShown() {
        val store = StoryStore(host.app())
        val book = StoryItem("按时睡觉", StoryKind.BOOK, 101, 11, "b101-2")
        store.visit(book)
        store.total(book, 3)
        store.position(book, 1)
        host.startApp()
        shows("继续上次的故事", "按时睡觉", "读到第 2 / 3 页")
        host.tap("书架")
        shows("1 条")
        host.tap("首页")
        // the playback service records a song while the main screen stays open
        val song = StoryItem("月亮船", StoryKind.AUDIO, 301, 31, id = 3011)
        // The song is written to the store while the main screen stays open, so the shelf must
        // read again when shown, now with 2 records.
        store.visit(song)
        store.mediaProgress(song, 30_000, 120_000)
        host.tap("书架")
        shows("2 条", "月亮船", "已播放 00:30 / 02:00")
    }

    @Test
    fun opensPassWhileTheFreeQuotaLastsThenThePayDialogStandsInstead() {
        // With a quota of 1, the first open, 一起探索, passes. The second, the activity, shows the pay
        // dialog over MainActivity instead.
        AppHost.server().setFreeQuota("function1", 1)
        host.startApp()
        host.tap("一起探索")
        host.await("系列详情")
        host.back()
        host.tap("查看活动森林共读月")
        host.await("开通会员，畅听畅读全部故事")
        host.current(MainActivity::class.java)
    }
}
