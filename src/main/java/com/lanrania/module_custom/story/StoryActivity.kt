/*
 * Renders one of three screens from the intent extras: with no "item" it shows search, with a
 * series item it lists that series' children, and otherwise it shows a picture-book detail with
 * reading buttons. The companion functions route each item to this or another activity. Content
 * comes from repo, and reading progress comes from store; each screen builds its views through
 * StoryUi and shows a loading view until its task or coroutine replaces it. Search keeps query,
 * page, searchItems and searchWork between submit, discovery and the clear button, and cancels the
 * running job before starting a new one. onResume refreshes the progress-based views, and
 * onSaveInstanceState keeps the search kind and text.
 */
package com.lanrania.module_custom.story

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.lanrania.module_custom.ad.AdSimpleUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

/** 搜索、系列详情与绘本详情在同一界面内按状态切换。 */
class StoryActivity : StoryBaseActivity() {
    companion object {
        /**
         * Starts the host main activity by class name with story_tab 0. CLEAR_TOP removes
         * activities above an existing instance, and SINGLE_TOP lets an instance already on top
         * receive the intent instead of being recreated.
         */
        fun home(context: Context) {
            context.startActivity(
                Intent().setClassName(context, "com.lanrania.module_host.MainActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("story_tab", 0)
            )
        }

        /**
         * The kind travels as its enum name and is parsed back with valueOf in onCreate.
         */
        fun search(context: Context, kind: StoryKind = StoryKind.BOOK) {
            context.startActivity(Intent(context, StoryActivity::class.java).putExtra("kind", kind.name))
        }

        /**
         * The branch order matters. A series of any kind comes here first, so a card series shows
         * the series page, while a single card goes to CardPreviewActivity. A lesson with
         * materialType 2 opens as a PDF. Other lessons, audio and video go to the media screen.
         * The parent series travels with the item.
         */
        fun open(context: Context, item: StoryItem, series: StoryItem? = null) {
            val activity = when {
                item.isSeries || item.kind == StoryKind.BOOK -> StoryActivity::class.java
                item.kind == StoryKind.CARD -> CardPreviewActivity::class.java
                item.kind == StoryKind.LESSON && item.materialType == 2 -> PdfStoryActivity::class.java
                else -> StoryMediaActivity::class.java
            }
            context.startActivity(Intent(context, activity).putExtra("item", item).putExtra("series", series))
        }
    }

    /**
     * Null means search mode. A series item selects the series page, and any other item selects
     * the book page.
     */
    private var item: StoryItem? = null
    private var series: StoryItem? = null
    /**
     * Set only after bookPage finishes loading. renderBookActions does nothing until it is
     * present.
     */
    private var detail: StoryDetail? = null
    /**
     * Exists only on the book page and is re-rendered in onResume.
     */
    private var settingsView: StoryReadingOptions? = null
    /**
     * Kept so onResume can rebind the rows and recompute each child's read status from store.
     */
    private var seriesFeed: StoryFeedView? = null
    private var searchKind = StoryKind.BOOK
    /**
     * The last submitted text, also restored from saved state.
     */
    private var query = ""
    /**
     * Stays 0 until the first submit sets it to 1. "加载更多" increments it before requesting the next
     * page.
     */
    private var page = 0
    /**
     * Collects results across pages, with duplicates removed by key.
     */
    private val searchItems = ArrayList<StoryItem>()
    /**
     * The single running hot-word or search request. A new discovery, submit or clear cancels it,
     * so a late response cannot overwrite newer content.
     */
    private var searchWork: Job? = null
    /**
     * These four views are created only by searchPage. onSaveInstanceState checks input with
     * isInitialized because book and series pages never create it.
     */
    private lateinit var searchFeed: StoryFeedView
    private lateinit var results: LinearLayout
    private lateinit var scopes: LinearLayout
    private lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        item = intent.getSerializableExtra("item") as? StoryItem
        series = intent.getSerializableExtra("series") as? StoryItem
        val current = item
        if (current == null) {
            // The saved kind takes priority over the intent extra. An unknown name makes valueOf
            // throw, and runCatching then falls back to BOOK.
            searchKind = runCatching {
                StoryKind.valueOf(savedInstanceState?.getString("searchKind") ?: intent.getStringExtra("kind") ?: StoryKind.BOOK.name)
            }.getOrDefault(StoryKind.BOOK)
            // A restored non-blank query makes searchPage run the search again instead of showing
            // discovery.
            query = savedInstanceState?.getString("query").orEmpty()
            searchPage()
        } else if (current.isSeries) {
            seriesPage(current)
        } else {
            bookPage(current)
        }
    }

