/*
 * Opens the detail screen for a tapped report row. It takes the entity at the row position minus
 * one from the fragment's entities list, so row 1 maps to index 0, and passes it as the
 * "listEntity" extra. It copies its video and audio paths into AppConfig.userToken and
 * AppConfig.userName, then starts ReportDetailActivity from the fragment's activity.
 */
package com.eldero.android.product.components.interaction.report.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.interaction.report.activity.ReportDetailActivity;

import java.io.Serializable;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final ReportListFragment fragment;

    ReportItemClickListener(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("listEntity", (Serializable) fragment.entities.get(position - 1));
        AppConfig.userToken = fragment.entities.get(position - 1).getVideoPath();
        AppConfig.userName = fragment.entities.get(position - 1).getAudioPath();
        intent.setClass(fragment.getActivity(), ReportDetailActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
