package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Klondike layout. Pile indices: 0-6 Tableau, 7-10 Foundations, 11 Deal pile, 12 Deck pile. The
 * index fields set below must keep this order, because initTableau inserts piles by index.
 */
public class Game_Klondike1 extends Solitaire_View {

    public Game_Klondike1(Context context, AttributeSet attrs, int defStyle,
    		Handler gameMenuHandler, SolitaireDbAdapter SolitaireDb) {
        super(context, attrs, defStyle, gameMenuHandler, SolitaireDb);
    }
    
	// -------------------------------------------------------------
	// -------------------------------------------------------------	

	/** 
     * Initialize the game rules variables.
	 *  Must use this to allow Solitiare_View class to access those variables
	 *    only after they have been initialized
	 *  
	 */	
	@Override
	protected void initGameVariables() {
		
		// Do not use abbreviations, etc, in the name (used as a key in db)
		mSolitaireNameNoSpc = "Klondike1";
		
		// ---------------------------------------------------------------------------
		//
		// Setup cards
		//
		
		// How many decks will we use for this game ?
		mNDecks = 1;
		// One deck gives 52 cards. The Tableau takes 1+2+...+7 = 28 of them, and the remaining 24
		// fill the Deck pile.
		mNTotalCards = mNDecks * 52;
		
		
		// ---------------------------------------------------------------------------
		//
		// Setup piles
		//

		// Tableau
	    mInitPile = 0;	    // First pile in the piles[] vector
		mNPiles = 7;
	    mBeginPiles = 13;  // King
	    mNMaxCardsPile = 100;  // maximum number of cards allowed per pile
		
		mRulesCatchInPile = 1;
		mRulesInPiles = 2;
		mRecycleInPiles = 0;

	    mMultiCatch = true;		 // Multiple catch is allowed
	    mCatchInside = true;  // Cards may be caught inside a Tableau pile
	    mPlayInSamePile = false;  // NOT Play back in the same (Tableau) pile 
	    		
	    mRulesMultiCatch = 2; // Rules on "catch" and "being able to place at a loc. for Multi
		mRecycleMultiCatch = 0;
	    
		// Foundations
	    mFoundationPiles = true;
	    // The Foundations come right after the 7 Tableau piles (indices 7-10).
	    mInitFoundation = 7;
	    mNFoundations = 4;   
	    mBeginFoundations = 1;
	    mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		mReturnFoundation = true;  // Cards placed in Foundation piles can be moved back
		

		// Reserve piles
		mCellPiles = false;
	    // Index 50 lies past the 13 piles of this game. With the counts at 0, initTableau creates
	    // no Cell, Reserve or Waste pile.
	    mInitCell = 50;
	    mNCells = 0;
	    mReservePiles = false;
	    mInitReserve = 50;
	    mNReserves = 0;
	    mRulesInReserves = 100;
	    mWastePile  = false;
	    mInitWastePile = 50;
	    mNWastePiles = 0;
		    
		    
		// Deal piles
		mDealPile = true;
	    mInitDealPile = 11;	    // Index #11 [7][4][]
	    mNDealPiles = 1;    
	    mRulesInDealPiles = 100;  // no rules to put cards on
	   	mAllNewCardsFaceUp = true;
		    
		// Deck pile
		mDeckPile = true;
	    mInitDeckPile = 12;   // Index #12 [7][4][1]
		mNDeckPiles = 1;    
		
		
		// ------------------------------------------------------------------
		// Play method
		//   See Solitaire_View for the meaning of each method
		//
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 1;
		mNVisiblePlayCards = 1;  // Let's see one card only
		mNVisibleRestCards = 1;
		mNMaxReDeals = 0;   // No redeals
		
		// ------------------------------------------------------------------
		// Dealt cards
		//
		
		// Index of the pile to collect cards from
		pileToCollectCards = mInitDealPile; 		

		
		
		// ------------------------------------------------------------------
		// Tableau mark
		//
		
		// Number of piles showing a Tableau mark (Tableau and Foundation piles)
		mNTableauMarks = 11;
		
		
		// ------------------------------------------------------------------
		// Coefficients 
		// These parameters indicate the spacing between the piles and the 
		//   mount effect on cards.
		// The mount factor is defined for each mount direction.
		
		mCoefSpcXPiles = 0.10f;	
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0;
		mCoefMountCardsY = 0.30f;
		mCoefMountPlayCardsX = 0.35f;
		mCoefMountPlayCardsY = 0;
		
		// ------------------------------------------------------------------
		// Double-tap rules
		// double-tap rules index
		// See Solitaire View double-tap section for information
		mDoubleTapRules = 1;

		// ------------------------------------------------------------------
		// Auto-Play
		// auto-play rules index
		// See Solitaire View auto-play section for information
		mOptAutoPlayRules = 1;
		
		// Does the original game need the auto-play button ?
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
		
		// Is the game solved once all cards are in the Foundation and 
		//   other piles are empty ?
		// See Solitaire View auto-play section for information
		mFinalGameRules = 1;
		
		
		// ------------------------------------------------------------------
		// Screen size optimization
		// See Solitaire View Screen size section for information
		coefHeightReduction = 0.03f;
	
	} // End initGameVariables
	

