package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Busy Aces layout with fixed list indices: tableau piles 0-11 in two rows of six, foundations
 * 12-19, the deal pile at 20 and the deck at 21. pileToCollectCards and the mark count depend on
 * these indices.
 */
public class Game_BusyAces extends Solitaire_View {

	public Game_BusyAces(Context context, AttributeSet attrs, int defStyle,
			Handler mHandlerAnimation, SolitaireDbAdapter mSolitaireDbAdapter) {
		super(context, attrs, defStyle, mHandlerAnimation, mSolitaireDbAdapter);
	}

	/**
	 * Initializing Game-specific variables
	 */
	protected void initGameVariables () {
		mSolitaireNameNoSpc = "BusyAces";

		// number of decks
		mNDecks = 2;

		// number of total cards in the deck[s]
		mNTotalCards = 104;

		// init place for piles
		mInitPile = 0;   
		// number of Piles
		mNPiles = 12;
		// card-Begin for piles 0-Any 1-Ace 2-2 ... 
		mBeginPiles = 0;

		// number of cards limit for a pile: 0-without limits
		mNMaxCardsPile = 100;

		// rules catch Card in Pile (see "Constants rules")
		mRulesCatchInPile = 1;
		// rules put Card in Pile (see "Constants rules")
		mRulesInPiles = 3;
		// recycle put Card in Pile (recycle = 0) (see "Constants rules")
		mRecycleInPiles = 0;
		// catch several Cards together from Pile 
		mMultiCatch = false;
		// catch Cards from inside of the Pile
		mCatchInside = false;
		// play in the same Pile
		mPlayInSamePile = false;
		// rules for several cards moving (see "Constants rules")
		// used if multiCatch = true (tosses in Hall and Grant, Strategy)
		mRulesMultiCatch = 100;       
		// recycle multi catch (recycle = 0)  (see "Constants rules")
		// used if multiCatch = true
		mRecycleMultiCatch = 0;

		// using Foundation Piles                                                      
		mFoundationPiles = true; 
		// init place for foundation piles
		mInitFoundation = 12;   
		// number of Foundation Piles
		mNFoundations = 8;	
		// card-Begin for Foundation Piles 1-Ace 2-2 ... 0-Any
		mBeginFoundations = 1;
		// rules put Card in Foundation (see "Constants rules")
		mRulesInFoundations = 1;	
		// recycle put Card in Foundation (see "Constants rules")
		mRecycleInFoundations = 0;	
		// return Card from Foundation to Pile is possible
		mReturnFoundation = true;

		// using Cell Piles                                                            
		mCellPiles = false; 	
		// init place for cell piles
		mInitCell = 50;	  	
		// number of Cell Piles
		mNCells = 0;	

		// using Reserve Piles                                                         
		mReservePiles = false; 	
		// init place for Reserves Pile
		mInitReserve = 50;	  	
		// number of Reserve Piles	(for any 0)
		mNReserves = 0;	
		// rules put Card in Reserves (see "Constants rules") (semi Freecell)
		mRulesInReserves = 100;

		// using WastePile Pile	
		mWastePile = false; 	
		// init place for WastePile	
		mInitWastePile = 50;   
		// number of WastePile	
		mNWastePiles = 0;

		// using Deal Pile
		mDealPile = true; 	
		// init place for Dealpile
		mInitDealPile = 20;  
		// number of Dealpile
		mNDealPiles = 1;
		// rules put Card in DealPiles (see "Constants rules")
		mRulesInDealPiles = 100;

		// all new dealt cards are face up
		mAllNewCardsFaceUp = true;

		// using Deck Pile
		mDeckPile = true; 
		// init place for Deck
		mInitDeckPile = 21;
		// number of Decks
		mNDeckPiles = 1;

		// how to play cards block in the deck: 0-all from foundation 1-any number card 2-any number 3-like 2 but no more acenum limit 4-card by card and more (now only to Deal)
		// TODO make 4 as 3
		// 5-to Deal and to the win    6-to different families Cards (but if in Deal for instance 2,6), 7-like 2 but no card reciclation
		mPlayCardsMethod = 1;
		
		// parameter for method of playing "to different families Cards" (for BakersDozen)
		mPlayCardsParameter = 0;
		// number of Card sequential at the deck at one time., for any = 0	
		mNPlayCards = 1;
		// number of Card sequential visible in Talon (TurnThree), -1 any
		mNVisiblePlayCards = 1;	
		// number of Card sequential visible in Rest, -1 any
		mNVisibleRestCards = 1;	

		// number of allowable Re-Decks of cards (for any 0)
		mNMaxReDeals = 0;	

		// number of pile to count score (or, if need, to identification the end of game)(for any 0)
		pileToCollectCards = 20; 

		// Marks place and quantity                                                     
		mNTableauMarks = 20;
		// coefficient of spacing cards in piles
		mCoefSpcXPiles = 0.1f;	
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.0f;				// mountCardsY for piles

		mCoefMountPlayCardsX = 0.0f;		// mountPlayCardsX for Piles
		mCoefMountPlayCardsY = 0.0f;		// mountPlayCardsY for Deck

		// double tap at the card and it goes to the necessary pile
		mDoubleTapRules = 1;  						// if = 0 - do not move 

		// auto complete the Game: rules and number cards, which on pile left, with default = -1
		mOptAutoPlayRules = 2;  					// if = 0 - never used 
		mNeedAutoPlay = false;						// need to start automatically move
		mNeedAutoPlayRules = 100;					// if complete all cards - start auto complete the game
		mFinalGameRules = 1;						// need to finish the game

		coefHeightReduction = 0.05f;				// coefficient of reduction between toolbar and field

	}

