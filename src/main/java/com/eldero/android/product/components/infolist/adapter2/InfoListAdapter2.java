/*
 * Binds a list of InfoListEntity records to list rows, choosing one of fourteen view types per
 * item from the item's list-type string. getItemViewType maps the type code to a view type.
 * getView then reads the entity's fields, splits its comma-separated image URLs, inflates or
 * reuses the matching layout, and fills in text, read-state colours, image sizes and images. When
 * the host activity and category allow it, position 0 is drawn as a header row instead. Screen
 * metrics and the data-saving preference are read once in the constructor and shared by every
 * bind; video rows attach playback listeners that receive this adapter.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.video.VideoMediaController;

import java.util.List;

import org.xutils.image.ImageOptions;

/** 具体样式 适配器 */
@SuppressLint("NewApi")
public class InfoListAdapter2 extends BaseAdapter {

    ImageView imageViewFirst;
    ImageView imageViewSecond;
    double density;//像素密度
    /**
     * Screen height and width in pixels, set once by initDisplayMetrics. Row image sizes are
     * derived from screenWidth at each bind, so a later change in screen size is not seen until a
     * new adapter is built.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Backing list, read by index in getCount, getItem, getItemViewType and getView. The
     * constructor and setData keep the given reference rather than a copy.
     */
    private List<InfoListEntity> entities;
    /**
     * Category name. getView calls equals on it at every bind, so it must not be null.
     */
    private String category ;
    /**
     * Data-saving switch, read once from preferences in the constructor. While it is true,
     * loadImage blanks every image URL.
     */
    private Boolean saveFlowOpen;
    private SharedPreferences preferences;
    Activity  activity;
    /**
     * Row index whose video is treated as the playing one; the constructor sets it to -1, meaning
     * none. It is package-private, like videoView, videoPlaying and videoLayout, so classes in
     * this package that hold the adapter can reach it.
     */
    int playingPosition;
    ImageOptions imageOptions;
    VideoView videoView;
    /**
     * Marks a video as playing. It is read together with videoView when the row at playingPosition
     * is bound again.
     */
    Boolean videoPlaying = false;
    RelativeLayout videoLayout;
    /**
     * View-type codes returned by getItemViewType. Because they are final ints with constant
     * initializers, they are constant variables, which lets getView use them as switch case
     * labels.
     */
    private final int viewType0 = 0;
    private final int viewType1 = 1;
    private final int viewType2 = 2;
    private final int viewType3 = 3;
    private final int viewType4 = 4;
    private final int viewType5 = 5;
    private final int viewType6 = 6;
    private final int viewType7 = 7;
    private final int viewType8 = 8;
    private final int viewType9 = 9;
    private final int viewType10 = 10;
    private final int viewType11 = 11;
    private final int viewType12 = 12;
    private final int viewType13 = 13;

    /**
     * Keeps the list by reference, then reads display metrics and the data-saving preference. The
     * activity must be non-null, since it supplies the window manager, the shared preferences and,
     * later, every inflater and resource.
     */
    public InfoListAdapter2(List<InfoListEntity> list, Activity activity, String category) {
        this.activity = activity;
        this.entities = list;
        this.category = category;
        initDisplayMetrics();
        // -1 matches no list index, so no row starts out in the playing state.
        playingPosition = -1;
        // Center-crop image options with a failure drawable, built once per adapter.
        imageOptions = new ImageOptions.Builder()
                .setCrop(true)
                .setFailureDrawableId(com.baidu.navisdk.R.string.nsdk_string_dl_state_paused)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        .build();
        // Reads the flag from the private "config_info" preferences and defaults to false, so
        // images load. A change to the setting does not reach an adapter that already exists.
        preferences = activity.getSharedPreferences("config_info", activity.MODE_PRIVATE);
        saveFlowOpen = preferences.getBoolean("issetting_saveflowopen", false);
    }

