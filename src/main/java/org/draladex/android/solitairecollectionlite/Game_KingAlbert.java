package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Pile indices: 0-8 tableau, 9-12 foundations, 13-19 reserves. initTableau adds piles by index in
 * that increasing order, so each index must equal the list size when it is reached.
 */
public class Game_KingAlbert extends Solitaire_View {

	public Game_KingAlbert(Context context, AttributeSet attrs, int defStyle, Handler messageHandler, SolitaireDbAdapter solitaireDbAdapter) {
		super(context, attrs, defStyle, messageHandler, solitaireDbAdapter);
    }
	
	protected void initGameVariables() {

		// VARIABLES FOR GAME DEFINITIONS:

		mSolitaireNameNoSpc = "KingAlbert";

		mNDecks = 1;
		mNTotalCards = mNDecks * 52;

		mInitPile = 0;
		// Nine tableau piles dealt 1 to 9 cards take 45 cards. The 7 reserves take one each, so
		// the deal uses all 52.
		mNPiles = 9;
		mBeginPiles = 0;						// index of first card that needs to be added to pile
		
		mNMaxCardsPile = 100;					// how many cards can go in pile
		
		mRulesCatchInPile = 1;					// 0 = top card, 1 = top card, 2 = fan
		mRulesInPiles = 2;						// 0 = no cards, 1 = any, 2 = alt color, 3 = same color, 4 = same suit
		mRecycleInPiles = 0;

		mMultiCatch = false;
		mCatchInside = false;
		mPlayInSamePile = false;
		mRulesMultiCatch = 100;
		mRecycleMultiCatch = 0;
		
		mFoundationPiles = true;
		// Foundations start where the tableau ends (0 + 9), and reserves start where the
		// foundations end (9 + 4). Changing a count means moving every later start.
		mInitFoundation = 9;
		mNFoundations = 4;
		mBeginFoundations = 1;
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		mReturnFoundation = true;
		
		mCellPiles = false;
		mInitCell = 50;
		mNCells = 0;

		mReservePiles = true;
		mInitReserve = 13;
		mNReserves = 7;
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
		mNPlayCards = 1;
		mNVisiblePlayCards = 1;
		mNVisibleRestCards = 1;
		
		mNMaxReDeals = 0;
		
		pileToCollectCards = 50;		// init pile
		
		// VARIABLES FOR TABLEAU DISPLAY:

		mNTableauMarks = 13;

		mCoefSpcXPiles = 0.1f;					// spacing between tableau piles, horizontal, as decimal fraction of card width
		mCoefSpcYPiles = 0.07f;					// spacing between tableau piles, vertical, as decimal fraction of card height
		
		mCoefMountCardsX = 0.0f;				// card mounting protrusion, horizontal, as decimal fraction of card width
		mCoefMountCardsY = 0.3f;				// card mounting protrusion, vertical, as decimal fraction of card height
		
		mCoefMountPlayCardsX = 0.0f;			// play card mounting protrusion, horizontal, as decimal fraction of card width 
		mCoefMountPlayCardsY = 0.0f;			// play card mounting protrusion, vertical, as decimal fraction of card height

		// INTERNAL VARIABLES FOR SETTINGS (do not modify):

		mDoubleTapRules = 1;					// allows/denies double-tap card placement
		mOptAutoPlayRules = 1;					// allows/denies AutoPlay feature
		mNeedAutoPlay = false;					// need to check for moves that can always be automatically played 
		mNeedAutoPlayRules = 100;
		
		mFinalGameRules = 1;					// 0 = no cards to foundation, 1 = any

		coefHeightReduction = 0.05f;			// how much card height is reduced by mouting, 0.01 is minimum
	}
	
