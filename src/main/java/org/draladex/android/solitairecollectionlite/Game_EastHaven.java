package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

// Seven piles of three cards each, only the top card face up, four foundations and a deck.

public class Game_EastHaven extends Solitaire_View
{
	// Constructor.
	public Game_EastHaven(Context context, AttributeSet attrs, int defStyle, Handler tHandler,SolitaireDbAdapter data)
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
		mSolitaireNameNoSpc = "EastHaven";
		// Deck variables
		mNDecks = 1;
		mNTotalCards = 52;
		// Tableau variables
		mInitPile = 0; // First pile.
		mNPiles = 7; // Number of piles.
		mBeginPiles = 13; // Minimum rank of starter cards.
		mNMaxCardsPile = 100; // Maximum number of cards in pile.
		mRulesCatchInPile = 1; // Number of cards you can get in Pile.
		mRulesInPiles = 2;	// Rules for what can be put in a pile/back on a pile.
		mRecycleInPiles = 0; // What building/recycling is allowed.
		mMultiCatch = true; // Can we click on several cards at once?
		mCatchInside = true; // Can we pickup cards from inside piles?
		mPlayInSamePile = false; // Play to same pile?
		mRulesMultiCatch = 2; // Rules for multiple card catch & play.
		mRecycleMultiCatch = 0; // What building/recycling is allowed.
		// Foundations variables
		mFoundationPiles = true; // Game has foundations.
		// Pile indices are tableau 0 to 6, foundations 7 to 10 and deck 11. The eleven tableau
		// marks cover the piles and foundations. Kinds this game lacks use index 50 with a count
		// of 0.
		mInitFoundation = 7;
		mNFoundations = 4; // Pile array index and number of foundations.
		mBeginFoundations = 1; // Foundation base rank.
		mRulesInFoundations = 1; // Rules for what can be put on foundations.
		mRecycleInFoundations = 0; // What cards to recycle to top of piles.	
		mReturnFoundation = true;
		// Cells
		mCellPiles = false; // Game has cell piles.
		mInitCell = 50;
		mNCells = 0; // Pile array index and number of cells.
		// Reserves
		mReservePiles = false; // Game has reserve piles.
		mInitReserve = 50;
		mNReserves = 0; // Pile array index and number of reserves.
		mRulesInReserves = 100; // Rules for what can be put on reserves.
		// Waste Pile
		mWastePile = false; // Game has waste pile.
		mInitWastePile = 50;
		mNWastePiles = 0; // Pile array index and number of waste piles.
		// Deal Pile
		mDealPile = false; // Game has deal pile.
		mInitDealPile = 50;
		mNDealPiles = 0; // Pile array index and number of deal piles.
		mRulesInDealPiles = 100; // Rules for what can be put on deal piles.
		mAllNewCardsFaceUp = true; // All new cards face up (or down if false).
		// Deck variables
		mDeckPile = true;
		mInitDeckPile = 11;
		mNDeckPiles = 1;
		mPlayCardsMethod = 2; // Method for playing from the deck (or if no deck, what pile(s) to play from).
		mPlayCardsParameter = 0; // Extra parameter for playing cards from the foundation.
		mNPlayCards = 7;
		mNVisiblePlayCards = 7;
		mNVisibleRestCards = 0;
		mNMaxReDeals = 0;		// Total number of redeals.
		// Standard game variables
		pileToCollectCards = 50; // Standard position in array of pile that you deal back to the play deck.
		// Tableau marks to indicate where piles go.
	    mNTableauMarks = 11; // How many placement marks in tableau.
	    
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
		mOptAutoPlayRules = 1;
		mNeedAutoPlay = false;			// Are we checking for autoplay moves?
		mNeedAutoPlayRules = 100;	// Rules for selecting cards that trigger autoplay checking.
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
		// Width is seven 120-wide cards plus seven spacings of 12: 7 × 12 + 840 = 924.
		mXScale = mWidthScreen / (width_spacing * 7.f + 840.f);
		// Height in base units is two card heights (336), seven mountings and 1.5 spacings: 50.4 ×
		// 7 + 336 + 11.76 × 1.5 = 706.44.
		mYScale = mHeightScreen / (height_mounting * 7.f + 336.f + height_spacing * 1.5f);
		mScale = Math.min(mXScale,mYScale);
	}	
		
	// Set initial positions of the piles and starting cards.
	@Override
	protected void initTableau()
	{
	    // Tableau Piles.
		mSpcXPiles = Math.min((mWidthScreen - mWidthCard*7.f)/7.f,mWidthCard * 0.35f);
		mSpcYPiles = screenIsLandscape ? mCoefSpcYPiles * mHeightCard : mHeightCard * .35f;
		// In portrait the mounting is capped at 0.45 card heights. It is shrunk further so that
		// two card heights, 1.5 spacings and seven mountings fit the screen height.
		mMountCardsY = screenIsLandscape ? mCoefMountCardsY * mHeightCard:
				Math.min(mHeightCard*.45f, (mHeightScreen - mHeightCard*2.f - mSpcYPiles*1.5f)/7.f);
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
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
			// Reads the pile's y, so it must follow the create or setOrigin call above.
			piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - mSpcYPiles*.5f; // means Spc before foundations.
			// Add three initial cards to the pile.
			if(!screenInitialized)
			{	for(int j=0;j<3;j++) // First two cards face down, the third face up.
				{	dealCardFromDeck(i, j==2 ? true : false);
				}
				// Keeps the third card dealt, the face-up top card of the pile.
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
	    	piles.get(i).recycle = mRecycleInFoundations;
	    }
		// Deck Pile.
		if(!screenInitialized) 
	  	{
			// Without mirroring, the deck lines up above pile 0 and the foundations above piles 3
			// to 6. When mirrored, the deck moves above pile 6 and the foundations above piles 0
			// to 3.
			piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile))); 
		    // Put all the remaining cards in the deck to the deckPile.
		    int nCards = deck.size();
		    // Twenty-one cards went to the seven piles, so the other 31 of 52 go to the deck face
		    // down.
		    for(int i=0;i<nCards;i++) dealCardFromDeck(mInitDeckPile,false);
	  	} else 
	  	{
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
	}
	
	// Calculate the factors for positioning piles.
	// Pile coordinates.
	protected Point calculatePileCoords (int i) 
	{
		// The seven piles sit in a centred row with a step of one card width plus one spacing.
		// Pile 0 starts 3.5 card widths and 3 spacings left of centre. The row's top edge is one
		// card height plus one spacing down, half a spacing below the foundation and deck row.
		return new Point(
		Math.round(mWidthScreen*.5f - mWidthCard*3.5f - mSpcXPiles*3.f + (i-mInitPile)*(mWidthCard+mSpcXPiles)),
    	Math.round(	mHeightCard + mSpcYPiles));
	}
	// Foundation coordinates.
	protected Point calculateFoundationCoords (int i) 
	{	if(optMirrored==false)
		{	return new Point(
			Math.round(mWidthScreen*.5f - mWidthCard*.5f + (i-mInitFoundation)*(mWidthCard+mSpcXPiles)),
			Math.round(	mSpcYPiles*.5f));
		} else
		{	return new Point(
			Math.round(mWidthScreen*.5f - mWidthCard*3.5f - mSpcXPiles*3.f + (i-mInitFoundation)*(mWidthCard+mSpcXPiles)),
			Math.round(	mSpcYPiles*.5f));
		}
	}
	// Deck coordinates.
	protected Point calculateDeckPileCoords (int i) 
	{	if(optMirrored==false)
		{	return new Point(
			Math.round(mWidthScreen*.5f - mWidthCard*3.5f - mSpcXPiles*3.f),
			Math.round(	mSpcYPiles*.5f));
		} else
		{	return new Point(
			Math.round(mWidthScreen*.5f + mWidthCard*2.5f + mSpcXPiles*3.f),
			Math.round(	mSpcYPiles*.5f));
		}
	}	
	// Tableau mark coordinates.
	protected Point calculateMarkCoords (int i) 
	{
		// Marks will be placed where the piles are drawn.
		return new Point(piles.get(i).x,piles.get(i).y);
	}
}
