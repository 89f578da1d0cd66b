/*
 * Shows the user profile screen. It finds the profile views, labels the id with the application's
 * gid and loads the avatar with Universal Image Loader. The avatar URI is the third entry of
 * UserPrefs.getPersonInfo, so that array must have at least three elements.
 */
package com.solnero.isnapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.database.UserPrefs;
import com.solnero.isnapp.util.Logger;

public class PersonInfoActivity extends Activity{
	
	private ImageView avatarView;
	private ImageButton backButton;
	private TextView idView;
	
	private EditText nickInput;
	private EditText sexInput;
	private EditText placeInput;
	private EditText emailInput;
	private EditText phoneInput;
	
	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_head_img);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		idView = (TextView) findViewById(R.id.tv_isnapp_id);
		
		nickInput = (EditText) findViewById(R.id.et_user_nick);
		sexInput = (EditText) findViewById(R.id.et_user_sex);
		placeInput = (EditText) findViewById(R.id.et_user_place);
		emailInput = (EditText) findViewById(R.id.et_user_email);
		phoneInput = (EditText) findViewById(R.id.et_user_phoneNum);
		
		backButton.setOnClickListener(new PersonInfoBackListener(this));
		
		// Builds "<label> : <gid>"; for example, label L and gid 42 give "L : 42".
		idView.setText(new StringBuilder()
						.append(getResources().getString(R.string.txt_user_id))
						.append(" : ").append(IsnappApplication.getInstance().getGid()).toString());
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .displayer(new RoundedBitmapDisplayer(150))
        .build();
		// displayImage loads asynchronously, so the avatar can appear after initViews has
		// returned.
		ImageLoader.getInstance().displayImage(UserPrefs.getPersonInfo(this)[2], avatarView, options);
		Logger.logInfo("result", UserPrefs.getPersonInfo(this)[2]);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info);
		initViews();
	}
}
