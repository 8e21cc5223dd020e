package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * 
 * Russian Solitaire
 *
 */
public class Game_Russian extends Solitaire_View {
	
	//-----------------------------------------------------------------------------------------------------------------------------------------------------
	public Game_Russian (Context context, AttributeSet attrs, int defStyle, Handler mTimer, SolitaireDbAdapter mDbHelper) {
		super(context, attrs, defStyle, mTimer, mDbHelper);
	}

	//-----------------------------------------------------------------------------------------------------------------------------------------------------
	//The tableau piles for the Game are specified here.	
	@Override
	protected void initGameVariables() {

		//Naming and Number of Decks
		//---------------------------
		mSolitaireNameNoSpc = "Russian";			//Name of Game (no spaces) used by computer
		mNDecks = 1;								//Number of decks of cards in the Game
		// Must equal the tableau deal total (1+6+7+8+9+10+11 = 52), since there is no deal, deck
		// or waste pile.
		mNTotalCards = 52;

		//PILES							//-- Cards can be placed on 1 of the following: Pile, DealPile, Reserve, Foundation
		//Tableau Piles				//---------------
		mInitPile = 0;								//Initial Card Pile number for Tableau	
		mNPiles = 7;								//Number of Card Tableau Piles in the Game
		mBeginPiles = 13;							//Lowest rank of cards to begin each pile
		mNMaxCardsPile = 100;						//Maximum number of cards to allow in a pile
		mRulesCatchInPile = 1;						//Defines the criterion for collecting cards in a pile.  
		mRulesInPiles = 3;							//Defines the criterion for placing cards in a pile.
		mRecycleInPiles = 0;						//Defines the criterion for how a card is dropped in a pile
		mMultiCatch = true;							//Set to true to allow dragging cards from anywhere on a pile.  Set to false to allow only dragging the top card.
		mCatchInside = true;
		mPlayInSamePile = false;					//Can the Play Card pile also be a move-able tableau pile?
		mRulesMultiCatch = 0;
		mRecycleMultiCatch = 0;
		//Foundation Piles			//---------------
		mFoundationPiles= true;						//Does the Game have Foundation Piles?
		// Foundations follow the tableau by index, so this must equal mInitPile + mNPiles.
		mInitFoundation = 7;						//Initial Card Pile number for Foundation	
		mNFoundations= 4;							//Number of Foundation Piles in the Game
		mBeginFoundations= 1;						//Lowest rank of cards to begin each pile
		mRulesInFoundations= 1;						//Defines the criterion for placing cards in a Foundation pile.
		mRecycleInFoundations= 0;					//Defines the criterion for how a card is dropped in a Foundation pile
		mReturnFoundation = false;					//Can the bottom card be returned to the Foundation pile?
		//Cell Piles				//---------------
		mCellPiles= false;							//Does the Game have Cell Piles?
		mInitCell = 50;								//Initial Card Pile number for Cell	
		mNCells= 0;									//Number of Free Cell Piles in the Game
		//Reserve Piles				//---------------
		mReservePiles= false;						//Does the Game have Reserve Piles?
		mInitReserve = 50;							//Initial Card Pile number for Reserve	
		mNReserves= 0;								//Number of Reserve Piles in the Game
		mRulesInReserves= 100;						//Defines the criterion for placing cards in a Reserve pile.
		//Waste Pile				//---------------
		mWastePile= false;							//Does the Game have a Waste Pile?
		mInitWastePile = 50;						//Initial Card Pile number for WastePile	
		mNWastePiles= 0;							//Number of WastePiles in the Game
		//Dealing Pile 				//---------------
		mDealPile= false;							//Does the Game have a Dealing Pile stack?
		mInitDealPile = 50;							//Initial Card Pile number for DealPiles
		mNDealPiles= 0;								//Number of Dealing Piles in the Game
		mRulesInDealPiles= 100;						//Defines the criterion for catching cards from a DealPile
		mAllNewCardsFaceUp= true;					//Are all new cards dealt face up?
		//Deck Pile					//---------------
		mDeckPile = false;							//Does the Game have a Deck to be dealt again from (discard pile)?
		mInitDeckPile = 50;							//Initial Card Pile number for DeckPile
		mNDeckPiles = 0;							//Number of Deck Piles in the Game
		//Cards to Play				//---------------
		mPlayCardsMethod = 1;						//How does Play work? 3 = Extra cards to play on one or more Piles, must be placed from pile to Foundation or elsewhere
													//1 = extra cards to play with one card still on the Play Pile
													//2 = Both extra play cards & the top card in the pile must be played before more cards are placed in the Play Pile
													//4 select cards in play pile for auto play
		mPlayCardsParameter = 0;					//= 0 - default.  = 1 - All available play cards must be played before more play cards are dealt
		mNPlayCards = 3;							//Set up cards to play
		mNVisiblePlayCards = 3;						//What is the minimum number of play cards to deal (fully visible) before dealing more cards?
		mNVisibleRestCards = 1;						//When the play cards run out, how many rest cards are visible?
		mNMaxReDeals = 0;							//Number of times the cards should be able to be Dealt from the rest pile

		pileToCollectCards = 50;					//Which pile should the play cards be collected on?

		// 11 = 7 tableau + 4 foundation piles. Each mark reads piles.get(c), so the count must not
		// exceed the piles created.
		mNTableauMarks = 11;						//Number of Tableau Marks
		mCoefSpcXPiles = 0.1f;						//How much space to allot X-wise in between piles
		mCoefSpcYPiles = 0.07f;						//How much space to allot Y-wise in between piles
		mCoefMountCardsX = 0.f;						//How much space to allot X-wise in between cards in a pile
		mCoefMountCardsY = 0.3f;					//How much space to allot Y-wise in between cards in a pile
		mCoefMountPlayCardsX = 0.f;							//How much space to allot in between playcards (X)
		mCoefMountPlayCardsY = 0.f;							//How much space to allot in between playcards (Y)

		mDoubleTapRules = 1;						//Does the Game allow one double tap to transfer cards?
													//1=no,2=auto any valid,3=auto best pile
		mOptAutoPlayRules = 2;						//For Optional Auto Play, 0 => manual only, 1 => any valid move, 2 => fewest piles - ties go to Foundation
		mNeedAutoPlay = false;						//Is auto play a requirement of the Game? e.g. Clock
		mNeedAutoPlayRules = 100;					//If auto play is required, this indicates the special rule for this Game
		mFinalGameRules = 1;						//How is the game finalized
		coefHeightReduction = 0.03f;
	}
	
