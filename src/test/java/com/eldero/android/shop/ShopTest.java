/*
 * Follows one shopper from the home into the shop. It filters the goods by class, opens a good and
 * its picture-and-text page, and orders two with an address picked from the address list. It then
 * leaves the order unpaid, finds it among unpaid orders and deletes it. Screens are chained
 * through the intents each one starts, and results between screens are delivered by hand with
 * receiveResult. count is shared with the other shop tests, giving list sizes that ignore
 * pull-to-refresh header and footer rows.
 */
package com.eldero.android.shop;

import static com.eldero.android.shop.Shop.next;
import static com.eldero.android.shop.Shop.rowText;
import static com.eldero.android.shop.Shop.tap;
import static com.eldero.android.shop.Shop.text;
import static com.eldero.android.shop.Shop.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.independent.sale.control.activity.ShopContent;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderContent;
import com.eldero.android.product.components.independent.sale.control.activity.ShopOrderList;
import com.eldero.android.product.components.independent.sale.control.activity.ShopPlacemanage;
import com.eldero.android.product.components.independent.sale.control.activity.ShopSubmit;
import com.eldero.android.product.components.independent.sale.control.activity.ShopWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

/** The shop's goods, a good's content, an order with an address, my orders, delete. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void forgetEarlierTaps() {
        Shop.forgetEarlierTaps();
    }

    @Test
    public void buyAGoodThenFindAndDeleteTheOrder() {
        Shop.logIn("shopper");

        // The shop from the home (便民服务, 人社商城): all goods, then the classify "美食" only.
        Activity shop = Shop.open().get();
        SingleLayoutListView goods = shop.findViewById(R.id.list);
        // All three goods are listed before filtering.
        waitFor(() -> count(goods) == 3);
        tap(shop.findViewById(R.id.classify2));
        // classify2 shows a popup whose list holds the classes. Item 1 of that list narrows the
        // goods from three to two.
        PopupWindow classify = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) classify.getContentView()).performItemClick(null, 1, 1);
        waitFor(() -> count(goods) == 2);
        // Row titles carry the good's name and then a second name in parentheses, the form
        // Shop.row matches on.
        assertEquals("江米糕礼盒(老城糕点铺)", rowText(goods, goods.getHeaderViewsCount(), R.id.title));

        // The good's content, then the order form: amount 2, the address chosen from mine.
        goods.performItemClick(null, goods.getHeaderViewsCount(), 0);
        // The first data row, at the header count, is the good just checked.
        Activity content = next(shop, ShopContent.class).get();
        waitFor(() -> "江米糕礼盒".equals(text(content, R.id.title)));
        assertEquals("20", text(content, R.id.inventory_num));

        // 图文详情 shows the good's content; when its page has loaded, both arrows show their pictures.
        tap(content.findViewById(R.id.tuwen));
        Activity page = next(content, ShopWebView.class).get();
        WebView web = page.findViewById(R.id.webview);
        // The content is loaded as HTML data with a base URL, not by URL.
        assertEquals("<p>传统手工江米糕，当天制作。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The page-finished callback is invoked directly to reach the state after loading. With no
        // history, the arrows take the nogoback and nogoforword drawables.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        assertEquals(R.drawable.article_link_nogoback,
                shadowOf(page.findViewById(R.id.webview_goback_btn).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.article_link_nogoforword,
                shadowOf(page.findViewById(R.id.webview_forword_btn).getBackground()).getCreatedFromResId());
        // The order form is started from content, not from the web page activity.
        tap(content.findViewById(R.id.btn_pay));
        Activity submit = next(content, ShopSubmit.class).get();
        // One tap on add brings the amount to 2.
        tap(submit.findViewById(R.id.add));
        assertEquals("50.00元", text(submit, R.id.allprice));
        tap(submit.findViewById(R.id.changeaddress));
        // peek leaves the intent queued for next, and the peeked intent is kept so the result can
        // be matched to submit's request.
        Intent pick = shadowOf(submit).peekNextStartedActivity();
        Activity places = next(submit, ShopPlacemanage.class).get();
        ListView placeList = places.findViewById(R.id.list);
        waitFor(() -> count(placeList) == 1);
        // Position 1 is the only address, after the header. Clicking it sets the result intent on
        // places.
        placeList.performItemClick(null, 1, 0);
        // The result is handed to submit by hand, because places is never finished through the
        // system here.
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("王芳", text(submit, R.id.name));
        tap(submit.findViewById(R.id.next));

        // The order's detail, unpaid; paying later leads to my unpaid orders.
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Activity order = next(submit, ShopOrderContent.class).get();
        // allprices shows 50.0, the same total as the form's 50.00元.
        waitFor(() -> "50.0".equals(text(order, R.id.allprices)));
        // The id is kept to check that the unpaid list opens the same order.
        String orderId = text(order, R.id.orderid);
        assertEquals(View.VISIBLE, order.findViewById(R.id.pay_now).getVisibility());
        tap(order.findViewById(R.id.pay_latter));
        // Paying later asks for confirmation, and sure starts the unpaid-order list from the order
        // screen.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_sure));
        ActivityController<ShopOrderList> unpaid = next(order, ShopOrderList.class);
        SingleLayoutListView orders = unpaid.get().findViewById(R.id.list);
        waitFor(() -> count(orders) == 1);
        assertEquals("江米糕礼盒", rowText(orders, orders.getHeaderViewsCount(), R.id.title));
        orders.performItemClick(null, orders.getHeaderViewsCount(), 0);
        Activity detail = next(unpaid.get(), ShopOrderContent.class).get();
        waitFor(() -> orderId.equals(text(detail, R.id.orderid)));

        // Delete it: a long press, then sure.
        orders.getOnItemLongClickListener().onItemLongClick(orders, null, orders.getHeaderViewsCount(), 0);
        // After sure, the list empties and the app shows its no-unpaid-orders toast.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_sure));
        waitFor(() -> Shop.toastShown("没有未付款订单"));
        assertEquals(0, count(orders));
    }

    /** Rows of the list's own adapter, without the pull-to-refresh header and footer. */
    static int count(ListView list) {
        // Returning -1 when there is no adapter keeps a wait for 0 from passing before the list is
        // bound.
        if (list.getAdapter() == null) {
            return -1;
        }
        // HeaderViewListAdapter wraps the list's own adapter when headers or footers exist, and
        // its wrapped count excludes them. For example, one header and one item give 1, not 2.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()
                : list.getAdapter().getCount();
    }
}
