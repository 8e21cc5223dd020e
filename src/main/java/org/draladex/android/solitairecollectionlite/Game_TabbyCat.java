package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Five tableau piles sit at indices 0..4, four foundations at 5..8 and the deck pile at 9. Pile 4
 * starts empty and takes no cards.
 */
public class Game_TabbyCat extends Solitaire_View {

    public Game_TabbyCat(Context context, AttributeSet attrs, int defStyle,
    						Handler mainHandlerIn, SolitaireDbAdapter mDbHelperIn) {
        super(context, attrs, defStyle, mainHandlerIn, mDbHelperIn);
    }
    
    @Override
    protected void initGameVariables() {	
		// solitaireName (String)
		mSolitaireNameNoSpc = "TabbyCat";
		// nDecks (int) : The number of decks in the game 
		mNDecks = 1;
		// nTotalCards (int) : The total number of cards in the solitaire
		mNTotalCards = 52;
		// initPile : the first pile
		// nPiles (int) : The number of tableau piles
		mInitPile = 0;
		mNPiles = 5;
		// beginPiles : Type of base card in the piles
		mBeginPiles = 0;
		// nMaxCardsPile (int) : maximum number of cards a pile can hold
		mNMaxCardsPile = 100;
		// rulesCatchInPile (int) : the rules to grab cards from a pile
		mRulesCatchInPile = 5;
		mRecycleInPiles = 100;

		// multicatch 
		// multiCatch (bool) : Indicates if it is possible to pick more than 1 card at a time 
		mMultiCatch = true;
		mCatchInside = true;
		// Indicates if we can put a sequence of cards elsewhere in the same pile								
		mPlayInSamePile = false;
		// rulesMultiCatch (int) : Rules to catch more than 1 card at a time
		mRulesMultiCatch = 5;
		// recycleMultiCatch (int) : Recycle options to catch more than 1 card at a time
		mRecycleMultiCatch = 100;
		
		// foundationPiles (bool) : Are there foundation piles
		mFoundationPiles = false;
		// initFoundation (int) : The first Foundation pile
		// nFoundations (int) : The number of foundations piles
		mInitFoundation = 5;
		mNFoundations = 4;
		// beginFoundations : Type of base card in foundations
		mBeginFoundations = 100;
		// rulesInFoundations (int) : Rules that define what can be put in a foundation
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		// can return card from foundations
		mReturnFoundation = false;
		
		// cellPiles : Open cell piles
		mCellPiles = false;
		// initCell : The first cell pile
		// nCells : The number of cells piles
		mInitCell = 50;
		mNCells = 0;
		
		// reservePiles
		// initReserve : The first reserve pile
		// nReserves : The number of reserve piles
		mReservePiles = false;
		mInitReserve = 50;
		mNReserves = 0;
		// rulesInReserves (int) : Rules that define what can be put in a reserve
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

		// deckPile  : Is there a deck pile  
		mDeckPile = true;
		// initDeckPile  : The deck/stock pile
		// nDeckPiles : The number of deck/stock piles
		mInitDeckPile = 9;
		mNDeckPiles = 1;
		
		mPlayCardsMethod = 2;
		// playCardsParameter : Parameter that defines the cards to be dealt
		mPlayCardsParameter = 0;
		mNPlayCards = 4;
		// nVisiblePlayCards : Number of cards in deal pile to view
		mNVisiblePlayCards = 4;
		// nVisibleRestCards : Number of cards in rest deal pile to view
		mNVisibleRestCards = 0;
		mNMaxReDeals = 0;
		pileToCollectCards = 50;

		// nTableauMarks -> Number of Tableau Marks
		mNTableauMarks = 9;

		// Horizontal space between piles, relative to the width of the card
		mCoefSpcXPiles = 0.1f;

		// Vertical space between piles, relative to the height of the card
		mCoefSpcYPiles = 0.07f;

		// to adjust within a pile, tableau
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.35f;

		// deck to play pile
		mCoefMountPlayCardsX = 0.0f; 
		mCoefMountPlayCardsY = 0.0f;

		//doubleTapRules (int) : Rules in game to double tap
		mDoubleTapRules = 0;
		
		// OptAutoPlayRules (int) : Rules in game to auto play cards
		mOptAutoPlayRules = 0;
		
		// needAutoPlay (bool)
		mNeedAutoPlay = true;
		mNeedAutoPlayRules = 6;
		
		mFinalGameRules = 1;

		coefHeightReduction = 0.05f;

    }

