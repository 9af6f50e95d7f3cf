/*
 * Wraps the root view of a ViewBinding as a RecyclerView ViewHolder.
 */
package com.lanrania.lib_base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class FooterViewHolder(footerView: ViewBinding) : RecyclerView.ViewHolder(footerView.root)
