// Stand-in for the Baidu navigation SDK's guidance panel callbacks
// (com.baidu.navisdk.ui.routeguide.subview), written for this app: what the route-guide views tell
// their host (the navigator screen) about dialogs, menus and the enlarged road map.
package com.baidu.navisdk.ui.routeguide.subview;

public interface GuidePanel {
    void onExitDialogConfirm();

    void onExitDialogTimeOut();

    void onMenuSelectedRoutePlan();

    void onMenuSelectedRouteDetail();

    void onRouteDescWindowHide();

    void onEnlargeRoadMapShowStart();

    void onEnlargeRoadMapHideStart();

    void onEnlargeRoadMapHideEnd();

    void onEnlargeRoadMapImgTouch();
}
