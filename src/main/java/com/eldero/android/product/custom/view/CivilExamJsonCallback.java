/*
 * Receives the civil-service exam query response for CivilSearch. It takes the "json_data" string
 * from the result bundle, decrypts it with CryptoUtil and parses it into the activity's shared
 * searchResult field. It then either opens CivilSearchInfo with the parsed entity or shows the
 * entity's title as a toast. Every path that reaches parsing, and every failure, dismisses the
 * activity's progress dialog.
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.product.request.ServiceRequester;

class CivilExamJsonCallback implements RequestCallback {
    final CivilSearch civilSearch;

    CivilExamJsonCallback(CivilSearch civilSearch) {
        this.civilSearch = civilSearch;
    }

    @Override
    public void onFail(Bundle status, int requestCode) {
        // Only the progress dialog is dismissed; the user gets no message on failure.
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
            // A decryption error is routed to onFail so the progress dialog still closes, and the
            // method returns before any parsing.
            decryptcode = CryptoUtil.decrypt(jsonResult, "");
        } catch (Exception e) {
            e.printStackTrace();
            onFail(resultyData, requestCode);
            return;
        }
        System.out.println("公务员考试json解密=++++++" + decryptcode);
        // Responses with any other request code are ignored by this callback.
        if (requestCode == ServiceRequester.EXAM_QUERY_CODE) {
            // The result is stored on the activity, not in a local, so the activity keeps the last
            // parsed query.
            civilSearch.searchResult = civilSearch
                    .parseSearchResult(decryptcode);
            civilSearch.progressDialog.dismiss();
            // The url field carries the status flag here: "false" means the title holds a message
            // to show, and "true" means a result is present. Any other value shows nothing.
            if ("false".equals(civilSearch.searchResult.getUrl())) {
                Toast.makeText(civilSearch, civilSearch.searchResult.getTitle(),
                        Toast.LENGTH_SHORT).show();
            } else if ("true".equals(civilSearch.searchResult.getUrl())) {
                // A successful status with no attachments is still treated as no result and only
                // toasts the title.
                if (civilSearch.searchResult.getAttachments() != null
                        && civilSearch.searchResult.getAttachments().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("entity", civilSearch.searchResult);
                    // The caller's "from" value is forwarded so CivilSearchInfo knows which entry
                    // point opened it.
                    intent.putExtra("from", civilSearch.from);
                    intent.setClass(civilSearch,
                            CivilSearchInfo.class);
                    civilSearch.startActivity(intent);
                } else
                    Toast.makeText(civilSearch,
                            civilSearch.searchResult.getTitle(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
