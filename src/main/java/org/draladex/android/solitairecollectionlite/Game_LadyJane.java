/*
 * Sets up a two-deck solitaire on Solitaire_View. initGameVariables fills the inherited settings,
 * getScaleCards picks a card scale that fits the screen, and initTableau builds or repositions
 * every pile. Piles sit at fixed indices in the shared piles list: tableau 0–9, foundations 10–17,
 * deal pile 18 and deck pile 19. While screenInitialized is false, initTableau creates the piles
 * and deals cards; afterwards it only moves existing piles and marks through setOrigin, so the
 * cards stay where they are. The calculate*Coords helpers read the spacing that initTableau
 * computes first.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_LadyJane extends Solitaire_View {
	
	public Game_LadyJane(Context context, AttributeSet attrs, int defStyle, Handler h, SolitaireDbAdapter dbHelper) {
		super(context, attrs, defStyle, h, dbHelper);
	}
	
	@Override
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "LadyJane";
		
		mNDecks = 2;
		mNTotalCards = 104;
		
		mInitPile = 0;
		mNPiles = 10;
		mBeginPiles = 0;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1; // alternating colour
		mRulesInPiles = 5; // descending
		mRecycleInPiles = 0; // don't recycle
		mMultiCatch = true;
		mCatchInside = true;
		mPlayInSamePile = false;
		mRulesMultiCatch = 3;
		mRecycleMultiCatch = 0; // don't recycle
		
		mFoundationPiles = true;
		mInitFoundation = 10;
		mNFoundations = 8;
		mBeginFoundations = 1;
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0; // can't recycle
		mReturnFoundation = true;
		
		mCellPiles = false;
		mInitCell = 50;
		mNCells = 0;
		
		mReservePiles = false;
		mInitReserve = 50;
		mNReserves = 0;
		mRulesInReserves = 100;
		
		mWastePile = false;
		mInitWastePile = 50;
		mNWastePiles = 0;
				
		mDealPile = true;
		mInitDealPile = 18;
		mNDealPiles = 1;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		
		mDeckPile = true;
		mInitDeckPile = 19;
		mNDeckPiles = 1;
		
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 3;
		mNVisiblePlayCards = 3;
		mNVisibleRestCards = 1;
		
		mNMaxReDeals = 1;
		
		pileToCollectCards = 18;
		
		mNTableauMarks = 18;
		
		mCoefSpcXPiles = 0.10f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.3f;
		mCoefMountPlayCardsX = 0.3f;
		mCoefMountPlayCardsY = 0.0f;
		
		mDoubleTapRules = 1;
		mOptAutoPlayRules = 1;
		
		mNeedAutoPlay = false; 	
		mNeedAutoPlayRules = 100;
		mFinalGameRules = 1;
		
		coefHeightReduction = 0.07f;
	}
	
	@Override
	protected void getScaleCards() {
		
		// 120 and 168 act as an unscaled card width and height, so each coefficient becomes
		// unscaled pixels before the screen is divided by the space the layout needs.
		float pixelsCoefSpcXPiles = mCoefSpcXPiles * 120;
		float pixelsCoefSpcYPiles = mCoefSpcYPiles * 168;
		float pixelsCoefMountCardsY = mCoefMountCardsY * 168;
		
		// Width must hold ten piles and ten gaps, plus two play-card offsets in landscape; in
		// portrait that is 10 * 12 + 1200 = 1320, so a 1080-pixel-wide screen gives 0.818.
		if (screenIsLandscape)
			mXScale = mWidthScreen / ((pixelsCoefSpcXPiles * 10) + (120 * 10) + (120 * mCoefMountPlayCardsX * 2));
		else
			mXScale = mWidthScreen / ((pixelsCoefSpcXPiles * 10) + (120 * 10));
				
		// Height must hold ten card overlaps, three rows of cards in portrait (two in landscape)
		// and the gaps; portrait needs 504 + 504 + 23.52 = 1031.52, so a 1920-pixel screen gives
		// 1.861, and the smaller 0.818 from the width wins below.
		if (screenIsLandscape)
			mYScale = mHeightScreen / ((pixelsCoefMountCardsY * 10) + (168 * 2) + (pixelsCoefSpcYPiles * 1.5f));
		else
			mYScale = mHeightScreen / ((pixelsCoefMountCardsY * 10) + (168 * 3) + (pixelsCoefSpcYPiles * 2));
		
		mScale = Math.min(mXScale, mYScale);

	}
	
	@Override 
	protected void initTableau() {
		int it;
		
		mMountPlayCardsX = mCoefMountPlayCardsX * mWidthCard;
		
		// Gaps share the width left after ten cards, capped at 0.35 card width; with a 1080 screen
		// and 98-pixel cards, (1080 - 980) / 10 = 10 beats 34.3.
		if (screenIsLandscape)
			mSpcXPiles = Math.min((mWidthScreen - (mWidthCard * 10) - (mMountPlayCardsX * 2)) / 10f, mWidthCard * 0.35f);
		else
			mSpcXPiles = Math.min((mWidthScreen - (mWidthCard * 10)) / 10f, mWidthCard * 0.35f);		
		
		mSpcYPiles = screenIsLandscape ? mCoefSpcYPiles * mHeightCard : mHeightCard * 0.35f;
		
		// In portrait the overlap is capped so that ten stacked offsets fit below three rows of
		// cards and two gaps.
		if (screenIsLandscape)
			mMountCardsY = mCoefMountCardsY * mHeightCard;
		else
			mMountCardsY = Math.min(mHeightCard * 0.45f, (mHeightScreen - (mHeightCard * 3) - (mSpcYPiles * 2)) / 10f);
				
		// piles.add(index, …) inserts at that position, so the tableau, foundation, deal and deck
		// piles are added in this rising order to land at their fixed indices.
		for (it = mInitPile; it < mInitPile + mNPiles; it++) {
			if (!screenInitialized) // first initialization, or tablet <--> phone
				piles.add(it, new Pile_Pile(this, calculatePileCoords(it)));
			else 
				piles.get(it).setOrigin(calculatePileCoords(it));
			piles.get(it).dirY = true;
			piles.get(it).mountCardsYInit = mMountCardsY;
			piles.get(it).mountCardsY = mMountCardsY;
			piles.get(it).begin = mBeginPiles;			
			piles.get(it).rules = mRulesInPiles;
			piles.get(it).rulesMultiCatch = mRulesMultiCatch;
			piles.get(it).recycle = mRecycleInPiles;
			// Room between the pile's top and the screen bottom, less one card and half a gap.
			piles.get(it).limitAdjust = mHeightScreen - piles.get(it).y - mHeightCard - (mSpcYPiles * 0.5f);
			
			if (!screenInitialized) {
				// Pile it gets it + 1 face-up cards, 1 through 10, so 55 of the 104 cards go to
				// the tableau.
				for (int itCards = 0; itCards < it + 1; itCards++) {
					dealCardFromDeck(it, true);// do dealCardFromDeck to ensure all cards are really dealt
				}
				// mCardPlace records each tableau pile's top card right after the deal.
				mCardPlace[it] = piles.get(it).cards.get(piles.get(it).cards.size()-1);
			}
		}
		
		for (it = mInitFoundation; it < mInitFoundation + mNFoundations; it++) {
			if (!screenInitialized) // first initialization, or tablet <--> phone
				piles.add(it, new Pile_Foundation(this, calculateFoundationCoords(it)));
			else
				piles.get(it).setOrigin(calculateFoundationCoords(it));
			piles.get(it).begin = mBeginFoundations;
			piles.get(it).rules = mRulesInFoundations;
			piles.get(it).recycle = mRecycleInFoundations;
		}
		
		if (!screenInitialized) // first initialization, or tablet <--> phone
			piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
		else
			piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
					
		// The deck pile takes every card still undealt; 104 - 55 = 49 when the deck starts full.
		if (!screenInitialized) { // first initialization, or tablet <--> phone
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
			
			// the deck shrinks while dealing, so take its size beforehand
			int deckSize = deck.size();
			for (int itDeckCards = 0; itDeckCards < deckSize; itDeckCards++)
				dealCardFromDeck(mInitDeckPile, false);
			
		} else
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		
		// Eighteen marks cover the ten tableau piles and eight foundations, each built from its
		// pile's begin value and origin, so the piles must already exist.
		for (it = 0; it < mNTableauMarks; it++) {
			if (!screenInitialized)
				mTableauMark.add(it, new TableauMark(mScale, piles.get(it).begin, calculateMarkCoords(it)));
			else
				mTableauMark.get(it).setOrigin(mScale, calculateMarkCoords(it));
		}

		if (!screenInitialized)
			mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
		else
			mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
	}
	
	/**
	 * In landscape, pile i is centered in its tenth of the width: x = (i + 0.5) * W / 10 minus
	 * half a card. In portrait, ten cards and nine gaps are centered, starting 5 widths and 4.5
	 * gaps left of center, in a third row.
	 */
	protected Point calculatePileCoords(int np) {
		if (screenIsLandscape)
			return new Point(Math.round(-0.5F * mWidthCard + (((np - mInitPile) + 0.5F) * mWidthScreen / 10f)), Math.round(mHeightCard + mSpcYPiles));
		else
			return new Point(Math.round((0.5F * mWidthScreen) - (5 * mWidthCard) - (4.5F * mSpcXPiles) + ((np - mInitPile) * (mWidthCard + mSpcXPiles))), Math.round((2 * mHeightCard) + (1.5f * mSpcYPiles)));
	}
	
	/**
	 * Foundations form the top row. Portrait centers all eight; landscape starts two slots right
	 * of the tableau's left edge, leaving room for the deck and deal piles, and mirroring moves
	 * the row left so those two sit on the right.
	 */
	protected Point calculateFoundationCoords(int nf) {
		if (screenIsLandscape) {
			if (!optMirrored)
				return new Point(Math.round((0.5F * mWidthScreen) - (3 * mWidthCard) - (2.5F * mSpcXPiles) + mMountPlayCardsX + ((nf - mInitFoundation) * (mWidthCard + mSpcXPiles))), Math.round(0.5F * mSpcYPiles));
			else
				return new Point(Math.round((0.5F * mWidthScreen) - (5 * mWidthCard) - (4.5F * mSpcXPiles) - mMountPlayCardsX + ((nf - mInitFoundation) * (mWidthCard + mSpcXPiles))), Math.round(0.5F * mSpcYPiles));
		} else
			return new Point(Math.round((0.5F * mWidthScreen) - (4 * mWidthCard) - (3.5F * mSpcXPiles) + ((nf - mInitFoundation) * (mWidthCard + mSpcXPiles))), Math.round(0.5F * mSpcYPiles));
	}
	
	protected Point calculateDealPileCoords(int ndp) {
		if (screenIsLandscape) {
			if (!optMirrored)
				return new Point(Math.round((0.5F * mWidthScreen) - (4 * mWidthCard) - (3.5F * mSpcXPiles) - mMountPlayCardsX), Math.round(0.5F * mSpcYPiles));
			else
				return new Point(Math.round((0.5F * mWidthScreen) + (3 * mWidthCard) + (3.5F * mSpcXPiles) - mMountPlayCardsX), Math.round(0.5F * mSpcYPiles));
		} else {
			if (!optMirrored)
				return new Point(Math.round((0.5F * mWidthScreen) + (0.5F * mSpcXPiles) - mMountPlayCardsX), Math.round(mHeightCard + mSpcYPiles));
			else
				return new Point(Math.round((0.5F * mWidthScreen) - mWidthCard - (0.5F * mSpcXPiles) - mMountPlayCardsX), Math.round(mHeightCard + mSpcYPiles));
		}
	}
	
	/**
	 * The deck takes the outer slot beside the deal pile. Together they keep a gap of 2 *
	 * mMountPlayCardsX between the deal pile and the foundations, or between the deal pile and the
	 * deck when mirrored.
	 */
	protected Point calculateDeckPileCoords(int ndp) {
		if (screenIsLandscape) {
			if (!optMirrored)
				return new Point(Math.round((0.5F * mWidthScreen) - (5 * mWidthCard) - (4.5F * mSpcXPiles) - mMountPlayCardsX), Math.round(0.5F * mSpcYPiles));
			else
				return new Point(Math.round((0.5F * mWidthScreen) + (4 * mWidthCard) + (4.5F * mSpcXPiles) + mMountPlayCardsX), Math.round(0.5F * mSpcYPiles));
		} else {
			if (!optMirrored)
				return new Point(Math.round((0.5F * mWidthScreen) - mWidthCard - (0.5F * mSpcXPiles) - mMountPlayCardsX), Math.round(mHeightCard + mSpcYPiles));
			else
				return new Point(Math.round((0.5F * mWidthScreen) + (0.5F * mSpcXPiles) + mMountPlayCardsX), Math.round(mHeightCard + mSpcYPiles));
		}
	}	
	
	/**
	 * A mark takes the origin of the pile at the same index.
	 */
	protected Point calculateMarkCoords(int it) {
		return new Point(piles.get(it).x, piles.get(it).y);
	}

}
