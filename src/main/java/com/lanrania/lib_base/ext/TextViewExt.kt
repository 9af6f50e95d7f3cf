/*
 * Extension helpers for TextView: width measurement that adds padding and margins to the drawn
 * text width, strikethrough and bold toggles, spacing for member codes, and relative
 * compound-drawable setters that return the view for chaining. The group measurement reuses the
 * single-view measurement on each direct child.
 */
package com.lanrania.lib_base.ext

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.MarginLayoutParamsCompat

/**
 * 测量TextView文本内容宽度（包括 左右padding及margin）
 *
 */
fun TextView.measureTextWidth(): Float {
    // Margins count only when layoutParams is a MarginLayoutParams, otherwise each adds 0; start
    // and end follow the layout direction.
    return (paint.measureText(text.toString()) + paddingStart + paddingEnd
            + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0)
            + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0)
            )
}

/**
 * 根据包含多个TextView的ViewGroup 计算其TextView文本内容宽度 （包括 左右padding及margin）
 *
 */
fun measureTextGroupWidth(container: ViewGroup): Float {
    var result = 0F
    // Only direct children are visited, any TextView subclass counts, and an empty container gives
    // 0.
    for (i in 0 until container.childCount) {
        val child = container.getChildAt(i)
        if (child is TextView) {
            result += child.measureTextWidth()
        }
    }
    return result
}

fun TextView.addStrikethrough(){
    // OR keeps the other paint flags set; removeStrikethrough clears only this one bit.
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
fun TextView.removeStrikethrough(){
    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 *
 * 展示会员号 长度大于8 分为三段AAA BBBbbb CCC
 */
fun TextView.showMemberCode(code :String?){
    text = code?.let {
        if (it.length > 8){
            // Length above 8 guarantees index 9 exists: "ABCDEFGHIJK" becomes "ABC DEFGHI JK", and
            // a 9-character code ends with a trailing space; null gives "".
            it.substring(0, 3)  + " " + it.substring(3, 9) + " " + it.substring(9) } else {
            it
        }
    }?:""
}

/////////////////////////////////////////////////////////////////////////
// 字体加粗
/////////////////////////////////////////////////////////////////////////

fun TextView.fakeBold() {
    // Bold is synthesised by the paint on top of whatever typeface is set.
    this.paint.isFakeBoldText = true
}

fun TextView.trueBold() {
    // Replaces the whole typeface with the default bold one, so a custom font is dropped.
    this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
}

/////////////////////////////////////////////////////////////////////////
// 左、上、右、下
/////////////////////////////////////////////////////////////////////////

fun TextView.setCompoundDrawables(start: Int = 0, top: Int = 0,
                                  end: Int = 0, bottom: Int = 0): TextView {
    // A resource id of 0 leaves that side empty; drawables are sized to their intrinsic bounds.
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    return this
}

fun TextView.setCompoundDrawables(start: Drawable? = null, top: Drawable? = null,
                                  end: Drawable? = null, bottom: Drawable? = null): TextView {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    return this
}
