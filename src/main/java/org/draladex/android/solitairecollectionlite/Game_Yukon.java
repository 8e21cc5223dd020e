package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Yukon layout: one 52-card deck dealt entirely to 7 tableau piles at indices 0..6, with 4
 * foundations at indices 7..10. There is no stock, waste, cell or reserve pile.
 */
public class Game_Yukon extends Solitaire_View {

    /**
     * Constructor used when the view is inflated from XML resources.
     * It calls the Solitaire_View constructor.
     */
	public Game_Yukon(Context context, AttributeSet attrs, int viewIndex, Handler mHandler, SolitaireDbAdapter mDbHelper) {
    		super(context,attrs, viewIndex,mHandler, mDbHelper );
 	}
	
   @Override
   protected void initGameVariables() {
    	
    	mSolitaireNameNoSpc = "Yukon";		
    	/**   DECK configuration
    	 **********************************************************************************/
    	mNDecks = 1;						// Number of decks to play
    	// 52 cards, which is exactly the sum of cardsPerPile in initTableau, so the whole deck is
    	// dealt.
    	mNTotalCards = mNDecks * 52;		// Total maximum number of cards available
    	
    	/**   DECK PILE configuration
    	 **********************************************************************************/
    	mDeckPile = false;
    	mInitDeckPile = 50;
    	mNDeckPiles = 
    				(mDeckPile)?(1):(0);	// Number of deck piles (stock).
		
    	/**  WASTE PILE (1 single pile)
    	 **********************************************************************************/
    	mWastePile = false;
    	mInitWastePile = 50;
		mNWastePiles = 
    				(mWastePile)?(1):(0);	// Has a waste pile?

    	/**  DEAL PILE 
    	 **********************************************************************************/
    	mDealPile = false;
    	mInitDealPile = 50;
		mNDealPiles = 
				(mDealPile)?(1):(0);		// Number of deal piles.
		mRulesInDealPiles = 100;

    	/**   PILES configuration (cascades or tableau)
    	 **********************************************************************************/
    	mInitPile = 0;
    	mNPiles = 7;						// Number of piles/cascades/columns	
    	mBeginPiles = 13;
		mNMaxCardsPile = 100;
		/**   PLAY RULES
		 *************************************************************************/
		mRulesCatchInPile = 1;				// rules when we catch an only card
    	mRulesInPiles = 2;
    	mRecycleInPiles = 0;
    	/**   Allow drag and drop	*/
    	mMultiCatch = true;

    	mCatchInside = true;

    	mPlayInSamePile = false;
    	
    	/**   RULES MULTICATCH	*/
    	mRulesMultiCatch = 0;
    	/**   RECYCLE MULTICATCH	*/
    	mRecycleMultiCatch = 0;

    	/**   FOUNDATION PILES													*/
    	mFoundationPiles = true;	
    	// Foundations follow straight after the 7 tableau piles. piles.add(index, ...) needs the
    	// list size to equal index on the first layout, so these indices must stay contiguous.
    	mInitFoundation = 7;
		mNFoundations = 4;					// Numbers of foundations
    	mBeginFoundations = 1;				// Begin card number for any foundation
    	/**   RULES IN FOUNDATION													*/
    	mRulesInFoundations = 1;	
    	/**   RECYCLE IN FOUNDATIONS
    	 *********************************************************************************/
    	mRecycleInFoundations = 0;
		/**   RETURN FOUNDATION
		 * ********************************************************************************/
    	mReturnFoundation = false;
    		
    	/**   CELL PILES configuration
    	 **********************************************************************************/
    	mCellPiles = false;
    	mInitCell = 50;
		mNCells = 
			(mCellPiles)?(4):(0);			// Number of cells.

    	/**   RESERVE PILES configuration
    	 **********************************************************************************/
    	mReservePiles = false;
    	mInitReserve = 50;
		mNReserves = 
				(mReservePiles)?(1):(0);	// Number of reserves.
		/**   RULES IN RESERVES
		 *****************************************************************************************/
    	mRulesInReserves = 100;	
    	
    	/**   ALL NEW CARDS ARE DISPLAYED FACE UP
    	 *****************************************************************************************/
    	mAllNewCardsFaceUp = true;
    		
    	/**   PLAY CARD parameters
    	 **********************************************************************************/
    	mPlayCardsMethod = 1;
    	mPlayCardsParameter = 0;       

    	/**   NUMBER OF CARDS TO PLAY (deal)
    	 **********************************************************************************/
    	mNPlayCards = 3;					// Number of deal  cards
    	/**   NUMBER OF MAX VISIBLE PLAY CARDS (free to move).
    	  **********************************************************/
    	mNVisiblePlayCards = 3;
    	/**   NUMBER OF TOP VISIBLE REST CARDS
    	 **********************************************************************************/
    	mNVisibleRestCards = 1;
    	/**   NUMBER OF MAX PILE CARDS REDEAL
    	 *****************************************************************************/
    	mNMaxReDeals = 0;
    	/**   PILE TO COLLECT CARDS
		 *	 	-----------------------------------------------------------------------------*/ 
    	pileToCollectCards = 50;
    		
    	/**   PILE TO TOP MARKERS
    	 *****************************************************************************/
    	mNTableauMarks = 11;  
		/**    PILES MOUNT CARDS
		 * 1.Spacing pile X adjust calculation "mCoefSpcXPiles"
		 * 2.Spacing pile Y adjust calculation "mCoefSpcYPiles"
		 * 3.Cards mounted in independent X direction "mCoefMountCardsX"	
		 * 4.Cards mounted in independent Y direction "mCoefMountCardsY"
		 * 5.Play cards mounted in independent X direction "mCoefMountPlayCardsX" 
		 * 6.Play cards mounted in independent Y direction "mCoefMountPlayCardsY" 
		 *  ********************************************************************************/
		/** 1.Spacing pile X adjust calculation 	*/
		mCoefSpcXPiles = 0.1f;
		/** 2.Spacing pile Y size adjust calculation	*/
		mCoefSpcYPiles = 0.07f;
		/** 3.Cards mounted in independent X direction (coefficient of card width)	*/
		mCoefMountCardsX = 0.0f;
		/** 4.Cards mounted in independent Y direction (coefficient of card height)	*/
		mCoefMountCardsY = 0.3f;
		/** 5.Play cards mounted in independent X direction			*/
		mCoefMountPlayCardsX = 0.0f;
		/** 6.Play cards mounted in independent Y direction			*/
		mCoefMountPlayCardsY = 0.0f;
			
		/**  DOUBLE TAP RULES */
		mDoubleTapRules = 1;
				
		/**  OPTIONAL AUTO PLAY RULES */
		mOptAutoPlayRules = 1;
		
		/**  NEED AUTO PLAY */
		mNeedAutoPlay = false;
		
		/**  NEED AUTO PLAY RULES */
		mNeedAutoPlayRules = 100;

		/**  FINAL ANIMATION */
		mFinalGameRules = 1;

		coefHeightReduction = 0.03f;
	
    }
	
