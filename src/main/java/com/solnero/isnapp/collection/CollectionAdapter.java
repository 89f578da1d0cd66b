/*
 * Binds favorite items (UserData) to list rows, each showing image, product name, category,
 * creation time and a favorite toggle icon. Rows are recycled through a FavoriteHolder kept as the
 * view's tag. Each bind records the position in that holder and attaches a fresh
 * FavoriteClickListener. The toggle task that the listener starts writes favoriteSucceeded and
 * changes the item in items.
 */
package com.solnero.isnapp.collection;

import android.content.Context;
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
import com.solnero.isnapp.util.CommonUtils;

import java.util.List;

public class CollectionAdapter extends BaseAdapter{

	private Context context = null;
	/**
	 * The whole list is replaced by setItems. getCount treats null as empty.
	 */
	List<UserData> items = null;
	/**
	 * Shared result of the latest toggle request, written and read by FavoriteToggleTask on its
	 * worker thread.
	 */
	boolean favoriteSucceeded = false;

	public CollectionAdapter(Context context, List<UserData> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<UserData> items) {
		this.items = items;
	}
	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}
	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}
	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so rows can't be told apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		FavoriteHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xlist_collection, null);

			holder = new FavoriteHolder();
			holder.image =
					(ImageView)convertView.findViewById(R.id.img_product);
			holder.name =
					(TextView)convertView.findViewById(R.id.text_product_name);
			holder.category = 
					(TextView)convertView.findViewById(R.id.text_category);
			holder.time = 
					(TextView)convertView.findViewById(R.id.text_time);
			holder.favoriteButton = (ImageButton)convertView.findViewById(R.id.imgbtn_favorite);

			convertView.setTag(holder);		        
		} else {
			holder = (FavoriteHolder) convertView.getTag();			
		}	
		// The stored position lets FavoriteIconUpdateTask check that a recycled row still shows
		// this item before changing its icon.
		holder.position = position;
		holder.favoriteButton.setVisibility(View.VISIBLE);
		holder.category.setText(items.get(position).getOptName());
		// The create time is a numeric timestamp string. It is formatted as "yyyy-MM-dd HH:mm:ss"
		// and then passed to formatChineseDate for display.
		String orignalTime = CommonUtils.formatTimestamp(Long.parseLong(items.get(position).getCreateTime()),"yyyy-MM-dd HH:mm:ss");
		String date = CommonUtils.formatChineseDate(orignalTime);
		holder.time.setText(date);
		holder.name.setText(items.get(position).getProductName());
		// An interStatus of "1" shows the filled icon; any other value, null included, shows the
		// empty one.
		if ("1".equals(items.get(position).getInterStatus())) {
			holder.favoriteButton.setBackgroundResource(R.drawable.ic_collect_like);
		} else {
			holder.favoriteButton.setBackgroundResource(R.drawable.ic_collect_like_no);
		}
		// A new listener is made on each bind so the click carries the current position and
		// holder.
		holder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, position, holder));
		ImageLoader.getInstance().displayImage(items.get(position).getImg(), holder.image);
		return convertView;
	}

}
