/*
 * Reserve pile type that adds nothing to Pile_Generic and forwards the view and starting position.
 */
package org.draladex.android.solitairecollectionlite;

import android.graphics.Point;

public class Pile_Reserve extends Pile_Generic{	
	
	/* Pile Constructor Reserve
    -------------------------------------*/
	public Pile_Reserve(Solitaire_View solitaire, Point initialPilePosition)
	{		
		super(solitaire, initialPilePosition);
	}
}
