package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Seven-pile game with four foundations and one deck pile. List indices run piles 0–6, foundations
 * 7–10, then deck pile 11; mInitFoundation and mInitDeckPile must keep following on from mNPiles.
 */
public class Game_Chinese extends Solitaire_View {

	public Game_Chinese(Context context, AttributeSet attrs, int defStyle,
			Handler handler, SolitaireDbAdapter database) {
		super(context, attrs, defStyle, handler, database);
	}

	@Override
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "Chinese";
		mNDecks = 1; // Number of decks
		mNTotalCards = 52; // Total number of cards in all decks
		mInitPile = 0; // Initial index
		mNPiles = 7;
		mBeginPiles = 13;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 2; // 0: Any card | 1: Same color | 2: Alternate color
		// | 3: Same suit | 4: Descend by suit | 5: Descend
		// by color | 6: Ascend by suit | 7: Ascend by
		// color | 8: Same rank | 9: Same or descend
		mRecycleInPiles = 0; // mRecycleInPiles : 0: None | 1: Redeal |
		mMultiCatch = true;
		mCatchInside = true;
		mPlayInSamePile = false; // Whether the cards can be played in the same
		// pile, swapping between both
		mRulesMultiCatch = 0; // 0: Any card | 1: Same color | 2:
		// Alternate color | 3: Same suit | 4: Descend by
		// suit | 5: Descend by color | 6: Ascend by suit |
		// 7: Ascend by color | 8: Same rank | 9: Same or
		// descend
		mRecycleMultiCatch = 0; // mRecycleMultiCatch : 0: None | 1: Redeal |
		mFoundationPiles = true; // Whether there are Foundation piles
		mInitFoundation = 7; // Initial index
		mNFoundations = 4;
		mBeginFoundations = 1;
		mRulesInFoundations = 1; // 0: Any card | 1: Same color | 2: Alternate
		// color | 3: Same suit | 4: Descend by suit | 5:
		// Descend by color | 6: Ascend by suit | 7: Ascend
		// by color | 8: Same rank | 9: Same or descend
		mRecycleInFoundations = 0; // 0: None | 1: Redeal | 2: Multiple redeals
		// | 3: Redeal except first time
		mReturnFoundation = false; // Whether cards can return from the
		// Foundation to a pile
		mCellPiles = false; // Whether there are Cell piles
		mInitCell = 50; // Initial index
		mNCells = 0;
		mReservePiles = false; // Whether there are Reserve piles
		mInitReserve = 50; // Initial index
		mNReserves = 0;
		mRulesInReserves = 100; // 0: Any card | 1: Same color | 2: Alternate
		// color | 3: Same suit | 4: Descend by suit | 5:
		// Descend by color | 6: Ascend by suit | 7: Ascend
		// by color | 8: Same rank | 9: Same or descend
		mWastePile = false; // Whether there is a Waste pile
		mInitWastePile = 50; // Initial index
		mNWastePiles = 0;
		mDealPile = false; // Whether there is a Deal pile
		mInitDealPile = 50; // Initial index
		mNDealPiles = 0;
		mRulesInDealPiles = 100; // 0: Any card | 1: Same color | 2: Alternate
		// color | 3: Same suit | 4: Descend by suit | 5:
		// Descend by color | 6: Ascend by suit | 7: Ascend
		// by color | 8: Same rank | 9: Same or descend
		mAllNewCardsFaceUp = true; // Whether all the new cards movements (deal,
		// reserve and deck pile) are faceup(true,
		// Freecell) or can be set face up or face down
		// (false, Golf or Klondike)
		mDeckPile = true; // Whether there is a Deck pile
		mInitDeckPile = 11; // Initial index
		mNDeckPiles = 1;
		mPlayCardsMethod = 2; // Method for playing cards from the Deck pile
		// ([0]= One Card,
		// [1]= NCards, [2]= Multi NCards, [3]=Open
		// Piles, [4]= Multi Piles)
		mPlayCardsParameter = 0; // Parameter for playing cards from the Deck
		// pile
		mNPlayCards = 3; // Number of played cards each time
		mNVisiblePlayCards = 3; // Number of simultaneously visible cards for
		// Stock piles
		mNVisibleRestCards = 0; // Number of simultaneously visible rest cards in
		// Stock piles
		mNMaxReDeals = 0; // Number of max. redeals on turn Stock cards
		pileToCollectCards = 50; // Pile used to collect all foundation piles
		// when game finishes
		mNTableauMarks = 11; // Number of markings for the suit or rank when
		// there are no kings or aces
		mCoefSpcXPiles = 0.1f; // Ratio for the horizontal spacing between the
		// pile
		mCoefSpcYPiles = 0.07f; // Ratio for the vertical spacing between the
		// pile
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.30f; // Mounted card ratio (to avoid double tap
		// problems)
		mCoefMountPlayCardsX = 0.0f;
		mCoefMountPlayCardsY = 0.00f; // Mounted card ratio for the Deck cards
		// played
		mDoubleTapRules = 1; // Whether double tap is available and def. rules
		// (0= None, 1 = "If an Ace available, in Foundation
		// piles, if not, Deck card to a Pile") (2 = "In
		// Foundation piles", ...)
		mOptAutoPlayRules = 1; // 0:none 1:discovery -1:every available card.
		// According to FoundationRules
		mNeedAutoPlay = false; // Indicates if autoplay option is needed
		mNeedAutoPlayRules = 100; // If number of rules is lower than this value,
		// the option is available if mNeedAutoPlay is false
		mFinalGameRules = 1; // If a number of cards on Piles and Foundations
		// are equal or below this, ask for auto collection
		// of cards
		coefHeightReduction = 0.03f;
	}

	/**
	 * Reference-size fit. Landscape puts the deck and foundation columns beside the seven piles,
	 * so nine columns wide. Portrait stacks a top row above the piles, so seven columns and two
	 * card rows. The smaller ratio wins so both directions fit.
	 */
	@Override
	protected void getScaleCards() {
		// Based on a reference card size of 120 x 168
		float auxSpcXPiles = mCoefSpcXPiles * 120f;
		float auxSpcYPiles = mCoefSpcYPiles * 168f;
		float mountYNormal = mCoefMountCardsY * 168f;
		if (screenIsLandscape) {
			// With the coefficients above, the denominator is 9 × 12 + 9 × 120 = 1188 reference
			// pixels.
			mXScale = mWidthScreen
					/ (9f * auxSpcXPiles + 9f * 120f);
			// Twelve mounted offsets of 50.4 plus one card and one spacing give 604.8 + 168 +
			// 11.76 = 784.56 reference pixels.
			mYScale = mHeightScreen
					/ (12f * mountYNormal + 168f + auxSpcYPiles);
		} else {
			mXScale = mWidthScreen
					/ (7f * auxSpcXPiles + 7f * 120f);
			// Two card rows because the deck and foundations sit above the piles in portrait.
			mYScale = mHeightScreen
					/ (12f * mountYNormal + 2f * 168f + 1.5f * auxSpcYPiles);
		}
		mScale = Math.min(this.mXScale, this.mYScale);
	}

	@Override
	protected void initTableau() {
		int[] mountedCardsOnPile;
		int i;

		// Spacing between the piles, Mounted and play card spacing
		if (screenIsLandscape) {
			// The gap is the width left after nine cards, split over nine gaps and capped at 0.35
			// of a card. For example, portrait at 1080 px with 108 px cards gives min(324 / 7,
			// 37.8) = 37.8.
			mSpcXPiles = Math.min(
					(mWidthScreen - 9 * mWidthCard) / 9,
					.35f * mWidthCard);
		} else {
			mSpcXPiles = Math.min(
					(mWidthScreen - 7 * mWidthCard) / 7,
					.35f * mWidthCard);
		}
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		// In portrait the offset shrinks so twelve offsets fit under two card rows and 1.5
		// spacings, never more than 0.45 of a card height; this mirrors the portrait height in
		// getScaleCards.
		mMountCardsY = screenIsLandscape ? mHeightCard * mCoefMountCardsY :
				Math.min(.45f * mHeightCard, (mHeightScreen - mHeightCard * 2f - 1.5f * mSpcYPiles) / 12f);

		// Per pile, how many of its seven dealt cards get false before the rest get true. Pile 3
		// gets 3 then 4; piles 0–2 get all seven with true.
		mountedCardsOnPile = new int[] { 0, 0, 0, 3, 4, 5, 6 };

		for (i = mInitPile; i < mInitPile + mNPiles; i++) {
			if (!screenInitialized) {
				// Inserting at index i needs exactly i entries already present, so piles,
				// foundations and the deck pile must be created in increasing index order.
				piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			} else
				piles.get(i).setOrigin(calculatePileCoords(i));
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).rulesMultiCatch = mRulesMultiCatch;
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
			// Room below the pile origin after one card height and half a spacing.
			piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y
					- mHeightCard - mSpcYPiles * 0.5f;
			if (!screenInitialized) {
				// Seven cards to each of seven piles uses 49 of the 52; the rest go to the deck
				// pile below.
				for (int j = 0; j < 7; j++) {
					if (j >= mountedCardsOnPile[i])
						dealCardFromDeck(i, true);
					else
						dealCardFromDeck(i, false);
				}
				// Every pile received seven cards, so the last index is never negative here.
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
			}
		}

		for (i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
			if (!screenInitialized) // If first time, cards are generated
				piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
			else
				// Else only reset the position
				piles.get(i).setOrigin(calculateFoundationCoords(i));
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}

		if (!screenInitialized) {
			piles.add(mInitDeckPile,
					new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));// Deck Pile
			// Size read once so the loop count is fixed before dealing starts: 52 − 49 = 3 cards.
			int originalDeck = deck.size();
			for (i = 0; i < originalDeck; i++)
				dealCardFromDeck(mInitDeckPile, false);
		} else {
			piles.get(mInitDeckPile)
					.setOrigin(calculateDeckPileCoords(mInitDeckPile));
		}

		// Eleven marks cover indices 0–10, the piles and foundations, and skip deck pile 11. They
		// are built after those piles exist because calculateMarkCoords reads their positions.
		for (i = 0; i < mNTableauMarks; i++) {
			if (!screenInitialized)
				mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin,
						calculateMarkCoords(i))); // mTableauMarks
			else
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
		}
	}

	protected Point calculatePileCoords(int i) {
		if (screenIsLandscape) {
			// Leftmost pile starts 3.5 cards and 3 gaps left of centre, so pile 3 is centred, at
			// centre − 0.5 card.
			return new Point(
					Math.round(0.5f * mWidthScreen - 3.5f * mWidthCard - 3 * mSpcXPiles
							+ (i - mInitPile) * (mWidthCard + mSpcXPiles)),
					Math.round(0.5f * mSpcYPiles));
		} else {
			// Portrait piles sit one card height plus a gap down, leaving the top row for the deck
			// and foundations.
			return new Point(
					Math.round(0.5f * mWidthScreen - 3.5f * mWidthCard - 3 * mSpcXPiles
							+ (i - mInitPile) * (mWidthCard + mSpcXPiles)),
					Math.round(mHeightCard + mSpcYPiles));
		}
	}

	protected Point calculateFoundationCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) {
				// Column one gap right of the last pile's right edge (centre + 3.5 cards + 3
				// gaps). The four foundations stack down from centre − 2 cards − 1.5 gaps, so the
				// stack is vertically centred.
				return new Point(
						Math.round(0.5f * mWidthScreen + 3.5f * mWidthCard + 4 * mSpcXPiles),
						Math.round(0.5f * mHeightScreen - 2 * mHeightCard - 1.5f
								* mSpcYPiles + (i - mInitFoundation)
								* (mHeightCard + mSpcYPiles)));
			} else {
				// Mirrored, the column moves one card and one gap left of pile 0.
				return new Point(
						Math.round(0.5f * mWidthScreen - 4.5f * mWidthCard - 4 * mSpcXPiles),
						Math.round(0.5f * mHeightScreen - 2 * mHeightCard - 1.5f
								* mSpcYPiles + (i - mInitFoundation)
								* (mHeightCard + mSpcYPiles)));
			}
		} else
			if (!optMirrored) {
				// First foundation starts at centre − 0.5 card, the x of pile 3, so the four
				// foundations sit above piles 3–6.
				return new Point(
						Math.round(mWidthScreen * 0.5f - mWidthCard * 0.5f + ( i- mInitFoundation) * (mWidthCard + mSpcXPiles) ),
						Math.round(mSpcYPiles * 0.5f));
			} else {
				// Mirrored, they start at pile 0's x and sit above piles 0–3.
				return new Point(
						Math.round(mWidthScreen * 0.5f - mWidthCard * 3.5f - mSpcXPiles * 3.0f + ( i- mInitFoundation) * (mWidthCard + mSpcXPiles) ),
						Math.round(mSpcYPiles * 0.5f));
			}
	}

	protected Point calculateDeckPileCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored) {
				// Landscape deck takes the column opposite the foundations, lowered by one mounted
				// offset.
				return new Point(Math.round(0.5f * mWidthScreen - 4.5f * mWidthCard - 4
						* mSpcXPiles), Math.round(0.5f * mSpcYPiles
						+ mMountCardsY));
			} else {
				return new Point(Math.round(0.5f * mWidthScreen + 3.5f * mWidthCard + 4
						* mSpcXPiles), Math.round(0.5f * mSpcYPiles
						+ mMountCardsY));
			}
		} else {
			if (!optMirrored) {
				// Portrait deck sits above pile 0; mirrored, centre + 2.5 cards + 3 gaps equals
				// pile 6's x, keeping it opposite the foundations.
				return new Point(Math.round(0.5f * mWidthScreen - 3.5f * mWidthCard
						- 3 * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
			} else {
				return new Point(Math.round(0.5f * mWidthScreen + 2.5f * mWidthCard
						+ 3 * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
			}
		}
	}

	protected Point calculateMarkCoords(int i) {
		// Mark i takes the origin of list entry i, so that entry must already exist and be
		// positioned.
		return new Point(piles.get(i).x, piles.get(i).y);
	}
}
