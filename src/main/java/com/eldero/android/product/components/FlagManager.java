/*
 * Reads and writes FlagEntity rows through a shared xUtils DbManager, matching each row by its id
 * and type pair. Lookups return the first matching row's value, or an empty string when no row
 * matches or the query throws. saveFlag uses getFlag to decide between updating and inserting.
 */
package com.eldero.android.product.components;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class FlagManager {

    private DbManager database;

    /**
     * The context argument is not kept; only the database handle is stored.
     */
    public FlagManager(Context context, DbManager db) {
        this.database = db;
    }

    public String getFlag(String id, String type) {
        String result = "";
        try {
            FlagEntity flags = database.selector(FlagEntity.class).where("id", "=", id).and("type", "=", type).findFirst();
            if (flags != null) {
                result = flags.getFlag();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getInfonum(String id,String type) {
        String result = "";
        try {
            FlagEntity flags = database.selector(FlagEntity.class).where("type", "=", type).and("id", "=", id).findFirst();
            if (flags != null) {
                result = flags.getInfonum();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Returns true only when the stored flag already equals the given one
    public boolean saveFlag(String id, String type, String flag) {
        FlagEntity flagEntity = new FlagEntity();
        flagEntity.setId(id);
        flagEntity.setType(type);
        flagEntity.setFlag(flag);
        try {
            String dbFlag = getFlag(id, type);
            // An empty stored flag counts as absent, so the row goes through saveOrUpdate instead
            // of the filtered update.
            if (dbFlag != null && !"".equals(dbFlag)) {
                if (flag.equals(dbFlag)) {
                    return true;
                }
                // Updates every row whose id and type match; the method then falls through and
                // returns false.
                database.update(flagEntity, WhereBuilder.b("id", "=", id).and("type", "=", type));
            } else {
                database.saveOrUpdate(flagEntity);
            }
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

}
