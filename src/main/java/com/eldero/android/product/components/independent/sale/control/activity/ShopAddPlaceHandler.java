package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;
import com.eldero.android.product.components.independent.sale.view.adapter.AreaSpinnerAdapter;

import java.util.ArrayList;

/**
 * Applies area-list and save results to ShopAddPlace on the thread that owns this handler. Message
 * codes: 111 provinces, 222 cities, 333 districts, 444 save result.
 */
class ShopAddPlaceHandler extends Handler{

	 final ShopAddPlace place;
	 
	 ShopAddPlaceHandler(ShopAddPlace place){
		this.place=place;
	}
	 
	@Override
	public void handleMessage(Message msg) {
		if(msg.what==111){
			place.provinceList = (ArrayList)msg.obj;
			// While isInit is true, each level keeps its stored index; the flag is cleared only
			// after the district list arrives, so all three levels restore in one pass.
			if(place.isInit){//进行初始化
				place.provinceName=((AreaEntity)place.provinceList.get(place.provinceIndex)).getName();
				place.provinceAdapter=new AreaSpinnerAdapter(place.provinceList, place.provinceIndex, place,true);
			}else{
				place.provinceAdapter=new AreaSpinnerAdapter(place.provinceList, 0, place,false);
				// Setting the flag here changes nothing, since this branch only runs when it is
				// already false.
				place.isInit=false;
			}
			place.provinceSpinner.setAdapter(place.provinceAdapter);
		}else if(msg.what==222){
			place.cityList = (ArrayList)msg.obj;
			if(place.isInit){//进行初始化
				place.cityName=((AreaEntity)place.cityList.get(place.cityIndex)).getName();
				place.cityAdapter=new AreaSpinnerAdapter(place.cityList, place.cityIndex, place,true);
			}else{
				place.cityAdapter=new AreaSpinnerAdapter(place.cityList, 0, place,false);
				place.isInit=false;
			}
			place.citySpinner.setAdapter(place.cityAdapter);
		}else if(msg.what==333){
			place.districtList = (ArrayList)msg.obj;
			if(place.isInit){//进行初始化
				place.districtName=((AreaEntity)place.districtList.get(place.districtIndex)).getName();
				place.districtAdapter=new AreaSpinnerAdapter(place.districtList, place.districtIndex,place,true);
				place.isInit=false;
			}else{
				place.districtAdapter=new AreaSpinnerAdapter(place.districtList, 0,place,false);
				place.isInit=false;
			}
			place.districtSpinner.setAdapter(place.districtAdapter);
		}else if(msg.what==444){  //添加收货地址 或 更新收货地址
			Bundle data = msg.getData();
			place.result = data.getString("result");
			place.message = data.getString("message");
			if("success".equals(place.result)){
				if("longupdateplace".equals(place.source)){
					if("1".equals(place.placeEntity.getIsDefault())){
						place.prefs.edit().putString("defaultname", place.name).commit(); //更新默认收货地址
						place.prefs.edit().putString("defaultphones", place.phone).commit();
						// The stored default address joins province, city, district and detail
						// with no separators.
						place.prefs.edit().putString("defaultplace", place.provinceName+place.cityName+place.districtName+place.detailAddress).commit();
						place.prefs.edit().putString("defaultpostcode", place.postcode).commit();
					}
					ToastUtil.getInstance().show(place.getString(R.string.shop_tishi6),place);
				}else{
					// A new address becomes the default only when no default existed before.
					if("".equals(place.existingDefault)){ //保存为默认地址
						place.prefs.edit().putString("defaultname", place.name).commit(); 
						place.prefs.edit().putString("defaultphones", place.phone).commit();
						place.prefs.edit().putString("defaultplace", place.provinceName+place.cityName+place.districtName+place.detailAddress).commit();
						place.prefs.edit().putString("defaultpostcode", place.postcode).commit();
					}
					ToastUtil.getInstance().show(place.getString(R.string.shop_tishi7),place);
				}
				// The screen closes only on success; on failure the server message is shown and
				// the form stays open.
				place.finish();
			}else{
				ToastUtil.getInstance().show(place.message,place);
			}
		}
	super.handleMessage(msg);
	}
}
