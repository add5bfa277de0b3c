/*
 * Handles taps on shelf cells using the list at the top of fragment.folderStack. If the tapped
 * item has cached children, the fragment descends into it: stacks are pushed, depth grows, and a
 * new ShelfGridAdapter is set on the grid. Otherwise, for type "1", the flag and local PDF decide
 * the next step. The item is either opened in an external viewer, offered for update, reported as
 * downloading, or sent to ReaderDetailActivity with request code 33. Type "0" without children
 * only shows a toast. updateItem, activeParId and lastParId are written into the fragment for
 * other listeners to read.
 */
package com.eldero.android.product.components.shelf.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.independent.reader.control.activity.ReaderDetailActivity;
import com.eldero.android.product.components.resource.FileIntents;
import com.eldero.android.product.components.resource.entity.ResourceItem;
import com.eldero.android.product.components.shelf.adapter.ShelfGridAdapter;

import java.io.File;
import java.util.ArrayList;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ReaderShelfFragment fragment;
    ItemClickListener(ReaderShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<ResourceItem> shelfList = new ArrayList<>();
        ArrayList<ArrayList<ResourceItem>> folderStack = fragment.folderStack;
        // folderStack must not be empty; its last entry is the list currently shown, and position
        // indexes into it.
        int index = folderStack.size() - 1;
        shelfList = folderStack.get(index);
        fragment.updateItem = shelfList.get(position);
        // A non-empty result from queryCache means the tapped item has children and is treated as
        // a folder.
        shelfList = fragment.resourceLoader.queryCache(fragment.updateItem.getResourceId());

        // updateItem is already set when a fast repeat tap is dropped here.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        String type = fragment.updateItem.getType();
        if (shelfList.size() > 0){
            fragment.backArrowLayout.setVisibility(View.VISIBLE);
            fragment.backLayout.setVisibility(View.GONE);
            fragment.activeParId = fragment.updateItem.getResourceId();
            fragment.savedPosition = position;
            // At the root, depth 1, the position history is cleared before pushing. Tapping
            // position 3 there gives positionStack [3] and depth 2, and then tapping position 0
            // gives [3, 0] and depth 3.
            if (fragment.depth == 1){
                fragment.positionStack.clear();
            }
            fragment.positionStack.add(fragment.savedPosition);
            fragment.depth++;
            fragment.currentParId = fragment.updateItem.getResourceId();
            fragment.parIdStack.add(fragment.currentParId);
            // Index 0 is safe because this branch requires at least one child.
            fragment.titleText.setText(shelfList.get(0).getParentName());
            // The new adapter's constructor resets the static firstLoad flag. A later selectBook
            // therefore triggers one full refresh again.
            fragment.gridAdapter = new ShelfGridAdapter(fragment.getActivity(), (ArrayList<ResourceItem>)shelfList);
            fragment.bookshelfGrid.setAdapter(fragment.gridAdapter);
            fragment.folderStack.add((ArrayList<ResourceItem>) shelfList);
        } else{
            // A type "0" item without children shows a toast saying the category has no books.
            if ("0".equals(type)){
                ToastUtil.getInstance().show("当前分类无书籍！", fragment.getActivity());
            } else if ("1".equals(type)){
                String pdfPath = AppConfig.readerUrl + "book_source" +
                        fragment.updateItem.getResourceId() + ".pdf";
                // PreviewListener later opens this stored path when the update dialog's preview
                // action is chosen.
                fragment.lastParId = pdfPath;
                File file = new File(pdfPath);
                if ("1".equals(fragment.updateItem.getFlag())){
                    // The item is marked as present, but the file is missing, so the detail screen
                    // is opened instead.
                    if (!file.exists()){
                        fragment.activeParId = fragment.updateItem.getParentId();
                        fragment.app.registerHandler(fragment.downloadHandler);
                        Intent intent = new Intent();
                        intent.putExtra("shelfentity", fragment.updateItem);
                        intent.putExtra("position", position);
                        intent.setClass(fragment.getActivity(), ReaderDetailActivity.class);
                        fragment.startActivityForResult(intent, 33);  //资源详情页
                    } else {
                        // Differing change and sort times trigger the update dialog. getChangeTime
                        // must not be null here or the call throws.
                        if (!fragment.updateItem.getChangeTime().equals(fragment.updateItem.getSortTime())){
                            fragment.showUpdateDialog(position);
                        } else {
                            // Any exception, including the lack of an app that can open the file,
                            // is turned into a toast.
                            try {
                                Intent testIntent = new Intent();
                                testIntent = FileIntents.getFileIntent(file);
                                fragment.startActivity(testIntent);
                            } catch (Exception e) {
                                ToastUtil.getInstance().show("您的手机未安装相关软件，无法预览!", fragment.getActivity());
                            }
                        }
                    }
                } else if ("2".equals(fragment.updateItem.getFlag())){
                    if (ReaderShelfFragment.downloadingResourceId.equals
                            (fragment.updateItem.getResourceId())){
                        ToastUtil.getInstance().show("正在下载!", fragment.getActivity());
                    } else {
                        fragment.activeParId = fragment.updateItem.getParentId();
                        fragment.app.registerHandler(fragment.downloadHandler);
                        Intent intent = new Intent();
                        intent.putExtra("shelfentity", fragment.updateItem);
                        intent.putExtra("position", position);
                        intent.setClass(fragment.getActivity(), ReaderDetailActivity.class);
                        fragment.startActivityForResult(intent, 33);  //资源详情页
                    }

                } else {
                    // Any other flag value, including null, also opens the detail screen.
                    fragment.activeParId = fragment.updateItem.getParentId();
                    fragment.app.registerHandler(fragment.downloadHandler);
                    Intent intent = new Intent();
                    intent.putExtra("shelfentity", fragment.updateItem);
                    intent.putExtra("position", position);
                    intent.setClass(fragment.getActivity(), ReaderDetailActivity.class);
                    fragment.startActivityForResult(intent, 33);  //资源详情页
                }
            }
        }
    }
}
