package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Twenty layout: 20 tableau piles (indices 0..19) in a 5x4 grid, 8 foundations (20..27) and the
 * deck (28). Piles and cards are created only on the first layout; later calls with
 * screenInitialized set just move the existing piles.
 */
public class Game_Twenty extends Solitaire_View {

  //
  // Constructor
  //
  public Game_Twenty(Context context, AttributeSet attrs, int defaultStyle,
      Handler mMainHandler, SolitaireDbAdapter mDbHelper) {
    super(context, attrs, defaultStyle, mMainHandler, mDbHelper);
  }

  //
  // Initialization of solitaire variables
  @Override
  protected void initGameVariables() {
    mSolitaireNameNoSpc = "Twenty";

    //
    //          Decks
    mNDecks       = 2;
    // Two decks of 52 cards each.
    mNTotalCards  = 104;
    //
    //          Tableau
    mInitPile     = 0;    // first index of piles

    mNPiles       = 20;
    mBeginPiles   = 0;    // min card value in pile
    mNMaxCardsPile= 100;  // max number of cards in each pile

    mRulesCatchInPile = 1;    // Rules for card that can be used to catch (drag)
    mRulesInPiles     = 100;  // Rules inside Pile
    mRecycleInPiles   = 0;    // recycle value

    mMultiCatch         = false; // no multi-card drag
    mCatchInside        = false; 
    mPlayInSamePile     = false; 
    mRulesMultiCatch    = 100;   // Rule for multi-catch 
    mRecycleMultiCatch  = 0;     // Recycle for multi-catch
    //
    //       Foundations
    mFoundationPiles    = true; 
    // Foundations start right after the 20 piles, and the deck index 28 is 20 + 8.
    mInitFoundation     = 20;
    mNFoundations       = 8;    

    // Recycle behavior for filling up the foundations     
    mRecycleInFoundations = 0;

    mReturnFoundation = true;

    //   Cells
    mCellPiles            = false;
    mInitCell             = 50;

    mNCells      = 0; // number of Cell piles

    //   Reserves
    mReservePiles         = false;
    mInitReserve          = 50;
    mNReserves            = 0;
    mRulesInReserves      = 100;  // for piling cards on Reserve piles
        
    //   Waste Pile
    mWastePile            = false;
    mInitWastePile        = 50;
    mNWastePiles          = 0;

    //   Deal Pile
    mDealPile             = false;   
    mInitDealPile         = 50;
    mNDealPiles           = 0;
    mRulesInDealPiles     = 100;
        
    // New Card deal face up or down
    mAllNewCardsFaceUp      = true;

    //   Deck
    mDeckPile             = true;  // true if Deck Pile
    mInitDeckPile         = 28;    // index of Deck pile
    mNDeckPiles             = 1;

    // Play method of Deck cards
    mPlayCardsMethod = 2;

    // Play method parameter
    mPlayCardsParameter = 0;  

    // Number of cards played from the Deck at a time
    mNPlayCards         = 20; 

    // Number of cards to show
    mNVisiblePlayCards    = 20;
    mNVisibleRestCards    = 0;

    //  Number of redeal.
    mNMaxReDeals          = 0;

    // pile to collect discarded cards
    pileToCollectCards    = 50;

    //
    //   Visual Elements
    mNTableauMarks        = 28;
    mCoefSpcXPiles        = 0.1f;
    mCoefSpcYPiles        = 0.07f;
    mCoefMountCardsX      = 0.00f;
    mCoefMountCardsY      = 0.00f;
    mCoefMountPlayCardsX  = 0.00f;
    mCoefMountPlayCardsY  = 0.00f;
        
    //   Rules of Automatic Games
    mDoubleTapRules   = 1;    
    mOptAutoPlayRules = 0;    
    mNeedAutoPlay     = true;
    mNeedAutoPlayRules= 4;
    mFinalGameRules   = 1;   

    // Height Reduction Coef for calculate maximum spacing on Y axis
    coefHeightReduction   = 0.08f;

  }
      
