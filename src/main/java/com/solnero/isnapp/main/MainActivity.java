/*
 * Each tab tap builds a new fragment and replaces whatever the single container holds, without a
 * back stack, so a tab never keeps the state of an earlier visit. The unread mark follows the
 * database: it is checked once at start and again whenever the unread-news broadcast arrives. The
 * receiver is registered in onCreate and released in onDestroy, which keeps the pair balanced for
 * the activity's life.
 */
package com.solnero.isnapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solnero.isnapp.R;
import com.solnero.isnapp.collection.CollectionFragment;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.fragment.CategoryFragment;
import com.solnero.isnapp.home.HomeFragment;
import com.solnero.isnapp.person.PersonFragment;
import com.solnero.isnapp.recognize.TakePictureFragment;

/**
 * The hub: one tab per top fragment, shown one at a time in one container.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private View unreadMark;

    private BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showUnreadMark();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unreadMark = findViewById(R.id.img_tab_unread);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_category).setOnClickListener(this);
        findViewById(R.id.tab_take_picture).setOnClickListener(this);
        findViewById(R.id.tab_collection).setOnClickListener(this);
        findViewById(R.id.tab_person).setOnClickListener(this);
        registerReceiver(unreadReceiver, new IntentFilter(getResources().getString(R.string.action_unread_news_broadcast_receiver)));
        showUnreadMark();
        // After recreation the fragment manager restores the fragment that was shown, so the home
        // tab is added only on a first start.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_home:
            showFragment(new HomeFragment());
            break;
        case R.id.tab_category:
            showFragment(new CategoryFragment());
            break;
        case R.id.tab_take_picture:
            showFragment(new TakePictureFragment());
            break;
        case R.id.tab_collection:
            showFragment(new CollectionFragment());
            break;
        case R.id.tab_person:
            showFragment(new PersonFragment());
            break;
        }
    }

    private void showFragment(Fragment fragment) {
        // Not added to the back stack, so Back leaves the activity instead of stepping through
        // earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    private void showUnreadMark() {
        // The mark shows for any non-null return of getUnreadPhotos and is hidden only for null.
        // INVISIBLE keeps its space in the layout.
        unreadMark.setVisibility(DbManager.getInstance(this).getUnreadPhotos() != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(unreadReceiver);
        super.onDestroy();
    }
}
