// Stand-in for the promotion service: a dialog button's callback.
package com.mbapp.smartsystem;

import android.app.Dialog;

public interface SSButtonPressListener {
	void onPress(Dialog dialog);
}
