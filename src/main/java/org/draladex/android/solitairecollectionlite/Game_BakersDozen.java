/*
 * Sets up a one-deck game of thirteen tableau piles and four foundations on top of Solitaire_View.
 * initGameVariables fills the shared rule and layout fields, getScaleCards turns them into a card
 * scale, and initTableau reads mWidthCard and mHeightCard to place piles, deal and place marks.
 * initTableau has two modes keyed on screenInitialized: the first pass reorders the deck, creates
 * the piles and deals all 52 cards, while later passes only move existing piles and marks.
 * calculatePileCoords and calculateFoundationCoords read the spacing fields that initTableau sets
 * just before calling them, so those fields must be computed first.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_BakersDozen extends Solitaire_View {

	public Game_BakersDozen(Context context, AttributeSet attrs, int defaultStyle, Handler mHandler, SolitaireDbAdapter mDbHelper) {
		super(context, attrs, defaultStyle, mHandler, mDbHelper);
	}

	
	@Override protected void initGameVariables() {
		mSolitaireNameNoSpc = "BakersDozen";
		// One deck over 13 piles of 4 cards uses all 52 cards, and mInitFoundation = 13 puts the
		// four foundations at indices 13 to 16, right after tableau piles 0 to 12.
		mNDecks = 1; mNTotalCards = 52;
		mInitPile = 0; mNPiles = 13; 
		mBeginPiles = 100; mNMaxCardsPile = 100; 
		mRulesCatchInPile = 1;
    mRulesInPiles = 5;
    mRecycleInPiles = 0; 
		mMultiCatch = false; mCatchInside = false; mPlayInSamePile = false; mRulesMultiCatch = 100; mRecycleMultiCatch = 0;
		mFoundationPiles = true; mInitFoundation = 13; mNFoundations = 4; mBeginFoundations = 1;  
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		mReturnFoundation = true;
		mCellPiles = false; mInitCell = 50; mNCells = 0;
		mReservePiles = false; mInitReserve = 50; mNReserves = 0; mRulesInReserves = 100;
		mWastePile = false; mInitWastePile = 50; mNWastePiles = 0;
		mDealPile = false; mInitDealPile = 50; mNDealPiles = 0; mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		mDeckPile = false; mInitDeckPile = 50; mNDeckPiles = 0;
		mPlayCardsMethod = 1; mPlayCardsParameter = 0; mNPlayCards = 3; mNVisiblePlayCards = 3; mNVisibleRestCards = 1; mNMaxReDeals = 0; pileToCollectCards = 50;
		mNTableauMarks = 4;
		mCoefSpcXPiles = 0.10f; mCoefSpcYPiles = 0.07f; mCoefMountCardsX = 0; mCoefMountCardsY = 0.30f; mCoefMountPlayCardsX = 0; mCoefMountPlayCardsY = 0;
		mDoubleTapRules = 1; mOptAutoPlayRules = 1; mNeedAutoPlay = false; mNeedAutoPlayRules = 100; mFinalGameRules = 1;
		coefHeightReduction = 0.08f;
	}

	
	@Override protected void getScaleCards() {
		// Unscaled card size: 120 x 168.
		float spcPileX = mCoefSpcXPiles*120f;
		float spcPileY = mCoefSpcYPiles*168f;
		float mntCardY = mCoefMountCardsY*168f;
		if (screenIsLandscape) {
			// Determine the optimum scale depending on the minimum scale, horizontal or vertical
			mXScale = mWidthScreen/(8.5f*spcPileX + 8*120f);
			// Landscape fits eight card widths (seven pile columns plus the foundation column)
			// with 8.5 gaps, and two rows each allowing ten overlap offsets; with the default
			// coefficients the width denominator is 8.5*12+960 = 1062, so a 1062 px wide screen
			// gives mXScale = 1.
			mYScale = mHeightScreen/(10.00f*mntCardY + 2*168f + 1.5f*spcPileY);
		} else {
			// Determine the optimum scale depending on the minimum scale, horizontal or vertical
			mXScale = mWidthScreen/(7.0f*spcPileX + 7*120f);
			// Portrait needs only seven columns but three card heights, because the foundations
			// take their own row above the two tableau rows.
			mYScale = mHeightScreen/(10.00f*mntCardY + 3*168f + 2.0f*spcPileY);
		}
		// The smaller factor wins so the layout fits both ways, e.g. mXScale 1.2 and mYScale 0.9
		// give 0.9.
		mScale = Math.min(mXScale,mYScale);
	}

	
	@Override protected void initTableau() {
		// Adjust the tableau to the game rules.
		
		// Order the deck for Baker's Dozen.
		if (!screenInitialized) {
			// Scanning from the back, each king found at step i is removed and reinserted i%4
			// places further back: a king at index 50 (i = 1) goes to 51, and one at index 48 (i =
			// 3) also goes to 51; only the first setup reorders, so a resize keeps the dealt game.
			int mDeckSize = deck.size();
			for (int i=0; i<mDeckSize; i++) if (deck.get(mDeckSize-i-1).number == 13) deck.add(mDeckSize-1-i+(i%4),deck.remove(mDeckSize-i-1));
		}
		
		// The gap is the width left after the cards, shared over 8.5 or 7 gaps, but never more
		// than 0.35 of a card width.
		mSpcXPiles = screenIsLandscape? Math.min((mWidthScreen-8*mWidthCard)/8.5f,mWidthCard*0.35f) : Math.min((mWidthScreen-7*mWidthCard)/7.0f,mWidthCard*0.35f);
		// In portrait the vertical gap takes half the height left after three card rows and ten
		// overlap offsets, again capped at 0.35 card height.
		mSpcYPiles = screenIsLandscape? mCoefSpcYPiles*mHeightCard : Math.min((mHeightScreen-3*mHeightCard-mCoefMountCardsY*10f*mHeightCard)/2f,mHeightCard*0.35f);
		// Portrait overlap uses mSpcYPiles, so it must follow the line above; it spreads the
		// remaining height over ten offsets, capped at 0.45 card height.
		mMountCardsY = screenIsLandscape? mCoefMountCardsY*mHeightCard : Math.min(mHeightCard*0.45f,(mHeightScreen-3*mHeightCard-2*mSpcYPiles)/10f);
		// TABLEAU PILES.
		for (int i=mInitPile; i<mInitPile+mNPiles; i++) {
			// Adjust the coordinates to position each pile for accommodating as many cards as necessary.
			if (!screenInitialized) piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			else piles.get(i).setOrigin(calculatePileCoords(i));
			// Tableau piles fan downward, with the overlap set both as the initial and the current
			// value.
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).recycle = mRecycleInPiles;
			// Coordinate limit where cards reposition in each pile.
			if (screenIsLandscape) piles.get(i).limitAdjust = mHeightScreen*0.5f-mHeightCard-0.75f*mSpcYPiles;
			else piles.get(i).limitAdjust = mHeightScreen*0.5f-1.5f*mHeightCard-mSpcYPiles;
			// Dealing happens only on the first setup: 13 piles times 4 cards is exactly the
			// 52-card deck.
			if (!screenInitialized) {
				for (int j=0;j<4;j++) dealCardFromDeck(i,true);
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);	// Remember the last card dealt to this pile.
			}
		}
		
		// FOUNDATION PILES.
		for (int i=mInitFoundation; i<mInitFoundation+mNFoundations; i++) {
			// Adjust the coordinates to position each pile.
			if (!screenInitialized) piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
			else piles.get(i).setOrigin(calculateFoundationCoords(i));
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}
		
		// TABLEAU MARKS.
		for (int i=0; i<mNTableauMarks; i++) {
			// Each of the four marks sits at a foundation origin and takes that foundation's begin
			// value, so the foundations must be set up before this loop.
			if (!screenInitialized) mTableauMark.add(i,new TableauMark(mScale,piles.get(mInitFoundation+i).begin,calculateMarkCoords(mInitFoundation+i)));
			else mTableauMark.get(i).setOrigin(mScale,calculateMarkCoords(mInitFoundation+i));
		}
	}
	
	
	/**
	 * Piles 0 to 6 form the upper row and 7 to 12 a lower row shifted right by half a card plus
	 * half a gap; unmirrored, the foundation column stands right of the rows, while mirroring
	 * moves the rows one card and 1.5 gaps right to free the left side for it.
	 */
	protected Point calculatePileCoords(int pileNumber) {
		// Tableau piles.
		if (screenIsLandscape) {
			if (!optMirrored) {
				if (pileNumber<7) return new Point(
					Math.round(0.5f*mWidthScreen - 4.00f*mWidthCard - 3.75f*mSpcXPiles + (pileNumber-mInitPile)*(mWidthCard+mSpcXPiles)), 
					Math.round(0.5f*mSpcYPiles));
				else return new Point(
					Math.round(0.5f*mWidthScreen - 3.50f*mWidthCard - 3.25f*mSpcXPiles + (pileNumber-mInitPile-7)*(mWidthCard+mSpcXPiles)), 
					Math.round(0.5f*mHeightScreen + 0.25f*mSpcYPiles));
			} else {
				if (pileNumber<7) return new Point(
					Math.round(0.5f*mWidthScreen - 3.0f*mWidthCard - 2.25f*mSpcXPiles + (pileNumber-mInitPile)*(mWidthCard+mSpcXPiles)), 
					Math.round(0.5f*mSpcYPiles));
				else return new Point(
					Math.round(0.5f*mWidthScreen - 2.50f*mWidthCard - 1.75f*mSpcXPiles + (pileNumber-mInitPile-7)*(mWidthCard+mSpcXPiles)), 
					Math.round(0.5f*mHeightScreen + 0.25f*mSpcYPiles));
			}
		} else {
			// Portrait starts the upper row one card height plus a gap down, leaving the top strip
			// for the foundations.
			if (pileNumber<7) return new Point(
				Math.round(0.5f*mWidthScreen - 3.50f*mWidthCard - 3.0f*mSpcXPiles + (pileNumber-mInitPile)*(mWidthCard+mSpcXPiles)), 
				Math.round(mHeightCard + mSpcYPiles));
			else return new Point(
				Math.round(0.5f*mWidthScreen - 3.0f*mWidthCard - 2.5f*mSpcXPiles + (pileNumber-mInitPile-7)*(mWidthCard+mSpcXPiles)), 
				Math.round(0.5f*mHeightScreen + 0.5f*mHeightCard + 0.5f*mSpcYPiles));
		}
	}
	
	
	/**
	 * Landscape foundations form a column of four centred on the screen height, 1.5 gaps clear of
	 * the nearest pile; portrait places them in a centred row at the top.
	 */
	protected Point calculateFoundationCoords(int pileNumber) {
		// Foundation piles.
		if (screenIsLandscape) {
			if (!optMirrored) {
				return new Point(
					Math.round(0.5f*mWidthScreen + 3.00f*mWidthCard + 3.75f*mSpcXPiles), 
					Math.round(0.5f*mHeightScreen - 2.00f*mHeightCard - 1.5f*mSpcYPiles + (pileNumber-mInitFoundation)*(mHeightCard+mSpcYPiles)));
			} else {
				return new Point(
					Math.round(0.5f*mWidthScreen - 4.00f*mWidthCard - 3.75f*mSpcXPiles), 
					Math.round(0.5f*mHeightScreen - 2.00f*mHeightCard - 1.5f*mSpcYPiles + (pileNumber-mInitFoundation)*(mHeightCard+mSpcYPiles)));
			}
		} else {
			return new Point(
				Math.round(0.5f*mWidthScreen - 2.00f*mWidthCard - 1.5f*mSpcXPiles + (pileNumber-mInitFoundation)*(mWidthCard+mSpcXPiles)), 
				Math.round(0.5f*mSpcYPiles));
		}
	}
	
	
	/**
	 * A mark shares the origin of the pile with the given index, which must already be in piles.
	 */
	protected Point calculateMarkCoords(int markNumber) {
		return new Point(piles.get(markNumber).x, piles.get(markNumber).y);
	}
	
}
