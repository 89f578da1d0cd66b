package com.solnero.isnapp.startguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.Button;

import com.solnero.isnapp.R;
import com.solnero.isnapp.main.MainActivity;

import java.util.List;

/**
 * Guide page adapter.
 */
public class GuidePagerAdapter extends PagerAdapter {
    /**
     * The guide pages.
     */
    private List pages;
    /**
     * The activity.
     */
    Activity activity;
    
    /**
     * Constructor.
     * @param pages the guide page views
     * @param activity the hosting activity
     */
    public GuidePagerAdapter(List pages, Activity activity) {
        // The caller's list itself is stored, not copied, so later changes to it change the pages.
        this.pages = pages;
        this.activity = activity;
    }
    
    /**
     * Open main activity.
     */
    final void openMainActivity() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
    /**
     * Mark the start guide as shown by clearing the first start flag.
     */
    final void markGuideShown() {
        SharedPreferences sharedPreferences = 
                activity.getSharedPreferences("pref_common_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("start_guide_first_key", false);
        // commit writes synchronously, so the flag is stored before openMainActivity finishes the
        // activity. Its boolean result is ignored.
        editor.commit();
    }

    /**
     * Remove the page at the position from the pager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    /**
     * Update callback, nothing to do.
     */
    @Override
    public void finishUpdate(View container) {
    }

    /**
     * Page count.
     */
    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pages != null ? pages.size() : 0;
    }

    /**
     * Add the page at the position to the pager; the last page gets the enter button listener.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        
        // The lookup searches the whole pager, so btn_enter_homepage must be unique among attached
        // pages; if it is absent, the next call throws NullPointerException.
        if (position == (pages.size() - 1)) {
            Button enterMain = (Button) container.findViewById(R.id.btn_enter_homepage);
            enterMain.setOnClickListener(new EnterButtonClickListener(this, enterMain));
        }
        
        // The page view itself is the key object, which the identity check below relies on.
        return pages.get(position);
    }

    /**
     * Whether the view belongs to the page object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * State restore, nothing to do.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * State save, no state to keep.
     */
    @Override
    public Parcelable saveState() {
        // Returning null means nothing is restored into the restore method.
        return null;
    }

    /**
     * Update callback, nothing to do.
     */
    @Override
    public void startUpdate(View container) {
    }
}
