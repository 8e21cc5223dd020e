package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * One deck dealt to 12 tableau piles (indices 0-11, two rows of six), four Foundations (12-15) and
 * a Deck pile (16). Twelve piles of 4 plus one card per Foundation uses all 52 cards.
 */
public class Game_Cruel extends Solitaire_View {

    public Game_Cruel(Context context, AttributeSet attrs, int defStyle,
                      Handler myHandler, SolitaireDbAdapter sdb) {
        super(context, attrs, defStyle, myHandler, sdb);
    }

    @Override
    protected void initGameVariables() {

        mSolitaireNameNoSpc = "Cruel";

        // Game parameters
        mNDecks = 1; // number of decks to play the game with

        mNTotalCards = mNDecks * 52;
        mInitPile = 0; // starting pile index when assigning pile positions
        mNPiles = 12; // number of tableau piles
        mBeginPiles = 100;
        mNMaxCardsPile = 100; // maximum number of cards per pile
        mRulesCatchInPile = 1;
        mRulesInPiles = 9;
        mRecycleInPiles = 0;
        mMultiCatch = false; // true - use multicatch
        mCatchInside = false;
        mPlayInSamePile = false;
        mRulesMultiCatch = 100;
        mRecycleMultiCatch = 0;

        mFoundationPiles = true; // true if there are any Foundations
        mInitFoundation = 12; // starting Foundation pile index when assigning pile positions
        mNFoundations = 4; // number of Foundation piles
        mBeginFoundations = 1;
        mRulesInFoundations = 1;
        mRecycleInFoundations = 0;
        mReturnFoundation = true;
        mCellPiles = false; // true if there are any Cell piles
        mInitCell = 50; // starting Cell pile index when assigning pile positions
        mNCells = 0; // number of Cell piles
        mReservePiles = false; // true if there are any Reserve piles
        mInitReserve = 50; // starting Reserve pile index when assigning pile positions
        mNReserves = 0; // number of Reserve piles
        mRulesInReserves = 100;
        mWastePile = false; // true if there is any Waste pile
        mInitWastePile = 50; // starting Waste pile index when assigning pile positions
        mNWastePiles = 0; // number of Waste piles
        mDealPile = false; // true if there are any Deal piles
        mInitDealPile = 50; // starting Deal pile index when assigning pile positions
        mNDealPiles = 0; // number of Deal piles
        mRulesInDealPiles = 100;
        mAllNewCardsFaceUp = true; // true if all cards to be dealt out should be face up
        mDeckPile = true; // true if there are any Deck piles
        mInitDeckPile = 16; // starting Deck pile index when assigning pile positions
        mNDeckPiles = 1; // number of Deck piles
        mPlayCardsMethod = 4;
        mPlayCardsParameter = 4;
        mNPlayCards = 1;
        mNVisiblePlayCards = 1;
        mNVisibleRestCards = 1;
        mNMaxReDeals = 1000; // effectively unlimited redeals
        pileToCollectCards = 50; // 50 = no such pile
        mNTableauMarks = 4; // number of marks shown during Tableau deal
        mCoefSpcXPiles = 0.1f;
        mCoefSpcYPiles = 0.07f;
        mCoefMountCardsX = 0f;
        mCoefMountCardsY = 0f;
        mCoefMountPlayCardsX = 0f;
        mCoefMountPlayCardsY = 0f;
        mDoubleTapRules = 1;
        mOptAutoPlayRules = 0;
        mNeedAutoPlay = false;
        mNeedAutoPlayRules = 100;
        mFinalGameRules = 1;

        coefHeightReduction = 0.1f; // card height reduction coefficient
    }

