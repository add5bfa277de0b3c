/*
 * Binds ContactsSingleEntity rows for a contact list that may be opened from search, showing name,
 * fixed phone, distance from the device and a small icon. The from value set at construction
 * decides whether the name is drawn plain or with the current search keyword colored by SpanStr,
 * which reads the static keyword held on ContactsSearchActivity. Distance is computed for each row
 * from the row's location string and the latitude and longitude kept on MyApplication, so it
 * reflects the position at the moment that row is drawn.
 */
package com.eldero.android.product.components.independent.numList.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.BaseCommonAdapter;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.numList.activity.ContactsSearchActivity;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;
import com.eldero.android.product.config.BaseConfig;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.common.Callback;

public class ContactsListAdapter extends BaseCommonAdapter<ContactsSingleEntity> {

    /**
     * Only the value "search" enables keyword coloring; any other value, including null, draws
     * names plain.
     */
    private String from;//从哪个页面进来的

    public ContactsListAdapter(Context context, List<ContactsSingleEntity> mDatas, int itemLayoutId, String from) {
        super(context, mDatas, itemLayoutId);
        this.from = from;
    }

    @Override
    public void matchLayout() {

    }

    @Override
    public void convert(ViewHolder helper, ContactsSingleEntity item) {

        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        if (TextUtils.isEmpty(item.getClassname())) {
            tv_name.setVisibility(View.GONE);
        } else {
            // The keyword is read at bind time, so rows redrawn after it changes pick up the new
            // coloring, and an empty keyword falls back to plain text.
            if ("search".equals(from) && !TextUtils.isEmpty(ContactsSearchActivity.keyword)) {
                tv_name.setText(SpanStr(item.getClassname(), ContactsSearchActivity.keyword));
            } else {
                tv_name.setText(item.getClassname());
            }

            tv_name.setVisibility(View.VISIBLE);
        }

        TextView tv_number = (TextView) helper.getView(R.id.tv_number);
        if (TextUtils.isEmpty(item.getFixedphone())) {
            tv_number.setVisibility(View.GONE);
        } else {
            tv_number.setText(item.getFixedphone());
            tv_number.setVisibility(View.VISIBLE);
        }


        // 距离显示
        final TextView tv_distance = (TextView) helper.getView(R.id.tv_distance);
        String location = item.getLocation();
        if (TextUtils.isEmpty(location)) {
            tv_distance.setVisibility(View.GONE);
        } else {
            tv_distance.setVisibility(View.VISIBLE);
        }
        // The visibility set just above is provisional: the label stays only when getLatLng yields
        // a destination and both current coordinates are non-zero, zero being taken as no position
        // yet.
        LatLng desLocation = BaseConfig.getLatLng(location);
        LatLng currentLocation = new LatLng(MyApplication.latitude, MyApplication.longtitude);
        if (desLocation != null && MyApplication.latitude != 0.0 && MyApplication.longtitude != 0.0) {
            tv_distance.setVisibility(View.VISIBLE);
            try {
                // The distance is read as metres and converted to km. For example, 850 gives 0.85,
                // which is below 1, so "#" prints 850 and the label reads 850m; 2360 gives 2.36,
                // which "#.0" prints as 2.4km.
                double distance = DistanceUtil.getDistance(desLocation, currentLocation);
                distance = distance / 1000;
                distance = Math.abs(distance);
                if (distance < 1) {
                    DecimalFormat df = new DecimalFormat("#");
                    String format_distance = df.format(distance * 1000);
                    tv_distance.setText(format_distance + "m");
                } else {
                    DecimalFormat df = new DecimalFormat("#.0");
                    String format_distance = df.format(distance);
                    tv_distance.setText(format_distance + "km");
                }
            } catch (Exception e) {
                // Any exception while computing or formatting hides the label instead of showing a
                // partial value.
                tv_distance.setVisibility(View.GONE);
            }
        } else {
            tv_distance.setVisibility(View.GONE);
        }


        final ImageView img_icon = (ImageView) helper.getView(R.id.img_icon);
        // The icon is loaded unless the URL equals the empty string, and it is shown before
        // loading completes; success sets the decoded bitmap, and the other callbacks do nothing.
        if (!"".equals(item.getClasspic())) {
            XImageUtil.loadNetImage_little(item.getClasspic(), img_icon, new Callback.CommonCallback<Drawable>() {

                public void onCancelled(CancelledException e) {

                }

                public void onError(Throwable throwable, boolean isOnCallback) {

                }

                public void onFinished() {

                }

                public void onSuccess(Drawable drawable) {
                    img_icon.setImageBitmap(XImageUtil.drawableToBitmap(drawable));
                }

            });
            img_icon.setVisibility(View.VISIBLE);
        } else {
            img_icon.setVisibility(View.GONE);
        }
    }


    /**
     * 搜索展示时的关键字变色
     *
     * @param str  要变色的目标字符串
     * @param name 要变色的关键字
     * @return 关键字已着色的字符串
     */
    public static SpannableString SpanStr(String str, String name) {

        SpannableString msp = new SpannableString(str);
        // indexOf is case-sensitive and finds only the first occurrence, so only that match is
        // colored. For example, "Community Clinic" with "Clinic" gives start 10, and the span runs
        // from 10 to 16, covering the six letters.
        int start = str.indexOf(name);
        // 目标字符串中没有关键字时不着色
        if (start < 0) {
            return msp;
        }
        //设置字体前景色
        msp.setSpan(new ForegroundColorSpan(Color.rgb(0xbf, 0x48, 0x42)),
                start, start + name.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // SPAN_INCLUSIVE_INCLUSIVE lets the color grow over text later inserted at either edge of
        // the match; apart from the span, the returned string has the same text as the input.
        return msp;
    }
}
