/*
 * Shows the contacts the user has starred, read from a local xUtils SQLite database rather than
 * the network. They are listed in pinyin order with an alphabetic fast-scroll bar. findView opens
 * the database handle during onActivityCreated, and every onResume reruns a background query, so
 * returning from another screen refreshes the list. Tapping a row opens its detail screen. A long
 * press offers to remove the star, which deletes the row from the database and from the in-memory
 * list. The data list is assigned once in initView and afterwards only changed through clear,
 * addAll and remove.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.independent.numList.activity.ContactsDetailActivity;
import com.eldero.android.product.components.independent.numList.adapter.ContactsCollectionAdapter;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;
import com.eldero.android.product.components.independent.numList.view.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 号码簿搜藏列表页面
 */
@ContentView(R.layout.contacts_collection_fragment)
public class ContactsCollectionFragment extends ContactsBaseFragment {

    // 布局控件
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.fast_position)
    private ImageView fast_position;
    @ViewInject(R.id.classify_progressbar)
    private ProgressBar classify_progressbar;
    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout list_nodata_layout;
    @ViewInject(R.id.fast_scroller)
    private QuickAlphabeticBar mQuickAlphabeticBar;
    // 数据
    private ContactsCollectionAdapter adapter;
    /**
     * Backing list passed to the adapter in initView; each change to it is followed by an adapter
     * notify call.
     */
    private ArrayList<ContactsSingleEntity> data;
    private AlertDialog alertDialog;
    // 数据库
    private DbManager db;
    private DbManager.DaoConfig dbconfig;
    /**
     * Written by the background task. If a query throws, it keeps the previous load's result, and
     * that result is returned again.
     */
    private List<ContactsSingleEntity> dbdata;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findView opens db here, and onResume runs after onActivityCreated, so the query in
        // onResume always finds db set.
        findView();
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the list reflects the database each
        // time the screen returns.
        getContactsColletion();
    }

    private void setListener() {
        //listview item对应点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cateid = data.get(position).getId();
                String title = data.get(position).getClassname();
                Intent it = new Intent(getActivity(), ContactsDetailActivity.class);
                it.putExtra("cateid", cateid);
                it.putExtra("title", title);
                startActivity(it);

            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setCanceledOnTouchOutside(true);
                Window window = alertDialog.getWindow();
                // The custom layout is set after show(), because AlertDialog installs its own
                // content when it is first shown.
                alertDialog.show();
                window.setContentView(R.layout.contacts_alert_dialog);
                window.setGravity(Gravity.CENTER);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the custom layout bring up the soft
                // keyboard.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // 设置宽度
                WindowManager windowManager = getActivity().getWindowManager();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog is 80% of the screen width; on a 1080-pixel-wide display that is 864
                // pixels.
                lp.width = (int) (displayMetrics.widthPixels * 0.8);
                window.setAttributes(lp);
                // 设置点击事件
                TextView tv1 = (TextView) window.findViewById(R.id.tv1);
                tv1.setText("取消星标");
                window.findViewById(R.id.rl_selection1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The database row is deleted first. The list entry is removed only if
                            // the delete succeeds, because a DbException jumps to the catch. The
                            // dialog is dismissed either way.
                            db.delete(ContactsSingleEntity.class, WhereBuilder.b("id", "=", data.get(position).getId()));
                            MyToast.getInstance().showToast("取消星标成功", getActivity());
                            data.remove(position);
                            adapter.notifyDataSetChanged();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        alertDialog.dismiss();
                    }
                });
                return true;
            }
        });
    }

    private void initView() {
        data = new ArrayList<>();
        adapter = new ContactsCollectionAdapter(getActivity(), data, R.layout.contacts_collection_list_item_fragment, mQuickAlphabeticBar);
        listview.setAdapter(adapter);
    }

    private void findView() {
        setEmptyView();
        mQuickAlphabeticBar.init(getActivity(), fast_position);
        mQuickAlphabeticBar.setListView(listview);
        // Before the first layout pass getHeight() may still be 0. The listener below sets the
        // height again once layout has run, then removes itself so it fires only once.
        mQuickAlphabeticBar.setHight(mQuickAlphabeticBar.getHeight());
        mQuickAlphabeticBar.setVisibility(View.VISIBLE);
        ViewTreeObserver vto = mQuickAlphabeticBar.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                mQuickAlphabeticBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mQuickAlphabeticBar.setHight(mQuickAlphabeticBar.getHeight());
            }
        });
        // The handle from x.getDb is used both on the UI thread (delete) and on the task's
        // background thread (query).
        dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(3);
        db = x.getDb(dbconfig);
    }

    private void setEmptyView() {
        list_nodata_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getContactsColletion();
            }
        });
        // ListView shows list_nodata_layout itself whenever the adapter is empty, and a tap on
        // that layout reruns the query.
        listview.setEmptyView(list_nodata_layout);

    }

    private void getContactsColletion() {
        new CollectionTask().execute();
    }

    private void viewShowSelectDbOver() {
        if (classify_progressbar.getVisibility() == View.VISIBLE) {
            classify_progressbar.setVisibility(View.GONE);
        }
        if (listview.getVisibility() == View.GONE) {
            listview.setVisibility(View.VISIBLE);
        }
    }

    private class CollectionTask extends AsyncTask<Void, Integer, List<ContactsSingleEntity>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner takes the place of both the list and the empty view while the query
            // runs; viewShowSelectDbOver reverses this afterwards.
            classify_progressbar.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            list_nodata_layout.setVisibility(View.GONE);
        }

        @Override
        protected List<ContactsSingleEntity> doInBackground(Void... params) {
            try {
                // Rows are sorted by the pinyin column; a null result is handled in onPostExecute.
                dbdata = db.selector(ContactsSingleEntity.class).orderBy("pinyin").findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
            return dbdata;
        }

        @Override
        protected void onPostExecute(List<ContactsSingleEntity> dbdata) {
            data.clear();
            if (dbdata != null) {
                data.addAll(dbdata);
            }
            viewShowSelectDbOver();
            // The fast-scroll bar is hidden when nothing is starred. notifyAlphaIndexerChanged is
            // called after every load, empty or not.
            if (data == null || data.size() == 0) {
                mQuickAlphabeticBar.setVisibility(View.GONE);
            } else {
                mQuickAlphabeticBar.setVisibility(View.VISIBLE);
            }
            adapter.notifyAlphaIndexerChanged();
        }
    }
}
