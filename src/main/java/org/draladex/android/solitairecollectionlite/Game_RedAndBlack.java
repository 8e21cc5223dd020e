/*
 * Sets up a two-deck, eight-column game with eight foundations, a deal pile and a deck pile.
 * initGameVariables fixes the indices (tableau 0–7, foundations 8–15, deal 16, deck 17),
 * getScaleCards fits the layout to the screen, and initTableau builds or repositions the piles. On
 * the first initTableau call the aces are moved to fixed deck positions and each tableau and
 * foundation pile gets one face-up card. The rest of the deck then goes face down to the deck
 * pile; later calls only move existing piles and marks. Landscape uses two rows with a deal/deck
 * column beside the tableau, while portrait uses three rows with deck and deal on top.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_RedAndBlack extends Solitaire_View {

    public Game_RedAndBlack(Context context, AttributeSet attrs, int defStyle,
                            Handler myHandler, SolitaireDbAdapter mDbAdapter) {
        super(context, attrs, defStyle, myHandler, mDbAdapter);
    }

    @Override
    protected void initGameVariables() {

        // Game description:
        mSolitaireNameNoSpc = "RedAndBlack";
        // Prepare the deck
        mNDecks = 2;
        mNTotalCards = 104;
        // Tableau piles:
        mInitPile = 0;
        // Tableau indices are 0–7; foundations start right after at 8, and the deal (16) and deck
        // (17) piles follow the eight foundations, so these start indices depend on the counts.
        mNPiles = 8;
        mBeginPiles = 0;
        //not more than this many cards in any pile
        mNMaxCardsPile = 100;
        //for dropping
        mRulesCatchInPile = 1;
        mRulesInPiles = 2;
        mRecycleInPiles = 100;
        //for multicatch
        mMultiCatch = false;
        mCatchInside = false;
        mPlayInSamePile = false;
        mRulesMultiCatch = 100;
        mRecycleMultiCatch = 0;
        // Multiple foundation piles:
        mFoundationPiles = true;
        mInitFoundation = 8;
        mNFoundations = 8;
        mBeginFoundations = 1;        
        mRulesInFoundations = 30;
        mRecycleInFoundations = 0;
        mReturnFoundation = true;
        // Cell piles:
        mCellPiles = false;
        mInitCell = 50;
        mNCells = 0;
        // Reserve piles:
        mReservePiles = false;
        mInitReserve = 50;
        mNReserves = 0;
        mRulesInReserves = 100;
        // Waste pile:
        mWastePile = false;
        mInitWastePile = 50;
        mNWastePiles = 0;
        // Deal piles:
        mDealPile = true;
        // 8*2 = 16 is the first index after the eight foundations.
        mInitDealPile = 8*2;
        mNDealPiles = 1;
        mRulesInDealPiles = 100;
        mAllNewCardsFaceUp = true;
        // Deck pile:
        mDeckPile = true;
        mInitDeckPile = 8*2+1;
        mNDeckPiles = 1;
        // Playing cards in the tableau:
        mPlayCardsMethod = 1;
        mPlayCardsParameter = 0;
        mNPlayCards = 1;
        mNVisiblePlayCards = 1;
        mNVisibleRestCards = 1;
        mNMaxReDeals = 0;
        
        // Set to the deal pile's index, 16.
        pileToCollectCards = 8*2;

        // Info about mark (non-movable) positions
        // For piles that can contain non-movable cards
        // and for pile with reserve, waste, deal, deck piles 
        mNTableauMarks = 16;

        // Card Movements
        //game-specific Interpile Distances between cards
        mCoefSpcXPiles = 0.1f;
        mCoefSpcYPiles = 0.07f;
        
        mCoefMountCardsX = 0;    // small horizontal shift in the cards appearance on mountains
        mCoefMountCardsY = 0.3f;
        //-----------------------------------------------------------------
                                
        mCoefMountPlayCardsX = 0;
        mCoefMountPlayCardsY = 0;
        mDoubleTapRules = 1;
        mOptAutoPlayRules = 2;
        mNeedAutoPlay = true;
        mNeedAutoPlayRules = 7;
        mFinalGameRules = 1;
        coefHeightReduction = 0.03f;

    }

    @Override
    protected void getScaleCards() {
            // Scale card dimension to screen dimensions (base card is 120 x 168)
            float mSpcXPilesScales = mCoefSpcXPiles * 120f; // card dimension in scaled pixels
            float mSpcYPilesScales = mCoefSpcYPiles * 168f;
            float mMountCardsYScaled = mCoefMountCardsY * 168f;
            if (screenIsLandscape) {
                // Landscape width holds nine card columns (eight tableau plus the deal/deck
                // column) and ten gaps, giving 1080 + 10×12 = 1200 base pixels. Height holds 1.5
                // gaps, two card rows and five overlap steps of 50.4.
                mXScale = mWidthScreen / (mSpcXPilesScales * 10 + 120f * 9);
                mYScale = mHeightScreen / (mSpcYPilesScales*1.5f+ 168f * 2 + mMountCardsYScaled*5);
            } else {
                // Portrait width holds eight columns and eight gaps, 1056 base pixels. Height
                // holds two gaps, three card rows and mNPiles−3 = 5 overlap steps: 23.52 + 504 +
                // 252 = 779.52.
                mXScale = mWidthScreen / (mSpcXPilesScales * 8 + 120f * 8);
                mYScale = mHeightScreen / (mSpcYPilesScales*2f+ 168f * 3 + mMountCardsYScaled*(mNPiles-3));            
            }
            mScale = Math.min(mXScale, mYScale);
            
    }

    @Override
    protected void initTableau() {
        
        Pile_Pile pile_pile;
        Pile_Foundation pile_foundation;
        int i,j;
        Card card;
        int nTotalCards,iCardInDeck;
       
        if (!screenInitialized) { // move the aces to fixed positions in the deck
            nTotalCards = deck.size();
            // The j loop runs the ace search twice. Because each scan starts at the front and a
            // moved card sits at the back, the second pass moves another card with the same
            // orderInDeck if one is still earlier in the list.
            for (j=0; j<2; j++)
                for (i = 0; i < 4; i++) {
                    for (iCardInDeck=0; iCardInDeck< nTotalCards; iCardInDeck++){
                    if (deck.get(iCardInDeck).orderInDeck == i*13+1){
                        card = deck.remove(iCardInDeck);
                        deck.add(card);
                        break;
                        }
                    }
                }//i
        
            // Pops the last card eight times into indices 88–95; if both passes moved a card, they
            // land by orderInDeck as 40, 27, 14, 1, 40, 27, 14, 1. The 104 cards less 8 tableau
            // and 8 foundation cards leave 88 for the deck pile.
            for (i=0;i<8;i++) {
                card =deck.remove(nTotalCards-1);
                deck.add(i+88,card);
            }
                        
        }
         //borders = frames for the cards
        mSpcXPiles = screenIsLandscape ? 
                        Math.min((mWidthScreen - mWidthCard*9)/(9+1), mWidthCard *0.35f) : 
                        Math.min((mWidthScreen - mWidthCard*8)/(8), mWidthCard *0.35f) ;
        mSpcYPiles = (screenIsLandscape ? mCoefSpcYPiles:0.35f)*mHeightCard;
        // The portrait overlap step shares the height left after three card rows and two gaps over
        // five steps, capped at 45% of a card height.
        mMountCardsY = screenIsLandscape
                        ? mCoefMountCardsY*mHeightCard
                        : Math.min(mHeightCard * 0.45f, (mHeightScreen - mHeightCard*3 - mSpcYPiles*2) /(5));
                                

    //================================================================
    // Create tableau piles
            for (i = mInitPile; i < mInitPile + mNPiles; i++) {
                // On later calls the existing pile at index i is reused and only moved, so the
                // cast expects a Pile_Pile there.
                if (!screenInitialized) {
                    // create Pile object and put it into the array
                    pile_pile = new Pile_Pile(this, calculatePileCoords(i));
                    piles.add(i, pile_pile);
                } else {
                    pile_pile = (Pile_Pile) piles.get(i);
                    pile_pile.setOrigin(calculatePileCoords(i));
                }
                //============
                // Set pile properties
                pile_pile.dirY = true;
                pile_pile.mountCardsY = mMountCardsY;
                pile_pile.mountCardsYInit = mMountCardsY;
                pile_pile.begin = mBeginPiles;
                pile_pile.rules = mRulesInPiles;
                pile_pile.rulesMultiCatch = mRulesMultiCatch;
                pile_pile.recycle = mRecycleInPiles;
                pile_pile.recycleMultiCatch = mRecycleMultiCatch;

                // limitAdjust is the vertical room from the pile's top to the screen bottom, less
                // one card and half a gap.
                pile_pile.limitAdjust = (mHeightScreen - pile_pile.y - mHeightCard - mSpcYPiles*.5f);
                if (!screenInitialized) { //deal 1 card
                    // Each tableau pile starts with a single face-up card.
                    dealCardFromDeck(i, true);
                    mCardPlace[i] = pile_pile.cards.get(pile_pile.cards.size() - 1);
                }
            } // tableau piles

    //================================================================
            // Create Foundation piles:
            for (i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
                if (!screenInitialized) {
                    // create Pile object and put it into the array
                    pile_foundation = new Pile_Foundation(this, calculateFoundationCoords(i));
                    piles.add(i, pile_foundation);
                } else {
                    pile_foundation =(Pile_Foundation) piles.get(i);
                    pile_foundation.setOrigin(calculateFoundationCoords(i));
                }
                //============
                // Set pile properties
                pile_foundation.begin = mBeginFoundations;
                pile_foundation.rules = mRulesInFoundations;
                pile_foundation.recycle = mRecycleInFoundations;
                if (!screenInitialized) { 
                    // Each foundation starts with one face-up card.
                    dealCardFromDeck(i, true);
                    mCardPlace[i] = pile_foundation.cards.get(pile_foundation.cards.size() - 1);
                }
            } // foundations piles
    //------------------------------
            // Create deal pile:
            if (!screenInitialized) {
                // create Pile object and put it into the array
                piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
            } else {
                piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
            }
            // Set pile properties
             piles.get(mInitDealPile).rules = mRulesInDealPiles;
            
            // Create deck pile:
            if (!screenInitialized) {
                // create Pile object and put it into the array
                piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
                // The deck size is re-read after the 16 deals, so all remaining cards (88 of 104)
                // go face down onto the deck pile.
                nTotalCards = deck.size();
                for (i=0; i<nTotalCards; i++)
                    dealCardFromDeck(mInitDeckPile, false);
            } else {
                piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
            }

            
        // Marks 0–15 copy each pile's begin value and origin.
        for (i = 0; i < mNTableauMarks; i++) {
            if (!screenInitialized) {
                mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
            } else {
                mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
            }
        }//tableau marks
        // The deck pile gets its own mark with begin 0 at its origin, so it is placed only after
        // the deck pile exists.
        if (!screenInitialized) {
            mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
        } else {
            mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
        } 
        
    }
//-----------------------------------------------------------------------//
    
    protected Point calculatePileCoords(int i){
        if (screenIsLandscape) {
            if (!optMirrored) {
                // In landscape unmirrored, the eight piles run from center − 3.5w − 2.5s to center
                // + 4.5w + 4.5s. This leaves the left column at center − 4.5w − 4.5s for the deal
                // and deck piles, two gaps away.
                return new Point(Math.round(mWidthScreen * 0.5f 
                        - mWidthCard * 3.5f - mSpcXPiles *2.5f 
                        + (i - mInitPile) * (mWidthCard + mSpcXPiles)), 
                        Math.round(mHeightCard + mSpcYPiles));
            } else {
                // Mirrored, the row starts at the left edge and the deal/deck column moves past
                // its right end.
                return new Point(Math.round(mWidthScreen * 0.5f 
                        - mWidthCard * 4.5f - mSpcXPiles * 4.5f 
                        + (i-mInitPile)*(mWidthCard+mSpcXPiles)), 
                        Math.round(mHeightCard + mSpcYPiles));
            }
        //portrait
        } else {
            // In portrait the eight piles span 8w + 7s and are centered; they sit on the third row
            // at 2h + 1.5s, below the deck row and the foundation row.
            return new Point(Math.round(mWidthScreen * 0.5f 
                        - mWidthCard*4 - mSpcXPiles*3.5f
                        + (i-mInitPile)*(mWidthCard+mSpcXPiles)), 
                    Math.round(mHeightCard*2f +mSpcYPiles*1.5f));
        }
    }
    
    protected Point calculateFoundationCoords(int i){
        if (screenIsLandscape) {
            if (!optMirrored) {
                // Foundations share the tableau's x positions in each layout; landscape puts them
                // on the top row, portrait on the second row at h + s.
                return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3.5f - mSpcXPiles * 2.5f
                        + (i - mInitFoundation) * (mWidthCard + mSpcXPiles)),
                        Math.round(mSpcYPiles * 0.5f));
            } else {
                return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 4.5f - mSpcXPiles * 4.5f
                        + (i - mInitFoundation) * (mWidthCard + mSpcXPiles)),
                        Math.round(mSpcYPiles * 0.5f));
            }
       //portrait
        } else {
            return new Point(Math.round(mWidthScreen * 0.5f
                            - mWidthCard*4 - mSpcXPiles*3.5f
                            + (i-mInitFoundation) * (mWidthCard + mSpcXPiles)),
                        Math.round(mHeightCard+mSpcYPiles));
        }
    }
    
    /**
     * Position depends only on orientation and mirroring. In landscape the deal pile sits on the
     * tableau row in the side column. In portrait it sits on the top row one column (w + s) right
     * of the deck pile, or one column left of it when mirrored.
     */
    protected Point calculateDealPileCoords(int i){
        if (screenIsLandscape) {
            if (!optMirrored) {
                return new Point(Math.round(mWidthScreen * 0.5f
                        - mWidthCard * 4.5f - mSpcXPiles * 4.5f),
                        Math.round(mHeightCard + mSpcYPiles));
            } else {
                return new Point(Math.round(mWidthScreen * 0.5f
                            + mWidthCard * 3.5f + mSpcXPiles * 4.5f),
                        Math.round(mHeightCard+mSpcYPiles));             
            }
        } else {
            if (!optMirrored) {
                return new Point(Math.round(mWidthScreen * 0.5f
                        - mWidthCard * 3f - mSpcXPiles * 2.5f),
                        Math.round(mSpcYPiles * 0.5f));
            } else {
                return new Point(Math.round(mWidthScreen * 0.5f
                            + mWidthCard * 2f + mSpcXPiles * 2.5f),
                        Math.round(mSpcYPiles *0.5f));             
            }
        }
    }
    
    /**
     * In landscape the deck pile sits above the deal pile in the side column. In portrait it takes
     * the first column of the top row, or the last when mirrored (center + 3w + 3.5s is the start
     * of the eighth column).
     */
    protected Point calculateDeckPileCoords(int i){
        if (screenIsLandscape) {
            if (!optMirrored) {
                return new Point(Math.round(mWidthScreen * 0.5f
                        - mWidthCard * 4.5f - mSpcXPiles * 4.5f),
                        Math.round(mSpcYPiles * 0.5f));
            } else {
                return new Point(Math.round(mWidthScreen * 0.5f
                            + mWidthCard * 3.5f + mSpcXPiles * 4.5f),
                        Math.round(mSpcYPiles * 0.5f));                
            }
        } else {
            if (!optMirrored) {
                return new Point(Math.round(mWidthScreen * 0.5f
                        - mWidthCard * 4.f - mSpcXPiles * 3.5f),
                        Math.round(mSpcYPiles * 0.5f));
            } else {
                return new Point(Math.round(mWidthScreen * 0.5f
                            + mWidthCard * 3f + mSpcXPiles * 3.5f),
                        Math.round(mSpcYPiles *0.5f));                
            }
        }
    }
    
    protected Point calculateMarkCoords(int i){
       // Returns the pile's current origin; it is used for the 16 marks and the redeal mark.
       return new Point(piles.get(i).x, piles.get(i).y);
    }
   
} // Game_RedAndBlack class
