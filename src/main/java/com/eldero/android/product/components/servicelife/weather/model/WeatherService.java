/*
 * Gives the weather screens one place to reach the local xutils database "jmportal.db" and the two
 * weather HTTP requests. Results go back through the Handler given at construction. City rows
 * arrive as message 111, parsed weather as WEATHERINFO, the refreshed city table as CITY, and
 * failures as REQUEST_FAIL. The chosen-city methods run synchronously on the caller's thread, and
 * each one catches DbException and only prints it. The request methods hand each reply to a new
 * WeatherParserJson that shares this instance's db.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherHome;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WeatherService {
	/**
	 * Message codes that handlers compare against msg.what; getCityList uses the literal 111,
	 * which is not listed here.
	 */
	public static int WEATHERINFO = 123;
	public static int CITY = 456;
	private Context context;
	private Handler handler;
	private DbManager.DaoConfig dbconfig;
	private DbManager db;

	public WeatherService(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Each instance opens the same database name and version, so every WeatherService sees the
		// same tables.
		dbconfig = new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(3).setAllowTransaction(true);
		db = x.getDb(dbconfig);
	}

	/**
	 * 获取城市数据
	 */
	public void getCityList() {
		// Runs on its own thread to keep the table read off the caller's thread, and returns the
		// result only through the handler.
		new Thread() {
			@Override
			public void run() {
				List<WeatherCityEntity> list = new ArrayList<>();
				try {
					// If the read throws, the empty list made above is sent instead.
					list = db.selector(WeatherCityEntity.class).findAll();
				} catch (DbException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 111;
				message.obj = list;
				handler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * 获取保存的我的城市
	 *
	 * @return
	 */
	public List<WeatherCityChooseEntity> getMyCitys() {
		List<WeatherCityChooseEntity> list = new ArrayList<>();
		try {
			// If this read throws, the empty list is returned and no default is added.
			list = db.selector(WeatherCityChooseEntity.class).findAll();
			//如果数据为空，则把默认的加入
			if (list == null || list.size() == 0) {
				WeatherCityChooseEntity entity = new WeatherCityChooseEntity();
				entity.setCityid(BaseConfig.CITYCODE);
				entity.setCityName(BaseConfig.CITYNAME);
				entity.setMaxtemp("");
				entity.setMintemp("");
				entity.setPicurl("");
				saveChooseCity(entity);
				list = new ArrayList<>();
				list.add(entity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 保存一个城市数据
	 *
	 * @param entity
	 */
	public void saveChooseCity(WeatherCityChooseEntity entity) {
		try {
			db.save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断一个城市是否存在我的城市中
	 *
	 * @param cityid
	 */
	public boolean isExit(String cityid) {
		boolean isExist = false;
		try {
			// Looks the city up by primary key, so a database error reads as "not present".
			WeatherCityChooseEntity entity = db.findById(WeatherCityChooseEntity.class, cityid);
			if (entity != null) {
				isExist = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isExist;
	}

	/**
	 * 删除一个城市
	 *
	 * @param cityid
	 */
	public void deleteChooseCity(String cityid) {
		try {
			db.deleteById(WeatherCityChooseEntity.class, cityid);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取天气信息
	 *
	 * @param citycode
	 */
	public void requestWeatherInfo(final String citycode, String cityname) {
		final String url =
			BaseRequestUrl.getInstance().getWeatherInfoUrl(WeatherHome.resourceid, citycode, cityname);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String jsonBack) {
				WeatherParserJson weatherParserJson = new WeatherParserJson(context, db);
				weatherParserJson.parserWeather(jsonBack, citycode, handler);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The toast is shown only when the error did not come from inside onSuccess; the
				// handler gets REQUEST_FAIL in both cases.
				if (!isOnCallback) {
					MyToast.getInstance().showToast(context.getString(R.string.data_error), context);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			// A cancelled request sends no message to the handler.
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 获取城市数据
	 */
	public void requestCity() {
		FlagBlf blf = new FlagBlf(context, db);
		// The stored flag is sent with the request, and parserCity compares the server's flag with
		// the value under the same "1", "6" keys.
		String flag = blf.queryFlag("1", "6");
		String url = BaseRequestUrl.getInstance().getWeatherCityUrl(WeatherHome.resourceid, flag);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String jsonBack) {
				WeatherParserJson weatherParserJson = new WeatherParserJson(context, db);
				weatherParserJson.parserCity(jsonBack, handler);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (!isOnCallback) {
					MyToast.getInstance().showToast(context.getString(R.string.data_error), context);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
