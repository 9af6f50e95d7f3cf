/*
 * Adding 0.5 before truncating rounds positive values: 3dp at density 2.75 gives 8.75, so 8px.
 */
package com.lanrania.lib_base.utils

import android.content.Context

object DensityUtil {

    /**
     * dp 转 px
     */
    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
