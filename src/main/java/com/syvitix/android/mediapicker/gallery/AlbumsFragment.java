/*
 * Builds the two views the activity stacks: a ListView of albums, and a GridView that starts
 * hidden. onItemClick fills the grid with one album's images and shows it in the list's place.
 * Both views use Holder.Adapter. Their fields are public because the activity and InlineUtils
 * show, hide and walk these views directly.
 */
package com.syvitix.android.mediapicker.gallery;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.syvitix.android.mediapicker.GalleryPickerActivity;
import com.syvitix.android.mediapicker.entries.AlbumEntry;
import com.syvitix.android.mediapicker.providers.ActivityClassProvider;
import com.syvitix.android.mediapicker.ui.holders.AlbumViewHolder;
import com.syvitix.android.mediapicker.ui.holders.Holder;
import com.syvitix.android.mediapicker.ui.holders.ImageViewHolder;

import java.util.List;

/** The album list and, once an album is opened, that album's image grid in its place. */
public class AlbumsFragment {

	public final List<AlbumEntry> albums;
	public final ListView list;
	public final GridView grid;

	public AlbumsFragment(GalleryPickerActivity activity, List<AlbumEntry> albums) {
		this.albums = albums;

		list = new ListView(activity);
		list.setDivider(null);
		list.setAdapter(new Holder.Adapter<>(activity, albums, AlbumViewHolder::new));

		// Column width and spacing come from ImageViewHolder constants in dp. AUTO_FIT puts as
		// many columns of that width as the grid's width allows.
		int padding = ActivityClassProvider.dp(ImageViewHolder.PaddingSize);
		grid = new GridView(activity);
		grid.setColumnWidth(ActivityClassProvider.dp(ImageViewHolder.GridSize));
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setHorizontalSpacing(padding);
		grid.setVerticalSpacing(padding);
		grid.setVisibility(View.GONE);
	}

	public void onItemClick(int position) {
		// A new adapter is set on every call, and position indexes albums the same way the list
		// adapter does.
		grid.setAdapter(new Holder.Adapter<>(grid.getContext(), albums.get(position).images, ImageViewHolder::new));
		grid.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
	}

}
