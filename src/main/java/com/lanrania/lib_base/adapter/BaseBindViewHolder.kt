/*
 * Holds a ViewBinding and hands its root to BaseViewHolder as item view.
 */
package com.lanrania.lib_base.adapter

import androidx.viewbinding.ViewBinding

open class BaseBindViewHolder<B : ViewBinding>(val binding: B) : BaseViewHolder(binding.root)
