/*
 * Checks the base library's helpers on a plain Robolectric activity. Colour spans must land on the
 * expected character ranges, and day and hour differences must count a leap day. The status bar
 * must turn light even without a colour. List adapters must keep their data and add a header, a
 * footer and a decoration. Each test builds its own views from the shared activity.
 */
package com.lanrania.lib_base

import android.app.Activity
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.host.AppTestRunner
import com.lanrania.lib_base.adapter.BaseBindViewHolder
import com.lanrania.lib_base.adapter.BaseRecyclerViewAdapter
import com.lanrania.lib_base.adapter.bindAdapterBuilder
import com.lanrania.lib_base.ext.appendColorSpan
import com.lanrania.lib_base.ext.colorSpan
import com.lanrania.lib_base.ext.diffDays
import com.lanrania.lib_base.ext.diffHours
import com.lanrania.lib_base.ext.showMemberCode
import com.lanrania.lib_base.utils.SpanTextUtil
import com.lanrania.lib_base.utils.StatusBarUtils
import com.rz.lib_user.databinding.ItemSettingLayoutBinding
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The base library's text, time, status bar and list helpers. */
@RunWith(AppTestRunner::class)
class BaseLibraryTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Takes the single foreground colour span, failing if there are none or several, and turns its
     * start and exclusive end into an inclusive range. A span over characters 8 and 9 therefore
     * reads as 8..9.
     */
    private fun Spanned.colored() = getSpans(0, length, ForegroundColorSpan::class.java).single()
        .let { getSpanStart(it) until getSpanEnd(it) }

    @Test
    fun textHelpersMarkAndShowWhatTheyAreGiven() {
        // The text has eight characters before "20", so the span must cover exactly indices 8 and
        // 9.
        assertEquals(8..9, "这是文字以及数字20".colorSpan(8..9).colored())
        val appended = TextView(activity).apply { text = "共"; appendColorSpan("20") }
        // appendColorSpan adds after the existing "共", so only indices 1 and 2 are coloured.
        assertEquals(1..2, (appended.text as Spanned).colored())
        val text = "阅读并同意《协议(新)》"
        // The marked phrase starts after five characters and runs to the last index, 11, brackets
        // included. So all of it is coloured and nothing before it.
        assertEquals(5..11, (SpanTextUtil.getSpanText(text, arrayOf("《协议(新)》"), "#4096FF", null) as Spanned).colored())
        val code = TextView(activity).apply { showMemberCode("12345678") }
        assertEquals("12345678", code.text.toString())
    }

    @Test
    fun dayAndHourDifferencesSpanSeveralYears() {
        // Month 2 is March in GregorianCalendar, so every date here falls after any February 29.
        fun at(year: Int, hour: Int = 0) = GregorianCalendar(year, 2, 1, hour, 0).timeInMillis
        // March 2022 to March 2023 is 365 days, and March 2023 to March 2024 is 366 because of 29
        // February 2024, giving 731. The reverse order gives the negative.
        assertEquals(731, at(2024).diffDays(at(2022)))
        assertEquals(-731, at(2022).diffDays(at(2024)))
        // 731 days are 17544 hours, plus the 5 hours of the later time, which gives 17549.
        assertEquals(731 * 24 + 5, at(2024, 5).diffHours(at(2022)))
    }

    @Test
    fun statusBarWithoutAColourStillTurnsLight() {
        StatusBarUtils.setStatusBar(activity, null)
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
    }

    @Test
    fun listsKeepTheirDataAndShowTheirConfiguredHeaderFooterAndSpacing() {
        val adapter = object : BaseRecyclerViewAdapter<String, ItemSettingLayoutBinding>() {
            override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
                ItemSettingLayoutBinding.inflate(layoutInflater, parent, false)

            override fun onBindItemViewHolder(holder: BaseBindViewHolder<ItemSettingLayoutBinding>, item: String, position: Int) {}
        }
        adapter.setData(listOf("a", "b"))
        // Passing the adapter's own list back in must leave both items in place.
        adapter.setData(adapter.getData())
        assertEquals(listOf("a", "b"), adapter.getData())

        val list = RecyclerView(activity)
        val inflater = LayoutInflater.from(activity)
        val built = bindAdapterBuilder<String, ItemSettingLayoutBinding>(list, mutableListOf("a")) {
            headerViewBinding = ItemSettingLayoutBinding.inflate(inflater)
            footerViewBinding = ItemSettingLayoutBinding.inflate(inflater)
            itemDecorationBlock = { outRect, _, _, _ -> outRect.top = 8 }
        }
        // The header, the one item and the footer make three rows.
        assertEquals(3, built.itemCount)
        // The decoration block is added as exactly one item decoration.
        assertEquals(1, list.itemDecorationCount)
    }
}
