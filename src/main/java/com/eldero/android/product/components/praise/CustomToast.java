/*
 * Shows a view in a toast-type window added straight through WindowManager and removes it after a
 * delay. Callers chain the setters and then call show, which attaches the view (or a default white
 * text view on the system toast frame) and posts a ToastDismisser on a Handler; hide detaches the
 * view and cancels that task.
 */
package com.eldero.android.product.components.praise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class CustomToast {

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View view = null;
    private String text = "";
    private int duration = 0;
    private int animationStyle = android.R.style.Animation_Toast;
    private Handler handler;

    private final Runnable hideTask = new ToastDismisser(this);

    public CustomToast(Context context) {
        Context appContext = context.getApplicationContext();
        // Prefers the application context so the window does not keep the caller's context alive;
        // uses the given one if that is null.
        this.context = (appContext != null) ? appContext : context;

        windowManager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
    }

    @SuppressLint("NewApi")
    private View createView() {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setFocusableInTouchMode(false);
        tv.setTextColor(0xFFFFFFFF);

        Drawable toastBack = context.getResources().getDrawable(
                android.R.drawable.toast_frame);
        // setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            tv.setBackgroundDrawable(toastBack);
        } else {
            tv.setBackground(toastBack);
        }
        return tv;
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = 152;
        layoutParams.alpha = 1.0F;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.packageName = context.getPackageName();
        layoutParams.windowAnimations = animationStyle;
    }

    public void hide() {
        if (view != null) {
            if (view.getParent() != null) {
                windowManager.removeView(view);
                handler.removeCallbacks(hideTask);
            }
        }
    }

    public void show() {
        if (view == null) {
            view = createView();
        }

        // Detaches the view first if it is still shown, since adding an already attached view to
        // the WindowManager fails; this also cancels the earlier dismiss timer.
        hide();

        windowManager.addView(view, layoutParams);
        // Created lazily on the first show and bound to the calling thread's Looper, so show must
        // run on a thread that has a Looper.
        if (handler == null)
            handler = new Handler();
        // Duration is in milliseconds; with the default 0 the view is removed on the Handler's
        // next turn.
        handler.postDelayed(hideTask, duration);
    }

    public CustomToast setAnimationStyle(int style) {
        animationStyle = style;
        layoutParams.windowAnimations = animationStyle;
        return this;
    }

    public CustomToast setView(View view) {
        this.view = view;
        return this;
    }

    public CustomToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
