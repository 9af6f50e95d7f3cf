/*
 * Holds one page of a story: image, sound and sort order.
 */
package com.lanrania.module_custom.story

data class StoryPage(
    val image: String,
    val sound: String,
    val sort: Int
)
