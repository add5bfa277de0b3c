/*
 * Binds a list of CardItem cards to a ListView, choosing one of six row layouts per card from its
 * type code and, for two of the codes, from whether its entity has an image URL. getView asks
 * getItemViewType for the layout, reuses the recycled row or inflates a new one, and fills title,
 * time and source text. It starts image loads through loadImage, which honours the data-saving
 * preference read once at construction. Banner cards get a nested CustomViewPager backed by a new
 * BannerPagerAdapter, with BannerPageListener calling back into showIndicator to keep caption and
 * dots in step. Screen width and density, also read once, size the banner and top-card images at
 * 16:9.
 */
package com.eldero.android.product.components.infolist.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.ImageUtil;
import com.eldero.android.common.util.TimeUtil;
import com.eldero.android.common.util.ViewHolderUtil;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.CustomViewPager;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.infocard.CardItem;

import java.util.ArrayList;

/**
 * @description ListView适配器
 */
public class InfoListAdapter extends BaseAdapter {

    /**
     * View-type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1
     * because ListView uses them to pick a recycle pool per layout.
     */
    private final int typeViewPager = 0;//viewpager
    private final int typeCenterImage = 1;//中间图
    private final int typeNoImage = 2;//无图
    private final int typeTopOne = 3;//小卡片
    private final int typeBottomNoImage = 4;//左侧文字
    private final int typeBottomImage = 5;//左侧图片
    /**
     * Replaced wholesale by the constructor and setItems; the adapter keeps the caller's list
     * reference, so outside changes to it need notifyDataSetChanged.
     */
    private ArrayList<CardItem> items = new ArrayList<>();
    /**
     * Package-visible so BannerPageListener and ArticleClickListener can reach it for dot views
     * and launching intents.
     */
    Activity activity;
    int screenHeight;
    int screenWidth;
    /**
     * Screen density as a multiple of 160 dpi, used to turn dp margins into pixels; e.g. 480 dpi
     * gives 3.0.
     */
    double density;
    /**
     * Read once from the config_info preferences; when true, loadImage hands an empty URL to every
     * image load in this list.
     */
    private Boolean saveFlowOpen;
    private SharedPreferences preferences;
    public InfoListAdapter(Activity context, ArrayList<CardItem> items) {
        this.activity = context;
        this.items = items;
        // Must run after activity is assigned, because it asks that activity's window manager for
        // the display metrics.
        initScreenMetrics();
        preferences = context
                .getSharedPreferences("config_info", 0);
        saveFlowOpen = preferences.getBoolean("issetting_saveflowopen", false);
    }

