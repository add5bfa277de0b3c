/*
 * Removes the star from one contact. It deletes the database row whose id matches the contact at
 * the long-pressed position, removes that contact from the list, refreshes the adapter and shows a
 * toast.
 */
package com.eldero.android.product.components.contacts.main;

import android.view.View;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.contacts.model.ContactSingle;

/**
 * 常用取消联系人星标点击
 */
class DeleteContactClickListener implements View.OnClickListener {

    final ContactItemLongClickListener owner;
    final int position;

    DeleteContactClickListener(ContactItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            owner.fragment.db.delete(ContactSingle.class, WhereBuilder.b("id", "=", owner.fragment.contacts.get(position).getId()));
            ToastUtil.getInstance().show("取消星标成功", owner.fragment.getActivity());
            owner.fragment.contacts.remove(position);
            owner.fragment.adapter.notifyDataSetChanged();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The dialog closes whether or not the delete succeeded; on a DbException the list is left
        // unchanged.
        owner.fragment.dialog.dismiss();
    }

}
