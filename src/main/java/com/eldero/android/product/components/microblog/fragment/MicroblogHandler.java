/*
 * Applies load results to the list fragment, reading and writing the fragment's package-private
 * fields directly. A what of 111 marks data as loaded, ends whichever pull gesture is active and
 * appends the payload. A what of 123 only appends. Any other code ends the gesture, undoes the
 * page increment after a failed load-more and sets the empty view by the current item count.
 */
package com.eldero.android.product.components.microblog.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.social.microblog.data.Microblog;

import java.util.ArrayList;
import java.util.List;

class MicroblogHandler extends Handler {
    final MicroblogListFragment fragment;

    MicroblogHandler(MicroblogListFragment microblogListFragment) {
        fragment = microblogListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 111) {
            fragment.hasLoaded = true;
            if (fragment.refreshing == true) {
                fragment.listView.onRefreshComplete();
            } else if (fragment.loadingMore == true) {
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            }
            // refreshList clears items first while refreshing is set, so this batch either
            // replaces or extends the rows shown.
            fragment.newItems = (ArrayList<Microblog>) msg.obj;
            fragment.refreshList();
        } else if (msg.what == 123) {
            fragment.newItems = (List<Microblog>) msg.obj;
            fragment.refreshList();
        } else {
            if (fragment.refreshing == true) {
                fragment.listView.onRefreshComplete();
            } else if (fragment.loadingMore == true) {
                fragment.listView.setLoadFailed(true);
                fragment.page--;
                fragment.listView.onLoadMoreComplete();
            }
            if (fragment.items.size() > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
            } else {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
