/*
 * Binds offline BookRecord entries to list rows in ten possible layouts and reads each picture
 * from a local file. getItemViewType turns a record's note code and picture list into a view type,
 * and getView uses that type to choose the layout. It then fills title, time and source, colours
 * the title by read state, and decodes images through loadBitmap from a numbered folder under
 * AppConfig.clientSecret. Screen metrics are read once in the constructor and size the
 * multi-picture rows. Each case reuses a convertView inflated from its own layout.
 */
package com.eldero.android.product.components.offline.adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.shelf.entity.BookRecord;
import com.eldero.android.jsrs.jmportal.activity.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 栏目列表的适配器
 *
 */
@SuppressLint("NewApi")
public class InfoListAdapter extends BaseAdapter {
	/**
	 * Backing list, held by reference and not copied; getCount, getItem, getItemViewType and
	 * getView all read it directly.
	 */
	private ArrayList<BookRecord> items;
	private Activity activity;

	/**
	 * densityDpi / 160.0, e.g. 3.0 at 480 dpi; scales the fixed 40, 20 and 9.5 offsets subtracted
	 * from the width in getView.
	 */
	double density;
	int screenHeight;
	/**
	 * Display width in pixels, the base for every computed image size in getView.
	 */
	int screenWidth;

	public InfoListAdapter(ArrayList<BookRecord> items, Activity activity) {
		this.activity = activity;
		this.items = items;
		// Must come after activity is assigned, because it reads the activity's window manager.
		initScreenMetrics();
	}

