/*
 * Opens operation cards through the category screens on a tall phone screen. A card with its image
 * shows its title and saves to the gallery with one insert into the external images store. A card
 * without its image shows a preview note, has its next button disabled, and steps back to the
 * previous card of its series.
 */
package com.lanrania.module_custom.story

import android.provider.MediaStore
import com.lanrania.host.AppTestRunner
import com.lanrania.module_custom.story.StoryScreens.assertShows
import com.lanrania.module_custom.story.StoryScreens.control
import com.lanrania.module_custom.story.StoryScreens.go
import com.lanrania.module_custom.story.StoryScreens.screen
import com.lanrania.module_custom.story.StoryScreens.start
import com.lanrania.module_custom.story.StoryScreens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

// Saving decodes the image file with ImageDecoder, which only the host's native graphics can do.
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardPreviewActivityTest {
    @Test
    fun aCardOpensWithItsTitleAndSavesToTheGallery() {
        val host = start()
        go(host, "分类", "操作卡", "剪纸操作卡", "剪一朵花")
        // The test waits for the zoom hint before checking the title.
        until(host) { "双指缩放查看 · 双击复位" in screen(host) }
        assertShows(host, "剪一朵花")
        go(host, "保存")
        until(host) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        // Exactly one insert, into the external images URI, shows that the save went to the
        // gallery.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(host.app().contentResolver).insertStatements.single().uri)
    }

    @Test
    fun aCardWithoutItsImageShowsTheCoverAndTheSeriesGoesOn() {
        val host = start()
        go(host, "分类", "操作卡", "涂色练习", "涂色操作卡", "汽车涂色")
        until(host) { "汽车涂色 · 当前为可用预览图" in screen(host) }
        // A disabled next button means this is the last card of its series.
        assertFalse(control(host, "下一张").isEnabled)
        go(host, "上一张")
        until(host) { "双指缩放查看 · 双击复位" in screen(host) }
        assertShows(host, "水果涂色")
    }
}
