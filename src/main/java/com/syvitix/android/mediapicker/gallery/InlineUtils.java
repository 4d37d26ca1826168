/*
 * Applies a colour filter to an image and brings every visible view of that image up to date: the
 * viewer, the filter strip, grid cells, and the album row whose preview it is. bindFilters reuses
 * tiles already in the strip and adds only the missing ones, so it can run every time an image
 * opens.
 */
package com.syvitix.android.mediapicker.gallery;

import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.android.R;
import com.syvitix.android.mediapicker.entries.ImageEntry;
import com.syvitix.android.mediapicker.ui.holders.AlbumViewHolder;
import com.syvitix.android.mediapicker.ui.holders.FilterViewHolder;
import com.syvitix.android.mediapicker.ui.holders.ImageViewHolder;
import com.syvitix.android.mediapicker.utils.GalleryPickerUtils;

public class InlineUtils {

	/** Original, Mono, Sepia. */
	public static final float[][] FILTERS = {
			{ 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 },
			{ .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0 },
			{ .393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0 } };

	/**
	 * The id is stored on the entry before display, because display reads the filter id from the
	 * entry.
	 */
	public static void applyFilter(GalleryPickerUtils utils, int filter_id, ImageEntry entry, boolean option) {
		GalleryContext gallery = utils.getGalleryContext();
		entry.setFilterId(filter_id);
		gallery.viewerImage.display(entry, false, true);
		bindFilters(gallery.filters);

		AlbumsFragment albums = gallery.albumsFragment;
		// Only the children currently attached to the grid and list are walked here.
		for (int i = 0; i < albums.grid.getChildCount(); i++) {
			ImageViewHolder vh = (ImageViewHolder) albums.grid.getChildAt(i).getTag();
			// Cells are matched by identity, since a cell's image view is tagged with its entry.
			if (vh.image.getTag() == entry)
				vh.updateImage(entry);
		}
		for (int i = 0; i < albums.list.getChildCount(); i++) {
			AlbumViewHolder vh = (AlbumViewHolder) albums.list.getChildAt(i).getTag();
			// A row's album comes from the position its holder last bound, through
			// Holder.getPosition.
			if (albums.albums.get(vh.getPosition()).getPreview() == entry)
				vh.updateImage(entry);
		}
	}

	public static void bindFilters(LinearLayout strip) {
		String[] names = strip.getResources().getStringArray(R.array.filters);
		for (int i = 0; i < names.length; i++) {
			// An existing tile's tag is its FilterViewHolder, so that holder is reused and rebinds
			// the tile. Extra names get new holders.
			FilterViewHolder vh = i < strip.getChildCount() ? (FilterViewHolder) strip.getChildAt(i).getTag() : new FilterViewHolder();
			View tile = vh.getView(strip.getContext(), i, names[i]);
			// Only tiles that are not yet in a parent are added, so reused tiles are never added
			// twice.
			if (tile.getParent() == null)
				strip.addView(tile);
		}
	}

}
