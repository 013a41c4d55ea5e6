package com.ralrerio.e18_live_wall_bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

/**
 * One bubble: it starts at the bottom of the surface at a random x and rises by speed pixels on
 * each frame.
 */
public class Bubble {
	private static final Random random = new Random();

	private Bitmap bmp; // Растр пузыря
	public int x; // Координата по X
	public int y; // Координата по Y
	public int speed; // Скорость подъема за кадр
	public boolean isVisible; // Признак нахождения на экране

	public Bubble(LiveWallpaperPainting painting, Bitmap bmp, int height,
			int width) {
		this.bmp = bmp;
		// x > 10, so the bubble starts inside the area that doDraw counts as on screen.
		x = 11 + random.nextInt(Math.max(1, width - bmp.getWidth() - 11));
		y = height;
		speed = 3 + random.nextInt(10);
	}

	public void onDraw(Canvas canvas) {
		y -= speed;
		canvas.drawBitmap(bmp, x, y, null);
	}

	// Попало ли касание в растр пузыря
	public boolean isCollision(float x2, float y2) {
		return x2 > x && x2 < x + bmp.getWidth() && y2 > y
				&& y2 < y + bmp.getHeight();
	}
}
