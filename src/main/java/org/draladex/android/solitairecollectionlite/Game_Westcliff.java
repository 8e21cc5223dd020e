package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Westcliff layout: 10 tableau piles (0..9), foundations 10..13, deal pile 14 and deck 15. As with
 * the other games, the first layout deals and later ones only reposition.
 */
public class Game_Westcliff extends Solitaire_View {

  //
  // Constructor
  //
  public Game_Westcliff(Context context, AttributeSet attrs, int defaultStyle,
      Handler mMainHandler, SolitaireDbAdapter mDbHelper) {
    super(context, attrs, defaultStyle, mMainHandler, mDbHelper);
  }

  //
  // Initialization of solitaire variables
  @Override
  protected void initGameVariables() {
    mSolitaireNameNoSpc = "Westcliff";

    //
    //          Decks
    mNDecks       = 1;
    mNTotalCards  = 52;
    //
    //          Tableau
    mInitPile     = 0;    // first index of piles

    mNPiles       = 10;
    mBeginPiles   = 0;    // min card value in pile
    mNMaxCardsPile= 100;  // max number of cards in each pile

    mRulesCatchInPile = 1;    // Rules for card that can be used to catch (drag)
    mRulesInPiles     = 2;    // Rules inside Pile
    mRecycleInPiles   = 0;    // recycle value

    mMultiCatch         = true;  // true if allow multi-card drag here
    mCatchInside        = true; 
    mPlayInSamePile     = false;
    mRulesMultiCatch    = 2;     // Rule for multi-catch
    mRecycleMultiCatch  = 0;     // Recycle for multi-catch
    //
    //       Foundations
    mFoundationPiles    = true;
    // Index 10 equals mNPiles. The deal pile is 10 + 4 and the deck comes right after it.
    mInitFoundation     = 10;    // index of first foundation
    mNFoundations       = 4;

    // Initial card of the foundations
    mBeginFoundations   = 1; 
    // Rules for building up the foundations
    mRulesInFoundations = 1; 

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
    mDealPile             = true;    // true to use a Deal pile in this game
    mInitDealPile         = 14;
    mNDealPiles           = 1;
    mRulesInDealPiles     = 100;
        
    // New Card deal face up or down
    mAllNewCardsFaceUp      = true;

    //   Deck
    mDeckPile             = true;  // true if Deck Pile
    mInitDeckPile         = 15;    // index of Deck pile
    mNDeckPiles             = 1;
    // Play method of Deck cards
    mPlayCardsMethod = 1;

    // Play method parameter
    mPlayCardsParameter = 0;

    // Number of cards played from the Deck at a time
    mNPlayCards         = 1; 

    // Number of cards to display in the play card pile
    mNVisiblePlayCards    = 1;
    // Number of cards to display in the rest card pile
    mNVisibleRestCards    = 1;
        
    // Number of redeal.
    mNMaxReDeals          = 0;

    // pile to collect discarded cards
    pileToCollectCards    = 14;

    //   Visual Elements
    mNTableauMarks        = 14;
    mCoefSpcXPiles        = 0.1f;
    mCoefSpcYPiles        = 0.07f;
    mCoefMountCardsX      = 0.00f;
    mCoefMountCardsY      = 0.30f;
    mCoefMountPlayCardsX  = 0.35f;
    mCoefMountPlayCardsY  = 0.00f;
        
    //  Rules of Automatic Games
    mDoubleTapRules   = 1;    
    mOptAutoPlayRules = 1;    
    mNeedAutoPlay     = false;
    mNeedAutoPlayRules= 100;
    mFinalGameRules   = 1;   

    // Height Reduction Coef for calculate maximum spacing on Y axis
    coefHeightReduction   = 0.03f;
  }
    
  //
  // Get the scale according to available or desired space
  @Override
  protected void getScaleCards() {
    float spcX, spcY;
    float sy2;
        
    spcX = mCoefSpcXPiles * 120f;
    spcY = mCoefSpcYPiles * 168f;
    // spcX = 12, spcY = 11.76, and sy2 = 50.4 is one overlap step at scale 1. Landscape width
    // holds 10 columns: 1200 + 120 = 1320. Portrait width holds 6 columns: 720 + 78 = 798.
    sy2  = mCoefMountCardsY * 168f;
        
    // Calculate scale according to Screen width and height
    mXScale = (screenIsLandscape)
        ? (mWidthScreen/(10f*spcX+1200f))
        : (mWidthScreen/(6.5f*spcX+720f));
    // Landscape height is two card heights plus 7 overlaps: 336 + 352.8 + 17.64 = 706.44. Portrait
    // uses 14 overlaps (1059.24) against a right column of 7 card heights (1258.32). With these
    // coefficients the second is the larger divisor, so it decides.
    mYScale = (screenIsLandscape)
        ? (mHeightScreen/(7f*sy2+336f+1.5f*spcY))
        : Math.min((mHeightScreen/(14f*sy2+336f+
            1.5f*spcY)),(mHeightScreen/(7f*spcY+1176f)));
    mScale = Math.min(mXScale,mYScale);
  }

