/*
 * Gets the device position in two ways and stores it in the private "mapinfo" preferences, where
 * LBSMapFragment reads it as strings. getMyLocation uses the platform LocationManager and keeps
 * only the last known network fix. locate starts the Baidu LocationClient, and its
 * MyLocationListenner stores coordinates, address and city on each callback. Both paths then call
 * LocationChange().geocoder with the same context.
 */
package com.eldero.android.product.components.traffic.lbsMap;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class GetLocation {  
    /**
     * Last stored coordinates. Both location paths write them, and each path overwrites them.
     */
    private double longitude;   //经度  
    private double latitude;    //纬度  
    private Context mContext;  
    private String locationName;
    private String locationCity;
    /**
     * Static and shared: each constructor call replaces it, so every instance sees the client
     * built most recently.
     */
    public static LocationClient mLocClient;  
    
    LocationClientOption option;
    public GetLocation(Context context){  
        mLocClient= new LocationClient(context);
        option = new LocationClientOption();
        this.mContext = context;  
    }  
  
    /**
     * The listener passed to requestSingleUpdate does nothing, so the stored result comes only
     * from getLastKnownLocation.
     */
    public void getMyLocation() {  
  
        //获取LocationManager 负责和GPS相关定位管理  
        LocationManager locationManager=(LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);  
  
        //位置监听器  
        LocationListener locationListener = new LocationListener(){      
              
            //当位置改变时触发      
            public void onLocationChanged(Location location){      
                        
            }      
              
              
            //当provider不可用时调用  
            @Override  
            public void onProviderDisabled(String provider) {  
                        
            }  
                  
          
            //当provider可用时调用  
            @Override  
            public void onProviderEnabled(String provider) {  
                        
            }  
           
               
            //当状态改变时调用      
            public void onStatusChanged(String provider, int status, Bundle extras) {      
                        
            }      
        };      
          
        //用基站定位，请求一次更新  
        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);  
        //获得上次获得的纬度和经度  
        Location lastLocation = locationManager  
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER); 
        // A null last known fix stores nothing and skips geocoding, so earlier "mapinfo" values
        // stay in place.
        if (lastLocation != null) {  
            latitude=lastLocation.getLatitude();  
            longitude=lastLocation.getLongitude();  
            // Stores the values as decimal strings, for example 32.05 becomes "32.05". This path
            // never writes locationName or locationCity.
            SharedPreferences sp = mContext.getSharedPreferences("mapinfo",Context.MODE_PRIVATE);
			sp.edit().putString("latitude",String.valueOf(latitude)).commit();
			sp.edit().putString("longitude",String.valueOf(longitude)).commit();
			//获取地理位置
            new LocationChange().geocoder(this.mContext);  
        }  
    }  
     //通过百度定位SDK定位
 	public void locate() {
 		// 设置
 		option.setAddrType("all");
 		// Address data must be requested here for getAddrStr and getCity in onReceiveLocation to
 		// have values.
 		option.setIsNeedAddress(true);
 		mLocClient.setLocOption(option);
 		// Each call registers one more listener on the shared client, so calling locate twice
 		// stores every fix twice.
 		mLocClient.registerLocationListener(new MyLocationListenner());
 		mLocClient.start();
 	}
 	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null callback leaves both the fields and the preferences unchanged.
			if (location == null)
				return;
			// 将location的运行结果保存起来
			 latitude = location.getLatitude();// 纬度
			 longitude = location.getLongitude();// 经度
			 locationName = location.getAddrStr();
			 locationCity = location.getCity();
			// One editor commits all four keys together. A missing address or city is stored as
			// null.
			SharedPreferences prefs = mContext.getSharedPreferences("mapinfo", Context.MODE_PRIVATE);  
			SharedPreferences.Editor editor = prefs.edit();  
			editor.putString("latitude", Double.toString(latitude));  
			editor.putString("longitude",Double.toString(longitude));  
			editor.putString("locationName",locationName);  
			editor.putString("locationCity",locationCity);  
			editor.commit();
			
			new LocationChange().geocoder(mContext);  
			
		}

		/**
		 * POI callbacks are ignored.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
