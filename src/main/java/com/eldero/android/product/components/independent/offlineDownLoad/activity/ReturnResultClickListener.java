/*
 * Ends the reader screen and sends back a "readok" result along with the entity that was read.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.content.Intent;
import android.view.View;

class ReturnResultClickListener implements View.OnClickListener {

    final OfflineSingleContent content;

    ReturnResultClickListener(OfflineSingleContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("result", "readok");
        intent.putExtra("listEntity", content.listEntity);
        // Result code 33 is set before finish, so it is delivered to the activity that started
        // this screen for result.
        content.setResult(33, intent);
        content.finish();
    }
}
