/*
 * Binds offline-downloaded news items to list rows: title, formatted time, source, a read or
 * unread title colour and a thumbnail loaded from local storage. getView takes the first entry of
 * the comma-separated picture field, turns it into a path under the offline download folder and
 * decodes that file. notifyChanged swaps in a new list and refreshes the view. The constructor
 * measures the screen once, so the activity must already be able to reach its window manager.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.config.BaseConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * 信息列表
 */
@SuppressLint("NewApi")
public class OfflineInfoAdapter extends BaseAdapter {

    int windowWidth;
    int windowHeight;
    double density;
    private Activity activity;
    private ArrayList<OfflineInfoEntity> internetlist;

    public OfflineInfoAdapter(ArrayList<OfflineInfoEntity> list, Activity activity) {
        this.activity = activity;
        this.internetlist = list;
        computeViewSize();
    }

    /**
     * Stores the given reference rather than a copy, so later changes to newlist show up on the
     * next refresh.
     */
    public void notifyChanged(ArrayList<OfflineInfoEntity> newlist) {
        internetlist = newlist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return internetlist.size();
    }

    @Override
    public Object getItem(int position) {
        return internetlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OfflineInfoEntity information = internetlist.get(position);
        String imageUrl = information.getVc_infopic();//缩略图
        String oneImageurl = "";
        // A null or empty picture field leaves oneImageurl empty, and a value without commas is
        // used whole. Example: "./a.png,./b.png" splits into two parts and keeps "./a.png";
        // "./a.png," splits into one part because split drops trailing empty strings.
        if (imageUrl != null && !"".equals(imageUrl)) {
            if (imageUrl.indexOf(",") != -1) {
                String[] imageUrls = imageUrl.split(",");
                if (imageUrls.length == 1) {
                    oneImageurl = imageUrls[0];
                } else if (imageUrls.length == 2) {
                    oneImageurl = imageUrls[0];
                    String secondImageUrl = imageUrls[1];
                } else if (imageUrls.length >= 3) {
                    oneImageurl = imageUrls[0];
                    String secondImageUrl = imageUrls[1];
                    String thirdImageUrl = imageUrls[2];
                }

            } else {
                oneImageurl = imageUrl;
            }
        }
        String title = information.getVc_infotitle();//标题
        String text = information.getVc_infosubtext();//简介
        // Expects the time as a decimal number that Long.parseLong accepts; a non-numeric value
        // throws here, and so does a null one when toString is called, which stops the row from
        // being drawn.
        String times = TimeConvertUtil.formatDate1(Long.parseLong(information.getVc_infotime().toString()));//时间
        boolean isReaded = information.isB_isRead();//是否已阅读
        String sources = information.getSource();//来源
        String infoPath = Constant.SYSTEM_INFOPICPATH + "res" + information.getI_inforesourceid()
                + "/info" + information.getI_id() + "/";
        String fileName = information.getI_id() + ".png";
        // Inflates only when no recycled row is supplied; a reused row has its text, colour and
        // image overwritten below.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.offline_infolist_item, null);
        }
        TextView lefttitleTxt = (TextView) ViewHolder.get(view, R.id.infolist_item_title);
        TextView lefttimeTxt = (TextView) ViewHolder.get(view, R.id.infolist_item_time);
        TextView leftsourceTxt = (TextView) ViewHolder.get(view, R.id.infolist_item_source);
        ImageView leftImg = (ImageView) ViewHolder.get(view, R.id.infolist_item_image);
        ImageView infoTypeIcon = (ImageView) ViewHolder.get(view, R.id.infotype_icon);//显示类型标识

        lefttitleTxt.setText(title);
        lefttimeTxt.setText(times);
        leftsourceTxt.setText(sources);

        if (isReaded) {
            lefttitleTxt.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
        } else {
            lefttitleTxt.setTextColor(activity.getResources().getColor(R.color.list_title_color));
        }
        // Every "./" becomes "/" so the relative path can be appended. Example: resource id 7 and
        // "./a.png" give OFFLINE_FILEDOWNLOAD + "/res7/7/a.png".
        oneImageurl = oneImageurl.replace("./", "/");

        oneImageurl = BaseConfig.OFFLINE_FILEDOWNLOAD + "/res" + information.getI_inforesourceid() +"/"+information.getI_inforesourceid()+ oneImageurl;
        // A missing or undecodable file yields null, which clears the image, so a recycled row
        // does not keep its previous thumbnail.
        leftImg.setImageBitmap(getDiskBitmap(oneImageurl));

        return view;
    }

    /** 根据屏幕大小适配 */
    private void computeViewSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        // Density relative to the 160 dpi baseline; for example, 480 dpi gives 3.0.
        density = densityDpi / 160d;

        windowHeight = dm.heightPixels;
        windowWidth = dm.widthPixels;

    }

    private Bitmap getDiskBitmap(String pathString)
    {
        Bitmap bitmap = null;
        try {
            File file = new File(pathString);
            // Checks that the file exists first, so a missing thumbnail returns null without
            // decoding; any exception is caught and also yields null.
            if(file.exists())
            {
                bitmap = BitmapFactory.decodeFile(pathString);
            }
        } catch (Exception e) {
        }

        return bitmap;
    }
}