	// -------------------------------------------------------------
	// -------------------------------------------------------------
	
	
	/**
	 * Calculates the scale value for card size on screen
	 * Sets mXScale, mYScale and mScale in Solitaire_View
	 */
	@Override
	protected void getScaleCards() {
		
		// Coefficients values are [0,1] according to the spacing between piles that we wish
		float spacingX = mCoefSpcXPiles * 120f;  // 120 is the width of the card bitmap
		float spacingY = mCoefSpcYPiles * 168f;  // 168 is the height of the card bitmap
		// With the 120x168 bitmap: spacingX = 12, spacingY = 11.76, mountCardsY = 50.4.
		float mountCardsY = mCoefMountCardsY * 168f;
		
		// 7 piles with their spacing
		mXScale = mWidthScreen
				/
				( 
					spacingX*7f + 120f*7f
				);
		
		// Foundation row + Tableau pile with 7 mounted cards + spacing
		mYScale = mHeightScreen
				/
				( 
					mountCardsY*7f + 168f*2f + spacingY*1.5f
				); 
		
		// The X divisor is 12*7 + 840 = 924 and the Y divisor is 352.8 + 336 + 17.64 = 706.44. On
		// a 1280x720 screen X gives 1.385 and Y gives 1.019, so mScale = 1.019 and both 7 columns
		// and a 7-card-deep fan fit.
		mScale = Math.min(mXScale, mYScale);
	} 

	// -------------------------------------------------------------
	// -------------------------------------------------------------
	
