/*
 * Abstract base activity that holds the fragment adapter, view pager and page indicator fields,
 * which a subclass assigns in onCreate and uses afterwards.
 */
package com.viewpagerindicator.sample;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.widget.SearchView;

import com.viewpagerindicator.PageIndicator;

import java.util.Random;

public abstract class BaseSampleActivity extends ActionBarActivity {
	
	private static final Random RANDOM = new Random();
	private SearchView mFilter;
	TestFragmentAdapter mAdapter;
    ViewPager mPager;
    PageIndicator mIndicator;
}
