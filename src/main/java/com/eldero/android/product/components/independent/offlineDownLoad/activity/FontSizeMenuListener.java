/*
 * Applies the font size picked from a menu to the offline reader: it stores the choice and pushes
 * the matching CSS into the page through JavaScript.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.view.View;

import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.product.api.AppConfig;

class FontSizeMenuListener implements LoadingDialog.OnItemSelectListener {

    final OfflineSingleContent content;

    FontSizeMenuListener(OfflineSingleContent content) {
        this.content = content;
    }

    @Override
    public boolean onItemSelect(LoadingDialog dialog, View v, int position,
                                CharSequence itemStr) {

        // Positions map in reverse of size: 0 gives large, 1 gives medium and 2 gives normal. Any
        // other position leaves fontPos and fontCss unchanged.
        switch (position) {
            case 2:
                content.fontPos = position;
                content.fontCss = AppConfig.fontSizeNormal;
                break;
            case 1:
                content.fontPos = position;
                content.fontCss = AppConfig.fontSizeMedium;
                break;
            case 0:
                content.fontPos = position;
                content.fontCss = AppConfig.fontSizeLarge;
                break;
            default:
                break;
        }
        // The save and the zoom call run even for an unknown position, and then they reapply the
        // previous values.
        PreferenceUtil.saveInt(content, "font_pos", content.fontPos);
        // For example, position 1 calls doZoom with AppConfig.fontSizeMedium in the loaded page.
        content.webView.loadUrl("javascript:doZoom('" + content.fontCss + "')");
        return true;
    }
}
