/*
 * Click handler that deletes a book's local PDF and marks fragment.updateItem with flag "0" in the
 * database. It then opens ReaderDetailActivity for that item with request code 33. Copying
 * sortTime into changeTime makes the two equal, so ItemClickListener will not offer the update
 * dialog for this item again.
 */
package com.eldero.android.product.components.shelf.view;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.independent.reader.control.activity.ReaderDetailActivity;
import com.eldero.android.product.components.module.reader.db.ReaderResDao;

import java.io.File;

class DeleteOpenListener implements View.OnClickListener {
    final ReaderShelfFragment fragment;
    final String bookId;
    DeleteOpenListener(ReaderShelfFragment fragment, String bookId) {
        this.fragment = fragment;
        this.bookId = bookId;
    }

    public void onClick(View v) {
        File file = new File(AppConfig.readerUrl +
                "book_source" + bookId + ".pdf");
        if (file.exists()){
            file.delete();
        }
        fragment.dialog.dismiss();
        fragment.gridAdapter.notifyDataSetChanged();
        // 更新数据库
        fragment.updateItem.setFlag("0");
        // Equal change and sort times are what ItemClickListener checks before it opens a local
        // file directly.
        fragment.updateItem.setChangeTime(fragment.updateItem.getSortTime());
        ReaderResDao shelfDao = new ReaderResDao(fragment.getActivity());
        shelfDao.updateResource(fragment.updateItem);
        // The handler is registered before the detail screen starts so that download messages
        // reach fragment.downloadHandler.
        fragment.app.registerHandler(fragment.downloadHandler);
        Intent intent = new Intent();
        intent.putExtra("shelfentity", fragment.updateItem);
        intent.putExtra("position", fragment.updatePosition);
        intent.setClass(fragment.getActivity(), ReaderDetailActivity.class);
        // Uses request code 33, the same code ItemClickListener uses for the detail screen.
        fragment.startActivityForResult(intent, 33);  //资源详情页
    }
}
