/*
 * Turns channel and resource descriptions into the support-library Fragment to display, filling
 * each with a Bundle of arguments. createClassifyFragment and createResourceFragment parse the
 * string-coded fields of their entity into ints. Both end in createFragmentFromParams, which
 * switches on the column type and hands interactive columns to createTypedFragment. The stored
 * activity and handler are used only to start an article-detail request, the one case where no
 * fragment comes back and null is returned.
 */
package com.eldero.android.product.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.MainContentFragment;
import com.eldero.android.product.components.base.infoList.model.InfoListBlf;
import com.eldero.android.product.components.weather.home.fragment.CityEvents;
import com.eldero.android.product.components.article.web.ArticleLinkFragment;
import com.eldero.android.product.components.article.web.WebContentFragment;
import com.eldero.android.product.components.cardlist.CardInfoListFragment;
import com.eldero.android.product.components.channel.fragment.ClassifyLevelFragment;
import com.eldero.android.product.components.channel.fragment.ClassifyMultiFragment;
import com.eldero.android.product.application.leftmenu.HomeFragment;
import com.eldero.android.product.components.channel.fragment.InteractionFragment;
import com.eldero.android.product.components.channel.fragment.ScrollFragment;
import com.eldero.android.product.components.channel.fragment.WebViewFragment;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.cache.ChannelEntity;
import com.eldero.android.product.components.infolist.InfoListFragment;
import com.eldero.android.product.components.infolist.InfoListFragment2;
import com.eldero.android.product.components.infolist.InfoListFragment3;
import com.eldero.android.product.components.infolist.StaggeredInfoListFragment;
import com.eldero.android.product.components.bus.main.BusMainFragment;
import com.eldero.android.product.components.contacts.main.ContactsMainFragment;
import com.eldero.android.product.components.shelf.view.ReaderShelfFragment;
import com.eldero.android.product.components.vipchat.list.ListFragment;
import com.eldero.android.product.components.independent.sale.control.activity.DiscountChannelFragment;
import com.eldero.android.product.components.microblog.fragment.MicroblogListFragment;
import com.eldero.android.product.components.interaction.report.fragment.ReportListFragment;

import java.util.Date;

import org.xutils.common.util.MD5;

public class FragmentFactory {

    /**
     * Kept together with the handler only to build the InfoListBlf request for common type "4".
     */
    private Activity activity;

    private Handler handler;

