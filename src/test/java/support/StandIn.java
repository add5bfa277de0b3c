package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldero.android.product.api.AppConfig;
import com.alipay.mobile.common.rpc.RpcFactory;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.custom.model.service.UserService;

import java.util.function.BooleanSupplier;

import app.config.GatewayConfig;

import server.StandInServer;

/** Starts the stand-in server and points the app's server settings at it, as the start does. */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    /** The running stand-in server; the app's server settings point at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        AppConfig.serverUrl = server.url() + "service/";
        AppConfig.chatServerUrl = server.url() + "chat/";
        // The older interfaces (BaseRequestUrl: messages and others) are built on BaseConfig.HTTP_URL.
        BaseConfig.HTTP_URL = server.url() + "service/";
        AppConfig.laborServerUrl = server.url() + "testjk/jsrs/";
        AppConfig.govAppsServerUrl = server.url() + "Interface/";
        AppConfig.baiduMapApiUrl = server.url() + "baidumap/";
        // Suggestions and surveys, the service platform's login check, and the mobile rpc gateway.
        BaseConfig.vendorServerUrl = server.url() + "Interface/";
        UserService.AES_TEST_URL = server.url() + "api/testaescbc.jsp";
        GatewayConfig.gatewayUrl = server.url() + "service/interfaces/mobilegw.do";
        RpcFactory.setGatewayUrl(GatewayConfig.gatewayUrl);
        return server;
    }

    /** Runs the main looper until the condition holds, letting background requests finish. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
