package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Spiderette layout: seven tableau piles at indices 0-6, four foundation slots at 7-10 and the
 * deck pile at 11. piles.add(i, ...) relies on creating them in that index order.
 */
public class Game_Spiderette extends Solitaire_View 
{				
	public Game_Spiderette(Context context, AttributeSet attrs, int defStyle, Handler inHandlerGUI, SolitaireDbAdapter inHelper) 
	{
		super(context, attrs, defStyle, inHandlerGUI, inHelper);
	}
	
	//**************************************************************************************
	// INIT GAME VARIABLES
	//**************************************************************************************
	protected void initGameVariables()
	{
		mSolitaireNameNoSpc = "Spiderette";	
		
		mNDecks = 1;					//number of decks
		mNTotalCards = 52;				//total number of cards in all decks
		mInitPile = 0;					//pile number (position) of first pile
		mNPiles = 7;					//number of piles
		mBeginPiles = 0;				//card type that the pile begins with. 0 is any
		mNMaxCardsPile = 100;			//maximum number of cards in a pile.
		mRulesCatchInPile = 1;			//rules for catching cards from a pile 1 means only top card
		mRulesInPiles = 5;				//rules for placing cards in piles. 5 means Spider - descending and same suites
		mRecycleInPiles = 0;
		mMultiCatch = true;				//determines weather multi-catch is enabled (forms when holding SHIFT or sequence matches piles rules - e.g. Spider)
		mCatchInside = true;			//determines weather pile is catchable using PERPENDICULAR play rules (e.g. Aces up cell can be emptied by holding its cards)
		mPlayInSamePile = false;		//determines if cards can be played within the same pile (e.g. using group catch)
		mRulesMultiCatch = 3;			//the rules for catching multiple cards from the pile. 1 = descending. 2 Same Color. 3 Same suite. Etc
		mRecycleMultiCatch = 0;
		
		mFoundationPiles = false;		//determines if there are Foundation Piles
		mInitFoundation = 7;			//pile number (position) of first pile
		mNFoundations = 4;				//number of foundation piles
		mBeginFoundations = 100;		//the rank of first card of the pile
		mRulesInFoundations = 1;		//the rules for placing cards in Foundation, as defined in the rules
		mRecycleInFoundations = 0;		//the rules for recycling cards in Foundation, as defined in the rules
		mReturnFoundation = false;		//if cards in Foundations should be returned to place in piles or deck
				
		mCellPiles = false;				//determines if there are Cell/Cell Piles
		mInitCell = 50;					//pile number (position) of first pile		
		mNCells = 0;					//number of cell piles
		
		mReservePiles = false;			//determines if there are Reserve/Reserve Piles
		mInitReserve = 50;				//pile number (position) of first pile		
		mNReserves = 0;					//number of reserve piles		
		mRulesInReserves = 100;			//determines rules for moving into reserve
		
		mWastePile = false;				//determines if there is a Waste Pile
		mInitWastePile = 50;			//pile number (position) of first pile
		mNWastePiles = 0;				//number of waste piles
		
		mDealPile = false;				//determines if there is a Deal Pile
		mInitDealPile = 50;				//pile number (position) of first pile
		mNDealPiles = 0;				//number of deal piles
		mRulesInDealPiles = 100;		//determines rules for moving into deal pile
		
		mAllNewCardsFaceUp = true;		//use for deck pile, to configure if all moved (and played) cards are face up from top of pile or not (i.e. one card playing)		
		
		mDeckPile = true;				//determines if there is a Deck Pile		
		mInitDeckPile = 11;				//pile number (position) of first pile		
		mNDeckPiles = 1;				//number of deck piles
		
		mPlayCardsMethod = 2;			//card playing method 1-x at a time 2-3 at a time
		mPlayCardsParameter = 1;		//parameter associated with playing method (e.g. number of cards at a time)
		mNPlayCards = 7;				//how many cards can be played from deck pile at a time
		mNVisiblePlayCards = 7;			//how many cards to display
		mNVisibleRestCards = 0;			//how many cards display in deck pile		
		mNMaxReDeals = 0;				//max number of re-deals. 0 = unlimited
		
		pileToCollectCards = 50;		//pile number to collect cards when winning hand and animate them collecting to it or -1 to not collect them
		
		mNTableauMarks = 11;			//number of total marks in tableau, maximum piles + piles where we show special symbols its size does not match pile size (all pile types)
		
		mCoefSpcXPiles = 0.10f;			//horizontal spacing between piles, coefficient of card size plus comma dividing tableau into equal horizontal sections		
		mCoefSpcYPiles = 0.07f;			//vertical spacing between piles, coefficient of card size plus comma dividing tableau into equal vertical sections
		mCoefMountCardsX = 0.00f;		//how much x of card to stagger mounted cards 0 = no stagger 1 = full card width
		mCoefMountCardsY = 0.35f;		//how much y of card to stagger mounted cards 0 = no stagger 1 = full card height
		mCoefMountPlayCardsX = 0.00f;	//how much x of card to stagger mounted playing cards
		mCoefMountPlayCardsY = 0.00f;	//how many y of card to stagger mounted playing cards
		
		mDoubleTapRules = 0;			//rules for double tap. 0 means single left to right search for rule 1
		
		mOptAutoPlayRules = 0;			//permitted rules for auto play. 0 means only one left to right search for rule 1
		mNeedAutoPlay = true;			//if the game should offer automatically finishing the game
		mNeedAutoPlayRules = 2;			//the min rules required to be available and the auto play be offered
		
		mFinalGameRules = 1;			//the final rules that all should be destroyed, if no longer available in top cards of piles and no cards left in Tableau Aux, pile, then game is finished
		
		coefHeightReduction = 0.03f;		
	}
	
