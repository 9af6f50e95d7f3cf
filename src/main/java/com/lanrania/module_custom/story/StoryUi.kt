/*
 * Builds the story screens' Android views in code: a shared colour palette, dp conversion, rounded
 * and gradient backgrounds, and factories for labels, icons, buttons, headers, empty and loading
 * states, tiles, rows, a two-lane grid and chip strips. Most factories start from a `column` or
 * `row` LinearLayout and attach children through the `LinearLayout.add` extension. In that
 * extension, sizes are dp unless negative, so MATCH_PARENT and WRAP_CONTENT pass through. The
 * composite pieces reuse the simpler ones: `tile`, `itemRow` and `grid` use `image` and
 * `description`, `empty`, `notice` and `chips` use `action`, and `header` uses `iconButton`. The
 * trailing wrappers forward to the same functions in receiver-first or Context-receiver form.
 */
package com.lanrania.module_custom.story

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.lanrania.module_custom.R
import kotlin.math.max
import kotlin.math.min

/** Small, reusable view components shared by the story screens. */
object StoryUi {
    /**
     * Palette held as ARGB ints; the factories below take these as default colours.
     */
    val ink = Color.parseColor("#164B5A"); val muted = Color.parseColor("#557681")
    val cream = Color.parseColor("#F3FAFC"); val paper = Color.WHITE
    val night = Color.parseColor("#155B70"); val gold = Color.parseColor("#FFD34E")
    val teal = Color.parseColor("#17B7AF"); val soft = Color.parseColor("#DDF7F5")
    val canvasTop = Color.parseColor("#DDF5FD")

