// Stand-in for the promotion and rating service (no server here). Its config and gift state are
// read from a local store, the SharedPreferences "mbapp": "config.<key>" strings, "gift_show" and
// "gift_count". Its rate dialog and gift screen are plain placeholders.
package com.mbapp.smartsystem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Keeps one shared instance; getConfig opens the store on each call, but spriteButtonResume
 * reports gift state only after init has cached it, and otherwise just records the listener, which
 * spriteButtonPause clears.
 */
public final class MbappSS {
	private static final MbappSS INSTANCE = new MbappSS();
	private SharedPreferences store;
	private SpriteButtonListener spriteListener;

	public static MbappSS getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		store = store(context);
	}

	private static SharedPreferences store(Context context) {
		return context.getApplicationContext().getSharedPreferences("mbapp", Context.MODE_PRIVATE);
	}

	public String getConfig(Context context, String key) {
		return store(context).getString("config." + key, "");
	}

	public void showRate(Activity activity, boolean cancelable, final SSButtonPressListener rate,
			final SSButtonPressListener exit, final SSButtonPressListener later) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Rate this app")
				.setCancelable(cancelable)
				.setPositiveButton("Rate", press(rate))
				.setNegativeButton("Exit", press(exit));
		if (later != null) {
			builder.setNeutralButton("Later", press(later));
		}
		builder.show();
	}

	private static DialogInterface.OnClickListener press(final SSButtonPressListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onPress((Dialog) dialog);
				}
			}
		};
	}

	public void spriteButtonResume(SpriteButtonListener listener) {
		spriteListener = listener;
		if (store != null) {
			listener.onChange(store.getBoolean("gift_show", false), store.getInt("gift_count", 0));
		}
	}

	public void spriteButtonPause() {
		spriteListener = null;
	}

	public void clickSpriteButton(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("Gift").setMessage("Gift placeholder").show();
	}
}
