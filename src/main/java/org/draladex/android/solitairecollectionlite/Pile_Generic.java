/*
 * Holds one pile's screen origin, its ordered list of cards and the rule codes a game assigns to
 * it, and each pile type extends it. adjustPile shrinks the gap between stacked cards so the whole
 * pile fits a given length. It never spreads the cards wider than the initial gap, and it rewrites
 * each card's position and touch rectangle.
 */
package org.draladex.android.solitairecollectionlite;

import android.graphics.Point;

import java.util.ArrayList;

public abstract class Pile_Generic {

	protected Solitaire_View mView;
	
	protected int							x;
	protected int							y;
	protected int							begin;	
	protected int							beginMultiCatch;	
	protected int							rules;	
	protected int							rulesPrevMultiCatch;
	protected int							rulesMultiCatch;	
	protected int							rulesBegin;
	protected int							recycle;
	protected int							recycleMultiCatch;
	protected float							mountCardsX;				// Spaces between the cards
	protected float							mountCardsY;
	protected float							mountCardsXInit;				// To change the  distance between the cards
	protected float							mountCardsYInit;
	/**
	 * Room the pile has to grow into; Game_Yukon sets it to the screen height below the pile,
	 * minus one card and half a pile gap.
	 */
	protected float							limitAdjust;
	protected boolean 					dirX = false;
	protected boolean 					dirY = false;
	protected ArrayList<Card>cards;
	
	
	
	/* Pile Constructor
    -------------------------------------*/
	public Pile_Generic(Solitaire_View solitaire, Point initialPilePosition)
	{	
		cards = new ArrayList<Card>();
		this.mView = solitaire;
		this.rulesBegin = 0;
		this.dirX = false;
		this.dirY = false;
		this.x = initialPilePosition.x;
		this.y = initialPilePosition.y;
	}
	
	protected void setOrigin(Point initialPilePosition){
		this.x = initialPilePosition.x;
		this.y = initialPilePosition.y;
	}
	
	protected  void adjustPile(int mLenghtAdjustX) {
		
		// Needs at least two cards, since the helpers divide by the number of gaps, and a pile
		// spread in some direction. An initial gap of zero leaves the cards alone.
		if 
		(	( (this.cards.size() >= 2) && ( (this.dirX)||(this.dirY) ) )
		) {  
		
	        // adjust pile in X direction
	        if (this.dirX && (this.mountCardsXInit != 0.0f)) {
	        	adjustXPile(mLenghtAdjustX);	
	        }
	        
	        // adjust pile in Y direction
	        if (this.dirY && (this.mountCardsYInit != 0.0f)){
	        	adjustYPile( mLenghtAdjustX); 
		
	        }
	        	  	  
		 }	
	 }
		 
	 
	
     /** Adjust pile in X direction */
    protected  void adjustXPile(int mLenghtAdjustX) {
                
    	// Relies on at least two cards, which adjustPile checks. With a positive initial gap the
    	// smaller value wins; with a negative one, the value nearer zero wins.
    	float tempMountCardsX = (float) mLenghtAdjustX  / (cards.size() - 1);
    	
   		if (mountCardsX != tempMountCardsX) {
    		
	   		if (mountCardsXInit > 0) {
	   			this.mountCardsX = Math.min(this.mountCardsXInit, tempMountCardsX);		
	   		} else {
	   			this.mountCardsX = Math.max(this.mountCardsXInit, tempMountCardsX);		
	   		}
	
	   		for (int i = 0; i < this.cards.size(); i++) {
	   			this.cards.get(i).x = this.x + Math.round(i * mountCardsX);
	   			this.cards.get(i).rectCardTableau.set(
	   			this.cards.get(i).x,
	   			this.cards.get(i).y, 
	   			this.cards.get(i).x  + mView.mWidthCard, 
	   			this.cards.get(i).y  + mView.mHeightCard
	   			);
	   		}
    		
    	} 
    }

    /** Adjust pile in Y direction */
    protected  void adjustYPile(int mLenghtAdjustX) {
    	
    	// Example: a length of 300 over 11 cards gives 300 / 10 = 30, so an initial gap of 50
    	// becomes 30 and card i sits at y + 30i. With 4 cards the result is 100, which is above
    	// 50, so the gap stays 50.
    	float tempMountCardsY = (float) mLenghtAdjustX  / (cards.size() - 1) ;
     
    	if (mountCardsY != tempMountCardsY) {
	    	if (mountCardsYInit > 0) {	
	    		this.mountCardsY = Math.min(this.mountCardsYInit, tempMountCardsY);
	    	} else {
	    		this.mountCardsY = Math.max(this.mountCardsYInit, tempMountCardsY);
	    	}
	    	 
	    	for (int i = 0; i < this.cards.size(); i++) {
	    		this.cards.get(i).y = this.y + Math.round(i * mountCardsY) ;
	    		this.cards.get(i).rectCardTableau.set(
	   			this.cards.get(i).x,
	   			this.cards.get(i).y, 
	   			this.cards.get(i).x  + mView.mWidthCard, 
	   			this.cards.get(i).y  + mView.mHeightCard
	   			);
	    	}
    	}
    } 
	
}
