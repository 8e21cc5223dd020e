/*
 * Sets up and lays out a Golf game on the Solitaire_View base: seven tableau piles of five cards
 * (indices 0–6), a deal pile at index 7 and a deck pile at index 8. initGameVariables sets the
 * counts and rules, and getScaleCards derives one scale from the screen. initTableau sets the gap
 * and overlap sizes before building or repositioning piles, because the coordinate helpers read
 * mSpcXPiles, mSpcYPiles and mMountCardsY. When screenInitialized is true only the origins change
 * and no cards are dealt.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_Golf extends Solitaire_View {
	
	
	public Game_Golf(Context context, AttributeSet attrs, int defStyle, Handler mHandler, SolitaireDbAdapter mDbHelper) {
		super(context, attrs, defStyle, mHandler, mDbHelper);
		
	}
	
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "Golf";
		mNDecks = 1;
		mNTotalCards = 52;
		mInitPile = 0;
		mNPiles = 7;
		mBeginPiles = 100;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 100;
		mRecycleInPiles = 0;
		mMultiCatch = false;
		mCatchInside = false;
		mPlayInSamePile = false;
		mRulesMultiCatch = 100;
		mRecycleMultiCatch = 0;
		mFoundationPiles = false;
		mInitFoundation = 50;
		mNFoundations = 0;
		mBeginFoundations = 1;
		mRulesInFoundations = 100;
		mRecycleInFoundations = 0;
		mReturnFoundation = false;
		mCellPiles = false;
		mInitCell = 50;
		mNCells = 0;
		mReservePiles = false;
		mInitReserve = 50;
		mNReserves = 0;
		mRulesInReserves = 100;
		mWastePile = false;
		mInitWastePile = 50;
		mNWastePiles = 0;
		mDealPile = true;
		mInitDealPile = 7;
		mNDealPiles = 1;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		mDeckPile = true;
		mInitDeckPile = 8;
		mNDeckPiles = 1;
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 1;
		mNVisiblePlayCards = 1;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 0;
		pileToCollectCards = 50;
		mNTableauMarks = 0;
		mCoefSpcXPiles = 0.10f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0f;
		mCoefMountCardsY = 0.40f;
		mCoefMountPlayCardsX = 0f;
		mCoefMountPlayCardsY = 0f;
		mDoubleTapRules = 0;
		mOptAutoPlayRules = 0;
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
		mFinalGameRules = 4;
		mPlayWithOneTap = true;
		mRulesWithOneTap = 1;
		mPlayWithTwoTap = false;
		
		coefHeightReduction = 0.10f;
		
	}
	
	protected void getScaleCards() {
		// Scale is computed against the unscaled card size of 120x168
		float tempSpcXPiles = 120*mCoefSpcXPiles;
		float tempSpcYPiles = 168*mCoefSpcYPiles;
		float tempMountCardsY = 168*mCoefMountCardsY;
		// Width fits seven cards with seven gaps; height fits a five-card pile (4 overlaps plus a
		// card), the deal row and two gaps. That gives divisors 7*12+840 = 924 and
		// 4*67.2+336+23.52 = 628.32, with no orientation branch.
		mXScale = mWidthScreen/(7*tempSpcXPiles+7*120);
		mYScale = mHeightScreen/(4*tempMountCardsY+2*168+2*tempSpcYPiles);
		mScale = Math.min(mXScale, mYScale);
	}
	
	protected void initTableau() {
		// The gap is capped at 0.35 card widths: on a 1000-wide screen with 100-wide cards,
		// (1000-700)/7 ≈ 42.9 becomes 35.
		mSpcXPiles = Math.min(((mWidthScreen-7*mWidthCard)/7), mWidthCard*0.35f);
		
		float mSpcYPilesInLandscape = mCoefSpcYPiles*mHeightCard;
		float mSpcYPilesInPortrait = mHeightCard*0.5f;
		mSpcYPiles = screenIsLandscape ? mSpcYPilesInLandscape : mSpcYPilesInPortrait;
		
		float mMountCardsYInLandscape = mCoefMountCardsY*mHeightCard;
        // In portrait the overlap shrinks so that four overlaps fit in the height left after two
        // cards and two gaps, but it never exceeds 0.45 of a card height.
        float mMountCardsYInPortrait = Math.min(mHeightCard*0.45f, (mHeightScreen-2*mHeightCard-2*mSpcYPiles)/4);
        mMountCardsY = screenIsLandscape ? mMountCardsYInLandscape : mMountCardsYInPortrait;
						
		for (int i=mInitPile;i<(mInitPile+mNPiles);i++) {
		    if(!screenInitialized) {
		    	piles.add(i,new Pile_Pile(this, calculatePileCoords(i)));
		    }else{
		    	piles.get(i).setOrigin(calculatePileCoords(i));
		    }
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).recycle = mRecycleInPiles;
			// Here limitAdjust is the larger screen side rather than the room below the pile.
			piles.get(i).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
			if (!screenInitialized) {
	        	for (int j=0;j<5;j++) {
	        		dealCardFromDeck(i,true);
	        	}
	        	mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
	        }
		}


		
		if(!screenInitialized) {
	    	// The deal pile gets one card as soon as it is created, after the 35 dealt to the
	    	// tableau piles.
	    	piles.add(mInitDealPile,new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
	    	dealCardFromDeck(mInitDealPile,true);
	    }else{
	    	piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
	    }
		piles.get(mInitDealPile).rules = mRulesInDealPiles;

		if(!screenInitialized) {
	    	piles.add(mInitDeckPile,new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
	    	// The count is read once, so the loop runs exactly that many deals however the deck
	    	// changes; with a 52-card deck and 36 cards already dealt, 16 go to the deck pile.
	    	int deckSize = deck.size();
			for (int i=0;i<deckSize;i++) {
	    		dealCardFromDeck(mInitDeckPile,false);				
			}

	    }else{
	    	piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
	    }
		
	}
	
	protected Point calculatePileCoords(int i) {
		    	// A five-card pile spans c+4m, and the piles plus the deal row span 2c+4m+g, so a
		    	// top y of half the height minus c, half a gap and 2m centres that block
		    	// vertically. An x offset of 3.5c+3g centres seven cards across.
		    	return new Point(Math.round(mWidthScreen*0.5f-3.5f*mWidthCard-3*mSpcXPiles+(i-mInitPile)*(mWidthCard+mSpcXPiles)),
                Math.round(mHeightScreen*0.5f-mHeightCard-0.5f*mSpcYPiles-2*mMountCardsY));
	}
	
	protected Point calculateDealPileCoords(int i) {
		if (!optMirrored){
			// The deal and deck piles share a row one gap below the pile bottoms, each half a gap
			// off the centre line. Unmirrored, the deal pile is on the right; mirrored, it swaps
			// sides with the deck.
			return new Point(Math.round(mWidthScreen*0.5f+0.5f*mSpcXPiles),
					Math.round(mHeightScreen*0.5f+0.5f*mSpcYPiles+2*mMountCardsY));
	    }else{
	    	return new Point(Math.round(mWidthScreen*0.5f-mWidthCard-0.5f*mSpcXPiles),
	    			Math.round(mHeightScreen*0.5f+0.5f*mSpcYPiles+2*mMountCardsY));
	    }
	}
	
	protected Point calculateDeckPileCoords(int i) {
		if (!optMirrored){
	    	// The deck pile takes the opposite side of centre from the deal pile: left unless
	    	// optMirrored.
	    	return new Point(Math.round(mWidthScreen*0.5f-mWidthCard-0.5f*mSpcXPiles),
	    			Math.round(mHeightScreen*0.5f+0.5f*mSpcYPiles+2*mMountCardsY));
	    }else{
	    	return new Point(Math.round(mWidthScreen*0.5f+0.5f*mSpcXPiles),
	    			Math.round(mHeightScreen*0.5f+0.5f*mSpcYPiles+2*mMountCardsY));
	    }
	}

}
