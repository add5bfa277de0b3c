/*
 * Turns server JSON for article lists into InfoListEntity objects and reports the outcome to a
 * caller's Handler. For each resource, parserInfo compares the server's article count and flag
 * with the values FlagManager has stored. It then rewrites the flag row, deletes cached article
 * files when the flag differs, and optionally replaces the resource's stored "c" rows, before
 * posting the collected list and an update count in one Message. An error reply or any exception
 * posts AppConfig.retryDelay instead. parserInfodetail maps a single detail object to one entity
 * and returns it directly.
 */
package com.eldero.android.product.components.base.infoList.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.common.util.StringUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FlagEntity;
import com.eldero.android.product.components.FlagManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * 处理infoList的JSON数据
 *
 */
public class InfoListParserJson{
	
	private Context context;
	private DbManager db;
	public InfoListParserJson(Context context){
		this.context = context;
	}
	
	/**
	 * parserInfo needs this constructor, because it reads and writes flag, list and read-state
	 * rows through db; the one-argument constructor leaves db null.
	 */
	public InfoListParserJson(Context context,DbManager db){
		this.context = context;
		this.db = db;
	}
	//解析列表
	public void parserInfo(String json, Handler handler, int isNeedRefresh,int infoList) {
		InfoListEntity infoListEntity = null;
		ArrayList<InfoListEntity> infolist = new ArrayList<InfoListEntity>();
		// Every resource that carries infonum overwrites both values, so the Bundle reports only
		// the last such resource; with none, they stay "" and "0".
		String infonewnum = "";//更新的文章个数
		String infoisnull = "0";//是否无更新标志0：未空
		FlagManager flagManager = new FlagManager(context,db);
		try {
			JSONObject jsonobject = new JSONObject(json);
			// A non-null modecode marks an error reply: the optional message is toasted and only
			// retryDelay is sent, with no list.
			if((!jsonobject.isNull("modecode"))){										
				  String message = jsonobject.optString("message","");
				  if(!(message == null || "".equals(message))){
					  ToastUtil.getInstance().show(message,context);
				  }
				  Message msg = new Message();
					msg.what = AppConfig.retryDelay;
					handler.sendMessage(msg);
			}else{
				JSONArray resourcearray = jsonobject.optJSONArray("resource");
				if(resourcearray!=null&&resourcearray.length()>0){
					for(int i=0;i<resourcearray.length();i++){
						// Each element is turned back into a string and parsed again, so an
						// element that is not an object throws and ends in the catch block.
						JSONObject resouce = new JSONObject(resourcearray.get(i).toString());
						String resourceid = resouce.optString("resourceid", "");
						String resName = resouce.optString("resname","");
						// Both lookups use type "4" and must run before the rows are rewritten
						// below, since they give the previous flag and count.
						String flag_ = flagManager.getFlag(resourceid,"4");
						String infonum_ = flagManager.getInfonum(resourceid,"4");
						// Compared before the flag row is replaced below.
						boolean sameFlag = resouce.isNull("flag") || resouce.optString("flag", "").equals(flag_);
						if(!resouce.isNull("infonum")){
							String infonum = resouce.optString("infonum", "");
							if(StringUtils.isEmpty(infonum_)){
								//第一次
								infoisnull = "1";
								// First sync for this resource shows the server count itself: 7
								// gives "7", 12 gives "10+".
								int num = Integer.parseInt(infonum);
								if(num >= 0 && num <= 10){
									infonewnum = "" + infonum;
								}else{
									infonewnum = "10+";
								}
							}else{
								infoisnull = "0";
								// Otherwise the difference from the stored count is shown: stored
								// 20 and server 25 give "5"; server 40 gives 20, shown as "10+";
								// server 15 gives -5, also "10+". A non-numeric count throws
								// NumberFormatException into the catch block.
								int num = Integer.parseInt(infonum_);
								int subnum = Integer.parseInt(infonum) - num;
								if(subnum >= 0 && subnum <= 10){
									infonewnum = "" + subnum;
								}else{
									infonewnum = "10+";
								}
							}
						
							FlagEntity flagEntity = new FlagEntity();
							flagEntity.setInfonum(resouce.optString("infonum", ""));
							flagEntity.setType("4");
							flagEntity.setId(resourceid);
							// An absent "flag" is stored as empty; it is checked
							// separately just below.
							flagEntity.setFlag(resouce.optString("flag", ""));
							// A stored flag means a row for this id and type already exists, so it
							// is updated in place; otherwise saveOrUpdate writes a new one.
							if(!StringUtils.isEmpty(flag_)){
								db.update(flagEntity, WhereBuilder.b("id", "=", resourceid).and("type", "=", "4"));
							}else{
								db.saveOrUpdate(flagEntity);
							}
						}
						if (!resouce.isNull("flag")) {
							// When saveFlag returns false or the flag changed, the cached article
							// files for this resource are deleted.
							if (!flagManager.saveFlag(resourceid, "4", resouce.getString("flag")) || !sameFlag) {
								FileUtils.deleteFile(StorageConfig.articleDir + resourceid);
							}
						}
						
						//先清除数据库中c标示的记录
						if(isNeedRefresh == 1){
							// Only when isNeedRefresh is 1 are this resource's stored "c" rows
							// removed, so the newly parsed rows replace them instead of mixing
							// with them.
							db.delete(InfoListEntity.class, WhereBuilder.b("resourceid","=",resourceid).and("mack","=","c"));
						}
					
						JSONArray resoucetitlearray = resouce.optJSONArray("resourcetitle");
						if(resoucetitlearray != null && resoucetitlearray.length() > 0){
						    for(int p = 0;p < resoucetitlearray.length(); p++){
						    	infoListEntity = new InfoListEntity();
						    	JSONObject resouceltitle = new JSONObject(resoucetitlearray.get(p).toString());
						    	// Every parsed row gets the mark "c", the same mark the delete
						    	// above removes.
						    	infoListEntity.setMack("c");
						    	infoListEntity.setResourceId(resourceid);
						    	infoListEntity.setResName(resName);
								infoListEntity.setInfoId(resouceltitle.optString("titleid", ""));
								infoListEntity.setInfotitle(resouceltitle.optString("titletext", ""));
								infoListEntity.setTitleSubtext(resouceltitle.optString("titlesubtext", "").replaceAll(" ", ""));
								infoListEntity.setTime(resouceltitle.optString("time", ""));
								infoListEntity.setSource(resouceltitle.optString("source",""));
								infoListEntity.setOrderId(resouceltitle.optInt("orderid", 0));
								// Every "_source" in the image URL becomes "_middle", e.g.
								// a_source.jpg gives a_middle.jpg; only plain spaces are stripped
								// from the subtext above.
								infoListEntity.setImageurl(resouceltitle.optString("imageurl", "").replaceAll("_source", "_middle"));
								infoListEntity.setTagname(resouceltitle.optString("tagname",""));
								infoListEntity.setGuest(resouceltitle.optString("guest", ""));
				               	infoListEntity.setUrl(resouceltitle.optString("url", ""));
				               	infoListEntity.setTopId(resouceltitle.optInt("topid", 0));
				               	infoListEntity.setPoiLocation(resouceltitle.optString("poilocation", ""));
				               	infoListEntity.setPoitype(resouceltitle.optString("poitype", ""));
				               	infoListEntity.setAddress(resouceltitle.optString("address", ""));
				               	infoListEntity.setInfoType(resouceltitle.optString("infotype", ""));
				               	infoListEntity.setListType(resouceltitle.optString("listtype", ""));
				               	infoListEntity.setZtid(resouceltitle.optString("ztid", ""));
				               	infoListEntity.setZname(resouceltitle.optString("zname", ""));
								
				               	infoListEntity.setCommentcount(resouceltitle.optInt("commentcount", 0));
								// iscomment defaults to 1 when absent, unlike the zero defaults of
								// the other numbers.
								infoListEntity.setIscomment(resouceltitle.optInt("iscomment", 1));
								infoListEntity.setLocation(resouceltitle.optString("location", ""));
				               	infoListEntity.setFttime(resouceltitle.optString("fttime", ""));
				               	//查找该记录的阅读状态
				               	InfoReadEntity  newsInforead =  db.findById(InfoReadEntity.class,infoListEntity.getInfoId());
	                    		if (newsInforead != null) {
	                    			infoListEntity.setRead(true);
	                    		}else{
	                    			infoListEntity.setRead(false);
	                    		}
								// infolist spans all resources, so the saveOrUpdate after this
								// loop also covers entries added for earlier resources.
								infolist.add(infoListEntity);
						    }
						   //0下拉刷新 1到顶刷新
						 
						    if(isNeedRefresh == 1){
						    	    //再存入列表
							    db.saveOrUpdate(infolist);
						    }
						}
					}
				}
				Bundle bundle = new Bundle();
				bundle.putString("infonewnum", infonewnum);
				bundle.putString("infoisnull", infoisnull);
				bundle.putSerializable("infolist", infolist);
				Message msg = new Message();
				// what is the caller-chosen infoList code, which lets the handler tell list
				// replies from retryDelay.
				msg.what = infoList;
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// JSON, number and database errors all end up here; database writes already made for
			// earlier resources stay in place.
			ToastUtil.getInstance().show(context.getString(R.string.server_error),context);
			Message msg = new Message();
			msg.what = AppConfig.retryDelay;
			handler.sendMessage(msg);
		}
	}

	//解析详情
	public InfoListEntity parserInfodetail(String json) {
		// Created before parsing, so malformed JSON still yields a non-null entity with only
		// default fields.
		InfoListEntity infodetailEntity = new InfoListEntity();
		try {
			JSONObject detailobject = new JSONObject(json);
			infodetailEntity.setResourceId(detailobject.optString("resourceid", ""));
			infodetailEntity.setResName(detailobject.optString("resname",""));
			infodetailEntity.setInfoId(detailobject.optString("titleid", ""));
			infodetailEntity.setInfotitle(detailobject.optString("titletext", ""));
			infodetailEntity.setTitleSubtext(detailobject.optString("titlesubtext", "").replaceAll(" ", ""));
			infodetailEntity.setSubTilte(detailobject.optString("subtitle", ""));
			infodetailEntity.setTime(detailobject.optString("time", ""));
			infodetailEntity.setSource(detailobject.optString("source", ""));
			infodetailEntity.setOrderId(detailobject.optInt("orderid", 0));
			// Unlike the list parser, this keeps the image URL as sent, and only this method reads
			// subtitle.
			infodetailEntity.setImageurl(detailobject.optString("imageurl", ""));
			infodetailEntity.setUrl(detailobject.optString("url", ""));
			infodetailEntity.setTopId(detailobject.optInt("topid", 0));
			infodetailEntity.setPoiLocation(detailobject.optString("poilocation", ""));
			infodetailEntity.setPoitype(detailobject.optString("poitype", ""));
			infodetailEntity.setAddress(detailobject.optString("address", ""));
			infodetailEntity.setInfoType(detailobject.optString("infotype", ""));
			infodetailEntity.setListType(detailobject.optString("listtype", ""));
			infodetailEntity.setZtid(detailobject.optString("ztid", ""));
			infodetailEntity.setZname(detailobject.optString("zname", ""));
			infodetailEntity.setCommentcount(detailobject.optInt("commentcount", 0));
			infodetailEntity.setIscomment(detailobject.optInt("iscomment", 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return infodetailEntity;
	}
	
}
