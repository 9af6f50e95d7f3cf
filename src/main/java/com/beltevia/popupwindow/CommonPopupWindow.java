package com.beltevia.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用弹出窗口：加载布局后回调 {@link OnInitCallback}，显示、关闭时回调 {@link OnShowListener}、
 * {@link com.beltevia.popupwindow.OnDismissListener}（PopupWindow 自带同名接口，故写全名）
 */
public class CommonPopupWindow extends PopupWindow {
    private OnShowListener onShowListener;
    private com.beltevia.popupwindow.OnDismissListener onDismissListener;

    public CommonPopupWindow(Context context, int layoutId, OnInitCallback onInitCallback) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (onInitCallback != null) {
            onInitCallback.onInit(getContentView(), this);
        }
        super.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(getContentView(), this);
            }
        });
    }

    public CommonPopupWindow setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    public CommonPopupWindow setOnDismissListener(com.beltevia.popupwindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (onShowListener != null) {
            onShowListener.onShow(getContentView(), this);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (onShowListener != null) {
            onShowListener.onShow(getContentView(), this);
        }
    }
}
