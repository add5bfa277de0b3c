/*
 * Binds a list of ResourceItem entries to shelf grid cells. Each cell shows the item's name and
 * cover, a marker when type is "0", and a PDF marker when flag is "1" and the book's PDF exists
 * under AppConfig.readerUrl. The item whose id matches the selected id also gets a progress ring
 * and a check mark. selectBook stores the progress, selected id and GridView, forces one full
 * refresh the first time after construction, then rebinds the selected cell in place if it is on
 * screen. getView and scrollToPosition apply the same binding rules, and
 * ReaderShelfFragment.isDownloading hides the selection markers in both.
 */
package com.eldero.android.product.components.shelf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.independent.reader.view.ReaderTasksCompletedView;
import com.eldero.android.product.components.resource.entity.ResourceItem;
import com.eldero.android.product.components.shelf.view.ReaderShelfFragment;

import java.io.File;
import java.util.ArrayList;

/**
 *
 * 书架适配器类
 *
 */
public class ShelfGridAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Static, so it is shared by every adapter instance. Each constructor sets it back to true,
     * and the next selectBook call then triggers exactly one full notifyDataSetChanged.
     */
    public static boolean firstLoad = true;
    /**
     * Overwritten on every getView call, so it only holds whichever row was bound last.
     */
    private ResourceItem currentBook = new ResourceItem();
    private ArrayList<ResourceItem> books = new ArrayList<>();
    /**
     * Progress value and selected resource id both come from selectBook and are read while binding
     * to decorate the matching row.
     */
    private int progress = 0;
    private String currentBookId = "";
    /**
     * Stays null until selectBook supplies it; scrollToPosition does nothing while it is null.
     */
    private GridView gridView;

    public ShelfGridAdapter(Activity activity, ArrayList<ResourceItem> books) {
        this.activity = activity;
        // The caller's list is stored as given, so later edits to it appear after the next
        // notifyDataSetChanged.
        this.books = books;
        firstLoad = true;
    }

    /**
     * Records the new selection, refreshes the whole grid only on the first call after
     * construction, then looks up the selected id and rebinds that cell if it is visible.
     */
    public void selectBook(GridView gridView, int progress, String bookId) {
        this.progress = progress;
        this.currentBookId = bookId;
        this.gridView = gridView;
        if (firstLoad) {
            firstLoad = false;
            notifyDataSetChanged();
        }
        int index = -1;
        // The loop has no break, so the last matching index wins. For ids [a, b, a] and bookId a,
        // index ends at 2.
        for (int i = 0; i < books.size(); i++) {
            if (currentBookId.equals(books.get(i).getResourceId())) {
                index = i;
            }
        }
        if (index != -1){
            scrollToPosition(index);
        }

    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentBook = books.get(position);
        // Each call inflates a fresh reader_shelf_item row and looks up its six child views,
        // without consulting convertView.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.reader_shelf_item, null);
        ViewHolder holder = new ViewHolder();
        holder.checkIcon = (ImageView)itemView.findViewById(R.id.imageView0);
        holder.coverView = (ImageView)itemView.findViewById(R.id.imageView1);
        holder.pdfIcon = (ImageView)itemView.findViewById(R.id.imageView2);
        holder.freeIcon = (ImageView)itemView.findViewById(R.id.imageView3);
        holder.nameView = (TextView)itemView.findViewById(R.id.reader_name);
        holder.progressView = (ReaderTasksCompletedView)itemView.findViewById(R.id.roundProgressBar);
        String coverUrl = currentBook.getCateImgUrl();
        // For resource id 42 this yields AppConfig.readerUrl followed by book_source42.pdf. The
        // same pattern is rebuilt in the delete, click and long-click listeners, so they must stay
        // in step.
        String pdfPath = AppConfig.readerUrl + "book_source" +
                currentBook.getResourceId() + ".pdf";
        holder.nameView.setText(currentBook.getResourceName());

        if ("0".equals(currentBook.getType())){
            holder.freeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.freeIcon.setVisibility(View.GONE);
        }
        File file = new File(pdfPath);

        // The PDF marker needs both conditions: flag must be "1" and the file must be on disk. Any
        // other flag hides it without touching the file system's result.
        if ("1".equals(currentBook.getFlag())){
            if (file.exists()){
                holder.pdfIcon.setVisibility(View.VISIBLE);
            } else {
                holder.pdfIcon.setVisibility(View.GONE);
            }
        } else {
            holder.pdfIcon.setVisibility(View.GONE);
        }
        loadCover(holder.coverView, coverUrl, "", "");
        // The selected row first shows the ring with the stored progress and the check mark. Both
        // are hidden again while ReaderShelfFragment.isDownloading is set.
        if (currentBookId.equals(currentBook.getResourceId())){
            holder.progressView.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.progressView.setProgress(progress);
            if (ReaderShelfFragment.isDownloading){
                holder.progressView.setVisibility(View.GONE);
                holder.checkIcon.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        }
        return itemView;
    }

    /**
     * Does not move the grid. It rebinds the child view for position only when that position lies
     * between the first and last visible positions, using the same rules as getView.
     */
    private void scrollToPosition(int position) {

        if (null == gridView) return;
        int firstPosition = gridView.getFirstVisiblePosition();
        int lastPosition = gridView.getLastVisiblePosition();
        // With first visible 4, last visible 11 and position 6, both differences are non-negative
        // and child 2 is rebound. Position 12 fails the second test and nothing happens.
        if ((position - firstPosition) >= 0 && (lastPosition - position) >= 0) { // item已经显示在界面上
            View view = gridView.getChildAt(position - firstPosition); // 找到item
            ViewHolder holder = new ViewHolder();
            holder.checkIcon = (ImageView)view.findViewById(R.id.imageView0);
            holder.coverView = (ImageView)view.findViewById(R.id.imageView1);
            holder.pdfIcon = (ImageView)view.findViewById(R.id.imageView2);
            holder.freeIcon = (ImageView)view.findViewById(R.id.imageView3);
            holder.nameView = (TextView)view.findViewById(R.id.reader_name);
            holder.progressView = (ReaderTasksCompletedView)view.findViewById(R.id.roundProgressBar);
            // Reads the item through getItem, so position must be a valid index into books.
            ResourceItem resourceItem = (ResourceItem)getItem(position);
            String coverUrl = resourceItem.getCateImgUrl();
            String pdfPath = AppConfig.readerUrl + "book_source" +
                    resourceItem.getResourceId() + ".pdf";
            holder.nameView.setText(resourceItem.getResourceName());

            if ("0".equals(resourceItem.getType())) {
                holder.freeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.freeIcon.setVisibility(View.GONE);
            }
            File file = new File(pdfPath);

            if ("1".equals(resourceItem.getFlag())) {
                if (file.exists()) {
                    holder.pdfIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.pdfIcon.setVisibility(View.GONE);
                }
            } else {
                holder.pdfIcon.setVisibility(View.GONE);
            }
            loadCover(holder.coverView, coverUrl, "", "");
            if (currentBookId.equals(resourceItem.getResourceId())) {
                holder.progressView.setVisibility(View.VISIBLE);
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.progressView.setProgress(progress);
                // Unlike getView, this path issues no further notifyDataSetChanged after hiding
                // the markers.
                if (ReaderShelfFragment.isDownloading) {
                    holder.progressView.setVisibility(View.GONE);
                    holder.checkIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Passes the cover URL and target view to ImageLoader.display.
     */
    private void loadCover(ImageView cover, String url, String author, String title) {

        ImageLoader.display(url, cover);

    }

    /**
     * Groups the six child views of a shelf row. getView and scrollToPosition each fill a new
     * instance per bind.
     */
    private class ViewHolder{
        /** 封面 */
        private ImageView coverView;
        /** pdf图标 */
        private ImageView pdfIcon;
        /** 收费图标 */
        private ImageView freeIcon;
        /** 标题 */
        private TextView nameView;
        /** 进度条 */
        private ReaderTasksCompletedView progressView;
        /** 选择图标 */
        private ImageView checkIcon;
    }

}
