/*
 * Sets up a two-deck, ten-pile solitaire on top of Solitaire_View. initGameVariables fixes the
 * pile index layout (tableau 0–9, foundations 10–17, deck pile 18) and the rule codes.
 * getScaleCards derives one card scale from the screen size. initTableau then builds or
 * repositions piles, deals cards and places marks, using the calculate*Coords helpers for every
 * position. It depends on the shared screenInitialized flag: when false it creates piles and
 * deals, and when true it only moves existing piles and marks to new coordinates.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_Spider extends Solitaire_View
{
	
	public Game_Spider(Context c, AttributeSet as, int defStyle, Handler h, SolitaireDbAdapter sda){
		super(c, as, defStyle, h, sda);
	}
		
	protected void initGameVariables(){
			mSolitaireNameNoSpc = "Spider";
	    	mNDecks = 2;
	    	mNTotalCards = mNDecks * 52;
	    	// Piles
	    	mInitPile = 0;
	    	mNPiles = 10;
	    	mBeginPiles = 0;
	    	mNMaxCardsPile = 100;
	    	mRulesCatchInPile = 1;
	    	mRulesInPiles = 5;
	    	mRecycleInPiles = 0;
	    	// Multicard catch (only for Tableau)
	    	mMultiCatch = true;
	    	mCatchInside = true;
	    	mPlayInSamePile = false;
	    	mRulesMultiCatch = 3;
	    	mRecycleMultiCatch = 0;
	    	// Foundations
	    	mFoundationPiles = false;
	    	mInitFoundation = 10;
	    	mNFoundations = 8;
	    	mBeginFoundations = 100;
	    	mRulesInFoundations = 1;
	    	mRecycleInFoundations = 0;
	    	mReturnFoundation = false;
	    	// Cells - Not used in this game
	    	mCellPiles = false;
	    	mInitCell = 50;
	    	mNCells = 0;
	    	// Reserves - Not used in this game
	    	mReservePiles = false;
	    	mInitReserve = 50;
	    	mNReserves = 0;
	    	mRulesInReserves = 100;
	    	// Waste - Not used in this game
	    	mWastePile = false;
	    	mInitWastePile = 50;
	    	mNWastePiles = 0;
	    	mDealPile = false;
	    	mInitDealPile = 50;
	    	mNDealPiles = 0;
	    	mRulesInDealPiles = 100;
	    	// Deckpile
	    	mAllNewCardsFaceUp = true;
	    	mDeckPile = true;
	    	// With no cells, reserves, waste or deal piles this is 0 + 10 + 8 = 18, so the deck
	    	// pile comes right after the last foundation index.
	    	mInitDeckPile = mInitPile + mNPiles + mNFoundations + mNCells + mNReserves + mNWastePiles + mNDealPiles;
	    	mNDeckPiles = 1;
	    	// PlayCard
	    	mPlayCardsMethod = 2;
			mPlayCardsParameter = 1;
			mNPlayCards = 10;
			mNVisiblePlayCards = mNPlayCards;
			mNVisibleRestCards = 0;
			mNMaxReDeals = 0;	//No redeals
			pileToCollectCards = 50;
			// Positioning: marks for piles and foundations only
			mNTableauMarks = mInitDeckPile;
			// Scaling
			mCoefSpcXPiles = 0.10f;
			mCoefSpcYPiles = 0.07f;
			mCoefMountCardsX = 0.0f;
			mCoefMountCardsY = 0.35f;
			mCoefMountPlayCardsX = 0.0f;
			mCoefMountPlayCardsY = 0.0f;
			// Options
	    	mDoubleTapRules = 0;
	    	mOptAutoPlayRules = 0;
			mNeedAutoPlay = true;
	    	mNeedAutoPlayRules = 2;
	    	mFinalGameRules = 1;
	    	coefHeightReduction = 0.05f;
	    }
	    
	
	/**
	 * Fits the layout in reference units where a card is 120 wide and 168 tall. Landscape width
	 * holds 10 cards and 10 gaps, and portrait holds 7 card columns and 9 gaps. Height holds two
	 * card heights, 8 (landscape) or 16 (portrait) overlap offsets and 1.5 gaps. The smaller ratio
	 * is taken so that both directions fit.
	 */
	protected void getScaleCards(){
        float mXSpcPileModSize = 120.0f * mCoefSpcXPiles;
		float mYSpcPileModSize = 168.0f * mCoefSpcYPiles;
		float mYRelPosModSize = 168.0f * mCoefMountCardsY;
		
		// Worked example: the gap is 120 × 0.10 = 12, so landscape divides the width by 1320, and
		// a 1320-wide screen gives mXScale 1.0.
		if (screenIsLandscape) mXScale = (float)mWidthScreen / (1200.0f + (10.0f * mXSpcPileModSize));	// Full size using full size spaces
		else mXScale = (float)mWidthScreen / (840.0f + (9.0f * mXSpcPileModSize));	// Full size using full size spaces
	    
        // The offset is 168 × 0.35 = 58.8 and the gap is 168 × 0.07 = 11.76, so the landscape
        // divisor is 336 + 470.4 + 17.64 = 824.04 and the portrait one is 1294.44.
        if (screenIsLandscape) mYScale = mHeightScreen / (336.f + (8.0f * mYRelPosModSize) + (1.5f * mYSpcPileModSize));	// Full size using full size sep
        else mYScale = mHeightScreen / (336.0f + (16.0f * mYRelPosModSize) + (1.5f * mYSpcPileModSize));	// Full size using full size separation
        
        mScale = Math.min(mXScale, mYScale);
	}
	
	/**
	 * Tableau piles, foundations and the deck pile are added in index order (0–9, 10–17, 18)
	 * because piles.add(i, …) inserts at position i. Marks come last because calculateMarkCoords
	 * reads pile origins set earlier in this method.
	 */
	protected void initTableau(){
	    	// These are the initial deal sizes for the tableau piles, 54 cards in all, which
	    	// leaves 50 of the 104 cards for the deck pile.
	    	int[] pilessize = {6, 5, 5, 6, 5, 5, 6, 5, 5, 6};
	    	
	    	// The horizontal gap is capped at 0.35 of a card width. Portrait divides the leftover
	    	// width by 9 gaps across 7 columns: 5 piles plus a foundation column on each side.
	    	mSpcXPiles = screenIsLandscape ? Math.min((mWidthScreen - (10.0f * mWidthCard))/10.0f, mWidthCard * 0.35f) : Math.min((mWidthScreen - (7.0f * mWidthCard))/9.0f, mWidthCard * 0.35f);
	    	mSpcYPiles = mHeightCard * mCoefSpcYPiles;
	    	// Portrait shows two rows of piles, so the overlap step is the height left after two
	    	// cards and 1.5 gaps, split over 16 steps and capped at 0.45 card height.
	    	mMountCardsY = screenIsLandscape ? mHeightCard * mCoefMountCardsY : Math.min(mHeightCard * 0.45f, (mHeightScreen - (2.0f * mHeightCard) - (1.5f * mSpcYPiles)) / 16.0f);
	    	
	    	for (int i = mInitPile; i < mInitPile + mNPiles; i++){	//PILES (10)
	    		if (!screenInitialized) piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
	    		else piles.get(i).setOrigin(calculatePileCoords(i));
	    		piles.get(i).dirY = true;
	    		piles.get(i).mountCardsYInit = mMountCardsY;
	    		piles.get(i).mountCardsY = mMountCardsY;
	    		piles.get(i).begin = mBeginPiles;
	    		piles.get(i).rules = mRulesInPiles;
	    		piles.get(i).rulesMultiCatch = mRulesMultiCatch;
	    		piles.get(i).recycle = mRecycleInPiles;
	    		piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
	    		// In landscape, limitAdjust is the height below the pile's origin minus one card
	    		// and half a gap. In portrait it is half the screen minus a card and 0.75 gap,
	    		// because the second row starts at mid-screen.
	    		if (screenIsLandscape) piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - (mSpcYPiles * 0.5f);
	    		else piles.get(i).limitAdjust = (mHeightScreen * 0.5f) - mHeightCard - (mSpcYPiles * 0.75f);
	    		
	    		if (!screenInitialized) {
	    			// Only the last card dealt to each pile is face up
	    			for (int k = 0; k < pilessize[i]; k++) {
	    				dealCardFromDeck(i,k == pilessize[i]-1);
	    			}
	    			// Records the top card each pile received from the deal.
	    			mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
	    		}	
	    	}
	    	
	    	for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++){	// FOUNDATIONS (8)
	       		if (!screenInitialized) piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
	    		else piles.get(i).setOrigin(calculateFoundationCoords(i));
	    		piles.get(i).begin = mBeginFoundations;
	    		piles.get(i).rules = mRulesInFoundations;
	    		piles.get(i).recycle = mRecycleInFoundations;
	    	}
	    	
	    	if (!screenInitialized) {	//DECKPILE
	    		piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
	    		// The count is read once, so the loop deals exactly the cards left after the
	    		// tableau deal however the deck changes meanwhile.
	    		int NCARDS = deck.size();
	    		for (int i = 0; i < NCARDS; i++){
	    			dealCardFromDeck(mInitDeckPile, false);
	    		}
	    	}
	    	else piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
	    	
	    	for (int i = 0; i < mNTableauMarks; i++){		// MARKS
	    		if (!screenInitialized){
	    			// Marks cover indices 0–17 only, since mNTableauMarks equals the deck pile
	    			// index. Tableau marks carry the pile's begin value.
	    			if (isPile(i)) mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
		    		else mTableauMark.add(i, new TableauMark(mScale, 14, calculateMarkCoords(i)));	// For any other pile: 14
	    		}
	    		else mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
	    	}
	    }

	protected Point calculatePileCoords(int index){
		// Landscape centres one row of ten piles below the top row. The first x is the centre
		// minus 5 card widths and 4.5 gaps, and each next pile is one card plus one gap further
		// right.
		if (screenIsLandscape) return new Point(Math.round(0.5f * mWidthScreen - 5.0f * mWidthCard - 4.5f * mSpcXPiles + (index - mInitPile) * (mWidthCard + mSpcXPiles)), Math.round(mHeightCard + mSpcYPiles));
        else {	// Portrait mode
        	// Portrait splits the piles into two centred rows of five: indices 0–4 at the top and
        	// 5–9 just below mid-screen.
        	if (index < mInitPile + 5) return new Point(Math.round(0.5f * mWidthScreen - 2.5f * mWidthCard - 2.0f * mSpcXPiles + (index - mInitPile) * (mWidthCard + mSpcXPiles)), Math.round(0.5f * mSpcYPiles));
        	else return new Point(Math.round(0.5f * mWidthScreen - 2.5f * mWidthCard - 2.0f * mSpcXPiles + (index - mInitPile - 5) * (mWidthCard + mSpcXPiles)), Math.round(0.5f *  mHeightScreen + (0.25f * mSpcYPiles)));
        }
	}
	
	protected Point calculateFoundationCoords(int index){
		if (screenIsLandscape) {
			// Unmirrored, the eight foundations take columns 2–9 of the pile grid (−5w − 4.5s +
			// 2(w + s) = −3w − 2.5s). Mirrored, they take columns 0–7.
			if (!optMirrored) return new Point(Math.round(0.5f * mWidthScreen - 3.0f * mWidthCard - 2.5f * mSpcXPiles + (index - mInitFoundation) * (mWidthCard + mSpcXPiles)), Math.round(0.5f * mSpcYPiles));
			else return new Point(Math.round(0.5f * mWidthScreen - 5.0f * mWidthCard - 4.5f * mSpcXPiles + (index - mInitFoundation) * (mWidthCard + mSpcXPiles)), Math.round(0.5f * mSpcYPiles));
		}
        else {
        	// Portrait stacks foundations 10–13 in a column left of the piles and 14–17 in a
        	// column to the right. Each step is one card height plus a gap, and the stacks are
        	// centred on mid-screen.
        	if (index < mInitFoundation + 4) return new Point(Math.round(0.5f * mWidthScreen - 3.5f * mWidthCard - 3.5f * mSpcXPiles), Math.round(0.5f * mHeightScreen - 2.0f * mHeightCard - 1.75f * mSpcYPiles + (index - mInitFoundation) * (mHeightCard + mSpcYPiles)));
        	else return new Point(Math.round(0.5f * mWidthScreen + 2.5f * mWidthCard + 3.5f * mSpcXPiles), Math.round(0.5f * mHeightScreen - 2.0f * mHeightCard - 1.75f * mSpcYPiles + (index - mInitFoundation - 4) * (mHeightCard + mSpcYPiles)));
        }
	}
	
	protected Point calculateDeckPileCoords(int index){
		if (screenIsLandscape) {
			// The deck pile takes the grid column the foundations leave free: column 0 unmirrored,
			// or column 9 (+4w + 4.5s) when mirrored.
			if (!optMirrored) return new Point(Math.round(0.5f * mWidthScreen - 5.0f * mWidthCard - 4.5f * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
			else return new Point(Math.round(0.5f * mWidthScreen + 4.0f * mWidthCard + 4.5f * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
		}
        else {
        	// Portrait puts the deck pile at the top of the left outer column, or of the right one
        	// when mirrored.
        	if (!optMirrored) return new Point(Math.round(0.5f * mWidthScreen - 3.5f * mWidthCard - 3.5f * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
        	else return new Point(Math.round(0.5f * mWidthScreen + 2.5f * mWidthCard + 3.5f * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
        }
	}
	
	protected Point calculateMarkCoords(int index){
		// A mark sits at its pile's current origin, so the piles must be positioned before this is
		// called.
		return new Point(piles.get(index).x, piles.get(index).y);
	}
}
