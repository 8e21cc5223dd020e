package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Black Hole layout: seventeen three-card tableau piles arranged around one central foundation
 * pile.
 */
public class Game_BlackHole extends Solitaire_View {

    public Game_BlackHole(Context context, AttributeSet attrs, int defStyle, Handler sHandler,
            SolitaireDbAdapter solitaireDB_Ref) {
        super(context, attrs, defStyle, sHandler, solitaireDB_Ref);
    }

    @Override
    protected void initGameVariables() { // constant game variables should be set here
        mSolitaireNameNoSpc = "BlackHole";

        // Define total number of decks; no need to modify if decks will not be shuffled
        mNDecks = 1; // number of decks in the game (already pre-shuffled between moves)
        // 52 = 17 tableau piles × 3 cards + 1 foundation card, so setup deals every card.
        mNTotalCards = 52; // total cards (may be different from number of cards in all the decks)

        // Piles: Define number of piles and their rules as well as rules for foundation piles
        mInitPile = 0; // index in piles array of the first tableau pile
        mNPiles = 17; // number of tableau piles (0 if no tableau piles)
        mBeginPiles = 100; // card value to start adding cards in tableau
        mNMaxCardsPile = 100; // maximum number of cards per pile in tableau
        mRulesCatchInPile = 1;
        // Rules for adding cards to non-empty piles in Tableau (except for multi, below)
        mRulesInPiles = 100;
        mRecycleInPiles = 0; // recycle adding cards (set, 0=none, 100=all)
        mMultiCatch = false; // allow 'multi-catch': several consecutive cards can be handled as one
        mCatchInside = false; // allow to handle cards in the middle of a pile
        mPlayInSamePile = false; // allow to move cards from a pile to the same pile
        mRulesMultiCatch = 100; // Rules for adding 'multi-catch' cards to non-empty piles in Tableau
        mRecycleMultiCatch = 0; // recycle 'multi-catch' (set, 0=none, 100=all)

        // Foundations: initial position and number of piles, rules of catching cards
        mFoundationPiles = true;
        // The single foundation takes index 17, right after tableau piles 0 to 16, because
        // initTableau adds piles to the array by these indices in order.
        mInitFoundation = 17; // index in piles array of the first foundation pile (final pile)
        mNFoundations = 1; // number of final piles
        mBeginFoundations = 1; // card value to start adding cards in foundations
        mRulesInFoundations = 7; // rules for catching the card on final piles
        mRecycleInFoundations = 100; // recycle card to final pile (set, 0=none, 100=all)
        mReturnFoundation = false;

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

        // Deal/Talon pile: x,y position, max number of redeals (0= no redeal)
        mDealPile = false;
        mInitDealPile = 50; // set initial pile to > 50 since not used
        mNDealPiles = 0;
        mRulesInDealPiles = 100;
        mAllNewCardsFaceUp = true;

        // Deck pile: (just before reshuffle or redeal)
        mDeckPile = false;
        mInitDeckPile = 50; // set initial pile to > 50 since not used
        mNDeckPiles = 0;

        // Deal/Talon cards number, Waste number of visible cards
        mPlayCardsMethod = 1; // (0: Draw, 1: Pile, 2: Tableau)
        mPlayCardsParameter = 0;
        mNPlayCards = 1;
        mNVisiblePlayCards = 1;
        mNVisibleRestCards = 1;
        mNMaxReDeals = 0; // (-1 = No limit)

        pileToCollectCards = 50; // If pile >= 50, Game will automatically empty table, use with care

        // Auto mark tableau piles
        mNTableauMarks = 0;

        // Size and offset of piles, cards and play cards
        mCoefSpcXPiles = 0.10f; // horizontal space between piles
        mCoefSpcYPiles = 0.07f; // vertical space between piles
        mCoefMountCardsX = 0.25f; // horizontal space between cards in piles
        mCoefMountCardsY = 0.25f; // vertical space between cards in piles
        mCoefMountPlayCardsX = 0f; // horizontal space between play cards in talon or waste
        mCoefMountPlayCardsY = 0f; // vertical space between play cards in talon or waste

        // Double tap options ( 1 : Between tableau piles, 2 : Between tableau pile & foundation )
        mDoubleTapRules = 0;

        // Options for Auto Play
        mOptAutoPlayRules = 0; // ( 1 : Move to foundation, 2 : Move to cell )
        mNeedAutoPlay = false;
        mNeedAutoPlayRules = 100;
        mFinalGameRules = 9;

        // Definitions for automatic play. If no automatic play in the game,
        // these varaibles must be defined even if their values don't matter
        mPlayWithOneTap = true;
        mRulesWithOneTap = 5;
        mPlayWithTwoTap = false;

        coefHeightReduction = .08f;

    }

