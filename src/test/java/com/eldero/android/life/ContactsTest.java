/*
 * Walks the common-numbers feature as a user would: categories, a sub-category, a contact list,
 * the detail screen with its call dialog and star, the search screen, and the starred list with
 * its letter bar. LifeRulesTest reuses these helpers. open finds a row by its texts and returns
 * the activity the tap started. openContacts and openStarred wait for the main screen's grid or
 * starred list to reach a count, and star opens a detail and selects its collect button. Each star
 * changes what a later openStarred must wait for, so the steps keep their order.
 */
package com.eldero.android.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.components.contacts.model.ContactSingle;
import com.eldero.android.product.components.independent.numList.activity.ContactsChildListActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsDetailActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsListActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsSearchActivity;
import com.eldero.android.product.components.independent.numList.view.QuickAlphabeticBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    static String rows(AbsListView list) {
        return Screens.rows(list);
    }

    /** The names of the contacts a list holds (without drawing its rows). */
    static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ContactSingle) {
                sb.append(((ContactSingle) item).getClassName()).append('|');
            }
        }
        return sb.toString();
    }

    /** Taps the row whose texts hold text, and returns the activity it opens. */
    static <T extends Activity> T open(Activity from, AbsListView list, String text, Class<T> type) {
        // Only a ListView has header views to skip; a GridView starts at 0. The position is also
        // passed as the id, and the search stops at the first matching row.
        int from0 = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        for (int i = from0; i < list.getAdapter().getCount(); i++) {
            if (StandIn.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, i);
                return StandIn.next(from, type);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** 常用电话 opened from the 便民服务 channel, once its categories have arrived. */
    static FragmentActivity openContacts(Activity services) {
        FragmentActivity main = StandIn.tap(services, "常用电话");
        // The null check lets the wait poll before the grid is inflated. Callers need all three
        // categories present before they tap one.
        Screens.waitFor(() -> main.findViewById(R.id.gridview) != null
                && ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount() == 3);
        return main;
    }

    /** 常用电话 opened again from the 便民服务 channel, once count starred numbers show. */
    static FragmentActivity openStarred(Activity services, int count) {
        FragmentActivity main = StandIn.tap(services, "常用电话");
        // count is how many starred numbers are expected, for example 2 after two stars. Waiting
        // on an exact count keeps an earlier, shorter list from ending the wait.
        Screens.waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() == count);
        return main;
    }

    static ContactsDetailActivity star(Activity from, AbsListView list, String name) {
        ContactsDetailActivity detail = open(from, list, name, ContactsDetailActivity.class);
        TextView shownName = detail.findViewById(R.id.tv_name);
        // Waits until the detail shows this contact's name, so the star acts on loaded data.
        Screens.waitFor(() -> name.equals(shownName.getText().toString()));
        detail.findViewById(R.id.img_collect).performClick();
        assertTrue(detail.findViewById(R.id.img_collect).isSelected());
        return detail;
    }

    @Test
    public void browsesCategoriesSearchesCallsAndStarsContactsUnderTheirInitials() {
        Activity services = Screens.services();
        FragmentActivity main = openContacts(services);
        assertTrue(StandIn.texts(main.findViewById(R.id.ac_tab_layout)).contains("服务热线|星标号码"));
        GridView categories = main.findViewById(R.id.gridview);
        assertTrue(rows(categories).contains("政务服务"));

        // a category with sub-categories, then one with contacts
        ContactsChildListActivity sub = open(main, categories, "政务服务", ContactsChildListActivity.class);
        ListView subList = sub.findViewById(R.id.ptr_listview);
        Screens.waitFor(() -> rows(subList).contains("住房公积金"));
        ContactsListActivity list = open(sub, subList, "住房公积金", ContactsListActivity.class);
        ListView contacts = list.findViewById(R.id.ptr_listview);
        Screens.waitFor(() -> rows(contacts).contains("公积金管理中心"));

        // the contact's detail, a call from it, and a star
        ContactsDetailActivity detail = star(list, contacts, "公积金管理中心");
        assertEquals("12329", ((TextView) detail.findViewById(R.id.tv_number)).getText().toString());
        detail.findViewById(R.id.rl_call).performClick();
        // The call button opens a dialog whose own rl_call view places the call. The started
        // intent is ACTION_CALL with a tel: URI, and its number differs from the one shown in
        // tv_number.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getWindow().findViewById(R.id.rl_call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000121", call.getDataString());

        // search by name, and star one of the finds (nothing in the app opens the search screen:
        // it is started directly)
        ContactsSearchActivity search = Robolectric.buildActivity(ContactsSearchActivity.class).setup().get();
        EditTextWithDelete field = search.findViewById(R.id.edit_delete);
        ListView found = search.findViewById(R.id.ptr_listview);
        field.setText("热线");
        search.findViewById(R.id.img_search).performClick();
        // Waits on names, which reads the adapter's data without drawing; rows then checks the
        // drawn row as well.
        Screens.waitFor(() -> names(found).contains("市民热线"));
        assertTrue(rows(found).contains("市民热线"));
        field.setText("自来水");
        search.findViewById(R.id.img_search).performClick();
        // The second keyword's finds must replace the earlier ones, not add to them.
        Screens.waitFor(() -> names(found).contains("自来水公司") && !names(found).contains("市民热线"));
        star(search, found, "自来水公司");
        // a search that finds none of the shown rows: the rows found before go, they are not drawn
        // with the new keyword
        field.setText("gd");
        search.findViewById(R.id.img_search).performClick();
        Screens.waitFor(() -> rows(found).isEmpty());
        // and the next search finds its rows from the first page again
        field.setText("热线");
        search.findViewById(R.id.img_search).performClick();
        Screens.waitFor(() -> names(found).contains("市民热线"));

        // the starred numbers, in pinyin order under their initials
        FragmentActivity again = openStarred(services, 2);
        ListView starred = again.findViewById(R.id.listview);
        String shown = rows(starred);
        // Each starred row renders as letter, '|', name; G before Z shows the list is ordered by
        // initial.
        assertTrue(shown, shown.indexOf("G|公积金管理中心") >= 0 && shown.indexOf("Z|自来水公司") > shown.indexOf("G|"));

        // the letter bar: touching a letter that names a contact shows the overlay, until the
        // finger lifts
        QuickAlphabeticBar bar = again.findViewById(R.id.fast_scroller);
        ImageView overlay = again.findViewById(R.id.fast_position);
        // A fixed height lets the touch y values below pick letters predictably: 265 is near the
        // bottom of 270 and 15 is near the top.
        bar.setHight(270);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 265, 0));
        Screens.waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 265, 0));
        Screens.waitFor(() -> overlay.getVisibility() == View.INVISIBLE);
        // "A" names no starred contact
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 15, 0));
        // With no condition to poll, the main looper is idled so any work posted by the touch runs
        // before the overlay is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }
}
