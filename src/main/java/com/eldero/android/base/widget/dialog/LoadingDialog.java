/*
 * Builds the dialog's whole view tree in code, once, in the constructor, from the Builder's
 * fields. Parts are stacked in a vertical layout in a fixed order: title, a content row that can
 * hold a spinner, a horizontal bar, an inflated layout, the list, then the buttons, each only if
 * its field is set. Button and list handlers read the Builder when they fire. Callback and
 * listener types are chains of overridable steps, and many Builder setters are aliases of one main
 * setter.
 */
package com.eldero.android.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's dialog, set up by a Builder: a title, a content text with an optional progress bar
 * (the waiting dialogs), an optional custom layout, an optional single-choice list, and up to two
 * buttons whose taps go to a DialogCallback. Its views are made in code. A button tap first calls
 * the callback and then, unless autoDismiss(false) was set, dismisses the dialog.
 */
public class LoadingDialog extends Dialog {

    /**
     * The builder is kept, not copied. Click handlers read callback and autoDismiss from it at tap
     * time, so builder changes made after build still affect later taps.
     */
    private final Builder builder;

    /** Position of the checked list item, or -1. */
    private int selectedIndex;

    LoadingDialog(Builder builder) {
        // The theme's style goes to Dialog's constructor. Builder.theme() turns null into LIGHT,
        // so normal use always has a theme here.
        super(builder.context, builder.theme.themeResId);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        // requestWindowFeature must come before setContentView, or Android throws. It removes the
        // platform title bar because the title is drawn as a TextView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildViews());
        setCancelable(builder.cancelable);
        // A null Boolean leaves touch-outside behaviour as the window and setCancelable give it.
        // Only an explicit setCanceledOnTouchOutside call overrides it.
        if (builder.canceledOnTouchOutside != null) {
            setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
    }

    private View buildViews() {
        Context context = getContext();
        // All spacing comes from this 16 dp. The title's bottom padding and the padding around the
        // buttons use half of it.
        int padding = dp(16);
        int textColor = builder.theme.textColor;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The 280 dp minimum width stops a short dialog from shrinking to the width of its text.
        root.setMinimumWidth(dp(280));

        if (builder.title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // Colours are nullable Integers, so an unset colour falls back to the theme's. An
            // explicitly set 0 is kept as a colour rather than read as unset.
            titleView.setTextColor(builder.titleColor != null ? builder.titleColor : textColor);
            if (builder.titleTypeface != null) {
                titleView.setTypeface(builder.titleTypeface);
            }
            // 0 means no resource, since Android resource ids are never 0.
            if (builder.titleBackgroundRes != 0) {
                titleView.setBackgroundResource(builder.titleBackgroundRes);
            }
            // The bottom padding is halved so the title sits closer to the content below it.
            titleView.setPadding(padding, padding, padding, padding / 2);
            root.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ProgressBar progressBar = null;
        // The bar is created here but placed later. A spinner goes inside the content row, while a
        // horizontal bar gets its own row beneath it.
        if (builder.progress) {
            if (builder.progressIndeterminate) {
                progressBar = new ProgressBar(context);
                progressBar.setIndeterminate(true);
            } else {
                // The three-argument constructor with progressBarStyleHorizontal gives a bar
                // instead of a spinner, capped at progressMax.
                progressBar = new ProgressBar(context, null,
                        android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(false);
                progressBar.setMax(builder.progressMax);
            }
        }
        // The row is built when there is text, or when there is a spinner without text, so a
        // spinner-only waiting dialog still shows. A horizontal bar on its own never creates this
        // row.
        if (builder.content != null || (progressBar != null && builder.progressIndeterminate)) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            if (progressBar != null && builder.progressIndeterminate) {
                row.addView(progressBar, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (builder.content != null) {
                TextView contentView = new TextView(context);
                contentView.setText(builder.content);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                contentView.setTextColor(builder.contentColor != null
                        ? builder.contentColor : textColor);
                if (builder.contentTypeface != null) {
                    contentView.setTypeface(builder.contentTypeface);
                }
                // Width 0 with weight 1 gives the text the row's remaining width after the
                // spinner, so long text wraps instead of pushing the spinner out.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                // The left margin applies only when the spinner was added first; text on its own
                // starts at the row padding.
                if (row.getChildCount() > 0) {
                    params.leftMargin = padding;
                }
                row.addView(contentView, params);
            }
            root.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Only a horizontal bar lands here. Its top margin is 0 because the content row above
        // already has bottom padding.
        if (progressBar != null && !builder.progressIndeterminate) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, 0, padding, padding);
            root.addView(progressBar, params);
        }

        if (builder.layoutRes != 0) {
            // Inflating with root as the parent but attachToRoot false builds LinearLayout
            // LayoutParams from the layout's attributes; addView then attaches it.
            root.addView(LayoutInflater.from(context).inflate(builder.layoutRes, root, false));
        }

        // An empty items array counts as no list.
        if (builder.items != null && builder.items.length > 0) {
            root.addView(buildList(context, textColor), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The button row exists only when at least one button text is set. Negative is added
        // before positive, so with END gravity the positive button sits at the right.
        if (builder.positiveText != null || builder.negativeText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            buttons.setPadding(padding / 2, 0, padding / 2, padding / 2);
            if (builder.negativeText != null) {
                Button negative = buildButton(context, builder.negativeText,
                        builder.negativeColor != null ? builder.negativeColor : textColor);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before the dismissal, so it still sees the dialog
                        // open. A null callback leaves only the dismissal.
                        if (builder.callback != null) {
                            builder.callback.onNegative(LoadingDialog.this);
                        }
                        // With autoDismiss(false) the dialog stays open, and the callback has to
                        // dismiss it.
                        if (builder.autoDismiss) {
                            dismiss();
                        }
                    }
                });
                buttons.addView(negative);
            }
            if (builder.positiveText != null) {
                Button positive = buildButton(context, builder.positiveText,
                        builder.positiveColor != null ? builder.positiveColor : textColor);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the negative button: the callback first, then the optional
                        // dismissal.
                        if (builder.callback != null) {
                            builder.callback.onPositive(LoadingDialog.this);
                        }
                        if (builder.autoDismiss) {
                            dismiss();
                        }
                    }
                });
                buttons.addView(positive);
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    /**
     * The single-choice list: a tap asks the listener, which applies the choice at once; the
     * item stays checked when the listener returns true, otherwise the previous check returns.
     */
    private ListView buildList(Context context, final int textColor) {
        final ListView list = new ListView(context);
        // In single-choice mode the ListView tracks one checked position itself, and onItemClick
        // corrects that position when the listener refuses a tap.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Each row comes from the platform's single-choice item layout. getView keeps the platform
        // row and only recolours it.
        list.setAdapter(new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_list_item_single_choice, builder.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The platform row is a CheckedTextView, a TextView subclass, so the theme colour
                // and the content typeface apply to each item.
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(textColor);
                    if (builder.contentTypeface != null) {
                        ((TextView) view).setTypeface(builder.contentTypeface);
                    }
                }
                return view;
            }
        });
        // An out-of-range selectedIndex, such as -1 or items.length, checks nothing rather than
        // throwing.
        if (selectedIndex >= 0 && selectedIndex < builder.items.length) {
            list.setItemChecked(selectedIndex, true);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, every tap is accepted. By now the ListView has already checked
                // the tapped row, so a refusal has to undo that.
                boolean accepted = builder.itemListener == null
                        || builder.itemListener.onItemSelect(LoadingDialog.this, view, position,
                                builder.items[position]);
                if (accepted) {
                    // The accepted position is remembered so that a later refused tap can return
                    // to it.
                    selectedIndex = position;
                } else if (selectedIndex >= 0) {
                    // Refused with an earlier choice, the single check moves back. For example,
                    // with row 1 checked, a refused tap on row 3 leaves row 1 checked again.
                    list.setItemChecked(selectedIndex, true);
                } else {
                    // Refused with nothing chosen before, the tapped row is unchecked and the list
                    // has no check at all.
                    list.setItemChecked(position, false);
                }
            }
        });
        return list;
    }

    private Button buildButton(Context context, CharSequence text, int color) {
        // borderlessButtonStyle gives flat text buttons. The buttons take the title typeface, not
        // the content one.
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(color);
        if (builder.titleTypeface != null) {
            button.setTypeface(builder.titleTypeface);
        }
        return button;
    }

    private int dp(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 1.3, 16 dp gives
        // 20.8, plus 0.5 is 21.3, cast to 21, where a plain cast would give 20.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Receives the button taps. Each button has three names, and a subclass overrides the one
     * it knows: the positive button calls onPositive, which by default goes on to onConfirm and
     * then onPositiveClick; the negative button likewise calls onNegative, onCancel and
     * onNegativeClick.
     */
    public abstract static class DialogCallback {

        /**
         * A subclass that overrides onPositive replaces the whole chain, so onConfirm and
         * onPositiveClick then run only if the override calls super.
         */
        public void onPositive(LoadingDialog dialog) {
            onConfirm(dialog);
        }

        public void onConfirm(LoadingDialog dialog) {
            onPositiveClick(dialog);
        }

        /**
         * End of the chain. It is empty, so an unhandled tap does nothing beyond the optional
         * dismissal.
         */
        public void onPositiveClick(LoadingDialog dialog) {
        }

        public void onNegative(LoadingDialog dialog) {
            onCancel(dialog);
        }

        /**
         * This onCancel belongs to the negative-button chain. Within this class it is called only
         * from onNegative, not when back or a touch outside cancels the dialog.
         */
        public void onCancel(LoadingDialog dialog) {
            onNegativeClick(dialog);
        }

        public void onNegativeClick(LoadingDialog dialog) {
        }
    }

    /**
     * Told of each tap on a list item. The dialog calls onItemSelect, which by default goes on
     * to onSelection and then onItemSelected; an implementation overrides the one it knows.
     * Returning true keeps the tapped item checked.
     */
    public interface OnItemSelectListener {

        /**
         * Every method has a default, so the interface has no abstract method and no lambda form.
         * Implementers write a class and override one step.
         */
        default boolean onItemSelect(LoadingDialog dialog, View itemView, int position,
                CharSequence text) {
            return onSelection(dialog, itemView, position, text);
        }

        default boolean onSelection(LoadingDialog dialog, View itemView, int position,
                CharSequence text) {
            return onItemSelected(dialog, itemView, position, text);
        }

        default boolean onItemSelected(LoadingDialog dialog, View itemView, int position,
                CharSequence text) {
            // With nothing overridden the chain returns false. Every tap is then refused and the
            // check snaps back.
            return false;
        }
    }

    /**
     * Collects the parts of a LoadingDialog. Several methods are other names of the same setting
     * (content and setMessage, positiveText and setPositiveButton, ...), as different screens
     * call them. build() makes the dialog without showing it; create() and show() make it and
     * show it at once.
     */
    public static class Builder {
        final Context context;
        /**
         * Defaults: the LIGHT theme, cancelable, a button tap dismisses, and no list item checked
         * (-1).
         */
        DialogTheme theme = DialogTheme.LIGHT;
        CharSequence title;
        /**
         * Integer and Boolean fields use null for not set, which lets the dialog tell an explicit
         * choice from a fallback.
         */
        Integer titleColor;
        /**
         * 0 means no title background.
         */
        int titleBackgroundRes;
        Typeface titleTypeface;
        CharSequence content;
        Integer contentColor;
        Typeface contentTypeface;
        boolean progress;
        boolean progressIndeterminate;
        /**
         * Used only by the horizontal bar; the spinner ignores it.
         */
        int progressMax;
        /**
         * 0 means no inflated layout.
         */
        int layoutRes;
        CharSequence[] items;
        int selectedIndex = -1;
        OnItemSelectListener itemListener;
        CharSequence positiveText;
        CharSequence negativeText;
        Integer positiveColor;
        Integer negativeColor;
        DialogCallback callback;
        boolean cancelable = true;
        Boolean canceledOnTouchOutside;
        boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(DialogTheme theme) {
            // Null falls back to LIGHT, so theme is never null after this call.
            this.theme = theme != null ? theme : DialogTheme.LIGHT;
            return this;
        }

        public Builder setTheme(DialogTheme theme) {
            return theme(theme);
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            // The resource is resolved now with getText, which keeps any styling spans in the
            // string resource.
            return title(context.getText(titleRes));
        }

        public Builder setTitle(CharSequence title) {
            return title(title);
        }

        /**
         * Title text colour from a colour resource.
         */
        public Builder titleColorRes(int colorRes) {
            // The resource is resolved now, so the dialog stores a plain colour value.
            this.titleColor = context.getResources().getColor(colorRes);
            return this;
        }

        /**
         * Title text colour from a colour resource.
         */
        public Builder setTitleColor(int colorRes) {
            // Despite the name, this takes a colour resource id, not a colour value, unlike
            // contentColor.
            return titleColorRes(colorRes);
        }

        /**
         * Background of the title from a colour or drawable resource.
         */
        public Builder setTitleBackground(int backgroundRes) {
            // The value is passed to setBackgroundResource, so it must be a resource id; 0 returns
            // to no background.
            this.titleBackgroundRes = backgroundRes;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder setContent(int contentRes) {
            return content(contentRes);
        }

        public Builder setMessage(CharSequence message) {
            return content(message);
        }

        public Builder setMessage(int messageRes) {
            return content(messageRes);
        }

        /**
         * Content text colour.
         */
        public Builder contentColor(int color) {
            // This takes a colour value directly, not a resource id.
            this.contentColor = color;
            return this;
        }

        /**
         * Typefaces of title and buttons, and of content and list items.
         */
        public Builder typeface(Typeface titleTypeface, Typeface contentTypeface) {
            // Either argument may be null to keep the platform typeface for its parts.
            // titleTypeface also styles the buttons.
            this.titleTypeface = titleTypeface;
            this.contentTypeface = contentTypeface;
            return this;
        }

        /**
         * Shows a progress bar next to the content: a spinner when indeterminate, otherwise a
         * horizontal bar out of max.
         */
        public Builder progress(boolean indeterminate, int max) {
            // Any call switches the bar on, and no Builder method switches it off again. max
            // matters only when indeterminate is false.
            this.progress = true;
            this.progressIndeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder setProgress(boolean indeterminate, int max) {
            return progress(indeterminate, max);
        }

        public Builder setLoading(boolean indeterminate, int max) {
            return progress(indeterminate, max);
        }

        /**
         * Two-argument form of the waiting dialogs, as progress(boolean, int): shows the
         * progress bar; whether back cancels the dialog stays as cancelable sets it.
         */
        public Builder setCancelable(boolean indeterminate, int max) {
            // The overload is chosen by argument count. setCancelable(false) changes
            // cancelability, while setCancelable(false, 0) shows a horizontal bar with max 0 and
            // leaves cancelability as it was.
            return progress(indeterminate, max);
        }

        /**
         * Whether back (and, unless setCanceledOnTouchOutside says otherwise, a touch outside)
         * closes the dialog.
         */
        public Builder cancelable(boolean cancelable) {
            // Applied once, in the dialog's constructor, so a change after build does not reach
            // that dialog.
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            // Stored as a Boolean so that only an explicit call overrides the platform's
            // touch-outside behaviour.
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Whether a button tap dismisses the dialog after the callback ran; true unless set.
         */
        public Builder autoDismiss(boolean autoDismiss) {
            // Unlike cancelable, this is read at each tap, so a change after build still counts.
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Inflates the layout resource below the content.
         */
        public Builder layoutRes(int layoutRes) {
            // Inflated once when the dialog is built; the dialog keeps no reference to the
            // inflated view.
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setLayout(int layoutRes) {
            return layoutRes(layoutRes);
        }

        public Builder setContentView(int layoutRes) {
            return layoutRes(layoutRes);
        }

        /**
         * Texts of the single-choice list.
         */
        public Builder setItems(CharSequence[] items) {
            // The array is kept, not copied. A null or empty array means no list, and the
            // selection checks use its length.
            this.items = items;
            return this;
        }

        /**
         * Checks the item at selectedIndex (-1 for none) and tells listener of each tap on an
         * item.
         */
        public Builder itemsSingleChoice(int selectedIndex, OnItemSelectListener listener) {
            // This only records the index and the listener. Without setItems no list is built and
            // both are ignored.
            this.selectedIndex = selectedIndex;
            this.itemListener = listener;
            return this;
        }

        public Builder setOnItemSelect(int selectedIndex, OnItemSelectListener listener) {
            return itemsSingleChoice(selectedIndex, listener);
        }

        public Builder setSelectedPosition(int selectedIndex, OnItemSelectListener listener) {
            return itemsSingleChoice(selectedIndex, listener);
        }

        public Builder setSingleChoiceItems(int selectedIndex, OnItemSelectListener listener) {
            return itemsSingleChoice(selectedIndex, listener);
        }

        public Builder positiveText(int textRes) {
            // Button texts come only from resource ids, and the text is resolved immediately.
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder setPositiveButton(int textRes) {
            return positiveText(textRes);
        }

        public Builder setPositiveText(int textRes) {
            return positiveText(textRes);
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder setNegativeButton(int textRes) {
            return negativeText(textRes);
        }

        public Builder setNegativeText(int textRes) {
            return negativeText(textRes);
        }

        /**
         * Text colour of the positive button.
         */
        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        /**
         * Text colour of the negative button.
         */
        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /**
         * Text colour of both buttons.
         */
        public Builder color(int color) {
            // Sets both buttons at once. A later positiveColor or negativeColor call replaces just
            // one of them.
            this.positiveColor = color;
            this.negativeColor = color;
            return this;
        }

        /**
         * Text colour of both buttons.
         */
        public Builder textColor(int color) {
            return color(color);
        }

        /**
         * Text colour of both buttons.
         */
        public Builder setTextColor(int color) {
            return color(color);
        }

        /**
         * Text colour of both buttons.
         */
        public Builder setButtonColor(int color) {
            return color(color);
        }

        /**
         * Receiver of the button taps.
         */
        public Builder callback(DialogCallback callback) {
            // Read at tap time, so it can still be set after build.
            this.callback = callback;
            return this;
        }

        public Builder setCallback(DialogCallback callback) {
            return callback(callback);
        }

        /**
         * Makes the dialog without showing it.
         */
        public LoadingDialog build() {
            // Each call makes a new dialog from the same builder. Dialogs built from one builder
            // share it, so later changes to the builder reach the button taps of all of them.
            return new LoadingDialog(this);
        }

        /**
         * Makes the dialog and shows it.
         */
        public LoadingDialog create() {
            // Unlike the platform's AlertDialog.Builder.create, this also shows the dialog.
            return show();
        }

        /**
         * Makes the dialog and shows it.
         */
        public LoadingDialog show() {
            LoadingDialog dialog = build();
            // Dialog.show needs a window token, so the builder's context must be an Activity
            // context; an application context fails here.
            dialog.show();
            return dialog;
        }
    }

    /**
     * The Builder under the name most screens use.
     */
    public static class LoadingDialogBuilder extends Builder {

        /**
         * Adds nothing to Builder. Its setters still return Builder, so a chain loses the subclass
         * type after the first call.
         */
        public LoadingDialogBuilder(Context context) {
            super(context);
        }
    }
}
