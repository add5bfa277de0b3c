/*
 * Keeps favourites as InfoListEntity rows marked with mack "f" in the shared jmportal.db. Checks,
 * adds and removes run synchronously and print any DbException without rethrowing it.
 * loadFavorites hands the full list to FavoriteQueryThread, which replies through the handler.
 */
package com.eldero.android.product.components.favorite.info;

import android.app.Activity;
import android.os.Handler;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class FavoriteManager {
    Handler handler;
    private DbManager.DaoConfig daoConfig;
    DbManager db;

    public FavoriteManager(Activity activity, Handler handler) {
        this.handler = handler;
        this.daoConfig = new DbManager.DaoConfig()
                .setDbName("jmportal.db")
                .setDbVersion(5)
                .setAllowTransaction(true);
        this.db = x.getDb(this.daoConfig);
    }

    public void loadFavorites() {
        new FavoriteQueryThread(this).start();
    }

    /**
     * Returns true when at least one row has this infoid and the favourite mark, and false when
     * none does or the query throws.
     */
    public boolean isFavorite(String infoId) {
        boolean favorite = false;

        try {
            InfoListEntity entity = db.selector(InfoListEntity.class)
                    .where("infoid", "=", infoId)
                    .and("mack", "=", "f")
                    .findFirst();
            if (entity != null) {
                favorite = true;
            }
        } catch (DbException exception) {
            exception.printStackTrace();
        }

        return favorite;
    }

    public void addFavorite(InfoListEntity entity) {
        // Stamps the current time in milliseconds as text before saving, and FavoriteQueryThread
        // sorts on this column.
        entity.setCollectionTime(String.valueOf(System.currentTimeMillis()));
        entity.setMack("f");

        try {
            db.save(entity);
        } catch (DbException exception) {
            exception.printStackTrace();
        }
    }

    public void removeFavorite(String infoId) {
        try {
            // Deletes every favourite row with this infoid, so repeated adds are all cleared in
            // one call, while rows with the same infoid but another mack remain.
            db.delete(InfoListEntity.class,
                    WhereBuilder.b("infoid", "=", infoId).and("mack", "=", "f"));
        } catch (DbException exception) {
            exception.printStackTrace();
        }
    }
}
