// Stand-in for the ad SDK's AdRequest, which no registry serves: an empty request for AdView.loadAd.
package com.google.ads;

public class AdRequest {
}
