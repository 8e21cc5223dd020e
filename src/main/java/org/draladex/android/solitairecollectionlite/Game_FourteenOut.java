/*
 * Configures and lays out a one-deck game that deals the whole deck face up into twelve
 * horizontally fanned piles, with one waste pile below them. initGameVariables sets the indices
 * (piles 0–11, waste 12) and the spacing coefficients, and getScaleCards sizes the cards.
 * initTableau derives the gaps from the free screen space, then creates or moves the piles, deals,
 * and sets one mark on the waste pile.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_FourteenOut extends Solitaire_View{

	public Game_FourteenOut(Context context, AttributeSet attrs, int defStyle, Handler progressHandler, SolitaireDbAdapter databaseAdapter) {
		super(context, attrs, defStyle, progressHandler, databaseAdapter);

	}


	@Override
	protected void initGameVariables() {

		mSolitaireNameNoSpc = "FourteenOut";

		mNDecks = 1;
		mNTotalCards = 52;

		mInitPile = 0;
		mNPiles = 12;
		mBeginPiles = 100;
		mNMaxCardsPile = 100;     //MUST be >= mNTotalCards
		mRulesCatchInPile = 1;
		mRulesInPiles = 14;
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

		mWastePile = true;
		// The waste pile index 12 directly follows piles 0–11.
		mInitWastePile = 12;
		mNWastePiles = 1;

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

		mNTableauMarks = 1;

		mCoefSpcXPiles = (float)0.1;
		mCoefSpcYPiles = (float)0.07;

		mCoefMountCardsX = (float)0.25;
		mCoefMountCardsY = 0;
		mCoefMountPlayCardsX = 0;
		mCoefMountPlayCardsY = 0;

		mDoubleTapRules = 0;

		mOptAutoPlayRules = 0;
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;		
		
		mRecForSerialMoves = true;
		mRulesRecForSerialMoves = 1;

		mFinalGameRules = 6;

		coefHeightReduction = 0.05f;
		
		hintsReductionMethod.add(1);
	}


	@Override
	protected void getScaleCards(){

		// Landscape reserves four cards, four gaps and sixteen fan offsets across; portrait
		// reserves three cards and ten offsets. The heights allow for one more row than the pile
		// grid, to fit the waste pile.
		float xPls = mCoefSpcXPiles * 120;  
		float yPls = mCoefSpcYPiles * 168;
		float xMPile = mCoefMountCardsX * 120;

		if (screenIsLandscape==true){
			mXScale = (float)mWidthScreen / (xPls*4 + 480 + xMPile*16);  
			mYScale = (float)mHeightScreen / (yPls*4 + 672);  
		}
		else {
			mXScale = (float)mWidthScreen / (xPls*3 + 360 + xMPile*10);  
			mYScale = (float)mHeightScreen / (yPls*5 + 840);  
		}
		mScale = Math.min(mXScale, mYScale);
	}	

	@Override
	protected void initTableau() {


		mMountCardsX = mCoefMountCardsX * mWidthCard;

		if (screenIsLandscape==true){
			// The gap is the width left after cards and fan offsets, shared among the gaps and
			// capped at 0.35 card width; for example, width 1280, card 120, offset 30 gives
			// (1280-480-480)/4 = 80, capped to 42.
			mSpcXPiles = Math.min((mWidthScreen - mWidthCard*4 - mMountCardsX*16)/4, mWidthCard*0.35f);
		}
		else {
			mSpcXPiles = Math.min((mWidthScreen - mWidthCard*3 - mMountCardsX*10)/3, mWidthCard*0.35f);
		}
		
		if (screenIsLandscape==true){
			mSpcYPiles = Math.min((mHeightScreen - mHeightCard*4)/4, mHeightCard*0.15f);
		}
		else{
			mSpcYPiles = Math.min((mHeightScreen - mHeightCard*5)/5, mHeightCard*0.15f);
		}		

		// number of cards dealt to each pile
		int piC[] = {5,5,5,5,4,4,4,4,4,4,4,4};
		// The counts in piC sum to 52; p is bumped before use, so piles are numbered 0–11 with k
		// outer and i inner, and each add lands at the end of the list.
		int p=(-1);
		for (int k=1;k<4;k++){
			for (int i=1;i<5;i++){
				p++;
				if  (screenInitialized == false){
					piles.add(p,  new Pile_Pile(this, calculatePileCoords(i,k)));
				}
				else {
					piles.get(p).setOrigin(calculatePileCoords(i,k));
				}
				piles.get(p).dirX = true;
				piles.get(p).mountCardsXInit = mMountCardsX;
				piles.get(p).mountCardsX = mMountCardsX;
				piles.get(p).begin = mBeginPiles;	
				piles.get(p).rules = mRulesInPiles;
				piles.get(p).recycle = mRecycleInPiles;
				piles.get(p).limitAdjust = Math.max(mHeightScreen, mWidthScreen);

				if  (screenInitialized == false){							

					for (int j=0;j<piC[p];j++){
						dealCardFromDeck(p, true);
					}

						mCardPlace[p] = piles.get(p).cards.get(piles.get(p).cards.size()-1);

				}
			}
		}

		if  (screenInitialized == false){
			piles.add(mInitWastePile, new Pile_Waste(this, calculateWastePileCoords(mInitWastePile)));
		}
		else {
			piles.get(mInitWastePile).setOrigin(calculateWastePileCoords(mInitWastePile));
		}


		for (int i=0;i<mNTableauMarks;i++){
			if  (screenInitialized == false){
				// The single mark, with begin value 15, sits on the waste pile.
				mTableauMark.add(i, new TableauMark(mScale, 15, calculateMarkCoords(mInitWastePile)));
			}
			else {
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(mInitWastePile));
			}
		}
		
	}  //initTableau

	/**
	 * In landscape i is the column and k the row; each column is w+4m wide, room for five fanned
	 * cards, so the four columns span 4w+3s+16m, centred.
	 */
	protected Point calculatePileCoords(int p, int k){

		Point pt = null;

		if (screenIsLandscape==true){

			pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*2-mSpcXPiles*1.5f-mMountCardsX*8 + (p-1)*(mWidthCard+mSpcXPiles+mMountCardsX*4)),
			Math.round(mHeightScreen*0.5f-mHeightCard*2-mSpcYPiles*1.5f + (k-1)*(mHeightCard+mSpcYPiles)));  

		} else{
			// In portrait k is the column and i the row, so column 1 holds the four five-card
			// piles and needs an extra offset; the integer (k+1)/3 is 0 for k=1 and 1 for k=2,3,
			// so column 2 starts w+4m+s after column 1.
			pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*1.5f-mSpcXPiles-mMountCardsX*5 + (k-1)*(mWidthCard+mSpcXPiles+mMountCardsX*3) + (k+1)/3*mMountCardsX),
			Math.round(mHeightScreen*0.5f-mHeightCard*2.5f-mSpcYPiles*2 + (p-1)*(mHeightCard+mSpcYPiles)));
		}

		return pt;

	}  //calculatePileCoords
	
	/**
	 * The waste pile is centred horizontally, one gap below the last pile row in both
	 * orientations.
	 */
	protected Point calculateWastePileCoords(int p){
		Point pt = null;

		if (screenIsLandscape==true){

			pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*0.5f), Math.round(mHeightScreen*0.5f+mHeightCard+mSpcYPiles*1.5f));

		}	
		else {

			pt = new Point(Math.round(mWidthScreen*0.5f-mWidthCard*0.5f), Math.round(mHeightScreen*0.5f+mHeightCard*1.5f+mSpcYPiles*2f));

		}

		return pt;

	}  //calculateWastePileCoords

	/**
	 * Returns pile p's origin; the caller passes the waste index, so the waste pile must exist
	 * first.
	 */
	protected Point calculateMarkCoords(int p){
		return new Point (piles.get(p).x, piles.get(p).y);
	}

}  //Game_FourteenOut
