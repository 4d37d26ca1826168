/*
 * Draws the round check of a grid cell and flips the checked state of the cell's image on tap. The
 * click handler finds its ImageViewHolder through the parent's tag and the entry through the
 * holder's image tag, so this view must be a direct child of a view tagged with its holder. The
 * isChecked field only drives drawing.
 */
package com.syvitix.android.mediapicker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.syvitix.android.mediapicker.entries.ImageEntry;
import com.syvitix.android.mediapicker.ui.holders.ImageViewHolder;

/** The check of a grid cell: a tap toggles the cell's image. */
public class ImageCheckView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isChecked;

	public ImageCheckView(Context context) {
		super(context);
		setOnClickListener(v -> {
			// This cast fails if the parent is not tagged with an ImageViewHolder.
			ImageViewHolder vh = (ImageViewHolder) ((View) getParent()).getTag();
			ImageEntry entry = (ImageEntry) vh.image.getTag();
			// The entry's state is flipped first, and the holder's check and overlay are then
			// redrawn from it.
			entry.setIsChecked(!entry.getIsChecked());
			ImageViewHolder.updateCheck(entry.getIsChecked(), vh.check);
			ImageViewHolder.updateBorder(entry.getIsChecked(), vh.overlay);
		});
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the inner width; height is not read, so the view is drawn as if it
		// were square. For a 40 px width with no padding, r is 20, the stroke is 4, and the
		// unchecked ring has radius 18.
		float w = getWidth() - getPaddingLeft() - getPaddingRight(), r = w / 2;
		float x = getPaddingLeft() + r, y = getPaddingTop() + r;

		paint.setStrokeWidth(r / 5);
		paint.setStyle(isChecked ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setColor(isChecked ? 0xff33b5e5 : 0xeeffffff);
		canvas.drawCircle(x, y, isChecked ? r : r - r / 10, paint);

		// The light mark of a checked circle is a dot in its middle.
		if (isChecked) {
			paint.setColor(0xffffffff);
			canvas.drawCircle(x, y, r / 3, paint);
		}
	}

}