  //
  // Get the scale according to available or desired space
  @Override
  protected void getScaleCards() {
    float spcX, spcY;
        
    // 120 and 168 act as card width and height at scale 1, so spcX = 12 and spcY = 11.76.
    // Landscape width needs 8 card columns plus 12 gaps: 960 + 144 = 1104. Portrait width needs 5
    // columns: 5 * 132 = 660.
    spcX = mCoefSpcXPiles * 120f;
    spcY = mCoefSpcYPiles * 168f;
        
    // Calculate scale according to Screen width and height
    mXScale = (screenIsLandscape)
        ? (mWidthScreen/(12*spcX+960f))
        : (mWidthScreen/(5*(spcX+120f)));
    // Landscape height is 4 rows: 672 + 47.04 = 719.04. Portrait height is 4 pile rows plus 2
    // foundation rows: 1008 + 94.08 = 1102.08.
    mYScale = (screenIsLandscape)
        ? (mHeightScreen/(4*spcY+672f))
        : (mHeightScreen/(8*spcY+1008f));
    mScale = Math.min(mXScale,mYScale);
  }

  //
  // Initialization of Tableau Variables
  @Override
  protected void initTableau() {
    int i,j;
    int nc=13;
    int k, l;
        
    if (!screenInitialized) {
      // remove() followed by add() leaves the size at l, so deck.remove(l-1) is always the current
      // last card. The eight moved cards end up at 76..83 in reverse order: 52, 39, 26, 13 at
      // 76..79 and 40, 27, 14, 1 at 80..83. 76 is 104 minus 20 pile cards minus 8 foundation
      // cards, so these are the cards dealt to the foundations when deals take from the end of the
      // deck.
      l = deck.size();

      // Move one ace of each suit to the end of the deck
      for (i = 0; i < 4; i++) {
        for (j = 0; j < l; j++) {
          // Matches orderInDeck 1, 14, 27, 40. The break stops at the first match, so only one of
          // the two copies moves.
          if (deck.get(j).orderInDeck == nc*i+1) {
            deck.add(deck.remove(j));
            break;
          }
        }
      }

      // Move one king of each suit to the end of the deck
      for (i = 0; i < 4; i++) {
        for (j = 0; j < l; j++) {
          // Matches orderInDeck 13, 26, 39, 52.
          if (deck.get(j).orderInDeck == nc*i+nc) {
            deck.add(deck.remove(j));
            break;
          }
        }
      }

      //
      // Move the 8 selected cards from the end of the deck to positions 76 to 83
      for (i = 0; i < 8; i++) {deck.add(i+76,deck.remove(l-1));}
    }
        
    //
    //      Create All Piles
    //
    //      Calculate spacing on X axis
    mSpcXPiles = mCoefSpcXPiles * mWidthCard;
        
    // Calculate distance on Y axis
    mSpcYPiles = mCoefSpcYPiles * mHeightCard;

    // k - 1 = (i-1)*5 + (j-1), so piles are numbered row by row, where i is the row and j the
    // column.
    k = 0;
        
    for (i = 1; i < 5; i++) {
      for (j = 1; j < 6; j++) {
        k++;
        if (!screenInitialized) {
          // piles.add(index, ...) needs every lower index already filled, so the piles must be
          // built in index order.
          piles.add(k-1, new Pile_Pile(this,calculatePileCoords(j,i)));
        } else {
          piles.get(k-1).setOrigin(calculatePileCoords(j,i));
        }
        piles.get(k-1).dirY = true;
        piles.get(k-1).mountCardsYInit = mMountCardsY;
        piles.get(k-1).mountCardsY = piles.get(k-1).mountCardsYInit;
        piles.get(k-1).begin = mBeginPiles;
        piles.get(k-1).rules = mRulesInPiles;
        piles.get(k-1).rulesBegin = 5;
        piles.get(k-1).recycle = mRecycleInPiles;
        piles.get(k-1).limitAdjust = Math.max(mHeightScreen,mWidthScreen);
        if (!screenInitialized) {
          // Each pile gets exactly one face-up card.
          dealCardFromDeck(k-1, true);
          l = piles.get(k-1).cards.size()-1;
          // Records the card just dealt, which is the top card of the pile.
          this.mCardPlace[k-1] = piles.get(k-1).cards.get(l);
        }
      }
    }

    //
    // Foundations
    for (i = mInitFoundation; i < (mInitFoundation + mNFoundations); i++) {
      if (!screenInitialized) {
        piles.add(i, new Pile_Foundation(this,calculateFoundationCoords(i)));
      } else {
        piles.get(i).setOrigin(calculateFoundationCoords(i));
      }
      // Foundations 20..23 start at 1 and foundations 24..27 start at 13.
      if (i < (mInitFoundation+4)) {
        piles.get(i).begin = 1;
        piles.get(i).rules =  23;
        piles.get(i).rulesBegin = 1;
        piles.get(i).recycle = mRecycleInFoundations;
      } else {
        piles.get(i).begin = 13;
        piles.get(i).rules =  24;
        piles.get(i).rulesBegin = 1;
        piles.get(i).recycle = mRecycleInFoundations;
      }
      if (!screenInitialized) {
        dealCardFromDeck(i, true);
        l = piles.get(i).cards.size()-1;
        this.mCardPlace[i] = piles.get(i).cards.get(l);
      }
    } // Foundation piles

    //
    //    Deck
    if (!screenInitialized) {
      // The deck is added last because index 28 requires piles 0..27 to exist.
      piles.add(mInitDeckPile, new Pile_Deck(this,calculateDeckPileCoords(mInitDeckPile)));
      // The size is read once, so the loop count stays fixed while dealing shrinks the deck.
      l = deck.size();
      for (k = 0; k < l; k++) {
        dealCardFromDeck(mInitDeckPile, false);
      }
    } else {
      piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
    }
    
    // Marks cover piles 0..27 but not the deck. They must come after the piles, because they read
    // each pile's begin value and position.
    for (i = 0; i < mNTableauMarks; i++) {
      if (!screenInitialized) {
        mTableauMark.add(i, new TableauMark(mScale,piles.get(i).begin,calculateMarkCoords(i)));
      } else {
        mTableauMark.get(i).setOrigin(mScale,calculateMarkCoords(i));
      }
    }
  }

