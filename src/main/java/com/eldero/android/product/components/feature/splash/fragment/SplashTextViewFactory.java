/*
 * Creates the title views for the TextSwitcher: 18-unit white text fixed at two lines, so the
 * height stays the same when titles change.
 */
package com.eldero.android.product.components.feature.splash.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class SplashTextViewFactory implements ViewSwitcher.ViewFactory {
    private final SplashFragment fragment;

    SplashTextViewFactory(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(fragment.getActivity());
        textView.setTextSize(18);
        textView.setTextColor(Color.WHITE);
        textView.setLines(2);
        return textView;
    }
}
