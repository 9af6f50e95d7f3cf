/*
 * A list of ArticleEntityItem values that behaves as a plain ArrayList; every override shown only
 * forwards to the superclass, so lookups and removals rely on ArticleEntityItem's data-class
 * equality.
 */
package com.lanrania.module_custom.entity

class ArticleEntity : ArrayList<ArticleEntityItem>(){
    override fun contains(element: ArticleEntityItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ArticleEntityItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ArticleEntityItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ArticleEntityItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ArticleEntityItem {
        return super.removeAt(index)
    }

    override val size: Int get() = super.size
}
