package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * La Belle Lucie layout. Pile indices: 0-17 Tableau fans, 18-21 Foundations, 22 Deck pile; there
 * is no Deal pile.
 */
public class Game_LaBelleLucie extends Solitaire_View {

    public Game_LaBelleLucie(Context context, AttributeSet attrs, int defStyle,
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
		mSolitaireNameNoSpc = "LaBelleLucie";
		
		// ---------------------------------------------------------------------------
		//
		// Setup cards
		//
		
		// How many decks will we use for this game ?
		mNDecks = 1;
		// 52 cards = 17 fans of 3 plus one single card, all dealt face up to the Tableau.
		mNTotalCards = mNDecks * 52;
		
		
		// ---------------------------------------------------------------------------
		//
		// Setup piles
		//

		// Tableau
	    mInitPile = 0;	    // First pile in the piles[] vector
		// 18 must match both the slot count of the layout loops (4x4+2 in landscape, 3x6 in
		// portrait) and the length of nbCardsPile.
		mNPiles = 18;
	    mBeginPiles = 100;
	    mNMaxCardsPile = 100;  // maximum number of cards allowed per pile
		
		mRulesCatchInPile = 1;
		mRulesInPiles = 3;
		mRecycleInPiles = 0;

	    mMultiCatch = false;		 // Multiple catch not allowed
	    mCatchInside = false;  // Cards may not be caught inside a Tableau pile
	    mPlayInSamePile = false;  // NOT Play back in the same (Tableau) pile 
	    	
	    mRulesMultiCatch = 100; // Rules on "catch" and "being able to place at a loc. for Multi
		mRecycleMultiCatch = 0;
	    
		// Foundations
	    mFoundationPiles = true;
	    // The Foundations follow directly after the 18 Tableau piles, because piles are inserted
	    // by index.
	    mInitFoundation = 18;
	    mNFoundations = 4;
	    mBeginFoundations = 1;
	    mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		mReturnFoundation = true;  // Cards placed in Foundation piles can be moved back
		

		// Reserve piles
		mCellPiles  = false;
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
		mDealPile = false;
	    // Index 50 with a count of 0, so initTableau creates no Deal pile.
	    mInitDealPile = 50;
	    mNDealPiles = 0;    
	    mRulesInDealPiles = 100;  // no rules to put cards on
	   	mAllNewCardsFaceUp = true;
		    
		// Deck pile
		mDeckPile = true;
	    mInitDeckPile = 22;   // Index #22 [18][4][1]
		mNDeckPiles = 1;    
		
		
		// ------------------------------------------------------------------
		// Play method
		//   See Solitaire_View for the meaning of each method
		//
		mPlayCardsMethod = 3;
		mPlayCardsParameter = 3;
		mNPlayCards = 1;
		mNVisiblePlayCards = 1;  // Let's see one card only
		mNVisibleRestCards = 1;
		mNMaxReDeals = 2;
		
		// ------------------------------------------------------------------
		// Dealt cards
		//
		
		// Index of the pile to collect cards from
		pileToCollectCards = mInitDealPile; 		

		
		
		// ------------------------------------------------------------------
		// Tableau mark
		//
		
		// Number of piles showing a Tableau mark (the Foundation piles)
		mNTableauMarks = 4;
		
		
		// ------------------------------------------------------------------
		// Coefficients 
		// These parameters indicate the spacing between the piles and the 
		//   mount effect on cards.
		// The mount factor is defined for each mount direction.
		
		mCoefSpcXPiles = 0.10f;	
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.5f;
		mCoefMountCardsY = 0;
		mCoefMountPlayCardsX = 0;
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
		mOptAutoPlayRules = 2;
		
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
		coefHeightReduction = 0.08f;
	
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
		// With the 120-wide bitmap: spacingX = 12 and mountCardsX = 60. The landscape divisor is
		// 720 + 600 + 60 = 1380, and the portrait divisor is 540 + 360 + 36 = 936.
		float mountCardsX = mCoefMountCardsX * 120f;
		
		// Landscape: 5 columns of cards, portrait: 3 columns of cards
		mXScale = mWidthScreen
				/
				( (screenIsLandscape ? 
						(
							mountCardsX*12f
							+ 120f*5f
							+ spacingX*5f
						)
					: 
						(
							mountCardsX*9f
							+ 120f*3f
							+ spacingX*3f
						)
				  ) 
				 ); 
		
		// Landscape: 5 rows of cards, portrait: 7 rows of cards
		mYScale = mHeightScreen
				/
				(  (screenIsLandscape ? 
						( spacingY*5f + 168f*5f )
					 : ( spacingY*7f + 168f*7f )
				   ) 
				);
		
		// The height divisors are 5*179.76 = 898.8 in landscape and 7*179.76 = 1258.32 in
		// portrait. On a 1280x720 landscape screen X gives 0.928 and Y gives 0.801, so mScale =
		// 0.801.
		mScale = Math.min(mXScale, mYScale);
		
	} // End getScaleCards

