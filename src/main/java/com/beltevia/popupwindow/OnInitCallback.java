package com.beltevia.popupwindow;

import android.view.View;

/**
 * Gets the content view and its popup together, so setup can reach both.
 */
public interface OnInitCallback {
    /**
     * @param contentView 弹出窗口的子布局View
     * @param parent      外部的PopupWindow
     */
    void onInit(View contentView, CommonPopupWindow parent);
}
