/*
 * Replaces ImageView's drawing with its own. onDraw turns the current drawable into a bitmap and
 * builds a shader from it, whose matrix scales and centres the bitmap over the padded content
 * area. It then paints a circle with that shader. The view's scaleType is not applied, because
 * super.onDraw is never called.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image center-cropped into the largest circle that fits the view.
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws; setScale in onDraw replaces its contents each time, so no earlier
     * transform carries over.
     */
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap == null) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout or when the padding takes up the whole view.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // The diameter is the shorter side; for a 200×120 content area it is 120, centred in that
        // area.
        float diameter = Math.min(contentWidth, contentHeight);
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;

        // Center crop: the bitmap is scaled to cover the circle's square and centred on it.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        // For a 300×150 bitmap and diameter 120, scale is max(0.4, 0.8) = 0.8, giving 240×120.
        // Shifting by cx−120 and cy−60 centres it, so the circle shows the middle of the picture.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
                cy - bitmap.getHeight() * scale / 2f);
        // CLAMP would repeat edge pixels, but after the cover scale the circle never reaches past
        // the bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        // A new shader is built on every draw, so a changed drawable or size is picked up without
        // extra bookkeeping.
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }

    /**
     * Returns the drawable's own bitmap, or draws other drawables (colours, shapes) into one.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is used as it is, without the drawable's bounds.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a plain colour, are rendered at the view's
        // size. The size is at least 1×1 because createBitmap rejects zero.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        // For drawables that are not bitmaps, this bitmap is made anew on every draw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
