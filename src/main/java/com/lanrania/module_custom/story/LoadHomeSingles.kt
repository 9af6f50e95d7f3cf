/*
 * Fetches the items for the first item, keeps at most four, and appends them to the singles area
 * as a grid whose cells open the tapped item. On failure, the notice's retry reloads the whole
 * kind through loadKind with refresh true. That retry is the only use of groups, booksArea and
 * kind.
 */
package com.lanrania.module_custom.story

import android.content.Context
import android.widget.LinearLayout
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Shows up to four single items of a kind as a grid, or a retry notice on failure. */
internal class LoadHomeSingles(
    private val singlesArea: LinearLayout,
    private val c: Context,
    private val fragment: StoryHomeFragment,
    private val first: StoryItem,
    private val kind: StoryKind,
    private val groups: MutableMap<StoryKind, List<StoryItem>>,
    private val booksArea: LinearLayout,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val list = fragment.repo.items(first).take(4)
            StoryUi.add(singlesArea, StoryUi.grid(c, list) { fragment.open(it) })
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            StoryUi.add(singlesArea, StoryUi.notice(c, "精选单本暂未加载") { fragment.loadKind(groups, booksArea, c, kind, true) })
        }
    }
}
