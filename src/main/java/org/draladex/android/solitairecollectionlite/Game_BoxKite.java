package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Box Kite: twelve eight-card tableau piles framing eight foundations; four start at value 1 and
 * four at value 13.
 */
public class Game_BoxKite extends Solitaire_View {

    public Game_BoxKite(Context context, AttributeSet attrs, int defStyle, Handler sHandler,
            SolitaireDbAdapter solitaireDB_Ref) {
        super(context, attrs, defStyle, sHandler, solitaireDB_Ref);
    }

    @Override
    protected void initGameVariables() { // constant game variables should be set here
        mSolitaireNameNoSpc = "BoxKite";

        // Define total number of decks; no need to modify if decks will not be shuffled
        mNDecks = 2; // number of decks in the game (already pre-shuffled between moves)
        // 104 = 12 piles × 8 cards + 8 foundation cards, so setup deals both decks in full.
        mNTotalCards = 104; // total cards (may be different from number of cards in all the decks)

        // Piles: Define number of piles and their rules as well as rules for foundation piles
        mInitPile = 0; // index in piles array of the first tableau pile
        mNPiles = 12; // number of tableau piles (0 if no tableau piles)
        mBeginPiles = 100; // card value to start adding cards in tableau
        mNMaxCardsPile = 100; // maximum number of cards per pile in tableau
        mRulesCatchInPile = 1;
        // Rules for adding cards to non-empty piles in Tableau (except for multi, below)
        mRulesInPiles = 21;
        mRecycleInPiles = 100; // recycle adding cards (set, 0=none, 100=all)
        mMultiCatch = false; // allow 'multi-catch': several consecutive cards can be handled as one
        mCatchInside = false; // allow to handle cards in the middle of a pile
        mPlayInSamePile = false; // allow to move cards from a pile to the same pile
        mRulesMultiCatch = 100; // Rules for adding 'multi-catch' cards to non-empty piles in Tableau
        mRecycleMultiCatch = 0; // recycle 'multi-catch' (set, 0=none, 100=all)

        // Foundations: initial position and number of piles, rules of catching cards
        mFoundationPiles = true;
        // The foundations follow directly after tableau piles 0–11, at indices 12–19.
        mInitFoundation = 12; // index in piles array of the first foundation pile
        mNFoundations = 8; // number of foundation piles
        mRecycleInFoundations = 0; // recycle card to final pile (set, 0=none, 100=all)
        mReturnFoundation = true;

        // Cells: number of piles ang rules for adding cards to cell piles
        mCellPiles = false;
        mInitCell = 50; // set initial pile to > 50 since not used
        mNCells = 0; // number of cell piles
        mInitReserve = 50; // index in piles array of the first reserve pile
        mNReserves = 0; // number of reserve piles
        mReservePiles = false;
        mRulesInReserves = 100; // rules for adding cards to reserve piles

        // Waste pile: this variables ust be defined but not used in this type of game
        mWastePile = false;
        mInitWastePile = 50;
        mNWastePiles = 0;

        // Deal pile: x,y position, max number of redeals (0= no redeal)
        mDealPile = false;
        mInitDealPile = 50; // set initial pile to > 50 since not used
        mNDealPiles = 0;
        mRulesInDealPiles = 100;
        mAllNewCardsFaceUp = true;

        // Deck pile: (just before reshuffle or redeal)
        mDeckPile = false;
        mInitDeckPile = 50; // set initial pile to > 50 since not used
        mNDeckPiles = 0;

        // Deal cards number, Waste number of visible cards
        mPlayCardsMethod = 1; // (0: Draw, 1: Pile, 2: Tableau)
        mPlayCardsParameter = 0;
        mNPlayCards = 3;
        mNVisiblePlayCards = 3;
        mNVisibleRestCards = 1;
        mNMaxReDeals = 0; // (-1 = No limit)

        pileToCollectCards = 50; // If pile >= 50, Game will automatically empty table, use with care

        // Auto mark tableau piles
        mNTableauMarks = 8;

        // Size and offset of piles, cards and play cards
        mCoefSpcXPiles = 0.10f; // horizontal space between piles
        mCoefSpcYPiles = 0.07f; // vertical space between piles
        mCoefMountCardsX = 0.0f; // horizontal space between cards in piles
        mCoefMountCardsY = 0.0f; // vertical space between cards in piles
        mCoefMountPlayCardsX = 0f; // horizontal space between play cards in talon or waste
        mCoefMountPlayCardsY = 0f; // vertical space between play cards in talon or waste

        // Double tap options ( 1 : Between tableau piles, 2 : Between tableau pile & foundation )
        mDoubleTapRules = 1;

        // Options for Auto Play
        mOptAutoPlayRules = 2; // ( 1 : Move to foundation, 2 : Move to cell )
        mNeedAutoPlay = false;
        mNeedAutoPlayRules = 100;
        mFinalGameRules = 1;

        coefHeightReduction = .08f;

    }
    
