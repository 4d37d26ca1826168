/*
 * Holds one media store image, its id and file path, with the state the picker changes on it. That
 * state is the checked flag, the index of its colour matrix in InlineUtils.FILTERS (0 by default,
 * the first matrix), and whether decoding its file failed.
 */
package com.syvitix.android.mediapicker.entries;

public class ImageEntry {

	private final long imageId;
	private final String path;
	private boolean isChecked, isImageFailed;
	private int filterId;

	public ImageEntry(long imageId, String path) {
		this.imageId = imageId;
		this.path = path;
	}

	public long getImageId() {
		return imageId;
	}

	public String getPath() {
		return path;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getFilterId() {
		return filterId;
	}

	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}

	public boolean getIsImageFailed() {
		return isImageFailed;
	}

	public void setIsImageFailed(boolean isImageFailed) {
		this.isImageFailed = isImageFailed;
	}

}
