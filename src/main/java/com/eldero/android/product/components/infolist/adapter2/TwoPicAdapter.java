/*
 * Adapter that shows entities two per row. The constructor and updateData regroup the flat list
 * into rows of one or two. getView fills a left and a right cell with a title and the first image
 * at a fixed 4:3 size, and attaches ItemOpenAltClickListener to the left cell and
 * ItemOpenClickListener to the right, each with its entity. The save-flow preference is read once
 * at construction.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.common.util.DensityUtil2;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

public class TwoPicAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Each row holds one or two entities. Only the last row can hold one.
     */
    private List<ArrayList<InfoListEntity>> rows = new ArrayList<>();
    private SharedPreferences prefs;
    private Boolean saveFlowOpen;

    public TwoPicAdapter(List<InfoListEntity> items, Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        saveFlowOpen = prefs.getBoolean("issetting_saveflowopen", false);
        groupIntoRows(items);
    }


    /**
     * Regroups the whole list given, replacing the rows rather than appending to them.
     */
    public void updateData(List<InfoListEntity> items) {
        groupIntoRows(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrayList<InfoListEntity> rowLi = rows.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_twopic, null);
        }
        LinearLayout leftLinear = ViewUtils.findViewById(convertView, R.id.left_linear);
        LinearLayout rightLinear = ViewUtils.findViewById(convertView, R.id.right_linear);
        ImageView leftImg = ViewUtils.findViewById(convertView, R.id.left_imageView);
        ImageView rightImg = ViewUtils.findViewById(convertView, R.id.right_imageView);
        TextView leftTxt = ViewUtils.findViewById(convertView, R.id.left_tv);
        TextView rightTxt = ViewUtils.findViewById(convertView, R.id.right_tv);

        // Cell width is half of the screen width minus 30 dp, and height is three quarters of
        // that. For example, width 495 px gives height 371.
        int width = (DensityUtil2.getScreenWidth(activity) - DensityUtil2.dip2px(activity, 30.0f)) / 2;
        int height = width * 3 / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        leftImg.setLayoutParams(params);
        rightImg.setLayoutParams(params);

        InfoListEntity leftItem = rowLi.get(0);
        String leftTitle = leftItem.getInfotitle();
        String leftImgUrl = firstImageUrl(leftItem.getImageurl());
        leftTxt.setText(leftTitle);
        loadImage(leftImg, leftImgUrl);
        // A single-entity row hides the right cell. The two-entity branch makes it visible again
        // when a recycled view is reused.
        if (rowLi.size() == 1) {
            rightLinear.setVisibility(View.GONE);
        } else if (rowLi.size() == 2) {
            rightLinear.setVisibility(View.VISIBLE);
            InfoListEntity rightItem = rowLi.get(1);
            String rightTitle = rightItem.getInfotitle();
            String rightImgUrl = firstImageUrl(rightItem.getImageurl());
            rightTxt.setText(rightTitle);
            loadImage(rightImg, rightImgUrl);
            rightLinear.setOnClickListener(new ItemOpenClickListener(this, rightItem));
        }

        // The left listener is replaced on every bind, so a recycled view always refers to its
        // current entity.
        leftLinear.setOnClickListener(new ItemOpenAltClickListener(this, leftItem));
        return convertView;
    }

    /**
     * Pairs items by index into rows (0,1), (2,3) and so on. With an odd count, an extra pass
     * holds only the last item; for example, 5 items give rows (0,1), (2,3) and (4). An empty list
     * gives no rows. The new list replaces rows in one assignment.
     */
    public void groupIntoRows(List<InfoListEntity> items) {
        List<ArrayList<InfoListEntity>> tmpRows = new ArrayList<>();
        if (items.size() % 2 == 0) {
            for (int i = 0; i < items.size() / 2; i++) {
                ArrayList<InfoListEntity> currRows = new ArrayList<>();
                currRows.add(items.get(i * 2));
                currRows.add(items.get(i * 2 + 1));
                tmpRows.add(currRows);
            }
        } else {
            for (int i = 0; i < items.size() / 2 + 1; i++) {
                ArrayList<InfoListEntity> rowLi = new ArrayList<>();
                // i equals size/2 only on the final pass of the odd case, where index i*2 is the
                // last item.
                if (i == items.size() / 2) {
                    rowLi.add(items.get(i * 2));
                } else {
                    rowLi.add(items.get(i * 2));
                    rowLi.add(items.get(i * 2 + 1));
                }
                tmpRows.add(rowLi);
            }
        }
        rows = tmpRows;
    }

    /**
     * Returns the first comma-separated URL, the whole string when there is no comma, or empty for
     * null or empty input.
     */
    private String firstImageUrl(String imgurl) {
        String url = "";
        if (imgurl != null && !"".equals(imgurl)) {
            if (imgurl.contains(",")) {
                String[] imgurls = imgurl.split(",");
                url = imgurls[0];
            } else {
                url = imgurl;
            }
        }
        return url;
    }


    private void loadImage(ImageView imageView, String imgurl) {
        // With save-flow on, an empty URL is still passed to ImageLoader, so the view is handed
        // over either way.
        if (saveFlowOpen) {
            imgurl = "";
        }
        ImageLoader.loadImage(imgurl, imageView);
    }

}
