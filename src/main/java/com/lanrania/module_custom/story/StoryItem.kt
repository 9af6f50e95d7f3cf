/*
 * Holds one story entry or series, serializable and round-trippable through json() and restore.
 * Kind drives its unit word, and mid and id tell a series apart from a single item.
 */
package com.lanrania.module_custom.story

import java.io.Serializable
import org.json.JSONObject

data class StoryItem(
  val title: String,
  val kind: StoryKind = StoryKind.BOOK,
  val specialId: Int = 0,
  val categoryId: Int = 0,
  val mid: String = "",
  val cover: String = "",
  val intro: String = "",
  val count: Int = 0,
  val width: Int = 0,
  val height: Int = 0,
  val duration: Int = 0,
  val materialId: Int = 0,
  val materialType: Int = 0,
  val url: String = "",
  val id: Int = 0,
  val ageLabel: String = ""
) : Serializable {
  /**
   * Lessons with materialType 2 use "份"; every other case uses the kind's own unit.
   */
  val unit get() = if (kind == StoryKind.LESSON && materialType == 2) "份" else kind.unit
  /**
   * A series has both an empty mid and a zero id; parentIdentity clears both, so its result always
   * counts as a series.
   */
  val isSeries get() = mid.isEmpty() && id == 0

  fun parentIdentity() = copy(mid = "", id = 0)

  companion object {
    // A missing or unknown kind name falls back to BOOK, and a missing number reads as 0.
    fun restore(j: JSONObject) = StoryItem(j.text("title"),
      runCatching { StoryKind.valueOf(j.text("kind")) }.getOrDefault(StoryKind.BOOK),
      j.optInt("specialId"), j.optInt("categoryId"), j.text("mid"), j.text("cover"), j.text("intro"),
      j.optInt("count"), j.optInt("width"), j.optInt("height"), j.optInt("duration"),
      j.optInt("materialId"), j.optInt("materialType"), j.text("url"), j.optInt("id"), j.text("ageLabel"))
  }

  /**
   * Title, categoryId and the display fields are not part of the key; e.g. a BOOK with specialId 7
   * and other parts default gives "BOOK:7:0::0".
   */
  val key get() = "${kind.name}:$specialId:$materialId:$mid:$id"
  fun json() = JSONObject()
    .put("title", title).put("kind", kind.name).put("specialId", specialId)
    .put("categoryId", categoryId).put("mid", mid).put("cover", cover)
    .put("intro", intro).put("count", count).put("width", width).put("height", height)
    .put("duration", duration).put("materialId", materialId)
    .put("materialType", materialType).put("url", url)
    .put("id", id).put("ageLabel", ageLabel)
}
