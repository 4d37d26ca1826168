/*
 * Builds and binds one cell of an image grid: a thumbnail and, outside single-selection mode, a
 * check mark and a selection border. The wrapping FrameLayout measures itself square from its
 * width spec and saves that spec in a static field, which every thumbnail then uses, so all cells
 * take the last measured width. update hides the cell showing the picker's current image, displays
 * the thumbnail and syncs the check and border with the entry's checked state.
 * setOnItemClickListener must be called before initialize for new thumbnails to receive the
 * listener.
 */
package com.syvitix.android.mediapicker.ui.holders;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.syvitix.android.R;
import com.syvitix.android.mediapicker.entries.ImageEntry;
import com.syvitix.android.mediapicker.providers.ActivityClassProvider;
import com.syvitix.android.mediapicker.ui.ImageCheckView;
import com.syvitix.android.mediapicker.ui.LocalImageView;
import com.syvitix.android.mediapicker.utils.GalleryPickerUtils;
import com.syvitix.android.mediapicker.utils.SelectionContext;

public class ImageViewHolder extends Holder<ImageEntry> {

	public final static float GridSize = 146, PaddingSize = 2;

	/**
	 * After the first initialize, checkSize is 24 + 24 + 2 = 50dp: the 24dp mark plus its
	 * left/bottom and top/right padding.
	 */
	private static int checkSize, checkPaddingSizeSmall, checkPaddingSize;

	public FrameLayout wrap;
	public ImageCheckView check;
	public LocalImageView image;
	public View overlay;

	private static AdapterView.OnItemClickListener onItemClickListener;

	private static boolean sizes_inited = false;

	public static void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		ImageViewHolder.onItemClickListener = onItemClickListener;
	}

	/**
	 * This is -1 until the first wrap is measured; it is static, so it is shared across all
	 * holders.
	 */
	static int measuredWidthSpec = -1;

	@Override
	protected View initialize(Context context, int view_type, ImageEntry data) {
		if (!sizes_inited) {
			sizes_inited = true;

			checkSize = ActivityClassProvider.dp(24);
			checkPaddingSizeSmall = ActivityClassProvider.dp(2);
			checkPaddingSize = ActivityClassProvider.dp(24);

			checkSize += checkPaddingSize + checkPaddingSizeSmall;
		}

		wrap = new FrameLayout(context) {

			@Override
			public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				measuredWidthSpec = widthMeasureSpec;
				// Passing the width spec as the height makes each cell square.
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			}

		};

		wrap.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		image = new LocalImageView(context, LayoutParams.MATCH_PARENT, onItemClickListener) {

			@Override
			public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Until any wrap has been measured, the thumbnail falls back to its own specs.
				if (measuredWidthSpec == -1)
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				else
					super.onMeasure(measuredWidthSpec, measuredWidthSpec);
			}

		};

		image.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		overlay = new View(context);
		overlay.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		overlay.setBackgroundResource(R.drawable.pe_selected_border);

		wrap.addView(image);

		// In single mode, check stays null and the overlay is created but never attached.
		if (!SelectionContext.getSingleMode()) {
			check = new ImageCheckView(context);
			// The mark sits in the top-right corner of a 50dp touch area, with 24dp of padding on
			// the left and bottom and 2dp on the top and right.
			check.setPadding(checkPaddingSize, checkPaddingSizeSmall, checkPaddingSizeSmall, checkPaddingSize);

			wrap.addView(check, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.RIGHT));
			wrap.addView(overlay);
		}

		return wrap;
	}

	@Override
	protected void clear() {
		wrap = null;
		check = null;
		image = null;
	}

	@Override
	protected void getViews(View view, int view_type) {}

	@Override
	protected void update(Context context, int view_type, ImageEntry data) {
		// The cell whose image id matches the current image is made INVISIBLE, so it keeps its
		// space in the grid.
		wrap.setVisibility((GalleryPickerUtils.sharedInstance != null
				&& GalleryPickerUtils.sharedInstance.getGalleryContext().currentImage != null
				&& GalleryPickerUtils.sharedInstance.getGalleryContext().currentImage.getImageId() == data.getImageId()) ? View.INVISIBLE
				: View.VISIBLE);

		image.display(data, true, false);
		image.setTag(data);

		updateCheck(data.getIsChecked(), check);
		// In single mode the overlay is not attached, so this visibility change has no on-screen
		// effect.
		updateBorder(data.getIsChecked(), overlay);
	}

	/**
	 * Redraws only the thumbnail, passing true as the last display flag where update passes false.
	 */
	public void updateImage(ImageEntry data) {
		image.display(data, true, true);
	}

	public static void updateCheck(boolean is_checked, ImageCheckView check) {
		// A null check covers single mode, and an unchanged state skips the invalidate.
		if (check == null || is_checked == check.getIsChecked())
			return;

		check.setIsChecked(is_checked);
		check.invalidate();
	}

	public static void updateBorder(boolean is_checked, View overlay) {
		overlay.setVisibility(is_checked ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected int getViewType(ImageEntry data) {
		return 0;
	}

}
