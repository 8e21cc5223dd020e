package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;


/**
 * Nestor layout: eight tableau piles of six cards across the top, four single-card reserves
 * centred below, and the waste pile at the end of the reserve row.
 */
public class Game_Nestor extends Solitaire_View {

    public Game_Nestor(Context context, AttributeSet attrs, int defStyle, Handler handlerTitle, SolitaireDbAdapter mDb) {
        super(context, attrs, defStyle, handlerTitle, mDb);
    }

    // Game specific parameters initialization
    @Override
    protected void initGameVariables() {

        // Game name
        mSolitaireNameNoSpc = "Nestor";   // Game name without spaces
        // Decks parameters
        mNDecks = 1;             // Number of decks
        // 8 piles x 6 cards + 4 reserves x 1 card = 52, so the whole deck is dealt.
        mNTotalCards = 52;         // Total number of cards
        // Piles parameters
        mInitPile        = 0;      // Initial pile number
        mNPiles          = 8;     // Number of piles
        mBeginPiles      = 100;    // Criteria for start of pile
        mNMaxCardsPile   = 100;    // Maximum number of cards in pile
        mRulesCatchInPile = 1;     // Pile catch rules
        mRulesInPiles    = 19;     // Pile put rules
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
        mReturnFoundation = false;        // Return from foundation: [true,false]
        // Freecell parameters
        mCellPiles     = false;      // Freecell piles [true,false]
        mInitCell = 50;            // Initial freecell number
        mNCells       = 0;         // Number of freecell piles
        // Reserve parameters
        mReservePiles     = true;      // Reserve piles [true,false]
        // Ids are piles 0..7, reserves 8..11 and waste 12. Each group starts right after the
        // previous one, matching the order piles are added.
        mInitReserve = 8;          // Initial reserve number
        mNReserves       = 4;         // Number of reserve piles
        mRulesInReserves = 19;     // Reserve put rules
        // Waste pile parameters
        mWastePile = true;         // Waste pile [true,false]
        mInitWastePile = 12;       // Initial waste pile number
        mNWastePiles = 1;
        // Deal pile parameters
        mDealPile = false;         // Deal pile [true,false]
        mInitDealPile = 50;        // Initial deal pile number
        mNDealPiles = 0;
        mRulesInDealPiles = 100;
        //---------------------------------//
        // Deck parameters
        mAllNewCardsFaceUp = true;
        mDeckPile = false;
        mInitDeckPile = 50;        // Initial position
        mNDeckPiles = 0;
        mPlayCardsMethod      = 1; // Method how to play cards from deck
        mPlayCardsParameter    = 0; // Parameter for sub-method
        mNPlayCards           = 1; // Number of cards to play per one tap
        mNVisiblePlayCards        = 1; // Number of play cards visible
        mNVisibleRestCards        = 1; // Number of rest cards visible
        mNMaxReDeals = 0;
        pileToCollectCards = 50;
        //----------------------//
        // Tableau Marks parameters
        mNTableauMarks            = 1;          // Number of tableau marks
        // Coefficients for drawing the deck and empty space
        mCoefSpcXPiles       = 0.10f; // Coefficient for planting space between piles X axis
        mCoefSpcYPiles        = 0.07f; // Coefficient for planting space between piles Y axis
        mCoefMountCardsX      = 0f;
        mCoefMountCardsY      = 0.3f;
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
        coefHeightReduction = 0.04f;
        hintsReductionMethod.add(1);
    };


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Get screen scale for drawing game elements

    @Override
    protected void getScaleCards() {
        float X = 8; // cards number in row
        float Y = 2; // cards number in column
        float SpcX = mCoefSpcXPiles*120f; // Space between planted piles
        float SpcY = mCoefSpcYPiles*168f; // Space between tableau planted piles
        // A six-card pile fans with five offsets, each 0.3 x 168 = 50.4 units.
        float Yt = 5; // number of card mountings in column
        float mYTableauMount = mCoefMountCardsY*168f;
        // Width fits 8 cards and 8 gaps: 960 + 96 = 1056 units. Height is 252 + 336 + 17.64 =
        // 605.64 units.
        mXScale = mWidthScreen / (SpcX*X + 120f*X);
        mYScale = mHeightScreen / (Yt*mYTableauMount + 168f*Y + SpcY*1.5f);
        mScale = Math.min(mXScale, mYScale);
    }

