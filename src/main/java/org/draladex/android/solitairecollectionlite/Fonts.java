/*
 * Loads the chowfun.otf typeface from assets and keeps a text size coefficient of one
 * twenty-third.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

	protected Typeface typeFace;

	protected float coefNormalSize;

	public Fonts(Context ctx) {

		typeFace = Typeface.createFromAsset(ctx.getAssets(), "chowfun.otf"); ;

		coefNormalSize = 1.0f / 23;

	}
}