	/**
	 * Fits the whole layout in base-card units (120 x 168) and keeps the smaller of the width and
	 * height ratios, so neither direction overflows. Landscape needs 8 columns: 7 tableau piles
	 * plus the foundation column. Portrait needs 7 columns and two rows, with the foundations
	 * above the tableau.
	 */
	@Override
	protected void getScaleCards() {
		//Base card size is 120 x 168
		float cardSpace = mCoefSpcXPiles * 120f;
		float cardSpaceY = mCoefSpcYPiles * 168f;
		float mountCardsHeight =  mCoefMountCardsY * 168f;
		float cardsX = 8f;
		// 8 card widths plus 8.5 gaps. With mCoefSpcXPiles 0.1 a gap is 12, so the landscape width
		// is 960 + 102 = 1062 units.
		float bordersX = cardSpace * (cardsX + 0.5f);

		if (screenIsLandscape) {
			mXScale = mWidthScreen / ((120f*cardsX) + bordersX);
			// Room for one full card plus 12 fanned offsets, so 13 cards can show in one pile: 168
			// + 12*50.4 + 11.76 = 784.56 units.
			mYScale = mHeightScreen / (168f + (12f*mountCardsHeight) + (cardSpaceY));
		} else {
			mXScale = mWidthScreen / ((120f*7f) + (cardSpace*7f));
			// Two card rows plus 12 offsets plus 1.5 gaps: 336 + 604.8 + 17.64 = 958.44 units.
			mYScale = mHeightScreen / ((168f * 2f) + (12f*mountCardsHeight) + (cardSpaceY * 1.5f));
		}
		mScale = Math.min(mXScale, mYScale);
	}
	
