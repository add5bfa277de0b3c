/*
 * Entry point for loading info cards. The constructor opens the xUtils database, loadCardsFromDb
 * starts a CardLoadThread over the cache, and loadCardsFromServer issues an HTTP GET whose
 * CardRequestCallback passes the body to CardResponseParser. Both paths report back through the
 * Handler given at construction, and both group entities into card rows by the same rule as
 * buildCardItems.
 */
package com.eldero.android.product.components.infocard;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CardManager {

    /**
     * Request code that makes CardRequestCallback parse a response; the parser also uses it as the
     * message what for a successful card list.
     */
    public static int cardRequestCode = 111;

    DbManager db;

    Context context;

    Handler handler;

    private DbManager.DaoConfig daoConfig;

    /**
     * Set by loadCardsFromServer but read by the callback only when the response arrives, so
     * overlapping requests parse with whichever type was set last.
     */
    int cardType;

    public CardManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        daoConfig = new DbManager.DaoConfig()
                .setAllowTransaction(true)
                .setDbVersion(5)
                .setDbName("jmportal.db");
        // The database opened here is the one the loader thread and the parser read and write
        // through this manager's db field.
        db = x.getDb(daoConfig);
    }

    public void loadCardsFromDb(String columnId, int type) {
        new CardLoadThread(CardManager.this, columnId).start();
    }

    public void requestCards(String url, int type) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new CardRequestCallback(this, type));
    }

    /**
     * Turns one tag's entities into card rows. One entity gives a single type 3 row. Otherwise the
     * first 1, 2 or 3 entities (for 2 to 4, exactly 5, or 6 or more entities) go into a type 1
     * cover placed first, and the rest follow as type 2 rows with the last one type 4. For 5
     * entities that is a cover holding entities 0 and 1, then entities 2 and 3 as type 2 and
     * entity 4 as type 4. An empty list yields only a cover with no entities.
     */
    public List<CardItem> buildCardItems(CardTag tag, List<InfoListEntity> itemList) {

        List<CardItem> infolist = new ArrayList<>();

        List<InfoListEntity> topList = new ArrayList<>();
        if (itemList.size() == 1) {
            CardItem item = new CardItem();
            item.setTag(tag);
            item.setEntity(itemList.get(0));
            item.setType(3);
            infolist.add(0, item);
        } else {
            if (itemList.size() > 1 && itemList.size() <= 4) {
                for (int j = 0; j < itemList.size(); j++) {
                    if (j == 0) {
                        topList.add(itemList.get(0));
                    } else {
                        CardItem item = new CardItem();
                        item.setTag(tag);
                        item.setEntity(itemList.get(j));
                        if (j == itemList.size() - 1) {
                            item.setType(4);
                        } else {
                            item.setType(2);
                        }
                        infolist.add(item);
                    }
                }
            } else if (itemList.size() == 5) {
                for (int j = 0; j < itemList.size(); j++) {
                    if (j <= 1) {
                        topList.add(itemList.get(j));
                    } else {
                        CardItem item = new CardItem();
                        item.setTag(tag);
                        item.setEntity(itemList.get(j));
                        if (j == itemList.size() - 1) {
                            item.setType(4);
                        } else {
                            item.setType(2);
                        }
                        infolist.add(item);
                    }
                }
            } else if (itemList.size() >= 6) {
                for (int j = 0; j < itemList.size(); j++) {
                    if (j <= 2) {
                        topList.add(itemList.get(j));
                    } else {
                        CardItem item = new CardItem();
                        item.setTag(tag);
                        item.setEntity(itemList.get(j));
                        if (j == itemList.size() - 1) {
                            item.setType(4);
                        } else {
                            item.setType(2);
                        }
                        infolist.add(item);
                    }
                }
            }
            CardItem item = new CardItem();
            item.setTag(tag);
            item.setType(1);
            item.setEntities(topList);
            infolist.add(0, item);
        }

        return infolist;

    }

    /**
     * The type goes into the URL and is kept in cardType; the parser treats type 1 as replacing
     * the cached tags and entities of the resource.
     */
    public void loadCardsFromServer(String columnId, String recordnum, int type) {
        this.cardType = type;
        String requestUrl = UrlBuilder.getInstance().buildResourceOrderListUrl(columnId, recordnum, type);
        requestCards(requestUrl, cardRequestCode);
    }

}
