/*
 * Routes BusLineSearcher replies to a SubwayLineFragment by what code: a line result is stored and
 * shown, a failure shows the empty layout, and a found POI stores its type string in lineType.
 * Other codes are ignored.
 */
package com.eldero.android.product.components.bus.main;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.eldero.android.product.components.baidumap.route.BusLineSearcher;

/**
 * 公交线路查询Fragment辅助
 */
class SubwayLineHandler extends Handler{
    final SubwayLineFragment fragment;

    /**
     * @param fragment 目标Fragment
     */
    SubwayLineHandler(SubwayLineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what == BusLineSearcher.MSG_BUS_LINE_OK) {
            fragment.lineResult = (BusLineResult) msg.obj;
            fragment.showLineResult();
        }else if(what == BusLineSearcher.MSG_FAIL){
            fragment.showEmpty();
        }else if(what == BusLineSearcher.MSG_POI_FOUND){
            // The station click handler reads this value to pick the suffix.
            fragment.lineType = (String) msg.obj;
        }
    }
}
