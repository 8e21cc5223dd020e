package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Ten tableau piles (0..9), a deal pile at 10 and the deck at 11. Of the 52 cards, 28 go to the
 * tableau, 1 to the deal pile and 23 stay in the deck.
 */
public class Game_TriPeaks extends Solitaire_View {

	public Game_TriPeaks(Context context, AttributeSet attrs, int defStyle,
						 Handler mainHandlerIn, SolitaireDbAdapter mDbHelperIn) {
		super(context, attrs, defStyle, mainHandlerIn, mDbHelperIn);
	}
    
  	@Override
  	protected void initGameVariables() {
	
  		// solitaireName (String)
  		mSolitaireNameNoSpc = "TriPeaks";
  		
  		// nDecks, the number of decks in the game 
  		mNDecks = 1;
  		// nTotalCards, the total number of cards in the solitaire
  		mNTotalCards = 52;
  		
  		// nPiles, the number of tableau piles
  		mInitPile = 0;
  		mNPiles = 10;
  		mBeginPiles = 100;
  		// Each pile must have a maximum number of cards
  		mNMaxCardsPile = 100;
  		// Rules to catch cards from a pile
  		mRulesCatchInPile = 4;
  		// Rules that define what can be put in a pile
  		mRulesInPiles = 100;
  		mRecycleInPiles = 0;
  		
  		// multicatch 
  		// Indicates if it is possible to pick more than 1 card at a time 
  		mMultiCatch = false;
  		mCatchInside = false;
  		// Indicates if we can put a sequence of cards elsewhere in the same pile								
  		mPlayInSamePile = false;
  		// Rules for multicatch
  		mRulesMultiCatch = 100;
  		// Recycle options for multicatch
  		mRecycleMultiCatch = 0;
  		
  		// Foundation piles
  		mFoundationPiles = false;
  		mInitFoundation = 50;
  		mNFoundations = 0;
  		mBeginFoundations = 1;
  		// Rules that define what can be put in a foundation
  		mRulesInFoundations = 100;
  		mRecycleInFoundations = 0;
  		mReturnFoundation = false;
  		
  		//	cellPiles
  		mCellPiles = false;
  		mInitCell = 50;
  		mNCells = 0;
  		//
  		// reservePiles
  		mReservePiles = false;
  		mInitReserve = 50;
  		mNReserves = 0;
  		// Rules that define what can be put in a reserve
  		mRulesInReserves = 100;
  		// Piles for waste and deals in groups
  		mWastePile = false;
  		// The first Waste pile
  		mInitWastePile = 50;
  		// The number of Waste piles
  		mNWastePiles = 0;
  		// Piles to do the deals
  		mDealPile = true;
  		// The first Deal pile
  		mInitDealPile = 10;
  		// The number of Deal piles
  		mNDealPiles = 1;
  		// Rules that define what can be dealt to each pile
  		mRulesInDealPiles = 100;
  		mAllNewCardsFaceUp = true;	
  		
  		mDeckPile = true;
  		// The deck/stock pile
  		mInitDeckPile = 11;
  		// The number of deck/stock piles
  		mNDeckPiles = 1;
  		mPlayCardsMethod = 1;
  		// Parameter that defines the cards to be dealt
  		mPlayCardsParameter = 0;
  		mNPlayCards = 1;
  		mNVisiblePlayCards = 1;
  		mNVisibleRestCards = 1;
  		mNMaxReDeals = 0;
  		pileToCollectCards = 50;
  		
  		// nTableauMarks -> number of TableauMarks
  		mNTableauMarks = 0;

  		mCoefSpcXPiles = 0.1f;
  			
  		mCoefSpcYPiles = 0.07f;
  		
  		// to adjust within a pile, tableau						
  		mCoefMountCardsX = 0.f;
  		mCoefMountCardsY = 0.55f;
  		// deck to play pile	
  		mCoefMountPlayCardsX = 0.f;
  		mCoefMountPlayCardsY = 0.0f;
  		
  		//doubleTapRules (int) : Rules in game to double tap
  		mDoubleTapRules = 0;
  		
  		// mOptAutoPlayRules (int) : Rules in game to auto play cards
  		mOptAutoPlayRules = 0;
  		
  		mNeedAutoPlay = false;
  		mNeedAutoPlayRules = 100;
  				
  		mFinalGameRules = 4;
  			
  		// Cards are played with a single tap
  		mPlayWithOneTap = true;
  		mRulesWithOneTap = 4;
  		mPlayWithTwoTap = false;
  		
		coefHeightReduction = 0.03f;

  	}
  	// end initGame ----------------------------------- 

