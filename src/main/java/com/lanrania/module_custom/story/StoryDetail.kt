/*
 * Holds a story item with its pages, media URL and text fields; every field except item defaults
 * to empty.
 */
package com.lanrania.module_custom.story

data class StoryDetail(
    val item: StoryItem,
    val pages: List<StoryPage> = emptyList(),
    val mediaUrl: String = "",
    val author: String = "",
    val country: String = "",
    val publisher: String = "",
    val target: String = "",
    val point: String = "",
    val draft: String = "",
    val planCard: String = "",
)
