// Stand-in for Google's ad SDK, which can't be had here: an empty view that serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Serves no ad; keeps the last request as the view's tag. */
	public void loadAd(AdRequest request) {
		setTag(request);
	}
}
