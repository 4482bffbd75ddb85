// Stand-in for the Google Mobile Ads SDK (not served here): an ad service is not rebuilt.
// A blank banner: no ad ever loads into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {}

	public void setAdUnitId(String adUnitId) {}

	/**
	 * loadAd does nothing here, while the SDK's AdView requests and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {}
}