	/**
	 * initTableau places and sets the playing field
	 * This function is essential to be able to adjust the Tableau 
	 *   parameters to the user's screen resolution
	 * 
	 * places end sets the Deal pile, the Deck pile, and all piles
	 *   given the parameters initialized in initGameVariables()
	 * 
	 */
	@Override
	protected void initTableau() {
		
		// ----------------------------------------------------------------------
		// initialize parameters for main Tableau piles
		//   see Pile.java and Pile_Pile.java
				
		mMountPlayCardsX = mCoefMountPlayCardsX * mWidthCard;

		// Spacing between Tableau piles
		mSpcXPiles = Math.min(
				(mWidthScreen - mWidthCard*mNPiles) / mNPiles
					,
				mWidthCard*0.35f
			);
		// In portrait the gap is a fixed 0.35 card height. The fan step is then capped at 0.45
		// card height, or less if the height left after two card rows and 1.5 gaps must be shared
		// by 7 cards, as in getScaleCards.
		mSpcYPiles = screenIsLandscape ?
				mHeightCard*mCoefSpcYPiles
			:	mHeightCard*0.35f;
		// Mount cards effect / spacing between cards for y-axis
		mMountCardsY = screenIsLandscape ?
				mCoefMountCardsY*mHeightCard
			:	Math.min(
					mHeightCard*0.45f,
					(mHeightScreen - mHeightCard*2 - mSpcYPiles*1.5f) / 7f
				);

		// -----------------------------------------------
		// Tableau pile coordinates
		
		for (int p = mInitPile; p < mInitPile + mNPiles; p++) {
			
			// The first pass creates the piles and deals. Later passes (screenInitialized true)
			// only move the origins and reapply the parameters, so cards already dealt stay in
			// their piles.
			if (!screenInitialized) {				
				// Adding at index p needs piles to already hold p entries, so piles are created
				// strictly in index order: Tableau, Foundations, Deal, Deck.
				piles.add(p, new Pile_Pile(this, calculatePileCoords(p)));
			} else {
				piles.get(p).setOrigin(calculatePileCoords(p));
			}
			
			// These are reassigned on every pass, so recomputed spacing reaches existing piles.
			piles.get(p).dirY = true;
			piles.get(p).mountCardsYInit = mMountCardsY;
			piles.get(p).mountCardsY = mMountCardsY;		
			piles.get(p).begin = mBeginPiles;
			piles.get(p).rules = mRulesInPiles;
			piles.get(p).rulesMultiCatch = mRulesMultiCatch;
			piles.get(p).recycle = mRecycleInPiles;
			piles.get(p).recycleMultiCatch = mRecycleMultiCatch;
			// Room from the pile origin to the bottom of the screen, less one card height and half
			// a vertical gap.
			piles.get(p).limitAdjust = mHeightScreen 
																- piles.get(p).y 
																- mHeightCard
																- mSpcYPiles*0.5f;
			

			// Place cards: only the last card of the pile is face up
			if (!screenInitialized) {
				// Pile p gets p+1 cards (1 to 7), and only the top one (c == p) is face up. No
				// pile is left empty, so reading the last card below is defined.
				for (int c = 0; c < p + 1; c++) {
					boolean turnUp;
					if (c == p) {
						turnUp = true;
					} else {
						turnUp = false;
					}
					dealCardFromDeck(p, turnUp);
				}
				// Keep mCardPlace[p] on the last card of the pile
				mCardPlace[p] = piles.get(p).cards.get(piles.get(p).cards.size()-1); 
			}
			
		}
	    
		
		// ----------------------------------------------------------------------
		// initialize parameters of the Foundation piles
		// See Solitaire_View.java for detailed additionnal information
		
		// ----------------------------------------
		// Coordinates for Foundation piles
		
		for (int p = mInitFoundation; p < mInitFoundation + mNFoundations; p++) {
			
			if (!screenInitialized) {
				// Created only after all Tableau piles, which keeps inserts in index order.
				piles.add(p, new Pile_Foundation(this, calculateFoundationCoords(p)));
			} else {
				piles.get(p).setOrigin(calculateFoundationCoords(p));
			}
			
			piles.get(p).begin = mBeginFoundations;
			piles.get(p).rules = mRulesInFoundations;
			piles.get(p).recycle = mRecycleInFoundations;
			
		}
		
		
		// ----------------------------------------------------------------------
		// initialize parameters Cell and Reserve piles
		
		// Skipping this step here, as no such piles are present in this game.
		
		
		// ----------------------------------------------------------------------
		// initialize parameters of the Deal pile
		
		if(!screenInitialized) {
			// The Deal pile starts empty; only the Deck pile is filled.
			piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
		} else {
			piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
		}
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		
		
		// ----------------------------------------------------------------------
		// initialize parameters of the Deck pile
		
		if(!screenInitialized) {
			// This must come after the Tableau deal. The Deck pile takes everything left in deck
			// (24 cards), all face down.
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
			// fill
		    int totalNCards = deck.size();
		    for (int c = 0; c < totalNCards; c++) {
		    	boolean turnUp;
				turnUp = false; // false for all in the deck
				dealCardFromDeck(mInitDeckPile, turnUp);				
			}
		} else {
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		}
		
		
		// ----------------------------------------------------------------------
		// initialize parameters of the Tableau Mark
		//
		
		for (int m = 0; m < mNTableauMarks ; m++) {
			// Marks 0-10 map onto piles 0-10 (Tableau and Foundations) and read each pile's begin
			// value, so this loop must run after those piles exist.
			if (!screenInitialized) {
				mTableauMark.add(m, new TableauMark(mScale, 
										piles.get(m).begin, 
										calculateMarkCoords(m)));
			} else {
				mTableauMark.get(m).setOrigin(mScale, calculateMarkCoords(m));
			}
		}
				
		
	} // End initTableau
	
