package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * 
 * Russian Cell Solitaire
 *
 */
public class Game_RussianCell extends Solitaire_View {

	//-----------------------------------------------------------------------------------------------------------------------------------------------------
	public Game_RussianCell (Context context, AttributeSet attrs, int defStyle, Handler mTimer, SolitaireDbAdapter mDbHelper) {
		super(context, attrs, defStyle, mTimer, mDbHelper);
	}

	//-----------------------------------------------------------------------------------------------------------------------------------------------------
	//The tableau piles for Russian Cell Game are specified here.	
	@Override
	protected void initGameVariables() {

		//Naming and Number of Decks
		//---------------------------
		mSolitaireNameNoSpc = "RussianCell";		//Name of Game (no spaces) used by computer
		mNDecks = 1;								//Number of decks of cards in the Game
		// Must equal the tableau deal total (1+6+7+8+9+10+11 = 52), since there is no deal, deck
		// or waste pile.
		mNTotalCards = 52;							//Number of Cards in the Game

		//PILES							//-- Cards can be placed on 1 of the following: Pile, DealPile, Reserve, Foundation
		//Tableau Piles				//---------------
		mInitPile = 0;								//Initial Card Pile number for Tableau	
		mNPiles = 7;								//Number of Card Tableau Piles in the Game
		mBeginPiles = 13;							//Lowest rank of cards to begin each pile
		mNMaxCardsPile = 100;						//Maximum number of cards to allow in a pile
		mRulesCatchInPile = 1;						//Defines the criterion for collecting cards in a pile.  
		mRulesInPiles = 3;						//Defines the criterion for placing cards in a pile.
		mRecycleInPiles = 0;						//Defines the criterion for how a card is dropped in a pile
		mMultiCatch = true;						//Set to true to allow dragging cards from anywhere on a pile.  Set to false to allow only dragging the top card.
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
		mCellPiles= true;							//Does the Game have Cell Piles?
		// Cells follow the foundations at 11..12. Piles are inserted by index, so this must equal
		// mInitFoundation + mNFoundations.
		mInitCell = 11;								//Initial Card Pile number for Cell	
		mNCells= 2;									//Number of Free Cell Piles in the Game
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

		// 13 = 7 tableau + 4 foundations + 2 cells. Each mark reads piles.get(c), so the count
		// must not exceed the piles created.
		mNTableauMarks = 13;							//Number of Tableau Marks
		mCoefSpcXPiles= 0.1f;						//How much space to allot X-wise in between piles
		mCoefSpcYPiles= 0.07f;						//How much space to allot Y-wise in between piles
		mCoefMountCardsX= 0.f;						//How much space to allot X-wise in between cards in a pile
		mCoefMountCardsY= 0.3f;						//How much space to allot Y-wise in between cards in a pile
		mCoefMountPlayCardsX= 0.f;					//How much space to allot in between playcards (X)
		mCoefMountPlayCardsY= 0.f;					//How much space to allot in between playcards (Y)

		mDoubleTapRules= 1;							//Does the Game allow one double tap to transfer cards?
		//1=no,2=auto any valid,3=auto best pile
		mOptAutoPlayRules= 2;						//For Optional Auto Play, 0 => manual only, 1 => any valid move, 2 => fewest piles - ties go to Foundation
		mNeedAutoPlay= false;						//Is auto play a requirement of the Game? e.g. Clock
		mNeedAutoPlayRules= 100;					//If auto play is required, this indicates the special rule for this Game
		mFinalGameRules= 1;							//How is the game finalized
		coefHeightReduction= 0.03f;

	}

