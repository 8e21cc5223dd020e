package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Two-deck game. The piles list holds tableau 0–6, foundations 7–14, deal pile 15 and deck pile
 * 16, matching the indices set in initGameVariables, and the 15 tableau marks cover indices 0–14.
 * Landscape uses 8 columns, with the deck and deal piles in an outer one. Portrait uses 7 columns
 * in 3 rows.
 */
public class Game_Alternations extends Solitaire_View {
	/**************************
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 * @param hand
	 * @param dbHelper
	 *************************/
	public Game_Alternations(Context context, AttributeSet attrs, int defStyle, Handler hand, SolitaireDbAdapter dbHelper) {
		super(context, attrs, defStyle, hand, dbHelper);
	}

	/***************************
	 * Initialize game variables.
	 **************************/
	@Override
	protected void initGameVariables() {
		/** Name used on database and translations */
		mSolitaireNameNoSpc = "Alternations";
		/** Number of decks. */
		mNDecks = 2;
		/** Number of cards. */
		mNTotalCards = 104;
		/** Array index number of the first pile. Example: cards.get(mInitPile) */
		mInitPile = 0;
		/** Number of piles. */
		mNPiles = 7;
		/** Starting card for piles. */
		mBeginPiles = 0;
		/** Maximum number of cards in the pile. */
		mNMaxCardsPile = 100;
		/** Rule of catching cards in a pile. <br><li>0 - Cannot catch.<li>1 - Must catch empty pile with
		 * KING.<li>2 - Must catch empty pile with kING or QUEEN. */
		mRulesCatchInPile = 1;
		/** Rules that determine whether cards can be played in a pile or not. <br><li>0 - decreasing and same
		 * color. <li> 1 - decreasing and alternate colors. <li> 2- increasing and same suit. <li> 3 - increasing
		 * and alternate colors. */
		mRulesInPiles = 2;
		/** Which cards can be recycled into a pile. <li>0 - recycle is not allowed. <li? 1 - allowed only cards
		 * that must be catched (the last card). <li>2 - allowed any card (intermediate cards and codas). */
		mRecycleInPiles = 0;
		/** Flag indicating if cards can be catched forming rows of more than 1 card. */
		mMultiCatch = true;
		/** Flag to indicate if it can be catched cards inside pile (not the coda). */
		mCatchInside = true;
		/** Flag to indicate if it can be catched cards from the pile in the same pile. */
		mPlayInSamePile = false;
		/** Rules that determine whether rows of multiple cards can be moved from one pile to another. To
		 * change the color assign 1 (decreasing, alternate colors). To change the suit assign 2 (decreasing,
		 * same)*/
		mRulesMultiCatch = 2;
		/** Type of recycle row of cards in a pile. <br><li>0 - not allowed. <br><li>1 - allow any rule. <br>2
		 * to KING -1 - allow the indicated rule. <br> KING - allow f any size. */
		mRecycleMultiCatch = 0;
		/** Flag to indicate if it is used foundation piles. */
		mFoundationPiles = true;
		/** Array index number of the first foundation. Example: cards.get(mInitFoundation). */
		mInitFoundation = 7;
		/** Number of foundation piles. */
		mNFoundations = 8;
		/** Starting point for foundation. */
		mBeginFoundations = 1;
		/** Rule that determine how are constructed the foundations.
		 * <br><li>0 - Increasing one by one same suit. From ACE to KING.
		 * <li>1 - Increasing one by one same suit. From 2 to a ACE. */
		mRulesInFoundations = 1;
		/** Determine which cards can be return to foundations.
		 * <br><li>0 - none. <li>1 - any card. */
		mRecycleInFoundations = 0;
		/** Flag for returned cards to a foundation must stay in the pile that player it, even if it allow
		  * to place another card higher. */
		mReturnFoundation = true;
		/** Flag to indicate if it is used cell piles. */
		mCellPiles = false;
		/** Array index number of the first cell pile. Example: cards.get(mInitCell). */
		mInitCell = 50;
		/** Number of cells piles. */
		mNCells = 0;
		/** Flag to indicate if it is used reserve piles. */
		mReservePiles = false;
		/** Array index number of the first reserve pile. Example: cards.get(mInitReserve). */
		mInitReserve = 50;
		/** Number of reserve piles. */
		mNReserves = 0;
		/** Rules that determine whether rows of multiple cards can be moved from one reserve pile to
		 * another. To change the color assign 1 (decreasing, alternate colors). To change the suit assign
		 * 2 (decreasing, same). */
		mRulesInReserves = 100;
		/** Flag to indicate if it is used a waste pile. */
		mWastePile = false;
		/** Array index number of the first waste pile. Example: cards.get(mInitWastePile). */
		mInitWastePile = 50;
		/** Number of waste piles. */
		mNWastePiles = 0;
		/** Flag to indicate if it is used a deal pile. */
		mDealPile = true;
		/** Array index number of the first deal pile. Example: cards.get(mInitDealPile). */
		mInitDealPile = 15;
		/** Number of deal piles. */
		mNDealPiles = 1;
		/** Rules for playing cards in the deal piles. */
		mRulesInDealPiles = 100;
		/** Flag to determine if new cards fall face up (true) or down (false). */
		mAllNewCardsFaceUp = true;
		/** Flag to indicate if it is used a deck pile. */
		mDeckPile = true;
		/** Array index number of the first deck pile. Example: cards.get(mInitDeckPile). */
		mInitDeckPile = 16;
		/** Number of deck piles. */
		mNDeckPiles = 1;
		/** Method of card movement from the deck.
		 * <br><li>0 - all cards of the pile.
		 * <li>1 - one by one.
		 * <li>2 - every defined cards.
		 * <li>3 - no move cards.
		 * <br>Cards that move are between the top of the deck and the top of the arrival pile. */
		mPlayCardsMethod = 1;
		/** Parameter for movement method. */
		mPlayCardsParameter = 0;
		/** Number of cards that can be moved at a time. */
		mNPlayCards = 1;
		/** Number of deck cards that can be visible. */
		mNVisiblePlayCards = 1;
		/** Number of leftover cards that can be visible. */
		mNVisibleRestCards = 1;
		/** Number of times that the deck can be returned to the deck. */
		mNMaxReDeals = 0;
		/** Pile where cards are collected. */
		pileToCollectCards = 50;
		/** Preset number of tableau marks. */
		mNTableauMarks = 15;
		/** Coefficient for calculating the distance between the aligned piles in X. */
		mCoefSpcXPiles = 0.10f;
		/** Coefficient for calculating the distance between the aligned piles in Y. */
		mCoefSpcYPiles = 0.07f;
		/** Coefficient for calculating the mount of cards X. */
		mCoefMountCardsX = 0.0f;
		/** Coefficient for calculating the mount of cards Y. */
		mCoefMountCardsY = 0.3f;
		/** Coefficient for calculating the mount of play cards X. */
		mCoefMountPlayCardsX = 0.0f;
		/** Coefficient for calculating the mount of play cards Y. */
		mCoefMountPlayCardsY = 0.00f;
		/** Rules for playing cards doing a double tap. To change the color assign 1 (decreasing, alternate
		 * colors). To change the suit assign 2 (decreasing, same). */
		mDoubleTapRules = 1;
		/** Option for AutoPlay.<li>0-No AutoPlay.<li>1-Allow playing cards to foundation directly from pile.
		 * <li>2-Allow playing cards to foundation indirectly. First to a pile and then to foundation.
		 * <li>3-Allow playing cards to foundation indirectly. First to a pile, then to pile and then to foundation. */
		mOptAutoPlayRules = 1;
		/** Flag indicating if there is need for AutoPlay and allow this. */
		mNeedAutoPlay = false;
		/** Rules for the cards that need AutoPlay.<br>For no cards need this rule use 100. */
		mNeedAutoPlayRules = 100;
		/** Flag indicating if the game always can be wined, or sometimes is not got possible. */
		mFinalGameRules = 1;
		/** Coefficient for calculate the reduction of the card height to show only the top when this card
		 * is under other in a pile. */
		coefHeightReduction = 0.03f;
	}

