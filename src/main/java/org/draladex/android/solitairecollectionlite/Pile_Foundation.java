/*
 * Foundation pile type, of which Game_Yukon makes four; it only forwards to Pile_Generic's
 * constructor.
 */
package org.draladex.android.solitairecollectionlite;

import android.graphics.Point;

public class Pile_Foundation extends Pile_Generic{

	/* Foundation Pile Constructor
    -------------------------------------*/
	public Pile_Foundation(Solitaire_View solitaire, Point initialPilePosition)
	{
		super(solitaire, initialPilePosition);
	}	
}
