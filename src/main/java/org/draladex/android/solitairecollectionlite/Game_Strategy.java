package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Strategy layout: eight tableau piles at 0-7 in two rows of four, foundations at 8-11 and the
 * deal pile at 12. The twelve marks cover indices 0-11 only.
 */
public class Game_Strategy extends Solitaire_View 
{				
	public Game_Strategy(Context context, AttributeSet attrs, int defStyle, Handler inHandlerGUI, SolitaireDbAdapter inHelper) 
	{
		super(context, attrs, defStyle, inHandlerGUI, inHelper);
	}
	
	//**************************************************************************************
	// INIT GAME VARIABLES
	//**************************************************************************************
	protected void initGameVariables()
	{
		mSolitaireNameNoSpc = "Strategy";	
		
		mNDecks = 1;					//number of decks
		mNTotalCards = 52;				//total number of cards in all decks
		mInitPile = 0;					//pile number (position) of first pile
		mNPiles = 8;					//number of piles
		mBeginPiles = 0;				//card type that the pile begins with. 0 is any
		mNMaxCardsPile = 100;			//maximum number of cards in a pile.
		mRulesCatchInPile = 1;			//rules for catching cards from a pile 1 means only top card
		mRulesInPiles = 17;				//rules for placing cards in piles. 5 means Spider - descending and same suites
		mRecycleInPiles = 0;
		mMultiCatch = false;			//determines weather multi-catch is enabled (forms when holding SHIFT or sequence matches piles rules - e.g. Spider)
		mCatchInside = false;			//determines weather pile is catchable using PERPENDICULAR play rules (e.g. Aces up cell can be emptied by holding its cards)
		mPlayInSamePile = false;		//determines if cards can be played within the same pile (e.g. using group catch)
		mRulesMultiCatch = 100;			//the rules for catching multiple cards from the pile. 1 = descending. 2 Same Color. 3 Same suite. Etc
		mRecycleMultiCatch = 0;
		
		mFoundationPiles = true;		//determines if there are Foundation Piles
		mInitFoundation = 8;			//pile number (position) of first pile
		mNFoundations = 4;				//number of foundation piles
		mBeginFoundations = 1;			//the rank of first card of the pile
		mRulesInFoundations = 20;		//the rules for placing cards in Foundation, as defined in the rules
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
		
		mDealPile = true;				//determines if there is a Deal Pile
		mInitDealPile = 12;				//pile number (position) of first pile
		mNDealPiles = 1;				//number of deal piles
		mRulesInDealPiles = 100;		//determines rules for moving into deal pile
		
		mAllNewCardsFaceUp = true;		//use for deck pile, to configure if all moved (and played) cards are face up from top of pile or not (i.e. one card playing)		
		
		mDeckPile = false;				//determines if there is a Deck Pile		
		mInitDeckPile = 50;				//pile number (position) of first pile		
		mNDeckPiles = 0;				//number of deck piles
		
		mPlayCardsMethod = 1;			//card playing method 1-x at a time 2-3 at a time
		mPlayCardsParameter = 0;		//parameter associated with playing method (e.g. number of cards at a time)
		mNPlayCards = 1;				//how many cards can be played from deck pile at a time
		mNVisiblePlayCards = 1;			//how many cards to display
		mNVisibleRestCards = 1;			//how many cards display in deck pile		
		mNMaxReDeals = 0;				//max number of re-deals. 0 = unlimited
		
		pileToCollectCards = 50;		//pile number to collect cards when winning hand and animate them collecting to it or -1 to not collect them
		
		mNTableauMarks = 12;			//number of total marks in tableau, maximum piles + piles where we show special symbols its size does not match pile size (all pile types)
		
		mCoefSpcXPiles = 0.10f;			//horizontal spacing between piles, coefficient of card size plus comma dividing tableau into equal horizontal sections		
		mCoefSpcYPiles = 0.07f;			//vertical spacing between piles, coefficient of card size plus comma dividing tableau into equal vertical sections
		mCoefMountCardsX = 0.00f;		//how much x of card to stagger mounted cards 0 = no stagger 1 = full card width
		mCoefMountCardsY = 0.00f;		//how much y of card to stagger mounted cards 0 = no stagger 1 = full card height
		mCoefMountPlayCardsX = 0.00f;	//how much x of card to stagger mounted playing cards
		mCoefMountPlayCardsY = 0.00f;	//how many y of card to stagger mounted playing cards
		
		mDoubleTapRules = 1;			//rules for double tap. 0 means single left to right search for rule 1
		
		mOptAutoPlayRules = 2;			//permitted rules for auto play. 0 means only one left to right search for rule 1
		mNeedAutoPlay = false;			//if the game should offer automatically finishing the game
		mNeedAutoPlayRules = 100;		//the min rules required to be available and the auto play be offered
		
		mFinalGameRules = 1;			//the final rules that all should be destroyed, if no longer available in top cards of piles and no cards left in Tableau Aux, pile, then game is finished
		
		coefHeightReduction = 0.05f;		
	}
	
