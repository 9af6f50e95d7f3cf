/*
 * Builds the story home screen in code: a header with the app icon, greeting and search button
 * sits above a scroll view whose content column holds a rotating featured card, the last
 * unfinished single item, one button per story kind, and three areas filled later by coroutines.
 * The per-kind lists, the topic tabs and the activities load in separate coroutines tied to the
 * view lifecycle, so a slow or failed load only leaves its own area short. The featured card is
 * rebuilt from `featured` and `heroIndex`, which survives recreation through the saved state.
 */
package com.lanrania.module_custom.story

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ad.AdSimpleUtils
import com.lanrania.module_custom.story.StoryUi.action
import com.lanrania.module_custom.story.StoryUi.add
import com.lanrania.module_custom.story.StoryUi.chips
import com.lanrania.module_custom.story.StoryUi.column
import com.lanrania.module_custom.story.StoryUi.cream
import com.lanrania.module_custom.story.StoryUi.dp
import com.lanrania.module_custom.story.StoryUi.gold
import com.lanrania.module_custom.story.StoryUi.heroSurface
import com.lanrania.module_custom.story.StoryUi.iconButton
import com.lanrania.module_custom.story.StoryUi.itemRow
import com.lanrania.module_custom.story.StoryUi.label
import com.lanrania.module_custom.story.StoryUi.muted
import com.lanrania.module_custom.story.StoryUi.paper
import com.lanrania.module_custom.story.StoryUi.round
import com.lanrania.module_custom.story.StoryUi.row
import com.lanrania.module_custom.story.StoryUi.scroll
import com.lanrania.module_custom.story.StoryUi.section
import com.lanrania.module_custom.story.StoryUi.soft
import com.lanrania.module_custom.story.StoryUi.space
import com.lanrania.module_custom.story.StoryUi.teal
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

class StoryHomeFragment : StoryFragment() {
    /**
     * Assigned in onViewCreated before renderHero first runs; renderHero clears and refills it on
     * every call.
     */
    internal lateinit var hero: LinearLayout
    private lateinit var recent: LinearLayout
    /**
     * Starts empty, so the first renderHero shows only the placeholder text.
     */
    internal var featured: List<StoryItem> = emptyList()
    /**
     * Grows without bound as the user taps next; readers take it modulo `featured.size`.
     */
    private var heroIndex = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the same "hero" key that onSaveInstanceState writes, and falls back to the first
        // item on a fresh start.
        heroIndex = savedInstanceState?.getInt("hero") ?: 0
        val context = requireContext()
        root.add(row(context).apply {
            setPadding(dp(context, 18), dp(context, 14), dp(context, 18), dp(context, 4))
            add(ImageView(context).apply { setImageResource(R.mipmap.story_app_icon); round(paper, 14) }, 44, 44)
            add(View(context), 10, 1)
            add(context.column().apply {
                add(context.label("今天想听什么？", 10, color = muted))
                add(context.label("一起发现好故事", 20, true), topDp = 5)
            }, 0, -2, weight = 1f)
            add(context.iconButton("search", "搜索绘本、视频、童谣…") {
                StoryActivity.search(context)
            }, 48, 48)
        })
        // Zero height with weight 1 lets the scroll view take whatever height the header leaves.
        root.add(scroll(context, content), -1, 0, weight = 1f)

        // Starts with the BOOK surface; renderHero reapplies the surface with the chosen item's
        // kind and cover once items exist.
        hero = context.column(18).apply { heroSurface(StoryKind.BOOK, 24) }
        content.add(hero)
        renderHero()

        recent = context.column()
        content.add(recent, topDp = 24)
        renderRecent()

        content.add(context.section("想看哪一种？"), topDp = 24)
        content.add(row(context).apply {
            // Tapping the inner icon and tapping the surrounding column both open the same
            // channel. The else colour covers VIDEO and any other kind not listed.
            for (kind in StoryKind.values()) add(context.column().apply {
                gravity = Gravity.CENTER
                minimumHeight = dp(context, 76)
                contentDescription = kind.title
                isFocusable = true
                add(context.iconButton(kind.icon, kind.title, paper, when (kind) {
                    StoryKind.BOOK -> 0xFFFF7858.toInt()
                    StoryKind.AUDIO -> 0xFFF7B637.toInt()
                    StoryKind.CARD -> 0xFF5EA9E6.toInt()
                    StoryKind.LESSON -> 0xFF9677E1.toInt()
                    else -> 0xFF21B5AD.toInt()
                }, showWord = false) { channel(kind) }, 48, 48)
                add(context.label(kind.title, 11, true).apply { gravity = Gravity.CENTER }, topDp = 7)
                setOnClickListener { channel(kind) }
            }, 0, -2, weight = 1f)
        }, topDp = 16)

        val kindsArea = context.column()
        val topicsArea = context.column()
        val activitiesArea = context.column()
        content.add(kindsArea, topDp = 24)
        content.add(topicsArea, topDp = 24)
        content.add(activitiesArea, topDp = 24)
        content.add(context.action("发现更多精彩", icon = "arrow-right") { channel(StoryKind.BOOK) }, topDp = 18)
        space(content, 16)

