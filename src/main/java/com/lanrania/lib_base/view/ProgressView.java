/*
 * Custom view that fills a bar from the left edge, as wide as progress percent of the view's
 * width. onSizeChanged caches the size, setProgress stores the value and requests a redraw, and
 * onDraw paints the rectangle.
 */
package com.lanrania.lib_base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //初始化画笔
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(0xffff0000);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer maths, for example a width of 300 and progress 40 gives 300*40/100 = 120 px.
        // Values outside 0..100 are used as they are.
        canvas.drawRect(0, 0, mWidth * this.progress / 100,mHeight,mPaint);
        super.onDraw(canvas);
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColor(int color) {
        // No invalidate here, so the new colour appears on the next redraw, such as the next
        // setProgress.
        mPaint.setColor(color);
    }
}
