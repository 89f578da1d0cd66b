/*
 * Opens CategoryActivity for a tapped category, passing its "oid" and "opt_name" as string extras.
 * The position indexes fragment.categories, the same list the adapter was built from, and its
 * entries are maps. A missing key puts a null string into the bundle.
 */
package com.solnero.isnapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solnero.isnapp.activity.CategoryActivity;

import java.util.HashMap;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryFragment fragment;

	CategoryItemClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getMainActivity(), CategoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("oid", (String) ((HashMap) fragment.categories.get(position)).get("oid"));
		bundle.putString("opt_name", (String) ((HashMap) fragment.categories.get(position)).get("opt_name"));
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}
