/*
 * Shows an arrow, progress bar and hint text inside a container whose pixel height the caller
 * sets; the container starts at zero height and is bottom-aligned. setState compares the requested
 * state with the stored one to pick the arrow animation, then stores it.
 */
package com.solnero.isnapp.listview_pullrefresh;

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

public class XListViewHeader extends LinearLayout {

	private LinearLayout	container;
	private ImageView		arrow;
	private ProgressBar		progressBar;
	private TextView		hintView;

	private Animation		rotateUpAnim;
	private Animation		rotateDownAnim;
	private final int		ROTATE_DURATION	= 180;

	private int	state	= 0;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Both rotations pivot on the arrow's centre and keep their end angle, so the arrow stays
		// at -180 degrees until it is rotated back to 0.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(ROTATE_DURATION);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(ROTATE_DURATION);
		rotateDownAnim.setFillAfter(true);
	}

	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}

	// 0 = normal, 1 = ready, 2 = loading
	public void setState(int state) {
		// Same-state calls are no-ops, so an animation is not restarted on every call.
		if (state == this.state)
			return;

		if (state == 2) {
			arrow.clearAnimation();
			arrow.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrow.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
			case 0:
				// From ready the arrow rotates back down; from loading it is just cleared, with no
				// animation.
				if (this.state == 1) {
					arrow.startAnimation(rotateDownAnim);
				}
				if (this.state == 2) {
					arrow.clearAnimation();
				}
				hintView.setText(R.string.xlistview_header_hint_normal);
				break;
			case 1:
				if (this.state != 1) {
					arrow.clearAnimation();
					arrow.startAnimation(rotateUpAnim);
					hintView.setText(R.string.xlistview_header_hint_ready);
				}
				break;
			case 2:
				hintView.setText(R.string.xlistview_header_hint_loading);
				break;
		}

		// Stored last so the checks above see the previous state; a value outside 0 to 2 is stored
		// too, after the arrow is shown and the text is left unchanged.
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, so -12 fully collapses the container.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
}
