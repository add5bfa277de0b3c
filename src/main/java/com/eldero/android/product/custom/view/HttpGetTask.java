/*
 * Runs HttpUtil.fetch on a background thread and reports the outcome, tagged with the caller's
 * request code, to a RequestCallback in onPostExecute on the main thread.
 */
package com.eldero.android.product.custom.view;

import android.os.AsyncTask;
import android.os.Bundle;

final class HttpGetTask extends AsyncTask<Void, Void, String> {
    final RequestCallback callback;
    final String url;
    final int requestCode;

    HttpGetTask(String url, RequestCallback callback, int requestCode) {
        this.url = url;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        return HttpUtil.fetch(url);
    }

    @Override
    protected void onPostExecute(String result) {
        final Bundle data;
        // fetch returns null for a non-200 status, a thrown exception or a failed read, and onFail
        // then receives a null Bundle.
        if (result == null) {
            callback.onFail(null, requestCode);
        } else {
            data = new Bundle();
            // This key equals HttpUtil.JSON_DATA, which is the key ExamListResponseCallback reads
            // back.
            data.putString("json_data", result);
            callback.onSuccess(data, requestCode);
        }
    }
}
