/*
 * An ImageView that decodes a local image file at a reduced sample size and tints it with a colour
 * matrix from InlineUtils.FILTERS. A positive size fixes the decode target. Otherwise the view's
 * width is the target, and if it is still zero, decoding waits for onSizeChanged. The last entry
 * shown is kept, so a repeat call for that entry does nothing unless forced.
 */
package com.syvitix.android.mediapicker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.syvitix.android.mediapicker.entries.ImageEntry;
import com.syvitix.android.mediapicker.gallery.InlineUtils;
import com.syvitix.android.mediapicker.utils.GalleryPickerUtils;

public class LocalImageView extends ImageView {

	private final int size;
	private ImageEntry entry;

	public LocalImageView(Context context, int size) {
		this(context, size, null);
	}

	public LocalImageView(Context context, int size, AdapterView.OnItemClickListener onItemClickListener) {
		super(context);
		this.size = size;
		setScaleType(ScaleType.CENTER_CROP);
		if (onItemClickListener != null)
			setOnClickListener(v -> onItemClickListener.onItemClick(null, v, 0, 0));
	}

	public void display(ImageEntry entry, boolean option, boolean force) {
		// The filter comes from the entry, so display shows whatever InlineUtils.applyFilter last
		// stored.
		show(entry, entry.getFilterId(), force);
	}

	public void displayFilterPreview(int filter_id) {
		// Shows the open image with filter_id without storing that id on the entry.
		show(GalleryPickerUtils.instance().getGalleryContext().currentImage, filter_id, false);
	}

	private void show(ImageEntry entry, int filter_id, boolean force) {
		if (!force && entry == this.entry)
			return;

		this.entry = entry;
		setColorFilter(new ColorMatrixColorFilter(InlineUtils.FILTERS[filter_id]));
		decode();
	}

	private void decode() {
		// A target of zero or less skips the decode and leaves the previous bitmap. onSizeChanged
		// retries once the width is known.
		int target = size > 0 ? size : getWidth();
		if (target <= 0)
			return;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(entry.getPath(), options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// The sample size doubles while the shorter side, divided by the doubled size, still
		// reaches the target. For 4000x3000 and a target of 300: 1500, 750 and 375 pass, giving 8,
		// and 187 fails. A failed bounds decode leaves both sides at -1, so the size stays 1.
		while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= target)
			options.inSampleSize *= 2;

		Bitmap bitmap = BitmapFactory.decodeFile(entry.getPath(), options);
		// A null bitmap marks the entry as failed and clears the view.
		entry.setIsImageFailed(bitmap == null);
		setImageBitmap(bitmap);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only views sized by their width decode again when the size changes.
		if (size <= 0 && entry != null)
			decode();
	}

}
