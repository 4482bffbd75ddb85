// Stand-in for the Google Mobile Ads SDK (not served here): an ad service is not rebuilt.
package com.google.android.gms.ads;

/**
 * Holds no dimensions here, unlike the SDK's AdSize.
 */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
