/*
 * Adapter base for lists mixing several row kinds: each item reports its own view type, and
 * getViewBinding builds the matching binding wrapped in a BaseBindViewHolder.
 */
package com.lanrania.lib_base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.lanrania.lib_base.interfaces.MultiItemEntity

abstract class BaseMultiItemAdapter<T : MultiItemEntity> :
    BaseRecyclerViewAdapter<T, ViewBinding>(){

    override fun getItemType(position: Int) = getData()[position].getItemType()

    override fun onCreateItemViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder = BaseBindViewHolder(getViewBinding(inflater, parent, viewType))
}