  //
  // Calculate pile coordinates
  protected Point calculatePileCoords(int c, int line) {
    // Calculate initial position of each pile
    if (screenIsLandscape) {
      // Landscape rows are centred vertically: four rows span 4h + 3 spaces, so the first row
      // starts at H/2 - 2h - 1.5 spaces. Columns run c = 1 at W/2 - 3w - 2.5s through c = 5 at W/2
      // + w + 1.5s.
      if (!optMirrored) {
        return new Point(
            Math.round(mWidthScreen*0.5f-mWidthCard-mSpcXPiles*0.5f+(c-3)*(mWidthCard+mSpcXPiles)),
            Math.round(mHeightScreen*0.5f-2*mHeightCard-1.5f*mSpcYPiles+(line-1)*(mHeightCard+mSpcYPiles)));
      } else {
        // Shifting every column by w + s gives the mirror image of the unmirrored set about the
        // centre (x' = W - x - w). Column c = 1 still stays leftmost.
        return new Point(
            Math.round(mWidthScreen*0.5f+mSpcXPiles*0.5f+(c-3)*(mWidthCard+mSpcXPiles)),
            Math.round(mHeightScreen*0.5f-2*mHeightCard-1.5f*mSpcYPiles+(line-1)*(mHeightCard+mSpcYPiles)));
      }
    } else {
      // Column 3 is centred. Row 1 begins 2.75 vertical spaces below the bottom of the second
      // foundation row.
      return new Point(
          Math.round(mWidthScreen*0.5f-0.5f*mWidthCard+(c-3)*(mWidthCard+mSpcXPiles)),
          Math.round(mHeightScreen*0.5f-mHeightCard+0.25f*mSpcYPiles+(line-1)*(mHeightCard+mSpcYPiles)));
    }
  }
  
