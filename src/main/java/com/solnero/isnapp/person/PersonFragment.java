/*
 * Builds the profile screen and links the package's helper classes through shared package-private
 * fields. initViews binds the views and their listeners. initData then starts MoneyLoader,
 * measures the underline cursor and only afterwards calls setupViewPager, because TabPageListener
 * copies cursorOffset and cursorWidth when it is built. The avatar flow runs through
 * showIconDialog, openGallery or takePhoto, cropImage, saveCroppedIcon and AvatarUploader. A
 * LoginReceiver registered in onResume refreshes the name and head image.
 */
package com.solnero.isnapp.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnero.isnapp.R;
import com.solnero.isnapp.adapter.FragmentListPagerAdapter;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.base.BaseFragment;
import com.solnero.isnapp.database.UserPrefs;
import com.solnero.isnapp.bonus.MoneyFragment;
import com.solnero.isnapp.news.NewsFragment;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Profile screen with two pager tabs (news at 0, money at 1), a sliding underline, and an avatar
 * flow: pick or capture, crop, save, upload. onActivityResult matches request codes 160
 * (gallery), 161 (camera) and 162 (crop).
 */
public class PersonFragment extends BaseFragment {

    private TextView newsTab;
    TextView moneyTab;
    TextView nameView;
    ViewPager viewPager;
    ImageView underlineCursor;
    ImageView headImage;
    private Button settingButton;
    private TextView cancelView;
    private TextView photoView;
    private TextView albumView;
    Dialog iconDialog;
    private LoginReceiver loginReceiver;

    /**
     * The list order sets the page indexes: newsFragment is index 0 and moneyFragment index 1,
     * matching the indexes given to TabClickListener and handled by TabPageListener.
     */
    private ArrayList fragments;

    private NewsFragment newsFragment;
    private MoneyFragment moneyFragment;

    /**
     * Left margin in pixels that centres the cursor image within half the screen width; set in
     * initData.
     */
    int cursorOffset = 0;
    int cursorWidth;
    /**
     * Written by MoneyLoader on a background thread and read by MoneyHandler.
     */
    String money;

    /**
     * Path of the avatar file that the camera writes and saveCroppedIcon overwrites; every
     * reassignment points at appDir/icon.jpg.
     */
    private File iconFile = new File(CommonUtils.appDir, "icon.jpg");

    DisplayImageOptions imageOptions;

    private String[] userInfo;

    /**
     * Created during field initialisation without a Looper argument, so it binds to the looper of
     * the thread that constructs the fragment.
     */
    Handler moneyHandler = new MoneyHandler(this);

