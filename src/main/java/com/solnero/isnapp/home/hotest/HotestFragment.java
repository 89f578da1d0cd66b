/*
 * Shows a paged, pull-to-refresh list of hot products. Each request passes the handler and the
 * running offset to SearchExecutor, and HotestHandler delivers the reply to appendItems.
 * appendItems grows the shared items list, advances offset and pushes the list to the adapter. A
 * refresh resets offset and starts a new list.
 */
package com.solnero.isnapp.home.hotest;

import android.os.Handler;
import android.view.View;

import com.solnero.isnapp.R;
import com.solnero.isnapp.adapter.ProductAdapter;
import com.solnero.isnapp.api.UserData;
import com.solnero.isnapp.base.BaseFragment;
import com.solnero.isnapp.pla.widget.ListItemClickListener;
import com.solnero.isnapp.pla.pullrefresh.XListView;
import com.solnero.isnapp.pla.pullrefresh.XListViewListener;
import com.solnero.isnapp.search.SearchExecutor;
import com.solnero.isnapp.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class HotestFragment extends BaseFragment implements XListViewListener{

    private SearchExecutor dataService;

    /**
     * Created with no Looper argument, so the handler binds to the thread that creates the
     * fragment, and appendItems runs on that thread.
     */
    private Handler handler = new HotestHandler(this);

    XListView listView;
    LinkedList items;
    private ProductAdapter adapter;

    /**
     * Counts the items received since the last refresh and is sent as the paging offset of the
     * next request.
     */
    private int offset = 0;

    private ListItemClickListener itemClickListener = new HotestItemClickListener(this);

    public void appendItems(List list) {
        // An empty reply changes nothing: offset stays the same and the list keeps its contents.
        if(list.size() != 0){
            offset += list.size();
            items.addAll(list);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();

            Logger.logInfo("devlog", "list length:" + items.size());
            Logger.logInfo("devlog", "inter status:" + ((UserData) items.get(0)).getInterStatus());
        }
    }

    private void requestData(int type) {
        // Type 0 is used for refresh, and type 1 is used for both the first load and load-more.
        dataService.startSearch(handler, type, "get_product_hot", offset, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pla;
    }

    @Override
    protected void initData() {

        items = new LinkedList();
        dataService = new SearchExecutor();

        listView.setPullLoadEnable(true);
        listView.setPullRefreshClickEnable(false);
        listView.setXListViewListener(this);

        adapter = new ProductAdapter(getMainActivity(), items);
        listView.setAdapter(adapter);

        requestData(1);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initViews(View rootView) {
        listView = (XListView) rootView.findViewById(R.id.xlist_pla);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        // The new list reaches the adapter only when appendItems calls setItems, so the adapter
        // holds the old list until a non-empty reply arrives.
        items = new LinkedList();
        Logger.logInfo("devlog", "onRefresh index:" + offset);
        requestData(0);
    }

    @Override
    public void onLoadMore() {
        requestData(1);
        Logger.logInfo("devlog", "onLoadMore index:" + offset);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo("devlog", "HotestFragment onResume index:" + offset);
        Logger.logInfo("devlog", "HotestFragment onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
