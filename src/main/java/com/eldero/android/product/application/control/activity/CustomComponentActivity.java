/*
 * Hosts one content fragment chosen by the "type" intent extra. Type 0 gives a web view fragment
 * with a fixed page, title and top bar, and type 1 gives an interaction fragment. Both get the
 * "channelId" extra and an isActivity flag of true as arguments.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.article.web.LinkWebViewFragment;
import com.eldero.android.product.components.channel.fragment.InteractionFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.slidingmenu_frame_center)
public class CustomComponentActivity extends FragmentActivity {
    private Fragment contentFragment;
    private int type = 0;
    private String channelId = "";
    private boolean isActivity = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class extends FragmentActivity rather than BaseActivity, so it registers itself as
        // the current activity and runs the xUtils injection, which applies the ContentView
        // layout, by hand.
        BaseActivity.currentActivity = this;
        x.view().inject(this);
        Bundle bundle = new Bundle();
        type = getIntent().getIntExtra("type", 0);
        channelId = getIntent().getStringExtra("channelId");
        if (type == 0) {
            bundle.putString("hudongurl", "http://jshrss.jiangsu.gov.cn/col/col60121/index.html");
            bundle.putString("title", "办事指南");
            bundle.putBoolean("isShowTop", true);
            contentFragment = new LinkWebViewFragment();
        } else if (type == 1) {
            contentFragment = new InteractionFragment();
        }
        bundle.putString("channelId", channelId);
        bundle.putBoolean("isActivity", isActivity);
        contentFragment.setArguments(bundle);
        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy in main_fram.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.main_fram, contentFragment);
            ft.commit();
        }
    }

}
