package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

// Eight piles, four foundations, one reserve of thirteen cards, a deal pile and a deck.
// The foundation base rank is taken from the deal.

public class Game_EagleWing extends Solitaire_View
{
	// Constructor.
	public Game_EagleWing(Context context, AttributeSet attrs, int defStyle, Handler tHandler,SolitaireDbAdapter data)
	{
		super(context, attrs, defStyle, tHandler,data);
	}

	// ---------------------------------- Functions ----------------------------------------
	// Initialize variables specific to the type of solitaire represented by this class.
	// initGameVariables - Set all the variables/flags that define this solitaire.
	@Override
	protected void initGameVariables()
	{
		// Name of this solitaire.
		mSolitaireNameNoSpc = "EagleWing";
		// Deck variables
		mNDecks = 1;
		mNTotalCards = 52;
		// Tableau variables
		mInitPile = 0; // First pile.
		mNPiles = 8; // Number of piles.
		mBeginPiles = 0;	// Minimum rank of starting card.
		mNMaxCardsPile = 3; // Maximum number of cards in pile.
		mRulesCatchInPile = 1; // Number of cards you can get in Pile.
		mRulesInPiles = 3;	// Rules for what can be put in a pile/back on a pile.
		mMultiCatch = true; // Can we click on several cards at once?
		mCatchInside = true; // Can we pickup cards from inside piles?
		mPlayInSamePile = false; // Play to same pile?
		mRulesMultiCatch = 3; // Rules for multiple card catch & play.
		// Foundations variables
		mFoundationPiles = true; // Game has foundations.
		// Pile indices are tableau 0 to 7, foundations 8 to 11, reserve 12, deal pile 13 and deck
		// 14. Kinds this game lacks use index 50 with a count of 0.
		mInitFoundation = 8;
		mNFoundations = 4; // Pile array index and number of foundations.
		mRulesInFoundations = 1; // Rules for what can be put on foundations.
		mReturnFoundation = false; // no return
		// Cells
		mCellPiles = false; // Game has cell piles.
		mInitCell = 50;
		mNCells = 0; // Pile array index and number of cells.
		// Reserves
		mReservePiles = true; // Game has reserve piles.
		mInitReserve = 12;
		mNReserves = 1; // Pile array index and number of reserves.
		mRulesInReserves = 100; // Rules for what can be put on reserves.
		// Waste Pile
		mWastePile = false; // Game has waste pile.
		mInitWastePile = 50;
		mNWastePiles = 0; // Pile array index and number of waste piles.
		// Deal Pile
		mDealPile = true; // Game has deal pile.
		// This is the same index that pileToCollectCards names.
		mInitDealPile = 13;
		mNDealPiles = 1; // Pile array index and number of deal piles.
		mRulesInDealPiles = 100; // Rules for what can be put on deal piles.
		mAllNewCardsFaceUp = true; // All new cards face up (or down if false).
		// Deck variables
		mDeckPile = true;
		mInitDeckPile = 14;
		mNDeckPiles = 1;
		mPlayCardsMethod = 1; // Method for playing from the deck (or if no deck, what pile(s) to play from).
		mPlayCardsParameter = 0; // Extra parameter for playing cards from the foundation.
		mNPlayCards = 1;
		mNVisiblePlayCards = 1;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 2;		// Total number of redeals.
		// Standard game variables
		pileToCollectCards = 13; // Standard position in array of pile that you deal back to the play deck.
		// Tableau marks to indicate where piles go.
	    mNTableauMarks = 12; // How many placement marks in tableau.
	    
		// Coefficients used to calculate the spacing between the piles, mounting of cards and mounting of play cards.
	    // Normally these are constants defined for all games, but any that are different for this game can be adjusted here.
		mCoefSpcXPiles = 0.1f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.f;
		mCoefMountCardsY = 0.3f;
		mCoefMountPlayCardsX = 0.f;
		mCoefMountPlayCardsY = 0.f;
		// Default valued for rules of game.
		mDoubleTapRules = 1;
		mOptAutoPlayRules = 2;
		mNeedAutoPlay = true;			// Are we checking for autoplay moves?
		mNeedAutoPlayRules = 1;	// Rules for selecting cards that trigger autoplay checking.
		mFinalGameRules = 1;		// Rules for selecting cards that can play cards to foundations.
		// Other factors for display of the screen. coefHeightReduction: value that helps to determine how high the cards can mount.
		coefHeightReduction = 0.03f;
	}
	
