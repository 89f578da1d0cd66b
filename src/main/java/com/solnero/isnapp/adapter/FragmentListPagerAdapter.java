package com.solnero.isnapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.t;

import java.util.ArrayList;

/**
 * Serves fragments by index from the given list. The list must not be null, because b() calls
 * size() on it without a check.
 */
public class FragmentListPagerAdapter extends t {
	private ArrayList fragments;

	public FragmentListPagerAdapter(n fm, ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int a(Object object) {
		return super.a(object);
	}

	@Override
	public Fragment a(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}
}
