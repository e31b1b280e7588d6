/*
 * ReplacementSpan that paints a rounded pill behind its text. getSize reserves the measured text
 * width plus padding on each side, and draw fills a rectangle of that same width before drawing
 * the text inset by the padding.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in textColor on a rounded rectangle of bgColor.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final float radius;
    private final float padding;

    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        // Radius is 2 dp and padding is 3 dp, both in pixels via the density. At density 3 that
        // gives 6 px and 9 px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 2 * density;
        padding = 3 * density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text, start, end) + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // The Paint is shared with the rest of the line, so its color is put back afterwards.
        int oldColor = paint.getColor();
        // Spans from baseline plus ascent (which is negative) to baseline plus descent, which is
        // the glyph box rather than the line's top to bottom.
        RectF rect = new RectF(x, y + paint.ascent(), x + paint.measureText(text, start, end) + 2 * padding,
                y + paint.descent());
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
