// Stand-in for the Baidu navigation SDK's engine message bus (com.baidu.navisdk.vi), written for
// this app: registered MsgHandlers get the messages whose ids they observe, on the main thread.
package com.baidu.navisdk.vi;

import android.os.Message;

import com.baidu.navisdk.comapi.base.MsgHandler;

import java.util.ArrayList;
import java.util.List;

public class VMsg {
    private static final List<MsgHandler> sHandlers = new ArrayList<MsgHandler>();

    private VMsg() {
    }

    public static void registerMessageHandler(MsgHandler handler) {
        if (handler == null) {
            return;
        }
        handler.careAbout();
        synchronized (sHandlers) {
            if (!sHandlers.contains(handler)) {
                sHandlers.add(handler);
            }
        }
    }

    public static void unregisterMessageHandler(MsgHandler handler) {
        synchronized (sHandlers) {
            sHandlers.remove(handler);
        }
    }

    /** Sends a message to every registered handler that observes its id. */
    public static void postMessage(int what, int arg1, int arg2, Object obj) {
        List<MsgHandler> copy;
        synchronized (sHandlers) {
            copy = new ArrayList<MsgHandler>(sHandlers);
        }
        for (MsgHandler h : copy) {
            if (h.isObserving(what)) {
                Message m = h.obtainMessage(what, arg1, arg2, obj);
                h.sendMessage(m);
            }
        }
    }
}
