package com.lanrania.module_custom.story

import android.content.Context
import org.json.JSONArray

/** The reader's state kept across restarts: favourites, recent records, progress and reading settings. */
class StoryStore(context: Context) {
    private val prefs = context.getSharedPreferences("story_store", Context.MODE_PRIVATE)

    var automatic: Boolean
        get() = prefs.getBoolean("automatic", false)
        set(value) = prefs.edit().putBoolean("automatic", value).apply()
    var simulation: Boolean
        get() = prefs.getBoolean("simulation", false)
        set(value) = prefs.edit().putBoolean("simulation", value).apply()

    fun favorites() = list("favorites")
    fun favorite(item: StoryItem) = favorites().any { it.key == item.key }
    fun toggleFavorite(item: StoryItem): Boolean {
        val now = !favorite(item)
        save("favorites", if (now) listOf(item) + favorites() else favorites().filter { it.key != item.key })
        return now
    }

    /** Recently opened items, newest first. */
    fun records() = list("records")
    fun visit(item: StoryItem) = save("records", (listOf(item) + records().filter { it.key != item.key }).take(50))

    fun completed(item: StoryItem) = prefs.getBoolean("done:${item.key}", false)
    fun complete(item: StoryItem) = prefs.edit().putBoolean("done:${item.key}", true).apply()

    /** Page index for books and PDFs, milliseconds for audio and video. */
    fun position(item: StoryItem) = prefs.getInt("position:${item.key}", 0)
    fun position(item: StoryItem, value: Int) = prefs.edit().putInt("position:${item.key}", value).apply()
    /** Where to start again: the saved position, or the beginning once the item was finished. */
    fun resumePosition(item: StoryItem) = if (completed(item)) 0 else position(item)

    /** Page count for books and PDFs, duration in milliseconds for audio and video. */
    fun total(item: StoryItem) = prefs.getInt("total:${item.key}", 0)
    fun total(item: StoryItem, count: Int) = prefs.edit().putInt("total:${item.key}", count).apply()

    fun mediaProgress(item: StoryItem, position: Int, duration: Int) {
        position(item, position)
        total(item, duration)
        if (StoryProgress.isComplete(position, duration)) complete(item)
    }

    fun progressLabel(item: StoryItem): String {
        val total = total(item)
        return when {
            completed(item) -> "已读完"
            item.kind == StoryKind.BOOK || item.materialType == 2 ->
                if (total > 0) "读到第 ${position(item) + 1} / $total 页" else "读到第 ${position(item) + 1} 页"
            total > 0 -> "已播放 ${StoryProgress.time(position(item))} / ${StoryProgress.time(total)}"
            else -> "已播放 ${StoryProgress.time(position(item))}"
        }
    }

    private fun list(key: String) =
        JSONArray(prefs.getString(key, "[]")).objects().map { StoryItem.restore(it) }
    private fun save(key: String, items: List<StoryItem>) =
        prefs.edit().putString(key, JSONArray(items.map { it.json() }).toString()).apply()
}
