/*
 * Runs the camera screen: onCreate builds the views, creates the recognizer and database access,
 * mounts a CameraPreview in the preview layout and then posts a message to refresh the thumbnail
 * strip. Captured JPEG bytes reach savePicture through the picture callback. They are written
 * under CommonUtils.pictureDir with a timestamp name, and then either recorded in the database and
 * sent to the recognizer at once, or handed to CutPictureActivity. Gallery picks come back through
 * onActivityResult and go to the same cropping screen with a different mode. refreshImageList
 * rebuilds the strip from the records with source flag 1, using each record's status to pick its
 * overlay.
 */
package com.solnero.isnapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnero.isnapp.R;
import com.solnero.isnapp.camera.CameraPreview;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.recognize.RecognitionController;
import com.solnero.isnapp.recognize.RecognitionListener;
import com.solnero.isnapp.util.BitmapUtil;
import com.solnero.isnapp.util.Logger;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class TakePhotoActivity extends Activity
{
	/**
	 * Built in initData with recognizeListener attached, so recognition results come back through
	 * PhotoRecognizeListener.
	 */
	RecognitionController recognizer;
	/**
	 * Chooses the branch in savePicture: true records and recognizes the shot directly, while
	 * false sends it to CutPictureActivity for cropping first.
	 */
	Boolean recognizeDirectly = true;
	Context context;

	DbManager photoStore;

	CameraPreview cameraPreview;

	/**
	 * Receives the message posted by sendUpdateMessage; sending queues the work instead of running
	 * it inside the caller.
	 */
	private Handler handler = new RecognizeHandler(this);

	private DisplayImageOptions displayOptions;

	private LinearLayout previewLayout;
	Button photoButton;
	private ImageButton folderButton;
	private TextView singleShotText;
	private TextView moreShotText;
    private Button exitButton; 
	
	TextView batchShotText;
	ImageView photoBgView;
	private RelativeLayout photoLayout;
	LinearLayout imagesLayout;

	// 覆盖引导层
	
	// 第一张覆盖层的背景
    ImageView firstBgView;
    // 引导箭头
    ImageView firstGuideView;
	
	/**
	 * Field initializers run before onCreate, so this listener and pictureCallback already exist
	 * when initData and addPreview use them.
	 */
	private RecognitionListener recognizeListener = new PhotoRecognizeListener(
			this);

	// 找到各个控件
	void findViews()
	{
		// Rounded corners of radius 10 and disk plus memory caching for the strip thumbnails; the
		// launcher icon shows while a file loads.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
				.cacheOnDisk(true).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(10))
				.build();
		imagesLayout = (LinearLayout) findViewById(R.id.linearlayout_images);
		previewLayout = (LinearLayout) findViewById(R.id.preview);
		photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);
		folderButton = (ImageButton) findViewById(R.id.camera_folder);
		photoButton = (Button) findViewById(R.id.camera_photo);
		singleShotText = (TextView) findViewById(R.id.tv_single_shot);
		moreShotText = (TextView) findViewById(R.id.tv_more_shot);
		batchShotText = (TextView) findViewById(R.id.tv_shot_bc);
		exitButton = (Button) findViewById(R.id.camera_exit);
		firstBgView = (ImageView) findViewById(R.id.iv_first_bg);
		firstGuideView = (ImageView) findViewById(R.id.iv_first_guide);
		photoBgView = (ImageView) findViewById(R.id.iv_photo_bg);
	}

	// 初始化界面资源
	void initData()
	{
		context = this;
		// The photo background is pinned to a sixth of getScreenSize(this)[1], e.g. 1920 gives 320
		// pixels; setting both the max and the minimum fixes it at that value.
		photoBgView.setMaxHeight(CommonUtils.getScreenSize(this)[1] / 6);
		photoBgView.setMinimumHeight(CommonUtils.getScreenSize(this)[1] / 6);
		recognizer = new RecognitionController();
		photoStore = DbManager.getInstance(this);
		recognizer.setListener(recognizeListener);
	}

	// 设置监听器
	void setListeners()
	{
		folderButton.setOnClickListener(new ButtonClickListener(this));
		photoButton.setOnClickListener(new ButtonClickListener(this));
		singleShotText.setOnClickListener(new ButtonClickListener(this));
		moreShotText.setOnClickListener(new ButtonClickListener(this));
		exitButton.setOnClickListener(new ButtonClickListener(this));
	}

	Camera.PictureCallback pictureCallback = new PictureCallbackImpl(this);

	private void addPreview(Camera.PictureCallback pictureCallback)
	{
		// Clearing first keeps a single preview in the layout if this runs again.
		previewLayout.removeAllViews();
		cameraPreview = new CameraPreview(this, pictureCallback);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		previewLayout.addView(cameraPreview, params);
	}

	// 将拍照得到的数据保存为jpg文件
	void savePicture(byte[] bytes)
	{
		// The folder is created on demand before writing; the file name is the current time in
		// milliseconds, which also becomes the record's photo name and the key passed to the
		// recognizer.
		File folder = new File(CommonUtils.pictureDir);
		if (!folder.exists())
		{
			folder.mkdirs();
		}
		String photoID = System.currentTimeMillis() + "";
		String path = CommonUtils.pictureDir + File.separator + photoID + ".jpg";
		FileOutputStream outputStream;
		try
		{
			outputStream = new FileOutputStream(path);
			// Closing in finally releases the stream even when write or flush fails; such an
			// exception skips the database and recognition steps and is only logged.
			try
			{
				outputStream.write(bytes);
				outputStream.flush();
			}
			finally
			{
				outputStream.close();
			}

			// 拍照自动识别
			if (recognizeDirectly)
			{
				// 需要进行缩略图的压缩并保存数据库
				PhotoRecognizeInfo record = new PhotoRecognizeInfo();
				// Status 0 is the value refreshImageList draws with the running progress
				// animation.
				record.setPhotoName(photoID);
				record.setStatus(0);
				record.setRecognizeTime(CommonUtils.getCurrentTime());
				// The source flag set here matches the getPhotosBySourceFlag(1) filter used by refreshImageList,
				// so new shots show up in the strip.
				record.setPhotoSourceFlag(1);
				// 先将图片记录插入数据库，而后进行自动识别
				photoStore.savePhoto(record);
				BitmapUtil.compress(path, 40);
				// 发送拍照更新识别缩略图的message
				sendUpdateMessage();

				// 开始自动识别
				Logger.logDebug("hardy", "start recognize");
				recognizer.recognize(photoID);
			}
			else
			{
				Intent intent = new Intent(this, CutPictureActivity.class);
				intent.putExtra("photo_path_key", path);
				// Mode 0 marks a camera shot for CutPictureActivity; gallery picks use 2.
				intent.putExtra("recognize_mode_key", 0);
				startActivity(intent);
			}
		}
		catch (FileNotFoundException e)
		{
			Logger.logDebug("hardy", "File not found: " + e.getMessage());
		}
		catch (IOException e)
		{
			Logger.logDebug("hardy", "Error accessing file: " + e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 返回了图片选择的结果，并且选择了图片
		if ((resultCode == RESULT_OK) && (requestCode == 1))
		{
			File folder = new File(CommonUtils.pictureDir);
			if (!folder.exists())
			{
				folder.mkdirs();
			}
			Uri uri = data.getData();
			String path = CommonUtils.getPathFromUri(uri, this);

			Intent intent = new Intent(this, CutPictureActivity.class);
			intent.putExtra("photo_path_key", path);
			intent.putExtra("recognize_mode_key", 2);
			Logger.logDebug("hardy", "photoset url:" + path);
			startActivity(intent);
		}
	}

	final void sendUpdateMessage()
	{
		Message msg = new Message();
		// 更新拍照缩略图列表的消息
		msg.what = 4096;
		handler.sendMessage(msg);
	}

	// 拍照界面检测网络状态
	final void checkNetwork()
	{
		if (!NetworkUtil.isNetworkAvailable(context))
		{
			// With no network the same long toast, centered on screen, is queued three times in a
			// row, so the message stays up for three toast durations.
			for (int i = 0; i < 3; i++)
			{
				Toast toast = Toast.makeText(context, getResources().getString(
						R.string.txt_recognize_need_network), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	// 刷新图片列表
	final void refreshImageList()
	{
		// 先把所有的子View都清空
		imagesLayout.removeAllViews();

		// 显示识别结果
		List<PhotoRecognizeInfo> photoList = photoStore.getPhotosBySourceFlag(1);

		// 如果结果没有图片，则直接显示空列表，并退出
		if (photoList == null)
		{
			// A null list gets four dashed placeholder boxes and nothing else.
			for (int i = 0; i < 4; i++)
			{
				ImageView itemView = new ImageView(this);
				itemView.setBackgroundResource(R.drawable.morepicture_dashedbox);
				// Each cell is a square a fifth of getScreenSize(this)[0] wide, e.g. 1080 gives
				// 216, with margins of that value /80 on the left and getScreenSize(this)[1]/80 on
				// the right, all by integer division.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						CommonUtils.getScreenSize(this)[0] / 5, CommonUtils.getScreenSize(this)[0] / 5);
				params.setMargins(CommonUtils.getScreenSize(this)[0] / 80, 0,
						CommonUtils.getScreenSize(this)[1] / 80, 10);
				imagesLayout.addView(itemView, params);
			}
			return;
		}

		// 有图片，但是少于4张的时候，首先按顺序填充剩下的
		if (photoList.size() <= 4)
		{
			for (int i = 0; i < 4 - photoList.size(); i++)
			{
				ImageView itemView = new ImageView(this);
				itemView.setBackgroundResource(R.drawable.morepicture_dashedbox);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						CommonUtils.getScreenSize(this)[0] / 5, CommonUtils.getScreenSize(this)[0] / 5);
				params.setMargins(CommonUtils.getScreenSize(this)[0] / 80, 0,
						CommonUtils.getScreenSize(this)[1] / 80, 10);
				imagesLayout.addView(itemView, params);
			}
		}

		// 交换顺序，原来倒序变成顺序
		Collections.reverse(photoList);

		// 控制一次最多显示10张图片
		if (photoList.size() > 10)
		{
			// Only the first ten entries after the reversal are shown.
			photoList = photoList.subList(0, 10);
		}

		// Walking from the last entry to the first and inserting each at index 0 leaves entry 0
		// leftmost and pushes the placeholders to the right: with two photos the strip reads photo
		// 0, photo 1, box, box.
		for (int i = photoList.size() - 1; i >= 0; i--)
		{
			String photoID = photoList.get(i).getPhotoName();
			String path = CommonUtils.pictureDir + File.separator
					+ photoID + ".jpg";

			View itemView = getLayoutInflater().inflate(R.layout.camera_item, null);
			final ImageView imageView = (ImageView) itemView
					.findViewById(R.id.photoshare_item_image);
			ImageView upImageView = (ImageView) itemView
					.findViewById(R.id.photoshare_item_image_up);
			ImageView successImageView = (ImageView) itemView
					.findViewById(R.id.recognize_success_icon);
			// Every item starts with the running animation; the status switch below stops or
			// replaces it.
			upImageView.setBackgroundResource(R.drawable.animation);
			// 触发动画
			AnimationDrawable animationDrawable = (AnimationDrawable) upImageView
					.getBackground();
			animationDrawable.start();

			// The click listener receives the whole shown list, not just this entry.
			imageView.setOnClickListener(new PhotoItemClickListener(this,
					imageView, photoList));
			ImageLoader.getInstance().displayImage("file:///" + path, imageView,
					displayOptions);
			imageView.setTag(photoID);
			// Status -1 swaps the animation for the refresh background, 0 makes the animating
			// overlay visible, and 1 stops it and shows the success icon; any other value leaves
			// the animation started with the overlay's layout visibility.
			switch (photoList.get(i).getStatus())
			{
			case -1:
				animationDrawable.stop();
				upImageView.setVisibility(RelativeLayout.VISIBLE);
				upImageView
						.setBackgroundResource(R.drawable.bg_recognize_refresh);
				break;
			case 0:
				upImageView.setVisibility(RelativeLayout.VISIBLE);
				break;
			case 1:
				animationDrawable.stop();
				successImageView.setVisibility(RelativeLayout.VISIBLE);
				break;
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					CommonUtils.getScreenSize(this)[0] / 5, CommonUtils.getScreenSize(this)[0] / 5);
			params.setMargins(CommonUtils.getScreenSize(this)[0] / 80, 0, CommonUtils.getScreenSize(this)[1] / 80, 10);
			imagesLayout.addView(itemView, 0, params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 设置没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title feature must be requested before content is set, so it comes ahead of
		// setContentView.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo);

		// findViews must run first because initData sizes photoBgView and addPreview fills
		// previewLayout; the final update message fills the strip as soon as the screen opens.
		findViews();
		initData();
		setListeners();

		addPreview(pictureCallback);

		// 检查网络状态
		checkNetwork();
		sendUpdateMessage();
	}
}
