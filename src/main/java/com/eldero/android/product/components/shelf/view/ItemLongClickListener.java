/*
 * Long-press handler that takes the item from the list at the top of fragment.folderStack and
 * stores it as fragment.deleteItem. It shows the delete dialog only when both type and flag are
 * "1". It always returns true, which consumes the long press so no item click follows it.
 */
package com.eldero.android.product.components.shelf.view;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.resource.entity.ResourceItem;

import java.io.File;
import java.util.ArrayList;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ReaderShelfFragment fragment;
    ItemLongClickListener(ReaderShelfFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<ResourceItem> shelfList = new ArrayList<>();
        ArrayList<ArrayList<ResourceItem>> books = fragment.folderStack;
        int index = books.size() - 1;
        shelfList = books.get(index);
        // deleteItem is replaced even when no dialog ends up shown.
        fragment.deleteItem = shelfList.get(position);

        String pdfPath = AppConfig.readerUrl + "book_source" +
                fragment.deleteItem.getResourceId() + ".pdf";
        File file = new File(pdfPath);
        if ("1".equals(fragment.deleteItem.getType())){
            if ("1".equals(fragment.deleteItem.getFlag())){
                fragment.showDeleteDialog();
            }
        }
        return true;
    }
}