    @Override
    public int getCount() {
        // The row count follows the list size directly, so an empty list shows no rows.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity itself; a position outside the list throws from the list.
        return entities.get(position);
    }

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item across setData.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// This must be larger than any value getItemViewType returns. The types used are 0 to 13,
		// so 15 covers them.
		return 15;
	}

    /**
     * Replaces the list reference and asks the attached list to rebind. No copy is made, so later
     * edits to the passed list are seen on the next bind.
     */
    public void setData(List<InfoListEntity> entities){
        this.entities = entities;
        notifyDataSetChanged();
    }


	/**
	 * Maps the list-type codes "1" to "14" onto view types 0 to 13; an unknown or null code falls
	 * back to type 1. Codes "4" and "5" also need a thumbnail. For example, listType "4" with an
	 * empty imageurl yields type 1 instead of 3, so the row uses the plain title-and-time layout.
	 */
	@Override
	public int getItemViewType(int position) {
		InfoListEntity entity = entities.get(position);
		String imageUrlString = entity.getImageurl();//缩略图
		String listtype = "";//样式
		listtype = entity.getListType();
		int itemLayoutId = viewType1;// 默认1
		if ("1".equals(listtype)) {// 只纯文字
			itemLayoutId = viewType0;
		} else if ("2".equals(listtype)) {// 带简介
			itemLayoutId = viewType1;
		} else if ("3".equals(listtype)) { // 摘要
			itemLayoutId = viewType2;
		} else if ("4".equals(listtype)) {// 左图右文
			if (imageUrlString != null && !"".equals(imageUrlString)) {
				itemLayoutId = viewType3;
			} else {
				itemLayoutId = viewType1;
			}
		} else if ("5".equals(listtype)) {// 左文右图
			if (imageUrlString != null && !"".equals(imageUrlString)) {
				itemLayoutId = viewType4;
			} else {
				itemLayoutId = viewType1;
			}
		} else if ("6".equals(listtype)) {// 三图
			itemLayoutId = viewType5;
		} else if ("7".equals(listtype)) {// 大图
			itemLayoutId = viewType6;
		} else if ("8".equals(listtype)) {// 左一右二
			itemLayoutId = viewType7;
		} else if ("9".equals(listtype)) { // 左二右一
			itemLayoutId = viewType8;
		} else if ("10".equals(listtype)) {// 左图右文2
			itemLayoutId = viewType9;
		} else if ("11".equals(listtype)) {// 视频
			itemLayoutId = viewType10;
		} else if ("12".equals(listtype)) { // 左视频
			itemLayoutId = viewType11;
		} else if ("13".equals(listtype)) { // 访谈
			itemLayoutId = viewType12;
		} else if ("14".equals(listtype)) {// 征集
			itemLayoutId = viewType13;
		} else {
			itemLayoutId = viewType1;
		}
		return itemLayoutId;
	}

	/**
	 * Binds one row in three stages: decide whether position 0 is the header, pull and normalise
	 * the entity's fields, then, by view type, inflate or reuse a layout and fill it. Each branch
	 * inflates only when convertView is null, so a reused view must already have the layout that
	 * branch expects.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemLayoutId = viewType1;
		final int listPosition = position;// 位置类
		ImageView infoTypeIcon;
		TextView timeTextView = null;
		String title = "";// 标题
		String poititle = "";//上首页主标题
		String poisubtitle = "";//上首页副标题
		String time = "";// 公共时间
		String publishtime = "";// 带征集访谈的时间
		String introduction = "";// 简介
		String imageUrlString = "";// 缩略图
		String bigImageUrl = "";// 大图地址
		String imageUrlStringSecond = "";// 第二个缩略图
		String imageUrlStringthird = "";// 第三个缩略图
		String videoUrl = "";// 视频地址
		boolean isHasRead = true;// 是否已读
		String sourceString = "";// 来源
		String guest = "";// 嘉宾(征集和访谈)
		String infotype = "";// lbs
		String poitype = "";// pio
		int commentcount = 0;
		String imageName;
		String imageDir;

		// The header row appears only when the host is neither SlideMenuActivity nor
		// FavoriteListActivity and the category matches none of the listed names. Otherwise every
		// position, including 0, is a normal row.
		boolean showPOI = false;
		if (activity instanceof SlideMenuActivity || category.equals("最新政策") || category.equals("热点解读")
				|| category.equals("在线访谈") || category.equals("办事指南") || category.equals("在线直播")
				|| category.equals("招考公告") || category.equals("要闻动态") || category.equals("公告通知")
				|| category.equals("联动服务") || activity instanceof FavoriteListActivity || category.equals("搜索")
				) {
			showPOI = false;
		}else {
			showPOI = true;
		}
		// The header row (itemlayout) shares its view type with the rows below it, so a recycled
		// row is reused only when it has the layout this position needs.
		if (convertView != null && (showPOI && position == 0) != (convertView.findViewById(R.id.title_text) != null)) {
			// Dropping the mismatched view makes the branch below inflate the correct layout,
			// because the switch inflates only when convertView is null.
			convertView = null;
		}
		// The view type is computed again with the same rules the list used to hand over
		// convertView.
		itemLayoutId = getItemViewType(position);
		InfoListEntity po = entities.get(listPosition);
		// The header title and subtitle come from the same getters as the row title and
		// introduction.
		poititle = po.getInfotitle();
		poisubtitle = po.getTitleSubtext();
		title = po.getInfotitle();
		introduction = po.getTitleSubtext();
		// The time string is parsed as a long and formatted by DateUtils. Empty or null gives "",
		// and non-numeric text throws NumberFormatException.
		time = !TextUtils.isEmpty(po.getTime()) ? DateUtils.formatDate(Long.parseLong(po.getTime())) : "";
		// publishtime is built from fttime. It replaces time for the two live-interview titles and
		// is the only time shown on type 12 and 13 rows.
		publishtime = !TextUtils.isEmpty(po.getFttime()) ? DateUtils.formatDate(Long.parseLong(po.getFttime())) : "";
		// guest is displayed only by types 12 and 13; infotype and poitype are passed to
		// setInfoTypeIcon.
		guest = po.getGuest();
		infotype = po.getInfoType();//关于lbs
		poitype = po.getPoitype();//关于lbs
		imageUrlString = po.getImageurl();
		//处理图片路径
		if (imageUrlString != null && !"".equals(imageUrlString)) {
			if (imageUrlString.contains(",")) {
				// String.split drops trailing empty strings, so "a.jpg," splits into one piece and
				// takes the length-1 branch.
				String[] imageUrls = imageUrlString.split(",");
				bigImageUrl = imageUrls[0].replaceAll("_middle", "_big");
				if (imageUrls.length == 1) {
					imageUrlString = imageUrls[0];
					imageUrlStringSecond = "";
					imageUrlStringthird = "";
				}else if (imageUrls.length == 2) {
					imageUrlString = imageUrls[0];
					imageUrlStringSecond = imageUrls[1];
					imageUrlStringthird = "";
				}else if (imageUrls.length >= 3) {
					imageUrlString = imageUrls[0];
					imageUrlStringSecond = imageUrls[1];
					imageUrlStringthird = imageUrls[2];
				}else {
					imageUrlString = "";
					imageUrlStringSecond = "";
					imageUrlStringthird = "";
				}
			}else {
				// A single URL with no comma stays the first image, and its "_big" variant becomes
				// the big image.
				bigImageUrl = imageUrlString.replaceAll("_middle", "_big");
				imageUrlStringSecond = "";
				imageUrlStringthird = "";
			}
		} else {
			// A null or empty imageurl clears all four fields, so each image slot later receives
			// "" rather than null.
			imageUrlString = "";
			imageUrlStringSecond = "";
			imageUrlStringthird = "";
			bigImageUrl = "";
		}
		// isRead drives the title colour in every non-header row.
		isHasRead = po.isRead();
		sourceString = po.getSource();
		// The comment count is shown only by type 9 rows.
		commentcount = po.getCommentcount();
		// Per-item local directory and file name, built from the resource id and info id, for
		// example infoPicDir + "res12/info34/" and "34.png".
		imageDir = StorageConfig.infoPicDir + "res" + po.getResourceId()
		+ "/info" + po.getInfoId() + "/";
		imageName = po.getInfoId() + ".png";
		// The entity's url is used as the video address and handed to the play-click listener on
		// type 10 rows.
		videoUrl = po.getUrl();
		//根据存储的数据绑定
		switch (itemLayoutId) {
		// 不带简介
		case viewType0:
			// Each case first checks for the header: at position 0 with showPOI on, it draws
			// itemlayout with the header title and subtitle, whatever the item's list type.
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				// The header binds only its two text views; it sets no image and no read colour.
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity)
							.inflate( R.layout.infolist_item_onlytitle, null);
				}
				TextView titleTextView = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_title);
				// Type 0 sets only the title and its read-state colour.
				titleTextView.setText( po.getInfotitle());
				// Read items use list_title_isread and unread items use list_title_color. Every
				// non-header branch sets this colour on each bind, so a reused view never keeps
				// the previous item's colour.
				if (isHasRead) {
					titleTextView.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
				}else {
					titleTextView.setTextColor(activity.getResources().getColor( R.color.list_title_color));
				}
			}
			break;
			// 带简介
		case viewType1:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_titletime, null);
				}
				TextView titleTextView = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_title);
				TextView timeTextView1 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				TextView sourceTextView = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_source);

				ImageView infoTypeIcon1 = (ImageView) ViewUtils.findView(convertView,
						R.id.infotype_icon);
				if (!title.equals("") && title != null) {
					titleTextView.setText("" + title);
				}
				// The time column shows publishtime when the title itself is one of the two
				// live-interview names, and the general time otherwise. The same rule repeats in
				// most layouts below.
				if (title.equals("在线访谈") || title.equals("在线直播") ) {
					timeTextView1.setText(publishtime);
				} else {
					timeTextView1.setText(time);
				}
				sourceTextView.setText(sourceString);

				if (isHasRead) {
					titleTextView.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					titleTextView.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}
			}
			break;
		// 标题、时间、内容
		case viewType2:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_nopic, null);
				}
				TextView titleTextView2 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_title);
				TextView jianjieTextView2 = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_content);
				// This assigns the method-level timeTextView, which type 5 also reuses.
				timeTextView = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				infoTypeIcon = (ImageView) ViewUtils.findView(convertView,
						R.id.infotype_icon);
				// setInfoTypeIcon decides whether this row shows the type icon or the time view.
				// For link, video, map and topic types it hides the time view, so the text set
				// below is filled in but not shown.
				setInfoTypeIcon(infotype, poitype, infoTypeIcon, timeTextView);
				// Titles longer than 25 characters are cut to 25 plus an ellipsis. A 30-character
				// title shows its first 25 characters and "…", 26 characters in all.
				if(title.length() > 25){
					titleTextView2.setText( title.subSequence(0, 25) + "…");
				}else{
					titleTextView2.setText( title);
				}
				jianjieTextView2.setText( introduction);

				if (title.equals("在线访谈") || title.equals("在线直播")) {
					timeTextView.setText(publishtime);
				} else {
					timeTextView.setText(time);
				}
				if (isHasRead) {
					titleTextView2.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					titleTextView2.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}
			}
			break;
		// 左图右文
		case viewType3:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_leftpic, null);
				}
				TextView titleTextView3 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_title);
				TextView timeTextView3 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				TextView sourceTextView3 = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_source);
				final ImageView imageView3 = (ImageView) ViewUtils.findView(convertView,
						R.id.infolist_item_image);
				infoTypeIcon = (ImageView) ViewUtils.findView(convertView,R.id.infotype_icon);
				// This runs before the time text is set. It only toggles visibility, so the text
				// is still filled in when hidden.
				setInfoTypeIcon(infotype, poitype, infoTypeIcon, timeTextView3);
				titleTextView3.setText( title);

				if (title.equals("在线访谈") || title.equals("在线直播")) {
					timeTextView3.setText(publishtime);
				} else {
					timeTextView3.setText(time);
				}
				sourceTextView3.setText( sourceString);
				if (isHasRead) {
					titleTextView3.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					titleTextView3.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}
				// The image is loaded last, after all the text is bound.
				loadImage(imageView3, imageUrlString, imageDir, imageName);
			}
			break;
		// 左文右图
		case viewType4:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_rightpic, null);
				}
				TextView titleTextView4 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_title);
				TextView timeTextView4 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				TextView sourceTextView4 = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_source);
				final ImageView imageView4 = (ImageView) ViewUtils.findView(convertView,
						R.id.infolist_item_image);
				infoTypeIcon = (ImageView) ViewUtils.findView(convertView,R.id.infotype_icon);
				setInfoTypeIcon(infotype, poitype, infoTypeIcon, timeTextView4);
				titleTextView4.setText( title);

				if (title.equals("在线访谈") || title.equals("在线直播")) {
					timeTextView4.setText(publishtime);
				} else {
					timeTextView4.setText(time);
				}
				// Type 4 binds the same fields in the same order as type 3, using the rightpic
				// layout.
				sourceTextView4.setText( sourceString);
				if (isHasRead) {
					titleTextView4.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					titleTextView4.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}
				loadImage(imageView4, imageUrlString, imageDir, imageName);
			}
			break;
		// 三图
		case viewType5:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_threepic, null);
				}
				TextView titleTextView5 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_title);
				ImageView imageView_1 = (ImageView) ViewUtils.findView(convertView, R.id.imageView1);
				ImageView imageView_2 = (ImageView) ViewUtils.findView(convertView, R.id.imageView2);
				ImageView imageView_3 = (ImageView) ViewUtils.findView(convertView, R.id.imageView3);

				LinearLayout linear1 = (LinearLayout) ViewUtils.findView(convertView, R.id.linear1);
				LinearLayout linear2 = (LinearLayout) ViewUtils.findView(convertView, R.id.linear2);
				LinearLayout linear3 = (LinearLayout) ViewUtils.findView(convertView, R.id.linear3);
				timeTextView = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				TextView sourceTextView5 = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_source);
				infoTypeIcon = (ImageView) ViewUtils.findView(convertView,R.id.infotype_icon);
				setInfoTypeIcon(infotype, poitype, infoTypeIcon, timeTextView);
				titleTextView5.setText( title);
				if (isHasRead) {
					titleTextView5.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					titleTextView5.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}
				if (title.equals("在线访谈") || title.equals("在线直播")) {
					timeTextView.setText(publishtime);
				} else {
					timeTextView.setText(time);
				}
				sourceTextView5.setText( sourceString);

				// Three equal tiles share the screen width minus 40 dp of margins. The cast
				// truncates first, then integer division by 3 applies. At 1080 px wide and
				// densityDpi 480 (density 3.0): (1080 − 120) / 3 = 320 px wide and 320 × 3 / 4 =
				// 240 px tall.
				int childWidth = (int) (screenWidth - density * 40) / 3;
				int childHeight = childWidth * 3 / 4;
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams( childWidth,
						childHeight);
				// One LayoutParams instance is shared by all three tile containers.
				linear1.setLayoutParams( layoutparams);
				linear2.setLayoutParams( layoutparams);
				linear3.setLayoutParams( layoutparams);

				// The tiles get the first, second and third URLs; a missing one arrives as an
				// empty string.
				loadImage(imageView_1, imageUrlString, imageDir, imageName);
				loadImage(imageView_2, imageUrlStringSecond, imageDir, imageName);
				loadImage(imageView_3, imageUrlStringthird, imageDir, imageName);
			}

			break;
		// 大图
		case viewType6:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_bigpic, null);
				}
				TextView bigtitletTextView = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_first_text);
				ImageView bigTextView = (ImageView) ViewUtils.findView(convertView,
						R.id.infolist_item_first_img);
				// Big-picture rows bind only the title, its read colour and the sized image; they
				// show no time or source.
				bigtitletTextView.setText( title);
				if (isHasRead) {
					bigtitletTextView.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					bigtitletTextView.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}

				// 按屏幕宽度设定图片宽高
				int childWidth = (int) (screenWidth - 20 * density);// 屏幕宽度减去边距
				int childHeight = 9 * childWidth / 16; // 固定的高度比例
				// At 1080 px and density 3.0 this gives 1080 − 60 = 1020 px wide and 9 × 1020 / 16
				// = 573 px tall, with the integer division dropping the .75.
				ViewGroup.LayoutParams layoutparams = new LinearLayout.LayoutParams( childWidth,
						childHeight);
				bigTextView.setLayoutParams( layoutparams);
				// This layout loads bigImageUrl, the "_big" variant of the first URL, rather than
				// the thumbnail.
				loadImage(bigTextView, bigImageUrl, imageDir, imageName);
			}

			break;
		// 左一右二
		case viewType7:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_leftonerighttwo, null);
				}
				TextView titleTextView7 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_title);
				TextView timeTextView7 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				ImageView big_imageView7 = (ImageView) ViewUtils.findView(convertView, R.id.bigimage);
				ImageView little_imageView7 = (ImageView) ViewUtils.findView(convertView, R.id.small1);
				ImageView little_imageView7_1 = (ImageView) ViewUtils.findView(convertView, R.id.small2);
				titleTextView7.setText( title);
				if (isHasRead) {
					titleTextView7.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					titleTextView7.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}
				if (title.equals("在线访谈") || title.equals("在线直播")) {
					timeTextView7.setText(publishtime);
				} else {
					timeTextView7.setText(time);
				}
				// The big image takes two thirds of the width left after 9.5 dp of margins; each
				// small image is half its width and height. At 1080 px and density 3.0: (1080 −
				// 28.5) × 2 / 3 = 701 px wide, 701 × 3 / 4 = 525 px tall, and the small images are
				// 350 × 262.
				int childWidth = (int) ((screenWidth - 9.5*density)*2.0/3.0);
				int childHeight = childWidth*3/4;
				int timeWidth = childWidth/2;
				int timeHeight = childHeight/2;
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(childWidth, childHeight);
				LinearLayout.LayoutParams layoutparamsTime = new LinearLayout.LayoutParams( timeWidth,timeHeight);
				big_imageView7.setLayoutParams( layoutparams);
				little_imageView7.setLayoutParams( layoutparamsTime);
				little_imageView7_1.setLayoutParams( layoutparamsTime);

				// The big image gets the first URL, and the two small images get the second and
				// third.
				loadImage(big_imageView7, imageUrlString, imageDir, imageName);
				loadImage(little_imageView7, imageUrlStringSecond, imageDir, imageName);
				loadImage(little_imageView7_1, imageUrlStringthird, imageDir, imageName);

			}
			break;
		// 左二右一
		case viewType8:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_lefttworightone, null);
				}
				TextView titleTextView8 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_title);
				TextView timeTextView8 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				ImageView little_imageView_8 = (ImageView) ViewUtils.findView(convertView,
						R.id.small1);
				ImageView little_imageView_8_1 = (ImageView) ViewUtils.findView(convertView,
						R.id.small2);
				ImageView big_imageView8 = (ImageView) ViewUtils.findView(convertView,
						R.id.bigimage);
				titleTextView8.setText( title);

				if (isHasRead) {
					titleTextView8.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					titleTextView8.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}

				if (title.equals("在线访谈") || title.equals("在线直播")) {
					timeTextView8.setText(publishtime);
				} else {
					timeTextView8.setText(time);
				}
				// Same sizing as type 7, applied to this layout's big and two small image views.
				int childWidth = (int) ((screenWidth - 9.5*density)*2.0/3.0);
				int childHeight = childWidth*3/4;
				int timeWidth = childWidth/2;
				int timeHeight = childHeight/2;
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(childWidth, childHeight);
				LinearLayout.LayoutParams layoutparamsTime = new LinearLayout.LayoutParams( timeWidth,timeHeight);
				big_imageView8.setLayoutParams( layoutparams);
				little_imageView_8.setLayoutParams( layoutparamsTime);
				little_imageView_8_1.setLayoutParams( layoutparamsTime);

				loadImage(big_imageView8, imageUrlString, imageDir, imageName);
				loadImage(little_imageView_8, imageUrlStringSecond, imageDir, imageName);
				loadImage(little_imageView_8_1, imageUrlStringthird, imageDir, imageName);
			}
			break;
		// 左图右文 带评论数量
		case viewType9:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				// Type 9 reuses the left-picture layout of type 3 and puts the comment count where
				// type 3 shows the source.
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_leftpic, null);
				}
				TextView commenTitle_10 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_title);
				TextView commenTime_10 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				TextView commenCount_10 = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_source);
				ImageView commenImage_10 = (ImageView) ViewUtils.findView(convertView,
						R.id.infolist_item_image);
				infoTypeIcon = (ImageView) ViewUtils.findView(convertView,R.id.infotype_icon);
				setInfoTypeIcon(infotype, poitype, infoTypeIcon,commenTime_10);
				commenTitle_10.setText( title);
				// Unlike the other layouts, this one always shows time, never publishtime.
				commenTime_10.setText( time);

				// A count of 3 shows "3评". Zero or less clears the field, so a reused row does not
				// keep the previous count.
				if (commentcount > 0) {
					commenCount_10.setText( commentcount + "评");
				} else {
					commenCount_10.setText( "");
				}
				// 设置已读 未读
				if (isHasRead) {
					commenTitle_10.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));

				} else {
					commenTitle_10.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}
				loadImage(commenImage_10, imageUrlString, imageDir, imageName);
			}
			break;
		// 视频
		case viewType10:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_bigvideo, null);
				}
				final TextView titleVideo_11 = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_first_text);
				final ImageView bigVideoCover_11 = (ImageView) ViewUtils.findView(convertView,
						R.id.infolist_item_first_img);
				final RelativeLayout layout_videoProgress_11 = (RelativeLayout) ViewUtils.findView(
						convertView, R.id.video_progress_r1);
				final VideoView video_videoOnOff_11 = (VideoView) ViewUtils.findView(convertView,
						R.id.infolist_item_video);
				final ImageView image_videoOnOff_11 = (ImageView) ViewUtils.findView(convertView,
						R.id.infolist_item_video_onoff_img);

				titleVideo_11.setText( title);
				// 设置已读 未读
				if (isHasRead) {
					titleVideo_11.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					titleVideo_11.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}
				int childWidth = (int) (screenWidth - 20 * density);// 屏幕宽度减去边距
				int childHeight = childWidth * 9 / 16; // 固定的高度比例
				// The cover uses bigImageUrl. The cover and play button are made visible and the
				// progress layout hidden on every bind, which resets whatever state a reused row
				// had.
				loadImage(bigVideoCover_11, bigImageUrl, imageDir, imageName);
				image_videoOnOff_11.setVisibility(View.VISIBLE);
				bigVideoCover_11.setVisibility(View.VISIBLE);
				layout_videoProgress_11.setVisibility(View.GONE);

				// A new VideoMediaController is built on every bind, anchored to this row's
				// VideoView and set as its controller.
				VideoMediaController mediaController = new VideoMediaController(activity);
				mediaController.setAnchorView( video_videoOnOff_11);
				mediaController.setMediaPlayer( video_videoOnOff_11);
				// Focus is requested when the controller is attached, then cleared in both
				// branches below.
				video_videoOnOff_11.requestFocus();
				video_videoOnOff_11.setMediaController(mediaController);
				// When the row at playingPosition is bound again, and a video is marked playing
				// and videoView is set, this row's player and the shared videoView are stopped,
				// the cover and play button come back, and videoPlaying is cleared. In either case
				// the VideoView ends up hidden.
				if (playingPosition == listPosition) {
					video_videoOnOff_11.clearFocus();
					if (videoPlaying) {
						if (videoView != null ) {
							video_videoOnOff_11.setVisibility(View.GONE);
							video_videoOnOff_11.seekTo(0);
							video_videoOnOff_11.stopPlayback();
							bigVideoCover_11.setVisibility(View.VISIBLE);
							image_videoOnOff_11.setVisibility(View.VISIBLE);
							layout_videoProgress_11.setVisibility(View.GONE);
							videoView.stopPlayback();
							videoPlaying = false;
						}
					}
					video_videoOnOff_11.setVisibility(View.GONE);
				} else {
					video_videoOnOff_11.clearFocus();
					image_videoOnOff_11.setVisibility(View.VISIBLE);
					bigVideoCover_11.setVisibility(View.VISIBLE);
					layout_videoProgress_11.setVisibility(View.GONE);
					video_videoOnOff_11.setVisibility(View.GONE);
				}
				// Listeners are attached again on every bind with this adapter and the row's
				// current views, so a reused view always drives its present row. The click
				// listener also gets the video URL and the position.
				video_videoOnOff_11.setOnCompletionListener(new VideoCompletionListener(this,
						video_videoOnOff_11, bigVideoCover_11, image_videoOnOff_11));
				video_videoOnOff_11.setOnErrorListener(new VideoErrorListener(this,
						video_videoOnOff_11, layout_videoProgress_11, image_videoOnOff_11));
				video_videoOnOff_11.setOnPreparedListener(new VideoPreparedListener(this,
						layout_videoProgress_11, video_videoOnOff_11));
				image_videoOnOff_11.setOnClickListener(new VideoPlayClickListener(this, image_videoOnOff_11,
						bigVideoCover_11, video_videoOnOff_11, layout_videoProgress_11, videoUrl, position));

			}
			break;
		// 左视频
		case viewType11:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_leftvideo, null);
				}
				// Type 11 puts the source in the field that the left-picture layouts use for the
				// source or the comment count.
				TextView commenTitle_12 = (TextView) ViewUtils.findView(convertView,R.id.infolist_item_title);
				TextView commenTime_12 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				TextView commenCount_12 = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_source);
				ImageView commenImage_12 = (ImageView) ViewUtils.findView(convertView,
						R.id.infolist_item_image);
				infoTypeIcon = (ImageView) ViewUtils.findView(convertView,R.id.infotype_icon);
				setInfoTypeIcon(infotype, poitype, infoTypeIcon, commenTime_12);
				commenTitle_12.setText( title);
				if (title.equals("在线访谈") || title.equals("在线直播")) {
					commenTime_12.setText( publishtime);
				} else {
					commenTime_12.setText( time);
				}
				commenCount_12.setText( sourceString);
				// 设置已读 未读
				if (isHasRead) {
					commenTitle_12.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					commenTitle_12.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
				}

				loadImage(commenImage_12, imageUrlString, imageDir, imageName);
			}
			break;
		// 访谈
		case viewType12:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_fangtan, null);
				}
				TextView commenTitle_13 = (TextView) ViewUtils.findView(convertView,R.id.infolist_item_title);
				TextView commenTime_13 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				TextView jiabinTextView_13 = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_jiabing);
				ImageView commenImage_13 = (ImageView) ViewUtils.findView(convertView,
						R.id.infolist_item_image);
				// Unread rows colour the time and guest with list_time_color and the title with
				// list_title_color. Read rows use list_title_isread for all three.
				if (isHasRead) {
					commenTitle_13.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
					commenTime_13.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
					jiabinTextView_13.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					commenTitle_13.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
					commenTime_13.setTextColor(activity.getResources().getColor(
							R.color.list_time_color));
					jiabinTextView_13.setTextColor(activity.getResources().getColor(
							R.color.list_time_color));
				}
				commenTitle_13.setText( title);
				// The time and guest lines get a label prefix here; publishtime comes from fttime.
				commenTime_13.setText( "时间：" + publishtime);
				jiabinTextView_13.setText( "嘉宾：" + guest);

				// 无图时隐藏图片
				if (TextUtils.isEmpty(imageUrlString)) {
					commenImage_13.setVisibility(View.GONE);
				} else {
					// Visibility is set in both branches, so a reused row that had hidden its
					// image shows it again.
					commenImage_13.setVisibility(View.VISIBLE);
					loadImage(commenImage_13, imageUrlString, imageDir, imageName);
				}
			}
			break;
		// 征集
		case viewType13:
			if (showPOI && position==0) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
				}
				TextView cateTextView = (TextView) ViewUtils.findView(convertView, R.id.title_text);
				TextView cateSubTextView = (TextView) ViewUtils.findView(convertView, R.id.sub_text);
				cateTextView.setText(poititle);
				cateSubTextView.setText(poisubtitle);
			}else {
				// Type 13 uses the same layout as type 12; only the label in front of guest
				// differs, with 地点 in place of 嘉宾.
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_fangtan, null);
				}
				TextView commenTitle_13 = (TextView) ViewUtils.findView(convertView,R.id.infolist_item_title);
				TextView commenTime_13 = (TextView) ViewUtils.findView(convertView, R.id.infolist_item_time);
				TextView jiabinTextView_13 = (TextView) ViewUtils.findView(convertView,
						R.id.infolist_item_jiabing);
				ImageView commenImage_13 = (ImageView) ViewUtils.findView(convertView,
						R.id.infolist_item_image);
				if (isHasRead) {
					commenTitle_13.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
					commenTime_13.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
					jiabinTextView_13.setTextColor(activity.getResources().getColor(
							R.color.list_title_isread));
				} else {
					commenTitle_13.setTextColor(activity.getResources().getColor(
							R.color.list_title_color));
					commenTime_13.setTextColor(activity.getResources().getColor(
							R.color.list_time_color));
					jiabinTextView_13.setTextColor(activity.getResources().getColor(
							R.color.list_time_color));
				}
				commenTitle_13.setText( title);
				commenTime_13.setText( "时间：" + publishtime);
				jiabinTextView_13.setText( "地点：" + guest);

				// 无图时隐藏图片
				if (TextUtils.isEmpty(imageUrlString)) {
					commenImage_13.setVisibility(View.GONE);
				} else {
					commenImage_13.setVisibility(View.VISIBLE);
					loadImage(commenImage_13, imageUrlString, imageDir, imageName);
				}
			}
			break;
		// getItemViewType returns only 0 to 13, each handled above, so this branch is not reached
		// from getView.
		default:
			break;
		}
		return convertView;
	}

	/** 加载图片，省流量模式下不加载 */
	private void loadImage(ImageView iv, String imageUrl, String imageDir,
			String imageName) {
		// With data saving on, the URL is replaced by an empty string and ImageLoader is still
		// called with it.
		if (saveFlowOpen) {
			imageUrl = "";
		}
		// ImageLoadCallback2 receives this adapter and the target view.
		ImageLoader.load(imageUrl, iv, new ImageLoadCallback2(this, iv));
	}

	/** 处理信息类型图标 */
	private void setInfoTypeIcon(String infotype, String poitype,
			ImageView infoTypeIcon, TextView tv) {
		// Codes "5" and "6" show the link and video icons. Code "7" shows the street icon when
		// poitype is "3" and the map icon otherwise. Each of these hides tv. Codes "8" and "9" set
		// the topic icon and hide tv without changing the icon's visibility. Any other value,
		// including null, hides the icon and shows tv.
		if ("5".equals(infotype)) {
			infoTypeIcon.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			infoTypeIcon.setBackgroundResource(R.drawable.info_link_icon);
		} else if ("6".equals(infotype)) {
			infoTypeIcon.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			infoTypeIcon.setBackgroundResource(R.drawable.info_video_icon);
		} else if ("7".equals(infotype)) {
			if ("3".equals(poitype)) {
				infoTypeIcon.setVisibility(View.VISIBLE);
				tv.setVisibility(View.GONE);
				infoTypeIcon.setBackgroundResource(R.drawable.info_lbsstreet_icon);
			} else {
				infoTypeIcon.setVisibility(View.VISIBLE);
				tv.setVisibility(View.GONE);
				infoTypeIcon.setBackgroundResource(R.drawable.info_lbsmap_icon);
			}
		} else if ("8".equals(infotype) || "9".equals(infotype)) {
			tv.setVisibility(View.GONE);
			infoTypeIcon.setBackgroundResource(R.drawable.info_topic_icon);
		} else {
			infoTypeIcon.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
		}
	}

	/** 获取屏幕尺寸与像素密度 */
	private void initDisplayMetrics() {
		// Metrics come from the activity's default display, read once when the adapter is
		// constructed.
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Density is densityDpi over the 160 dpi baseline, so 480 dpi gives 3.0, and density × n
		// turns n dp into pixels for the size calculations in getView.
		density = metric.densityDpi / 160.0;
		screenHeight = metric.heightPixels;
		screenWidth = metric.widthPixels;
	}
}
