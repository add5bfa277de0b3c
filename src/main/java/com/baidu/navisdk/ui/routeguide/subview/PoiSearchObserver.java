/*
 * Receives POI search notifications for a CarTipView and updates that panel; any notification
 * whose type is not 3 is ignored. Event 258 reports a successful catalog space search and event
 * 259 a failed one. A failure in net mode 0 is retried through BNPoiSearcher when the network is
 * available. For each 258 or 259 outcome, RouteGuideViewManager's progress dialog is dismissed,
 * except when a retry call returns true, which leaves the dialog shown.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.jar.JarUtils;

class PoiSearchObserver implements BNPoiSearcherObserver {
    /**
     * The panel whose fields this callback reads and writes.
     */
    final CarTipView panel;

    PoiSearchObserver(CarTipView panel) {
        this.panel = panel;
    }

    @Override
    public void update(BNSubject subject, int type, int event, Object msg) {
        LogUtil.e("RouteGuide", "event:" + event);
        if (3 == type) {
            BNPoiSearcherObserver.SearchArg searchArg;
            switch (event) {
                case 258:
                    searchArg = (BNPoiSearcherObserver.SearchArg)msg;
                    LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog success, netmode = " + searchArg.mNetMode);
                    String resultTip = "";
                    if (searchArg.mPoiList.size() > 0) {
                        String startTip = JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_result_tip_head);
                        String endTip = JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_result_tip_tail);
                        resultTip = startTip + searchArg.mPoiList.size() + endTip;
                    } else {
                        resultTip = JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_no_result);
                    }

                    // The result list goes to the panel's background layer before the dialog
                    // closes. The refresh button becomes clickable again, and locationMode goes up
                    // by one per successful search.
                    CarTipView.updateBkgLayer(this.panel, searchArg.mPoiList);
                    RouteGuideViewManager.getInstance().dismissProgressDialog();
                    this.panel.setRefreshIcon(R.drawable.nsdk_drawable_rg_space_search_refresh_normal);
                    this.panel.pendingSearch = true;
                    this.panel.refreshButton.setClickable(true);
                    ++this.panel.locationMode;
                    break;
                case 259:
                    searchArg = (BNPoiSearcherObserver.SearchArg)msg;
                    LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed, netmode = " + searchArg.mNetMode);
                    // In net mode 0, a missing network ends with a toast and a closed dialog,
                    // without a retry.
                    if (searchArg.mNetMode == 0) {
                        if (!NetworkUtils.isNetworkAvailable(this.panel.activity)) {
                            TipTool.onCreateToastDialog(this.panel.activity, JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_network_error));
                            RouteGuideViewManager.getInstance().dismissProgressDialog();
                            return;
                        }

                        LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog try ONLINE");
                        // Retries with the same catalog id and search circle. The dialog is closed
                        // here only when the call returns false.
                        if (!BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(this.panel.catalogId, this.panel.searchCircle, 20, 1)) {
                            RouteGuideViewManager.getInstance().dismissProgressDialog();
                        }
                    } else {
                        // Any other net mode is treated as final: the user gets a failure toast
                        // and the dialog closes.
                        LogUtil.e("RouteGuide", "searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
                        TipTool.onCreateToastDialog(this.panel.activity, JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_failed));
                        RouteGuideViewManager.getInstance().dismissProgressDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
