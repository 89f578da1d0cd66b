/*
 * Opens the product detail screen for a tapped category row. It copies the row's fields into a new
 * PhotoDetailInfo and sends that under the "product_detail_key" extra.
 */
package com.solnero.isnapp.activity;

import android.content.Intent;
import android.view.View;

import com.solnero.isnapp.api.UserData;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.detail.ProductDetailActivity;
import com.solnero.isnapp.pla.widget.ListAdapterView;
import com.solnero.isnapp.pla.widget.ListItemClickListener;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

class CategoryItemClickListener implements ListItemClickListener {

	final CategoryActivity activity;
	CategoryItemClickListener(final CategoryActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(ListAdapterView parent, View view, int position,
			long id) {
		Logger.logInfo("hardy", "HotestFragment item click position:" + position);
		PhotoDetailInfo photoDetail = new PhotoDetailInfo();
		// The item is the row the list shows at that position, header counted; every item must be
		// a UserData.
		CommonUtils.copyHistoryFields((UserData) parent.getItemAtPosition(position), photoDetail);
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		// This putExtra overload accepts the object only because PhotoDetailInfo is Serializable
		// or Parcelable.
		intent.putExtra("product_detail_key", photoDetail);
		activity.startActivity(intent);
	}

}
