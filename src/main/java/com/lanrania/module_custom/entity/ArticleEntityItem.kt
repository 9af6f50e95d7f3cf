/*
 * Holds an article's cover, title and url; equality compares all three.
 */
package com.lanrania.module_custom.entity

data class ArticleEntityItem(
    val cover: String,
    val title: String,
    val url: String
)
