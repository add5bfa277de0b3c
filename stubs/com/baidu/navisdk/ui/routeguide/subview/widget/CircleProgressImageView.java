// Stand-in for the Baidu navigation SDK's assist icon widget
// (com.baidu.navisdk.ui.routeguide.subview.widget), written for this app: an ImageView that draws a
// progress ring (0..100) around its image and an optional short text (a speed limit) in its middle.
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleProgressImageView extends ImageView {
    private int mProgress;
    private String mText;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressImageView(Context context) {
        super(context);
        init();
    }

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setColor(Color.rgb(0x3d, 0x8b, 0xf2));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
    }

    public int getProgress() {
        return mProgress;
    }

    /** Sets the ring, clamped to 0..100. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mRingPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (mProgress > 0) {
            canvas.drawArc(mOval, -90, 360f * mProgress / 100f, false, mRingPaint);
        }
        if (mText != null && mText.length() > 0) {
            float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(mText, getWidth() / 2f, y, mTextPaint);
        }
    }
}
