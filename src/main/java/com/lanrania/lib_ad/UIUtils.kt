/*
 * Detaches a view from its current ViewGroup parent so it can be added elsewhere.
 */
package com.lanrania.lib_ad

import android.view.View
import android.view.ViewGroup

object UIUtils {

    /**
     * 把广告view从原来的父容器中移除，再添加到新的容器
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
