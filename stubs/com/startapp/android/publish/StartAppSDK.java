/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it shows no ads and
 * calls no server. Only the member that MainActivity calls.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
