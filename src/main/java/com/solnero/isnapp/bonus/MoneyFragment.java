/*
 * Shows the coin-prize activities in a list. initViews binds the list and empty-state views and
 * starts with an empty items list. initData shows the empty state when the language code is 2 and
 * otherwise starts a MoneyLoader thread. The loader replaces items and posts message 1, and the
 * handler then builds the MoneyAdapter.
 */
package com.solnero.isnapp.bonus;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MoneyFragment extends BaseFragment {
    String apiAction = "get_app_event";
    List items;
    ListView listView;
    MoneyAdapter adapter;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new MoneyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.list_person_money;
    }

    @Override
    protected void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.lv_person_money);
        emptyImage = (ImageView) view.findViewById(R.id.iv_no_money);
        emptyText = (TextView) view.findViewById(R.id.tv_no_money);
        items = new ArrayList();
    }

    @Override
    protected void initData() {
        if (2 == IsnappApplication.getInstance().getLanguage()) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            new Thread(new MoneyLoader(this)).start();
        }
    }
}
