/*
 * Pairs a numeric id with a display title for a story category.
 */
package com.lanrania.module_custom.story

data class StoryCategory(val id: Int, val title: String)
