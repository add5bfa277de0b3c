/*
 * Runnable that calls the owning GuideInfoView's rebuildHistory. The thread it runs on is
 * whichever one executes it.
 */
package com.baidu.navisdk.ui.routeguide.subview;

/**
 * Rebuilds the continue-navigation history off the caller's thread once a via point is passed.
 */
class ContinueHistoryRunnable implements Runnable {

    final GuideInfoView owner;

    ContinueHistoryRunnable(GuideInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.rebuildHistory();
    }
}
