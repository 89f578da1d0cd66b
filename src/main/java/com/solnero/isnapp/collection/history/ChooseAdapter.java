package com.solnero.isnapp.collection.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnero.isnapp.R;
import com.solnero.isnapp.util.CommonUtils;

import java.io.File;
import java.util.List;

/**
 * Shows ChooseItem rows: the photo, its time and a choose mark. Clicking the mark chooses or
 * unchooses the row's item.
 */
public class ChooseAdapter extends BaseAdapter implements View.OnClickListener
{
	private Context context = null;
	private List<ChooseItem> items = null;

	public ChooseAdapter(Context context, List<ChooseItem> items)
	{
		this.context = context;
		this.items = items;
	}

	/**
	 * Swaps the list only. The caller must call notifyDataSetChanged.
	 */
	public void setItems(List<ChooseItem> items)
	{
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_xlist_history_choose, parent, false);
		}
		ChooseItem item = items.get(position);
		ImageLoader.getInstance().displayImage(
				"file://" + CommonUtils.pictureDir + File.separator + item.getId() + ".jpg",
				(ImageView) convertView.findViewById(R.id.img_product));
		((TextView) convertView.findViewById(R.id.text_time)).setText(CommonUtils
				.formatChineseDate(item.getTime()));
		// The mark carries its row's position, so a recycled row chooses the item it now shows.
		CheckBox chooseBox = (CheckBox) convertView.findViewById(R.id.cb_history_choose);
		chooseBox.setTag(position);
		chooseBox.setChecked(item.isChosen());
		chooseBox.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v)
	{
		items.get((Integer) v.getTag()).setChosen(((CheckBox) v).isChecked());
	}
}