    @Override
    protected void getScaleCards() {
	    	// With the coefficients above, spcX = 12, spcY = 11.76, mountX = 30 and mountY = 42.
	    	float spcX = mCoefSpcXPiles * 120f;
	    	float spcY = mCoefSpcYPiles * 168f;
	    	float mountX = mCoefMountCardsX * 120f;
	    	float mountY = mCoefMountCardsY * 168f;
	    	if (screenIsLandscape) {
	    		// The landscape width divisor is 30×8 + 600 + 12×13 = 996 and the height divisor
	    		// is 11.76×4 + 672 = 719.04.
	    		mXScale = mWidthScreen / (mountX*8 + 600f + spcX*13);
	    		mYScale = mHeightScreen / (spcY*4 + 672f);
	    	} else {
	    		// The portrait width divisor is 12×6 + 720 = 792 and the height divisor is 42×8 +
	    		// 672 + 11.76×6 = 1078.56.
	    		mXScale = mWidthScreen / (spcX*6 + 720f);
	    		mYScale = mHeightScreen / (mountY*8 + 672f + spcY*6);
	    	}
 		// Keeping the smaller factor makes the layout fit on both axes.
 		mScale = Math.min(mXScale, mYScale);
    }

    @Override
    protected void initTableau() { // tableau elements should be set here
  	    

        // Move the card with order 14 to the front of the deck
	  if (!screenInitialized) {
  		// This runs only on first setup, since a relayout must not reorder the deck after the
  		// deal. Only the first card found with this order is moved.
  		for (int i=0; i<deck.size(); i++)  {
  			if (deck.get(i).orderInDeck == 14) {
	  			deck.add(0, deck.remove(i)); 
	  			break;
	  		}
  		}
	  }
        
        // Define spacing and offsets of tableau piles
	  if (screenIsLandscape) {
		 // In landscape the widest row holds five three-card piles, hence 5 card widths and 10 fan
		 // offsets (two per pile). Spacing is capped at 35% of a card width.
		 mSpcXPiles = Math.min((mWidthScreen - mWidthCard*5 - mCoefMountCardsX*10*mWidthCard) / 7, mWidthCard*0.35f); 
	        mSpcYPiles = Math.min((mHeightScreen - mHeightCard*4) / 4, mHeightCard*0.35f); 
	        // This uses the mSpcXPiles computed just above, so it must stay after it.
	        mMountCardsX = Math.min(mWidthCard*0.4f, (mWidthScreen - mWidthCard*5 - mSpcXPiles*7)/10);
	        mMountCardsY = 0;
	  } else {
		 // In portrait there are six columns and the tallest holds four piles, hence 4 card
		 // heights and 8 fan offsets.
		 mSpcXPiles = Math.min((mWidthScreen - mWidthCard*6) / 6, mWidthCard*0.35f); 
	        mSpcYPiles = Math.min((mHeightScreen - mHeightCard*4 - mCoefMountCardsY*8*mHeightCard) / 6, mHeightCard*0.35f); 
	        mMountCardsX = 0;
	        // This uses the mSpcYPiles computed just above, so it must stay after it.
	        mMountCardsY = Math.min(mHeightCard*0.4f, (mHeightScreen - mHeightCard*4 - mSpcYPiles*6)/8);
	  }

        // Tableau piles creation
        for( int i=mInitPile; i<mInitPile+mNPiles; i++ ){
        		
        	  	// On first setup piles are inserted in index order. Later calls only move the
        	  	// existing piles and keep their cards.
        	  	if (!screenInitialized) {
                    piles.add(i, new Pile_Pile(this, calculatePileCoords(i) ));
	  	} else {
	  		piles.get(i).setOrigin( calculatePileCoords(i) );
	  	}
            
	        // Landscape piles fan to the right and portrait piles fan downward. The offset on the
	        // other axis is set to 0.
	        if (screenIsLandscape) {
	        		piles.get(i).dirX = true;
	        		piles.get(i).mountCardsXInit = mMountCardsX;
	        		piles.get(i).mountCardsX = mMountCardsX;
	        		piles.get(i).mountCardsYInit = 0;
	        		piles.get(i).mountCardsY = 0;
	        } else {
	        		piles.get(i).dirY = true;
	        		piles.get(i).mountCardsXInit = 0;
	        		piles.get(i).mountCardsX = 0;
	        		piles.get(i).mountCardsYInit = mMountCardsY;
	        		piles.get(i).mountCardsY = mMountCardsY;
	        }
            piles.get(i).begin = mBeginPiles;
            piles.get(i).rules = mRulesInPiles;
            piles.get(i).recycle = mRecycleInPiles;
            piles.get(i).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
 			
 			if (!screenInitialized) {
	            // Deal three face-up cards per pile (order in mCardPlace same as in array piles)
	            for( int j=0; j<3; j++ ){
	            		dealCardFromDeck( i, true);
	            }
	            // Records each pile's top card, indexed the same way as piles.
	            mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size()-1);
 			}
        }

