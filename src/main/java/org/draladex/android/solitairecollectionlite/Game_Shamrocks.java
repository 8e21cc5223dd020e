package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Shamrocks layout: 18 tableau piles that hold at most three cards each, laid out along x, then
 * four foundation piles stored after them in the piles list.
 */
public class Game_Shamrocks extends Solitaire_View {

    public Game_Shamrocks(Context context, AttributeSet attrs, int defStyle,
            Handler mHandler, SolitaireDbAdapter mDbHelper) {
        super(context, attrs, defStyle, mHandler, mDbHelper);
    }

    @Override
    protected void initGameVariables() {
        mSolitaireNameNoSpc     = "Shamrocks";

        mNDecks                 = 1;
        mNTotalCards            = 52;

        // Management of the piles of cards (INCLUDING tableau, stock and foundations piles)
        mInitPile               = 0;                //initial index of the first pile in piles list
        // Tableau piles take indices 0..17 of piles. initialCards in initTableau must hold exactly
        // this many entries.
        mNPiles                 = 18;               // number of tableau piles
        mBeginPiles             = 100;
        mNMaxCardsPile          = 3;                //max number of cards allowed on pile

        // Rules to take ONE WHOLE pile.
        mRulesCatchInPile       = 1;
        // Rules to deal with cards over a Pile:
        mRulesInPiles           = 7;
        mRecycleInPiles         = 0;
        //  Catch one or more cards BELOW (included) a faced up card in the pile
        mMultiCatch             = false;            // no multi catch
        mCatchInside            = false;            // no catch inside a pile
        //  Directly play a card slightly BELOW (included) other face up card in the pile
        mPlayInSamePile         = false;            // no auto play in same pile

        mRulesMultiCatch        = 100;
        mRecycleMultiCatch      = 0;

        // Management of the foundation piles (e.g. in Klondike piles above the tableau)
        mFoundationPiles        = true;
        // Foundations follow straight after the tableau, at indices 18..21.
        mInitFoundation         = mInitPile + mNPiles;
        mNFoundations           = 4;
        mBeginFoundations       = 1;
        mRulesInFoundations     = 1;
        mRecycleInFoundations   = 0;
        mReturnFoundation       = true;

        //optional cell piles.
        //This option allows for cell or FreeCell like piles to store (1) foundation cards or (2) playing cards.
        mCellPiles              = false;
        mInitCell               = 50;
        mNCells                 = 0;

        //optional reserve piles.
        //This option allows for cell or FreeCell like piles to store playing cards.
        mReservePiles           = false;
        mInitReserve            = 50;
        mNReserves              = 0;
        mRulesInReserves        = 100;

        //optional WASTE pile
        //This option allows for a stock (reserve) pile, different / separate from the playing deck
        mWastePile              = false;
        mInitWastePile          = 50;
        mNWastePiles            = 0;

        //optional DEAL pile. e.g. like Golf
        //This option allows for a dealing pile, just like the one used in golf and other
        // solitaire games.
        mDealPile               = false;
        mInitDealPile           = 50;
        mNDealPiles             = 0;
        mRulesInDealPiles       = 100;
        mAllNewCardsFaceUp      = true;

        // Optional (DECK) pile containing all SINGLE playing cards in solitaire game.
        mDeckPile               = false;
        mInitDeckPile           = 50;
        mNDeckPiles             = 0;

        // Play from Stock // waste games: management of the stock. It is part of the storage (piles not on the tableau)
        mPlayCardsMethod        = 1;
        mPlayCardsParameter     = 0;
        mNPlayCards             = 3;          // max number of cards that will play from the reserve
        mNVisiblePlayCards      = 3;          // number of first cards that should be visible from reserve pile.
        mNVisibleRestCards      = 1;          // number of first cards that should be visible from the rest of the deck.
        mNMaxReDeals            = 0;          // maximum number of re dealing the deck

        pileToCollectCards      = 50;         // index for the pile (in piles array) where cards should be progressively collected

        // Specific parameters for "classic" types of solitaire "piles" representation
        mNTableauMarks          = 4;
        mCoefSpcXPiles          = 0.10f;      // maximum horizontal space among piles
        mCoefSpcYPiles          = 0.07f;      // maximum vertical space among piles
        mCoefMountCardsX        = 0.25f;      // cards mounted horizontally width
        mCoefMountCardsY        = 0.00f;      // cards mounted vertically width
        mCoefMountPlayCardsX    = 0.00f;      // cards mounted horizontally width (play cards only)
        mCoefMountPlayCardsY    = 0.00f;      // cards mounted vertically width

        mDoubleTapRules         = 1;
        mOptAutoPlayRules       = 1;
        mNeedAutoPlay           = false;
        mNeedAutoPlayRules      = 100;
        mFinalGameRules         = 1;

        coefHeightReduction     = 0.08f;

    }

