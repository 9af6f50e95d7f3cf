/*
 * RecyclerView holder that keeps its binding so adapters reach views directly.
 */
package com.lanrania.lib_base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ViewBindViewHolder<B : ViewBinding>(val bindView: B) : RecyclerView.ViewHolder(bindView.root)
