/*
 * Receives category load results on the main thread and updates CategoriesFragment. Code 0 (empty
 * reply) and code 404 (request error) only refresh the views. Code 888 carries the parsed list,
 * which replaces the fragment's categories before the adapter is notified.
 */
package com.eldero.android.product.components.contacts.main;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.contacts.model.ContactClassItem;

import java.util.List;

/**
 * 获取分类后是否显示主视图
 * 0 停止请求刷新页面
 * 404 刷新页面
 * 888 更新
 */
class CategoryHandler extends Handler {

    final CategoriesFragment owner;

    CategoryHandler(CategoriesFragment owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                owner.updateView();
                break;
            case 404:
                owner.updateView();
                break;
            case 888:
                // msg.obj is the List built by ContactsParser.parseCategories.
                List<ContactClassItem> entities = (List<ContactClassItem>) msg.obj;

                owner.updateView();

                owner.categories.clear();
                owner.categories.addAll(entities);
                owner.adapter.notifyDataSetChanged();

                break;
            default:
                break;
        }

    }

}
