/*
 * Density helpers that read the system resources, not those of any activity.
 */
package com.syvitix.android.mediapicker.providers;

import android.content.res.Resources;
import android.graphics.Typeface;

public class ActivityClassProvider {

	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static int dp(float value) {
		// Rounds up. At density 2.625, dp(8) gives 21 and dp(1) gives 3.
		return (int) Math.ceil(getDensity() * value);
	}

	public static Typeface getDefaultTypeface() {
		return Typeface.DEFAULT;
	}

}
