/*
 * Settings screen with a push switch, a login label and rows for language, about, feedback and
 * person info. onCreate runs initViews, updateState and setListeners in that order. The back
 * button, the login label and each row get their own SettingClickListener, and the switch gets a
 * PushSwitchListener. loginText is package-private, and onActivityResult resets its label.
 */
package com.solnero.isnapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.android.pushservice.PushManager;
import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.util.Logger;

public class SettingActivity extends Activity {

	private RelativeLayout languageLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout personInfoLayout;
	private ImageButton backButton;
	private ToggleButton pushSwitch;
	TextView loginText;
	
	/**
	 * 初始化UI和相应服务
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imgbtn_back);
		loginText = (TextView) findViewById(R.id.tv_login);
		languageLayout = (RelativeLayout) findViewById(R.id.rl_select_language);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_us);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
		personInfoLayout = (RelativeLayout) findViewById(R.id.rl_person_info);
		pushSwitch = (ToggleButton) findViewById(R.id.tbtn_switch_push);
	}
	
	/**
	 * 初始化状态
	 */
	private void updateState() {
		// Both states are set before setListeners runs, so these setChecked calls reach no
		// PushSwitchListener.
		if(PushManager.isPushEnabled(this)){
			pushSwitch.setChecked(true);
		}else{
			pushSwitch.setChecked(false);
		}
		
		// Logged-in users see txt_login_out and others see txt_login.
		if(IsnappApplication.getInstance().isLoggedIn()){
			loginText.setText(getResources().getString(R.string.txt_login_out));
		}else{
			loginText.setText(getResources().getString(R.string.txt_login));
		}
	}
	
	private void setListeners() {
		// Each view gets its own SettingClickListener instance bound to this activity.
		backButton.setOnClickListener(new SettingClickListener(this));
		loginText.setOnClickListener(new SettingClickListener(this));
		languageLayout.setOnClickListener(new SettingClickListener(this));
		aboutLayout.setOnClickListener(new SettingClickListener(this));
		feedbackLayout.setOnClickListener(new SettingClickListener(this));
		personInfoLayout.setOnClickListener(new SettingClickListener(this));
		pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity, whatever its requestCode or resultCode, switches the label to
		// the txt_login_out text.
		loginText.setText(getResources().getString(R.string.txt_login_out));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logInfo("hardy", "SettingActivity onCreate");
		setContentView(R.layout.setting);
		initViews();
		updateState();
		setListeners();
	}
}
