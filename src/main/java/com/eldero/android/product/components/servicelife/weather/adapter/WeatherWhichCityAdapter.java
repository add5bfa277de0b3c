/*
 * Shows one city's weather as a list of exactly five rows, each with its own layout. In order they
 * are current conditions, a detail bar with refresh, share and add-city buttons, a three-day
 * forecast, an air-quality panel and a panel of lifestyle indices. All content comes from the
 * WeatherEntity passed to the constructor. The refresh button reports back through the given
 * Handler. Rows are inflated and filled only when no recycled view is offered; a recycled view is
 * returned with the content it already has. Every getView call first re-measures the screen, and
 * row 0 uses that measurement to size its top padding.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.R;
import com.eldero.android.product.components.servicelife.weather.activity.WeatherAddCity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherAirIndexEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherFutureEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherIndexEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherSkEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class WeatherWhichCityAdapter extends BaseAdapter {
	/**
	 * Used for inflation, asset and resource access, window metrics and starting the add-city
	 * screen, so it must be a live Activity while the list is shown.
	 */
	private Activity activity;
	/**
	 * Receives an empty message with what == 0 when the refresh button is tapped; the handler's
	 * owner decides what a refresh does.
	 */
	private Handler handler;
	/**
	 * Screen height in pixels, rewritten by computeMyPhone on every getView call; it is static, so
	 * all instances share the last value measured.
	 */
	public static int phoneHeight;
	/**
	 * Scale from dp to pixels, computed as densityDpi / 160; for example 480 dpi gives 3.0.
	 */
	double density;
	/**
	 * myHeight holds the top padding last applied to row 0 and is public and static, so other code
	 * can read it after a bind.
	 */
	public static int myHeight, myHeight2, myHeight3;
	/**
	 * Status bar height in pixels from getsbar, or 0 when that lookup fails.
	 */
	int statusBarHeight;
	/**
	 * The initial empty entity is replaced by the constructor argument, so every binding reads the
	 * caller's object.
	 */
	private WeatherEntity weatherInfo = new WeatherEntity();

	public WeatherWhichCityAdapter(Activity activity, WeatherEntity weatherInfo, Handler handler) {
		this.activity = activity;
		this.weatherInfo = weatherInfo;
		this.handler = handler;
	}

	/**
	 * The row count is fixed at five whatever the entity holds; missing data leaves a row's layout
	 * defaults in place instead of removing the row.
	 */
	@Override
	public int getCount() {

		return 5;
	}

	/**
	 * Rows have no backing item objects; getView reads weatherInfo directly, so null is returned
	 * for every position.
	 */
	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Each position is its own view type, so the list only offers a recycled view back to the same
	 * position it came from. This lets the else branch below cast the tag to that position's
	 * holder.
	 */
	@Override
	public int getItemViewType(int position) {

		return position;
	}

	/**
	 * Must stay equal to getCount, because getItemViewType returns values 0 to 4.
	 */
	@Override
	public int getViewTypeCount() {

		return 5;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 viewHolder1;
		ViewHolder2 viewHolder2;
		ViewHolder3 viewHolder3;
		ViewHolder4 viewHolder4;
		ViewHolder5 viewHolder5;
		int showtype = getItemViewType(position);
		// Refreshes phoneHeight, density and statusBarHeight before any row is built, so row 0's
		// padding matches the current window.
		computeMyPhone();

		// All inflating, binding and listener wiring happens only in this branch. Data that
		// changes after a row was first built appears only once that row is inflated again.
		if (convertView == null) {
			switch (showtype) {
				case 0:
					convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item1, null);
					viewHolder1 = new ViewHolder1();
					viewHolder1.itemRl = (RelativeLayout) convertView.findViewById(R.id.weather_item_rl);
					viewHolder1.temp = (TextView) convertView.findViewById(R.id.temp);
					// The typeface is loaded from the app's assets each time row 0 is inflated and
					// only affects the large temperature text.
					Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/HelveticaNeueLTPro-UltLt.otf");
					viewHolder1.temp.setTypeface(typeFace);
					viewHolder1.temp_time = (TextView) convertView.findViewById(R.id.temp_time);
					viewHolder1.icon_name = (TextView) convertView.findViewById(R.id.icon_name);
					viewHolder1.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
					viewHolder1.icon_advice = (TextView) convertView.findViewById(R.id.icon_advice);
					WeatherSkEntity sk = weatherInfo.getSkEntity();
					// Without current-conditions data the row keeps its layout text and image, but
					// it still gets its padding below.
					if (sk != null) {
						viewHolder1.icon_name.setText(sk.getCity());
						setWeatherPic(viewHolder1.icon_img, sk.getDaypicurl());
						viewHolder1.icon_advice.setText(sk.getWeather());
						String temp = sk.getTemp();
						// Any temperature that contains ℃ loses its last character, on the
						// assumption that the sign ends the string; for example "23℃" becomes
						// "23". An empty or null value is shown as is.
						if (temp != null && !"".equals(temp) && temp.indexOf("℃") != -1) {
							temp = temp.substring(0, temp.length() - 1);
						}
						viewHolder1.temp.setText(temp);
						// Shows the date, a space, the time, then the suffix " 发布"; a null part
						// appears as the text "null".
						viewHolder1.temp_time.setText(sk.getDate() + " " + sk.getTime() + " 发布");
					}
					// The padding fills the screen minus the status bar and 220 dp. For example, a
					// 1920 px screen with a 72 px status bar at density 3.0 gives 1920 - 72 - 660
					// = 1188 px, pushing the row's content toward the bottom of the first screen.
					myHeight = (int) (phoneHeight - statusBarHeight - 220 * density);
					viewHolder1.itemRl.setPadding(0, myHeight, 0, 0);
					convertView.setTag(viewHolder1);
					break;
				case 1:
					convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item2, null);
					viewHolder2 = new ViewHolder2();
					viewHolder2.xiangxi_img = (ImageView) convertView.findViewById(R.id.xiangxi_img);
					viewHolder2.xiangxi_temp = (TextView) convertView.findViewById(R.id.xiangxi_temp);
					viewHolder2.xiangxi_wind = (TextView) convertView.findViewById(R.id.xiangxi_wind);
					viewHolder2.xiangxi_shidu = (TextView) convertView.findViewById(R.id.xiangxi_shidu);
					viewHolder2.xiangxi_refresh = (ImageView) convertView.findViewById(R.id.refresh_btn);
					viewHolder2.xiangxi_share = (ImageView) convertView.findViewById(R.id.share_btn);
					viewHolder2.xiangxi_addcity = (ImageView) convertView.findViewById(R.id.addcity_btn);
					// Each getter call re-reads the entity; nothing here is cached in the holder.
					if (weatherInfo.getSkEntity() != null) {
						setWeatherPic(viewHolder2.xiangxi_img, weatherInfo.getSkEntity().getDaypicurl());
						viewHolder2.xiangxi_temp.setText(weatherInfo.getSkEntity().getTemp());
						viewHolder2.xiangxi_wind.setText(weatherInfo.getSkEntity().getWind());
						// The field named for humidity is filled with the entity's getPm value.
						viewHolder2.xiangxi_shidu.setText(weatherInfo.getSkEntity().getPm());
					}
					viewHolder2.xiangxi_refresh.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Sends what == 0 with no data; the handler that interprets it lives
							// with the caller.
							handler.sendEmptyMessage(0);

						}
					});
					viewHolder2.xiangxi_share.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The share text reads the SkEntity and AirIndexEntity at click time,
							// not bind time. The SkEntity must be non-null by then, or the click
							// throws a NullPointerException; a missing AirIndexEntity gives an
							// empty advice.
							WeatherAirIndexEntity shareAir = weatherInfo.getAirIndexEntity();
							String airAdvice = shareAir != null ? shareAir.getAdvice() : "";
							// Unlike row 0, the temperature is used without stripping, and the
							// text appends ℃ after it.
							String shareContent = weatherInfo.getSkEntity().getCity() + "今天" + weatherInfo.getSkEntity().getWeather() + "，当前温度"
								+ weatherInfo.getSkEntity().getTemp() + "℃，" + weatherInfo.getSkEntity().getWind() + "，PM2.5值"
								+ weatherInfo.getSkEntity().getPm() + "，空气质量" + airAdvice + "。";
							// Uses the ShareSDK one-key share dialog, shown over the same activity
							// that hosts the list.
							OnekeyShare oks = new OnekeyShare();
							oks.setText(shareContent);
							oks.setSilent(false);
							oks.show(activity);

						}
					});
					viewHolder2.xiangxi_addcity.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Opens the add-city screen with startActivity, so no result comes
							// back to this adapter.
							Intent intent = new Intent(activity, WeatherAddCity.class);
							activity.startActivity(intent);
						}
					});
					convertView.setTag(viewHolder2);
					break;
				case 2:
					convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_future_item, null);
					// The empty list is replaced at once by the entity's list, which may be null;
					// the null checks below cover that.
					ArrayList<WeatherFutureEntity> futurelist = new ArrayList<WeatherFutureEntity>();
					futurelist = weatherInfo.getFutureEntities();
					viewHolder3 = new ViewHolder3();
					viewHolder3.future_date1 = (TextView) convertView.findViewById(R.id.future_date1);
					viewHolder3.future_img1 = (ImageView) convertView.findViewById(R.id.future_img1);
					viewHolder3.future_weather1 = (TextView) convertView.findViewById(R.id.future_weather1);
					viewHolder3.future_temp1 = (TextView) convertView.findViewById(R.id.future_temp1);
					// The three forecast slots show list entries 1, 2 and 3; entry 0 is never
					// shown here. Each slot is filled only when the list reaches that index. For
					// example, a list of size 3 fills slots one and two, and slot three keeps its
					// layout defaults.
					if (futurelist != null && futurelist.size() >= 2) {
						viewHolder3.future_temp1.setText(futurelist.get(1).getTemperature());
						viewHolder3.future_date1.setText(futurelist.get(1).getWeek());
						viewHolder3.future_weather1.setText(futurelist.get(1).getWeather());
						setWeatherPic(viewHolder3.future_img1, futurelist.get(1).getDaypicurl());
					}

					viewHolder3.future_date2 = (TextView) convertView.findViewById(R.id.future_date2);
					viewHolder3.future_img2 = (ImageView) convertView.findViewById(R.id.future_img2);
					viewHolder3.future_weather2 = (TextView) convertView.findViewById(R.id.future_weather2);
					viewHolder3.future_temp2 = (TextView) convertView.findViewById(R.id.future_temp2);
					if (futurelist != null && futurelist.size() >= 3) {
						viewHolder3.future_date2.setText(futurelist.get(2).getWeek());
						viewHolder3.future_weather2.setText(futurelist.get(2).getWeather());
						viewHolder3.future_temp2.setText(futurelist.get(2).getTemperature());
						setWeatherPic(viewHolder3.future_img2, futurelist.get(2).getDaypicurl());
					}
					viewHolder3.future_date3 = (TextView) convertView.findViewById(R.id.future_date3);
					viewHolder3.future_img3 = (ImageView) convertView.findViewById(R.id.future_img3);
					viewHolder3.future_weather3 = (TextView) convertView.findViewById(R.id.future_weather3);
					viewHolder3.future_temp3 = (TextView) convertView.findViewById(R.id.future_temp3);
					if (futurelist != null && futurelist.size() >= 4) {
						viewHolder3.future_date3.setText(futurelist.get(3).getWeek());
						viewHolder3.future_weather3.setText(futurelist.get(3).getWeather());
						viewHolder3.future_temp3.setText(futurelist.get(3).getTemperature());
						setWeatherPic(viewHolder3.future_img3, futurelist.get(3).getDaypicurl());
					}
					convertView.setTag(viewHolder3);
					break;
				case 3:
					convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item4, null);
					viewHolder4 = new ViewHolder4();
					viewHolder4.air_index_time = (TextView) convertView.findViewById(R.id.air_index_time);
					viewHolder4.air_index = (TextView) convertView.findViewById(R.id.air_index);
					viewHolder4.air_index_advice = (TextView) convertView.findViewById(R.id.air_advice);
					viewHolder4.air_index_from = (TextView) convertView.findViewById(R.id.air_index_from);
					viewHolder4.pm_min_index = (TextView) convertView.findViewById(R.id.pm_min_index);
					viewHolder4.pm_max_index = (TextView) convertView.findViewById(R.id.pm_max_index);
					viewHolder4.no2_index = (TextView) convertView.findViewById(R.id.no2_index);
					viewHolder4.so2_index = (TextView) convertView.findViewById(R.id.so2_index);
					viewHolder4.co_index = (TextView) convertView.findViewById(R.id.co_index);
					viewHolder4.o3_index = (TextView) convertView.findViewById(R.id.o3_index);
					viewHolder4.progress_bar = (SeekBar) convertView.findViewById(R.id.progress_bar1);
					// Without air-quality data every field keeps its layout text, and the seek bar
					// is neither set nor disabled.
					WeatherAirIndexEntity airIndex = weatherInfo.getAirIndexEntity();
					if (airIndex != null) {
						viewHolder4.air_index_time.setText(airIndex.getPublishtime() + "发布");
						viewHolder4.air_index.setText(airIndex.getIndex());
						viewHolder4.air_index_advice.setText(airIndex.getAdvice());
						viewHolder4.air_index_from.setText("数据来源：" + airIndex.getDatafrom());
						// The fields named for PM min and max hold the PM2.5 and PM10 values
						// respectively.
						viewHolder4.pm_min_index.setText(airIndex.getPm25());
						viewHolder4.pm_max_index.setText(airIndex.getPm10());
						viewHolder4.no2_index.setText(airIndex.getNo2());
						viewHolder4.so2_index.setText(airIndex.getSo2());
						viewHolder4.co_index.setText(airIndex.getCo());
						viewHolder4.o3_index.setText(airIndex.getO3());
						// If getIndex() is not a whole number, Integer.parseInt throws
						// NumberFormatException and the progress bar is left unset; it is only
						// set after this parse succeeds.
						try {
							int progress = Integer.parseInt(airIndex.getIndex());
							// 将指数区间映射到进度条刻度：100-150→100-200，150-200→200-300，200-300→300-400，300-500→400-500
							int showprogress = progress;
							// Worked values: 120 gives 20*2+100 = 140; 180 gives 30*2+200 = 260;
							// 250 gives 50+300 = 350; 400 gives 100/2+400 = 450 by integer
							// division. Readings of 100 or below, or above 500, are passed through
							// unchanged.
							if (progress > 100 && progress <= 150)
								showprogress = (progress - 100) * 2 + 100;
							else if (progress > 150 && progress <= 200)
								showprogress = (progress - 150) * 2 + 200;
							else if (progress > 200 && progress <= 300)
								showprogress = (progress - 200) + 300;
							else if (progress > 300 && progress <= 500)
								showprogress = (progress - 300) / 2 + 400;
							viewHolder4.progress_bar.setProgress(showprogress);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// Runs whether or not the parse succeeded, so the bar only displays the
						// index and never takes touch input.
						viewHolder4.progress_bar.setEnabled(false);
					}

					convertView.setTag(viewHolder4);
					break;
				case 4:
					convertView = LayoutInflater.from(activity).inflate(R.layout.weather_classifylist_item5, null);
					viewHolder5 = new ViewHolder5();
					// As in the forecast row, the empty list is replaced by the entity's list,
					// which may be null. The bindings below fetch the list from weatherInfo again
					// instead of using this variable.
					ArrayList<WeatherIndexEntity> list = new ArrayList<WeatherIndexEntity>();
					list = weatherInfo.getIndexEntities();
					viewHolder5.air_dry_zs = (RelativeLayout) convertView.findViewById(R.id.air_dry);
					viewHolder5.sport_zs = (RelativeLayout) convertView.findViewById(R.id.sport);
					viewHolder5.umbrella_zs = (RelativeLayout) convertView.findViewById(R.id.umbrella);
					viewHolder5.violet_zs = (RelativeLayout) convertView.findViewById(R.id.violet);
					viewHolder5.wear_title = (TextView) convertView.findViewById(R.id.wear_title);
					viewHolder5.wear_temp = (TextView) convertView.findViewById(R.id.wear_temp);
					viewHolder5.wear_txt = (TextView) convertView.findViewById(R.id.wear_txt);
					// Entries 0 to 5 go, in order, to the wear, car-wash, dry-air, umbrella, sport
					// and violet panels. Each panel is filled only when the list reaches its
					// index.
					if (list != null && list.size() >= 1) {
						viewHolder5.wear_title.setText(weatherInfo.getIndexEntities().get(0).getTipt());
						viewHolder5.wear_temp.setText(weatherInfo.getIndexEntities().get(0).getZs());
						viewHolder5.wear_txt.setText(weatherInfo.getIndexEntities().get(0).getDes());
					}
					viewHolder5.washcar_title = (TextView) convertView.findViewById(R.id.washcar_title);
					viewHolder5.washcar_temp = (TextView) convertView.findViewById(R.id.washcar_temp);
					viewHolder5.washcar_txt = (TextView) convertView.findViewById(R.id.washcar_txt);
					if (list != null && list.size() >= 2) {
						viewHolder5.washcar_title.setText(weatherInfo.getIndexEntities().get(1).getTipt());
						viewHolder5.washcar_temp.setText(weatherInfo.getIndexEntities().get(1).getZs());
						viewHolder5.washcar_txt.setText(weatherInfo.getIndexEntities().get(1).getDes());
					}

					viewHolder5.air_dry_title = (TextView) convertView.findViewById(R.id.air_dry_title);
					viewHolder5.air_dry_temp = (TextView) convertView.findViewById(R.id.air_dry_temp);
					viewHolder5.air_dry_txt = (TextView) convertView.findViewById(R.id.air_dry_txt);
					if (list != null && list.size() >= 3) {
						viewHolder5.air_dry_title.setText(weatherInfo.getIndexEntities().get(2).getTipt());
						viewHolder5.air_dry_temp.setText(weatherInfo.getIndexEntities().get(2).getZs());
						viewHolder5.air_dry_txt.setText(weatherInfo.getIndexEntities().get(2).getDes());
					}

					viewHolder5.umbrella_title = (TextView) convertView.findViewById(R.id.umbrella_title);
					viewHolder5.umbrella_temp = (TextView) convertView.findViewById(R.id.umbrella_temp);
					viewHolder5.umbrella_txt = (TextView) convertView.findViewById(R.id.umbrella_txt);
					if (list != null && list.size() >= 4) {
						viewHolder5.umbrella_title.setText(weatherInfo.getIndexEntities().get(3).getTipt());
						viewHolder5.umbrella_temp.setText(weatherInfo.getIndexEntities().get(3).getZs());
						viewHolder5.umbrella_txt.setText(weatherInfo.getIndexEntities().get(3).getDes());
					}

					viewHolder5.sport_title = (TextView) convertView.findViewById(R.id.sport_title);
					viewHolder5.sport_temp = (TextView) convertView.findViewById(R.id.sport_temp);
					viewHolder5.sport_txt = (TextView) convertView.findViewById(R.id.sport_txt);
					if (list != null && list.size() >= 5) {
						viewHolder5.sport_title.setText(weatherInfo.getIndexEntities().get(4).getTipt());
						viewHolder5.sport_temp.setText(weatherInfo.getIndexEntities().get(4).getZs());
						viewHolder5.sport_txt.setText(weatherInfo.getIndexEntities().get(4).getDes());
					}

					viewHolder5.violet_title = (TextView) convertView.findViewById(R.id.violet_title);
					viewHolder5.violet_temp = (TextView) convertView.findViewById(R.id.violet_temp);
					viewHolder5.violet_txt = (TextView) convertView.findViewById(R.id.violet_txt);
					if (list != null && list.size() >= 6) {
						viewHolder5.violet_title.setText(weatherInfo.getIndexEntities().get(5).getTipt());
						viewHolder5.violet_temp.setText(weatherInfo.getIndexEntities().get(5).getZs());
						viewHolder5.violet_txt.setText(weatherInfo.getIndexEntities().get(5).getDes());
					}

					viewHolder5.cangoimg = (ImageView) convertView.findViewById(R.id.cangone_img);
					viewHolder5.more_index = (Button) convertView.findViewById(R.id.more_zs);
					viewHolder5.close_more = (Button) convertView.findViewById(R.id.close_zs);

					// Final copies let the anonymous click listeners below capture these views.
					final RelativeLayout air_dry_zs = viewHolder5.air_dry_zs;
					final RelativeLayout sport_zs = viewHolder5.sport_zs;
					final RelativeLayout umbrella_zs = viewHolder5.umbrella_zs;
					final RelativeLayout violet_zs = viewHolder5.violet_zs;
					final ImageView cangoimg = viewHolder5.cangoimg;
					final Button close_more = viewHolder5.close_more;
					final Button more_index = viewHolder5.more_index;

					// Expand: shows the four extra index panels and the cangone image, swaps the
					// buttons so only the close button is visible, and leaves the first two panels
					// untouched.
					viewHolder5.more_index.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							air_dry_zs.setVisibility(View.VISIBLE);
							sport_zs.setVisibility(View.VISIBLE);
							umbrella_zs.setVisibility(View.VISIBLE);
							violet_zs.setVisibility(View.VISIBLE);
							cangoimg.setVisibility(View.VISIBLE);
							close_more.setVisibility(View.VISIBLE);
							more_index.setVisibility(View.GONE);
						}
					});
					// Collapse: exactly reverses the expand listener, so the two buttons always
					// show opposite states after either tap.
					viewHolder5.close_more.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							air_dry_zs.setVisibility(View.GONE);
							sport_zs.setVisibility(View.GONE);
							umbrella_zs.setVisibility(View.GONE);
							violet_zs.setVisibility(View.GONE);
							cangoimg.setVisibility(View.GONE);
							close_more.setVisibility(View.GONE);
							more_index.setVisibility(View.VISIBLE);
						}
					});
					convertView.setTag(viewHolder5);
					break;
			}
		} else {

			// Switching on position is equivalent to switching on showtype here, because
			// getItemViewType returns the position. The holders fetched are not used afterwards,
			// and the view is returned as already bound.
			switch (position) {
				case 0:
					viewHolder1 = (ViewHolder1) convertView.getTag();
					break;
				case 1:
					viewHolder2 = (ViewHolder2) convertView.getTag();
					break;
				case 2:
					viewHolder3 = (ViewHolder3) convertView.getTag();
					break;
				case 3:
					viewHolder4 = (ViewHolder4) convertView.getTag();
					break;
				case 4:
					viewHolder5 = (ViewHolder5) convertView.getTag();
			}
		}
		return convertView;
	}

	// 填充天气图片
	public static void setWeatherPic(ImageView imageView, String picurl) {
		// Each comparison calls equals on the literal, so a null picurl fails every test and
		// reaches the final branch. Any unrecognised or null name shows the weather_qing drawable;
		// for example "wu.png" falls through to it. The method is static and public, so it can be
		// called without an adapter instance.
		if ("qing.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_qing);
		} else if ("duoyun.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_duoyun);
		} else if ("yin.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_yin);
		} else if ("xiaoyu.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_xiaoyu);
		} else if ("zhongyu.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_zhongyu);
		} else if ("zhenyu.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_zhenyu);
		} else if ("leizhenyu.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_leizhenyu);
		} else if ("dayu.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_dayu);
		} else if ("baoyu.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_baoyu);
		} else if ("yujiaxue.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_yujiaxue);
		} else if ("xiaoxue.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_xiaoxue);
		} else if ("zhongxue.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_zhongxue);
		} else if ("daxue.png".equals(picurl)) {
			imageView.setImageResource(R.drawable.weather_daxue);
		} else {
			imageView.setImageResource(R.drawable.weather_qing);
		}
	}

	/**
	 * Views of row 0, stored as the inflated view's tag.
	 */
	private class ViewHolder1 {
		private RelativeLayout itemRl;
		private TextView temp;
		private TextView temp_time;
		private TextView icon_name;
		private ImageView icon_img;
		private TextView icon_advice;
	}

	/**
	 * Views of row 1, including the three action buttons whose listeners are set once at
	 * inflation.
	 */
	private class ViewHolder2 {
		private ImageView xiangxi_img;
		private TextView xiangxi_temp;
		private TextView xiangxi_wind;
		private TextView xiangxi_shidu;
		private ImageView xiangxi_refresh;
		private ImageView xiangxi_share;
		private ImageView xiangxi_addcity;
	}

	/**
	 * Views of row 2: date, icon, weather text and temperature for each of forecast list entries
	 * 1, 2 and 3.
	 */
	private class ViewHolder3 {
		private TextView future_date1;
		private ImageView future_img1;
		private TextView future_weather1;
		private TextView future_temp1;
		private TextView future_date2;
		private ImageView future_img2;
		private TextView future_weather2;
		private TextView future_temp2;
		private TextView future_date3;
		private ImageView future_img3;
		private TextView future_weather3;
		private TextView future_temp3;
	}

	/**
	 * Views of row 3; progress_bar receives the remapped index value.
	 */
	private class ViewHolder4 {
		private TextView air_index_time;
		private TextView air_index;
		private SeekBar progress_bar;
		private TextView air_index_advice;
		private TextView air_index_from;
		private TextView pm_min_index;
		private TextView pm_max_index;
		private TextView no2_index;
		private TextView so2_index;
		private TextView co_index;
		private TextView o3_index;
	}

	/**
	 * Views of row 4. The six text groups match index entries 0 to 5 in order, and the four
	 * layouts plus the image are what the expand and collapse buttons toggle.
	 */
	private class ViewHolder5 {
		private TextView wear_title;
		private TextView wear_temp;
		private TextView wear_txt;

		private TextView washcar_title;
		private TextView washcar_temp;
		private TextView washcar_txt;

		private TextView air_dry_title;
		private TextView air_dry_temp;
		private TextView air_dry_txt;

		private TextView umbrella_title;
		private TextView umbrella_temp;
		private TextView umbrella_txt;

		private TextView sport_title;
		private TextView sport_temp;
		private TextView sport_txt;

		private TextView violet_title;
		private TextView violet_temp;
		private TextView violet_txt;

		private RelativeLayout air_dry_zs;
		private RelativeLayout sport_zs;
		private RelativeLayout umbrella_zs;
		private RelativeLayout violet_zs;
		private ImageView cangoimg;
		private Button more_index;
		private Button close_more;
	}

	/**
	 * Called on every getView. It overwrites the static phoneHeight and this instance's density
	 * and statusBarHeight; for example a 320 dpi screen yields density 2.0.
	 */
	private void computeMyPhone() {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the default display's metrics into dm through the activity's window manager.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		phoneHeight = dm.heightPixels;
		int densityDpi = dm.densityDpi;
		density = (double) densityDpi / (double) 160;
		statusBarHeight = getsbar();
	}

	/**
	 * Finds the status bar height by reflection. It loads the platform's internal dimension class,
	 * reads the status_bar_height field as a resource id and converts that id to pixels through
	 * the activity's resources. Any exception along the way is printed and the method returns 0,
	 * so row 0's padding then includes no status bar deduction.
	 */
	private int getsbar() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, sbar = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			// The field value is turned into an int through its string form before being used as a
			// resource id.
			x = Integer.parseInt(field.get(obj).toString());
			sbar = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

}