  //
  // Initialization of Tableau Variables
  @Override
  protected void initTableau() {
    int i, k;
    // Column spacing spreads the leftover width over the gaps, capped at 0.35 card width. Portrait
    // overlap is capped at 0.45 card height, and also by (H - 2h - 1.5 spaces) / 14 so that 7
    // steps fit under each of the two pile rows.
    int l;
        
    //
    //      Create All Piles
    //
    //      Calculate spacing on X axis
    mSpcXPiles = (screenIsLandscape)
        ? Math.min((mWidthScreen-10*mWidthCard)/10.0f,0.35f*mWidthCard)
        : Math.min((mWidthScreen-6*mWidthCard)/6.5f,0.35f*mWidthCard);
        
    // Calculate distance on Y axis
    mSpcYPiles = mCoefSpcYPiles * mHeightCard;
        
    // Mount Y for Piles
    mMountCardsY = (screenIsLandscape)
        ? (mCoefMountCardsY * mHeightCard)
        : (Math.min(0.45f*mHeightCard,
            (mHeightScreen-2*mHeightCard-1.5f*mSpcYPiles)/14.0f));

    //
    // Piles
    for(i=mInitPile; i < (mInitPile + mNPiles) ; i++) {
      if (!screenInitialized) {
        // Indices must be filled in order, because piles.add(index, ...) needs all lower indices
        // present.
        piles.add(i, new Pile_Pile(this,calculatePileCoords(i)));
      } else {
        piles.get(i).setOrigin(calculatePileCoords(i));
      }
      piles.get(i).dirY = true;
      piles.get(i).mountCardsYInit = mMountCardsY;
      piles.get(i).mountCardsY = piles.get(i).mountCardsYInit;
      piles.get(i).begin = mBeginPiles;
      piles.get(i).rules = mRulesInPiles;
      piles.get(i).rulesMultiCatch = mRulesMultiCatch;
      piles.get(i).recycle = mRecycleInPiles;
      piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
      // Space available below the pile
      if (screenIsLandscape) {
        // Space from the pile top down to the screen bottom, less one card and half a space.
        piles.get(i).limitAdjust = mHeightScreen-piles.get(i).y-mHeightCard-0.50f*mSpcYPiles;
      } else {
        // Each of the two portrait pile rows gets half the screen.
        piles.get(i).limitAdjust = 0.50f*mHeightScreen-mHeightCard-0.75f*mSpcYPiles;
      }
      if (!screenInitialized) {
        // Two cards face down, the third face up
        for (k = 0; k < 3; k++) {
          // Three cards per pile, 30 in all, which leaves 22 for the deck.
          if (k == 2) {
            dealCardFromDeck(i, true);
          } else {
            dealCardFromDeck(i, false);
          }
        }
        l = piles.get(i).cards.size()-1;
        // Records the face-up top card.
        this.mCardPlace[i] = piles.get(i).cards.get(l);
      }
    } // Pile loop

    //
    // Foundations
    for (i = mInitFoundation; i < (mInitFoundation + mNFoundations); i++) {
      if (!screenInitialized) {
        piles.add(i, new Pile_Foundation(this,calculateFoundationCoords(i)));
      } else {
        piles.get(i).setOrigin(calculateFoundationCoords(i));
      }
      // Foundations receive no cards at the start.
      piles.get(i).begin = mBeginFoundations;
      piles.get(i).rules = mRulesInFoundations;
      piles.get(i).recycle = mRecycleInFoundations;
    } // Foundation piles

    //
    // Deal pile
    if(!screenInitialized) {
      piles.add(mInitDealPile, new Pile_Deal(this,calculateDealPileCoords(mInitDealPile)));
    } else {
      piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
    }
    piles.get(mInitDealPile).rules = mRulesInDealPiles;

    //
    // Deck
    if(!screenInitialized) {
      // Index 15 requires 0..14 to exist, so the deal pile must be added first.
      piles.add(mInitDeckPile, new Pile_Deck(this,calculateDeckPileCoords(mInitDeckPile)));

      // The size is read once, so the loop count stays fixed while dealing shrinks the deck.
      l = deck.size();
      for (k = 0; k < l; k++) {
        dealCardFromDeck(mInitDeckPile, false);
      }
    } else {
      piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
    }
    
    //
    // Marks for Tableau positions
    for (i = 0; i < mNTableauMarks; i++) {
      // Marks cover piles 0..13 but not the deal pile or the deck. They read each pile's begin
      // value and position.
      if (!screenInitialized) {
        mTableauMark.add(i, new TableauMark(mScale,piles.get(i).begin,calculateMarkCoords(i)));
      } else {
        mTableauMark.get(i).setOrigin(mScale,calculateMarkCoords(i));    
      }
    }
  }

