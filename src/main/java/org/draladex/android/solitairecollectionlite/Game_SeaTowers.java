/*
 * Sets up a one-deck Sea Towers layout on Solitaire_View, with ten tableau columns below a top row
 * of four foundations and four cells. initGameVariables fixes the counts and index ranges, and
 * getScaleCards turns them into a card scale. initTableau either creates and deals every pile,
 * when screenInitialized is false, or only moves the existing piles and marks to coordinates
 * recomputed from the current spacing.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_SeaTowers extends Solitaire_View {
	
	public Game_SeaTowers(Context context, AttributeSet attrs, int defStyle, Handler dealHandler, SolitaireDbAdapter db) {
		super(context, attrs, defStyle, dealHandler, db);
	}
	
	@Override
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "SeaTowers";
		mNDecks = 1;
		mNTotalCards = 52;
		mInitPile = 0;
		mNPiles = 10;
		mBeginPiles = 13;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 3;
		mRecycleInPiles = 0;
		mMultiCatch = true;
		mCatchInside = false;
		mPlayInSamePile = false;
		mRulesMultiCatch = 3;
		mRecycleMultiCatch = 0;
		mFoundationPiles = true;
		mInitFoundation = 10;
		mNFoundations = 4;
		mBeginFoundations = 1;
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		mReturnFoundation = false;
		mCellPiles = true;
		mInitCell = 14;
		mNCells = 4;
		mReservePiles = false;
		mInitReserve = 50;
		mNReserves = 0;
		mRulesInReserves = 100;
		mWastePile = false;
		mInitWastePile = 50;
		mNWastePiles = 0;
		mDealPile = false;
		mInitDealPile = 50;
		mNDealPiles = 0;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		mDeckPile = false;
		mInitDeckPile = 50;
		mNDeckPiles = 0;
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 3;
		mNVisiblePlayCards = 3;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 0;
		pileToCollectCards = 50;
		// Marks cover piles, foundations and cells, 10 + 4 + 4 = 18, matching indices 0 to 17.
		mNTableauMarks = mInitPile + mNPiles + mNFoundations + mNCells;
		mCoefSpcXPiles = 0.1f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.35f;
		mCoefMountPlayCardsX = 0.0f;
		mCoefMountPlayCardsY = 0.0f;
		mDoubleTapRules = 1;
		mOptAutoPlayRules = 2;
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
		mFinalGameRules = 1;
		
		coefHeightReduction = 0.08f;
	}
	
	@Override
	protected void getScaleCards()  {
		// base card size is 120 x 168
		float spcXPiles = mCoefSpcXPiles * 120.0f;
		float spcYPiles = mCoefSpcYPiles * 168.0f;
		float mountCardsY = mCoefMountCardsY * 168.0f;
		
		// Width fits ten columns, 10 × 12 + 1200 = 1320 base units; height fits two card rows plus
		// six overlap steps, 352.8 + 336 + 17.64 = 706.44.
		mXScale = mWidthScreen / (10 * spcXPiles + 1200.0f);
		mYScale = mHeightScreen / (6 * mountCardsY + 336.0f + 1.5f * spcYPiles);
		mScale = Math.min(mXScale, mYScale);
	}

	@Override
	protected void initTableau() {
		//calculations for the main pile spacing
		mSpcXPiles = Math.min(
				(mWidthScreen - 10f * mWidthCard) / 10f,
				0.35f * mWidthCard);
			
		// Portrait widens the vertical gap to 0.35 of a card height and limits the overlap to what
		// six steps can use below two card rows, capped at 0.45.
		mSpcYPiles = screenIsLandscape ? mCoefSpcYPiles * mHeightCard : 0.35f * mHeightCard;
		mMountCardsY = screenIsLandscape ? mCoefMountCardsY * mHeightCard :
				Math.min(0.45f * mHeightCard,
				(mHeightScreen - 2f * mHeightCard - 1.5f * mSpcYPiles)
				/ 6f);
		
		//create piles
		for (int i = mInitPile; i < mInitPile + mNPiles; i++) {
			// Piles take indices 0 to 9, foundations 10 to 13 and cells 14 to 17 in that order, so
			// each add(index, ...) appends to the list.
			if (!screenInitialized) piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			else {
				piles.get(i).setOrigin(calculatePileCoords(i));
			}
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).rulesMultiCatch = mRulesMultiCatch;
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
			piles.get(i).limitAdjust = mHeightScreen 	// height screen
					- piles.get(i).y					// minus card origin
					- mHeightCard						// minus card height
					- mSpcYPiles * 0.5f;				// minus half the pile spacing
			if (!screenInitialized) {
				// Ten piles of five cards use 50 cards; the two left go to the cells.
				for (int c = 0; c < 5; c++) {
					//all cards face up
					dealCardFromDeck(i, true);
				}
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
			}
		}
		
		// create foundations
		for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
			if (!screenInitialized) piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
			else piles.get(i).setOrigin(calculateFoundationCoords(i));
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}
		
		// create cells
		for (int i = mInitCell; i < mInitCell + mNCells; i++) {
			if (!screenInitialized) {
				piles.add(i, new Pile_Cell(this, calculateCellCoords(i)));
				// Only cells 15 and 16, the two inner ones, are dealt a card.
				if (i == mInitCell + 1 || i == mInitCell + 2)
					dealCardFromDeck(i, true);
			}
			else piles.get(i).setOrigin(calculateCellCoords(i));
		}
		
		//create marks
		for (int i = 0; i < mNTableauMarks; i++) {
			// Runs after every pile exists, since each mark reads its pile's begin and origin.
			if (!screenInitialized)
				mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin,
						calculateMarkCoords(i)));
			else {
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
			}
		}
		
	}

	/**
	 * Ten columns, 10 cards and 9 gaps, are centred, with their tops half a gap below the top row
	 * that starts at 0.5 gap.
	 */
	protected Point calculatePileCoords(int pileIdx) {
		return new Point(Math.round(0.5f * mWidthScreen - 5 * mWidthCard
				- 4.5f * mSpcXPiles + (pileIdx - mInitPile) *
				(mWidthCard + mSpcXPiles)),
				Math.round(mHeightCard + mSpcYPiles));
	}
	
	/**
	 * pileIdx / 12 is integer division: indices 10 and 11 give 0 and stay in columns 0 and 1,
	 * while 12 and 13 give 1 and move from columns 2 and 3 to 8 and 9.
	 */
	protected Point calculateFoundationCoords(int pileIdx) {
			// the last two foundations are shifted 6 columns right, past the cells
			return new Point(Math.round(0.5f * mWidthScreen - 5 * mWidthCard
					- 4.5f * mSpcXPiles + (pileIdx - mInitFoundation) *
					(mWidthCard + mSpcXPiles) + pileIdx / (mInitFoundation + 2)
							* 6.0f * (mWidthCard + mSpcXPiles)),
					Math.round(0.5f * mSpcYPiles));
	}
	
	/**
	 * Cells start at 0.5W − 2 cards − 1.5 gaps, which is column 3 of the ten, so they fill columns
	 * 3 to 6 between the foundation pairs.
	 */
	protected Point calculateCellCoords(int pileIdx) {
		return new Point(Math.round(0.5f * mWidthScreen - 2 * mWidthCard
				- 1.5f * mSpcXPiles + (pileIdx - mInitCell) *
				(mWidthCard + mSpcXPiles)),
				Math.round(0.5f * mSpcYPiles));
	}
	
	protected Point calculateMarkCoords(int idx) {
		return new Point(piles.get(idx).x, piles.get(idx).y);
	}
}
