/*
 * Sets whistle limits for the musicg DetectionApi (frequency band, intensity, deviation, zero
 * crossings) and checks raw audio bytes against them through isSpecificSound.
 */
package com.ralrerio.e18_live_wall_bubble;

import com.musicg.api.DetectionApi;
import com.musicg.wave.WaveHeader;

public class WhistleApi extends DetectionApi {

    public WhistleApi(WaveHeader waveHeader) {
        super(waveHeader);
    }

    @Override
    protected void init() {
        // The high-pass and low-pass cutoffs match this 100 to 10000 Hz band.
        minFrequency = 100;   // Hz
        maxFrequency = 10000;  // Hz
        minIntensity = 40;      // ratio between background noise
        maxIntensity = 100000;
        minStandardDeviation = 0;
        maxStandardDeviation =  1;
        highPass = 100;
        lowPass = 10000;
        minNumZeroCross = 10;
        maxNumZeroCross = 400;
        numRobust = 6;
    }
    
    public boolean isWhistle(byte[] audioData){
        return isSpecificSound(audioData);
    }
}