	//**************************************************************************************
	// GET SCALE CARDS
	//**************************************************************************************
	protected void getScaleCards()
	{
		//reference card size is 120 x 168
		float spaceX = mCoefSpcXPiles * 120.0f;
		// Sizes are worked out on a 120 x 168 reference card. With the values set above, spaceX is
		// 12, spaceY is 11.76 and marginY is 58.8.
		float spaceY = mCoefSpcYPiles * 168.0f;
		float marginY = mCoefMountCardsY * 168.0f;
		
		// Landscape needs room for nine card columns and nine gaps (9*12 + 9*120 = 1188 units);
		// portrait needs room for seven (7*12 + 7*120 = 924).
		if(screenIsLandscape) 
			mXScale = mWidthScreen / ((8.0f + 1.0f) * spaceX + 9 * 120.0f);
		else
			mXScale = mWidthScreen / ((6.0f + 1.0f) * spaceX + 7 * 120.0f);		
		
		// Landscape height fits one card, ten staggered cards and one gap: 588 + 168 + 11.76 =
		// 767.76 units.
		if(screenIsLandscape)
			mYScale = mHeightScreen / ((10.0f * marginY + 1.0f * 168.0f) + 1.0f * spaceY);
		else
		{
			// Portrait must fit the stacked pile (two card heights, ten staggers and 1.5 gaps =
			// 941.64 units) and also four card rows with four gaps (719.04). The smaller scale
			// wins.
			float yScale1 = mHeightScreen / ((10.0f * marginY + 2.0f * 168.0f) + 1.5f * spaceY); 
			float yScale2 = mHeightScreen / ((3.0f + 1.0f) * spaceY + 4 * 168.0f);
			mYScale = Math.min(yScale1, yScale2);
		}
		
		// The smaller of the two scales keeps the whole layout on screen in both directions.
		mScale = Math.min(mXScale, mYScale);
	}
	
	protected void initTableau()
	{					
		// The gap is the leftover width shared over nine (landscape) or seven (portrait) slots,
		// and is never more than 0.35 of a card width.
		mSpcXPiles = screenIsLandscape ? Math.min(((float)mWidthScreen - 9.0f * mWidthCard) / 9.0f, 0.35f * mWidthCard) : Math.min(((float)mWidthScreen - 7.0f * mWidthCard) / 7.0f, 0.35f * mWidthCard);
		mSpcYPiles = screenIsLandscape ? mCoefSpcYPiles*mHeightCard : 0.35f*mHeightCard;
		
		// Portrait stagger is capped at 0.45 card height and shrinks so that ten staggers fit
		// below two card heights and 1.5 gaps.
		if(screenIsLandscape)
			mMountCardsY = mCoefMountCardsY * mHeightCard;
		else
			mMountCardsY = Math.min(0.45f*mHeightCard, ((float)mHeightScreen - 2.0f*mHeightCard - 1.5f*mSpcYPiles) / 10.0f);
		
		for(int i = mInitPile; i < mInitPile + mNPiles; i++)
		{
			if(!screenInitialized) piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			else piles.get(i).setOrigin(calculatePileCoords(i));
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).rulesMultiCatch = mRulesMultiCatch;
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
			// Room from the pile's top edge down to the screen bottom, less one card and half a
			// gap.
			piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - 0.5f*mSpcYPiles;
			
			// Pile i gets i + 1 cards with only the last face up. That is 1 to 7 cards, 28 in all,
			// leaving 24 for the deck pile.
			if(!screenInitialized)
				for(int j = 0; j < i + 1; j++)				
					dealCardFromDeck(i, j == i ? true : false);
			
			// Records the face-up top card of each pile. This happens only on the first layout, so
			// a re-layout keeps the recorded card.
			if(!screenInitialized)
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
		}
		
		// Foundations are built even though mFoundationPiles is false, so that indices 7-10 exist
		// and the deck pile lands at index 11.
		for(int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++)
		{			
			if(!screenInitialized) piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
			else piles.get(i).setOrigin(calculateFoundationCoords(i));
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}
		
