/*
 * Main-thread handler for the book detail request made in ReaderDetailActivity.initControl. A
 * detailType message stores the book list, hides the loading bar and renders the details. A
 * retryDelay message only hides the loading bar.
 */
package com.eldero.android.product.components.independent.reader.control.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.resource.request.ResourceRequester;

import java.util.ArrayList;

class BookListHandler
  extends Handler
{
  final ReaderDetailActivity activity;

  BookListHandler(ReaderDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    int what = msg.what;
    if (what == ResourceRequester.detailType)
    {
      // 书籍信息
      activity.bookInfos = (ArrayList) msg.obj;
      // 隐藏加载框
      activity.loadingBar.setVisibility(View.GONE);
      // showBookInfo reads element 0, so the list delivered here must not be empty.
      activity.showBookInfo();
    }
    else if (what == AppConfig.retryDelay)
    {
      // 加载框设置为不可见
      activity.loadingBar.setVisibility(View.GONE);
    }
  }
}