	// Determine the scale to use for the screen and card size (base card size 120 x 168).
	@Override
	protected void getScaleCards()
	{
		float width_spacing = mCoefSpcXPiles * 120.f;
		float height_spacing = mCoefSpcYPiles * 168.f;
		float height_mounting = mCoefMountCardsY * 168.f;
		// Width is eight 120-wide cards plus eight spacings of 12: 8 × 12 + 960 = 1056.
		mXScale = mWidthScreen / (width_spacing * 8.f + 960.f);
		// Height in base units is 3.5 card heights (588 = 3.5 × 168) plus two mountings and two
		// spacings. With the coefficients above: 50.4 × 2 + 588 + 11.76 × 2 = 712.32.
		mYScale = mHeightScreen / (height_mounting * 2.f + 588.f + height_spacing * 2.f);
		mScale = Math.min(mXScale,mYScale);
	}	
	
	// Set initial positions of the piles and starting cards.
	@Override
	protected void initTableau()
	{
		if(!screenInitialized)
		{	// Foundation base rank comes from the card at position 43 of the deck.
			// Read before any card is dealt and only on first setup, so a screen re-layout keeps
			// the same base rank. It must be set before the tableau loop below, which copies it
			// into each pile's recycle and recycleMultiCatch.
			mBeginFoundations = deck.get(43).number;
		} 
		// Tableau Piles.
		mSpcXPiles = Math.min((mWidthScreen - mWidthCard*8.f)/8.f,mWidthCard * 0.35f);
		mSpcYPiles = screenIsLandscape ? mCoefSpcYPiles * mHeightCard : mHeightCard * .35f;
		// In portrait the mounting is capped at 0.45 card heights. It is shrunk further so that
		// 3.5 card heights, two spacings and two mountings fit the screen height.
		mMountCardsY = screenIsLandscape ? mCoefMountCardsY * mHeightCard:
				Math.min(mHeightCard*.45f, (mHeightScreen - mHeightCard*3.5f - mSpcYPiles*2.f)/2.f);
		// Build the tableau Piles (if they are not already created).
		for(int i=mInitPile;i<mInitPile+mNPiles;i++)
		{
			if(!screenInitialized)
			{	piles.add(i, new Pile_Pile(this, calculatePileCoords(i))); 
			} else
			{	piles.get(i).setOrigin(calculatePileCoords(i));
			}
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY; // Spacing between cards.
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).rulesMultiCatch = mRulesMultiCatch;
			piles.get(i).recycle = mBeginFoundations;
			piles.get(i).recycleMultiCatch = piles.get(i).recycle;
			// Reads the pile's y, so it must follow the create or setOrigin call above.
			piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - mSpcYPiles*.5f; // means Spc before foundations.
			// Add one initial card to the pile.
			if(!screenInitialized)
			{
				dealCardFromDeck(i, true);
				// Keeps the card just dealt, which is the pile's top card.
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
			} 
		}
		// Foundations.
	    for(int i=mInitFoundation;i<mInitFoundation+mNFoundations;i++)
	    {
	    	if(!screenInitialized) 
	    	{	piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
	    	} else 
	    	{	piles.get(i).setOrigin(calculateFoundationCoords(i)); 
	    	}
	    	piles.get(i).begin = mBeginFoundations;
	    	piles.get(i).rules = mRulesInFoundations;
	    	// Recycle is the rank just below the base, wrapping at the bottom: base 1 gives 13,
	    	// base 5 gives 4.
	    	if(piles.get(i).begin == 1) piles.get(i).recycle = 13;
	    	else piles.get(i).recycle = piles.get(i).begin-1;
	    }
	    // Add one cards to start the foundations.
	    if(!screenInitialized)
		{
			// Only the first foundation gets a starting card.
			dealCardFromDeck(mInitFoundation, true);
			mCardPlace[mInitFoundation] = piles.get(mInitFoundation).cards.get(piles.get(mInitFoundation).cards.size()-1);
		}
		
		// Reserves.
		for(int i=mInitReserve;i<mInitReserve+mNReserves;i++)
	    {
	    	if(!screenInitialized) 
	    	{	piles.add(i, new Pile_Reserve(this, calculateReserveCoords(i)));
	    	} else 
	    	{	piles.get(i).setOrigin(calculateReserveCoords(i)); 
	    	}
	    	piles.get(i).dirY = true;
	    	piles.get(i).rules = mRulesInReserves;
	    	if(!screenInitialized)		
			{	for(int j=0;j<13;j++) // Lay out first 12 cards face down, the last one face up.
				{	if(j==12) dealCardFromDeck(i, true);
					else dealCardFromDeck(i, false);
				}
			}
	    }
		
