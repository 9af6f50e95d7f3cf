/*
 * Builds the category tab in code: kind chips at the top, then an area loaded from the repository.
 * selectTopic and chip taps change kind and topic, then call render, which rebuilds the content.
 * Each render starts a coroutine in the view's lifecycle scope that loads the kind's tabs, picks
 * one, then loads and shows its series, or shows a retry notice on failure.
 */
package com.lanrania.module_custom.story

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanrania.module_custom.story.StoryUi.add
import com.lanrania.module_custom.story.StoryUi.chips
import com.lanrania.module_custom.story.StoryUi.column
import com.lanrania.module_custom.story.StoryUi.label
import com.lanrania.module_custom.story.StoryUi.loading
import com.lanrania.module_custom.story.StoryUi.muted
import com.lanrania.module_custom.story.StoryUi.notice
import com.lanrania.module_custom.story.StoryUi.scroll
import com.lanrania.module_custom.story.StoryUi.section
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/** The 分类 tab: the categories of one kind and the series of the selected category. */
class StoryCategoryFragment : StoryFragment() {
    private var kind = StoryKind.BOOK
    private var topic = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        root.add(StoryUi.header(requireContext(), "分类"))
        root.add(scroll(requireContext(), content), -1, 0, weight = 1f)
        render()
    }

    /**
     * It can be called before the view exists; the stored kind and topic are then used by the
     * render in onViewCreated.
     */
    fun selectTopic(id: Int, kind: StoryKind) {
        this.kind = kind
        topic = id
        if (view != null) render()
    }

    private fun render() {
        val context = requireContext()
        val kinds = StoryKind.values()
        content.removeAllViews()
        // Choosing a kind resets topic to 0, so the first tab is picked unless a tab has id 0.
        content.add(context.chips(kinds.map { it.title }, kind.ordinal) { kind = kinds[it]; topic = 0; render() })
        val area = context.column().also { content.add(it, topDp = 16) }
        area.add(context.loading())
        // The kind is captured so that a change during loading does not mix two kinds' data.
        val shown = kind
        // A load started by an earlier render writes only into its own area, which the later
        // render has already removed from content.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val tabs = repo.tabs(shown)
                // If topic matches no tab id, the first tab is used; an empty list gives null.
                val selected = tabs.firstOrNull { it.id == topic } ?: tabs.firstOrNull()
                area.removeAllViews()
                if (selected == null) {
                    area.add(context.label("${shown.title}分类正在准备中", 12, color = muted))
                    return@launch
                }
                area.add(context.chips(tabs.map { it.title }, tabs.indexOf(selected)) { topic = tabs[it].id; render() })
                val series = repo.items(StoryItem(selected.title, shown, categoryId = selected.id))
                area.add(context.section(selected.title, "${series.size} 个系列"), topDp = 20)
                area.add(StoryUi.grid(context, series) { open(it) })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                area.removeAllViews()
                // The notice's action calls render, which retries the whole load.
                area.add(context.notice("分类暂未加载") { render() })
            }
        }
    }
}
