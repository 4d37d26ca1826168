/*
 * Builds and binds one tile of a filter strip: a square preview of the filter at this position, a
 * border shown when it is the current image's filter, and the filter name at the bottom. Sizes are
 * static and set on the first initialize. Taps go through one shared static touch listener, which
 * applies the filter at the holder's position to the current image, or shows a toast when filters
 * are unsupported. The adapter position serves as the filter id, both for the preview and for the
 * selection check.
 */
package com.syvitix.android.mediapicker.ui.holders;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.android.R;
import com.syvitix.android.mediapicker.gallery.InlineUtils;
import com.syvitix.android.mediapicker.providers.ActivityClassProvider;
import com.syvitix.android.mediapicker.ui.LocalImageView;
import com.syvitix.android.mediapicker.utils.GalleryPickerUtils;
import com.syvitix.android.mediapicker.utils.OnClickTouchListener;

public class FilterViewHolder extends Holder<String> {

	/**
	 * row_size is the width of the square preview, and row_height (116dp) is taller so the name
	 * fits below the 85dp square.
	 */
	private static int row_size, row_padding, row_height, image_padding, name_padding;

	private FrameLayout wrap;
	private TextView name;
	private LocalImageView image;
	private View selection;

	private static boolean sizes_inited = false;

	@Override
	protected View initialize(Context context, int view_type, String data) {
		if (!sizes_inited) {
			row_size = ActivityClassProvider.dp(85);
			row_padding = ActivityClassProvider.dp(3);
			row_height = ActivityClassProvider.dp(116);
			name_padding = ActivityClassProvider.dp(9);
			// Screens with density below 2.0 get 2dp of image padding; denser screens get 3.5dp.
			image_padding = ActivityClassProvider.dp(ActivityClassProvider.getDensity() < 2.0f ? 2.0f : 3.5f);

			sizes_inited = true;
		}

		wrap = new FrameLayout(context);
		wrap.setLayoutParams(new LinearLayout.LayoutParams(row_size, row_height));

		image = new LocalImageView(context, row_size);
		image.setPadding(image_padding, image_padding, image_padding, image_padding);
		image.setBackgroundColor(0);

		selection = new View(context);
		selection.setId(R.id.filter_selection);
		selection.setBackgroundResource(R.drawable.pe_filters_border);
		selection.setVisibility(View.INVISIBLE);

		name = new TextView(context);
		name.setTypeface(ActivityClassProvider.getDefaultTypeface());
		name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		name.setTextColor(0xffffffff);
		name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		name.setPadding(0, 0, 0, name_padding);

		// The border is added first so the image draws over it. Both are top-aligned squares,
		// while the name spans the full tile height with bottom gravity, so its text sits under
		// the image.
		wrap.addView(selection, new FrameLayout.LayoutParams(row_size, row_size, Gravity.TOP));
		wrap.addView(image, new FrameLayout.LayoutParams(row_size, row_size, Gravity.TOP));
		wrap.addView(name, new FrameLayout.LayoutParams(row_size, row_height, Gravity.BOTTOM));
		wrap.setOnTouchListener(onTouchListener);

		return wrap;
	}

	@Override
	protected void clear() {
		wrap = null;
		image = null;
		name = null;
	}

	@Override
	protected void getViews(View view, int view_type) {}

	/**
	 * Movement cancels a tap, so only a tap that completes without the view moving reaches
	 * onTapCompleted.
	 */
	private static View.OnTouchListener onTouchListener = new OnClickTouchListener() {

		@Override
		public void onTapStarted(View view) {}

		@Override
		public void onTapCompleted(final View v) {
			if (GalleryPickerUtils.sharedInstance == null || v == null)
				return;

			final FilterViewHolder vh = (FilterViewHolder) v.getTag();

			if (vh == null)
				return;

			// When filters are unsupported, the toast is shown whether or not a current image
			// exists.
			if (GalleryPickerUtils.getAreFiltersSupported()) {
				// A tap is ignored when there is no current image or its load failed, since there
				// is nothing to filter.
				if (GalleryPickerUtils.sharedInstance.getGalleryContext().currentImage == null
						|| GalleryPickerUtils.sharedInstance.getGalleryContext().currentImage.getIsImageFailed())
					return;

				InlineUtils.applyFilter(GalleryPickerUtils.sharedInstance, vh.getPosition(),
						GalleryPickerUtils.sharedInstance.getGalleryContext().currentImage, false);
			} else
				GalleryPickerUtils.showFiltersToast();
		}

		@Override
		public void onTapCanceled(View v, boolean inside_view) {}

	}.setCancelOnViewMove(true).toOnTouchListener();

	@Override
	protected void update(Context context, int view_type, String data) {
		name.setText(data);

		// The border shows only when the current image's filter id equals this position; for
		// example, at position 2 it shows only if getFilterId() returns 2.
		selection.setVisibility((GalleryPickerUtils.sharedInstance != null
				&& GalleryPickerUtils.sharedInstance.getGalleryContext().currentImage != null
				&& GalleryPickerUtils.sharedInstance.getGalleryContext().currentImage.getFilterId() == getPosition()) ? View.VISIBLE : View.INVISIBLE);

		// The preview is chosen by position, not by the name string.
		image.displayFilterPreview(getPosition());
	}

	@Override
	protected int getViewType(String data) {
		return 0;
	}

}
