/*
 * Maps a touch's vertical position to one of 27 equal letter cells, scrolls the attached list to
 * the first row of that letter, and posts tasks that show the overlay during a press and hide it
 * on release. init must be called before any touch, since it creates the handler; setHight,
 * setListView and setAlphaIndexer make the jump work.
 */
package com.eldero.android.product.components.independent.numList.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.HashMap;

/**
 * Letter bar beside a contact list: touching a letter jumps the list to the first row whose
 * pinyin initial is that letter, and shows the overlay while the finger is down.
 */
public class QuickAlphabeticBar extends ImageButton {

    /** The letters from top to bottom; "#" collects names that start with no letter. */
    final String[] letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /** First list position of each initial, as the adapter built it. */
    HashMap<String, Integer> letterIndex = new HashMap<>();
    /** The letter under the finger, -1 when none is touched. */
    int selectedIndex = -1;
    View overlay;
    private ListView listView;
    private Handler handler;
    /**
     * Zero until setHight is called; while it is zero the touch position is not read and
     * selectedIndex keeps its last value.
     */
    private float barHeight;

    public QuickAlphabeticBar(Context context) {
        super(context);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The overlay starts hidden (INVISIBLE); the tasks show and hide it on the main thread. */
    public void init(Context context, View overlay) {
        this.overlay = overlay;
        this.overlay.setVisibility(View.INVISIBLE);
        // Created on the calling thread, so init must run on the main thread for the overlay tasks
        // to run there.
        this.handler = new Handler();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setAlphaIndexer(HashMap<String, Integer> letterIndex) {
        // The map is held by reference, not copied.
        this.letterIndex = letterIndex;
    }

    /** The bar's height in pixels, which divides it into equal letter cells. */
    public void setHight(float height) {
        this.barHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (barHeight > 0) {
            // Each cell is barHeight / 27 tall: with barHeight 540 a cell is 20 px, so a touch at
            // y = 45 gives index 2, letter "B". The int cast rounds toward zero, so y = -5 still
            // gives "#", while a touch below the bar gives 27 or more and is skipped.
            selectedIndex = (int) (event.getY() / (barHeight / letters.length));
        }
        if (selectedIndex > -1 && selectedIndex < letters.length) {
            String letter = letters[selectedIndex];
            // A letter with no rows leaves the list where it is.
            if (letterIndex.containsKey(letter) && listView != null) {
                // Header rows come before the adapter's rows, so their count is added to the
                // adapter position.
                listView.setSelection(letterIndex.get(letter) + listView.getHeaderViewsCount());
            }
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            handler.post(new ShowOverlayTask(this));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Reset on release, so no letter stays selected between touches.
            selectedIndex = -1;
            handler.post(new HideOverlayTask(this));
        }
        // Passing the event on to ImageButton keeps its pressed state and click handling.
        return super.onTouchEvent(event);
    }
}
