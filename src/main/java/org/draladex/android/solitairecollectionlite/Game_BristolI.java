package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Bristol layout with fixed list indices: tableau piles 0-7, foundations 8-11, reserves 12-14, and
 * the deck at 15. The Init* places and counts above must keep these ranges contiguous.
 */
public class Game_BristolI extends Solitaire_View {

	public Game_BristolI(Context context, AttributeSet attrs, int defStyle,
			Handler mHandlerAnimation, SolitaireDbAdapter mSolitaireDbAdapter) {
		super(context, attrs, defStyle, mHandlerAnimation, mSolitaireDbAdapter);
	}

	/**
	 * Initializing Game-specific variables
	 */
	protected void initGameVariables () {
		mSolitaireNameNoSpc = "BristolI";

		// number of decks
		mNDecks = 1;

		// number of total cards in the deck[s]
		mNTotalCards = 52;

		// init place for piles
		mInitPile = 0;   
		// number of Piles
		mNPiles = 8;
		// card-Begin for piles 0-7cards 1-Ace 2-2 100-Any
		mBeginPiles = 100;

		// number of cards limit for a pile: 0-without limits
		mNMaxCardsPile = 100;

		// rules catch Card in Pile (see "Constants rules")
		mRulesCatchInPile = 1;
		// rules put Card in Pile (see "Constants rules")
		mRulesInPiles = 5;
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
		mInitFoundation = 8;   
		// number of Foundation Piles
		mNFoundations = 4;	
		// card-Begin for Foundation Piles 1-Ace 2-2 ... 0-Any
		mBeginFoundations = 1;
		// rules put Card in Foundation (see "Constants rules")
		mRulesInFoundations = 6;	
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
		mReservePiles = true; 	
		// init place for Reserves Pile
		mInitReserve = 12;	  	
		// number of Reserve Piles	(for any 0)
		mNReserves = 3;	
		// rules put Card in Reserves (see "Constants rules") (semi Freecell)
		mRulesInReserves = 100;

		// using WastePile Pile
		mWastePile = false; 	
		// init place for WastePile	
		mInitWastePile = 50;   
		// number of WastePile	
		mNWastePiles = 0;

		// using Deal Pile
		mDealPile = false; 	
		// init place for Dealpile
		mInitDealPile = 50;  
		// number of Dealpile
		mNDealPiles = 0;
		// rules put Card in DealPiles (see "Constants rules")
		mRulesInDealPiles = 100;

		// all new dealt cards are face up
		mAllNewCardsFaceUp = true;

		// using Deck Pile
		mDeckPile = true; 
		// init place for Deck
		mInitDeckPile = 15;
		// number of Decks
		mNDeckPiles = 1;

		// how to play cards block in the deck: 0-all from foundation 1-any number card 
		// 2-any number 3-like 2 but no more acenum limit 4-card by card and more 
		// 5-to Deal and to the win deal of cards 6-to different families Cards (with playCardsParameter) 
		// 7 - like 2 but no card reciclation
		// TODO make 4 as 3 (now only to Deal)
		mPlayCardsMethod = 7;
		
		// parameter for method of playing "to different families Cards" (for BakersDozen)
		mPlayCardsParameter = 0;
		
		// number of Card sequential at the deck at one time., for any = 0	
		mNPlayCards = 1;
		
		// number of Card sequential visible in Talon (TurnThree), -1 any
		mNVisiblePlayCards = 3;	

		// number of Card sequential visible in Rest, -1 any
		mNVisibleRestCards = 0;	

		// number of allowable Re-Decks of cards (for any 0)
		mNMaxReDeals = 0;	

		// number of pile to count score (or, if need, to identification the end of game)(for any 0)
		pileToCollectCards = 50; 

		// Marks place and quantity
		mNTableauMarks = 4;
		
		// coefficient of spacing cards in piles
		mCoefSpcXPiles = 0.1f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.3f;			// mountCardsY for piles

		mCoefMountPlayCardsX = 0.0f;		// mountPlayCardsX for Piles
		mCoefMountPlayCardsY = 0.0f;		// mountPlayCardsY for Deck

		// double tap at the card and it goes to the necessary pile
		mDoubleTapRules = 1;  						// if = 0 - do not move 

		// auto complete the Game: rules and number cards, which on pile left, with default = -1
		mOptAutoPlayRules = 1;  					// if = 0 - never used 
		mNeedAutoPlay = false;						// need to start automatically move
		mNeedAutoPlayRules = 100;					// if complete all cards - start auto complete the game
		mFinalGameRules = 1;						// need to finish the game

		coefHeightReduction = 0.03f;				// coefficient of reduction between toolbar and field

	}

