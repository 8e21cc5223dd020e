/*
 * Sets up a one-deck solitaire with thirteen tableau piles, four foundations and no deal or deck
 * pile. initGameVariables fills the inherited settings, getScaleCards fits a card scale to the
 * screen, and initTableau builds the piles on first initialization or only repositions them
 * afterwards. Tableau piles use indices 0–12 in two rows of seven and six, and foundations use
 * 13–16. Each tableau pile is dealt four cards, so 13 * 4 = 52 uses the whole deck.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_LuckyThirteen extends Solitaire_View {
	
	public Game_LuckyThirteen(Context context, AttributeSet attrs, int defStyle, Handler h, SolitaireDbAdapter dbHelper) {
		super(context, attrs, defStyle, h, dbHelper);
	}
	
	@Override
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "LuckyThirteen";
		
		mNDecks = 1;
		mNTotalCards = 52;
		
		mInitPile = 0;
		mNPiles = 13;
		mBeginPiles = 100;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1; // alternating colour
		mRulesInPiles = 5; // descending
		mRecycleInPiles = 0; // don't recycle
		mMultiCatch = false;
		mCatchInside = false;
		mPlayInSamePile = false;
		mRulesMultiCatch = 100;
		mRecycleMultiCatch = 0; // don't recycle
		
		mFoundationPiles = true;
		mInitFoundation = 13;
		mNFoundations = 4;
		mBeginFoundations = 1; // ace
		mRulesInFoundations = 1; // same suit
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
		
		mNTableauMarks = 4;
		
		mCoefSpcXPiles = 0.10f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.3f;
		mCoefMountPlayCardsX = 0.0f;
		mCoefMountPlayCardsY = 0.0f;
		
		mDoubleTapRules = 1;
		mOptAutoPlayRules = 1;
		
		mNeedAutoPlay = false; 	
		mNeedAutoPlayRules = 100;
		mFinalGameRules = 1;
		
		coefHeightReduction = 0.08f;
	}
	
	@Override
	protected void getScaleCards() {
		
		float pixelsCoefSpcXPiles = mCoefSpcXPiles * 120;
		float pixelsCoefSpcYPiles = mCoefSpcYPiles * 168;
		float pixelsCoefMountCardsY = mCoefMountCardsY * 168;
		
		// Landscape width holds eight cards (the seven-pile row plus the foundation column) and
		// 8.5 gaps; portrait holds seven of each. In portrait that is 84 + 840 = 924, so a
		// 1080-pixel screen gives 1.169.
		if (screenIsLandscape)
			mXScale = mWidthScreen / ((pixelsCoefSpcXPiles * 8.5f) + (120 * 8));
		else
			mXScale = mWidthScreen / ((pixelsCoefSpcXPiles * 7) + (120 * 7));
				
		// Height allows ten card overlaps plus two or three card rows; in portrait, 1031.52
		// unscaled pixels on a 1920 screen give 1.861, so the width's 1.169 becomes mScale.
		if (screenIsLandscape)
			mYScale = mHeightScreen / ((pixelsCoefMountCardsY * 10) + (168 * 2) + (pixelsCoefSpcYPiles * 1.5f));
		else
			mYScale = mHeightScreen / ((pixelsCoefMountCardsY * 10) + (168 * 3) + (pixelsCoefSpcYPiles * 2));
		
		mScale = Math.min(mXScale, mYScale);

	}
	
	@Override 
	protected void initTableau() {
		int it;
		
		// Example: a 1080 screen with 140-pixel cards gives (1080 - 980) / 7 = 14.3, below the
		// 49-pixel cap.
		if (screenIsLandscape)
			mSpcXPiles = Math.min((mWidthScreen - (mWidthCard * 8)) / 8.5f, mWidthCard * 0.35f);		
		else
			mSpcXPiles = Math.min((mWidthScreen - (mWidthCard * 7)) / 7f, mWidthCard * 0.35f);		
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		
		if (screenIsLandscape)
			mMountCardsY = mCoefMountCardsY * mHeightCard;
		else
			mMountCardsY = Math.min(mHeightCard * 0.4f, (mHeightScreen - (mHeightCard * 3) - (mSpcYPiles * 2)) / 10f);
				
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
			piles.get(it).recycle = mRecycleInPiles;
			
			// limitAdjust is measured against half the screen height, because the second row of
			// piles starts near the middle.
			if (screenIsLandscape) {
				piles.get(it).limitAdjust = (mHeightScreen * 0.5f) - mHeightCard - (mSpcYPiles * 0.75f);
			} else {
				piles.get(it).limitAdjust = (mHeightScreen * 0.5f) - (mHeightCard * 1.5f) - mSpcYPiles;
			}
			
			if (!screenInitialized) { 
				for (int itCards = 0; itCards < 4; itCards++) { // 4 cards in each pile, only the top one face up
					if (itCards == 3)
						dealCardFromDeck(it, true);// do dealCardFromDeck to ensure all cards are really dealt
					else
						dealCardFromDeck(it, false); 
				}
				// mCardPlace keeps each pile's face-up top card.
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
		
		// The four marks sit on the foundations, offset by mInitFoundation, and take their begin
		// value of 1, so the foundations must exist before this loop.
		for (it = 0; it < mNTableauMarks; it++) {
			if (!screenInitialized)
				mTableauMark.add(it, new TableauMark(mScale, piles.get(mInitFoundation + it).begin, calculateMarkCoords(mInitFoundation + it)));
			else
				mTableauMark.get(it).setOrigin(mScale, calculateMarkCoords(mInitFoundation + it));
		}
	}
	
	/**
	 * Indices 0–6 form the top row and 7–12 the row at mid-height; subtracting 7 restarts x at the
	 * second row's left edge. Portrait centers each row: seven cards and six gaps start 3.5 widths
	 * and 3 gaps left of center, and six cards with five gaps start 3 widths and 2.5 gaps left.
	 * Landscape rows start half a card and 0.75 gap further left to free the right side for the
	 * foundations; mirroring moves them one card and 1.5 gaps right.
	 */
	protected Point calculatePileCoords(int np) {
		if (screenIsLandscape) {
			if (!optMirrored) {
				if (np < 7) {
					return new Point(Math.round((0.5F * mWidthScreen) - (4 * mWidthCard) - (3.75F * mSpcXPiles) + ((np - mInitPile) * (mWidthCard + mSpcXPiles))), Math.round(0.5F * mSpcYPiles));
				} else { 
					return new Point(Math.round((0.5F * mWidthScreen) - (3.5F * mWidthCard) - (3.25F * mSpcXPiles) + ((np - mInitPile - 7) * (mWidthCard + mSpcXPiles))), Math.round((0.5F * mHeightScreen) + (0.25F * mSpcYPiles)));
				}
			} else {
				if (np < 7) { 
					return new Point(Math.round((0.5F * mWidthScreen) - (3 * mWidthCard) - (2.25F * mSpcXPiles) + ((np - mInitPile) * (mWidthCard + mSpcXPiles))), Math.round(0.5F * mSpcYPiles));
				}  else {
					return new Point(Math.round((0.5F * mWidthScreen) - (2.5F * mWidthCard) - (1.75F * mSpcXPiles) + ((np - mInitPile - 7) * (mWidthCard + mSpcXPiles))), Math.round((0.5F * mHeightScreen) + (0.25F * mSpcYPiles)));
				}
			}
		} else {
			if (np < 7) { 
				return new Point(Math.round((0.5F * mWidthScreen) - (3.5F * mWidthCard) - (3F * mSpcXPiles) + ((np - mInitPile) * (mWidthCard + mSpcXPiles))), Math.round(mHeightCard + mSpcYPiles));
			}  else {
				return new Point(Math.round((0.5F * mWidthScreen) - (3F * mWidthCard) - (2.5F * mSpcXPiles) + ((np - mInitPile - 7) * (mWidthCard + mSpcXPiles))), Math.round((0.5F * mHeightScreen) + (0.5f * mHeightCard) + (0.5F * mSpcYPiles)));
			}
		}
	}
	
	/**
	 * Landscape stacks the foundations in one column, centered 2 heights and 1.5 gaps above
	 * mid-height, to the right of the rows or to the left when mirrored. Portrait centers them
	 * across the top.
	 */
	protected Point calculateFoundationCoords(int nf) {
		if (screenIsLandscape) {
			if (!optMirrored)
				return new Point(Math.round((0.5F * mWidthScreen) + (3 * mWidthCard) + (3.75F * mSpcXPiles)), Math.round((0.5F * mHeightScreen) - (2 * mHeightCard) - (1.5F * mSpcYPiles) + ((nf - mInitFoundation) * (mHeightCard + mSpcYPiles))));
			else
				return new Point(Math.round((0.5F * mWidthScreen) - (4 * mWidthCard) - (3.75F * mSpcXPiles)), Math.round((0.5F * mHeightScreen) - (2 * mHeightCard) - (1.5F * mSpcYPiles) + ((nf - mInitFoundation) * (mHeightCard + mSpcYPiles))));	
		} else
			return new Point(Math.round((0.5F * mWidthScreen) - (2 * mWidthCard) - (1.5F * mSpcXPiles) + ((nf - mInitFoundation) * (mWidthCard + mSpcXPiles))), Math.round(0.5F * mSpcYPiles));
	}	
	
	/**
	 * A mark takes the origin of the pile at the given index.
	 */
	protected Point calculateMarkCoords(int it) {
		return new Point(piles.get(it).x, piles.get(it).y);
	}

}
