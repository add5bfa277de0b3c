/*
 * On a long press of a starred contact, shows a centred dialog 80% of the screen wide with a
 * single "取消星标" action. DeleteContactClickListener handles that action for the pressed row.
 */
package com.eldero.android.product.components.contacts.main;

import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;

/**
 * 长按常用列表弹窗设置
 */
class ContactItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ContactsFragment fragment;

    ContactItemLongClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Stored on the fragment so DeleteContactClickListener can dismiss it.
        fragment.dialog = new AlertDialog.Builder(fragment.getActivity()).create();
        fragment.dialog.setCanceledOnTouchOutside(true);
        Window window = fragment.dialog.getWindow();
        // show() comes before setContentView so the dialog's own layout is already installed;
        // replacing the window content afterwards keeps the custom layout.
        fragment.dialog.show();
        window.setContentView(R.layout.contacts_alert_dialog);
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager m = fragment.getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080-pixel-wide screen gives a dialog 864 pixels wide.
        p.width = (int) (dm.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(p);
        TextView tv1 = (TextView) window.findViewById(R.id.tv1);
        tv1.setText("取消星标");
        View delete = window.findViewById(R.id.rl_selection1);
        delete.setOnClickListener(new DeleteContactClickListener(this, position));
        // Returning true consumes the long press, so the item click does not also fire.
        return true;

    }

}
