/*
 * Wraps the activity's views in one SlidingMenu made in onCreate. Every setContentView variant
 * ends in setContentView(View), which installs the SlidingMenu as the window's content once and
 * then puts the view above the menus. setBehindContentView does the same for the left menu, and
 * the show and toggle methods pass straight through to the SlidingMenu.
 */
package com.eldero.android.platform.thirdgit.slidingMenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;

/**
 * A FragmentActivity whose window holds a SlidingMenu: setContentView fills the content above
 * the menus and setBehindContentView fills the left menu. The SlidingMenu becomes the window's
 * content at the first of these calls, so window features can still be requested before it.
 */
public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;
    /**
     * Guards attachSlidingMenu so the SlidingMenu is given to the window only on the first call.
     */
    private boolean menuAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView or setBehindContentView, since both use this
        // instance.
        slidingMenu = new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's layout_ attributes are not applied; the content
        // holder sizes it to match the parent anyway.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        attachSlidingMenu();
        slidingMenu.setContent(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The params are dropped; the content always fills the SlidingMenu.
        setContentView(view);
    }

    /**
     * Inflates the layout as the left menu.
     */
    public void setBehindContentView(int layoutResID) {
        attachSlidingMenu();
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    private void attachSlidingMenu() {
        if (!menuAttached) {
            menuAttached = true;
            super.setContentView(slidingMenu);
        }
    }
}