		// Deal Pile.
		if(!screenInitialized)
	  	{
			// Deal pile, deck and foundations share one row, one card height plus one spacing
			// above the reserve. When optMirrored is set, that row is mirrored exactly about the
			// screen centre: the foundations move left, and the deal pile and deck move right.
			piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile))); 
		} else 
		{
			piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
		}
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
	    
		// Deck pile has all the available cards.
	  	if(!screenInitialized) 
	  	{
			// Deck Pile.
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));  
		    // Put all the remaining cards in the deck to the deckPile.
		    int nCards = deck.size();
		    // Eight pile cards, one foundation card and thirteen reserve cards were dealt above,
		    // so the remaining 30 of 52 go here face down.
		    for(int i=0;i<nCards;i++) dealCardFromDeck(mInitDeckPile,false);
	  	} else 
	  	{	// Update the Pile origin. Other data already stored in the pile.
	  		piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
	  	}
	    
	    // Create the tableau marks. If you already have these, reset the origin.
	  	for(int i=0;i<mNTableauMarks;i++)
	  	{	if(!screenInitialized) 
	  		{	mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
	  		} else
	  		{	mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
	  		}
	  	}
	  	// Redeal Mark. If you already have this, reset the origin.
	  	if(!screenInitialized) 
	  	{	mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
	  	} else 
	  	{	mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
	  	}
	}
	
	// Calculate the factors for positioning piles.
	// Pile coordinates.
	protected Point calculatePileCoords (int i) 
	{	Point origin;
		// The first four piles form the left wing, each half a card height lower than the one
		// before. The last four form the right wing, each half a card height higher. So piles 0
		// and 7 sit highest and piles 3 and 4 lowest, and one pile spacing is left centred on the
		// screen between the wings.
		if(i<mInitPile+4)
		{	origin = new Point(
				Math.round(mWidthScreen*.5f - mWidthCard*4.f - mSpcXPiles*3.5f + (i-mInitPile)*(mWidthCard+mSpcXPiles)),
				Math.round(	mHeightScreen*.5f - mHeightCard*.75f + mSpcYPiles*.5f - mMountCardsY + (i-mInitPile)*.5f*mHeightCard));
		} else
		{	origin = new Point(
				Math.round(mWidthScreen*.5f + mSpcXPiles*.5f + ( (i-mInitPile) - 4 )*(mWidthCard+mSpcXPiles)),
				Math.round(	mHeightScreen*.5f + mHeightCard*.75f + mSpcYPiles*.5f - mMountCardsY - ((i-mInitPile) - 4)*.5f*mHeightCard));
		}
		return origin;
	}
	// Foundation coordinates.
	protected Point calculateFoundationCoords (int i) 
	{	if(optMirrored==false)
		{	return new Point(
				Math.round(mWidthScreen*.5f - mWidthCard*.5f + (i-mInitFoundation)*(mWidthCard+mSpcXPiles)),
				Math.round(	mHeightScreen*.5f - mHeightCard*1.75f - mSpcYPiles*.5f - mMountCardsY));
		} else
		{	return new Point(
				Math.round(mWidthScreen*.5f - mWidthCard*3.5f - mSpcXPiles*3.f + (i-mInitFoundation)*(mWidthCard+mSpcXPiles)),
				Math.round(	mHeightScreen*.5f - mHeightCard*1.75f - mSpcYPiles*.5f - mMountCardsY));
		}
	}
	// Reserve coordinates.
	protected Point calculateReserveCoords (int i) 
	{
		// Centred between the wings at the same height as piles 0 and 7. i is ignored because
		// there is a single reserve.
		return new Point(
			Math.round(mWidthScreen*.5f - mWidthCard*.5f),
			Math.round(mHeightScreen*.5f - mHeightCard*.75f + mSpcYPiles*.5f - mMountCardsY));
	}
	// Deal Pile coordinates.
	protected Point calculateDealPileCoords (int i) 
	{	if(optMirrored==false)
		{	return new Point(
				Math.round(mWidthScreen*.5f - mWidthCard*2.5f - mSpcXPiles*2.f),
				Math.round(	mHeightScreen*.5f - mHeightCard*1.75f - mSpcYPiles*.5f - mMountCardsY));
		} else
		{	return new Point(
				Math.round(mWidthScreen*.5f + mWidthCard*1.5f + mSpcXPiles*2.f),
				Math.round(	mHeightScreen*.5f - mHeightCard*1.75f - mSpcYPiles*.5f - mMountCardsY));
		}
	}
	// Deck coordinates.
	protected Point calculateDeckPileCoords (int i) 
	{	if(optMirrored==false)
		{	return new Point(
				Math.round(mWidthScreen*.5f - mWidthCard*3.5f - mSpcXPiles*3.f),
				Math.round(	mHeightScreen*.5f - mHeightCard*1.75f - mSpcYPiles*.5f - mMountCardsY));
		} else
		{	return new Point(
				Math.round(mWidthScreen*.5f + mWidthCard*2.5f + mSpcXPiles*3.f),
				Math.round(	mHeightScreen*.5f - mHeightCard*1.75f - mSpcYPiles*.5f - mMountCardsY));
		}
	}	
	// Tableau Mark coordinates.
	protected Point calculateMarkCoords (int i) 
	{
		// Tableau marks are placed where the corresponding piles have been placed.
		return new Point(piles.get(i).x,piles.get(i).y);
	}
}
