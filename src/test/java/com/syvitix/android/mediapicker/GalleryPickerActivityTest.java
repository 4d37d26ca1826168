/*
 * Robolectric tests that start the picker on a folder of pictures through PickerLauncher and check
 * what the screen shows. They cover album rows and counters, checking in multi mode, the viewer
 * and filters in single mode, and refused filters for a failed image or a low-RAM device. Views
 * are reached by child-index paths, so the tests depend on the holders' layout order. Every tap or
 * back idles the main looper so that posted work finishes before the asserts.
 */
package com.syvitix.android.mediapicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.android.R;
import com.syvitix.android.mediapicker.entries.ImageEntry;
import com.syvitix.android.mediapicker.gallery.GalleryContext;
import com.syvitix.android.mediapicker.ui.holders.ImageViewHolder;
import com.syvitix.android.mediapicker.utils.GalleryPickerUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPickerActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GalleryPickerActivity activity;
	private GalleryContext gallery;

	private void start(File pictures, boolean multiple) throws Exception {
		activity = PickerLauncher.start(pictures, multiple);
		// The context is read after start, since onCreate replaces the shared instance.
		gallery = GalleryPickerUtils.instance().getGalleryContext();
	}

	private static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void back() {
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A row's view: name (0, 1, 0, 1), count (0, 1, 1), camera icon (0, 1, 0, 0), image (0, 0). */
	private View row(int row, int... path) {
		View view = gallery.albumsFragment.list.getChildAt(row);
		for (int i : path)
			view = ((ViewGroup) view).getChildAt(i);
		return view;
	}

	private String text(int row, int... path) {
		return ((TextView) row(row, path)).getText().toString();
	}

	private static int pixel(View view, int y) {
		// Draws the view into a new bitmap of its own size and reads the pixel at its horizontal
		// centre on row y.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 2, y);
	}

	private ImageViewHolder openAlbum(int row, int cell) {
		tap(row(row));
		return (ImageViewHolder) gallery.albumsFragment.grid.getChildAt(cell).getTag();
	}

	/** Down, then a move by dx, then up, on a filter tile. */
	private void touch(int filter, float dx) {
		// Down at x 9, then the move and up at 9 + dx, all at y 9. A dx of 0 is expected to
		// complete the tap and a dx of 30 to cancel it.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			gallery.filters.getChildAt(filter).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 9 : 9 + dx, 9, 0));
	}

	@Test
	public void albumListShowsEachFolder() throws Exception {
		start(new File("stubs/pictures"), false);
		// The folder holds two image folders, so the list shows two rows.
		assertEquals(2, gallery.albumsFragment.list.getChildCount());

		String[] names = { "Camera", "Trips" }, counters = { "2", "3" };
		int[] firstImages = { Color.rgb(40, 180, 60), Color.rgb(40, 80, 220) }, dividers = { 0xFF3b3b3b, 0xFF1a1a1a };
		for (int i = 0; i < 2; i++) {
			assertEquals(names[i], text(i, 0, 1, 0, 1));
			assertEquals(counters[i], text(i, 0, 1, 1));
			// Only the first row, the Camera album, shows the camera icon.
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, row(i, 0, 1, 0, 0).getVisibility());
			assertEquals(firstImages[i], pixel(row(i, 0, 0), 0));
			// The bottom pixel row of each row is its divider, which differs for the last album
			// because it has no next album.
			assertEquals(dividers[i], pixel(row(i), row(i).getHeight() - 1));
		}
	}

	@Test
	public void emptyDeviceShowsNoAlbums() throws Exception {
		start(folder.getRoot(), false);
		// Empty storage gives a cursor with no rows, so the adapter has no albums.
		assertEquals(0, gallery.albumsFragment.list.getAdapter().getCount());
	}

	@Test
	public void multiModeCheckFollowsTapsAndTheAlbumCount() throws Exception {
		start(new File("stubs/pictures"), true);
		row(1).setPressed(true);
		// The pressed colour shows on the row's first child.
		assertEquals(0x9933B5E5, ((ColorDrawable) row(1, 0).getBackground().getCurrent()).getColor());

		// The third cell of the second album, whose grid has three cells.
		ImageViewHolder cell = openAlbum(1, 2);
		assertEquals(3, gallery.albumsFragment.grid.getChildCount());
		tap(cell.check);
		assertTrue(cell.check.getIsChecked());
		assertEquals(View.VISIBLE, cell.overlay.getVisibility());
		back();
		// Back invalidates the list, so the row counter now includes the checked image.
		assertEquals("3; 1 selected", text(1, 0, 1, 1));

		cell = openAlbum(1, 2);
		tap(cell.check);
		assertEquals(View.INVISIBLE, cell.overlay.getVisibility());
		back();
		assertEquals("3", text(1, 0, 1, 1));
		// With neither the viewer nor the grid open, back finishes the activity.
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void singleModeImageTakesTheMonoTile() throws Exception {
		start(new File("stubs/pictures"), false);
		ImageViewHolder cell = openAlbum(0, 1);
		// In single mode, cells have no check view.
		assertNull(cell.check);
		tap(cell.image);
		ImageEntry image = gallery.currentImage;
		assertEquals(cell.image.getTag(), image);
		// The cell of the open image hides its wrap while the viewer shows that image.
		assertEquals(View.INVISIBLE, cell.wrap.getVisibility());

		// The 30 px move cancels the tap, so the filter id stays 0.
		touch(2, 30);
		assertEquals(0, image.getFilterId());
		touch(1, 0);
		assertEquals(1, image.getFilterId());
		// The mono matrix has three identical colour rows, so red, green and blue come out equal.
		int grey = pixel(gallery.viewerImage, gallery.viewerImage.getHeight() / 2);
		assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
		for (int i = 0; i < 3; i++)
			assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, gallery.filters.getChildAt(i).findViewById(R.id.filter_selection).getVisibility());

		back();
		// Back closes the viewer first and shows the cell's wrap again.
		assertNull(gallery.currentImage);
		assertEquals(View.VISIBLE, cell.wrap.getVisibility());
	}

	@Test
	public void failedImageOrLowRamDeviceTakesNoFilter() throws Exception {
		folder.newFolder("Broken");
		// An empty .png file cannot be decoded, so the entry is marked failed and the filter is
		// refused.
		folder.newFile("Broken/broken.png");
		start(folder.getRoot(), false);
		tap(openAlbum(0, 0).image);
		touch(1, 0);
		assertTrue(gallery.currentImage.getIsImageFailed());
		assertEquals(0, gallery.currentImage.getFilterId());

		// On a low-RAM device the same tap shows the unsupported toast instead.
		shadowOf(activity.getSystemService(ActivityManager.class)).setIsLowRamDevice(true);
		touch(1, 0);
		assertEquals(activity.getString(R.string.filters_not_supported), ShadowToast.getTextOfLatestToast());
	}

}
