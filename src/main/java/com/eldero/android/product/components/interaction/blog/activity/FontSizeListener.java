/*
 * Handles the font size choice from BlogDetailActivity's dialog: it maps positions 0, 1 and 2 to
 * the small, medium and large size text, saves the index under font_pos, and asks the loaded page
 * to rescale through its doZoom script.
 */
package com.eldero.android.product.components.interaction.blog.activity;

import android.view.View;

import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.product.api.AppConfig;

 class FontSizeListener implements LoadingDialog.OnItemSelectListener {

    final BlogDetailActivity activity;

    FontSizeListener(BlogDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onItemSelect(LoadingDialog dialog, View item, int position,
                                CharSequence text) {
        // An unknown position leaves the activity's previous index and size unchanged, and both
        // are still saved and sent again.
        switch (position) {
            case 0:
                activity.fontPos = position;
                activity.fontSizeValue = AppConfig.fontSizeSmall;
                break;
            case 1:
                activity.fontPos = position;
                activity.fontSizeValue = AppConfig.fontSizeMedium;
                break;
            case 2:
                activity.fontPos = position;
                activity.fontSizeValue = AppConfig.fontSizeLarge;
                break;
            default:
                break;
        }
        PreferenceUtil.put(activity,
                "font_pos", activity.fontPos);
        // Calls doZoom in the loaded page with the size text, so the page HTML must define that
        // function; the page is not reloaded.
        activity.webView.loadUrl("javascript:doZoom('" + activity.fontSizeValue + "')");
        return true;
    }

}
