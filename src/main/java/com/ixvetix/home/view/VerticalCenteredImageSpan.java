/*
 * Draws an image span centred on the height of its line box by translating the canvas to the line
 * top, plus half the line height, minus half the drawable height.
 */
package com.ixvetix.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Custom Span created to center an {@link ImageSpan} vertically with a text in the same line.
 */
public final class VerticalCenteredImageSpan extends ImageSpan {

    private float mLineSpacing;

    public VerticalCenteredImageSpan(Context context, int drawableRes, float lineSpacing) {
        super(context, drawableRes);
        mLineSpacing = lineSpacing;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // image to draw
        Drawable b = getDrawable();
        canvas.save();

        int lineHeightCenter = (bottom - top) / 2;

        int centeredTranslation = lineHeightCenter - (b.getBounds().bottom - b.getBounds().top) / 2;

        // Example: a 20-pixel drawable on a line with top 40 and bottom 80 gives 20 - 10 = 10, so
        // it is drawn at 40 + 10 - mLineSpacing; when top is 0, the spacing is not subtracted.
        float finalTranslation = top == 0 ? top + centeredTranslation : top + centeredTranslation - mLineSpacing;

        canvas.translate(x, finalTranslation);
        b.draw(canvas);
        canvas.restore();
    }
}
