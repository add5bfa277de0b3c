/*
 * Covers the rules and failure paths behind the life services, reaching each screen through the
 * flows in WeatherTest, ContactsTest, ReaderTest, ChatTest and OfflineTest. The tests share
 * app-wide state. CityEvents.cities holds the added weather cities, and OfflineTest.serverAt
 * rewrites AppConfig's server addresses. Every test that points the app elsewhere therefore
 * restores StandIn.server()'s url in a finally block, so later tests still reach their server.
 */
package com.eldero.android.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.independent.numList.activity.ContactsDetailActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsListActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsSearchActivity;
import com.eldero.android.product.components.independent.reader.control.activity.ReaderDetailActivity;
import com.eldero.android.product.components.servicelife.weather.activity.WeatherAddCity;
import com.eldero.android.product.components.vipchat.list.ChatFragment;
import com.eldero.android.product.components.independent.vipChart.activity.VipContentActivity;
import com.eldero.android.product.components.weather.home.fragment.CityEvents;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.StandIn;

/** The rules and error paths the life services rest on. */
@RunWith(RobolectricTestRunner.class)
public class LifeRulesTest {

    static String cities(ListView list) {
        return Screens.rows(list);
    }

    @Test
    public void addCityFindsByNameAcronymOrPinyinAndOnlyLaterCitiesCanBeDeleted() {
        Activity weather = WeatherTest.openWeather();
        Screens.waitFor(() -> WeatherTest.loaded(weather, 0));
        WeatherAddCity add = WeatherTest.openAddCity(weather);
        EditText search = add.findViewById(R.id.search_et);
        ListView found = add.findViewById(R.id.city_list);
        // Setting the keyword inside the polled condition reapplies the filter on every poll until
        // the adapter exists and holds cities. After that, setText filters at once, which is why
        // the next assertions need no wait.
        Screens.waitFor(() -> {
            search.setText("州");
            return found.getAdapter() != null && found.getAdapter().getCount() > 0;
        });
        assertTrue(cities(found).contains("苏州") && cities(found).contains("杭州"));
        search.setText("hang");
        // Each hit renders as the city name, '|' and a newline. A pinyin prefix or the initials
        // each narrow the list to one city.
        assertEquals("杭州|\n", cities(found));
        search.setText("bj");
        assertEquals("北京|\n", cities(found));

        // Choosing the first hit adds it, which makes two cities: the one already present (南京, the
        // one left after the delete below) plus this one.
        found.performItemClick(null, 0, 0);
        Screens.waitFor(() -> CityEvents.cities.size() == 2);
        // adding it again is refused
        search.setText("bj");
        found.performItemClick(null, 0, 0);
        assertEquals("此城市已添加过", ShadowToast.getTextOfLatestToast());

        GridView grid = add.findViewById(R.id.city_grid);
        // The first city in the grid has no delete image, but later cities do. Deleting the second
        // city removes it from both the grid's adapter and CityEvents.cities.
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.city_delete_img).getVisibility());
        View second = grid.getAdapter().getView(1, null, grid);
        second.findViewById(R.id.city_delete_img).performClick();
        Screens.waitFor(() -> grid.getAdapter().getCount() == 1 && CityEvents.cities.size() == 1);
        assertEquals("南京", CityEvents.cities.get(0).getCityName());
    }

    @Test
    public void contactSearchRefusesAnEmptyKeywordAndADetailFallsBackToTheStarredCopy() throws Exception {
        StandInServer server = StandIn.server();
        // nothing in the app opens the search screen: it is started directly
        ContactsSearchActivity search = Robolectric.buildActivity(ContactsSearchActivity.class).setup().get();
        ((EditTextWithDelete) search.findViewById(R.id.edit_delete)).setText("  ");
        // A keyword of only spaces counts as empty, so the search is refused with a toast.
        search.findViewById(R.id.img_search).performClick();
        assertEquals("请输入有效关键字", ShadowToast.getTextOfLatestToast());

        // star 市民热线 from 便民热线
        Activity services = Screens.services();
        FragmentActivity main = ContactsTest.openContacts(services);
        ContactsListActivity list = ContactsTest.open(main, main.findViewById(R.id.gridview), "便民热线", ContactsListActivity.class);
        ListView contacts = list.findViewById(R.id.ptr_listview);
        Screens.waitFor(() -> Screens.rows(contacts).contains("市民热线"));
        ContactsTest.star(list, contacts, "市民热线");
        try {
            // Every server address now points at a loopback base the test treats as unreachable,
            // until the finally block restores them.
            OfflineTest.serverAt("http://127.0.0.1:1/");
            // a contact that is not starred cannot be shown when the server cannot be reached
            ContactsTest.open(list, contacts, "供电服务", ContactsDetailActivity.class);
            Screens.waitFor(() -> "数据获取失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

            // a starred contact still shows, opened from the starred numbers
            FragmentActivity again = ContactsTest.openStarred(services, 1);
            // With no server, the mobile number can only come from the copy kept when this contact
            // was starred.
            ContactsDetailActivity offline = ContactsTest.open(again, again.findViewById(R.id.listview), "市民热线", ContactsDetailActivity.class);
            TextView shown = offline.findViewById(R.id.tv_mobile);
            Screens.waitFor(() -> "13800000209".equals(shown.getText().toString()));
            // unstarring it takes it off the starred table
            offline.findViewById(R.id.img_collect).performClick();
            assertFalse(offline.findViewById(R.id.img_collect).isSelected());
            assertEquals("取消星标成功", ShadowToast.getTextOfLatestToast());
        } finally {
            OfflineTest.serverAt(server.url());
        }
    }

    @Test
    public void anEmptyCategoryHasNoBooksAndADownloadedBookCanBeDeleted() throws Exception {
        FragmentActivity shelf = ReaderTest.openShelf();
        GridView grid = shelf.findViewById(R.id.bookshelf);
        // Tapping index 2 opens nothing: it is the empty category, so the toast appears and the
        // grid keeps its three entries.
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        ReaderTest.tap(grid, 2);
        assertEquals("当前分类无书籍！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, grid.getAdapter().getCount());

        // into 劳动法规 and back again
        ReaderTest.tap(grid, 1);
        assertEquals("劳动合同法读本", ReaderTest.name(grid, 0));
        shelf.findViewById(R.id.top_back_arr).performClick();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("阅读", ((TextView) shelf.findViewById(R.id.top_title_txt)).getText().toString());

        // download 劳动合同法读本, then delete it from the shelf with a long press
        ReaderTest.tap(grid, 1);
        ReaderTest.tap(grid, 0);
        // The detail screen is started for a result, so it is built from the recorded intent. Its
        // result is fed back to the shelf with request code 44.
        ShadowActivity.IntentForResult opened = shadowOf(shelf).getNextStartedActivityForResult();
        ReaderDetailActivity detail = Robolectric.buildActivity(ReaderDetailActivity.class, opened.intent).setup().get();
        TextView state = detail.findViewById(R.id.reader_detail_downpro);
        Screens.waitFor(() -> "下  载".equals(state.getText().toString()));
        detail.findViewById(R.id.reader_detail_download).performClick();
        Screens.waitFor(() -> "阅读".equals(state.getText().toString()));
        detail.findViewById(R.id.top_back_btn).performClick();
        shadowOf(shelf).receiveResult(opened.intent, 44, shadowOf(detail).getResultIntent());
        // The downloaded file sits under AppConfig.readerUrl. Its existence before and after the
        // long-press delete shows that confirming the dialog removes it from disk.
        File book = new File(AppConfig.readerUrl + "book_source201.pdf");
        assertTrue(book.exists());

        // The long-press listener is called directly with a null view for position 0. The dialog
        // it opens names the book, and its sure button performs the delete.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.getWindow().findViewById(R.id.dialog_context)).getText().toString().contains("劳动合同法读本"));
        dialog.getWindow().findViewById(R.id.dialog_sure).performClick();
        assertFalse(book.exists());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView2).getVisibility());
    }

    @Test
    public void anEmptyChatMessageIsRefused() {
        VipContentActivity chat = ChatTest.openChat("人社局长在线访谈");
        ChatFragment talk = ChatTest.fragment(chat, ChatFragment.class);
        // The send button can only be found once the fragment's view exists. Sending with the
        // field empty is refused with a toast.
        Screens.waitFor(() -> talk.getView() != null);
        talk.getView().findViewById(R.id.send_txt).performClick();
        assertEquals("请输入发言内容", ShadowToast.getTextOfLatestToast());
    }
}
