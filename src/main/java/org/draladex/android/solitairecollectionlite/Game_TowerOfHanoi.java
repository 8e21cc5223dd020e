package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Three piles of three cards each use all nine cards from createInitDeck. There is no deck,
 * foundation or cell pile.
 */
public class Game_TowerOfHanoi extends Solitaire_View {

    public Game_TowerOfHanoi(Context context, AttributeSet attrs, int defStyle,
    						Handler mainHandlerIn, SolitaireDbAdapter mDbHelperIn) {
        super(context, attrs, defStyle, mainHandlerIn, mDbHelperIn);
    }
		
    @Override
    protected void initGameVariables() {
		// solitaireName (String)
		mSolitaireNameNoSpc = "TowerOfHanoi";
		
		// nDecks, the number of decks in the game 
		mNDecks = 1;
		// nTotalCards, the total number of cards in the solitaire
		mNTotalCards = 9;
		
		// nPiles, the number of tableau piles
		mInitPile = 0; 
		mNPiles = 3;
		mBeginPiles = 0;
		// Each pile must have a maximum number of cards
		mNMaxCardsPile = 100; 
		// Rules to catch cards from a pile
		mRulesCatchInPile = 1; 
		// Rules that define what can be put in a pile
		mRulesInPiles = 4;
		mRecycleInPiles = 0;
		
		// multicatch 
		// Indicates if it is possible to pick more than 1 card at a time 
		mMultiCatch = false;
		mCatchInside = false;
		// Indicates if we can put a sequence of cards elsewhere in the same pile								
		mPlayInSamePile = false;
		// Rules to catch more than 1 card at a time 
		mRulesMultiCatch = 100;
		// Recycle options to catch more than 1 card at a time
		mRecycleMultiCatch = 0;
		
		// Foundation piles
		mFoundationPiles = false;
		mInitFoundation = 4;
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
		mDealPile = false;
		// The first Deal pile
		mInitDealPile = 50;
		// The number of Deal piles
		mNDealPiles = 0;
		// Rules that define what can be dealt to each pile
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;	

		mDeckPile = false;
		// The deck/stock pile
		mInitDeckPile = 50;
		// The number of deck/stock piles
		mNDeckPiles = 0;

		mPlayCardsMethod = 1;
		// Parameter that defines the cards to be dealt
		mPlayCardsParameter = 0;
		mNPlayCards = 3;
		mNVisiblePlayCards = 3;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 0;
		pileToCollectCards = 50;
		
		// TableauMark
		// nTableauMarks -> number of TableauMarks
		mNTableauMarks = 3;

		// Horizontal and vertical space between piles
		mCoefSpcXPiles = 0.5f;
		mCoefSpcYPiles = 0.3f;			
		// to adjust within a pile, tableau						
		mCoefMountCardsX = 0.f;
		mCoefMountCardsY = 0.35f;			
		// deck to play pile
		mCoefMountPlayCardsX = 0.0f;
		mCoefMountPlayCardsY = 0.0f;

		//doubleTapRules (int) : Rules in game to double tap
		mDoubleTapRules = 0;
		
		// mOptAutoPlayRules (int) : Rules in game to auto play cards
		mOptAutoPlayRules = 0;
				
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
				
		mFinalGameRules = 3;

		coefHeightReduction = 0.05f;
    }
    // end initGame ----------------------------------- 

    // Redefined from Solitaire_View
	// The deck holds the 9 Tower Of Hanoi cards.
	@Override
	protected void createInitDeck() {
			
		this.deck.clear(); 
			
		// Values run 1..9 and are created face down. mNTotalCards = 9 has to match this count.
		for(int i = 1; i < 10; i++) {
			this.deck.add(new Card(i,false));
		}		
	}

	// Redefined from Solitaire_View  
	@Override
	protected void getScaleCards(){
		
		float spcXPiles, spcYPiles, auxMountCardsY;
		
		spcXPiles = mCoefSpcXPiles*120;
		spcYPiles = mCoefSpcYPiles*168;
		auxMountCardsY = mCoefMountCardsY*168;
		
		// The width holds three card widths and three gaps: spcXPiles = 0.5*120 = 60, so 360 + 180
		// = 540.
		mXScale = mWidthScreen/(360+3*spcXPiles); 
		// The height holds one full card plus eight offsets, enough for all nine cards in one
		// pile: 168 + 8*58.8 + 0.3*168 = 688.8.
		mYScale = mHeightScreen/(168 + 8*auxMountCardsY + spcYPiles);

		mScale = Math.min(mXScale,mYScale);
	}
	
	// Redefined from Solitaire_View
	// initTableau override  
	@Override
	protected void initTableau(){
		 
		// The leftover width is split in three, capped at 0.35 of a card width.
		mSpcXPiles = Math.min((mWidthScreen - 3*mWidthCard)/3, 0.35f*mWidthCard);
		
		if(screenIsLandscape) {
			mSpcYPiles = mCoefSpcYPiles*mHeightCard;
		} else {
			// Portrait uses half a card height, more than the 0.3 coefficient used in landscape.
			mSpcYPiles = 0.5f*mHeightCard;
		}
		
		mMountCardsY = mCoefMountCardsY*mHeightCard;
					
		for(int i = mInitPile; i < mInitPile + mNPiles; i++) {	

			// Initialize the tableau piles the first time into initTableau,
			// otherwise set the proper screen coordinates
			if(!screenInitialized) {
				piles.add(i, new Pile_Pile(this,calculatePileCoords(i)));
			} else {
				piles.get(i).setOrigin(calculatePileCoords(i)); 
			}				
			
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).recycle = mRecycleInPiles;		
			piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - mSpcYPiles*0.5f;
					
			// Fill Piles	
			// if game is not initialized then deal the cards
			if(!screenInitialized) {
				// Three cards into each of three piles empties the nine-card deck. mCardPlace then
				// takes the top card, so the pile must not be empty here.
				for(int j = 0; j < 3; j++) {
					// grab the top card of the deck and deal it to the pile  
					dealCardFromDeck(i,true);	
				}
				
				// for tableaux
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
			} 
		}

		// Initialize mTableauMark Array
		for(int i = 0; i < mNTableauMarks; i++) {

			// if the first time into initTableau, then first initialize the TableauMark array
			if(!screenInitialized) {
				// Marks are built after the piles because their coordinates are read from them.
				mTableauMark.add(i, new TableauMark(mScale,piles.get(i).begin,calculateMarkCoords(i)) );
			} else {
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
			}					
		}
	}
    // end initTableau ----------------------------------- 
	
	// initTableau auxiliary functions ----------------------------------- 
	
	protected Point calculatePileCoords(int i) {
	
		Point pt = new Point();
		
		// The three-pile row is 3w + 2s wide, so it starts 1.5w + s left of centre.
		pt.x = Math.round(0.5f*(mWidthScreen) - 1.5f*mWidthCard - mSpcXPiles + (i-mInitPile) * (mWidthCard + mSpcXPiles));
		pt.y = Math.round(mSpcYPiles*0.5f);

		return pt;
	}

	protected Point calculateMarkCoords(int i) {
		Point pt = new Point();
		pt.x = piles.get(i).x;
		pt.y = piles.get(i).y;
		
		return pt;
	}


}