	/**
	 * Sizes are in units of a 120 x 168 card. With the coefficients above, spcX = 12, spcY = 11.76
	 * and mntY = 50.4. Landscape needs 1068 x 756.84 units and portrait needs 1056 x 930.72.
	 * Taking the smaller ratio keeps the whole layout on screen in both directions.
	 */
	protected void getScaleCards () {

		float spcX = mCoefSpcXPiles * 120f; 
		float spcY =  mCoefSpcYPiles * 168f; 
		float mntY = mCoefMountCardsY * 168f;
		float mainSpcX = 0.0f;
		float mainHgt = 0.0f;

		// 960 is eight card widths. The landscape width allows one extra gap.
		if (screenIsLandscape)   {
			mainSpcX = spcX * 9f + 960f; // Width 8Card + 9spcX
		} else {
			mainSpcX = spcX * 8f + 960f; // Width 8Card + 8spcX
		}
		mXScale =  mWidthScreen / mainSpcX;		

		// 336 and 504 are two and three card heights. The 8 mntY term must match the divisor used
		// for mMountCardsY in initTableau.
		if (screenIsLandscape) {
			mainHgt = 336f + mntY * 8f + spcY * 1.5f;	// Height 2Card + 8mntY + 3/2spcY 
		} else {
			mainHgt = 504f + mntY * 8f + spcY * 2f;	// Height 3Card + 8mntY + 2spcY 
		}
		mYScale = mHeightScreen / mainHgt;

		mScale = Math.min(mXScale,mYScale);
		return;			
	}

