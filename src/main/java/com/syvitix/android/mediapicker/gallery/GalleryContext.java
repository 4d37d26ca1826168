/*
 * Shared mutable state of one picker screen, filled by the activity and read through
 * GalleryPickerUtils. A null currentImage means the viewer is closed.
 */
package com.syvitix.android.mediapicker.gallery;

import android.widget.LinearLayout;

import com.syvitix.android.mediapicker.entries.ImageEntry;
import com.syvitix.android.mediapicker.ui.LocalImageView;

public class GalleryContext {

	public AlbumsFragment albumsFragment;
	public ImageEntry currentImage;
	public LocalImageView viewerImage;
	public LinearLayout filters;

}