    /**
     * Calculate scaling parameter so that board piles fit in the original intrinsic Background resolution
     */
    @Override
    protected void getScaleCards() {

        // calculate the intrinsic size of card in the background image
        float cardHeight = 168f;
        float cardWidth  = 120f;

        float spcXPiles = mCoefSpcXPiles * cardWidth;         // maximum horizontal space among piles
        float spcYPiles = mCoefSpcYPiles * cardHeight;        // maximum vertical space among piles
        float mountCardsX = mCoefMountCardsX * cardWidth;

        float minSpcX;
        float minSpcY;

        if (screenIsLandscape) {
            // The divisors are the board size in background units, with a card of 120x168. In
            // landscape, 720 is 6 card widths (5 tableau columns plus the foundation column) and
            // 672 is 4 card heights. With the coefficients above the width divisor is 720 + 10*30
            // + 6.5*12 = 1098.
            minSpcX = (mWidthScreen / (720f + 10f * mountCardsX + 6.5f * spcXPiles));
            minSpcY = (mHeightScreen / (672f + 4f * spcYPiles));
        } else {
            // Portrait turns the grid: 4 columns (480 = 4*120) and 5 tableau rows plus the
            // foundation row (1008 = 6*168).
            minSpcX = (mWidthScreen / (480f + 8f * mountCardsX + 4f * spcXPiles));
            minSpcY = (mHeightScreen / (1008f + 6.5f * spcYPiles));
        }
        mXScale = minSpcX;
        mYScale = minSpcY;
        // The smaller factor is used so the board fits both dimensions at one scale.
        mScale = Math.min(mXScale, mYScale);
    }

    @Override
    protected void initTableau() {
        // Four rows of five piles; the fifth pile of the first and last rows is left out (18 piles).

        if (screenIsLandscape) {
            // Example for a landscape width of 1280 and a card width of 120: (1280 - 720 - 300) /
            // 6.5 = 40, which is under the 42 cap. Only an upper cap applies, so a too narrow
            // screen gives a negative spacing.
            mSpcXPiles = Math.min((mWidthScreen - (mWidthCard * 6f) - 10f * mCoefMountCardsX * mWidthCard) / 6.5f,0.35f*mWidthCard);
            mSpcYPiles = Math.min((mHeightScreen - (mHeightCard * 4f)) / 4f,0.15f*mHeightCard);
            // This uses the spacing just computed, so it must stay after it. Continuing the
            // example: (1280 - 720 - 260) / 10 = 30, under the 48 cap.
            mMountCardsX = Math.min((mWidthScreen - (mWidthCard * 6f) - 6.5f*mSpcXPiles) / 10f, 0.4f*mWidthCard);
        } else {
            mSpcXPiles = Math.min((mWidthScreen - (mWidthCard * 4f) - 8f * mCoefMountCardsX * mWidthCard) / 4f,0.35f*mWidthCard);
            mSpcYPiles = Math.min((mHeightScreen - (mHeightCard * 6f)) / 6.5f,0.15f*mHeightCard);
            mMountCardsX = Math.min((mWidthScreen - (mWidthCard * 4f) - 4f*mSpcXPiles) / 8f, 0.4f*mWidthCard);
        }

        int index = -1;
        // One entry per tableau pile, in the order the loop below visits them. 17 piles of three
        // plus one of one make all 52 cards. Index 13 is slot 5 of the third row.
        int[] initialCards = {3,3,3,3,3,3,3,3,3,3,3,3,3,1,3,3,3,3};

        // In landscape j is the row and i the column; portrait swaps them (see
        // calculatePileCoords). Skipping slot 5 of rows 1 and 4 leaves 20 - 2 = 18 positions.
        // index only advances on kept slots, so it runs 0..17.
        for (int j = 1; j < 5; j++) {
            for (int i = 1; i < 6; i++) {
                if (!((i == 5) && ((j == 1)||(j == 4)))) {
                    index++;
                    // The first layout creates the piles and deals into them. Later layouts only
                    // move the existing piles, so their cards stay.
                    if (!screenInitialized) {
                        // Must Instantiate a new Pile.
                        piles.add(index, new Pile_Pile(this, calculatePileCoords(i, j)));
                    } else {
                        // Must Adjust and reallocate the current Pile.
                        piles.get(index).setOrigin(calculatePileCoords(i, j));
                    }
                    piles.get(index).dirX = true;
                    piles.get(index).mountCardsXInit = mMountCardsX;
                    piles.get(index).mountCardsX = mMountCardsX;
                    piles.get(index).begin = mBeginPiles;
                    piles.get(index).rules = mRulesInPiles;
                    piles.get(index).recycle = mRecycleInPiles;
                    piles.get(index).limitAdjust = Math.max(mHeightScreen,mWidthScreen);
                    // Deal / place all cards in tableau piles
                    if (!screenInitialized) {
                        for (int k = 0; k < (initialCards[index]); k++) {
                            dealCardFromDeck(index,true);
                        }
                        // Every pile has just received at least one card, so its last card exists
                        // here.
                        mCardPlace[index] = piles.get(index).cards.get(piles.get(index).cards.size() - 1);
                    }
                }
            }
        }

        // Calculate location for the foundation piles.
        for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
            if(!screenInitialized) {
                // Must Instantiate a new Pile.
                piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
            } else {
                // Must Adjust and reallocate the current Pile.
                piles.get(i).setOrigin(calculateFoundationCoords(i));
            }
            piles.get(i).begin = mBeginFoundations;
            piles.get(i).rules = mRulesInFoundations;
            piles.get(i).recycle = mRecycleInFoundations;
        }

