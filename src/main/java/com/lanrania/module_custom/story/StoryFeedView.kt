/*
 * A RecyclerView of story items with an optional header at the top and footer at the bottom. Every
 * holder is an empty FrameLayout, and each bind swaps in the header, the footer or a view from
 * render. GridLayoutManager spans the header and footer across all columns, and items take one
 * column each. Horizontal padding gives outer columns an 18dp edge and inner sides a 6dp gap. Any
 * setter triggers a full notifyDataSetChanged.
 */
package com.lanrania.module_custom.story

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A list of story items (a grid when [columns] is 2) between a header view and an optional footer view. */
@SuppressLint("NotifyDataSetChanged")
class StoryFeedView(context: Context, private val columns: Int = 1, private val render: (StoryItem, Int) -> View) : RecyclerView(context) {
    private var header: View? = null
    private var footer: View? = null
    private var items: List<StoryItem> = emptyList()

    init {
        layoutManager = GridLayoutManager(context, columns).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Header and footer fill every column; items take one cell.
                override fun getSpanSize(position: Int) = if (adapter?.getItemViewType(position) == ITEM) 1 else columns
            }
        }
        adapter = FeedAdapter()
        // With no clipping to padding, the last rows scroll through the 18dp bottom padding
        // instead of being cut off.
        clipToPadding = false
        setPadding(0, 0, 0, StoryUi.dp(context, 18))
    }

    fun setHeader(view: View?) { header = view; adapter?.notifyDataSetChanged() }
    fun setFooter(view: View?) { footer = view; adapter?.notifyDataSetChanged() }
    /**
     * The list is copied so later changes by the caller do not reach the adapter without a notify.
     */
    fun submit(list: List<StoryItem>) { items = list.toList(); adapter?.notifyDataSetChanged() }

    private inner class FeedAdapter : Adapter<ViewHolder>() {
        /**
         * top is 1 when a header exists, and every item index is offset by it.
         */
        private val top get() = if (header != null) 1 else 0
        override fun getItemCount() = top + items.size + if (footer != null) 1 else 0
        override fun getItemViewType(position: Int) = when {
            position < top -> HEADER
            position < top + items.size -> ITEM
            else -> FOOTER
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(FrameLayout(parent.context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }) {}
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val frame = holder.itemView as FrameLayout
            val index = position - top
            // The non-null assertions hold, because the HEADER and FOOTER types only occur when
            // that view is set.
            val child = when (getItemViewType(position)) { HEADER -> header!!; FOOTER -> footer!!; else -> render(items[index], index) }
            frame.removeAllViews()
            (child.parent as? ViewGroup)?.removeView(child)
            val side = StoryUi.dp(frame.context, 18)
            val gap = StoryUi.dp(frame.context, 6)
            // With 2 columns, index 0 gets 18dp left and 6dp right, and index 1 the reverse; one
            // column gets 18dp on both sides.
            when (getItemViewType(position)) {
                HEADER -> frame.setPadding(0, 0, 0, 0)
                FOOTER -> frame.setPadding(side, StoryUi.dp(frame.context, 12), side, 0)
                else -> frame.setPadding(if (columns > 1 && index % columns > 0) gap else side, StoryUi.dp(frame.context, 12),
                    if (columns > 1 && index % columns < columns - 1) gap else side, 0)
            }
            frame.addView(child, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    private companion object {
        const val HEADER = 0
        const val ITEM = 1
        const val FOOTER = 2
    }
}
