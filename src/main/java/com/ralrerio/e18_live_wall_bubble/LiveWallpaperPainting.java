package com.ralrerio.e18_live_wall_bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing thread for the wallpaper. It adds bubbles up to a limit, draws a frame about every 40
 * ms, and blocks while wait is set.
 */
public class LiveWallpaperPainting extends Thread implements Runnable,
		OnSignalsDetectedListener {
	public final static int DETECT_NONE = 0;
	public final static int DETECT_WHISTLE = 1;

	// Высота и ширина поверхности, на которой отрисовывается обои
	private int height, width;
	private RecorderThread recorderThread;
	private DetectorThread detectorThread; // Поток для отлавливания звука
	/**
	 * Static, so all painting instances share it. It is set to DETECT_WHISTLE once recording
	 * starts and is never reset here.
	 */
	public static int selectedDetection = DETECT_NONE;
	private Context context; // Общий контекст приложения
	/**
	 * Acts as a flag. With 1, run() adds a bubble each frame; with 0, adding stops until doDraw or
	 * onWhistleDetected set it back to 1.
	 */
	private int generating = 1; // Признак завершения генерации пузырей
	/**
	 * Adding goes on while size <= bubnum, so the list ends at bubnum + 1 bubbles (6 for 5).
	 */
	private int bubnum = 5; // Количество пузырей на экране
	private SurfaceHolder surfaceHolder; // Поверхность, на которой идет отрисовка
	public Bitmap bubbleBitmap; // Растр текущего пузыря
	public Bitmap bg; // Растр текущей темы
	private boolean run; // Признак закрытия потока
	private boolean wait; // Признак работы потока
	private float posX; // Координата касания по X
	private float posY; // Координата касания по Y
	private int score = 0; // Счет хлопнутых шариков
	public List<Bubble> bubbles = new ArrayList<Bubble>(); // Список всех пузырей
	public int radius; // Номер текущего шарика
	public boolean whistleDetection; // Признак использования аудио
	private Paint mScorePaint; // Переменные для вывода счета
														

	public LiveWallpaperPainting(SurfaceHolder surfaceHolder, Context context,
			int position, boolean whistleDetection) {
		/*
		 * Передаем экземплярам класса контекст IMAGES - набор шариков
		 * THEME(наборы фонов)
		 */
		this.surfaceHolder = surfaceHolder;
		this.context = context;
		this.whistleDetection = whistleDetection;
		radius = position;
		// The thread starts paused: after its first frame it blocks until resumePainting clears
		// wait.
		wait = true;

		final ArrayList<Integer> IMAGES = new ArrayList<Integer>();

		IMAGES.add(R.drawable.heart);
		IMAGES.add(R.drawable.puzyr4);
		IMAGES.add(R.drawable.bear);

		final ArrayList<Integer> THEMES = new ArrayList<Integer>();

		THEMES.add(R.drawable.fon4);
		THEMES.add(R.drawable.fon5);

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;

		final BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inSampleSize = 1;

		// position indexes IMAGES, so it must be 0, 1 or 2; any other value throws
		// IndexOutOfBoundsException.
		Log.d("myLog", "Radius " + position + " " + radius);
		// Загружаем растровое изображение
		bubbleBitmap = BitmapFactory.decodeResource(context.getResources(),
				IMAGES.get(radius), options2);
		// Decoded at half size (inSampleSize 2), e.g. 1000x1600 becomes 500x800. setSurfaceSize
		// later stretches it to the surface.
		bg = BitmapFactory.decodeResource(context.getResources(),
				THEMES.get(Integer.parseInt(context.getSharedPreferences(
						LiveWallpaperService.PREFERENCES, Context.MODE_PRIVATE)
						.getString(LiveWallpaperService.PREFERENCE_FON, "1"))),
				options);

		// Счет хлопнутых шариков
		mScorePaint = new Paint();
		mScorePaint.setTextSize(20);
		mScorePaint.setStrokeWidth(1);
		mScorePaint.setStyle(Paint.Style.FILL);
		mScorePaint.setColor(Color.WHITE);
	}

	/**
	 * Only sets the flag. A thread already waiting is woken, draws one more frame, and waits again
	 * because wait is still set.
	 */
	public void pausePainting() {
		this.wait = true;
		Log.d("myLog", "PAUSED");
		// Засыпаем поток
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * wait is cleared before notify so the woken thread does not block again on its next pass.
	 */
	public void resumePainting() {
		this.wait = false;
		Log.d("myLog", "Resumed");
		// Пробуждаем поток
		synchronized (this) {
			this.notify();
		}
	}

	// Закрытие потока
	public void stopPainting() {
		this.run = false;
		synchronized (this) {
			this.notify();
		}
	}

	@Override
	public void run() {
		Canvas c;
		this.run = true;
		while (run) {
			// Recorder and detector are created inside the loop and only when audio is on. Pausing
			// nulls them, so they are recreated after each resume.
			if (recorderThread == null && whistleDetection) {
				// Это если запись с микрофона
				selectedDetection = DETECT_WHISTLE;
				recorderThread = new RecorderThread();
				recorderThread.start();
				detectorThread = new DetectorThread(recorderThread);
				detectorThread.start();
				Log.d("myLog", "Recorder Started ");
			}
			if (detectorThread != null && whistleDetection) {
				detectorThread.setOnSignalsDetectedListener(this);
			}
			c = null;
			try {
				c = surfaceHolder.lockCanvas(null);
				// Leaving the loop here ends the thread for good; a Thread cannot be started a
				// second time.
				if (c == null) {
					break;
				}
				// Sleeping while holding the canvas sets the pace at roughly 25 frames a second
				// (1000 / 40).
				sleep(40);
				// Same lock as doTouchEvent, so a tap and a frame never change the bubble list at
				// the same time.
				synchronized (surfaceHolder) {
					if (!(bubbles.size() > bubnum) && generating != 0) {
						bubbles.add(new Bubble(this, bubbleBitmap, c.getHeight(), c
								.getWidth()));
					} else {
						generating = 0;
					}
					doDraw(c);
				}
			} catch (InterruptedException e) {
				Log.d("myLog", " " + e);
			} finally {
				// Only a canvas that was locked is posted. If the surface went away, the
				// IllegalArgumentException is logged and the loop goes on.
				if (c != null) {
					try {
						// Выводим то, что получилось в окно обоев
						surfaceHolder.unlockCanvasAndPost(c);
					} catch (IllegalArgumentException e) {
						Log.d("myLog", " " + e);
					}
				}
			}

			synchronized (this) {
				if (wait) {
					try {
						// Recording stops before the thread waits, so the microphone is released
						// while the wallpaper is hidden.
						if (recorderThread != null) {
							Log.d("myLog", "Recorder Stoped ");
							recorderThread.stopRecording();
							recorderThread = null;
							detectorThread.stopDetection();
							detectorThread = null;
						}
						// A stop that came while the thread was drawing has already notified.
						if (run) {
							this.wait();
						}
					} catch (Exception e) {
					}
				}
			}
		}
		// The loop can also end without passing the pause path, so the microphone is released
		// here too.
		if (recorderThread != null) {
			recorderThread.stopRecording();
			recorderThread = null;
			detectorThread.stopDetection();
			detectorThread = null;
		}
	}

	/**
	 * Bubble bitmap becomes a square half the surface width, e.g. 720 wide gives 360x360. The
	 * background is stretched to exactly width x height.
	 */
	public void setSurfaceSize(int width, int height) {
		this.width = width;
		this.height = height;
		synchronized (this) {
			this.notify();
			bubbleBitmap = Bitmap.createScaledBitmap(bubbleBitmap, width / 2, width / 2,
					true);
			bg = Bitmap.createScaledBitmap(bg, width, height, true);
		}
	}

	public boolean doTouchEvent(MotionEvent event) {
		posX = event.getX();
		posY = event.getY();
		synchronized (surfaceHolder) {
			// Привязываем нажатие к пузырям на экране
			for (int i = bubbles.size() - 1; i >= 0; i--) {
				Bubble sprite = bubbles.get(i);
				if (sprite.isCollision(posX, posY)) {
					bubbles.remove(sprite);
					score++;
					break;
				}
			}
		}
		return true;
	}

	private void doDraw(Canvas canvas) {
		// Отрисовываем фон
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(this.bg, 0, 0, null);

		// Отрисовываем шарики
		for (Bubble bub : new ArrayList<Bubble>(this.bubbles)) {
			// A bubble at x <= 10 or y <= 40 counts as gone. Within the area, speed is set to 5
			// once y <= 200 or x <= 50.
			if (bub.x > 10 && bub.y > 40) {
				bub.isVisible = true;
				if (!(bub.y > 200) || !(bub.x > 50)) {
					bub.speed = 5;
				}
				bub.onDraw(canvas);
			} else {
				this.bubbles.remove(bub);
				bub.isVisible = false;
			}
		}
		canvas.drawText("Score: " + score, 10, 30, mScorePaint);
		// Проверяем условие отсутствия шаров и генерим новые
		boolean allInvisible = true;
		for (Bubble bub : this.bubbles) {
			if (bub.isVisible) {
				allInvisible = false;
				break;
			}
		}
		// With no visible bubble left, the list is emptied and generation restarts with a limit of
		// 5.
		if (allInvisible) {
			this.bubbles.clear();
			bubnum = 5;
			generating = 1;
		}
	}

	/******************************************************************************
	 * Увеличение количества шаров при отлове звука
	 ******************************************************************************/
	@Override
	public void onWhistleDetected() {
		// With the size <= bubnum rule, four more bubbles appear per detection. For example, 6 on
		// screen gives a limit of 9 and the list grows to 10.
		bubnum = bubbles.size() + 3;
		generating = 1;
	}
}