	//**************************************************************************************
	// GET SCALE CARDS
	//**************************************************************************************
	protected void getScaleCards()
	{
		//reference card size is 120 x 168
		float spaceX = mCoefSpcXPiles * 120.0f;
		float spaceY = mCoefSpcYPiles * 168.0f;
		
		// In reference units with spaceX 12, landscape fits five columns and six gaps (672) and
		// portrait four columns and four gaps (528).
		if(screenIsLandscape) 
			mXScale = mWidthScreen / ((5.0f + 1.0f) * spaceX + 5 * 120.0f);
		else
			mXScale = mWidthScreen / ((3.0f + 1.0f) * spaceX + 4 * 120.0f);		
		
		// Landscape fits three card rows and four gaps (551.04 units); portrait fits four rows and
		// five gaps (730.8).
		if(screenIsLandscape)
			mYScale = mHeightScreen / ((3.0f + 1.0f) * spaceY + 3 * 168.0f);
		else
			mYScale = mHeightScreen / ((4.0f + 1.0f) * spaceY + 4 * 168.0f);
		
		mScale = Math.min(mXScale, mYScale);
	}
	
	protected void initTableau()
	{					
		//move the four aces to the end of the deck so they are dealt to the foundations first
		if(!screenInitialized)
		{
			// Cards with orderInDeck 13i + 1 (1, 14, 27, 40) are each moved to the end. Going from
			// 3 down to 0 leaves the value 1 card last. The break ends the scan right after the
			// removal, which has shifted the later indices.
			for(int i = 3; i >= 0; i--)
				for(int j = 0; j < deck.size(); j ++)
					if(deck.get(j).orderInDeck == i*13+1) 
					{
						deck.add(deck.remove(j));
						break;
					}
		}
		
		// Leftover width is shared over six gaps in landscape and four in portrait, capped at 0.35
		// card width.
		mSpcXPiles = screenIsLandscape ? Math.min(((float)mWidthScreen - 5.0f * mWidthCard) / 6.0f, 0.35f * mWidthCard) : Math.min(((float)mWidthScreen - 4.0f * mWidthCard) / 4.0f, 0.35f * mWidthCard);
		mSpcYPiles = mCoefSpcYPiles * mHeightCard;
		// The coefficient is 0, so cards in a pile sit exactly on top of each other.
		mMountCardsY = mCoefMountCardsY * mHeightCard;
		
		// k counts 0-7 across both rows, so row 1 holds piles 0-3 and row 2 holds piles 4-7.
		// Column i and row j give the coordinates.
		for(int j = 1, k = -1; j < 3; j++)
		{
			for(int i = 1; i < 5; i++)
			{
				k++;
				if(!screenInitialized) piles.add(k, new Pile_Pile(this, calculatePileCoords(i, j)));
				else piles.get(k).setOrigin(calculatePileCoords(i, j));
				piles.get(k).dirY = true;
				piles.get(k).mountCardsYInit = mMountCardsY;
				piles.get(k).mountCardsY = mMountCardsY;
				piles.get(k).begin = mBeginPiles;
				piles.get(k).rules = mRulesInPiles;
				piles.get(k).rulesBegin = 2;
				piles.get(k).recycle = mRecycleInPiles;
				// Set to the longer screen side rather than to the room left below the pile.
				piles.get(k).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
			}
		}
		
		for(int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++)
		{			
			if(!screenInitialized) piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
			else piles.get(i).setOrigin(calculateFoundationCoords(i));
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
			
			// One face-up card per foundation, dealt before the deal pile is filled, so the cards
			// moved to the end of the deck go here.
			if(!screenInitialized)
			{
				dealCardFromDeck(i, true);	
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
			}
		}
		
		if(!screenInitialized) piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
		else piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
		
		if(!screenInitialized)
		{
			// The rest of the deck (48 cards after the four foundation cards) goes face up into
			// the deal pile.
			int numCards = deck.size();
			for(int i = 0; i < numCards; i++)
				dealCardFromDeck(mInitDealPile, true);
		}
		
		// Applied on every layout, after the pile exists, whether it was newly built or
		// repositioned.
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		
		// Each mark takes its pile's begin value: 0 for tableau piles, 1 for foundations.
		for(int i = 0; i < mNTableauMarks; i++)
		{
			if(!screenInitialized)
			{			
				mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
			}
			else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
		}	
	}
	