	/*******************************************
	 * Calculates the scale of the cards to show in the screen.
	 * Update the variables mXScale, mYScale and mScale. <br>
	 *
	 * The cards are placed filling 8 columns in landscape mode
	 * and 7 columns in portrait mode. <br>
	 * Later the spaces between columns and rows are calculated, while
	 * already calculating the scaling the cards.
	 ******************************************/
	@Override
	protected void getScaleCards() {
		// Unscaled card size is 120 x 168.
		float dSpcXPiles = mCoefSpcXPiles * 120f;
		float dSpcYPiles = mCoefSpcYPiles * 168f;
		float dMountCardsY = mCoefMountCardsY * 168f;
		if (screenIsLandscape) {
			// Width must fit 8 columns of card plus gap in unscaled units. Example: the gap is
			// 0.10 × 120 = 12, so the divisor is 8 × 132 = 1056, and a 1920 px wide screen gives
			// 1.818.
			mXScale = mWidthScreen / (dSpcXPiles * 8 + 120f * 8);
			// Height must fit the foundation row plus a tableau column of 10 cards (9 overlaps of
			// 0.3 × 168 = 50.4 and one full card), plus 1.5 gaps of 11.76. That is 453.6 + 336 +
			// 17.64 = 807.24, so 1080 px gives 1.338, which beats 1.818 as the smaller scale.
			mYScale = mHeightScreen / (dMountCardsY * 9 + 168f * 2 + dSpcYPiles * 1.5f);
		}
		else {
			// Portrait fits 7 columns, so the divisor is 7 × 132 = 924.
			mXScale = mWidthScreen / (dSpcXPiles * 7 + 120f * 7);
			// Portrait stacks three rows, two of foundations above the tableau: 453.6 + 504 +
			// 23.52 = 981.12 unscaled.
			mYScale = mHeightScreen / (dMountCardsY * 9 + 168f * 3 + dSpcYPiles * 2);
		}
		// Ajust to the smaller scale.
		mScale = Math.min(mXScale, mYScale);  // Set this value to draw the cards.
	}

