/*
 * A RecyclerView adapter that lays out headers, then data rows, then footers, in that order across
 * one position range. Header and footer view types encode their index, and onCreateViewHolder
 * decodes them back to the stored binding. submitList replaces the backing list and then
 * refreshes, either in full or through DiffUtil with positions shifted past the headers.
 * onBindViewHolder binds only data rows, using config's bind and click callbacks.
 */
package com.lanrania.lib_base.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 基于 ViewBinding 的 RecyclerView 适配器，支持 Header / Footer
 * 数据列表直接使用传入的 data，修改 data 后 notifyDataSetChanged 即可刷新
 * @param T Item数据类型
 * @param VB Item视图绑定类型
 */
abstract class ViewBindAdapter<T : Any, VB : ViewBinding>(
    private val config: BindViewAdapterConfig<T, VB>,
    private val isDiff: Boolean,
    private val diffCallback: DiffUtil.ItemCallback<T>,
    private val data: MutableList<T> = mutableListOf(),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Header and footer types encode their list index: header i gets 100000 + i, and footer j gets
     * 200000 + j.
     */
    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_HEADER = 100000
        private const val TYPE_FOOTER = 200000
    }

    private val headers = mutableListOf<ViewBinding>()

    private val footers = mutableListOf<ViewBinding>()

    /**
     * 创建 Item 的 ViewBinding
     */
    abstract fun createBinding(parent: ViewGroup): VB

    /**
     * Headers sit at the front, so the new header's position equals its index in headers.
     */
    fun addHeader(binding: ViewBinding) {
        headers.add(binding)
        notifyItemInserted(headers.size - 1)
    }

    /**
     * Called after adding, so itemCount - 1 is the new footer's position, the last row.
     */
    fun addFooter(binding: ViewBinding) {
        footers.add(binding)
        notifyItemInserted(itemCount - 1)
    }

    /**
     * 设置新数据，isDiff 时只刷新变化的 Item
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<T>) {
        // The old contents are copied before clearing, because data is the same list the diff
        // callbacks would otherwise read while it changes.
        val oldList = data.toList()
        val newList = list.toList()
        data.clear()
        data.addAll(newList)
        if (!isDiff) {
            notifyDataSetChanged()
            return
        }
        // The diff runs synchronously on the calling thread, and its callbacks read the snapshots
        // instead of data.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                diffCallback.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                diffCallback.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])
        }).dispatchUpdatesTo(object : ListUpdateCallback {
            // Item 位置需要跳过 Header
            override fun onInserted(position: Int, count: Int) =
                notifyItemRangeInserted(position + headers.size, count)

            override fun onRemoved(position: Int, count: Int) =
                notifyItemRangeRemoved(position + headers.size, count)

            override fun onMoved(fromPosition: Int, toPosition: Int) =
                notifyItemMoved(fromPosition + headers.size, toPosition + headers.size)

            override fun onChanged(position: Int, count: Int, payload: Any?) =
                notifyItemRangeChanged(position + headers.size, count, payload)
        })
    }

    /**
     * For example, 2 headers, 3 items and 1 footer give 6 rows.
     */
    override fun getItemCount(): Int = headers.size + data.size + footers.size

    override fun getItemViewType(position: Int): Int = when {
        position < headers.size -> TYPE_HEADER + position
        // With 2 headers and 3 items, position 5 gives 200000 + 5 - 2 - 3 = 200000, the first
        // footer.
        position >= headers.size + data.size -> TYPE_FOOTER + position - headers.size - data.size
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        // Footer types are checked first because they are also at least TYPE_HEADER.
        viewType >= TYPE_FOOTER -> FooterViewHolder(detach(footers[viewType - TYPE_FOOTER]))
        viewType >= TYPE_HEADER -> HeaderViewHolder(detach(headers[viewType - TYPE_HEADER]))
        else -> ViewBindViewHolder(createBinding(parent))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer holders are not bound; their views come ready-made.
        if (holder !is ViewBindViewHolder<*>) return
        val itemView = holder.bindView as VB
        // With one header, adapter position 3 reads data[2].
        config.bindViewBlock?.invoke(holder, itemView, data[position - headers.size])
        config.itemClickBlock?.let { click ->
            itemView.root.setOnClickListener {
                // The position is read at click time, so it stays right after moves; a holder
                // without a position gives a negative index, and the range check skips it.
                val dataPosition = holder.bindingAdapterPosition - headers.size
                if (dataPosition in data.indices) {
                    click(itemView, data[dataPosition], dataPosition)
                }
            }
        }
    }

    /**
     * Header / Footer 的视图重新创建 ViewHolder 前先移出原父容器
     */
    private fun detach(binding: ViewBinding): ViewBinding {
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        // A header or footer binding is reused when a holder is recreated, and RecyclerView cannot
        // add a view that still has a parent, so detach removes it from any old parent first.
        return binding
    }
}
