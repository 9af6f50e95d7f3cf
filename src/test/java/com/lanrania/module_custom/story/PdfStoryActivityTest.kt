/*
 * Opens PDF lessons through the category screens, with PdfRenderer and its pages shadowed. A
 * lesson downloads, shows page 1 of 3 and its image, moves to page 2 through the page picker and
 * reopens on page 2, and its page label opens the same picker. A lesson whose download fails shows
 * a toast and a failure label that retries when tapped.
 */
package com.lanrania.module_custom.story

import android.widget.ImageView
import com.lanrania.host.AppTestRunner
import com.lanrania.module_custom.story.StoryScreens.assertShows
import com.lanrania.module_custom.story.StoryScreens.control
import com.lanrania.module_custom.story.StoryScreens.go
import com.lanrania.module_custom.story.StoryScreens.pick
import com.lanrania.module_custom.story.StoryScreens.screen
import com.lanrania.module_custom.story.StoryScreens.start
import com.lanrania.module_custom.story.StoryScreens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h914dp", shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class PdfStoryActivityTest {
    @Test
    fun theLessonDownloadsShowsPageOneAndMovesToPageTwo() {
        val host = start()
        go(host, "分类", "启蒙", "数学启蒙", "数字练习册")
        // The page count and the page image are awaited separately, as the image can come later.
        until(host) { "1 / 3 页" in screen(host) }
        until(host) { (host.find("教材第 1 页") as ImageView).drawable != null }
        // The series' other lesson is a video: there is no other document to move to.
        assertFalse(control(host, "上一份教材").isEnabled)
        go(host, "选页")
        pick(host, "第 2 页")
        // The label may carry more text after the page count, so only its start is matched.
        assertTrue(host.describe(), screen(host).any { it.startsWith("2 / 3 页") })
        host.back()
        go(host, "数字练习册")
        // Reopening the lesson lands on the page last shown.
        until(host) { screen(host).any { it.startsWith("2 / 3 页") } }
        host.tap(screen(host).first { it.startsWith("2 / 3 页") }) // the page label opens the same picker
        pick(host, "第 1 页")
        assertTrue(host.describe(), screen(host).any { it.startsWith("1 / 3 页") })
    }

    @Test
    fun aDownloadThatFailsSaysSoAndRetries() {
        val host = start()
        go(host, "分类", "启蒙", "英语", "英语启蒙", "颜色单词")
        until(host) { ShadowToast.shownToastCount() == 1 }
        assertEquals("下载失败，请点击重试", ShadowToast.getTextOfLatestToast())
        assertShows(host, "教材加载失败")
        go(host, "教材加载失败")
        // A second toast means the tap retried the download, which failed again, and the failure
        // label is still shown.
        until(host) { ShadowToast.shownToastCount() == 2 }
        assertNotNull(host.find("教材加载失败"))
    }
}
