/*
 * Hosts a two-page ViewPager with a hottest-items list and a latest-items list, a tab label for
 * each, and an underline cursor image beneath them. initData measures the cursor and the screen,
 * places the cursor, and then calls initTabs. initTabs wires the tab clicks, the pager adapter and
 * the page listener, and both listeners call back into selectTab and read this fragment's
 * package-visible fields.
 */
package com.solnero.isnapp.home;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.adapter.FragmentListPagerAdapter;
import com.solnero.isnapp.base.BaseFragment;
import com.solnero.isnapp.home.hotest.HotestFragment;
import com.solnero.isnapp.home.latest.LatestFragment;
import com.solnero.isnapp.util.Logger;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    private TextView hotestTab, latestTab;
    ImageView cursor;
    ViewPager pager;

    int cursorX = 0;    // 滑动块的偏移像素
    int cursorWidth;

    int screenWidth; // 屏幕分辨率宽度

    private ArrayList fragments;
    private HotestFragment hotestFragment;
    private LatestFragment latestFragment;

    @Override
    protected int getLayoutId() {
        Logger.logInfo("devlog", "HomeFragment");
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initData() {

        // Decodes the drawable only to read its pixel width, which sets the cursor position here
        // and selectedOffset in PageChangeListener.
        cursorWidth = BitmapFactory.decodeResource(getMainActivity().getResources(), R.drawable.bg_underline_cursor).getWidth();

        DisplayMetrics dm = new DisplayMetrics();
        getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Centres the cursor in the second quarter of the screen: with screenWidth 1080 and
        // cursorWidth 100, (270 - 100) / 2 + 270 = 355; integer division drops remainders.
        cursorX = ((screenWidth/4) - cursorWidth)/2 + screenWidth/4;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorX, 0);
        cursor.setImageMatrix(matrix);

        // Runs last because PageChangeListener reads cursorX, screenWidth and cursorWidth in its
        // constructor.
        initTabs();
    }

    @Override
    protected void initViews(View rootView) {
        hotestTab = (TextView) rootView.findViewById(R.id.text_hotest);
        latestTab = (TextView) rootView.findViewById(R.id.text_latest);
        pager = (ViewPager) rootView.findViewById(R.id.view_pager);
        cursor = (ImageView) rootView.findViewById(R.id.img_underline_cursor);
    }

    private void initTabs() {
        // Tab indexes match the order the fragments are added below: 0 is the hottest list and 1
        // is the latest list.
        hotestTab.setOnClickListener(new TabClickListener(this, 0));
        latestTab.setOnClickListener(new TabClickListener(this, 1));

        fragments = new ArrayList();
        hotestFragment = new HotestFragment();
        latestFragment = new LatestFragment();
        fragments.add(hotestFragment);
        fragments.add(latestFragment);
        pager.setAdapter(new FragmentListPagerAdapter(
                getChildFragmentManager(), fragments));
        // The page listener is attached only after this, so the direct selectTab call sets the
        // first tab colours.
        pager.setCurrentItem(0);
        selectTab(0);
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Gives the chosen tab the select colour and the other tab the normal colour; any page other
     * than 0 or 1 leaves both unchanged.
     */
    void selectTab(int page){
        switch (page) {
            case 0:
                hotestTab.setTextColor(getMainActivity().getResources().getColor(R.color.text_cursor_title_select_color));
                latestTab.setTextColor(getMainActivity().getResources().getColor(R.color.text_cursor_title_normal_color));
                break;
            case 1:
                hotestTab.setTextColor(getMainActivity().getResources().getColor(R.color.text_cursor_title_normal_color));
                latestTab.setTextColor(getMainActivity().getResources().getColor(R.color.text_cursor_title_select_color));
                break;
        }
    }

}
