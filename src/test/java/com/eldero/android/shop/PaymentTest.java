/*
 * Logs in as a user with one unpaid order and opens its payment screen. It tries the three
 * channels in turn, each time expecting a failure toast that names the channel. Finally it checks
 * that the order counts on 我的订单 are unchanged.
 */
package com.eldero.android.shop;

import static com.eldero.android.shop.Shop.tap;
import static com.eldero.android.shop.Shop.text;
import static com.eldero.android.shop.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Paying an order through each channel reaches the payment stand-ins, which answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void forgetEarlierTaps() {
        Shop.forgetEarlierTaps();
    }

    @Test
    public void everyChannelAnswersUnpaidAndTheOrderStaysUnpaid() {
        Shop.logIn("payer");
        ActivityController<WrapFragmentActivity> shop = Shop.open();
        Shop.myOrders(shop.get());
        // The unpaid badge reading 1 is the starting state the end of the test compares against.
        waitFor(() -> "1".equals(text(shop.get(), R.id.txt_nopaynum)));
        Activity pay = Shop.payFirstUnpaid(shop.get());
        // The price is the currency-sign escape followed by 79.2, and that is the amount each
        // channel is asked to bill: 79.2 × 100 gives the 7920 fen the first channel's answer must
        // contain.
        assertEquals("\uffe579.2", text(pay, R.id.pay_price));

        // billed to the nearest fen
        assertTrue(pay(pay, R.id.third, "支付宝").contains("7920分"));
        pay(pay, R.id.four, "微信支付");
        pay(pay, R.id.five, "银联支付");

        // Still one unpaid order, none paid.
        shop.pause().resume();
        // Pausing and resuming reloads the counts. The paid count view stays GONE, so no channel
        // marked the order paid.
        waitFor(() -> "1".equals(text(shop.get(), R.id.txt_nopaynum)));
        assertEquals(View.GONE, shop.get().findViewById(R.id.txt_paynum).getVisibility());
    }

    /** Chooses a channel, pays, and reads the answer the app shows. */
    private static String pay(Activity pay, int channel, String channelName) {
        // Clearing earlier toasts makes the wait below stop only on this channel's answer.
        ShadowToast.reset();
        // The channel is chosen first, and btn_pay then pays through it.
        tap(pay.findViewById(channel));
        tap(pay.findViewById(R.id.btn_pay));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.startsWith("支付失败, 原因: 支付服务不可用"));
        assertTrue(shown, shown.contains(channelName + "在此版本中不可用"));
        // A failed payment leaves the pay screen open, so the next channel can be tried on the
        // same screen.
        assertTrue(!pay.isFinishing());
        return shown;
    }
}
