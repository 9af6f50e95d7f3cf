/*
 * Runs as a coroutine block for the story home screen: it loads one kind through the fragment's
 * repo, writes the result into the shared groups map, and rebuilds the fragment's featured list
 * and hero from that map. For books it also rebuilds the books area and then launches
 * LoadHomeSingles with the first book.
 */
package com.lanrania.module_custom.story

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Loads one kind of story, refreshes the featured items and, for books, rebuilds the books area.
// On failure a notice with a retry action is shown instead.
internal class LoadHomeKind(
  private val fragment: StoryHomeFragment,
  private val refresh: Boolean,
  private val groups: MutableMap<StoryKind, List<StoryItem>>,
  private val kind: StoryKind,
  private val booksArea: LinearLayout,
  private val c: Context
) : suspend (CoroutineScope) -> Unit {
  /**
   * Implementing the suspend function type lets an instance be passed directly as a launch block;
   * the scope argument is not used.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    with(StoryUi) {
      try {
        val got = fragment.repo.load(refresh, FetchRecommended(fragment, kind)).value
        groups[kind] = got
        // Featured follows enum declaration order and takes the first item of each kind loaded so
        // far and non-empty; e.g. with only BOOK and AUDIO loaded it is [first book, first audio].
        fragment.featured = StoryKind.values().mapNotNull { groups[it]?.firstOrNull() }
        fragment.renderHero()
        if (kind == StoryKind.BOOK) {
          // Clearing first keeps a refresh or retry from stacking duplicate sections, and removes
          // an earlier failure notice.
          booksArea.removeAllViews()
          booksArea.add(StoryUi.section(c, "精选绘本", "今日好故事"))
          val list = StoryUi.column(c).also { booksArea.add(it) }
          booksArea.add(StoryUi.row(c).also { r ->
            r.add(StoryUi.section(c, "绘本系列"), 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight = 1f)
            r.add(StoryUi.action(c, "查看全部", iconName = "arrow-right") { fragment.channel(StoryKind.BOOK) },
              ViewGroup.LayoutParams.WRAP_CONTENT, height = 48)
          }, top = 20)
          // The grid shows at most six of the loaded books.
          booksArea.add(StoryUi.grid(c, got.take(6)) { fragment.open(it) })
          // Runs only when books came back, in the view lifecycle scope, so it stops when the view
          // is destroyed.
          got.firstOrNull()?.let {
            fragment.viewLifecycleOwner.lifecycleScope.launch(
              block = LoadHomeSingles(list, c, fragment, it, kind, groups, booksArea)
            )
          }
        }
      } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still cancels instead of showing a notice.
        if (e is CancellationException) throw e
        val parent = if (kind == StoryKind.BOOK) booksArea else fragment.hero
        parent.add(StoryUi.notice(c, "${kind.title}暂未获取到") { fragment.loadKind(groups, booksArea, c, kind, true) }, top = 10)
      }
    }
  }
}