	// * * * * * * * * * * * * * * * *
	// Calculate Scale for Cards (vertical)
	protected void getScaleCards() {
		
		// base card size is 120 x 168
		float spcXPiles = mCoefSpcXPiles * 120f;
		float spcYPiles = mCoefSpcYPiles * 168f;

		float mountCardsY = mCoefMountCardsY * 168f;
		
		float nCardPiles_V = 9f;
		
		// Base width is 9 piles of 120 plus a 12-unit gap each, 1188 units.
		mXScale = mWidthScreen / (nCardPiles_V * spcXPiles + 9 * 120f);
		// Base height is two card heights (336) plus 1.5 gaps (17.64) plus protrusions of 50.4.
		// There are 9 protrusions in landscape (807.24 in all) and 12 in portrait (958.44 in all),
		// so portrait shows longer columns.
		mYScale = screenIsLandscape ? 
				mHeightScreen / (9 * mountCardsY + 2 * 168f + 1.5f * spcYPiles) :
					mHeightScreen / (12 * mountCardsY + 2 * 168f + 1.5f * spcYPiles);
	
		// The smaller scale is used so the layout fits both the width and the height.
		mScale = Math.min(mXScale, mYScale);
	}
	
	// initialize piles and cards
	protected void initTableau() {
		
		// The gap is the width left beside 9 cards, split 9 ways and capped at 0.35 card width.
		// With a 1080 px screen and 110 px cards: (1080 - 990) / 9 = 10 px.
		final float spcXPiles_V = Math.min((mWidthScreen - 9 * mWidthCard) / 9, 0.35f * mWidthCard);
		mSpcXPiles = spcXPiles_V;
		// Portrait uses a wider vertical gap. The portrait protrusion below is capped at 0.45 card
		// height and divides the leftover height by 12, matching the 12 protrusions in
		// getScaleCards.
		final float spcYPiles_V = screenIsLandscape ? mCoefSpcYPiles * mHeightCard : 0.35f * mHeightCard;
		mSpcYPiles = spcYPiles_V;
		
		mMountCardsY = screenIsLandscape ? mCoefMountCardsY * mHeightCard 
				: Math.min(0.45f * mHeightCard, (mHeightScreen - 2 * mHeightCard - 1.5f * spcYPiles_V)/ 12); 
		
		// for all tableau piles...
		for (int mPile = mInitPile; mPile < mInitPile + mNPiles; mPile++) {
			
			// create new pile or modify existing:
			// if first time through, follow through and add object to list, otherwise calc from scratch
			if (screenInitialized == false)
				piles.add(mPile, new Pile_Pile(this, calculatePileCoords(mPile)));
			else piles.get(mPile).setOrigin(calculatePileCoords(mPile));
			
			// This runs on every layout pass, so sizes follow the current screen. Cards are dealt
			// only on the first pass.
			piles.get(mPile).dirY = true;
			piles.get(mPile).mountCardsYInit = mMountCardsY;		// protrusion of cards for display (hand held scale)
			piles.get(mPile).mountCardsY = mMountCardsY;			// protrusion of cards for display

			// set important rules:
			piles.get(mPile).begin = mBeginPiles;					// from which card in the pile to start adding cards
			piles.get(mPile).rules = mRulesInPiles;					// rules to determine if card can be placed in this pile
			piles.get(mPile).recycle = mRecycleInPiles;
			
			// after pile is processed, next adjust limit to match physical size of tablueau
			piles.get(mPile).limitAdjust = mHeightScreen - piles.get(mPile).y - mHeightCard - 0.5f * mSpcYPiles;
					
			// deal out cards to piles:
			if (screenInitialized == false) {
				for (int cardNo = 0; cardNo < mPile + 1; cardNo++) 
					dealCardFromDeck(mPile, true);
				// Each pile has just received at least one card, so the last index is never
				// negative.
				mCardPlace[mPile] = piles.get(mPile).cards.get(piles.get(mPile).cards.size() - 1);
			}
		}
		
		// foundation piles:
		for (int mPile = mInitFoundation; mPile < mInitFoundation + mNFoundations; mPile++) {

			if (screenInitialized == false)
				piles.add(mPile, new Pile_Foundation(this, calculateFoundationCoords(mPile)));
			else piles.get(mPile).setOrigin(calculateFoundationCoords(mPile));

			piles.get(mPile).begin = mBeginFoundations;
			piles.get(mPile).rules = mRulesInFoundations;
			piles.get(mPile).recycle = mRecycleInFoundations;

		}
		
		// reserve pile:
		for (int mPile = mInitReserve; mPile < mInitReserve + mNReserves; mPile++) {
			
			if (screenInitialized == false) 
				piles.add(mPile, new Pile_Reserve(this, calculateReserveCoords(mPile)));
			else piles.get(mPile).setOrigin(calculateReserveCoords(mPile));

			piles.get(mPile).rules = mRulesInReserves;

			// Only the first pass deals one card per reserve; later passes just move the pile.
			if (screenInitialized == false)
				dealCardFromDeck(mPile, true);
			
		}
		
		// create tableau marks to display on screen:
		for (int i = 0; i < mNTableauMarks; i++) {
			
			// The 13 marks cover piles 0-12 (tableau and foundations); reserves get no mark. Each
			// mark reads the pile's begin value, so the rules must be set first.
			if (screenInitialized == false) 
				mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
			else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
		}
		
	}
	