	/**
	 * Sizes are in units of a 120 x 168 card, so spcX = 12 and spcY = 11.76. Landscape needs 1056
	 * x 545.16, where 3.5 x 144 = 504 is three card heights. Portrait needs 792 x 730.8, where 672
	 * is four card heights.
	 */
	protected void getScaleCards () {

		float spcX = mCoefSpcXPiles * 120f; 
		float spcY =  mCoefSpcYPiles * 168f; 
		float mainSpcX = 0.0f;
		float mainHgt = 0.0f;

		if (screenIsLandscape)   {
			mainSpcX = spcX * 8f + 8f * 120f; // Width 8Card + 8spcX
		} else {
			mainSpcX = spcX * 6f + 6f * 120f; // Width 6Card + 6spcX
		}
		mXScale =  mWidthScreen / mainSpcX;		

		if (screenIsLandscape) {
			mainHgt = 3.5f * (spcY + 144f);	// Height 3Card + 7/2spcY
		} else {
			mainHgt = 5f * spcY + 672f;	// Height 4Card + 5spcY
		}
		mYScale = mHeightScreen / mainHgt;

		mScale = Math.min(mXScale,mYScale);
		return;			
	}

	protected void initTableau () {

		// The gap divisor equals the column count for each orientation, and the gap is capped at
		// 35% of a card width.
		mSpcXPiles = screenIsLandscape
				? Math.min((mWidthScreen - mWidthCard * 8.0f) / 8.0f, mWidthCard * 0.35f)		// for 8 main piles
						: Math.min((mWidthScreen - mWidthCard * 6.0f) / 6.0f, mWidthCard * 0.35f);		// for 6 main piles
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;											

		// tempCounter runs from 0 to 11. Row i = 1 gives piles 0-5 and row 2 gives piles 6-11. The
		// column j is passed first, as lineNo.
		int tempCounter = -1;
		for (int i = 1; i < 3; i++) {				
			for (int j = 1; j < 7; j++) {	
				tempCounter++;
				if (!screenInitialized) {
					piles.add(tempCounter, new Pile_Pile(Game_BusyAces.this, calculatePileCoords(j, i)));
				} else piles.get(tempCounter).setOrigin(calculatePileCoords(j, i));
				piles.get(tempCounter).dirY = true;		
				piles.get(tempCounter).mountCardsYInit = mMountCardsY;	
				piles.get(tempCounter).mountCardsY = mMountCardsY;	
				piles.get(tempCounter).begin = mBeginPiles;								
				piles.get(tempCounter).rules = mRulesInPiles;
				piles.get(tempCounter).recycle = mRecycleInPiles;			
				// Uses the larger screen side whatever the pile's position or the orientation.
				piles.get(tempCounter).limitAdjust = Math.max(mHeightScreen , mWidthScreen);	
				if (!screenInitialized) {
					// One card per pile on a fresh deal. mCardPlace keeps that card.
					dealCardFromDeck (tempCounter, true);
					mCardPlace[tempCounter] = piles.get(tempCounter).cards.get(piles.get(tempCounter).cards.size() - 1);
				}
			}
		}

		for (int i=mInitFoundation; i<(mInitFoundation + mNFoundations); i++) {		 			
			if (!screenInitialized) {
				piles.add(i, new Pile_Foundation(Game_BusyAces.this, calculateFoundationCoords(i)));
			} else piles.get(i).setOrigin(calculateFoundationCoords(i));
			piles.get(i).begin = mBeginFoundations;						
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}


		// Index 20 must be added after foundations 12-19 and before the deck at 21.
		if (!screenInitialized) {
			piles.add(mInitDealPile, new Pile_Deal(Game_BusyAces.this, calculateDealPileCoords(mInitDealPile)));
		} else piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));		
		piles.get(mInitDealPile).rules = mRulesInDealPiles;										

		if (!screenInitialized) {	
			piles.add(mInitDeckPile, new Pile_Deck(Game_BusyAces.this, calculateDeckPileCoords(mInitDeckPile)));
			int initDeckSize = deck.size();	
			for (int i=0; i<initDeckSize; i++) {
				dealCardFromDeck(mInitDeckPile, false);				// just add to Pile without display
			}
		} else piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));

		// Twenty marks cover indices 0-19: the twelve piles (begin 0) and the eight foundations
		// (begin 1). This must follow their placement, because calculateMarkCoords reads each
		// pile's current origin.
		for (int i=0; i<mNTableauMarks; i++) {	
			if (!screenInitialized) {
				mTableauMark.add (i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));		
			} else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
		}	

	}

	/**
	 * Landscape: six columns with the first row a quarter gap below vertical centre. The columns
	 * are shifted right so the deck and deal column fits two gaps to their left, or to their right
	 * when mirrored. Portrait: six centred columns in the lower half.
	 */
	protected Point calculatePileCoords (int lineNo, int posNo) {
		return screenIsLandscape
				? !optMirrored
						? new Point(Math.round((mWidthScreen - 5 * mWidthCard - 3 * mSpcXPiles) * 0.5f + (lineNo - 1) * (mWidthCard + mSpcXPiles)), 	// x 
								Math.round((mHeightScreen - mHeightCard) * 0.5f + 0.25f * mSpcYPiles + (posNo - 1) * (mHeightCard + mSpcYPiles))) 						// y					
								: new Point(Math.round((mWidthScreen - 7 * mWidthCard - 7 * mSpcXPiles) * 0.5f + (lineNo - 1) * (mWidthCard + mSpcXPiles)),		// x 
										Math.round((mHeightScreen - mHeightCard) * 0.5f + 0.25f * mSpcYPiles + (posNo - 1) * (mHeightCard + mSpcYPiles))) 
										: new Point(Math.round((mWidthScreen - 6 * mWidthCard - 5 * mSpcXPiles) * 0.5f + (lineNo - 1) * (mWidthCard + mSpcXPiles)),  // x 
												Math.round(mHeightScreen * 0.5f + mSpcYPiles + (posNo - 1) * (mHeightCard + mSpcYPiles)));
	}

	/**
	 * Landscape: all eight foundations in one centred row, above the piles by one and a half gaps.
	 * Portrait: two rows of four over columns 3-6, or columns 1-4 when mirrored. The second row
	 * ends two gaps above the piles.
	 */
	protected Point calculateFoundationCoords (int no) {		
		return screenIsLandscape
				? new Point(Math.round((mWidthScreen - 8 * mWidthCard - 7 * mSpcXPiles) * 0.5f + (no - mInitFoundation) * (mWidthCard + mSpcXPiles)), 
						Math.round((mHeightScreen - 3 * mHeightCard - 2.5f * mSpcYPiles) * 0.5f))
						: !optMirrored
								? (no < mInitFoundation + 4)
										? new Point(Math.round((mWidthScreen - 2 * mWidthCard - mSpcXPiles) * 0.5f + (no - mInitFoundation) * (mWidthCard + mSpcXPiles)), 
												Math.round((mHeightScreen - 4 * mHeightCard - 4 * mSpcYPiles) * 0.5f)) 
												: new Point(Math.round((mWidthScreen - 2 * mWidthCard - mSpcXPiles) * 0.5f + (no - mInitFoundation - 4) * (mWidthCard + mSpcXPiles)), 
														Math.round((mHeightScreen - 2 * mHeightCard - 2.0f * mSpcYPiles) * 0.5f))
														: (no < mInitFoundation + 4)
																? new Point(Math.round((mWidthScreen - 6 * mWidthCard - 5 * mSpcXPiles) * 0.5f + (no - mInitFoundation) * (mWidthCard + mSpcXPiles)),
																		Math.round((mHeightScreen - 4 * mHeightCard - 4 * mSpcYPiles) * 0.5f)) 
																		: new Point(Math.round((mWidthScreen - 6 * mWidthCard - 5 * mSpcXPiles) * 0.5f + (no - mInitFoundation - 4) * (mWidthCard + mSpcXPiles)),  
																				Math.round((mHeightScreen - 2 * mHeightCard - 2.0f * mSpcYPiles) * 0.5f));					
	}

	/**
	 * Placed in the same column as the deck. In landscape it is one card and one gap below the
	 * deck. In portrait it is level with the second foundation row.
	 */
	protected Point calculateDealPileCoords (int no) {
		return screenIsLandscape
				? !optMirrored 
						?  new Point(Math.round((mWidthScreen - 7 * mWidthCard - 7 * mSpcXPiles) * 0.5f),
								Math.round((mHeightScreen + mHeightCard) * 0.5f + mSpcYPiles)) 
								: new Point(Math.round((mWidthScreen + 5 * mWidthCard + 7 * mSpcXPiles) * 0.5f),
										Math.round((mHeightScreen + mHeightCard) * 0.5f + mSpcYPiles))
										: !optMirrored 
												?  new Point(Math.round((mWidthScreen  - 6 * mWidthCard - 5 * mSpcXPiles) * 0.5f),
														Math.round((mHeightScreen - 2 * mHeightCard - 2 * mSpcYPiles) * 0.5f)) 
														: new Point(Math.round((mWidthScreen + 4 * mWidthCard + 5 * mSpcXPiles) * 0.5f),
																Math.round((mHeightScreen - 2 * mHeightCard - 2 * mSpcYPiles) * 0.5f));
	}

	/**
	 * Landscape: left of the piles, or right of them when mirrored, level with the centred first
	 * row. Portrait: column 1, or column 6 when mirrored, level with the first foundation row.
	 */
	protected Point calculateDeckPileCoords (int no) {
		return screenIsLandscape
				? !optMirrored
						?  new Point(Math.round((mWidthScreen - 7 * mWidthCard - 7 * mSpcXPiles) * 0.5f), 
								Math.round((mHeightScreen - mHeightCard) * 0.5f)) 
								: new Point(Math.round((mWidthScreen + 5 * mWidthCard + 7 * mSpcXPiles) * 0.5f),
										Math.round((mHeightScreen - mHeightCard) * 0.5f))
										: !optMirrored 
												? new Point(Math.round((mWidthScreen  - 6 * mWidthCard - 5 * mSpcXPiles) * 0.5f),
														Math.round((mHeightScreen - 4 * mHeightCard - 4 * mSpcYPiles) * 0.5f))
														: new Point(Math.round((mWidthScreen + 4 * mWidthCard + 5 * mSpcXPiles) * 0.5f),
																Math.round((mHeightScreen - 4 * mHeightCard - 4 * mSpcYPiles) * 0.5f));
	}

	protected Point calculateMarkCoords (int no) {	
		return new Point(
				piles.get(no).x, 
				piles.get(no).y);				
	}
}
