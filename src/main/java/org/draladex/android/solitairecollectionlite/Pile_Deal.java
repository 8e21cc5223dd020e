/*
 * Deal pile type that adds nothing to Pile_Generic and only forwards the view and position.
 */
package org.draladex.android.solitairecollectionlite;

import android.graphics.Point;

public class Pile_Deal extends Pile_Generic {

	
	/* Deal Pile Constructor
    -------------------------------------*/
	public Pile_Deal(Solitaire_View mView, Point initialPilePosition)
	{
		super(mView, initialPilePosition);
	}
}
