/*
 * Checks that search results arrive in pages of 40, with a 加载更多 row for the rest. Before any test,
 * bigCatalogue copies the server data into a temporary directory and adds a series of 45 books
 * titled 睡前故事 1 to 45. It then starts a StubServer on that directory and sets app.server to its
 * URL, so every test in the class sees the larger catalogue.
 */
package com.lanrania.module_custom.story

import android.content.Intent
import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import com.lanrania.stub.StubServer
import java.io.File
import java.nio.file.Files
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

/** Search pages of 40, against a content server whose catalogue has one more series of 45 books. */
@RunWith(AppTestRunner::class)
class StorySearchPagingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun bigCatalogue() {
            val dir = Files.createTempDirectory("story-catalogue").toFile()
            File("stubs/server/data.json").copyTo(File(dir, "data.json"))
            val catalogue = JSONObject(File("stubs/server/catalogue.json").readText())
            val books = JSONArray()
            for (i in 1..45) books.put(JSONObject().put("mid", "s-$i").put("title", "睡前故事 $i"))
            catalogue.getJSONArray("series").put(JSONObject().put("kind", "BOOK").put("specialId", 109).put("categoryId", 11)
                .put("title", "睡前故事合集").put("children", books))
            File(dir, "catalogue.json").writeText(catalogue.toString())
            System.setProperty("app.server", StubServer.start(0, dir).url())
        }
    }

    private val host = AppHost()

    @Test
    fun searchShowsFortyAndLoadsTheRestOnRequest() {
        host.launch(Intent(host.app(), StoryActivity::class.java))
        host.await("大家都在找")
        host.type("睡前故事")
        host.tap("搜索")
        host.await("40 条")
        assertTrue(host.scrollToEnd().contains("加载更多"))
        host.tap("加载更多")
        host.scrollToTop()
        // 46 counts the 45 books plus the series 睡前故事合集, whose title also holds the word.
        host.await("46 条")
        val shown = host.scrolledTexts()
        assertTrue(shown.contains("睡前故事 45"))
        // After the second page nothing is left, so the load-more row is gone.
        assertFalse(shown.contains("加载更多"))
    }
}
