package com.TorreZo.flatui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Flat theming: a theme is a colour array resource, darkest shade first, e.g. R.array.dark.
 */
public class FlatUI {
	private static float density = 1;
	private static int defaultTheme;

	/** Keeps the screen density, so border widths are given in dp. */
	public static void initDefaultValues(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	/** Keeps the theme used where a theme of 0 is given. */
	public static void setDefaultTheme(int theme) {
		defaultTheme = theme;
	}

	/**
	 * The action bar's background: the theme's second shade (third for a dialog's bar) over a bottom
	 * border of its darkest shade, borderBottom dp tall.
	 */
	public static Drawable getActionBarDrawable(Activity activity, int theme, boolean dialog, float borderBottom) {
		TypedArray colors = activity.getResources().obtainTypedArray(theme == 0 ? defaultTheme : theme);
		Drawable border = new ColorDrawable(colors.getColor(0, 0));
		Drawable bar = new ColorDrawable(colors.getColor(dialog ? 2 : 1, 0));
		colors.recycle();
		LayerDrawable drawable = new LayerDrawable(new Drawable[] { border, bar });
		drawable.setLayerInset(1, 0, 0, 0, Math.round(borderBottom * density));
		return drawable;
	}
}
