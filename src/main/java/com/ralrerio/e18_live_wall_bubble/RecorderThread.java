package com.ralrerio.e18_live_wall_bubble;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Records 16-bit mono PCM from the microphone in frames of FRAME_SAMPLES samples, a power of two
 * as musicg's FFT needs. Frames that the detector does not take in time are dropped.
 */
public class RecorderThread extends Thread {
	public static final int SAMPLE_RATE = 44100;
	public static final int FRAME_SAMPLES = 1024;

	private final AudioRecord audioRecord;
	private final BlockingQueue<byte[]> frames = new ArrayBlockingQueue<byte[]>(4);
	private volatile boolean recording = true;

	public RecorderThread() {
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
				FRAME_SAMPLES * 2);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioRecord.startRecording();
	}

	@Override
	public void run() {
		while (recording) {
			byte[] frame = new byte[FRAME_SAMPLES * 2];
			if (audioRecord.read(frame, 0, frame.length) == frame.length) {
				frames.offer(frame);
			}
		}
	}

	/** The next recorded frame, or null when none comes within 100 ms. */
	public byte[] nextFrame() throws InterruptedException {
		return frames.poll(100, TimeUnit.MILLISECONDS);
	}

	public void stopRecording() {
		recording = false;
		audioRecord.stop();
		audioRecord.release();
	}
}
