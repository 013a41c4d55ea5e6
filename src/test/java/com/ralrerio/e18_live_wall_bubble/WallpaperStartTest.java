package com.ralrerio.e18_live_wall_bubble;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the wallpaper on its host, Robolectric, for a few seconds and saves what it
 * draws as target/wallpaper.png; then opens the settings screen as the wallpaper picker does and
 * saves it as target/settings.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStartTest {

	private static void save(Bitmap picture, String name) throws IOException {
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(file.length() > 0);
		System.out.println("Saved " + file);
	}

	@Test
	@Config(shadows = Host.BitmapSurface.class)
	public void wallpaper() throws Exception {
		Host host = new Host();
		Thread.sleep(3000);
		host.hide();
		save(Host.screen, "wallpaper.png");
		host.end();
	}

	@Test
	public void settings() throws Exception {
		View screen = Robolectric.buildActivity(LiveWallpaperSettings.class)
				.setup().get().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(),
				screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		save(picture, "settings.png");
	}
}
