/*
 * A RelativeLayout that draws a one-pixel light gray line across its bottom edge, after its own
 * drawing.
 */
package com.github.pelrorio.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout that draws a thin divider line along its bottom. */
public class DividerRelativeLayout extends RelativeLayout {
    private final Paint dividerPaint = new Paint();

    public DividerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(Color.LTGRAY);
        // A ViewGroup skips onDraw by default; without this the divider would never appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle spans the last pixel row: at a height of 48 it fills y from 47 to 48.
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), dividerPaint);
    }
}
