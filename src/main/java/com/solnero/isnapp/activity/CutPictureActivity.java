/*
 * Previews a photo before it is sent for recognition, with confirm, cancel and back buttons that
 * each get a CutPictureClickListener. loadPicture reads the "photo_path_key" and
 * "recognize_mode_key" extras into package fields, alongside the DbManager instance, and the
 * listener reads them on confirm. The image is decoded at reduced size and shown according to the
 * mode. Mode 0 goes through BitmapUtil.compress first, mode 2 is shown as decoded, and any other
 * mode, including the default -1, shows nothing.
 */
package com.solnero.isnapp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.util.BitmapUtil;
import com.solnero.isnapp.util.Logger;

public class CutPictureActivity extends Activity {

	private ImageView pictureView;
	private Button confirmButton;
	private Button backButton;
	private Button cancelButton;

	DbManager repository;
	String photoPath;
	int recognizeMode;

	/**
	 * 初始化UI
	 */
	void initViews() {
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		backButton = (Button) findViewById(R.id.btn_pic_back);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		pictureView = (ImageView) findViewById(R.id.re_Cut_pic);
		cancelButton.setOnClickListener(new CutPictureClickListener(this));
		confirmButton.setOnClickListener(new CutPictureClickListener(this));
		backButton.setOnClickListener(new CutPictureClickListener(this));
	}

	/**
	 * 加载图片
	 */
	void loadPicture() {
		Bitmap tempBitmap = null;
		repository = DbManager.getInstance(this);
		photoPath = getIntent().getStringExtra("photo_path_key");
		recognizeMode = getIntent().getIntExtra("recognize_mode_key", -1);
		Logger.logInfo("hardy", recognizeMode + "");
		BitmapFactory.Options opts=new BitmapFactory.Options();
        // A sample size of 4 keeps every fourth pixel in each direction, so a 4000x3000 file
        // decodes to 1000x750, one sixteenth of the pixels.
        opts.inSampleSize = 4;
		tempBitmap=BitmapFactory.decodeFile(photoPath, opts);
		
		if (recognizeMode == 0) {
			pictureView.setImageBitmap(BitmapUtil.compress(tempBitmap, 90));
			// decodeFile returns null when the file cannot be decoded, so the recycle is guarded.
			if (tempBitmap != null) {
				tempBitmap.recycle();
			}
			
		}else if(recognizeMode == 2){
			pictureView.setImageBitmap(tempBitmap);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cut_piture);
		initViews();
		loadPicture();
	}

}
