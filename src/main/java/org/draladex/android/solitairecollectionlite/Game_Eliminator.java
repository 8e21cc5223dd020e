/*
 * Configures and lays out Eliminator. initGameVariables sets the shared fields, getScaleCards
 * sizes cards for six columns in either orientation, and initTableau builds or repositions piles
 * 0–3 and foundations 4–9 in the piles list. The first layout deals the whole deck into the four
 * piles; later layouts only move existing piles and marks. The six tableau marks belong to the
 * foundations, not to the piles.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Four tableau piles of 13 cards in the middle of the screen,
 * with six foundations laid out in an arc above them.
 */
public class Game_Eliminator extends Solitaire_View {

	public Game_Eliminator(Context context, AttributeSet attrs, int defStyle, Handler h, SolitaireDbAdapter s) {
		super(context, attrs, defStyle, h, s);
	}

	@Override
	protected void initGameVariables(){

		mSolitaireNameNoSpc = "Eliminator";

		mNDecks = 1;
		mNTotalCards = mNDecks * 52;

		// Piles take ids 0–3 and foundations 4–9; the mark loop relies on that foundation offset.
		mInitPile = 0;
		mNPiles = 4;
		mBeginPiles = 100;
		mNMaxCardsPile = 100;  
		mRulesCatchInPile = 1;
		mRulesInPiles = 100;
		mRecycleInPiles = 0;
		mMultiCatch = false;
		mCatchInside = false;
		mPlayInSamePile = false;
		mRulesMultiCatch = 100;
		mRecycleMultiCatch = 0;

		mFoundationPiles = true;
		mInitFoundation = 4;
		mNFoundations = 6;
		mBeginFoundations = 0;
		mRulesInFoundations = 7;
		mRecycleInFoundations = 100;
		mReturnFoundation = false;

		mCellPiles = false;
		mInitCell = 50;
		mNCells = 0;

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

		mNTableauMarks = 6;

		mCoefSpcXPiles = 0.1f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0f;
		mCoefMountCardsY = 0.25f;
		mCoefMountPlayCardsX = 0f;
		mCoefMountPlayCardsY = 0f;

		mDoubleTapRules = 1;
		mOptAutoPlayRules = 0;
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
		mFinalGameRules = 4;

		coefHeightReduction = 0.08f;

	}	

	@Override
	protected void getScaleCards() {

		float widthPileOff = mCoefSpcXPiles * 120f;
		float heightPileOff = mCoefSpcYPiles * 168f;
		float heightMountOff = mCoefMountCardsY * 168f;


		// Width ignores orientation: six foundation columns with six gaps, 720 + 72 = 792 units.
		mXScale = mWidthScreen
				/ (120f * 6f 
						+ widthPileOff * 6f);



		// Height allows a foundation row, a 13-card pile (one card plus twelve 42-unit fan steps)
		// and four gaps: 336 + 504 + 47.04 ≈ 887 units.
		mYScale = mHeightScreen
					/ (168f * 2f
							+ heightMountOff * 12f
							+ heightPileOff * 4f);


		mScale = Math.min(mXScale, mYScale);

	}	


	@Override
	protected void initTableau() {

		// The gap shares out the width left after six card columns, capped at 0.35 of a card
		// width.
		mSpcXPiles = Math.min((mWidthScreen - mWidthCard * 6f) / 6f, mWidthCard * 0.35f);

		mSpcYPiles = mCoefSpcYPiles * mHeightCard;

		// In portrait the fan step is at most 0.45 card height and small enough that twelve steps
		// fit under two card heights and four gaps.
		mMountCardsY = screenIsLandscape 
				? mCoefMountCardsY * mHeightCard
				: Math.min(mHeightCard * 0.45f, (mHeightScreen - mHeightCard * 2f - mSpcYPiles *4f)/12f);


		for (int id = mInitPile; id < mInitPile + mNPiles; id++) {

			if (!screenInitialized) piles.add(id, new Pile_Pile(this,  calculatePileCoords(id)));
			else piles.get(id).setOrigin(calculatePileCoords(id));
			piles.get(id).dirY = true;

			piles.get(id).mountCardsYInit = mMountCardsY;
			piles.get(id).mountCardsY = mMountCardsY;
			piles.get(id).begin = mBeginPiles;

			piles.get(id).rules = mRulesInPiles;

			piles.get(id).recycle = mRecycleInPiles;

			piles.get(id).limitAdjust = Math.max(mHeightScreen, mWidthScreen);

			if (!screenInitialized) {
				// Thirteen cards to each of the four piles uses all 52, so every foundation starts
				// empty.
				for (int j = 0; j < 13; j++) {
					dealCardFromDeck(id, true);
				}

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



		// Mark i reads pile mInitFoundation + i, so marks 0–5 follow foundations 4–9.
		for (int i = 0; i < mNTableauMarks; i++){
			if (!screenInitialized) mTableauMark.add(i, new TableauMark(mScale, piles.get(mInitFoundation + i).begin, calculateMarkCoords(mInitFoundation + i)));
			else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(mInitFoundation + i));
		}

	}

	/**
	 * x centres four columns, with pile 0 two cards and 1.5 gaps left of centre; y starts six fan
	 * steps above mid-height, shifted down by 1.5 gaps.
	 */
	protected Point calculatePileCoords(int id) {

		return new Point( Math.round(mWidthScreen * 0.5f
				+ mSpcXPiles * 0.5f
				+ (id - mInitPile - 2) * (mWidthCard + mSpcXPiles)), 
				Math.round(mHeightScreen * 0.5f
						- mMountCardsY * 6f
						+ mSpcYPiles * 1.5f));

	}

	/**
	 * Six columns centred on the screen, foundation 4 starting 3 cards and 2.5 gaps left of
	 * centre. Each drops below a shared base line by about 3.5, 2, 0.5, 0.5, 2 and 3.5 gaps for
	 * foundations 4–9, so the middle two sit highest and the outer two end at the top of the pile
	 * row.
	 */
	protected Point calculateFoundationCoords(int id) {
		if (id < mInitFoundation + 3)
			return new Point( Math.round(mWidthScreen * 0.5f
					+ mSpcXPiles * 0.5f
					+ (id - mInitFoundation - 3) * (mWidthCard + mSpcXPiles)), 
					Math.round(mHeightScreen * 0.5f
							- mHeightCard
							- mMountCardsY * 6f
							- mSpcYPiles * 2f
							+ (2.333f - (id  - mInitFoundation)) * 1.5f * mSpcYPiles));
		else 
			return new Point( Math.round(mWidthScreen * 0.5f
					+ mSpcXPiles * 0.5f
					+ (id - mInitFoundation - 3) * (mWidthCard + mSpcXPiles)), 
					Math.round(mHeightScreen * 0.5f
							- mHeightCard
							- mMountCardsY * 6f
							- mSpcYPiles * 2f
							+ (id - mInitFoundation - 3 + 0.333f) * 1.5f * mSpcYPiles));

	}

	/**
	 * initTableau passes foundation ids here, so this returns that foundation's origin.
	 */
	protected Point calculateMarkCoords(int i) {
				return new Point( piles.get(i).x, piles.get(i).y);
	}

}