  //
  // Calculate pile coordinates
  protected Point calculatePileCoords(int c) {
    // Calculate initial position of each pile
    if (screenIsLandscape) {
      // Ten columns span 10w + 9s, centred from W/2 - 5w - 4.5s. They sit below the top row.
      return new Point(
          Math.round(mWidthScreen*0.5f-5*mWidthCard-4.5f*mSpcXPiles+
              (c-mInitPile)*(mWidthCard+mSpcXPiles)),
          Math.round(mHeightCard+mSpcYPiles));
    } else {
      // Two rows of five. The first row is at the top and the second starts just below mid-screen.
      if (c < (mInitPile + 5)) {
        return new Point(
            Math.round(mWidthScreen*0.5f-3*mWidthCard-2.75f*mSpcXPiles+
                (c-mInitPile)*(mWidthCard+mSpcXPiles)),
            Math.round(mSpcYPiles*0.5f));
      } else {
        return new Point(
            Math.round(mWidthScreen*0.5f-3*mWidthCard-2.75f*mSpcXPiles+
                (c-mInitPile-5)*(mWidthCard+mSpcXPiles)),
            Math.round(mHeightScreen*0.5f+mSpcYPiles*0.25f));
      }
    }
  }

  //
  // Calculate foundation coordinates
  protected Point calculateFoundationCoords(int c) {
    if (screenIsLandscape) {
      // The mirrored branch is the reflection about the centre (x' = W - x - w).
      if (!optMirrored) {
        // first line
        return new Point(
            Math.round(mWidthScreen*0.5f-0.5f*mWidthCard+(c-mInitFoundation)*(mWidthCard+mSpcXPiles)),
            Math.round(mSpcYPiles*0.5f));
      } else {
        // first line
        return new Point(
            Math.round(mWidthScreen*0.5f-3.5f*mWidthCard-3*mSpcXPiles+(c-mInitFoundation)*(mWidthCard+mSpcXPiles)),
            Math.round(mSpcYPiles*0.5f));
      }
    } else {
      // Portrait right column from the top: deck, deal pile, then foundations 10..13 spaced one
      // card plus one space apart. The layout is the same whether or not it is mirrored.
      return new Point(
          Math.round(mWidthScreen*0.5f+2*mWidthCard+2.75f*mSpcXPiles),
          Math.round(mHeightScreen*0.5f-mHeightCard+(c-mInitFoundation)*(mHeightCard+mSpcYPiles)));
    }
  }

  //
  // Calculate DealPile coordinates
  protected Point calculateDealPileCoords(int c) {
    if (screenIsLandscape) {
      // Above pile column 1, or above column 8 when mirrored.
      if (!optMirrored) {
        // first line
        return new Point(
            Math.round(mWidthScreen*0.5f-4*mWidthCard-3.5f*mSpcXPiles),
            Math.round(mSpcYPiles*0.5f));
      } else {
        // first line
        return new Point(
            Math.round(mWidthScreen*0.5f+3*mWidthCard+3.5f*mSpcXPiles),
            Math.round(mSpcYPiles*0.5f));
      }
    } else {
      return new Point(
          Math.round(mWidthScreen*0.5f+2*mWidthCard+2.75f*mSpcXPiles),
          Math.round(mHeightScreen*0.5f-2*mHeightCard-2*mSpcYPiles));
    }
  }

  //
  // Calculate deckPile coordinates
  protected Point calculateDeckPileCoords(int c) {
    if (screenIsLandscape) {
      // Above pile column 0, or above column 9 when mirrored.
      if (!optMirrored) {
        // first line
        return new Point(
            Math.round(mWidthScreen*0.5f-5*mWidthCard-4.5f*mSpcXPiles),
            Math.round(mSpcYPiles*0.5f));
      } else {
        // first line
        return new Point(
            Math.round(mWidthScreen*0.5f+4*mWidthCard+4.5f*mSpcXPiles),
            Math.round(mSpcYPiles*0.5f));
      }
    } else {
      return new Point(
          Math.round(mWidthScreen*0.5f+2*mWidthCard+2.75f*mSpcXPiles),
          Math.round(mHeightScreen*0.5f-3*mHeightCard-3*mSpcYPiles));
    }
  }

  //
  // Calculate Mark coordinates
  protected Point calculateMarkCoords(int c) {
    // Marks sit on their pile's origin, so the pile must already be positioned.
    return new Point(piles.get(c).x,piles.get(c).y);
  }
  
}
