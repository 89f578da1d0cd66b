/*
 * Lists the products of one category page by page in a pull-to-refresh list. initViews reads the
 * "oid" and "opt_name" extras, wires up the list, adapter and back button, and requests the first
 * page. SearchExecutor delivers pages to CategoryHandler, which ends the list's loading state and
 * calls appendItems. offset and items hold the shared paging state: appendItems grows both,
 * onRefresh clears both, and each loadPage sends the current offset.
 */
package com.solnero.isnapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.adapter.ProductAdapter;
import com.solnero.isnapp.pla.widget.ListItemClickListener;
import com.solnero.isnapp.pla.pullrefresh.XListView;
import com.solnero.isnapp.pla.pullrefresh.XListViewListener;
import com.solnero.isnapp.search.SearchExecutor;
import com.solnero.isnapp.util.Logger;

import java.util.LinkedList;
import java.util.List;

public class CategoryActivity extends Activity implements XListViewListener {

	// XListView
	XListView listView;
	// 商品信息适配器
	private ProductAdapter adapter = null;
	// 已加载的条目数
	private int offset = 0;
	// 商品搜索类对象
	private SearchExecutor productApi;

	private TextView titleView;
	private ImageButton backButton;
	private RelativeLayout layout;
	LinkedList items;
	/**
	 * The handler is built when the activity object is created on the main thread, so the implicit
	 * Handler() binds it to the main looper and handleMessage runs where views may be touched.
	 */
	private Handler handler = new CategoryHandler(this);
	private Bundle extras;
	private String oid;
	private ListItemClickListener itemClickListener = new CategoryItemClickListener(this);
	/**
	 * 加载一页商品数据
	 * 
	 * @param type 请求类型
	 */
	private void loadPage(int type) {
		// offset counts the items already loaded, so the next request
		// continues after them.
		productApi.startSearch(handler, type, "get_product_cate", offset, oid);
	}

	/**
	 * 初始化UI和相应服务
	 */
	void initViews() {
		items = new LinkedList();
		extras = getIntent().getExtras();
		oid = extras.getString("oid");
		String opt_name = extras.getString("opt_name");
		listView = (XListView) findViewById(R.id.xlist_pla);
		layout = (RelativeLayout) findViewById(R.id.rlayout_Category);
		layout.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.text_category_title);
		titleView.setText(opt_name);
		backButton = (ImageButton) findViewById(R.id.imgbtn_back);
		backButton.setOnClickListener(new CategoryBackListener(this));
		// 初始化搜索类对象
		productApi = new SearchExecutor();
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setPullRefreshClickEnable(false);

		// 初始化适配器
		adapter = new ProductAdapter(this, items);
		listView.setAdapter(adapter);

		// 加载第一页数据
		loadPage(1);
		listView.setOnItemClickListener(itemClickListener);
	}

	public void appendItems(List list) {
		// An empty page leaves offset and items untouched.
		if (list.size() == 0)
			return;
		// Example: pages of 20 and then 15 items leave offset at 35, so the third request starts
		// after the 35th item.
		offset = offset + list.size();
		items.addAll(list);
		// setItems is needed after onRefresh, which swaps in a new list the adapter does not hold
		// yet. Until a non-empty page arrives, the adapter keeps showing its old rows.
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
		Logger.logInfo("hardy", "list length:" + items.size());
	}

	@Override
	public void onRefresh() {
		// Resetting offset before loadPage makes the request start from the first item again.
		this.offset = 0;
		this.items = new LinkedList();
		loadPage(0);
	}

	@Override
	public void onLoadMore() {
		loadPage(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		initViews();
	}
}
