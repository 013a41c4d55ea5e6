package com.ralrerio.e18_live_wall_bubble;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. It keeps its values in LiveWallpaperService.PREFERENCES, the file every engine
 * reads and listens on.
 */
public class LiveWallpaperSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(
				LiveWallpaperService.PREFERENCES);
		addPreferencesFromResource(R.xml.settings);
	}
}