    // Redefined from Solitaire_View
    // getScaleCards
    @Override
    protected void getScaleCards(){

        float spcXPiles, spcYPiles, auxMountCardsY;

        spcXPiles = mCoefSpcXPiles*120;
        spcYPiles = mCoefSpcYPiles*168;
        auxMountCardsY = mCoefMountCardsY*168;

        // The width holds ten slots of a card plus a gap: 10*(120 + 12) = 1320 units.
        mXScale = mWidthScreen/(10*(120 + spcXPiles));
        // The height holds two card rows plus three offsets for the four-card piles: 336 + 3*92.4
        // + 1.5*11.76 = 630.84.
        mYScale = mHeightScreen/(336 + 3*auxMountCardsY + 1.5f*spcYPiles);

        mScale = Math.min(mXScale,mYScale);
    }

    // initTableau override  
    @Override
    protected void initTableau(){
			
		mMountPlayCardsX = mCoefMountPlayCardsX*mWidthCard;
		mSpcXPiles = mCoefSpcXPiles*mWidthCard;
		mSpcYPiles = mCoefSpcYPiles*mHeightCard;
		
		// This is negative, so each card in a pile sits half a slot (w + s) left of the card
		// before it.
		mMountCardsX = -0.5f*(mWidthCard + mSpcXPiles);
		mMountCardsY = mCoefMountCardsY*mHeightCard;
		
		// number of cards dealt to each pile
		int[] pilesCards = {4,3,2,4,3,2,4,3,2,1};
	    
		// pilesCards is indexed by i, so it needs mInitPile = 0 and at most ten piles. Its entries
		// sum to 28.
		for(int i = mInitPile; i < mInitPile + mNPiles; i++) { //each pile  
					
			// Initialize the tableau piles the first time into initTableau,
			// otherwise set the proper screen coordinates
			if(!screenInitialized) {
				piles.add(i, new Pile_Pile(this,calculatePileCoords(i)));
			} else {
				piles.get(i).setOrigin(calculatePileCoords(i)); 
			}

			piles.get(i).mountCardsXInit = mMountCardsX;
			piles.get(i).mountCardsX = mMountCardsX;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).limitAdjust = Math.max(mHeightScreen,mWidthScreen);
					
			// Fill Piles
			// if game is not initialized then deal the cards
			if(!screenInitialized) {
				for(int j = 0; j < pilesCards[i]; j++) {
					// grab the top card of the deck and deal it to the pile
					dealCardFromDeck(i,true);	
				}

				// for tableaux
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);

			}
		}	
		
		// if the first time into initTableau, then first initialize the piles
		if(!screenInitialized) {
			// The deal pile is added once indices 0..9 exist, so it lands at index 10, and then
			// gets one face-up card.
			piles.add(mInitDealPile, new Pile_Deal(this,calculateDealPileCoords(mInitDealPile)));
				
			dealCardFromDeck(mInitDealPile,true);								
		} else {
			piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile)); 
		}	
		
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		
		// if the first time into initTableau, then first initialize the piles
		// Put the rest of the deck face down
		if (!screenInitialized) {
			piles.add(mInitDeckPile, new Pile_Deck(this,calculateDeckPileCoords(mInitDeckPile)));
							
			// The count is read once, and the remaining 23 cards are dealt face down.
			int numCardInDeck = deck.size();
			for (int i = 0; i < numCardInDeck; i++) {
				dealCardFromDeck(mInitDeckPile,false);	
			}								
		} else {								
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		}			
	}
    // end initTableau ----------------------------------- 
	
	// initTableau auxiliary functions ----------------------------------- 

	// calculatePileCoords(i)  from initTableau
	protected Point calculatePileCoords(int i){
		
		Point pt = new Point();
			
		// Piles form groups 0..2, 3..5 and 6..9, whose first piles sit 3 slots left of centre, at
		// centre, and 3 slots right (slot = w + s). Bigger piles start higher, so every pile's
		// last card lands on one row.
		if(i < 3) {
			pt.x = Math.round(0.5f*(mWidthScreen) - 0.5f*mWidthCard - (i-mInitPile-6)*mMountCardsX);
			pt.y = Math.round(0.5f*(mHeightScreen) - mHeightCard - (0.25f)*mSpcYPiles + (i-mInitPile-1.5f)*mMountCardsY);
		} else if(i < 6) {
			pt.x = Math.round(0.5f*(mWidthScreen) - 0.5f*mWidthCard - (i-mInitPile-3)*mMountCardsX);
			pt.y = Math.round(0.5f*(mHeightScreen) - mHeightCard - (0.25f)*mSpcYPiles + (i-mInitPile-4.5f)*mMountCardsY);
		} else { // i from 6 to 9
			// For example, pile 0 runs from -3 to -4.5 slots and from -1.5 to +1.5 offsets, while
			// pile 9's single card sits at +4.5 slots and +1.5 offsets. The ten last cards fill
			// slots -4.5..+4.5, one slot apart.
			pt.x = Math.round(0.5f*(mWidthScreen) - 0.5f*mWidthCard - (i-mInitPile)*mMountCardsX);
			pt.y = Math.round(0.5f*(mHeightScreen) - mHeightCard - (0.25f)*mSpcYPiles + (i-mInitPile-7.5f)*mMountCardsY);
		}
		
		return pt;
	}
	
	protected Point calculateDealPileCoords(int i) {
		
		Point pt = new Point();
			
		if (!optMirrored){
			// The deal and deck piles sit side by side, one gap apart, below the tableau.
			// Mirroring swaps their sides.
			pt.x = Math.round(0.5f*(mWidthScreen) + 0.5f*mSpcXPiles);
			pt.y = Math.round(0.5f*(mHeightScreen) + (0.25f)*mSpcYPiles + (i-mInitDealPile+1.5f)*mMountCardsY);	
		} else {
			pt.x = Math.round(0.5f*(mWidthScreen) - mWidthCard - 0.5f*mSpcXPiles);
			pt.y = Math.round(0.5f*(mHeightScreen) + (0.25f)*mSpcYPiles + (i-mInitDealPile+1.5f)*mMountCardsY);
		}
		
		return pt;
	}
	
	protected Point calculateDeckPileCoords(int i) {
		
		Point pt = new Point();
			
		if (!optMirrored){
			pt.x = Math.round(0.5f*(mWidthScreen) - mWidthCard - 0.5f*mSpcXPiles);
			pt.y = Math.round(0.5f*(mHeightScreen) + (0.25f)*mSpcYPiles + (i-mInitDeckPile+1.5f)*mMountCardsY);	
		} else {
			pt.x = Math.round(0.5f*(mWidthScreen) + 0.5f*mSpcXPiles);
			pt.y = Math.round(0.5f*(mHeightScreen) + (0.25f)*mSpcYPiles + (i-mInitDeckPile+1.5f)*mMountCardsY);
		}
		
		return pt;
	}	
	
	protected Point calculateMarkCoords(int i) {
		Point pt = new Point();
		
		pt.x = piles.get(i).x;
		pt.y = piles.get(i).y;
			
		return pt;
	}

}
