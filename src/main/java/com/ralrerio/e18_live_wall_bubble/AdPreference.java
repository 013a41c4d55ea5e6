package com.ralrerio.e18_live_wall_bubble;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * Preference pour les pubs via AdMob
 * 
 */
public class AdPreference extends Preference {
	
	public AdPreference(Context context) {
		super(context, null);
	}
 
	public AdPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	@Override
	protected View onCreateView(ViewGroup parent) {
		// Creation de la vue à retourner
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout's root layout params are not applied. The
		// preference list attaches the returned row itself.
		View result = inflater.inflate(R.layout.admob_preference, null);
	    AdView adview = result.findViewById(R.id.adView);
 
	    // Récuperation et ajout de la publicité
		// A new request is made on every onCreateView, so each time the list rebuilds this row a
		// new ad is loaded.
		adview.loadAd(new AdRequest());
 
		return result;
	}
}
