// A stand-in for ShareSDK's result callback (cn.sharesdk.framework.PlatformActionListener), written for this app.
// Platforms call it on the main thread when an action completes, fails or is cancelled.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
