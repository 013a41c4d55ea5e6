package com.ralrerio.e18_live_wall_bubble;

import com.musicg.wave.WaveHeader;

/**
 * Judges each frame of the recorder with WhistleApi and tells the listener of every whistle.
 */
public class DetectorThread extends Thread {
	private final RecorderThread recorder;
	private final WhistleApi whistleApi;
	private volatile OnSignalsDetectedListener listener;
	private volatile boolean detecting = true;

	public DetectorThread(RecorderThread recorder) {
		this.recorder = recorder;
		// The recorder's format: 16-bit mono PCM at its sample rate.
		WaveHeader waveHeader = new WaveHeader();
		waveHeader.setChannels(1);
		waveHeader.setBitsPerSample(16);
		waveHeader.setSampleRate(RecorderThread.SAMPLE_RATE);
		whistleApi = new WhistleApi(waveHeader);
	}

	public void setOnSignalsDetectedListener(OnSignalsDetectedListener listener) {
		this.listener = listener;
	}

	public void stopDetection() {
		detecting = false;
	}

	@Override
	public void run() {
		try {
			while (detecting) {
				byte[] frame = recorder.nextFrame();
				if (frame != null && whistleApi.isWhistle(frame)
						&& listener != null) {
					listener.onWhistleDetected();
				}
			}
		} catch (InterruptedException e) {
		}
	}
}
