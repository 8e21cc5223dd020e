/*
 * Sets up and lays out a FreeCell game on the shared Solitaire_View base. initGameVariables fills
 * the count and rule fields, getScaleCards derives one card scale from the screen size, and
 * initTableau builds or repositions every pile from those values. The pile indices follow from the
 * config: tableau piles are 0–7, foundations 8–11 and cells 12–15. initTableau sets mMountCardsY,
 * mSpcXPiles and mSpcYPiles before the coordinate helpers read them. When screenInitialized is
 * false it creates the piles and deals; otherwise it only moves existing piles to new origins.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_FreeCell extends Solitaire_View {
	
	public Game_FreeCell(Context context, AttributeSet attrs, int defStyle, Handler mHandler, SolitaireDbAdapter mDbHelper) {
		super(context, attrs, defStyle, mHandler, mDbHelper);
		
	}
	
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "FreeCell";
		mNDecks = 1;
		mNTotalCards = 52;
		mInitPile = 0;
		mNPiles = 8;
		mBeginPiles = 0;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 2;
		mRecycleInPiles = 0;
		mMultiCatch = true;
		mCatchInside = false;
		mPlayInSamePile = false;
		mRulesMultiCatch = 2;
		mRecycleMultiCatch = 0;
		mFoundationPiles = true;
		mInitFoundation = 8;
		mNFoundations = 4;
		mBeginFoundations = 1;
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		mReturnFoundation = false;
		mCellPiles = true;
		mInitCell = 12;
		mNCells = 4;
		mReservePiles = false;
		mInitReserve = 50;
		mNReserves = 0;
		mRulesInReserves = 100;
		mWastePile = false;
		mInitWastePile = 50;
		mNWastePiles = 0;
		mDealPile = false;
		mInitDealPile = 50;
		mNDealPiles = 0;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		mDeckPile = false;
		mInitDeckPile = 50;
		mNDeckPiles = 0;
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 3;
		mNVisiblePlayCards = 3;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 0;
		pileToCollectCards = 50;
		// Sixteen marks cover pile indices 0 to 15: eight piles, then foundations from 8 and cells
		// from 12, leaving no gap.
		mNTableauMarks = 16;
		mCoefSpcXPiles = 0.10f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0f;
		mCoefMountCardsY = 0.30f;
		mCoefMountPlayCardsX = 0f;
		mCoefMountPlayCardsY = 0f;
		mDoubleTapRules = 1;
		mOptAutoPlayRules = 1;
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
		mFinalGameRules = 1;
		
		coefHeightReduction = 0.05f;
		
	}
	
	protected void getScaleCards() {
		// Scale is computed against the unscaled card size of 120x168
		float tempSpcXPiles = 120*mCoefSpcXPiles;
		float tempSpcYPiles = 168*mCoefSpcYPiles;
		float tempMountCardsY = 168*mCoefMountCardsY;
		// Landscape fits 8 cards and 9 gaps across, and 8 overlaps plus 2 card heights down,
		// because cells and foundations share one top row; here the width divisor is 9*12+960 =
		// 1068 and the height divisor is 8*50.4+336+17.64 = 756.84.
		if (screenIsLandscape){
			mXScale = mWidthScreen/(9*tempSpcXPiles+8*120);
			mYScale = mHeightScreen/(8*tempMountCardsY+2*168+1.5f*tempSpcYPiles);
        }else{
        	// Portrait needs a third card height because the cells sit in their own row below the
        	// foundations, giving divisors 1056 and 930.72.
        	mXScale = mWidthScreen/(8*tempSpcXPiles+8*120);
        	mYScale = mHeightScreen/(8*tempMountCardsY+3*168+2.0f*tempSpcYPiles);
        }
		// Taking the smaller factor keeps the layout inside both screen dimensions.
		mScale = Math.min(mXScale, mYScale);
	}
	
	protected void initTableau() {
		
		mMountCardsY = mCoefMountCardsY*mHeightCard;
		// The width left after eight cards is split into nine equal gaps, one at each edge and
		// seven between piles, in place of the coefficient used for scaling.
		mSpcXPiles = (mWidthScreen-8*mWidthCard)/9;
        mSpcYPiles = mCoefSpcYPiles*mHeightCard;
        // 7*4 + 6*4 = 52, matching mNTotalCards for the single deck.
        int[] numberOfCards = {7,7,7,7,6,6,6,6};
			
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
			piles.get(i).rulesMultiCatch = mRulesMultiCatch;
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
			// This is the vertical room from the pile origin to the screen bottom, less one card
			// height and half a gap.
			piles.get(i).limitAdjust = mHeightScreen-piles.get(i).y-mHeightCard-0.5f*mSpcYPiles;
			// Cards are dealt only when the piles are created, so a re-layout keeps their current
			// contents.
			if (!screenInitialized) {
	        	for (int j=0;j<numberOfCards[i];j++) {
	        		dealCardFromDeck(i,true);
	        	}
	        	mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
	        }
		}
				
		for (int i=mInitFoundation;i<(mInitFoundation+mNFoundations);i++) {
			if(!screenInitialized) {
		    	piles.add(i,new Pile_Foundation(this,calculateFoundationCoords(i)));
		    }else{
		    	piles.get(i).setOrigin(calculateFoundationCoords(i));
		    }
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}
		
		for (int i=mInitCell;i<(mInitCell+mNCells);i++) {
			if(!screenInitialized) {
		    	piles.add(i,new Pile_Cell(this,calculateCellCoords(i)));
		    }else{
		    	piles.get(i).setOrigin(calculateCellCoords(i));
		    }
			
		}

		// Marks take pile origins through calculateMarkCoords, so this loop must come after the
		// loops that place all sixteen piles.
		for (int i = 0; i<mNTableauMarks; i++) {
			if(!screenInitialized) {
				mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
			}else{
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
			}
		}	
	}

	
	protected Point calculatePileCoords(int i) {
		if (screenIsLandscape) {
	    	// Eight cards and seven gaps span 8c+7g, so starting at half the width minus 4c+3.5g
	    	// centres the row.
	    	return new Point(Math.round(mWidthScreen*0.5f-4*mWidthCard-3.5f*mSpcXPiles+(i-mInitPile)*(mWidthCard+mSpcXPiles)),
	               Math.round(mHeightCard+mSpcYPiles));
        }else{
        	return new Point(Math.round(mWidthScreen*0.5f-4*mWidthCard-3.5f*mSpcXPiles+(i-mInitPile)*(mWidthCard+mSpcXPiles)),
                    Math.round(2*mHeightCard+1.5f*mSpcYPiles));
        }
	}

	protected Point calculateFoundationCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored){
				// In landscape the foundations sit in the right half, starting one gap past the
				// centre. When mirrored they swap with the cells, which then end one gap before
				// the centre on the left.
				return new Point(Math.round(mWidthScreen*0.5f+mSpcXPiles+(i-mInitFoundation)*(mWidthCard+mSpcXPiles)),
	                     Math.round(mSpcYPiles*0.5f));
			}else{
				return new Point(Math.round(mWidthScreen*0.5f-4*mWidthCard-4*mSpcXPiles+(i-mInitFoundation)*(mWidthCard+mSpcXPiles)),
	                     Math.round(mSpcYPiles*0.5f));
			}
        }else{
        	// Portrait centres four cards with double gaps: the row is 4c+6g wide, so it starts at
        	// half the width minus 2c+3g. The foundations take the top row.
        	return new Point(Math.round(mWidthScreen*0.5f-3*mSpcXPiles-2*mWidthCard+(i-mInitFoundation)*(mWidthCard+2*mSpcXPiles)),
                    Math.round(mSpcYPiles*0.5f));
        }
	}

	protected Point calculateCellCoords(int i) {
		if (screenIsLandscape) {
			if (!optMirrored){
				return new Point(Math.round(mWidthScreen*0.5f-4*mWidthCard-4*mSpcXPiles+(i-mInitCell)*(mWidthCard+mSpcXPiles)),
	                     Math.round(mSpcYPiles*0.5f));
			}else{
				return new Point(Math.round(mWidthScreen*0.5f+mSpcXPiles+(i-mInitCell)*(mWidthCard+mSpcXPiles)),
	                     Math.round(mSpcYPiles*0.5f));
			}
        }else{
        	// Cells use the same x positions one card and one gap lower, and the piles begin half
        	// a gap below them at 2c+1.5g.
        	return new Point(Math.round(mWidthScreen*0.5f-3*mSpcXPiles-2*mWidthCard+(i-mInitCell)*(mWidthCard+2*mSpcXPiles)),
                    Math.round(mHeightCard+mSpcYPiles));
        }
	}
	
	protected Point calculateMarkCoords(int i) {
		// Each mark sits at the origin of the pile with the same index.
		return new Point(piles.get(i).x,piles.get(i).y);
	}
}
