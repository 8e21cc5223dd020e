package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Thirteen-slot layout. Foundations 0–12, deck piles 13–25 and piles 26–38 share one coordinate
 * table, so foundation k, deck pile 13 + k and pile 26 + k are drawn at the same spot.
 */
public class Game_ClockPatience extends Solitaire_View {

	public Game_ClockPatience(Context context, AttributeSet attrs, int defStyle,
			Handler handler, SolitaireDbAdapter database) {
		super(context, attrs, defStyle, handler, database);
	}

	@Override
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "ClockPatience";
		mNDecks = 1; // Number of decks
		mNTotalCards = 52; // Total number of cards in all decks
		mInitPile = 26; // Initial index
		mNPiles = 13;
		mBeginPiles = 100;
		mNMaxCardsPile = 1;
		mRulesCatchInPile = 1;
		mRulesInPiles = 100; // 0: Any card | 1: Same color | 2: Alternate color
								// | 3: Same suit | 4: Descend by suit | 5:
								// Descend by color | 6: Ascend by suit | 7: Ascend by color | 8: Same rank | 9: Same or descend
		mRecycleInPiles = 100; // mRecycleInPiles : 0: None | 1: Redeal
		mMultiCatch = false;
		mCatchInside = false;
		mPlayInSamePile = false; // Whether the cards can be played in the same
									// pile, swapping between both
		mRulesMultiCatch = 100; // 0: Any card | 1: Same color | 2: Alternate color | 3: Same suit | 4: Descend by suit | 5:
								// Descend by color | 6: Ascend by suit | 7: Ascend by color | 8: Same rank | 9:  Same or descend
		mRecycleMultiCatch = 0; // mRecycleMultiCatch : 0: None | 1: Redeal
		mFoundationPiles = true; // Whether there are Foundation piles
		mInitFoundation = 0; // Initial index
		mNFoundations = 13;
		mRulesInFoundations = 19; // 0: Any card | 1: Same color | 2: Alternate color | 3: Same suit | 4: Descend by suit | 5:
								// Descend by color | 6: Ascend by suit | 7: Ascend by color | 8: Same rank | 9: Same or descend
		mRecycleInFoundations = 100; // 0: None | 1: Redeal | 2: Multiple redeals  | 3: Redeal except first time
		mReturnFoundation = false; // Whether cards can return from the Foundation to a pile
		mCellPiles = false; // Whether there are Cell piles
		mInitCell = 50; // Initial index
		mNCells = 0;
		mReservePiles = false; // Whether there are Reserve piles
		mInitReserve = 50; // Initial index
		mNReserves = 0;
		mRulesInReserves = 100;  // 0: Any card | 1: Same color | 2: Alternate color | 3: Same suit | 4: Descend by suit | 5:
								// Descend by color | 6: Ascend by suit | 7: Ascend by color | 8: Same rank | 9: Same or descend
		mWastePile = false; // Whether there is a Waste pile
		mInitWastePile = 50; // Initial index
		mNWastePiles = 0;
		mDealPile = false; // Whether there is a Deal pile
		mInitDealPile = 50; // Initial index
		mNDealPiles = 0;
		mRulesInDealPiles = 100;  // 0: Any card | 1: Same color | 2: Alternate color | 3: Same suit | 4: Descend by suit | 5:
		// Descend by color | 6: Ascend by suit | 7: Ascend by color | 8: Same rank | 9: Same or descend
		mAllNewCardsFaceUp = true; // Whether all the new cards movements (deal,
				// reserve and deck pile) are faceup(true, Freecell) or can be
				// set face up or face down (false, Golf or Klondike)
		mDeckPile = false; // Whether there is a Deck pile
		mInitDeckPile = 13; // Initial index
		mNDeckPiles = 13;
		mPlayCardsMethod = 1; // Method for playing cards from the Deck pile
								// ([0]= One Card, [1]= NCards, [2]= Multi
								// NCards, [3]=Open Piles, [4]= Multi Piles)
		mPlayCardsParameter = 0; // Parameter for playing cards from the Deck
									// pile
		mNPlayCards = 3; // Number of played cards each time
		mNVisiblePlayCards = 3; // Number of simultaneously visible cards for
								// Stock piles
		mNVisibleRestCards = 1; // Number of simultaneously visible rest cards in
                                // Stock piles
		mNMaxReDeals = 0; // Number of max. redeals on turn Stock cards
		pileToCollectCards = 50; // Pile used to collect all foundation piles
									// when game finishes
		mNTableauMarks = 0; // Number of markings for the suit or rank when
                                // there are no kings or aces
		mCoefSpcXPiles = .1f; // Ratio for the horizontal spacing between the
                                // pile
		mCoefSpcYPiles = .07f; // Ratio for the vertical spacing between the
								// pile
		mCoefMountCardsX = 0f;
		mCoefMountCardsY = 0f; // Mounted card ratio (to avoid double tap problems)
		mCoefMountPlayCardsX = 0f;
		mCoefMountPlayCardsY = 0.0f; // Mounted card ratio for the Deck cards played
		mDoubleTapRules = 0; // Whether double tap is available and def. rules (0= None, 1 = "If an Ace available, in Foundation piles, if not, Deck card to
								// a Pile") (2 = "In Foundation piles", ...)
		mOptAutoPlayRules = 0; // 0:none 1:discovery -1:every available card. According to FoundationRules
		mNeedAutoPlay = true; // Indicates if autoplay option is needed
		mNeedAutoPlayRules = 9; // If number of rules is lower than this value, the option is available if mNeedAutoPlay is false
		mFinalGameRules = 9; // If a number of cards on Piles and Foundations are equal or below this, ask for auto collection of cards
		coefHeightReduction = 0.08f;
	}
	
	@Override
	protected void getScaleCards() {
		// Based on a reference card size of 120 x 168
		float auxSpcXPiles = mCoefSpcXPiles * 120f;
		float auxSpcYPiles = mCoefSpcYPiles * 168f;
		// Slots span 6 cards and 4 gaps across (−3 to +3 cards); one extra gap is margin.
		// Reference denominator: 5 × 12 + 720 = 780.
		mXScale = mWidthScreen / (5f * auxSpcXPiles + 6f * 120f);
		// Slots span 4.5 card heights and 2 gaps (−2.25 to +2.25); one extra gap is margin.
		// Reference denominator: 3 × 11.76 + 756 = 791.28.
		mYScale = mHeightScreen / (3f * auxSpcYPiles + 4.5f * 168f);
		mScale = Math.min(this.mXScale, this.mYScale);
	}

	@Override
	protected void initTableau() {
		// Spacing between the piles, Mounted and play card spacing
		mSpcXPiles = mCoefSpcXPiles * mWidthCard;
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;

		// Inserting at index i needs i entries already present, so foundations, deck piles and
		// piles are created in that index order.
		for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
			if (!screenInitialized) // If first time, cards are generated
				piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
			else
				// Else only reset the position
				piles.get(i).setOrigin(calculateFoundationCoords(i));
			// Slot k is drawn at clock hour k + 1 (slot 0 top right, slot 2 at the right, slot 11
			// at the top), so begin matches the hour. The last foundation, begin 13, sits in the
			// centre slot.
			piles.get(i).begin = i + 1; // Follows clockwise, starting with 1
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}

		for (int j = mInitDeckPile; j < mInitDeckPile + mNDeckPiles; j++) {
			if (!screenInitialized)
				piles.add(j, new Pile_Deck(this, calculateDeckPileCoords(j)));
			else
				piles.get(j).setOrigin(calculateDeckPileCoords(j));
			if (!screenInitialized) {
				// Twelve deck piles get four cards and the last gets three: 12 × 4 + 3 = 51. The
				// 52nd card goes to pile 38 below.
				if (j != mInitDeckPile + mNDeckPiles - 1)
					for (int i = 0; i < 4; i++)
						dealCardFromDeck(j, false);
				else
					for (int i = 0; i < 3; i++)
						dealCardFromDeck(j, false);
			}
		}

		// Piles reuse slots 0–12 through their own base index 26.
		for (int i = mInitPile; i < mInitPile + mNPiles; i++) {
			if (!screenInitialized)
				piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			else
				piles.get(i).setOrigin(calculatePileCoords(i));
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;			
			piles.get(i).rulesBegin = 7;
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
		}

		if (!screenInitialized) {
			// Index 38 is mInitPile + mNPiles − 1, the centre slot, and it holds the single
			// remaining card.
			dealCardFromDeck(38, true);
			mCardPlace[38] = piles.get(38).cards.get(piles.get(38).cards.size() - 1);
		}
	}

	protected Point calculatePileCoords(int i) {
		// Each table has 13 entries: slots 0–11 form the ring and slot 12, at −0.5 card on both
		// axes, is the centre. An index outside the range throws ArrayIndexOutOfBoundsException.
		return new Point (
				Math.round(0.5f * mWidthScreen + new float[] { 0.5f, 1.5f, 2.0f, 1.5f, 0.5f, -0.5f, -1.5f, -2.5f, -3.0f, -2.5f,
						-1.5f, -0.5f, -0.5f }[i - mInitPile] * mWidthCard + new float[] { 1.0f, 2.0f, 2.0f, 2.0f, 1.0f, 0.0f, -1.0f, -2.0f, -2.0f,
						-2.0f, -1.0f, 0.0f, 0.0f }[i - mInitPile] * mSpcXPiles),
				Math.round(0.5f * mHeightScreen + new float[] { -2.0f, -1.5f, -0.5f, 0.5f, 1.0f, 1.25f, 1.0f, 0.5f, -0.5f,
						-1.5f, -2.0f, -2.25f, -0.5f }[i - mInitPile] * mHeightCard + new float[] { -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f,
						-1.0f, -1.0f, -1.0f, 0.0f }[i - mInitPile] * mSpcYPiles)
		);
	}

	protected Point calculateFoundationCoords(int i) {
		return new Point (
				Math.round(0.5f * mWidthScreen + new float[] { 0.5f, 1.5f, 2.0f, 1.5f, 0.5f, -0.5f, -1.5f, -2.5f, -3.0f, -2.5f,
						-1.5f, -0.5f, -0.5f }[i - mInitFoundation] * mWidthCard + new float[] { 1.0f, 2.0f, 2.0f, 2.0f, 1.0f, 0.0f, -1.0f, -2.0f, -2.0f,
						-2.0f, -1.0f, 0.0f, 0.0f }[i - mInitFoundation] * mSpcXPiles),
				Math.round(0.5f * mHeightScreen + new float[] { -2.0f, -1.5f, -0.5f, 0.5f, 1.0f, 1.25f, 1.0f, 0.5f, -0.5f,
						-1.5f, -2.0f, -2.25f, -0.5f }[i - mInitFoundation] * mHeightCard + new float[] { -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f,
						-1.0f, -1.0f, -1.0f, 0.0f }[i - mInitFoundation] * mSpcYPiles)
		);
	}

	protected Point calculateDeckPileCoords(int i) {
		return new Point (
				Math.round(0.5f * mWidthScreen + new float[] { 0.5f, 1.5f, 2.0f, 1.5f, 0.5f, -0.5f, -1.5f, -2.5f, -3.0f, -2.5f,
						-1.5f, -0.5f, -0.5f }[i - mInitDeckPile] * mWidthCard + new float[] { 1.0f, 2.0f, 2.0f, 2.0f, 1.0f, 0.0f, -1.0f, -2.0f, -2.0f,
						-2.0f, -1.0f, 0.0f, 0.0f }[i - mInitDeckPile] * mSpcXPiles),
				Math.round(0.5f * mHeightScreen + new float[] { -2.0f, -1.5f, -0.5f, 0.5f, 1.0f, 1.25f, 1.0f, 0.5f, -0.5f,
						-1.5f, -2.0f, -2.25f, -0.5f }[i - mInitDeckPile] * mHeightCard + new float[] { -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f,
						-1.0f, -1.0f, -1.0f, 0.0f }[i - mInitDeckPile] * mSpcYPiles)
		);
	}

}
