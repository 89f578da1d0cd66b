/*
 * Slides the underline cursor and recolours the tabs whenever the ViewPager selects a page, using
 * cursor geometry read from HomeFragment.
 */
package com.solnero.isnapp.home;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Set once at construction: with screenWidth 1080, cursorWidth 100 and cursorX 355, (355 -
     * 270) * 2 + 100 = 270.
     */
    int selectedOffset;
    final HomeFragment home;
    public PageChangeListener(HomeFragment home) {
        this.home = home;
        // cursor offset used by the tab switch animations
        selectedOffset = (home.cursorX - (home.screenWidth / 4)) * 2 + home.cursorWidth;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Page 0 slides from selectedOffset back to 0 and page 1 from cursorX to selectedOffset;
     * setFillAfter holds the end point after the 300 ms run.
     */
    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        switch (position) {
            case 0:
                animation = new TranslateAnimation(selectedOffset, 0, 0, 0);
                break;
            case 1:
                animation = new TranslateAnimation(home.cursorX, selectedOffset, 0, 0);
                break;
            default:
                break;
        }

        home.selectTab(position);

        animation.setFillAfter(true);
        animation.setDuration(300);
        home.cursor.startAnimation(animation);
    }
}
