/*
 * A screen listing social accounts to bind through ShareSDK. Tapping row 0 or 1 picks Sina Weibo
 * or QZone. A platform that is not valid starts authorization without single sign-on, while a
 * valid one opens a confirm dialog whose buttons go to AccountUnbindDialogListener. handleMessage
 * shows a result toast and refreshes the list adapter.
 */
package com.eldero.android.product.application.control.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.adapter.SocialBindAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_social_number_bind)
public class SocialAccountBindActivity extends BaseActivity {
    @ViewInject(R.id.bindaccount_list)
    private ListView account_list;
    Platform platform;
    private SocialBindAdapter socialbindadapter;

    @Event(R.id.back_rl)
    private void backClick(View v) {
        onBackPressed();
    }

    @Event(value = R.id.bindaccount_list, type = AdapterView.OnItemClickListener.class)
    private void bindaccount_listItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions follow the adapter's row order, and any row past the second is ignored.
        switch (i) {
            case 0:
                bindPlatform(SinaWeibo.NAME);
                break;
            case 1:
                bindPlatform(QZone.NAME);
                break;
            default:
                break;
        }
    }

    public void bindPlatform(String plat_name) {
        platform = ShareSDK.getPlatform(this, plat_name);
        // isValid chooses between authorizing and the confirm dialog, so a platform that is
        // already valid is not authorized again from here.
        if (!platform.isValid()) {
            platform.SSOSetting(false);
            platform.authorize();
            platform.setPlatformActionListener(new SocialAccountBindPlatformListener(this));
        } else {
            showBindDialog();
        }
    }


    @Override
    public void initData() {
        // The handler is set before super.initData runs and before any binding can start.
        handler = new BaseActivity.ActivityHandler(this);
        socialbindadapter = new SocialBindAdapter(SocialAccountBindActivity.this);
        account_list.setAdapter(socialbindadapter);
        super.initData();
    }

    @Override
    protected void onResume() {
        // Redraws the rows each time the screen returns to the foreground.
        socialbindadapter.notifyDataSetChanged();
        super.onResume();
    }

    public void showBindDialog() {
        LoadingDialog.LoadingDialogBuilder ldbuilder = new LoadingDialog.LoadingDialogBuilder(SocialAccountBindActivity.this);
        ldbuilder.theme(DialogTheme.LIGHT);
        ldbuilder.title(R.string.social_dialog_title);
        ldbuilder.positiveText(R.string.sure);
        ldbuilder.negativeText(R.string.cancle);
        ldbuilder.textColor(Color.parseColor("#444344"));
        ldbuilder.callback(new AccountUnbindDialogListener(SocialAccountBindActivity.this));
        ldbuilder.show();
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 0 shows the bind-success text and 1 the cancel text. Every message, other codes
        // included, ends with a list refresh, and the base handleMessage is not called.
        switch (msg.what) {
            case 0:
                Toast.makeText(this, R.string.social_bind_success, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, R.string.social_bind_cancle, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        socialbindadapter.notifyDataSetChanged();
    }
}
