/*
 * Adapter for the language list: each row shows an item's title, and the selected item also gets a
 * highlight color and a check icon. Rows are recycled through a view holder kept in the view's
 * tag, so inflation and view lookups happen only when the list offers no reusable row.
 */
package com.solnero.isnapp.setting.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnero.isnapp.R;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private List items;
    private Context context;

    public LanguageAdapter(Context context, List items){
        this.items = items;
        this.context = context;
    }

    public void setItems(List items){
        this.items = items;
    }
    public int getCount() {
        // A null list reports zero rows.
        return this.items != null ? this.items.size() : 0 ;
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        // Every item has id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertview, final ViewGroup parent) {
        LanguageViewHolder holder;
        if (convertview == null) {
            convertview = LayoutInflater.from(context).inflate(R.layout.item_list_setting_language, parent, false);
            holder = new LanguageViewHolder();

            holder.textView = (TextView)convertview.findViewById(R.id.text_language);
            holder.checkIcon = (ImageView)convertview.findViewById(R.id.img_language_select);
            convertview.setTag(holder);
        } else {
            holder = (LanguageViewHolder) convertview.getTag();
        }

        // Items are cast to LanguageItem, so the list must hold only that type.
        LanguageItem item = (LanguageItem)items.get(position);
        // Both branches set the color and the icon's visibility, because a recycled row may still
        // carry the other state.
        if(item.isSelected()){
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_title_head_color));
            holder.checkIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_cursor_title_normal_color));
            holder.checkIcon.setVisibility(View.GONE);
        }
        holder.textView.setText(((LanguageItem)items.get(position)).getTitle());
        return convertview;
    }
}
