/*
 * Feeds a ListView of card entries, choosing one of six row layouts per entry from its infotype
 * and from whether its info entity has an image url. getView inflates the matching layout only
 * when no recycled view is passed in, then fills the tag header, title, time, source and first
 * image. The carousel type puts a CardViewPagerAdapter into a CustomViewPager, sized from the
 * screen metrics read in the constructor, and redraws its dot indicators on every page change. The
 * entry list, the screen metrics and the save-flow flag are read by every row, and the flag is
 * fixed when the adapter is built.
 */
package com.eldero.android.product.components.base.cardInfoList.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.platform.widget.CustomViewPager;
import com.eldero.android.product.components.base.cardInfoList.model.CardEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

import org.xutils.common.Callback;

/**
 * Each id returned by getItemViewType must lie in 0..getViewTypeCount()-1, because the ListView
 * keeps one recycle pool per id and hands getView only views inflated for the same id.
 */
public class CardListAdapter extends BaseAdapter {

    /**
     * The empty list here is replaced by reference in the constructor and in notifyChanged, so the
     * caller's list object is the one read by every later getCount and getView.
     */
    private ArrayList<CardEntity> list = new ArrayList<>();
    private Activity activity;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in the constructor, so a later change to the preference only takes effect in a new
     * adapter; loadImage unboxes it.
     */
    private Boolean issaveflowopen;

    /**
     * The six ids 0–5 are what getItemViewType returns and what the switch in getView dispatches
     * on; getViewTypeCount reports 6 to match.
     */
    private final int mTypeViewpager = 0;
    private final int mTypeDefault = 1;
    private final int mTypeNopic = 2;
    private final int mTypeOne = 3;
    private final int mTypeNopicBottom = 4;
    private final int mTypeDefaultBottom = 5;

    /**
     * density is densityDpi / 160, e.g. 480 dpi gives 3.0; windowHeight and windowWidth are pixel
     * sizes; all three are set by computeViewSize.
     */
    double density;
    int windowHeight;
    int windowWidth;

