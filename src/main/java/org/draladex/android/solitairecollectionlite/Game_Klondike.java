package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Pile indices: 0-6 tableau, 7-10 foundations, 11 deal pile, 12 deck. They are added to piles in
 * that order.
 */
public class Game_Klondike extends Solitaire_View {

	public Game_Klondike(Context context, AttributeSet attrs, int defStyle, Handler messageHandler, SolitaireDbAdapter solitaireDbAdapter) {
		super(context, attrs, defStyle, messageHandler, solitaireDbAdapter);
    }
	
	protected void initGameVariables() {

		// VARIABLES FOR GAME DEFINITIONS:

		mSolitaireNameNoSpc = "Klondike";

		mNDecks = 1;
		mNTotalCards = mNDecks * 52;

		mInitPile = 0;
		mNPiles = 7;
		mBeginPiles = 13;						// index of first card that needs to be added to pile
		
		mNMaxCardsPile = 100;					// how many cards can go in pile
		
		mRulesCatchInPile = 1;					// 0 = top card, 1 = top card, 2 = fan
		mRulesInPiles = 2;						// 0 = no cards, 1 = any, 2 = alt color, 3 = same color, 4 = same suit
		mRecycleInPiles = 0;

		mMultiCatch = true;
		mCatchInside = true;
		mPlayInSamePile = false;
		mRulesMultiCatch = 2;
		mRecycleMultiCatch = 0;
		
		mFoundationPiles = true;
		mInitFoundation = 7;
		mNFoundations = 4;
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
		// 11 is 7 tableau plus 4 foundations, and the deck follows at 12. Marks and card
		// collection reuse this index.
		mInitDealPile = 7 + mNFoundations;
		mNDealPiles = 1;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		
		mDeckPile = true;
		mInitDeckPile = mInitDealPile + mNDealPiles;
		mNDeckPiles = 1;
		
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 3;
		mNVisiblePlayCards = 3;
		mNVisibleRestCards = 1;
		
		mNMaxReDeals = 1000;
		
		pileToCollectCards = mInitDealPile;
		
		// VARIABLES FOR TABLEAU DISPLAY:

		mNTableauMarks = mInitDealPile;			// how many tableau marks need to be provided, if < number of piles, last ones are hidden

		mCoefSpcXPiles = 0.1f;					// spacing between tableau piles, horizontal, as decimal fraction of card width
		mCoefSpcYPiles = 0.07f;					// spacing between tableau piles, vertical, as decimal fraction of card height
		
		mCoefMountCardsX = 0.0f;				// card mounting protrusion, horizontal, as decimal fraction of card width
		mCoefMountCardsY = 0.3f;				// card mounting protrusion, vertical, as decimal fraction of card height
		
		mCoefMountPlayCardsX = 0.35f;			// play card mounting protrusion, horizontal, as decimal fraction of card width 
		mCoefMountPlayCardsY = 0.0f;			// play card mounting protrusion, vertical, as decimal fraction of card height

		// INTERNAL VARIABLES FOR SETTINGS (do not modify):

		mDoubleTapRules = 1;					// allows/denies double-tap card placement
		mOptAutoPlayRules = 1;					// allows/denies AutoPlay feature
		mNeedAutoPlay = false;					// need to check for moves that can always be automatically played
		mNeedAutoPlayRules = 100;				// additional condition to check for AutoPlay
		
		mFinalGameRules = 1;					// 0 = no cards to foundation, 1 = any

		coefHeightReduction = 0.03f;			// how much card height is reduced by mouting, 0.01 is minimum
	}
	