        // Foundation piles creation, one face-up card dealt to each
        for( int i=mInitFoundation; i<mInitFoundation+mNFoundations; i++ ){
	  		
      	  	if (!screenInitialized) {
                    piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i) ));
	  	} else {
	  		piles.get(i).setOrigin( calculateFoundationCoords(i) );
	  	}
            piles.get(i).begin = mBeginFoundations;
            piles.get(i).rules = mRulesInFoundations;
            piles.get(i).recycle = mRecycleInFoundations;
 	    
 			if (!screenInitialized) {
	            // After the 51 tableau cards, this deals the 52nd card.
	            dealCardFromDeck( i, true );
	            mCardPlace[i] = piles.get(i).cards.get((piles.get(i).cards.size() - 1));
 			}
        }
	    
    }

    // Place tableau piles around the central foundation
    protected Point calculatePileCoords( int index )  {
    	// Landscape rows: piles 0–3 on top, 4–5 and 6–7 either side of the centre, 8–9 and 10–11
    	// the same way below, then 12–16 on the bottom row.
    	if (screenIsLandscape) {
    		// The thresholds compare the raw index while the offsets subtract mInitPile, so this
    		// layout holds only while mInitPile is 0.
    		if ( index < 4 )
    			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*2f - mSpcXPiles*1.5f - mMountCardsX*4f + (index-mInitPile)*(mWidthCard + mSpcXPiles + mMountCardsX*2f)), Math.round(mHeightScreen * 0.5f - mHeightCard*2f - mSpcYPiles*1.5f));
    		else if ( index < 6 )
    			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*2.5f - mSpcXPiles*3f - mMountCardsX*5f + (index-mInitPile-4)*(mWidthCard + mSpcXPiles + mMountCardsX*2f)), Math.round(mHeightScreen * 0.5f - mHeightCard - mSpcYPiles*0.5f));
    		else if ( index < 8 )
    			return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard*0.5f + mSpcXPiles*2f + mMountCardsX + (index-mInitPile-6)*(mWidthCard + mSpcXPiles + mMountCardsX*2f)), Math.round(mHeightScreen * 0.5f - mHeightCard - mSpcYPiles*0.5f));
    		else if ( index < 10 )
    			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*2.5f - mSpcXPiles*3f - mMountCardsX*5f + (index-mInitPile-8)*(mWidthCard + mSpcXPiles + mMountCardsX*2f)), Math.round(mHeightScreen * 0.5f + mSpcYPiles*0.5f));
    		else if ( index < 12 )
    			return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard*0.5f + mSpcXPiles*2f + mMountCardsX + (index-mInitPile-10)*(mWidthCard + mSpcXPiles + mMountCardsX*2f)), Math.round(mHeightScreen * 0.5f + mSpcYPiles*0.5f));
    		else
    			return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*2.5f - mSpcXPiles*2f - mMountCardsX*5f + (index-mInitPile-12)*(mWidthCard + mSpcXPiles + mMountCardsX*2f)), Math.round(mHeightScreen * 0.5f + mHeightCard + mSpcYPiles*1.5f));
    	}
    	// Portrait columns: 0–2, 3–6, 7–8 above and below the centre, 9–10 the same way, 11–14,
    	// then 15–16.
    	if ( index < 3 )
    		return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*3f - mSpcXPiles*2.5f), Math.round(mHeightScreen * 0.5f - mHeightCard*1.5f - mSpcYPiles - mMountCardsY*3f + (index-mInitPile)*(mHeightCard + mSpcYPiles + mMountCardsY*2f)));
    	else if ( index < 7 )
    		return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*2f - mSpcXPiles*1.5f), Math.round(mHeightScreen * 0.5f - mHeightCard*2f - mSpcYPiles*1.5f - mMountCardsY*4f + (index-mInitPile-3)*(mHeightCard + mSpcYPiles + mMountCardsY*2f)));
    	else if ( index < 8 )
    		return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard - mSpcXPiles*0.5f), Math.round(mHeightScreen * 0.5f - mHeightCard*2f - mSpcYPiles*2.5f - mMountCardsY*4f));
    	else if ( index < 9 )
    		return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard - mSpcXPiles*0.5f), Math.round(mHeightScreen * 0.5f + mHeightCard + mSpcYPiles*2.5f + mMountCardsY*2f));
    	else if ( index < 10 )
    		return new Point(Math.round(mWidthScreen * 0.5f + mSpcXPiles*0.5f), Math.round(mHeightScreen * 0.5f - mHeightCard*2f - mSpcYPiles*2.5f - mMountCardsY*4f));
    	else if ( index < 11 )
    		return new Point(Math.round(mWidthScreen * 0.5f + mSpcXPiles*0.5f), Math.round(mHeightScreen * 0.5f + mHeightCard + mSpcYPiles*2.5f + mMountCardsY*2f));
    	else if ( index < 15 )
    		return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard + mSpcXPiles*1.5f), Math.round(mHeightScreen * 0.5f - mHeightCard*2f - mSpcYPiles*1.5f - mMountCardsY*4f + (index-mInitPile-11)*(mHeightCard + mSpcYPiles + mMountCardsY*2f)));
    	else
    		return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard*2f + mSpcXPiles*2.5f), Math.round(mHeightScreen * 0.5f - mHeightCard - mSpcYPiles*2.5f - mMountCardsY*2f + (index-mInitPile-15)*(mHeightCard + mSpcYPiles*5f + mMountCardsY*2f)));
    }
    
    protected Point calculateFoundationCoords( int index )  {
        // Centres one card on the screen, in the gap both tableau layouts leave in the middle.
        return new Point( Math.round(mWidthScreen * 0.5f - mWidthCard*0.5f), Math.round(mHeightScreen * 0.5f - mHeightCard*0.5f) );
    }
    
    protected Point calculateMarkCoords( int index )  {
    	// A mark sits at the origin of the pile it labels.
    	return new Point( piles.get(index).x, piles.get(index).y);
    }
}
