// Stand-in for the ad SDK's AdView, which no registry serves: a plain View that the layout can
// inflate. Ad services are not rebuilt, so loadAd has nothing behind it and the row stays empty.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