    @SuppressLint("HandlerLeak")
    public FragmentFactory(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public Fragment createClassifyFragment(ChannelEntity baseFrameEntity) {
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();

        String frameType = baseFrameEntity.getType();
        String frameName = baseFrameEntity.getName();
        // A null or empty numeric string becomes 0, which falls to the default branches; any other
        // non-numeric text makes Integer.parseInt throw NumberFormatException out of this method.
        // Example: colType "2" gives 2 and selects the info-list branch.
        int colType = baseFrameEntity.getColType() == null || "".equals(baseFrameEntity.getColType()) ? 0 : Integer.parseInt(baseFrameEntity.getColType());
        int hudongType = baseFrameEntity.getHudongType() == null || "".equals(baseFrameEntity.getHudongType()) ? 0 : Integer.parseInt(baseFrameEntity.getHudongType());
        String resourceId = baseFrameEntity.getId();
        String menuName = baseFrameEntity.getName();
        int wbType = baseFrameEntity.getWeiboType() == null || "".equals(baseFrameEntity.getWeiboType()) ? 0 : Integer.parseInt(baseFrameEntity.getWeiboType());

        // Frame type "0" picks a channel fragment by channel type and name, and type "1" delegates
        // to the column builder. Any other type returns the bare placeholder Fragment without
        // arguments.
        if ("0".equals(frameType)) {
            int channelType = baseFrameEntity.getChannelType();
            if (channelType == 1) {
                if ("首页".equals(frameName)) {
                    fragment = new HomeFragment();
                } else if ("12333互动".equals(frameName)) {
                    fragment = new InteractionFragment();

                } else if ("办事服务".equals(frameName)) {

                    // The title put here is overwritten below by the menu name, since both writes
                    // use the "title" key.
                    bundle.putString("hudongurl", "http://portal.example/col/col60121/index.html");
                    bundle.putString("title", "办事指南");
                    bundle.putBoolean("isShowTop", true);
                    fragment = new WebViewFragment();
                } else {
                    fragment = new ScrollFragment();
                }
            } else if (channelType == 2) {
                fragment = new ClassifyLevelFragment();
            }
            // Runs for every channel type: when the type is neither 1 nor 2, the placeholder
            // Fragment itself receives the channelId and title.
            bundle.putString("channelId", resourceId);
            bundle.putString("title", menuName);
            fragment.setArguments(bundle);
        } else if ("1".equals(frameType)) {
            // Column-type frames may yield null here when the common type is "4".
            fragment = createFragmentFromParams(colType, hudongType, resourceId, menuName, wbType, baseFrameEntity.getCommonType(),
                baseFrameEntity.getBannerId(), baseFrameEntity.getHudongUrl(), baseFrameEntity.getIsSearch(), baseFrameEntity.getOrderType());
        }
        return fragment;
    }

    public Fragment createResourceFragment(ResourceEntity baseFrameEntity) {
        Fragment fragment = new Fragment();
        int colType = baseFrameEntity.getResourceType() == null || "".equals(baseFrameEntity.getResourceType()) ? 0 : Integer.parseInt(baseFrameEntity.getResourceType());
        int hudongType = baseFrameEntity.getHudongType() == null || "".equals(baseFrameEntity.getHudongType()) ? 0 : Integer.parseInt(baseFrameEntity.getHudongType());
        String resourceId = baseFrameEntity.getResourceId();
        String resourceName = baseFrameEntity.getResourceName();
        int wbType = baseFrameEntity.getWeiboType() == null || "".equals(baseFrameEntity.getWeiboType()) ? 0 : Integer.parseInt(baseFrameEntity.getWeiboType());
        String commonType = baseFrameEntity.getCommonType();
        String bannerId = baseFrameEntity.getBannerId();
        String hudongUrl = baseFrameEntity.getHudongUrl();
        int ishow = baseFrameEntity.getIsSearch();
        int orderType = baseFrameEntity.getOrderType();
        // Resource entities carry no frame or channel type, so they always go straight to the
        // column-type switch.
        return createFragmentFromParams(colType, hudongType, resourceId, resourceName, wbType, commonType, bannerId, hudongUrl, ishow, orderType);
    }

    /**
     * colType 1 builds a multi-category fragment keyed by cateId, 2 an info list chosen by
     * commonType, and 3 an interactive fragment from createTypedFragment. Any other value gives a
     * MainContentFragment without arguments. The method may return null.
     */
    public Fragment createFragmentFromParams(int colType, int hudongType, String resourceId, String resourceName, int weiboType, String commonType,
                                             String bannerId, String hudongUrl, int ishow, int orderType) {
        Fragment fragment = new Fragment();
        Bundle bundle = new Bundle();
        switch (colType) {
            case 1:
                fragment = new ClassifyMultiFragment();
                bundle.putString("cateId", resourceId);
                bundle.putString("title", resourceName);
                fragment.setArguments(bundle);
                break;
            case 2:
                // commonType picks the list style, and only "2" also passes the bannerid. Any
                // value outside "2" to "6", including null, falls to InfoListFragment3. Example:
                // commonType "5" with orderType 1 gives a StaggeredInfoListFragment whose bundle
                // holds resourceid, title, orderType 1 and issearch.
                if ("2".equals(commonType)) {
                    fragment = new InfoListFragment2();
                    bundle.putString("bannerid", bannerId);
                } else if ("3".equals(commonType)) {
                    fragment = new CardInfoListFragment();
                } else if ("4".equals(commonType)) {
                    // Opens the article detail directly, no fragment is shown
                    new InfoListBlf(activity, handler).requestInfodetail("", resourceId);
                    // Callers must accept null here; nothing is added to the screen for this case.
                    return null;
                } else if ("5".equals(commonType)) {
                    fragment = new StaggeredInfoListFragment();
                } else if ("6".equals(commonType)) {
                    fragment = new InfoListFragment();
                }else {
                    fragment = new InfoListFragment3();
                }

                bundle.putString("resourceid", resourceId);
                bundle.putString("title", resourceName);
                bundle.putInt("orderType", orderType);
                bundle.putInt("issearch", ishow);
                fragment.setArguments(bundle);
                break;
            case 3:
                // createTypedFragment sets its own arguments, so the bundle built here is not used
                // for this case.
                fragment = createTypedFragment(hudongType, hudongUrl, weiboType, resourceId, resourceName);
                break;
            default:
                fragment = new MainContentFragment();
                break;
        }
        return fragment;
    }

    /**
     * Types 1 to 3 build the same signed web address, 4 to 12 map to fixed fragments, and any
     * other value gives a MainContentFragment. Every result gets the bundle set once at the end,
     * even when nothing was put into it.
     */
    public Fragment createTypedFragment(int type, String hudongUrl, int weiboType, String resourceId, String resourceName) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        switch (type) {
            case 1:
                Date dat = new Date();
                // The client parameters are appended with "&", so hudongUrl is expected to already
                // carry a query string; a null hudongUrl turns into the text "null". One Date
                // supplies both uniquecode and the MD5 input, so the token matches the timestamp
                // sent. Example: time 1000 gives uniquecode=1000, and tokenuuid is the MD5 of
                // "1000" followed by the fixed text and the app id.
                bundle.putString("hudongurl", hudongUrl + "&clienttype=" + AppConfig.platformCode + "&uuid=" + AppConfig.appId + "&siteid=" + AppConfig.clientType + "&version=" + AppConfig.versionName + "&uniquecode=" + dat.getTime() + "&tokenuuid=" + MD5.md5(dat.getTime() + "TOKEN_SALT" + AppConfig.appId));
                fragment = new WebContentFragment();
                break;
            case 2:
                Date dat2 = new Date();
                // Same parameters as type 1, built from a fresh timestamp.
                bundle.putString("hudongurl", hudongUrl + "&clienttype=" + AppConfig.platformCode + "&uuid=" + AppConfig.appId + "&siteid=" + AppConfig.clientType + "&version=" + AppConfig.versionName + "&uniquecode=" + dat2.getTime() + "&tokenuuid=" + MD5.md5(dat2.getTime() + "TOKEN_SALT" + AppConfig.appId));
                fragment = new WebContentFragment();
                break;
            case 3:
                Date dat3 = new Date();
                bundle.putString("hudongurl", hudongUrl + "&clienttype=" + AppConfig.platformCode + "&uuid=" + AppConfig.appId + "&siteid=" + AppConfig.clientType + "&version=" + AppConfig.versionName + "&uniquecode=" + dat3.getTime() + "&tokenuuid=" + MD5.md5(dat3.getTime() + "TOKEN_SALT" + AppConfig.appId));
                fragment = new WebContentFragment();
                break;
            case 4:
                bundle.putString("hudongurl", hudongUrl);
                bundle.putString("title", resourceName);
                fragment = new ArticleLinkFragment();
                break;
            case 5:
                bundle.putString("resourceid", resourceId);
                fragment = new CityEvents();
                break;
            case 6:
                bundle.putString("title", resourceName);
                fragment = new ReportListFragment();
                break;
            case 7:
                bundle.putString("resourceid", resourceId);
                bundle.putString("title", resourceName);
                // weiboType reaches only this case; the other types ignore it.
                bundle.putInt("type", weiboType);
                fragment = new MicroblogListFragment();
                break;
            case 8:
                // Types 8 and 10 get an empty bundle.
                fragment = new BusMainFragment();
                break;
            case 9:
                fragment = new DiscountChannelFragment();
                bundle.putString("title", resourceName);
                break;
            case 10:
                fragment = new ReaderShelfFragment();
                break;
            case 11:
                fragment = new ContactsMainFragment();
                bundle.putString("title", resourceName);
                break;
            case 12:
                fragment = new ListFragment();
                bundle.putString("title", resourceName);
                break;
            default:
                fragment = new MainContentFragment();
                break;
        }
        // Applied after the switch, so each branch only fills the bundle.
        fragment.setArguments(bundle);
        return fragment;
    }
}