    /**
     * 初始化
     *
     * @param activity
     * @param list
     */
    public CardListAdapter(Activity activity, ArrayList<CardEntity> list) {
        // activity must be assigned before computeViewSize, which reads the display through its
        // window manager.
        this.activity = activity;
        this.list = list;

        /**
         * 计算屏幕密度
         */
        computeViewSize();

        /**
         * 是否开启省流量模式
         */
        sharedPreferences = this.activity.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        // A missing key counts as false, so images load by default.
        issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);

    }

    /**
     * 传数据
     *
     * @param list
     */
    public void notifyChanged(ArrayList<CardEntity> list) {
        // Replaces the reference rather than copying, then asks the ListView to rebind every
        // visible row.
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // list must not be null; an empty list simply shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids shift whenever entries are inserted or removed.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Any infotype other than 1–4 falls back to the image layout, which getView fills from the
        // card info entity's image url.
        int currentType = mTypeDefault;

        int infotype = list.get(position).getInfotype();
        if (infotype == 1) {
            currentType = mTypeViewpager;
        }else if (infotype == 2) {
            // A null or empty url selects the no-picture variant; e.g. infotype 2 with "" gives
            // mTypeNopic (2), and infotype 4 with "" gives mTypeNopicBottom (4).
            String imageurl = list.get(position).getCardInfoEntity().getImageurl();
            if (imageurl != null && !"".equals(imageurl)) {
                currentType = mTypeDefault;
            } else {
                currentType = mTypeNopic;
            }
        }else if (infotype == 3) {
            currentType = mTypeOne;
        }else if (infotype == 4) {
            String imageurl = list.get(position).getCardInfoEntity().getImageurl();
            if (imageurl != null && !"".equals(imageurl)) {
                currentType = mTypeDefaultBottom;
            } else {
                currentType = mTypeNopicBottom;
            }
        }

        return currentType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct ids above; a type id at or past this count would be
        // outside the ListView's recycle pools.
        return 6;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recomputing the type here matches the pool the recycled view came from, so the ids
        // looked up below exist in it.
        int type = getItemViewType(position);
        final CardEntity entity;
        switch (type) {
            case mTypeViewpager:
                //viewpager
                entity = list.get(position);
                /**
                 * 单独处理convertView
                 */
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_viewpager, null);
                }

                /**
                 * 处理头部tag
                 */
                LinearLayout topLinear = ViewHolder.get(view, R.id.card_top_linear);
                TextView titleTxt = ViewHolder.get(view, R.id.card_infolist_item_title);
                TextView timeTxt = ViewHolder.get(view, R.id.card_infolist_item_time);
                /**
                 * 处理标签
                 */
                titleTxt.setText(entity.getCardTagEntity().getTagname());
                /**
                 * 处理时间
                 */
                String time = entity.getCardTagEntity().getTime();
                // A non-empty time must be a numeric string, since Long.parseLong throws
                // NumberFormatException otherwise; a null or empty time is passed to the TextView
                // unchanged.
                if (time != null && !"".equals(time)) {
                    time = TimeConvertUtil.formatDate1(Long.parseLong(time));
                }
                timeTxt.setText(time);

                // showtype 1 shows only the time, 2 only the tag name, 3 hides the whole header,
                // and any other value shows both; every branch sets all three visibilities because
                // a recycled row may carry another row's settings.
                if (entity.getCardTagEntity().getShowtype() == 1) {
                    topLinear.setVisibility(View.VISIBLE);
                    titleTxt.setVisibility(View.GONE);
                    timeTxt.setVisibility(View.VISIBLE);
                } else if (entity.getCardTagEntity().getShowtype() == 2) {
                    topLinear.setVisibility(View.VISIBLE);
                    titleTxt.setVisibility(View.VISIBLE);
                    timeTxt.setVisibility(View.GONE);
                } else if (entity.getCardTagEntity().getShowtype() == 3) {
                    topLinear.setVisibility(View.GONE);
                    titleTxt.setVisibility(View.GONE);
                    timeTxt.setVisibility(View.GONE);
                } else {
                    topLinear.setVisibility(View.VISIBLE);
                    titleTxt.setVisibility(View.VISIBLE);
                    timeTxt.setVisibility(View.VISIBLE);
                }

                /**
                 * 处理list中的viewpager
                 */


                final TextView viewpager_titletxt = ViewHolder.get(view, R.id.card_item_title);
                final LinearLayout dianLinear = ViewHolder.get(view, R.id.dian);
                CustomViewPager viewPager = ViewHolder.get(view, R.id.card_item_viewpager);


                //设置宽高
                int bigwidth = (int) (windowWidth - 40 * density);
                // A 16:9 box 40 dp narrower than the screen, e.g. 1080 px at density 3.0 gives
                // 1080 - 120 = 960 wide and 960 * 9 / 16 = 540 high.
                int bigheight = bigwidth * 9 / 16;
                RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(bigwidth, bigheight);
                viewPager.setLayoutParams(bigParams);

                // A new pager adapter is built on every bind, even for a recycled row, so the
                // pager always shows this entry's pages; infolist must be non-empty because the
                // title reads item 0.
                CardViewPagerAdapter pagerAdapter = new CardViewPagerAdapter(activity, entity.getInfolist());
                viewPager.setAdapter(pagerAdapter);
                viewpager_titletxt.setText(entity.getInfolist().get(0).getInfotitle());
                //处理小圆点
                if (entity.getInfolist().size() > 1) {
                    dianLinear.setVisibility(View.VISIBLE);
                    pagerselectdian(0, dianLinear, entity.getInfolist().size(), activity);
                } else {
                    dianLinear.setVisibility(View.GONE);
                }

                // setOnPageChangeListener replaces the pager's single listener, so a recycled
                // pager stops updating the previous entry's title and dots; the anonymous listener
                // captures this bind's entity and views.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int poi) {
                        // poi indexes the same infolist that backs the pager adapter, so it is
                        // always within range.
                        viewpager_titletxt.setText(entity.getInfolist().get(poi).getInfotitle());
                        pagerselectdian(poi, dianLinear, entity.getInfolist().size(), activity);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                break;
            case mTypeDefault:
                //默认 有图片
                entity = list.get(position);
                /**
                 * 单独处理convertView
                 */
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_center, null);
                }

                ImageView center_imageView = ViewHolder.get(view, R.id.card_infolist_item_image);
                TextView center_titletxt = ViewHolder.get(view, R.id.card_infolist_item_title);
                TextView center_timetxt = ViewHolder.get(view, R.id.card_infolist_item_time);
                TextView center_sourcetxt = ViewHolder.get(view, R.id.card_infolist_item_source);

                InfoListEntity cardInfoEntity = entity.getCardInfoEntity();
                String center_title = cardInfoEntity.getInfotitle();
                String center_source = cardInfoEntity.getSource();
                String center_time = cardInfoEntity.getTime();
                if (center_time != null && !"".equals(center_time)) {
                    center_time = TimeConvertUtil.formatDate1(Long.parseLong(center_time));
                }
                String center_imageurl = cardInfoEntity.getImageurl();
                String center_oneImageurl = "";

                // The url may hold several comma-separated urls and only the first is shown, e.g.
                // "a.jpg,b.jpg" gives "a.jpg"; getItemViewType only routes entries with a
                // non-null, non-empty url to this layout.
                if (center_imageurl.indexOf(",") != -1) {
                    String[] imageStr = center_imageurl.split(",");
                    center_oneImageurl = imageStr[0];
                } else {
                    center_oneImageurl = center_imageurl;
                }
                center_titletxt.setText(center_title);
                center_timetxt.setText(center_time);
                center_sourcetxt.setText(center_source);
                // The third argument is not read by loadImage.
                loadImage(center_imageView, center_oneImageurl, "");
                break;
            // This layout has no image view, so no image request is made.
            case mTypeNopic:
                //无图片
                entity = list.get(position);
                /**
                 * 单独处理convertView
                 */
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_nopic, null);
                }
                TextView nopic_titletxt = ViewHolder.get(view, R.id.card_infolist_item_title);
                TextView nopic_timetxt = ViewHolder.get(view, R.id.card_infolist_item_time);
                TextView nopic_sourcetxt = ViewHolder.get(view, R.id.card_infolist_item_source);


                InfoListEntity infoEntity = entity.getCardInfoEntity();
                String nopic_title = infoEntity.getInfotitle();
                String nopic_source = infoEntity.getSource();
                String nopic_time = infoEntity.getTime();
                if (nopic_time != null && !"".equals(nopic_time)) {
                    nopic_time = TimeConvertUtil.formatDate1(Long.parseLong(nopic_time));
                }

                nopic_titletxt.setText(nopic_title);
                nopic_timetxt.setText(nopic_time);
                nopic_sourcetxt.setText(nopic_source);
                break;
            // Unlike types 2 and 4, this layout is chosen from infotype alone, and the image url
            // is read below without an emptiness check.
            case mTypeOne:
                //一图流
                entity = list.get(position);
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_one, null);
                }
                /**
                 * category头部tag控制
                 */
                LinearLayout toplinear = ViewHolder.get(view, R.id.card_top_linear);
                TextView toptitle = ViewHolder.get(view, R.id.card_top_title);
                TextView toptime = ViewHolder.get(view, R.id.card_top_time);

                /**
                 * 处理标签
                 */
                toptitle.setText(entity.getCardTagEntity().getTagname());
                /**
                 * 处理时间
                 */
                String toptimeStr = entity.getCardTagEntity().getTime();
                // Here an empty time clears the text explicitly, whereas the other layouts pass
                // the empty value through.
                if (toptimeStr != null && !"".equals(toptimeStr)) {
                    toptimeStr = TimeConvertUtil.formatDate1(Long.parseLong(toptimeStr));
                    toptime.setText(toptimeStr);
                } else {
                    toptime.setText("");
                }

                if (entity.getCardTagEntity().getShowtype() == 1) {
                    toplinear.setVisibility(View.VISIBLE);
                    toptitle.setVisibility(View.GONE);
                    toptime.setVisibility(View.VISIBLE);
                } else if (entity.getCardTagEntity().getShowtype() == 2) {
                    toplinear.setVisibility(View.VISIBLE);
                    toptitle.setVisibility(View.VISIBLE);
                    toptime.setVisibility(View.GONE);
                } else if (entity.getCardTagEntity().getShowtype() == 3) {
                    toplinear.setVisibility(View.GONE);
                    toptitle.setVisibility(View.GONE);
                    toptime.setVisibility(View.GONE);
                } else {
                    toplinear.setVisibility(View.VISIBLE);
                    toptitle.setVisibility(View.VISIBLE);
                    toptime.setVisibility(View.VISIBLE);
                }
                TextView one_title = ViewHolder.get(view, R.id.card_item_title);
                TextView one_time = ViewHolder.get(view, R.id.card_item_time);
                ImageView one_image = ViewHolder.get(view, R.id.card_item_image);

                //设置Image宽高
                int oneimagewidth = (int) (windowWidth - 50 * density);
                // 50 dp margin and 16:9, e.g. 1080 px at density 3.0 gives 930 wide and 930 * 9 /
                // 16 = 523 high after integer division.
                int oneimageheight = oneimagewidth * 9 / 16;
                LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams(oneimagewidth, oneimageheight);
                one_image.setLayoutParams(oneParams);

                String one_time2 = entity.getCardInfoEntity().getTime();
                if (one_time2 != null && !"".equals(one_time2)) {
                    one_time2 = TimeConvertUtil.formatDate1(Long.parseLong(one_time2));
                }
                String oneurl = "";
                String imgurl = entity.getCardInfoEntity().getImageurl();
                if (imgurl.indexOf(",") != -1) {
                    String[] urls = imgurl.split(",");
                    // replaceAll takes a regex, but "_middle" has no special characters, so every
                    // occurrence is swapped, e.g. "x_middle.jpg" becomes "x_big.jpg".
                    oneurl = urls[0].replaceAll("_middle", "_big");
                } else {
                    oneurl = imgurl.replaceAll("_middle", "_big");
                }
                one_title.setText(entity.getCardInfoEntity().getInfotitle());
                one_time.setText(one_time2);
                loadImage(one_image, oneurl, "");
                break;
            // Same fields as mTypeNopic, but inflated from the bottom variant of the layout.
            case mTypeNopicBottom:
                //无图片bottom
                entity = list.get(position);
                /**
                 * 单独处理convertView
                 */
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_nopic_bottom, null);
                }
                TextView nopic_titletxt2 = ViewHolder.get(view, R.id.card_infolist_item_title);
                TextView nopic_timetxt2 = ViewHolder.get(view, R.id.card_infolist_item_time);
                TextView nopic_sourcetxt2 = ViewHolder.get(view, R.id.card_infolist_item_source);


                InfoListEntity infoEntity2 = entity.getCardInfoEntity();
                String nopic_title2 = infoEntity2.getInfotitle();
                String nopic_source2 = infoEntity2.getSource();
                String nopic_time2 = infoEntity2.getTime();
                if (nopic_time2 != null && !"".equals(nopic_time2)) {
                    nopic_time2 = TimeConvertUtil.formatDate1(Long.parseLong(nopic_time2));
                }

                nopic_titletxt2.setText(nopic_title2);
                nopic_timetxt2.setText(nopic_time2);
                nopic_sourcetxt2.setText(nopic_source2);
                break;
            // Same fields and first-url rule as mTypeDefault, but inflated from the bottom variant
            // of the layout.
            case mTypeDefaultBottom:
                //默认 有图片bottom
                entity = list.get(position);
                /**
                 * 单独处理convertView
                 */
                if (view == null) {
                    view = LayoutInflater.from(activity).inflate(R.layout.card_infolist_item_bottom, null);
                }

                ImageView center_imageView2 = ViewHolder.get(view, R.id.card_infolist_item_image);
                TextView center_titletxt2 = ViewHolder.get(view, R.id.card_infolist_item_title);
                TextView center_timetxt2 = ViewHolder.get(view, R.id.card_infolist_item_time);
                TextView center_sourcetxt2 = ViewHolder.get(view, R.id.card_infolist_item_source);

                InfoListEntity cardInfoEntity2 = entity.getCardInfoEntity();
                String center_title2 = cardInfoEntity2.getInfotitle();
                String center_source2 = cardInfoEntity2.getSource();
                String center_time2 = cardInfoEntity2.getTime();
                if (center_time2 != null && !"".equals(center_time2)) {
                    center_time2 = TimeConvertUtil.formatDate1(Long.parseLong(center_time2));
                }
                String center_imageurl2 = cardInfoEntity2.getImageurl();
                String center_oneImageurl2 = "";

                if (center_imageurl2.indexOf(",") != -1) {
                    String[] imageStr = center_imageurl2.split(",");
                    center_oneImageurl2 = imageStr[0];
                } else {
                    center_oneImageurl2 = center_imageurl2;
                }
                center_titletxt2.setText(center_title2);
                center_timetxt2.setText(center_time2);
                center_sourcetxt2.setText(center_source2);
                loadImage(center_imageView2, center_oneImageurl2, "");
                break;
        }




        return view;
    }

    /**
     * 加载图片，省流量模式下不加载网络图片
     * @param imageView image
     * @param iamgeUrl 图片地址
     * @param imageUrl2 未使用
     */
    private void loadImage(final ImageView imageView, String iamgeUrl, String imageUrl2) {
        String url = iamgeUrl;
        // In save-flow mode an empty url is passed to the loader instead of the real one; what the
        // image view shows then depends on XImageUtil.
        if (issaveflowopen) {
            url = "";
        }
        XImageUtil.loadNetImage(url, imageView, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                // Only a successful load changes the image; the empty error, cancel and finish
                // callbacks leave whatever the (possibly recycled) image view already showed.
                imageView.setImageBitmap(XImageUtil.drawableToBitmap(drawable));
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 小圆点
     * @param index
     * @param group
     * @param total
     */
    public void pagerselectdian(int index, ViewGroup group, int total, Activity context) {
        // Every call rebuilds the whole dot row from scratch rather than toggling the existing
        // dots.
        group.removeAllViews();
        TextView[] imageViews = new TextView[total];
        // A null context leaves the row empty, since the old dots were already removed above.
        if (context != null) {
            for (int i = 0; i < imageViews.length; i++) {
                // 生成yuandian的textVliew对象
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                        25, 16);
                // Each dot is 25 by 16 raw pixels with a 3 px right margin, not scaled by density.
                layout.setMargins(0,0,3,0);
                imageViews[i] = new TextView(context);
                imageViews[i].setLayoutParams(layout);
                // index % total keeps the selected dot in range; with total 0 the loop body never
                // runs, so the modulo is never evaluated. The selected page gets R.drawable.radio
                // and the rest get R.drawable.radio_select.
                if (i == index % total) {
                    imageViews[i].setBackgroundResource(R.drawable.radio);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.radio_select);
                }
                group.addView(imageViews[i]);
            }
        }
    }

    //计算屏幕密度
    private void computeViewSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        // 160 dpi is the baseline for one density-independent pixel, e.g. 320 dpi gives a scale of
        // 2.0, used to turn dp margins into pixels.
        double scale = (double)densityDpi / 160;
        density = scale;

        // Pixel sizes are taken once at construction and are not refreshed later by this adapter.
        windowHeight = dm.heightPixels;
        windowWidth = dm.widthPixels;
    }


}
