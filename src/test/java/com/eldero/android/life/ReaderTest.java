/*
 * Drives the e-book shelf end to end under Robolectric: reach the shelf from the home, open a
 * folder, open a book, download it, read it and return to the shelf. The shelf activity and its
 * GridView stay the same objects throughout. Tapping a folder swaps the grid's adapter without
 * starting a screen. Tapping a book starts ReaderDetailActivity for a result; the test builds that
 * activity itself from the captured intent and later hands its result back with receiveResult.
 * Every step that depends on background work is paced by Screens.waitFor.
 */
package com.eldero.android.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.independent.reader.control.activity.ReaderDetailActivity;
import com.eldero.android.product.components.resource.entity.ResourceItem;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /** The e-book shelf, reached as a person does: 便民服务 on the home, then 电子书架. */
    static FragmentActivity openShelf() {
        return StandIn.tap(Screens.services(), "电子书架");
    }

    /** Taps a grid entry as a person would: not faster than the app's double-tap guard. */
    static void tap(GridView grid, int position) {
        // Advancing the clock a full second before each click keeps consecutive taps, such as the
        // folder and then the book, apart in app time, even though the test runs them instantly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Passes null as the clicked view and the position again as the row id, so only the
        // position and the id reach the grid's listener.
        grid.performItemClick(null, position, position);
    }

    static String name(GridView grid, int position) {
        // Reads the name from the adapter's ResourceItem, not from a rendered view, so it works
        // for rows not yet laid out; the cast fails if the adapter holds another type.
        return ((ResourceItem) grid.getAdapter().getItem(position)).getResourceName();
    }

    @Test
    public void opensAFolderDownloadsABookReadsItAndKeepsItOnTheShelf() throws Exception {
        FragmentActivity shelf = openShelf();
        GridView grid = shelf.findViewById(R.id.bookshelf);
        // The shelf loads asynchronously; the wait ends once it shows exactly three top-level
        // entries, the first being the folder.
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals("经典名著", name(grid, 0));

        // the folder's catalogue
        tap(grid, 0);
        TextView title = shelf.findViewById(R.id.top_title_txt);
        assertEquals("经典名著", title.getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("红楼梦", name(grid, 0));

        // the book's page, then its download
        tap(grid, 0);
        // The request is kept in opened so that the same intent can be answered when the test
        // comes back to the shelf.
        ShadowActivity.IntentForResult opened = shadowOf(shelf).getNextStartedActivityForResult();
        assertEquals(ReaderDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Robolectric only records the start; building the activity from the captured intent gives
        // the detail screen the book the shelf chose.
        ReaderDetailActivity detail = Robolectric.buildActivity(ReaderDetailActivity.class, opened.intent).setup().get();
        TextView name = detail.findViewById(R.id.reader_detail_name);
        Screens.waitFor(() -> name.getText().length() > 0);
        assertEquals("名称：红楼梦", name.getText().toString());
        assertEquals("作者：曹雪芹", ((TextView) detail.findViewById(R.id.reader_detail_author)).getText().toString());

        TextView state = detail.findViewById(R.id.reader_detail_downpro);
        detail.findViewById(R.id.reader_detail_download).performClick();
        // The download button's label doubles as its state: once it reads 阅读 the file is complete
        // and the same button opens the book.
        Screens.waitFor(() -> "阅读".equals(state.getText().toString()));
        File book = new File(com.eldero.android.product.api.AppConfig.readerUrl + "book_source101.pdf");
        assertTrue(book.exists());
        // ISO-8859-1 maps every byte to one char, so the binary PDF can be searched as text
        // without decoding errors.
        String pdf = new String(Files.readAllBytes(book.toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("/Count 3"));

        // reading it hands the PDF to a viewer
        detail.findViewById(R.id.reader_detail_download).performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(book.getAbsolutePath(), view.getData().getPath());

        // back on the shelf the book is one of my books: marked as downloaded, and opened directly
        detail.findViewById(R.id.top_back_btn).performClick();
        // The back button only sets a result, so the shelf's result handling is triggered by hand
        // with the original intent and request code 44.
        shadowOf(shelf).receiveResult(opened.intent, 44, shadowOf(detail).getResultIntent());
        assertEquals("红楼梦", name(grid, 0));
        // A fresh row view from the adapter shows whether imageView2, the downloaded mark, is
        // visible on the first book.
        View cover = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, cover.findViewById(R.id.imageView2).getVisibility());
        // With the file on disk, the same tap now starts the viewer directly instead of the detail
        // screen.
        tap(grid, 0);
        Intent again = shadowOf(shelf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, again.getAction());
        assertEquals(book.getAbsolutePath(), again.getData().getPath());
    }
}