   /**
    * Picks one scale factor from a 120 x 168 reference card so the whole layout fits the screen in
    * both directions.
    */
   @Override
   protected void getScaleCards() {
	   
	   // default card size is 120 x 168
	   float vSpcXPiles = mCoefSpcXPiles * 120.0f;								// spacing pile in x
	   float vSpcYPiles = mCoefSpcYPiles * 168.0f;								// spacing pile in y
	   float vMountCardsY = mCoefMountCardsY  * 168.0f;
	   
	   if (screenIsLandscape) {				//case default values 
		   // Landscape fits 8 card widths (7 piles plus the foundation column) and 8.5 gaps. With
		   // coefficient 0.1 the gap is 12, so the width needed is 8.5*12 + 960 = 1062.
		   mXScale = mWidthScreen / (8.5f  * vSpcXPiles  + 8 * 120.0f); 
	   } else {
		   mXScale = mWidthScreen / (7 * (vSpcXPiles + 120.0f));
	   }
	   
	   if (screenIsLandscape) {
		   // Vertical room for 12 overlaps of 0.3*168 = 50.4 each, plus one full card and a gap:
		   // 604.8 + 168 + 11.76 = 784.56.
		   mYScale = mHeightScreen / ( vMountCardsY * 12 + 168.0f + vSpcYPiles);
	   } else {
		   // Portrait puts the foundation row above the tableau, so it adds a second card height
		   // and 1.5 gaps: 604.8 + 336 + 17.64 = 958.44.
		   mYScale = mHeightScreen / ( vMountCardsY * 12 + 2 * 168.0f + 1.5f * vSpcYPiles);
	   }
	   
	   // The smaller factor wins, so card proportions are kept and neither axis overflows.
	   mScale = Math.min(mXScale, mYScale)  ;  
	   
   }

	
	/*  Initializing tableau piles of the game according x and y scales	
	------------------------------------------------------------------------------------*/
   @Override
 	protected void initTableau() {
		 
	   // Lays out tableau, foundations and marks from the current card size. The pile gap shares
	   // the width left over by the cards, capped at 0.35 card width. For example, width 1280 and
	   // card 120 in landscape gives (1280 - 960) / 8.5 ≈ 37.6, under the cap of 42.
	   mSpcXPiles = (screenIsLandscape)?(Math.min((mWidthScreen - 8 * mWidthCard )/ (8.5f), mWidthCard * 0.35f)):(Math.min((mWidthScreen - 7 * mWidthCard )/ 7, mWidthCard * 0.35f));
	   mSpcYPiles = mCoefSpcYPiles * mHeightCard;
	   
	   if (screenIsLandscape) {
	   	mMountCardsY = mCoefMountCardsY  * mHeightCard;
	   } else {
	     int vCol = 12;
	     // Portrait spreads the height left below two card rows over 12 steps, capped at 0.45 card
	     // height. For example, height 1280, card 168 and gap 11.76 give (1280 - 336 - 17.64) / 12
	     // ≈ 77.2, so the cap of 75.6 applies.
	     mMountCardsY = Math.min(mHeightCard * 0.45f, (mHeightScreen - (2 * mHeightCard) - 1.5f * mSpcYPiles) / vCol);
	   }
	   
	   // set the number of cards per pile
	    int[] cardsPerPile = new int[7];
	    // Indexed by absolute pile index, which only lines up while mInitPile is 0. The counts
	    // 1+6+...+11 add up to 52.
	    cardsPerPile[0] = 1;
	    cardsPerPile[1] = 6;
	    cardsPerPile[2] = 7;
	    cardsPerPile[3] = 8;
	    cardsPerPile[4] = 9;
	    cardsPerPile[5] = 10;
	    cardsPerPile[6] = 11;
	    
		int mInitialization = mInitPile;    	
		while (mInitialization < mInitPile+mNPiles) {		
			 
			// The first call creates the piles and deals. Later calls (new screen size or
			// orientation) only move the existing piles and keep their cards.
			if (!screenInitialized) {
				piles.add(mInitialization,new Pile_Pile(this,calculatePileCoords(mInitialization)));
			} else {
				piles.get(mInitialization).setOrigin(calculatePileCoords(mInitialization));	
			}
			
			piles.get(mInitialization).dirY = true;
			// Resets the working spacing to the fresh initial value, since adjustYPile may have
			// narrowed it.
			piles.get(mInitialization).mountCardsYInit = mMountCardsY;
			piles.get(mInitialization).mountCardsY = piles.get(mInitialization).mountCardsYInit;
			
			piles.get(mInitialization).begin = mBeginPiles;
			piles.get(mInitialization).rules = mRulesInPiles;
			piles.get(mInitialization).rulesMultiCatch = mRulesMultiCatch;
			piles.get(mInitialization).recycle = mRecycleInPiles;
			piles.get(mInitialization).recycleMultiCatch = mRecycleMultiCatch;
			
			// Vertical room below this pile's origin, leaving one card height and half a gap. For
			// example, 1280 - 200 - 168 - 5.88 ≈ 906.
			piles.get(mInitialization).limitAdjust = mHeightScreen - piles.get(mInitialization).y - mHeightCard - 0.5f*mSpcYPiles;
				
			if (!screenInitialized) {
				// the first cards of each pile (one per pile index) are dealt face down
				for (int i = 0; i < cardsPerPile[mInitialization]; i++) {
				   	// Pile k gets its first k cards with the flag false and the rest true. Pile 3
				   	// of 8 cards therefore has 3 down and 5 up.
				   	dealCardFromDeck(mInitialization, i >= mInitialization);
				}  			
			   	// Every pile holds at least one card here, so the last index is valid. It records
			   	// the top card.
			   	mCardPlace[mInitialization] = (Card) piles.get(mInitialization).cards.get(piles.get(mInitialization).cards.size() - 1);
			}
			mInitialization++;
		}
		
		// mFoundationPiles
		mInitialization = mInitFoundation;
		while (mInitialization < mInitFoundation+mNFoundations) {	    	
			if (!screenInitialized) {
				piles.add(mInitialization, new Pile_Foundation(this, calculateFoundationCoords(mInitialization)));
			} else {
				piles.get(mInitialization).setOrigin(calculateFoundationCoords(mInitialization));
			}
			
			piles.get(mInitialization).begin = mBeginFoundations;
	   	piles.get(mInitialization).rules = mRulesInFoundations;
	   	piles.get(mInitialization).recycle = mRecycleInFoundations;
	   	mInitialization++;
		}
		
		// mTableauMarks
		mInitialization = 0;
		// 11 marks cover piles 0..10 (tableau plus foundations). Each mark sits at its pile's
		// origin, so piles must already exist. A mark takes its pile's begin value: 13 for tableau
		// piles, 1 for foundations.
		while (mInitialization < mNTableauMarks)	{
			if (!screenInitialized) {
				mTableauMark.add(mInitialization, new TableauMark (mScale,piles.get(mInitialization).begin, calculateMarkCoords(mInitialization)));
			} else {
				mTableauMark.get(mInitialization).setOrigin(mScale, calculateMarkCoords(mInitialization));
			}
			
			 mInitialization++;
		}
		
 	}
   
   
   /**
    * In landscape, piles start 4 cards and 3.75 gaps left of centre and end 1.5 gaps before the
    * foundation column. Mirroring shifts them right by 1 card and 1.5 gaps so the column fits on
    * the left.
    */
   protected Point calculatePileCoords(int pile) {
	   
	  Point pilePosition;
	  if (screenIsLandscape) {
	  	if (!optMirrored) {
				pilePosition =  new Point(
												Math.round(  mWidthScreen * 0.5f - 4*mWidthCard  - 3.75f * mSpcXPiles  + (pile - mInitPile) * (mWidthCard + mSpcXPiles)) ,
												Math.round(  0.5f* mSpcYPiles)
					   								);
	  	} else {
	  		pilePosition =  new Point(
												Math.round(  mWidthScreen * 0.5f - 3*mWidthCard  - 2.25f * mSpcXPiles + (pile - mInitPile) * (mWidthCard + mSpcXPiles)) ,
												Math.round( 0.5f * mSpcYPiles)
			   										);
	  	}
		   
	  } else {
		   
				// Portrait centres 7 piles: half of 7W + 6S is 3.5W + 3S. They sit one card and
				// one gap below the foundation row.
				pilePosition =  new Point(
													Math.round(  mWidthScreen * 0.5f - 3.5f*mWidthCard  - 3f * mSpcXPiles + (pile - mInitPile) * (mWidthCard + mSpcXPiles)) ,
													Math.round( mHeightCard + mSpcYPiles)
												);
	
	  }
	  
	  return pilePosition;
   }
   
