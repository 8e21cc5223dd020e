/*
 * Configures and lays out a one-deck game with five tableau piles in a cross, four foundations at
 * its corners, a deal pile and a face-down deck. initGameVariables fixes the pile index ranges
 * (piles 0–4, foundations 5–8, deal 9, deck 10), and initTableau and the coordinate helpers depend
 * on them. getScaleCards sizes cards to fit the grid. On the first pass initTableau then creates
 * piles, deals and adds marks; on later passes it only moves the existing piles and marks. Each
 * coordinate helper reads the screen size, card size and spacings set beforehand, and branches on
 * orientation and the mirrored option.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_FourSeasons extends Solitaire_View{

	public Game_FourSeasons(Context context, AttributeSet attrs, int defStyle, Handler progressHandler, SolitaireDbAdapter databaseAdapter) {
		super(context, attrs, defStyle, progressHandler, databaseAdapter);
		
	}

	@Override
	protected void initGameVariables() {
		
		mSolitaireNameNoSpc = "FourSeasons";
		
		mNDecks = 1;
		mNTotalCards = 52;
		
		mInitPile = 0;
		mNPiles = 5;
		mBeginPiles = 0;
		mNMaxCardsPile = 100;     //MUST be >= mNTotalCards
		mRulesCatchInPile = 1;
		mRulesInPiles = 5;
		mMultiCatch = false;
		mCatchInside = false;
		mPlayInSamePile = false;
		mRulesMultiCatch = 100;
		
		mFoundationPiles = true;
		// Foundations start at index 5, right after piles 0–4, so the index ranges stay
		// contiguous; deal pile 9 and deck pile 10 follow.
		mInitFoundation = 5;
		mNFoundations = 4;
		mRulesInFoundations = 1;
		mReturnFoundation = true;
		
		mCellPiles = false;
		mInitCell = 50;
		mNCells = 0;
		
		mReservePiles = false;
		mInitReserve = 50;
		mNReserves = 0;
		mRulesInReserves = 100;
		
		mWastePile = false;
		mInitWastePile = 50;
		mNWastePiles = 0;
		
		mDealPile = true;
		mInitDealPile = 9;
		mNDealPiles = 1;
		mRulesInDealPiles = 100;
		
		mAllNewCardsFaceUp = true;
		
		mDeckPile = true;
		mInitDeckPile = 10;
		mNDeckPiles = 1;
		
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 1;
		mNVisiblePlayCards = 1;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 0;
		pileToCollectCards = 50;
				
		mNTableauMarks = 9;  //one mark per pile and foundation
		
		mCoefSpcXPiles = (float)0.14;
		mCoefSpcYPiles = (float)0.1;
		
		mCoefMountCardsX = 0;
		mCoefMountCardsY = 0;
		mCoefMountPlayCardsX = 0;
		mCoefMountPlayCardsY = 0;
		
		mDoubleTapRules = 1;
		
		mOptAutoPlayRules = 1;
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;		
		
		mFinalGameRules = 1;
		
 		coefHeightReduction = 0.05f;
	}
	
	@Override
	protected void getScaleCards(){
		
		// Spacings are scaled to a card 120 units wide and 168 high, the same units as the
		// constants below (600 = 5×120, 504 = 3×168).
		float xPls = mCoefSpcXPiles * 120;  
		float xMns = mCoefSpcYPiles * 168;
		
		// Landscape reserves five card widths plus seven gaps across and three heights plus five
		// gaps down; portrait reserves three widths plus five gaps across and four heights plus
		// six gaps down.
		if (screenIsLandscape==true){
			mXScale = (float)mWidthScreen / (xPls*7 + 600);  
			mYScale = (float)mHeightScreen / (xMns*5 + 504);  
		}
		else {
			mXScale = (float)mWidthScreen / (xPls*5 + 360);  
			mYScale = (float)mHeightScreen / (xMns*6 + 672);  
		}
		// The smaller factor keeps the layout inside both dimensions; for example, x 0.8 and y 0.6
		// give 0.6.
		mScale = Math.min(mXScale, mYScale);
	}	
	
	@Override
	protected void initTableau() {

		// The foundation base rank comes from the card at deck position 46, read before any
		// dealing shrinks the deck; later passes keep the earlier value.
		if (screenInitialized==false){
			mBeginFoundations = deck.get(46).number;
		}
						
		// Spacings must be set before any calculate*Coords call, since every coordinate uses them.
		mMountPlayCardsX = mCoefMountPlayCardsX * mWidthCard;
		mSpcXPiles = mCoefSpcXPiles * mWidthCard;
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		mMountCardsY = mCoefMountCardsY * mHeightCard;
		
		for (int i=mInitPile;i<mInitPile+mNPiles;i++){
			// The first pass adds piles at indices 0–4 in order, so each add lands at the end of
			// the list; later passes only move the origin and leave dealt cards in place.
			if  (screenInitialized == false){
				piles.add(i,  new Pile_Pile(this, calculatePileCoords(i)));
			}
			else {
				piles.get(i).setOrigin(calculatePileCoords(i));
			}
				
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;	
			piles.get(i).rules = mRulesInPiles;
			// Tableau piles take the foundation base rank as their recycle value.
			piles.get(i).recycle = mBeginFoundations;
			piles.get(i).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
		
				if  (screenInitialized == false){							
					
					// One face-up card goes to each pile, and mCardPlace keeps the card now on
					// top.
					dealCardFromDeck(i, true);
			
					mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
				
				}
			
		}
				
		for (int i=mInitFoundation;i<mInitFoundation+mNFoundations;i++){
			if  (screenInitialized == false){
				piles.add(i, new Pile_Foundation( this, calculateFoundationCoords(i) )  );
			}
			else {
				piles.get(i).setOrigin(calculateFoundationCoords(i));
			}
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			// recycle is the rank just below the base, wrapping from 1 to 13: base 1 gives 13,
			// base 5 gives 4.
			if  (piles.get(i).begin==1){
				piles.get(i).recycle = 13;
			}
			else {
				piles.get(i).recycle = piles.get(i).begin-1;
			}
		}	
		
		// Only the first foundation (index 5) is dealt a face-up card; the other three start
		// empty.
		if  (screenInitialized == false){
			dealCardFromDeck(mInitFoundation, true);
	
			mCardPlace[mInitFoundation] = piles.get(mInitFoundation).cards.get(piles.get(mInitFoundation).cards.size()-1);
		}
		
		if  (screenInitialized == false){
			piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
		}
		else {
			piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
		}
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		
		if  (screenInitialized == false){
			// Every card still in the deck after the pile and foundation deals goes face down into
			// the deck pile.
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
			// the deck shrinks while dealing, so take its size first
			int size = deck.size();
			for (int i=0;i<size;i++){
				dealCardFromDeck(mInitDeckPile, false);
			}
			
		}
		else {
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		}
		
		// Marks 0–8 cover the five piles and four foundations and read their begin values, so they
		// must come after those piles exist.
		for (int p=0;p<mNTableauMarks;p++){
			if  (screenInitialized == false){
				mTableauMark.add(p, new TableauMark(mScale, piles.get(p).begin, calculateMarkCoords(p)));
			}
			else {
				mTableauMark.get(p).setOrigin(mScale, calculateMarkCoords(p));
			}
		}
	}

	/**
	 * Piles form a cross around pile 2, the centre of the middle row 1–3, with pile 0 above it and
	 * pile 4 below, one gap apart; for example, unmirrored pile 0 x = W/2+w/2+s equals pile 2 x =
	 * W/2-w/2+(w+s).
	 */
	protected Point calculatePileCoords(int p){
		
		Point pt = null;
		
		if (screenIsLandscape==true){
			
			if (optMirrored==false){
				if (p==0){
					pt = new Point(Math.round(mWidthScreen*0.5f+mWidthCard*0.5f+mSpcXPiles), Math.round(mHeightScreen*0.5f-mHeightCard*1.5f-mSpcYPiles));
				}
				else if (p>0 && p<4){
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*0.5f+(p-1)*(mWidthCard+mSpcXPiles)),Math.round(mHeightScreen*0.5f-mHeightCard*0.5f));
				}
				else {
					pt = new Point(Math.round(mWidthScreen*0.5f+mWidthCard*0.5f+mSpcXPiles), Math.round(mHeightScreen*0.5f+mHeightCard*0.5f+mSpcYPiles));
				}
			}
			else {
				if (p==0){
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*1.5f-mSpcXPiles), Math.round(mHeightScreen*0.5f-mHeightCard*1.5f-mSpcYPiles));
				}
				else if (p>0 && p<4){
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*2.5f-mSpcXPiles*2+(p-1)*(mWidthCard+mSpcXPiles)),Math.round(mHeightScreen*0.5f-mHeightCard*0.5f));
				}
				else {
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*1.5f-mSpcXPiles), Math.round(mHeightScreen*0.5f+mHeightCard*0.5f+mSpcYPiles));
				}
			}
			
			
		}
		else {  //portrait
			
			// In portrait, piles 0, 2 and 4 share x = W/2-w/2, so the cross is centred
			// horizontally.
			if (p==0){
				pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*0.5f),Math.round(mHeightScreen*0.5f-mHeightCard-mSpcYPiles*0.5f));
			}
			else if (p>0 && p<4){
				pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*1.5f-mSpcXPiles+(p-1)*(mWidthCard+mSpcXPiles)), Math.round(mHeightScreen*0.5f+mSpcYPiles*0.5f));
			}
			else {
				pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*0.5f),Math.round(mHeightScreen*0.5f+mHeightCard+mSpcYPiles*1.5f));
			}
		}
		
		return pt;
		
	}
	
	/**
	 * Foundations sit at the four corners in the order top-left, top-right, bottom-left,
	 * bottom-right, each one spacing further out than the nearest outer pile in both directions;
	 * for example, foundation 5 x = W/2-w/2-s against pile 1 x = W/2-w/2.
	 */
	protected Point calculateFoundationCoords(int p){
		Point pt = null;
		
		if (screenIsLandscape == true){
			
			if (optMirrored==false){
				
				if (p==mInitFoundation){
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*0.5f-mSpcXPiles), Math.round(mHeightScreen*0.5f-mHeightCard*1.5f-mSpcYPiles*2));
				}
				else if (p==(mInitFoundation+1)){
					pt = new Point(Math.round(mWidthScreen*0.5f+mWidthCard*1.5f+mSpcXPiles*3), Math.round(mHeightScreen*0.5f-mHeightCard*1.5f-mSpcYPiles*2));
				}
				else if (p==(mInitFoundation+2)){
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*0.5f-mSpcXPiles), Math.round(mHeightScreen*0.5f+mHeightCard*0.5f+mSpcYPiles*2));
				}
				else {
					pt = new Point(Math.round(mWidthScreen*0.5f+mWidthCard*1.5f+mSpcXPiles*3), Math.round(mHeightScreen*0.5f+mHeightCard*0.5f+mSpcYPiles*2));
				}
			}
			
			else {
				
				if (p==mInitFoundation){
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*2.5f-mSpcXPiles*3), Math.round(mHeightScreen*0.5f-mHeightCard*1.5f-mSpcYPiles*2));
				}
				else if (p==(mInitFoundation+1)){
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*0.5f+mSpcXPiles), Math.round(mHeightScreen*0.5f-mHeightCard*1.5f-mSpcYPiles*2));
				}
				else if (p==(mInitFoundation+2)){
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*2.5f-mSpcXPiles*3), Math.round(mHeightScreen*0.5f+mHeightCard*0.5f+mSpcYPiles*2));
				}
				else {
					pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*0.5f+mSpcXPiles), Math.round(mHeightScreen*0.5f+mHeightCard*0.5f+mSpcYPiles*2));
				}
			}
				
		}	
		else {  //portrait
			
			if (p==mInitFoundation){
				pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*1.5f-mSpcXPiles*2), Math.round(mHeightScreen*0.5f-mHeightCard-mSpcYPiles*1.5f));
			}
			else if (p==(mInitFoundation+1)){
				pt = new Point(Math.round(mWidthScreen*0.5f+mWidthCard*0.5f+mSpcXPiles*2), Math.round(mHeightScreen*0.5f-mHeightCard-mSpcYPiles*1.5f));
			}
			else if (p==(mInitFoundation+2)){
				pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*1.5f-mSpcXPiles*2), Math.round(mHeightScreen*0.5f+mHeightCard+mSpcYPiles*2.5f));
			}
			else {
				pt = new Point(Math.round(mWidthScreen*0.5f+mWidthCard*0.5f+mSpcXPiles*2), Math.round(mHeightScreen*0.5f+mHeightCard+mSpcYPiles*2.5f));
			}
		}
				
		return pt;
	}
	
	
	/**
	 * In landscape the deal pile sits beside the middle row, two gaps left of pile 1, or two gaps
	 * right of pile 3 when mirrored; in portrait it sits above the cross, just right of centre
	 * (left when mirrored).
	 */
	protected Point calculateDealPileCoords(int p){
		Point pt = null;
		
		if (screenIsLandscape==true){
			
			if (optMirrored==false){
				pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*1.5f-mSpcXPiles*2), Math.round(mHeightScreen*0.5f-mHeightCard*0.5f));
			}
			else{
				pt = new Point(Math.round(mWidthScreen*0.5f+mWidthCard*0.5f+mSpcXPiles*2), Math.round(mHeightScreen*0.5f-mHeightCard*0.5f));
			}
						
		}	
		else {
			
			if (optMirrored==false){
				pt = new Point(Math.round(mWidthScreen*0.5f+mSpcXPiles*0.5f), Math.round(mHeightScreen*0.5f-mHeightCard*2-mSpcYPiles*2.5f));
			}
			else{
				pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard-mSpcXPiles*0.5f), Math.round(mHeightScreen*0.5f-mHeightCard*2-mSpcYPiles*2.5f));
			}
			
		}
		
		return pt;
	}
	
	
	/**
	 * In landscape the deck lies one card and one gap beyond the deal pile on the outer side
	 * (unmirrored x = W/2-2.5w-3s against the deal pile's W/2-1.5w-2s); in portrait it takes the
	 * opposite side of the centre from the deal pile.
	 */
	protected Point calculateDeckPileCoords(int p){
		Point pt = null;
		
		if (screenIsLandscape==true){
			
			if (optMirrored==false){
				pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*2.5f-mSpcXPiles*3), Math.round(mHeightScreen*0.5f-mHeightCard*0.5f));
			}
			else{
				pt = new Point(Math.round(mWidthScreen*0.5f+mWidthCard*1.5f+mSpcXPiles*3), Math.round(mHeightScreen*0.5f-mHeightCard*0.5f));
			}
			
		}	
		else {
			
			if (optMirrored==false){
				pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard-mSpcXPiles*0.5f), Math.round(mHeightScreen*0.5f-mHeightCard*2-mSpcYPiles*2.5f));
			}
			else{
				pt = new Point(Math.round(mWidthScreen*0.5f+mSpcXPiles*0.5f), Math.round(mHeightScreen*0.5f-mHeightCard*2-mSpcYPiles*2.5f));
			}
			
		}
		
		return pt;
	}
	
	/**
	 * A mark sits exactly on its pile's origin, so this must run after pile p has been created or
	 * moved.
	 */
	protected Point calculateMarkCoords(int p){
		return new Point (piles.get(p).x, piles.get(p).y);
	}
	
}
