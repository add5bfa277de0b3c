/*
 * Loads card rows for a resource from the local xUtils database or from the server, and delivers
 * them through the Handler given to the constructor. getCardTag reads stored tags and their items
 * on a new thread, groups them with initList and posts the list. requestCard builds the URL, and
 * xRequestOnThread fetches it and hands the body to CardInfoParserJson, which parses, optionally
 * stores and posts the rows. The db handle opened here is passed to the parser, so both work on
 * one database.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CardInfoBlf {

    /**
     * Request code that selects card parsing in xRequestOnThread; the parser also uses it as the
     * what of its success message.
     */
    public static int CARD_INFO = 111;
    private Context context;
    private Handler handler;
    private DbManager db;
    private DbManager.DaoConfig dbconfig;
    /**
     * Last type passed to requestCard; the HTTP callback reads this field when the response
     * arrives, so it must be set before the request starts.
     */
    private int type;

    public CardInfoBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Configures jmportal.db at version 3 with transactions allowed; getCardTag and the parser
        // both use this handle.
        dbconfig = new DbManager.DaoConfig().setAllowTransaction(true)
                .setDbVersion(3).setDbName("jmportal.db");
        db = x.getDb(dbconfig);
    }

    /**
     * 获取本地标签栏目及所属栏目
     */
    public void getCardTag(final String resourceid, final int nowpage) {
        // The queries run off the calling thread; results reach the caller only through the
        // handler.
        new Thread() {
            public void run() {
                try {
                    List<CardTagEntity> tagInfoList = new ArrayList<CardTagEntity>();
                    ArrayList<CardEntity> cardlist = new ArrayList<CardEntity>();
                    // At most BaseConfig.CARD_LIST_COUNT tags of this resource, in orderid order.
                    List<CardTagEntity> list = db.selector(CardTagEntity.class).
                            where("resourceid", "=", resourceid).
                            orderBy("orderid").limit(BaseConfig.CARD_LIST_COUNT).findAll();
                    if (list != null && list.size() > 0) tagInfoList = list;
                    for (int i = 0; i < tagInfoList.size(); i++) {
                        List<InfoListEntity> cardInfolist = new ArrayList<InfoListEntity>();
                        // Only items marked mack "t" count as card data; the parser stores its
                        // items with that mark, so other item rows of the same resource are
                        // ignored.
                        List<InfoListEntity> infolist = db.selector(InfoListEntity.class).
                                where("tagid", "=", tagInfoList.get(i).getTagid()).
                                and("resourceid", "=", resourceid).and("mack", "=", "t").
                                orderBy("orderid").findAll();
                        // A tag with no stored items adds no rows at all, not even a header.
                        if (infolist != null && infolist.size() > 0) {
                            cardInfolist = infolist;
                            cardlist.addAll(initList(tagInfoList.get(i), cardInfolist));
                        }
                    }
                    Message message = new Message();
                    // Stored rows go out with what 123, while network results use CARD_INFO. A
                    // DbException only prints its stack trace and posts nothing.
                    message.what = 123;
                    message.obj = cardlist;
                    handler.sendMessage(message);

                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 数据处理
     */
    public List<CardEntity> initList(CardTagEntity cardTagEntity, List<InfoListEntity> cardInfoList) {
        // Splits one tag's items into rows. A single item gives one type 3 row. Otherwise the
        // first 1, 2 or 3 items (for 2 to 4, 5, or 6 and more items) go into the pager list of a
        // type 1 header row at index 0. Each remaining item becomes a type 2 row, except the last,
        // which is type 4. For five items a to e the result is header[a,b], c(2), d(2), e(4). An
        // empty list yields only a header with an empty pager list, but both callers pass
        // non-empty lists.
        List<CardEntity> list = new ArrayList<CardEntity>();
        List<InfoListEntity> viewpagerList = new ArrayList<InfoListEntity>();
        if (cardInfoList.size() == 1) {
            CardEntity cardEntity = new CardEntity();
            cardEntity.setCardTagEntity(cardTagEntity);
            cardEntity.setCardInfoEntity(cardInfoList.get(0));
            cardEntity.setInfotype(3);
            list.add(0, cardEntity);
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
            // Added for every list of two or more items and placed first, so the pager row
            // precedes the single rows.
            CardEntity cardEntity = new CardEntity();
            cardEntity.setCardTagEntity(cardTagEntity);
            cardEntity.setInfotype(1);
            cardEntity.setInfolist(viewpagerList);
            list.add(0, cardEntity);

        }
        return list;

    }

    /**
     * 卡片
     *
     * @param resourceid
     * @param orderid
     * @param type       为1时清空并保存本地数据
     */
    public void requestCard(String resourceid, String
            orderid, int type) {
        // Stored before the request because the asynchronous callback reads the field, not this
        // parameter.
        this.type = type;
        String requestUrl = BaseRequestUrl.getInstance().getCardInfo(resourceid, orderid, type);
        xRequestOnThread(requestUrl, CARD_INFO);
    }

    /**
     * Sends an asynchronous xUtils GET; the response body goes to a new CardInfoParserJson that
     * shares this class's db and handler.
     */
    public void xRequestOnThread(String url, final int requestCode) {
        RequestParams params = new RequestParams(url);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String success) {
                CardInfoParserJson cardInfoParserJson = new CardInfoParserJson(context, db);
                // Any other request code leaves the body unparsed and sends no message.
                if (requestCode == CARD_INFO) {
                    cardInfoParserJson.parserCardInfo(success, handler, type);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast shows only when isOnCallback is false, but REQUEST_FAIL is posted in
                // both cases.
                if (!isOnCallback) {
                    MyToast.getInstance().showToast(context.getString(R.string.data_error), context);
                }
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            // Cancellation and completion post nothing; only success and error reach the handler.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
