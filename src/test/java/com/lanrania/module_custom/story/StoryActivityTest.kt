/*
 * Drives StoryActivity as a user would: searching by hot word, by typed word and by kind tab,
 * opening a series list, and opening a book's detail with its reading settings. Each test checks
 * the texts on screen. One test seeds StoryStore before launch so that the series and book screens
 * reflect saved progress. Another launches the activity directly with an item the server does not
 * know. The await calls cover content that arrives over HTTP.
 */
package com.lanrania.module_custom.story

import android.content.Intent
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Search, series detail and book detail. */
@RunWith(AppTestRunner::class)
class StoryActivityTest {
    private val host = AppHost()

    /**
     * Every text is checked against one snapshot. on defaults to the visible texts, and callers
     * pass scrolledTexts() when items may sit below the visible part of a list.
     */
    private fun shows(vararg texts: String, on: String = host.texts()) = texts.forEach { assertTrue(it, on.contains(it)) }

    @Test
    fun searchListsEveryTitleWithTheWordAndSaysWhenNoneHasIt() {
        host.startApp()
        host.tap("搜索绘本、视频、童谣…")
        host.await("大家都在找")
        host.await("小熊")
        host.tap("小熊") // a hot word of the server
        host.await("2 条")
        shows("小熊的一天", "小熊刷牙", on = host.scrolledTexts())
        host.type("没有这个词")
        host.tap("搜索")
        host.await("还没有找到这个故事")
        // another kind searches again with the same text
        host.type("恐龙")
        host.tap("搜索")
        host.await("0 条")
        host.tap("视频")
        host.await("恐龙来啦")
        shows("1 条")
    }

    @Test
    fun aSeriesShowsItsChildrenAndOpensThem() {
        host.startApp()
        host.tap("小熊的一天")
        host.await("共 3 册")
        shows("小熊刷牙", "按时睡觉", "自己穿衣服", "3 · 未读 · 绘本 · 3-6岁", on = host.scrolledTexts())
        host.tap("小熊刷牙")
        host.await("绘本介绍")
        host.await("共 4 页 · 亲子共读 · 3-6岁")
    }

    @Test
    fun aBookShowsItsDetailsAndKeepsTheReadingOptions() {
        host.startApp()
        host.tap("小熊刷牙")
        host.await("开始阅读")
        shows("林小禾 · 中国 · 晨光童书", "共 4 页 · 亲子共读 · 3-6岁", "早晚刷牙，牙齿白又亮", "适合3-6岁", "手动翻页", "平滑切换")
        host.tap("调整")
        host.tap("自动翻页")
        host.tap("仿真")
        host.tap("收起设置")
        shows("自动翻页", "仿真动效")
        // The settings are read back through two new StoryStore instances, so they must have been
        // stored, not just shown.
        assertTrue(StoryStore(host.app()).automatic && StoryStore(host.app()).simulation)
    }

    @Test
    fun progressDecidesWhatASeriesAndABookOfferToReadNext() {
        AppHost.server().setFreeQuota("function1", 10)
        val store = StoryStore(host.app())
        val brushing = StoryItem("小熊刷牙", StoryKind.BOOK, 101, 11, "b101-1")
        val bedtime = StoryItem("按时睡觉", StoryKind.BOOK, 101, 11, "b101-2")
        // Book one is read to its end. Book two has 3 pages and position 1, which the labels show
        // one-based as 第 2 / 3 页.
        store.position(brushing, 3)
        store.complete(brushing)
        store.visit(bedtime)
        store.total(bedtime, 3)
        store.position(bedtime, 1)
        host.startApp()
        host.tap("小熊的一天")
        host.await("共 3 册 · 可继续上次进度")
        shows("1 · 已读完 · 绘本 · 3-6岁", "2 · 读到第 2 / 3 页 · 绘本 · 3-6岁", "3 · 未读 · 绘本 · 3-6岁", on = host.scrolledTexts())
        host.tap("继续上次内容")
        host.await("继续阅读 · 第 2 页")
        shows("按时睡觉", "从头开始")
        host.back()
        host.back()
        host.tap("小熊刷牙") // read to the end: starts again from the first page
        host.await("开始阅读")
        // A book read to the end offers no resume, so only 开始阅读 remains.
        assertTrue(host.find("从头开始") == null)
    }

    @Test
    fun aBookTheServerLacksSaysSoAndRetries() {
        host.launch(Intent(host.app(), StoryActivity::class.java).putExtra("item", StoryItem("不存在", StoryKind.BOOK, 999, mid = "x")))
        val notice = "网络开小差了，已打开的内容会保留。"
        host.await(notice)
        host.tap("重试")
        host.await(notice)
        // Retrying against a server that still lacks the item must replace the notice, not add a
        // second copy. texts() joins the shown texts with " | ", which this count splits on.
        assertEquals(1, host.texts().split(" | ").count { it == notice })
    }
}
