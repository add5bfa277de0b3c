/*
 * Hosts a single fragment, chosen from the launching Intent, inside the main_fram container. The
 * fragment comes either through FragmentFactory from a serialized channel or resource entity, or
 * directly from a numeric type. The back key is routed to the most recently attached fragment that
 * implements BackPressCallback, found in onAttachFragment; without one the activity simply
 * finishes.
 */
package com.eldero.android.product.components;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.MainContentFragment;
import com.eldero.android.product.components.weather.home.fragment.CityEvents;
import com.eldero.android.product.components.article.web.ArticleDetailFragment;
import com.eldero.android.product.components.article.web.LinkWebViewFragment;
import com.eldero.android.product.components.channel.fragment.ClassifyLevelFragment;
import com.eldero.android.product.components.channel.fragment.ClassifyMultiFragment;
import com.eldero.android.product.components.channel.fragment.ScrollFragment;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.cache.ChannelEntity;
import com.eldero.android.product.components.infolist.InfoListFragment3;
import com.eldero.android.product.components.base.message.fragment.MessageFragment;
import com.eldero.android.product.components.photobrowser.PhotoBrowserFragment;
import com.eldero.android.product.components.feature.search.fragment.SearchFragment;
import com.eldero.android.product.components.interaction.report.fragment.ReportListFragment;
import com.eldero.android.product.components.map.MapFragment;
import com.eldero.android.product.components.traffic.lbsStreet.LBSStreetFragment;

public class WrapFragmentActivity extends FragmentActivity {

    /**
     * Set in onAttachFragment and kept until another implementing fragment attaches; null until
     * then.
     */
    private BackPressCallback callback;

    @Override
    public void onBackPressed() {
        if (callback != null) {
            callback.handleBack();
        } else {
            finish();
        }
    }

    private FragmentFactory fragmentFactory;

    private Handler handler;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingmenu_frame_center);
        // Stores this activity in the static BaseActivity.instance, replacing any earlier value.
        BaseActivity.instance = this;
        // The handler is created before the factory because the factory keeps it for the
        // article-detail request.
        handler = new MessageHandler(WrapFragmentActivity.this);
        fragmentFactory = new FragmentFactory(WrapFragmentActivity.this, handler);
        String from = getIntent().getStringExtra("from");
        int type = getIntent().getIntExtra("type", 0);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Fragments are only added on a fresh start; after recreation the fragment manager
        // restores the previous one, so adding again would stack a duplicate. A non-empty "from"
        // extra wins over "type", and a type of 0 or a missing extra shows nothing.
        if (savedInstanceState == null && from != null && !"".equals(from)) {
            showFragmentFromExtra(from);
        } else if (savedInstanceState == null && type != 0) {
            showFragmentByType(type, bundle);
        }
    }

    /**
     * Maps types 1 to 13 to fragments and any other non-zero type to MainContentFragment. The
     * bundle extra is passed unchanged and may be null when the Intent carried none.
     */
    private void showFragmentByType(int type, Bundle bundle) {
        Fragment fragment = null;
        switch (type) {
            case 1:
                fragment = new ScrollFragment();
                break;
            case 2:
                fragment = new ClassifyMultiFragment();
                break;
            case 3:
                fragment = new ClassifyLevelFragment();
                break;
            case 4:
                fragment = new InfoListFragment3();
                break;
            case 5:
                fragment = new ArticleDetailFragment();
                break;
            case 6:
                fragment = new CityEvents();
                break;
            case 7:
                fragment = new MessageFragment();
                break;
            case 8:
                fragment = new SearchFragment();
                break;
            case 9:
                fragment = new LinkWebViewFragment();
                break;
            case 10:
                fragment = new MapFragment();
                break;
            case 11:
                fragment = new LBSStreetFragment();
                break;
            case 12:
                fragment = new ReportListFragment();
                break;
            case 13:
                fragment = new PhotoBrowserFragment();
                break;
            default:
                break;
        }
        if (fragment == null) {
            fragment = new MainContentFragment();
        }
        fragment.setArguments(bundle);
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        manager.add(R.id.main_fram, fragment);
        manager.commit();
    }

    /**
     * The value "home" reads a ChannelEntity from the baseFrameEntity extra, and "classify" reads
     * a ResourceEntity from classifyEntity. Any other value, or a factory result of null, leaves
     * the container empty.
     */
    private void showFragmentFromExtra(String from) {
        Fragment fragment = null;
        if ("home".equals(from)) {
            ChannelEntity frameEntity = (ChannelEntity) getIntent().getSerializableExtra("baseFrameEntity");
            fragment = fragmentFactory.createClassifyFragment(frameEntity);
        } else if ("classify".equals(from)) {
            ResourceEntity resourceEntity = (ResourceEntity) getIntent().getSerializableExtra("classifyEntity");
            // A resource named 办事指南 is renamed 招考公告 before building, so the fragment is built with
            // the new name; both branches then call the same factory method.
            if (resourceEntity.getResourceName().equals("办事指南")) {
                resourceEntity.setResourceName("招考公告");
                fragment = fragmentFactory.createResourceFragment(resourceEntity);
            } else {
                fragment = fragmentFactory.createResourceFragment(resourceEntity);
            }
        }
        if (fragment != null) {
            FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
            manager.add(R.id.main_fram, fragment);
            manager.commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only fragments implementing BackPressCallback take over the back key
        try {
            // A fragment that does not implement the interface makes the cast throw
            // ClassCastException, which is swallowed, so callback keeps its earlier value.
            callback = (BackPressCallback) fragment;
        } catch (Exception e) {
        }
    }

    public interface BackPressCallback {

        /**
         * Called from onBackPressed instead of finishing, so the implementing fragment decides
         * whether and how to close.
         */
        void handleBack();
    }
}
