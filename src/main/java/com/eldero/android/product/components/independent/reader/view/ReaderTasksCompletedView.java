/*
 * Draws download progress as a white arc that sweeps clockwise from the top, with a centred
 * percentage label. setProgress clamps the value and asks for a redraw. onDraw works out the
 * geometry again from the current size on every pass.
 */
package com.eldero.android.product.components.independent.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress over a book cover: a ring filled clockwise to the percentage, with the
 * percentage written in the middle.
 */
public class ReaderTasksCompletedView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /** 0 to 100. */
    private int progress;

    public ReaderTasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0. postInvalidate lets a caller on
        // any thread schedule the redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float inset = ringPaint.getStrokeWidth();
        // Uses the smaller side, so a wide view draws its circle at the left. The oval is inset by
        // the stroke width so the 6px stroke is not clipped at the edges.
        oval.set(inset, inset, size - inset, size - inset);
        // Starts at -90 degrees, the top of the circle. For progress 25 the sweep is 360*25/100 =
        // 90 degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // drawText places text on its baseline, so adding a third of the text size to the centre
        // line roughly centres the digits vertically.
        canvas.drawText(progress + "%", size / 2, size / 2 + textPaint.getTextSize() / 3, textPaint);
    }
}
