/*
 * Lists ShopItem entries as rows with a rounded shop image, a bold name, price text and a detail
 * button. getView inflates through the context cast to Activity, caches views in a ShopHolder tag,
 * and rebinds image, name and price from the list on every call. The detail button is found and
 * cached but given no listener here.
 */
package com.solnero.isnapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnero.isnapp.R;
import com.solnero.isnapp.detail.ShopItem;
import com.solnero.isnapp.util.Logger;

import java.util.List;

public class ShopListAdapter extends BaseAdapter {
	private Context context;
	private List shops = null;

	public ShopListAdapter(Context context, List shops) {
		this.context = context;
		this.shops = shops;
		// This calls size() on the list, so unlike getCount the constructor needs a non-null list
		// and throws NullPointerException on null.
		Logger.logInfo("jdoe", "shop size:" + this.shops.size());
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through the adapter: getItem returns null and the id is the
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ShopHolder holder;

		if (null == view) {
			holder = new ShopHolder(this);
			// The Activity cast throws ClassCastException if the adapter was given any other kind
			// of Context.
			view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_listview_detail_shop, parent, false);
			holder.image = (ImageView) view.findViewById(R.id.img_shop);
			holder.nameText = (TextView) view
					.findViewById(R.id.text_shop_name);
			holder.priceText = (TextView) view.findViewById(R.id.text_product_price);
			holder.detailButton = (Button) view.findViewById(R.id.btn_detail_shopping);

			view.setTag(holder);
		} else
			holder = (ShopHolder) view.getTag();

		// getCount is 0 for a null list, so getView is only called with a list present and this
		// check adds no other case.
		if (shops != null) {
			Logger.logInfo("jdoe", "shopIcon:"
					+ ((ShopItem) shops.get(position)).getShopImage());

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(85)).build();
			// The shop image is cached in memory and on disk and drawn with corners rounded to an
			// 85-pixel radius.
			ImageLoader.getInstance().displayImage(((ShopItem) shops.get(position)).getShopImage(),
					holder.image, options);
			holder.nameText.setText(((ShopItem) shops.get(position)).getName());
			// Fake bold is set on the name's paint at each bind, recycled rows included, so every
			// name draws bold.
			holder.nameText.getPaint().setFakeBoldText(true);
			// A price of exactly "0.00" shows no price text. Any other value is shown after the
			// money unit string.
			if(!"0.00".equals(((ShopItem) shops.get(position)).getPrice())) {
				holder.priceText.setText(context.getResources().getString(
						R.string.txt_money_unit)
						+ ((ShopItem) shops.get(position)).getPrice());
			} else
				holder.priceText.setText("");
		}
		return view;
	}
}
