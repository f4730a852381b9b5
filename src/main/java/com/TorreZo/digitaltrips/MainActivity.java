/*
 * Builds the trip screen: themes the action bar, loads a banner ad, fills a list with eleven fixed
 * RowItems and gives them to DigitalTripAdapter. The player, now-playing label, timer label and
 * stop button sit in static fields shared with the adapter, which starts playback when a row's
 * icon is tapped. This activity ends playback through the stop button and onDestroy, each
 * releasing the player and removing the adapter's timer runnable. The options menu opens a store
 * listing or the instructions screen.
 */
package com.TorreZo.digitaltrips;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TorreZo.flatui.FlatUI;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {
	/**
	 * Static so DigitalTripAdapter's click listener can reach them without a reference to this
	 * activity; each onCreate reassigns the views.
	 */
	static TextView nowPlaying;
	static TextView textTimer;
	/**
	 * Null until the first tap; the adapter replaces it on each tap.
	 */
	static MediaPlayer mp = null;
	static ImageView stopbutton;
	public List<RowItem> rowItems;

	 private AdView adView;
	  private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	
	

	// -------------------Flat UI-----------------------
	int borderBottom;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		FlatUI.initDefaultValues(this);
		FlatUI.setDefaultTheme(R.array.dark);
		FlatUI.setDefaultTheme(R.array.dark);
		getActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(this,
						R.array.dark,// Theme
						false, // if it is a dialog action bar
						borderBottom));
		// The home button has no case of its own below, so its taps go to the default branch of
		// onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		getActionBar().setDisplayShowTitleEnabled(false);
		// Look up the AdView as a resource and load a request.
		    adView = this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		ListView musicList = findViewById(R.id.musicList);
		nowPlaying = findViewById(R.id.Now_Playing);
		textTimer  = findViewById(R.id.timer);
		stopbutton = findViewById(R.id.stopbutton);
		// Hidden until a trip starts; the adapter shows it on tap and its own listener hides it
		// again.
		stopbutton.setVisibility(View.INVISIBLE);
		
		// Arguments are description, icon drawable, raw audio and title; audio is shared,
		// R.raw.acid serving four entries, alone and tranquil three each.
		rowItems = new ArrayList<RowItem>();
		rowItems
		
		
		.add(new RowItem(
				"Recommended for beginners, this trip will stimulate the excitement areas of your brain.",
				R.drawable.madness, R.raw.acid, "Madness"));
		rowItems
				.add(new RowItem(
								"Recommended for beginners, this trip will make you feel as you are a spider crawling upside.",
								R.drawable.spidertank, R.raw.alone, "Spider-Tank"));
		rowItems
				.add(new RowItem(
								"Recommended for advanced users, this trip will give you feelings of paranoia. Do not fall asleep listening to this one.",
								R.drawable.alone, R.raw.alone, "Alone"));
	
		rowItems
				.add(new RowItem(
								"Recommended for beginners, get ready for a trip into the universe with this one. This will stimulate all areas of your brain at once. Be careful",
								R.drawable.pscyhedelic, R.raw.acid, "Pscyhedelic"));
		rowItems
				.add(new RowItem(
								"Recommend for advanced users, this trip will make you feel as if you were on acid. Make sure you are lying down in your bed for this one!",
								R.drawable.acid, R.raw.acid, "Acid Adventure"));
		rowItems
				.add(new RowItem(
								"Recommended for everyone, this trip will put your mind into a state of complete bliss. Great for unwinding at the end of a long day.",
								R.drawable.nature, R.raw.tranquil, "Tranquility"));
		rowItems
				.add(new RowItem(
								"Recommended for everyone, this trip will overclock your brain and make you focus like you never have before. Great for studying, reading or concentrating on something.",
								R.drawable.brain, R.raw.overclock, "Brain Overclock"));
		rowItems
				.add(new RowItem(
								"Recommended for beginners, this trip will get you drunk but without the hangover.",
								R.drawable.braincool, R.raw.tranquil, "Brain Underclock"));
		rowItems
		.add(new RowItem(
						"Recommended for advanced users, the legendary black sunshine in all its glory. This app will make you trip balls like you never have before...",
						R.drawable.blacksun, R.raw.acid, "Black Sunshine"));
		rowItems
		.add(new RowItem(
						"Recommended for advanced users, this trip will simulate the effects of an energy drink by making you hyper and alert. Do not listen for periods of over an hour!",
						R.drawable.energydrink, R.raw.alone, "Energy Drink"));
		rowItems
		.add(new RowItem(
						"Recommended for everyone, this trip will help you sleep by stimulating the parts of your brain that induce the dream state.",
						R.drawable.dream, R.raw.tranquil, "Sleep"));
		
		
		
		// Final so the stop listener can reach its handler and runnable; the adapter uses this
		// context to inflate rows and create players.
		final DigitalTripAdapter tripadapter = new DigitalTripAdapter(getApplicationContext(),
				R.layout.list_row, rowItems);
		musicList.setAdapter(tripadapter);
		
		
		stopbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("DEBUGGING", "music stopped");
				nowPlaying.setText("Put on your headphones and select a trip!");
				// The clock label keeps its last value; only further reposts of the runnable are
				// removed.
				try{
					mp.stop();
					mp.release();
					tripadapter.myHandler.removeCallbacks(tripadapter.updateTimerMethod);
				} catch (Exception e){
					
				}
				stopbutton.setVisibility(View.INVISIBLE);
			}
		});
		}

	@Override
	protected void onDestroy() {
		// The trip ends with this screen: after back or a rotation, its player and timer chain
		// would otherwise run on with nothing left to stop them.
		DigitalTripAdapter tripadapter = (DigitalTripAdapter) ((ListView) findViewById(R.id.musicList)).getAdapter();
		// The adapter was local to onCreate, so it is fetched back from the list to remove the
		// pending runnable.
		tripadapter.myHandler.removeCallbacks(tripadapter.updateTimerMethod);
		try{
			// mp is null if no trip was ever played; the empty catch absorbs that.
			mp.release();
		} catch (Exception e){
			
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.mainmenu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_digitaltripsSleep:
		try {
		        // The market URI opens the store app; if no activity handles it, the
		        // ActivityNotFoundException branch opens the same package's web page instead.
		        startActivity(new Intent(Intent.ACTION_VIEW, Uri
		                .parse("market://details?id=com.appmaker.digitaltripssleep")));
		    } catch (ActivityNotFoundException anfe) {
		        startActivity(new Intent(
		                Intent.ACTION_VIEW,
		                Uri
		                        .parse("http://play.google.com/store/apps/details?id=com.appmaker.digitaltripssleep")));
		    }
			break;
		case R.id.action_instructions:
			// ----------Intent for start------------------
			Intent intent = new Intent(this, InstructionsActivity.class);
			// If an InstructionsActivity is already in the task, the activities above it are
			// closed and it is brought forward rather than a second one being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			// ----------Start Activity------------------
			startActivity(intent);

			break;

		default:
			// Any other item, such as the home button, gets the platform's default handling and
			// result.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
}
