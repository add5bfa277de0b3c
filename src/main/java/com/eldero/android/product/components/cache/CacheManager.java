/*
 * Owns the local xUtils database and the requests that fill it. loadList reads the stored city
 * records and seeds one default record when there are none. fetchRemote and fetchPage send HTTP
 * GETs whose callbacks hand the reply, the shared database and the handler to WeatherParser.
 * Records are keyed by city id, and saveItem, deleteById and isSaved all use that key. Database
 * failures are printed and swallowed, so callers get an empty list, false or no effect instead of
 * an exception.
 */
package com.eldero.android.product.components.cache;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.eldero.android.product.components.FlagManager;
import com.eldero.android.product.components.weather.home.fragment.CityEvents;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CacheManager {
    public static int TYPE_LIST = 123;
    public static int TYPE_DETAIL = 456;

    Context context;
    Handler handler;
    DbManager db;
    private DbManager.DaoConfig daoConfig;

    /**
     * The DaoConfig fixes the database file name and schema version, so every CacheManager built
     * here opens the same database file through x.getDb.
     */
    public CacheManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        daoConfig = new DbManager.DaoConfig()
                .setDbName("jmportal.db")
                .setDbVersion(5)
                .setAllowTransaction(true);
        db = x.getDb(daoConfig);
    }

    public void startLoad() {
        CityLoadThread thread = new CityLoadThread(this);
        thread.start();
    }

    /**
     * Returns the stored records, or a one-item list with a freshly saved default city when the
     * query returns null or nothing. If the query throws, the empty list made at the start is
     * returned.
     */
    public List<CacheRecord> loadList() {
        List<CacheRecord> list = new ArrayList<>();
        try {
            list = db.selector(CacheRecord.class).findAll();
            if(null == list || list.size() == 0 ) {
                CacheRecord record = new CacheRecord();
                // The default city code is the record's id, the key it is later looked up by.
                record.setCityId(AppConfig.cityCode);
                record.setCityName(AppConfig.defaultCityName);
                record.setMaxTemp("");
                record.setMinTemp("");
                record.setPicUrl("");
                saveItem(record);
                list = new ArrayList<>();
                list.add(record);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds the city-list URL from the resource id and a flag read through FlagManager, then
     * sends the GET asynchronously. FetchCallback handles the reply.
     */
    public void fetchRemote() {
        FlagManager flagManager = new FlagManager(context, db);
        String flag = flagManager.getFlag("1", "6");
        UrlBuilder builder = UrlBuilder.getInstance();
        String url = builder.buildResourceFlagUrl(CityEvents.resourceId, flag);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new FetchCallback(this));
    }

    public void saveItem(CacheRecord cacheRecord) {
        try {
            db.save(cacheRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(String id) {
        try {
            db.deleteById(CacheRecord.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page for the given city id. The id is passed into SaveCallback so the parser
     * receives the same id along with the reply.
     */
    public void fetchPage(String id, String page) {
        UrlBuilder builder = UrlBuilder.getInstance();
        String url = builder.buildCityUrl(CityEvents.resourceId, id, page);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new SaveCallback(this, id));
    }

    /**
     * True only when a record with this id is found. A lookup error also gives false.
     */
    public boolean isSaved(String id) {
        try {
            CacheRecord record = db.findById(CacheRecord.class, id);
            return null != record;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }
}
