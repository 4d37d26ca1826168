/*
 * Holds the single GalleryContext of the running picker. The activity sets the static shared
 * instance in onCreate and clears it in onDestroy. The static helpers reach the activity only
 * through that instance, so calling them when no picker is alive throws NullPointerException.
 */
package com.syvitix.android.mediapicker.utils;

import android.app.ActivityManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Toast;

import com.syvitix.android.R;
import com.syvitix.android.mediapicker.GalleryPickerActivity;
import com.syvitix.android.mediapicker.gallery.GalleryContext;

public class GalleryPickerUtils {

	public static GalleryPickerUtils sharedInstance;

	final GalleryPickerActivity activity;
	private final GalleryContext galleryContext = new GalleryContext();

	public GalleryPickerUtils(GalleryPickerActivity activity) {
		this.activity = activity;
	}

	public static GalleryPickerUtils instance() {
		return sharedInstance;
	}

	public GalleryContext getGalleryContext() {
		return galleryContext;
	}

	public void setSelector(View view, boolean option, int color) {
		StateListDrawable selector = new StateListDrawable();
		// Only the pressed state gets the colour; in every other state the background draws
		// nothing.
		selector.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(color));
		view.setBackground(selector);
	}

	public static boolean getAreFiltersSupported() {
		// Filters are refused on devices the system reports as low-RAM.
		return !sharedInstance.activity.getSystemService(ActivityManager.class).isLowRamDevice();
	}

	public static void showFiltersToast() {
		Toast.makeText(sharedInstance.activity, R.string.filters_not_supported, Toast.LENGTH_SHORT).show();
	}

}
