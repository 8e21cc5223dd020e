/*
 * A generic pile placed at the given point, with its begin rule code set to 0 after construction.
 */
package org.draladex.android.solitairecollectionlite;

import android.graphics.Point;

public class Pile_Cell extends Pile_Generic{

	/* Cell Pile Constructor
    -------------------------------------*/
	public Pile_Cell(Solitaire_View solitaire, Point initialPilePosition)
	{
		super(solitaire, initialPilePosition);
		this.begin = 0;
	}	
		
}
