/*
 * Checks the settings path end to end on a Host: which taps open the settings screen, that choices
 * made on that screen reach the running painting's bitmaps and whistle flag, and that a background
 * saved before the engine starts is used from the first frame.
 */
package com.ralrerio.e18_live_wall_bubble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.google.ads.AdView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	@Test
	public void onlyATapInTheBottomRightCornerOpensTheSettings() {
		// The Host constructor creates, attaches and shows the engine, so taps reach a live
		// engine.
		Host host = new Host();
		// With WIDTH 480 and HEIGHT 800 the first tap lands at (359, 799), one pixel left of x
		// 360, and the second at (479, 532), just above y 533; neither may start an activity.
		host.tap(Host.WIDTH * 3 / 4 - 1, Host.HEIGHT - 1);
		host.tap(Host.WIDTH - 1, Host.HEIGHT * 2 / 3 - 1);
		assertNull(shadowOf(host.service).getNextStartedActivity());
		// The point (360, 534) is inside the corner on both axes, so this tap must start the
		// settings activity.
		host.tap(Host.WIDTH * 3 / 4, Host.HEIGHT * 2 / 3 + 1);
		Intent intent = shadowOf(host.service).getNextStartedActivity();
		assertEquals(LiveWallpaperSettings.class.getName(), intent
				.getComponent().getClassName());
		// The intent is started from a service, not an activity, so it must carry
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		host.end();
	}

	@Test
	public void choicesOnTheSettingsScreenReachTheRunningPainting() {
		Host host = new Host();
		LiveWallpaperSettings settings = Robolectric
				.buildActivity(LiveWallpaperSettings.class).setup().get();
		((ListPreference) settings.findPreference(LiveWallpaperService.PREFERENCE_RADIUS))
				.setValue("2");
		((ListPreference) settings.findPreference(LiveWallpaperService.PREFERENCE_FON))
				.setValue("0");
		((CheckBoxPreference) settings.findPreference(LiveWallpaperService.PREFERENCE_WHISTLE))
				.setChecked(true);
		// Radius choice "2" must give a bubble bitmap half the screen width, 240 pixels, sampled
		// at its centre (120, 120).
		Bitmap bubble = host.painting.bubbleBitmap;
		assertEquals(Host.WIDTH / 2, bubble.getWidth());
		assertEquals(Color.rgb(150, 90, 40), bubble.getPixel(Host.WIDTH / 4,
				Host.WIDTH / 4)); // bear
		assertEquals(Host.HEIGHT, host.painting.bg.getHeight());
		assertEquals(Color.rgb(20, 110, 50), host.painting.bg.getPixel(
				Host.WIDTH / 2, Host.HEIGHT / 2)); // fon4
		assertTrue(host.painting.whistleDetection);
		AdView ad = settings.findViewById(R.id.adView);
		// The layout must give the ad view a nonzero height even though the ad view loads nothing.
		assertTrue(ad.getHeight() > 0);
		host.end();
	}

	@Test
	public void theSavedBackgroundIsShownFromTheStart() {
		// commit writes synchronously before the Host is built, so the engine sees the value when
		// it first reads the preferences.
		RuntimeEnvironment.getApplication()
				.getSharedPreferences(LiveWallpaperService.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(LiveWallpaperService.PREFERENCE_FON, "0").commit();
		Host host = new Host();
		assertEquals(Color.rgb(20, 110, 50), host.painting.bg.getPixel(
				Host.WIDTH / 2, Host.HEIGHT / 2)); // fon4
		host.end();
	}
}
