/*
 * Supplies a flip mode and the current, next and previous bitmaps, and takes requests to go next
 * or previous, flagged as a slide or not.
 */
package com.lanrania.module_custom.story.legacy.business.read.view;

import android.graphics.Bitmap;

public interface RVOuterFunction {
    int getFlipMode();

    Bitmap getCurrentBitmap();

    Bitmap getNextBitmap();

    Bitmap getPreviousBitmap();

    void onExpectNext(boolean isSlide);

    void onExpectPrevious(boolean isSlide);
}
