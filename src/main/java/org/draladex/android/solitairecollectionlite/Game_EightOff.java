/*
 * Sets up an Eight Off game on Solitaire_View. initGameVariables fills the shared configuration
 * fields, getScaleCards turns them into a card scale, and initTableau uses the card sizes to
 * create or reposition every pile. Tableau piles 0–7, foundations 8–11 and cells 12–19 all live in
 * the one piles list, and each gets a tableau mark. On the first layout the deck is dealt into
 * piles and cells; once screenInitialized is set, the same objects are only moved to coordinates
 * recomputed for the current orientation and mirroring.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_EightOff extends Solitaire_View {

	public Game_EightOff(Context context, AttributeSet attrs, int defStyle, Handler h, SolitaireDbAdapter s) {
		super(context, attrs, defStyle, h, s);
	}

	@Override
	protected void initGameVariables(){

		mSolitaireNameNoSpc = "EightOff";

		mNDecks = 1;
		mNTotalCards = mNDecks * 52;

		// Piles take ids 0–7, foundations 8–11 and cells 12–19, so the twenty tableau marks set
		// below cover every one of them.
		mInitPile = 0;
		mNPiles = 8;
		mBeginPiles = 0;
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
		mInitFoundation = 8;
		mNFoundations = 4;
		mBeginFoundations = 1;
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		mReturnFoundation = false;

		mCellPiles = true;
		mInitCell = 12;
		mNCells = 8;

		mReservePiles = false;
		mInitReserve = 50;
		mNReserves = 0;
		mRulesInReserves= 100;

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

		mNTableauMarks = 20;

		mCoefSpcXPiles = 0.1f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0f;
		mCoefMountCardsY = 0.35f;
		mCoefMountPlayCardsX = 0f;
		mCoefMountPlayCardsY = 0f;

		mDoubleTapRules = 1;
		mOptAutoPlayRules = 2; 
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
		mFinalGameRules = 1; 

		coefHeightReduction = 0.05f;

	}	

	@Override
	protected void getScaleCards() {

		// Sizes are measured against a 120 by 168 card; gaps and fan steps are the coefficients
		// times those sizes, e.g. 0.1×120 = 12 and 0.35×168 = 58.8.
		float widthPileOff = mCoefSpcXPiles * 120f;
		float heightPileOff = mCoefSpcYPiles * 168f;
		float heightMountOff = mCoefMountCardsY * 168f;

		// Landscape needs nine card widths (eight piles plus the foundation column) and 9.5 gaps,
		// 1080 + 114 = 1194 units; portrait fits the eight piles in 960 + 96 = 1056.
		if (screenIsLandscape) {
			mXScale = mWidthScreen
					/ (120f * 9f + widthPileOff * 9.5f);
		} else {
			mXScale = mWidthScreen
					/ (120f * 8f + widthPileOff * 8f);
		}


		// Landscape stacks the cell row over piles with seven fan steps (2 cards + 7×58.8 +
		// 1.5×11.76 ≈ 765 units); portrait adds the foundation row on top, giving 3 cards and ≈
		// 939 units.
		if (screenIsLandscape) {
			mYScale = mHeightScreen
					/ (168f * 2f 
							+ heightMountOff * 7f
							+ heightPileOff * 1.5f);
		} else {
			mYScale = mHeightScreen
					/ (168f * 3f
							+ heightMountOff * 7f
							+ heightPileOff * 2f);
		}

		// Taking the smaller scale keeps the whole layout inside both screen dimensions.
		mScale = Math.min(mXScale, mYScale);

	}	


	@Override
	protected void initTableau() {

		// The gap shares out the width left after the card columns over 9.5 or 8 gaps, capped at
		// 0.35 of a card width.
		mSpcXPiles = screenIsLandscape 
				? Math.min((mWidthScreen - mWidthCard * 9f) / 9.5f, mWidthCard * 0.35f)
						: Math.min((mWidthScreen - mWidthCard * 8f) / 8f, mWidthCard * 0.35f);

		mSpcYPiles = screenIsLandscape 
				? mCoefSpcYPiles * mHeightCard
				: mHeightCard * 0.35f;

		// In portrait the fan step is at most 0.45 card height and small enough that seven steps
		// fit below three card rows and two gaps.
		mMountCardsY = screenIsLandscape 
				? mCoefMountCardsY * mHeightCard
				: Math.min(mHeightCard * 0.45f, (mHeightScreen - mHeightCard * 3f - mSpcYPiles *2f)/7f);


		for (int id = mInitPile; id < mInitPile + mNPiles; id++) {

			// Ids are added in ascending order, so each add(id, …) lands at the next index; the
			// loops must keep this pile, foundation, cell order.
			if (!screenInitialized) piles.add(id, new Pile_Pile(this,  calculatePileCoords(id)));
			else piles.get(id).setOrigin(calculatePileCoords(id));
			piles.get(id).dirY = true;

			piles.get(id).mountCardsYInit = mMountCardsY;
			piles.get(id).mountCardsY = mMountCardsY;
			piles.get(id).begin = mBeginPiles;

			piles.get(id).rules = mRulesInPiles;
			piles.get(id).rulesMultiCatch = mRulesMultiCatch;

			piles.get(id).recycle = mRecycleInPiles;
			piles.get(id).recycleMultiCatch = mRecycleMultiCatch;

			// Room for the fan: from the pile's top down to the screen bottom, minus one card and
			// half a gap.
			piles.get(id).limitAdjust = mHeightScreen - piles.get(id).y - mHeightCard - mSpcYPiles * 0.5f;



			if (!screenInitialized) {
				// Six cards to each of eight piles (48) plus one to each of the first four cells
				// (4) deals all 52 cards.
				for (int j = 0; j < 6; j++) {
					dealCardFromDeck(id, true);
				}

				// mCardPlace keeps each pile's top card after the deal.
				mCardPlace[id] = piles.get(id).cards.get(piles.get(id).cards.size()-1);
			}

		}

		for (int id = mInitFoundation; id < mInitFoundation + mNFoundations; id++) {

			if (!screenInitialized) piles.add(id, new Pile_Foundation(this,  calculateFoundationCoords(id)));
			else piles.get(id).setOrigin(calculateFoundationCoords(id));

			piles.get(id).begin = mBeginFoundations;
			piles.get(id).rules = mRulesInFoundations;
			piles.get(id).recycle = mRecycleInFoundations;

		}		

		for (int id = mInitCell; id < mInitCell + mNCells; id++) {

			if (!screenInitialized) {

				piles.add(id, new Pile_Cell(this,  calculateCellCoords(id)));

				if (id < mInitCell + 4) dealCardFromDeck(id, true);//add cards to first 4 cells

			}
			else piles.get(id).setOrigin(calculateCellCoords(id));
		}

		// Mark i uses pile i's begin value and origin, so marks 0–19 line up with every pile,
		// foundation and cell.
		for (int i = 0; i < mNTableauMarks; i++){
			if (!screenInitialized) mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
			else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
		}

	}

	/**
	 * Columns step by one card plus one gap. Landscape starts 4.5 cards and 4.25 gaps left of
	 * centre, leaving 1.5 gaps between pile 7 and the foundation column; mirrored shifts the piles
	 * right by one card and 1.5 gaps to free the left column. Portrait centres eight columns in
	 * the third row.
	 */
	protected Point calculatePileCoords(int id) {

		if (screenIsLandscape) {

			if (!optMirrored){
				return new Point( Math.round(mWidthScreen * 0.5f
						- mWidthCard * 4.5f
						- mSpcXPiles * 4.25f
						+ (id - mInitPile) * (mWidthCard + mSpcXPiles)), 
						Math.round(mHeightCard + mSpcYPiles));
			} else {

				return new Point( Math.round(mWidthScreen * 0.5f
						- mWidthCard * 3.5f
						- mSpcXPiles * 2.75f
						+ (id - mInitPile) * (mWidthCard + mSpcXPiles)), 
						Math.round(mHeightCard + mSpcYPiles));

			}
		} else {
			return new Point( Math.round(mWidthScreen * 0.5f
					- mWidthCard * 4f
					- mSpcXPiles * 3.5f
					+ (id - mInitPile) * (mWidthCard + mSpcXPiles)), 
					Math.round(mHeightCard * 2f + mSpcYPiles * 1.5f));
		}

	}

	/**
	 * Landscape stacks the four foundations in one column centred on the screen height (4 cards
	 * and 3 gaps, so they start 2 cards and 1.5 gaps above the middle), right of the piles, or
	 * left when mirrored; portrait centres them in a top row.
	 */
	protected Point calculateFoundationCoords(int id) { 
		if (screenIsLandscape) {
			if (!optMirrored){
				return new Point( Math.round(mWidthScreen * 0.5f
						+ mWidthCard * 3.5f
						+ mSpcXPiles * 4.25f), 
						Math.round(mHeightScreen * 0.5f
								- mHeightCard * 2f
								- mSpcYPiles * 1.5f
								+ (id - mInitFoundation) * (mHeightCard + mSpcYPiles)));			
			} else {
				return new Point( Math.round(mWidthScreen * 0.5f
						- mWidthCard * 4.5f
						- mSpcXPiles * 4.25f), 
						Math.round(mHeightScreen * 0.5f
								- mHeightCard * 2f
								- mSpcYPiles * 1.5f
								+ (id - mInitFoundation) * (mHeightCard + mSpcYPiles)));	
			}
		} else {
			return new Point( Math.round(mWidthScreen * 0.5f
					- mWidthCard * 2f
					- mSpcXPiles * 1.50f
					+ (id - mInitFoundation) * (mWidthCard + mSpcXPiles)), 
					Math.round(mSpcYPiles * 0.5f));
		}

	}

	/**
	 * Cells reuse the pile columns but sit in the top row in landscape and in the second row, one
	 * card and a gap down, in portrait.
	 */
	protected Point calculateCellCoords(int id) {

		if (screenIsLandscape) {

			if (!optMirrored){
				return new Point( Math.round(mWidthScreen * 0.5f
						- mWidthCard * 4.5f
						- mSpcXPiles * 4.25f
						+ (id - mInitCell) * (mWidthCard + mSpcXPiles)), 
						Math.round(mSpcYPiles * 0.5f));
			} else {

				return new Point( Math.round(mWidthScreen * 0.5f
						- mWidthCard * 3.5f
						- mSpcXPiles * 2.75f
						+ (id - mInitCell) * (mWidthCard + mSpcXPiles)), 
						Math.round(mSpcYPiles * 0.5f));

			}
		} else {
			return new Point( Math.round(mWidthScreen * 0.5f
					- mWidthCard * 4f
					- mSpcXPiles * 3.5f
					+ (id - mInitCell) * (mWidthCard + mSpcXPiles)), 
					Math.round(mHeightCard + mSpcYPiles));
		}
	}




	/**
	 * Marks are indexed like piles, so a mark sits at its pile's origin.
	 */
	protected Point calculateMarkCoords(int i) {
		return new Point( piles.get(i).x, piles.get(i).y);
	}

}
