/*
 * Activity that lists exam items fetched from the server. onCreate finds the views, binds the back
 * and item-click listeners, reads the nextUrl extra, then starts the request; the listeners need
 * the views to be found first. The response goes to an ExamListResponseCallback holding this
 * activity, and the package-visible list, data and adapter fields are open to it.
 */
package com.eldero.android.product.custom.view;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.ExamItem;
import com.eldero.android.product.request.ServiceRequester;
import com.eldero.android.product.api.UrlBuilder;

import java.util.ArrayList;

public class ExaminationQueryList extends BaseActivity{
	private RelativeLayout backLayout;
	private String nextUrl;
	ListView examListView;
	ArrayList<ExamItem> examList = new ArrayList<ExamItem>();
	ExamListAdapter examAdapter;
	@Override
	public void readIntentExtras() {
		nextUrl = this.getIntent().getStringExtra("nextUrl");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profression_examlist);
		backLayout = (RelativeLayout)findViewById(R.id.top_back_rl);
		examListView = (ListView)this.findViewById(R.id.infolist);
		bindListeners();
		readIntentExtras();
		loadExamList();
	}
	public void bindListeners(){
		backLayout.setOnClickListener(new QueryBackClickListener(this));

		examListView.setOnItemClickListener(new ExamItemClickListener(this));
	}
	private void loadExamList() {
        String url = UrlBuilder.getInstance().buildProfessionalsQueryUrl("", 1);
        System.out.println(url);
        
        // Without a network the request is skipped and only a long toast is shown, so the list
        // stays empty.
        if (NetworkUtils2.isNetworkAvailable(this)) {

            // The request is tagged with ServiceRequester.MISC_CODE, and results arrive
            // asynchronously.
            HttpUtil.fetchAsync(url, ServiceRequester.MISC_CODE, new ExamListResponseCallback(this));
        } else {
            Toast.makeText(this, this.getString(R.string.bad_net), Toast.LENGTH_LONG).show();
        }
    }
}
