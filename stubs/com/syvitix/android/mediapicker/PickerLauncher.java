/*
 * Copies a picture folder into external storage, registers StubMediaProvider under the media store
 * authority, and starts the picker with Robolectric. launch also saves the started screen as a PNG
 * file.
 */
package com.syvitix.android.mediapicker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/** Stand-in launcher, Robolectric as host: starts the picker on pictures and saves its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerLauncher {

	public static GalleryPickerActivity start(File pictures, boolean multiple) throws IOException {
		Path from = pictures.toPath(), storage = Environment.getExternalStorageDirectory().toPath();
		try (Stream<Path> walk = Files.walk(from)) {
			for (Path file : (Iterable<Path>) walk::iterator)
				if (!file.equals(from))
					Files.copy(file, storage.resolve(from.relativize(file).toString()));
		}
		Robolectric.setupContentProvider(StubMediaProvider.class, MediaStore.AUTHORITY);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryPickerActivity.class);
		if (multiple)
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		GalleryPickerActivity activity = Robolectric.buildActivity(GalleryPickerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void launch() throws IOException {
		View screen = start(new File(System.getProperty("pictures", "stubs/pictures")), Boolean.getBoolean("multiple")).getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));

		File file = new File("target/picker.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The picker's screen: " + file);
	}

}
