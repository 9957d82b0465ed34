/*
 * Everything is sized from the view's current width and height at draw time. setProgress only
 * stores the value and invalidates, so onDraw does all the layout.
 */
package com.landelin.superstore.app.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带数字的进度条：已完成部分、百分比数字、未完成部分
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // A value outside 0 to 100 is ignored; the old progress stays and no redraw is requested.
        if (progress >= 0 && progress <= MAX) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        paint.setTextSize(getHeight() * 0.8f);
        float textWidth = paint.measureText(text);
        // The text width is taken out of the bar so that the number still fits at 100%. For
        // example, width 300, text 60 wide and progress 50 give reached 120, the text from 120 to
        // 180, and grey from 180 to 300.
        float barWidth = getWidth() - textWidth;
        float reached = barWidth * progress / MAX;
        float middle = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(Color.rgb(0x20, 0xA0, 0x40));
        canvas.drawLine(0, middle, reached, middle, paint);
        // Moving the baseline by half of descent plus ascent centres the glyphs on the line.
        canvas.drawText(text, reached, middle - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(reached + textWidth, middle, getWidth(), middle, paint);
    }
}