		if(!screenInitialized) piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
		else piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		
		if(!screenInitialized)
		{		
			// The count is read once, so the loop deals exactly the cards present before dealing
			// starts, all face down.
			int numCards = deck.size();
			for(int i = 0; i < numCards; i++)
				dealCardFromDeck(mInitDeckPile, false);
		}
		
		// Marks cover indices 0-10. Those for which isPile is false get 14 as their begin value.
		for(int i = 0; i < mNTableauMarks; i++)
		{
			if(!screenInitialized)
			{			
				if(isPile(i))
					mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
				else
					mTableauMark.add(i, new TableauMark(mScale, 14, calculateMarkCoords(i)));
			}
			else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
		}	
	}
	
	/**
	 * Centres the seven columns. With card width 100, gap 10 and a 1000 px screen, pile 0 starts
	 * at 500 - 350 - 30 = 120 and pile 6 ends at 880. Portrait drops the row by one card plus a
	 * gap, leaving the top row for the deck and foundations.
	 */
	protected Point calculatePileCoords(int pile)
	{				
		if(screenIsLandscape)
			return new Point(Math.round(0.5f*(float)mWidthScreen - 3.5f*mWidthCard - 3.0f*mSpcXPiles + (float)(pile-mInitPile)*(mWidthCard+mSpcXPiles)), Math.round(0.5f*mSpcYPiles));
		else
			return new Point(Math.round(0.5f*(float)mWidthScreen - 3.5f*mWidthCard - 3.0f*mSpcXPiles + (float)(pile-mInitPile)*(mWidthCard+mSpcXPiles)), Math.round(mHeightCard + 1.0f*mSpcYPiles));
	}
	
	protected Point calculateFoundationCoords(int pile)
	{
		
		if(screenIsLandscape)
		{
			// Landscape stacks the foundations in a column one gap past the right end of the piles
			// (one gap before pile 0 when mirrored), centred vertically: four cards and three gaps
			// start at mid-height minus 2 cards and 1.5 gaps.
			if(!optMirrored)
				return new Point(Math.round(0.5f*mWidthScreen + 3.5f*mWidthCard + 4.0f*mSpcXPiles), Math.round(0.5f*mHeightScreen - 2.0f*mHeightCard - 1.5f*mSpcYPiles + (float)(pile-mInitFoundation)*(mHeightCard+mSpcYPiles)));
			else
				return new Point(Math.round(0.5f*mWidthScreen - 4.5f*mWidthCard - 4.0f*mSpcXPiles), Math.round(0.5f*mHeightScreen - 2.0f*mHeightCard - 1.5f*mSpcYPiles + (float)(pile-mInitFoundation)*(mHeightCard+mSpcYPiles)));
		}
		else
		{
			// Portrait puts the foundations above piles 3-6, or above piles 0-3 when mirrored.
			// Column 3 starts at -3.5w - 3s + 3(w + s) = -0.5w from centre.
			if(!optMirrored)
				return new Point(Math.round(0.5f*mWidthScreen - 0.5f*mWidthCard + (float)(pile-mInitFoundation)*(mWidthCard+mSpcXPiles)), Math.round(0.5f*mSpcYPiles));
			else
				return new Point(Math.round(0.5f*mWidthScreen - 3.5f*mWidthCard - 3.0f*mSpcXPiles + (float)(pile-mInitFoundation)*(mWidthCard+mSpcXPiles)), Math.round(0.5f*mSpcYPiles));
		}
	}
	
	protected Point calculateDeckPileCoords(int pile)
	{
		if(screenIsLandscape)
		{
			// Landscape puts the deck exactly one column left of pile 0 (column 7 when mirrored),
			// lowered by one stagger. It sits on the opposite side to the foundations.
			if(!optMirrored)
				return new Point(Math.round(0.5f*mWidthScreen - 4.5f*mWidthCard - 4.0f*mSpcXPiles), Math.round(0.5f*mSpcYPiles + mMountCardsY));
			else
				return new Point(Math.round(0.5f*mWidthScreen + 3.5f*mWidthCard + 4.0f*mSpcXPiles), Math.round(0.5f*mSpcYPiles + mMountCardsY));
		}
		else
		{
			// Portrait puts the deck above pile 0, or above pile 6 when mirrored: -3.5w - 3s + 6(w
			// + s) = 2.5w + 3s.
			if(!optMirrored)
				return new Point(Math.round(0.5f*mWidthScreen - 3.5f*mWidthCard - 3.0f*mSpcXPiles), Math.round(0.5f*mSpcYPiles));
			else
				return new Point(Math.round(0.5f*mWidthScreen + 2.5f*mWidthCard + 3.0f*mSpcXPiles), Math.round(0.5f*mSpcYPiles));
		}	
	}
	
	/**
	 * Each mark sits at its pile's origin, so marks must be set after the piles exist.
	 */
	protected Point calculateMarkCoords(int pile)
	{		
		return new Point(piles.get(pile).x, piles.get(pile).y);
	}
}
