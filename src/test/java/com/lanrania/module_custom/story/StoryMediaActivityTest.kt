/*
 * Plays story audio and video against Robolectric's media shadows. Results are read from the
 * screen, the single notification and the running services. Each test starts through
 * StoryScreens.start, which registers the server's media files with a set duration, then navigates
 * by tapping texts once they appear. Audio is checked through StoryPlaybackService and its
 * notification. Video is checked through the VideoView found in the current window, whose prepare
 * callback the test fires by hand. The qualifiers fix a 411 x 914 dp screen.
 */
package com.lanrania.module_custom.story

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.module_custom.story.StoryScreens.assertShows
import com.lanrania.module_custom.story.StoryScreens.go
import com.lanrania.module_custom.story.StoryScreens.media
import com.lanrania.module_custom.story.StoryScreens.screen
import com.lanrania.module_custom.story.StoryScreens.start
import com.lanrania.module_custom.story.StoryScreens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVideoView

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class StoryMediaActivityTest {
    private lateinit var host: AppHost

    /**
     * single() fails unless exactly one notification is posted.
     */
    private fun notification(host: AppHost): Notification =
        shadowOf(host.app().getSystemService(NotificationManager::class.java)).allNotifications.single()

    private fun title(host: AppHost) = notification(host).extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /** Seconds played, as the screen's time shows them. */
    private fun played(host: AppHost) = screen(host).first { it.endsWith(" / 10:00") }.substringBefore(" /").split(":").let { it[0].toInt() * 60 + it[1].toInt() }

    @Test
    fun anAudioItemPlaysInTheServiceShownByTheNotificationAndTheBar() {
        host = start()
        go(host, "分类", "音乐", "晚安儿歌", "月亮船")
        // Opening an audio item starts the playback service before any playing state shows.
        assertTrue(host.services().single() is StoryPlaybackService)
        until(host) { "正在播放" in screen(host) }
        assertEquals("月亮船", title(host))
        assertShows(host, "月亮船")
        host.tap("暂停")
        assertShows(host, "已暂停", "播放")
        host.tap("播放")
        assertShows(host, "正在播放", "暂停")
        host.tap("下一个")
        until(host) { "星星眨眼睛" in screen(host) && "正在播放" in screen(host) }
        assertEquals("星星眨眼睛", title(host))
        host.back()
        host.back()
        host.tap("首页")
        // The home tab's bar follows the service, so the track changed on the media screen shows
        // there too.
        assertShows(host, "星星眨眼睛", "正在播放 · 定时关闭")
        host.tap("暂停星星眨眼睛")
        assertShows(host, "已暂停 · 定时关闭")
        // The notification's content intent must bring back StoryMediaActivity with the paused
        // state kept.
        notification(host).contentIntent.send()
        host.settle()
        host.current(StoryMediaActivity::class.java)
        assertShows(host, "星星眨眼睛", "已暂停")
    }

    @Test
    fun thePositionIsResumedOnTheNextOpen() {
        host = start()
        go(host, "分类", "音乐", "晚安儿歌", "月亮船")
        until(host) { "正在播放" in screen(host) }
        host.advance(30_000)
        // played turns the elapsed part of a time such as 00:30 / 10:00 into seconds, 30 here.
        // 10:00 is the 600 000 ms that start() gives each file by default.
        val before = played(host)
        // Stopping from the notification ends the service. Reopening the item must then resume at
        // or after the stopped second.
        notification(host).actions.single { it.title == "停止播放" }.actionIntent.send()
        host.settle()
        assertTrue(host.services().isEmpty())
        host.back()
        go(host, "月亮船")
        until(host) { "正在播放" in screen(host) }
        assertTrue("resumed at ${played(host)} s, stopped at $before s", played(host) >= before)
    }

    @Test
    fun aVideoItemPlaysInTheScreen() {
        host = start()
        go(host, "分类", "视频", "动物大世界", "海洋里的鲸鱼")
        val video = find(host.current().window.decorView) as VideoView
        until(host) { shadowOf(video).videoURIString != null }
        assertEquals(media("clip.mp4"), shadowOf(video).videoURIString)
        // The shadow does not prepare on its own, so firing onPrepared here moves the screen from
        // opening to playing.
        shadowOf(video).onPreparedListener.onPrepared(null)
        assertShows(host, "海洋里的鲸鱼", "正在播放", "暂停")
        assertEquals(ShadowVideoView.START, shadowOf(video).currentVideoState)
        host.tap("暂停")
        assertShows(host, "已暂停", "播放")
        host.tap("播放")
        assertShows(host, "正在播放", "暂停")
        // Going to the background pauses the video, and coming back leaves it paused.
        host.background()
        host.foreground()
        assertShows(host, "已暂停", "播放")
    }

    @Test
    fun aLateFailureOfTheVideoLeftBehindLeavesTheNewOneAlone() {
        AppHost.server().setFreeQuota("function1", 10)
        host = start()
        go(host, "分类", "视频", "动物大世界", "海洋里的鲸鱼")
        val whale = find(host.current().window.decorView) as VideoView
        until(host) { shadowOf(whale).videoURIString != null && "草原上的斑马" in screen(host) }
        synchronized(AppHost.server()) { // the server is slow: the zebra's detail times out
            // Both clicks run while the server's lock is held. The 11 s sleep lets the zebra's
            // request fail after the whale is current again, and the whale's URI must survive that
            // late failure.
            StoryScreens.control(host, "草原上的斑马").performClick()
            StoryScreens.control(host, "海洋里的鲸鱼").performClick() // back to the whale before that
            Thread.sleep(11_000)
        }
        host.settle()
        assertEquals(media("clip.mp4"), shadowOf(find(host.current().window.decorView) as VideoView).videoURIString)
        assertShows(host, "海洋里的鲸鱼", "正在打开…")
    }

    /**
     * Depth-first search for the first VideoView. It returns null when the tree has none, and the
     * as VideoView casts then throw.
     */
    private fun find(view: View): View? = if (view is VideoView) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    @Test
    fun aMediaUrlThatFailsShowsTheFailure() {
        host = start()
        go(host, "分类", "音乐", "律动儿歌", "快乐唱唱跳", "数字歌")
        // The player fails for this item. The failure must show on the media screen, on the home
        // bar, and again after reopening from the bar.
        until(host) { "这一首暂时播放不了，点此重试" in screen(host) }
        assertShows(host, "数字歌")
        host.back()
        host.back()
        host.tap("首页")
        assertShows(host, "数字歌", "播放失败，点击重试")
        host.tap("打开正在播放")
        host.current(StoryMediaActivity::class.java)
        assertShows(host, "数字歌", "这一首暂时播放不了，点此重试")
    }

    @Test
    fun loopReplaysTheItemAndTheSleepTimerStopsAfterIt() {
        // Each file lasts 60 s here, so the 65 s advance runs past one full play, and with loop on
        // the item keeps playing.
        host = start(duration = 60_000)
        go(host, "分类", "音乐", "晚安儿歌", "月亮船")
        until(host) { "正在播放" in screen(host) }
        host.tap("单曲循环")
        host.advance(65_000)
        assertShows(host, "月亮船", "正在播放")
        host.tap("定时关闭")
        StoryScreens.pick(host, "播完本首")
        assertShows(host, "播完本首")
        // With 播完本首 the timer ends playback when the current play finishes, which stops the
        // service and shows 已停止.
        host.advance(65_000)
        assertTrue(host.services().isEmpty())
        assertShows(host, "月亮船", "已停止")
    }
}
