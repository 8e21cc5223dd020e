/*
 * Tableau column type, of which Game_Yukon makes seven; it only forwards the view and position to
 * Pile_Generic.
 */
package org.draladex.android.solitairecollectionlite;

import android.graphics.Point;

public class Pile_Pile extends Pile_Generic {

	
	/* Pile Constructor
    -------------------------------------*/
	public Pile_Pile(Solitaire_View solitaire, Point initialPilePosition)
	{
		super(solitaire, initialPilePosition);
	}
	
}
