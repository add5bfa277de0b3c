/*
 * Opens WrapFragmentActivity on a fixed certificate lookup page. It passes type 9 and a Bundle
 * whose title and hudongurl entries the target reads.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;

class QualificationClickListener implements View.OnClickListener {
    final InfoListAdapter owner;

    QualificationClickListener(InfoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // Each click builds a fresh Intent and Bundle, so nothing is carried over between clicks.
        Intent intent = new Intent(owner.activity, WrapFragmentActivity.class);
        intent.putExtra("type", 9);
        Bundle bundle = new Bundle();
        bundle.putString("title", "职业资格证书查询");
        bundle.putString("hudongurl", "http://services.example/UnifiedPublicServicePlatform/mt/business/cjcx/toZyzgSearch.action");
        intent.putExtra("bundle", bundle);
        owner.activity.startActivity(intent);
    }
}
