/*
 * Lists the stored product matches for a recognised photo. loadResults reads "photo_name_key". An
 * empty name hides the list and shows a failure image chosen by the app language. Any other name
 * loads that photo's detail rows from DbManager into a SearchResultAdapter. onCreate attaches the
 * item and back listeners only after loadResults, passing them this activity.
 */
package com.solnero.isnapp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.adapter.SearchResultAdapter;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.util.Logger;

import java.util.List;

public class SearchResultActivity extends Activity {

	private ListView resultList;
	private ImageButton backButton;
	private ImageView emptyView;
	private SearchResultAdapter adapter;
	List results;
	
	private DbManager repository;
	
	Context context;
	
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imgbtn_back);
		resultList = (ListView) findViewById(R.id.list_search_result);
		emptyView = (ImageView) findViewById(R.id.img_not_find);
	}
	
	private void loadResults() {
		context = this;
		String photoName = getIntent().getStringExtra("photo_name_key");
		Logger.logInfo("hardy", "photoName:" + photoName);
		repository = DbManager.getInstance(context);
		// Comparing from the literal side means a null name does not throw here; it goes to the
		// else branch as null.
		if("".equals(photoName)){
			resultList.setVisibility(View.GONE);
			// Only languages 1 and 2 set a failure image; any other value leaves emptyView's
			// background unchanged.
			if(IsnappApplication.getInstance().getLanguage() == 1){
				emptyView.setBackgroundResource(R.drawable.bg_recognize_failed_cn);
			}else if(IsnappApplication.getInstance().getLanguage() == 2){
				emptyView.setBackgroundResource(R.drawable.bg_recognize_failed_tw);
			}
		}else{
			// A non-empty name needs at least one stored row, since the logging below reads
			// results.get(0).
			results = repository.getPhotoDetails(photoName);
			Logger.logInfo("hardy", "SearchResultActivity img:" + ((PhotoDetailInfo)results.get(0)).getImg());
			Logger.logInfo("hardy", "SearchResultActivity shopImg:" + ((PhotoDetailInfo)results.get(0)).getShopImg());
			adapter = new SearchResultAdapter(context, results);
			resultList.setAdapter(adapter);
		}
		
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_search_result);
		initViews();
		loadResults();
		resultList.setOnItemClickListener(new ProductClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		
	}
}