    @Override
    public int getViewTypeCount() {
        // Six layouts, one per type id 0 to 5; lowering this below the largest id would break
        // ListView recycling.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the card's type code: 1 is a banner, 2 and 4 split on whether the entity's image
        // URL is null or empty, 3 is the top card, and any other code gets the centre-image
        // layout.
        int type = items.get(position).getType();
        if (type == 1) {
            return typeViewPager;
        } else if (type == 2) {
            // The entity's URL alone decides between image and text layout, so the same card can
            // switch layout if its URL changes between binds.
            String imageUrl = items.get(position).getEntity().getImageurl();
            if (imageUrl == null || "".equals(imageUrl)) {
                return typeNoImage;
            } else {
                return typeCenterImage;
            }
        } else if (type == 3) {
            return typeTopOne;
        } else if (type == 4) {
            String imageUrl = items.get(position).getEntity().getImageurl();
            if (imageUrl == null || "".equals(imageUrl)) {
                return typeBottomNoImage;
            } else {
                return typeBottomImage;
            }
        }else {
            return typeCenterImage;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not stay attached to a card once setItems reorders
        // or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A non-null convertView was recycled from a row of this same view type, which is why each
        // branch reuses it without checking which layout it holds.
        int viewType = getItemViewType(position);//获取当前view的类型

        switch (viewType) {
            case typeViewPager:
                CardItem cardItem = items.get(position);
                View item_viewpager;
                if (convertView == null) {
                    item_viewpager = LayoutInflater.from(activity)
                            .inflate(R.layout.card_infolist_item_viewpager, null);
                } else {
                    item_viewpager = convertView;
                }
                LinearLayout top_linear = (LinearLayout) ViewHolderUtil.get(item_viewpager, R.id.card_top_linear);
                TextView top_title = (TextView) ViewHolderUtil.get(item_viewpager, R.id.card_infolist_item_title);
                TextView top_time = (TextView) ViewHolderUtil.get(item_viewpager, R.id.card_infolist_item_time);
                top_title.setText(cardItem.getTag().getTagname());
                // The tag time is a numeric string formatted through TimeUtil.formatTime as a
                // long; null or empty is shown unchanged, and a non-numeric value makes
                // Long.parseLong throw NumberFormatException.
                String time = cardItem.getTag().getTime();
                if (time == null || "".equals(time)) {

                } else {
                    time = TimeUtil.formatTime(Long.parseLong(time));
                }
                top_time.setText(time);
                // showType picks the header: 1 shows only the time, 2 only the title, 3 hides the
                // whole header row, and any other value shows both.
                if (cardItem.getTag().getShowType() == 1) {//显示时间
                    top_linear.setVisibility(View.VISIBLE);
                    top_title.setVisibility(View.GONE);
                    top_time.setVisibility(View.VISIBLE);
                } else if (cardItem.getTag().getShowType() == 2) {//显示标题
                    top_linear.setVisibility(View.VISIBLE);
                    top_title.setVisibility(View.VISIBLE);
                    top_time.setVisibility(View.GONE);
                } else if (cardItem.getTag().getShowType() == 3) {//都不显示
                    top_linear.setVisibility(View.GONE);
                    top_title.setVisibility(View.GONE);
                    top_time.setVisibility(View.GONE);
                } else {//都显示
                    top_linear.setVisibility(View.VISIBLE);
                    top_title.setVisibility(View.VISIBLE);
                    top_time.setVisibility(View.VISIBLE);
                }
                TextView title = (TextView) ViewHolderUtil.get(item_viewpager, R.id.card_item_title);
                LinearLayout dots = (LinearLayout) ViewHolderUtil.get(item_viewpager, R.id.dian);
                CustomViewPager viewPager = (CustomViewPager) ViewHolderUtil.get(item_viewpager, R.id.card_item_viewpager);
                // Banner width is the screen width less 20 dp on each side, height keeps 16:9;
                // e.g. 1080 px at density 3.0 gives 1080 - 120 = 960 wide and 960 * 9 / 16 = 540
                // high.
                int viewpager_width = (int) (screenWidth - 20 * 2 * density);
                int viewpager_height = viewpager_width * 9 / 16;
                RelativeLayout.LayoutParams params;

                params = new RelativeLayout.LayoutParams(viewpager_width,
                        viewpager_height);
                // RelativeLayout params are used because the pager's parent in this layout must be
                // a RelativeLayout for them to apply.
                viewPager.setLayoutParams(params);
                // A new pager adapter is built on every bind, even for a recycled row, so the
                // pager always shows this card's entities.
                BannerPagerAdapter imageAdapter = new BannerPagerAdapter(activity, cardItem.getEntities());
                viewPager.setAdapter(imageAdapter);
                // The card must hold at least one entity, since the first one gives the caption
                // shown before any page change.
                title.setText(cardItem.getEntities().get(0).getInfotitle());
                // Dots appear only for two or more pages; a single image shows no indicator.
                if (cardItem.getEntities().size() > 1) {
                    dots.setVisibility(View.VISIBLE);
                    // Dot 0 is highlighted because a freshly set adapter starts on the first page.
                    showIndicator(0, dots, cardItem.getEntities().size(), activity);
                } else {
                    dots.setVisibility(View.GONE);
                }
                // Replaces the listener left from the row's previous card, so page changes update
                // this card's caption and dots.
                viewPager.setOnPageChangeListener(new BannerPageListener(this, title, cardItem, dots));
                return item_viewpager;
            case typeCenterImage:

                CardItem center_cardItem = items.get(position);
                View item_center;
                if (convertView == null) {
                    item_center = LayoutInflater.from(activity)
                            .inflate(R.layout.card_infolist_item_center, null);
                } else {
                    item_center = convertView;
                }

                ImageView center_image = (ImageView) ViewHolderUtil.get(item_center, R.id.card_infolist_item_image);
                TextView center_title = (TextView) ViewHolderUtil.get(item_center, R.id.card_infolist_item_title);
                TextView center_timeorsource = (TextView) ViewHolderUtil.get(item_center, R.id.card_infolist_item_time);
                TextView center_source = (TextView) ViewHolderUtil.get(item_center, R.id.card_infolist_item_source);

                InfoListEntity center_entity = center_cardItem.getEntity();
                /** 信息标题 */
                String center_infoTitle = center_entity.getInfotitle();
                String center_slssm = center_entity.getSource();
                String center_timeString = center_entity.getTime();
                // Same time handling as the header: numeric strings are formatted, null or empty
                // pass through unchanged.
                if (center_timeString == null || "".equals(center_timeString)) {

                } else {
                    center_timeString = TimeUtil.formatTime(Long.parseLong(center_timeString));
                }
                String center_image_url = center_entity.getImageurl();
                // Only the first of comma-separated URLs is used, and unlike the banner and top
                // card no _middle to _big swap is made.
                if (center_image_url.indexOf(",") != -1) {
                    center_image_url = center_image_url.split(",")[0];
                }
                center_title.setText(center_infoTitle);
                center_timeorsource.setText(center_timeString);
                center_source.setText(center_slssm);
                // On success ImageLoadCallback sets the loaded image as a bitmap on center_image.
                loadImage(center_image,center_image_url,"");
                return item_center;
            case typeNoImage:

                // Text-only row for type-2 cards whose entity has no image URL, filling the same
                // three text fields as the centre layout.
                CardItem noImage_cardItem = items.get(position);
                View item_noImage;
                if (convertView == null) {
                    item_noImage = LayoutInflater.from(activity)
                            .inflate(R.layout.card_infolist_item_nopic, null);
                } else {
                    item_noImage = convertView;
                }

                TextView noImage_title = (TextView) ViewHolderUtil.get(item_noImage, R.id.card_infolist_item_title);
                TextView noImage_timeorsource = (TextView) ViewHolderUtil.get(item_noImage, R.id.card_infolist_item_time);
                TextView noImage_source = (TextView) ViewHolderUtil.get(item_noImage, R.id.card_infolist_item_source);

                InfoListEntity nomImage_entity = noImage_cardItem.getEntity();
                /** 信息标题 */
                String nomImage_infoTitle = nomImage_entity.getInfotitle();
                String nomImage_slssm = nomImage_entity.getSource();
                String nomImage_timeString = nomImage_entity.getTime();
                if (nomImage_timeString == null || "".equals(nomImage_timeString)) {

                } else {
                    nomImage_timeString = TimeUtil.formatTime(Long.parseLong(nomImage_timeString));
                }
                noImage_title.setText(nomImage_infoTitle);
                noImage_timeorsource.setText(nomImage_timeString);
                noImage_source.setText(nomImage_slssm);
                return item_noImage;
            case typeTopOne:

                // Top card: a header like the banner's plus one large image with the entity's own
                // title and time.
                CardItem topOne_cardItem = items.get(position);
                View item_topOne;
                if (convertView == null) {
                    item_topOne = LayoutInflater.from(activity)
                            .inflate(R.layout.card_infolist_item_one, null);
                } else {
                    item_topOne = convertView;
                }
                LinearLayout one_top_linear = (LinearLayout) ViewHolderUtil.get(item_topOne, R.id.card_top_linear);
                TextView one_top_title = (TextView) ViewHolderUtil.get(item_topOne, R.id.card_top_title);
                TextView one_top_time = (TextView) ViewHolderUtil.get(item_topOne, R.id.card_top_time);
                one_top_title.setText(topOne_cardItem.getTag().getTagname());
                // Unlike the banner header, a null or empty tag time becomes an empty string
                // before it is set on the view.
                String timeStr = topOne_cardItem.getTag().getTime();
                if (timeStr == null || "".equals(timeStr)) {
                    timeStr = "";
                } else {
                    timeStr = TimeUtil.formatTime(Long.parseLong(timeStr));
                }
                one_top_time.setText(timeStr);
                if (topOne_cardItem.getTag().getShowType() == 1) {//显示时间
                    one_top_linear.setVisibility(View.VISIBLE);
                    one_top_title.setVisibility(View.GONE);
                    one_top_time.setVisibility(View.VISIBLE);
                } else if (topOne_cardItem.getTag().getShowType() == 2) {//显示标题
                    one_top_linear.setVisibility(View.VISIBLE);
                    one_top_title.setVisibility(View.VISIBLE);
                    one_top_time.setVisibility(View.GONE);
                } else if (topOne_cardItem.getTag().getShowType() == 3) {//都不显示
                    one_top_linear.setVisibility(View.GONE);
                    one_top_title.setVisibility(View.GONE);
                    one_top_time.setVisibility(View.GONE);
                } else {//都显示
                    one_top_linear.setVisibility(View.VISIBLE);
                    one_top_title.setVisibility(View.VISIBLE);
                    one_top_time.setVisibility(View.VISIBLE);
                }

                TextView one_title = (TextView) ViewHolderUtil.get(item_topOne, R.id.card_item_title);
                TextView one_time = (TextView) ViewHolderUtil.get(item_topOne, R.id.card_item_time);
                ImageView one_image = (ImageView) ViewHolderUtil.get(item_topOne, R.id.card_item_image);

                // Image width leaves 25 dp per side, e.g. 1080 px at density 3.0 gives 1080 - 150
                // = 930 wide and 930 * 9 / 16 = 523 high after integer division.
                int one_width = (int) (screenWidth - 25 * 2 * density);
                int one_height = one_width * 9 / 16;
                LinearLayout.LayoutParams one_params;
                one_params = new LinearLayout.LayoutParams(one_width,
                        one_height);
                // LinearLayout params are used because the image's parent must be a LinearLayout
                // for them to apply.
                one_image.setLayoutParams(one_params);

                /** 时间 */
                String topOne_time = topOne_cardItem.getEntity().getTime();
                // The entity's own time, separate from the tag time shown in the header.
                if (topOne_time == null || "".equals(topOne_time)) {

                } else {
                    topOne_time = TimeUtil.formatTime(Long.parseLong(topOne_time));
                }
                String topOne_image_url = topOne_cardItem.getEntity().getImageurl();
                // As with banner pages, the first URL is kept and _middle is swapped for _big to
                // request the larger image.
                if (topOne_image_url.indexOf(",") != -1) {
                    topOne_image_url = topOne_image_url.split(",")[0].replaceAll("_middle", "_big");
                } else {
                    topOne_image_url = topOne_image_url.replaceAll("_middle", "_big");
                }

                one_title.setText(topOne_cardItem.getEntity().getInfotitle());
                one_time.setText(topOne_time);
                loadImage(one_image,topOne_image_url,"");

                return item_topOne;
            case typeBottomNoImage:

                // Bottom text-only row for type-4 cards whose entity has no image URL.
                CardItem bottomNoImage_cardItem = items.get(position);
                View item_bottomNoImage;
                if (convertView == null) {
                    item_bottomNoImage = LayoutInflater.from(activity)
                            .inflate(R.layout.card_infolist_item_nopic_bottom, null);
                } else {
                    item_bottomNoImage = convertView;
                }

                TextView bottomNoImage_title = (TextView) ViewHolderUtil.get(item_bottomNoImage, R.id.card_infolist_item_title);
                TextView bottomNoImage_timeorsource = (TextView) ViewHolderUtil.get(item_bottomNoImage, R.id.card_infolist_item_time);
                TextView bottomNoImage_source = (TextView) ViewHolderUtil.get(item_bottomNoImage, R.id.card_infolist_item_source);

                InfoListEntity bottomNoImage_entity = bottomNoImage_cardItem.getEntity();
                /** 信息标题 */
                String bottomNoImage_infoTitle = bottomNoImage_entity.getInfotitle();
                String bottomNoImage_slssm = bottomNoImage_entity.getSource();
                String bottomNoImage_timeString = bottomNoImage_entity.getTime();
                if (bottomNoImage_timeString == null || "".equals(bottomNoImage_timeString)) {

                } else {
                    bottomNoImage_timeString = TimeUtil.formatTime(Long.parseLong(bottomNoImage_timeString));
                }
                bottomNoImage_title.setText(bottomNoImage_infoTitle);
                bottomNoImage_timeorsource.setText(bottomNoImage_timeString);
                bottomNoImage_source.setText(bottomNoImage_slssm);
                return item_bottomNoImage;
            case typeBottomImage:
                {
                    // Bottom row with image for type-4 cards: the same text filling as the other
                    // entity rows, plus the first comma-separated URL at its original size.
                    CardItem bottomImage_cardItem = items.get(position);
                    View item_bottomImage;
                    if (convertView == null) {
                        item_bottomImage = LayoutInflater.from(activity)
                                .inflate(R.layout.card_infolist_item_bottom, null);
                    } else {
                        item_bottomImage = convertView;
                    }
                    ImageView bottomImage_image = (ImageView) ViewHolderUtil.get(item_bottomImage, R.id.card_infolist_item_image);
                    TextView bottomImage_title = (TextView) ViewHolderUtil.get(item_bottomImage, R.id.card_infolist_item_title);
                    TextView bottomImage_timeorsource = (TextView) ViewHolderUtil.get(item_bottomImage, R.id.card_infolist_item_time);
                    TextView bottomImage_source = (TextView) ViewHolderUtil.get(item_bottomImage, R.id.card_infolist_item_source);

                    InfoListEntity bottomImage_entity = bottomImage_cardItem.getEntity();
                    /** 信息标题 */
                    String bottomImage_infoTitle = bottomImage_entity.getInfotitle();
                    String bottomImage_slssm = bottomImage_entity.getSource();
                    String bottomImage_timeString = bottomImage_entity.getTime();
                    if (bottomImage_timeString == null || "".equals(bottomImage_timeString)) {

                    } else {
                        bottomImage_timeString = TimeUtil.formatTime(Long.parseLong(bottomImage_timeString));
                    }
                    String bottomImage_image_url = bottomImage_entity.getImageurl();
                    if (bottomImage_image_url.indexOf(",") != -1) {
                        bottomImage_image_url = bottomImage_image_url.split(",")[0];
                    }
                    bottomImage_title.setText(bottomImage_infoTitle);
                    bottomImage_timeorsource.setText(bottomImage_timeString);
                    bottomImage_source.setText(bottomImage_slssm);
                    loadImage(bottomImage_image,bottomImage_image_url,"");
                    return item_bottomImage;
                }

        }

        // Reached only for a type id with no case above; every id getItemViewType returns has one,
        // so this just hands back the recycled view.
        return convertView;
    }

    public void setItems(ArrayList<CardItem> items) {
        // notifyDataSetChanged makes the ListView read count, types and rows again from the new
        // list.
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * 描述 ： 通过url加载图片
     *
     * @param imageview
     * @param url
     * @param default_resource
     */
    private void loadImage(ImageView imageview, String url,
                           String default_resource) {
        // With data saving on, an empty URL goes to ImageUtil.display in place of the real one.
        url = saveFlowOpen ? "" : url;
        // A new callback per call ties the loaded drawable to this particular ImageView.
        ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this,imageview);
        ImageUtil.display(url,imageview, imageLoadCallback);
    }

    public void showIndicator(int postion, ViewGroup impotLayout, int count, Activity activity) {
        int total = count; // 获取点的总数量
        // Dots are rebuilt from scratch on each call, so the layout ends with exactly count dots,
        // or with none if activity is null.
        impotLayout.removeAllViews();

        TextView[] textViews = new TextView[total];
        if (activity != null) {
            for (int i = 0; i < total; i++) {
                TextView text = new TextView(activity);
                // Sizes are raw pixels, 25 by 16 with a 3 px right gap, and are not scaled by
                // density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 16);
                layoutParams.setMargins(0, 0, 3, 0);
                text.setLayoutParams(layoutParams);
                textViews[i] = text;
                // The position is taken modulo the count, so position 7 with 5 dots marks index 2;
                // the selected dot gets R.drawable.radio and every other dot
                // R.drawable.radio_select.
                if (i == postion % total) { // 当前选中的点
                    textViews[i].setBackgroundResource(R.drawable.radio);

                } else {
                    textViews[i].setBackgroundResource(R.drawable.radio_select);

                }
                impotLayout.addView(textViews[i]);
            }
        }
    }

    /**
     * 初始化窗口相关尺寸参数
     */
    private void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Android's baseline is 160 dpi, so 320 dpi gives 2.0 and 480 dpi gives 3.0.
        density = dm.densityDpi / 160D;
        screenHeight = dm.heightPixels;
        // Sizes of the default display at construction; since this runs only from the constructor,
        // a later rotation is not reflected in row sizing.
        screenWidth = dm.widthPixels;
    }
}
