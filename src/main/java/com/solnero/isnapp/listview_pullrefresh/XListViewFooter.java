/*
 * Builds a view from the xlistview_footer layout and controls its inner content area, progress bar
 * and hint text. hide and show collapse or restore the content height. The bottom-margin pair lets
 * a caller add a pixel amount of space below the content. setState chooses whether the progress
 * bar or a hint string is visible.
 */
package com.solnero.isnapp.listview_pullrefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnero.isnapp.R;

public class XListViewFooter extends LinearLayout {

	private Context		context;
	private View		contentView;
	private View		progressBar;
	private TextView	hintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Must finish before any other method runs, since each of them uses contentView, progressBar
	 * or hintView found here.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		addView(layout);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = layout.findViewById(R.id.xlistview_footer_content);
		progressBar = layout.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * Collapses only the inner content area; this outer view stays in place, so show restores it
	 * by setting wrap-content again.
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	public void setBottomMargin(int height) {
		// Negative values are ignored, not clamped: setBottomMargin(-5) after setBottomMargin(40)
		// leaves the margin at 40.
		if (height < 0)
			return;
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	// 1 = ready, 2 = loading, anything else = normal
	public void setState(int state) {
		// Hiding both widgets first lets each branch reveal only what it needs; for state 2 the
		// hint stays hidden.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
