/*
 * Lists every image file under external storage, folders in name order, each bucketed by its
 * folder name, ignoring selection and sort order, unlike the platform media store.
 */
package com.syvitix.android.mediapicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.Arrays;

/** Stand-in for the device's media store: lists the image files in its storage, a bucket a folder. */
public class StubMediaProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		list(Environment.getExternalStorageDirectory(), cursor);
		return cursor;
	}

	private static void list(File folder, MatrixCursor cursor) {
		File[] files = folder.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory())
				list(file, cursor);
			else if (file.getName().toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)"))
				cursor.newRow().add(Media._ID, cursor.getCount()).add(Media.DATA, file.getPath()).add(Media.BUCKET_DISPLAY_NAME, folder.getName());
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
