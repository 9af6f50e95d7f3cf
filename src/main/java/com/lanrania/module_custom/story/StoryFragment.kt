/*
 * A base fragment that builds its layout in code. onCreateView creates root as the returned page
 * column and content as a separate column, which subclasses place inside root. The shared helpers
 * open an item behind AdSimpleUtils.checkShowPay, ask a StoryTabHost activity to switch the
 * category tab, and add a now-playing bar tied to the view lifecycle.
 */
package com.lanrania.module_custom.story

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.lanrania.module_custom.ad.AdSimpleUtils
import com.lanrania.module_custom.story.StoryUi.add

/** Base for the story tabs: a page column ([root]) and its scrolling [content], built in code like StoryBaseActivity. */
open class StoryFragment : Fragment() {
    lateinit var root: LinearLayout
    lateinit var content: LinearLayout
    /**
     * It is resolved through requireContext on each access, so it throws when the fragment is not
     * attached.
     */
    val repo: StoryRepository get() = StoryRepository.get(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = StoryUi.column(requireContext()).apply { StoryUi.pageSurface(this) }
        // content is not added here; a subclass such as StoryCategoryFragment wraps it in a scroll
        // view.
        content = StoryUi.column(requireContext(), 18)
        return root
    }

    fun open(item: StoryItem) {
        // StoryActivity opens only from checkShowPay's callback.
        AdSimpleUtils.checkShowPay(requireActivity(), 1) { StoryActivity.open(requireContext(), item) }
    }

    /** Shows the 分类 tab on [kind]. */
    fun channel(kind: StoryKind) {
        (activity as? StoryTabHost)?.selectStoryTopic(0, kind)
    }

    fun mountNowPlaying() {
        // It needs viewLifecycleOwner and root, so call it only after onCreateView.
        root.add(StoryNowPlayingBar(requireContext()).also { it.bind(viewLifecycleOwner) })
    }
}
