/*
 * Callback the painting registers with its detector thread to learn of whistles.
 */
package com.ralrerio.e18_live_wall_bubble;

public interface OnSignalsDetectedListener {

    public void onWhistleDetected();
}