	// -------------------------------------------------------------
	// ------------------------------------------------------------------
	// ------------------------------------------------------------------

	protected Point calculatePileCoords(int p) {
		// A row of 7 cards and 6 gaps is 7w+6s wide, so starting 3.5w+3s left of center centers
		// it. The y value puts the Tableau half a gap below the top row, which starts at 0.5 gap.
		return new Point(Math.round(mWidthScreen*0.5f
				- mWidthCard*3.5f
				- mSpcXPiles*3f 
				+ (p - mInitPile)
				 		*(mWidthCard + mSpcXPiles)
			)
			 ,  Math.round(mHeightCard + mSpcYPiles)
			);
	}

	// -------------------------------------------------------------
	// -------------------------------------------------------------
	
	protected Point calculateFoundationCoords(int p) {

		Point origin;
		
		// Not mirrored, the four Foundations sit above Tableau columns 3-6. Mirrored, they sit
		// above columns 0-3.
		if (!optMirrored) {
			 origin = new Point(
					 	Math.round(
					 		mWidthScreen*0.5f 
					 		- mWidthCard*0.5f
					 		+ (p - mInitFoundation)*(mWidthCard + mSpcXPiles)			 		
					 	)
					 ,
					 	Math.round(mSpcYPiles*0.5f)
					 ); 
		} else {
			origin = new Point(
				 	Math.round(
				 		mWidthScreen*0.5f 
				 		- mWidthCard*3.5f
				 		- mSpcXPiles*3f
				 		+ (p - mInitFoundation)*(mWidthCard + mSpcXPiles)			 		
				 	)
				 ,
				 	Math.round(mSpcYPiles*0.5f)
				 ); 
		}
		
		return origin;
	}
	
	// -------------------------------------------------------------
	// -------------------------------------------------------------
	
	protected Point calculateDealPileCoords(int p) {
		
		Point origin;
		
		// The Deal pile sits above Tableau column 1, or above column 5 when mirrored.
		if (!optMirrored) {
			origin =  new Point(Math.round(mWidthScreen*0.5f
					- mWidthCard*2.5f
					- mSpcXPiles*2f
				 )
				 , Math.round(mSpcYPiles*0.5f)
				);
		} else {
			origin = new Point(Math.round(mWidthScreen*0.5f
					+ mWidthCard*1.5f
					+ mSpcXPiles*2f
					) 
				 , Math.round(mSpcYPiles*0.5f)
				);
		}
		
			return  origin;
	}
	
	// ---------------------------------------------------------------
	// ---------------------------------------------------------------
	
	protected Point calculateDeckPileCoords(int p) {
		
		Point origin;
		
		// The Deck pile sits above Tableau column 0, or above column 6 when mirrored, beside the
		// Deal pile.
		if (!optMirrored) {
			origin = new Point(Math.round(mWidthScreen*0.5f
					- mWidthCard*3.5f
					- mSpcXPiles*3f)
				 , Math.round(mSpcYPiles*0.5f)
				);
		} else {
			origin = new Point(Math.round(mWidthScreen*0.5f
					+ mWidthCard*2.5f
					+ mSpcXPiles*3f)
				 , Math.round(mSpcYPiles*0.5f)
				);
		}
				
			return origin;
	}

	// ---------------------------------------------------------------
	// ---------------------------------------------------------------
	
	protected Point calculateMarkCoords(int m) {
		return new Point(piles.get(m).x, piles.get(m).y);  // for Klondike1		
	}
	
		
} // End Game_Klondike1.java
