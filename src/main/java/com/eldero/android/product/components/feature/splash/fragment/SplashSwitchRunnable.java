/*
 * One tick of the splash slideshow. It shows the item at currentIndex, sets the switch animations,
 * advances the index and reposts itself on the fragment's handler every 3000 ms until onDestroy
 * removes it.
 */
package com.eldero.android.product.components.feature.splash.fragment;

import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eldero.android.jsrs.jmportal.activity.R;

class SplashSwitchRunnable implements Runnable {
    private final SplashFragment fragment;

    SplashSwitchRunnable(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Wraps around past the last item. For example, with itemCount 3, after showing index 2
        // the index is 3, so the next tick resets it to 0.
        if (fragment.currentIndex > fragment.itemCount - 1)
            fragment.currentIndex = 0;

        if (fragment.hasRemoteImages) {
            fragment.imageSwitcher.setImageURI(Uri.parse(fragment.imageUrls.get(fragment.currentIndex)));
            // Titles are shown only if there is at least one title for every picture, so the index
            // stays in range.
            if (fragment.titles != null && fragment.titles.size() >= fragment.itemCount) {
                fragment.textSwitcher.setText(fragment.titles.get(fragment.currentIndex).getText());
                Animation inAnim = AnimationUtils.loadAnimation(
                        fragment.getActivity(), R.anim.splash_text_in_anim);
                fragment.textSwitcher.setInAnimation(inAnim);
                Animation outAnim = AnimationUtils.loadAnimation(
                        fragment.getActivity(), R.anim.splash_text_out_anim);
                fragment.textSwitcher.setOutAnimation(outAnim);
            }
        } else {
            fragment.imageSwitcher.setImageResource(fragment.localImageIds[fragment.currentIndex]);
        }
        // Incremented after showing, so the item on screen is currentIndex - 1.
        fragment.currentIndex++;

        // With a single item there is nothing to switch between, so no image animations are set.
        if (fragment.itemCount > 1) {
            Animation animEnter = AnimationUtils.loadAnimation(
                    fragment.getActivity(),
                    R.anim.imageswitcher_enter);
            fragment.imageSwitcher.setInAnimation(animEnter);
            Animation animOut = AnimationUtils.loadAnimation(
                    fragment.getActivity(),
                    R.anim.imageswitcher_out);
            fragment.imageSwitcher.setOutAnimation(animOut);
        }

        // 循环自身，通过自身引导页始终自动循环切换
        fragment.handler.postDelayed(fragment.switchRunnable, 3000);
    }
}
