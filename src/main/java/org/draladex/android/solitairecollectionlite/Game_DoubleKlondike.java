/*
 * Sets up Double Klondike on top of Solitaire_View by fixing the game's constants, deriving a card
 * scale from the screen size, and building or repositioning every pile. initGameVariables supplies
 * the coefficients and pile indices that getScaleCards and initTableau then read. initTableau uses
 * the calculate*Coords helpers for positions and the screenInitialized flag to choose between a
 * first deal and a relayout that keeps the cards in place. Piles share one indexed list: tableau
 * 0..8, foundations 9..16, deal pile 17 and deck 18.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/** Creates Double Klondike, a solitaire derivative of the Klondike
 * 
 * Played like Klondike, but with two decks of 104 cards and eight foundation piles.
 */
public class Game_DoubleKlondike extends Solitaire_View {

	/**
	 * Passes every argument straight to the base view and adds no state of its own.
	 */
	public Game_DoubleKlondike(Context context, AttributeSet attrs, int defStyle, Handler timerHandlerParent, SolitaireDbAdapter dbHelper) {
		super(context, attrs, defStyle, timerHandlerParent, dbHelper);		
	}

	@Override
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "DoubleKlondike";
		// Indices chain from these values: nine tableau piles from mInitPile 0 fill 0..8, so the
		// foundations start at 9 and the deal pile and deck take 17 and 18; initTableau reads none
		// of the cell, reserve or waste fields, which are set here as disabled with counts of 0.
		mNDecks = 2;
		mNTotalCards = 104;
		mInitPile = 0;
		mNPiles = 9;
		mBeginPiles = 13;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 2;
		mRecycleInPiles = 0;
		mMultiCatch = true;
		mCatchInside = true;
		mPlayInSamePile = false;
		mRulesMultiCatch = 2;
		mRecycleMultiCatch = 0;
		mFoundationPiles = true;
		mInitFoundation = 9;
		mNFoundations = 8;
		mBeginFoundations = 1;
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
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
		mInitDealPile = 17;
		mNDealPiles = 1;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		mDeckPile = true;
		mInitDeckPile = 18;
		mNDeckPiles = 1;
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 3;
		mNVisiblePlayCards = 3;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 1000;
		// Equals mInitDealPile; mNTableauMarks of 17 covers piles 0..16, the tableau and the
		// foundations.
		pileToCollectCards = 17;
		mNTableauMarks = 17;
		mCoefSpcXPiles = 0.1f;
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
		
