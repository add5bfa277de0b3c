/*
 * Click handler that closes the dialog and opens the file path held in fragment.lastParId with an
 * external viewer. ItemClickListener sets that path before showing the update dialog. Any failure
 * to build or start the intent shows a toast.
 */
package com.eldero.android.product.components.shelf.view;

import android.content.Intent;
import android.view.View;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.resource.FileIntents;

import java.io.File;

class PreviewListener implements View.OnClickListener {
    final ReaderShelfFragment fragment;
    PreviewListener(ReaderShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.dialog.dismiss();
        // lastParId must already hold a file path, or the File constructor throws outside the try
        // block.
        File file = new File(fragment.lastParId);
        try {
            Intent testIntent = new Intent();
            testIntent = FileIntents.getFileIntent(file);
            fragment.startActivity(testIntent);
        } catch (Exception e) {
            ToastUtil.getInstance().show("您的手机未安装相关软件，无法预览!", fragment.getActivity());
        }
    }
}