    /**
     * Converts dp to pixels and truncates toward zero, so at density 2.75 a value of 18 gives
     * 49.5, which becomes 49 px.
     */
    fun Context.dp(n: Int) = (resources.displayMetrics.density * n).toInt()
    /**
     * `radius` is used as raw pixels here; callers that want dp go through `round`. `stroke` is a
     * colour drawn 1 px wide, and 0 means no outline.
     */
    fun shape(color: Int = paper, radius: Int = 18, stroke: Int = 0) = GradientDrawable().apply {
        setColor(color); cornerRadius = radius.toFloat()
        if (stroke != 0) setStroke(1, stroke)
    }
    fun View.round(color: Int = paper, radius: Int = 18) {
        // Converts the radius to dp before building the shape. `clipToOutline` makes children,
        // such as images, follow the rounded corners.
        background = shape(color, context.dp(radius)); clipToOutline = true }
    /**
     * Vertical three-stop gradient from `canvasTop` through `cream` to white.
     */
    fun View.pageSurface() { background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(canvasTop, cream, paper)) }
    /**
     * Chooses a base colour per kind, with any other kind falling back to `night`. It hands that
     * colour and the pixel radius to `StorySurface`, then asks the surface to load the cover for
     * this view.
     */
    fun View.heroSurface(kind: StoryKind = StoryKind.BOOK, radius: Int = 22, cover: String = "") {
        val base = when (kind) {
            StoryKind.VIDEO -> 0xFF167C8C.toInt(); StoryKind.AUDIO -> 0xFF267F9F.toInt()
            StoryKind.CARD -> 0xFF4D8DCC.toInt(); StoryKind.LESSON -> 0xFF8269CB.toInt()
            else -> night
        }
        background = StorySurface(context.dp(radius).toFloat(), base).also { it.load(this, cover) }
        clipToOutline = true; elevation = context.dp(3).toFloat()
    }

    /**
     * The same dp padding is applied to all four sides.
     */
    fun column(context: Context, pad: Int = 0) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL; setPadding(context.dp(pad), context.dp(pad), context.dp(pad), context.dp(pad))
    }
    fun row(context: Context) = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
    /**
     * Text size is clamped to at least 12 sp, so callers asking for 10 or 11 still get 12. Lines
     * get 2 dp of extra spacing.
     */
    fun label(context: Context, value: String, size: Int = 12, bold: Boolean = false, color: Int = ink) = TextView(context).apply {
        text = value; textSize = max(size, 12).toFloat(); setTextColor(color); includeFontPadding = false
        if (bold) setTypeface(typeface, Typeface.BOLD); setLineSpacing(context.dp(2).toFloat(), 1f)
    }
    /**
     * A width or height of 0 or more is read as dp, while negative values go through as layout
     * constants. Width 0 with weight 1 therefore takes the remaining space. `topDp` defaults to
     * `top`, so either name sets the top margin, and `topDp` wins when both are passed.
     */
    fun LinearLayout.add(view: View, width: Int = LinearLayout.LayoutParams.MATCH_PARENT,
                         height: Int = LinearLayout.LayoutParams.WRAP_CONTENT, top: Int = 0, weight: Float = 0f,
                         topDp: Int = top, bottomDp: Int = 0) {
        addView(view, LinearLayout.LayoutParams(if (width >= 0) context.dp(width) else width, if (height >= 0) context.dp(height) else height, weight).apply { topMargin = context.dp(topDp); bottomMargin = context.dp(bottomDp) })
    }
    /**
     * Inserts a blank full-width view `n` dp tall.
     */
    fun LinearLayout.space(n: Int) = add(View(context), height = n)
    /**
     * `isFillViewport` stretches short content to the scroll view's height. The child is full
     * width with wrapping height.
     */
    fun scroll(context: Context, content: View) = ScrollView(context).apply { isFillViewport = true; isVerticalScrollBarEnabled = false; addView(content, ViewGroup.LayoutParams(-1, -2)) }

    fun icon(context: Context, name: String, size: Int = 24, color: Int = ink) = ImageView(context).apply {
        // Turns a name like "arrow-left" into the key "story_arrow_left". It looks for a mipmap
        // first, then a drawable, and shows `story_book` when `getIdentifier` returns 0 for both.
        val key = "story_" + name.replace('-', '_')
        val resource = resources.getIdentifier(key, "mipmap", context.packageName)
            .takeIf { it != 0 } ?: resources.getIdentifier(key, "drawable", context.packageName)
        setImageResource(if (resource != 0) resource else R.mipmap.story_book)
        // The colour filter tints the whole image in one colour.
        setColorFilter(color); scaleType = ImageView.ScaleType.FIT_CENTER
        layoutParams = LinearLayout.LayoutParams(context.dp(size), context.dp(size))
        // Hidden from accessibility because the enclosing button or row carries the description.
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
    /**
     * Anonymous FrameLayout subclass, so that changing the content description later also changes
     * the visible word.
     */
    fun iconButton(context: Context, name: String, description: String, color: Int = ink, bg: Int = paper, showWord: Boolean = true, onClick: () -> Unit) =
        object : FrameLayout(context) {
            // The button's word under its icon; it follows the description (播放 / 暂停).
            val word = label(context, description, 12, color = color).apply {
                maxLines = 1; ellipsize = TextUtils.TruncateAt.END; gravity = Gravity.CENTER
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO }
            // Every later description change is mirrored into the word label.
            override fun setContentDescription(value: CharSequence?) { super.setContentDescription(value); word.text = value }
        }.apply {
        round(bg, 24)
        contentDescription = description
        isFocusable = true; minimumWidth = context.dp(48); minimumHeight = context.dp(48)
        // With a word, the 22 dp icon sits top-centre with a 4 dp gap; without one, it is centred
        // in the button.
        addView(icon(context, name, 22, color), FrameLayout.LayoutParams(context.dp(22), context.dp(22), if (showWord) Gravity.CENTER_HORIZONTAL else Gravity.CENTER).apply { if (showWord) topMargin = context.dp(4) })
        // The word spans the full width along the bottom edge, 3 dp above it.
        if (showWord) addView(word, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM).apply { bottomMargin = context.dp(3) })
        setOnClickListener { onClick() }
    }
    /**
     * Primary actions get white text on `night`; others get ink text on white. An optional 20 dp
     * icon is followed by an 8 dp spacer.
     */
    fun action(context: Context, value: String, primary: Boolean = false, iconName: String? = null, onClick: () -> Unit) = row(context).apply {
        val color = if (primary) paper else ink; round(if (primary) night else paper, 15); gravity = Gravity.CENTER
        minimumHeight = context.dp(48); minimumWidth = context.dp(48); setPadding(context.dp(12), context.dp(10), context.dp(12), context.dp(10)); isFocusable = true; contentDescription = value
        if (iconName != null) {
            add(icon(context, iconName, 20, color), 20, 20)
            add(View(context), 8, 1)
        }
        // The label is added last, and `chips` relies on that when it casts the final child to
        // TextView. Appending anything after it would break that cast.
        add(label(context, value, 12, true, color).apply { maxLines = 2; gravity = Gravity.CENTER }, -2, -2)
        setOnClickListener { onClick() }
    }

    /**
     * The back button is transparent and 48 dp square. The title takes the leftover width by
     * weight, and any `extra` view is placed as a 48 dp square at the end.
     */
    fun header(context: Context, title: String, back: (() -> Unit)? = null, extra: View? = null) = row(context).apply {
        setPadding(context.dp(18), context.dp(8), context.dp(18), context.dp(8)); minimumHeight = context.dp(64)
        if (back != null) {
            add(iconButton(context, "arrow-left", "返回", bg = Color.TRANSPARENT, onClick = back), 48, 48)
            add(View(context), 8, 1)
        }
        add(label(context, title, 20, true).apply { maxLines = 2; ellipsize = TextUtils.TruncateAt.END }, 0, weight = 1f)
        if (extra != null) add(extra, 48, 48)
    }
    fun section(context: Context, title: String, tip: String = "") = row(context).apply {
        add(label(context, title, 17, true), 0, weight = 1f)
        // The tip appears only when it has non-blank text.
        if (tip.isNotBlank()) add(label(context, tip, 10, color = muted), -2)
    }

    /**
     * A series with count 12 and unit "集" gives "12 集 · " plus the kind title. A lesson shows
     * "启蒙教材" when `materialType` is 2 and "启蒙视频" otherwise. The series check runs first, and a
     * non-blank age label is appended after " · ".
     */
    fun description(item: StoryItem): String {
        val main = if (item.count > 0 && item.isSeries) "${item.count} ${item.unit} · ${item.kind.title}"
        else if (item.kind == StoryKind.LESSON) if (item.materialType == 2) "启蒙教材" else "启蒙视频"
        else item.kind.title
        return if (item.ageLabel.isBlank()) main else "$main · ${item.ageLabel}"
    }

    fun empty(context: Context, title: String, message: String, action: String, onClick: () -> Unit): View {
        // Card width in dp is the screen width in dp minus 36, capped at 306. A 360 dp screen
        // gives 306 and a 320 dp screen gives 284; the result is converted to pixels below.
        val cardWidth = min(306, (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density - 36).toInt())
        return FrameLayout(context).apply {
            addView(column(context, 18).apply {
                gravity = Gravity.CENTER; round(paper, 22)
                add(FrameLayout(context).apply {
                    addView(ImageView(context).apply { setImageResource(R.mipmap.story_ducks); scaleType = ImageView.ScaleType.CENTER_CROP; round(paper, 18) }, FrameLayout.LayoutParams(context.dp(160), context.dp(112), Gravity.CENTER))
                    // The corner badge shows a heart when the title contains "收藏", and a search
                    // glass otherwise.
                    addView(icon(context, if (title.contains("收藏")) "heart" else "search", 22).apply {
                        round(gold, 14); setPadding(context.dp(11), context.dp(11), context.dp(11), context.dp(11))
                    }, FrameLayout.LayoutParams(context.dp(44), context.dp(44), Gravity.END or Gravity.BOTTOM).apply { rightMargin = context.dp(30) })
                }, -1, 120)
                add(column(context).apply {
                    gravity = Gravity.CENTER; minimumHeight = context.dp(76)
                    add(label(context, title, 18, true).apply { gravity = Gravity.CENTER; maxLines = 2 })
                    add(label(context, message, 12, color = muted).apply { gravity = Gravity.CENTER; maxLines = 2; ellipsize = TextUtils.TruncateAt.END }, top = 8)
                }, top = 12)
                // Primary button, 180 by 48 dp, 20 dp below the text block.
                add(action(context, action, true, onClick = onClick), 180, 48, top = 20)
            }, FrameLayout.LayoutParams(context.dp(cardWidth), -2, Gravity.CENTER_HORIZONTAL))
        }
    }

    fun notice(context: Context, message: String, retry: (() -> Unit)? = null) =
        row(context).apply { round(soft, 14); setPadding(context.dp(12), context.dp(8), context.dp(8), context.dp(8))
            add(label(context, message, 11, color = ink), 0, weight = 1f)
            // The retry button appears only when a retry callback is supplied.
            if (retry != null) add(action(context, "重试", false, onClick = retry), -2, 48)
        }

    fun tile(context: Context, item: StoryItem, onClick: () -> Unit) = column(context, 10).apply {
        // The whole card is focusable and is announced by the item title.
        round(paper, 16); contentDescription = item.title; isFocusable = true
        add(image(context, item))
        add(label(context, item.title, 13, true).apply { maxLines = 2; ellipsize = TextUtils.TruncateAt.END }, top = 10)
        add(label(context, description(item), 10, color = muted), top = 6); setOnClickListener { onClick() }
    }

    fun loading(context: Context) = column(context, 24).apply {
        // The "loading" tag lets a parent find this view with `findViewWithTag`.
        tag = "loading"; gravity = Gravity.CENTER
        add(ProgressBar(context), 36, 36); add(label(context, "正在打开故事…", 12, color = muted), top = 14)
    }

    fun image(context: Context, item: StoryItem, width: Int = 0) = RatioImage(context).apply {
        // Uses the item's own width-to-height ratio when both are positive, so 800×600 gives about
        // 1.333. Single audio items are square at 1. Everything else gets 1.208.
        contentDescription = item.title; round(soft, 14); ratio = if (item.width > 0 && item.height > 0) item.width.toFloat() / item.height else if (item.kind == StoryKind.AUDIO && !item.isSeries) 1f else 1.208f
        // When a width is given, the height in pixels is that width divided by the ratio. At
        // density 2, 84 dp is 168 px, which gives 139 px at 1.208.
        if (width > 0) layoutParams = LinearLayout.LayoutParams(context.dp(width), (context.dp(width) / ratio).toInt())
        load(item.cover)
    }

    fun itemRow(context: Context, item: StoryItem, subtitle: String = "", active: Boolean = false, onClick: () -> Unit) =
        row(context).apply {
        // An active row uses a `night` background, light text and a gold button, marking the
        // current item.
        round(if (active) night else paper, 16); setPadding(context.dp(10), context.dp(8), context.dp(10), context.dp(8)); minimumHeight = context.dp(84); isFocusable = true; contentDescription = item.title
        add(image(context, item, 84), 84, -2); add(View(context), 12, 1)
        add(column(context).apply {
            add(label(context, item.title, 13, true, if (active) paper else ink).apply { maxLines = 2; ellipsize = TextUtils.TruncateAt.END })
            add(label(context, subtitle.ifBlank { description(item) }, 10, color = if (active) soft else muted), top = 6)
        }, 0, weight = 1f)
        add(View(context), 8, 1)
        // Series items get a forward arrow. A lesson whose `materialType` is 2 gets a document
        // icon, and anything else gets its kind's icon.
        val openIcon = if (item.isSeries) "arrow-right" else if (item.kind == StoryKind.LESSON && item.materialType == 2) "file-text" else item.kind.icon
        // Both the trailing button and the row itself fire the same `onClick`.
        add(iconButton(context, openIcon, "打开${item.title}", bg = if (active) gold else soft, onClick = onClick), 48, 48)
        setOnClickListener { onClick() }
    }

    /**
     * Items alternate between the two lanes by index parity (0, 2, 4 left; 1, 3 right), not by
     * height, so the lanes can end at different heights.
     */
    fun grid(context: Context, items: List<StoryItem>, onClick: (StoryItem) -> Unit) = row(context).apply {
        gravity = Gravity.TOP; val lanes = arrayOf(column(context), column(context))
        add(lanes[0], 0, weight = 1f); add(View(context), 12, 1); add(lanes[1], 0, weight = 1f)
        items.forEachIndexed { index, item ->
            lanes[index % 2].add(column(context, 10).apply {
                round(paper, 18); isFocusable = true; contentDescription = item.title
                add(image(context, item))
                add(label(context, item.title, 13, true).apply { maxLines = 2; ellipsize = TextUtils.TruncateAt.END }, top = 10)
                add(label(context, description(item), 10, color = muted), top = 6)
                setOnClickListener { onClick(item) }
            }, top = 12)
        }
    }

    fun chips(context: Context, labels: List<String>, selected: Int, onSelect: (Int) -> Unit) =
        HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        addView(row(context).apply {
            // The chip at `selected` gets a `night` background, cream text and the selected state;
            // the others get white with muted text. If `selected` matches no index, nothing is
            // highlighted. Every chip, including the last, is followed by an 8 dp spacer.
            labels.forEachIndexed { index, value ->
                add(action(context, value, onClick = { onSelect(index) }).apply { round(if (index == selected) night else paper, 13); (getChildAt(childCount - 1) as TextView).setTextColor(if (index == selected) cream else muted); isSelected = index == selected }, -2, 48)
                add(View(context), 8, 1)
            }
        })
    }

    // Receiver-first and Context-receiver forms of the helpers above, as the story screens call them.
    @JvmName("dpOf") fun dp(context: Context, n: Int) = context.dp(n)
    @JvmName("roundOf") fun round(view: View, color: Int = paper, radius: Int = 18) = view.round(color, radius)
    @JvmName("pageSurfaceOf") fun pageSurface(view: View) = view.pageSurface()
    @JvmName("heroSurfaceOf") fun heroSurface(view: View, kind: StoryKind = StoryKind.BOOK, radius: Int = 22, cover: String = "") = view.heroSurface(kind, radius, cover)
    /**
     * The top margin that reaches the layout is `margin`, which defaults to `topDp`. Passing only
     * `topDp` therefore still works, and no bottom margin is exposed here.
     */
    fun add(layout: LinearLayout, view: View, width: Int = LinearLayout.LayoutParams.MATCH_PARENT,
            height: Int = LinearLayout.LayoutParams.WRAP_CONTENT, topDp: Int = 0, weight: Float = 0f, margin: Int = topDp) = layout.add(view, width, height, margin, weight)
    @JvmName("spaceOf") fun space(layout: LinearLayout, n: Int) = layout.space(n)
    /**
     * Context-receiver forms let screens write `context.column(18)` and similar calls with
     * unchanged defaults.
     */
    @JvmName("columnOf") fun Context.column(pad: Int = 0) = column(this, pad)
    @JvmName("rowOf") fun Context.row() = row(this)
    @JvmName("labelOf") fun Context.label(value: String, size: Int = 12, bold: Boolean = false, color: Int = ink) = label(this, value, size, bold, color)
    @JvmName("iconOf") fun Context.icon(name: String, size: Int = 24, color: Int = ink) = icon(this, name, size, color)
    @JvmName("iconButtonOf") fun Context.iconButton(name: String, description: String, color: Int = ink, bg: Int = paper, showWord: Boolean = true, onClick: () -> Unit) = iconButton(this, name, description, color, bg, showWord, onClick)
    @JvmName("actionOf") fun Context.action(value: String, primary: Boolean = false, icon: String? = null, onClick: () -> Unit) = action(this, value, primary, icon, onClick)
    @JvmName("sectionOf") fun Context.section(title: String, tip: String = "") = section(this, title, tip)
    @JvmName("emptyOf") fun Context.empty(title: String, message: String, action: String, onClick: () -> Unit) = empty(this, title, message, action, onClick)
    @JvmName("noticeOf") fun Context.notice(message: String, retry: (() -> Unit)? = null) = notice(this, message, retry)
    @JvmName("tileOf") fun Context.tile(item: StoryItem, onClick: () -> Unit) = tile(this, item, onClick)
    @JvmName("loadingOf") fun Context.loading() = loading(this)
    @JvmName("imageOf") fun Context.image(item: StoryItem, width: Int = 0) = image(this, item, width)
    @JvmName("itemRowOf") fun Context.itemRow(item: StoryItem, subtitle: String = "", active: Boolean = false, onClick: () -> Unit) = itemRow(this, item, subtitle, active, onClick)
    @JvmName("chipsOf") fun Context.chips(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) = chips(this, labels, selected, onSelect)
}
