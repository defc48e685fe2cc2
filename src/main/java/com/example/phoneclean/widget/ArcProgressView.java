/*
 * Draws a 270-degree gauge: the grey track is always drawn, and the green arc only when maxNum is
 * positive. Each setter stores its value and calls invalidate, so the next onDraw repaints using
 * both values.
 */
package com.example.phoneclean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey arc with, over it, a green arc for the share currentNum is of maxNum.
 */
public class ArcProgressView extends View {
    /**
     * The arc starts at 135 degrees clockwise from three o'clock, and the 270-degree sweep ends at
     * 45 degrees, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final float STROKE = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double currentNum;
    private double maxNum;

    public ArcProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE);
    }

    public void setCurrentNum(double currentNum) {
        this.currentNum = currentNum;
        invalidate();
    }

    public void setMaxNum(double maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the stroke width so that the stroke, which is centred on the path,
        // stays inside the view.
        oval.set(STROKE, STROKE, getWidth() - STROKE, getHeight() - STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        if (maxNum > 0) {
            paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
            // The share is clamped to 0 through 1: 300 of 1000 gives 0.3, an 81-degree sweep, and
            // values past the maximum fill the whole track.
            float share = (float) Math.max(0, Math.min(1, currentNum / maxNum));
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * share, false, paint);
        }
    }
}
