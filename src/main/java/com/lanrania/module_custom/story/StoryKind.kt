/*
 * Lists the story kinds, each with a display title, nav number, icon name and unit word.
 */
package com.lanrania.module_custom.story

enum class StoryKind(val title: String, val nav: Int, val icon: String, val unit: String) {
  BOOK("绘本", 3, "book", "册"),
  VIDEO("视频", 5, "video", "集"),
  AUDIO("音乐", 4, "music", "首"),
  CARD("操作卡", 10, "scissors", "张"),
  LESSON("启蒙", 0, "sparkles", "节");

  /**
   * An unmatched nav gives BOOK, e.g. from(9).
   */
  companion object { fun from(nav: Int) = values().firstOrNull { it.nav == nav } ?: BOOK }
}
