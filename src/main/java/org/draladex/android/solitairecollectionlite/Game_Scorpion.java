/*
 * Sets up a one-deck Scorpion layout on Solitaire_View with seven tableau columns and a deck pile.
 * initGameVariables fixes the counts and coefficients, and getScaleCards turns them into a card
 * scale. initTableau then either creates and deals every pile, when screenInitialized is false, or
 * only moves the existing piles and marks to coordinates recomputed for the current orientation
 * and mirroring. The calculate*Coords helpers read the spacing fields that initTableau sets just
 * before calling them.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_Scorpion extends Solitaire_View {
	
	public Game_Scorpion(Context context, AttributeSet attrs, int defStyle, Handler dealHandler, SolitaireDbAdapter db) {
		super(context, attrs, defStyle, dealHandler, db);
	}
	
	@Override
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "Scorpion";
		mNDecks = 1;
		mNTotalCards = 52;
		mInitPile = 0;
		mNPiles = 7;
		mBeginPiles = 13;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 3;
		mRecycleInPiles = 0;
		mMultiCatch = true;
		mCatchInside = true;
		mPlayInSamePile = false;
		mRulesMultiCatch = 0;
		mRecycleMultiCatch = 0;
		mFoundationPiles = false;
		mInitFoundation = 50;
		mNFoundations = 0;
		mBeginFoundations = 1;
		mRulesInFoundations = 100;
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
		mDealPile = false;
		mInitDealPile = 50;
		mNDealPiles = 0;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		mDeckPile = true;
		mInitDeckPile = 7;
		mNDeckPiles = 1;
		mPlayCardsMethod = 2;
		mPlayCardsParameter = 0;
		mNPlayCards = 3;
		mNVisiblePlayCards = 3;
		mNVisibleRestCards = 0;
		mNMaxReDeals = 0;
		pileToCollectCards = 50;
		// Marks cover only the tableau piles, 0 + 7 = 7, so the mark loop never reaches the deck
		// pile at index 7.
		mNTableauMarks = mInitPile + mNPiles;
		mCoefSpcXPiles = 0.1f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.35f;
		mCoefMountPlayCardsX = 0.0f;
		mCoefMountPlayCardsY = 0.0f;
		mDoubleTapRules = 0;
		mOptAutoPlayRules = 0;
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
		mFinalGameRules = 2;
		
		coefHeightReduction = 0.03f;
	}
	
	@Override
	protected void getScaleCards() {
		// base card size is 120 x 168
		float spcXPiles = mCoefSpcXPiles * 120.0f;
		float spcYPiles = mCoefSpcYPiles * 168.0f;
		float mountCardsY = mCoefMountCardsY * 168.0f;
		// Width in base units: portrait fits 7 columns, 7 × 12 + 840 = 924, while landscape adds a
		// column for the deck beside the piles, 8 × 12 + 960 = 1056.
		float widthFinal = screenIsLandscape ? 8 * spcXPiles + 960.0f
				: 7 * spcXPiles + 840.0f;
		// Height allows nine overlap steps of 58.8: landscape 529.2 + 168 + 11.76 = 708.96, and
		// portrait 529.2 + 336 + 23.52 = 888.72 because the deck takes its own row above the
		// piles.
		float heightFinal = screenIsLandscape ? 9 * mountCardsY + 168.0f + spcYPiles
				: 9 * mountCardsY + 336.0f + 2 * spcYPiles;
		
		mXScale = mWidthScreen / widthFinal;
		mYScale = mHeightScreen / heightFinal;
		mScale = Math.min(mXScale, mYScale);
	}
	
	@Override
	protected void initTableau() {
		//calculations for the main pile spacing
		mSpcXPiles = screenIsLandscape? Math.min(
				(mWidthScreen - 8f * mWidthCard) / 8f,
				0.35f * mWidthCard) :
					Math.min(
					(mWidthScreen - 7f * mWidthCard) / 7f,
					0.35f * mWidthCard);
			
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		// In portrait the overlap shrinks to what nine steps can use below the deck row and one
		// card, capped at 0.45 of a card height.
		mMountCardsY = screenIsLandscape? mCoefMountCardsY * mHeightCard :
				Math.min(0.45f * mHeightCard,
				(mHeightScreen - 2f * mHeightCard - 2 * mSpcYPiles)
				/ 9f);
		
		//create piles
		for (int i = mInitPile; i < mInitPile + mNPiles; i++) {
			// Piles take indices 0 to 6 and the deck pile takes 7 right after them, so each
			// add(index, ...) appends to the list.
			if (!screenInitialized) piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			else {
				piles.get(i).setOrigin(calculatePileCoords(i));
			}
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).rulesMultiCatch = mRulesMultiCatch;
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
			piles.get(i).limitAdjust = mHeightScreen 	// height screen
					- piles.get(i).y					// minus card origin
					- mHeightCard						// minus card height
					- mSpcYPiles * 0.5f;				// minus half the pile spacing
			if (!screenInitialized) {
				//deal 7 cards; the first four piles get 3 down cards and the rest up
				for (int c = 0; c < 7; c++)
					dealCardFromDeck(i, (i >= 4 || c >= 3));
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
			}
		}
		
		//create piles deck, load deck and grab last card
		if (!screenInitialized) {
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));

			// The count is captured before the loop, and that many cards go to the deck pile; with
			// 52 cards, 3 remain after the piles.
			int size = deck.size();
			for (int c = 0; c < size; c++) {
				//all cards face down
				dealCardFromDeck(mInitDeckPile, false);
			}
		} else {
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		}
		
		//create marks
		for (int i = 0; i < mNTableauMarks; i++) {
			if (!screenInitialized)
				mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin,
						calculateMarkCoords(i)));
			else {
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
			}
		}
		
	}

	protected Point calculatePileCoords(int pileIdx) {
		if (screenIsLandscape) {
			// Landscape centres eight columns, 8 cards and 7 gaps; unmirrored, the deck takes the
			// leftmost column and the piles start one column to its right.
			if (!optMirrored) return new Point(
					Math.round(0.5f * mWidthScreen - 3 * mWidthCard
							- 2.5f * mSpcXPiles + (pileIdx - mInitPile) *
							(mWidthCard + mSpcXPiles)),
							Math.round(0.5f * mSpcYPiles));
			return new Point(Math.round(0.5f * mWidthScreen - 4 * mWidthCard
					- 3.5f * mSpcXPiles + (pileIdx - mInitPile) * (mWidthCard + mSpcXPiles)),
					Math.round(0.5f * mSpcYPiles));
		}
		return new Point(Math.round(0.5f * mWidthScreen - 3.5f * mWidthCard
				- 3 * mSpcXPiles + (pileIdx - mInitPile) * (mWidthCard + mSpcXPiles)),
				Math.round(mHeightCard + 1.5f * mSpcYPiles));
	}
	
	protected Point calculateDeckPileCoords(int pileIdx) {
		if (screenIsLandscape) {
			// The mirrored deck x, 0.5W + 3 cards + 3.5 gaps, is the leftmost column plus 7 column
			// widths, i.e. the rightmost column.
			if (!optMirrored) return new Point(Math.round(0.5f * mWidthScreen - 4 * mWidthCard - 3.5f * mSpcXPiles),
					Math.round(0.5f * mSpcYPiles + mMountCardsY));
			//FOR THE MIRRORED ORIENTATION:
			return new Point(Math.round(0.5f * mWidthScreen + 3 * mWidthCard + 3.5f * mSpcXPiles),
					Math.round(0.5f * mSpcYPiles + mMountCardsY));
		}
			// In portrait the deck is centred in the top row, and the piles sit a card height plus
			// 1.5 gaps lower.
			return new Point(Math.round(0.5f * mWidthScreen - 0.5f * mWidthCard),
					Math.round(0.5f * mSpcYPiles));
	}
	
	protected Point calculateMarkCoords(int idx) {
		return new Point(piles.get(idx).x, piles.get(idx).y);
	}
}