	// -------------------------------------------------------------
	// -------------------------------------------------------------
	
	/**
	 * initTableau places and sets the playing field
	 * This function is essential to be able to adjust the Tableau 
	 *   parameters to the user's screen resolution
	 * 
	 * places end sets the Deck pile and all piles
	 *   given the parameters initialized in initGameVariables()
	 * 
	 */
	@Override
	protected void initTableau() {
		
		// ----------------------------------------------------------------------
		// initialize parameters for main Tableau piles
		//   see Pile.java and Pile_Pile.java		
		
		mMountCardsX = mCoefMountCardsX * mWidthCard;
		
		// Spacing between Tableau piles
		mSpcXPiles = screenIsLandscape ?
				(mWidthScreen
				 - mWidthCard*5f
				 - mMountCardsX*12f
				 ) / 5f
			: 	(mWidthScreen
				 - mWidthCard*3f
				 - mMountCardsX*9f
				 )/3f;
		// The horizontal gap is the width left after the cards and fans, shared by 5 columns in
		// landscape (four Tableau columns plus the Foundations) or 3 in portrait. The vertical gap
		// is the height left per row, capped at 0.15 card height.
		mSpcYPiles = screenIsLandscape ?
				Math.min(
						(mHeightScreen - mHeightCard*5f) / 5f
						,
						mHeightCard*0.15f
					)
			:	Math.min(
						(mHeightScreen - mHeightCard*7f) / 7f
						,
						mHeightCard*0.15f
					);
				

		// -----------------------------------------------
		// Tableau pile coordinates
		
		int nbCardsPile[] = {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 1};
		// p starts at -1 and is only incremented for slots that get a pile. This gives indices
		// 0-17 in row order with no gaps.
		int p = -1;
		// Landscape uses rows 1-5 and columns 1-4. Portrait uses rows 1-6 and columns 1-3.
		for (int y = 1; screenIsLandscape ? y < 6 : y < 7; y++) {
			for (int x = 1; screenIsLandscape ? x < 5 : x < 4; x++) {
				// Last landscape row only holds two piles
				if (screenIsLandscape && y == 5 && x > 2) {
					// This skips before p++, so the empty slots use no pile index. The Deck
					// pile takes column 3 of this row.
					continue;
				}
				p++;
				if (!screenInitialized) {				
					// Adding at index p needs p existing entries, which creation in row order
					// provides.
					piles.add(p, new Pile_Pile(this, calculatePileCoords(x,y)));
				} else {
					piles.get(p).setOrigin(calculatePileCoords(x,y));
				}
				
				piles.get(p).dirX = true;
				piles.get(p).mountCardsXInit = mMountCardsX;
				piles.get(p).mountCardsX = mMountCardsX;		
				piles.get(p).begin = mBeginPiles;
				piles.get(p).rules = mRulesInPiles;
				piles.get(p).recycle = mRecycleInPiles;
				// Three mount steps, the same fan allowance each column gets in
				// calculatePileCoords.
				piles.get(p).limitAdjust = mMountCardsX * 3;	

				// Place cards
				if (!screenInitialized) {
					// nbCardsPile[p] is 3 for piles 0-16 and 1 for pile 17. Every pile gets at
					// least one card, so reading the last card below is defined.
					for (int c = 0; c < nbCardsPile[p]; c++) {
						dealCardFromDeck(p, true);  // true turn all cards up
					}
					// Keep mCardPlace[p] on the last card of the pile
					mCardPlace[p] = piles.get(p).cards.get(piles.get(p).cards.size()-1); 
				}
				
			} // end for x
		} // end for y			
			
		// ----------------------------------------------------------------------
		// initialize parameters of the Foundation piles
		// See Solitaire_View.java for detailed additionnal information
		
		// ----------------------------------------
		// Coordinates for Foundation piles
		
		for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
			
			if (!screenInitialized) {				
				// Created only after all 18 Tableau piles, which keeps inserts in index order.
				piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
			} else {
				piles.get(i).setOrigin(calculateFoundationCoords(i));
			}
			
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
			
		}
		
		
		// ----------------------------------------------------------------------
		// initialize parameters Cell and Reserve piles
		
