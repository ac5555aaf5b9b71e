// Stand-in for the ad service's full-screen ad: a load always succeeds and is reported later on
// the main thread; show() puts up a plain placeholder dialog.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private final Context context;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * The id is ignored here; the real InterstitialAd must have it set before loadAd is called.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle("Ad").setMessage("Ad placeholder").show();
	}
}
