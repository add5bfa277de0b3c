// Stand-in for the Baidu navigation SDK's observer contract (com.baidu.navisdk.comapi.base),
// written for this app: what a BNSubject calls when it has news (type, event, argument).
package com.baidu.navisdk.comapi.base;

public interface BNObserver {
    void update(BNSubject subject, int type, int event, Object arg);
}
