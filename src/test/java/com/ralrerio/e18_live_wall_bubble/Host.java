package com.ralrerio.e18_live_wall_bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the wallpaper host's part for the tests and the start: binds LiveWallpaperService, takes
 * its engine and shows it on a phone-sized surface.
 */
public class Host {
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	/** The screen's stand-in: what the engine draws on its surface lands here. */
	public static final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT,
			Bitmap.Config.ARGB_8888);

	/**
	 * Robolectric attaches no window to a wallpaper engine; with this shadow in force the
	 * engine's surface draws on the screen bitmap.
	 */
	@Implements(Surface.class)
	public static class BitmapSurface {
		@Implementation
		protected Canvas lockCanvas(Rect dirty) {
			return new Canvas(screen);
		}

		@Implementation
		protected boolean isValid() {
			return true;
		}

		@Implementation
		protected void unlockCanvasAndPost(Canvas canvas) {
		}
	}

	public final LiveWallpaperService service = Robolectric
			.setupService(LiveWallpaperService.class);
	public final LiveWallpaperService.SampleEngine engine = (LiveWallpaperService.SampleEngine) service
			.onCreateEngine();
	public final LiveWallpaperPainting painting = ReflectionHelpers.getField(
			engine, "painting");
	private final SurfaceHolder holder = engine.getSurfaceHolder();

	/** Attaches the engine and shows it, as the host does. */
	public Host() {
		// What attaching the engine to a window does.
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine,
				"mDrawingAllowed", true);
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine,
				"mReportedVisible", true);
		engine.onCreate(holder);
		createSurface();
		engine.onVisibilityChanged(true);
	}

	/** Gives the engine its surface, as the host does on attaching and after losing it. */
	public void createSurface() {
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
	}

	public void tap(float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				x, y, 0));
	}

	/** Hides the wallpaper and waits until its thread is paused. */
	public void hide() throws InterruptedException {
		engine.onVisibilityChanged(false);
		while (painting.isAlive()
				&& painting.getState() != Thread.State.WAITING) {
			Thread.sleep(10);
		}
	}

	public void end() {
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
	}
}
