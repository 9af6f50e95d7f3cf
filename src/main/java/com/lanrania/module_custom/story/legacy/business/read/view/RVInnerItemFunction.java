/*
 * Hooks on an item: it takes forwarded touch events and menu clicks, and reports whether an
 * animation is running.
 */
package com.lanrania.module_custom.story.legacy.business.read.view;

import android.view.MotionEvent;

public interface RVInnerItemFunction {
    void onItemViewTouchEvent(MotionEvent event);

    void onClickMenu();

    boolean animRunning();
}
