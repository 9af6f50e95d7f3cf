/*
 * Exercises StoryStore directly: how progress labels are built for paged items and timed media,
 * when a media item counts as completed, and how visit records and favourites are ordered, capped
 * and stored. Storage is checked by reading through a second StoryStore on the same app.
 */
package com.lanrania.module_custom.story

import com.lanrania.host.AppHost
import com.lanrania.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class StoryStoreTest {
    private val store = StoryStore(AppHost().app())
    private val book = StoryItem("小熊刷牙", StoryKind.BOOK, 101, 11, "b101-1")
    private val song = StoryItem("月亮船", StoryKind.AUDIO, 301, 31, id = 3011)
    private val workbook = StoryItem("数字练习册", StoryKind.LESSON, 501, 51, id = 5012, materialId = 2, materialType = 2)

    @Test
    fun progressCountsPagesForBooksAndWorkbooksAndTimeForMedia() {
        assertEquals("读到第 1 页", store.progressLabel(book))
        store.position(book, 2)
        store.total(book, 4)
        // Positions are zero-based, so position 2 of 4 pages shows as 第 3 / 4 页. Without a total,
        // only the page number shows.
        assertEquals("读到第 3 / 4 页", store.progressLabel(book))
        store.position(workbook, 1)
        assertEquals("读到第 2 页", store.progressLabel(workbook))
        assertEquals("已播放 00:00", store.progressLabel(song))
        store.mediaProgress(song, 65_000, 120_000)
        // 65 000 of 120 000 ms formats as minutes and seconds: 01:05 / 02:00.
        assertEquals("已播放 01:05 / 02:00", store.progressLabel(song))
    }

    @Test
    fun mediaPlayedToNinetyFivePercentIsDoneAndStartsAgainFromTheBeginning() {
        // 95 % of 120 000 ms is 114 000. At 113 000 the item is not done and resumes there. At 114
        // 000 it is done and resumes from 0, yet position still keeps the raw 114 000.
        store.mediaProgress(song, 113_000, 120_000)
        assertFalse(store.completed(song))
        assertEquals(113_000, store.resumePosition(song))
        store.mediaProgress(song, 114_000, 120_000)
        assertTrue(store.completed(song))
        assertEquals("已读完", store.progressLabel(song))
        assertEquals(0, store.resumePosition(song))
        assertEquals(114_000, store.position(song))
        val clip = song.copy(id = 3012)
        // With a duration of 0 no share can be computed, so the item is not completed.
        store.mediaProgress(clip, 5_000, 0) // duration unknown
        assertFalse(store.completed(clip))
    }

    @Test
    fun recordsAndFavouritesAreKeptNewestFirstOncePerItem() {
        store.visit(book)
        store.visit(song)
        // Visiting again moves an item to the front instead of adding a second record.
        store.visit(book)
        assertEquals(listOf(book, song), StoryStore(AppHost().app()).records())
        repeat(60) { store.visit(StoryItem("$it", StoryKind.BOOK, 1, mid = "m$it")) }
        // Records are capped at 50, newest first: after 62 distinct visits, the last one, titled
        // 59, leads.
        assertEquals(50, store.records().size)
        assertEquals("59", store.records().first().title)
        // a series and its book are different items
        assertTrue(store.toggleFavorite(book))
        assertFalse(store.favorite(book.parentIdentity()))
        assertEquals(listOf(book), StoryStore(AppHost().app()).favorites())
        assertFalse(store.toggleFavorite(book))
        assertTrue(store.favorites().isEmpty())
    }
}