    private fun seriesPage(selected: StoryItem) {
        with(StoryUi) {
            layout(if (selected.kind == StoryKind.CARD) "操作卡系列" else "系列详情", favorite(selected))
            footer.visibility = View.GONE
            // The placeholder stays until the task clears content.
            content.add(loading())
            // Card series use tiles with a width argument of 2. Other series use numbered rows
            // with a read status and a width argument of 1.
            val feed = StoryFeedView(this@StoryActivity, if (selected.kind == StoryKind.CARD) 2 else 1) { child, index ->
                if (selected.kind == StoryKind.CARD) tile(child) { AdSimpleUtils.checkShowPay(this@StoryActivity, 1) { open(this@StoryActivity, child, selected) } }
                else {
                    // Completion wins. A child counts as started if it has a saved position or any
                    // record with its key, even at position 0, and then shows its progress label.
                    val status = when {
                        store.completed(child) -> "已读完"
                        store.position(child) > 0 || store.records().any { it.key == child.key } -> store.progressLabel(child)
                        else -> "未读"
                    }
                    // For index 2 with duration 90, the row reads "3 · <status> · <description> ·
                    // " followed by StoryProgress.time(90000). The seconds are multiplied by 1000
                    // before formatting. Each tap passes open to AdSimpleUtils.checkShowPay.
                    itemRow(child, "${index + 1} · $status · ${StoryUi.description(child)}${if (child.duration > 0) " · ${StoryProgress.time(child.duration * 1000)}" else ""}") { AdSimpleUtils.checkShowPay(this@StoryActivity, 1) { open(this@StoryActivity, child, selected) } }
                }
            }
            mountFeed(feed)
            seriesFeed = feed
            task {
                val books = repo.items(selected)
                content.removeAllViews()
                // Record keys become a set so the membership check below does not rescan the
                // records for every book.
                val records = store.records().map { it.key }.toSet()
                // Picks the first started book that is not completed. For books A (completed), B
                // (position 5) and C, resume is B. If no book is started, first falls back to A.
                val resume = books.firstOrNull { !store.completed(it) && (store.position(it) > 0 || it.key in records) }
                val first = resume ?: books.firstOrNull()
                val hero = column(18)
                StoryUi.heroSurface(hero, selected.kind, 22, selected.cover)
                hero.add(row().also {
                    it.add(image(selected, 112), 112, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // A 16-wide spacer between the cover and the text column.
                    it.add(View(it.context), 16, 1)
                    it.add(column().also { text ->
                        text.add(label("${selected.kind.title}系列", 10, true, StoryUi.gold))
                        text.add(label(selected.title, 20, true, StoryUi.paper).also { view ->
                            view.maxLines = 2
                            view.ellipsize = TextUtils.TruncateAt.END
                        }, top = 8)
                        if (selected.intro.isNotBlank()) text.add(label(selected.intro, 11, color = StoryUi.soft).also { view ->
                            view.maxLines = 3
                            view.ellipsize = TextUtils.TruncateAt.END
                        }, top = 8)
                        // The "continue" hint appears only when a resumable book exists.
                        text.add(label("共 ${books.size} ${selected.unit}${if (resume != null) " · 可继续上次进度" else ""}", 12, color = StoryUi.soft), top = 10)
                    }, 0, LinearLayout.LayoutParams.WRAP_CONTENT, weight = 1f)
                })
                // The hero button exists only when the list is non-empty. It says "continue" if
                // resume was found, and otherwise uses a kind-specific "first item" label and
                // icon.
                first?.let { book ->
                    hero.add(action(
                        if (resume != null) "继续上次内容" else when (selected.kind) {
                            StoryKind.CARD -> "查看第一张"
                            StoryKind.AUDIO -> "收听第一首"
                            StoryKind.VIDEO -> "播放第一集"
                            StoryKind.LESSON -> if (selected.materialType == 2) "打开第一份教材" else "播放第一节"
                            else -> "从第一册开始"
                        }, true, if (selected.kind == StoryKind.CARD) "scissors" else if (selected.kind == StoryKind.LESSON && selected.materialType == 2) "file-text" else if (selected.kind == StoryKind.BOOK) "book" else "play"
                    ) { AdSimpleUtils.checkShowPay(this@StoryActivity, 1) { open(this@StoryActivity, book, selected) } }, top = 18)
                }
                content.add(hero)
                content.add(section(if (selected.kind == StoryKind.BOOK) "选择绘本" else "全部内容", "${books.size} ${selected.unit}"), top = 24)
                // An empty series offers a back button that finishes this activity.
                if (books.isEmpty()) content.add(empty("内容还在准备中", "稍后再来看看吧。", "返回") { finish() }, top = 18)
                feed.submit(books)
            }
        }
    }

    private fun bookPage(selected: StoryItem) {
        with(StoryUi) {
            layout("绘本介绍", favorite(selected))
            content.add(loading())
            task {
                // This local item is the loaded StoryDetail and shadows the field.
                // renderBookActions still reads the field and detail.
                val item = repo.detail(selected)
                detail = item
                // Records the page count in store for this book.
                store.total(selected, item.pages.size)
                content.removeAllViews()
                val hero = column(18)
                StoryUi.heroSurface(hero, StoryKind.BOOK, 22, item.item.cover)
                hero.add(image(item.item))
                content.add(hero)
                val meta = column()
                meta.add(label(item.item.title, 24, true), top = 16)
                meta.add(label(listOf(item.author, item.country, item.publisher).filter { it.isNotBlank() }.joinToString(" · "), 11, color = StoryUi.muted), top = 8)
                meta.add(label("共 ${item.pages.size} 页 · 亲子共读${item.item.ageLabel.takeIf { it.isNotBlank() }?.let { " · $it" }.orEmpty()}", 12, true, StoryUi.muted), top = 12)
                content.add(meta)
                content.add(section("故事简介"), top = 24)
                content.add(label(item.item.intro.ifBlank { "一起打开绘本，开始今天的故事。" }, 13, color = StoryUi.muted), top = 10)
                settingsView = StoryReadingOptions(this@StoryActivity).also { content.add(it, top = 24) }
                if (item.target.isNotBlank()) {
                    content.add(section("家长陪读"), top = 24)
                    content.add(label(item.target, 12, color = StoryUi.muted), top = 12)
                }
                // Must run after detail is set above, or it returns without adding buttons.
                renderBookActions()
            }
        }
    }

    private fun renderBookActions() {
        val current = item ?: return
        val book = detail ?: return
        // Cleared first because onResume calls this again, and the buttons would otherwise stack.
        footer.removeAllViews()
        with(StoryUi) {
            if (book.pages.isEmpty()) {
                // A book with no pages gets a disabled, half-transparent button instead of reading
                // actions.
                footer.add(action("暂无可读绘本页") {}.apply { isEnabled = false; alpha = .5f })
                return
            }
            // The saved position is clamped into the page range. With 12 pages and a stored 15 it
            // becomes 11 and shows "第 12 页", and a negative value becomes 0.
            val progress = store.resumePosition(current).coerceIn(book.pages.indices)
            footer.add(row().apply {
                // "从头开始" appears only when there is progress. It writes position 0 before opening
                // the reader. The two buttons share the row at weights 1 and 2.
                if (progress > 0) {
                    add(action("从头开始") {
                        AdSimpleUtils.checkShowPay(this@StoryActivity, 1) { store.position(current, 0); ReaderActivity.open(this@StoryActivity, current, series) }
                    }, 0, 48, weight = 1f)
                    add(View(context), 10, 1)
                }
                add(action(
                    if (progress > 0) "继续阅读 · 第 ${progress + 1} 页" else "开始阅读",
                    true,
                    "book"
                ) { AdSimpleUtils.checkShowPay(this@StoryActivity, 1) { ReaderActivity.open(this@StoryActivity, current, series) } }, 0, 48, weight = 2f)
            })
        }
    }

    private fun searchPage() {
        with(StoryUi) {
            layout("搜索")
            footer.visibility = View.GONE
            // Swaps the view at root index 1 for the search column, and keeps that index.
            root.removeViewAt(1)
            val page = column(18)
            root.addView(page, 1)
            val field = row().apply {
                StoryUi.round(this, StoryUi.paper, 18)
                setPadding(dp(6), dp(4), dp(5), dp(4))
                add(icon("search", 20, StoryUi.muted), 32, 24)
                // The field is built before the clear button because the clear action and the text
                // watcher both use it.
                input = EditText(this@StoryActivity).apply {
                    hint = "搜索绘本、视频、童谣…"
                    textSize = 14f
                    setTextColor(StoryUi.ink)
                    setHintTextColor(StoryUi.muted)
                    background = null
                    isSingleLine = true
                    imeOptions = EditorInfo.IME_ACTION_SEARCH
                    setText(query)
                }
                add(input, 0, 48, weight = 1f)
                // 输入后才露出清除按钮。
                val clear = iconButton("x", "清空搜索") { input.setText(""); query = ""; searchItems.clear(); searchWork?.cancel(); discovery() }.apply {
                    visibility = if (query.isBlank()) View.GONE else View.VISIBLE
                }
                add(clear, 48, 48)
                add(action("搜索", true) { submit() }, 68, 48)
                input.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { clear.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE }
                    override fun afterTextChanged(text: Editable?) = Unit
                })
                // The IME search key submits and consumes the event. Other actions return false
                // and keep their default handling.
                input.setOnEditorActionListener { _, action, _ -> if (action == EditorInfo.IME_ACTION_SEARCH) submit().let { true } else false }
            }
            page.add(label("找到孩子感兴趣的好内容", 11, color = StoryUi.muted))
            page.add(field, top = 12)
            scopes = column().also { page.add(it, top = 16) }
            renderScopes()
            results = column(18)
            searchFeed = StoryFeedView(this@StoryActivity) { record, _ ->
                itemRow(record) { AdSimpleUtils.checkShowPay(this@StoryActivity, 1) { open(this@StoryActivity, record) } }
            }
            // results becomes the feed header, so the section, loading view and chips scroll
            // together with the result rows.
            searchFeed.setHeader(results)
            // A height of 0 with weight 1 lets the feed fill the space left below the fixed search
            // column.
            root.add(searchFeed, LinearLayout.LayoutParams.MATCH_PARENT, 0, weight = 1f)
            if (query.isBlank()) discovery() else submit()
        }
    }

    private fun renderScopes() {
        with(StoryUi) {
            // The whole scope section is rebuilt on each selection so only the chosen tile uses
            // the night, gold and cream colours.
            scopes.removeAllViews()
            scopes.add(section("搜索范围", "当前：${searchKind.title}"))
            row().also { row ->
                StoryKind.entries.forEach { kind ->
                    val state = kind == searchKind
                    row.add(column().apply {
                        gravity = Gravity.CENTER
                        setPadding(0, dp(10), 0, dp(10))
                        StoryUi.round(this, if (state) StoryUi.night else StoryUi.paper, 14)
                        add(icon(kind.icon, 22, if (state) StoryUi.gold else StoryUi.ink), 22, 22)
                        add(label(kind.title, 10, true, if (state) StoryUi.cream else StoryUi.ink).apply { gravity = Gravity.CENTER }, top = 8)
                        isSelected = state
                        contentDescription = kind.title
                        isFocusable = true
                        setOnClickListener {
                            searchKind = kind
                            renderScopes()
                            // Changing scope re-runs a non-blank search from page 1, because
                            // submit starts over when more is false.
                            if (input.text.isNotBlank()) submit()
                        }
                    }, 0, 64, weight = 1f)
                    if (kind != StoryKind.LESSON) row.add(View(row.context), 6, 1)
                }
            }.also { scopes.add(it, top = 12) }
        }
    }

    private fun discovery() {
        with(StoryUi) {
            // Clears old result rows and any "load more" footer before showing hot words.
            searchFeed.submit(emptyList())
            searchFeed.setFooter(null)
            results.removeAllViews()
            results.add(section("大家都在找"))
            searchWork?.cancel()
            searchWork = lifecycleScope.launch {
                // Falls back to a fixed word list when repo returns no hot words.
                val words = repo.hotWords().ifEmpty { listOf("中国记忆", "爸爸", "妈妈", "大卫", "爱你") }
                results.add(chips(words, -1) {
                    // A chip fills the field and submits, so the search uses the input text like a
                    // typed query.
                    input.setText(words[it])
                    submit()
                }, top = 12)
                // The button goes to the host home screen and closes search.
                results.add(empty("今天，想听什么故事？", "选一个关键词，和孩子一起发现绘本、童谣与新知识。", "探索精选绘本") { home(this@StoryActivity); finish() }, top = 24)
            }
        }
    }

    private fun submit(more: Boolean = false, force: Boolean = false) {
        with(StoryUi) {
            val text = input.text.toString().trim()
            // Blank input shows discovery instead of searching. The return yields discovery's
            // Unit.
            if (text.isEmpty()) return discovery()
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(input.windowToken, 0)
            input.clearFocus()
            query = text
            // A new search resets to page 1 and drops earlier results. For "load more", page was
            // already incremented by the caller and the collected items stay.
            if (!more) {
                page = 1
                searchItems.clear()
                searchFeed.submit(emptyList())
            }
            searchFeed.setFooter(null)
            results.removeAllViews()
            results.add(loading())
            searchWork?.cancel()
            // Kind and page are captured so that a scope tap or page change during loading does
            // not alter this request.
            val kind = searchKind
            val target = page
            searchWork = lifecycleScope.launch {
                try {
                    // force is true only from the retry buttons and is passed to repo.load with
                    // the search call.
                    val loaded = repo.load(force) { repo.search(kind, text, target) }
                    // Keeps only keys not yet shown. If page 2 returns 40 items and 3 were already
                    // on page 1, 37 are appended.
                    val fresh = loaded.value.filter { item -> searchItems.none { found -> found.key == item.key } }
                    searchItems.addAll(fresh)
                    results.removeAllViews()
                    results.add(section("搜索结果", "${searchItems.size} 条"))
                    if (searchItems.isEmpty()) {
                        results.add(empty("还没有找到这个故事", "试试缩短关键词，或换一个内容类别。", "换个关键词") {
                            input.setText("")
                            query = ""
                            discovery()
                        }, top = 24)
                    } else {
                        searchFeed.submit(searchItems)
                        // Checks the raw page size, not the number of new items. So a full page of
                        // 40 still offers more even when some were duplicates.
                        if (loaded.value.size == 40) searchFeed.setFooter(action("加载更多") {
                            page++
                            submit(true)
                        })
                    }
                } catch (e: TimeoutCancellationException) {
                    results.removeAllViews()
                    if (more) {
                        results.add(section("搜索结果", "${searchItems.size} 条"))
                        // A retry reuses the already incremented page, so the same page is
                        // requested again.
                        searchFeed.setFooter(notice("更多结果暂未加载，已显示的结果会保留") { submit(true) })
                    } else results.add(empty("搜索等得有点久", "网络可能正在忙，可以再试一次。", "重新搜索") { submit(force = true) })
                } catch (e: CancellationException) {
                    // Rethrown so a search replaced by a newer one, or stopped by the lifecycle,
                    // leaves the UI untouched.
                    throw e
                } catch (e: Exception) {
                    results.removeAllViews()
                    if (more) {
                        // 分页失败不能清空已看到的数据，只在已有结果尾部提示。
                        results.add(section("搜索结果", "${searchItems.size} 条"))
                        searchFeed.setFooter(notice("更多结果暂未加载，已显示的结果会保留") { submit(true) })
                    } else if (!isOnline()) {
                        results.add(empty("现在没有网络", "连接网络后，再来搜索故事吧。", "重新搜索") { submit(force = true) })
                    } else {
                        results.add(empty("搜索暂时不可用", "服务开小差了，稍后再试一次。", "重新搜索") { submit(force = true) })
                    }
                }
            }
        }
    }

    private fun isOnline(): Boolean {
        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline. Otherwise the result depends only on the declared
        // internet capability.
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    override fun onResume() {
        super.onResume()
        // The refreshes below run after returning from another screen, so progress shown here can
        // reflect reading done there.
        settingsView?.render()
        seriesFeed?.adapter?.notifyDataSetChanged()
        // Rebuilds the start and continue buttons from the latest saved position once the detail
        // is loaded.
        if (item != null && detail != null) renderBookActions()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Applies only to request code 610 with RESULT_OK on a screen that has a parent series. It
        // opens the returned next book within that series if present, and finishes this screen
        // either way.
        if (requestCode == 610 && resultCode == Activity.RESULT_OK && series != null) {
            (data?.getSerializableExtra("nextBook") as? StoryItem)?.let { open(this, it, series) }
            finish()
        }
    }

    override fun onSaveInstanceState(out: Bundle) {
        super.onSaveInstanceState(out)
        out.putString("searchKind", searchKind.name)
        // Outside search mode input was never created, so the last query is saved instead.
        out.putString("query", if (::input.isInitialized) input.text.toString() else query)
    }
}
