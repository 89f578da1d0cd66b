/*
 * Binds a list of HashMap rows to grid cells, each showing the image at the "url" key through the
 * shared ImageLoader and the text at the "opt_name" key. getView inflates a cell only when no
 * recycled view is passed, stores its views in a CategoryHolder set as the view tag, and reuses
 * that holder on later calls. The context must be an Activity, because inflation casts it to one.
 */
package com.solnero.isnapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnero.isnapp.R;
import com.solnero.isnapp.util.CommonUtils;

import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	private Context context = null;
	private List items;
    
	public CategoryAdapter(Context context,List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through the adapter: getItem returns null for every position, and
		// the id is simply the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        CategoryHolder holder;
        if(null == view)
        {
        	holder = new CategoryHolder(this);
        	// The Activity cast throws ClassCastException if the adapter was built with any other
        	// kind of Context.
        	view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_gridview_category, parent, false);
            holder.imageView = (ImageView)view.findViewById(R.id.imageView_category);
            holder.textView = (TextView)view.findViewById(R.id.tv_category);
            view.setTag(holder);
        }
        else
        {
            holder = (CategoryHolder)view.getTag();
        }
        // Sizes come from half the first element of getScreenSize; for a value of 720 this gives a
        // minimum width of 360 and a minimum and maximum height of 340.
        holder.imageView.setMinimumWidth(CommonUtils.getScreenSize(context)[0] / 2);
        holder.imageView.setMinimumHeight(CommonUtils.getScreenSize(context)[0] / 2 - 20);
        holder.imageView.setMaxHeight(CommonUtils.getScreenSize(context)[0] / 2 - 20);
        // Each row is cast to HashMap, so a row of any other type throws ClassCastException here.
        ImageLoader.getInstance().displayImage((String) ((HashMap) items.get(position)).get("url"), holder.imageView);
        holder.textView.setText((CharSequence) ((HashMap) items.get(position)).get("opt_name"));
        return view;
	}
	
}
