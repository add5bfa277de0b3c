/*
 * Opens WrapFragmentActivity on a fixed web page. The Intent carries type 9 and a Bundle holding a
 * title and the page address under hudongurl, the same keys the other type-9 listeners in this
 * package use.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;

class ExamScoreClickListener implements View.OnClickListener {
    final InfoListAdapter owner;

    ExamScoreClickListener(InfoListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // owner.activity supplies the launching context; apart from it, the listener holds no
        // state.
        Intent intent = new Intent(owner.activity, WrapFragmentActivity.class);
        intent.putExtra("type", 9);
        Bundle bundle = new Bundle();
        bundle.putString("title", "公务员考试成绩查询");
        bundle.putString("hudongurl", "http://services.example/UnifiedPublicServicePlatform/mt/business/cjcx/toGwySearch.action");
        intent.putExtra("bundle", bundle);
        owner.activity.startActivity(intent);
    }
}
