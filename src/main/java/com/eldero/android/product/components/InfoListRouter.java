/*
 * Maps a news list entry to the screen that shows it, choosing mainly by the entry's info type
 * string. createFragment builds a ready Fragment with its arguments Bundle for hosts that embed
 * the screen. createLaunchIntent builds an Intent to WrapFragmentActivity that carries the same
 * kind of Bundle under "bundle", plus an int "type" that tells that activity which screen to
 * build. Both methods check the info types in the same order and pass tragetName to every screen
 * built from an entry. Both treat type "6" as a video URL opened by an external player rather than
 * an in-app screen.
 */
package com.eldero.android.product.components;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.map.MapFragment;
import com.eldero.android.product.components.traffic.lbsStreet.LBSStreetFragment;
import com.eldero.android.product.components.channel.fragment.ScrollFragment;
import com.eldero.android.product.components.infolist.InfoListFragment3;
import com.eldero.android.product.components.photobrowser.PhotoBrowserFragment;
import com.eldero.android.product.components.article.web.ArticleDetailFragment;
import com.eldero.android.product.components.article.web.ArticleLinkFragment;

import org.xutils.common.util.LogUtil;

/**
 * Holds two static factories only; nothing is stored between calls.
 */
public class InfoListRouter {
    /**
     * Returns null when no in-app fragment applies: for video, for type "7" without a location,
     * and for any type outside "1" to "9". Callers must check for null. Unlike createLaunchIntent,
     * it never reads the list type, and it puts "from" only into the article detail arguments.
     */
    public static Fragment createFragment(Context context, InfoListEntity infoListEntity, String from, String tragetName) {
        String infoType = infoListEntity.getInfoType();
        Fragment fragment = null;
        // The gallery screen gets both the resource id and the info id, plus the whole entity as a
        // Serializable so it can read other fields itself.
        if ("4".equals(infoType)) {// 资讯图片
            fragment = new PhotoBrowserFragment();
            Bundle bundle = new Bundle();
            bundle.putString("resourceid", infoListEntity.getResourceId());
            bundle.putString("titleid", infoListEntity.getInfoId());
            bundle.putSerializable("infoListEntity", infoListEntity);
            bundle.putString("tragetName", tragetName);
            fragment.setArguments(bundle);
        } else if ("5".equals(infoType)) {// 外链
            fragment = new ArticleLinkFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("listEntity", infoListEntity);
            bundle2.putString("hudongurl", infoListEntity.getUrl());
            bundle2.putString("title", infoListEntity.getInfotitle());
            bundle2.putString("tragetName", tragetName);
            fragment.setArguments(bundle2);
        } else if ("6".equals(infoType)) {// 视频
            // The video goes to whatever installed app accepts an ACTION_VIEW of video/mp4 for the
            // URL. This branch starts it directly and always returns null, so no fragment is
            // added.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String url = infoListEntity.getUrl();
            if (url != null && !"".equals(url)) {
                intent.setDataAndType(Uri.parse(url), "video/mp4");
                try {
                    // Catching ActivityNotFoundException means a device with no matching player
                    // does nothing instead of crashing.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can play the video; nothing to open.
                }
            } else {
                // A null or empty URL only shows a toast.
                ToastUtil.getInstance().show("没有视频地址", context);
            }
            return null;
        } else if ("7".equals(infoType)) {//服务
            // Expects "latitude,longitude" in one string. A value without a comma makes
            // location[1] throw ArrayIndexOutOfBoundsException, and in the 3D branch non-numeric
            // parts make parseDouble throw NumberFormatException. A null or empty location leaves
            // fragment null.
            String poilocation = infoListEntity.getPoiLocation();
            if ("3".equals(infoListEntity.getPoitype())) {// 3d服务
                if (poilocation != null && !"".equals(poilocation)) {
                    String[] location = poilocation.split(",");

                    // Degrees are scaled to integer microdegrees, and the cast truncates toward
                    // zero; for example, "32.5,118.25" gives 32500000 and 118250000.
                    int latitude_i = (int) (Double.parseDouble(location[0]) * 1E6);
                    int longitude_i = (int) (Double.parseDouble(location[1]) * 1E6);

                    Bundle bundle = new Bundle();
                    bundle.putInt("latitude", latitude_i);
                    bundle.putInt("longitude", longitude_i);
                    bundle.putSerializable("listEntity", infoListEntity);
                    bundle.putString("tragetName", tragetName);
                    fragment = new LBSStreetFragment();
                    fragment.setArguments(bundle);
                }
            } else {// 地图服务
                if (poilocation != null && !"".equals(poilocation)) {
                    String[] location = poilocation.split(",");

                    // The map screen receives the coordinates as the original unparsed strings,
                    // together with the address.
                    String latitude = location[0];
                    String longitude = location[1];

                    Bundle bundle = new Bundle();
                    bundle.putString("latitude", latitude);
                    bundle.putString("longitude", longitude);
                    bundle.putString("address", infoListEntity.getAddress());
                    bundle.putSerializable("listEntity", infoListEntity);
                    bundle.putString("tragetName", tragetName);
                    fragment = new MapFragment();
                    fragment.setArguments(bundle);
                }
            }
        } else if ("8".equals(infoType)) { // 专题
            // Topic and column entries are opened by ztid and zname, not by infoId. The topic list
            // takes the id as "resourceid" and the column screen takes it as "channelId".
            fragment = new InfoListFragment3();
            Bundle bundle = new Bundle();
            bundle.putString("resourceid", infoListEntity.getZtid());
            bundle.putString("title", infoListEntity.getZname());
            bundle.putString("tragetName", tragetName);
            fragment.setArguments(bundle);
        } else if ("9".equals(infoType)) { // 专栏
            fragment = new ScrollFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelId", infoListEntity.getZtid());
            bundle.putString("title", infoListEntity.getZname());
            bundle.putString("tragetName", tragetName);
            fragment.setArguments(bundle);
        } else if ("1".equals(infoType) || "2".equals(infoType) || "3".equals(infoType)) {
            // 普通类型的新闻详情页
            fragment = new ArticleDetailFragment();
            // Types "1", "2" and "3" share the article detail screen, which is the only fragment
            // here that also receives "from".
            Bundle bundle = new Bundle();
            bundle.putSerializable("listEntity", infoListEntity);
            bundle.putString("from", from);
            bundle.putString("tragetName", tragetName);
            fragment.setArguments(bundle);
        }
        // Stays null when infoType matched no branch, including a null infoType, since every
        // comparison is written as constant.equals(...).
        return fragment;
    }


