/*
 * Opens CivilSearch for a tapped exam entry. It copies that entry's id, type and name from
 * ExaminationQueryList.examList into the intent, along with a fixed "from" value of "profession".
 */
package com.eldero.android.product.custom.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ExamItemClickListener implements AdapterView.OnItemClickListener {
    final ExaminationQueryList queryList;

    ExamItemClickListener(ExaminationQueryList act) {
        queryList = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The click position indexes examList directly, so the list view's rows must be in the
        // same order as examList.
        Intent intent = new Intent();
        intent.putExtra("from", "profession");
        intent.putExtra("", queryList.examList.get(position).getId());
        intent.putExtra("type", queryList.examList.get(position).getType());
        intent.putExtra("name", queryList.examList.get(position).getName());
        intent.setClass(queryList, CivilSearch.class);
        queryList.startActivity(intent);

    }
}
