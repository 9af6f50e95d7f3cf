/*
 * Plain ViewHolder over any root view, used here for header and footer containers.
 */
package com.lanrania.lib_base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
