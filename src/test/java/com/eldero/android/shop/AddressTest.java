/*
 * Walks one signed-in buyer through the delivery-address screen that opens from the shop's 我的订单
 * tab. Two addresses are added through the add form, the second is made the default from the
 * long-press dialog, and the first is edited and then deleted. Every step goes through the Shop
 * helpers, which tap after a pause, start the activity the previous screen asked for, and poll the
 * main looper until a condition holds. The list keeps a header row at position 0, so the first
 * address is row 1. The address list is reloaded by pausing and resuming its controller after each
 * form closes.
 */
package com.eldero.android.shop;

import static com.eldero.android.shop.Shop.next;
import static com.eldero.android.shop.Shop.rowText;
import static com.eldero.android.shop.Shop.tap;
import static com.eldero.android.shop.Shop.waitFor;
import static com.eldero.android.shop.ShopTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.independent.sale.control.activity.ShopAddPlace;
import com.eldero.android.product.components.independent.sale.control.activity.ShopPlacemanage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Delivery addresses added, changed, made the default and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Runs before each test so that ClickUtils state left by an earlier test does not swallow this
     * test's first tap.
     */
    @Before
    public void forgetEarlierTaps() {
        Shop.forgetEarlierTaps();
    }

    @Test
    public void addChangeSetDefaultAndDeleteAddresses() {
        Shop.logIn("buyer2");
        ActivityController<ShopPlacemanage> places = Shop.addresses(Shop.open().get());
        ListView list = places.get().findViewById(R.id.list);
        // count returns -1 until the list has an adapter, so this waits until the list has loaded
        // and is empty, not merely until it is unbound.
        waitFor(() -> count(list) == 0);

        addAddress(places, "赵敏", "13712345678", "长江路8号", "230001");
        // Row 1 is the first address because the header takes position 0. The expected text keeps
        // the label the row layout puts before the value.
        assertEquals("姓  名: 赵敏", rowText(list, 1, R.id.name));
        // The first address saved shows the default marker.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.isdefault).getVisibility());
        addAddress(places, "钱伟", "15887654321", "中山路2号", "210000");
        // The province, city and district come from the form's first spinner choices, which
        // addAddress leaves untouched, and they are prefixed to the typed street.
        assertEquals("地  址: 安徽省合肥市瑶海区中山路2号", rowText(list, 2, R.id.place));

        // The second becomes the default.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        // The long press opens a dialog, and its default entry is tapped.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_default));
        waitFor(() -> Shop.toastShown("默认地址设置成功"));
        // Once row 1 loses its marker, the default has moved to row 2.
        waitFor(() -> count(list) == 2
                && list.getAdapter().getView(1, null, list).findViewById(R.id.isdefault).getVisibility() == View.GONE);
        // The chosen default's receiver is also kept in the app's "sale" preferences under
        // defaultname.
        assertEquals("钱伟", RuntimeEnvironment.getApplication().getSharedPreferences("sale", 0).getString("defaultname", ""));

        // The first one changed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_editor));
        // The edit opens the same ShopAddPlace form, filled from the chosen row.
        Activity edit = next(places.get(), ShopAddPlace.class).get();
        assertEquals("赵敏", ((EditText) edit.findViewById(R.id.e_name)).getText().toString());
        // As in addAddress, the form is saved only after its district spinner has an adapter.
        waitFor(() -> ((Spinner) edit.findViewById(R.id.dc)).getAdapter() != null);
        ((EditText) edit.findViewById(R.id.e_place)).setText("长江路9号");
        tap(edit.findViewById(R.id.addplace));
        waitFor(edit::isFinishing);
        assertTrue(Shop.toastShown("地址修改成功"));
        // The list reloads on resume, and that is how the edited street becomes visible.
        places.pause().resume();
        waitFor(() -> rowText(list, 1, R.id.place).endsWith("长江路9号"));

        // The first one deleted.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_delete));
        // Delete asks for confirmation in a second dialog.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_sure));
        waitFor(() -> Shop.toastShown("地址删除成功") && count(list) == 1);
        // With the first address gone, the former second address moves up to row 1.
        assertEquals("姓  名: 钱伟", rowText(list, 1, R.id.name));
    }

    /** The add button of the address list, the form with the first province, city and district. */
    private static void addAddress(ActivityController<ShopPlacemanage> places, String name, String phone,
            String street, String postcode) {
        // r_addplace opens an empty ShopAddPlace form.
        tap(places.get().findViewById(R.id.r_addplace));
        Activity form = next(places.get(), ShopAddPlace.class).get();
        waitFor(() -> ((Spinner) form.findViewById(R.id.dc)).getAdapter() != null);
        ((EditText) form.findViewById(R.id.e_name)).setText(name);
        ((EditText) form.findViewById(R.id.e_phones)).setText(phone);
        ((EditText) form.findViewById(R.id.e_place)).setText(street);
        ((EditText) form.findViewById(R.id.e_postcode)).setText(postcode);
        tap(form.findViewById(R.id.addplace));
        // A successful save finishes the form.
        waitFor(form::isFinishing);
        assertTrue(Shop.toastShown("地址添加成功"));
        ListView list = places.get().findViewById(R.id.list);
        // The count is read before the reload, so the wait below shows the reload brought exactly
        // one more row.
        int before = count(list);
        places.pause().resume();
        waitFor(() -> count(list) == before + 1);
    }
}
