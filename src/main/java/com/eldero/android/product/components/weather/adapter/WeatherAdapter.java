/*
 * Builds a fixed five-row weather screen from one WeatherInfo model, with one row view type per
 * position: today's conditions, current details with three action buttons, the next three forecast
 * days, air quality with an index gauge, and six life indexes with show and hide buttons. getView
 * first refreshes the display metrics, then inflates and fills a row only when the list passes no
 * convertView. A reused view is returned as it was tagged, keeping the text it was given when
 * inflated. The today row turns screen height, status bar height and density into a top padding
 * kept in a static field. setWeatherIcon is shared by three rows to turn an icon file name into a
 * drawable.
 */
package com.eldero.android.product.components.weather.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.cache.AirQuality;
import com.eldero.android.product.components.cache.CacheEntry;
import com.eldero.android.product.components.cache.FutureWeather;
import com.eldero.android.product.components.cache.LifeIndex;
import com.eldero.android.product.components.cache.WeatherInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class WeatherAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor argument, so this default instance only matters before
	 * construction finishes.
	 */
	WeatherInfo weatherModel = new WeatherInfo();
	Activity activity;
	Handler handler;
	/**
	 * Pixel height found by reflection in getStatusBarHeight; it stays 0 when that lookup fails.
	 */
	int statusBarHeight;
	/**
	 * Pixels per dp (densityDpi / 160), used to turn the 220dp allowance into pixels.
	 */
	double density;
	/**
	 * Static, so every adapter instance shares these values; each getView call rewrites
	 * screenHeight, and each inflation of the today row rewrites topPadding.
	 */
	public static int screenHeight,topPadding;

	public WeatherAdapter(Activity activity, WeatherInfo weatherModel, Handler handler) {
		super();
		this.activity = activity;
		this.weatherModel = weatherModel;
		this.handler = handler;
	}


	@Override
	public int getCount() {

		// The row count is fixed and does not depend on how much data the model holds; it must
		// stay in step with getViewTypeCount and with cases 0 to 4 in getView.
		return 5;
	}

	@Override
	public Object getItem(int position) {

		// Rows read straight from weatherModel, so no item object is exposed per position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The type equals the position, so each row is its own type and the list only hands back a
		// convertView made for that same row, which keeps the holder casts in the reuse branch
		// valid.
		int type = position;
		return type;
	}

	@Override
	public int getViewTypeCount() {

		// Must be at least getCount because types run from 0 to getCount - 1; a lower value here
		// would give the list a type outside its range.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);

		final View view;

		// Runs before any row is built so the today-row padding uses the current screen height and
		// status bar height.
		updateDisplayMetrics();
		// 给每一个Item赋值
		if (convertView == null) {
			switch (type) {
				case 0:
					view = LayoutInflater.from(activity).inflate(
							R.layout.weather_classifylist_item1, null);
					TodayViewHolder todayViewHolder = new TodayViewHolder();
					// 今日天气
					todayViewHolder.weather_item_rl = (RelativeLayout) view
							.findViewById(R.id.weather_item_rl);
					todayViewHolder.temp = (TextView) view.findViewById(R.id.temp);
					// The font is loaded from the app assets each time the today row is inflated,
					// not once per adapter.
					Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/HelveticaNeueLTPro-UltLt.otf");
					todayViewHolder.temp.setTypeface(typeface);
					todayViewHolder.temp_time = (TextView) view.findViewById(R.id.temp_time);
					todayViewHolder.icon_name = (TextView) view.findViewById(R.id.icon_name);
					todayViewHolder.icon_img = (ImageView) view.findViewById(R.id.icon_img);
					todayViewHolder.icon_advice = (TextView) view.findViewById(R.id.icon_advice);
					CacheEntry today = weatherModel.getCurrentWeather();
					if (today != null) {
						todayViewHolder.icon_name.setText(today.getTitle());
						setWeatherIcon(todayViewHolder.icon_img, today.getTag());
						todayViewHolder.icon_advice.setText(today.getDate());
						// The author field holds the temperature text for this row.
						String temp = today.getAuthor();
						// 去掉末尾的温度单位
						String tempText = temp != null && !"".equals(temp) && temp.indexOf("℃") != -1
								? temp.substring(0, temp.length() - 1) : temp;
						todayViewHolder.temp.setText(tempText);
						// Joins the url and category fields with a space and adds the 发布 suffix.
						todayViewHolder.temp_time.setText(today.getUrl() + " " + today.getCategory() + " 发布");
					}
					// Worked example: heightPixels 1920, densityDpi 480 (density 3.0) and a 72px
					// status bar give 1920 - 72 - 660 = 1188px of padding above the today content.
					topPadding = (int) (screenHeight - statusBarHeight - density * 220.0);
					todayViewHolder.weather_item_rl.setPadding(0, topPadding, 0, 0);
					view.setTag(todayViewHolder);
					break;
				case 1:
					view = LayoutInflater.from(activity).inflate(
							R.layout.weather_classifylist_item2, null);
					DetailViewHolder dViewHolder = new DetailViewHolder();
					dViewHolder.xiangxi_img = (ImageView) view
							.findViewById(R.id.xiangxi_img);
					dViewHolder.xiangxi_temp = (TextView) view
							.findViewById(R.id.xiangxi_temp);
					dViewHolder.xiangxi_wind = (TextView) view
							.findViewById(R.id.xiangxi_wind);
					dViewHolder.xiangxi_shidu = (TextView) view
							.findViewById(R.id.xiangxi_shidu);
					dViewHolder.refresh_btn=(ImageView) view.findViewById(R.id.refresh_btn);
					dViewHolder.share_btn=(ImageView) view.findViewById(R.id.share_btn);
					dViewHolder.addcity_btn=(ImageView) view.findViewById(R.id.addcity_btn);
					// With no current weather the four views keep whatever the layout defines.
					if (weatherModel.getCurrentWeather() != null) {
						setWeatherIcon(dViewHolder.xiangxi_img, weatherModel
								.getCurrentWeather().getTag());
						dViewHolder.xiangxi_temp.setText(weatherModel
								.getCurrentWeather().getAuthor());
						dViewHolder.xiangxi_wind.setText(weatherModel
								.getCurrentWeather().getSummary());
						dViewHolder.xiangxi_shidu.setText(weatherModel
								.getCurrentWeather().getSource());

					}
					// Each listener receives this adapter; all three buttons are wired whether or
					// not data was present.
					dViewHolder.refresh_btn.setOnClickListener(new RefreshClickListener(WeatherAdapter.this));

					dViewHolder.share_btn.setOnClickListener(new ShareWeatherListener(WeatherAdapter.this));
					dViewHolder.addcity_btn.setOnClickListener(new AddCityListener(WeatherAdapter.this));
					view.setTag(dViewHolder);
					break;
				case 2:
					view = LayoutInflater.from(activity).inflate(
							R.layout.weather_classifylist_future_item, null);
					// The empty list is replaced right away. If getForecasts returns null, list is
					// null, and the size checks below handle that case.
					ArrayList<FutureWeather> list = new ArrayList<>();
					list = weatherModel.getForecasts();
					FutureViewHolder fViewHolder = new FutureViewHolder();
					fViewHolder.tv_date1 = (TextView) view
							.findViewById(R.id.future_date1);
					fViewHolder.img1 = (ImageView) view
							.findViewById(R.id.future_img1);
					fViewHolder.tv_weather1 = (TextView) view
							.findViewById(R.id.future_weather1);
					fViewHolder.tv_temp1 = (TextView) view
							.findViewById(R.id.future_temp1);
					// 天气数据不为空的情况
					if (list != null && list.size() >= 2) {
						fViewHolder.tv_temp1.setText(list.get(1).getTemperature());
						fViewHolder.tv_date1.setText(list.get(1).getWeek());
						fViewHolder.tv_weather1.setText(list.get(1).getWeather());
						setWeatherIcon(fViewHolder.img1,
								list.get(1).getDayPicUrl());
					}
					fViewHolder.tv_date2 = (TextView) view
							.findViewById(R.id.future_date2);
					fViewHolder.img2 = (ImageView) view
							.findViewById(R.id.future_img2);
					fViewHolder.tv_weather2 = (TextView) view
							.findViewById(R.id.future_weather2);
					fViewHolder.tv_temp2 = (TextView) view
							.findViewById(R.id.future_temp2);

					//  天气数据不为空的情况
					if (list != null && list.size() >= 3) {
						fViewHolder.tv_date2.setText(list.get(2).getWeek());
						fViewHolder.tv_weather2.setText(list.get(2).getWeather());
						fViewHolder.tv_temp2.setText(list.get(2).getTemperature());
						setWeatherIcon(fViewHolder.img2,
								list.get(2).getDayPicUrl());
					}

					fViewHolder.tv_date3 = (TextView) view
							.findViewById(R.id.future_date3);
					fViewHolder.img3 = (ImageView) view
							.findViewById(R.id.future_img3);
					fViewHolder.tv_weather3 = (TextView) view
							.findViewById(R.id.future_weather3);
					fViewHolder.tv_temp3 = (TextView) view
							.findViewById(R.id.future_temp3);

					// 天气数据不为空的情况
					if (list != null && list.size() >=4) {
						fViewHolder.tv_date3.setText(list.get(3).getWeek());
						fViewHolder.tv_weather3.setText(list.get(3).getWeather());
						fViewHolder.tv_temp3.setText(list.get(3).getTemperature());
						setWeatherIcon(fViewHolder.img3,
								list.get(3).getDayPicUrl());
					}
					view.setTag(fViewHolder);
					break;
				case 3:
					view = LayoutInflater.from(activity).inflate(
							R.layout.weather_classifylist_item4, null);
					// 空气质量
					AirViewHolder airViewHolder = new AirViewHolder();
					airViewHolder.air_time = (TextView) view
							.findViewById(R.id.air_index_time);
					airViewHolder.air_index = (TextView) view
							.findViewById(R.id.air_index);
					airViewHolder.air_index_advice = (TextView) view
							.findViewById(R.id.air_advice);
					airViewHolder.air_index_from = (TextView) view.findViewById(R.id.air_index_from);
					airViewHolder.pm2_5_index = (TextView) view.findViewById(R.id.pm_min_index);
					airViewHolder.pm10_index = (TextView) view.findViewById(R.id.pm_max_index);
					airViewHolder.no2_index = (TextView) view.findViewById(R.id.no2_index);
					airViewHolder.so2_index = (TextView) view.findViewById(R.id.so2_index);
					airViewHolder.co_index = (TextView) view.findViewById(R.id.co_index);
					airViewHolder.o3_index = (TextView) view.findViewById(R.id.o3_index);
					airViewHolder.progressBar = (SeekBar) view.findViewById(R.id.progress_bar1);
					// Null air quality leaves every text view at its layout default and the gauge
					// untouched.
					AirQuality airquality = weatherModel.getAirQuality();
					if (airquality != null) {
						airViewHolder.air_time.setText(airquality.getPublishTime() + "发布");
						airViewHolder.air_index.setText(airquality.getIndex());
						airViewHolder.air_index_advice.setText(airquality.getQuality());
						airViewHolder.air_index_from.setText("数据来源："+ airquality.getDataSource());
						airViewHolder.pm2_5_index.setText(airquality.getPm25());
						airViewHolder.pm10_index.setText(airquality.getPm10());
						airViewHolder.no2_index.setText(airquality.getNo2());
						airViewHolder.so2_index.setText(airquality.getSo2());
						airViewHolder.co_index.setText(airquality.getCo());
						airViewHolder.o3_index.setText(airquality.getO3());

						// 进度条计算规则：按指数区间分段映射为进度值

						int value;
						// A non-numeric index, including null, falls to 0, so the gauge shows its
						// lowest value.
						try {
							value=Integer.parseInt(airquality.getIndex());
						} catch (NumberFormatException e) {
							value=0;
						}


						// Index bands are stretched so each band gets its own stretch of the bar:
						// 0 to 100 stays as is, 120 becomes 140, 175 becomes 250, 250 becomes 350,
						// 400 becomes 450 through integer division; values above 500 or below 0
						// pass through unchanged.
						if(value>100&&value<=150)//101-150
						{
							value=(value-100)*2+100;
						}else if(value>150&&value<=200){//151-200
							value=(value-150)*2+200;
						}else if(value>200&&value<=300){//201-300
							value=(value-200)+300;
						}else if(value>300&&value<=500){//301-500
							value=(value-300)/2+400;
						}
						airViewHolder.progressBar.setProgress(value);
						// Disabled so the bar acts only as a gauge and the user cannot drag it.
						airViewHolder.progressBar.setEnabled(false);

					}
					view.setTag(airViewHolder);
					break;
				case 4:
					view = LayoutInflater.from(activity).inflate(
							R.layout.weather_classifylist_item5, null);
					LifeIndexViewHolder viewHolder = new LifeIndexViewHolder();
					// 生活指数
					ArrayList<LifeIndex> life = new ArrayList<LifeIndex>();
					life = weatherModel.getLifeIndexes();

					viewHolder.air_box = (RelativeLayout) view
							.findViewById(R.id.air_dry);
					viewHolder.sport_box = (RelativeLayout) view
							.findViewById(R.id.sport);
					viewHolder.umbrella_box = (RelativeLayout) view
							.findViewById(R.id.umbrella);
					viewHolder.violet_box = (RelativeLayout) view
							.findViewById(R.id.violet);
					viewHolder.tv_wear_index_title = (TextView) view
							.findViewById(R.id.wear_title);
					viewHolder.tv_index_wear = (TextView) view
							.findViewById(R.id.wear_temp);
					viewHolder.tv_wear_index_desc = (TextView) view
							.findViewById(R.id.wear_txt);

					// 天气数据不为空的情况
					if (life != null && life.size() >= 1) {
						viewHolder.tv_wear_index_title.setText(weatherModel
								.getLifeIndexes().get(0).getTipt());
						viewHolder.tv_index_wear.setText(weatherModel.getLifeIndexes().get(
								0).getZs());
						viewHolder.tv_wear_index_desc.setText(weatherModel.getLifeIndexes()
								.get(0).getDes());
					}
					viewHolder.tv_wash_index_title = (TextView) view
							.findViewById(R.id.washcar_title);
					viewHolder.tv_index_wash = (TextView) view
							.findViewById(R.id.washcar_temp);
					viewHolder.tv_wash_index_desc = (TextView) view
							.findViewById(R.id.washcar_txt);

					// 天气数据不为空的情况
					if (life != null && life.size() >= 2) {
						viewHolder.tv_wash_index_title.setText(weatherModel
								.getLifeIndexes().get(1).getTipt());
						viewHolder.tv_index_wash.setText(weatherModel.getLifeIndexes()
								.get(1).getZs());
						viewHolder.tv_wash_index_desc.setText(weatherModel.getLifeIndexes()
								.get(1).getDes());
					}
					viewHolder.tv_air_index_title = (TextView) view
							.findViewById(R.id.air_dry_title);
					viewHolder.tv_index_air = (TextView) view
							.findViewById(R.id.air_dry_temp);
					viewHolder.tv_air_index_desc = (TextView) view
							.findViewById(R.id.air_dry_txt);

					// 天气数据不为空的情况
					if (life != null && life.size() >= 3) {
						viewHolder.tv_air_index_title.setText(weatherModel
								.getLifeIndexes().get(2).getTipt());
						viewHolder.tv_index_air.setText(weatherModel.getLifeIndexes().get(2)
								.getZs());
						viewHolder.tv_air_index_desc.setText(weatherModel.getLifeIndexes()
								.get(2).getDes());
					}
					viewHolder.tv_umbrella_index_title = (TextView) view
							.findViewById(R.id.umbrella_title);
					viewHolder.tv_index_umbrella = (TextView) view
							.findViewById(R.id.umbrella_temp);
					viewHolder.tv_umbrella_index_desc = (TextView) view
							.findViewById(R.id.umbrella_txt);

					// 天气数据不为空的情况
					if (life != null && life.size() >= 4) {
						viewHolder.tv_umbrella_index_title.setText(weatherModel
								.getLifeIndexes().get(3).getTipt());
						viewHolder.tv_index_umbrella.setText(weatherModel.getLifeIndexes()
								.get(3).getZs());
						viewHolder.tv_umbrella_index_desc.setText(weatherModel
								.getLifeIndexes().get(3).getDes());
					}
					viewHolder.tv_sport_index_title = (TextView) view
							.findViewById(R.id.sport_title);
					viewHolder.tv_index_sport = (TextView) view
							.findViewById(R.id.sport_temp);
					viewHolder.tv_sport_index_desc = (TextView) view
							.findViewById(R.id.sport_txt);
					// 天气数据不为空的情况
					if (life != null && life.size() >= 5) {
						viewHolder.tv_sport_index_title.setText(weatherModel
								.getLifeIndexes().get(4).getTipt());
						viewHolder.tv_index_sport.setText(weatherModel.getLifeIndexes()
								.get(4).getZs());
						viewHolder.tv_sport_index_desc.setText(weatherModel
								.getLifeIndexes().get(4).getDes());
					}
					viewHolder.tv_violet_index_title = (TextView) view
							.findViewById(R.id.violet_title);
					viewHolder.tv_index_violet = (TextView) view
							.findViewById(R.id.violet_temp);
					viewHolder.tv_violet_index_desc = (TextView) view
							.findViewById(R.id.violet_txt);

					// 天气数据不为空的情况
					if (life != null && life.size() >= 6) {
						viewHolder.tv_violet_index_title.setText(weatherModel
								.getLifeIndexes().get(5).getTipt());
						viewHolder.tv_index_violet.setText(weatherModel.getLifeIndexes()
								.get(5).getZs());
						viewHolder.tv_violet_index_desc.setText(weatherModel
								.getLifeIndexes().get(5).getDes());
					}
					viewHolder.tv_cangone=(ImageView) view.findViewById(R.id.cangone_img);
					viewHolder.tv_more=(Button) view.findViewById(R.id.more_zs);
					viewHolder.tv_close=(Button) view.findViewById(R.id.close_zs);
					// Both listeners receive the same four boxes, the image and both buttons, so
					// show and hide act on one shared set of views.
					viewHolder.tv_more.setOnClickListener(new ShowPanelListener(WeatherAdapter.this,viewHolder.air_box,viewHolder.sport_box,viewHolder.umbrella_box,viewHolder.violet_box,viewHolder.tv_cangone,viewHolder.tv_close,viewHolder.tv_more));
					viewHolder.tv_close.setOnClickListener(new HidePanelListener(WeatherAdapter.this,viewHolder.air_box,viewHolder.sport_box,viewHolder.umbrella_box,viewHolder.violet_box,viewHolder.tv_cangone,viewHolder.tv_close,viewHolder.tv_more));
					view.setTag(viewHolder);
					break;
				default:
					// Not reached while getCount returns 5 and the type equals the position; a
					// null view here would be handed back to the list.
					view = null;
					break;
			}
		} else {
			// The holders read below are not used to rebind data, so a reused row shows what was
			// set when it was first inflated.
			view = convertView;

			switch (type) {
				case 0:
					TodayViewHolder todayViewHolder = (TodayViewHolder) view
							.getTag();
					break;
				case 1:
					DetailViewHolder dViewHolder = (DetailViewHolder) view
							.getTag();
					break;
				case 2:
					FutureViewHolder fViewHolder = (FutureViewHolder) view
							.getTag();
					break;
				case 3:
					AirViewHolder airViewHolder = (AirViewHolder) view
							.getTag();
					break;
				case 4:
					LifeIndexViewHolder viewHolder = (LifeIndexViewHolder) view
							.getTag();
					break;
			}
		}
		return view;
	}
	// 今日天气
	private class TodayViewHolder {
		/**
		 * Receives the computed top padding when the row is inflated.
		 */
		private RelativeLayout weather_item_rl;
		private TextView temp;
		private TextView icon_name;
		private TextView icon_advice;
		private ImageView icon_img;
		private TextView temp_time;
	}
	// 详情
	private class DetailViewHolder {
		/**
		 * Filled from the current entry's tag (icon), author, summary and source fields.
		 */
		private ImageView xiangxi_img;
		private TextView xiangxi_temp;
		private TextView xiangxi_wind;
		private TextView xiangxi_shidu;
		/**
		 * The three action buttons, each wired to a listener that gets this adapter.
		 */
		private ImageView refresh_btn;
		private ImageView share_btn;
		private ImageView addcity_btn;
	}


	// 未来3天天气
	private class FutureViewHolder {
		/**
		 * Slot one shows forecast index 1; slots two and three below show indexes 2 and 3.
		 */
		private TextView tv_date1;
		private TextView tv_weather1;
		private TextView tv_temp1;
		private ImageView img1;
		// 第二天
		private TextView tv_date2;
		private TextView tv_weather2;
		private TextView tv_temp2;
		private ImageView img2;
		// 第三天
		private TextView tv_date3;
		private TextView tv_weather3;
		private TextView tv_temp3;
		private ImageView img3;
	}

	// 生活指数
	private class LifeIndexViewHolder {
		/**
		 * Each group of three views holds a life index's tipt, zs and des values, in that order.
		 */
		private TextView tv_wear_index_title;
		private TextView tv_index_wear;
		private TextView tv_wear_index_desc;

		private TextView tv_wash_index_title;
		private TextView tv_index_wash;
		private TextView tv_wash_index_desc;

		private TextView tv_air_index_title;
		private TextView tv_index_air;
		private TextView tv_air_index_desc;

		private TextView tv_sport_index_title;
		private TextView tv_index_sport;
		private TextView tv_sport_index_desc;

		private TextView tv_umbrella_index_title;
		private TextView tv_index_umbrella;
		private TextView tv_umbrella_index_desc;

		private TextView tv_violet_index_title;
		private TextView tv_index_violet;
		private TextView tv_violet_index_desc;

		/**
		 * The two buttons and the four boxes with the image below are passed together to both
		 * panel listeners.
		 */
		private Button tv_more;
		private Button tv_close;

		private RelativeLayout air_box;
		private RelativeLayout sport_box;
		private RelativeLayout umbrella_box;
		private RelativeLayout violet_box;
		private ImageView tv_cangone;
	}

	private class AirViewHolder {
		/**
		 * Publish time with the 发布 suffix, index, quality text and data source prefixed by 数据来源.
		 */
		private TextView air_time;
		private TextView air_index;
		private TextView air_index_advice;
		private TextView air_index_from;

		/**
		 * One text view per pollutant reading, filled straight from the matching AirQuality
		 * getter.
		 */
		private TextView pm2_5_index;
		private TextView pm10_index;
		private TextView no2_index;
		private TextView so2_index;
		private TextView co_index;
		private TextView o3_index;
		/**
		 * Shows the banded index value and is disabled after it is set.
		 */
		private SeekBar progressBar;

	}

	/**
	 * Maps an exact icon file name to a bundled drawable by comparing the name against each
	 * literal in turn; because the literal is the receiver of equals, a null name is handled, and
	 * any unmatched value, null included, falls back to weather_qing.
	 */
	public static void setWeatherIcon(ImageView img, String init) {
		if ("qing.png".equals(init)) {
			img.setImageResource(R.drawable.weather_qing);
		} else if ("duoyun.png".equals(init)) {
			img.setImageResource(R.drawable.weather_duoyun);
		} else if ("yin.png".equals(init)) {
			img.setImageResource(R.drawable.weather_yin);
		} else if ("xiaoyu.png".equals(init)) {
			img.setImageResource(R.drawable.weather_xiaoyu);
		} else if ("zhongyu.png".equals(init)) {
			img.setImageResource(R.drawable.weather_zhongyu);
		} else if ("zhenyu.png".equals(init)) {
			img.setImageResource(R.drawable.weather_zhenyu);
		} else if ("leizhenyu.png".equals(init)) {
			img.setImageResource(R.drawable.weather_leizhenyu);
		} else if ("dayu.png".equals(init)) {
			img.setImageResource(R.drawable.weather_dayu);
		} else if ("baoyu.png".equals(init)) {
			img.setImageResource(R.drawable.weather_baoyu);
		} else if ("yujiaxue.png".equals(init)) {
			img.setImageResource(R.drawable.weather_yujiaxue);
		} else if ("xiaoxue.png".equals(init)) {
			img.setImageResource(R.drawable.weather_xiaoxue);
		} else if ("zhongxue.png".equals(init)) {
			img.setImageResource(R.drawable.weather_zhongxue);
		} else if ("daxue.png".equals(init)) {
			img.setImageResource(R.drawable.weather_daxue);
		} else {
			img.setImageResource(R.drawable.weather_qing);
		}
	}

	private int getStatusBarHeight() {
		int result = 0;
		try {
			// Looks up the platform's internal dimen class by name to read the resource id of
			// status_bar_height.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field value is a resource id, turned to text and parsed back to an int before
			// being resolved to pixels.
			int x = Integer.parseInt(field.get(o).toString());
			result = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void updateDisplayMetrics() {
		// Fresh metrics are read from the default display on every call.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		// The cast to double keeps fractional densities: densityDpi 240 gives 1.5, where integer
		// division would give 1.
		density = (double) dm.densityDpi / 160;
		// Recomputed by reflection on each call, which means once per getView.
		statusBarHeight = getStatusBarHeight();
	}
}
