/*
 * Closes ExaminationQueryList by calling finish on it whenever any click it is registered for
 * arrives.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class QueryBackClickListener implements View.OnClickListener {
    final ExaminationQueryList queryList;

    QueryBackClickListener(ExaminationQueryList act) {
        queryList = act;
    }

    @Override
    public void onClick(View v) {
        queryList.finish();
    }
}
