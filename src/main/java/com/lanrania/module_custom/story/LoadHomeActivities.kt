/*
 * Loads the activity list through the fragment's repository using the refresh flag, then appends
 * one view to the given area. An empty list gives a muted placeholder label. Otherwise the first
 * activity becomes a clickable card that passes the item to the fragment's open method. If loading
 * throws, a notice appears whose retry calls loadActivities again with refresh true. Nothing here
 * clears the area, so each call adds a view.
 */
package com.lanrania.module_custom.story

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Loads the activity list and shows its first entry as a card, or a retry notice on failure. */
internal class LoadHomeActivities(
    private val fragment: StoryHomeFragment,
    private val refresh: Boolean,
    private val activityArea: LinearLayout,
    private val c: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Only the first element of the loaded value is used, so a list of five activities
            // still produces a single card.
            val load = fragment.repo.load(refresh) { fragment.repo.activities() }
            val item = load.value.firstOrNull()
            if (item == null) {
                StoryUi.add(activityArea, StoryUi.label(c, "新活动正在准备中", 12, color = StoryUi.muted), margin = 12)
                return
            }
            val card = StoryUi.row(c).apply {
                setPadding(StoryUi.dp(c, 16), StoryUi.dp(c, 16), StoryUi.dp(c, 16), StoryUi.dp(c, 16))
                StoryUi.round(this, StoryUi.soft, 20)
                StoryUi.add(this, StoryUi.image(c, item, 110), 110, LinearLayout.LayoutParams.WRAP_CONTENT)
                // An empty View of width 16 and height 1 acts as a horizontal spacer between the
                // image and the text column.
                StoryUi.add(this, View(c), 16, 1)
                StoryUi.add(this, StoryUi.column(c).apply {
                    StoryUi.add(this, StoryUi.label(c, item.title, 16, true).apply {
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                    })
                    if (item.intro.isNotBlank()) StoryUi.add(this, StoryUi.label(c, item.intro, 11, color = StoryUi.muted).apply {
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                    }, margin = 8)
                    // The count and unit appear only when count is positive. A count of 0 or below
                    // falls back to the fixed wording.
                    StoryUi.add(this, StoryUi.label(c, if (item.count > 0) "查看 ${item.count} ${item.unit}内容 →" else "查看活动内容 →", 11, true, StoryUi.teal), margin = 12)
                }, 0, LinearLayout.LayoutParams.WRAP_CONTENT, weight = 1f)
                contentDescription = "查看活动${item.title}"
                isFocusable = true
                setOnClickListener { fragment.open(item) }
            }
            StoryUi.add(activityArea, card, margin = 12)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            StoryUi.add(activityArea, StoryUi.notice(c, "活动暂未加载") { fragment.loadActivities(activityArea, c, true) }, margin = 12)
        }
    }
}
