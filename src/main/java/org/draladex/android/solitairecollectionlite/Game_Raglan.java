/*
 * Sets up a one-deck, nine-column game. initGameVariables fixes the pile layout: tableau piles at
 * list indices 0–8, four foundations at 9–12 and six reserves at 13–18. getScaleCards picks a card
 * scale from the screen size, and initTableau builds or repositions the piles. On the first
 * initTableau call (screenInitialized false) the four aces are moved to fixed deck positions and
 * every card is dealt. Later calls only move the existing piles and marks to new coordinates, so
 * the pile type at each index must stay the same between calls. The calculate*Coords methods turn
 * a pile index into screen coordinates from the current card size, gap and mirroring option.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_Raglan extends Solitaire_View {

    public Game_Raglan(Context context, AttributeSet attrs, int defStyle,
                       Handler myHandler, SolitaireDbAdapter mDbAdapter) {
        super(context, attrs, defStyle, myHandler, mDbAdapter);
    }

    @Override
    protected void initGameVariables() {
        // Game description:
        mSolitaireNameNoSpc = "Raglan";
        // Prepare the deck
        mNDecks = 1;
        mNTotalCards = 52;
        // Tableau piles:
        mInitPile = 0;
        // Tableau piles occupy indices mInitPile to mInitPile+mNPiles-1, that is 0–8; the
        // foundation start 9 and reserve start 13 follow directly, so changing a count here means
        // shifting the later start indices.
        mNPiles = 9;
        mBeginPiles = 0;
        mNMaxCardsPile = 100;
        mRulesCatchInPile = 1;
        mRulesInPiles = 2;
        mRecycleInPiles = 0;
        //for multicatch
        mMultiCatch = false;
        mCatchInside = false;
        mPlayInSamePile = false;
        mRulesMultiCatch = 100;
        mRecycleMultiCatch = 0;
        // Multiple foundation piles:
        mFoundationPiles = true;
        mInitFoundation = 9;
        mNFoundations = 4;
        mBeginFoundations = 1;
        mRulesInFoundations = 1;
        mRecycleInFoundations = 0;
        mReturnFoundation = true;
        // Cell piles:
        mCellPiles = false;
        // Cell, waste, deal and deck piles are switched off; their start index 50 lies past the
        // last used index 18.
        mInitCell = 50;
        mNCells = 0;
        // Reserve piles:
        mReservePiles = true;
        mInitReserve = 13;
        mNReserves = 6;
        mRulesInReserves = 100;
        // Waste pile:
        mWastePile = false;
        mInitWastePile = 50;
        mNWastePiles = 0;
        // Deal piles:
        mDealPile = false;
        mInitDealPile = 50;
        mNDealPiles = 0;
        mRulesInDealPiles = 100;
        mAllNewCardsFaceUp = true;
        // Deck pile:
        mDeckPile = false;
        mInitDeckPile = 50;
        mNDeckPiles = 0;
        // Playing cards in the tableau:
        mPlayCardsMethod = 1;
        mPlayCardsParameter = 0;
        mNPlayCards = 1;
        mNVisiblePlayCards = 1;
        mNVisibleRestCards = 1;
        mNMaxReDeals = 0;
        pileToCollectCards = 50;
        // Info about mark (non-movable) positions
        // For piles that can contain non-movable cards
        // and for pile with reserve, waste, deal, deck piles 
        mNTableauMarks = 13;
        // Card Movements
        //game-specific Interpile Distances between cards
        mCoefSpcXPiles = .1f;
        mCoefSpcYPiles = .07f;
        mCoefMountCardsX = 0;    // small horizontal shift in the cards appearance on mountains
        mCoefMountCardsY = .3f;
        //-----------------------------------------------------------------
        mCoefMountPlayCardsX = 0;
        mCoefMountPlayCardsY = 0;
        mDoubleTapRules = 1;
        mOptAutoPlayRules = 1;
        mNeedAutoPlay = false;
        mNeedAutoPlayRules = 100;
        mFinalGameRules = 1;
        coefHeightReduction = .05f;
    }

    @Override
    protected void getScaleCards() {
        // Scale card dimension to screen dimensions (base card is 120 x 168)
        float mSpcXPilesScales = mCoefSpcXPiles * 120f; // card dimension in scaled pixels
        float mSpcYPilesScales = mCoefSpcYPiles * 168f;
        float mMountCardsYScaled = mCoefMountCardsY * 168f;
        // Width must hold nine card widths plus nine gaps: with the base 120-px card and a gap of
        // 0.1×120 = 12, the divisor is 9×132 = 1188, so a 1188-px-wide screen gives mXScale 1.
        mXScale = mWidthScreen / (mSpcXPilesScales * 9 + 120f * 9);
        // Height holds 1.5 gaps, the top row, one tableau card and 8 (landscape) or 12 (portrait)
        // overlap steps of 0.3×168 = 50.4; the landscape divisor is 17.64+336+403.2 = 756.84.
        if (screenIsLandscape) {
            mYScale = mHeightScreen / (mSpcYPilesScales * 1.5f + 168f * 2 + mMountCardsYScaled * 8);
        } else {
            mYScale = mHeightScreen / (mSpcYPilesScales * 1.5f + 168f * 2 + mMountCardsYScaled * 12);
        }
        // Taking the smaller scale makes the layout fit in both directions.
        mScale = Math.min(mXScale, mYScale);
    }

    @Override
    protected void initTableau() {
        Pile_Pile pile_pile;
        Pile_Foundation pile_foundation;
        Pile_Reserve pile_reserve;
        int i;
        int iInPile;
        // Deal counts per pile are indexed by the pile index itself, which works because mInitPile
        // is 0. They sum to 42, and with 4 foundation and 6 reserve cards they make the 52 cards
        // of the deck.
        int nCardsInPile[] = {7, 7, 7, 6, 5, 4, 3, 2, 1};//for 9-pile Raglan
        Card card;
        int nTotalCards, iCardInDeck;

        if (!screenInitialized) { // move the aces to fixed positions in the deck
            nTotalCards = deck.size();
            // Cards with orderInDeck 1, 14, 27 and 40 (i*13+1) are each moved to the end of the
            // list; break ends the scan at the first match, so shifted indices are not revisited.
            for (i = 0; i < 4; i++) {
                for (iCardInDeck = 0; iCardInDeck < nTotalCards; iCardInDeck++) {
                    if (deck.get(iCardInDeck).orderInDeck == i * 13 + 1) {
                        card = deck.remove(iCardInDeck);
                        deck.add(card);
                        break;
                    }
                }
            }//i
            // Each pass pops the current last card and inserts it at index 6+i. Since the aces
            // ended up last in order 1, 14, 27, 40, this places 40 at index 6, 27 at 7, 14 at 8
            // and 1 at 9. nTotalCards−1 stays the last index because each remove/add pair keeps
            // the size unchanged.
            for (i = 0; i < 4; i++) {
                card = deck.remove(nTotalCards - 1);
                deck.add(i + 6, card);
            }

        }
        //borders = frames for the cards
        mSpcXPiles = Math.min((mWidthScreen - mWidthCard * 9) / 9, mWidthCard * 0.35f);
        if (screenIsLandscape) {
            mSpcYPiles = mCoefSpcYPiles * mHeightCard;
            mMountCardsY = mCoefMountCardsY * mHeightCard;
        } else {
            mSpcYPiles = mHeightCard * 0.35f;
            // In portrait the overlap step is the height left after two card heights and 1.5 gaps,
            // shared over 12 steps as getScaleCards assumed, capped at 45% of a card height.
            mMountCardsY = Math.min(mHeightCard * 0.45f, (mHeightScreen - mHeightCard * 2 - mSpcYPiles * 1.5f) / 12);
        }

        //================================================================
        // Create tableau piles     
        for (i = mInitPile; i < mInitPile + mNPiles; i++) {
            // The first pass creates each pile; later passes reuse the pile at index i and only
            // move it, so the cast relies on a Pile_Pile still being there.
            if (!screenInitialized) {
                // create Pile object and put it into the array
                pile_pile = new Pile_Pile(this, calculatePileCoords(i));
                piles.add(i, pile_pile);
            } else {
                pile_pile = (Pile_Pile) piles.get(i);
                pile_pile.setOrigin(calculatePileCoords(i));
            }
            // Set pile properties 
            pile_pile.dirY = true;
            pile_pile.mountCardsYInit = mMountCardsY;
            pile_pile.mountCardsY = mMountCardsY;
            pile_pile.begin = mBeginPiles;
            pile_pile.rules = mRulesInPiles;
            pile_pile.recycle = mRecycleInPiles;
            // limitAdjust is the vertical room from the pile's top to the screen bottom, less one
            // card and half a gap.
            pile_pile.limitAdjust = (mHeightScreen - pile_pile.y - mHeightCard - mSpcYPiles * 0.5f);
            if (!screenInitialized) { //deal the starting cards, only the last one face up
                for (iInPile = 0; iInPile < nCardsInPile[i]; iInPile++) {
                    if (iInPile == nCardsInPile[i] - 1) {
                        dealCardFromDeck(i, true);
                    } else {
                        dealCardFromDeck(i, false);
                    }
                }
                // mCardPlace stores the top card of each dealt pile under the pile's own index.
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
                pile_foundation = (Pile_Foundation) piles.get(i);
                pile_foundation.setOrigin(calculateFoundationCoords(i));
            }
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
        // Create Reserve piles:
        for (i = mInitReserve; i < mInitReserve + mNReserves; i++) {
            if (!screenInitialized) {
                // create Pile object and put it into the array
                pile_reserve = new Pile_Reserve(this, calculateReserveCoords(i));
                piles.add(i, pile_reserve);
            } else {
                pile_reserve = (Pile_Reserve) piles.get(i);
                pile_reserve.setOrigin(calculateReserveCoords(i));
            }
            // Set pile properties
            pile_reserve.rules = mRulesInReserves;
            if (!screenInitialized) {//deal 1 card
                // Reserves get one face-up card each and, unlike tableau and foundation piles, no
                // mCardPlace entry.
                dealCardFromDeck(i, true);
            }
        } // reserve piles
        // Each mark copies its pile's begin value and sits at the pile's origin, so marks are
        // built only after the piles.
        for (i = 0; i < mNTableauMarks; i++) {
            if (!screenInitialized) {
                mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
            } else {
                mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
            }
        }//tableau marks

    }

//-----------------------------------------------------------------------//
    
    protected Point calculatePileCoords(int i) {
        Point screenCoord;
        // Nine piles span 9 card widths and 8 gaps, so starting at center − 4.5w − 4s centers the
        // row; y = one card height plus one gap puts it below the top row.
        screenCoord = new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 4.5f - mSpcXPiles * 4
                + (i - mInitPile) * (mWidthCard + mSpcXPiles)),
                Math.round(mHeightCard + mSpcYPiles));
        return screenCoord;
    }

    protected Point calculateFoundationCoords(int i) {
        Point screenCoord;
        if (!optMirrored) {
            // Unmirrored, the four foundations start half a card and one gap right of center; the
            // last ends at center + 4.5w + 4s, flush with the tableau's right edge.
            screenCoord = new Point(Math.round(mWidthScreen * 0.5f + mWidthCard * 0.5f + mSpcXPiles
                    + (i - mInitFoundation) * (mWidthCard + mSpcXPiles)),
                    Math.round(mSpcYPiles * 0.5f));
        } else {
            // Mirrored, the foundations start at the tableau's left edge instead.
            screenCoord = new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 4.5f - mSpcXPiles * 4
                    + (i - mInitFoundation) * (mWidthCard + mSpcXPiles)),
                    Math.round(mSpcYPiles * 0.5f));
        }
        return screenCoord;
    }

    protected Point calculateReserveCoords(int i) {
        Point screenCoord;
        if (!optMirrored) {
            // Reserves step by 0.6×(w+s), less than a card width, so they overlap: w = 100 and s =
            // 10 give a 66-px step. The six span from the tableau's left edge to center − 0.5w −
            // s, leaving one card plus two gaps before the foundations.
            screenCoord = new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 4.5f - mSpcXPiles * 4
                    + (i - mInitReserve) * (mWidthCard * 3f + mSpcXPiles * 3f) / 5f),
                    Math.round(mSpcYPiles * 0.5f));
        } else {
            // Mirrored, the reserves start where the unmirrored foundations would, on the right
            // half.
            screenCoord = new Point(Math.round(mWidthScreen * 0.5f + mWidthCard * .5f + mSpcXPiles
                    + (i - mInitReserve) * (mWidthCard * 3f + mSpcXPiles * 3f) / 5f),
                    Math.round(mSpcYPiles * 0.5f));
        }
        return screenCoord;
    }

    protected Point calculateMarkCoords(int i) {
        Point screenCoord;
        // Returns the pile's current origin, so it is meaningful only once that pile has been
        // placed.
        screenCoord = new Point(piles.get(i).x, piles.get(i).y);
        return screenCoord;
    }


} // Game_Raglan class
