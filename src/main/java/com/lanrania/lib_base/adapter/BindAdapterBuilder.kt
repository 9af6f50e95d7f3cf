package com.lanrania.lib_base.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 创建 ViewBindAdapter 并设置到 recyclerView
 * @param data 适配器直接使用的数据列表
 * @param isDiff submitList 时是否只刷新变化的 Item
 */
inline fun <reified T : Any, reified VB : ViewBinding> bindAdapterBuilder(
    recyclerView: RecyclerView,
    data: MutableList<T>,
    isDiff: Boolean = false,
    block: BindViewAdapterConfig<T, VB>.() -> Unit,
): ViewBindAdapter<T, VB> {
    val config = BindViewAdapterConfig<T, VB>().apply(block)
    // Looks up the binding's static inflate(LayoutInflater, ViewGroup, boolean) by reflection,
    // which is why VB must be reified.
    val inflate = VB::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.javaPrimitiveType
    )
    val adapter = object : ViewBindAdapter<T, VB>(config, isDiff, DefaultDiffCallback(), data) {
        // attachToParent is false because RecyclerView attaches item views itself.
        override fun createBinding(parent: ViewGroup): VB =
            inflate.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
    }
    // Each call adds another decoration. Building twice on one RecyclerView stacks the offsets.
    config.itemDecorationBlock?.let { decoration ->
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
                decoration(outRect, view, parent, state)
        })
    }
    // Defaults to a vertical LinearLayoutManager when none is configured.
    recyclerView.layoutManager = config.layoutManger ?: LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    config.headerViewBinding?.let { adapter.addHeader(it) }
    config.footerViewBinding?.let { adapter.addFooter(it) }
    return adapter
}
