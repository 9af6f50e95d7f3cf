package com.beltevia.popupwindow;

import android.widget.PopupWindow;

/**
 * 通用弹出窗口：{@link OnInitCallback}、{@link OnShowListener}、{@link OnDismissListener} 回调的窗口类型
 */
public class CommonPopupWindow extends PopupWindow {
}
