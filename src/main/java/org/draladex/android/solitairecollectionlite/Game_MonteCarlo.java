package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;


/**
 * Monte Carlo layout: a 5x5 tableau grid, with the deck and waste piles beside it in landscape and
 * in a row below it in portrait. Mirroring swaps the deck and waste sides.
 */
public class Game_MonteCarlo extends Solitaire_View {

    public Game_MonteCarlo(Context context, AttributeSet attrs, int defStyle, Handler handlerTitle, SolitaireDbAdapter mDb) {
        super(context, attrs, defStyle, handlerTitle, mDb);
    }

    // Game specific parameters initialization
    @Override
    protected void initGameVariables() {

        // Game name
        mSolitaireNameNoSpc = "MonteCarlo";   // Game name without spaces
        // Decks parameters
        mNDecks = 1;             // Number of decks
        // 25 cards go one to each grid cell and the remaining 27 go to the deck pile.
        mNTotalCards = 52;         // Total number of cards
        // Piles parameters
        mInitPile        = 0;      // Initial pile number
        // Grid ids run 0..24, so the waste pile takes 25 and the deck takes 26. Piles are added at
        // these indices one after another, so the numbers must stay contiguous.
        mNPiles          = 25;     // Number of piles
        mBeginPiles      = 100;    // Criteria for start of pile
        mNMaxCardsPile   = 100;    // Maximum number of cards in pile
        mRulesCatchInPile = 1;     // Pile catch rules
        mRulesInPiles    = 15;     // Pile put rules
        mRecycleInPiles = 0;       // Card recycle rules
        mMultiCatch      = false;  // Multi-catch rules: true,false
        mCatchInside     = false;
        mPlayInSamePile  = false;
        mRulesMultiCatch = 100;
        mRecycleMultiCatch = 0;
        // Foundation parameters
        mFoundationPiles    = false;    // Foundation piles [true,false]
        mInitFoundation  = 50;     // Initial foundation number
        mNFoundations    = 0;      // Number of foundations
        mBeginFoundations  = 1;    // Criteria for start of foundation
        mRulesInFoundations = 100; // Foundation put rules
        mRecycleInFoundations = 0;   // Card recycle rules in foundations
        mReturnFoundation = true;        // Return from foundation: [true,false]
        // Freecell parameters
        mCellPiles     = false;      // Freecell piles [true,false]
        mInitCell = 50;            // Initial freecell number
        mNCells       = 0;         // Number of freecell piles
        // Reserve parameters
        mReservePiles     = false;      // Reserve piles [true,false]
        mInitReserve = 50;         // Initial reserve number
        mNReserves       = 0;         // Number of reserve piles
        mRulesInReserves = 100;
        // Waste pile parameters
        mWastePile = true;         // Waste pile [true,false]
        mInitWastePile = 25;       // Initial waste pile number
        mNWastePiles = 1;
        // Deal pile parameters
        mDealPile = false;         // Deal pile [true,false]
        mInitDealPile = 50;        // Initial deal pile number
        mNDealPiles = 0;
        mRulesInDealPiles = 100;
        //---------------------------------//
        // Deck parameters
        mAllNewCardsFaceUp = true;
        mDeckPile = true;
        mInitDeckPile = 26;        // Initial position
        mNDeckPiles = 1;
        mPlayCardsMethod      = 4; // Method how to play cards from deck
        mPlayCardsParameter    = 1; // Parameter for sub-method
        mNPlayCards           = 1; // Number of cards to play per one tap
        mNVisiblePlayCards        = 1; // Number of play cards visible
        mNVisibleRestCards        = 1; // Number of rest cards visible
        mNMaxReDeals          = 1000;
        pileToCollectCards = 50;
        //----------------------//
        // Tableau Marks parameters
        mNTableauMarks            = 1;          // Number of tableau marks
        // Coefficients for drawing the deck and empty space
        mCoefSpcXPiles       = 0.10f; // Coefficient for planting space between piles X axis
        mCoefSpcYPiles        = 0.07f; // Coefficient for planting space between piles Y axis
        mCoefMountCardsX      = 0f;
        mCoefMountCardsY      = 0f;
        mCoefMountPlayCardsX      = 0f;
        mCoefMountPlayCardsY      = 0f;
        // DoubleTap rules
        mDoubleTapRules        = 0;    // Default DoubleTap rules
        mOptAutoPlayRules      = 0;    // Optional AutoPlay rules
        mNeedAutoPlay        = false;
        mNeedAutoPlayRules = 100;
        // Recalculate for next step
        mRecForSerialMoves      = true;
        mRulesRecForSerialMoves = 1;
        // Final game rules
        mFinalGameRules    = 6;
        coefHeightReduction = 0.08f;
        hintsReductionMethod.add(1);
    };


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Get screen scale for drawing game elements