	/**
	 * Fits the layout in base-card units (120 x 168) and keeps the smaller ratio. Landscape needs
	 * 9 columns: cells, 7 tableau piles and foundations. Portrait needs three rows: foundations,
	 * cells, then tableau.
	 */
	@Override
	protected void getScaleCards() {
		//Base card size is 120 x 168
		float cardSpace = mCoefSpcXPiles * 120f;
		float cardSpaceY = mCoefSpcYPiles * 168f;
		float mountCardsHeight =  mCoefMountCardsY * 168f;
		float cardsX = 9.f;
		// 9 card widths plus 9.5 gaps: 1080 + 114 = 1194 units with a gap of 12.
		float bordersX = cardSpace * (cardsX + 0.5f);

		if (screenIsLandscape) {
			mXScale = mWidthScreen / ((120f*cardsX) + bordersX);
			// One card plus 12 fanned offsets: 168 + 604.8 + 11.76 = 784.56 units.
			mYScale = mHeightScreen / (168f + (12f*mountCardsHeight) + (cardSpaceY));
		} else {
			mXScale = mWidthScreen / ((120f*7f) + (cardSpace*7f));
			// Three card rows plus 12 offsets plus 2 gaps: 504 + 604.8 + 23.52 = 1132.32 units.
			mYScale = mHeightScreen / ((168f * 3f) + (12f*mountCardsHeight) + (cardSpaceY * 2f));
		}
		mScale = Math.min(mXScale, mYScale);
	}

