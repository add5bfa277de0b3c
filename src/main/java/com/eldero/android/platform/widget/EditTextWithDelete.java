/*
 * Keeps a single clear icon in the right compound-drawable slot in step with the field's state. A
 * text watcher and focus changes both call updateDeleteIcon, which adds or removes the icon.
 * onTouchEvent treats a lift over that icon as a request to clear. The icon is placed only when
 * that slot is empty or already holds it.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its right end while it is focused and holds text. A tap
 * on the icon empties the field and tells the OnDeleteListener.
 */
public class EditTextWithDelete extends EditText {

    /**
     * Told after the clear icon has emptied the field.
     */
    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * The same Drawable instance for the whole life of the field; the identity checks in
     * updateDeleteIcon and onTouchEvent rely on it.
     */
    private Drawable deleteIcon;
    private OnDeleteListener onDeleteListener;

    public EditTextWithDelete(Context context) {
        super(context);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDelete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        deleteIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is sized to the text line so it does not make the field taller.
        int size = (int) (getTextSize() * 1.5f);
        // For example, text 16 px high gives a 24×24 icon.
        deleteIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit, so the icon appears with the first character and goes away
                // when the field is emptied.
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state for text from XML, which super set before the watcher was added.
        updateDeleteIcon();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon; gaining focus shows it again when the field holds text.
        updateDeleteIcon();
    }

    /**
     * Puts the icon in the right drawable slot, keeping the other three drawables as they are.
     */
    private void updateDeleteIcon() {
        if (deleteIcon == null) {
            return;
        }
        // A disabled field never shows the icon.
        boolean show = isEnabled() && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? deleteIcon : null;
        // Nothing changes, so the drawables are not set again on every keystroke, which would
        // request a new layout.
        if (drawables[2] == right) {
            return;
        }
        if (drawables[2] != null && drawables[2] != deleteIcon) {
            // A right drawable set by the app is left alone.
            return;
        }
        // setCompoundDrawables uses the bounds set in init, not the drawable's intrinsic size.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Only ACTION_UP is checked, so the press and any moves still reach EditText; only the
        // lift clears the field.
        if (right != null && right == deleteIcon && event.getAction() == MotionEvent.ACTION_UP) {
            // The touch counts when it lands on the icon's column at the right end.
            int iconLeft = getWidth() - getPaddingRight() - right.getBounds().width();
            // For a 400 px wide field with 10 px right padding and a 24 px icon, lifts at x ≥ 366
            // clear the text.
            if (event.getX() >= iconLeft) {
                // setText("") fires the watcher, which removes the icon before the listener runs.
                setText("");
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete();
                }
                // Returning true consumes the lift, so EditText does not handle it as well.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
