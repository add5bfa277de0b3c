/*
 * Back-button action for ClassifyMultiFragment's drill-down. It pops one level from navStack and
 * idStack and shows the parent list. At the root level it opens the sliding menu or finishes the
 * activity instead.
 */
package com.eldero.android.product.components.channel.fragment;

import android.view.View;

import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.channel.adapter.MultiItemAdapter;
import com.eldero.android.product.components.channel.resource.ResourceEntity;

import java.util.ArrayList;
import java.util.List;

class MultiBackClickListener implements View.OnClickListener {
    final ClassifyMultiFragment fragment;

    MultiBackClickListener(ClassifyMultiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A level can be popped only when at least two remain, so a list is left to show. For
        // example, with three levels both stacks drop to two, categoryId becomes the second id,
        // and the second list is displayed.
        if (fragment.navStack.size() > 1) {
            List<ResourceEntity> items = new ArrayList<ResourceEntity>();
            fragment.navStack.remove(fragment.navStack.size() - 1);
            fragment.idStack.remove(fragment.idStack.size() - 1);
            // Should not hit database, fetch from memory map.
            fragment.categoryId = fragment.idStack.get(fragment.idStack.size() - 1);
            items = fragment.navStack.get(fragment.navStack.size() - 1);
            fragment.adapter = new MultiItemAdapter(
                    fragment.getActivity(), items);
            fragment.listView.setAdapter(fragment.adapter);
            // Back at the root, the menu back icon replaces the arrow that MultiItemClickListener
            // showed on the way down.
            if (fragment.navStack.size() == 1) {
                if(fragment.inSlideMenu)
                {
                    fragment.backImage.setVisibility(View.VISIBLE);
                    fragment.arrowBackImage.setVisibility(View.GONE);
                }
            }
        } else {
            // At the root, inSlideMenu decides the action; the icons are reset before the menu
            // opens.
            if(fragment.inSlideMenu)
            {
                fragment.backImage.setVisibility(View.VISIBLE);
                fragment.arrowBackImage.setVisibility(View.GONE);
                ((SlideMenuActivity)fragment.getActivity()).showMenu();
            }
            else
            {
                fragment.getActivity().finish();
            }
        }
    }
}
