/*
 * Pull-down header whose inflated container starts at zero height and grows or shrinks as the list
 * sets its visible height. setState switches among normal, ready and refreshing. A progress bar
 * replaces the arrow while refreshing; otherwise the arrow shows, flipping up on entering ready
 * and back down when going from ready to normal. The current state is remembered, so a repeated
 * call with the same state returns at once, which keeps the arrow animation from restarting on
 * every drag move.
 */
package com.solnero.isnapp.pla.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnero.isnapp.R;

/**
 * XListViewHeader
 * 
 */
public class XListViewHeader extends LinearLayout {
	
	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintView;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	private final int rotateDuration = 180;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
	private int state = STATE_NORMAL;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// 下拉头部回弹的时候仅隐藏顶部的布局，而不是整个布局
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// The container is added with zero height, so the header takes no space until
		// setVisiableHeight grows it.
		this.addView(container, lp);
		this.setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);

		// Both rotations pivot on the arrow's center, and fillAfter keeps the final angle, so the
		// arrow stays pointing up after rotateUp until rotateDown turns it back.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}
	
	public int getVisiableHeight() {
		// Returns the container's laid-out height, which can lag behind a height just set through
		// setVisiableHeight until the next layout pass.
		return container.getHeight();
	}

	public void setState(int state) {
		if (state == this.state) return ;
		
		if (state == STATE_REFRESHING) {	// 显示进度
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {	// 显示箭头图片
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		
		switch(state){
		case STATE_NORMAL:
			if (this.state == STATE_READY) {
				arrowImage.startAnimation(rotateDownAnimation);
			}
			if (this.state == STATE_REFRESHING) {
				arrowImage.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESHING:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		
		this.state = state;
	}
	
	public void setVisiableHeight(int height) {
		// Negative heights clamp to zero, so a drag upward past closed leaves the header hidden,
		// e.g. 10 shrunk by 25 becomes 0, not -15.
		if (height < 0) height = 0;
		LayoutParams lp = (LayoutParams)container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
