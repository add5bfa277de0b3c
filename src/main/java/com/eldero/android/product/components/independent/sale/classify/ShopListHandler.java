/*
 * Applies SaleApi results to a ShopListFragment on the thread that built the handler. Message 1234
 * carries a SaleBundle: the handler rebuilds the three filter name arrays, calls initFilterBar,
 * ends the loading view, and then, depending on refreshing and loadingMore, creates the list,
 * replaces it or appends a page. Message 111 carries a ValueList of classify names and triggers
 * another list request. Message 333 ends any loading state and shows the empty view.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.independent.sale.view.adapter.InfoListAdapter;
import com.eldero.android.product.components.independent.sale.model.entity.SaleBundle;
import com.eldero.android.product.components.independent.sale.model.entity.ValueList;

class ShopListHandler extends Handler {
    final ShopListFragment fragment;

    ShopListHandler(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1234) {
            fragment.listResponse = (SaleBundle) msg.obj;
            fragment.classifyView.setVisibility(View.VISIBLE);
            fragment.placeView.setVisibility(View.VISIBLE);
            fragment.orderView.setVisibility(View.VISIBLE);
            // The mapping is easy to misread: records feed the classify filter, groups feed the
            // place filter and entries feed the sort filter.
            fragment.classifyItems = fragment.listResponse.getRecords();
            fragment.placeItems = fragment.listResponse.getGroups();
            fragment.sortItems = fragment.listResponse.getEntries();
            // Each array is sized to its list, so names[i] always matches items.get(i).
            fragment.classifyNames = new String[fragment.classifyItems.size()];
            fragment.placeNames = new String[fragment.placeItems.size()];
            fragment.sortNames = new String[fragment.sortItems.size()];
            for (int i = 0; i < fragment.classifyItems.size(); i++) {
                fragment.classifyNames[i] = fragment.classifyItems.get(i).getName();
            }
            for (int i = 0; i < fragment.placeItems.size(); i++) {
                fragment.placeNames[i] = fragment.placeItems.get(i).getName();
            }
            for (int i = 0; i < fragment.sortItems.size(); i++) {
                fragment.sortNames[i] = fragment.sortItems.get(i).getName();
            }
            // Runs on every 1234 response, including refreshes and load-more pages, so the popups
            // are rebuilt each time.
            fragment.initFilterBar();
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            // With both flags false, the response's list becomes shopList and a new adapter is
            // created. The empty view is shown when that list has no records.
            if (!fragment.refreshing && !fragment.loadingMore) {
                fragment.shopList = fragment.listResponse.getFiles();
                if (fragment.shopList.size() > 0) {
                    fragment.noDataLayout.setVisibility(View.GONE);
                } else {
                    fragment.noDataLayout
                            .setVisibility(View.VISIBLE);
                }
                fragment.listAdapter = new InfoListAdapter(
                        fragment.shopList, fragment.getActivity());
                fragment.listView.setAdapter(fragment.listAdapter);
            } else if (fragment.refreshing) {
                fragment.listView.onRefreshComplete();
                fragment.pendingShops = fragment.listResponse.getFiles();
                fragment.shopList.clear();
                if (fragment.pendingShops.size() > 0) {
                    fragment.shopList.addAll(fragment.pendingShops);
                    if (fragment.shopList.size() > 0) {
                        fragment.noDataLayout.setVisibility(View.GONE);
                    } else {
                        fragment.noDataLayout
                                .setVisibility(View.VISIBLE);
                    }
                }
                // listAdapter is still null here if the first response was 333, so a later refresh
                // creates it instead.
                if (fragment.listAdapter == null) {
                    fragment.listAdapter = new InfoListAdapter(
                            fragment.shopList, fragment.getActivity());
                    fragment.listView.setAdapter(fragment.listAdapter);
                } else {
                    fragment.listAdapter.notifyDataSetChanged();
                }
                fragment.listView.setSelection(0);
                fragment.refreshing = false;
                fragment.loadingMore = false;
            } else if (fragment.loadingMore) {
                fragment.listView.onLoadMoreComplete();
                fragment.refreshing = false;
                fragment.loadingMore = false;
                fragment.pendingShops = fragment.listResponse.getFiles();
                if (fragment.pendingShops.size() > 0) {
                    fragment.shopList.addAll(fragment.pendingShops);
                    if (fragment.shopList.size() > 0) {
                        fragment.noDataLayout.setVisibility(View.GONE);
                    } else {
                        fragment.noDataLayout
                                .setVisibility(View.VISIBLE);
                    }
                    // This relies on listAdapter having been set by an earlier first load or
                    // refresh.
                    fragment.listAdapter.notifyDataSetChanged();
                } else {
                    fragment.pageIndex--;
                }
            }
        }
        // Overwrites classifyNames from index 0 with the received names, rebuilds the filter bar
        // so the popup shows them, and then requests the current page with the current ids.
        if (msg.what == 111) {
            fragment.optionsResponse = (ValueList) msg.obj;
            fragment.classifyOptions = fragment.optionsResponse.getValues();
            fragment.classifyView.setVisibility(View.VISIBLE);
            fragment.placeView.setVisibility(View.VISIBLE);
            fragment.orderView.setVisibility(View.VISIBLE);
            for (int i = 0; i < fragment.classifyOptions.size(); i++) {
                fragment.classifyNames[i] = fragment.classifyOptions
                        .get(i);
            }

            fragment.initFilterBar();
            fragment.dataLoader.loadGoodsList(fragment.handler, fragment.pageIndex, fragment.selectedClassifyId, fragment.selectedPlaceId, fragment.selectedSortId);

        } else if (msg.what == 333) {
            // Ends whichever loading state is active and shows the empty view. Both flags are
            // cleared, so the next 1234 response takes the branch that replaces shopList and
            // builds a new adapter.
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.noDataLayout.setVisibility(View.VISIBLE);
            if (fragment.refreshing) {
                fragment.listView.onRefreshComplete();
            } else if (fragment.loadingMore) {
                fragment.listView.onLoadMoreComplete();
                // Nothing was loaded, so step back to the previous page
                fragment.pageIndex--;
            }
            fragment.refreshing = false;
            fragment.loadingMore = false;

        }
    }
}
