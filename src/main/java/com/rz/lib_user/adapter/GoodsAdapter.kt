/*
 * Shows a list of goods in a RecyclerView, one row per GoodsData, and highlights exactly one row,
 * the one at mPos. The selection changes either through setPos or through a row tap, and both
 * redraw every row so the old highlight is cleared. A row tap only changes the selection when a
 * click listener has been set. currentData reads the item at the selected index.
 */
package com.rz.lib_user.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.lib_base.entity.GoodsData
import com.lanrania.lib_base.ext.invisible
import com.lanrania.lib_base.ext.visible
import com.rz.lib_user.R

class GoodsAdapter(private val context: Context): RecyclerView.Adapter<GoodsAdapter.ViewHolder>() {

    /**
     * Replacing the list redraws all rows but keeps mPos, so the same index stays selected in the
     * new list.
     */
    var data: List<GoodsData>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var mPos = 0

    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(data: GoodsData)
    }

    /**
     * Null when there is no list; otherwise mPos must be a valid index into the list.
     */
    val currentData: GoodsData?
        get() = data?.get(mPos)

    /**
     * A full redraw is needed so the previously highlighted row is rebound with the unselected
     * style.
     */
    fun setPos(pos: Int) {
        mPos = pos
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_goods_layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        data?.let { data ->
            holder.tvVipName.text = data[position].goods_name
            holder.tvCurrentPrice.text = "¥${data[position].goods_price}"
            holder.tvOriginalPrice.text = "¥${data[position].original_price}"
            // The strike-through marks the original price as the crossed-out one.
            holder.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // A goods item with an empty description hides the medal label instead of showing
            // blank text.
            if (data[position].goods_desc.isEmpty()) {
                holder.tvMedal.invisible()
            } else {
                holder.tvMedal.text = data[position].goods_desc
                holder.tvMedal.visible()
            }

            // The selected row gets the selected background and black text; every other row gets
            // the unselected background and grey text.
            if (mPos == position) {
                holder.imgBg.setBackgroundResource(R.drawable.shape_good_sel_bg)
                holder.tvCurrentPrice.setTextColor(Color.BLACK)
                holder.tvVipName.setTextColor(Color.BLACK)
                holder.tvOriginalPrice.setTextColor(Color.BLACK)
            } else {
                holder.imgBg.setBackgroundResource(R.drawable.shape_good_un_sel_bg)
                holder.tvCurrentPrice.setTextColor(Color.parseColor("#9E9D9B"))
                holder.tvVipName.setTextColor(Color.parseColor("#9E9D9B"))
                holder.tvOriginalPrice.setTextColor(Color.parseColor("#9E9D9B"))
            }
        }
        // The tap handler captures this bind's position; the full redraw after a tap rebinds rows,
        // so the captured positions are refreshed.
        holder.itemView.setOnClickListener {
            // With no listener set, a tap does nothing and the selection does not move.
            mOnItemClickListener?.let {
                mPos = position
                it.onItemClick(data!![position])
                notifyDataSetChanged()
            }
        }
    }

    /**
     * An absent list counts as zero rows.
     */
    override fun getItemCount(): Int {
        return data?.let {
            return it.size
        } ?: 0
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val imgBg: ImageView = itemView.findViewById(R.id.imgBg)!!
        val tvVipName: TextView = itemView.findViewById(R.id.tvVipName)!!
        val tvMedal: TextView = itemView.findViewById(R.id.tvMedal)!!
        val tvCurrentPrice: TextView = itemView.findViewById(R.id.tvCurrentPrice)!!
        val tvOriginalPrice: TextView = itemView.findViewById(R.id.tvOriginalPrice)!!
    }
}
