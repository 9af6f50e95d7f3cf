/*
 * Builds SpannableStrings that apply one style to an inclusive character range of a CharSequence:
 * relative size, text color, background color, strikethrough, a click handler or a typeface style.
 * It also provides TextView helpers that put such text on a view. Each CharSequence function wraps
 * the receiver in a new SpannableString and sets one span. The apply* helpers replace the view's
 * text with a styled string, the append* helpers append a string styled over its whole length, and
 * every TextView helper returns the view so calls can be chained.
 */
package com.lanrania.lib_base.ext

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import kotlin.ranges.IntRange

/**
 * 将文本中指定位置的文本设置为特定大小
 *
 * 示例：
 * "这是文字以及数字20".sizeSpan(8..9, scale = 3f)
 *
 * @param range IntRange 指定文本大小的范围
 * @param scale Float = 1.5f 文本大小比例
 */
fun CharSequence.sizeSpan(range: IntRange, scale: Float = 1.5f): SpannableString {
    // SpannableString copies any spans the source already carries, so styling already spanned text
    // keeps its earlier spans; setSpan throws IndexOutOfBoundsException when the range falls
    // outside the text.
    return SpannableString(this).apply {
        // The IntRange is inclusive but setSpan's end is exclusive, hence last + 1: 8..9 on a
        // 10-character string covers indices 8 and 9 with end 10. INCLUSIVE_EXCLUSIVE makes text
        // inserted at the start join the span, while text inserted at the end does not.
        setSpan(RelativeSizeSpan(scale), range.first, range.last + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/**
 * 将文本中指定位置的文本设置为特定颜色
 * 示例：
 * "这是文字以及数字20".colorSpan(8..9, Color.RED)
 *
 * @param range IntRange 指定文本颜色的范围
 * @param color Int 文本的颜色
 */
fun CharSequence.colorSpan(range: IntRange, @ColorInt color: Int = Color.RED): SpannableString {
    return SpannableString(this).apply {
        setSpan(ForegroundColorSpan(color), range.first, range.last + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/**
 * 将文本中指定位置的背景文本设置为特定背景颜色
 * 示例：
 * "这是文字以及数字20".backgroundColorSpan(8..9, Color.RED)
 *
 * @param range IntRange 指定文本背景大小的范围
 * @param color Int 文本背景的颜色
 */
fun CharSequence.backgroundColorSpan(range: IntRange, @ColorInt color: Int = Color.RED): SpannableString {
    return SpannableString(this).apply {
        setSpan(
            BackgroundColorSpan(color),
            range.first,
            range.last + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * 给文本中的指定范围的字符添加删除线
 *
 * 示例
 *
 * "这是文字以及数字20".strikethroughSpan(3..4)
 *
 * @param range IntRange 需要添加删除线的范围
 */
fun CharSequence.strikethroughSpan(range: IntRange): SpannableString {
    return SpannableString(this).apply {
        setSpan(
            StrikethroughSpan(),
            range.first, range.last + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
}

/**
 * 给文本中的指定范围的字符添加点击事件
 *
 * 示例：
 * "这是文字以及数字20".clickSpan(0..7, Color.RED, false) {
 *      Log.d("SPAN", "startActivity().")
 * }
 *
 * @param range IntRange 需要添加点击的范围
 * @param underline Boolean 设置此文本的字符是否有下划线
 * @param onClick Function0<Unit> 点击的回调
 */
fun CharSequence.clickSpan(
    range: IntRange,
    @ColorInt color: Int = Color.RED,
    underline: Boolean = false,
    onClick: () -> Unit
): SpannableString {
    return SpannableString(this).apply {
        // The anonymous ClickableSpan captures color, underline and onClick; the click only fires
        // when the TextView has a movement method that dispatches touches to spans, which
        // applyClickSpan and appendClickSpan set.
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            // Since super is not called, only color and underline are set on the paint, so these
            // arguments replace the default link color and underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color//设置文字颜色
                ds.isUnderlineText = underline//是否显示下划线
            }

        }, range.first, range.last + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}


/**
 * 给文本中的指定范围设置字符样式
 *
 * 示例：
 * "这是文字以及数字20".styleSpan(0..7, Typeface.ITALIC)
 * @param range IntRange 字符样式的范围
 * @param style Int Typeface.BOLD = 1 字符样式
 */
fun CharSequence.styleSpan(range: IntRange, style: Int = Typeface.BOLD): SpannableString {
    return SpannableString(this).apply {
        setSpan(
            StyleSpan(style),
            range.first, range.last + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
}

fun TextView.applySizeSpan(str: String = "", range: IntRange, scale: Float = 1.5f): TextView {
    // An empty str means the view's current text is restyled, so range must then fit that text
    // rather than str; a non-empty str replaces the text entirely.
    val s = str.ifEmpty { //如果str为空，那么使用textView自身的文本
        text
    }
    text = s.sizeSpan(range, scale)
    return this
}

fun TextView.appendSizeSpan(str: String, scale: Float = 1.5f): TextView {
    // str.indices covers the whole appended string: "abc" gives 0..2 and end 3, and an empty str
    // gives 0..-1, an empty span at 0.
    append(str.sizeSpan(str.indices, scale))
    return this
}

fun TextView.applyColorSpan(
    str: String = "",
    range: IntRange,
    @ColorInt color: Int = Color.RED
): TextView {
    val s = str.ifEmpty { text }
    text = s.colorSpan(range, color)
    return this
}

fun TextView.appendColorSpan(str: String, @ColorInt color: Int = Color.RED): TextView {
    append(str.colorSpan(str.indices, color))
    return this
}

fun TextView.applyBackgroundColorSpan(str: String = "", range: IntRange, @ColorInt color: Int = Color.RED): TextView {
    val s = str.ifEmpty { text }
    text = s.backgroundColorSpan(range, color)
    return this
}

fun TextView.appendBackgroundColorSpan(str: String, @ColorInt color: Int = Color.RED): TextView {
    append(str.backgroundColorSpan(str.indices, color))
    return this
}

fun TextView.applyStrikethroughSpan(str: String = "", range: IntRange): TextView {
    val s = str.ifEmpty { text }
    text = s.strikethroughSpan(range)
    return this
}

fun TextView.appendStrikethroughSpan(str: String): TextView {
    append(str.strikethroughSpan(str.indices))
    return this
}

fun TextView.applyClickSpan(
    str: String = "",
    range: IntRange,
    @ColorInt color: Int = Color.RED,
    underline: Boolean = false,
    onClick: () -> Unit
): TextView {
    // LinkMovementMethod routes touch events on the text to ClickableSpan.onClick; without it the
    // span is drawn but never receives clicks.
    this.movementMethod = LinkMovementMethod.getInstance()
    // A transparent highlight hides the color the view would otherwise draw over a pressed span.
    this.highlightColor = Color.TRANSPARENT
    val s = str.ifEmpty { text }
    text = s.clickSpan(range, color, underline, onClick)
    return this
}

fun TextView.appendClickSpan(
    str: String,
    @ColorInt color: Int = Color.RED,
    underline: Boolean = false,
    onClick: () -> Unit
): TextView {
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = Color.TRANSPARENT
    append(str.clickSpan(str.indices, color, underline, onClick))
    return this
}

fun TextView.applyStyleSpan(str: String = "", range: IntRange, style: Int = Typeface.BOLD): TextView {
    val s = str.ifEmpty { text }
    text = s.styleSpan(range, style)
    return this
}

fun TextView.appendStyleSpan(str: String, style: Int = Typeface.BOLD): TextView {
    append(str.styleSpan(str.indices, style))
    return this
}
