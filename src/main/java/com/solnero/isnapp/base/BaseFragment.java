/*
 * Base for the app's fragments. onAttach keeps the host as a MainActivity, and onCreateView
 * inflates getLayoutId(), then calls initViews before initData, so data setup can use the views
 * that were found.
 */
package com.solnero.isnapp.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnero.isnapp.main.MainActivity;

public abstract class BaseFragment extends Fragment {

    private MainActivity mainActivity;

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        initData();
        return rootView;
    }

    protected abstract void initViews(View rootView);

    protected abstract void initData();

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a MainActivity. The stored
        // reference is what getMainActivity returns from then on.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

}