    @Override
    protected void getScaleCards() {
        // Card sizes are in base units of 120 by 168. With the coefficients above, the gaps are 12
        // and 11.76 units.
        float mSpcX = mCoefSpcXPiles*120f; // Space between planted piles
        float mSpcY = mCoefSpcYPiles*168f; // Space between tableau planted piles
        if(screenIsLandscape) {
            // Landscape width holds 7 card widths (5 columns plus deck and waste) and 9 gaps: 840
            // + 108 = 948 units. Height holds 5 rows and 5 gaps: 898.8 units.
            mXScale = mWidthScreen/(120f*7 + mSpcX*9);
            mYScale = mHeightScreen/(168f*5 + mSpcY*5);
        } else {
            // Portrait width holds 5 columns and 5 gaps (660 units). Height holds 5 grid rows, the
            // deck/waste row and 7 gaps (1090.32 units).
            mXScale = mWidthScreen/(120f*5 + mSpcX*5);
            mYScale = mHeightScreen/(168f*6 + mSpcY*7);
        }
        // The smaller factor wins, so the layout fits in both directions with the card proportions
        // kept.
        mScale = Math.min(mXScale, mYScale);
    }

    // Initializing tableau
    @Override
    protected void initTableau() {

        // Tableau piles coordinates
        int id = -1;
        mSpcXPiles      = mCoefSpcXPiles * mWidthCard;
        mSpcYPiles      = mCoefSpcYPiles * mHeightCard;
        mMountCardsY    = mCoefMountCardsY * mHeightCard;

        // i is the row and j the column, both 1..5. Ids run row by row, so id = (i-1)*5 + (j-1).
        for(int i=1; i<6; i++) {
            for(int j=1; j<6; j++) {
                id++;
                // Creating empty piles
                if(!screenInitialized) {
                    // Piles are created and cards dealt only on the first setup. Later calls only
                    // reposition existing piles and keep their cards.
                    piles.add(id, new Pile_Pile(this,calculatePileCoords(j,i)));
                } else {
                    piles.get(id).setOrigin(calculatePileCoords(j,i));
                }
                piles.get(id).dirY = true;
                // Cards mounting parameters
                piles.get(id).mountCardsYInit = mMountCardsY;
                piles.get(id).mountCardsY = mMountCardsY;
                // Rules parameters
                piles.get(id).begin = mBeginPiles;
                piles.get(id).rules = mRulesInPiles;
                piles.get(id).recycle = mRecycleInPiles;
                piles.get(id).limitAdjust = Math.max(mHeightScreen,mWidthScreen);
                // Filling piles
                if(!screenInitialized) {
                    // mCardPlace records the single card each grid cell starts with.
                    dealCardFromDeck(id,true);
                    mCardPlace[id] = piles.get(id).cards.get(piles.get(id).cards.size() - 1);
                }
            }
        }

        // Waste pile
        if(!screenInitialized) {
            // The waste pile (25) is added before the deck (26) so indices are inserted in
            // increasing order.
            piles.add(mInitWastePile, new Pile_Waste(this, calculateWastePileCoords(mInitWastePile)));
        } else {
            piles.get(mInitWastePile).setOrigin(calculateWastePileCoords(mInitWastePile));
        }

        // Deck pile
        if(!screenInitialized) {
            piles.add(mInitDeckPile, new Pile_Deck(this,calculateDeckPileCoords(mInitDeckPile)));
            // The count is read once before dealing, so the loop bound cannot change while cards
            // are being dealt.
            int dSize = deck.size();
            for(int i=0; i<dSize; i++) {
                dealCardFromDeck(mInitDeckPile,false);
            }
        } else {
            piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
        }

        // Tableau marks
        for(int i=0; i<mNTableauMarks; i++) {
            if(!screenInitialized) {
                // Marks sit at the waste pile origin, so they must be built after that pile
                // exists.
                mTableauMark.add(i, new TableauMark(mScale,15,calculateMarkCoords(mInitWastePile)));
            } else {
                mTableauMark.get(i).setOrigin(mScale,calculateMarkCoords(mInitWastePile));
            }
        }

        if(!screenInitialized) {
            // The redeal mark sits at the deck pile origin.
            mRedealMark = new TableauMark(mScale,0,calculateMarkCoords(mInitDeckPile));
        } else {
            mRedealMark.setOrigin(mScale,calculateMarkCoords(mInitDeckPile));
        }
    }