		coefHeightReduction = 0.08f;
	}
	
	/** Helper method to further calculate the scale of the cards. Different for each game
	 */
	@Override
	protected void getScaleCards() {
		// 120 and 168 are the unscaled card width and height
		float widthSpaceToComputePart = 			
			mCoefSpcXPiles * 120f;
		float heightSpaceToComputePart = 
			mCoefSpcYPiles * 168f;
		float spaceMountCardsYPart =
			mCoefMountCardsY * 168f;
		// The divisors are the layout size at scale 1. Landscape width is 10 gaps of 12 plus 10
		// cards of 120 plus 2 play-card offsets of 36, giving 1392; portrait gives 9*12 + 1080 =
		// 1188. Landscape height is 9 overlaps of 50.4 plus 2 cards plus 17.64, giving 807.24.
		mXScale = mWidthScreen / (screenIsLandscape ?
				widthSpaceToComputePart * 10 + 10 * 120f + mCoefMountPlayCardsX*2 * 120f
				: widthSpaceToComputePart * 9 + 9 * 120f);
		mYScale = mHeightScreen / 
				(screenIsLandscape ?
						spaceMountCardsYPart * 9 + 2 * 168f + 1.5f * heightSpaceToComputePart
						: spaceMountCardsYPart * 9 + 3 * 168f + 2 * heightSpaceToComputePart);
		// Taking the smaller factor lets the layout fit both screen dimensions.
		mScale = (float) Math.min(mXScale, mYScale);
	}
	
	/** Helper method to calculate tableau elements
	 */
	@Override
	protected void initTableau() {			
		mMountPlayCardsX = mCoefMountPlayCardsX * mWidthCard;
		// The gap is capped at 0.35 card widths. Portrait example: a width of 1080 with 100-wide
		// cards leaves (1080-900)/9 = 20, so the gap is min(20, 35) = 20.
		mSpcXPiles = 
			(screenIsLandscape ? 
					Math.min((mWidthScreen - 10 * mWidthCard - 2*mMountPlayCardsX) / 10, mWidthCard * 0.35f) 
			  :
				Math.min((mWidthScreen - 9 * mWidthCard) / 9, mWidthCard * 0.35f));
		mSpcYPiles = 
			(screenIsLandscape ? mCoefSpcYPiles * mHeightCard : 0.5f * mHeightCard);
		// In portrait the overlap shrinks so that nine overlapping cards fit below the three card
		// rows, but never exceeds 0.45 card heights.
		mMountCardsY = 
			(screenIsLandscape ? mCoefMountCardsY * mHeightCard : 
				Math.min(
						0.45f * mHeightCard, (mHeightScreen - 3 * mHeightCard - 2 * mSpcYPiles) / 9));

		// The add(i, ...) calls run in index order 0..18, so each new pile is inserted at the
		// current end of the list.
		for (int i = mInitPile; i < mInitPile + mNPiles; i++) {
			if (!screenInitialized) {
				piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			}
			else
				piles.get(i).setOrigin(calculatePileCoords(i));
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).rulesMultiCatch = mRulesMultiCatch;
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
			// Vertical room left below this pile's origin after one card and half a row gap.
			piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - 0.5f * mSpcYPiles;

			if (!screenInitialized) {
				// Pile i gets i+1 cards and only the last one is dealt with true, so piles 0..8
				// get 1 to 9 cards, 45 in all.
				for (int k = 0; k < i + 1; k++)
					dealCardFromDeck(i, (k==i));
				// Records the top card each pile received in the opening deal.
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
			}
		}
		for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
			if (!screenInitialized)
				piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
			else
				piles.get(i).setOrigin(calculateFoundationCoords(i));
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}

		if (!screenInitialized)
			piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
		else
			piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		if (!screenInitialized) {
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));		
			// The count is read once before the loop, so the loop length does not depend on how
			// dealing changes deck; every card is dealt to the deck pile with false.
			int nCards = deck.size();
			for (int i = 0; i < nCards; i++)				
				dealCardFromDeck(mInitDeckPile, false);
		}
		else		
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		// Each mark starts at its pile's origin and takes that pile's begin value, so the piles
		// must already exist here.
		for (int i = 0; i < mNTableauMarks; i++) {
			if (!screenInitialized) 
				mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
			else
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
		}
		// The redeal mark sits on the deck pile and is given 0 instead of a pile's begin value.
		if (!screenInitialized)
			mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
		else
			mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
	}
	
	/** Helper method to calculate the origin positions of the piles
	 */
	protected Point calculatePileCoords(int i) {
		// Landscape centres each column in one ninth of the screen width; with a width of 1800 and
		// 150-wide cards, pile 0 lands at x = -75 + 100 = 25. Portrait centres the row of nine,
		// 4.5 cards and 4 gaps to the left of the middle.
		if (screenIsLandscape)
			return new Point(
					Math.round(-0.5f * mWidthCard + (i - mInitPile + 0.5f) * mWidthScreen / 9),
					Math.round(mHeightCard + mSpcYPiles)
			);
		else
			return new Point( 
					Math.round(mWidthScreen * 0.5f - 4.5f * mWidthCard - 4 * mSpcXPiles + (i - mInitPile) * (mWidthCard + mSpcXPiles)),
					Math.round(2 * mHeightCard + 1.5f * mSpcYPiles)
			);
		}
	
	/** Helper method to calculate the origin positions of the foundations
	 */
	protected Point calculateFoundationCoords(int i) {
		// Portrait centres the eight foundations on the top row. Landscape shifts them by one
		// card, one gap and the play-card offset, right normally or left when mirrored, leaving
		// room beside them for the deal pile and deck.
		if (screenIsLandscape)
			if (!optMirrored)
				return new Point( 
						Math.round(mWidthScreen * 0.5f - 3 * mWidthCard - 2.5f * mSpcXPiles + mMountPlayCardsX + (i - mInitFoundation) * (mWidthCard + mSpcXPiles)),
						Math.round(0.5f * mSpcYPiles)
				);
			else
				return new Point( 
						Math.round(mWidthScreen * 0.5f - 5 * mWidthCard - 4.5f * mSpcXPiles - mMountPlayCardsX + (i - mInitFoundation) * (mWidthCard + mSpcXPiles)),
						Math.round(0.5f * mSpcYPiles)
				);
		else
			return new Point( 
					Math.round(mWidthScreen * 0.5f - 4 * mWidthCard - 3.5f * mSpcXPiles + (i - mInitFoundation) * (mWidthCard + mSpcXPiles)),
					Math.round(0.5f * mSpcYPiles)
			);
	}

	/** Helper method to calculate the deal pile origin position
	 */
	protected Point calculateDealPileCoords(int i) {
		// Landscape puts the deal pile on the top row beside the foundations, on the left normally
		// and on the right when mirrored. Portrait puts it on the second row, just right of
		// centre, or left of it when mirrored.
		if (screenIsLandscape) {
			if (!optMirrored)
				return new Point( 
						Math.round(mWidthScreen * 0.5f - 4 * mWidthCard - 3.5f * mSpcXPiles - mMountPlayCardsX),
						Math.round(0.5f * mSpcYPiles)
				);
			else
				return new Point( 
						Math.round(mWidthScreen * 0.5f + 3 * mWidthCard + 3.5f * mSpcXPiles - mMountPlayCardsX),
						Math.round(0.5f * mSpcYPiles)
				);
		}
		else
			if (!optMirrored)
				return new Point( 
						Math.round(mWidthScreen * 0.5f + 0.5f * mSpcXPiles - mMountPlayCardsX),
						Math.round(mHeightCard + mSpcYPiles)
				);
			else
				return new Point( 
						Math.round(mWidthScreen * 0.5f - mWidthCard - 0.5f * mSpcXPiles - mMountPlayCardsX),
						Math.round(mHeightCard + mSpcYPiles)
				);
	}
	
	/** Helper method to calculate the deck position
	 */
	protected Point calculateDeckPileCoords(int i) {
		// The deck goes one slot further from the foundations than the deal pile in landscape. In
		// portrait it takes the side of centre the deal pile does not use.
		if (screenIsLandscape) {
			if (!optMirrored)
				return new Point( 
						Math.round(mWidthScreen * 0.5f - 5 * mWidthCard - 4.5f * mSpcXPiles - mMountPlayCardsX),
						Math.round(0.5f * mSpcYPiles)
				);
			else
				return new Point( 
						Math.round(mWidthScreen * 0.5f + 4 * mWidthCard + 4.5f * mSpcXPiles + mMountPlayCardsX),
						Math.round(0.5f * mSpcYPiles)
				);
		}
		else
			if (!optMirrored)
				return new Point( 
						Math.round(mWidthScreen * 0.5f - mWidthCard - 0.5f * mSpcXPiles - mMountPlayCardsX),
						Math.round(mHeightCard + mSpcYPiles)
				);
			else
				return new Point( 
						Math.round(mWidthScreen * 0.5f + 0.5f * mSpcXPiles + mMountPlayCardsX),
						Math.round(mHeightCard + mSpcYPiles)
				);
	}
	
	/** Helper method to calculate the Tableau Mark position
	 */
	protected Point calculateMarkCoords(int i) {
		// i is a pile index, so a mark is placed exactly on that pile's origin.
		return new Point(
				piles.get(i).x,
				piles.get(i).y
		);	
	}
}
