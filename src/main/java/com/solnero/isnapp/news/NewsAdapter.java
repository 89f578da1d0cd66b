/*
 * Binds each ActivityItem to a news row with icon, title, content and date, reusing recycled rows
 * through a NewsViewHolder kept in the view's tag.
 */
package com.solnero.isnapp.news;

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
import com.solnero.isnapp.util.Logger;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private Context context = null;
    private List items = null;

    public NewsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // Calls size() for the log line, so the constructor needs a non-null list.
        Logger.logInfo("devlog", "shop size:" + this.items.size());
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows read the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        NewsViewHolder holder;
        if (view == null) {
            holder = new NewsViewHolder(this);
            // The context must be an Activity for this cast to succeed.
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_person_news, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.iv_zxzd_pic);
            holder.title = (TextView) view.findViewById(R.id.tv_zxzd_title);
            holder.time = (TextView) view.findViewById(R.id.tv_zxzd_time);
            holder.content = (TextView) view.findViewById(R.id.tv_zxzd_content);
            view.setTag(holder);
        } else {
            holder = (NewsViewHolder) view.getTag();
        }
        if (items != null) {
            ImageLoader.getInstance().displayImage(((ActivityItem) items.get(position)).getNewsImageUrl(), holder.icon);
            holder.title.setText(((ActivityItem) items.get(position)).getTitle());
            holder.content.setText(((ActivityItem) items.get(position)).getContent());
            // The time string is parsed as a long and formatted with the yyyy-MM-dd pattern; a
            // null or non-numeric time throws NumberFormatException.
            holder.time.setText(CommonUtils.formatTimestamp(Long.parseLong(((ActivityItem) items.get(position)).getTime()), "yyyy-MM-dd"));
        }
        return view;
    }
}
