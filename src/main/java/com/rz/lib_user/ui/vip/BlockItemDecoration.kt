/*
 * Forwards every offset request to the supplied block with the same rect, view, parent and state,
 * so the block alone decides each item's spacing.
 */
package com.rz.lib_user.ui.vip

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 由配置的 itemDecorationBlock 设置 Item 间距
 */
internal class BlockItemDecoration(
    private val block: (outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) -> Unit
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        block(outRect, view, parent, state)
    }
}
