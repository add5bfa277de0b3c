/*
 * Applies replies posted to ShopAddPlace: messages 111, 222 and 333 carry province, city and
 * district lists, which it stores and shows in the matching spinner through a new
 * AreaSpinnerAdapter, and 444 carries the result of saving an address. It reads and writes the
 * activity's fields directly, including editMode, the level indexes and the area names that the
 * selection listeners also set.
 */
package com.eldero.android.product.components.independent.sale.control.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;
import com.eldero.android.product.components.independent.sale.view.adapter.AreaSpinnerAdapter;

import java.util.ArrayList;

class ShopAddPlaceHandler extends Handler{

	 final ShopAddPlace place;
	 
	 ShopAddPlaceHandler(ShopAddPlace place){
		this.place=place;
	}
	 
	@Override
	public void handleMessage(Message msg) {
		if(msg.what==111){
			place.provinceList = (ArrayList)msg.obj;
			// In edit mode the saved provinceLevel picks the first shown item and its name, and
			// editMode stays on so the city and district replies also use their saved indexes.
			if(place.editMode){//进行初始化
				place.provinceCode=((AreaEntity)place.provinceList.get(place.provinceLevel)).getName();
				place.pendingAddress=new AreaSpinnerAdapter(place.provinceList, place.provinceLevel, place,true);
			}else{
				place.pendingAddress=new AreaSpinnerAdapter(place.provinceList, 0, place,false);
				place.editMode=false;
			}
			place.provinceSpinner.setAdapter(place.pendingAddress);
		}else if(msg.what==222){
			place.cityList = (ArrayList)msg.obj;
			if(place.editMode){//进行初始化
				place.cityCode=((AreaEntity)place.cityList.get(place.cityLevel)).getName();
				place.selectedAddress=new AreaSpinnerAdapter(place.cityList, place.cityLevel, place,true);
			}else{
				place.selectedAddress=new AreaSpinnerAdapter(place.cityList, 0, place,false);
				place.editMode=false;
			}
			place.citySpinner.setAdapter(place.selectedAddress);
		}else if(msg.what==333){
			place.districtList = (ArrayList)msg.obj;
			if(place.editMode){//进行初始化
				place.districtCode=((AreaEntity)place.districtList.get(place.districtLevel)).getName();
				place.lastAddress=new AreaSpinnerAdapter(place.districtList, place.districtLevel,place,true);
				// Only the district reply ends edit mode, after which the selection listeners
				// follow the user's position.
				place.editMode=false;
			}else{
				place.lastAddress=new AreaSpinnerAdapter(place.districtList, 0,place,false);
				place.editMode=false;
			}
			place.districtSpinner.setAdapter(place.lastAddress);
		}else if(msg.what==444){  //添加收货地址 或 更新收货地址
			// The Bundle holds "result" and "message"; anything but "success" toasts the message
			// and keeps the activity open.
			Bundle data = msg.getData();
			place.spareText = data.getString("result");
			place.spareText2 = data.getString("message");
			if("success".equals(place.spareText)){
				// For "longupdateplace" the defaults are rewritten only when the edited entity's
				// getQq() is "1"; otherwise they are written only when no default name is stored
				// yet, so the first saved address becomes the default.
				if("longupdateplace".equals(place.fromPage)){
					if("1".equals(place.addressEntity.getQq())){
						place.preferences.edit().putString("defaultname", place.shopName).commit(); //更新默认收货地址
						place.preferences.edit().putString("defaultphones", place.phone).commit();
						// The stored place joins the province, city and district names and the
						// street address with no separator.
						place.preferences.edit().putString("defaultplace", place.provinceCode+place.cityCode+place.districtCode+place.address).commit();
						place.preferences.edit().putString("defaultpostcode", place.postcode).commit();
					}
					ToastUtil.getInstance().show(place.getString(R.string.shop_tishi6),place);
				}else{
					if("".equals(place.defaultName)){ //保存为默认地址
						place.preferences.edit().putString("defaultname", place.shopName).commit(); 
						place.preferences.edit().putString("defaultphones", place.phone).commit();
						place.preferences.edit().putString("defaultplace", place.provinceCode+place.cityCode+place.districtCode+place.address).commit();
						place.preferences.edit().putString("defaultpostcode", place.postcode).commit();
					}
					ToastUtil.getInstance().show(place.getString(R.string.shop_tishi7),place);
				}
				place.finish();
			}else{
				ToastUtil.getInstance().show(place.spareText2,place);
			}
		}
	super.handleMessage(msg);
	}
}
