/*
 * Deck pile type that only forwards the view and position to Pile_Generic, adding no state or
 * behaviour.
 */
package org.draladex.android.solitairecollectionlite;

import android.graphics.Point;

public class Pile_Deck extends Pile_Generic{

	/* Deck Pile Constructor
    -------------------------------------*/
	public Pile_Deck(Solitaire_View mView, Point initialPilePosition)
	{
		super(mView, initialPilePosition);
	}	

}
