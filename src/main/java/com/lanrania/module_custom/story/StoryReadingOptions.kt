/*
 * Builds a reading-settings panel with two layouts: a collapsed summary row with two cards, or an
 * expanded pair of choice groups. The `expanded` flag and the `StoryStore` values decide which
 * layout is built and which option is marked. Every tap changes one of these and then calls
 * `render()`, which clears the panel and builds it again, so nothing on screen is updated in
 * place.
 */
package com.lanrania.module_custom.story

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.lanrania.module_custom.R

class StoryReadingOptions(context: Context) : LinearLayout(context) {
    private val store = StoryStore(context)
    private fun dp(value: Int): Int = StoryUi.dp(context, value)
    /**
     * Chooses which layout `render` builds. It starts false, so the panel opens collapsed.
     */
    private var expanded = false

    init {
        orientation = VERTICAL
        render()
    }

    fun render() {
        // Each call rebuilds from nothing; without clearing first, every re-render would add a
        // second copy of the panel below the first.
        removeAllViews()
        with(StoryUi) {
            if (!expanded) {
                val summary = StoryUi.row(context)
                summary.add(summary.context.column().apply {
                    add(context.label("阅读设置", 17, true))
                    add(context.label("开始前可先确认，阅读中也能修改", 12, color = muted), top = 5)
                }, 0, -2, weight = 1f)
                summary.add(summary.context.label("调整", 12, true, teal).apply {
                    gravity = Gravity.CENTER; setPadding(dp(14), dp(10), dp(14), dp(10))
                    StoryUi.round(this, soft, 14)
                }, -2, 48)
                summary.contentDescription = "调整阅读设置"
                summary.isFocusable = true
                summary.setOnClickListener { expanded = true; render() }
                add(summary)

                val cards = StoryUi.row(context)
                // Each card reflects the current store value; for example, `automatic` true picks
                // the auto icon and "自动翻页".
                cards.add(summary(if (store.automatic) R.mipmap.story_read_auto else R.mipmap.story_read_manual,
                    if (store.automatic) "自动翻页" else "手动翻页"), 0, 72, weight = 1f)
                // A 10-wide spacer that separates the two cards.
                cards.add(View(cards.context), 10, 1)
                cards.add(summary(if (store.simulation) R.mipmap.story_read_curl else R.mipmap.story_read_slide,
                    if (store.simulation) "仿真动效" else "平滑切换"), 0, 72, weight = 1f)
                // Returning here keeps the expanded groups below from being added under the
                // collapsed summary.
                add(cards, top = 12); return
            }

            // Index 0 means automatic, so `selected` is 0 when `store.automatic` is true. The
            // choices and icons lists must keep that same order.
            group("翻页方式",
                if (store.automatic) "自动翻页" else "手动翻页",
                listOf("自动翻页" to "听完这一页后自动翻页", "手动翻页" to "左右滑动或点箭头翻页"),
                if (store.automatic) 0 else 1,
                listOf(R.mipmap.story_read_auto, R.mipmap.story_read_manual)
            ) { index -> store.automatic = index == 0; render() }
            // The order here is the reverse of the first group: index 1 is simulation ("仿真"), so
            // `selected` is 1 when `store.simulation` is true.
            group("翻页动效",
                if (store.simulation) "仿真" else "默认",
                listOf("默认" to "书页平滑切换", "仿真" to "纸张卷起的翻书效果"),
                if (store.simulation) 1 else 0,
                listOf(R.mipmap.story_read_slide, R.mipmap.story_read_curl)
            ) { index -> store.simulation = index == 1; render() }
            add(context.label("阅读时可点右上角「阅读工具」唤出功能；在「使用说明」里可再次查看操作方法。", 11, color = muted), top = 14)
            val collapse = context.label("收起设置", 12, true, teal).apply {
                gravity = Gravity.CENTER; minimumHeight = dp(48)
                // Collapsing only flips the flag. The store values were already written by the
                // group callbacks.
                setOnClickListener { expanded = false; render() }
            }
            add(collapse, top = 8)
        }
    }

    /**
     * Builds one collapsed card. Tapping it expands the whole panel instead of changing any
     * setting.
     */
    private fun summary(icon: Int, text: String): LinearLayout {
        with(StoryUi) {
            val item = StoryUi.row(context)
            StoryUi.round(item, paper, 16)
            item.setPadding(dp(10), dp(8), dp(10), dp(8))
            item.gravity = Gravity.CENTER_VERTICAL
            item.add(ImageView(item.context).apply {
                setImageResource(icon)
                scaleType = ImageView.ScaleType.FIT_CENTER
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }, 48, 48)
            item.add(View(item.context), 8, 1)
            item.add(item.context.label(text, 13, true), 0, -2, weight = 1f)
            item.contentDescription = "$text，点击调整"; item.isFocusable = true
            item.setOnClickListener { expanded = true; render() }
            return item
        }
    }

    /**
     * `choices` and `icons` are parallel lists read by the same index, so `icons` needs at least
     * `choices.size` entries.
     */
    private fun group(title: String, badge: String, choices: List<Pair<String, String>>,
                      selected: Int, icons: List<Int>, onSelect: (Int) -> Unit) {
        with(StoryUi) {
            val header = StoryUi.row(context)
            header.add(header.context.label(title, 16, true), 0, -2, weight = 1f)
            header.add(header.context.label(badge, 10, true, night).apply {
                gravity = Gravity.CENTER; setPadding(dp(10), dp(5), dp(10), dp(5))
                StoryUi.round(this, soft, 12)
            }, -2, -2)
            // `render` cleared the panel first, so the first group gets no top gap and the second
            // gets 20.
            add(header, top = if (childCount == 0) 0 else 20)

            val row = StoryUi.row(context)
            choices.forEachIndexed { index, choice ->
                if (index > 0) row.add(View(row.context), 10, 1)
                row.add(row.context.column(12).apply {
                    minimumHeight = dp(144)
                    // The selected card gets a `soft` fill with a `teal` border; the others get
                    // `paper` with a fixed light border colour.
                    background = StoryUi.shape(if (index == selected) soft else paper, dp(16),
                        if (index == selected) teal else 0xFFD7EAF0.toInt())
                    add(StoryUi.row(context).apply {
                        add(ImageView(context).apply {
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            // Glide loads the mipmap at 56dp in pixels, scaled to fit.
                            Glide.with(this).load(icons[index]).override(dp(56), dp(56)).fitCenter().into(this)
                        }, 56, 56)
                        // Unselected cards still get an empty label, so the icon row has the same
                        // layout in every card.
                        add(context.label(if (index == selected) "已选" else "", 10, true, ink).apply {
                            gravity = Gravity.END
                        }, 0, -2, weight = 1f)
                    })
                    add(context.label(choice.first, 13, true), top = 6)
                    add(context.label(choice.second, 10, color = muted).also {
                        it.maxLines = 2
                    }, top = 4)
                    contentDescription = "${choice.first}，${if (index == selected) "已选择" else "未选择"}"
                    isSelected = index == selected; isFocusable = true
                    // Only reports the index. The callers write the store and re-render, and that
                    // rebuild is what moves the "已选" mark.
                    setOnClickListener { onSelect(index) }
                }, 0, -2, weight = 1f)
            }
            add(row, top = 10)
        }
    }

}