	// getScaleCards override
	@Override
	protected void getScaleCards(){

		float auxSpcXPiles, auxSpcYPiles, auxMountCardsY;

		// 120 and 168 are the card width and height at scale 1, and the spacing coefficients are
		// fractions of them. For example, 0.1*120 = 12 and 0.35*168 = 58.8.
		auxSpcXPiles = mCoefSpcXPiles*120;
		auxSpcYPiles = mCoefSpcYPiles*168;
		auxMountCardsY = mCoefMountCardsY*168;
		
		if(screenIsLandscape) {
			// The width holds seven card widths and ten gaps: 840 + 10*12 = 960 units.
			mXScale = mWidthScreen/(840+10*auxSpcXPiles); 
			
			// This takes the tighter of four stacked foundations, 4*(168 + 11.76) = 719.04, and
			// one card plus ten offsets, 168 + 588 + 11.76 = 767.76.
			mYScale = Math.min(mHeightScreen/((4.f)*(168 + auxSpcYPiles)),
							   mHeightScreen/(168 + 10*auxMountCardsY + auxSpcYPiles) );
		} else {
			// The width holds five columns and six gaps: 600 + 6*12 = 672.
			mXScale = mWidthScreen/(600 + 6*auxSpcXPiles); 
			
			// The height holds two card rows (foundations above the piles) plus ten pile offsets:
			// 336 + 588 + 1.5*11.76 = 941.64.
			mYScale = mHeightScreen/(336 + 10*auxMountCardsY + 1.5f*auxSpcYPiles);
		}
		
		mScale = Math.min(mXScale,mYScale);
	}

	// initTableau override
	@Override
	protected void initTableau(){

		if(screenIsLandscape) { 
			// Gaps share the leftover width but never exceed 0.35 of a card width.
			mSpcXPiles = Math.min((mWidthScreen - 7*mWidthCard)/10, 0.35f*mWidthCard);
		} else {
			mSpcXPiles = Math.min((mWidthScreen - 5*mWidthCard)/6, 0.35f*mWidthCard);
		}
		
		mSpcYPiles = mCoefSpcYPiles*mHeightCard;
		
		if(screenIsLandscape) {
			mMountCardsY = mCoefMountCardsY*mHeightCard;
		} else {
			// In portrait, the offset is sized so ten offsets fit below the two card rows. It is
			// capped at 0.45 of a card height.
			mMountCardsY = Math.min(0.45f*mHeightCard,(mHeightScreen - 2*mHeightCard - 1.5f*mSpcYPiles)/10);
		}                
				
		for(int i = mInitPile; i < mInitPile + mNPiles; i++) {

			// if the first time into initTableau, then first initialize the piles
			if(!screenInitialized) {
				piles.add(i, new Pile_Pile(this,calculatePileCoords(i)));
			} else {
				piles.get(i).setOrigin(calculatePileCoords(i)); 
			}
			
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;

			// pile 4 accepts no cards
			if (i != 4)
				piles.get(i).rules = 5;
			else
				piles.get(i).rules = 100;

			piles.get(i).rulesMultiCatch = mRulesMultiCatch;
			piles.get(i).recycle = mRecycleInPiles;
			piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
			piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - mSpcYPiles*0.5f;

			// Fill Piles
			if(!screenInitialized)  // Deal Cards Once
				if (i != 4) {
					dealCardFromDeck(i,true);

					// for tableaux
					mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
				}
		}

		for(int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
			// if the first time into initTableau, then first initialize the piles
			if(!screenInitialized) {
				piles.add(i, new Pile_Foundation(this,calculateFoundationCoords(i)));
			} else {
				piles.get(i).setOrigin(calculateFoundationCoords(i));
			}
			
			piles.get(i).begin = mBeginFoundations;
			piles.get(i).rules = mRulesInFoundations;
			piles.get(i).recycle = mRecycleInFoundations;
		}
			
		// if the first time into initTableau, then first initialize the piles
		// Put the rest of the deck face down
		if (!screenInitialized) {
			piles.add(mInitDeckPile, new Pile_Deck(this,calculateDeckPileCoords(mInitDeckPile)));
							
			// The count is read once, so the loop runs a fixed number of deals while the deck is
			// emptied into pile 9.
			int numCardInDeck = deck.size();
			for (int i = 0; i < numCardInDeck; i++) {
				dealCardFromDeck(mInitDeckPile,false);	
			}								
		} else {								
			piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
		}
		
		// The tableau marks		
		for(int i = 0; i < mNTableauMarks; i++) {
					
			// if the first time into initTableau, then first initialize the TableauMark array
			if(!screenInitialized) {
				// Mark coordinates are read from the piles, so marks are built only after piles
				// 0..8 exist.
				if (isPile(i))
					mTableauMark.add(i, new TableauMark(mScale,piles.get(i).begin,calculateMarkCoords(i)) );
				else
					mTableauMark.add(i, new TableauMark(mScale,14,calculateMarkCoords(i)) );
			} else {
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
			}				
		}
	}

