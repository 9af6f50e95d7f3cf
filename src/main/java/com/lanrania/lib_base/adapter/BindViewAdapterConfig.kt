/*
 * Collects the settings a ViewBindAdapter reads: layout manager, item spacing, header and footer
 * bindings, plus bind and click callbacks. The two callbacks have private setters, so they can
 * only be set through onBindView and onItemClick, which makes a DSL-style block the way to
 * configure them.
 */
package com.lanrania.lib_base.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * ViewBindAdapter 的配置
 * @param T Item数据类型
 * @param VB Item视图绑定类型
 */
class BindViewAdapterConfig<T, VB : ViewBinding> {

    /**
     * 布局管理器，为空时使用纵向 LinearLayoutManager
     */
    var layoutManger: RecyclerView.LayoutManager? = null

    /**
     * Item 间距，同 ItemDecoration.getItemOffsets
     */
    var itemDecorationBlock: ((outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) -> Unit)? =
        null

    /**
     * Header 视图
     */
    var headerViewBinding: ViewBinding? = null

    /**
     * Footer 视图
     */
    var footerViewBinding: ViewBinding? = null

    /**
     * Called from the adapter's onBindViewHolder for each data row, with the holder, its binding
     * and the row's data.
     */
    var bindViewBlock: ((holder: RecyclerView.ViewHolder, itemView: VB, data: T) -> Unit)? = null
        private set

    /**
     * Gets the position within data, not the adapter position, so headers are already subtracted.
     */
    var itemClickBlock: ((itemView: VB, data: T, position: Int) -> Unit)? = null
        private set

    /**
     * 绑定数据
     */
    fun onBindView(block: (holder: RecyclerView.ViewHolder, itemView: VB, data: T) -> Unit) {
        bindViewBlock = block
    }

    /**
     * Item 单击
     */
    fun onItemClick(block: (itemView: VB, data: T, position: Int) -> Unit) {
        itemClickBlock = block
    }
}
