package com.eldero.android.platform.thirdgit.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog built from its Builder: an optional title, a message, an indeterminate progress
 * indicator or a single-choice list, and a row with a negative and a positive button. The views
 * are made in code. A button press calls the ButtonCallback and then closes the dialog.
 */
public class MaterialDialog extends Dialog {

    /**
     * Told which button was pressed. Both methods do nothing unless overridden.
     */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    /**
     * Told the chosen item of a single-choice list, when the positive button is pressed (or at
     * once when there is no positive button). Returning false keeps the dialog open.
     */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private ListView listView;
    private int selectedIndex;

    private MaterialDialog(Builder builder) {
        super(builder.context, builder.theme == Theme.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog
                : android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setContentView(buildView());
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View buildView() {
        Context context = getContext();
        boolean dark = builder.theme == Theme.DARK;
        int textColor = dark ? 0xFFFFFFFF : 0xDE000000;
        int secondaryTextColor = dark ? 0xB3FFFFFF : 0x8A000000;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(dark ? 0xFF424242 : 0xFFFFFFFF);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));

        if (builder.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextColor(textColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTypeface(builder.mediumTypeface != null
                    ? builder.mediumTypeface : Typeface.DEFAULT_BOLD);
            titleView.setPadding(0, 0, 0, dp(12));
            root.addView(titleView);
        }

        if (builder.progress || builder.content != null) {
            LinearLayout contentRow = new LinearLayout(context);
            contentRow.setOrientation(builder.progressHorizontal
                    ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            contentRow.setGravity(Gravity.CENTER_VERTICAL);
            if (builder.progress) {
                ProgressBar progressBar = builder.progressHorizontal
                        ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                        : new ProgressBar(context);
                progressBar.setIndeterminate(builder.indeterminate);
                if (!builder.indeterminate) {
                    progressBar.setMax(builder.progressMax);
                }
                LinearLayout.LayoutParams params = builder.progressHorizontal
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new LinearLayout.LayoutParams(dp(40), dp(40));
                params.rightMargin = dp(16);
                contentRow.addView(progressBar, params);
            }
            if (builder.content != null) {
                TextView contentView = new TextView(context);
                contentView.setText(builder.content);
                contentView.setTextColor(secondaryTextColor);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (builder.regularTypeface != null) {
                    contentView.setTypeface(builder.regularTypeface);
                }
                contentRow.addView(contentView);
            }
            contentRow.setPadding(0, 0, 0, dp(12));
            root.addView(contentRow);
        }

        if (builder.items != null) {
            root.addView(buildList(context), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            if (builder.negativeText != null) {
                int color = builder.negativeColorSet ? builder.negativeColor : secondaryTextColor;
                buttons.addView(buildButton(context, builder.negativeText, color, false));
            }
            if (builder.positiveText != null) {
                int color = builder.widgetColorSet ? builder.widgetColor : 0xFF009688;
                buttons.addView(buildButton(context, builder.positiveText, color, true));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private ListView buildList(Context context) {
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDivider(null);
        listView.setAdapter(new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_list_item_single_choice, builder.items));
        if (selectedIndex >= 0 && selectedIndex < builder.items.length) {
            listView.setItemChecked(selectedIndex, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                if (builder.positiveText == null) {
                    // Without a positive button the choice is reported at once.
                    if (notifySelection()) {
                        dismiss();
                    }
                }
            }
        });
        return listView;
    }

    private TextView buildButton(Context context, CharSequence text, int color,
            final boolean positive) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTypeface(builder.mediumTypeface != null
                ? builder.mediumTypeface : Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setPadding(dp(8), dp(12), dp(8), dp(12));
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positive) {
                    onPositive();
                } else {
                    onNegative();
                }
            }
        });
        return button;
    }

    private boolean notifySelection() {
        if (builder.singleChoiceCallback == null || selectedIndex < 0
                || selectedIndex >= builder.items.length) {
            return true;
        }
        View itemView = null;
        if (listView != null) {
            itemView = listView.getChildAt(selectedIndex - listView.getFirstVisiblePosition());
        }
        return builder.singleChoiceCallback.onSelection(this, itemView, selectedIndex,
                builder.items[selectedIndex]);
    }

    private void onPositive() {
        if (!notifySelection()) {
            return;
        }
        if (builder.callback != null) {
            builder.callback.onPositive(this);
        }
        dismiss();
    }

    private void onNegative() {
        if (builder.callback != null) {
            builder.callback.onNegative(this);
        }
        dismiss();
    }

    /**
     * Collects the dialog's parts; show() builds the dialog and shows it.
     */
    public static class Builder {
        private final Context context;
        private Theme theme = Theme.LIGHT;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int negativeColor;
        private boolean negativeColorSet;
        private int widgetColor;
        private boolean widgetColorSet;
        private boolean progress;
        private boolean indeterminate;
        private int progressMax;
        private boolean progressHorizontal;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private ButtonCallback callback;
        private Typeface mediumTypeface;
        private Typeface regularTypeface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        /**
         * Text colour (an ARGB value) of the negative button.
         */
        public Builder negativeColor(int color) {
            this.negativeColor = color;
            this.negativeColorSet = true;
            return this;
        }

        /**
         * Colour resource of the positive button.
         */
        public Builder widgetColorRes(int colorRes) {
            this.widgetColor = context.getResources().getColor(colorRes);
            this.widgetColorSet = true;
            return this;
        }

        /**
         * Shows a progress indicator before the content; an indeterminate one when the first
         * argument is true, otherwise one running up to max.
         */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        /**
         * True draws the progress indicator as a horizontal bar, false as a spinning circle.
         */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.progressHorizontal = horizontal;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            // A dialog that cannot be cancelled cannot be cancelled by a touch outside either.
            if (!cancelable) {
                this.canceledOnTouchOutside = false;
            }
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Items of a single-choice list, from a string array resource or given directly.
         */
        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder items(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex,
                ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Typefaces of the title and buttons (medium) and of the content (regular).
         */
        public Builder typeface(Typeface medium, Typeface regular) {
            this.mediumTypeface = medium;
            this.regularTypeface = regular;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