	// * * * * * * * * * * * * * * * * *
	// Calculate Scale for Cards (vertical)
	protected void getScaleCards() {
		
		// base card size is 120 x 168
		float spcXPiles = mCoefSpcXPiles * 120f;
		float spcYPiles = mCoefSpcYPiles * 168f;

		float mountCardsY = mCoefMountCardsY * 168f;
		
		float nCardPiles_V = 7f;
		
		// Base width is 7 piles of 120 plus a 12-unit gap each, 924 units.
		mXScale = mWidthScreen / (nCardPiles_V * spcXPiles + 7 * 120f);
		// Base height is 7 protrusions of 50.4 plus 336 plus 17.64, 706.44 units in either
		// orientation.
		mYScale = mHeightScreen / (7 * mountCardsY + 2 * 168f + 1.5f * spcYPiles);
	
		mScale = Math.min(mXScale, mYScale);
	}
	
	// initialize piles and cards
	protected void initTableau() {
		
		// Klondike-specific: play cards in fan:
		mMountPlayCardsX = mCoefMountPlayCardsX * mWidthCard;
		
		// Klondike-specific: horizontal spacing is fixed for right size
		final float spcXPiles_V = Math.min((mWidthScreen - 7 * mWidthCard) / 7, 0.35f * mWidthCard);
		// mMountPlayCardsX above and these spacings must be set before the coordinate calls below,
		// which read the fields. With a 720 px screen and 90 px cards: (720 - 630) / 7 ≈ 12.9 px,
		// under the 31.5 px cap.
		mSpcXPiles = spcXPiles_V;
		// The portrait protrusion below divides the leftover height by 7, matching getScaleCards.
		final float spcYPiles_V = screenIsLandscape ? mCoefSpcYPiles * mHeightCard : 0.35f * mHeightCard;
		mSpcYPiles = spcYPiles_V;
		
		// Klondike-specific: vertical fixed to match horizontal:
		mMountCardsY = screenIsLandscape ? mCoefMountCardsY * mHeightCard 
				: Math.min(0.45f * mHeightCard, (mHeightScreen - 2 * mHeightCard - 1.5f * spcYPiles_V)/ 7); 
		
		// * * * * * * * * * * * * * * * * * * * * * * * * * * * 
		// for all tableau piles and foundations, add to game area:
		
		for (int mPile = mInitPile; mPile < mInitPile + mNPiles; mPile++) {
			
			// create new pile or modify existing:
			// if first time through, follow through and add object to list, otherwise calc from scratch
			if (screenInitialized == false)
				piles.add(mPile, new Pile_Pile(this, calculatePileCoords(mPile)));
			else piles.get(mPile).setOrigin(calculatePileCoords(mPile));
			
			// This runs on every layout pass. Only the first pass deals cards.
			piles.get(mPile).dirY = true;
			piles.get(mPile).mountCardsYInit = mMountCardsY;		// protrusion of cards for display (hand held scale)
			piles.get(mPile).mountCardsY = mMountCardsY;			// protrusion of cards for display

			// set important rules:
			piles.get(mPile).begin = mBeginPiles;					// from which card in the pile to start adding cards
			piles.get(mPile).rules = mRulesInPiles;					// rules to determine if card can be placed in this pile
			piles.get(mPile).rulesMultiCatch = mRulesMultiCatch;
			piles.get(mPile).recycle = mRecycleInPiles;
			piles.get(mPile).recycleMultiCatch = mRecycleMultiCatch;
			
			// after pile is processed, next adjust limit to match physical size of tablueau
			piles.get(mPile).limitAdjust = mHeightScreen - piles.get(mPile).y - mHeightCard - 0.5f * mSpcYPiles;
					
			// deal out cards to piles:
			if (screenInitialized == false) {
				// Pile i gets i+1 cards with only the last face up. That is 28 cards in all,
				// leaving 24 for the deck.
				for (int cardNo = 0; cardNo < mPile + 1; cardNo++) {
					boolean faceUp = false;
					if (cardNo == mPile) faceUp = true;
					dealCardFromDeck(mPile, faceUp);
				}
				// The stored card is the face-up top card just dealt.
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
		
		// deal pile:
		if (screenInitialized == false)
			piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
		else piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));

		// The deal pile starts empty. It is added before the deck so index 11 precedes 12 in the
		// list.
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		
		// deck pile:
		if (screenInitialized == false) {
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
			// The count is read once. If dealing takes cards from deck, re-reading size() in the
			// loop test would stop early. All remaining cards, 24 on a fresh deal, go face down.
			int deckSize = deck.size();
			for (int cardNo = 0; cardNo < deckSize; cardNo++) 
				dealCardFromDeck(mInitDeckPile, false);
		}
		else piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
				
		// * * * * * * * * * * * * * * * * * * * * * * * * * * * 
		// create tableau marks to display on screen:

		for (int i = 0; i < mNTableauMarks; i++) {
			
			// The 11 marks cover tableau and foundations only. The deck gets its own redeal mark
			// with begin 0, repositioned on every pass.
			if (screenInitialized == false) 
				mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
			else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
		}

		// regenerate deck mark every time screen initialized:
		if (screenInitialized == false)
			mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
		else mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
		
	}
	
