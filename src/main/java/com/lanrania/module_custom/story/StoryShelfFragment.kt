/*
 * Builds the 书架 tab: a fixed header over a scrolling column whose rows are rebuilt from StoryStore
 * each time the tab becomes visible. Favourites come first, then reading records, each with its
 * progress label. Every row calls open with its item. An empty favourites list offers a button
 * that goes to StoryActivity.home.
 */
package com.lanrania.module_custom.story

import android.os.Bundle
import android.view.View
import com.lanrania.module_custom.story.StoryUi.add
import com.lanrania.module_custom.story.StoryUi.empty
import com.lanrania.module_custom.story.StoryUi.itemRow
import com.lanrania.module_custom.story.StoryUi.label
import com.lanrania.module_custom.story.StoryUi.muted
import com.lanrania.module_custom.story.StoryUi.scroll
import com.lanrania.module_custom.story.StoryUi.section

/** The 书架 tab: favourites and reading records kept by StoryStore. */
class StoryShelfFragment : StoryFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        root.add(StoryUi.header(requireContext(), "书架"))
        root.add(scroll(requireContext(), content), -1, 0, weight = 1f)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds on every resume, so a visit or favourite changed in another screen appears on
        // return.
        render()
    }

    /** MainActivity shows this tab with show/hide, which doesn't resume it: records may have changed meanwhile. */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) render()
    }

    private fun render() {
        val context = requireContext()
        val store = StoryStore(context)
        val favorites = store.favorites()
        val records = store.records()
        // Clears the previous rows first, since without this each render would append a second
        // copy of both sections.
        content.removeAllViews()
        content.add(context.section("我的收藏", "${favorites.size} 个"))
        if (favorites.isEmpty()) content.add(context.empty("还没有收藏", "在故事详情里点一下爱心，就会收进书架。", "去发现故事") { StoryActivity.home(context) }, topDp = 12)
        favorites.forEach { item -> content.add(context.itemRow(item) { open(item) }, topDp = 12) }
        content.add(context.section("阅读记录", "${records.size} 条"), topDp = 24)
        if (records.isEmpty()) content.add(context.label("打开过的故事会记在这里。", 12, color = muted), topDp = 12)
        records.forEach { item -> content.add(context.itemRow(item, store.progressLabel(item)) { open(item) }, topDp = 12) }
    }
}
