/*
 * Builds and fills one row of an album list in code: initialize creates the view tree for a
 * holder, and update binds an AlbumEntry's name, counters, preview, divider shade and camera
 * marker into it. The pixel sizes are static and computed on the first initialize, so every row
 * shares them. Clicks on any row go to one static listener, which casts the clicked view's tag to
 * the holder and passes its position to the albums fragment of the shared picker instance.
 * updateImage redraws only the preview.
 */
package com.syvitix.android.mediapicker.ui.holders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.android.R;
import com.syvitix.android.mediapicker.GalleryPickerActivity;
import com.syvitix.android.mediapicker.entries.AlbumEntry;
import com.syvitix.android.mediapicker.entries.ImageEntry;
import com.syvitix.android.mediapicker.providers.ActivityClassProvider;
import com.syvitix.android.mediapicker.ui.LocalImageView;
import com.syvitix.android.mediapicker.utils.GalleryPickerUtils;

public class AlbumViewHolder extends Holder<AlbumEntry> {

	/**
	 * Pixel sizes shared by all rows; image_size keeps the 74dp value before row_size grows by
	 * 1dp, so the row is one divider height taller than the square preview.
	 */
	private static int row_size, name_padding_left, name_padding_top, camera_padding, camera_offset, name_padding_bottom, image_size;

	private LinearLayout wrapper;
	private RelativeLayout wrap;
	private TextView name, count;
	private DividerView divider;
	private ImageView camera_icon;
	private LocalImageView image;

	private static boolean sizes_inited = false;

	@Override
	protected View initialize(Context context, int view_type, AlbumEntry data) {
		// dp() is applied once here, and the results are reused by every later holder.
		if (!sizes_inited) {
			sizes_inited = true;

			row_size = ActivityClassProvider.dp(74);

			name_padding_left = ActivityClassProvider.dp(17);
			name_padding_top = ActivityClassProvider.dp(1);
			name_padding_bottom = ActivityClassProvider.dp(2);

			// The negative left padding pulls the icon to the left, and the half-dp bottom padding
			// lifts it slightly within the centered name row.
			camera_padding = -ActivityClassProvider.dp(4);
			camera_offset = ActivityClassProvider.dp(0.5f);

			image_size = row_size;
			row_size += ActivityClassProvider.dp(1);
		}

		// The context must be a GalleryPickerActivity, or this cast throws a ClassCastException.
		int list_padding = ((GalleryPickerActivity) context).getListPadding();

		wrapper = new LinearLayout(context);
		wrapper.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, row_size));
		wrapper.setPadding(list_padding, 0, list_padding, 0);
		wrapper.setOnClickListener(onClickListener);

		wrap = new RelativeLayout(context);
		wrap.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		GalleryPickerUtils.instance().setSelector(wrap, true, 0x9933B5E5);

		image = new LocalImageView(context, image_size);
		image.setLayoutParams(new RelativeLayout.LayoutParams(image_size, image_size));

		LinearLayout vert = new LinearLayout(context);
		vert.setOrientation(LinearLayout.VERTICAL);
		vert.setGravity(Gravity.CENTER_VERTICAL);
		// The left padding includes image_size because the preview and this text column share the
		// same RelativeLayout, so the text must start to the right of the image.
		vert.setPadding(name_padding_left + image_size, name_padding_top, 0, 0);

		name = new TextView(context);
		name.setTextColor(0xffffffff);
		name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		name.setPadding(0, 0, 0, name_padding_bottom);

		count = new TextView(context);
		count.setTextColor(0xffa0a1a3);
		count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		camera_icon = new ImageView(context);
		camera_icon.setScaleType(ImageView.ScaleType.CENTER);
		camera_icon.setImageResource(R.drawable.pe_camera_small);
		// The icon stays hidden until update sees an album whose getIsCamera() is true.
		camera_icon.setVisibility(View.GONE);
		camera_icon.setPadding(camera_padding, 0, 0, camera_offset);

		LinearLayout name_row = new LinearLayout(context);
		name_row.setOrientation(LinearLayout.HORIZONTAL);
		name_row.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ActivityClassProvider.dp(1));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		divider = new DividerView(context);
		divider.setLayoutParams(lp);
		divider.setPadding(list_padding, 0, list_padding, 0);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);

		// The icon is added before the name so it sits to the left of it, and the divider is added
		// last so it draws over the image and text at the bottom edge.
		name_row.addView(camera_icon);
		name_row.addView(name);
		vert.addView(name_row);
		vert.addView(count);
		wrap.addView(image);
		wrap.addView(vert, lp2);
		wrap.addView(divider);

		wrapper.addView(wrap);

		return wrapper;
	}

	@Override
	protected void clear() {
		wrapper = null;
		wrap = null;
		name = null;
		camera_icon = null;
		image = null;
		count = null;
	}

	@Override
	protected void getViews(View view, int view_type) {}

	private static View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A click is ignored when there is no shared picker or its albums fragment is null.
			if (GalleryPickerUtils.sharedInstance == null
					|| GalleryPickerUtils.sharedInstance.getGalleryContext().albumsFragment == null)
				return;

			AlbumViewHolder vh = (AlbumViewHolder) v.getTag();

			if (vh != null)
				GalleryPickerUtils.sharedInstance.getGalleryContext().albumsFragment.onItemClick(vh.getPosition());
		}

	};

	@Override
	public void update(Context context, int view_type, AlbumEntry data) {
		name.setText(data.getBucketName());
		// With no selected items, the text is just the counter; otherwise "; " and the selected
		// counter are appended.
		count.setText(data.getCounter() + (data.getSelectedCount() > 0 ? "; " + data.getSelectedCounter() : ""));

		image.display(data.getPreview(), false, false);

		// The divider is drawn in 0xFF3b3b3b when another album follows, and in 0xFF1a1a1a
		// otherwise.
		divider.setHasDivider(data.getHasNext());
		camera_icon.setVisibility(data.getIsCamera() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Redraws only the preview, passing true as the last display flag where update passes false.
	 */
	public void updateImage(ImageEntry data) {
		image.display(data, false, true);
	}

	@Override
	protected int getViewType(AlbumEntry data) {
		return 0;
	}

	/**
	 * Fills its whole 1dp area with a single color, chosen by hasDivider, on each draw.
	 */
	private static class DividerView extends View {

		private boolean hasDivider = true;

		public DividerView(Context context) {
			super(context);
		}

		public void setHasDivider(boolean hasDivider) {
			this.hasDivider = hasDivider;
		}

		@Override
		public void onDraw(Canvas canvas) {
			canvas.drawColor(hasDivider ? 0xFF3b3b3b : 0xFF1a1a1a);
		}

	}

}