		// Skipping this step here, as no such piles are present in this game.
		
		
		// ----------------------------------------------------------------------
		// initialize parameters of the Deal pile
		
		// Skipping this step here, as no such piles are present in this game.
		
		
		// ----------------------------------------------------------------------
		// initialize parameters of the Deck pile
		// The Deck pile is created empty here
		if(!screenInitialized) {
			// Created last, at index 22, after the four Foundations.
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
		} else {
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		}
		
		
		// ----------------------------------------------------------------------
		// initialize parameters of the Tableau Mark (on the Foundation piles)
		//
		
		for (int m = mInitFoundation ; m < mInitFoundation + mNTableauMarks ; m++) {
			// The mark list uses indices 0-3 while the piles are 18-21. mNTableauMarks must equal
			// mNFoundations so that each mark lands on a Foundation.
			if (!screenInitialized) {
				mTableauMark.add(m - mInitFoundation, new TableauMark(mScale, 
										piles.get(m).begin, 
										calculateMarkCoords(m)));
			} else {
				mTableauMark.get(m - mInitFoundation).setOrigin(mScale, calculateMarkCoords(m));
			}
		}
		
		
		// ----------------------------------------------------------------------
		// Red-deal mark location
		//
		if (!screenInitialized) {
			// Placed at the Deck pile origin. It is built with begin 0 rather than a pile's begin
			// value, and later passes only move it.
			mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
		} else {
			mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
		}
		
		
	} // End initTableau
	
	// -------------------------------------------------------------
	// ------------------------------------------------------------------
	// ------------------------------------------------------------------

	protected Point calculatePileCoords(int x, int y) {
		Point origin;
		// Each column step is one card, one gap and three mount widths. The 4 Tableau columns plus
		// the Foundation column span 5w+4s+12m, so starting 2.5w+2s+6m left of center centers the
		// block. Mirrored, the Tableau shifts right by one card and gap so the Foundations fit on
		// the left. Rows start 2.5h+2s above center, which centers 5 rows.
		if(screenIsLandscape) {
			if (!optMirrored) {
				origin = new Point(Math.round(mWidthScreen*0.5f
						- mWidthCard*2.5f
						- mSpcXPiles*2f - mMountCardsX*6f
						+ (x-1)*(mWidthCard + mSpcXPiles + mMountCardsX*3f)
					 ) 
					 , Math.round(mHeightScreen*0.5f
						- mHeightCard*2.5f
						- mSpcYPiles*2f
						+ (y-1)*(mHeightCard + mSpcYPiles)
					 )
				 );
			} else {
				origin = new Point(Math.round(mWidthScreen*0.5f
						- mWidthCard*1.5f
						- mSpcXPiles*1f - mMountCardsX*6f
						+ (x-1)*(mWidthCard + mSpcXPiles + mMountCardsX*3f)
					 ) 
					 , Math.round(mHeightScreen*0.5f
						- mHeightCard*2.5f
						- mSpcYPiles*2f
						+ (y-1)*(mHeightCard + mSpcYPiles)
					 )
				 );
			}
		} else {
			// In portrait three columns span 3w+2s+9m, centered. Row 1 starts one row below the
			// top row of Foundations and Deck, so all 7 rows are centered.
			origin = new Point(Math.round(mWidthScreen*0.5f
					- mWidthCard*1.5f
					- mSpcXPiles*1f - mMountCardsX*4.5f
					+ (x-1)*(mWidthCard + mSpcXPiles + mMountCardsX*3f)
				 ) 
				 , Math.round(mHeightScreen*0.5f
					- mHeightCard*2.5f
					- mSpcYPiles*2f
					+ (y-1)*(mHeightCard + mSpcYPiles)
				 )
			 );
		}
		return  origin;
	}

	// -------------------------------------------------------------
	// -------------------------------------------------------------
	
	protected Point calculateFoundationCoords(int f) {

		Point origin;
		
		// In landscape the Foundations form a fifth column of 4 cards and 3 gaps, centered
		// vertically. They sit right of the Tableau, or left when mirrored.
		if(screenIsLandscape) {
			if (!optMirrored) {
				 origin = new Point(Math.round(mWidthScreen*0.5f
					 		+ mWidthCard*1.5f
					 		+ mSpcXPiles*2f
					 		+ mMountCardsX*6f
				 		)
					 , Math.round(mHeightScreen*0.5f
						 - mHeightCard*2f
						 - mSpcYPiles*1.5f
						 + (f - mInitFoundation)*(mHeightCard + mSpcYPiles)
					 )
				 );
			} else {
				origin = new Point(Math.round(mWidthScreen*0.5f
						- mWidthCard*2.5f
						- mSpcXPiles*2f
						- mMountCardsX*6f
					 ) 
					 , Math.round(mHeightScreen*0.5f
						 - mHeightCard*2f
						 - mSpcYPiles*1.5f
						 + (f - mInitFoundation)*(mHeightCard + mSpcYPiles)
					 )
				);
			}
		} else {
			// In portrait the Foundations share the top row, 1.35 card widths apart. Not mirrored,
			// the last one (offset 3) is flush with the right edge of the layout; mirrored, the
			// first one is flush with the left edge.
			if (!optMirrored) {
				origin = new Point(Math.round(mWidthScreen*0.5f
						+ mWidthCard*0.5f
						+ mSpcXPiles*1
						+ mMountCardsX*4.5f
						+ (f-mInitFoundation-3)*1.35f*mWidthCard
					 ) 
					 , Math.round(mHeightScreen*0.5f
							 	- mHeightCard*3.5f
							 	- mSpcYPiles*3f
					 )
				 );
			} else {
				origin = new Point(Math.round(mWidthScreen*0.5f
						- mWidthCard*1.5f
						- mSpcXPiles*1
						- mMountCardsX*4.5f
						+ (f-mInitFoundation)*1.35f*mWidthCard
					 ) 
					 , Math.round(mHeightScreen*0.5f
							 	- mHeightCard*3.5f
							 	- mSpcYPiles*3f
					 )
				 );
			}
		}
			
		return origin;
	}
	
	// -------------------------------------------------------------
	// -------------------------------------------------------------
	
	protected Point calculateDeckPileCoords(int d) {
		
		Point origin;
		
		// In landscape the Deck pile sits in row 5, in Tableau column 3, whether mirrored or
		// not.
		if(screenIsLandscape) {
			origin =  new Point(Math.round(mWidthScreen*0.5f
					- mWidthCard*0.5f
					+ (optMirrored ? mWidthCard + mSpcXPiles : 0f)
				 )
				 , Math.round(mHeightScreen*0.5f
						+ mHeightCard*1.5f
						+ mSpcYPiles*2f
					)
			 );
		} else {
			// In portrait the Deck pile takes the end of the top row opposite the Foundations.
			if (!optMirrored) {
				origin = new Point(Math.round(mWidthScreen*0.5f
						- mWidthCard*1.5f
						- mSpcXPiles*1
						- mMountCardsX*4.5f
					 ) 
					 , Math.round(mHeightScreen*0.5f
						 	- mHeightCard*3.5f
						 	- mSpcYPiles*3f
					 )
					);
			} else {
				origin = new Point(Math.round(mWidthScreen*0.5f
						+ mWidthCard*0.5f
						+ mSpcXPiles*1
						+ mMountCardsX*4.5f
					 ) 
					 , Math.round(mHeightScreen*0.5f
							 	- mHeightCard*3.5f
							  	- mSpcYPiles*3f
					 )
					);
			}
		}
			
			return origin;
	}

	// ---------------------------------------------------------------
	// ---------------------------------------------------------------
	
	protected Point calculateMarkCoords(int m) {		
		return new Point(piles.get(m).x, piles.get(m).y);
	}
	
		
} // End Game_LaBelleLucie.java
