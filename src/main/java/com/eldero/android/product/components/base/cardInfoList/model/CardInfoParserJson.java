/*
 * Turns the server's card JSON for one resource into CardEntity rows and sends them to a Handler.
 * Through FlagBlf and FlagEntity it keeps a per-resource flag and item count in the database.
 * parserCardInfo first handles a server error code. It then updates the flag row, computes how
 * many new items to show, deletes the article cache when the flag changed, optionally replaces
 * stored tags and items, and groups each tag's items with initList. A CARD_INFO message carries
 * the rows and counts. Any exception, including JSON and number parsing failures, ends in
 * REQUEST_FAIL.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.Complat_FileUtil;
import com.eldero.android.platform.utils.StringUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.components.FlagEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class CardInfoParserJson {
    private Context context;
    private DbManager db;

    public CardInfoParserJson(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    public void parserCardInfo(String json, Handler handler, int type) {
        FlagBlf flagsData = new FlagBlf(context, db);
        try {
            // Values sent when infonum is absent: infoisnull stays "0" and info_newnum stays
            // empty.
            String infoisnull = "0";
            String info_newnum = "";
            JSONObject jsonObject = new JSONObject(json);
            // A non-null modecode marks a failed request. Its message, if any, is toasted, and
            // REQUEST_FAIL is sent without touching stored data.
            if (!jsonObject.isNull("modecode")) {
                String msg = jsonObject.optString("message", "");
                if (msg != null && !"".equals(msg)) {
                    MyToast.getInstance().showToast(msg, context);
                }
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            } else {
                String resourceid = jsonObject.optString("resourceid", "");
                String resname = jsonObject.optString("resname", "");
                //获得标志符
                String flag = flagsData.queryFlag(resourceid, "10");
                // Both reads use type "10" and run before this method writes the new flag row, so
                // they hold the values stored before this response.
                String oldinfonum = flagsData.queryInfoNum(resourceid, "10");
                // Compared before the flag row is replaced below.
                boolean sameFlag = jsonObject.isNull("flag") || jsonObject.optString("flag", "").equals(flag);
                //获得数据数
                if (!jsonObject.isNull("infonum")) {
                    info_newnum = jsonObject.optString("infonum", "");
                    // With a stored count, the difference new minus old is shown if it lies in 0
                    // to 10, otherwise "10+". For example, old 20 and new 25 gives "5", while new
                    // 35 or new 18 gives "10+". A non-numeric count makes parseInt throw, which
                    // ends in the catch.
                    if (!StringUtil.isEmpty(oldinfonum)) {
                        int oldnum = Integer.parseInt(oldinfonum);
                        int num = Integer.parseInt(info_newnum) - oldnum;
                        if (num >= 0 && num <= 10) {
                            info_newnum = num + "";
                        } else {
                            info_newnum = "10+";
                        }
                    } else {
                        // With no stored count, infoisnull becomes "1" and the raw count is shown,
                        // capped as "10+" above 10, so 7 gives "7" and 12 gives "10+".
                        infoisnull = "1";
                        int num = Integer.parseInt(info_newnum);
                        if (num >= 0 && num <= 10) {
                            info_newnum = info_newnum + "";
                        } else {
                            info_newnum = "10+";
                        }
                    }
                    // The stored row keeps the raw infonum, not the difference, so the next
                    // response is compared against this total.
                    FlagEntity newflagEntity = new FlagEntity();
                    newflagEntity.setInfonum(jsonObject.optString("infonum", ""));
                    newflagEntity.setType("10");
                    newflagEntity.setId(resourceid);
                    // getString throws when flag is absent, so an infonum without a flag ends in
                    // the catch.
                    newflagEntity.setFlag(jsonObject.getString("flag"));
                    // A non-empty stored flag is taken to mean a row exists for this id and type
                    // "10", so that row is updated in place instead of a second row being saved.
                    if (!StringUtil.isEmpty(flag)) {//替换原有的标志
                        db.update(newflagEntity, WhereBuilder.b("id", "=", resourceid).and("type", "=", "10"));
                    } else {//新加标志
                        db.save(newflagEntity);
                    }
                }
                if (!jsonObject.isNull("flag")) {
                    String newflag = jsonObject.optString("flag", "");
                    //判断是否是最新的数据
                    if (!flagsData.isSame1(resourceid, "10", newflag) || !sameFlag) {
                        // The cached article directory for this resource is deleted when either
                        // flag check reports a change.
                        Complat_FileUtil.delFile(Constant.SYSTEM_ARTICLEPATH + resourceid);
                    }
                }
                //type为1时清空原有数据
                if (type == 1) {
                    // Clearing runs before the new rows are saved below, and the mack "t" filter
                    // spares item rows that lack that mark.
                    db.delete(CardTagEntity.class, WhereBuilder.b("resourceid", "=", resourceid));
                    db.delete(InfoListEntity.class, WhereBuilder.b("resourceid", "=", resourceid).and("mack", "=", "t"));
                }

                if (!jsonObject.isNull("tag")) {
                    // Without a tag key no CARD_INFO message is sent, even though the flag row may
                    // already have been written.
                    ArrayList<CardEntity> list = new ArrayList<CardEntity>();
                    JSONArray jsonArray = jsonObject.getJSONArray("tag");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tagJsonObject = jsonArray.getJSONObject(i);
                        //需要插入数据库
                        CardTagEntity cardTagEntity = new CardTagEntity();
                        cardTagEntity.setResourceid(resourceid);
                        cardTagEntity.setResname(resname);
                        cardTagEntity.setTagid(tagJsonObject.optString("tagid", ""));
                        cardTagEntity.setTagname(tagJsonObject.optString("tagname", ""));
                        cardTagEntity.setTime(tagJsonObject.optString("time", ""));
                        cardTagEntity.setOrderid(tagJsonObject.optInt("orderid"));
                        cardTagEntity.setShowtype(tagJsonObject.optInt("showtype"));
                        // optString returns the array's text, which is parsed again. A missing
                        // resourcetitle gives an empty string, which JSONArray rejects, ending in
                        // the catch.
                        JSONArray array = new JSONArray(tagJsonObject.optString("resourcetitle"));
                        // Tags whose item array is empty add no rows and are not saved, even with
                        // type 1.
                        if (array != null && array.length() > 0) {
                            ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
                            for (int j = 0; j < array.length(); j++) {

                                JSONObject jsonObject2 = new JSONObject(array.get(j).toString());
                                //需要插入数据库
                                InfoListEntity cardInfoEntity = new InfoListEntity();
                                cardInfoEntity.setMack("t"); //设置标识，用来判断从哪里获得数据
                                cardInfoEntity.setResourceId(resourceid);
                                cardInfoEntity.setResName(resname);
                                cardInfoEntity.setTagid(cardTagEntity.getTagid());
                                cardInfoEntity.setInfoId(jsonObject2.optString("titleid"));
                                cardInfoEntity.setInfotitle(jsonObject2.optString("titletext"));
                                // Spaces are stripped from the subtitle before storing.
                                cardInfoEntity.setTitleSubtext(jsonObject2.optString("titlesubtext").replaceAll(" ", ""));
                                cardInfoEntity.setTime(jsonObject2.optString("time"));
                                cardInfoEntity.setSource(jsonObject2.optString("source"));
                                cardInfoEntity.setOrderId(jsonObject2.optInt("orderid", 0));
                                // Every "_source" in the image URL becomes "_middle".
                                String imageurl = jsonObject2.optString("imageurl").replaceAll("_source", "_middle");
                                cardInfoEntity.setImageurl(imageurl);
                                cardInfoEntity.setUrl(jsonObject2.optString("url"));
                                cardInfoEntity.setTopId(jsonObject2.optInt("topid", 0));
                                cardInfoEntity.setPoiLocation(jsonObject2.optString("poilocation"));
                                cardInfoEntity.setPoitype(jsonObject2.optString("poitype"));
                                cardInfoEntity.setAddress(jsonObject2.optString("address"));
                                cardInfoEntity.setInfoType(jsonObject2.optString("infotype"));
                                cardInfoEntity.setListType(jsonObject2.optString("listtype"));
                                cardInfoEntity.setZtid(jsonObject2.optString("ztid"));
                                cardInfoEntity.setZname(jsonObject2.optString("zname"));
                                cardInfoEntity.setCommentcount(jsonObject2.optInt("commentcount", 0));
                                // Missing counts default to 0, while iscomment defaults to 1.
                                cardInfoEntity.setIscomment(jsonObject2.optInt("iscomment", 1));
                                infoList.add(cardInfoEntity);
                            }
                            // Rows are built for every tag whatever the type; only saving depends
                            // on it.
                            list.addAll(initList(cardTagEntity, infoList));
                            //type为1时保存数据
                            if (type == 1) {
                                // Tags and items are saved only when type is 1, after the earlier
                                // delete, so local data is replaced by this response's tags.
                                db.save(cardTagEntity);
                                db.save(infoList);
                            }
                        }
                    }

                    // The caller receives the displayed count, the infoisnull marker and the rows;
                    // CardEntity must stay Serializable for putSerializable.
                    Bundle infobundle = new Bundle();
                    infobundle.putString("infonewnum", info_newnum);
                    infobundle.putString("infoisnull", infoisnull);
                    infobundle.putSerializable("infolist", list);
                    Message message = new Message();
                    message.what = CardInfoBlf.CARD_INFO;
                    message.setData(infobundle);
                    handler.sendMessage(message);
                }

            }

        } catch (Exception e) {
            // Any failure, such as bad JSON, a non-numeric infonum or a database error, shows the
            // server error toast and sends REQUEST_FAIL. Writes already made are not undone.
            e.printStackTrace();
            MyToast.getInstance().showToast(context.getString(R.string.server_error), context);
            Message message = new Message();
            message.what = BaseConfig.REQUEST_FAIL;
            handler.sendMessage(message);
        }
    }

    /**
     * 解析推荐信息栏目数据
     */
    public ArrayList<CardEntity> initList(CardTagEntity cardTagEntity, ArrayList<InfoListEntity> cardInfoList) {
        // Same grouping as CardInfoBlf.initList, but on ArrayList so the result can go into the
        // Bundle. For six items a to f, the first three fill the header's pager list and the rest
        // become d(2), e(2) and f(4), with the header at index 0.
        ArrayList<CardEntity> list = new ArrayList<CardEntity>();
        ArrayList<InfoListEntity> viewpagerList = new ArrayList<InfoListEntity>();
        if (cardInfoList.size() == 1) {
            CardEntity cardEntity = new CardEntity();
            cardEntity.setCardTagEntity(cardTagEntity);
            cardEntity.setCardInfoEntity(cardInfoList.get(0));
            cardEntity.setInfotype(3);
            list.add(cardEntity);
        } else {
            if (cardInfoList.size() > 1 && cardInfoList.size() <= 4) {
                for (int i = 0; i < cardInfoList.size(); i++) {
                    if (i == 0) {
                        viewpagerList.add(cardInfoList.get(0));
                    } else {
                        CardEntity cardEntity = new CardEntity();
                        cardEntity.setCardTagEntity(cardTagEntity);
                        cardEntity.setCardInfoEntity(cardInfoList.get(i));
                        if (i == cardInfoList.size() - 1) {
                            cardEntity.setInfotype(4);
                        } else
                            cardEntity.setInfotype(2);
                        list.add(cardEntity);
                    }
                }
            } else if (cardInfoList.size() == 5) {
                for (int i = 0; i < cardInfoList.size(); i++) {
                    if (i <= 1) {
                        viewpagerList.add(cardInfoList.get(i));
                    } else {
                        CardEntity cardEntity = new CardEntity();
                        cardEntity.setCardTagEntity(cardTagEntity);
                        cardEntity.setCardInfoEntity(cardInfoList.get(i));
                        if (i == cardInfoList.size() - 1) {
                            cardEntity.setInfotype(4);
                        } else
                            cardEntity.setInfotype(2);
                        list.add(cardEntity);
                    }

                }

            } else if (cardInfoList.size() >= 6) {

                for (int i = 0; i < cardInfoList.size(); i++) {
                    if (i <= 2) {
                        viewpagerList.add(cardInfoList.get(i));
                    } else {
                        CardEntity cardEntity = new CardEntity();
                        cardEntity.setCardTagEntity(cardTagEntity);
                        cardEntity.setCardInfoEntity(cardInfoList.get(i));
                        if (i == cardInfoList.size() - 1) {
                            cardEntity.setInfotype(4);
                        } else
                            cardEntity.setInfotype(2);
                        list.add(cardEntity);
                    }

                }

            }
            // The header is inserted at index 0 after the loop, so it precedes the type 2 and 4
            // rows whenever there are two or more items.
            CardEntity cardEntity = new CardEntity();
            cardEntity.setCardTagEntity(cardTagEntity);
            cardEntity.setInfotype(1);
            cardEntity.setInfolist(viewpagerList);
            list.add(0, cardEntity);

        }
        return list;

    }
}
