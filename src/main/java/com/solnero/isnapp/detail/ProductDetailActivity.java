/*
 * Shows one product passed in the intent: its image, its name, a one-row shop list that opens the
 * shop page, and a comment section. Comment network work runs in CommentLoadTask, CommentPageTask
 * and CommentSubmitTask on plain threads. Each task returns its raw response through
 * onCommentsLoaded, which parses it and posts it to ProductCommentHandler, so the views change
 * only on the main thread. The handler writes into the package-visible fields here (comments, the
 * comment layout and the row views from initCommentView), while pageOffset is shared with the
 * paging and submit tasks. onCreate must call initViews before initProductInfo and bindListeners,
 * because both use the views it finds.
 */
package com.solnero.isnapp.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnero.isnapp.R;
import com.solnero.isnapp.adapter.ShopListAdapter;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.util.JsonParser;
import com.solnero.isnapp.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends Activity implements View.OnClickListener {
	private ListView shopList;
	private ImageButton backButton;
	private ImageButton shareButton;
	private ImageView productImage;
	private TextView productNameText;
	LinearLayout commentList;
	private LinearLayout commentLayout;
	private TextView sendButton;
	private PhotoDetailInfo product;
	/**
	 * Holds exactly one ShopItem built from the product; the shop list's positions index into it.
	 */
	List shopItems = new ArrayList();
	/**
	 * Starts empty and is replaced by the product's pid; the comment tasks send it with every
	 * request.
	 */
	String productId = "";
	Context context;
	EditText commentInput;
	List comments = new ArrayList();
	/**
	 * The offset of the last comment page requested. The worker threads change it, and a submit
	 * resets it to 0.
	 */
	int pageOffset = 0;
	RelativeLayout loadMoreLayout;
	/**
	 * Created as a field, on the thread that builds the activity, so its messages are handled on
	 * the main thread.
	 */
	Handler handler = new ProductCommentHandler(this);
	/**
	 * These fields always refer to the row most recently inflated by initCommentView.
	 */
	View commentView;
	private ShopListAdapter shopAdapter;
	ImageView commentIcon;
	TextView commentNick, commentTime, commentText;

	/**
	 * Inflates a fresh row on each call, with a null parent, so the layout params come from the
	 * later addView call.
	 */
	final void initCommentView() {
		commentView = LayoutInflater.from(this).inflate(R.layout.comment_detail, null);
		commentIcon = (ImageView) commentView.findViewById(R.id.iv_comment_icon);
		commentNick = (TextView) commentView.findViewById(R.id.tv_nick_name);
		commentTime = (TextView) commentView.findViewById(R.id.tv_comment_time);
		commentText = (TextView) commentView.findViewById(R.id.tv_comment);
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imgbtn_back);
		productImage = (ImageView) findViewById(R.id.img_product);
		productNameText = (TextView) findViewById(R.id.text_detail_product_name);
		shopList = (ListView) findViewById(R.id.listview_detail_shop);
		loadMoreLayout = (RelativeLayout) findViewById(R.id.rl_load_more);
		commentLayout = (LinearLayout) findViewById(R.id.llout_comment);
		commentInput = (EditText) findViewById(R.id.edt_add_msg);
		sendButton = (TextView) findViewById(R.id.tv_send_msg);
		commentList = (LinearLayout) findViewById(R.id.ll_detail_comment);
		shareButton = (ImageButton) findViewById(R.id.imgbtn_shared);
	}

	/**
	 * A null token does nothing.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns true only when v is an EditText and the touch lies outside its window bounds; every
	 * other view returns false. The bounds are strict, so a touch exactly on an edge counts as
	 * outside. For example, with a field at left 10, top 100, size 200x50, a touch at (50,120)
	 * gives false and a touch at (50,300) gives true.
	 */
	private boolean isTouchOutside(View v, MotionEvent event) {
		if ((v != null) && ((v instanceof EditText))) {
			int[] leftTop = { 0, 0 };

			v.getLocationInWindow(leftTop);

			int left = leftTop[0];int top = leftTop[1];

			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom))
				return false;
			return true;
		}
		return false;
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		loadMoreLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void initProductInfo() {
		context = this;
		// The intent must carry the product under this key; if it is missing, product is null and
		// the next line throws.
		product = (PhotoDetailInfo) getIntent().getSerializableExtra("product_detail_key");
		Logger.logInfo("hardy", "ProductDetailActivity img:" + product.getImg());
		ImageLoader.getInstance().displayImage(product.getImg(), productImage);
		productNameText.setText(product.getPName());
		Logger.logInfo("hardy", "shop img:" + product.getShopImg());
		ShopItem item = new ShopItem();
		item.setShopImage(product.getShopImg());
		item.setName(product.getPName());
		// The price is turned into text by concatenating it with an empty string.
		item.setPrice(product.getPrice() + "");
		item.setUrl(product.getUrl());
		shopItems.add(item);
		// The pid must not be null, because the emptiness check below calls a method on it.
		productId = product.getPid();
		Logger.logInfo("hardy", "pid:" + productId);
		// Comment input is shown only for a non-empty pid. productId must not be null.
		if (!productId.isEmpty()) {
			commentLayout.setVisibility(View.VISIBLE);
		}
		shopAdapter = new ShopListAdapter(context, shopItems);
		shopList.setAdapter(shopAdapter);
		shopList.setOnItemClickListener(new ProductItemClickListener(this));
	}

	private void share() {
		Logger.logInfo("hardy", "shared start");
		// The bundle holds only literal values; nothing from the product is put into it.
		Bundle params =

		new Bundle();
		params.putInt("req_type",

		1);
		params.putString("title",

		"要分享的标题");
		params.putString("summary",

		"要分享的摘要");
		params.putString("targetUrl",

		"http://www.qq.com/news/1.html");
		params.putString("imageUrl",

		"http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
		params.putString("appName",

		"测试应用222222");
		params.putInt("cflag",

		2);

		IsnappApplication.getQqShare().a(this, params,

		new ShareUiListener(this));
	}

	/**
	 * Called from worker threads. The parsed page travels in the message, and the handler makes it
	 * comments on the main thread; a null parse result posts nothing. what 1 redraws the list, what
	 * 2 appends a page.
	 */
	void onCommentsLoaded(int what, String result) {
		List page = JsonParser.parseCommentList(result);
		if (page != null) {
			Message message = new Message();
			message.what = what;
			message.obj = page;
			handler.sendMessage(message);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A tap outside the focused text field hides the keyboard, and the event still goes
		// through normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The focused view may be null; isTouchOutside then returns false, so getWindowToken
			// is never called on null.
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.imgbtn_shared:
			share();
			break;
		case R.id.rl_load_more:
			// Each tap starts a new CommentPageTask, which moves pageOffset forward and appends
			// its page as what 2.
			new Thread(new CommentPageTask(this)).start();
			break;
		case R.id.tv_send_msg:
			String content = commentInput.getText().toString();
			// Only an exactly empty string is rejected; text made of spaces is still sent.
			if (content.equals(""))
				Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			else {
				new Thread(new CommentSubmitTask(this, content)).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_detail);
		initViews();
		initProductInfo();
		bindListeners();
		// The first load starts last, after productId is set, because the task sends it.
		new Thread(new CommentLoadTask(this)).start();
	}
}
