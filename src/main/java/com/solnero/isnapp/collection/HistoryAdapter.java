/*
 * Turns a list of recognition records into list rows, one row per record. A row layout is inflated
 * once and its views are reused through a HistoryHolder kept in the view's tag. How a row looks
 * depends on the record's status: 1 shows the product name from the database and an unread dot, -1
 * and -2 show a text with a refresh icon, and 0 shows a loading text. Every row also gets a
 * thumbnail loaded from a jpg named after the photo, and the record's category text. setItems only
 * replaces the list reference.
 */
package com.solnero.isnapp.collection;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnero.isnapp.R;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.util.CommonUtils;

import java.io.File;
import java.util.List;

/**
 * List adapter for recognition records, one PhotoRecognizeInfo per row.
 */
public class HistoryAdapter extends BaseAdapter{
	private Context context = null;
	private List<PhotoRecognizeInfo> items = null;
	/**
	 * Holds the detail rows found by the most recent status-1 lookup; each such row overwrites it.
	 */
	private List<PhotoDetailInfo> matchingRecords;
	private DbManager database;
	public HistoryAdapter(Context context, List<PhotoRecognizeInfo> items) {
		this.context = context;
		this.items = items;
		// The DbManager is fetched once here and then reused for every status-1 row.
		this.database = DbManager.getInstance(context);
	}
	
	public void setItems(List<PhotoRecognizeInfo> items){
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		if(items == null){
			return 0;
		}else{
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so a caller that needs a row's record must read it from the list
		// itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryHolder vHolder = null;
		// A new row is inflated only when the list has no recycled view to offer; the holder saves
		// the findViewById calls on later reuse.
		if(convertView == null){
			vHolder = new HistoryHolder();
			// The context must be an Activity, because it is cast to one to get the inflater; any
			// other Context throws ClassCastException here.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_xlist_collection, parent, false);
			vHolder.thumbnail = (ImageView)convertView.findViewById(R.id.img_product);
			vHolder.pointIcon = (ImageView)convertView.findViewById(R.id.img_point);
			vHolder.enterIcon = (ImageView)convertView.findViewById(R.id.img_enter);
			vHolder.productName = (TextView)convertView.findViewById(R.id.text_product_name);
			vHolder.category = (TextView)convertView.findViewById(R.id.text_category);
			vHolder.time = (TextView)convertView.findViewById(R.id.text_time);
			convertView.setTag(vHolder);
		}
		else{
			// A recycled view always carries the holder that was set when it was first inflated.
			vHolder = (HistoryHolder) convertView.getTag();
		}
		
		// Rows are filled only when the list is non-null; otherwise the view is returned as it
		// came.
		if(items != null && items.size() >= position){
			String photoId = items.get(position).getPhotoName();
			// For example, the photo name "abc" gives pictureDir/abc.jpg.
			String imagePath = CommonUtils.pictureDir + File.separator + photoId + ".jpg";
			String time = CommonUtils.formatChineseDate(items.get(position).getRecognizeTime());
			switch (items.get(position).getStatus()) {
			case 1:
				// The photo name is used as the lookup key, and the name comes from the first
				// match, so at least one detail row must exist for this photo.
				matchingRecords = database.getPhotoDetails(photoId);
				vHolder.productName.setText(matchingRecords.get(0).getPName());
				vHolder.time.setText(time);
				vHolder.enterIcon.setVisibility(View.VISIBLE);
				vHolder.enterIcon.setImageResource(R.drawable.ic_collect_enter);
				// An unread record shows the dot; a read one hides it, which also clears any dot
				// left on a recycled view.
				if(!items.get(position).isRead()){
					vHolder.pointIcon.setVisibility(View.VISIBLE);
				}else{
					vHolder.pointIcon.setVisibility(View.GONE);
				}
				break;
			case -1:
			case -2:
				// -1 gets the failed text and -2 gets the not-recognized text. Both show the
				// refresh icon and no dot.
				if(items.get(position).getStatus() == -1){
					vHolder.productName.setText(context.getResources().getString(R.string.txt_recognize_failed_record));
				}
				else{
					vHolder.productName.setText(context.getResources().getString(R.string.txt_not_recognzie_record));
				}
				vHolder.time.setText(time);
				vHolder.enterIcon.setVisibility(View.VISIBLE);
				vHolder.enterIcon.setImageResource(R.drawable.ic_collect_refresh);
				vHolder.pointIcon.setVisibility(View.GONE);
				break;
			// A record still in progress shows the loading text, with both icons hidden.
			case 0:
				vHolder.time.setText(time);
				vHolder.productName.setText(context.getResources().getString(R.string.txt_loading));
				vHolder.enterIcon.setVisibility(View.GONE);
				vHolder.pointIcon.setVisibility(View.GONE);
				break;
			// Any other status leaves the name, time and icons exactly as the recycled view last
			// had them.
			default:
				break;
			}
			ImageLoader.getInstance().displayImage("file://" + imagePath, vHolder.thumbnail);
			// The category is set for every status, including unknown ones.
			vHolder.category.setText(items.get(position).getOptName());
		}
		
		return convertView;
	}
	
	
}
