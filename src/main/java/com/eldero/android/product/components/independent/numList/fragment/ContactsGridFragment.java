/*
 * Shows the top-level contact-book categories in a grid fetched from the network, and opens the
 * matching next screen when one is tapped. initView creates the Handler and then starts a request.
 * The AsyncTask only hands the work to ContactsBlf, whose callback later posts one of three codes
 * to that Handler: 888 with the category list, 0 for an empty result, or 404 on failure. Each of
 * these outcomes ends in viewShowRequestOver, which replaces the progress bar with the grid or the
 * empty layout. A tap on the empty layout starts the request again.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.numList.activity.ContactsChildListActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsListActivity;
import com.eldero.android.product.components.independent.numList.adapter.ContactsGridAdapter;
import com.eldero.android.product.components.independent.numList.blf.ContactsBlf;
import com.eldero.android.product.components.independent.numList.model.ContactsGridEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 号码簿栏目展示页面
 */
@ContentView(R.layout.contacts_main_fragment)
public class ContactsGridFragment extends ContactsBaseFragment {

    // 布局控件
    @ViewInject(R.id.gridview)
    private GridView gridview;
    @ViewInject(R.id.classify_progressbar)
    private ProgressBar classify_progressbar;
    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout list_nodata_layout;

    // 数据
    private ContactsGridAdapter adapter;
    private ArrayList<ContactsGridEntity> data;
    /**
     * Static, so it is shared by every instance of this fragment and replaced each time initView
     * runs. A request sends to whichever handler was current when its task ran.
     */
    private static Handler handler;
    /**
     * The only category id this screen requests; deeper levels are opened in other activities.
     */
    private static final String INITIAL_CATEID = "0";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findView();
        initView();
        setListener();
    }

    private void setListener() {
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String hasChild = data.get(position).getHasChild();
                Intent it = new Intent();
                // Only the exact string "1" opens the child category list. Any other value,
                // including "" for a missing haschild key, opens the contact list for that
                // category.
                if ("1".equals(hasChild)) {
                    it.setClass(getActivity(), ContactsChildListActivity.class);
                } else {
                    it.setClass(getActivity(), ContactsListActivity.class);
                }
                it.putExtra("title", data.get(position).getClassname());
                it.putExtra("cateid", data.get(position).getClassid());
                startActivity(it);
            }
        });
    }

    private void initView() {
        data = new ArrayList<>();
        adapter = new ContactsGridAdapter(getActivity(), data, R.layout.contacts_main_grid_item_fragment);
        gridview.setAdapter(adapter);
        // The Handler is created on the thread running onActivityCreated, so handleMessage runs
        // there and may touch views. It must exist before requestContactsGridData below, because
        // the task reads the static field.
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 888:
                        List<ContactsGridEntity> resultdata = (List<ContactsGridEntity>) msg.obj;
                        viewShowRequestOver();
                        // The list is cleared and refilled in place, so a repeated request
                        // replaces the grid contents instead of appending to them.
                        data.clear();
                        data.addAll(resultdata);
                        adapter.notifyDataSetChanged();
                        break;
                    case 404:
                        viewShowRequestOver();
                        break;
                    case 0:
                        viewShowRequestOver();
                        break;
                    default:
                        break;
                }
            }
        };
        requestContactsGridData();
    }

    private void viewShowRequestOver() {
        if (classify_progressbar.getVisibility() == View.VISIBLE) {
            classify_progressbar.setVisibility(View.GONE);
        }
        if (adapter.getCount() <= 0) {
            list_nodata_layout.setVisibility(View.VISIBLE);
        } else {
            list_nodata_layout.setVisibility(View.GONE);
        }
        if (gridview.getVisibility() == View.GONE) {
            gridview.setVisibility(View.VISIBLE);
        }
    }

    private void findView() {
        setEmptyView();
    }

    private void setEmptyView() {
        list_nodata_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestContactsGridData();
            }
        });
        gridview.setEmptyView(list_nodata_layout);

    }

    private void requestContactsGridData() {
        new RequestTask().execute();
    }

    private class RequestTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            classify_progressbar.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
            list_nodata_layout.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // doInBackground only starts the asynchronous HTTP call and returns. The result comes
            // back through handler, not through onPostExecute, which this task does not override.
            ContactsBlf contactsBlf = new ContactsBlf(getActivity(), handler);
            contactsBlf.requestContactsClassify(INITIAL_CATEID);
            return null;
        }
    }

}
