package org.draladex.android.solitairecollectionlite;

import android.graphics.Point;
import android.graphics.Rect;

public class TableauMark {
	
	// Dimensions of original imagens
	protected static final int WIDTHCARD_SRC = 120;
	protected static final int HEIGHTCARD_SRC = 168;
	
	// Mark number and its source and destination rectangles
	int number;
	Rect rectBmp;
	Rect rectTableau;
	
	public TableauMark(float coef, int num, Point xy) {
		number = num;
		// Selects frame num from a horizontal strip of reference-size frames. For example, num 2
		// covers x 240 to 360.
		rectBmp = new Rect(WIDTHCARD_SRC*num, 0, WIDTHCARD_SRC*(num+1), HEIGHTCARD_SRC);
		rectTableau = new Rect(xy.x, xy.y, (int)(xy.x + WIDTHCARD_SRC*coef), (int)(xy.y + HEIGHTCARD_SRC*coef));
	}
	
    /**
     * Rebuilds the target rectangle for a new position and scale. The number and source frame stay
     * unchanged.
     */
    protected void setOrigin(float coef, Point xy) {
    	rectTableau = new Rect(xy.x, xy.y, (int)(xy.x + WIDTHCARD_SRC*coef), (int)(xy.y + HEIGHTCARD_SRC*coef));
    }
}
// End of Tableau Card
