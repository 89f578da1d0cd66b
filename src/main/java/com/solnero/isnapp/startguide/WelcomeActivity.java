package com.solnero.isnapp.startguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.main.MainActivity;

/**
 * ISNAPP welcome page.
 */
public class WelcomeActivity extends Activity {
    
    /**
     * The welcome page pane.
     */
    private ImageView welcomeImage;
    /**
     * Is first launch after install application.
     */
    private boolean isFirstLaunch = false;
    
    /**
     * Message 1000 routes to goToMain and 1001 to goToGuide; the handler holds this activity until
     * a delayed message is handled or the page is destroyed, which drops it.
     */
    private Handler handler = new WelcomeHandler(this);
    
    /**
     * Bind the views.
     */
    private void bindViews() {
        welcomeImage = (ImageView) findViewById(R.id.img_welcome_page);
    }
    
    /**
     * Wait before go to MainActivity, or to the guide on a first launch.
     */
    private void startDelayedNavigation() {
        // Set welcome page image.
        welcomeImage.setBackgroundResource(R.drawable.bg_welcome_page_simplified);
        
        // Get first start flag from shared preferences.
        SharedPreferences sharedPreferences = this
                .getSharedPreferences("pref_common_status", Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install counts as first launch; markGuideShown
        // writes false to the same file and key.
        isFirstLaunch = sharedPreferences.getBoolean("start_guide_first_key", true);
        // The delay comes from a resource integer, taken as milliseconds.
        handler.sendEmptyMessageDelayed(isFirstLaunch ? 1001 : 1000, 
                getResources().getInteger(R.integer.duration1s));
    }
    
    final void goToMain() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        // Finishing removes the welcome page from the back stack.
        finish();
    }
    
    final void goToGuide() {
        startActivity(new Intent(WelcomeActivity.this, StartGuideActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        
        bindViews();
        startDelayedNavigation();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
