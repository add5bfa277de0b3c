/*
 * Binds contact search results to rows that show the name, phone number, distance from the device
 * and an icon. The highlighting needs two things: the adapter must be built with the marker string
 * "search", and the search screen's static keyword must be non-empty. When both hold,
 * highlightKeyword colors the first match of that keyword in the name. The distance is measured
 * between the contact's location string, parsed into coordinates, and the device position held in
 * MyApplication. A row missing either position hides its distance.
 */
package com.eldero.android.product.components.contacts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.CommonAdapter;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.contacts.model.ContactSingle;
import com.eldero.android.product.components.independent.numList.activity.ContactsSearchActivity;

import java.text.DecimalFormat;
import java.util.List;

public class SearchResultAdapter extends CommonAdapter<ContactSingle> {
    /**
     * Not a search term itself: only the value "search" turns on highlighting, and the term is
     * ContactsSearchActivity.keyword as read at bind time.
     */
    private String searchKeyword;

    public SearchResultAdapter(Context context, List<ContactSingle> list, int layoutId, String searchKeyword) {
        super(context, list, layoutId);
        this.searchKeyword = searchKeyword;
    }

    @Override
    public void bindData(ViewHolder holder, ContactSingle objEntity) {
        TextView tv_contactItemName = (TextView) holder.getView(R.id.tv_name);
        if (TextUtils.isEmpty(objEntity.getClassName())) {
            tv_contactItemName.setVisibility(View.GONE);
        } else {
            if ("search".equals(this.searchKeyword) && !TextUtils.isEmpty(ContactsSearchActivity.keyword)) {
                tv_contactItemName.setText(highlightKeyword(objEntity.getClassName(), ContactsSearchActivity.keyword));
            } else {
                tv_contactItemName.setText(objEntity.getClassName());
            }

            tv_contactItemName.setVisibility(View.VISIBLE);
        }

        TextView tv_contactItemNumber = (TextView) holder.getView(R.id.tv_number);
        if (TextUtils.isEmpty(objEntity.getFixedPhone())) {
            tv_contactItemNumber.setVisibility(View.GONE);
        } else {
            tv_contactItemNumber.setText(objEntity.getFixedPhone());
            tv_contactItemNumber.setVisibility(View.VISIBLE);
        }

        TextView tv_contactItemDistance = (TextView) holder.getView(R.id.tv_distance);
        String location = objEntity.getLocation();

        // The coordinate check below runs for every row and sets the visibility again, so it
        // decides what is finally shown.
        if (TextUtils.isEmpty(location)) {
            tv_contactItemDistance.setVisibility(View.GONE);
        } else {
            tv_contactItemDistance.setVisibility(View.VISIBLE);
        }

        LatLng gpsLatLng = AppConfig.parseLatLng(location);
        LatLng currentLatLng = new LatLng(MyApplication.latitude, MyApplication.longitude);
        // A value of exactly 0.0 in either the device latitude or longitude counts as no position
        // fix, and a location that yields null when parsed counts as no contact position; each
        // case hides the distance.
        if (gpsLatLng == null || MyApplication.latitude == 0.0d || MyApplication.longitude == 0.0d) {
            tv_contactItemDistance.setVisibility(View.GONE);
        } else {
            tv_contactItemDistance.setVisibility(View.VISIBLE);
            try {
                // The distance is divided by 1000 to give kilometres. For example, 650 m becomes
                // 0.65 and shows as "650m", while 2340 m becomes 2.34 and shows as "2.3km" with
                // one decimal.
                double distance = DistanceUtil.getDistance(gpsLatLng, currentLatLng) / 1000.0;
                if (Math.abs(distance) < 1.0d) {
                    tv_contactItemDistance.setText(new DecimalFormat("#").format(1000.0d * Math.abs(distance)) + "m");
                } else {
                    tv_contactItemDistance.setText(new DecimalFormat("#.0").format(Math.abs(distance)) + "km");
                }
            } catch (Exception e) {
                tv_contactItemDistance.setVisibility(View.GONE);
            }
        }

        ImageView img_contactItemIcon = (ImageView) holder.getView(R.id.img_icon);
        if (!"".equals(objEntity.getClassPic())) {
            ImageLoader.loadImage(objEntity.getClassPic(), img_contactItemIcon, new SearchIconCallback(this, img_contactItemIcon));
            img_contactItemIcon.setVisibility(View.VISIBLE);
        } else {
            img_contactItemIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first occurrence is colored, and the match is case-sensitive. For target "Zhang
     * Wei" and query "Wei", start is 6 and the span covers 6 to 9.
     */
    public static SpannableString highlightKeyword(String target, String query) {
        SpannableString str = new SpannableString(target);
        int color = Color.rgb(191, 72, 66);
        // If query is absent, the text is returned without a span.
        int start = target.indexOf(query);
        if (start < 0) {
            return str;
        }
        str.setSpan(new ForegroundColorSpan(color), start, start + query.length(), 18);
        return str;
    }
}