  //
  // Calculate foundation coordinates
  protected Point calculateFoundationCoords(int c) {
    // Calculate initial position of Foundation
    if (screenIsLandscape) {
      if (!optMirrored) {
        // Two columns of four, where c - 20 gives the row. The gap to the last pile column is 3s.
        if (c < (mInitFoundation + 4)) {
          return new Point(
              Math.round(mWidthScreen*0.5f+2*mWidthCard+4.5f*mSpcXPiles),
              Math.round(mHeightScreen*0.5f-2*mHeightCard-1.5f*mSpcYPiles+(c-mInitFoundation)*(mHeightCard+mSpcYPiles)));
        } else {
          return new Point(
              Math.round(mWidthScreen*0.5f+3*mWidthCard+5.5f*mSpcXPiles),
              Math.round(mHeightScreen*0.5f-2*mHeightCard-1.5f*mSpcYPiles+(c-(mInitFoundation+4))*(mHeightCard+mSpcYPiles)));
        }
      } else {
        // This is the reflection of the unmirrored foundation columns, placed where the deck
        // stands unmirrored.
        if (c < (mInitFoundation + 4)) {
          return new Point(
              Math.round(mWidthScreen*0.5f-4*mWidthCard-5.5f*mSpcXPiles),
              Math.round(mHeightScreen*0.5f-2*mHeightCard-1.5f*mSpcYPiles+(c-mInitFoundation)*(mHeightCard+mSpcYPiles)));
        } else {
          return new Point(
              Math.round(mWidthScreen*0.5f-3*mWidthCard-4.5f*mSpcXPiles),
              Math.round(mHeightScreen*0.5f-2*mHeightCard-1.5f*mSpcYPiles+(c-(mInitFoundation+4))*(mHeightCard+mSpcYPiles)));
        }
      }
    } else {
      if (!optMirrored) {
        // Two rows of four foundations, on the x positions of pile columns 2..5, with the value-1
        // foundations on the upper row.
        if (c < (mInitFoundation + 4)) {
          return new Point(
              Math.round(mWidthScreen*0.5f-1.5f*mWidthCard-mSpcXPiles+
                  (c-mInitFoundation)*(mWidthCard+mSpcXPiles)),
              Math.round(mHeightScreen*0.5f-3*mHeightCard-3.5f*mSpcYPiles));
        } else {
          return new Point(
              Math.round(mWidthScreen*0.5f-1.5f*mWidthCard-mSpcXPiles+
                  (c-(mInitFoundation+4))*(mWidthCard+mSpcXPiles)),
              Math.round(mHeightScreen*0.5f-2*mHeightCard-2.5f*mSpcYPiles));
        }
      } else {
        // Mirrored, the foundations move onto columns 1..4 and the deck moves to column 5.
        if (c < (mInitFoundation + 4)) {
          return new Point(
              Math.round(mWidthScreen*0.5f-2.5f*mWidthCard-2*mSpcXPiles+
                  (c-mInitFoundation)*(mWidthCard+mSpcXPiles)),
              Math.round(mHeightScreen*0.5f-3*mHeightCard-3.5f*mSpcYPiles));
        } else {
          return new Point(
              Math.round(mWidthScreen*0.5f-2.5f*mWidthCard-2*mSpcXPiles+
                  (c-(mInitFoundation+4))*(mWidthCard+mSpcXPiles)),
              Math.round(mHeightScreen*0.5f-2*mHeightCard-2.5f*mSpcYPiles));
        }
      }
    }
  }
  
  //
  // Calculate deckPile coordinates
  protected Point calculateDeckPileCoords(int c) {
    // Calculate initial position of Deck
    if (screenIsLandscape) {
      // Left of pile column 1 with a 3s gap, centred vertically.
      if (!optMirrored) {
        return new Point(
            Math.round(mWidthScreen*0.5f-4*mWidthCard-5.5f*mSpcXPiles),
            Math.round(mHeightScreen*0.5f-0.5f*mHeightCard));
      } else {
        return new Point(
            Math.round(mWidthScreen*0.5f+3*mWidthCard+5.5f*mSpcXPiles),
            Math.round(mHeightScreen*0.5f-0.5f*mHeightCard));
      }
    } else {
      if (!optMirrored) {
        // Placed on pile column 1, in the second foundation row.
        return new Point(
            Math.round(mWidthScreen*0.5f-2.5f*mWidthCard-2*mSpcXPiles),
            Math.round(mHeightScreen*0.5f-2*mHeightCard-2.5f*mSpcYPiles));
      } else {
        return new Point(
            Math.round(mWidthScreen*0.5f+1.5f*mWidthCard+2*mSpcXPiles),
            Math.round(mHeightScreen*0.5f-2*mHeightCard-2.5f*mSpcYPiles));
      }
    }
  }
  
  //
  // Calculate Mark coordinates
  protected Point calculateMarkCoords(int c) {
    // Marks sit on their pile's origin, so the pile must already be positioned.
    return new Point(piles.get(c).x,piles.get(c).y);
  }
  
}
