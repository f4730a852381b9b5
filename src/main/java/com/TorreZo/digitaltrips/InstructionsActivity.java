package com.TorreZo.digitaltrips;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.TorreZo.flatui.FlatUI;

import java.util.List;

public class InstructionsActivity extends Activity {
	static TextView description;
	public List<RowItem> rowItemsLeft;
	public List<RowItem> rowItemsRight;
	static MediaPlayer mp = null;
	// -------------------Flat UI-----------------------
	int borderBottom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructions);

		FlatUI.initDefaultValues(this);
		FlatUI.setDefaultTheme(R.array.dark);
		// The borderBottom field is never assigned, so its default of 0 is the border width passed to
		// getActionBarDrawable.
		FlatUI.setDefaultTheme(R.array.dark);
		getActionBar().setBackgroundDrawable(
				FlatUI.getActionBarDrawable(
						this,
				R.array.dark,// Theme							
						false, // if it is a dialog action bar
						borderBottom));
		getActionBar().setTitle("Instructions");
	}

}