    protected Point calculatePileCoords(int co, int ro) {
        // Landscape rows start 2.5 card heights and 2 gaps above centre, which puts row 3 on the
        // vertical centre.
        if(screenIsLandscape) {
            // Column 3 is centred: x = W/2 - w/2 + (co-3)(w+gap), so columns 1..5 are symmetric
            // about the screen centre.
            return new Point(Math.round(mWidthScreen*0.5f - mWidthCard*0.5f + (co-3)*(mWidthCard+mSpcXPiles)),
                    Math.round(mHeightScreen*0.5f - mHeightCard*2.5f - 2*mSpcYPiles + (ro-1)*(mHeightCard+mSpcYPiles)));
        } else {
            // Portrait rows start half a card and half a gap higher, which leaves room under row 5
            // for the deck/waste row.
            return new Point(Math.round(mWidthScreen*0.5f - mWidthCard*0.5f  + (co-3)*(mWidthCard+mSpcXPiles)),
                    Math.round(mHeightScreen*0.5f - mHeightCard*3 - 2.5f*mSpcYPiles + (ro-1)*(mHeightCard+mSpcYPiles)));
        }
    }

    /////////

    protected Point calculateWastePileCoords(int id) {
        if(screenIsLandscape) {
            if(!optMirrored) {
                // Landscape waste is 2 gaps right of column 5, whose right edge is W/2 + 2.5w +
                // 2gap, and is vertically centred.
                return new Point(Math.round(mWidthScreen*0.5f + mWidthCard*2.5f + 4*mSpcXPiles),
                        Math.round(mHeightScreen*0.5f - mHeightCard*0.5f));
            } else {
                return new Point(Math.round(mWidthScreen*0.5f - mWidthCard*3.5f - 4*mSpcXPiles),
                        Math.round(mHeightScreen*0.5f - mHeightCard*0.5f));
            }
        } else {
            if(!optMirrored) {
                // Portrait waste lines up with column 5 and sits one gap below row 5, whose bottom
                // is H/2 + 2h + 1.5gap.
                return new Point(Math.round(mWidthScreen*0.5f + mWidthCard*1.5f + 2*mSpcXPiles),
                        Math.round(mHeightScreen*0.5f + mHeightCard*2 + 2.5f*mSpcYPiles));
            } else {
                return new Point(Math.round(mWidthScreen*0.5f - mWidthCard*2.5f - 2*mSpcXPiles),
                        Math.round(mHeightScreen*0.5f + mHeightCard*2 + 2.5f*mSpcYPiles));
            }
        }
    }

    protected Point calculateDeckPileCoords(int id) {
        if(screenIsLandscape) {
            if(!optMirrored) {
                // The deck mirrors the waste position: 2 gaps left of column 1 in landscape, and
                // under column 1 in portrait.
                return new Point(Math.round(mWidthScreen*0.5f - mWidthCard*3.5f - 4*mSpcXPiles),
                        Math.round(mHeightScreen*0.5f - mHeightCard*0.5f));
            } else {
                return new Point(Math.round(mWidthScreen*0.5f + mWidthCard*2.5f + 4*mSpcXPiles),
                        Math.round(mHeightScreen*0.5f - mHeightCard*0.5f));
            }
        } else {
            if(!optMirrored) {
                return new Point(Math.round(mWidthScreen*0.5f - mWidthCard*2.5f - 2*mSpcXPiles),
                        Math.round(mHeightScreen*0.5f + mHeightCard*2 + 2.5f*mSpcYPiles));
            } else {
                return new Point(Math.round(mWidthScreen*0.5f + mWidthCard*1.5f + 2*mSpcXPiles),
                        Math.round(mHeightScreen*0.5f + mHeightCard*2 + 2.5f*mSpcYPiles));
            }
        }
    }

    protected Point calculateMarkCoords(int id) {
        // Returns the pile origin, so id must already be present in piles.
        return new Point(piles.get(id).x,piles.get(id).y);
    }

}
