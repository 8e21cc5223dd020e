/*
 * Waste pile type that only passes the view and starting point on to Pile_Generic's constructor.
 */
package org.draladex.android.solitairecollectionlite;

import android.graphics.Point;

public class Pile_Waste extends Pile_Generic{

	/* Waste Pile Constructor
    -------------------------------------*/
	public Pile_Waste(Solitaire_View solitaire, Point initialPilePosition)
	{
		super(solitaire, initialPilePosition);
	}
	
}
