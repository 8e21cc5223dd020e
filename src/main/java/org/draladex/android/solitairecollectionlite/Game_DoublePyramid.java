package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Double Pyramid layout: eleven diagonal tableau piles form two pyramids, and a reserve, waste,
 * deal and deck pile sit in a row beside or below them.
 */
public class Game_DoublePyramid extends Solitaire_View {
	public Game_DoublePyramid(Context context, AttributeSet attrs, int defStyle, Handler uiHandler, SolitaireDbAdapter dbAdapter) {
		super(context, attrs, defStyle, uiHandler, dbAdapter);
	}

	@Override
	protected void initGameVariables() { // calls before creating cards
		mSolitaireNameNoSpc = "DoublePyramid";
		mNDecks = 2;
		mNTotalCards = mNDecks*52;
		mInitPile = 0; // set index of first pile in tableau
		mNPiles = 11;
		mBeginPiles = 100;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 3; 
		mRulesInPiles = 12;
		mRecycleInPiles = 0;
		mMultiCatch = false; // false - to move one card only
		mCatchInside = false; // true - to pick up card from inside pile
		mPlayInSamePile = false; // false - to prohibit movement into the same pile
		mRulesMultiCatch = 100; // to prohibit multi catch
		mRecycleMultiCatch = 0; // false - don't rearrange multi catching cards
		mFoundationPiles = false;
		mInitFoundation = 50;
		mNFoundations = 0;
		mBeginFoundations = 1; // set beginning foundation rank
		mRulesInFoundations = 100; // set foundation increment rules
		mRecycleInFoundations = 0; // true - circular adding to foundation (card after Card.K will be Card.A)... false - non circular adding
		mReturnFoundation = false; // allow putting cards back to foundation (false - no)
		mCellPiles = false;
		mInitCell = 50;
		mNCells = 0;
		mReservePiles = true;
		mInitReserve = 11;
		mNReserves = 1;
		mRulesInReserves = 11;
		mWastePile = true;
		mInitWastePile = 12;
		mNWastePiles = 1;
		mDealPile = true;
		mInitDealPile = 13;
		mNDealPiles = 1;
		mRulesInDealPiles = 11;
		mAllNewCardsFaceUp = true; // false - allow to add to build any card, true - card added to the pile will be turned up
		mDeckPile = true; // false - no deck pile at all
		mInitDeckPile = 14;
		mNDeckPiles = 1;
		mPlayCardsMethod = 5; // see instruction in the base class
		mPlayCardsParameter = 0;
		mNPlayCards = 1; // default number of cards to play
		mNVisiblePlayCards = 1; // default number of cards displayed as catchable
		mNVisibleRestCards = 1; // default number of cards from rest (see Pile_Waste.java)
		mNMaxReDeals = 2; // maximal number of redeals
		pileToCollectCards = 11; // set pile to collect cards in case we want to play waste pile with 2 or more cards (to avoid multiple catch)
		mNTableauMarks = 1; // number of tableau marks
		mCoefSpcXPiles = 0.10f; // coefficient of spacing between piles (-1 < value < 1)
		mCoefSpcYPiles = 0.07f; // coefficient of spacing between piles (-1 < value < 1)
		mCoefMountCardsX = 0f; // mount cards in the piles (-1 < value < 1)
		mCoefMountCardsY = 0.55f; 
		mCoefMountPlayCardsX = 0f; // mount cards in the piles (-1 < value < 1)
		mCoefMountPlayCardsY = 0f;
		mDoubleTapRules = 0; // set which cards move on double tap
		mOptAutoPlayRules = 0; // 0 - use autoPlay rules by default, others - specific rules
		mNeedAutoPlay = false; // set default needAutoPlay variable in Solitaire_View.java
		mNeedAutoPlayRules = 100;
		mRecForSerialMoves = true; // define complex (recursive) move to a temp pile then to the pile as a serial moving (two moves for one move)
		mRulesRecForSerialMoves= 1;
		mFinalGameRules = 6;
		mPlayWithOneTap = true;
		mRulesWithOneTap = 2;
		coefHeightReduction = 0.f;
		hintsReductionMethod.add(1);
	}	
	
	@Override
	protected void getScaleCards() {		
		// base card is 120 x 168
		float mSpcXPiles = mCoefSpcXPiles*120f;
		float mSpcYPiles = mCoefSpcYPiles*168f;
		float mMountCardsY = mCoefMountCardsY*168f;
		mXScale = mWidthScreen/(11f*mSpcXPiles + 11f*120f); // width of view / width of base card
		// In landscape the side row is level with the pyramids, so the height spans 2 card heights
		// + 5.5 mounts. In portrait the row sits one spacing below, giving 2 heights + 6 mounts +
		// 2 spacings.
		if (screenIsLandscape) mYScale = mHeightScreen/(mSpcYPiles + 2f*168f + 5.5f*mMountCardsY);
		else mYScale = mHeightScreen/(2f*mSpcYPiles + 2f*168f + 6f*mMountCardsY);
		mScale = Math.min(mXScale, mYScale);
	}	
	
