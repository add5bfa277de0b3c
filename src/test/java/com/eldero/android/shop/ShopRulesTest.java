/*
 * Checks the shop's refusal rules and one payment branch under Robolectric, with the Shop helper
 * logging in, opening the shop and moving between screens. Each form test taps a submit button
 * through assertRefused, which clears toasts, taps, and compares the latest toast while the form
 * stays open, so successive calls walk the form's checks in order. countOf then reads a
 * StandInServer collection to show that nothing was stored for that login. The payment test sets a
 * fixed BCPay result before paying, and the @After hook clears it.
 */
package com.eldero.android.shop;

import static com.eldero.android.shop.Shop.tap;
import static com.eldero.android.shop.Shop.text;
import static com.eldero.android.shop.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.independent.sale.control.activity.ShopAddPlace;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderList;
import com.eldero.android.product.components.independent.sale.control.activity.ShopSubmit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.beecloud.BCPay;
import cn.beecloud.entity.BCPayResult;
import support.StandIn;

/** The rules the shop's jobs rest on: what the forms refuse, and the payment plugin's branch. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Before
    public void forgetEarlierTaps() {
        // Runs before each test so that no tap state held by Shop carries over from an earlier
        // test.
        Shop.forgetEarlierTaps();
    }

    @After
    public void resetPayment() {
        // Runs after every test, including the one that sets it, so the fixed payment result
        // cannot reach later tests.
        BCPay.resetStandIn();
    }

    /** An order whose good the shop has since deleted says so in its title. */
    @Test
    public void anOrderOfADeletedGoodSaysSo() throws Exception {
        Shop.logIn("buyer9");
        // Writes an order straight into saleOrders whose gid 199 belongs to a good the shop no
        // longer has, stamped with the current time and state 0.
        StandIn.server().list("saleOrders").put(new JSONObject().put("orderid", "90").put("loginid", "buyer9")
                .put("gid", "199").put("number", "1").put("allprice", "10.0").put("express", "1")
                .put("time", String.valueOf(System.currentTimeMillis())).put("state", "0"));
        Activity shop = Shop.open().get();
        Shop.myOrders(shop);
        tap(shop.findViewById(R.id.ordermanage));
        ListView orders = Shop.next(shop, ShopOrderList.class).get().findViewById(R.id.list);
        waitFor(() -> ShopTest.count(orders) == 1);
        // The first data row comes after any header views, so its position is the header count;
        // with one header it is 1.
        assertEquals("(商品已删除)", Shop.rowText(orders, orders.getHeaderViewsCount(), R.id.title));
    }

    @Test
    public void addressFormRefusesMissingAndMalformedFields() {
        Shop.logIn("buyer5");
        Activity places = Shop.addresses(Shop.open().get()).get();
        tap(places.findViewById(R.id.r_addplace));
        Activity form = Shop.next(places, ShopAddPlace.class).get();
        // The form waits for its dc spinner's adapter, which is filled later, so the checks run
        // against a ready form.
        waitFor(() -> ((android.widget.Spinner) form.findViewById(R.id.dc)).getAdapter() != null);
        // Each later call taps addplace with one more field fixed: name, phone present, eleven
        // digits, phone format, postcode present, six digits, and finally the detail address.
        assertRefused(form, "请输入收货人姓名");
        type(form, R.id.e_name, "孙丽");
        assertRefused(form, "请输入手机号");
        type(form, R.id.e_phones, "1371234");
        assertRefused(form, "手机号长度应为11位！");
        // This number has eleven digits but fails the format check, so length and format are
        // checked separately.
        type(form, R.id.e_phones, "12712345678");
        assertRefused(form, "手机号格式不正确");
        type(form, R.id.e_phones, "18712345678");
        assertRefused(form, "请输入邮编");
        type(form, R.id.e_postcode, "2300");
        assertRefused(form, "邮编长度应为6位");
        type(form, R.id.e_postcode, "230000");
        assertRefused(form, "请输入详细地址");
        // None of the refused submits stored an address for this login.
        assertEquals(0, countOf("saleAddresses", "buyer5"));
    }

    @Test
    public void orderFormRefusesWithoutStockAmountOrReceiver() {
        Shop.logIn("buyer6");
        Activity shop = Shop.open().get();
        // Out of stock (桂花酒酿, pick-up only).
        Activity submit = orderForm(shop, "桂花酒酿");
        // For an out-of-stock good, the quantity field starts at 0.
        assertEquals("0", ((EditText) submit.findViewById(R.id.numbers)).getText().toString());
        assertRefused(submit, R.id.next, "库存为0，无法购买该商品！");
        // More than the stock, then no address (竹编收纳篮, 5 in stock, express only).
        submit = orderForm(shop, "竹编收纳篮");
        type(submit, R.id.numbers, "9");
        assertRefused(submit, R.id.next, "库存不足，请重新选择商品数量！");
        // 1.5 is within the stock of 5 but is not a whole number, so it gets a refusal of its own.
        type(submit, R.id.numbers, "1.5");
        assertRefused(submit, R.id.next, "请输入正确的商品数量！");
        type(submit, R.id.numbers, "1");
        assertRefused(submit, R.id.next, "请选择收货地址");
        // Pick-up needs a name and a mobile number (江米糕礼盒, either way).
        submit = orderForm(shop, "江米糕礼盒");
        // Switches the order to pick-up, which brings in the receiver's name and phone checks.
        tap(submit.findViewById(R.id.ziqu));
        assertRefused(submit, R.id.next, "请输入取货人姓名！");
        type(submit, R.id.et_person, "周杰");
        // Eleven digits, but the format check refuses this number.
        type(submit, R.id.et_phoness, "16012345678");
        assertRefused(submit, R.id.next, "手机号格式不正确");
        // None of the refused orders reached the server for this login.
        assertEquals(0, countOf("saleOrders", "buyer6"));
    }

    @Test
    public void unionPayWithoutItsPluginOffersToInstallIt() {
        // Fixes the payment result to the plugin-not-installed failure, the branch that offers to
        // install the plugin.
        BCPay.setStandInResult(new BCPayResult(BCPayResult.RESULT_FAIL, "FAIL_PLUGIN_NOT_INSTALLED", "no plugin"));
        Shop.logIn("payer");
        Activity pay = Shop.payFirstUnpaid(Shop.open().get());
        tap(pay.findViewById(R.id.five));
        tap(pay.findViewById(R.id.btn_pay));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("完成支付需要安装银联支付控件，是否安装？", shadowOfDialog(dialog).getMessage().toString());
        // Declining the install closes the dialog and leaves the pay screen open.
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(!dialog.isShowing());
        assertTrue(!pay.isFinishing());
    }

    /**
     * Returns the dialog's shadow as a ShadowAlertDialog, whose getMessage gives the message the
     * app set.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOfDialog(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }

    /** A good's content from the shop's list, then its order form, as the content's pay button opens it. */
    private static Activity orderForm(Activity shop, String name) {
        Activity content = Shop.good(shop, name);
        tap(content.findViewById(R.id.btn_pay));
        return Shop.next(content, ShopSubmit.class).get();
    }

    /**
     * Replaces any earlier text in the field, so a later call corrects a field refused before.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The address form's submit button is addplace; the order form passes its own button through
     * the overload below.
     */
    private static void assertRefused(Activity form, String message) {
        assertRefused(form, R.id.addplace, message);
    }

    private static void assertRefused(Activity form, int button, String message) {
        // Resetting first makes the compared toast come from this tap and not from an earlier one.
        ShadowToast.reset();
        tap(form.findViewById(button));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    /**
     * Counts the records in a server collection whose loginid equals the given login; optString
     * gives an empty string for a missing loginid, which never equals a non-empty login.
     */
    private static int countOf(String collection, String loginId) {
        org.json.JSONArray list = StandIn.server().list(collection);
        int count = 0;
        for (int i = 0; i < list.length(); i++) {
            if (loginId.equals(list.optJSONObject(i).optString("loginid"))) {
                count++;
            }
        }
        return count;
    }
}
