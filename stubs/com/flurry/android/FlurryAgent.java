// Stand-in for the Flurry analytics service, which is not rebuilt here: it keeps the calls that the
// screens make and sends nothing anywhere.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
