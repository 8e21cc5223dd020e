package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * One-deck game. The piles list holds tableau 0–6, foundations 7–10, deal pile 11 and deck pile
 * 12, and the 11 tableau marks cover the tableau and foundations. Both orientations use 7 columns
 * in 2 rows.
 */
public class Game_AustralianPatience extends Solitaire_View {
	/************************************
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 * @param handler
	 * @param database
	 ************************************/
	public Game_AustralianPatience(Context context, AttributeSet attrs, int defStyle, Handler handler, SolitaireDbAdapter database)
	{
		super(context, attrs, defStyle, handler, database);		
	}
	
	/*****************************
	 * Initialize game variables.
	 *****************************/
	@Override
	protected void initGameVariables() {
		/** Name used on database and translations */
		mSolitaireNameNoSpc = "AustralianPatience";
		/** Number of decks. */
		mNDecks = 1;
		/** Number of cards. */
		mNTotalCards = 52;
		/** Array index number of the first pile. Example: cards.get(mInitPile) */
		mInitPile = 0;
		/** Number of piles. */
		mNPiles = 7;
		/** Starting card for piles. */
		mBeginPiles = 13;
		/** Maximum number of cards in the pile. */
		mNMaxCardsPile = 100;
		/** Rule of catching cards in a pile. <br><li>0 - Cannot catch.<li>1 - Must catch empty pile with
		 * KING.<li>2 - Must catch empty pile with kING or QUEEN. */
		mRulesCatchInPile = 1;
		/** Rules that determine whether cards can be played in a pile or not. <br><li>0 - decreasing and same
		 * color. <li> 1 - decreasing and alternate colors. <li> 2- increasing and same suit. <li> 3 - increasing
		 * and alternate colors. */
		mRulesInPiles = 3;
		/** Which cards can be recycled into a pile. <br><li>0 - recycle is not allowed. <li? 1 - allowed only cards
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
		mRulesMultiCatch = 0;
		/** Type of recycle row of cards in a pile. <br><li>0 - not allowed. <br><li>1 - allow any rule. <br>2
		 * to KING -1 - allow the indicated rule. <br> KING - allow f any size. */
		mRecycleMultiCatch = 0;
		/** Flag to indicate if it is used foundation piles. */
		mFoundationPiles = true;
		/** Array index number of the first foundation. Example: cards.get(mInitFoundation). */
		mInitFoundation = 7;
		/** Number of foundation piles. */
		mNFoundations = 4;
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
		mReturnFoundation = false;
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
		mInitDealPile = 11;
		/** Number of deal piles. */
		mNDealPiles = 1;
		/** Rules for playing cards in the deal piles. */
		mRulesInDealPiles = 100;
		/** Flag to determine if new cards fall face up (true) or down (false). */
		mAllNewCardsFaceUp = true;
		/** Flag to indicate if it is used a deck pile. */
		mDeckPile = true;
		/** Array index number of the first deck pile. Example: cards.get(mInitDeckPile). */
		mInitDeckPile = 12;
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
		mNTableauMarks = 11;
		/** Coefficient for calculating the distance between the aligned piles in X. */
		mCoefSpcXPiles = 0.1f;
		/** Coefficient for calculating the distance between the aligned piles in Y. */
		mCoefSpcYPiles = 0.07f;
		/** Coefficient for calculating the mount of cards X. */
		mCoefMountCardsX = 0.0f;
		/** Coefficient for calculating the mount of cards Y. */
		mCoefMountCardsY = 0.3f;
		/** Coefficient for calculating the mount of play cards X. */
		mCoefMountPlayCardsX = 0.0f;
		/** Coefficient for calculating the mount of play cards Y. */
		mCoefMountPlayCardsY = 0.0f;
		/** Rules for playing cards doing a double tap. To change the color assign 1 (decreasing, alternate
		 * colors). To change the suit assign 2 (decreasing, same). */
		mDoubleTapRules = 1;
		/** Option for AutoPlay.<li>0-No AutoPlay.<li>1-Allow playing cards to foundation directly from pile.
		 * <li>2-Allow playing cards to foundation indirectly. First to a pile and then to foundation.
		 * <li>3-Allow playing cards to foundation indirectly. First to a pile, then to pile and then to foundation. */
		mOptAutoPlayRules = 2;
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
	
	
	
// MEASURE AND SCALING
	
	/*******************************************
	 * Calculates the scale of the cards to show in the screen.
	 * Update the variables mXScale, mYScale and mScale. <br>
	 * 
	 * The cards are placed filling 7 columns. <br>
	 * Later the spaces between columns and rows are calculated, while
	 * already calculating the scaling the cards. 
	 ******************************************/
	@Override
	protected void getScaleCards() {
		// Unscaled card size is 120 x 168.
		float dSpcXPiles = mCoefSpcXPiles * 120f;
		float dSpcYPiles = mCoefSpcYPiles * 168f;
		float dMountCardsY = mCoefMountCardsY * 168f; 
	
		// Seven columns of 132 unscaled units (card 120 plus a 12 gap) give a divisor of 924.
		mXScale = mWidthScreen / (dSpcXPiles * 7 + 120f * 7);
		// Fits the top row plus a tableau column of 9 cards: 8 × 50.4 + 2 × 168 + 1.5 × 11.76 =
		// 756.84. A 1280 × 720 landscape screen gives x 1.385 and y 0.951, so the scale is 0.951.
		mYScale = mHeightScreen / (dMountCardsY * 8 + 168f * 2 + dSpcYPiles * 1.5f);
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
		mSpcXPiles = Math.min((mWidthScreen - mWidthCard * 7) / 7, mWidthCard * 0.35f);
		// Landscape mode: 2 Rows
		if (screenIsLandscape)
			mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		// Portrait mode
		else
			mSpcYPiles = mHeightCard * 0.35f;

		// SPACING BETWEEN CARDS
		// Landscape mode
		if (screenIsLandscape)
			mMountCardsY = mCoefMountCardsY * mHeightCard;
		// Portrait mode: the smaller between 45% of the cards or 1 / 9 of the free height of the screen
		else
			mMountCardsY = Math.min(0.45f * mHeightCard, (mHeightScreen -
					2 * mHeightCard - 1.5f * mSpcYPiles) / 9);

		// TABLEAU PILES
		for (int index = mInitPile; index < mInitPile + mNPiles; index++) {
			// The first pass inserts piles by position, so tableau, foundations, deal and deck
			// must be added in ascending index order. Later passes only move them.
			if (!screenInitialized)
				piles.add(index, new Pile_Pile(this, calculatePileCoords(index)));
			else
				piles.get(index).setOrigin(calculatePileCoords(index));
			// Mount of cards
			piles.get(index).dirY = true;
			// Both the initial and the current overlap take the freshly computed value on every
			// pass.
			piles.get(index).mountCardsYInit =mMountCardsY;
			piles.get(index).mountCardsY =mMountCardsY;
			// Other rules
			piles.get(index).begin = mBeginPiles;
			piles.get(index).rules = mRulesInPiles;
			piles.get(index).rulesMultiCatch = mRulesMultiCatch;
			piles.get(index).recycle = mRecycleInPiles;
			piles.get(index).recycleMultiCatch = mRecycleMultiCatch;
			// Calc limits
			piles.get(index).limitAdjust = mHeightScreen - piles.get(index).y - mHeightCard - mSpcYPiles*0.5f;
			// Deals the cards
			if (!screenInitialized) {
				// Deals 5 face up cards to each pile
				for (int i = 0; i < 5; i++)
					dealCardFromDeck(index, true);
				// Each pile gets five face-up cards, so 35 are dealt and 17 remain for the deck
				// pile. The pile always holds 5 cards here, so size() - 1 is valid.
				mCardPlace[index] = piles.get(index).cards.get(piles.get(index).cards.size() - 1);
			}
		}

		// FOUNDATION PILES
		for (int index = mInitFoundation; index < mInitFoundation + mNFoundations; index++) {
			// Foundations follow the tableau at 7–10 and start from mBeginFoundations.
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
		// The rules are applied on every pass, including passes that only move the pile.
		piles.get(mInitDealPile).rules = mRulesInDealPiles;

		// The deck pile is added last, at 12, and takes every remaining card. n holds deck.size()
		// read once, so the count stays fixed while cards leave deck.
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
			// Marks 0–10 read the begin and origin of the tableau and foundation piles, so they
			// are built after those piles.
			if (!screenInitialized)
				mTableauMark.add(index, new TableauMark(mScale, piles.get(index).begin,
						calculateMarkCoords(index)));
			else
				mTableauMark.get(index).setOrigin(mScale, calculateMarkCoords(index));
		}
	}

	/**
	 * Centres 7 columns: column c sits at W/2 − 3.5w − 3s + c(w + s), in the second row at y = h +
	 * s.
	 */
	protected Point calculatePileCoords(int index) {
		// 3.5 off card into the left, and then move to position of card.
		return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3.5f - mSpcXPiles * 3 +
				(index - mInitPile) * (mWidthCard + mSpcXPiles)),
				Math.round(mHeightCard + mSpcYPiles));
	}

	/**
	 * Unmirrored, foundations take columns 3–6 of the top row, since the −0.5w offset is column 3.
	 * Mirrored, they take columns 0–3.
	 */
	protected Point calculateFoundationCoords(int index) {
		// 0.5 off card into the left, and then move to position of cards
		if (!optMirrored)
			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 0.5f +
					(index - mInitFoundation) * (mWidthCard + mSpcXPiles)),
							Math.round(mSpcYPiles * 0.5f));
		// 4 piles in a row: 3.5 off cards into the left, and then move to position of cards
		else
			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3.5f - mSpcXPiles * 3 +
					(index - mInitFoundation) * (mWidthCard + mSpcXPiles)),
							Math.round(mSpcYPiles * 0.5f));
	}

	/**
	 * The deal pile takes column 1 unmirrored or column 5 mirrored, leaving column 2 or 4 empty
	 * beside the foundations.
	 */
	protected Point calculateDealPileCoords(int index) {
		// 2.5 off piles into the left, and then move to position of piles
		if (!optMirrored)
			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 2.5f - mSpcXPiles * 2),
					Math.round(mSpcYPiles * 0.5f));
		// 1.5 off piles into the right, and then move to position of piles
		return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard * 1.5f + mSpcXPiles * 2),
						Math.round(mSpcYPiles * 0.5f));
	}

	/**
	 * The deck pile takes column 0 unmirrored or column 6 mirrored, always outside the deal pile.
	 */
	protected Point calculateDeckPileCoords(int index) {
		// 3.5 off piles into the left, and then move to position of piles
		if (!optMirrored)
			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3.5f - mSpcXPiles * 3),
					Math.round(mSpcYPiles * 0.5f));
		// 2.5 off piles into the right, and then move to position of piles
		return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard * 2.5f + mSpcXPiles * 3),
						Math.round(mSpcYPiles * 0.5f));
	}

	/**
	 * A mark shares its pile's origin, so the piles must be positioned first.
	 */
	protected Point calculateMarkCoords(int index) {
		return new Point(piles.get(index).x, piles.get(index).y);
	}
}