    /**
     * The tab listeners get fixed indexes 0 and 1, which must match the order of the fragments
     * list built below; the pager and the tab colours both start at page 0.
     */
    private void setupViewPager() {
        this.newsTab.setOnClickListener(new TabClickListener(this, 0));
        this.moneyTab.setOnClickListener(new TabClickListener(this, 1));

        this.fragments = new ArrayList();
        this.newsFragment = new NewsFragment();
        this.moneyFragment = new MoneyFragment();

        this.fragments.add(this.newsFragment);
        this.fragments.add(this.moneyFragment);

        this.viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), this.fragments));
        this.viewPager.setCurrentItem(0);
        updateTabColors(0);
        // Built from cursorOffset and cursorWidth, so initData must compute those before calling
        // this method.
        this.viewPager.setOnPageChangeListener(new TabPageListener(this));
    }

    /**
     * The chosen item's URI comes back as data.getData() under request code 160 and is passed to
     * cropImage.
     */
    final void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(intent, 160);
    }

    /**
     * The camera writes into iconFile through the output extra, so the directory is created and
     * any older icon removed first; the captured file is then cropped under request code 161.
     */
    final void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        File directory = new File(CommonUtils.appDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        this.iconFile = new File(CommonUtils.appDir, "icon.jpg");

        if (this.iconFile.exists()) {
            this.iconFile.delete();
        }

        intent.putExtra("output", Uri.fromFile(this.iconFile));
        startActivityForResult(intent, 161);
    }

    /**
     * Starts a new thread on every call, including each call AvatarUploader makes after a status
     * other than Success.
     */
    final void uploadIcon() {
        new Thread(new AvatarUploader(this)).start();
    }

    private void updateTabColors(int index) {
        switch (index) {
            case 0:
                this.newsTab.setTextColor(getResources().getColor(R.color.text_cursor_title_select_color));
                this.moneyTab.setTextColor(getResources().getColor(R.color.text_cursor_title_normal_color));
                break;
            case 1:
                this.newsTab.setTextColor(getResources().getColor(R.color.text_cursor_title_normal_color));
                this.moneyTab.setTextColor(getResources().getColor(R.color.text_cursor_title_select_color));
                break;
        }
    }

    // Lets the tab listeners of this package reach the private color update.
    static void applyTabColors(PersonFragment fragment, int index) {
        fragment.updateTabColors(index);
    }

    /**
     * Reads the cropped bitmap returned under "data", which return-data in cropImage requests, and
     * writes it over iconFile as a JPEG at quality 100. A null bundle does nothing; a null bitmap
     * throws inside the try, so no upload starts.
     */
    private void saveCroppedIcon(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
            if (this.iconFile.exists()) {
                this.iconFile.delete();
            }
            new File(CommonUtils.appDir).mkdirs();
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(this.iconFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                // Shows the local file in the head view with the rounded options before the upload
                // result is known.
                ImageLoader.getInstance().displayImage("file:///" + CommonUtils.appDir + "/icon.jpg", this.headImage, this.imageOptions);
                stream.flush();
                stream.close();
                // The upload starts only after the stream is closed, so the uploader reads a
                // complete file. Any exception above skips the upload and closes the stream.
                uploadIcon();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (stream != null) stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        Logger.logInfo("morgan", "PersonFragment");

        return R.layout.fragment_person;
    }

    @Override
    protected void initData() {
        this.userInfo = UserPrefs.getPersonInfo(getMainActivity());

        // Runs alongside the rest of this method; its result reaches the screen only through
        // moneyHandler.
        new Thread(new MoneyLoader(this)).start();

        // Rounded corners with a radius of 150 pixels; LoginReceiver and saveCroppedIcon reuse
        // these options for the head image.
        this.imageOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(150)).build();

        // The initial name is the txt_isn string, an underscore and the getGid value;
        // LoginReceiver overwrites it when its broadcast arrives.
        this.nameView.setText(getMainActivity().getResources().getString(R.string.txt_isn) + "_" + IsnappApplication.getInstance().getGid());
        this.headImage.setBackgroundResource(R.drawable.profile_head);

        this.cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.bg_underline_cursor).getWidth();

        DisplayMetrics metrics = new DisplayMetrics();
        getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // On a 1080-pixel screen with a 200-pixel cursor, (540 - 200) / 2 gives an offset of 170.
        this.cursorOffset = (metrics.widthPixels / 2 - this.cursorWidth) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(this.cursorOffset, 0.0F);
        this.underlineCursor.setImageMatrix(matrix);

        setupViewPager();
    }

    /**
     * Builds a new dialog on every call and stores it in iconDialog, which PersonClickListener
     * cancels after a choice.
     */
    public void showIconDialog() {
        this.iconDialog = new Dialog(getActivity(), R.style.dialog);

        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_icon_view, null);

        this.cancelView = (TextView) layout.findViewById(R.id.tv_cancel);
        this.photoView = (TextView) layout.findViewById(R.id.tv_photo);
        this.albumView = (TextView) layout.findViewById(R.id.tv_photo_album);

        this.cancelView.setOnClickListener(new PersonClickListener(this));
        this.photoView.setOnClickListener(new PersonClickListener(this));
        this.albumView.setOnClickListener(new PersonClickListener(this));

        this.iconDialog.setCanceledOnTouchOutside(true);
        this.iconDialog.setContentView(layout);
        this.iconDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases are chosen by requestCode. A null crop result is ignored. A null gallery
        // result shows a toast and returns before super.onActivityResult. The camera case ignores data and crops
        // the file it wrote, unless the capture was cancelled.
        switch (requestCode) {
            case 162:
                if (data != null) {
                    saveCroppedIcon(data);
                }
                break;
            case 160:
                if (data == null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.btn_cancel), Toast.LENGTH_LONG).show();
                    return;
                }
                cropImage(data.getData());
                break;
            case 161:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // Rebuilds the path takePhoto gave the camera, so the crop reads the captured
                // picture.
                this.iconFile = new File(CommonUtils.appDir, "icon.jpg");
                cropImage(Uri.fromFile(this.iconFile));
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for a 1:1 crop whose side is the first value of CommonUtils.getScreenSize divided by
     * three, e.g. 1080 gives 360, with the bitmap returned in the result under request code 162.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);

        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", CommonUtils.getScreenSize(getActivity())[0] / 3);
        intent.putExtra("outputY", CommonUtils.getScreenSize(getActivity())[0] / 3);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 162);
    }

    /**
     * Must run before initData, which uses nameView, headImage, underlineCursor and viewPager
     * without null checks.
     */
    @Override
    protected void initViews(View rootView) {
        this.newsTab = (TextView) rootView.findViewById(R.id.text_news);
        this.moneyTab = (TextView) rootView.findViewById(R.id.text_money);
        this.nameView = (TextView) rootView.findViewById(R.id.tv_profile_name);
        this.nameView.setOnClickListener(new PersonClickListener(this));
        this.viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        this.underlineCursor = (ImageView) rootView.findViewById(R.id.img_underline_cursor);
        this.headImage = (ImageView) rootView.findViewById(R.id.ib_profile_head);
        this.headImage.setOnClickListener(new PersonClickListener(this));
        this.settingButton = (Button) rootView.findViewById(R.id.btn_setting);
        this.settingButton.setOnClickListener(new PersonClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver replaces the field on each call, so onDestroy() unregisters only the most recent
        // one.
        this.loginReceiver = new LoginReceiver(this);

        IntentFilter filter = new IntentFilter();
        // The action name comes from a string resource, so a sender must broadcast exactly this
        // action for LoginReceiver to run.
        filter.addAction(getMainActivity().getResources().getString(R.string.action_refresh_head_icon_broadcast_receiver));
        getMainActivity().registerReceiver(this.loginReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getMainActivity().unregisterReceiver(this.loginReceiver);
    }
}
