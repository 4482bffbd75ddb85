/*
 * Static settings shared across the app: the banner and interstitial ad unit IDs used by
 * DetailFavouriteActivity, the URL its like button opens, further URLs, and two mutable static
 * ints.
 */
package com.rensatec.tvindonesia;

public class API{
	
//Change Admob ID And Like This App URL.
	
	public final static String admob_id ="ca-app-pub-0000000000000000/0000000000";
	public final static String like_url = "https://www.google.com/";
	public final static String more_app_url = "https://www.google.com/";
	
	public static int muncul=3;
	public static int mHitung;
	
	public final static String proAppUrl = "https://www.google.com/";
	public final static String Interstitial_id ="ca-app-pub-0000000000000000/1111111111";
	//Facebook App id
	
	public static String Facebook_ID="ENTER_YOUR_FACEBOOK_APP_ID";
}
