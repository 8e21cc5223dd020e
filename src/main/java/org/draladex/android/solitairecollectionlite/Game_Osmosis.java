/*
 * Sets up a one-deck solitaire view on top of Solitaire_View: initGameVariables fixes pile indices
 * and rule codes, getScaleCards sizes cards so that fanned piles fit, and initTableau builds or
 * repositions every pile. Tableau piles and foundations fan horizontally in landscape and
 * vertically in portrait. On the first initTableau call the piles are created, 16 cards go to the
 * tableau, one card goes to the first foundation and the rest go to the deck pile. Later calls
 * only recompute spacing and positions, leaving cards in place.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_Osmosis extends Solitaire_View {

	public Game_Osmosis(Context context, AttributeSet attrs, int defStyle,
			Handler handleGame, SolitaireDbAdapter dbAdapter) {
		super(context, attrs, defStyle, handleGame, dbAdapter);
	}

	@Override
	protected void initGameVariables() {

		mSolitaireNameNoSpc = "Osmosis";

		// Tableau Cards (N_Pile - Pile_Deal,Pile_Deck (if any))
		mNDecks = 1;
		// These values fix the pile indices: tableau 0–3, foundations 4–7, deal pile 8, deck pile
		// 9. initTableau adds piles at these indices in ascending order, so each index must equal
		// the list size when it is added.
		mNTotalCards = mNDecks * 52;
		mInitPile = 0;
		mNPiles = 4;
		mBeginPiles = 100;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 100;
		mRecycleInPiles = 0; // No recycle
		mMultiCatch = false; // No multi catch
		mCatchInside = false; // Catch inside multi piles
		mPlayInSamePile = false; // Play inside same pile
		mRulesMultiCatch = 100; // Rules for multi catch
		mRecycleMultiCatch = 0; // No recycle
		mFoundationPiles = true;
		mInitFoundation = 4;
		mNFoundations = 4;
		mRulesInFoundations = 8;
		mRecycleInFoundations = 0;
		mReturnFoundation = true;
		mCellPiles = false; // No cell piles
		mInitCell = 50;
		mNCells = 0;
		mReservePiles = false; // No reserve piles
		mInitReserve = 50;
		mNReserves = 0;
		mRulesInReserves = 100; // No rules in reserves
		mWastePile = false; // No waste piles
		mInitWastePile = 50;
		mNWastePiles = 0;
		mDealPile = true;
		mInitDealPile = 8;
		mNDealPiles = 1;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		mDeckPile = true;
		mInitDeckPile = 9;
		mNDeckPiles = 1;

		// Rules for Play Deck Cards Game info (N_Pile - Pile_Deck)
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 3;
		mNVisiblePlayCards = 1;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 1000;

		// Game Info (N_Pile)
		pileToCollectCards = 8;

		// Game Layout Info
		mNTableauMarks = 4;
		mCoefSpcXPiles = 0.1f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.40f;
		mCoefMountCardsY = 0.25f;
		mCoefMountPlayCardsX = 0.0f;
		mCoefMountPlayCardsY = 0.0f;

		// Rules for Play on double tap
		mDoubleTapRules = 0;
		// Rules for Auto Play option
		mOptAutoPlayRules = 0;
		// Rules for Auto Playing the game
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
		// Rules to check final game
		mFinalGameRules = 1; // Rules to check final game

		// General approach info
		coefHeightReduction = 0.08f;

	}

	/**
	 * In landscape the width must hold three cards, fifteen fan offsets and three gaps. That is
	 * 360 + 15 × 48 + 36 = 1116 units. In portrait the height must hold two cards, fifteen
	 * vertical offsets (42 units each) and two gaps, which is 989.52 units.
	 */
	@Override
	protected void getScaleCards() {
		// Game specific scale grid (card size in scale units: 120 x 168)
		float spcX = mCoefSpcXPiles * 120.0f;
		float spcY = mCoefSpcYPiles * 168.0f;
		float mntX = mCoefMountCardsX * 120.0f;
		float mntY = mCoefMountCardsY * 168.0f;
		if (screenIsLandscape) {
			// 3 spaces - 15 mount in piles
			mXScale = mWidthScreen / (3 * 120.0f + 15 * mntX + 3 * spcX);
		} else {
			// 5 spaces
			mXScale = mWidthScreen / (5 * 120.0f + 5 * spcX);
		}
		if (screenIsLandscape) {
			// 4 spaces
			mYScale = mHeightScreen / (4 * 168.0f + 4 * spcY);
		} else {
			// 2 spaces - 15 mount in piles
			mYScale = mHeightScreen / (2 * 168.0f + 15 * mntY + 2 * spcY);
		}

		mScale = Math.min(mXScale, mYScale);
	}

	@Override
	protected void initTableau() {
		// Game specific Layout initialization
		if (!screenInitialized) {
			// Read only on the first layout, before this method deals any card. The rank found at
			// deck position 35 becomes the begin value of all four foundations and of their marks.
			mBeginFoundations = deck.get(35).number;
		}
		mMountPlayCardsY = mCoefMountPlayCardsY * mHeightCard;
		if (screenIsLandscape) {
			// The gap is whatever width is left over, capped at 0.35 card widths. For example,
			// width 1000 and card 100 give (1000 − 300 − 600) / 3 ≈ 33.3, which is below the cap
			// of 35.
			mSpcXPiles = Math.min((mWidthScreen - 3 * mWidthCard - mCoefMountCardsX
					* 15 * mWidthCard) / 3, 0.35f * mWidthCard);
		} else {
			mSpcXPiles = Math.min((mWidthScreen - 5 * mWidthCard) / 5,
					0.35f * mWidthCard);
		}
		if (screenIsLandscape) {
			mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		} else {
			mSpcYPiles = Math.min((mHeightScreen - 2 * mHeightCard - mCoefMountCardsY
					* 15 * mHeightCard) / 2, 0.35f * mHeightCard);
		}
		// Piles for others mounts - dependent on orientation
		mMountCardsX = 0;
		mMountCardsY = 0;
		if (screenIsLandscape) {
			mMountCardsX = mCoefMountCardsX * mWidthCard;
		} else {
			mMountCardsY = mCoefMountCardsY * mHeightCard;
		}
		int i;
		// Tableau Piles
		for (i = mInitPile; i < mInitPile + mNPiles; i++) {
			if (!screenInitialized) {
				piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			} else {
				piles.get(i).setOrigin(calculatePileCoords(i));
			}
			// Changing Pile Variables
			if (screenIsLandscape) {
				piles.get(i).dirX = true;
			} else {
				piles.get(i).dirY = true;
			}
			piles.get(i).mountCardsXInit = mMountCardsX;
			piles.get(i).mountCardsX = mMountCardsX;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
			// Initial cards
			if (!screenInitialized) {
				// Four cards per pile, and only the fourth is dealt with true; mCardPlace records
				// that last card.
				for (int m = 0; m < 4; m++) {
					dealCardFromDeck(i, m == 3);
				}
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
			}
		}
		// Foundation piles (4)
		for (i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
			if (!screenInitialized) {
				piles.add(i, new Pile_Foundation(this,
						calculateFoundationCoords(i)));
			} else {
				piles.get(i).setOrigin(calculateFoundationCoords(i));
			}
			if (screenIsLandscape) {
				piles.get(i).dirX = true;
			} else {
				piles.get(i).dirY = true;
			}
			piles.get(i).mountCardsXInit = mMountCardsX;
			piles.get(i).mountCardsX = mMountCardsX;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}
		// Only the first foundation receives a starting card; the other three start empty.
		if (!screenInitialized) {
			dealCardFromDeck(mInitFoundation, true);
			mCardPlace[mInitFoundation] = piles.get(mInitFoundation).cards
					.get(piles.get(mInitFoundation).cards.size() - 1);
		}
		// No cell piles

		// No reserve piles

		// No waste piles

		// Initial deal card
		if (!screenInitialized) {
			piles.add(mInitDealPile, new Pile_Deal(this,
					calculateDealPileCoords(mInitDealPile)));
		} else {
			piles.get(mInitDealPile).setOrigin(
					calculateDealPileCoords(mInitDealPile));
		}
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		// Deal cards from deck
		if (!screenInitialized) {
			piles.add(mInitDeckPile, new Pile_Deck(this,
					calculateDeckPileCoords(mInitDeckPile)));
			// The card count is read once, so the loop length stays fixed while the deck shrinks.
			for (int m = 0, ncards = deck.size(); m < ncards; m++) {
				dealCardFromDeck(mInitDeckPile, false);
			}
		} else {
			piles.get(mInitDeckPile).setOrigin(
					calculateDeckPileCoords(mInitDeckPile));
		}
		// Tableau Mark Position Foundation piles
		for (i = 0; i < mNTableauMarks; i++) {
			if (!screenInitialized) {
				mTableauMark.add(i, new TableauMark(mScale, piles
						.get(mInitFoundation + i).begin,
						calculateMarkCoords(mInitFoundation + i)));
			} else {
				mTableauMark.get(i).setOrigin(mScale,
						calculateMarkCoords(mInitFoundation + i));
			}
		}
		// Mark Position Deck piles
		if (!screenInitialized) {
			mRedealMark = new TableauMark(mScale, 0,
					calculateMarkCoords(mInitDeckPile));
		} else {
			mRedealMark.setOrigin(mScale,
					calculateMarkCoords(mInitDeckPile));
		}

	}

	/**
	 * In landscape the four piles stack as rows in a left column, leaving 7.5 fan offsets of room
	 * to the right. In portrait they form a row left of centre, with room left below for the
	 * vertical fan.
	 */
	protected Point calculatePileCoords(int i) {
		// Tableau Piles
		if (screenIsLandscape) {
			return new Point(Math.round(0.5f * mWidthScreen - 1.5f
					* mWidthCard - 7.5f * mMountCardsX - mSpcXPiles), Math
					.round(0.5f * mHeightScreen - 2f * mHeightCard
							- 1.5f * mSpcYPiles + (i - mInitPile)
							* (mHeightCard + mSpcYPiles)));
		} else {
			return new Point(Math.round(0.5f * mWidthScreen - 2f
					* mWidthCard - 1.5f * mSpcXPiles + (i - mInitPile)
					* (mWidthCard + mSpcXPiles)), Math.round(0.5f
					* mHeightScreen - mHeightCard - 7.5f * mMountCardsY
					- mSpcYPiles * 0.5f));
		}
	}

	/**
	 * Foundations mirror the tableau layout one column (landscape) or one row (portrait) further
	 * along.
	 */
	protected Point calculateFoundationCoords(int i) {
		// Foundation piles (4)
		if (screenIsLandscape) {
			return new Point(Math.round(0.5f * mWidthScreen - 0.5f
					* mWidthCard - 4.5f * mMountCardsX), Math
					.round(0.5f * mHeightScreen - 2f * mHeightCard
							- 1.5f * mSpcYPiles + (i - mInitFoundation)
							* (mHeightCard + mSpcYPiles)));
		} else {
			return new Point(Math.round(0.5f * mWidthScreen - 2.5f
					* mWidthCard - 2f * mSpcXPiles + (i - mInitFoundation)
					* (mWidthCard + mSpcXPiles)), Math
					.round(0.5f * mHeightScreen - 4.5f * mMountCardsY
							+ 0.5f * mSpcYPiles));
		}
	}

	/**
	 * In landscape mMountPlayCardsY is zero because its coefficient is 0, so the 16.5 term drops
	 * out. The deal pile then sits half a gap below centre and the deck one card height plus one
	 * gap above it.
	 */
	protected Point calculateDealPileCoords(int i) {
		// Deal card
		if (screenIsLandscape) {
			return new Point(Math.round(0.5f * mWidthScreen + 0.5f
					* mWidthCard + 7.5f * mMountCardsX + mSpcXPiles), Math
					.round(0.5f * mHeightScreen - 16.5f * mMountPlayCardsY
							+ mSpcYPiles * 0.5f));
		} else {
			return new Point(Math.round(0.5f * mWidthScreen + 1.5f
					* mWidthCard + 2f * mSpcXPiles), Math.round(0.5f
					* mHeightScreen + 1.1f * mHeightCard - 4.5f * mMountCardsY
					+ mSpcYPiles * 0.5f));
		}
	}

	protected Point calculateDeckPileCoords(int i) {
		// Cards from deck
		if (screenIsLandscape) {
			return new Point(Math.round(0.5f * mWidthScreen + 0.5f
					* mWidthCard + 7.5f * mMountCardsX + mSpcXPiles), Math
					.round(0.5f * mHeightScreen - mHeightCard - 16.5f
							* mMountPlayCardsY - mSpcYPiles * 0.5f));
		} else {
			// In portrait the deck x equals the foundation row start plus four card-and-gap steps,
			// so the deck fills a fifth slot at the end of the foundation row. This matches the
			// five columns assumed by getScaleCards.
			return new Point(Math.round(0.5f * mWidthScreen + 1.5f
					* mWidthCard + 2f * mSpcXPiles), Math.round(0.5f
					* mHeightScreen - 4.5f * mMountCardsY + mSpcYPiles * 0.5f));
		}
	}

	protected Point calculateMarkCoords(int i) {
		return new Point(piles.get(i).x, piles.get(i).y);
	}
}
