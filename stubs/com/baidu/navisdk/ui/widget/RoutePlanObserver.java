// Stand-in for the Baidu navigation SDK's route planning observer (com.baidu.navisdk.ui.widget),
// written for this app: a BNRoutePlaner observer for a host screen. It shows a progress dialog
// while a route is planned, closes it when the plan ends, toasts a failure, and hands a
// "missing offline data" event to the host's IJumpToDownloadListener.
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

import com.baidu.navisdk.comapi.base.BNObserver;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.util.TipTool;

public class RoutePlanObserver implements BNObserver {
    public interface IJumpToDownloadListener {
        void onJumpToDownloadOfflineData();
    }

    private final Activity mActivity;
    private final IJumpToDownloadListener mListener;
    private BNCommonProgressDialog mDialog;

    public RoutePlanObserver(Activity activity, IJumpToDownloadListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void update(BNSubject subject, int type, int event, Object arg) {
        if (type != BNRoutePlaner.TYPE_ROUTE_PLAN) {
            return;
        }
        switch (event) {
            case BNRoutePlaner.EVENT_CALC_START:
                showProgress();
                break;
            case BNRoutePlaner.EVENT_CALC_SUCCESS:
                dismissProgress();
                break;
            case BNRoutePlaner.EVENT_CALC_FAIL:
                dismissProgress();
                if (mActivity != null && !mActivity.isFinishing()) {
                    TipTool.onCreateToastDialog(mActivity, "路线规划失败");
                }
                break;
            case BNRoutePlaner.EVENT_LACK_DATA:
                dismissProgress();
                if (mListener != null) {
                    mListener.onJumpToDownloadOfflineData();
                }
                break;
            default:
                break;
        }
    }

    private void showProgress() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new BNCommonProgressDialog(mActivity);
            mDialog.setMessage("正在计算路线…");
        }
        if (!mDialog.isShowing()) {
            try {
                mDialog.show();
            } catch (RuntimeException ignored) {
                // the window is gone
            }
        }
    }

    private void dismissProgress() {
        if (mDialog != null && mDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            try {
                mDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window is gone
            }
        }
    }
}
