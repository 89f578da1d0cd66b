/*
 * Each Category becomes a row with its name and its count formatted through a string resource.
 * setCategories only swaps the list reference, and CollectionFragment follows it with
 * notifyDataSetChanged so the rows are rebuilt.
 */
package com.solnero.isnapp.collection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.Category;

import java.util.List;

/**
 * Fills the category popup, one Category per row.
 */
public class CategoryAdapter extends BaseAdapter {

    private Context context = null;
    private List<Category> categories;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context  = context;
        this.categories = categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only for a new row. Otherwise the holder stored in its tag is
        // reused, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder(this);
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_popup_category, parent,false);
            holder.nameView = (TextView)convertView.findViewById(R.id.text_category_name);
            holder.countView = (TextView)convertView.findViewById(R.id.text_category_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.nameView.setText(categories.get(position).getName());
        // The item count fills the format string.
        holder.countView.setText(String.format(context.getResources().getString(R.string.txt_category_num), categories.get(position).getCount()));
        return convertView;
    }
}
