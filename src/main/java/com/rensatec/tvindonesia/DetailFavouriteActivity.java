/*
 * Shows one favourite story at a time and lets the user page through the favourites, change the
 * text size, and unmark or re-mark the current story. onCreate loads the story named in the launch
 * intent plus two parallel lists from StoriesDataBaseHelperOld: the favourite titles and their
 * flags, where a flag of "0" means marked. Clicks then move position along those lists and reload
 * the story text for the title at that index. Unmarking a story removes it from both lists, so the
 * view slides to a neighbour. Text size and an ad-display counter persist in the "myPrefs"
 * SharedPreferences.
 */
package com.rensatec.tvindonesia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Listens for its own button clicks and seek bar changes, so onClick and onProgressChanged receive
 * events from the views wired in onCreate.
 */
public class DetailFavouriteActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	private SeekBar seekBar;
	private TextView  titleTV, storyTV;
	private Button go_forwardBtn, go_backwordBtn, favouriteBtn, shareButton;
	/**
	 * title is set only in onCreate, while detailStory is replaced whenever another story is
	 * shown; both feed the email menu item.
	 */
	private String title, detailStory;
	/**
	 * Index of the story on screen into titleListArray and typeListArray; every navigation path
	 * keeps it within 0 to size-1 of those lists.
	 */
	private int position;
	/**
	 * Parallel to typeListArray: entry i is a favourite title and typeListArray entry i is its
	 * flag string, "0" for marked and "1" once unmarked, so both lists must be edited together to
	 * stay aligned.
	 */
	private ArrayList<String> titleListArray = new ArrayList<String>(); 
	private  ArrayList<String> typeListArray= new ArrayList<String>(); 
	/**
	 * Mirrors whether the story on screen is marked, and decides in onClick whether the favourite
	 * button unmarks or marks it.
	 */
	private  boolean favouriteBoolean= false;
	private AdView adView;
	/**
	 * Static and shared by the activity's methods; it holds "progress" for the text size and
	 * "count" for interstitial pacing.
	 */
	public static SharedPreferences myPrefs;
	public static SharedPreferences.Editor prefsEditor;
	private StoriesDataBaseHelperOld myDBH;
	private ImageView shareBtn, likeBtn;
        private InterstitialAd interstitialAd;
	public LinearLayout addMobLayout;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) 
	 {
		 super.onCreate(savedInstanceState);
                 
		 setContentView(R.layout.detail_story_layout);
		 seekBar = (SeekBar) findViewById(R.id.seekBar1);
		 favouriteBtn = (Button) findViewById(R.id.favoriteButton);
		 go_backwordBtn = (Button) findViewById(R.id.go_backwordBtn);
		 go_forwardBtn= (Button) findViewById(R.id.go_forwardBtn);
		 titleTV=(TextView) findViewById(R.id.titleTV);
		 storyTV=(TextView) findViewById(R.id.storyTV);
		 likeBtn=(ImageView) findViewById(R.id.likeBtn);
		 addMobLayout = (LinearLayout) findViewById(R.id.addMobLayout);
		 
		 
		 myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		 
		
		 favouriteBtn.setOnClickListener(this);
		 go_backwordBtn.setOnClickListener(this);
		 go_forwardBtn.setOnClickListener(this);	 
		 seekBar.setOnSeekBarChangeListener(this);
		 likeBtn.setOnClickListener(this);
		 // The saved text size defaults to 12 when no "progress" has been stored, and the seek bar
		 // starts at the same value.
		 seekBar.setProgress(myPrefs.getInt("progress", 12));
		 storyTV.setTextSize(myPrefs.getInt("progress", 12));
		 likeBtn.setOnClickListener(this);
		 ArrayList<String> listArray = new ArrayList<String>();
		 // Requires the launch intent to carry "title" and "position" extras, and position must
		 // index the favourite lists loaded below.
		 title=this.getIntent().getExtras().getString("title");
		 position = this.getIntent().getExtras().getInt("position");
		 myDBH=new StoriesDataBaseHelperOld(this);
		 listArray= myDBH.getTitleDetail(title);
		 myDBH.close();
		 // Only the first element of the detail list is used as the story text; an empty result
		 // would throw here.
		 detailStory=listArray.get(0);
		 
		 
		 System.out.println("Title is: "+title);
		 System.out.println("Story is: "+detailStory);
		 titleTV.setText(title);
		 storyTV.setText(detailStory);
		 // Loads the favourite titles and their flags as two separate lists; index i in one list
		 // is read as matching index i in the other.
		 titleListArray= myDBH.getFavouriteTitleList();
		 System.out.println("Total Item is: "+this.titleListArray.size());
		 System.out.println("TITLE :"+this.titleListArray.toArray());
		 myDBH.close();
		 typeListArray=myDBH.getFavouriteTypeList();
		 System.out.println("TYPE :"+this.typeListArray.toArray());
		 System.out.println("Total Type length is: "+typeListArray.size());
		 myDBH.close();
		 
		 
			 // Sets the initial button state from the flag at position; the flag text is parsed as
			 // an integer, so a non-numeric flag throws NumberFormatException.
			 if(Integer.parseInt(typeListArray.get(position))==0)
			  {
				favouriteBoolean=true;
				favouriteBtn.setBackgroundResource(R.drawable.favourite_button_selected);
				 
			   }
		 
				else
				 {
			
					favouriteBoolean=false;
					favouriteBtn.setBackgroundResource(R.drawable.favourite_button_normal);
				
				  }
                
                
                                interstitialAd = new InterstitialAd(this);
                                interstitialAd.setAdUnitId(API.Interstitial_id);

                                // Shows the interstitial as soon as it finishes loading, so
                                // requesting a load is what triggers the full-screen ad.
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        Log.d("Full Screen","onAdLoaded");
                                        showInterstitial();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        // Failures are only logged, with the code turned into text
                                        // by getErrorReason.
                                        String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
                                        Log.d("Full Screen", message);
                                    }
                                });
                                // Loads an interstitial on every second opening: count starts at
                                // 1, so the first opening loads and stores 0, the next stores 1,
                                // and the third loads again.
                                int count= myPrefs.getInt("count", 1);
                                if(count==1){
                                    loadInterstitial();
                                    prefsEditor = myPrefs.edit();
                                    prefsEditor.putInt("count", 0);
                                    prefsEditor.commit();
                                }else{
                                    prefsEditor = myPrefs.edit();
                                    prefsEditor.putInt("count", count+1);
                                    prefsEditor.commit();
                                }
                                
                                
                                // Builds the banner in code and appends it to addMobLayout, using
                                // the banner ad unit ID from API.
                                adView = new AdView(this);
			        adView.setAdSize(AdSize.SMART_BANNER);
			        adView.setAdUnitId(API.admob_id);
			        addMobLayout.addView(adView);
			        Location location = new Location("");
			        location.setLatitude(21.294651);
			        location.setLongitude(-157.842984);
			        AdRequest adRequest = new AdRequest.Builder().build();
			        adView.loadAd(adRequest);
		 
		 
	 }
	 
	    /**
	     * Requests a new interstitial; the listener set in onCreate shows it once it is loaded, so
	     * interstitialAd must already exist.
	     */
	    public void loadInterstitial() {
			Location location = new Location("");
		        location.setLatitude(21.294651);
		        location.setLongitude(-157.842984);
		        AdRequest adRequest = new AdRequest.Builder().build();
		        interstitialAd.loadAd(adRequest);
		}

	    /**
	     * Guarding show() with isLoaded means a call made before loading completes only logs
	     * instead of displaying.
	     */
	    public void showInterstitial() {
	        if (interstitialAd.isLoaded()) {
	            interstitialAd.show();
	        } else {
	            Log.d("Full Screen", "Interstitial ad was not ready to be shown.");
	        }
	    }
        
		/*section for back button*/

	  public boolean onKeyDown(int keyCode, KeyEvent event) 
	   {
    
		 // Back closes this screen directly and consumes the key; every other key goes to the
		 // default handling.
		 if(keyCode == KeyEvent.KEYCODE_BACK) 
		  {
	            
	  		finish();
	  		return true;
	     	  }
         
		 return super.onKeyDown(keyCode, event);
	 }
		 
		
				  
	 /*Section for seek bar*/
	 
	  public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) 
	  {
	   // Clamps to at least 1 so a seek bar at 0 never sets a zero text size; for example progress
	   // 0 is saved and applied as 1.
	   progress = Math.max(progress, 1);
	   // Each change is committed right away, so the next onCreate restores the same size.
	   prefsEditor = myPrefs.edit();
	   prefsEditor.putInt("progress", progress);
	   prefsEditor.commit();
		     	 
	   storyTV.setTextSize(progress);	     	 
	 }

	/**
	 * Touch start and stop need no handling because onProgressChanged already saves and applies
	 * each value.
	 */
	public void onStartTrackingTouch(SeekBar arg0) {}

	 public void onStopTrackingTouch(SeekBar arg0) {}
	 
		
	
	 public void onClick(View v)
		{
			Intent intent;
			ArrayList<String> listArray;
			switch(v.getId())
			{
				
			case R.id.favoriteButton:
			{
					// Unmarking path: updates the database, flips the local flag from "0" to "1",
					// then removes the story from both lists and shows a neighbour, since this
					// screen lists only favourites.
					if(favouriteBoolean==true)
					  {
			        		StoriesDataBaseHelperOld myDatabase = new StoriesDataBaseHelperOld(DetailFavouriteActivity.this);
			    			// Removes the mark in the database for the title at position, using a
			    			// fresh helper that is closed right after.
			    			myDatabase.setNotFavourite(this.titleListArray.get(this.position));
			    			myDatabase.close();
			    			// replace swaps every '0' character in the flag, turning "0" into "1"
			    			// so later checks at this index read it as unmarked.
			    			this.typeListArray.set(this.position, this.typeListArray.get(this.position).replace(String.valueOf(0), String.valueOf(1)));
			    			favouriteBtn.setBackgroundResource(R.drawable.favourite_button_normal);
			    			favouriteBoolean=false;
		        			
				// At index 0 there is no previous story, so the next one is shown if it exists.
				if(position==0)
			 	     {
		                
					 System.out.println("(position == 0)");
					    // With more stories after it, moves to index 1, shows that story, then
					    // deletes index 0 from both lists and steps back; for example [A,B,C] at 0
					    // ends as [B,C] showing B at 0.
					    if(this.position < this.titleListArray.size()-1 )
	
					     {
						    System.out.println("(position < titleListArray.size()-1 )");
			       			position++;
				    		titleTV.setText(titleListArray.get(position));
          						
				    		// Each story change opens a new helper, fetches the detail for the new
				    		// title, closes it, and takes the first element as the story text.
				    		myDBH=new StoriesDataBaseHelperOld(DetailFavouriteActivity.this);
				    		listArray= myDBH.getTitleDetail(titleListArray.get(position));
				    		myDBH.close();
				    		detailStory=listArray.get(0);
			      			storyTV.setText(detailStory);
                  
					        if(Integer.parseInt(typeListArray.get(position))==0)
							 {
							   favouriteBoolean=true;
							   favouriteBtn.setBackgroundResource(R.drawable.favourite_button_selected);
						
							 }
					     	 else
							 {
						
								favouriteBoolean=false;
								favouriteBtn.setBackgroundResource(R.drawable.favourite_button_normal);
							
							  }
						// Removing position-1 shifts the shown story down one slot, so position is
						// decremented to keep pointing at it.
						this.typeListArray.remove(this.position-1);
						this.titleListArray.remove(this.position-1);
						this.position--;
					
					     }
			 
					   else if(position == this.titleListArray.size()-1)
				
					     {
			            
						     // Reached only when the unmarked story was the sole entry (index 0 is
						     // also the last), so the screen is cleared and the dialog's Ok closes
						     // the activity.
						     titleTV.setText("");	     
						     storyTV.setText("");	     
						     // The dialog cannot be dismissed except through Ok, which cancels it
						     // and finishes the activity.
						     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailFavouriteActivity.this);
                             alertDialogBuilder.setMessage("No topic has been marked as Favorite")
						          .setCancelable(false)          
						          .setPositiveButton("Ok",new DialogInterface.OnClickListener() 
						          {
									public void onClick(DialogInterface dialog,int id) 
									 {
									    dialog.cancel();
								        DetailFavouriteActivity.this.finish();
									  }
								  });
				
                              AlertDialog alertDialog = alertDialogBuilder.create();
						      alertDialog.show();
	  		
					      }
					}
		 	 
					 else
			
					   {
					       // Same slide forward as at index 0: for example [A,B,C] at 1 steps to C
					       // at 2, removes B at 1 and returns to 1, where C now sits.
					       if(position < this.titleListArray.size()-1 )
				        
					        {
			         		  	position++;
				         		titleTV.setText(titleListArray.get(position));
						
						        myDBH=new StoriesDataBaseHelperOld(DetailFavouriteActivity.this);
				        		listArray= myDBH.getTitleDetail(titleListArray.get(position));
				        		myDBH.close();
				        		detailStory=listArray.get(0);
						        storyTV.setText(detailStory);
					
				        		if(Integer.parseInt(typeListArray.get(position))==0)
				
						          {
						        	  favouriteBoolean=true;
						        	  favouriteBtn.setBackgroundResource(R.drawable.favourite_button_selected);
						
				          			}
				
				        		else
					
						          {
							        favouriteBoolean=false;
							        favouriteBtn.setBackgroundResource(R.drawable.favourite_button_normal);
						
							      }
						        	this.typeListArray.remove(this.position-1);
				        			this.titleListArray.remove(this.position-1);
				        			position--;
      
					      }
					       else if(this.position > 0)
	
				            {
						       // The last story was unmarked: stepping back first makes position +
						       // 1 the unmarked entry; for example [A,B,C] at 2 becomes [A,B]
						       // showing B at 1.
						       this.position--;
						       this.typeListArray.remove(this.position + 1);
					    	   this.titleListArray.remove(this.position + 1);
				    		   titleTV.setText(titleListArray.get(position));
		      			
				    		   myDBH=new StoriesDataBaseHelperOld(DetailFavouriteActivity.this);
              			   listArray= myDBH.getTitleDetail(titleListArray.get(position));
      			        myDBH.close();
			      			        detailStory=listArray.get(0);
			      			        storyTV.setText(detailStory);
				      			
        			      if(Integer.parseInt(typeListArray.get(position))==0)
				
						{
							favouriteBoolean=true;
							favouriteBtn.setBackgroundResource(R.drawable.favourite_button_selected);
						   
						}
						
				      else
				
						{
							favouriteBoolean=false;
							favouriteBtn.setBackgroundResource(R.drawable.favourite_button_normal);
						}
                								
			         }
				    
					 else 
				
                        {
					        titleTV.setText("");	
					        storyTV.setText("");	
					        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailFavouriteActivity.this);
            
	  		alertDialogBuilder.setMessage("No topic has been marked as Favorite").setCancelable(false)
	   			.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	   			{
			   
					public void onClick(DialogInterface dialog, int id) 
	 
					 {
						dialog.cancel();
						DetailFavouriteActivity.this.finish();
	          			  }
                   });
			
            			AlertDialog alertDialog = alertDialogBuilder.create();
               				alertDialog.show();
      		   		}
			    }
			 }
		        	   
				  else
			  		{
		         		// Marking path: stores the favourite in the database and flips the local
		         		// flag from "1" to "0"; the story stays in both lists and on screen.
		         		favouriteBoolean=true;
		         		
		         		StoriesDataBaseHelperOld myDatabase = new StoriesDataBaseHelperOld(DetailFavouriteActivity.this);
		         		myDatabase.setFavourite(titleListArray.get(position));
		         		myDatabase.close();
		         		typeListArray.set(position, typeListArray.get(position).replace(String.valueOf(1), String.valueOf(0)));
		         		favouriteBtn.setBackgroundResource(R.drawable.favourite_button_selected);
			}
					
			}
				break;
			case R.id.go_backwordBtn:
				// Moves back one index only when not at the start, reloads the story for that
				// title and refreshes the button from its flag; at index 0 a toast is shown
				// instead.
				if(this.position>0)
				{	
				position--;
				
				titleTV.setText(this.titleListArray.get(position));
				
				myDBH=new StoriesDataBaseHelperOld(DetailFavouriteActivity.this);
				listArray= myDBH.getTitleDetail(this.titleListArray.get(position));
				myDBH.close();
				detailStory=listArray.get(0);
				storyTV.setText(detailStory);
				
				if(Integer.parseInt(typeListArray.get(position))==0)
				{
					favouriteBoolean=true;
					
					favouriteBtn.setBackgroundResource(R.drawable.favourite_button_selected);
						
				}else
				{
					favouriteBoolean=false;
					favouriteBtn.setBackgroundResource(R.drawable.favourite_button_normal);
				}
				}else
				{
					Toast.makeText(getApplicationContext(), "You are at First Position", Toast.LENGTH_SHORT).show();
				}
				break;
			
			case R.id.likeBtn:{
				// Opens API.like_url with whatever app handles ACTION_VIEW for that URL.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(API.like_url));
				startActivity(intent);
				break;
			}
			case R.id.go_forwardBtn:
				
				// Mirrors the backward case, bounded by the last index size-1.
				if(position<this.titleListArray.size()-1)
				{
				position++;
				titleTV.setText(this.titleListArray.get(position));
				
				myDBH=new StoriesDataBaseHelperOld(DetailFavouriteActivity.this);
				listArray= myDBH.getTitleDetail(this.titleListArray.get(position));
				myDBH.close();
				detailStory=listArray.get(0);
				storyTV.setText(detailStory);
				
				if(Integer.parseInt(typeListArray.get(position))==0)
				{
					favouriteBoolean=true;
					
					favouriteBtn.setBackgroundResource(R.drawable.favourite_button_selected);
				}
				else
				{
					favouriteBoolean=false;
					
					favouriteBtn.setBackgroundResource(R.drawable.favourite_button_normal);
					
				}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "You are at last Position", Toast.LENGTH_SHORT).show();
				}
				break;
			}
				
			}
     
	 
	 
	 
