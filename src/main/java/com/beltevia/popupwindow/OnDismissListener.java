/*
 * Single-method callback that receives a popup's content view together with its CommonPopupWindow.
 */
package com.beltevia.popupwindow;

import android.view.View;

public interface OnDismissListener {
    void onDismiss(View contentView, CommonPopupWindow parent);
}