	/**
	 * Sets spacing, then creates piles on the first layout or moves them on later ones. Piles are
	 * inserted by index, so tableau 0..6 must come before foundations 7..10. Marks come last
	 * because they read the piles.
	 */
	@Override
	protected void initTableau() {
		if (screenIsLandscape) {
			// The width left after 8 cards is split over 8.5 gaps: 7.5 inside the layout and half
			// a gap at each edge. The gap is capped at 35% of a card width on wide screens.
			mSpcXPiles = Math.min(((mWidthScreen - (mWidthCard*8f))/8.5f), mWidthCard*0.35f);
		} else {
			mSpcXPiles = Math.min(((mWidthScreen - (mWidthCard*7f))/7f), mWidthCard*0.35f);
		}
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		float mMountCardsYlandsc = mCoefMountCardsY  * mHeightCard;
		// Portrait height left below the top tableau card: the screen minus the foundation row,
		// one tableau card and 1.5 gaps.
		float mMountCardsYportr = mHeightScreen  - (mHeightCard*2f) -1.5f*mSpcYPiles;
		float remYportr = mMountCardsYportr / 12f;
		if (screenIsLandscape) {
			mMountCardsY = mMountCardsYlandsc;
		} else {
			// Shares that height over 12 offsets but never fans wider than 45% of a card. Example:
			// screen 1000, card 168 gives (1000 - 336 - 17.64)/12 = 53.86, under the cap of 75.6.
			mMountCardsY = Math.min(remYportr, 0.45f * mHeightCard);
		}

		// Cards dealt to piles 0..6. They sum to 52, the whole deck. The array is indexed by c
		// directly, which holds only while mInitPile is 0.
		int mNCardsInPile[] = {1,6,7,8,9,10,11};
		//Set up Tableau piles
		for (int c = mInitPile; c < mInitPile + mNPiles; c++) {		//Cycle through card piles
			//~~~~Create/Update piles have to be separate since they can be resized-relocated~~~~
			if (!screenInitialized) {
				// Only the first layout creates piles and deals. Rotation or resize just moves the
				// existing piles and keeps their cards. Inserting at index c needs every lower
				// index present.
				piles.add(c, new Pile_Pile(this, calculatePileCoords(c)));
			} else {
				piles.get(c).setOrigin(calculatePileCoords(c));
			}
			piles.get(c).dirY = true;	
			piles.get(c).mountCardsYInit = mMountCardsY;		
			piles.get(c).mountCardsY = mMountCardsY;
			piles.get(c).begin = mBeginPiles;		
			piles.get(c).rules = mRulesInPiles;						//mark all piles with the piles criterion
			piles.get(c).rulesMultiCatch = mRulesMultiCatch;
			piles.get(c).recycle = mRecycleInPiles;					//mark all piles with the recycle criterion
			piles.get(c).recycleMultiCatch = mRecycleMultiCatch;		//mark all piles with the recycle criterion when multicatch
			//Limit will allow height cards in a pile to keep within bounds - may need to compress pile height
			piles.get(c).limitAdjust= (mHeightScreen - piles.get(c).y - mHeightCard - (0.5f * mSpcYPiles));

			//Deal the initial cards; the first c cards of pile c are face down
			if (!screenInitialized) {
				// Pile 0 gets one face-up card; pile 6 gets six face-down then five face-up.
				for (int i = 0; i < mNCardsInPile[c]; i++) {
					if (i >= c) {
						dealCardFromDeck(c, true);
					} else {
						dealCardFromDeck(c, false);
					}
				}
				// Reads the top card, relying on the deal above having added at least one card.
				mCardPlace[c] = piles.get(c).cards.get(piles.get(c).cards.size()-1);
			}
		}

		//Set up Foundation piles
		for (int c = mInitFoundation; c < mInitFoundation + mNFoundations; c++) {	//Cycle through card piles
			//~~~~Create/Update piles have to be separate since they can be resized-relocated~~~~
			if (!screenInitialized) {
				piles.add(c, new Pile_Foundation(this, calculateFoundationCoords(c)));
			} else {
				piles.get(c).setOrigin(calculateFoundationCoords(c));
			}
			piles.get(c).begin = mBeginFoundations;
			piles.get(c).rules = mRulesInFoundations;
			piles.get(c).recycle = mRecycleInFoundations;
		}
		//Add the special game markings to Tableau
		for (int c = 0; c < mNTableauMarks; c++) {
			if (!screenInitialized) {
				// Each mark takes the begin value and origin of the pile with the same index.
				mTableauMark.add(c, new TableauMark(mScale, piles.get(c).begin, calculateMarkCoords(c)));
			} else {
				mTableauMark.get(c).setOrigin(mScale, calculateMarkCoords(c));
			}
		}
	}