	// initTableau auxiliary functions ----------------------------------- 
	
	protected Point calculatePileCoords(int i) {
		
		Point pt = new Point();

		if(screenIsLandscape) {
			// Piles 0..3 fill a five-slot row centred on the screen. Pile 4 sits one extra gap to
			// the right of the fifth slot (1.5w + 2.5s instead of 1.5w + 1.5s).
			if (i != 4)
				pt.x = Math.round(0.5f*(mWidthScreen) - 2.5f*mWidthCard - 2.5f*mSpcXPiles + (i-mInitPile) * (mWidthCard + mSpcXPiles));
			else
				pt.x = Math.round(0.5f*(mWidthScreen) + 1.5f*mWidthCard + 2.5f*mSpcXPiles);
			pt.y = Math.round(mSpcYPiles*0.5f);
		} else {
			if (i != 4)
				pt.x = Math.round(0.5f*(mWidthScreen) - 2.5f*mWidthCard - 2.5f*mSpcXPiles + (i-mInitPile) * (mWidthCard + mSpcXPiles));
			else
				pt.x = Math.round(0.5f*(mWidthScreen) + 1.5f*mWidthCard + 2.5f*mSpcXPiles);
			// In portrait, the piles start one card row lower, under the deck and foundation row.
			pt.y = Math.round(mHeightCard + mSpcYPiles);
		}
		
		return pt;
	}
	
	protected Point calculateFoundationCoords(int i) {
		
		Point pt = new Point();

		if(screenIsLandscape) {		
			// foundations in a column beside the piles
			if (!optMirrored){
				pt.x = Math.round(0.5f*(mWidthScreen) + 2.5f*mWidthCard + 4.5f*mSpcXPiles);
				// The column is 4h + 3s tall, so it starts 2h + 1.5s above the middle to stay
				// vertically centred.
				pt.y = Math.round(0.5f*(mHeightScreen) - 2*mHeightCard - 1.5f*mSpcYPiles + (i-mInitFoundation) * (mHeightCard + mSpcYPiles));
			} else {
				pt.x = Math.round(0.5f*(mWidthScreen) - 3.5f*mWidthCard - 4.5f*mSpcXPiles);
				pt.y = Math.round(0.5f*(mHeightScreen) - 2*mHeightCard - 1.5f*mSpcYPiles + (i-mInitFoundation) * (mHeightCard + mSpcYPiles));
			}
			
		} else {
			// foundations in a row above the piles
			if (!optMirrored){
				// When not mirrored, the row starts to the right of the deck pile, which holds the
				// leftmost slot.
				pt.x = Math.round(0.5f*(mWidthScreen) - 1.5f*mWidthCard - 0.5f*mSpcXPiles + (i-mInitFoundation) * (mWidthCard + mSpcXPiles));
				pt.y = Math.round(mSpcYPiles*0.5f);
			} else {
				// When mirrored, the foundations take the leftmost slot and the deck moves to the
				// right end of the row.
				pt.x = Math.round(0.5f*(mWidthScreen) - 2.5f*mWidthCard - 2.5f*mSpcXPiles + (i-mInitFoundation) * (mWidthCard + mSpcXPiles));
				pt.y = Math.round(mSpcYPiles*0.5f);
			}
		}
		
		return pt;
	}

	protected Point calculateDeckPileCoords(int i) {
		
		Point pt = new Point();

		if(screenIsLandscape) {
			if (!optMirrored){
				// In landscape, the deck goes on the side opposite the foundation column.
				pt.x = Math.round(0.5f*(mWidthScreen)- 3.5f*mWidthCard - 4.5f*mSpcXPiles);
				pt.y = Math.round(mSpcYPiles*0.5f);
			} else {
				pt.x = Math.round(0.5f*(mWidthScreen)+ 2.5f*mWidthCard + 4.5f*mSpcXPiles);
				pt.y = Math.round(mSpcYPiles*0.5f);
			}
			
		} else {
			if (!optMirrored){
				pt.x = Math.round(0.5f*(mWidthScreen) - 2.5f*mWidthCard - 2.5f*mSpcXPiles);
				pt.y = Math.round(mSpcYPiles*0.5f);
			} else {
		        pt.x = Math.round(0.5f*(mWidthScreen) + 1.5f*mWidthCard + 2.5f*mSpcXPiles);
		        pt.y = Math.round(mSpcYPiles*0.5f);
			}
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