	/***********************************
	 * Initialize and calculate piles an tableau marks. <br>
	 *
	 * The method is called several times, from start the activity,
	 * to see the entire screen. In the first execution are created the list of
	 * pile and of table marks. In the other executions are only set to the
	 * new values of coordinates. <br>
	 *
	 * This method can not be executed in a no model thread
	 **********************************/
	@Override
	protected void initTableau() {
		// SPACING BETWEEN PILES
		// Estimate nColumns * mWidthCard + nColumns * mSpcXPiles = mWidthScreen
		// So, mSpcXPiles = (mWidthScreen - mWidthCard * nColumns) / (nColumns)
		// The maximum value that is allow to separate the cards is 35% of the card.
		// Landscape mode
		if (screenIsLandscape) {   // 8 Columns (2 rows)
			// The gap shares the free width among 8 columns and is capped at 35% of a card.
			// Example: a 1920 px screen with 160 px cards leaves (1920 − 1280) / 8 = 80, which is
			// capped to 56.
			mSpcXPiles = Math.min((mWidthScreen - mWidthCard * 8) / 8, mWidthCard * 0.35f);
			mSpcYPiles = mCoefSpcYPiles * mHeightCard; // 2 Rows
		}
		// Portrait mode
		else {    // 7 Columns (3 rows)
			mSpcXPiles = Math.min((mWidthScreen - mWidthCard * 7) / 7, mWidthCard * 0.35f);
			// Portrait ignores mCoefSpcYPiles and uses a fixed 35% of a card height. The
			// coordinate methods place row tops h + 0.5 × this apart.
			mSpcYPiles = mHeightCard * 0.35f;
		}
		// SPACING BETWEEN CARDS
		if (screenIsLandscape)
			// Landscape mode: Calculates the amount of cards shown only in the bottom (30% by default)
			mMountCardsY = mCoefMountCardsY * mHeightCard;
		// Portrait mode: the smaller between 45% of the cards or 1 / 9 of the free height of the screen
		else {
			// Lets 9 overlapped cards and one full card fit below the third row. Example: screen
			// 1600, card 200, gap 70 gives (1600 − 600 − 140) / 9 = 95.6, so the 0.45 × 200 = 90
			// cap applies.
			mMountCardsY = Math.min(0.45f * mHeightCard, (mHeightScreen -
					3 * mHeightCard - 2 * mSpcYPiles) / 9);
		}

		// TABLEAU PILES
		for (int index = mInitPile; index < mInitPile + mNPiles; index++) {
			// The first pass creates the pile at this index, and later passes only move it. Piles
			// are inserted by position, so the loops must run in ascending index order or earlier
			// inserts would shift later piles.
			if (!screenInitialized)
				piles.add(index, new Pile_Pile(this, calculatePileCoords(index)));
			else
				piles.get(index).setOrigin(calculatePileCoords(index));
			// Mount of cards
			piles.get(index).dirY = true;
			// Both the initial and the current overlap take the freshly computed value on every
			// pass.
			piles.get(index).mountCardsYInit = mMountCardsY;
			piles.get(index).mountCardsY = mMountCardsY;
			// Other rules
			piles.get(index).begin = mBeginPiles;
			piles.get(index).rules = mRulesInPiles;
			piles.get(index).rulesMultiCatch = mRulesMultiCatch;
			piles.get(index).recycle = mRecycleInPiles;
			piles.get(index).recycleMultiCatch = mRecycleMultiCatch;
			// Calc limits
			piles.get(index).limitAdjust = mHeightScreen - piles.get(index).y - mHeightCard - mSpcYPiles*0.5f;
			// Deals the cards, alternating face up and face down, starting face up
			if (!screenInitialized) {
				// Deals seven cards per pile. (i + 1) % 2 is 1 for even i, so cards 0, 2, 4 and 6
				// are face up, 1, 3 and 5 face down, and the top card is face up. The 49 cards
				// dealt leave 55 of the 104 for the deck pile.
				for (int i = 0; i < 7; i++)
					dealCardFromDeck(index, ((i + 1) % 2) > 0);
				// Records each pile's top card on the first pass only. The deal above always
				// leaves 7 cards, so size() - 1 is valid.
				mCardPlace[index] = piles.get(index).cards.get(piles.get(index).cards.size() - 1);
			}
		}

		// FOUNDATION PILES
		for (int index = mInitFoundation; index < mInitFoundation + mNFoundations; index++) {
			// Foundations follow the tableau at 7–14 and start from mBeginFoundations.
			if (!screenInitialized)
				piles.add(index, new Pile_Foundation(this, calculateFoundationCoords(index)));
			else
				piles.get(index).setOrigin(calculateFoundationCoords(index));
			piles.get(index).begin = mBeginFoundations;
			piles.get(index).rules = mRulesInFoundations;
			piles.get(index).recycle = mRecycleInFoundations;
		}

		// DECK PILE
		if (!screenInitialized)
			piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
		else
			piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
		// The single deal pile goes at 15, right after the last foundation, and its rules are
		// reapplied on every pass.
		piles.get(mInitDealPile).rules = mRulesInDealPiles;

		// The deck pile is created last, at 16, and receives every card still in deck. The loop
		// reads deck.size() once into n, so the count stays fixed while cards are dealt out.
		if (!screenInitialized) {
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
			// Puts a entire deck in the deck
			for (int i = 0, n = deck.size(); i < n; i++)
				dealCardFromDeck(mInitDeckPile, false);
		}
		else
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));

		// TABLEAU MARKS
		for (int index = 0; index < mNTableauMarks; index++) {
			// Marks read each pile's begin and origin, so they are built after all piles are
			// placed. Indices 0–14 give one mark per tableau and foundation pile, and the deal and
			// deck piles get none.
			if (!screenInitialized)
				mTableauMark.add(index, new TableauMark(mScale, piles.get(index).begin,
						calculateMarkCoords(index)));
			else
				mTableauMark.get(index).setOrigin(mScale, calculateMarkCoords(index));
		}
	}

	/**
	 * Landscape column c sits at W/2 − 4w − 3.5s + c(w + s) for c = 0..7. Unmirrored piles start
	 * at c = 1, leaving c = 0 for deck and deal. Mirrored piles start at c = 0, leaving c = 7.
	 * Portrait centres 7 columns in the third row.
	 */
	protected Point calculatePileCoords(int index) {
		if (screenIsLandscape) {
			// 3 off card into the left, and then move to position of card.
			if (!optMirrored)
				return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3 - mSpcXPiles * 2.5f + (index - mInitPile) * (mWidthCard + mSpcXPiles)),
							Math.round(mHeightCard + mSpcYPiles));
			// 4 off card into the left, and then move to position of card
			else
				return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 4 - mSpcXPiles * 3.5f + (index - mInitPile) * (mWidthCard + mSpcXPiles)),
							Math.round(mHeightCard + mSpcYPiles));
		}
		else
			// 3.5 off card into the left, and then move to position of card
			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3.5f - mSpcXPiles * 3 + (index - mInitPile) * (mWidthCard + mSpcXPiles)),
							Math.round(mHeightCard * 2 + mSpcYPiles * 1.5f));
	}

	/**
	 * Landscape puts all 8 foundations in the top row across columns 0–7. Portrait splits them
	 * into two rows of 4, at y = 0.5s and y = h + s.
	 */
	protected Point calculateFoundationCoords(int index) {
		if (screenIsLandscape) {
			// 4 off card into, and then move to position of cards
			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 4 - mSpcXPiles * 3.5f + (index - mInitFoundation) * (mWidthCard + mSpcXPiles)),
							Math.round(mSpcYPiles * 0.5f));
		}
		else {
			// 8 piles: 2 rows - 1st. row off cards into the left, and then move to position of cards
			if (!optMirrored) {
				// Indices 7–10 fill the first row and 11–14 the second, directly beneath.
				// Unmirrored, the rows start 2.5 columns into the centred 7-column grid, leaving
				// one empty column after the deck and deal at 0.5.
				if (index < mInitFoundation + 4)
					return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard - mSpcXPiles * 0.5f + (index - mInitFoundation) * (mWidthCard + mSpcXPiles)),
								Math.round(mSpcYPiles * 0.5f));
				// 2nd. Row
				return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard - mSpcXPiles * 0.5f +
						(index - mInitFoundation - 4) * (mWidthCard + mSpcXPiles)),
							Math.round(mHeightCard + mSpcYPiles));
			}
			// 8 piles: 2 rows - 1st. row off cards into the left, and then move to position of cards
			else {
				// Mirrored, foundations span columns 0.5–3.5 and the deck and deal sit at 5.5, so
				// the six-column top block stays centred.
				if (index < mInitFoundation + 4)
					return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3 - mSpcXPiles * 2.5f + (index - mInitFoundation) * (mWidthCard + mSpcXPiles)),
								Math.round(mSpcYPiles * 0.5f));
				// 2nd. Row
				return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3 - mSpcXPiles * 2.5f +
						(index - mInitFoundation - 4) * (mWidthCard + mSpcXPiles)),
							Math.round(mHeightCard + mSpcYPiles));
			}
		}
	}

	/**
	 * The deal pile shares the deck's column: landscape just below the screen middle, portrait in
	 * the second row.
	 */
	protected Point calculateDealPileCoords(int index) {
		if (screenIsLandscape) {
			// 4 off piles into, and then move to position of piles
			if (!optMirrored)
				return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 4 - mSpcXPiles * 3.5f),
					Math.round(mHeightScreen * 0.5f + mSpcYPiles * 0.5f));
			// 3 off piles into the right, and then move to position of piles
			return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard * 3 + mSpcXPiles * 3.5f),
				Math.round(mHeightScreen * 0.5f + mSpcYPiles * 0.5f));
		}
		else {
			// 3 off piles into the left, and then move to position of piles
			if (!optMirrored)
				return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3 - mSpcXPiles * 2.5f),
			Math.round(mHeightCard + mSpcYPiles));
			// 2 off piles into, and then move to position of piles
			return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard * 2 + mSpcXPiles * 2.5f),
				Math.round(mHeightCard + mSpcYPiles));
		}
	}

	/**
	 * The deck pile sits just above the screen middle in landscape, a gap of mSpcYPiles above the
	 * deal pile, and in the top row in portrait.
	 */
	protected Point calculateDeckPileCoords(int index) {
		if (screenIsLandscape) {
			// 4 off piles into, and then move to position of piles
			if (!optMirrored)
				return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 4 - mSpcXPiles * 3.5f),
					Math.round(mHeightScreen * 0.5f - mHeightCard - mSpcYPiles * 0.5f));
			// 3 off piles into the right, and then move to position of piles
			return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard * 3 + mSpcXPiles * 3.5f),
						Math.round(mHeightScreen * 0.5f - mHeightCard - mSpcYPiles * 0.5f));
		}
		else {
			// 3 off piles into the left, and then move to position of piles
			if (!optMirrored)
				return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3 - mSpcXPiles * 2.5f),
							Math.round(mSpcYPiles * 0.5f));
			// 2 off piles into, and then move to position of piles
			return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard * 2 + mSpcXPiles * 2.5f),
						Math.round(mSpcYPiles * 0.5f));
		}
	}

	/**
	 * A mark shares its pile's origin, so the piles must be positioned first.
	 */
	protected Point calculateMarkCoords(int index) {
		return new Point(piles.get(index).x, piles.get(index).y);
	}
}