	@Override	
	protected void initTableau() {		
		mMountPlayCardsX = mCoefMountPlayCardsX*mWidthCard;
		mSpcXPiles = mCoefSpcXPiles*mWidthCard;
		mSpcYPiles = mCoefSpcYPiles*mHeightCard;
		// Negative, so each card sits half a card plus half a spacing left of the one before and
		// mMountCardsY below it. Each pile runs down-left, and neighbouring piles interlock into
		// pyramid rows.
		mMountCardsX = -(mWidthCard + mSpcXPiles)/2f; // leftward step of half a card plus half a spacing
		mMountCardsY = mCoefMountCardsY*mHeightCard;
		// Piles 0-3 get 7+6+5+4 = 22 cards and piles 4-10 get 7+6+5+4+3+2+1 = 28, so 50 in all.
		// The other 54 of the 104 go to the deck pile. The array is indexed by pile number, so it
		// relies on mInitPile being 0 and mNPiles being 11.
		final int MAXCARDS[] = new int[]{7, 6, 5, 4, 7, 6, 5, 4, 3, 2, 1};
		for (int i = mInitPile; i < (mInitPile + mNPiles); i++) {
			// piles.add(i, ...) inserts at index i, so piles must be added in rising order 0..14
			// with no gaps. Any other order would shift piles already in the list.
			if (!screenInitialized) piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			else piles.get(i).setOrigin(calculatePileCoords(i));
			piles.get(i).mountCardsXInit = mMountCardsX;
			piles.get(i).mountCardsX = mMountCardsX;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
			if (!screenInitialized) for (int j = 0; j < MAXCARDS[i]; j++) dealCardFromDeck(i, true);
			if (!screenInitialized) mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1); // card top		
		}	
		for (int i = mInitReserve; i < (mInitReserve + mNReserves); i++) {
			if (!screenInitialized) piles.add(i, new Pile_Reserve(this, calculateReserveCoords(i)));
			else piles.get(i).setOrigin(calculateReserveCoords(i));
			piles.get(i).rules = mRulesInReserves;
		}	
		if (!screenInitialized) piles.add(mInitWastePile, new Pile_Waste(this, calculateWastePileCoords(mInitWastePile)));
		else piles.get(mInitWastePile).setOrigin(calculateWastePileCoords(mInitWastePile));
		if (!screenInitialized) piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
		else piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		// The deck pile is created last so it takes every card left in the deck after the tableau
		// is dealt.
		if (!screenInitialized) {
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
			int size = deck.size();
			for (int i = 0; i < size; i++) dealCardFromDeck(mInitDeckPile, false);
		} else piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		// The marks read the current origin of the waste and deck piles, so they must come after
		// those piles are created or moved.
		for (int i = 0; i < mNTableauMarks; i++) {
			if (!screenInitialized) mTableauMark.add(i, new TableauMark(mScale, 15, calculateMarkCoords(mInitWastePile)));
			else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(mInitWastePile));			
		}	
		if (!screenInitialized) mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
		else mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
	}
	
	protected Point calculatePileCoords(int i) {
		if (screenIsLandscape) {
			// Piles 4-10 start eight half-steps right of piles 0-3. Example: card 100, spacing 10
			// gives a step of -55. Pile 0 then starts at W/2 - 270 and pile 4 starts 440 to the
			// right of it.
			if (i < 4) return new Point(Math.round((mWidthScreen - mWidthCard + 4*2*mMountCardsX)/2f - (i - mInitPile)*mMountCardsX), Math.round(mHeightScreen/2f - 13*mMountCardsY/4f + (i - mInitPile)*mMountCardsY));
			else return new Point(Math.round((mWidthScreen - mWidthCard + 4*2*mMountCardsX)/2f - (i - mInitPile + 4)*mMountCardsX), Math.round(mHeightScreen/2f - 13*mMountCardsY/4f + (i - mInitPile - 4)*mMountCardsY));
		}
		else {
			// In portrait a 7-card pile (6 mounts + 1 card height) ends half a spacing above the
			// centre, which leaves the lower half for the side row.
			if (i < 4) return new Point(Math.round((mWidthScreen - mWidthCard + 4*2*mMountCardsX)/2f - (i - mInitPile)*mMountCardsX), Math.round(mHeightScreen/2f - mHeightCard - mSpcYPiles/2f - 3*mMountCardsY + (i - mInitPile)*mMountCardsY));
			else return new Point(Math.round((mWidthScreen - mWidthCard + 4*2*mMountCardsX)/2f - (i - mInitPile + 4)*mMountCardsX), Math.round(mHeightScreen/2f - mHeightCard - mSpcYPiles/2f - 3*mMountCardsY + (i - mInitPile - 4)*mMountCardsY));
		}
	}
	
	protected Point calculateReserveCoords(int i) {
		if (screenIsLandscape) {
			// optMirrored swaps the sides of the row. From the deck's left edge (W/2 - 5.5w - 5s)
			// to the waste's right edge (W/2 + 5.5w + 5s) is 11 widths + 10 spacings, which fits
			// the width used for scaling.
			if (!optMirrored) return new Point(Math.round(mWidthScreen/2f - 4*mWidthCard + mWidthCard/2f - 3*mSpcXPiles), Math.round(mHeightScreen/2f - mHeightCard - 11*mMountCardsY/4f));
			else return new Point(Math.round(mWidthScreen/2f + 3*mWidthCard - mWidthCard/2f + 3*mSpcXPiles), Math.round(mHeightScreen/2f - mHeightCard - 11*mMountCardsY/4f));
		}
		else {
			if (!optMirrored) return new Point(Math.round(mWidthScreen/2f - 4*mWidthCard + mWidthCard/2f - 3*mSpcXPiles), Math.round(mHeightScreen/2f + 3*mMountCardsY + mSpcYPiles/2f));
			else return new Point(Math.round(mWidthScreen/2f + 3*mWidthCard - mWidthCard/2f + 3*mSpcXPiles), Math.round(mHeightScreen/2f + 3*mMountCardsY + mSpcYPiles/2f));
		}
	}
	
	protected Point calculateWastePileCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) return new Point(Math.round(mWidthScreen/2f + 5*mWidthCard - mWidthCard/2f + 5*mSpcXPiles), Math.round(mHeightScreen/2f - mHeightCard - 11*mMountCardsY/4f));
			else return new Point(Math.round(mWidthScreen/2f - 6*mWidthCard + mWidthCard/2f - 5*mSpcXPiles), Math.round(mHeightScreen/2f - mHeightCard - 11*mMountCardsY/4f));
		}
		else {
			if (!optMirrored) return new Point(Math.round(mWidthScreen/2f + 5*mWidthCard - mWidthCard/2f + 5*mSpcXPiles), Math.round(mHeightScreen/2f + 3*mMountCardsY + mSpcYPiles/2f));
			else return new Point(Math.round(mWidthScreen/2f - 6*mWidthCard + mWidthCard/2f - 5*mSpcXPiles), Math.round(mHeightScreen/2f + 3*mMountCardsY + mSpcYPiles/2f));
		}
	}
	
	protected Point calculateDealPileCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) return new Point(Math.round(mWidthScreen/2f - 4*mWidthCard - mWidthCard/2f - 4*mSpcXPiles), Math.round(mHeightScreen/2f - mHeightCard - 11*mMountCardsY/4f));
			else return new Point(Math.round(mWidthScreen/2f + 4*mWidthCard - mWidthCard/2f + 4*mSpcXPiles), Math.round(mHeightScreen/2f - mHeightCard - 11*mMountCardsY/4f));
		}
		else {
			if (!optMirrored) return new Point(Math.round(mWidthScreen/2f - 4*mWidthCard - mWidthCard/2f - 4*mSpcXPiles), Math.round(mHeightScreen/2f + 3*mMountCardsY + mSpcYPiles/2f));
			else return new Point(Math.round(mWidthScreen/2f + 4*mWidthCard - mWidthCard/2f + 4*mSpcXPiles), Math.round(mHeightScreen/2f + 3*mMountCardsY + mSpcYPiles/2f));
		}
	}
	
	protected Point calculateDeckPileCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) return new Point(Math.round(mWidthScreen/2f - 5*mWidthCard - mWidthCard/2f - 5*mSpcXPiles), Math.round(mHeightScreen/2f - mHeightCard - 11*mMountCardsY/4f));
			else return new Point(Math.round(mWidthScreen/2f + 5*mWidthCard - mWidthCard/2f + 5*mSpcXPiles), Math.round(mHeightScreen/2f - mHeightCard - 11*mMountCardsY/4f));
			}
		else {
			if (!optMirrored) return new Point(Math.round(mWidthScreen/2f - 5*mWidthCard - mWidthCard/2f - 5*mSpcXPiles), Math.round(mHeightScreen/2f + 3*mMountCardsY + mSpcYPiles/2f));
			else return new Point(Math.round(mWidthScreen/2f + 5*mWidthCard - mWidthCard/2f + 5*mSpcXPiles), Math.round(mHeightScreen/2f + 3*mMountCardsY + mSpcYPiles/2f));
		}
	}
	
	/**
	 * Returns the pile origin unchanged, so a mark draws exactly over its pile.
	 */
	protected Point calculateMarkCoords(int i) { // origin of the given pile
		return new Point(piles.get(i).x, piles.get(i).y);
	}
}
