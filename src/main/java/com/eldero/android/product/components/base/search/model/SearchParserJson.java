/*
 * Parses keyword-search JSON into a flat list of InfoListEntity objects and returns it, with one
 * entity per entry in each resource's resourcetitle array. Unlike the list parser, it touches no
 * database and reads resourceid and resname from each title entry, not from the resource. Keys
 * that are absent or null are skipped, leaving the entity's defaults. Parsing ends early on an
 * error reply that carries a message, or on any exception. The first case returns an empty list
 * after a toast; the second returns whatever was collected up to the failure.
 */
package com.eldero.android.product.components.base.search.model;

import android.content.Context;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索解析类
 *
 */
public class SearchParserJson{
	
	private Context context;
	
	public SearchParserJson(Context context){
		this.context=context;
	}
	
	public ArrayList<InfoListEntity> parserInfo(String json) {
		InfoListEntity infoEntity = null;
		ArrayList<InfoListEntity> infolist = new ArrayList<InfoListEntity>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			// Parsing stops only when modecode and message are both non-null; the toast then shows
			// the server's text.
			if (!jsonobject.isNull("modecode")) {
				// without a message the resources are still parsed
				if (!jsonobject.isNull("message")) {
					ToastUtil.getInstance().show(jsonobject.getString("message"),context);
					return infolist;
				}
			}
			if(!jsonobject.isNull("resource")){
				JSONArray resourcearray = jsonobject.getJSONArray("resource");
				if (resourcearray != null && resourcearray.length() > 0) {
					for (int i = 0; i < resourcearray.length(); i++) {
						JSONObject resource = new JSONObject(resourcearray.get(i).toString());
	
						if (!resource.isNull("resourcetitle")) {
							// resourcetitle is read as a string and parsed again, so this accepts
							// either a JSON array or a string that holds one.
							JSONArray arr1 = new JSONArray(resource.getString("resourcetitle"));
							if (arr1.length() > 0) {
								for (int p = 0; p < arr1.length(); p++) {
									infoEntity = new InfoListEntity();
									JSONObject resource1 = new JSONObject(arr1.get(p).toString());
	
									if (!resource1.isNull("resourceid")) {
										infoEntity.setResourceId(resource1.getString("resourceid"));
									}
									if (!resource1.isNull("resname")) {
										infoEntity.setResName(resource1.getString("resname"));
									}
									if (!resource1.isNull("titleid")) {
										infoEntity.setInfoId(resource1.getString("titleid"));
									}
									if (!resource1.isNull("titletext")) {
										infoEntity.setInfotitle(resource1.getString("titletext"));
									}
									if (!resource1.isNull("titlesubtext")) {
										// Spaces are stripped here, and below every "_source" in
										// imageurl becomes "_middle", matching the list parser.
										infoEntity.setTitleSubtext(resource1.getString("titlesubtext").replaceAll(" ", ""));
									}
									if (!resource1.isNull("time")) {
										infoEntity.setTime(resource1.getString("time"));
									}
									if (!resource1.isNull("source")) {
										infoEntity.setSource(resource1.getString("source"));
									}
									if (!resource1.isNull("orderid")) {
										// getInt throws for a non-numeric value and aborts the
										// whole parse; entries already added are still returned.
										infoEntity.setOrderId(resource1.getInt("orderid"));
									}
									if (!resource1.isNull("imageurl")) {
										infoEntity.setImageurl(resource1.getString("imageurl").replaceAll("_source", "_middle"));
									}
									if (!resource1.isNull("url")) {
										infoEntity.setUrl(resource1.getString("url"));
									}
									if (!resource1.isNull("topid")) {
										infoEntity.setTopId(resource1.getInt("topid"));
									}
									if (!resource1.isNull("poilocation")) {
										infoEntity.setPoiLocation(resource1.getString("poilocation"));
									}
									if (!resource1.isNull("poitype")) {
										infoEntity.setPoitype(resource1.getString("poitype"));
									}
									if (!resource1.isNull("address")) {
										infoEntity.setAddress(resource1.getString("address"));
									}
									if (!resource1.isNull("infotype")) {
										infoEntity.setInfoType(resource1.getString("infotype"));
									}
									if (!resource1.isNull("listtype")) {
										infoEntity.setListType(resource1.getString("listtype"));
									}
									if (!resource1.isNull("ztid")) {
										infoEntity.setZtid(resource1.getString("ztid"));
									}
									if (!resource1.isNull("zname")) {
										infoEntity.setZname(resource1.getString("zname"));
									}
	
									infolist.add(infoEntity);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Exceptions are only logged, so the caller cannot tell a failed parse from an empty
			// result.
			e.printStackTrace();
		}
		return infolist;
	}
	
}
