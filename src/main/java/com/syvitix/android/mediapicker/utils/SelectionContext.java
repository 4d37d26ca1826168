/*
 * The picker is in single mode unless the launching intent sets EXTRA_ALLOW_MULTIPLE to true. This
 * needs a live shared instance.
 */
package com.syvitix.android.mediapicker.utils;

import android.content.Intent;

public class SelectionContext {

	public static boolean getSingleMode() {
		return !GalleryPickerUtils.sharedInstance.activity.getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
	}

}