    // Initializing tableau
    @Override
    protected void initTableau() {

        // Runs only on first setup, before any card leaves deck, so the rearranged order is what
        // gets dealt.
        if(!screenInitialized) {
            // Avoid cards of the same rank within one pile of 6 cards
            int lSize = deck.size();
            // Going along piles
            for(int j=0; j<mNPiles; j++) {
                // Going along cards in pile
                for(int i=0; i<6-1; i++) {
                    // Dealing right of i card in pile
                    for(int k=i+1; k<6; k++) {
                        // If rank of two cards (i and k) are equal
                        if(deck.get(lSize-6*j-i-1).number==deck.get(lSize-6*j-k-1).number) {
                            // Change two cards in decks
                            changeCardsInterPiles(deck.get(lSize-6*j-k-1),j,i,k);
                        }
                    }
                }
            }
        }

        int id;
        // The width left over by 8 cards is spread over 8 gaps, capped at 0.35 card width. W 1000
        // and w 100 give 25; W 1200 gives min(50, 35) = 35.
        mSpcXPiles      = Math.min((mWidthScreen - mWidthCard*8)/8f,0.35f * mWidthCard);
        mSpcYPiles      = mCoefSpcYPiles * mHeightCard;
        mMountCardsY    = mCoefMountCardsY * mHeightCard;
        // Six cards per pile, the same count the rearrangement above and changeCardsInterPiles
        // assume.
        int dc = 6;

        // Tableau piles
        for(int i=mInitPile; i<mInitPile+mNPiles; i++) {
            id = i;
            // Creating empty piles
            if(!screenInitialized) {
                piles.add(id, new Pile_Pile(this,calculatePileCoords(id)));
            } else {
                piles.get(id).setOrigin(calculatePileCoords(id));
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
                for(int j=0; j<dc; j++) {
                    dealCardFromDeck(id,true);
                }
                mCardPlace[id] = piles.get(id).cards.get(piles.get(id).cards.size()-1);
            }
        }

        // Reserve piles
        for(int i=mInitReserve; i<mInitReserve+mNReserves; i++) {
            id = i;
            // Creating empty piles
            if(!screenInitialized) {
                piles.add(id, new Pile_Reserve(this,calculateReserveCoords(id)));
            } else {
                piles.get(id).setOrigin(calculateReserveCoords(id));
            }
            // Rules parameters
            piles.get(id).rules = mRulesInReserves;
            // Filling piles
            if(!screenInitialized) {
                // After 48 pile cards, the four reserves take the last four cards.
                dealCardFromDeck(id,true);
                mCardPlace[id] = piles.get(id).cards.get(piles.get(id).cards.size()-1);
            }
        }


        // Waste pile
        if(!screenInitialized) {
            piles.add(mInitWastePile, new Pile_Waste(this, calculateWastePileCoords(mInitWastePile)));
        } else {
            piles.get(mInitWastePile).setOrigin(calculateWastePileCoords(mInitWastePile));
        }

        // Tableau marks
        for(int i=0; i<mNTableauMarks; i++) {
            if(!screenInitialized) {
                mTableauMark.add(i, new TableauMark(mScale,15,calculateMarkCoords(mInitWastePile)));
            } else {
                mTableauMark.get(i).setOrigin(mScale,calculateMarkCoords(mInitWastePile));
            }
        }

    }

