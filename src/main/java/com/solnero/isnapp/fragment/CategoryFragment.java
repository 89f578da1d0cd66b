/*
 * Shows the categories in a grid. initData starts CategoryLoadTask, which fetches and parses the
 * list on a worker thread and then messages CategoryHandler. The handler builds a CategoryAdapter
 * on the main thread. Taps go to CategoryItemClickListener, and all of these classes read this
 * fragment's package fields.
 */
package com.solnero.isnapp.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.adapter.CategoryAdapter;
import com.solnero.isnapp.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

	GridView gridView;
	List categories;
	CategoryAdapter adapter;
	Handler handler = new CategoryHandler(this);
	String optAction = "get_opt";

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_category;
	}

	@Override
	protected void initViews(View view) {
		gridView = (GridView) view.findViewById(R.id.gridView);
		categories = new ArrayList();
	}

	@Override
	protected void initData() {
		// The adapter is still null at this point; CategoryHandler sets the real one once the data
		// arrives.
		gridView.setAdapter(adapter);
		new Thread(new CategoryLoadTask(this)).start();
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
	}
}
