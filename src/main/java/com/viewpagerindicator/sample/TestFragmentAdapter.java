/*
 * Two pager pages whose count and titles come from CONTENT: position 0 is a FileExplorer and every
 * other position a TestFragment, each given its own title as content.
 */
package com.viewpagerindicator.sample;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The title pager's pages: the file explorer first, then the cutter's own page. */
class TestFragmentAdapter extends FragmentPagerAdapter {
	protected static final String[] CONTENT = new String[] { "Files", "MP3 Cutter" };

	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment exists yet for the position.
		return position == 0 ? FileExplorer.newInstance(CONTENT[0]) : TestFragment.newInstance(CONTENT[1]);
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position];
	}
}