	protected Point calculatePileCoords(int pileCol, int pileRow)
	{				
		// The landscape grid starts 1.5 cards and half a gap left of centre. Mirrored, it shifts
		// one card and two gaps left so the deal pile fits on the right. Landscape rows start half
		// a card above mid-height; portrait rows start one gap below mid-height, under the deal
		// pile.
		if(screenIsLandscape)
		{
			if(!optMirrored)
				return new Point(Math.round(0.5f*(float)mWidthScreen - 1.5f*mWidthCard - 0.5f*mSpcXPiles + (float)(pileCol-1)*(mWidthCard+mSpcXPiles)), Math.round(0.5f*mHeightScreen - 0.5f*mHeightCard + 0.5f*mSpcYPiles + (float)(pileRow-1)*(mHeightCard+mSpcYPiles)));
			else
				return new Point(Math.round(0.5f*(float)mWidthScreen - 2.5f*mWidthCard - 2.5f*mSpcXPiles + (float)(pileCol-1)*(mWidthCard+mSpcXPiles)), Math.round(0.5f*mHeightScreen - 0.5f*mHeightCard + 0.5f*mSpcYPiles + (float)(pileRow-1)*(mHeightCard+mSpcYPiles)));
		}
		else
			return new Point(Math.round(0.5f*mWidthScreen - 2.0f*mWidthCard - 1.5f*mSpcXPiles + (float)(pileCol-1)*(mWidthCard+mSpcXPiles)), Math.round(0.5f*mHeightScreen + 1.0f*mSpcYPiles + (float)(pileRow-1)*(mHeightCard+mSpcYPiles)));
	}
	
	protected Point calculateFoundationCoords(int pile)
	{
		
		// Foundations share the pile grid's column positions. In landscape they sit two gaps above
		// the first pile row; in portrait they sit two gaps above the deal pile.
		if(screenIsLandscape)
		{
			if(!optMirrored)
				return new Point(Math.round(0.5f*mWidthScreen - 1.5f*mWidthCard - 0.5f*mSpcXPiles + (float)(pile-mInitFoundation)*(mWidthCard+mSpcXPiles)), Math.round(0.5f*mHeightScreen - 1.5f*mHeightCard - 1.5f*mSpcYPiles));
			else
				return new Point(Math.round(0.5f*mWidthScreen - 2.5f*mWidthCard - 2.5f*mSpcXPiles + (float)(pile-mInitFoundation)*(mWidthCard+mSpcXPiles)), Math.round(0.5f*mHeightScreen - 1.5f*mHeightCard - 1.5f*mSpcYPiles));
		}
		else
		{
			return new Point(Math.round(0.5f*mWidthScreen - 2.0f*mWidthCard - 1.5f*mSpcXPiles + (float)(pile-mInitFoundation)*(mWidthCard+mSpcXPiles)), Math.round(0.5f*mHeightScreen - 2.0f*mHeightCard - 2.0f*mSpcYPiles));
		}
	}	
	
	protected Point calculateDealPileCoords(int pile)
	{
		// Landscape places the deal pile two gaps left of the grid, or two gaps right of it when
		// mirrored. Portrait centres it horizontally with its bottom edge at mid-height.
		if(screenIsLandscape)
		{
			if(!optMirrored)
				return new Point(Math.round(0.5f*mWidthScreen - 2.5f*mWidthCard - 2.5f*mSpcXPiles), Math.round(0.5f*mHeightScreen + 1.0f*mSpcYPiles));
			else
				return new Point(Math.round(0.5f*mWidthScreen + 1.5f*mWidthCard + 2.5f*mSpcXPiles), Math.round(0.5f*mHeightScreen + 1.0f*mSpcYPiles));
		}
		else
			return new Point(Math.round(0.5f*mWidthScreen - 0.5f*mWidthCard), Math.round(0.5f*mHeightScreen - 1.0f*mHeightCard));
	}
	
	protected Point calculateMarkCoords(int pile)
	{		
		return new Point(piles.get(pile).x, piles.get(pile).y);
	}
}
