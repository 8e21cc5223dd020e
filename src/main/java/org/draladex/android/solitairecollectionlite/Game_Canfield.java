/*
 * Sets up a one-deck Canfield table on top of Solitaire_View. initGameVariables fills the
 * inherited configuration fields, getScaleCards turns the spacing fractions into a card scale for
 * the screen orientation, and initTableau builds or repositions the piles. The piles share one
 * list by index: four tableau piles at 0–3, foundations at 4–7, the reserve at 8, the deal pile at
 * 9 and the deck pile at 10. initTableau has two modes keyed on screenInitialized: on first layout
 * it creates piles and deals cards, later it only moves the existing piles. The coordinate helpers
 * read the spacing that initTableau sets just before calling them.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_Canfield extends Solitaire_View {

	public Game_Canfield(Context context, AttributeSet attrs, int defStyle, Handler mHandler, SolitaireDbAdapter mSolitaireDb) {
		super(context, attrs, defStyle, mHandler, mSolitaireDb);
	}

	
	/**
	 * The mInit* values give the start index of each pile group, and each group takes mN*
	 * consecutive slots. initTableau adds piles at exactly these indices, so they must stay 0, 4,
	 * 8, 9 and 10 in this order.
	 */
	protected void initGameVariables() {
		mSolitaireNameNoSpc = "Canfield"; 

		mNDecks = 1;
		// Of these 52 cards, the deals in initTableau place 4 + 1 + 13 and move all remaining
		// cards to the deck pile.
		mNTotalCards = mNDecks*52;

		mInitPile=0;	mNPiles=4;		mBeginPiles=0;
		mNMaxCardsPile=100;	mRulesCatchInPile=1;	mRulesInPiles=2;		mMultiCatch=true;
		mPrevMultiCatch=true;	mCatchInside=true;	mPlayInSamePile=false;		
		mRulesMultiCatch=2;	mRulesPrevMultiCatch=-2;

		mFoundationPiles=true;		mInitFoundation=4;		mNFoundations=4;	
		mRulesInFoundations=1;		mReturnFoundation=true;

		mCellPiles=false;		mInitCell=50;		mNCells=0; 

		
		mReservePiles=true;		mInitReserve=8;		mNReserves=1;	mRulesInReserves=100;

		mWastePile=false;		mInitWastePile=50;		mNWastePiles=0; 

		mDealPile=true;		mInitDealPile=9;		mNDealPiles=1;	mRulesInDealPiles=100;


		mAllNewCardsFaceUp=true;

		mDeckPile=true;		mInitDeckPile=10;		mNDeckPiles=1; 

		mPlayCardsMethod=1; mPlayCardsParameter=0;
		mNPlayCards=3; mNVisiblePlayCards=3; mNVisibleRestCards=1;
		mNMaxReDeals=1000;
		pileToCollectCards=9;


		mNTableauMarks=8;

		// Spacing and fan offsets are fractions of the card width or height. getScaleCards applies
		// them to the unscaled card, and initTableau applies them to the scaled one.
		mCoefSpcXPiles=0.1f; mCoefSpcYPiles=0.07f; mCoefMountCardsX=0.0f; mCoefMountCardsY=0.3f;
		mCoefMountPlayCardsX=0.35f;	mCoefMountPlayCardsY=0.0f;
		
		
		mDoubleTapRules=1; mOptAutoPlayRules=1; mNeedAutoPlay=true;mNeedAutoPlayRules=1;
		mFinalGameRules=1;

		coefHeightReduction=0.03f;

	}

	
	/**
	 * Fits the whole layout, measured in unscaled card units, onto the screen.
	 */
	protected void getScaleCards() {

		// unscaled card size is 120 x 168
		float spcXPiles = mCoefSpcXPiles*120f;
		float spcYPiles = mCoefSpcYPiles*168f;
		float mountCardsY = mCoefMountCardsY*168f;

	    if (screenIsLandscape) {
			// Landscape layout is 7 cards and 8 gaps wide, and 2 card rows, 1.5 gaps and 6 fan
			// steps high. For example, the width unit is 8*12 + 7*120 = 936, so a 1872-pixel width
			// gives an X scale of 2.0.
			mXScale = mWidthScreen/ (8*spcXPiles + 7*120f);
			mYScale = mHeightScreen/ (6*mountCardsY + 2*168f + 1.5f*spcYPiles);
		} else {
			// Portrait layout is 5 cards and 6 gaps wide, and 3 card rows, 2 gaps and 6 fan steps
			// high: 6*50.4 + 504 + 23.52 = 831.92 units.
			mXScale = mWidthScreen/ (6*spcXPiles + 5*120f);
			mYScale = mHeightScreen/ (6*mountCardsY + 3*168f + 2*spcYPiles);
		}
	 	// Taking the smaller factor keeps the layout inside both dimensions with one uniform
	 	// scale.
	 	mScale = Math.min(mXScale,mYScale);
		
	}

	
	/**
	 * On first layout, piles are created in index order 0 to 10 and dealt. On later calls, only
	 * spacing is recomputed and pile origins are moved, so the cards already in play stay put.
	 */
	protected void initTableau() {
		
		// set position of base cards
		if (!screenInitialized) {
			// The foundation base rank is the card at index 47, read before this method deals any
			// card. It is read only once, so relayouts keep the same base.
			mBeginFoundations = deck.get(47).number;
		}
		
		mMountPlayCardsX = mCoefMountPlayCardsX*mWidthCard;
				
		// Gap between piles: landscape splits the width left after 7 cards into 8 gaps, and
		// portrait splits the width left after 5 cards into 6 gaps. Both are capped at 0.35 card
		// widths; for example, a width of 1000 with 100-wide cards in landscape gives min(37.5,
		// 35) = 35.
		mSpcXPiles = (screenIsLandscape) ? Math.min((float) (mWidthScreen - mWidthCard*7)/8, mWidthCard*0.35f) : Math.min((float) (mWidthScreen - mWidthCard*(2*2+1))/(2*3), mWidthCard*0.35f);
		mSpcYPiles = mCoefSpcYPiles*mHeightCard;
		// In portrait, the fan step shares the height left after 3 card rows and 2 gaps among 6
		// steps, capped at 0.45 card heights.
		mMountCardsY = (screenIsLandscape) ? mCoefMountCardsY*mHeightCard : Math.min((float) mHeightCard*0.45f, (float) (mHeightScreen - mHeightCard*3 - mSpcYPiles*2)/(2*3));

		
		// set Piles
		for (int ii=mInitPile; ii<mInitPile+mNPiles; ii++) {
			if (!screenInitialized) {
				piles.add(ii, new Pile_Pile(this, calculatePileCoords(ii)));
			} else {
				piles.get(ii).setOrigin(calculatePileCoords(ii));
			}
			piles.get(ii).dirY=true;
			piles.get(ii).mountCardsYInit=mMountCardsY;
			piles.get(ii).mountCardsY=mMountCardsY;
			piles.get(ii).begin=mBeginPiles;
			piles.get(ii).rules=mRulesInPiles;
			piles.get(ii).rulesBegin=2;
			piles.get(ii).rulesMultiCatch=mRulesMultiCatch;
			piles.get(ii).recycle=mBeginFoundations;
			piles.get(ii).recycleMultiCatch=piles.get(ii).recycle;
			piles.get(ii).rulesPrevMultiCatch=mRulesPrevMultiCatch;
			// This is the vertical room from the pile's top down to half a gap above the screen
			// bottom, less one card height, available for the fanned cards.
			piles.get(ii).limitAdjust = mHeightScreen - piles.get(ii).y - mHeightCard - mSpcYPiles*0.5f;
			
			if (!screenInitialized) dealCardFromDeck(ii, true); 
			
			// Stores the single card just dealt to this pile in mCardPlace, under the pile's
			// index.
			if (!screenInitialized) mCardPlace[ii]=piles.get(ii).cards.get(piles.get(ii).cards.size()-1);;
		}
		
		
		// set Foundations
		for (int ii=mInitFoundation; ii<mInitFoundation+mNFoundations; ii++) {
			if (!screenInitialized) {
				piles.add(ii, new Pile_Foundation(this, calculateFoundationCoords(ii)));
			} else {
				piles.get(ii).setOrigin(calculateFoundationCoords(ii));
			}
			piles.get(ii).begin=mBeginFoundations;
			piles.get(ii).rules=mRulesInFoundations;
			// Foundation recycle is the rank just below the base, wrapping 1 to 13: a base of 5
			// gives 4, and a base of 1 gives 13.
			if(piles.get(ii).begin==1) 
				piles.get(ii).recycle=13;
			else
				piles.get(ii).recycle=piles.get(ii).begin-1;
		}
		// Only the first foundation gets a starting card; the other three start empty.
		if (!screenInitialized) dealCardFromDeck(mInitFoundation, true);
		
		if (!screenInitialized) mCardPlace[mInitFoundation]=piles.get(mInitFoundation).cards.get(piles.get(mInitFoundation).cards.size()-1);

		
		
		
		
		// set Reserve
		for (int ii=mInitReserve; ii<mInitReserve+mNReserves; ii++) {
			if (!screenInitialized) {
				piles.add(ii, new Pile_Reserve(this, calculateReserveCoords(ii)));
			} else {
				piles.get(ii).setOrigin(calculateReserveCoords(ii));
			}
			piles.get(ii).dirY=true;
			// Reserve cards overlap by a tenth of a card height, rounded.
			piles.get(ii).mountCardsYInit=Math.round(mHeightCard*0.1f);
			piles.get(ii).mountCardsY=piles.get(ii).mountCardsYInit;
			piles.get(ii).rules=mRulesInReserves;

			if (!screenInitialized) {
				// Thirteen cards go to the reserve, and only the last one (jj == 12) is dealt face
				// up.
				for (int jj=0; jj<12+1; jj++) dealCardFromDeck(ii, (jj==12)); 
			}
			
			
		}
		
		
		
		// set Deal Piles
		if (!screenInitialized) {
			// Nothing is dealt to the deal pile here.
			piles.add(mInitDealPile, new Pile_Deal(this,calculateDealPileCoords(mInitDealPile)));
			
		} else {
			piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
		}
			piles.get(mInitDealPile).rules=mRulesInDealPiles;
		
		
		
		// set Deck Pile
		if (!screenInitialized) {
			piles.add(mInitDeckPile, new Pile_Deck(this,calculateDeckPileCoords(mInitDeckPile)));
			
			// The count is taken once before the loop, so every card left in the deck at this
			// point goes face down onto the deck pile.
			int nCardsDeck = deck.size();
			for (int jj=0; jj<nCardsDeck; jj++) dealCardFromDeck(mInitDeckPile, false); 

		} else {
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		}
		
		
		
		// set TableauMarks
		for (int ii=0; ii<mNTableauMarks; ii++) {
			if (!screenInitialized) {
				// Marks are made for indices 0 to 7, the tableau piles and foundations, each
				// labelled with that pile's begin value; this relies on those piles having been
				// placed above.
				mTableauMark.add(ii, new TableauMark(mScale,piles.get(ii).begin,calculateMarkCoords(ii)));
			} else {
				mTableauMark.get(ii).setOrigin(mScale,calculateMarkCoords(ii));
			}
		}

		// set RedealMark
		if (!screenInitialized) {
			// The redeal mark sits at the deck pile's origin with a begin value of 0.
			mRedealMark = new TableauMark(mScale,0,calculateMarkCoords(mInitDeckPile));
		} else {
			mRedealMark.setOrigin(mScale,calculateMarkCoords(mInitDeckPile));
		}
	}

	
	
	
	
	
	// OUR COORDINATE CALCULATION FUNCTIONS
	
	
	protected Point calculatePileCoords(int ii){
		// In landscape the piles sit on the second row, at y = card height + gap, and step by one
		// card plus one gap. Unmirrored, pile 0 starts 1.5 cards and one gap left of center (3/2f
		// is float division, 1.5). Mirrored shifts the whole row left by one more card plus gap.
		if (screenIsLandscape) {
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+3/2f) - mSpcXPiles*2 + (ii-mInitPile)*(mWidthCard + mSpcXPiles)), Math.round(mHeightCard + mSpcYPiles)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(3/2f) - mSpcXPiles + (ii-mInitPile)*(mWidthCard + mSpcXPiles)), Math.round(mHeightCard + mSpcYPiles)));
		} else {
			// Portrait uses the third row, at 2 card heights + 1.5 gaps, below the foundation row
			// and the deck/deal row.
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+3/2f) - mSpcXPiles*(2+1/2f) + (ii-mInitPile)*(mWidthCard + mSpcXPiles)), Math.round(mHeightCard*2 + mSpcYPiles*1.5f)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(3/2f) - mSpcXPiles*(1/2f) + (ii-mInitPile)*(mWidthCard + mSpcXPiles)), Math.round(mHeightCard*2 + mSpcYPiles*1.5f)));
		}
	}

	/**
	 * Foundations share the top row, half a gap from the top. In landscape, unmirrored they start
	 * half a card left of center, and mirrored they start 3.5 cards and three gaps left.
	 */
	protected Point calculateFoundationCoords(int ii){
		if (screenIsLandscape) {
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+5/2f) - mSpcXPiles*3 + (ii-mInitFoundation)*(mWidthCard + mSpcXPiles)), Math.round(mSpcYPiles*0.5f)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1/2f) +  (ii-mInitFoundation)*(mWidthCard + mSpcXPiles)), Math.round(mSpcYPiles*0.5f)));
		} else {
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+3/2f) - mSpcXPiles*(2+1/2f) + (ii-mInitFoundation)*(mWidthCard + mSpcXPiles)), Math.round(mSpcYPiles*0.5f)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(3/2f) - mSpcXPiles*(1/2f) + (ii-mInitFoundation)*(mWidthCard + mSpcXPiles)), Math.round(mSpcYPiles*0.5f))); 
		}
	}
	

	/**
	 * The reserve is one column on the piles' row, left of pile 0 when unmirrored and right of
	 * pile 3 when mirrored.
	 */
	protected Point calculateReserveCoords(int ii){
		if (screenIsLandscape) {
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f + mWidthCard*(1+3/2f) + mSpcXPiles*2f), Math.round(mHeightCard + mSpcYPiles)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+5/2f) - mSpcXPiles*2f), Math.round(mHeightCard + mSpcYPiles)));

		} else {
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f + mWidthCard*(1+1/2f) + mSpcXPiles*(2+1/2f)), Math.round(mHeightCard*2 + mSpcYPiles*1.5f)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+3/2f) - mSpcXPiles*(2+1/2f)), Math.round(mHeightCard*2 + mSpcYPiles*1.5f)));
		}
		
	}

	
	protected Point calculateDealPileCoords(int ii){
		if (screenIsLandscape) {
			// Mirrored, the deal pile origin is pulled left by 2 * mMountPlayCardsX, which is 0.7
			// card widths.
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f + mWidthCard*(3/2f) + mSpcXPiles*2 - 2*mMountPlayCardsX), Math.round(mSpcYPiles*0.5f)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+3/2f) - mSpcXPiles*2), Math.round(mSpcYPiles*0.5f)));
		} else {
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f + mWidthCard*(1/2f) + mSpcXPiles*(1/2f) - 2*mMountPlayCardsX), Math.round(mHeightCard + mSpcYPiles)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+1/2f) - mSpcXPiles*(1/2f)), Math.round(mHeightCard + mSpcYPiles)));
		}
		
		
	}
	
	/**
	 * In landscape, the deck sits on the top row just outside the deal pile, one card plus one gap
	 * further out. In portrait, it shares the second row with the deal pile, directly over the
	 * reserve column.
	 */
	protected Point calculateDeckPileCoords(int ii){
		if (screenIsLandscape) {
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f + mWidthCard*(1+3/2f) + mSpcXPiles*3), Math.round(mSpcYPiles*0.5f)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+5/2f) - mSpcXPiles*3), Math.round(mSpcYPiles*0.5f)));
		} else {
			return ((optMirrored) ? new Point(Math.round(mWidthScreen*0.5f + mWidthCard*(1+1/2f) + mSpcXPiles*(2+1/2f)), Math.round(mHeightCard + mSpcYPiles)) : new Point(Math.round(mWidthScreen*0.5f - mWidthCard*(1+3/2f) - mSpcXPiles*(2+1/2f)), Math.round(mHeightCard + mSpcYPiles)));
		}
	}

	/**
	 * A mark takes the origin of the pile with the same index, so that pile must already exist.
	 */
	protected Point calculateMarkCoords(int ii){
		return (new Point(piles.get(ii).x,piles.get(ii).y)); 
	}





}
