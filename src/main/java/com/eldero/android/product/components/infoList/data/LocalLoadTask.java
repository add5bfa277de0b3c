/*
 * Background thread that reads the cached rows marked "m", sorted descending by sendtime, and
 * flags each row as read when a matching InfoReadEntity exists. It then posts the list to the
 * manager's Handler with message code 123. A database error is printed and an empty list is still
 * posted, so the fragment always gets a reply.
 */
package com.eldero.android.product.components.infoList.data;

import android.os.Message;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoReadEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * 从数据库加载本地数据
 */
class LocalLoadTask extends Thread {
    final InfoListDataManager manager;

    LocalLoadTask(InfoListDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<InfoListEntity> locals = new ArrayList<InfoListEntity>();
        try {
            List<InfoListEntity> _locals = manager.db.selector(InfoListEntity.class).where("mack", "=", "m").orderBy("sendtime", true).findAll();
            if (_locals != null && _locals.size() > 0) {
                for (InfoListEntity _local : _locals) {
                    InfoReadEntity infoReadEntity = manager.db.findById(InfoReadEntity.class, _local.getInfoId());
                    // Rows without a read record keep the read value stored when the parser saved
                    // them.
                    if (infoReadEntity != null) {
                        _local.setRead(true);
                    }
                    locals.add(_local);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 123;
        msg.obj = locals;
        manager.handler.sendMessage(msg);
    }
}
