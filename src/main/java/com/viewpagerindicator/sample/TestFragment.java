/*
 * A fragment made through newInstance that shows its content string as 24 sp centered text in a
 * TextView built in code.
 */
package com.viewpagerindicator.sample;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The pager's second page; it also holds the gift state that FileExplorer shows in its menu. */
public final class TestFragment extends Fragment {
	/**
	 * Static, so each value is shared by every instance and lives as long as the process; nothing
	 * in this class writes them.
	 */
	public static boolean isShowGift = false;
	public static int giftCount = 0;
	private String mContent = "";

	public static TestFragment newInstance(String content) {
		TestFragment fragment = new TestFragment();
		fragment.mContent = content;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView text = new TextView(getActivity());
		text.setGravity(Gravity.CENTER);
		text.setTextSize(24);
		text.setText(mContent);
		return text;
	}
}