	/**
	 * Order matters because piles are inserted by index: tableau 0..6, foundations 7..10, cells
	 * 11..12, then marks, which read those piles.
	 */
	@Override
	protected void initTableau() {
		if (screenIsLandscape) {
			// The width left after 9 cards is split over 9.5 gaps, capped at 35% of a card width.
			mSpcXPiles = Math.min(((mWidthScreen - (mWidthCard*9f))/9.5f), mWidthCard*0.35f);
		} else {
			mSpcXPiles = Math.min(((mWidthScreen - (mWidthCard*7f))/7f), mWidthCard*0.35f);
		}
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		float mMountCardsYlandsc = mCoefMountCardsY  * mHeightCard;
		// Portrait height below the top tableau card: the screen minus three card rows and 2 gaps.
		float mMountCardsYportr = mHeightScreen  - (mHeightCard*3f) -2f*mSpcYPiles;
		float remYportr = mMountCardsYportr / 12f;
		if (screenIsLandscape) {
			mMountCardsY = mMountCardsYlandsc;
		} else {
			// Shares that height over 12 offsets, capped at 45% of a card. Example: screen 1200,
			// card 168 gives (1200 - 504 - 23.52)/12 = 56.04, under 75.6.
			mMountCardsY = Math.min(remYportr, 0.45f * mHeightCard);
		}

		// Cards for piles 0..6, summing to 52. Indexing by c holds only while mInitPile is 0.
		int mNCardsInPile[] = {1,6,7,8,9,10,11};
		//Set up Tableau piles
		for (int c = mInitPile; c < mInitPile + mNPiles; c++) {		//Cycle through card piles
			//~~~~Create/Update piles have to be separate since they can be resized-relocated~~~~
			if (!screenInitialized) {
				// Only the first layout creates piles and deals. Later layouts move them and keep
				// their cards.
				piles.add(c, new Pile_Pile(this, calculatePileCoords(c)));
			} else {
				piles.get(c).setOrigin(calculatePileCoords(c));
			}
			piles.get(c).dirY = true;
			piles.get(c).mountCardsYInit = mMountCardsY;		
			piles.get(c).mountCardsY = mMountCardsY;
			piles.get(c).begin = mBeginPiles;		
			piles.get(c).rules = mRulesInPiles;			//mark all piles with the piles criterion
			piles.get(c).rulesMultiCatch = mRulesMultiCatch;
			piles.get(c).recycle = mRecycleInPiles;		//mark all piles with the recycle criterion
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
				// Reads the top card, relying on the deal above having added at least one.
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

		//Set up Cell piles
		for (int c = mInitCell; c < mInitCell + mNCells; c++) {	//Cycle through card piles
			//~~~~Create/Update piles have to be separate since they can be resized-relocated~~~~
			if (!screenInitialized) {
				piles.add(c, new Pile_Cell(this, calculateCellCoords(c)));
			} else {
				piles.get(c).setOrigin(calculateCellCoords(c));
			}
		}
		
		//Add the special game markings to Tableau
		for (int c = 0; c < mNTableauMarks; c++) {
			if (!screenInitialized) {
				// Marks cover all 13 piles, cells included, each at its pile's origin.
				mTableauMark.add(c, new TableauMark(mScale, piles.get(c).begin, calculateMarkCoords(c)));
			} else {
				mTableauMark.get(c).setOrigin(mScale, calculateMarkCoords(c));
			}
		}
	}

	/**
	 * Landscape centres a span of 9 widths + 8.5 gaps. Unmirrored, the cells are on the left, 1
	 * gap before pile 0, and the foundations on the right, 1.5 gaps after pile 6. Mirrored, the
	 * tableau moves half a gap right, keeping the foundation column 1.5 gaps away and the cell
	 * column 1 gap away. Portrait puts the tableau in the third row.
	 */
	protected Point calculatePileCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) {	
				return new Point(Math.round(mWidthScreen*0.5f - (mWidthCard*3.5f) - (mSpcXPiles*3.25f) + ((i - mInitPile)*(mWidthCard + mSpcXPiles))), Math.round(mSpcYPiles*0.5f));
			} else {	
				return new Point(Math.round(mWidthScreen*0.5f - (mWidthCard*3.5f) - (mSpcXPiles*2.75f) + ((i - mInitPile)*(mWidthCard + mSpcXPiles))), Math.round(mSpcYPiles*0.5f));
			}
		} else {
			return new Point(Math.round(mWidthScreen*0.5f - (mWidthCard*3.5f) - (mSpcXPiles*3f) + ((i - mInitPile)*(mWidthCard + mSpcXPiles))), Math.round((mHeightCard*2f) + (mSpcYPiles*1.5f)));	
		}
	}	

	/**
	 * Landscape puts the foundation column at the right edge, or the left edge when mirrored,
	 * swapping sides with the cells.
	 */
	protected Point calculateFoundationCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) {	
				return new Point(Math.round(mWidthScreen*0.5f + (mWidthCard*3.5f) + (mSpcXPiles*4.25f)), Math.round(mHeightScreen*0.5f - (mHeightCard*2f) - (mSpcYPiles*1.5f) + ((i - mInitFoundation)*(mHeightCard + mSpcYPiles))));
			} else {	
				return new Point(Math.round(mWidthScreen*0.5f - (mWidthCard*4.5f) - (mSpcXPiles*4.25f)), Math.round(mHeightScreen*0.5f - (mHeightCard*2f) - (mSpcYPiles*1.5f) + ((i - mInitFoundation)*(mHeightCard + mSpcYPiles))));
			}
		} else {
			return new Point(Math.round((mWidthScreen*0.5f) - (mWidthCard*2f) - (mSpcXPiles*1.5f) + ((i - mInitFoundation)*(mWidthCard + mSpcXPiles))), Math.round(mSpcYPiles*0.5f));
		}
	}	

	/**
	 * Landscape stacks the two cells in a vertically centred column (2h + 1 gap, half being h +
	 * 0.5 gap) opposite the foundations. Portrait centres the pair in the second row, between the
	 * foundations and the tableau.
	 */
	protected Point calculateCellCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) {	
				return new Point(Math.round(mWidthScreen*0.5f - (mWidthCard*4.5f) - (mSpcXPiles*4.25f)), Math.round(mHeightScreen*0.5f - mHeightCard - (mSpcYPiles*0.5f) + ((i - mInitCell)*(mHeightCard + mSpcYPiles))));
			} else {
				return new Point(Math.round(mWidthScreen*0.5f + (mWidthCard*3.5f) + (mSpcXPiles*4.25f)), Math.round(mHeightScreen*0.5f - mHeightCard - (mSpcYPiles*0.5f) + ((i - mInitCell)*(mHeightCard + mSpcYPiles))));	
			}
		} else {
			return new Point(Math.round(mWidthScreen*0.5f - mWidthCard - (mSpcXPiles*0.5f) + ((i - mInitCell)*(mWidthCard + mSpcXPiles))), Math.round(mHeightCard + mSpcYPiles));
		}
	}	

	protected Point calculateMarkCoords(int i) {	//Add the special game markings to Tableau
		return new Point(piles.get(i).x, piles.get(i).y);
	}	

}