        // One map shared by every loadKind call below, so all kinds write into the same cache.
        val cache = mutableMapOf<StoryKind, List<StoryItem>>()
        for (kind in StoryKind.values()) loadKind(cache, kindsArea, context, kind, false)
        loadActivities(activitiesArea, context, false)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val tabs = repo.tabs(StoryKind.BOOK)
                topicsArea.add(context.section("按主题探索", "发现孩子的兴趣"))
                // Chips show at most the first 8 tabs. Because take keeps the order, a chip index
                // also indexes `tabs`. The selection only reaches hosts that implement
                // StoryTabHost; for any other activity it does nothing.
                topicsArea.add(
                    chips(context, tabs.take(8).map { it.title }, -1) { index ->
                        // 绘本用AdSimpleUtils.checkShowPay
                        AdSimpleUtils.checkShowPay(requireActivity(), 1) {
                            (activity as? StoryTabHost)?.selectStoryTopic(tabs[index].id)
                        }
                    },
                    topDp = 12
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine when the view is destroyed does not
                // fall into the fallback branch below.
                throw e
            } catch (e: Exception) {
                // When the tabs cannot be loaded, a single button that opens the book channel
                // replaces the topic chips.
                topicsArea.add(context.action("探索绘本主题") { channel(StoryKind.BOOK) })
            }
        }
        mountNowPlaying()
    }

    /**
     * Each call launches its own coroutine in the view lifecycle scope, so it stops when the view
     * is destroyed.
     */
    internal fun loadKind(groups: MutableMap<StoryKind, List<StoryItem>>, kindsArea: LinearLayout, context: Context, kind: StoryKind, force: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch(
            block = LoadHomeKind(this, force, groups, kind, kindsArea, context)
        )
    }

    internal fun loadActivities(activitiesArea: LinearLayout, context: Context, force: Boolean) {
        // Clearing the area and re-adding the header before each launch keeps repeated calls from
        // stacking duplicate headers.
        activitiesArea.removeAllViews()
        activitiesArea.add(context.section("活动上新", "本周亲子精选"))
        viewLifecycleOwner.lifecycleScope.launch(
            block = LoadHomeActivities(this, force, activitiesArea, context)
        )
    }

    internal fun renderHero() {
        hero.removeAllViews()
        if (featured.isEmpty()) {
            hero.add(requireContext().label("故事正在准备中", 18, true, paper))
            return
        }
        val context = requireContext()
        // The modulo wraps the index. With 3 items and heroIndex 4 this shows index 1, sets the
        // progress to 2 and labels it "2 / 3".
        val item = featured[heroIndex % featured.size]
        hero.heroSurface(item.kind, 24, item.cover)
        hero.add(context.label("${item.kind.title}精选 · 快乐陪伴", 10, true, gold))
        hero.add(context.label(item.title, 22, true, cream).apply {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }, topDp = 10)
        hero.add(context.label(item.intro.ifBlank { "和孩子一起，在故事里发现新的小世界。" }, 11, color = soft).apply {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }, topDp = 8)
        hero.add(row(context).apply {
            add(context.action(when (item.kind) {
                StoryKind.AUDIO -> "立即收听"
                StoryKind.VIDEO -> "查看视频"
                else -> "一起探索"
            }, true) { open(item) }, 104, 48)
            add(View(context), 18, 1)
            // widthPixels divided by density gives the screen width in dp. A 360dp screen gives
            // 166, which is clamped to 134; a 280dp screen gives 86, which is raised to 96.
            val coverWidth = (resources.displayMetrics.widthPixels / resources.displayMetrics.density - 194)
                .toInt().coerceIn(96, 134)
            add(ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = item.title
                round(0x35F3FAFC, 16)
                setPadding(dp(context, 3), dp(context, 3), dp(context, 3), dp(context, 3))
                Glide.with(this).load(item.cover).into(this)
            }, coverWidth, 106)
        }, topDp = 16)
        hero.add(row(context).apply {
            add(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = featured.size
                progress = heroIndex % featured.size + 1
                progressTintList = ColorStateList.valueOf(gold)
                progressBackgroundTintList = ColorStateList.valueOf(0x55FFFFFF)
            }, 0, 4, weight = 1f)
            add(View(context), 14, 1)
            add(context.label("${heroIndex % featured.size + 1} / ${featured.size}", 10, true, soft), -2, -2)
            add(context.iconButton("arrow-right", "下一条发现", paper, 0) {
                // The whole card is rebuilt rather than patched, which also refreshes the progress
                // bar and the counter.
                heroIndex++
                renderHero()
            }, 48, 48)
        }, topDp = 12)
    }

    private fun renderRecent() {
        // Returns early if the call comes before onViewCreated has created the recent column.
        if (!::recent.isInitialized) return
        val context = requireContext()
        val records = StoryStore(context)
        // 首页只展示单本书/单个视频的一次性进度
        val item = records.records().firstOrNull { !it.isSeries }
        recent.removeAllViews()
        if (item != null) {
            recent.add(context.section("继续上次的故事"))
            recent.add(context.itemRow(item, records.progressLabel(item)) { open(item) }, topDp = 12)
            // 总量未知时不画进度条
            if (records.total(item) > 0) {
                recent.add(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                    max = records.total(item)
                    // A completed item fills the bar. Otherwise a book, or an item with
                    // materialType 2, at position 4 shows 5 of the total, while other kinds show
                    // the position unchanged.
                    progress = if (records.completed(item)) max else
                        // 绘本是0起点播放，+1还原"已读第N页"
                        records.position(item) + if (item.kind == StoryKind.BOOK || item.materialType == 2) 1 else 0
                    progressTintList = ColorStateList.valueOf(teal)
                    progressBackgroundTintList = ColorStateList.valueOf(soft)
                    contentDescription = "上次阅读进度"
                }, -1, 4, 10)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so the recent section reflects progress saved
        // elsewhere in the meantime.
        renderRecent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the current featured position across recreation; onViewCreated restores it.
        outState.putInt("hero", heroIndex)
    }
}
