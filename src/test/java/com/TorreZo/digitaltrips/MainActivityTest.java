/*
 * Robolectric tests that start the manifest's launcher activity and then drive MainActivity
 * through clicks, menu items and lifecycle calls on the controller. They check the themed action
 * bar, the list rows, the static player MainActivity.mp, the timer text and the intents the
 * activity starts. Row views exist only after layOutList measures and lays out the list.
 * timerAfter advances the system clock before draining main-thread tasks, so delayed timer posts
 * become due. Because mp is static, launch resets it before every test.
 */
package com.TorreZo.digitaltrips;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Must match the adapter's order and count: the first test compares each row's title and the
	 * child count against this array.
	 */
	private static final String[] TITLES = { "Madness", "Spider-Tank", "Alone", "Pscyhedelic", "Acid Adventure",
			"Tranquility", "Brain Overclock", "Brain Underclock", "Black Sunshine", "Energy Drink", "Sleep" };

	private ActivityController<? extends Activity> controller;
	private MainActivity activity;

	/** Starts the manifest's launcher activity, as the app is run. */
	@Before
	public void launch() throws Exception {
		// mp is static and would otherwise carry one test's player into the next test's
		// assertions.
		MainActivity.mp = null;
		// Every data source reports a 1000 ms duration and zero preparation delay, so prepare
		// completes at once and playback can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest, so the cast below throws ClassCastException if the
		// launcher is not MainActivity.
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		controller = Robolectric.buildActivity(main, launcher).setup();
		activity = (MainActivity) controller.get();
	}

	@Test
	public void mainScreenListsTheTrips() {
		ActionBar bar = activity.getActionBar();
		// Reads the framework's private action bar container fields; layer 1 is the bar colour,
		// drawn over the border layer 0.
		LayerDrawable background = ReflectionHelpers.getField(ReflectionHelpers.getField(bar, "mContainerView"), "mBackground");
		// Shade 1 is the non-dialog bar colour.
		int barColor = activity.getResources().obtainTypedArray(R.array.dark).getColor(1, 0);
		assertEquals(barColor, ((ColorDrawable) background.getDrawable(1)).getColor());
		// Masking with both flags checks that home-as-up is on and the title flag is off.
		assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
				bar.getDisplayOptions() & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));
		// loadAd stores its request as the view's tag, so this shows that an ad was requested.
		assertTrue(activity.findViewById(R.id.adView).getTag() instanceof AdRequest);

		ListView list = layOutList();
		assertEquals(TITLES.length, list.getChildCount());
		for (int i = 0; i < TITLES.length; i++) {
			View row = list.getChildAt(i);
			assertEquals(TITLES[i], text(row, R.id.title));
			assertFalse(text(row, R.id.description).isEmpty());
			assertTrue(((ImageView) row.findViewById(R.id.song_icon)).getDrawable() != null);
		}
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.stopbutton).getVisibility());
	}

	@Test
	public void playingATripLoopsItsSoundWithATimer() {
		View row = layOutList().getChildAt(0);
		// Clicking the icon, not the row, starts that row's trip.
		row.findViewById(R.id.song_icon).performClick();
		MediaPlayer first = MainActivity.mp;
		assertEquals("Now Playing Madness", text(activity, R.id.Now_Playing));
		assertEquals(R.raw.acid, shadowOf(first).getSourceResId());
		assertTrue(first.isLooping() && first.isPlaying());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.stopbutton).getVisibility());
		// 125 s formats as minutes, a colon, then zero-padded seconds: "2:05".
		assertEquals("2:05", timerAfter(Duration.ofSeconds(125)));

		// a recycled row plays the trip it shows now, in place of the first
		ListView list = activity.findViewById(R.id.musicList);
		// Passing row as convertView rebinds the first row's view to position 6; the click must
		// play "Brain Overclock" (TITLES[6]), so the handler has to use the position bound last.
		list.getAdapter().getView(6, row, list).findViewById(R.id.song_icon).performClick();
		assertEquals("Now Playing Brain Overclock", text(activity, R.id.Now_Playing));
		// END means the previous player was released, not just paused.
		assertEquals(State.END, shadowOf(first).getState());
		assertEquals(R.raw.overclock, shadowOf(MainActivity.mp).getSourceResId());
		assertTrue(MainActivity.mp.isPlaying());
		// The elapsed time restarts for each new trip.
		assertEquals("0:00", timerAfter(Duration.ZERO));

		// leaving with back ends the trip with the screen
		DigitalTripAdapter adapter = (DigitalTripAdapter) list.getAdapter();
		// The adapter is held above because its handler must still be checked after destroy.
		activity.onBackPressed();
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(MainActivity.mp).getState());
		// No pending timer runnable may remain, or the chain would keep reposting after the screen
		// is gone.
		assertFalse(adapter.myHandler.hasCallbacks(adapter.updateTimerMethod));
	}

	@Test
	public void stopEndsTheTrip() {
		View stop = activity.findViewById(R.id.stopbutton);
		// Stop with mp still null must not throw.
		stop.performClick(); // nothing playing: harmless
		assertEquals(View.INVISIBLE, stop.getVisibility());

		layOutList().getChildAt(2).findViewById(R.id.song_icon).performClick();
		MediaPlayer player = MainActivity.mp;
		// Row 2 plays "Alone"; three seconds read "0:03".
		assertEquals("0:03", timerAfter(Duration.ofSeconds(3)));
		stop.performClick();
		assertEquals(activity.getString(R.string.select_trip), text(activity, R.id.Now_Playing));
		assertEquals(State.END, shadowOf(player).getState());
		assertEquals(View.INVISIBLE, stop.getVisibility());
		// A minute later the text is unchanged, so stopping also ended the timer updates.
		assertEquals("0:03", timerAfter(Duration.ofMinutes(1)));
		stop.performClick(); // a second press finds the player released

		// rotated while a trip plays, then stopped: the old screen's timer chain is gone too
		layOutList().getChildAt(2).findViewById(R.id.song_icon).performClick();
		// Taken before the change, because the rotated screen builds its own adapter.
		DigitalTripAdapter old = (DigitalTripAdapter) ((ListView) activity.findViewById(R.id.musicList)).getAdapter();
		Configuration rotated = new Configuration(activity.getResources().getConfiguration());
		rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// get() returns the activity in use after the change, so later lookups go to the new
		// screen.
		activity = (MainActivity) controller.configurationChange(rotated).get();
		activity.findViewById(R.id.stopbutton).performClick();
		// The new screen's stop button must cancel the old adapter's callback too, since both
		// screens share the static mp.
		assertFalse(old.myHandler.hasCallbacks(old.updateTimerMethod));
	}

	@Test
	public void instructionsOpenFromTheMenu() {
		ShadowActivity shadow = shadowOf(activity);
		// PopupMenu only supplies an empty Menu to inflate into; its anchor view does not matter.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.timer)).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_instructions)));
		Intent started = shadow.getNextStartedActivity();
		assertEquals(InstructionsActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		Activity instructions = Robolectric.buildActivity(InstructionsActivity.class, started).setup().get();
		assertEquals("Instructions", instructions.getActionBar().getTitle());
		// The first child of the content frame is the TextView holding the instructions text.
		View content = ((ViewGroup) instructions.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(instructions.getString(R.string.instructions_text), ((TextView) content).getText().toString());
	}

	@Test
	public void sisterAppOpensInTheStoreElseOnTheWeb() {
		ShadowActivity shadow = shadowOf(activity);
		// clickMenuItem routes the item through onOptionsItemSelected.
		shadow.clickMenuItem(R.id.action_digitaltripsSleep);
		// peek leaves the intent queued for the getNextStartedActivity call on the next line.
		assertEquals(Intent.ACTION_VIEW, shadow.peekNextStartedActivity().getAction());
		assertEquals("market://details?id=com.appmaker.digitaltripssleep", shadow.getNextStartedActivity().getDataString());

		// no store app: only a browser handles the web page
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
		shadow.clickMenuItem(R.id.action_digitaltripsSleep);
		assertEquals("http://play.google.com/store/apps/details?id=com.appmaker.digitaltripssleep", shadow.getNextStartedActivity().getDataString());
		// Exactly one intent is recorded for this click: the failed market launch leaves nothing
		// behind.
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void homeGoesToTheDefaultHandling() {
		// false means the activity did not consume home, so the default handling applies.
		assertFalse(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * A ListView creates row views only when laid out; a 480 by 10000 exact size fits all eleven
	 * rows at once.
	 */
	private ListView layOutList() {
		ListView list = activity.findViewById(R.id.musicList);
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(10000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 10000);
		return list;
	}

	/** The timer's text once the given time has passed, after a bounded number of main-thread tasks. */
	private String timerAfter(Duration elapsed) {
		ShadowSystemClock.advanceBy(elapsed);
		// A bounded count stops a self-reposting timer runnable from looping forever; five tasks
		// cover the posts due after one clock advance.
		for (int i = 0; i < 5; i++) {
			shadowOf(getMainLooper()).runOneTask();
		}
		return text(activity, R.id.timer);
	}

	/**
	 * Searches the whole activity, for views outside the list.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Searches one row, since every row has views with the same ids.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