        // ####### Calculate location for the table markers (place holders) for the different foundation piles
        for (int i = 0; i < mNTableauMarks; i++) {
            if(!screenInitialized) {
                // This reads begin and position from the foundation piles, so the loop must run
                // after they are created or moved.
                mTableauMark.add(i, new TableauMark(mScale, piles.get(mInitFoundation + i).begin, calculateMarkCoords(mInitFoundation + i)));
            } else {
                mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(mInitFoundation + i));
            }
        }
    }

    /**
     * @param i  column in landscape, line in portrait
     * @param j  line in landscape, column in portrait
     * @return Point representing x / y coordinates of the top left corner of the card
     */
    protected Point calculatePileCoords(int i, int j) {
        if (screenIsLandscape) {
            if (!optMirrored) {
                // Each column steps one card width, two mounts and one spacing, which is room for
                // a fan of three cards. Unmirrored, the foundation column sits to the right of the
                // tableau. Mirrored shifts the tableau right by one card width and 1.5 spacings to
                // free the left side.
                return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3f - mSpcXPiles * 2.75f - mMountCardsX * 5f + (i - 1) * (mWidthCard + mSpcXPiles + mMountCardsX * 2f)),
                                 Math.round(mHeightScreen * 0.5f - mHeightCard * 2f - mSpcYPiles * 1.5f + (j - 1) * (mHeightCard + mSpcYPiles)));
            } else {
                return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 2f - mSpcXPiles * 1.25f - mMountCardsX * 5f + (i - 1) * (mWidthCard + mSpcXPiles + mMountCardsX * 2f)),
                                 Math.round(mHeightScreen * 0.5f - mHeightCard * 2f - mSpcYPiles * 1.5f + (j - 1) * (mHeightCard + mSpcYPiles)));
            }
        } else {
            // Portrait ignores optMirrored, and the foundations sit above the tableau instead.
            return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 2f - mSpcXPiles * 1.5f - mMountCardsX * 4f + (j - 1) * (mWidthCard + mSpcXPiles + mMountCardsX * 2f)),
                    Math.round(mHeightScreen * 0.5f - mHeightCard * 2f - mSpcYPiles * 1.25f + (i - 1) * (mHeightCard + mSpcYPiles)));
        }
    }

    /**
     * Calculate location for the foundation piles.
     */
    protected Point calculateFoundationCoords(int i) {

        if (screenIsLandscape) {
            if (!optMirrored) {
                // This is 1.5 spacings past the end of a three-card fan in column 5. i -
                // mInitFoundation runs 0..3, which gives one foundation per tableau row.
                return new Point(Math.round(mWidthScreen * 0.5f + mWidthCard * 2f + mSpcXPiles * 2.75f + mMountCardsX * 5f),
                                 Math.round(mHeightScreen * 0.5f - mHeightCard * 2f - mSpcYPiles * 1.5f + (i - mInitFoundation) * (mHeightCard + mSpcYPiles)));
            } else {
                // Mirrored, this is the same x the first tableau column has when not mirrored.
                return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3f - mSpcXPiles * 2.75f - mMountCardsX * 5f),
                                 Math.round(mHeightScreen * 0.5f - mHeightCard * 2f - mSpcYPiles * 1.5f + (i - mInitFoundation) * (mHeightCard + mSpcYPiles)));
            }
        } else {
            // Portrait puts the foundations in one row, ending 1.5 spacings above the first
            // tableau row.
            return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard*2f - mSpcXPiles*1.5f + (i - mInitFoundation)*(mWidthCard + mSpcXPiles)),
                             Math.round(mHeightScreen * 0.5f - mHeightCard * 3f - mSpcYPiles * 2.75f));
        }
    }

    protected Point calculateMarkCoords(int index) {
        // This takes the pile's current origin, so the pile must be placed first.
        return new Point(piles.get(index).x,piles.get(index).y);
    }

}