   /**
    * Landscape stacks the 4 foundations vertically, centred on the screen with half of 4H + 3S =
    * 2H + 1.5S above the middle. Portrait puts them in a centred row at the top.
    */
   protected Point calculateFoundationCoords(int foundation) {
	   
	   Point foundationPosition;
	   
	   if (screenIsLandscape) {
		   if (!optMirrored) {
				foundationPosition = new Point(
						Math.round( mWidthScreen * 0.5f + 3*mWidthCard + 3.75f * mSpcXPiles) ,
						Math.round( mHeightScreen * 0.5f - 2*mHeightCard - 1.5f*mSpcYPiles + (foundation - mInitFoundation) * (mHeightCard + mSpcYPiles)) 
						);
		   } else {
		   
			   foundationPosition = new Point(
					   	Math.round( mWidthScreen * 0.5f - 4*mWidthCard - 3.75f * mSpcXPiles) ,
					   	Math.round( mHeightScreen * 0.5f - 2*mHeightCard - 1.5f*mSpcYPiles + (foundation - mInitFoundation) * (mHeightCard + mSpcYPiles)) 
			);
		   }
	   } else {
		   
		   foundationPosition = new Point(
				   	Math.round( mWidthScreen * 0.5f - 2*mWidthCard - 1.5f * mSpcXPiles + (foundation - mInitFoundation) * (mWidthCard + mSpcXPiles)) ,
				   	Math.round( 0.5f* mSpcYPiles)
		   				);
	   }
	   return foundationPosition;
   }

	   /* Calculate mark coordinates for all cases
	      ----------------------------------------------------------------- */
   protected Point calculateMarkCoords(int marca) {
			
		// return mark position
		return new Point(piles.get(marca).x, piles.get(marca).y);
   }

}
