/*
 * Checks that RatioImage, placed on a plain screen, shows its default cover with its own content
 * description whenever it is loaded with a blank address. This holds while an earlier load is
 * still running and after a failed load has changed the description to a retry message.
 */
package com.lanrania.module_custom.story

import android.content.Intent
import android.view.ViewGroup
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.rz.lib_user.ui.AboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class RatioImageTest {
    @Test
    fun aBlankAddressShowsTheDefaultCoverWhateverTheLoadBefore() {
        val host = AppHost()
        val screen = host.launch(Intent(host.app(), AboutUsActivity::class.java))
        var opened = 0
        val image = RatioImage(screen).apply { contentDescription = "小熊刷牙"; setOnClickListener { opened++ } }
        screen.addContentView(image, ViewGroup.LayoutParams(200, 200))
        val missing = "${AppHost.server().url()}/story/media/missing.png"
        image.load(missing)
        image.load("") // bound again, to an item without a cover, before the first load ends
        host.settle()
        assertEquals("小熊刷牙", image.contentDescription)
        image.load(missing)
        StoryScreens.until(host) { image.contentDescription == "图片加载失败，点击重试" }
        image.load("")
        // After the blank load, a click goes to the caller's listener rather than to a retry.
        image.performClick()
        assertEquals(1, opened)
        assertEquals("小熊刷牙", image.contentDescription)
    }
}