    /////////
    protected Point calculatePileCoords(int id) {
        // Pile 0 starts at W/2 - 4w - 3.5gap and each pile adds w + gap, so pile 7 ends at W/2 +
        // 4w + 3.5gap. The rows sit 0.5gap + 5 offsets apart, room for a six-card fan.
        return new Point(Math.round(mWidthScreen*0.5f - mWidthCard*4 - 3.5f*mSpcXPiles+(id-mInitPile)*(mWidthCard+mSpcXPiles)),
                Math.round(mHeightScreen*0.5f - mHeightCard - 0.25f*mSpcYPiles - 2.5f*mMountCardsY));
    }

    protected Point calculateReserveCoords(int id) {
        // Four reserves centred the same way, so reserve 11 ends at W/2 + 2w + 1.5gap.
        return new Point(Math.round(mWidthScreen*0.5f - mWidthCard*2 - 1.5f*mSpcXPiles+(id-mInitReserve)*(mWidthCard+mSpcXPiles)),
                Math.round(mHeightScreen*0.5f + 0.25f*mSpcYPiles + 2.5f*mMountCardsY));
    }

    protected Point calculateWastePileCoords(int id) {
        if(!optMirrored) {
            // The waste shares the reserve row. Unmirrored it lines up with pile 7, mirrored with
            // pile 0.
            return new Point(Math.round(mWidthScreen*0.5f + mWidthCard*3 + 3.5f*mSpcXPiles),
                    Math.round(mHeightScreen*0.5f + 0.25f*mSpcYPiles + 2.5f*mMountCardsY));
        } else {
            return new Point(Math.round(mWidthScreen*0.5f - mWidthCard*4 - 3.5f*mSpcXPiles),
                    Math.round(mHeightScreen*0.5f + 0.25f*mSpcYPiles + 2.5f*mMountCardsY));
        }
    }

    protected Point calculateMarkCoords(int id) {
        return new Point(piles.get(id).x,piles.get(id).y);
    }

    ///////

    // Function to change two cards in piles
    protected void changeCardsInterPiles(Card mCard, int tmpN, int mNCard, int kCard) {

        // Moves mCard (slot kCard of pile tmpN) into another pile, in exchange for a card whose
        // rank does not clash.
        int lSize = deck.size();
        // One entry per tableau pile, all 6. The offsets lSize - pileCards[j]*j hold only while
        // every pile has the same count.
        int[] pileCards = {6,6,6,6,6,6,6,6};
        int c;

        // Piles are tried from 0 upward and the first suitable card is taken. If no pile
        // qualifies, nothing is swapped and the duplicate stays.
        for(int j=0; j<mNPiles; j++) {
            if (j!=tmpN) {
                for (c=0; c<pileCards[j]; c++) {
                    // Search in another pile for a card of the same rank
                    if (mCard.number==deck.get(lSize-pileCards[j]*j-c-1).number) {
                        break;
                    }
                }
                // This pile already holds mCard's rank, and receiving mCard would give it a
                // duplicate.
                if (c<pileCards[j]) {
                    // This pile already holds a card of that rank
                    continue;
                }
                int k = 0;
                search:
                while (k<pileCards[j]) {
                    // Only cards 0..mNCard-1 need checking. Card mNCard shares mCard's rank, which
                    // pile j lacks, and later cards are rechecked by the caller's loop.
                    for(int ii=0; ii<mNCard; ii++) {
                        // Skip cards whose rank matches one of the first mNCard cards of mCard's pile
                        if(deck.get(lSize-pileCards[j]*j-k-1).number==deck.get(lSize-pileCards[tmpN]*tmpN-ii-1).number) {
                            k++;
                            continue search;
                        }
                    }
                    Card kCard_next = deck.get(lSize-pileCards[j]*j-k-1);
                    // Swap: mCard takes slot k of pile j, and that card takes slot kCard of pile
                    // tmpN.
                    deck.set(lSize-j*pileCards[j]-k-1, mCard);
                    deck.set(lSize-tmpN*pileCards[tmpN]-kCard-1, kCard_next);
                    return;
                }
            }
        }

    }


}
