/*
 * Processes the specialty-exam search response for CivilSearch. The encrypted "json_data" string
 * is trimmed, decrypted and parsed by the activity's parseResponse into a MenuNode. A "true"
 * status with children opens CivilSearchInfo with that node, and other outcomes toast the node's
 * updateTime text. The activity's progress dialog is dismissed in every path that reaches parsing
 * and on failure.
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.product.module.user.model.MenuNode;
import com.eldero.android.product.request.ServiceRequester;

class CivilSearchResultCallback implements RequestCallback {
    final CivilSearch civilSearch;

    CivilSearchResultCallback(CivilSearch civilSearch) {
        this.civilSearch = civilSearch;
    }

    @Override
    public void onFail(Bundle status, int requestCode) {
        // Closing the dialog is the whole failure handling, so the screen stays usable but silent.
        civilSearch.progressDialog.dismiss();

    }

    @Override
    public void onSuccess(Bundle resultyData, int requestCode) {
        String jsonResult = resultyData.getString("json_data");
        jsonResult = jsonResult.trim();
        System.out.println("" + jsonResult);
        new CryptoUtil();
        String decryptcode = null;
        try {
            // On a decryption exception the method delegates to onFail, which dismisses the
            // dialog, and returns without parsing.
            decryptcode = CryptoUtil.decrypt(jsonResult, "");
        } catch (Exception e) {
            e.printStackTrace();
            onFail(resultyData, requestCode);
            return;
        }
        // The request code filters the response; only the specialty-exam query is handled here.
        if (requestCode == ServiceRequester.SPECIALTY_EXAM_CODE) {
            MenuNode searchResult = new MenuNode();
            searchResult = civilSearch
                    .parseResponse(decryptcode);
            civilSearch.progressDialog.dismiss();
            // On "false", updateTime carries the message to display rather than a time.
            if ("false".equals(searchResult.getStatus())) {
                Toast.makeText(civilSearch,
                        searchResult.getUpdateTime(),
                        Toast.LENGTH_SHORT).show();
            } else if ("true".equals(searchResult.getStatus())) {
                // Children must be non-null and non-empty before the detail screen opens;
                // otherwise the same updateTime text is toasted.
                if (searchResult.getChildren() != null
                        && searchResult.getChildren().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("entity", searchResult);
                    // Forwards the activity's "from" value so the detail screen knows its origin.
                    intent.putExtra("from", civilSearch.from);
                    intent.setClass(civilSearch,
                            CivilSearchInfo.class);
                    civilSearch.startActivity(intent);
                } else
                    Toast.makeText(civilSearch,
                            searchResult.getUpdateTime(),
                            Toast.LENGTH_SHORT).show();
            }
        }
    }
}