	/**
	 * Landscape centres a span of 8 card widths + 7.5 gaps. Unmirrored, the tableau starts at the
	 * left edge and the foundation column sits 1.5 gaps right of pile 6. Mirrored, the tableau
	 * shifts one card and 1.5 gaps right so the foundations sit on the left. Portrait centres 7
	 * widths + 6 gaps in the row below the foundations.
	 */
	protected Point calculatePileCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) {	
				return new Point(Math.round(mWidthScreen*0.5f - (mWidthCard*4f) - (mSpcXPiles*3.75f) + ((i - mInitPile)*(mWidthCard + mSpcXPiles))), Math.round(mSpcYPiles*0.5f));
			} else {	
				return new Point(Math.round(mWidthScreen*0.5f - (mWidthCard*3f) - (mSpcXPiles*2.25f) + ((i - mInitPile)*(mWidthCard + mSpcXPiles))), Math.round(mSpcYPiles*0.5f));
			}
		} else {
			return new Point(Math.round(mWidthScreen*0.5f - (mWidthCard*3.5f) - (mSpcXPiles*3f) + ((i - mInitPile)*(mWidthCard + mSpcXPiles))), Math.round(mHeightCard + mSpcYPiles));	
		}
	}	

	/**
	 * Landscape stacks the 4 foundations in a vertically centred column: 4 heights + 3 gaps, half
	 * being 2h + 1.5 gaps. Portrait centres a row of 4 across the top.
	 */
	protected Point calculateFoundationCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) {	
				return new Point(Math.round(mWidthScreen*0.5f + (mWidthCard*3f) + (mSpcXPiles*3.75f)), Math.round(mHeightScreen*0.5f - (mHeightCard*2f) - (mSpcYPiles*1.5f) + ((i - mInitFoundation)*(mHeightCard + mSpcYPiles))));
			} else {	
				return new Point(Math.round(mWidthScreen*0.5f - (mWidthCard*4f) - (mSpcXPiles*3.75f)), Math.round(mHeightScreen*0.5f - (mHeightCard*2f) - (mSpcYPiles*1.5f) + ((i - mInitFoundation)*(mHeightCard + mSpcYPiles))));
			}
		} else {
			return new Point(Math.round((mWidthScreen*0.5f) - (mWidthCard*2f) - (mSpcXPiles*1.5f) + ((i - mInitFoundation)*(mWidthCard + mSpcXPiles))), Math.round(mSpcYPiles*0.5f));
		}
	}	


	protected Point calculateMarkCoords(int i) {	//Add the special game markings to Tableau
		return new Point(piles.get(i).x, piles.get(i).y);
	}	

}