	/**
	 * Returns the decoded bitmap, or null when the file is missing, decodeFile cannot decode it,
	 * or any exception is thrown; decoding happens synchronously at full file size on every call,
	 * with no caching.
	 */
	private Bitmap loadBitmap(String bitmapPath) {
		Bitmap bitmap = null;
		try {
			File file = new File(bitmapPath);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(bitmapPath);
			}
		} catch (Exception e) {
		}
		return bitmap;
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
		// Ids are simply row positions.
		return position;
	}

	/**
	 * View type ids run from 0 to 9, and each must stay below getViewTypeCount().
	 */
	private final int TYPE_TITLE_ONLY = 0;// 纯标题
	private final int TYPE_TITLE_TIME = 1;// 标题加时间
	private final int TYPE_NO_PIC = 2;// 无图
	private final int TYPE_LEFT_PIC = 3;// 左图
	private final int TYPE_RIGHT_PIC = 4;// 右图
	private final int TYPE_THREE_PIC = 5;// 三图
	private final int TYPE_BIG_PIC = 6;// 大图
	private final int TYPE_LEFT_ONE_RIGHT_TWO = 7;// 左大右小
	private final int TYPE_LEFT_TWO_RIGHT_ONE = 8;// 左小右大
	private final int TYPE_LEFT_PIC_NO_SOURCE = 9;// 左图无来源
	@Override
	public int getItemViewType(int position) {
		// Publisher holds the comma-separated picture paths and Note the layout code as text. For
		// example, note "4" with publisher "./img/a.jpg" gives TYPE_LEFT_PIC (3), while the same
		// note with an empty publisher falls back to TYPE_TITLE_TIME (1).
		BookRecord record = items.get(position);
		String pic_count = record.getPublisher();
		String list_type = record.getNote();
		if ("1".equals(list_type)) {
			// 栏目没有图片只有标题
			return TYPE_TITLE_ONLY;
		} else if ("2".equals(list_type)) {
			// 栏目没有图片有标题和时间
			return TYPE_TITLE_TIME;
		} else if ("3".equals(list_type)) {
			// 栏目没有图片有标题和描述
			return TYPE_NO_PIC;
		} else if ("4".equals(list_type)) {
			// 栏目有一张图片左右方式，无描述
			if (pic_count != null && !"".equals(pic_count)) {
				return TYPE_LEFT_PIC;
			} else {
				return TYPE_TITLE_TIME;
			}
		} else if ("5".equals(list_type)) {
			if (pic_count != null && !"".equals(pic_count)) {
				return TYPE_RIGHT_PIC;
			} else {
				return TYPE_TITLE_TIME;
			}
		} else if ("6".equals(list_type)) {
			// Codes 6 to 9 pick their picture layout without checking whether any picture path is
			// present.
			return TYPE_THREE_PIC;
		} else if ("7".equals(list_type)) {
			return TYPE_BIG_PIC;
		} else if ("8".equals(list_type)) {
			return TYPE_LEFT_ONE_RIGHT_TWO;
		} else if ("9".equals(list_type)) {
			return TYPE_LEFT_TWO_RIGHT_ONE;
		} else if ("10".equals(list_type)) {
			// Code 10 takes the same path as code 4.
			if (pic_count != null && !"".equals(pic_count)) {
				return TYPE_LEFT_PIC;
			} else {
				return TYPE_TITLE_TIME;
			}
		} else {
			// Any other code, including a null note, shows title and time.
			return TYPE_TITLE_TIME;
		}
	}

	@Override
	public int getViewTypeCount() {
		// ListView keeps recycled views per type, so this must be greater than every value
		// getItemViewType can return.
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		BookRecord bookRecord = items.get(position);
		String title = bookRecord.getTitle();
		String description = bookRecord.getPdfPath();
		// getDate().toString() must parse as a long: Long.parseLong throws NumberFormatException
		// otherwise, and a null date throws NullPointerException first.
		String pubtime = DateUtils.formatDate(Long.parseLong(bookRecord.getDate().toString()));
		String pics = bookRecord.getPublisher();
		// All four paths start empty, so the later replace calls and path concatenations never
		// receive null.
		String pic = "", littlePic = "", littlePic2 = "", bigPic = "";
		if (pics == null || "".equals(pics)) {
			pic = "";
			littlePic = "";
			littlePic2 = "";
			bigPic = "";
		} else {
			// Example: "./a_middle.jpg,./b.jpg,./c.jpg" gives bigPic "./a_big.jpg", pic
			// "./a_middle.jpg", littlePic "./b.jpg" and littlePic2 "./c.jpg". With two entries,
			// littlePic2 stays empty.
			if (pics.contains(",")) {
				// split drops trailing empty strings, so "./a.jpg," yields one element and only
				// pic and bigPic get set.
				String[] picstring = pics.split(",");
				// replaceAll takes a regex, but "_middle" has no special characters, so every
				// literal occurrence becomes "_big".
				bigPic = picstring[0].replaceAll("_middle", "_big");
				if (picstring.length == 1) {
					pic = picstring[0];
				} else if (picstring.length == 2) {
					pic = picstring[0];
					littlePic = picstring[1];
				} else if (picstring.length < 3) {
					littlePic = "";
					littlePic2 = "";
				} else {
					pic = picstring[0];
					littlePic = picstring[1];
					littlePic2 = picstring[2];
				}
			} else {
				// A single path with no comma fills only pic and bigPic; both small-picture paths
				// stay empty.
				pic = pics;
				bigPic = pic.replaceAll("_middle", "_big");
			}
		}
		// isSelected serves as the read flag that selects the title colour in every layout.
		boolean isRead = bookRecord.isSelected();
		// Remark supplies the source text shown in the rows that have a source field.
		String oriname = bookRecord.getRemark();
		View view = null;
		switch (type) {
		case TYPE_TITLE_ONLY:// 栏目只有标题
			// ListView passes back only a convertView made for the same view type, so the ids
			// looked up below exist in the reused view.
			if (convertView == null) {
				view = LayoutInflater
						.from(activity)
						.inflate(R.layout.offline_infolist_item_onlytitle, null);
			} else {
				view = convertView;
			}
			TextView infolist_item_title = ViewUtils.findView(view,
					R.id.infolist_item_title);
			infolist_item_title.setText(bookRecord.getTitle());
			// Both branches set a colour, because a recycled view otherwise keeps the colour of
			// the row it showed before.
			if (isRead) {
				infolist_item_title.setTextColor(activity.getResources()
						.getColor(R.color.list_title_isread));
			} else {
				infolist_item_title.setTextColor(activity.getResources()
						.getColor(R.color.list_title_color));
			}
			break;
		case TYPE_TITLE_TIME:// 栏目有标题加时间
			if (convertView == null) {
				view = LayoutInflater
						.from(activity)
						.inflate(R.layout.offline_infolist_item_titletime, null);
			} else {
				view = convertView;
			}
			TextView title_item_title = ViewUtils
					.findView(view, R.id.infolist_item_title);
			TextView title_item_time = ViewUtils.findView(view,
					R.id.infolist_item_time);
			TextView title_item_source = ViewUtils.findView(view,
					R.id.infolist_item_source);
			ImageView title_infotype_icon = ViewUtils
					.findView(view, R.id.infotype_icon);
			title_item_title.setText(title);
			title_item_time.setText(pubtime);
			title_item_source.setText(oriname);
			if (isRead) {
				title_item_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				title_item_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			break;
		case TYPE_NO_PIC:// 栏目无图片有标题和描述
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_nopic, null);
			} else {
				view = convertView;
			}
			TextView nopic_item_title = ViewUtils.findView(view,
					R.id.infolist_item_title);
			TextView nopic_item_content = ViewUtils.findView(view,
					R.id.infolist_item_content);
			TextView nopic_item_time = ViewUtils.findView(view,
					R.id.infolist_item_time);
			ImageView infotype_icon = ViewUtils.findView(view, R.id.infotype_icon);
			// Titles over 25 characters are cut: a 30-character title shows its first 25
			// characters followed by an ellipsis.
			if (title.length() > 25) {
				nopic_item_title.setText(title.subSequence(0, 25) + "…");
			} else {
				nopic_item_title.setText(title);
			}
			// The description text comes from getPdfPath.
			nopic_item_content.setText(description);
			nopic_item_time.setText(pubtime);
			if (isRead) {
				nopic_item_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				nopic_item_title.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			break;
		case TYPE_LEFT_PIC:// 图在左边
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_leftpic, null);
			} else {
				view = convertView;
			}
			TextView leftpic_item_title = ViewUtils.findView(view,
					R.id.infolist_item_title);
			TextView leftpic_item_time = ViewUtils.findView(view,
					R.id.infolist_item_time);
			TextView leftpic_item_source = ViewUtils.findView(view,
					R.id.infolist_item_source);
			ImageView leftpic_item_image = ViewUtils.findView(view,
					R.id.infolist_item_image);
			ImageView leftpic_infotype_icon = ViewUtils.findView(view,
					R.id.infotype_icon);
			leftpic_item_title.setText(title);
			leftpic_item_time.setText(pubtime);
			leftpic_item_source.setText(oriname);
			if (isRead) {
				leftpic_item_title
						.setTextColor(activity.getResources().getColor(
								R.color.list_title_isread));
			} else {
				leftpic_item_title
						.setTextColor(activity.getResources().getColor(
								R.color.list_title_color));
			}
			// Turns a relative "./img/x.jpg" into "/img/x.jpg" so it joins onto the folder. For
			// record position 12 the file becomes AppConfig.clientSecret + "/res12/12/img/x.jpg". replace
			// changes every "./" in the string.
			pic = pic.replace("./", "/");
			Bitmap lp_bitmap = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + pic);
			// The result is set even when it is null, so a recycled row gets this record's result
			// rather than keeping the previous picture.
			leftpic_item_image.setImageBitmap(lp_bitmap);

			break;
		case TYPE_RIGHT_PIC:// 图在右边
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_rightpic, null);
			} else {
				view = convertView;
			}
			TextView rightpic_item_title = ViewUtils.findView(view,
					R.id.infolist_item_title);
			TextView rightpic_item_time = ViewUtils.findView(view,
					R.id.infolist_item_time);
			TextView rightpic_item_source = ViewUtils.findView(view,
					R.id.infolist_item_source);
			ImageView rightpic_item_image = ViewUtils.findView(view,
					R.id.infolist_item_image);
			ImageView rightpic_infotype_icon = ViewUtils.findView(view,
					R.id.infotype_icon);
			rightpic_item_title.setText(title);
			rightpic_item_time.setText(pubtime);
			rightpic_item_source.setText(oriname);
			if (isRead) {
				rightpic_item_title.setTextColor(activity.getResources()
						.getColor(R.color.list_title_isread));
			} else {
				rightpic_item_title.setTextColor(activity.getResources()
						.getColor(R.color.list_title_color));
			}
			// Same path rule and folder layout as the left-picture case.
			pic = pic.replace("./", "/");
			Bitmap rp_bitmap = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + pic);

			rightpic_item_image.setImageBitmap(rp_bitmap);
			break;
		case TYPE_THREE_PIC:// 栏目有三张图
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_threepic, null);
			} else {
				view = convertView;
			}

			TextView threepic_item_title = ViewUtils.findView(view,
					R.id.infolist_item_title);
			ImageView pic1 = ViewUtils.findView(view, R.id.imageView1);
			ImageView pic2 = ViewUtils.findView(view, R.id.imageView2);
			ImageView pic3 = ViewUtils.findView(view, R.id.imageView3);

			LinearLayout linear1 = ViewUtils.findView(view, R.id.linear1);
			LinearLayout linear2 = ViewUtils.findView(view, R.id.linear2);
			LinearLayout linear3 = ViewUtils.findView(view, R.id.linear3);

			TextView infolist_item_time = ViewUtils.findView(view,
					R.id.infolist_item_time);
			TextView infolist_item_source = ViewUtils.findView(view,
					R.id.infolist_item_source);
			ImageView threepic_infotype_icon = ViewUtils.findView(view, R.id.infotype_icon);

			threepic_item_title.setText(title);
			if (isRead) {
				threepic_item_title.setTextColor(activity.getResources()
						.getColor(R.color.list_title_isread));
			} else {
				threepic_item_title.setTextColor(activity.getResources()
						.getColor(R.color.list_title_color));
			}
			infolist_item_time.setText(pubtime);
			infolist_item_source.setText(oriname);
			// The cast covers only the subtraction, then integer division runs: screenWidth 1080
			// and density 3.0 give (1080 - 120) / 3 = 320 wide and 320 * 3 / 4 = 240 high.
			int width = (int) (screenWidth - 40 * density) / 3;
			int height = width * 3 / 4;
			// One params object sizes all three containers alike.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, height);
			linear1.setLayoutParams(params);
			linear2.setLayoutParams(params);
			linear3.setLayoutParams(params);

			pic = pic.replace("./", "/");
			// The three images take the first, second and third paths in list order; a missing one
			// is an empty string, so its path ends at the numbered folder.
			Bitmap re_bitmap3 = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + pic);
			pic1.setImageBitmap(re_bitmap3);
			littlePic = littlePic.replace("./", "/");
			Bitmap re_bitmap4 = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + littlePic);
			pic2.setImageBitmap(re_bitmap4);
			littlePic2 = littlePic2.replace("./", "/");
			Bitmap re_bitmap5 = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + littlePic2);
			pic3.setImageBitmap(re_bitmap5);
			break;
		case TYPE_BIG_PIC:// 栏目只有一张大图
			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_bigpic, null);
			} else {
				view = convertView;
			}
			TextView bigpic_first_text = ViewUtils.findView(view,
					R.id.infolist_item_first_text);
			ImageView bigpic_first_img = ViewUtils.findView(view,
					R.id.infolist_item_first_img);
			bigpic_first_text.setText(title);
			if (isRead) {
				bigpic_first_text.setTextColor(activity.getResources()
						.getColor(R.color.list_title_isread));
			} else {
				bigpic_first_text.setTextColor(activity.getResources()
						.getColor(R.color.list_title_color));
			}

			// Width less 20 * density at 16:9: 1080 and 3.0 give 1020 wide and 1020 * 9 / 16 = 573
			// high after integer division.
			int showWidth = (int) (screenWidth - 20 * density);
			int showHeight = showWidth * 9 / 16;
			LinearLayout.LayoutParams showParams = new LinearLayout.LayoutParams(
					showWidth, showHeight);
			bigpic_first_img.setLayoutParams(showParams);
			// Only this layout reads bigPic, the first path with "_middle" changed to "_big".
			bigPic = bigPic.replace("./", "/");

			Bitmap re_bitmap = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + bigPic);
			bigpic_first_img.setImageBitmap(re_bitmap);
			break;
		case TYPE_LEFT_ONE_RIGHT_TWO:// 左图1，右图2
			if (convertView == null) {
				view = LayoutInflater
						.from(activity)
						.inflate(
								R.layout.offline_infolist_item_leftonerighttwo,
								null);
			} else {
				view = convertView;
			}

			TextView title_lotw = ViewUtils.findView(view, R.id.infolist_item_title);
			TextView time_lotw = ViewUtils.findView(view, R.id.infolist_item_time);
			ImageView bigimage_lotw = ViewUtils.findView(view, R.id.bigimage);
			ImageView small1_lotw = ViewUtils.findView(view, R.id.small1);
			ImageView small2_lotw = ViewUtils.findView(view, R.id.small2);

			title_lotw.setText(title);
			if (isRead) {
				title_lotw.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				title_lotw.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			time_lotw.setText(pubtime);
			// The big image takes two thirds of the width less 9.5 * density: 1080 and 3.0 give
			// 1051.5 * 2 / 3 = 701 wide and 525 high, and each small image gets half of both, 350
			// by 262.
			int bigWidth = (int) ((screenWidth - 9.5 * density) * 2.0 / 3.0);
			int bigHeight = bigWidth * 3 / 4;
			int smallWidth = bigWidth / 2;
			int smallHeight = bigHeight / 2;
			LinearLayout.LayoutParams paramsBigImg_lotw = new LinearLayout.LayoutParams(
					bigWidth, bigHeight);
			LinearLayout.LayoutParams paramsSmallImg_lotw = new LinearLayout.LayoutParams(
					smallWidth, smallHeight);
			bigimage_lotw.setLayoutParams(paramsBigImg_lotw);
			small1_lotw.setLayoutParams(paramsSmallImg_lotw);
			small2_lotw.setLayoutParams(paramsSmallImg_lotw);
			pic = pic.replace("./", "/");
			// pic fills the big image and the next two paths fill the small ones, in list order.
			Bitmap re_bitmap6 = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + pic);
			bigimage_lotw.setImageBitmap(re_bitmap6);
			littlePic = littlePic.replace("./", "/");
			Bitmap re_bitmap7 = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + littlePic);
			small1_lotw.setImageBitmap(re_bitmap7);
			littlePic2 = littlePic2.replace("./", "/");
			Bitmap re_bitmap8 = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + littlePic2);
			small2_lotw.setImageBitmap(re_bitmap8);
			break;
		case TYPE_LEFT_TWO_RIGHT_ONE:// 左图2，右图1
			if (convertView == null) {
				view = LayoutInflater
						.from(activity)
						.inflate(
								R.layout.offline_infolist_item_lefttworightone,
								null);
			} else {
				view = convertView;
			}

			TextView title_ltwo = ViewUtils.findView(view, R.id.infolist_item_title);
			TextView time_ltwo = ViewUtils.findView(view, R.id.infolist_item_time);

			ImageView small1_ltwo = ViewUtils.findView(view, R.id.small1);
			ImageView small2_ltwo = ViewUtils.findView(view, R.id.small2);
			ImageView bigimage_ltwo = ViewUtils.findView(view, R.id.bigimage);
			title_ltwo.setText(title);
			if (isRead) {
				title_ltwo.setTextColor(activity.getResources().getColor(
						R.color.list_title_isread));
			} else {
				title_ltwo.setTextColor(activity.getResources().getColor(
						R.color.list_title_color));
			}
			time_ltwo.setText(pubtime);

			// Same sizes as the left-one-right-two case; only the inflated layout arranges the
			// images differently.
			int bigWidth2 = (int) ((screenWidth - 9.5 * density) * 2.0 / 3.0);
			int bigHeight2 = bigWidth2 * 3 / 4;
			int smallWidth2 = bigWidth2 / 2;
			int smallHeight2 = bigHeight2 / 2;
			LinearLayout.LayoutParams paramsBigImg_ltwo = new LinearLayout.LayoutParams(
					bigWidth2, bigHeight2);
			LinearLayout.LayoutParams paramsSmallImg_ltwo = new LinearLayout.LayoutParams(
					smallWidth2, smallHeight2);
			bigimage_ltwo.setLayoutParams(paramsBigImg_ltwo);
			small1_ltwo.setLayoutParams(paramsSmallImg_ltwo);
			small2_ltwo.setLayoutParams(paramsSmallImg_ltwo);
			pic = pic.replace("./", "/");
			Bitmap re_bitmap9 = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + pic);
			bigimage_ltwo.setImageBitmap(re_bitmap9);
			littlePic = littlePic.replace("./", "/");
			Bitmap re_bitmap10 = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + littlePic);
			small1_ltwo.setImageBitmap(re_bitmap10);
			littlePic2 = littlePic2.replace("./", "/");
			Bitmap re_bitmap11 = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + littlePic2);
			small2_ltwo.setImageBitmap(re_bitmap11);
			break;
		case TYPE_LEFT_PIC_NO_SOURCE: // 有一张图，左边

			if (convertView == null) {
				view = LayoutInflater.from(activity).inflate(
						R.layout.offline_infolist_item_leftpic, null);
			} else {
				view = convertView;
			}
			TextView leftpicNoSource_item_title = ViewUtils.findView(view,
					R.id.infolist_item_title);

			TextView LeftpicNoSourceTime = ViewUtils.findView(view,
					R.id.infolist_item_time);
			TextView leftpicNoSource_item_source = ViewUtils.findView(view,
					R.id.infolist_item_source);
			// 图片
			ImageView leftPic_result = ViewUtils.findView(view,
					R.id.infolist_item_image);
			ImageView leftPic_infotype_icon = ViewUtils.findView(view,
					R.id.infotype_icon);
			leftpicNoSource_item_title.setText(title);

			LeftpicNoSourceTime.setText(pubtime);
			if (isRead) {
				leftpicNoSource_item_title.setTextColor(activity
						.getResources().getColor(R.color.list_title_isread));
			} else {
				leftpicNoSource_item_title.setTextColor(activity
						.getResources().getColor(R.color.list_title_color));
			}

			pic = pic.replace("./", "/");
			Bitmap leftPic_bitmap = loadBitmap(AppConfig.clientSecret + "/res"
					+ bookRecord.getPosition() + "/"
					+ bookRecord.getPosition() + pic);

			leftPic_result.setImageBitmap(leftPic_bitmap);
			break;
		default:
			view = convertView;
			break;
		}
		return view;
	}

	/**
	 * Runs only from the constructor, so later rotation or window-size changes do not update
	 * density or screenWidth.
	 */
	private void initScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Dividing by 160.0 keeps the fraction, e.g. 440 dpi gives 2.75 rather than 2.
		density = dm.densityDpi / 160.0;
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}
}
