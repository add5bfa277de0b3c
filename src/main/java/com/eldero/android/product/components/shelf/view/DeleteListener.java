/*
 * Click handler for the delete dialog. It deletes the book's local PDF, closes the fragment's
 * dialog and refreshes the grid. It then marks fragment.deleteItem with flag "0" and saves it
 * through ReaderResDao. The bookId passed in builds the file path, while the database update uses
 * fragment.deleteItem, so the two must refer to the same book.
 */
package com.eldero.android.product.components.shelf.view;

import android.view.View;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.module.reader.db.ReaderResDao;

import java.io.File;

class DeleteListener implements View.OnClickListener {
    final ReaderShelfFragment fragment;
    final String bookId;
    DeleteListener(ReaderShelfFragment fragment, String bookId) {
        this.fragment = fragment;
        this.bookId = bookId;
    }

    public void onClick(View v) {
        File file = new File(AppConfig.readerUrl +
                "book_source" + bookId + ".pdf");
        // Missing files are skipped, so a second click does not fail here.
        if (file.exists()){
            file.delete();
        }
        fragment.dialog.dismiss();
        // This refresh runs before the flag changes, but the file is already gone, so the
        // adapter's exists check already hides the PDF marker.
        fragment.gridAdapter.notifyDataSetChanged();
        // 更新数据库
        fragment.deleteItem.setFlag("0");
        ReaderResDao shelfDao = new ReaderResDao(fragment.getActivity());
        shelfDao.updateResource(fragment.deleteItem);
    }
}
