/*
 * Supplies the rows of an information list. getItemViewType maps each InfoListEntity to one of
 * fourteen view types, and getView inflates or reuses the matching layout, then fills in titles,
 * times, sources, read-state colours and images. When the host activity and the column title allow
 * it, row 0 is drawn as a header from the itemlayout view instead. The adapter remembers that
 * header view so it is never handed to an ordinary row, and an ordinary row's view is never reused
 * for the header. Images go through loadImage, which obeys a traffic-saving flag read once in the
 * constructor. Big-video rows share adapter-wide playback state (currentIndex, isvideoopen and the
 * current* views), so that starting one video stops the one started before it.
 */
package com.eldero.android.product.components.base.infoList.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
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

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.MediaController;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter {

	/** 无图，图片为空，或者信息列表为特定样式 **/
	private final int mTypeOnlyTitle = 0;
	/** 标题+时间 **/
	private final int mTypeTime = 1;
	/** 标题+副文本 **/
	private final int mTypeSubText = 2;
	/** 居左单张图片+标题 **/
	private final int mTypeLeftPic = 3;
	/** 居右单张图片+标题 **/
	private final int mTypeRightPic = 4;
	/** 三张图片+标题 **/
	private final int mTypeThreepic = 5;
	/** 带大图+标题 **/
	private final int mTypeBigpic = 6;
	/** 居右大图+两张小图_左边标题 **/
	private final int mTypeLeftOneRightTwo = 7;
	/** 居左两个小图+右边小图_右边时间标题 **/
	private final int mTypeLeftTwoRightOne = 8;
	/** 带评论数 **/
	private final int mTypeComment = 9;
	/** 带大图视频 **/
	private final int mTypeBigVideo = 10;
	/** 带小图视频 **/
	private final int mTypeLeftVideo = 11;
	/** 访谈 **/
	private final int mTypeFangtan = 12;
	/** 直播 **/
	private final int mTypeZhibo = 13;

	/** 配置信息 **/
	private SharedPreferences sharedPreferences;
	/** 省流量模式开关 **/
	private Boolean issaveflowopen;
	/**
	 * The host activity supplies the inflater, resources, shared preferences, window metrics and
	 * toast context. Its class, together with the column title, also decides whether row 0 becomes
	 * a header.
	 */
	private Activity activity;
	/**
	 * Backing list read by getCount, getItem and getView. It is held by reference and only
	 * replaced through notifyChanged. It must not be null, because getCount calls size on it
	 * directly.
	 */
	private List<InfoListEntity> internetlist;
	// 计算ListView中每个item的size
	int windowHeight;
	/**
	 * Screen width in pixels, set by computeViewSize. Every image box size computed in getView
	 * starts from this width and subtracts margins scaled by density.
	 */
	int windowWidth;
	/**
	 * Column title given by the caller. getView compares it with a fixed set of column names to
	 * decide whether row 0 is a header, and to choose between raw and parsed time text. Inside
	 * getView it must be written as this.title, because a local variable there reuses the name for
	 * the item's own title.
	 */
	private String title;
	/** 首条标题栏使用的视图 **/
	private View headerView;

	/**
	 * xUtils options that crop with CENTER_CROP and fall back to general_default_imagebg when
	 * loading fails.
	 */
	ImageOptions imageOptions;

	public InfoListAdapter(List<InfoListEntity> internetlist, Activity activity, String title) {
		this.activity = activity;
		this.internetlist = internetlist;
		this.title = title;
		// computeViewSize reads this.activity, so it must run after the activity field is
		// assigned. It also has to fill density and windowWidth before getView sizes any image.
		computeViewSize();
		imageOptions = new ImageOptions.Builder()
				.setCrop(true)
				.setFailureDrawableId(R.drawable.general_default_imagebg)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.build();
		// Opens the private "config_info" preferences file through the activity, so the host
		// activity must be passed in non-null.
		sharedPreferences = activity.getSharedPreferences("config_info",
				Activity.MODE_PRIVATE);
		// Read only once here, so changing the traffic-saving setting affects only adapters
		// created afterwards. A missing key counts as off.
		issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
	}

	/**
	 * Replaces the backing list by reference and makes the attached ListView redraw. Every
	 * position-based value, such as the header row, now refers to the new list.
	 */
	public void notifyChanged(List<InfoListEntity> changelist) {
		this.internetlist = changelist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Row count is the list size. An empty list gives zero rows, and getView is never called.
		return internetlist.size();
	}

	@Override
	public Object getItem(int position) {
		return internetlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids do not stay with an item when notifyChanged
		// reorders the list.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		InfoListEntity information = internetlist.get(position);
		// The image URL is consulted only for listType "4" and "5". It lets those picture layouts
		// fall back to a text row when there is no picture.
		String imageurl = information.getImageurl();
		String listType = information.getListType();
		// Maps listType "1" to "14" onto types 0 to 13. For example, "4" with imageurl "a.jpg"
		// gives mTypeLeftPic (3), but "4" with a null or empty imageurl gives mTypeTime (1), so no
		// row is drawn with an empty picture slot.
		if ("1".equals(listType)) {
			/** 无图，图片为空，或者信息列表为特定样式 **/
			return mTypeOnlyTitle;
		} else if ("2".equals(listType)) {
			/** 标题+时间 **/
			return mTypeTime;
		} else if ("3".equals(listType)) {
			/** 标题+副文本 **/
			return mTypeSubText;
		} else if ("4".equals(listType)) {
			/** 居左单张图片+标题 **/
			if (imageurl != null && !"".equals(imageurl)) {
				return mTypeLeftPic;
			} else {
				return mTypeTime;
			}
		} else if ("5".equals(listType)) {
			/** 居右单张图片+标题 **/
			if (imageurl != null && !"".equals(imageurl)) {
				return mTypeRightPic;
			} else {
				return mTypeTime;
			}
		} else if ("6".equals(listType)) {
			/** 三张图片+标题 **/
			return mTypeThreepic;
		} else if ("7".equals(listType)) {
			/** 带大图+标题 **/
			return mTypeBigpic;
		} else if ("8".equals(listType)) {
			/** 居右大图+两张小图_左边标题 **/
			return mTypeLeftOneRightTwo;
		} else if ("9".equals(listType)) {
			/** 居左两个小图+右边小图_右边时间标题 **/
			return mTypeLeftTwoRightOne;
		} else if ("10".equals(listType)) {
			/** 带评论数 **/
			return mTypeComment;
		} else if ("11".equals(listType)) {
			/** 大图视频 **/
			return mTypeBigVideo;
		} else if ("12".equals(listType)) {
			/** 居左视频 **/
			return mTypeLeftVideo;
		} else if ("13".equals(listType)) {
			/** 访谈 **/
			return mTypeFangtan;
		} else if ("14".equals(listType)) {
			/** 直播 **/
			return mTypeZhibo;
		} else {
			// Any other listType, including null (because "14".equals(null) is false), falls back
			// to the title-and-time layout.
			return mTypeTime;
		}
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every value returned by getItemViewType to be below this count. The
		// largest value is 13 (mTypeZhibo), so 15 covers all types. Recycled views are only passed
		// back to rows of the same type.
		return 15;
	}

	/**
	 * Thumbnail of the big-video row whose video was started last. It is restored to visible when
	 * another row's play button is pressed.
	 */
	private ImageView currentbigimage;
	/**
	 * Play button of that same row, restored together with the thumbnail.
	 */
	private ImageView currentbigoff;
	/**
	 * VideoView playing at the moment. It is set on a successful play click and cleared to null
	 * when another play click stops it. All four current* fields are assigned together, so a check
	 * on this one covers the others.
	 */
	private VideoView currentbigvideo;
	/**
	 * Loading overlay of the playing row, hidden again when another video takes over.
	 */
	private RelativeLayout currentprogress_r1;
	/**
	 * Pixels per dp, equal to densityDpi / 160. At 480 dpi it is 3.0, so a 20 dp margin becomes 60
	 * px in the size calculations.
	 */
	double density;
	/**
	 * Builds one row in three steps: pick the view type, decide whether row 0 is a header, then
	 * decode the item's fields and fill the layout for its type. In header mode row 0 always uses
	 * itemlayout, whatever its type. Every case must set each child it shows, because a recycled
	 * view keeps the previous row's text, colours and visibility.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		/** 为true时首条显示为标题栏 **/
		Boolean itemType = !(activity instanceof SlideMenuActivity)
				&& !title.equals("最新政策") && !title.equals("热点解读")
				&& !title.equals("在线访谈") && !title.equals("办事指南")
				&& !title.equals("在线直播") && !title.equals("招考公告")
				&& !title.equals("要闻动态") && !title.equals("公告通知")
				&& !title.equals("联动服务") && !(activity instanceof FavoriteListActivity)
				&& !title.equals("搜索");
		// Header rows and ordinary rows of the same type share one recycle pool, so both
		// directions are checked. A recycled view is kept only if it is the remembered header
		// exactly when this row needs the header. For example, the header view offered for
		// position 5 is dropped, and so is an ordinary view offered for position 0 in header mode,
		// so the case below inflates the correct layout.
		if (convertView != null && (convertView == headerView) != (itemType && position == 0)) {
			convertView = null;
		}

		InfoListEntity information = internetlist.get(position);

		// From here on, plain title means this item's infotitle. The column title must be read as
		// this.title. The itemType test above runs before this declaration, so it still sees the
		// column title.
		String title = information.getInfotitle();
		String subtext = information.getTitleSubtext();
		String times = information.getTime();
		String guest = information.getGuest();// 嘉宾
		String infotype = information.getInfoType();
		String poitype = information.getPoitype();
		// The URL slots default to empty strings, so every layout can pass all of them to
		// loadImage even when the entity has fewer pictures.
		String bigImageurl = "";
		String oneImageurl = "";
		String twoImageurl = "";
		String threeImageurl = "";
		String imageurl = information.getImageurl();
		if (imageurl != null && !"".equals(imageurl)) {
			// A comma-separated imageurl feeds the multi-image layouts. For example,
			// "a_middle.jpg,b.jpg" gives bigImageurl "a_big.jpg", oneImageurl "a_middle.jpg",
			// twoImageurl "b.jpg" and threeImageurl "". String.split drops trailing empty parts,
			// so "a.jpg," splits to a single element.
			if (imageurl.contains(",")) {
				String[] temp = imageurl.split(",");
				/** 这个不一定能替换成功 **/
				if (null != temp[0] && !"".equals(temp[0])) {
					// The big-picture URL is the first URL with "_middle" swapped for "_big". If
					// the first part is empty, as in ",b.jpg", bigImageurl stays "".
					bigImageurl = temp[0].replaceAll("_middle", "_big");
				}
				if (temp.length == 1) {
					oneImageurl = temp[0];
				} else if (temp.length == 2) {
					oneImageurl = temp[0];
					twoImageurl = temp[1];
				} else if (temp.length >= 3) {// 多于3个时只显示前3个
					oneImageurl = temp[0];
					twoImageurl = temp[1];
					threeImageurl = temp[2];
				}
			} else {
				// With a single URL, the same string serves as the small image and, after the same
				// substitution, as the big image.
				oneImageurl = imageurl;
				bigImageurl = imageurl.replaceAll("_middle", "_big");
			}
		}
		// The read flag picks list_title_isread or list_title_color for the title in every layout.
		boolean isReaded = information.isRead();
		String sources = information.getSource();
		int commentcount = information.getCommentcount();
		// Path string built from Constant.SYSTEM_INFOPICPATH, the resource id and the info id. It
		// is handed to each loadImage call together with saveName, which is the info id plus
		// ".png".
		String savepath = Constant.SYSTEM_INFOPICPATH + "res"
				+ information.getResourceId() + "/info"
				+ information.getInfoId() + "/";
		String saveName = information.getInfoId() + ".png";
		String videourl = information.getUrl();

		// Each case first handles the header: at row 0 in header mode it inflates itemlayout and
		// shows the item's title and subtext. Otherwise it inflates its own layout only when no
		// reusable view came in, then looks up children through ViewHolder.get and fills them.
		switch (type) {
			case mTypeOnlyTitle:
				if (itemType && position == 0) {
					if (convertView == null) {
						// Inflating with a null parent means the layout root's own layout
						// attributes are not applied. ListView gives the row default layout
						// parameters instead.
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_onlytitle, null);
					}
					TextView onlytitleTxt = (TextView) ViewHolder.get( convertView, R.id.infolist_item_title);
					// Reads the infotitle again from the entity. This is the same value as the
					// local title.
					onlytitleTxt.setText(information.getInfotitle());

					if (isReaded) {
						onlytitleTxt.setTextColor(activity.getResources().getColor(
								R.color.list_title_isread));
					} else {
						onlytitleTxt.setTextColor(activity.getResources().getColor(
								R.color.list_title_color));
					}
				}
				break;
			case mTypeTime:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView, R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_titletime, null);
					}
					TextView titleTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_title);
					TextView timeTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_time);
					TextView sourceTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_source);
					ImageView view=(ImageView) ViewHolder.get(convertView, R.id.infotype_icon);

						if(!title.equals("")&&title!=null){
							titleTxt.setText(""+title);
						}
				// Only the "在线访谈" and "在线直播" columns show the raw time string. In every other
				// column the time must parse as a long, or Long.parseLong throws
				// NumberFormatException and the row fails to draw.
				if(this.title.equals("在线访谈")||this.title.equals("在线直播")){    //访谈和直播直接显示列表时间
					timeTxt.setText(times);
				}else{
					timeTxt.setText(TimeConvertUtil.formatDate2(Long.parseLong(times)));
				}
					// The source text is set in every non-header row of this type, so a recycled
					// view never keeps an older row's source.
					sourceTxt.setText(sources);
					if (isReaded) {
						titleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						titleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
				}
				break;
			case mTypeSubText:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_nopic, null);
					}
					TextView nopictitleTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_title);
					TextView nopicSubText = (TextView) ViewHolder.get(convertView, R.id.infolist_item_content);
					TextView nopicTimeTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_time);
					ImageView nopictypePic = (ImageView) ViewHolder.get(convertView, R.id.infotype_icon);
					// setInfotypePic may hide the time view for link, video, map or topic items.
					// The time text is still written below but stays hidden in that case.
					setInfotypePic(infotype, poitype, nopictypePic, nopicTimeTxt);
					// Titles longer than 25 characters are cut. A 30-character title shows its
					// first 25 characters followed by "…", while a 25-character title is shown
					// whole.
					if (title.length() > 25) {
						nopictitleTxt.setText(title.subSequence(0, 25) + "…");
					} else {
						nopictitleTxt.setText(title);
					}
					nopicSubText.setText(subtext);
					if(this.title.equals("在线访谈")||this.title.equals("在线直播")){    //访谈和直播直接显示列表时间
						nopicTimeTxt.setText(times);
					}else{
						// Outside the interview and live columns, the time must be a numeric
						// string. It is parsed to a long before formatting, just as in the
						// title-and-time case.
						nopicTimeTxt.setText(TimeConvertUtil.formatDate2(Long.parseLong(times)));
					}

					if (isReaded) {
						nopictitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						nopictitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
				}
				break;
			case mTypeLeftPic:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_leftpic, null);
					}
					TextView lefttitleTxt = (TextView) ViewHolder.get(convertView,R.id.infolist_item_title);
					TextView lefttimeTxt = (TextView) ViewHolder.get(convertView,R.id.infolist_item_time);
					TextView leftsourceTxt = (TextView) ViewHolder.get(
							convertView, R.id.infolist_item_source);
					ImageView leftImg = (ImageView) ViewHolder.get(convertView,
							R.id.infolist_item_image);
					ImageView lefttypePic = (ImageView) ViewHolder.get(convertView, R.id.infotype_icon);
					setInfotypePic(infotype, poitype, lefttypePic, lefttimeTxt);

					lefttitleTxt.setText(title);
					if(this.title.equals("在线访谈")||this.title.equals("在线直播")){    //访谈和直播直接显示列表时间
						lefttimeTxt.setText(times);
					}else{
						lefttimeTxt.setText(TimeConvertUtil.formatDate2(Long.parseLong(times)));
					}
					leftsourceTxt.setText(sources);
					if (isReaded) {
						lefttitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						lefttitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
					// Left-picture rows use only the first URL.
					loadImage(leftImg, oneImageurl, savepath, saveName);
				}
				break;
			case mTypeRightPic:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_rightpic, null);
					}
					TextView righttitleTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_title);
					TextView righttimeTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_time);
					TextView rightsourceTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_source);
					ImageView rigthImg = (ImageView) ViewHolder.get(convertView,
							R.id.infolist_item_image);
					ImageView rigthtypePic = (ImageView) ViewHolder.get(convertView, R.id.infotype_icon);
					setInfotypePic(infotype, poitype, rigthtypePic, righttimeTxt);
					righttitleTxt.setText(title);
					if(this.title.equals("在线访谈")||this.title.equals("在线直播")){    //访谈和直播直接显示列表时间
						righttimeTxt.setText(times);
					}else{
						righttimeTxt.setText(TimeConvertUtil.formatDate2(Long.parseLong(times)));
					}
					rightsourceTxt.setText(sources);
					if (isReaded) {
						righttitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						righttitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
					// Right-picture rows also load only the first URL. The layout, not this code,
					// places the image on the right.
					loadImage(rigthImg, oneImageurl, savepath, saveName);
				}
				break;
			case mTypeThreepic:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_threepic, null);
					}
					TextView threetitleTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_title);
					ImageView imageView1 = (ImageView) ViewHolder.get(
							convertView, R.id.imageView1);
					ImageView imageView2 = (ImageView) ViewHolder.get(
							convertView, R.id.imageView2);
					ImageView imageView3 = (ImageView) ViewHolder.get(
							convertView, R.id.imageView3);
					LinearLayout linear1=(LinearLayout) ViewHolder.get(convertView,R.id.linear1);
					LinearLayout linear2=(LinearLayout) ViewHolder.get(convertView,R.id.linear2);
					LinearLayout linear3=(LinearLayout) ViewHolder.get(convertView,R.id.linear3);
					TextView threetimeTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_time);
					TextView threesourceTxt = (TextView) ViewHolder.get(
							convertView, R.id.infolist_item_source);
					ImageView threetypePic = (ImageView) ViewHolder.get(convertView, R.id.infotype_icon);

					setInfotypePic(infotype, poitype, threetypePic, threetimeTxt);

					threetitleTxt.setText(title);
					if (isReaded) {
						threetitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						threetitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
					if(this.title.equals("在线访谈")||this.title.equals("在线直播")){    //访谈和直播直接显示列表时间
						threetimeTxt.setText(times);
					}else{
						threetimeTxt.setText(TimeConvertUtil.formatDate2(Long.parseLong(times)));
					}
					threesourceTxt.setText(sources);
					// Three equal boxes across the screen after 40 dp of margins. At width 1080
					// and density 3.0: 1080 − 120 = 960, and 960 / 3 = 320 px wide.
					int threewidth = (int) (windowWidth - (20+20) * density) / 3;
					// Boxes are 4:3, so the 320 px example is 240 px tall. The cast applies before
					// the integer division by 3.
					int threeheight = threewidth * 3 / 4;
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(threewidth,threeheight);
					linear1.setLayoutParams(layoutParams);	
					linear2.setLayoutParams(layoutParams);	
					linear3.setLayoutParams(layoutParams);		
					// The second and third slots get "" when imageurl held fewer than three parts.
					loadImage(imageView1, oneImageurl, savepath, saveName);
					loadImage(imageView2, twoImageurl, savepath, saveName);
					loadImage(imageView3, threeImageurl, savepath, saveName);
				}
				break;
			case mTypeBigpic:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_bigpic, null);
					}
					TextView bigtitleTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_first_text);
					ImageView bigImg = (ImageView) ViewHolder.get(convertView, R.id.infolist_item_first_img);
					bigtitleTxt.setText(title);

					if (isReaded) {
						bigtitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						bigtitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
					/** 大图宽高比 16:9 **/
					int bigwidth = (int) (windowWidth - 20*density);
					// 16:9 box after 20 dp of margins. At width 1080 and density 3.0 it is 1020 px
					// wide and 1020 × 9 / 16 = 573 px tall, since integer division drops .75.
					int bigheight = bigwidth * 9 / 16;
					LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(bigwidth, bigheight);
					bigImg.setLayoutParams(bigParams);
					// The big layout loads bigImageurl, the "_big" variant of the first URL,
					// rather than the first URL itself.
					loadImage(bigImg, bigImageurl, savepath, saveName);
				}
				break;
			case mTypeLeftOneRightTwo:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_leftonerighttwo, null);
					}
					TextView leftonetitleTxt = (TextView) ViewHolder.get(
							convertView, R.id.infolist_item_title);
					TextView leftonetimeTxt = (TextView) ViewHolder.get(
							convertView, R.id.infolist_item_time);
					ImageView rightbigImg = (ImageView) ViewHolder.get(
							convertView, R.id.bigimage);
					ImageView leftsmallImg1 = (ImageView) ViewHolder.get(
							convertView, R.id.small1);
					ImageView leftsmallImg2 = (ImageView) ViewHolder.get(
							convertView, R.id.small2);

					leftonetitleTxt.setText(title);
					if (isReaded) {
						leftonetitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						leftonetitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
					if(this.title.equals("在线访谈")||this.title.equals("在线直播")){    //访谈和直播直接显示列表时间
						leftonetimeTxt.setText(times);
					}else{
						leftonetimeTxt.setText(TimeConvertUtil.formatDate2(Long.parseLong(times)));
					}

					// The big picture takes two thirds of the width after 9.5 dp. At width 1080
					// and density 3.0: (1080 − 28.5) × 2 / 3 = 701 px wide, and 701 × 3 / 4 = 525
					// px tall.
					int rightbigWidth = (int) ((windowWidth - 9.5*density) * 2 / 3);
					int rightbigHeight = rightbigWidth * 3 / 4;
					// Each small picture is half the big one in each direction, 350 × 262 px in
					// the example, so two of them stack to about the big picture's height.
					int leftsmallWidth = rightbigWidth / 2;
					int leftsmallHeight = rightbigHeight / 2;
					android.widget.LinearLayout.LayoutParams rightbigParams = new android.widget.LinearLayout.LayoutParams(
							rightbigWidth, rightbigHeight);
					android.widget.LinearLayout.LayoutParams leftsmallParams = new android.widget.LinearLayout.LayoutParams(
							leftsmallWidth, leftsmallHeight);
					rightbigImg.setLayoutParams(rightbigParams);
					leftsmallImg1.setLayoutParams(leftsmallParams);
					leftsmallImg2.setLayoutParams(leftsmallParams);
					// The first URL fills the big box, and the second and third fill the two small
					// boxes.
					loadImage(rightbigImg, oneImageurl, savepath, saveName);
					loadImage(leftsmallImg1, twoImageurl, savepath, saveName);
					loadImage(leftsmallImg2, threeImageurl, savepath, saveName);
				}
				break;
			case mTypeLeftTwoRightOne:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_lefttworightone, null);
					}
					TextView rightonetitleTxt = (TextView) ViewHolder.get(
							convertView, R.id.infolist_item_title);
					TextView rightonetimeTxt = (TextView) ViewHolder.get(
							convertView, R.id.infolist_item_time);
					ImageView rightsmallImg1 = (ImageView) ViewHolder.get(
							convertView, R.id.small1);
					ImageView rightsmallImg2 = (ImageView) ViewHolder.get(
							convertView, R.id.small2);
					ImageView leftbigImg = (ImageView) ViewHolder.get(
							convertView, R.id.bigimage);


					rightonetitleTxt.setText(title);
					if (isReaded) {
						rightonetitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						rightonetitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
					if(this.title.equals("在线访谈")||this.title.equals("在线直播")){    //访谈和直播直接显示列表时间
						rightonetimeTxt.setText(times);
					}else{
						rightonetimeTxt.setText(TimeConvertUtil.formatDate2(Long.parseLong(times)));
					}

					// Same arithmetic as the left-one-right-two layout, with the big and small
					// boxes on opposite sides.
					int leftbigWidth = (int) ((windowWidth - 9.5*density) * 2 / 3);
					int leftbigHeight = leftbigWidth * 3 / 4;
					int rightsmallWidth = leftbigWidth / 2;
					int rightsmallHeight = leftbigHeight / 2;
					LinearLayout.LayoutParams leftbigParams = new LinearLayout.LayoutParams(leftbigWidth,
							leftbigHeight);
					LinearLayout.LayoutParams rightsmallParams = new LinearLayout.LayoutParams(
							rightsmallWidth, rightsmallHeight);
					leftbigImg.setLayoutParams(leftbigParams);
					rightsmallImg1.setLayoutParams(rightsmallParams);
					rightsmallImg2.setLayoutParams(rightsmallParams);
					// Image order matches the other mixed layout: the first URL goes to the big
					// box, the next two go to the small boxes.
					loadImage(leftbigImg, oneImageurl, savepath, saveName);
					loadImage(rightsmallImg1, twoImageurl, savepath, saveName);
					loadImage(rightsmallImg2, threeImageurl, savepath, saveName);
				}
				break;
			// Reuses the left-picture layout. The source slot shows the comment count instead.
			case mTypeComment:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_leftpic, null);
					}
					TextView commenttitleTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_title);
					TextView commenttimeTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_time);
					TextView commentsourceTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_source);
					ImageView commentImg = (ImageView) ViewHolder.get(convertView,
							R.id.infolist_item_image);
					ImageView commenttypePic = (ImageView) ViewHolder.get(convertView, R.id.infotype_icon);
					setInfotypePic(infotype, poitype, commenttypePic, commenttimeTxt);
					// 设置评论数
					commenttitleTxt.setText(title);
					// This case writes the raw time string without parsing, in every column, so a
					// non-numeric time is fine here.
					commenttimeTxt.setText(times);
					// A count of zero or less clears the source text, so a recycled view does not
					// keep another row's count. A count of 12 shows "12" followed by the suffix.
					if (commentcount > 0) {
						commentsourceTxt.setText(commentcount + "评");
					} else {
						commentsourceTxt.setText("");
					}
					if (isReaded) {
						commenttitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						commenttitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
					loadImage(commentImg, oneImageurl, savepath, saveName);
				}
				break;
			case mTypeBigVideo:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						// Each big-video row owns its VideoView. Which row is playing is tracked
						// only in the adapter's shared fields.
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_bigvideo, null);
					}
					TextView bigvideotitleTxt = (TextView) ViewHolder.get(convertView,
							R.id.infolist_item_first_text);
					final ImageView bigvideoImg = (ImageView) ViewHolder.get( convertView, R.id.infolist_item_first_img);

					final RelativeLayout bigvideo_r1=(RelativeLayout) ViewHolder.get( convertView, R.id.video_progress_r1);
					final VideoView bigvideo = (VideoView) ViewHolder.get(convertView, R.id.infolist_item_video);
					int bigvideowidth = (int) (windowWidth - 20*density);
					int bigvideoheight = bigvideowidth * 9 / 16;
					final ImageView videoon_off = (ImageView) ViewHolder.get(convertView,R.id.infolist_item_video_onoff_img);
					bigvideotitleTxt.setText(title);
					if (isReaded) {
					    bigvideotitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
					    bigvideotitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
					// The thumbnail is the "_big" variant of the first URL. It stays visible until
					// playback starts.
					loadImage(bigvideoImg, bigImageurl, savepath, saveName);
					// Every bind first resets the row to idle: thumbnail and play button visible,
					// loading overlay hidden. The branches below also hide the VideoView.
					videoon_off.setVisibility(View.VISIBLE);
					bigvideoImg.setVisibility(View.VISIBLE);
					bigvideo_r1.setVisibility(View.GONE);
					// A fresh MediaController is made on every bind, anchored to this row's
					// VideoView and driving it.
					MediaController mediaco = new MediaController(activity);
					mediaco.setAnchorView(bigvideo);
					final int mPosition=position;
					mediaco.setMediaPlayer(bigvideo);
					bigvideo.requestFocus();
					bigvideo.setMediaController(mediaco);
					/** 点击可以关闭视频 **/
					if (currentIndex == position) {
						bigvideo.clearFocus();
						if (isvideoopen) {
							if (null != currentbigvideo) {
								bigvideo.setVisibility(View.GONE);
								bigvideo.seekTo(0);
								bigvideo.stopPlayback();
								/** 停止播放视频显示初始状态 **/
								bigvideoImg.setVisibility(View.VISIBLE);
  								videoon_off.setVisibility(View.VISIBLE);
								bigvideo_r1.setVisibility(View.GONE);
								// Also stops the VideoView recorded when playback started, which
								// is held in the shared field rather than taken from this bind.
								currentbigvideo.stopPlayback();
								isvideoopen = false;
							}
						}
						bigvideo.setVisibility(View.GONE);
					} else {
						bigvideo.clearFocus();
						/** 其他正常状态，显示视频onoff和视频截图 **/
						videoon_off.setVisibility(View.VISIBLE);
						bigvideoImg.setVisibility(View.VISIBLE);
						bigvideo_r1.setVisibility(View.GONE);
						bigvideo.setVisibility(View.GONE);
					}
					// When playback ends, the row returns to its thumbnail. currentIndex becomes
					// -1, so later redraws of this row skip the stop branch.
					bigvideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					    @Override
					    public void onCompletion(MediaPlayer mp) {
							bigvideo.setVisibility(View.GONE);
							bigvideoImg.setVisibility(View.VISIBLE);
							videoon_off.setVisibility(View.VISIBLE);
							bigvideo.clearFocus();
							currentIndex = -1;
							isvideoopen = false;
					    }
					});
					// On a playback error the video and overlay are hidden, the play button comes
					// back, a toast is shown, and the row no longer counts as playing.
					bigvideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what,int extra) {
							bigvideo.pause();
							bigvideo_r1.setVisibility(View.GONE);
							bigvideo.setVisibility(View.GONE);
							videoon_off.setVisibility(View.VISIBLE);
							MyToast.getInstance().showToast("播放失败",activity);
							isvideoopen = false;
							return false;
						}
					});
					// The VideoView becomes visible and the loading overlay hides only after the
					// media is prepared. Until then, the overlay shown by the click stays up.
					bigvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							bigvideo_r1.setVisibility(View.GONE);
					        bigvideo.setVisibility(View.VISIBLE);
						 }
					});
					// A play click first stops any video started before, through the shared
					// current* fields, and restores that row's thumbnail and play button. Then it
					// shows this row's VideoView and overlay. Only a non-empty URL is loaded,
					// started and recorded as current, with currentIndex set to this position.
					videoon_off.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (currentbigvideo!=null) {
								currentbigvideo.stopPlayback();
								currentbigimage.setVisibility(View.VISIBLE);
								currentbigoff.setVisibility(View.VISIBLE);
								currentprogress_r1.setVisibility(View.GONE);
								currentbigvideo.clearFocus();
								currentbigvideo = null;
							}
							videoon_off.setVisibility(View.GONE);
							bigvideoImg.setVisibility(View.GONE);
							bigvideo.setVisibility(View.VISIBLE);
							bigvideo_r1.setVisibility(View.VISIBLE);
							// ("").equals(videourl) is false for null, so the null check after it
							// is still needed before Uri.parse.
							if (!("").equals(videourl) && videourl!=null)
							{
								Uri uri = Uri.parse(videourl);
								bigvideo.setVideoURI(uri);
								currentbigvideo=bigvideo;
								currentbigimage=bigvideoImg;
								currentbigoff=videoon_off;
								currentprogress_r1=bigvideo_r1;
								bigvideo.requestFocus();
								bigvideo.start();
								// mPosition is the position captured when the row was bound. The
								// stop branch compares it with later binds.
								currentIndex = mPosition;
								isvideoopen = true;
							}

						}
					});

				}
				break;
			// Same fields and order as the left-picture row. The video is only shown as a
			// thumbnail here; it is not played inline.
			case mTypeLeftVideo:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_leftvideo, null);
					}
					TextView leftvideotitleTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_title);
					TextView leftvideotimeTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_time);
					TextView leftvideosourceTxt = (TextView) ViewHolder.get(convertView, R.id.infolist_item_source);
					ImageView leftvideoImg = (ImageView) ViewHolder.get(convertView,R.id.infolist_item_image);
					ImageView leftvideotypePic = (ImageView) ViewHolder.get(convertView, R.id.infotype_icon);

					setInfotypePic(infotype, poitype, leftvideotypePic, leftvideotimeTxt);

					leftvideotitleTxt.setText(title);
					if(this.title.equals("在线访谈")||this.title.equals("在线直播")){    //访谈和直播直接显示列表时间
						leftvideotimeTxt.setText(times);
					}else{
						leftvideotimeTxt.setText(TimeConvertUtil.formatDate2(Long.parseLong(times)));
					}
					leftvideosourceTxt.setText(sources);
					if (isReaded) {
						leftvideotitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_isread));
					} else {
						leftvideotitleTxt.setTextColor(activity.getResources().getColor( R.color.list_title_color));
					}
					// Loads only the first URL as the thumbnail, like the left-picture layout.
					loadImage(leftvideoImg, oneImageurl, savepath, saveName);
				}
				break;
			case mTypeFangtan:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_fangtan, null);
					}
					TextView infolist_item_title = (TextView) ViewHolder.get(convertView, R.id.infolist_item_title);
					TextView infolist_item_time = (TextView) ViewHolder.get(convertView, R.id.infolist_item_time);
					TextView infolist_item_jiabing = (TextView) ViewHolder.get(convertView, R.id.infolist_item_jiabing);
					ImageView infolist_item_image = (ImageView) ViewHolder.get(convertView, R.id.infolist_item_image);
					// Unlike the other layouts, read state also recolours the time and guest
					// lines. Unread rows use list_time_color for them.
					if (isReaded) {
						infolist_item_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
						infolist_item_time.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
						infolist_item_jiabing.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
					} else {
						infolist_item_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
						infolist_item_time.setTextColor(activity.getResources().getColor(R.color.list_time_color));
						infolist_item_jiabing.setTextColor(activity.getResources().getColor(R.color.list_time_color));
					}
					infolist_item_title.setText(title);
					infolist_item_time.setText("时间：" + times);
					infolist_item_jiabing.setText("嘉宾：" + guest);
					// With no first URL the image view is hidden rather than loaded. It is made
					// visible again explicitly, because a recycled view may have been hidden.
					if (TextUtils.isEmpty(oneImageurl)) {
						infolist_item_image.setVisibility(View.GONE);
					} else {
						infolist_item_image.setVisibility(View.VISIBLE);
						loadImage(infolist_item_image, oneImageurl, savepath, saveName);
					}
				}
				break;
			// Shares the interview layout and logic. The only difference is the label in front of
			// the guest field.
			case mTypeZhibo:
				if (itemType && position == 0) {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.itemlayout, null);
					}
					TextView titletext = (TextView) ViewHolder.get(convertView, R.id.title_text);
					TextView sub_text = (TextView) ViewHolder.get(convertView,R.id.sub_text);
					titletext.setText(title);
					sub_text.setText(subtext);
				} else {
					if (convertView == null) {
						convertView = LayoutInflater.from(activity).inflate( R.layout.infolist_item_fangtan, null);
					}
					TextView infolist_item_title = (TextView) ViewHolder.get(convertView, R.id.infolist_item_title);
					TextView infolist_item_time = (TextView) ViewHolder.get(convertView, R.id.infolist_item_time);
					TextView infolist_item_jiabing = (TextView) ViewHolder.get(convertView, R.id.infolist_item_jiabing);
					ImageView infolist_item_image = (ImageView) ViewHolder.get(convertView, R.id.infolist_item_image);
					if (isReaded) {
						infolist_item_title.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
						infolist_item_time.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
						infolist_item_jiabing.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
					} else {
						infolist_item_title.setTextColor(activity.getResources().getColor(R.color.list_title_color));
						infolist_item_time.setTextColor(activity.getResources().getColor(R.color.list_time_color));
						infolist_item_jiabing.setTextColor(activity.getResources().getColor(R.color.list_time_color));
					}
					infolist_item_title.setText(title);
					infolist_item_time.setText("时间：" + times);
					infolist_item_jiabing.setText("地点：" + guest);
					if (TextUtils.isEmpty(oneImageurl)) {
						infolist_item_image.setVisibility(View.GONE);
					} else {
						infolist_item_image.setVisibility(View.VISIBLE);
						loadImage(infolist_item_image, oneImageurl, savepath, saveName);
					}
				}
				break;
		}
		// Remembers the header so the reuse check at the top of getView can recognise it. The
		// field is only overwritten, never cleared. It stays null while header mode is off, so
		// that check then never drops a view.
		if (itemType && position == 0) {
			headerView = convertView;
		}

		return convertView;
	}

	/**
	 * 加载图片，开启省流量模式时不加载网络图片
	 */
	private void loadImage(final ImageView imageView, String imageUrl, String savePath,
			String saveName) {
		// savePath and saveName are accepted, but the request below is built only from the URL and
		// the ImageView.
		String newUrl = imageUrl;
		/** 省流量模式下不加载网络图片 **/
		if (issaveflowopen) {
			newUrl = "";
		}
		// The result arrives later through the callback. On success the drawable is converted to a
		// bitmap and set on the captured ImageView. The error, cancel and finish callbacks do
		// nothing, so a failed load leaves the view as it was.
		XImageUtil.loadNetImage(newUrl, imageView,
				new org.xutils.common.Callback.CommonCallback<Drawable>() {
					@Override
					public void onSuccess(Drawable result) {
						imageView.setImageBitmap(XImageUtil
								.drawableToBitmap(result));
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
					}

					@Override
					public void onFinished() {
					}

				});
	}

	/** 视频播放标记视频列表的条目位置 **/
	private int currentIndex = -1;
	/**
	 * True from a successful play click until completion, an error, or the stop in the rebind
	 * branch. It is read only by that rebind branch.
	 */
	private Boolean isvideoopen = false;

	/**
	 * 根据信息类型设置类型图标，显示图标时隐藏时间
	 * @param infotype 信息类型
	 * @param poitype poi类型，3为街景
	 * @param imageView
	 * @param timeTxt
	 */
	private void setInfotypePic(String infotype, String poitype,
			ImageView imageView, TextView timeTxt) {
		// For infotype "5", "6" and "7", the type icon is shown and the time is hidden, with the
		// link, video or map background. For "7", poitype "3" picks the street icon instead.
		if ("5".equals(infotype)) {
			imageView.setVisibility(View.VISIBLE);
			timeTxt.setVisibility(View.GONE);
			imageView.setBackgroundResource(R.drawable.info_link_icon);
		} else if ("6".equals(infotype)) {
			imageView.setVisibility(View.VISIBLE);
			timeTxt.setVisibility(View.GONE);
			imageView.setBackgroundResource(R.drawable.info_video_icon);
		} else if ("7".equals(infotype)) {
			if("3".equals(poitype)){
				imageView.setVisibility(View.VISIBLE);
				timeTxt.setVisibility(View.GONE);
				imageView.setBackgroundResource(R.drawable.info_lbsstreet_icon);
			}else{
				imageView.setVisibility(View.VISIBLE);
				timeTxt.setVisibility(View.GONE);
				imageView.setBackgroundResource(R.drawable.info_lbsmap_icon);
			}
		} else if ("8".equals(infotype) || "9".equals(infotype)) {
			// For "8" and "9", the time is hidden and the topic background is set, but the icon
			// view's visibility is not changed here.
			timeTxt.setVisibility(View.GONE);
			imageView.setBackgroundResource(R.drawable.info_topic_icon);
		} else {
			// Any other infotype, including null, hides the icon and shows the time again. This
			// resets views recycled from typed rows.
			imageView.setVisibility(View.GONE);
			timeTxt.setVisibility(View.VISIBLE);
		}
	}

	/** 获取手机屏幕大小 **/
	private void computeViewSize() {
		// Measures the activity window's default display once. The size is not recomputed on later
		// configuration changes.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int nowdensityDpi = dm.densityDpi;
		 // densityDpi divided by 160 gives the dp-to-pixel factor. For example, 320 dpi gives 2.0
		 // and 240 dpi gives 1.5.
		 density = (double) nowdensityDpi / (double) 160;
		windowHeight = dm.heightPixels;
		// Full display width in pixels. The size formulas subtract their margins from this value.
		windowWidth = dm.widthPixels;
	}
}