	// * * * * * * * * * * * * * * * * * * * * * * * * * * 
	// using pile number, calculate its corner coordinates:

	protected Point calculatePileCoords(int mPile) {

		// 3.5 card widths plus 3 gaps is half of 7 cards and 6 gaps, so the columns are centred.
		int x = Math.round(mWidthScreen * 0.5f - 3.5f * mWidthCard - 3 * mSpcXPiles + 
				(mPile - mInitPile) * (mWidthCard + mSpcXPiles));
		int y = Math.round(mHeightCard + mSpcYPiles);
		
		return new Point(x, y);
	}

	// * * * * * * * * * * * * * * * * * * * * * * * * * * 
	// calculate coordinates for foundation piles:
	
	protected Point calculateFoundationCoords(int mPile) {

		if (optMirrored == false) {
			// Column 3 starts at W/2 - 0.5 card width, so the foundations sit over columns 3-6.
			// Mirrored, they sit over columns 0-3.
			final int x = Math.round(mWidthScreen * 0.5f - 0.5f * mWidthCard + 
					(mPile - mInitFoundation) * (mWidthCard + mSpcXPiles));
			final int y = Math.round(0.5f * mSpcYPiles);
			return new Point(x, y);
		}
		else {
			final int x = Math.round(mWidthScreen * 0.5f - 3.5f * mWidthCard - 3 * mSpcXPiles + 
					(mPile - mInitFoundation) * (mWidthCard + mSpcXPiles));
			final int y = Math.round(0.5f * mSpcYPiles);
			return new Point(x, y);
		}
	}

	// * * * * * * * * * * * * * * * * * * * * * * * * * * 
	// calculate coordinates for deal piles:
	
	protected Point calculateDealPileCoords(int mPile) {

		if (optMirrored == false) {
			// Unmirrored, the deal pile sits over column 1, next to the deck at column 0.
			final int x = Math.round(mWidthScreen * 0.5f - 2.5f * mWidthCard - 2 * mSpcXPiles);
			final int y = Math.round(0.5f * mSpcYPiles);
			return new Point(x, y);
		}
		else {
			// Mirrored, the deal pile is column 5 moved left by two play-card offsets. Three cards
			// fanned right then end at the right edge of column 5, leaving the deck's column
			// clear.
			final int x = Math.round(mWidthScreen * 0.5f + 1.5f * mWidthCard + 2 * mSpcXPiles - 2 * mMountPlayCardsX);
			final int y = Math.round(0.5f * mSpcYPiles);
			return new Point(x, y);
		}
	}
	
	// * * * * * * * * * * * * * * * * * * * * * * * * * * 
	// calculate coordinates for deck piles:
		
	protected Point calculateDeckPileCoords(int mPile) {

		if (optMirrored == false) {
			final int x = Math.round(mWidthScreen * 0.5f - 3.5f * mWidthCard - 3 * mSpcXPiles);
			final int y = Math.round(0.5f * mSpcYPiles);
			return new Point(x, y);
		}
		else {
			// Mirrored, the deck sits over column 6.
			final int x = Math.round(mWidthScreen * 0.5f + 2.5f * mWidthCard + 3 * mSpcXPiles);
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