/*Methods for option menu*/
	 	@Override
	 	public boolean onCreateOptionsMenu(Menu menu) 
	 	{
			super.onCreateOptionsMenu(menu);
			// Menu item IDs 1 and 2 are matched by onOptionsItemSelected, so they must stay in
			// step with the switch there.
			menu.add(0,1,0,"Email").setIcon(R.drawable.email);
			menu.add(0,2,0,"Exit").setIcon(R.drawable.icon);
			return true;
	 	}

	 	@Override
	 	public boolean onOptionsItemSelected(MenuItem item) 
	     {
			super.onOptionsItemSelected(item);
			Intent intent;
			
			switch (item.getItemId()) 
			 {
			 
			   case 1:			
				// ACTION_SENDTO with a mailto URI leaves the recipient empty; Uri.encode escapes
				// the title and story so characters such as & or spaces do not break the subject
				// and body parameters.
				intent=new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:?subject="+Uri.encode(title)+"&body="+Uri.encode(detailStory)));
				startActivityForResult(intent, 1);
				return true;
		 
			   case 2:
				   
				finish();
				return true;
           	
			   default:
				// Unknown items return false so other handlers may process them.
				return false;
			
			  }
	 	  }

    		/**
    		 * Maps ad request error codes to short labels for logging; any other code yields an
    		 * empty string.
    		 */
    		private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch(errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
	
}