    @Override
    protected void getScaleCards() {

        // get card spaces internal (excluding card size)
        float mSpcX = mCoefSpcXPiles * 120f; // assuming cards nominal width=120
        float mSpcY = mCoefSpcYPiles * 168f; // assuming cards nominal height=168

        // get horizontal linear size limit; nominal card width = 120
        float xSizeLimit = 6f * 120f + 6f * mSpcX;

        // get vertical linear size limit; nominal card height = 168
        float ySizeLimit = 3f * 168f + 4f * mSpcY;

        // calculate scale factors for cards
        mXScale = (float) mWidthScreen / xSizeLimit;
        mYScale = (float) mHeightScreen / ySizeLimit;
        // Taking the smaller factor keeps the whole layout inside both screen dimensions.
        mScale = Math.min(mXScale, mYScale);
    }

    /**
     * Called both for a new game and on re-layout. When screenInitialized is set, piles and marks
     * are only repositioned and no cards are dealt.
     */
    @Override
    protected void initTableau() {
        // Initialize tableau piles

        if (!screenInitialized) {
            // move the Ace of each suit to the start of the deck
            for (int ix = 0; ix < 4; ++ix) {
                // The Ace of suit ix has orderInDeck 1, 14, 27 or 40. Each match is moved to index
                // 0, so after the loop all four Aces sit at the front of the deck, suit 3's Ace
                // first. This runs only on a new deal, before any card is dealt.
                int orderline = ix * 13 + 1; // Ace of suit ix
                for (int jx = 0; jx < deck.size(); ++jx) {
                    if (deck.get(jx).orderInDeck == orderline) {
                        // The break is needed because the removal shifts later indices. With one
                        // deck there is exactly one match per suit.
                        deck.add(0, deck.remove(jx));
                        break;
                    }
                }
            }
        }

        // The gap is the leftover width shared over six gaps, capped at 0.35 card width. Example:
        // screen 800, card 100 gives (800-600)/6 = 33.3, which is under the 35 cap.
        mSpcXPiles = Math.min((mWidthScreen - 6f * mWidthCard) / 6f, mWidthCard * 0.35f);
        mSpcYPiles = mCoefSpcYPiles * mHeightCard;
        int ix;
        int jx;
        // ixx runs 0-11 row by row: row 1 columns 1-6 give piles 0-5, and row 2 gives 6-11.
        int ixx = -1;
        for (ix = 1; ix < 3; ++ix) {
            for (jx = 1; jx < 7; ++jx) {
                ixx++;
                // create a new pile
                if (!screenInitialized)
                    piles.add(ixx, new Pile_Pile(this, calculatePileCoords(jx, ix)));
                else piles.get(ixx).setOrigin(calculatePileCoords(jx, ix));

                // specify the type of pile,
                piles.get(ixx).dirY = true;
                piles.get(ixx).mountCardsYInit = mMountCardsY;
                piles.get(ixx).mountCardsY = mMountCardsY;
                piles.get(ixx).begin = mBeginPiles;
                piles.get(ixx).rules = mRulesInPiles;
                piles.get(ixx).rulesMultiCatch = mRulesMultiCatch;
                piles.get(ixx).recycle = mRecycleInPiles;
                piles.get(ixx).recycleMultiCatch = mRecycleMultiCatch;
                piles.get(ixx).limitAdjust = Math.max(mHeightScreen, mWidthScreen);
                if (!screenInitialized) {
                    // initialize pile, 4 cards per pile
                    for (int jy = 0; jy < 4; ++jy) {
                        dealCardFromDeck(ixx, true);
                    }
                    // Each pile was just dealt 4 cards, so size()-1 is never negative.
                    mCardPlace[ixx] = piles.get(ixx).cards.get(piles.get(ixx).cards.size() - 1);
                }
            }
        }
        // initialize Foundation piles if any
        for (ix = mInitFoundation; ix < mInitFoundation + mNFoundations; ++ix) {
            // create a new pile
            if (!screenInitialized)
                piles.add(ix, new Pile_Foundation(this, calculateFoundationCoords(ix)));
            else
                piles.get(ix).setOrigin(calculateFoundationCoords(ix));

            piles.get(ix).begin = mBeginFoundations;

            // specify the type of pile,
            piles.get(ix).rules = mRulesInFoundations;
            piles.get(ix).recycle = mRecycleInFoundations;
            // initialize pile
            if (!screenInitialized) {
                // initialize pile with one card
                dealCardFromDeck(ix, true);
                mCardPlace[ix] = piles.get(ix).cards.get(piles.get(ix).cards.size()-1);
            }
        }
        // initialize Deck pile
        if (!screenInitialized)
            piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
        else
            piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));

        // initialize tableau marks
        for (ix = 0; ix < mNTableauMarks; ++ix) {
            // show a mark on each Foundation location
            if (!screenInitialized)
                mTableauMark.add(ix, new TableauMark(mScale, piles.get(mInitFoundation + ix).begin,
                        calculateMarkCoords(mInitFoundation + ix)));
            else
                mTableauMark.get(ix).setOrigin(mScale, calculateMarkCoords(mInitFoundation + ix));
        }
        // show a redeal mark at top of deck pile
        if (!screenInitialized)
            mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
        else
            mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
    }

    // calculate pile coordinates
    protected Point calculatePileCoords(int xpile, int ypile) {
        Point myPoint = new Point();

        // The six columns span 6 widths and 5 gaps centred on the screen. Example: screen 800,
        // card 100, gap 30 puts column 1 at 25 and column 6 at 675, leaving 25 px at each edge.
        myPoint.x = Math.round(mWidthScreen * .5f - 3 * mWidthCard - 2.5f * mSpcXPiles +
                (xpile - 1) * (mWidthCard + mSpcXPiles));
        // Row 2 is one card plus one gap below row 1. Together with the Foundation row this spans
        // 3 heights plus 3 gaps, centred vertically.
        myPoint.y = Math.round(mHeightScreen * 0.5f - 0.5f * mHeightCard + 0.5f * mSpcYPiles +
                (ypile - 1) * (mHeightCard + mSpcYPiles));
        return myPoint;
    }

    // calculate foundation coordinates
    protected Point calculateFoundationCoords(int foundationNumber) {
        Point myPoint = new Point();
        if (!optMirrored) {
            // Unmirrored, the Foundations use columns 3-6 and the Deck pile uses column 1.
            // Mirrored, the Foundations use columns 1-4 and the Deck pile uses column 6.
            myPoint.x = Math.round(mWidthScreen * .5f - mWidthCard -  .5f * mSpcXPiles +
                    (foundationNumber - mInitFoundation) * (mWidthCard + mSpcXPiles));
            myPoint.y = Math.round(mHeightScreen * 0.5f - 1.5f * mHeightCard - 1.5f * mSpcYPiles);
        } else {
            myPoint.x = Math.round(mWidthScreen * .5f - 3 * mWidthCard - 2.5f * mSpcXPiles +
                    (foundationNumber - mInitFoundation) * (mWidthCard + mSpcXPiles));
            myPoint.y = Math.round(mHeightScreen * 0.5f - 1.5f * mHeightCard - 1.5f * mSpcYPiles);
        }
        return myPoint;
    }

    // calculate deck pile coordinates
    protected Point calculateDeckPileCoords(int deckPileNumber) {
        Point myPoint = new Point();
        if (!optMirrored) {
            myPoint.x = Math.round(mWidthScreen * .5f - 3 * mWidthCard - 2.5f * mSpcXPiles);
            myPoint.y = Math.round(mHeightScreen * 0.5f - 1.5f * mHeightCard - 1.5f * mSpcYPiles);
        } else {
            myPoint.x = Math.round(mWidthScreen * .5f + 2 * mWidthCard + 2.5f * mSpcXPiles);
            myPoint.y = Math.round(mHeightScreen * 0.5f - 1.5f * mHeightCard - 1.5f * mSpcYPiles);
        }
        return myPoint;
    }

    // calculate mark coordinates
    protected Point calculateMarkCoords(int markNumber) {
        // Marks take their pile's origin, so every pile must be created or repositioned before its
        // mark.
        Point myPoint = new Point();
        myPoint.x = piles.get(markNumber).x;
        myPoint.y = piles.get(markNumber).y;
        return myPoint;
    }

}
