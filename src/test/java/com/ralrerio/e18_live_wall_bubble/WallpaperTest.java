/*
 * Runs the engine on a Host whose surface is shadowed by Host.BitmapSurface, so every frame lands
 * on Host.screen, and checks pixels, the bubble list, the score and the recorder's state. A fake
 * microphone feeds ShadowAudioRecord a tone or silence in real time. Host.hide waits for the
 * painting thread to pause, so later reads see stable state.
 */
package com.ralrerio.e18_live_wall_bubble;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioRecord;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.BitmapSurface.class)
public class WallpaperTest {

	/**
	 * Scans all 384000 pixels for an exact colour and stops at the first match.
	 */
	private static boolean shown(int color) {
		for (int y = 0; y < Host.HEIGHT; y++) {
			for (int x = 0; x < Host.WIDTH; x++) {
				if (Host.screen.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void drawsRisingBubblesOverTheBackgroundUntilDestroyed() throws Exception {
		Host host = new Host();
		Thread.sleep(500);
		Bubble first = host.painting.bubbles.get(0);
		int y = first.y;
		Thread.sleep(500);
		host.hide();
		// After another 500 ms the first bubble must have moved up, since y falls by speed on
		// every draw.
		assertTrue(first.y < y);
		// Without whistling, at most six bubbles may exist.
		assertTrue(host.painting.bubbles.size() <= 6);
		assertTrue(shown(Color.rgb(20, 30, 90))); // fon5, the background
		assertTrue(shown(Color.rgb(120, 200, 255))); // puzyr4, bubble picture "1"
		assertTrue(shown(Color.WHITE)); // the score
		host.end();
		assertFalse(host.painting.isAlive());
	}

	@Test
	public void tapPopsTheBubbleUnderTheFingerOnly() throws Exception {
		Host host = new Host();
		Thread.sleep(500);
		host.hide();
		List<Bubble> bubbles = host.painting.bubbles;
		int count = bubbles.size();
		// Bubble x is always at least 11 and isCollision needs x2 > x, so a tap at x 5 can hit no
		// bubble.
		host.tap(5, 5);
		assertEquals(count, bubbles.size());
		Bubble last = bubbles.get(count - 1);
		host.tap(last.x + 5, last.y + 5);
		assertFalse(bubbles.contains(last));
		assertEquals(count - 1, bubbles.size());
		assertEquals(1, (int) ReflectionHelpers.getField(host.painting, "score"));
		host.end();
	}

	/** The microphone's stand-in: a 2 kHz tone while whistling, else silence, in real time. */
	static class Microphone implements ShadowAudioRecord.AudioRecordSource {
		volatile boolean whistling;
		private long sample;

		@Override
		public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
			// Writes each 16-bit sample little-endian as two bytes; an odd trailing byte is
			// skipped, and sample keeps counting across calls so the tone's phase runs on
			// unbroken.
			for (int i = offset; i < offset + size - 1; i += 2, sample++) {
				// A 2 kHz tone lies within WhistleApi's 100 Hz to 10 kHz band; a 1024-sample frame
				// lasts 23.2 ms, about 46 cycles, giving about 93 zero crossings, within 10 to
				// 400.
				short value = (short) (whistling ? 10000 * Math.sin(2 * Math.PI
						* 2000 * sample / RecorderThread.SAMPLE_RATE) : 0);
				data[i] = (byte) value;
				data[i + 1] = (byte) (value >> 8);
			}
			try {
				// Paces reads to real time: 2048 bytes are 1024 samples, 1000*2048/2/44100 = 23
				// ms.
				Thread.sleep(1000L * size / 2 / RecorderThread.SAMPLE_RATE);
			} catch (InterruptedException e) {
			}
			// Returning the full size lets RecorderThread accept the frame.
			return size;
		}
	}

	private static void turnWhistleDetectionOn() {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences(LiveWallpaperService.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putBoolean(LiveWallpaperService.PREFERENCE_WHISTLE, true).commit();
	}

	@Test
	public void whistleBringsMoreBubblesSilenceNone() throws Exception {
		turnWhistleDetectionOn();
		Microphone microphone = new Microphone();
		ShadowAudioRecord.setSource(microphone);
		Host host = new Host();
		Thread.sleep(1500);
		assertTrue(host.painting.bubbles.size() <= 6);
		microphone.whistling = true;
		// Waits up to 100 × 50 ms = 5 s for the count to pass six.
		for (int i = 0; i < 100 && host.painting.bubbles.size() <= 6; i++) {
			Thread.sleep(50);
		}
		assertTrue(host.painting.bubbles.size() > 6);
		// The recorder is read before hiding; hiding must release it, which leaves it
		// STATE_UNINITIALIZED.
		AudioRecord record = ReflectionHelpers.getField(ReflectionHelpers
				.getField(host.painting, "recorderThread"), "audioRecord");
		host.hide();
		assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
		host.end();
	}

	@Test
	public void surfaceLostWhileShownFreesTheMicrophoneAndANewOneDrawsAgain() throws Exception {
		turnWhistleDetectionOn();
		ShadowAudioRecord.setSource(new Microphone());
		Host host = new Host();
		Thread.sleep(500);
		AudioRecord record = ReflectionHelpers.getField(ReflectionHelpers
				.getField(host.painting, "recorderThread"), "audioRecord");
		// Losing the surface while still shown must also release the microphone.
		host.engine.onSurfaceDestroyed(host.engine.getSurfaceHolder());
		assertEquals(AudioRecord.STATE_UNINITIALIZED, record.getState());
		host.createSurface();
		Thread.sleep(500);
		// host.painting was fetched when the Host was built, so the field is read again to get the
		// painting that draws now.
		LiveWallpaperPainting painting = ReflectionHelpers.getField(host.engine,
				"painting");
		assertTrue(painting.bubbles.size() > 1);
		assertNotNull(ReflectionHelpers.getField(painting, "recorderThread"));
		host.end();
	}
}
