/*
 * Sets up a two-deck solitaire view on top of Solitaire_View: initGameVariables fixes pile counts,
 * pile indices and rule codes, getScaleCards sizes cards so the layout grid fits the screen, and
 * initTableau builds or repositions every pile from those values. On the first initTableau call
 * (screenInitialized false) the piles are created and the cards are dealt. On later calls the
 * existing piles are only moved to newly computed coordinates and keep their cards. The
 * calculate*Coords helpers turn pile indices into screen points from the card size, gap and
 * orientation fields.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_OddAndEven extends Solitaire_View {

	public Game_OddAndEven(Context context, AttributeSet attrs, int defStyle,
			Handler handleGame, SolitaireDbAdapter dbAdapter) {
		super(context, attrs, defStyle, handleGame, dbAdapter);
	}

	@Override
	protected void initGameVariables() {

		mSolitaireNameNoSpc = "OddAndEven";

		// Tableau Cards (N_Pile - Pile_Deal,Pile_Deck (if any))
		mNDecks = 2;
		// These values fix the pile indices: tableau 0–8, foundations 9–16, deal pile 17, deck
		// pile 18. initTableau inserts piles with piles.add(index, ...) in ascending order, so
		// each index must equal the list size at the moment it is added.
		mNTotalCards = mNDecks * 52;
		mInitPile = 0;
		mNPiles = 9;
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
		mInitFoundation = 9;
		mNFoundations = 8;
		mRulesInFoundations = 32;
		mRecycleInFoundations = 100;
		mReturnFoundation = false; // No return to tableau from foundations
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
		mInitDealPile = 17;
		mNDealPiles = 1;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		mDeckPile = true;
		mInitDeckPile = 18;
		mNDeckPiles = 1;

		// Rules for Play Deck Cards Game info (N_Pile - Pile_Deck)
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 1;
		mNVisiblePlayCards = 1;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 1;

		// Game Info (N_Pile)
		pileToCollectCards = 17;

		// Game Layout Info
		mNTableauMarks = 8;
		mCoefSpcXPiles = 0.1f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.0f;
		mCoefMountPlayCardsX = 0.0f;
		mCoefMountPlayCardsY = 0.0f;

		// Rules for Play on double tap
		mDoubleTapRules = 1;
		// Rules for Auto Play option
		mOptAutoPlayRules = 0;
		// Rules for Auto Playing the game
		mNeedAutoPlay = true;
		mNeedAutoPlayRules = 7;
		// Rules to check final game
		mFinalGameRules = 1; // Rules to check final game

		// General approach info
		coefHeightReduction = 0.05f;
	}

	/**
	 * Scale units treat a card as 120 x 168 and gaps as 12 x 11.76. In landscape the grid is 7
	 * columns by 3 rows: width 840 + 96 = 936 units, so a 1872-pixel-wide screen gives mXScale
	 * 2.0. The smaller of the two axis scales wins, so the whole grid fits in both directions.
	 */
	@Override
	protected void getScaleCards() {
		// Card size in scale units: 120 x 168
		float spcX = mCoefSpcXPiles * 120.0f;
		float spcY = mCoefSpcYPiles * 168.0f;
		if (screenIsLandscape) {
			// Seven columns: three tableau columns plus four foundation columns, as laid out by
			// calculatePileCoords and calculateFoundationCoords.
			mXScale = mWidthScreen / (7 * 120.0f + 8 * spcX);
		} else {
			mXScale = mWidthScreen / (4 * 120.0f + 5 * spcX);
		}
		if (screenIsLandscape) {
			// Landscape needs three rows, portrait five (two foundation rows above three tableau
			// rows).
			mYScale = mHeightScreen / (3 * 168.0f + 4 * spcY);
		} else {
			mYScale = mHeightScreen / (5 * 168.0f + 6 * spcY);
		}
		mScale = Math.min(mXScale, mYScale);
	}

	/**
	 * Pile gaps are derived from the card size that getScaleCards produced. Foundations must be
	 * configured before the tableau marks are built, because each mark copies a foundation's begin
	 * value and position.
	 */
	@Override
	protected void initTableau() {
		// Game specific Layout initialization
		// Pile Games
		mSpcXPiles = mCoefSpcXPiles * mWidthCard;
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		// Tableau Piles
		int i, j;
		i = -1;
		// j is the row and k the column, both 1–3; i runs 0–8 row by row, so index 3 is row 2,
		// column 1.
		for (j = 1; j < 4; j++) {
			for (int k = 1; k < 4; k++) {
				i++;
				if (!screenInitialized) {
					piles.add(i, new Pile_Pile(this,
							calculatePileCoords(k, j)));
				} else {
					piles.get(i).setOrigin(
							calculatePileCoords(k, j));
				}
				// Changing Pile Variables
				piles.get(i).dirY = true;
				piles.get(i).mountCardsYInit = mMountCardsY;
				piles.get(i).mountCardsY = mMountCardsY;
				piles.get(i).begin = mBeginPiles;
				piles.get(i).rules = mRulesInPiles;
				piles.get(i).recycle = mRecycleInPiles;
				// Set on every call, so it follows the current screen size after a re-layout.
				piles.get(i).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
				// Initial cards
				if (!screenInitialized) {
					// Each tableau pile starts with a single card; mCardPlace[i] records that top
					// card.
					dealCardFromDeck(i, true);
					mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards
							.size() - 1);
				}
			}
		}
		for (i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
			if (!screenInitialized) {
				piles.add(i, new Pile_Foundation(this,
						calculateFoundationCoords(i)));
			} else {
				piles.get(i).setOrigin(calculateFoundationCoords(i));
			}
			// Foundations 9–12 get begin 1 and foundations 13–16 get begin 2. Their rules,
			// rulesBegin and recycle values are the same.
			if (i < mInitFoundation + 4) {
				piles.get(i).begin = 1;
				piles.get(i).rules = mRulesInFoundations;
				piles.get(i).rulesBegin = 1;
				piles.get(i).recycle = mRecycleInFoundations;
			} else {
				piles.get(i).begin = 2;
				piles.get(i).rules = mRulesInFoundations;
				piles.get(i).rulesBegin = 1;
				piles.get(i).recycle = mRecycleInFoundations;
			}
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
			// The card count is read once before the loop, so the number of iterations stays fixed
			// while dealCardFromDeck moves cards out of the deck.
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
	 * k is the column and j the row. In landscape the grid starts 3.5 cards and 3.5 gaps left of
	 * centre. For example, width 1000, card 100 and gap 10 give column 1 at x = 500 − 350 − 35 =
	 * 115 and column 2 at 225. This orientation ignores optMirrored.
	 */
	protected Point calculatePileCoords(int i, int j) {
		// Tableau Piles
		if (screenIsLandscape) {
			return new Point(Math.round(0.5f * mWidthScreen - 3.5f
					* mWidthCard - 3.5f * mSpcXPiles + (i - 1)
					* (mWidthCard + mSpcXPiles)), Math.round(0.5f
					* mHeightScreen - 1.5f * mHeightCard - mSpcYPiles + (j - 1)
					* (mHeightCard + mSpcYPiles)));
		} else {
			// In portrait the three rows start half a card above the vertical centre. Without
			// mirroring, column 1 starts one card left of centre; with mirroring the grid shifts
			// one card and two gaps further left.
			if (!optMirrored) {
				return new Point(Math.round(0.5f * mWidthScreen - mWidthCard
						+ (i - 1) * (mWidthCard + mSpcXPiles)), Math.round(0.5f
						* mHeightScreen - 0.5f * mHeightCard + 0.5f
						* mSpcYPiles + (j - 1) * (mHeightCard + mSpcYPiles)));
			} else {
				return new Point(Math.round(0.5f * mWidthScreen - 2
						* mWidthCard - 2 * mSpcXPiles + (i - 1)
						* (mWidthCard + mSpcXPiles)), Math.round(0.5f
						* mHeightScreen - 0.5f * mHeightCard + 0.5f
						* mSpcYPiles + (j - 1) * (mHeightCard + mSpcYPiles)));
			}
		}
	}

	/**
	 * In landscape, foundation column 1 sits one gap to the right of where a fourth tableau column
	 * would fall. The second group of four is placed exactly one card height plus one gap below
	 * the first. In portrait both foundation rows sit above the tableau.
	 */
	protected Point calculateFoundationCoords(int i) {
		// Foundation piles (4+4)
		if (screenIsLandscape) {
			if (i < mInitFoundation + 4) {
				return new Point(Math.round(0.5f * mWidthScreen - 0.5f
						* mWidthCard + 0.5f * mSpcXPiles + (i - mInitFoundation)
						* (mWidthCard + mSpcXPiles)), Math.round(0.5f
						* mHeightScreen - 1.5f * mHeightCard - 1.5f
						* mSpcYPiles));
			} else {
				return new Point(Math.round(0.5f * mWidthScreen - 0.5f
						* mWidthCard + 0.5f * mSpcXPiles
						+ (i - mInitFoundation - 4) * (mWidthCard + mSpcXPiles)),
						Math.round(0.5f * mHeightScreen - 0.5f * mHeightCard
								- 0.5f * mSpcYPiles));
			}
		} else {
			if (i < mInitFoundation + 4) {
				return new Point(Math.round(0.5f * mWidthScreen - 2
						* mWidthCard - 1.5f * mSpcXPiles + (i - mInitFoundation)
						* (mWidthCard + mSpcXPiles)), Math.round(0.5f
						* mHeightScreen - 2.5f * mHeightCard - 2.5f
						* mSpcYPiles));
			} else {
				return new Point(Math.round(0.5f * mWidthScreen - 2
						* mWidthCard - 1.5f * mSpcXPiles
						+ (i - mInitFoundation - 4) * (mWidthCard + mSpcXPiles)),
						Math.round(0.5f * mHeightScreen - 1.5f * mHeightCard
								- 1.5f * mSpcYPiles));
			}
		}
	}

	/**
	 * In landscape the deal and deck piles swap their two x positions when optMirrored is set. In
	 * portrait both piles share one x, on the left normally and on the right when mirrored.
	 */
	protected Point calculateDealPileCoords(int i) {
		// Deal card
		if (screenIsLandscape) {
			if (!optMirrored) {
				return new Point(Math.round(0.5f * mWidthScreen + 1.5f
						* mWidthCard + 2.5f * mSpcXPiles), Math.round(0.5f
						* mHeightScreen + 0.5f * mHeightCard + 1.5f
						* mSpcYPiles));
			} else {
				return new Point(Math.round(0.5f * mWidthScreen + 0.5f
						* mWidthCard + 1.5f * mSpcXPiles), Math.round(0.5f
						* mHeightScreen + 0.5f * mHeightCard + 1.5f
						* mSpcYPiles));
			}
		} else {
			if (!optMirrored) {
				return new Point(Math.round(0.5f * mWidthScreen - 2
						* mWidthCard - 2 * mSpcXPiles), Math.round(0.5f
						* mHeightScreen + mHeightCard + 2 * mSpcYPiles));
			} else {
				return new Point(Math.round(0.5f * mWidthScreen + mWidthCard
						+ 2 * mSpcXPiles), Math.round(0.5f * mHeightScreen
						+ mHeightCard + 2 * mSpcYPiles));
			}
		}
	}

	/**
	 * In portrait the deck sits one gap below centre and the deal pile one card height plus one
	 * gap below the deck.
	 */
	protected Point calculateDeckPileCoords(int i) {
		// Cards from deck
		if (screenIsLandscape) {
			if (!optMirrored) {
				return new Point(Math.round(0.5f * mWidthScreen + 0.5f
						* mWidthCard + 1.5f * mSpcXPiles), Math.round(0.5f
						* mHeightScreen + 0.5f * mHeightCard + 1.5f
						* mSpcYPiles));
			} else {
				return new Point(Math.round(0.5f * mWidthScreen + 1.5f
						* mWidthCard + 2.5f * mSpcXPiles), Math.round(0.5f
						* mHeightScreen + 0.5f * mHeightCard + 1.5f
						* mSpcYPiles));
			}
		} else {
			if (!optMirrored) {
				return new Point(Math.round(0.5f * mWidthScreen - 2
						* mWidthCard - 2 * mSpcXPiles), Math.round(0.5f
						* mHeightScreen + mSpcYPiles));
			} else {
				return new Point(Math.round(0.5f * mWidthScreen + mWidthCard
						+ 2 * mSpcXPiles), Math.round(0.5f * mHeightScreen
						+ mSpcYPiles));
			}
		}
	}

	/**
	 * A mark takes the current origin of the pile at index i, so that pile must already exist and
	 * be positioned.
	 */
	protected Point calculateMarkCoords(int i) {
		return new Point(piles.get(i).x, piles.get(i).y);
	}

}
