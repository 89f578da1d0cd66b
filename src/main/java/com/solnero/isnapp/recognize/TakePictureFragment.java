/*
 * Camera screen that captures photos, saves them and can queue them for recognition. On a shutter
 * press, onClick disables the shutter, hides the preview, starts a DelayTask and takes the
 * picture; MessageHandler then animates and shows the preview, and PictureCallback calls
 * savePicture and re-enables the shutter. savePicture writes the JPEG, records it in DbManager
 * and, if auto recognition is on, passes the name to RecognitionController, whose ResultListener
 * updates the record later. initViews must run before initData, which sets up the database,
 * recognizer, camera and first-use guide.
 */
package com.solnero.isnapp.recognize;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.activity.CutPictureActivity;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.base.BaseFragment;
import com.solnero.isnapp.camera.CameraPreview;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.database.UserPrefs;
import com.solnero.isnapp.util.BitmapUtil;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

public class TakePictureFragment extends BaseFragment implements
		View.OnClickListener {

	LinearLayout previewContainer;

	ImageButton folderButton;
	ImageButton shutterButton;
	ImageButton autoButton;
	/**
	 * Assigned in initData and used by savePicture and ResultListener, so neither may run before
	 * initData.
	 */
	DbManager recordManager;

	private CameraPreview preview;
	private RecognitionController recognizer;
	private ImageView animationImage;

	/**
	 * Toggled by the auto button and read in savePicture to choose between queuing recognition and
	 * saving with status -2.
	 */
	private Boolean autoRecognize = true;
	private TextView tipText;

	ImageView autoTip;
	ImageView photosetTip;
	ImageView confirmTip;
	ImageView takePhotoTip;

	ImageView bgImage;

	/**
	 * Created along with the fragment, so it is bound to the looper of the thread that constructed
	 * the fragment; DelayTask posts to it from the Timer thread.
	 */
	Handler handler = new MessageHandler(this);

	private RecognitionListener resultListener = new ResultListener(this);

	private Camera.PictureCallback pictureCallback = new PictureCallback(this);

	private void bindClickListeners() {
		autoButton.setOnClickListener(this);
		folderButton.setOnClickListener(this);
		shutterButton.setOnClickListener(this);
	}

	/**
	 * Shrinks animationImage from full size to zero while moving it left by a fifth of the first
	 * getScreenSize entry and down by half the second; for example, 1080 and 1920 give -216 and
	 * +960 pixels over 500 ms, and fillAfter holds the end state.
	 */
	final void animateToCorner() {
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 0, 1, 0);
		TranslateAnimation translate = new TranslateAnimation(0, -CommonUtils
				.getScreenSize(getMainActivity())[0] / 5, 0,
				CommonUtils.getScreenSize(getMainActivity())[1] / 2);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(scaleAnim);
		set.addAnimation(translate);
		set.setDuration(500L);
		set.setFillAfter(true);
		animationImage.setVisibility(View.VISIBLE);
		animationImage.startAnimation(set);
	}

	private void startCamera(Camera.PictureCallback callback) {
		previewContainer.removeAllViews();
		preview = new CameraPreview(getMainActivity(), callback);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		previewContainer.addView(preview, lp);
	}

	void savePicture(byte[] data, Camera camera) {

		Intent intent = new Intent(getResources().getString(
				R.string.action_take_piture_broadcast_receiver));
		// setAction replaces the action taken from the string resource, so receivers must match
		// the literal "action_take_piture_broadcast_receiver".
		intent.setAction("action_take_piture_broadcast_receiver");
		getMainActivity().sendBroadcast(intent);

		File outputDir = new File(CommonUtils.pictureDir);
		if (!outputDir.exists()) {
			// If the directory cannot be created, opening the stream below throws
			// FileNotFoundException and the rest of the save is skipped.
			outputDir.mkdirs();
		}

		// The millisecond time is the photo's name both on disk and in the database, and
		// RecognizeTask rebuilds the same pictureDir/name.jpg path from it, so 12345 maps to
		// 12345.jpg.
		String fileName = System.currentTimeMillis() + "";
		String filePath = CommonUtils.pictureDir + File.separator + fileName
				+ ".jpg";
		try {
			FileOutputStream fos = new FileOutputStream(filePath);

			try {
				fos.write(data);
				fos.flush();
			} finally {
				// Closing in finally releases the file even if write or flush throws; that
				// IOException then skips everything below, including the database record.
				fos.close();
			}

			// save data to database.

			PhotoRecognizeInfo recoginfo = new PhotoRecognizeInfo();
			recoginfo.setPhotoName(fileName);
			recoginfo.setRecognizeTime(CommonUtils.getCurrentTime());
			recoginfo.setPhotoSourceFlag(1);
			recoginfo.setRead(true);

			// restart the preview after the picture is taken.
			camera.startPreview();

			// 缩放
			BitmapUtil.compress(filePath, 40);

			// The pending row with status 0 is saved before recognition is queued, so it exists
			// before ResultListener writes its outcome under the same name.
			if (autoRecognize) {
				// mark the photo has no result
				recoginfo.setStatus(0);
				recoginfo.setOid(-3);
				recoginfo.setOptName(getMainActivity().getResources().getString(R.string.txt_no_category));
				recordManager.savePhoto(recoginfo);
				// auto recognize
				recognizer.recognize(fileName);
			} else {
				// Status -2 marks a photo taken with auto recognition off; both branches store oid
				// -3 with the no-category label.
				recoginfo.setStatus(-2);
				recoginfo.setOid(-3);
				recoginfo.setOptName(getMainActivity().getResources().getString(R.string.txt_no_category));
				recordManager.savePhoto(recoginfo);
			}

			// 刷新历史记录
			CommonUtils.sendHistoryRefreshBroadcast(getMainActivity());

			// copy the photo to system gallery
			try {

				// insertImage copies the file into the system gallery as fileName.jpg, and a
				// failure here is only logged, so the saved record stays.
				MediaStore.Images.Media.insertImage(getMainActivity()
						.getContentResolver(), filePath, fileName
						+ ".jpg", null);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Logger.logInfo("dev", "File not found: " + e.getMessage());
			}

			// 通知图库更新
			getMainActivity().sendBroadcast(
					new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.parse("file://" + outputDir)));

		} catch (FileNotFoundException e) {
			// An error opening or writing the file skips the database record, recognition and
			// gallery steps for this shot.
			Logger.logInfo("dev", "File not found: " + e.getMessage());
		} catch (IOException e) {
			Logger.logInfo("dev", "Error accessing file: " + e.getMessage());
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_take_picture;
	}

	@Override
	protected void initData() {
		autoButton.setBackgroundResource(R.drawable.nav_automatic_highlighted);
		// The guide shows until AutoTipClickListener saves the first-use flag as true; meanwhile
		// the three buttons are disabled, and tapping bgImage dismisses the guide.
		if (!UserPrefs.getFirstUseFlag(getMainActivity())) {
			autoTip.setVisibility(View.VISIBLE);
			photosetTip.setVisibility(View.VISIBLE);
			confirmTip.setVisibility(View.VISIBLE);
			takePhotoTip.setVisibility(View.VISIBLE);
			bgImage.setVisibility(View.VISIBLE);

			autoButton.setBackgroundResource(R.drawable.home_guide_bg_eye);
			folderButton.setBackgroundResource(R.drawable.home_guide_bg_picture);
			// Language values 1 and 2 pick separate tip drawables, and any other value sets no tip
			// drawables here.
			if (IsnappApplication.getInstance().getLanguage() 
					== 1) {
				autoTip.setBackgroundResource(R.drawable.home_guide_bg_text2);
				photosetTip
						.setBackgroundResource(R.drawable.home_guide_bg_text1);

				confirmTip.setBackgroundResource(R.drawable.home_guide_bg_btn);
				takePhotoTip
						.setBackgroundResource(R.drawable.home_guide_bg_text3);
			} else if (IsnappApplication.getInstance().getLanguage() 
					== 2) {
				autoTip.setBackgroundResource(R.drawable.home_guide_bg_text2_ft);
				photosetTip
						.setBackgroundResource(R.drawable.home_guide_bg_text1_ft);

				confirmTip.setBackgroundResource(R.drawable.home_guide_bg_btn_ft);
				takePhotoTip
						.setBackgroundResource(R.drawable.home_guide_bg_text3_ft);
			}
			// disable all
			shutterButton.setEnabled(false);
			folderButton.setEnabled(false);
			autoButton.setEnabled(false);
			bgImage.setOnClickListener(new AutoTipClickListener(this));
		}
		
		// These must be set before the camera starts, since a capture reaches savePicture, which
		// uses both recordManager and recognizer.
		recordManager = DbManager.getInstance(getMainActivity());
		recognizer = new RecognitionController();
		recognizer.setListener(resultListener);

		tipText.setText(getMainActivity().getResources().getString(
				R.string.txt_auto_identify_open));

		startCamera(pictureCallback);

		bindClickListeners();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode 1 is the gallery pick started from the folder button; the chosen image's
		// path goes to CutPictureActivity with recognize mode 2 instead of being saved here.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			File outputDir = new File(CommonUtils.pictureDir);
			if (!outputDir.exists()) {
				outputDir.mkdirs();
			}

			Uri originalUri = data.getData();
			String photoPath = CommonUtils.getPathFromUri(originalUri,
					getMainActivity());

			Intent intent = new Intent(getMainActivity(), CutPictureActivity.class);
			intent.putExtra("photo_path_key", photoPath);
			intent.putExtra("recognize_mode_key", 2);
			Logger.logInfo("dev", "photoset url:" + photoPath);
			startActivity(intent);

		}
	}

	@Override
	protected void initViews(View rootView) {
		previewContainer = (LinearLayout) rootView
				.findViewById(R.id.take_photo_preview);
		tipText = (TextView) rootView.findViewById(R.id.tv_auto_identify);
		folderButton = (ImageButton) rootView
				.findViewById(R.id.imgbtn_camera_folder);
		shutterButton = (ImageButton) rootView
				.findViewById(R.id.imageBtn_take_piture);
		autoButton = (ImageButton) rootView
				.findViewById(R.id.imgbtn_change_auto);
		animationImage = (ImageView) rootView
				.findViewById(R.id.animation_image);
		autoTip = (ImageView) rootView.findViewById(R.id.img_auto_recognize_tip);
		photosetTip = (ImageView) rootView.findViewById(R.id.img_photoset_tip);
		confirmTip = (ImageView) rootView.findViewById(R.id.img_confirm_tip);
		takePhotoTip = (ImageView) rootView
				.findViewById(R.id.img_takephoto_tip);
		bgImage = (ImageView) rootView.findViewById(R.id.img_bg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_change_auto:
			// Flips autoRecognize and swaps the button art and tip text to match; the new value
			// applies to the next saved picture.
			if (autoRecognize) {
				autoButton
						.setBackgroundResource(R.drawable.nav_automatic_no_highlighted);
				tipText.setText(getMainActivity().getResources().getString(
						R.string.txt_auto_identify_close));
				autoRecognize = false;
			} else {
				autoButton
						.setBackgroundResource(R.drawable.nav_automatic_highlighted);
				tipText.setText(getMainActivity().getResources().getString(
						R.string.txt_auto_identify_open));
				autoRecognize = true;
			}
			break;
		case R.id.imgbtn_camera_folder:
			// change to my photo.
			Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(imageIntent, 1);
			break;
		case R.id.imageBtn_take_piture:
			// The shutter stays disabled until PictureCallback runs, and DelayTask fires after 100
			// ms to animate and re-show the preview hidden below.
			shutterButton.setEnabled(false);
			Timer timer = new Timer();
			timer.schedule(new DelayTask(this), 100);
			previewContainer.setVisibility(View.INVISIBLE);
			preview.takePicture(previewContainer);
			break;
		}
	}
}
