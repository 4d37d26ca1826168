/*
 * Holds one bucket's images, plus the data an album row shows from them: the total count, the
 * checked count, the first image as preview, and whether another album follows.
 */
package com.syvitix.android.mediapicker.entries;

import java.util.ArrayList;

/** One media store bucket and its images, in the order the store lists them. */
public class AlbumEntry {

	private final String bucketName;
	public final ArrayList<ImageEntry> images = new ArrayList<>();
	private boolean hasNext;

	public AlbumEntry(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getBucketName() {
		return bucketName;
	}

	public String getCounter() {
		return String.valueOf(images.size());
	}

	public int getSelectedCount() {
		int count = 0;
		for (ImageEntry image : images)
			if (image.getIsChecked())
				count++;
		return count;
	}

	public String getSelectedCounter() {
		return getSelectedCount() + " selected";
	}

	/**
	 * This throws on an empty album. loadAlbums only creates an album together with its first
	 * image.
	 */
	public ImageEntry getPreview() {
		return images.get(0);
	}

	public boolean getHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public boolean getIsCamera() {
		return "Camera".equals(bucketName);
	}

}