    /**
     * The caller starts the returned Intent. It is null only when a video entry has no URL, after
     * a toast has been shown. Each branch that builds a screen targets WrapFragmentActivity, with
     * the screen's arguments under "bundle" and a selector under "type".
     */
    public static Intent createLaunchIntent(Context context, InfoListEntity infoListEntity, String from, String tragetName) {
        Intent intent = new Intent();
        String infoType = infoListEntity.getInfoType();
        LogUtil.d("infotype-->" + infoType + "," + infoListEntity.getListType());
        // Here the gallery, link, topic and column bundles also carry "from", which createFragment
        // leaves out for those types.
        if ("4".equals(infoType)) {// 资讯图片
            Bundle bundle = new Bundle();
            bundle.putString("resourceid", infoListEntity.getResourceId());
            bundle.putString("titleid", infoListEntity.getInfoId());
            bundle.putSerializable("infoListEntity", infoListEntity);
            bundle.putString("from", from);
            bundle.putString("tragetName", tragetName);
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 13);
            intent.setClass(context, WrapFragmentActivity.class);
        } else if ("5".equals(infoType)) {// 外链
            Bundle bundle = new Bundle();
            bundle.putSerializable("listEntity", infoListEntity);
            bundle.putString("hudongurl", infoListEntity.getUrl());
            bundle.putString("title", infoListEntity.getInfotitle());
            bundle.putString("from", from);
            bundle.putString("tragetName", tragetName);

            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 9);
            intent.setClass(context, WrapFragmentActivity.class);
        } else if ("6".equals(infoType)) {// 视频
            // The video Intent has no target class; its ACTION_VIEW with data and the video/mp4
            // type lets the system pick a player when the caller starts it.
            intent.setAction(Intent.ACTION_VIEW);
            String url = infoListEntity.getUrl();
            if (url != null && !"".equals(url)) {
                intent.setDataAndType(Uri.parse(url), "video/mp4");
            } else {
                ToastUtil.getInstance().show("没有视频地址", context);
                // Null tells the caller there is nothing to start; the toast has already told the
                // user why.
                intent = null;
            }
        } else if ("7".equals(infoType)) {//服务
            String poilocation = infoListEntity.getPoiLocation();
            if ("3".equals(infoListEntity.getPoitype())) {// 3d服务
                if (poilocation != null && !"".equals(poilocation)) {
                    String[] location = poilocation.split(",");

                    // Same "latitude,longitude" parsing and microdegree scaling as in
                    // createFragment, with the same exceptions on malformed input.
                    int latitude_i = (int) (Double.parseDouble(location[0]) * 1E6);
                    int longitude_i = (int) (Double.parseDouble(location[1]) * 1E6);

                    Bundle bundle = new Bundle();
                    bundle.putInt("latitude", latitude_i);
                    bundle.putInt("longitude", longitude_i);
                    bundle.putSerializable("listEntity", infoListEntity);
                    bundle.putString("tragetName", tragetName);

                    intent.putExtra("bundle", bundle);
                    intent.putExtra("type", 11);
                    intent.setClass(context, WrapFragmentActivity.class);
                }
            } else {// 地图服务
                if (poilocation != null && !"".equals(poilocation)) {
                    String[] location = poilocation.split(",");

                    String latitude = location[0];
                    String longitude = location[1];

                    Bundle bundle = new Bundle();
                    bundle.putString("latitude", latitude);
                    bundle.putString("longitude", longitude);
                    bundle.putString("address", infoListEntity.getAddress());
                    bundle.putSerializable("listEntity", infoListEntity);
                    bundle.putString("tragetName", tragetName);


                    intent.putExtra("bundle", bundle);
                    // The map selector is 10 and the 3D street selector is 11. Only the map bundle
                    // carries the address, and it holds the coordinates as strings rather than
                    // scaled ints.
                    intent.putExtra("type", 10);
                    intent.setClass(context, WrapFragmentActivity.class);
                }
            }
        } else if ("8".equals(infoType)) { // 专题
            Bundle bundle = new Bundle();
            bundle.putString("resourceid", infoListEntity.getZtid());
            bundle.putString("title", infoListEntity.getZname());
            bundle.putString("from", from);
            bundle.putString("tragetName", tragetName);

            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 4);
            intent.setClass(context, WrapFragmentActivity.class);
        } else if ("9".equals(infoType)) { // 专栏
            Bundle bundle = new Bundle();
            bundle.putString("channelId", infoListEntity.getZtid());
            bundle.putString("title", infoListEntity.getZname());
            bundle.putString("from", from);
            bundle.putString("tragetName", tragetName);

            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 1);
            intent.setClass(context, WrapFragmentActivity.class);
        } else if ("13".equals(infoListEntity.getListType())) {// 在线访谈
            // Interview and live entries reuse selector 9, the same one used for external links.
            // Their URL is built from the info id rather than taken from the entity's own url, and
            // they get a fixed title with "isShowTop" set. No entity, "from" or tragetName is
            // passed.
            intent.setClass(context, WrapFragmentActivity.class);
            intent.putExtra("type", 9);
            Bundle b = new Bundle();
            b.putString("title", "在线访谈");
            b.putBoolean("isShowTop", true);
            b.putString("hudongurl", UrlBuilder.getInstance().buildInfoContentUrl(infoListEntity.getInfoId(), "13"));
            intent.putExtra("bundle", b);
        }else if ("14".equals(infoListEntity.getListType())) {// 在线直播
            intent.setClass(context, WrapFragmentActivity.class);
            intent.putExtra("type", 9);
            Bundle b = new Bundle();
            b.putString("title", "在线直播");
            b.putBoolean("isShowTop", true);
            b.putString("hudongurl", UrlBuilder.getInstance().buildInfoContentUrl(infoListEntity.getInfoId(), "13"));
            intent.putExtra("bundle", b);
        }else {
            // 普通类型的新闻详情页
            Bundle bundle = new Bundle();
            // Fallback for infoType "1" to "3" and for every unrecognised or null type, so unlike
            // createFragment this method always yields a screen for non-video entries that reach
            // it.
            bundle.putSerializable("listEntity", infoListEntity);
            bundle.putString("from", from);
            bundle.putString("tragetName", tragetName);
            intent.putExtra("bundle", bundle);
            intent.putExtra("type", 5);
            intent.setClass(context, WrapFragmentActivity.class);
        }
        return intent;
    }
}
