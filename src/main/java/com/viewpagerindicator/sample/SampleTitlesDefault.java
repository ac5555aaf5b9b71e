/*
 * Shows a titled view pager that opens on its second page, and loads an interstitial ad that is
 * shown once loaded only if the "admob" config is "on". The back key first goes to the page-0
 * fragment, then opens a rating dialog whose buttons finish the activity. Resume and pause are
 * reported to the analytics agent.
 */
package com.viewpagerindicator.sample;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mbapp.smartsystem.MbappSS;
import com.mbapp.smartsystem.SSButtonPressListener;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TitlePageIndicator;

import cydeza.mp3.mp3cutter.R;

public class SampleTitlesDefault extends BaseSampleActivity {
	private InterstitialAd interstitial;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// MbappSS is initialised before anything else, ahead of the getConfig and showRate calls
		// made later by the ad listener and the back-key handler.
		MbappSS.getInstance().init(this); 
        setContentView(R.layout.simple_titles);

        mAdapter = new TestFragmentAdapter(getSupportFragmentManager());

        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // Item 1 is shown first, so the page-0 fragment is reached by swiping back.
        mPager.setCurrentItem(1);

        mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);
        
      // adListener is set by a field initializer, so it already exists when onCreate runs even
      // though it is declared below.
      interstitial.setAdListener(adListener);
    }
    
    private AdListener adListener = new AdListener()
    {
    	@Override
		public void onAdLoaded()
    	{
		    // The ad is shown as soon as it loads, but only when the "admob" config value is
		    // exactly "on"; any other value leaves it loaded and unshown.
		    if (interstitial!=null &&MbappSS.getInstance().getConfig(SampleTitlesDefault.this,"admob").equals("on"))
		    {
		    	interstitial.show();
		    }
    	}
    }
    ;
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// result stays true for menu and back, marking both keys as handled so the system does
		// nothing further with them.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		case KeyEvent.KEYCODE_BACK:
			// On page 0 the fragment at index 0 is cast to FileExplorer and gets the key first; a
			// false reply ends handling here without the rating dialog.
			if(mPager.getCurrentItem()==0)
			{	
				// the file explorer consumed the back key
				if (!((FileExplorer)mAdapter.getItem(0)).myOnKeyDown(keyCode))
					return result;
			}
			// Reached from pages other than 0, or when the explorer returns true; both button
			// listeners finish the activity, so back never closes it directly.
			MbappSS.getInstance().showRate(this, true, new SSButtonPressListener() {
				
				@Override
				public void onPress(Dialog dialog) {
					SampleTitlesDefault.this.finish();
				}
			}, new SSButtonPressListener() {
				
				@Override
				public void onPress(Dialog dialog) {
					SampleTitlesDefault.this.finish();
				}
			}, null);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
    @Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent sees each foreground session.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
