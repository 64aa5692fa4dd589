/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it shows no splash and
 * no ads. Only the members that MainActivity calls.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}
}
