/*
 * Shows the activity news list with a lottery footer. initViews inflates the footer, starts a
 * BonusLoader to fill its date text, and wires the row and footer clicks; initData then starts a
 * NewsLoader. Both loaders write their results into fields here and post message codes to the
 * shared NewsHandler, which updates the views.
 */
package com.solnero.isnapp.news;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    View footerView;
    ListView listView;
    List items;
    NewsAdapter adapter;
    ImageView emptyImage;
    TextView emptyText;
    Handler handler = new NewsHandler(this);
    TextView lotteryTimeText;
    String lotteryTime;

    @Override
    protected int getLayoutId() {
        return R.layout.list_person_news;
    }

    @Override
    protected void initViews(View view) {
        footerView = LayoutInflater.from(getMainActivity()).inflate(R.layout.person_news_kjzd, null);
        lotteryTimeText = (TextView) footerView.findViewById(R.id.text_lottery_time);
        // The footer text is filled later by message 4096, and the footer is attached to the list
        // only when message 1 arrives.
        new Thread(new BonusLoader(this)).start();
        footerView.setOnClickListener(new OpenLotteryListener(this));
        listView = (ListView) view.findViewById(R.id.lv_person_activity);
        emptyImage = (ImageView) view.findViewById(R.id.iv_no_news);
        emptyText = (TextView) view.findViewById(R.id.tv_no_news);
        listView.setOnItemClickListener(new ActivityItemClickListener(this));
        items = new ArrayList();
    }

    @Override
    protected void initData() {
        new Thread(new NewsLoader(this)).start();
    }
}
