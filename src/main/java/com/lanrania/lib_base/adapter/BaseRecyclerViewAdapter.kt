/*
 * Maps a mutable list onto RecyclerView positions, with an optional header and footer that each
 * take exactly one position. All header views share one vertical LinearLayout made on the first
 * add, and footer views share another, so the header sits at position 0 and the footer right after
 * the last data item. Every data method turns a list index into an adapter position by adding
 * getHeaderCount() before notifying. Click callbacks and onBindItemViewHolder get list indexes
 * back by subtracting it. Subclasses supply a binding through getViewBinding, or their own holders
 * through onCreateItemViewHolder, and fill them in onBindItemViewHolder.
 */
package com.lanrania.lib_base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 简化RecyclerView的适配器
 * 自动处理 ViewHolder 创建和绑定
 * 只需要实现 getViewBinding 和 onBindItemViewHolder
 * @param T Item数据类型
 * @param B Item视图绑定类型
 */
abstract class BaseRecyclerViewAdapter<T, B : ViewBinding> :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Header and footer types are chosen by position in getItemViewType; an item whose getItemType
     * returns either value would be built as that container instead.
     */
    companion object {
        /**
         * Header 视图类型
         */
        const val TYPE_HEADER = 0x10000111

        /**
         * Footer 视图类型
         */
        const val TYPE_FOOTER = 0x10000222

        /**
         * Header 位置
         */
        const val HEADER_POSITION = 0
    }

    /**
     * Footer 容器
     */
    private var footerContainer: LinearLayout? = null

    /**
     * Header 容器
     */
    private var headerContainer: LinearLayout? = null

    /**
     * 单击监听器
     */
    var onItemClick: ((view: View, position: Int) -> Unit)? = null

    /**
     * 数据列表
     */
    private val dataList = mutableListOf<T>()

    /**
     * 长按监听器
     */
    var onItemLongClick: (view: View, position: Int) -> Boolean = { _, _ -> false }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // Header and footer holders reuse the single container instance, so it is first
            // detached from any earlier parent, since a view that already has a parent cannot be
            // added to another.
            TYPE_HEADER -> {
                // 检查 Header 容器是否已初始化
                val container = headerContainer
                    ?: throw IllegalStateException("headerContainer 未初始化，请先调用 addHeaderView()")
                // 确保head已被移除父容器
                (container.parent as? ViewGroup)?.removeView(headerContainer)
                // 初始化ViewHolder
                BaseViewHolder(headerContainer!!)
            }

            TYPE_FOOTER -> {
                val container = footerContainer
                    ?: throw IllegalStateException("footerContainer 未初始化，请先调用 addFooterView()")
                // 确保footer已被移除父容器
                (container.parent as? ViewGroup)?.removeView(footerContainer)
                // 初始化ViewHolder
                BaseViewHolder(footerContainer!!)
            }

            else -> {
                // 获取 ViewBinding
                val layoutInflater = LayoutInflater.from(parent.context)
                // Click listeners are set once per created holder, not on every bind, and they
                // look up the position only when clicked.
                onCreateItemViewHolder(layoutInflater, parent, viewType).also {
                    // 绑定 Item 单击事件
                    bindItemClickListeners(it)
                }
            }
        }
    }

    /**
     * Only BaseBindViewHolder instances get bound, so a holder of another type from an overriding
     * onCreateItemViewHolder is left as created; the cast to B is unchecked, so the binding must
     * really be of type B.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Header和Footer不需要绑定
        if (holder.itemViewType != TYPE_HEADER && holder.itemViewType != TYPE_FOOTER
            && holder is BaseBindViewHolder<*>
        ) {
            val itemHolder = holder as BaseBindViewHolder<B>

            // Example: with a header, adapter position 3 is list index 2; getItem gives null past
            // the end, and then nothing is bound.
            val dataPosition = position - getHeaderCount()
            getItem(dataPosition)?.let { onBindItemViewHolder(itemHolder, it, dataPosition) }

        }
    }

    /**
     * 绑定Item点击事件
     */
    protected open fun bindItemClickListeners(holder: BaseViewHolder) {
        // adapterPosition is read at click time, so items moved by later inserts or removals
        // report their current list index; NO_POSITION means the holder is being removed, and the
        // click is ignored.
        holder.itemView.setOnClickListener { view ->
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(view, adapterPosition - getHeaderCount())
            }
        }
        holder.itemView.setOnLongClickListener { view ->
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemLongClick.invoke(view, adapterPosition - getHeaderCount())
            } else {
                // Returning false leaves the long click unconsumed, as the default onItemLongClick
                // also does.
                false
            }
        }
    }

    /**
     * 获取Item视图类型
     * 必须覆盖此方法防止Header、Footer与itemType冲突
     */
    override fun getItemViewType(position: Int): Int {
        // Example with a header, a footer and 4 items: position 0 is the header, positions 1 to 4
        // ask getItemType for 0 to 3, and position 5 is the footer.
        return when {
            hasHeader() && position == HEADER_POSITION -> TYPE_HEADER
            hasFooter() && position == getFooterPosition() -> TYPE_FOOTER
            else -> {
                // 使用不重复的类型
                getItemType(if (hasHeader()) position - 1 else position)
            }
        }
    }

    /**
     * 获取Item视图类型
     * @param position 参考 getItemViewType(Int)
     */
    protected open fun getItemType(position: Int) = super.getItemViewType(position)

    /**
     * 设置 Header View
     * @param view Header View
     * @param index Header 在容器中的位置
     * @return 实际插入位置
     */
    fun addHeaderView(view: View, index: Int = -1): Int {
        // 懒加载 Header 容器
        if (headerContainer == null) {
            // Created once, with the context of the first view, and kept even after all its
            // children are removed.
            headerContainer = LinearLayout(view.context).apply {
                orientation = LinearLayout.VERTICAL
                // 设置布局参数
                val layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setLayoutParams(layoutParams)
            }
        }
        // 计算实际插入位置
        val realIndex = index.takeIf { it >= 0 && it <= headerContainer!!.childCount }
            ?: headerContainer!!.childCount
        // An index outside 0..childCount appends; e.g. with 2 children, an index of 5 or -1
        // becomes 2.
        headerContainer!!.addView(view, realIndex)
        // Only the first child makes the container appear as an adapter item; later children just
        // change the container's own layout and need no adapter notification.
        if (headerContainer!!.childCount == 1) {
            // 首次添加 Header，显示 Header，其后的所有项都向后移动
            notifyItemInserted(HEADER_POSITION)
        }
        return realIndex
    }

    /**
     * 删除指定 Header
     * @param view 要删除的 Header View
     */
    fun removeHeaderView(view: View) {
        if (hasHeader()) {
            // A view that is not a child leaves childCount unchanged, so nothing is notified.
            headerContainer!!.removeView(view)
            if (headerContainer!!.childCount == 0) {
                // 没有 Header 时，隐藏 Header 容器
                notifyItemRemoved(HEADER_POSITION)
            }
        }
    }

    /**
     * 删除所有 Header
     */
    fun removeAllHeaderViews() {
        if (hasHeader()) {
            // hasHeader was true just before this, so the single header slot at position 0
            // disappears.
            headerContainer!!.removeAllViews()
            // 隐藏 Header 容器
            notifyItemRemoved(HEADER_POSITION)
        }
    }

    /**
     * 判断是否有 Header
     */
    fun hasHeader(): Boolean {
        // An empty container counts as no header, so it takes no adapter position.
        return headerContainer != null && headerContainer!!.childCount > 0
    }

    /**
     * 获取 Header 数量
     */
    fun getHeaderCount(): Int {
        // At most one, however many header views exist, because they share one container.
        return if (hasHeader()) 1 else 0
    }

    /**
     * 获取 Header 子项数量
     */
    fun getHeaderChildCount(): Int {
        return if (hasHeader()) {
            headerContainer!!.childCount
        } else {
            0
        }
    }

    /**
     * 获取 Header
     */
    fun getHeaderLayout(): LinearLayout? {
        return headerContainer
    }

    /**
     * 设置 Footer View
     * @param view Footer View
     * @param index Footer 在容器中的位置
     */
    fun addFooterView(view: View, index: Int = -1): Int {
        // 懒加载 Footer 容器
        if (footerContainer == null) {
            // Built once on the first footer, in the same way as the header container.
            footerContainer = LinearLayout(view.context).apply {
                orientation = LinearLayout.VERTICAL
                // 设置布局参数
                val layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setLayoutParams(layoutParams)
            }
        }
        // 计算实际插入位置
        val realIndex = index.takeIf { it >= 0 && it <= footerContainer!!.childCount }
            ?: footerContainer!!.childCount
        footerContainer!!.addView(view, realIndex)
        // Example: with a header and 3 items, the new footer appears at position 4.
        if (footerContainer!!.childCount == 1) {
            // 首次添加 Footer，显示 Footer，其后的所有项都向后移动
            notifyItemInserted(getFooterPosition())
        }
        return realIndex
    }

    /**
     * 删除指定 Footer
     * @param view 要删除的 Footer View
     */
    fun removeFooterView(view: View) {
        if (hasFooter()) {
            footerContainer!!.removeView(view)
            // getFooterPosition does not depend on hasFooter, so it still gives the slot the
            // footer held.
            if (footerContainer!!.childCount == 0) {
                // 没有 Footer 时，隐藏 Footer 容器
                notifyItemRemoved(getFooterPosition())
            }
        }
    }

    /**
     * 删除所有 Footer
     */
    fun removeAllFooterViews() {
        if (hasFooter()) {
            footerContainer!!.removeAllViews()
            // 隐藏 Footer 容器
            notifyItemRemoved(getFooterPosition())
        }
    }

    /**
     * 判断是否有 Footer
     */
    fun hasFooter(): Boolean {
        return footerContainer != null && footerContainer!!.childCount > 0
    }

    /**
     * 获取 Footer 位置
     */
    fun getFooterPosition(): Int {
        // The slot right after the last data item, whether or not a footer currently exists.
        return getHeaderCount() + dataList.size
    }

    /**
     * 获取 Footer 数量
     */
    fun getFooterCount(): Int {
        return if (hasFooter()) 1 else 0
    }

    /**
     * 获取 Footer 子项数量
     */
    fun getFooterChildCount(): Int {
        return if (hasFooter()) {
            footerContainer!!.childCount
        } else {
            0
        }
    }

    /**
     * 获取 Footer
     */
    fun getFooterLayout(): LinearLayout? {
        return footerContainer
    }

    /**
     * 获取数据列表
     */
    fun getData(): List<T> {
        // Returns the backing list itself, not a copy, so later changes show through it.
        return dataList
    }

    /**
     * 设置数据列表
     */
    fun setData(list: Collection<T>?) {
        // Copying first keeps setData(getData()) working; without the copy, clearing dataList
        // would also empty the source.
        val items = list?.toList()
        dataList.clear()
        if (!items.isNullOrEmpty()) {
            dataList.addAll(items)
        }
        // A full refresh, because the whole list is replaced.
        notifyDataSetChanged()
    }

    /**
     * 加载更多数据
     */
    fun addAll(newList: Collection<T>?) {
        // A null or empty collection changes nothing and notifies nothing.
        if (newList.isNullOrEmpty().not()) {
            // Taken before adding; e.g. a header and 5 items place 3 new items at positions 6 to
            // 8.
            val positionStart = dataList.size + getHeaderCount()
            val isChanged = dataList.addAll(newList!!)
            if (isChanged) {
                notifyItemRangeInserted(positionStart, newList.size)
            }
        }
    }

    /**
     * 清空数据列表
     */
    fun clear() {
        // Clears only the data; header and footer views stay.
        dataList.clear()
        notifyDataSetChanged()
    }

    /**
     * 获取数据数量
     */
    protected open fun getDataCount(): Int {
        // getItemCount counts data through this, so an override changes how many item positions
        // exist.
        return dataList.size
    }

    /**
     * 获取总数
     */
    override fun getItemCount(): Int {
        // The header and the footer each add at most one to the data count.
        return getHeaderCount() + getDataCount() + getFooterCount()
    }

    /**
     * 获取指定位置数据
     */
    fun getItem(position: Int): T? {
        // Positions at or past the end give null instead of throwing.
        return if (position < dataList.size) {
            dataList[position]
        } else {
            null
        }
    }

    /**
     * 查找数据脚标
     */
    fun getItemPosition(item: T?): Int {
        // Matches with equals and returns the first match, or -1 when the item is null, absent or
        // the list is empty.
        return if (item == null || dataList.isEmpty()) {
            -1
        } else dataList.indexOf(item)
    }

    /**
     * 更新指定位置数据
     */
    fun updateItem(position: Int, item: T) {
        // Positions at or past the end are ignored and nothing is notified.
        if (position >= dataList.size) {
            return
        }
        dataList[position] = item
        notifyItemChanged(position + getHeaderCount())
    }

    /**
     * 插入数据到指定位置
     */
    fun insertItem(position: Int, item: T) {
        // Positions past the end append; e.g. with 3 items, position 10 inserts at index 3, which
        // is adapter position 4 when there is a header.
        val finalPosition =
            if (position > dataList.size) {
                dataList.size
            } else {
                position
            }
        dataList.add(finalPosition, item)
        notifyItemInserted(finalPosition + getHeaderCount())
    }

    /**
     * 追加数据到列表
     */
    fun addItem(item: T) {
        dataList.add(item)
        // The new last index, shifted past the header.
        notifyItemInserted(dataList.size - 1 + getHeaderCount())
    }

    /**
     * 删除指定位置的数据
     * @param position 要删除数据脚标
     */
    fun removeAt(position: Int): T? {
        // Returns null without notifying when the position is at or past the end.
        if (position >= dataList.size) {
            return null
        }
        val old = dataList.removeAt(position)
        notifyItemRemoved(position + getHeaderCount())
        return old
    }

    /**
     * 删除指定数据
     */
    fun remove(item: T): Int {
        // Removes only the first equal item and returns its former index, or -1 when none matches.
        val position = dataList.indexOf(item)
        if (position != -1) {
            removeAt(position)
            return position
        }
        return position
    }

    /**
     * 创建ViewBinding
     * 单一布局时使用
     */
    abstract fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): B

    /**
     * 创建ViewHolder
     * 多样布局时使用
     */
    protected open fun onCreateItemViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        // The default wraps the binding so that onBindViewHolder can cast and bind it; an override
        // must return a BaseBindViewHolder for binding to happen.
        return BaseBindViewHolder(getViewBinding(layoutInflater, parent, viewType))
    }

    /**
     * 绑定数据
     * @param position 数据列表中的 position，而非 RecyclerView 的 adapterPosition
     */
    protected abstract fun onBindItemViewHolder(holder: BaseBindViewHolder<B>, item: T, position: Int)
}
