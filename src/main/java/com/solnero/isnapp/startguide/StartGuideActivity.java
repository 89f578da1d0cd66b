/*
 * Shows the first-run guide. onCreate sets the guide layout, then builds four inflated pages,
 * picks their images by the app's language and hands them in order to a GuidePagerAdapter bound to
 * the pager. The adapter gives the last page's enter button a listener that clears the
 * first-launch flag and opens MainActivity. The activity registers itself as page change listener,
 * but its three callbacks do nothing.
 */
package com.solnero.isnapp.startguide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The start guide page activity.
 */
public class StartGuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    /**
     * The guide page view pager.
     */
    private ViewPager viewPager;
    /**
     * The guide page view pager adapter.
     */
    private GuidePagerAdapter adapter;
    
    /**
     * The guide page list.
     */
    private List guidePages;
    
    /**
     * Initialize the pages.
     */
    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);
        guidePages = new ArrayList();
        
        // Each page is inflated with no parent; the pager adds it to itself only when the adapter
        // instantiates that position, and removes it again in destroyItem.
        View firstPage = inflater.inflate(R.layout.activity_guide_first, null);
        // Each image is looked up in its own page view rather than in the activity, since the
        // pages are not yet attached to the window.
        ImageView imgFirstGuide = (ImageView) firstPage.findViewById(R.id.img_guide_first);
        
        View secondPage = inflater.inflate(R.layout.activity_guide_second, null);
        ImageView imgSecondGuide = (ImageView) secondPage.findViewById(R.id.img_guide_second);
        
        View thirdPage = inflater.inflate(R.layout.activity_guide_third, null);
        ImageView imgThirdGuide = (ImageView) thirdPage.findViewById(R.id.img_guide_third);
        
        View fourthPage = inflater.inflate(R.layout.activity_guide_fourth, null);
        ImageView imgForthGuide = (ImageView) fourthPage.findViewById(R.id.img_guide_fourth);
        
        // Set image background depend on the language.
        int language = IsnappApplication.getInstance().getLanguage();
        // Language 1 picks the simplified image set and 2 the traditional one; any other value
        // sets no background here, so the images keep what their page layouts give them.
        switch (language) {
        case 1:
            // Simplified Chinese
            imgFirstGuide.setBackgroundResource(R.drawable.bg_guide_first_simplified);
            imgSecondGuide.setBackgroundResource(R.drawable.bg_guide_second_simplified);
            imgThirdGuide.setBackgroundResource(R.drawable.bg_guide_third_simplified);
            imgForthGuide.setBackgroundResource(R.drawable.bg_guide_fourth_simplified);
            break;
            
        case 2:
            // Traditional Chinese
            imgFirstGuide.setBackgroundResource(R.drawable.bg_guide_first_traditional);
            imgSecondGuide.setBackgroundResource(R.drawable.bg_guide_second_traditional);
            imgThirdGuide.setBackgroundResource(R.drawable.bg_guide_third_traditional);
            imgForthGuide.setBackgroundResource(R.drawable.bg_guide_fourth_traditional);
            break;
        default:
            break;
        }
        
        // The add order is the page order on screen, and the adapter treats the last entry, here
        // the fourth page, as the one holding the enter button.
        guidePages.add(firstPage);
        guidePages.add(secondPage);
        guidePages.add(thirdPage);
        guidePages.add(fourthPage);
        
        // Create the pager adapter.
        adapter = new GuidePagerAdapter(guidePages, this);
        // Find the view pager.
        viewPager = (ViewPager) findViewById(R.id.viewpager_guide);
        // Bind the pager adapter.
        viewPager.setAdapter(adapter);
        // Set page change listener.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initPages, which looks up the pager in it; called
        // earlier, findViewById would find no pager and binding the adapter would fail.
        setContentView(R.layout.activity_guide);
        
        initPages();
    }
    
    /**
     * Page scrolled callback, nothing to do.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Page change callback, nothing to do.
     */
    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Page change callback, nothing to do.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
