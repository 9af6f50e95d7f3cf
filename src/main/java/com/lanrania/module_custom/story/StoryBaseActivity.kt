/*
 * Provides the shared frame for story screens: onCreate builds a root column and empty content and
 * footer columns, and layout() later fills root with a header, a scroll view wrapping content, and
 * the footer. task() runs one repository load at a time, and on failure swaps loading or old error
 * views in content for a retry notice. favorite() builds the header's heart button and records the
 * item, so a tap or onResume replaces the header's last child with a fresh button.
 */
package com.lanrania.module_custom.story

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/** Base for story screens: shared page layout, background loading and the favorite button. */
open class StoryBaseActivity : AppCompatActivity() {
    internal lateinit var root: LinearLayout
    protected lateinit var content: LinearLayout
    protected lateinit var footer: LinearLayout
    /**
     * Latest job from task(); it is cancelled whenever a new task starts.
     */
    protected var work: Job? = null

    // 当前页面的收藏项，onResume 时据此刷新收藏按钮
    private var favoriteItem: StoryItem? = null

    protected val repo: StoryRepository get() = StoryRepository.get(this)
    protected val store: StoryStore by lazy { StoryStore(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hide the action bar; the page draws its own header
        supportActionBar?.hide()
        window.statusBarColor = StoryUi.canvasTop
        window.navigationBarColor = StoryUi.cream
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        with(StoryUi) {
            root = column().apply { StoryUi.pageSurface(this) }
            // content and footer stay detached until layout() adds them to root.
            content = column(18)
            footer = column(18)
        }
        setContentView(root)
    }

    protected fun layout(title: String, extra: View? = null) {
        root.removeAllViews()
        with(StoryUi) {
            root.add(StoryUi.header(this@StoryBaseActivity, title, { finish() }, extra))
            // Height 0 with weight 1 makes the scroll view take all the space between header and
            // footer.
            root.add(StoryUi.scroll(this@StoryBaseActivity, content), ViewGroup.LayoutParams.MATCH_PARENT, 0, weight = 1f)
            root.add(footer)
        }
    }

    protected fun task(refresh: Boolean = false, block: suspend () -> Unit) {
        work?.cancel()
        work = lifecycleScope.launch {
            // Cancellation is rethrown so a job cancelled by a newer task ends quietly instead of
            // showing the error notice.
            try { repo.load(refresh) { block() } } catch (error: CancellationException) { throw error } catch (error: Exception) {
                // Walks backwards so removing a view never shifts an index not yet visited, which
                // leaves at most one error notice.
                for (i in content.childCount - 1 downTo 0) when (content.getChildAt(i).tag) { "loading", "request-error" -> content.removeViewAt(i) }
                val message = StoryUi.notice(this@StoryBaseActivity,
                    "网络开小差了，已打开的内容会保留。") { task(true, block) }.apply { tag = "request-error" }
                with(StoryUi) { content.add(message, bottomDp = 12) }
            }
        }
    }

    protected fun mountFeed(feed: StoryFeedView) {
        // Replaces the scroll view that layout() put at index 1, so this must run after layout().
        root.removeViewAt(1); feed.setHeader(content)
        root.addView(feed, 1, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    protected fun setNavigationState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.38f
    }

    protected fun favorite(item: StoryItem): View {
        favoriteItem = item
        val faved = store.favorite(item)
        return with(StoryUi) {
            iconButton("heart", if (faved) "取消收藏" else "收藏",
                if (faved) 0xFFED745B.toInt() else StoryUi.ink) {
                val nowFaved = store.toggleFavorite(item)
                Toast.makeText(this@StoryBaseActivity,
                    if (nowFaved) "已加入收藏" else "已取消收藏", Toast.LENGTH_SHORT).show()
                // 刷新按钮图标 ─ 替换 header 中的 extra view
                val headerBar = (root.getChildAt(0) as? LinearLayout)
                // Assumes the header is root's first child and the heart button its last;
                // favorite(item) rereads the stored state for the new icon.
                headerBar?.let { bar ->
                    bar.removeViewAt(bar.childCount - 1)
                    bar.add(favorite(item), 48, 48)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 每次回到前台时刷新收藏图标
        favoriteItem?.let { item ->
            val headerBar = (root.getChildAt(0) as? LinearLayout)
            headerBar?.let { bar ->
                with(StoryUi) { bar.add(favorite(item).also { bar.removeViewAt(bar.childCount - 1) }, 48, 48) }
            }
        }
    }
}