    @Override
    protected void getScaleCards() {
	    // spcX = 12 and spcY = 11.76, giving divisors 12×8 + 720 = 816 and 11.76×6 + 672 = 742.56.
	    // The smaller scale is kept so the layout fits both axes.
	    float spcX = mCoefSpcXPiles * 120f;
	    float spcY = mCoefSpcYPiles * 168f;
	    mXScale = mWidthScreen / (spcX * 8 + 720f);
	    mYScale = mHeightScreen / (spcY * 6 + 672f);
 	    mScale = Math.min(mXScale, mYScale);
    }

    @Override
    protected void initTableau() { // tableau elements should be set here
    	
  		int j;
  		
        // Move the aces and kings of each suit to the front of the deck
		if (!screenInitialized) {
	  		// Only the first match of each order is moved, so with two decks just one copy of each
	  		// card is taken. Orders 1, 14, 27 and 40 are moved here.
	  		for( int i=0; i<4; i++ ) {
	  			for (j=0; j<deck.size(); j++)  {
			  		if (deck.get(j).orderInDeck == i*13 + 1) {
			  			deck.add(0, deck.remove(j)); 
			    		break;
			    	}
			  	}
	  		}
	  		// This runs after the first loop, so orders 52, 39, 26 and 13 end up at the very
	  		// front, ahead of the four cards moved above.
	  		for( int i=0; i<4; i++ ) {
	  			for (j=0; j<deck.size(); j++)  {
			  		if (deck.get(j).orderInDeck == i*13 + 13) {
			  			deck.add(0, deck.remove(j)); 
			    		break;
			    	}
			  	}
	  		}
		}
        
        // Define spacing and offsets of tableau piles
        mSpcXPiles = mCoefSpcXPiles * mWidthCard; 
        // These spacings are fixed fractions of the card size. With a coefficient of 0,
        // mMountCardsY is 0 and the piles stack without fanning.
        mSpcYPiles = mCoefSpcYPiles * mHeightCard; 
        mMountCardsY = mCoefMountCardsY * mWidthCard;
                
        // Tableau piles creation
        
        for( int i=mInitPile; i<mInitPile+mNPiles; i++ ){        	
        	
      	  	// On first setup piles are inserted in index order. Later calls only move the existing
      	  	// piles and keep their cards.
      	  	if (!screenInitialized) {
                    piles.add(i, new Pile_Pile(this, calculatePileCoords(i) ));
	  	} else {
	  		piles.get(i).setOrigin( calculatePileCoords(i) );
	  	}
            
            piles.get(i).dirY = true;
    		piles.get(i).mountCardsYInit = mMountCardsY;
    	   	piles.get(i).mountCardsY = mMountCardsY;
            piles.get(i).begin = mBeginPiles;
            piles.get(i).rules = mRulesInPiles;
            piles.get(i).recycle = mRecycleInPiles;
            piles.get(i).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
	 			
 		    if (!screenInitialized) {
	            // Deal eight face-up cards per pile (order in mCardPlace same as in array piles)
	            for( int k=0; k<8; k++ )
 		    		dealCardFromDeck( i, true );
	            // Records each pile's top card, indexed the same way as piles.
	            mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
 		    }
		}
        
        // Foundation piles creation, one face-up card dealt to each
        for( int i=mInitFoundation; i<mInitFoundation+mNFoundations; i++ ){
  		
      	  	if (!screenInitialized) {
                    piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i) ));
	  	} else {
	  		piles.get(i).setOrigin(calculateFoundationCoords(i));
	  	}
            // Piles 12–15 begin at 1 and piles 16–19 begin at 13. Both groups use recycle 0.
            if( i < mInitFoundation+4 ) { // first four foundations start with card value 1
            	piles.get(i).begin = 1;
                piles.get(i).rules = 23;
                piles.get(i).recycle =mRecycleInFoundations;
            } else {
            	piles.get(i).begin = 13;
                piles.get(i).rules = 24;
                piles.get(i).recycle = mRecycleInFoundations;
            }
	    
 		    if (!screenInitialized) {
  		    dealCardFromDeck( i, true );
	            mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
 		    }
        }
	    
        // Auto mark Tableau Piles
        for( int i=0; i<mNTableauMarks; i++ ){
		    // There is one mark per foundation, read from mInitFoundation onward, so
		    // mNTableauMarks must not exceed mNFoundations. This loop must run after foundation
		    // setup so that each begin value is already set.
		    if (!screenInitialized) {
	            mTableauMark.add( i, new TableauMark( mScale, piles.get(i+mInitFoundation).begin, calculateMarkCoords(i+mInitFoundation) ));
		    } else {
		    	mTableauMark.get(i).setOrigin( mScale, calculateMarkCoords(i+mInitFoundation) );
		    }
        }
	    
    }

    /**
     * Frame layout: piles 0–3 on the top row, 4–5 in the left column, 6–7 in the right column,
     * 8–11 on the bottom row.
     */
    protected Point calculatePileCoords( int index )  {
    	if ( index < mInitPile+4 )
            return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*2f - mSpcXPiles*1.5f + (index-mInitPile)*(mWidthCard + mSpcXPiles)), Math.round(mHeightScreen * 0.5f - mHeightCard*2f - mSpcYPiles*2.5f));
    	else if ( index < mInitPile+6 )
    		return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*3f - mSpcXPiles*3.5f), Math.round(mHeightScreen * 0.5f - mHeightCard*1f - mSpcYPiles*0.5f + (index-mInitPile-4)*(mHeightCard + mSpcYPiles)));	
    	else if ( index < mInitPile+8 )
    		return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard*2f + mSpcXPiles*3.5f), Math.round(mHeightScreen * 0.5f - mHeightCard*1f - mSpcYPiles*0.5f + (index-mInitPile-6)*(mHeightCard + mSpcYPiles)));	
    	else
    		return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*2f - mSpcXPiles*1.5f + (index-mInitPile-8)*(mWidthCard + mSpcXPiles)), Math.round(mHeightScreen * 0.5f + mHeightCard*1f + mSpcYPiles*2.5f));	
    }
        
    protected Point calculateFoundationCoords( int index )  {
    	// Foundations 12–15 form a row just above the centre and 16–19 a row just below it, inside
    	// the tableau frame.
    	if ( index < mInitFoundation+4 )
            return new Point( Math.round(mWidthScreen * 0.5f - mWidthCard*2f - mSpcXPiles*1.5f + (index-mInitFoundation)*(mWidthCard + mSpcXPiles)), Math.round(mHeightScreen * 0.5f - mHeightCard*1 - mSpcYPiles*0.5f) );
    	else
    		return new Point( Math.round(mWidthScreen * 0.5f - mWidthCard*2f - mSpcXPiles*1.5f + (index-mInitFoundation-4)*(mWidthCard + mSpcXPiles)), Math.round(mHeightScreen * 0.5f + mSpcYPiles*0.5f) );
    }
    
    protected Point calculateMarkCoords( int index )  {
    	// A mark sits at the origin of the pile it labels.
    	return new Point( piles.get(index).x, piles.get(index).y);
    }
}