	// * * * * * * * * * * * * * * * * * * * * * * * * * * 
	// using pile number, calculate its corner coordinates:

	protected Point calculatePileCoords(int mPile) {

		// 4.5 card widths plus 4 gaps is half of 9 cards and 8 gaps, so the columns are centred. y
		// puts the tableau one card height plus a gap below the top row.
		int x = Math.round(mWidthScreen * 0.5f - 4.5f * mWidthCard - 4 * mSpcXPiles + 
				(mPile - mInitPile) * (mWidthCard + mSpcXPiles));
		int y = Math.round(mHeightCard + mSpcYPiles);
		
		return new Point(x, y);
	}

	// * * * * * * * * * * * * * * * * * * * * * * * * * * 
	// calculate coordinates for foundation piles:
	
	protected Point calculateFoundationCoords(int mPile) {

		if (optMirrored == false) {
			// Column 4 ends at W/2 + 0.5 card width, so one gap further is column 5. The
			// foundations sit over columns 5-8.
			final int x = Math.round(mWidthScreen * 0.5f + 0.5f * mWidthCard + mSpcXPiles + 
					(mPile - mInitFoundation) * (mWidthCard + mSpcXPiles));
			final int y = Math.round(0.5f * mSpcYPiles);
			return new Point(x, y);
		}
		else {
			// Mirrored, the foundations sit over columns 0-3.
			final int x = Math.round(mWidthScreen * 0.5f - 4.5f * mWidthCard - 4 * mSpcXPiles + 
					(mPile - mInitFoundation) * (mWidthCard + mSpcXPiles));
			final int y = Math.round(0.5f * mSpcYPiles);
			return new Point(x, y);
		}
	}

	// * * * * * * * * * * * * * * * * * * * * * * * * * * 
	// calculate coordinates for reserve piles:
	
	protected Point calculateReserveCoords(int mPile) {

		if (optMirrored == false) {
			// The seven reserves overlap across 3.5 card widths plus 4 gaps, stepping by one sixth
			// of that. The first sits at column 0 and the last ends at the screen centre, the half
			// not used by foundations.
			final int x = Math.round(mWidthScreen * 0.5f - 4.5f * mWidthCard - 4 * mSpcXPiles + 
					(mPile - mInitReserve) * (3.5f * mWidthCard + 4 * mSpcXPiles) / 6);
			final int y = Math.round(0.5f * mSpcYPiles);
			return new Point(x, y);
		}
		else {
			// Mirrored, the first reserve starts at the centre and the last ends at the right edge
			// of column 8.
			final int x = Math.round(mWidthScreen * 0.5f  + 
					(mPile - mInitReserve) * (3.5f * mWidthCard + 4 * mSpcXPiles) / 6);
			final int y = Math.round(0.5f * mSpcYPiles);
			return new Point(x, y);
		}

	}

	// * * * * * * * * * * * * * * * * * * * * * * * * * * 
	// calculate Mark corner coordinates

	protected Point calculateMarkCoords(int mPile) {

		// The mark takes the pile's current corner, so the pile origin must already be set.
		int x = piles.get(mPile).x;			// mark is in same place as pile
		int y = piles.get(mPile).y;
		
		return new Point(x, y);
	}
	
}
