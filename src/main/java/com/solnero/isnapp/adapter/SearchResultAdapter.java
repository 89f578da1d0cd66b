/*
 * Shows PhotoDetailInfo search results as list rows with a product image, name, price and a
 * rounded shop logo. getView inflates a row only when no recycled view is passed, caches its views
 * in a SearchResultHolder tag, then fills every field from the item at that position on each call.
 * Both images come from the shared ImageLoader: the product image with default options, the logo
 * with options that cache in memory and on disk.
 */
package com.solnero.isnapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnero.isnapp.R;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.util.Logger;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private Context context;
	private List items;
	
	public SearchResultAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		SearchResultHolder holder;

		if (null == view) {
			// Passing the parent with attachToRoot false lets the row take layout parameters from
			// the list while the list itself adds the row.
			view = LayoutInflater.from(context).inflate(R.layout.item_list_search_result, parent, false);
			holder = new SearchResultHolder();
			holder.image = (ImageView) view.findViewById(R.id.img_search_result);
			holder.nameText = (TextView) view.findViewById(R.id.text_search_result_product_name);
			holder.priceText = (TextView) view.findViewById(R.id.text_search_result_product_price);
			holder.shopLogo = (ImageView) view.findViewById(R.id.img_shop_logo);

			view.setTag(holder);
		} else
			holder = (SearchResultHolder)view.getTag();

		// Items are cast to PhotoDetailInfo; any other element type throws ClassCastException.
		ImageLoader.getInstance().displayImage(((PhotoDetailInfo) items.get(position)).getImg(), holder.image);
		holder.nameText.setText(((PhotoDetailInfo) items.get(position)).getPName());
		// A price of exactly "0.00" shows no price text. Any other value is shown after the money
		// unit string.
		if(!"0.00".equals(((PhotoDetailInfo) items.get(position)).getPrice())) {
			holder.priceText.setText(context.getResources().getString(
			R.string.txt_money_unit) + ((PhotoDetailInfo) items.get(position)).getPrice());
		} else
			holder.priceText.setText("");
		
		// The options are rebuilt on every getView call; RoundedBitmapDisplayer(85) rounds the
		// logo corners with an 85-pixel radius.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(85)).build();
		ImageLoader.getInstance().displayImage(((PhotoDetailInfo) items.get(position)).getShopImg(), holder.shopLogo, options);
		Logger.logInfo("jdoe","search result img:" + ((PhotoDetailInfo) items.get(position)).getShopImg());
		return view;
	}

}
