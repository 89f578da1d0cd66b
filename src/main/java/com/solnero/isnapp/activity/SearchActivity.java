/*
 * Runs photo recognition while a progress wheel turns. startRecognition reads the "photo_path_key"
 * extra and derives photoName. It attaches SearchCallback to a new RecognitionController before
 * calling recognize, then starts a ProgressTicker thread. progress, finished, stopped, handler,
 * photoName, repository and context are package fields, so SearchProgressHandler, ProgressTicker
 * and SearchCallback, each built with this activity, can reach them.
 */
package com.solnero.isnapp.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.recognize.RecognitionController;
import com.solnero.isnapp.recognize.RecognitionListener;
import com.solnero.isnapp.util.BitmapUtil;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;
import com.solnero.isnapp.util.ProgressWheel;

import java.io.FileNotFoundException;

public class SearchActivity extends Activity {
	
	ProgressWheel progressWheel;
	int progress = 0;
	boolean finished = false;
	boolean stopped = false;
	Handler handler = new SearchProgressHandler(this);
	
	DbManager repository;
	private RecognitionController recognizer;
	
    private Thread worker;
    private String photoPath;
    String photoName;
    
    private RecognitionListener resultListener = new SearchCallback(this);
    
    Context context;
    
    private void initViews(){
    	progressWheel = (ProgressWheel) findViewById(R.id.progress);
    }
    
    /**
     * 开始识别
     */
    private void startRecognition(){
    	context = this;
		photoPath = getIntent().getStringExtra("photo_path_key");
		this.photoName = CommonUtils.getFileNameWithoutExtension(photoPath);
		recognizer = new RecognitionController();
		repository = DbManager.getInstance(this);
		// The listener is set before recognize is called, so the controller already holds the
		// callback when recognition starts.
		recognizer.setListener(resultListener);
		
		try {
			BitmapUtil.compress(photoPath, 40);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		recognizer.recognize(photoName);
		worker = new Thread(new ProgressTicker(this));
		worker.start();	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		Logger.logInfo("hardy", "search activity");
		initViews();
		startRecognition();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// finished is set before finish() so that code holding this activity can see the
				// user ended the wait by lifting a finger.
				finished = true;
				finish();
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}
	
}
