/*
 * Builds the picker screen in code. Images from the media store are grouped into albums by bucket
 * name and shown as an album list, which an album's image grid replaces. A full-screen viewer with
 * a filter strip sits above both. A new GalleryPickerUtils is published as the shared instance
 * before any view is built and is cleared on destroy. Back closes one layer at a time: first the
 * viewer, then the grid, then the activity.
 */
package com.syvitix.android.mediapicker;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syvitix.android.mediapicker.entries.AlbumEntry;
import com.syvitix.android.mediapicker.entries.ImageEntry;
import com.syvitix.android.mediapicker.gallery.AlbumsFragment;
import com.syvitix.android.mediapicker.gallery.GalleryContext;
import com.syvitix.android.mediapicker.gallery.InlineUtils;
import com.syvitix.android.mediapicker.providers.ActivityClassProvider;
import com.syvitix.android.mediapicker.ui.LocalImageView;
import com.syvitix.android.mediapicker.ui.holders.ImageViewHolder;
import com.syvitix.android.mediapicker.utils.GalleryPickerUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GalleryPickerActivity extends Activity {

	private GalleryContext gallery;
	private LinearLayout viewer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs first so that code reading the shared instance, such as
		// LocalImageView.displayFilterPreview and SelectionContext, finds this activity's context.
		GalleryPickerUtils.sharedInstance = new GalleryPickerUtils(this);
		gallery = GalleryPickerUtils.sharedInstance.getGalleryContext();
		// Only the view argument is used, and its tag must hold the ImageEntry to open.
		ImageViewHolder.setOnItemClickListener((parent, view, position, id) -> openImage((ImageEntry) view.getTag()));

		gallery.albumsFragment = new AlbumsFragment(this, loadAlbums());

		viewer = new LinearLayout(this);
		viewer.setOrientation(LinearLayout.VERTICAL);
		viewer.setBackgroundColor(0xff000000);
		viewer.setClickable(true);
		// The viewer stays hidden until openImage shows it. Because it is clickable, it takes taps
		// that would otherwise reach the list or grid below it.
		viewer.setVisibility(View.GONE);

		gallery.viewerImage = new LocalImageView(this, LayoutParams.MATCH_PARENT);
		gallery.viewerImage.setScaleType(LocalImageView.ScaleType.FIT_CENTER);
		// A height of 0 with weight 1 gives the image all the height the filter strip leaves.
		viewer.addView(gallery.viewerImage, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		HorizontalScrollView strip = new HorizontalScrollView(this);
		strip.addView(gallery.filters = new LinearLayout(this));
		viewer.addView(strip);

		// FrameLayout draws its children in the order they are added, so the viewer, added last,
		// covers the list and grid.
		FrameLayout root = new FrameLayout(this);
		root.addView(gallery.albumsFragment.list);
		root.addView(gallery.albumsFragment.grid);
		root.addView(viewer);
		setContentView(root);
	}

	/**
	 * Rows are grouped by bucket name in first-seen order, so albums appear in the order the
	 * cursor first meets their bucket. Column indexes follow the columns array: 0 is the id, 1 the
	 * path, 2 the bucket.
	 */
	private ArrayList<AlbumEntry> loadAlbums() {
		LinkedHashMap<String, AlbumEntry> albums = new LinkedHashMap<>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

		try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
			// A null cursor, like an empty one, gives no albums.
			while (cursor != null && cursor.moveToNext())
				albums.computeIfAbsent(cursor.getString(2), AlbumEntry::new).images.add(new ImageEntry(cursor.getLong(0), cursor.getString(1)));
		}

		ArrayList<AlbumEntry> list = new ArrayList<>(albums.values());
		// Every album except the last is marked as having a next one. With three albums, indexes 0
		// and 1 get true and index 2 keeps false. With zero albums the bound is -1 and the loop
		// never runs.
		for (int i = 0; i < list.size() - 1; i++)
			list.get(i).setHasNext(true);
		return list;
	}

	public int getListPadding() {
		return ActivityClassProvider.dp(8);
	}

	private void openImage(ImageEntry entry) {
		// The grid is invalidated so its cells redraw against the new currentImage. The display is
		// forced so the viewer decodes again even for the entry it showed last.
		gallery.currentImage = entry;
		gallery.albumsFragment.grid.invalidateViews();
		gallery.viewerImage.display(entry, false, true);
		InlineUtils.bindFilters(gallery.filters);
		viewer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// A non-null currentImage means the viewer is open, so it closes first. Otherwise a
		// visible grid goes back to the list. Only from the list does the activity itself handle
		// back.
		if (gallery.currentImage != null) {
			gallery.currentImage = null;
			gallery.albumsFragment.grid.invalidateViews();
			viewer.setVisibility(View.GONE);
		} else if (gallery.albumsFragment.grid.getVisibility() == View.VISIBLE) {
			gallery.albumsFragment.grid.setVisibility(View.GONE);
			gallery.albumsFragment.list.setVisibility(View.VISIBLE);
			gallery.albumsFragment.list.invalidateViews();
		} else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		GalleryPickerUtils.sharedInstance = null;
		super.onDestroy();
	}

}
