/*
 * Responds to pager page selections by recolouring the tabs and sliding the underline cursor
 * between the two halves; the scroll callbacks do nothing.
 */
package com.solnero.isnapp.person;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageListener implements ViewPager.OnPageChangeListener {
    int secondTabOffset;
    final PersonFragment fragment;

    public TabPageListener(PersonFragment personFragment) {
        this.fragment = personFragment;
        // With a 170-pixel offset and a 200-pixel cursor this gives 540, half of a 1080-pixel
        // screen, so the cursor ends at 710, centred in the second half; it is copied once, at
        // construction.
        secondTabOffset = fragment.cursorOffset * 2 + fragment.cursorWidth;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        // Only positions 0 and 1 set an animation, matching the two fragments in the pager's list.
        switch (position) {
            case 0:
                animation = new TranslateAnimation(secondTabOffset, 0.0F, 0.0F, 0.0F);
                break;
            case 1:
                animation = new TranslateAnimation(fragment.cursorOffset, secondTabOffset, 0.0F, 0.0F);
                break;
        }

        PersonFragment.applyTabColors(this.fragment, position);
        // Keeps the cursor at the end position after the 300 ms slide.
        animation.setFillAfter(true);
        animation.setDuration(300);
        this.fragment.underlineCursor.startAnimation(animation);
    }
}