	protected void initTableau () {

		// Fresh deal only. Among the last 24 deck cards, taken in blocks of three, any King moves
		// to the highest index of its block. Example: i = 5 removes the card at size-6 and
		// reinserts it at size-4. Each move only shifts cards already checked, so no card is
		// tested twice.
		if (!screenInitialized) {
			final int curDeckSize = deck.size();
			for (int i = 0; i < 24; i++) {
				if (deck.get(curDeckSize - i - 1).number == 13)
					deck.add(curDeckSize - 1 - i +i % 3, deck.remove(curDeckSize - i - 1));
			}
		}

		// Fits nine gaps beside eight cards, but never more than 35% of a card width.
		mSpcXPiles = Math.min((mWidthScreen - mWidthCard * 8.0f) / 9.0f, mWidthCard * 0.35f);
		mSpcYPiles = screenIsLandscape
				? mCoefSpcYPiles * mHeightCard
						: mHeightCard * 0.35f;					

		// Height left under the rows above, split into eight card steps and capped at 45% of a
		// card height.
		mMountCardsY = screenIsLandscape
				? Math.min (mHeightCard * 0.45f, (mHeightScreen - mHeightCard*2f - mSpcYPiles*1.5f) / 8f) 
						: Math.min (mHeightCard * 0.45f, (mHeightScreen - mHeightCard*3f - mSpcYPiles*2f) / 8f);		

						// Groups are added in ascending index order (piles, foundations, reserves,
						// deck). This makes each add(i, ...) land at the current end of the list,
						// so reordering the groups breaks the indexing.
						for (int i=mInitPile; i<(mInitPile + mNPiles); i++) {		
							if (!screenInitialized) {
								piles.add(i, new Pile_Pile(Game_BristolI.this, calculatePileCoords(i)));
							} else piles.get(i).setOrigin(calculatePileCoords(i));
							piles.get(i).dirY = true;	
							piles.get(i).mountCardsYInit = mMountCardsY;	
							piles.get(i).mountCardsY = mMountCardsY;	
							piles.get(i).begin = mBeginPiles;				
							piles.get(i).rules = mRulesInPiles;
							piles.get(i).recycle = mRecycleInPiles;	
							// Room below the pile's origin, less one card height and half a gap.
							piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - 0.5f * mSpcYPiles;	
							if (!screenInitialized) {
								// Three cards per pile, 24 in all, which is the same count
								// examined by the King loop above.
								for (int j = 0; j < 3; j++) { 
									dealCardFromDeck (i, true);
								}
								mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
							}
						}

						for (int i=mInitFoundation; i<(mInitFoundation + mNFoundations); i++) {		 			
							if (!screenInitialized) {
								piles.add(i, new Pile_Foundation(Game_BristolI.this, calculateFoundationCoords(i)));
							} else piles.get(i).setOrigin(calculateFoundationCoords(i));

							piles.get(i).begin = mBeginFoundations;						
							piles.get(i).rules = mRulesInFoundations;
							piles.get(i).recycle = mRecycleInFoundations;
						}


						for (int i=mInitReserve; i<(mInitReserve + mNReserves); i++) {	 			
							if (!screenInitialized) {
								piles.add(i, new Pile_Reserve(Game_BristolI.this, calculateReserveCoords(i)));
							} else piles.get(i).setOrigin(calculateReserveCoords(i));
							piles.get(i).rules = mRulesInReserves;		
						}		

						// All remaining cards go to the deck pile. The count is read once, before
						// dealing, so the loop runs once per card the deck held at that point.
						if (!screenInitialized) {	
							piles.add(mInitDeckPile, new Pile_Deck(Game_BristolI.this, calculateDeckPileCoords(mInitDeckPile)));
							int initDeckSize = deck.size();	
							for (int i=0; i<initDeckSize; i++) {
								dealCardFromDeck(mInitDeckPile, false);
							}
						} else piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));						

						// One mark per foundation, labelled with its begin value. This must run
						// after the foundations are placed, because calculateMarkCoords reads
						// their current origin.
						for (int i=0; i<mNTableauMarks; i++) {	
							if (!screenInitialized)	{
								mTableauMark.add (i, new TableauMark(mScale, piles.get(mInitFoundation + i).begin, calculateMarkCoords(mInitFoundation + i)));	
							} else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(mInitFoundation + i));
						}					
	}

	/**
	 * Eight cards and seven gaps, centred. The row sits below one top row in landscape and below
	 * two top rows in portrait.
	 */
	protected Point calculatePileCoords (int no) {
		return screenIsLandscape
				? new Point(Math.round((mWidthScreen - 8 * mWidthCard - 7f * mSpcXPiles) * 0.5f + (no - mInitPile) * (mWidthCard + mSpcXPiles)), // x 
						Math.round(mHeightCard + mSpcYPiles)) 																			// y				
						: new Point(Math.round((mWidthScreen - 8 * mWidthCard - 7f * mSpcXPiles) * 0.5f + (no - mInitPile) * (mWidthCard + mSpcXPiles)),	// x 
								Math.round(mHeightCard * 2f + 1.5f * mSpcYPiles));
	}

	/**
	 * Landscape: the foundations start one gap right of centre, or at the far left when mirrored,
	 * sharing the top row with the deck and reserves. Portrait: the four foundations are centred
	 * alone on the top row.
	 */
	protected Point calculateFoundationCoords (int no) {		
		return screenIsLandscape
				? !optMirrored
						? new Point(Math.round((mWidthScreen + 2 * mSpcXPiles) * 0.5f + (no - mInitFoundation) * (mWidthCard + mSpcXPiles)), 
								Math.round(mSpcYPiles * 0.5f))
								: new Point(Math.round((mWidthScreen - 8 * mWidthCard - 8 * mSpcXPiles) * 0.5f + (no - mInitFoundation) * (mWidthCard + mSpcXPiles)), 
										Math.round(mSpcYPiles * 0.5f))
										: new Point(Math.round((mWidthScreen - 4 * mWidthCard - 3 * mSpcXPiles) * 0.5f + (no - mInitFoundation) * (mWidthCard + mSpcXPiles)), 
												Math.round(mSpcYPiles * 0.5f));			
	}

	/**
	 * Landscape: the three reserves end one gap left of centre, or start one gap right of it when
	 * mirrored. Portrait: the deck and reserves form a centred second row four cards wide.
	 */
	protected Point calculateReserveCoords (int no) {
		return screenIsLandscape
				? !optMirrored  
						? new Point(Math.round((mWidthScreen - 6 * mWidthCard - 6 * mSpcXPiles) * 0.5f + (no - mInitReserve) * (mWidthCard + mSpcXPiles)),
								Math.round(mSpcYPiles * 0.5f)) 
								: new Point(Math.round((mWidthScreen + 2 * mSpcXPiles) * 0.5f + (no - mInitReserve) * (mWidthCard + mSpcXPiles)), 
										Math.round(mSpcYPiles * 0.5f))
										: !optMirrored
												? new Point(Math.round((mWidthScreen - 2 * mWidthCard - mSpcXPiles) * 0.5f + (no - mInitReserve) * (mWidthCard + mSpcXPiles)), 
														Math.round(mHeightCard + mSpcYPiles))
														: new Point(Math.round((mWidthScreen - 4 * mWidthCard - 3 * mSpcXPiles) * 0.5f +	(no - mInitReserve) * (mWidthCard + mSpcXPiles)),  
																Math.round(mHeightCard + mSpcYPiles));						
	}

	/**
	 * The deck sits one gap outside the reserves on the side away from the foundations. In
	 * portrait it is at the left end of the second row, or at the right end when mirrored.
	 */
	protected Point calculateDeckPileCoords (int no) {
		return screenIsLandscape
				? !optMirrored
						? new Point(Math.round((mWidthScreen - 8 * mWidthCard - 8 * mSpcXPiles) * 0.5f),
								Math.round(mSpcYPiles * 0.5f)) 
								: new Point(Math.round((mWidthScreen + 6 * mWidthCard + 8 * mSpcXPiles) * 0.5f),
										Math.round(mSpcYPiles * 0.5f))
										: !optMirrored
												?  new Point(Math.round((mWidthScreen - 4 * mWidthCard - 3 * mSpcXPiles) * 0.5f), 
														Math.round(mHeightCard + mSpcYPiles)) 
														: new Point(Math.round((mWidthScreen + 2 * mWidthCard + 3 * mSpcXPiles) * 0.5f), 
																Math.round(mHeightCard + mSpcYPiles));	
	}



	protected Point calculateMarkCoords (int no) {	
		return new Point(
				piles.get(no).x, 
				piles.get(no).y);				
	}
}
