/*
 * Feeds a list of UserData rows to a list view, reusing each row's ProductHolder through the view
 * tag. getView fills the name, count and image, sets the favorite icon from the interaction
 * status, and attaches a FavoriteClickListener that hands the row's position and holder to
 * FavoriteToggleTask and then FavoriteIconUpdater. Those classes read and change items and
 * toggleSucceeded directly, so both fields are package-visible shared state. setItems only swaps
 * the list reference.
 */
package com.solnero.isnapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnero.isnapp.R;
import com.solnero.isnapp.api.UserData;

import java.util.List;

/**
 * Each UserData row shows getProductName() as its name, getInterCount() as its attention text
 * and getImg() as its image URL.
 */
public class ProductAdapter extends BaseAdapter {
	private Context context;
	List<UserData> items = null;
	/**
	 * Written by FavoriteToggleTask on its worker thread and read there to decide whether the icon
	 * update is posted.
	 */
	boolean toggleSucceeded = false;

	public ProductAdapter(Context context, List<UserData> items) {
		this.context = context;
		this.items = items;
		defaultImage = this.context.getResources().getDrawable(R.drawable.bg_default_picture);
	}

	public void setItems(List<UserData> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ProductHolder holder;

		if (null == view) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.fragment_pla_item, null);

			holder = new ProductHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.img_product);
			holder.nameText = (TextView) view.findViewById(R.id.text_product_name);
			holder.attentionText = (TextView) view.findViewById(R.id.text_attention_num);
			holder.favoriteButton = (ImageButton) view.findViewById(R.id.imgbtn_favorite);

			view.setTag(holder);
		} else
			holder = (ProductHolder) view.getTag();
		
		// Recording the bound position lets FavoriteIconUpdater skip a holder that was recycled
		// for another row before its update ran.
		holder.position = position;
		holder.nameText.setText(items.get(position).getProductName());
		holder.attentionText.setText(items.get(position).getInterCount());

		// Only the exact string "1" shows the pressed icon; null or any other status shows the
		// normal one.
		if("1".equals(items.get(position).getInterStatus())) {
			holder.favoriteButton.setBackgroundResource(R.drawable.ic_btn_favorite_press);
		} else {
			holder.favoriteButton.setBackgroundResource(R.drawable.ic_btn_favorite_normal);
		}
		
		// A new listener is attached on every bind, replacing the one left from the row's previous
		// position.
		holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, position, holder));
		
		// The listener puts defaultImage on the row as soon as loading starts, so a recycled row
		// never keeps its old picture while the new one loads.
		ImageLoader.getInstance().displayImage(items.get(position).getImg(), holder.image, new ProductImageLoadListener(this, holder));
		return view;
	}

	/**
	 * Loaded once in the constructor and shared by every row through ProductImageLoadListener.
	 */
	Drawable defaultImage;
}
