/*
 * Sets up a one-deck game of eight tableau piles and four foundations on Solitaire_View.
 * initGameVariables fills the shared rule and layout fields, getScaleCards derives a card scale,
 * and initTableau places piles, deals and places twelve marks. On the first pass
 * (screenInitialized false) initTableau moves the four aces to the front of the deck, creates the
 * piles, deals six cards to each tableau pile and then one to each foundation; later passes only
 * move piles and marks. The tableau splits into two groups of four that fan away from a central
 * foundation line, sideways in landscape and vertically in portrait.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_BeleagueredCastle extends Solitaire_View {

	public Game_BeleagueredCastle(Context context, AttributeSet attrs, int defaultStyle, Handler mHandler, SolitaireDbAdapter mDbHelper) {
		super(context, attrs, defaultStyle, mHandler, mDbHelper);
	}
	
	
	@Override protected void initGameVariables() {
		mSolitaireNameNoSpc = "BeleagueredCastle";
		mNDecks = 1; mNTotalCards = 52;
		// Tableau piles use indices 0 to 7 and foundations 8 to 11, so the twelve marks cover
		// every pile.
		mInitPile = 0; mNPiles = 8; 
		mBeginPiles = 0; mNMaxCardsPile = 100; 
		mRulesCatchInPile = 1;
    mRulesInPiles = 5;
    mRecycleInPiles = 0; 
		mMultiCatch = false; mCatchInside = false; mPlayInSamePile = false; mRulesMultiCatch = 100; mRecycleMultiCatch = 0;
		mFoundationPiles = true; mInitFoundation = 8; mNFoundations = 4; mBeginFoundations = 1;  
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
		mNTableauMarks = 12;
		mCoefSpcXPiles = 0.10f; mCoefSpcYPiles = 0.07f; mCoefMountCardsX = 0.25f; mCoefMountCardsY = 0.25f; mCoefMountPlayCardsX = 0; mCoefMountPlayCardsY = 0;
		mDoubleTapRules = 1; mOptAutoPlayRules = 1; mNeedAutoPlay = false; mNeedAutoPlayRules = 100; mFinalGameRules = 1;
		coefHeightReduction = 0.15f;
	}


	@Override protected void getScaleCards() {
		// Unscaled card size: 120 x 168.
		float spcPileX = mCoefSpcXPiles*120f;
		float spcPileY = mCoefSpcYPiles*168f;
		float mntCardX = mCoefMountCardsX*120f;
		float mntCardY = mCoefMountCardsY*168f;

		// Determine the optimum scale depending on the minimum scale, horizontal or vertical
		mXScale = screenIsLandscape? mWidthScreen/(18.00f*mntCardX + 3*120f + 3.00f*spcPileX)	: mWidthScreen/(4.00f*spcPileX + 4*120f);
		// Landscape needs three card widths (two tableau columns and the foundation column) plus
		// 18 overlap offsets shared by the fans on both sides, and four card rows in height; with
		// default coefficients mntCardX = 30, so the width denominator is 540+360+36 = 936.
		// Portrait swaps the roles of width and height.
		mYScale = screenIsLandscape? mHeightScreen/(4.00f*spcPileY + 4*168f)							: mHeightScreen/(18.00f*mntCardY + 3*168f + 3.00f*spcPileY);
		mScale = Math.min(mXScale,mYScale);
	}


	@Override protected void initTableau() {
		// Adjust the tableau to the game rules.
		
		// Order the deck before the game starts: move the aces to the front.
		if (!screenInitialized) for (int i=0; i<4; i++) for (int j=0; j<deck.size(); j++) if (deck.get(j).orderInDeck == i*13+1) {deck.add(0,deck.remove(j)); break;}

		// In portrait the horizontal gap is the width left after four card columns split into
		// four, capped at 0.35 card width.
		mSpcXPiles = screenIsLandscape? mCoefSpcXPiles*mWidthCard : Math.min((mWidthScreen-4*mWidthCard)/4f,mWidthCard*0.35f);
		mSpcYPiles = mCoefSpcYPiles*mHeightCard;
		// Overlap applies only along the fan direction: landscape spreads the width left after
		// three cards and three gaps over 18 offsets, capped at 0.40 card width, and the other
		// axis gets zero.
		mMountCardsX = screenIsLandscape? Math.min(mWidthCard*0.40f,(mWidthScreen-3*mWidthCard-3*mSpcXPiles)/18f) : 0;
		mMountCardsY = screenIsLandscape? 0 : Math.min(mHeightCard*0.40f,(mHeightScreen-3*mHeightCard-3*mSpcYPiles)/18f);
		// TABLEAU PILES.
		for (int i=mInitPile; i<mInitPile+mNPiles; i++) {
			// Adjust the coordinates to position each pile for accommodating as many cards as necessary.
			if (!screenInitialized) piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			else piles.get(i).setOrigin(calculatePileCoords(i));
			// Landscape piles fan sideways: piles 0 to 3 take a negative offset so they grow
			// leftward, away from the foundations, and piles 4 to 7 grow rightward.
			if (screenIsLandscape) {
				piles.get(i).dirX = true;
				if (i<4) {
					piles.get(i).mountCardsXInit = -mMountCardsX;
					piles.get(i).mountCardsX = -mMountCardsX;
				} else {
					piles.get(i).mountCardsXInit = mMountCardsX;
					piles.get(i).mountCardsX = mMountCardsX;
				}
				piles.get(i).mountCardsYInit = mMountCardsY;
				piles.get(i).mountCardsY = mMountCardsY;
			} else {
				// Portrait piles fan vertically, 0 to 3 upward and 4 to 7 downward; dirX is
				// cleared because a pile kept from a landscape pass would still have it set.
				piles.get(i).dirX = false;
				piles.get(i).dirY = true;
				if (i<4) {
					piles.get(i).mountCardsYInit = -mMountCardsY;
					piles.get(i).mountCardsY = -mMountCardsY;
				} else {
					piles.get(i).mountCardsYInit = mMountCardsY;
					piles.get(i).mountCardsY = mMountCardsY;
				}
				piles.get(i).mountCardsXInit = 0;
				piles.get(i).mountCardsX = 0;
			}
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).recycle = mRecycleInPiles;
			// Coordinate limit where cards reposition in each pile.
			if (screenIsLandscape) {
				// limitAdjust is the distance from the pile origin to the screen edge its fan
				// grows toward, less half a gap, so it is negative for the left group: a pile at x
				// = 200 with a 10 px gap gives 5 - 200 = -195.
				if (i<4) piles.get(i).limitAdjust = mSpcXPiles*0.5f-piles.get(i).x;
				else piles.get(i).limitAdjust = mWidthScreen-piles.get(i).x-mWidthCard-mSpcXPiles*0.5f;
			} else {
				// Portrait applies the same rule vertically, measuring to the top edge for piles 0
				// to 3 and to the bottom edge, minus one card height, for 4 to 7.
				if (i<4) piles.get(i).limitAdjust = mSpcYPiles*0.5f-piles.get(i).y;
				else piles.get(i).limitAdjust = mHeightScreen-piles.get(i).y-mHeightCard-mSpcYPiles*0.5f;
			}
			if (!screenInitialized) {
				// Six cards to each of eight piles uses 48 cards, leaving four for the foundation
				// loop below.
				for (int j=0;j<6;j++) dealCardFromDeck(i,true);
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);						// Remember the last card dealt to this pile.
			}
		}
		
		// FOUNDATION PILES.
		for (int i=mInitFoundation; i<mInitFoundation+mNFoundations; i++) {
			// Adjust the coordinates to position each pile.
			if (!screenInitialized) piles.add(i, new Pile_Foundation(this,calculateFoundationCoords(i)));
			else piles.get(i).setOrigin(calculateFoundationCoords(i));
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
			if (!screenInitialized) {
				// Each foundation then gets one card, bringing the total dealt to 52.
				dealCardFromDeck(i,true);
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);							// Remember the last card dealt to this pile.
			}
		}
		
		// TABLEAU MARKS.
		for (int i=0; i<mNTableauMarks; i++) {
			// Marks cover tableau and foundation piles alike, indexed directly by pile number and
			// taking each pile's begin value, so every pile must exist before this loop.
			if (!screenInitialized) mTableauMark.add(i,new TableauMark(mScale,piles.get(i).begin,calculateMarkCoords(i)));
			else mTableauMark.get(i).setOrigin(mScale,calculateMarkCoords(i));
		}
	}
	
	
	protected Point calculatePileCoords(int pileNumber) {
		// Tableau piles.
		if (screenIsLandscape) {
			// Landscape puts piles 0 to 3 in a column left of centre and 4 to 7 in one right of
			// centre, four high and vertically centred, each one gap from the central foundation
			// column.
			if (pileNumber < 4) return new Point(
				Math.round(0.5f*mWidthScreen - 1.5f*mWidthCard - 1.0f*mSpcXPiles),
				Math.round(0.5f*mHeightScreen - 2.00f*mHeightCard - 1.5f*mSpcYPiles + (pileNumber-mInitPile)*(mHeightCard+mSpcYPiles))); 
			else return new Point(
				Math.round(0.5f*mWidthScreen + 0.5f*mWidthCard + 1.0f*mSpcXPiles),
				Math.round(0.5f*mHeightScreen - 2.00f*mHeightCard - 1.5f*mSpcYPiles + (pileNumber-mInitPile-4)*(mHeightCard+mSpcYPiles))); 
		} else {
			// Portrait puts 0 to 3 in a centred row above the middle and 4 to 7 in one below, each
			// one gap clear of the foundation row.
			if (pileNumber < 4) return new Point(
				Math.round(0.5f*mWidthScreen - 2.00f*mWidthCard - 1.5f*mSpcXPiles + (pileNumber-mInitPile)*(mWidthCard+mSpcXPiles)),
				Math.round(0.5f*mHeightScreen - 1.50f*mHeightCard - 1.0f*mSpcYPiles)); 
			else return new Point(
				Math.round(0.5f*mWidthScreen - 2.00f*mWidthCard - 1.5f*mSpcXPiles + (pileNumber-mInitPile-4)*(mWidthCard+mSpcXPiles)),
				Math.round(0.5f*mHeightScreen + 0.50f*mHeightCard + 1.0f*mSpcYPiles)); 
		}
	}
	
	
	protected Point calculateFoundationCoords(int pileNumber) {
		// Foundation piles.
		if (screenIsLandscape) {
				// Landscape foundations form the central column, centred horizontally and level
				// with the tableau piles.
				return new Point(
					Math.round(0.5f*mWidthScreen - 0.5f*mWidthCard), 
					Math.round(0.5f*mHeightScreen - 2.00f*mHeightCard - 1.5f*mSpcYPiles + (pileNumber-mInitFoundation)*(mHeightCard+mSpcYPiles)));
		} else {
			// Portrait foundations form a row centred on the screen's middle height.
			return new Point(
				Math.round(0.5f*mWidthScreen - 2.00f*mWidthCard - 1.5f*mSpcXPiles + (pileNumber-mInitFoundation)*(mWidthCard+mSpcXPiles)), 
				Math.round(0.5f*mHeightScreen - 0.5f*mHeightCard));
		}
	}
	
	
	/**
	 * Returns the origin of pile markNumber, so mark i lies under pile i.
	 */
	protected Point calculateMarkCoords(int markNumber) {
		return new Point(piles.get(markNumber).x, piles.get(markNumber).y);
	}
	
}
