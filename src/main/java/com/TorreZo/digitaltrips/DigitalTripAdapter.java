/*
 * Binds each RowItem to a list row and turns a tap on a row's icon into playback and a running
 * clock. The tap releases the player held in MainActivity.mp, creates a looping player for the
 * row's audio resource, records a start time and posts updateTimerMethod, which keeps reposting
 * itself and writes the elapsed time into MainActivity.textTimer. MainActivity's static views are
 * written by the listener, so its onCreate must have set them before any tap, and MainActivity
 * removes the runnable from myHandler to stop the clock.
 */
package com.TorreZo.digitaltrips;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DigitalTripAdapter extends ArrayAdapter<RowItem> {

	Context context;
	// Start Timer
	private long startTime = 0L;
	/**
	 * The no-argument Handler uses the looper of the thread that builds the adapter, the main
	 * thread here, so the runnable may update views.
	 */
	Handler myHandler = new Handler();
	long timeInMillies = 0L;
	/**
	 * Only ever reset to 0 in this code, so finalTime equals the time since the last tap.
	 */
	long timeSwap = 0L;
	long finalTime = 0L;
	
	public DigitalTripAdapter(Context context, int resourceId,
			List<RowItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	/* view holder class */
	public static class ViewHolder {
		TextView description;
		Button musicControl;
		TextView title;
		ImageView song_icon;
		// row currently shown by this (possibly recycled) view
		RowItem rowItem;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RowItem rowItem = getItem(position);
		
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewHolder viewHolder;
		if (convertView == null) {

			// Inflated without a parent; the holder is kept in the view's tag so recycled rows
			// skip the findViewById lookups.
			convertView = mInflater.inflate(R.layout.list_row, null);
			viewHolder = new ViewHolder();

			viewHolder.song_icon = convertView.findViewById(R.id.song_icon);
	
			viewHolder.title = convertView.findViewById(R.id.title);
			viewHolder.description = convertView
					.findViewById(R.id.description);
			// Attached once per inflated view; it reads viewHolder.rowItem when tapped, so it
			// plays whichever row the view shows at that moment.
			viewHolder.song_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Log.d("DEBUGGING", "music pressed");	
					Log.d("DEBUGGING", "now playing "+viewHolder.rowItem.getTitle());
					MainActivity.nowPlaying.setText("Now Playing "+viewHolder.title.getText());
					
					try{
						// On the first tap mp is still null; the empty catch absorbs that
						// exception.
						MainActivity.mp.release();
					} catch (Exception e){
						
					}
					MainActivity.mp = MediaPlayer.create(context, viewHolder.rowItem.getMusicFile());
					MainActivity.mp.setLooping(true);
					MainActivity.mp.start();
					startTime = SystemClock.uptimeMillis();
					timeInMillies = 0L;
					timeSwap = 0L;
					finalTime = 0L;
					myHandler.postDelayed(updateTimerMethod, 0);
					MainActivity.stopbutton.setVisibility(View.VISIBLE);
				}
			});
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every call, recycled or not, because a recycled view may have shown a different
		// row before.
		viewHolder.rowItem = rowItem;

		viewHolder.description.setText(rowItem.getDescription());
		viewHolder.title.setText(rowItem.getTitle());
		viewHolder.song_icon.setImageResource(rowItem.getImage());

		return convertView;
	}
	Runnable updateTimerMethod = new Runnable() {

		public void run() {
			timeInMillies = SystemClock.uptimeMillis() - startTime;
			finalTime = timeSwap + timeInMillies;
			// For finalTime 125000 ms: seconds 125, minutes 2, seconds 5, displayed as "2:05".
			int seconds = (int) (finalTime / 1000);
			int minutes = seconds / 60;
			seconds = seconds % 60;
			MainActivity.textTimer.setText("" + minutes + ":" + String.format("%02d", seconds));
			// Reposts itself with no delay, so the timer keeps updating until MainActivity's stop
			// button, or the screen's destruction, removes this callback.
			myHandler.postDelayed(this, 0);
		}

	};
}
