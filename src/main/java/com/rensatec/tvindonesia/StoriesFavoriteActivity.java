/*
 * Shows the titles marked as favourite in a list, reading them from the stories database in
 * onCreate and again in each onResume, and lets the user open one in DetailFavouriteActivity.
 * title_list holds the full set of titles. getOrders turns it into Stories rows in m_orders, and
 * returnRes pushes those rows into the adapter on the UI thread. onTextChanged rebuilds m_orders
 * and a fresh adapter from title_list on each change in the search box. A click counter shared
 * through API decides when an interstitial ad is shown, and a banner ad is added below the list.
 */
package com.rensatec.tvindonesia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Acts as its own listener for button and search-box clicks, list-row clicks and text changes, all
 * registered on its own views in onCreate.
 */
public class StoriesFavoriteActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

	private ListView lv;
    private EditText searchEditText;
    private Button cancelButton;
    /**
     * Full set of favourite titles from the last database read; search filtering and the position
     * sent on click are both measured against it, not against the filtered rows.
     */
    private String[] title_list;
    /**
     * Rows currently listed; getOrders and onTextChanged replace it with a new list rather than
     * filling it in place.
     */
    private ArrayList<Stories> m_orders = null;
    private OrderAdapter m_adapter;
    public static InputMethodManager imm;
	private int searchTextLength = 0;
	private InterstitialAd mInterstitialAd;
	public LinearLayout addMobLayout;
	private AdView adView;
	private AlertDialog alert;
	private Button moreAppButton;
	protected static LocalActivityManager mLocalActivityManager;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);                                    
		setContentView(R.layout.main_favorite);
		searchEditText		= (EditText)findViewById(R.id.searchEdiText);
		lv					= (ListView)findViewById(R.id.listLayout);
		imm 				=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		cancelButton 		= (Button) findViewById(R.id.cancelButton);
		addMobLayout 		= (LinearLayout) findViewById(R.id.addMobLayout);

		cancelButton.setOnClickListener(this);
		searchEditText.setOnClickListener(this);
		searchEditText.addTextChangedListener(this);
		
	    lv.setOnItemClickListener(this);
		
		/** Interstitial ads **/
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(API.admob_id);
		// Create ad request.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		
		// Only closing matters here: a new ad is requested at once so that a later
		// showInterstitial can find one loaded.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {}

			@Override
			public void onAdFailedToLoad(int errorCode) {}

			@Override
			public void onAdClosed() {
				loadInterstitial();
			}
		});
		/** Interstitial ads ends **/
		searchEditText.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);

		StoriesDataBaseHelperOld dataBaseCopy = new StoriesDataBaseHelperOld(StoriesFavoriteActivity.this);
		ArrayList<String> favouriteTitle = new ArrayList<String>();
		// The helper is closed only after a successful read; an SQLException is rethrown
		// unchanged.
		try {
			favouriteTitle = dataBaseCopy.getFavouriteTitleList();
			dataBaseCopy.close();
		}catch (SQLException sqle){
			throw sqle;
		}
		
		// Only a null result counts as no favourites, and the dialog can only be left through Ok,
		// which closes the activity. An empty list goes to the else branch and simply shows no
		// rows.
		if(favouriteTitle==null)
		{
			title_list = new String[0];
			AlertDialog.Builder builder = new AlertDialog.Builder(StoriesFavoriteActivity.this);
			builder.setMessage("No topic has been marked as Favorite")
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,	int id) {
									dialog.cancel();
									StoriesFavoriteActivity.this.finish();
								}
							});
			alert = builder.create();
			alert.show();
		}else{
			title_list = new String[favouriteTitle.size()];
			System.out.println("Total Item is: "+favouriteTitle.size());
			title_list = favouriteTitle.toArray(title_list);
			System.out.println("TITLE :" + favouriteTitle.toArray(title_list));
		}
		m_orders = new ArrayList<Stories>();
		// The adapter starts over an empty list; getOrders then fills it through returnRes.
		this.m_adapter = new OrderAdapter(StoriesFavoriteActivity.this, R.layout.story_row, m_orders);
		lv.setAdapter(this.m_adapter);
		getOrders();
		
		// banner ad
	    adView 			= new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(API.Interstitial_id);
	    addMobLayout.addView(adView); 
	    
		Location loc = new Location("");
		loc.setLatitude(21.294651);
		loc.setLongitude(-157.842984);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Adds each row of m_orders to the adapter one at a time, then refreshes the list; it is
	 * posted to the UI thread because it changes the adapter.
	 */
	private Runnable returnRes = new Runnable() {
		public void run() {
			if(m_orders != null && m_orders.size() > 0){
				m_adapter.notifyDataSetChanged();
				for(int i=0;i<m_orders.size();i++)
				m_adapter.add(m_orders.get(i));
			}
			m_adapter.notifyDataSetChanged();
		}
	};


	/**
	 * Builds one Stories per title in title_list order, so three titles give three rows, then
	 * posts returnRes. Any exception is only logged, and returnRes still runs.
	 */
	private void getOrders() {
		try {
				m_orders = new ArrayList<Stories>();
				Stories[] data = new Stories[title_list.length];
				for(int i = 0; i < title_list.length; i++) {
					data[i] = new Stories();
					data[i].setOrderName(title_list[i]);
				    m_orders.add(data[i]);
				}
				Thread.sleep(100);
				Log.i("ARRAY", ""+ m_orders.size());
		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
		runOnUiThread(returnRes);
	}
	
	private class OrderAdapter extends ArrayAdapter<Stories> {
		private ArrayList<Stories> items;

		public OrderAdapter(Context context, int textViewResourceId, ArrayList<Stories> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		/**
		 * Reuses convertView when the list passes one in and inflates story_row otherwise; only
		 * the title text is set on the row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
					LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					v = vi.inflate(R.layout.story_row, null);
			}
			Stories o = items.get(position);
			if (o != null) {
				TextView tv = (TextView)v.findViewById(R.id.toptext);
                ImageView imgView = (ImageView)v.findViewById(R.id.icon);
				if (tv != null) {
					  tv.setText(o.getOrderName());
                  
            	}
			}
			return v;
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	   
	
		Intent intentDetail = new Intent(StoriesFavoriteActivity.this, DetailFavouriteActivity.class);
		intentDetail.putExtra("title",m_orders.get(position).getOrderName() );
		// The position extra is the title's index in the full title_list, not the row index. After
		// a search that leaves one row, it still points at the title's place in the unfiltered
		// list. With duplicate titles, indexOf gives the first one.
		intentDetail.putExtra("position", java.util.Arrays.asList(title_list).indexOf(m_orders.get(position).getOrderName()));
		startActivity(intentDetail);
		
		/** Interstitial Ads call here **/
		if (API.mHitung == API.muncul){
			showInterstitial();
			API.mHitung = 0;
		}
		API.mHitung=API.mHitung+1;
		
	}
	
	public void loadInterstitial(){
		 AdRequest adRequest = new AdRequest.Builder().build();
	     mInterstitialAd.loadAd(adRequest);
	}
	
	public void showInterstitial() {
		// When no ad has loaded yet, this chance is skipped with only a log line, while the caller
		// still resets the counter.
		if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
		} else {
			Log.d("Full Screen", "Interstitial ad was not ready to be shown.");
		}
	}
	
	/**
	 * Reloads favourites each time the activity returns, so titles removed on the detail screen
	 * disappear. It also runs right after onCreate, which is why the dialog below is only created
	 * when none is already showing.
	 */
	@Override
	 public void onResume() {
		super.onResume();
		    StoriesDataBaseHelperOld dataBaseCopy = new StoriesDataBaseHelperOld(StoriesFavoriteActivity.this);
			ArrayList<String> favouriteTitle = new ArrayList<String>();
			try {
				favouriteTitle = dataBaseCopy.getFavouriteTitleList();
				dataBaseCopy.close();
			}catch (SQLException sqle){
				throw sqle;
			}
			if(favouriteTitle==null)
			{
				// The old rows are cleared before title_list is replaced so they are not shown
				// alongside the reloaded ones.
				m_adapter.clear();
				title_list = new String[0];
				AlertDialog.Builder builder = new AlertDialog.Builder(StoriesFavoriteActivity.this);
				builder.setMessage("No topic has been marked as Favorite")
						.setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int id) {
										dialog.cancel();
										StoriesFavoriteActivity.this.finish();
									}
								});
				if(alert == null || !alert.isShowing()){
					alert = builder.create();
					alert.show();
				}
			}else{
				m_adapter.clear();
				title_list = new String[favouriteTitle.size()];
				System.out.println("Total Item is: "+favouriteTitle.size());
				title_list = favouriteTitle.toArray(title_list);
				System.out.println("TITLE :" + favouriteTitle.toArray(title_list));
			}
			getOrders();
	}
	
	/**
	 * On each keystroke, rebuilds m_orders from the full title_list, keeping titles that contain
	 * the typed text regardless of case; an empty string matches every title. A new adapter is set
	 * each time rather than updating the old one.
	 */
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		searchTextLength = searchEditText.getText().length();
		m_orders.clear();
		String searchString = s.toString();
		m_orders = new ArrayList<Stories>();
		// data is indexed like title_list, so slots for non-matching titles stay null; only
		// m_orders is used afterwards.
		Stories[] data = new Stories[title_list.length];
		for(int i = 0; i < title_list.length; i++) {
			String com = title_list[i];
			System.out.println("Value of data==" + com);
			if (com.toLowerCase().contains(searchString.toLowerCase()) || com.toUpperCase().contains(searchString.toUpperCase())) {
				System.out.println("MatchFound " +com+"=="+searchString);
				data[i] = new Stories();
				data[i].setOrderName(title_list[i]);
				m_orders.add(data[i]);
		    }
		}
		m_adapter = new OrderAdapter(this, R.layout.story_row, m_orders);
		lv.setAdapter(m_adapter);
		m_adapter.notifyDataSetChanged();
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancelButton:
			// Clearing the text fires onTextChanged with an empty string, which lists every title
			// again.
			searchEditText.setCursorVisible(false);
			searchEditText.setText("");
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			break;
		case R.id.searchEdiText:
			searchEditText.setCursorVisible(true);
            // imm is static and set in onCreate; tapping the search box forces the keyboard open.
            if (imm != null) 
            	imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}
	/**
	 * Only onTextChanged is needed from TextWatcher, so the other two callbacks are left empty.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
	}
	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

}
