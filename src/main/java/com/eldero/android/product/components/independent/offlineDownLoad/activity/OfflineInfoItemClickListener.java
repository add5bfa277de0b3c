/*
 * Opens the reader for a tapped offline info item. It first checks that the item's json.txt file
 * exists and has content on disk, and that the list and entity id are present. A failed check
 * shows the file-deleted toast and nothing opens. The reader is started for result with request
 * code 303.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.common.util.FileUtils;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.shelf.entity.BookRecord;

class OfflineInfoItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final OfflineInfolist infolist;

    OfflineInfoItemClickListener(OfflineInfolist infolist) {
        this.infolist = infolist;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // editPosition is one less than the adapter position. That index selects both the extra
        // passed on and the info folder used in the path.
        infolist.editPosition = position - 1;
        Intent intent = new Intent();
        // The item is read here, before the null checks on items further down run.
        intent.putExtra("listEntity", infolist.items.get(infolist.editPosition));
        intent.putExtra("cateid", infolist.entityId);
        String dytext;
        // Path is AppConfig.clientSecret + "res" + entityId + "/" + entityId + "/info" + cover +
        // "/json.txt". For example, entityId 7 and cover 3 give a path ending in
        // res7/7/info3/json.txt.
        String pathText = AppConfig.clientSecret + "res"
                + infolist.entityId + "/" + infolist.entityId + "/info" +  infolist.items.get(infolist.editPosition).getCover() + "/" + "json.txt";
        FileUtils ff = new FileUtils();
        dytext = ff.readFile(pathText);
        // A missing or empty json.txt counts as a deleted file.
        if(dytext == null || "".equals(dytext)) {
            ToastUtil.getInstance().show("文件已删除！", infolist.getApplicationContext());
        }else {
            if(infolist.items == null) {
                ToastUtil.getInstance().show("文件已删除！", infolist.getApplicationContext());
                return;
            }
            // The new BookRecord is replaced at once by the list element, so the null check tests
            // the list entry.
            BookRecord p = new BookRecord();
            p = infolist.items.get(infolist.editPosition);
            if(p == null) {
                ToastUtil.getInstance().show("文件已删除！", infolist.getApplicationContext());
            }else {
                if(infolist.entityId == null || "".equals(infolist.entityId)) {
                    ToastUtil.getInstance().show("文件已删除！",infolist.getApplicationContext());
                    return;
                }
                intent.setClass(infolist, OfflineSingleContent.class);
                // Request code 303 lets the info list tell this result apart in its result
                // handling.
                infolist.startActivityForResult(intent, 303);
            }
        }
    }
}
