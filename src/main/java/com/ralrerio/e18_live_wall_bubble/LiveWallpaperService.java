package com.ralrerio.e18_live_wall_bubble;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * Keeps the last engine created and the last surface size in the service, so all engines share
 * them.
 */
public class LiveWallpaperService extends WallpaperService {
	/**
	 * Every engine reads this preference file and listens on it.
	 */
	public final static String PREFERENCES = "net.androgames.blog.sample.livewallpaper";
	public final static String PREFERENCE_WHISTLE = "optionA";
	public final static String PREFERENCE_FON = "preference_fon";
	public final static String PREFERENCE_RADIUS = "preference_radius";
	public boolean whistleDetection;
	private SampleEngine engine;
	private int swidth;
	private int sheight;

	// Создаем новый WallPaper engine
	@Override
	public WallpaperService.Engine onCreateEngine() {
		Log.d("myLog", "Engin Started");
		engine = new SampleEngine();
		return engine;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// WallPaper Engine
	public class SampleEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		private LiveWallpaperPainting painting;
		private SharedPreferences prefs;
		private SurfaceHolder holder;

		/**
		 * The painting is built with the engine and again for each later surface. PREFERENCE_RADIUS
		 * is parsed as an int index into the bubble images; a non-numeric value throws
		 * NumberFormatException.
		 */
		SampleEngine() {
			this.holder = getSurfaceHolder();

			// Получаем данные сохраненных настроек
			this.prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
			// Отслеживаем изменения в настройках
			this.prefs.registerOnSharedPreferenceChangeListener(this);
			whistleDetection = prefs.getBoolean(PREFERENCE_WHISTLE, false);
			if (painting == null) {
				painting = new LiveWallpaperPainting(holder,
						getApplicationContext(), Integer.parseInt(prefs
								.getString(PREFERENCE_RADIUS, "1")), whistleDetection);
			}
		}

		// Если настройки изменились, то вносим коректировки в живой обои
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			Log.d("myLog", "Preference Changed");
			// Turning audio on takes effect on the painting's next loop pass.
			whistleDetection = prefs.getBoolean(PREFERENCE_WHISTLE, false);
			painting.whistleDetection = whistleDetection;
			// Получим изображения жителей будущей вселенной
			final ArrayList<Integer> IMAGES = new ArrayList<Integer>();
			final ArrayList<Integer> THEMES = new ArrayList<Integer>();
			IMAGES.add(R.drawable.heart);
			IMAGES.add(R.drawable.puzyr4);
			IMAGES.add(R.drawable.bear);
			THEMES.add(R.drawable.fon4);
			THEMES.add(R.drawable.fon5);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			final BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = 1;

			// Both values are list indices: radius 0..2 into IMAGES, theme 0..1 into THEMES, each
			// defaulting to "1".
			int radius = Integer.parseInt(prefs.getString(PREFERENCE_RADIUS,
					"1"));
			int theme = Integer.parseInt(prefs.getString(PREFERENCE_FON, "1"));

			painting.bubbleBitmap = BitmapFactory.decodeResource(
					getApplicationContext().getResources(),
					IMAGES.get(radius), options2);
			painting.bg = BitmapFactory.decodeResource(getApplicationContext()
					.getResources(), THEMES.get(theme), options);

			// Меняем при необходимости размер пузырей
			painting.setSurfaceSize(swidth, sheight);
			Log.d("myLog", "Painting Alive / Interrupted   "
					+ painting.isAlive() + "  " 
					+ painting.isInterrupted());
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			// Разрешаем получать события тача
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			this.prefs.unregisterOnSharedPreferenceChangeListener(this);
			// Если уничтожили обои убиваем и поток, отвечающий за нашу анимацию
			painting.stopPainting();
			Log.d("myLog", "Engin DESTROYED");
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Меняем при необходимости размер пузырей
			swidth = width;
			sheight = height;
			painting.setSurfaceSize(width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			// A Thread can be started only once, so a surface created again gets a new painting,
			// running at once if the wallpaper is still shown.
			super.onSurfaceCreated(holder);
			if (painting.getState() != Thread.State.NEW) {
				painting = new LiveWallpaperPainting(holder,
						getApplicationContext(), Integer.parseInt(prefs
								.getString(PREFERENCE_RADIUS, "1")), whistleDetection);
				if (isVisible()) {
					painting.resumePainting();
				}
			}
			// Запускаем поток с нашей анимацией
			painting.start();
			Log.d("myLog", "Surface Created");
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Если выбрали наши обои, то запускаем поток
			if (!visible || engine == null) {
				// Pausing also stops the microphone threads on the painting's next loop pass.
				painting.pausePainting();
			} else {
				painting.resumePainting();
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			boolean retry = true;
			// The thread is stopped first, then joined, so it no longer draws to the surface once
			// this returns. Interrupts are ignored and the join is retried.
			painting.stopPainting();
			Log.d("myLog", "Surface DESTROYED");
			while (retry) {
				// Ожидание завершения потока рисования
				try {
					painting.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			painting.doTouchEvent(event);
			// Запускаем при определенные координаты наше окно настроек обоев
			if (event.getX() >= swidth - swidth / 4) {
				if (event.getY() >= sheight - sheight / 3) {
					Intent intent = new Intent(getBaseContext(),
							LiveWallpaperSettings.class);
					// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		}
	}
}
