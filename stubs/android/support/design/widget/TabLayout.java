// Small replacement for the design support library's TabLayout (com.android.support:design is not
// served here), written for this app: one text tab per page title of a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private int tabMode = MODE_FIXED;
    private ViewPager viewPager;

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds one tab per page of the pager's adapter; a tab click shows its page. */
    public void setupWithViewPager(ViewPager pager) {
        // Tabs are built once here. The library's TabLayout also watches the adapter and rebuilds
        // its tabs on notifyDataSetChanged, which this stub does not.
        this.viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(tabMode == MODE_FIXED ? 0 : LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, tabMode == MODE_FIXED ? 1 : 0));
        }
        select(pager.getCurrentItem());
        // Each call adds one more listener; the library's TabLayout removes the listener from an
        // earlier setup first.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setTabMode(int mode) {
        this.tabMode = mode;
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            params.width = mode == MODE_FIXED ? 0 : LayoutParams.WRAP_CONTENT;
            params.weight = mode == MODE_FIXED ? 1 : 0;
            getChildAt(i).setLayoutParams(params);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
