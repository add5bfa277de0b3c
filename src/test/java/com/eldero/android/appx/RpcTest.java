/*
 * Robolectric tests of the services RpcServiceFactory hands out for each RpcType. They run against
 * the StandInServer gateway, whose appUploads and appStatuses lists record what arrives.
 * pointAtTheGateway runs before every test to fetch the server and application context. upload
 * returns its UploadResponse directly, so its effect can be checked right after the call.
 */
package com.eldero.android.appx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.rpc.BgRpcService;
import app.rpc.MrpcService;
import app.rpc.RpcService;
import app.rpc.RpcServiceFactory;
import app.rpc.RpcServiceFactory.RpcType;
import app.service.upload.request.UploadRequest;
import app.service.upload.response.UploadResponse;

import com.alipay.mobile.common.rpc.RpcFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;
import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RpcTest {

    private StandInServer server;
    private Context context;

    @Before
    public void pointAtTheGateway() {
        server = StandIn.server();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds an upload request whose only set field is data.
     */
    private static UploadRequest request(String data) {
        UploadRequest request = new UploadRequest();
        request.data = data;
        return request;
    }

    /** Each rpc type's service uploads to the gateway, which keeps the data. */
    @Test
    public void eachRpcTypeUploadsThroughTheGateway() throws Exception {
        RpcService mrpc = RpcServiceFactory.getService(context, RpcType.RPC);
        RpcService wallet = RpcServiceFactory.getService(context, RpcType.RPC_WALLET);
        // RPC must yield an MrpcService and RPC_WALLET a BgRpcService.
        assertTrue(mrpc instanceof MrpcService);
        assertTrue(wallet instanceof BgRpcService);

        int before = server.list("appUploads").length();
        UploadResponse first = mrpc.upload(request("device=a"));
        UploadResponse second = wallet.upload(request("device=b"));

        assertTrue(first.message, first.success);
        assertTrue(second.message, second.success);
        // The two uploads land at before and before + 1 in call order, which holds because each
        // upload finishes before returning.
        assertEquals("device=a", server.list("appUploads").getString(before));
        assertEquals("device=b", server.list("appUploads").getString(before + 1));
    }

    /** Status data goes compressed and encoded; blank data is never sent. */
    @Test
    public void statusIsSentEncodedAndBlankIsRefused() throws Exception {
        int before = server.list("appStatuses").length();
        for (RpcType type : RpcType.values()) {
            RpcService service = RpcServiceFactory.getService(context, type);
            // Each type sends its own text, for RPC "battery=80;RPC", so the stored entries can be
            // told apart.
            assertTrue(service.isSuccess("battery=80;" + type));
            // A string of spaces only returns false and adds nothing to appStatuses.
            assertFalse(service.isSuccess("  "));
        }
        // Exactly two entries are expected, one per RpcType, so adding a type to the enum changes
        // this count.
        assertEquals(before + 2, server.list("appStatuses").length());
        // The stored entry equals the plain original string, so the encoding applied on the way is
        // reversed before the server keeps it.
        assertEquals("battery=80;RPC", server.list("appStatuses").getString(before));
        // A null context gets no service at all rather than an exception.
        assertNull(RpcServiceFactory.getService(null, RpcType.RPC));
    }

    /** The gateway's refusal comes back as it is; a failed call becomes an unsuccessful answer. */
    @Test
    public void refusedAndFailedUploadsAreUnsuccessful() {
        UploadResponse empty = RpcServiceFactory.getService(context, RpcType.RPC).upload(request(""));
        assertFalse(empty.success);
        // The gateway's own reason is passed through as the message.
        assertEquals("no data to upload", empty.message);

        // Pointing the gateway at a missing interface makes the call itself fail, which upload
        // turns into a fixed message instead of throwing.
        RpcFactory.setGatewayUrl(server.url() + "service/interfaces/none.do");
        UploadResponse failed = RpcServiceFactory.getService(context, RpcType.RPC_WALLET)
                .upload(request("device=c"));
        assertFalse(failed.success);
        assertEquals("static data rpc upload error, rpc exception", failed.message);
    }
}
