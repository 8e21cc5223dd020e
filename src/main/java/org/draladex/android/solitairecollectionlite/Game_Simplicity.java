package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Simplicity layout: 12 tableau piles in two rows of six, four foundations at the corners, and a
 * deal pile next to a deck pile above the tableau.
 */
public class Game_Simplicity extends Solitaire_View {

    public Game_Simplicity(Context context, AttributeSet attrs, int defStyle,
            Handler mHandler, SolitaireDbAdapter mDbHelper) {
        super(context, attrs, defStyle, mHandler, mDbHelper);
    }

    @Override
    protected void initGameVariables() {
        mSolitaireNameNoSpc     = "Simplicity";

        mNDecks                 = 1;
        mNTotalCards            = 52;

        // Management of the piles of cards (INCLUDING tableau, stock and foundations piles)
        mInitPile               = 0;                //initial index of the first pile in piles list
        // Pile indices are contiguous: tableau 0..11, foundations 12..15, deal pile 16 and deck
        // pile 17. Changing a count means moving every later start index.
        mNPiles                 = 12;               // number of tableau piles
        mBeginPiles             = 0;
        mNMaxCardsPile          = 100;              //max number of cards allowed on pile
        // Rules to take ONE WHOLE pile.
        mRulesCatchInPile       = 1;
        // Rules to deal with cards over a Pile:
        mRulesInPiles           = 2;
        // Do we also apply for multi-card catch/drag and drop
        mMultiCatch             = false;             // no multi catch
        mCatchInside            = false;
        mPlayInSamePile         = false;
        mRulesMultiCatch        = 100;

        // Management of the foundation piles (e.g. in Klondike piles above the tableau)
        mFoundationPiles        = true;
        mInitFoundation         = mInitPile+mNPiles;
        mNFoundations           = 4;
        mRulesInFoundations     = 1;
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
        mInitWastePile  = 50;
        mNWastePiles    = 0;

        //optional DEAL pile. e.g. like Golf
        //This option allows for a dealing pile, just like the one used in golf and other
        // solitaire games.
        mDealPile               = true;
        // This must equal mInitFoundation + mNFoundations, because initTableau adds piles in index
        // order.
        mInitDealPile           = 16;
        mNDealPiles             = 1;
        mRulesInDealPiles       = 100;
        mAllNewCardsFaceUp      = true;

        // Optional (DECK) pile containing all SINGLE playing cards in solitaire game.
        mDeckPile               = true;
        mInitDeckPile           = 17;
        mNDeckPiles             = 1;

        // Play from Stock // waste games: management of the stock. It is part of the storage (piles not on the tableau)
        mPlayCardsMethod        = 1;
        mPlayCardsParameter     = 0;
        mNPlayCards             = 1;          // max number of cards that will play from the reserve
        mNVisiblePlayCards      = 1;          // number of first cards that should be visible from reserve pile.
        mNVisibleRestCards      = 1;          // number of first cards that should be visible from the rest of the deck.
        mNMaxReDeals            = 0;          // maximum number of re dealing the deck

        pileToCollectCards      = 50;         // index for the pile (in piles array) where cards should be progressively collected

        // Specific parameters for "classic" types of solitaire "piles" representation
        mNTableauMarks          = 16;
        mCoefSpcXPiles          = 0.10f;      // maximum horizontal space among piles
        mCoefSpcYPiles          = 0.07f;      // maximum vertical space among piles
        mCoefMountCardsX        = 0.00f;      // cards mounted horizontally width
        mCoefMountCardsY        = 0.00f;      // cards mounted vertically width
        mCoefMountPlayCardsX    = 0.00f;      // cards mounted horizontally width
        mCoefMountPlayCardsY    = 0.00f;      // cards mounted vertically width

        mDoubleTapRules         = 1;
        mOptAutoPlayRules       = 1;
        mNeedAutoPlay           = false;
        mNeedAutoPlayRules      = 100;
        mFinalGameRules         = 1;

        coefHeightReduction     = 0.05f;

    }

    /**
     * Calculate scaling parameter so that board piles fit in the original intrinsic Background resolution
     */
    @Override
    protected void getScaleCards() {

        // calculate the intrinsic size of card in the background image
        float cardHeight;
        float cardWidth;
        cardHeight  = 168f;
        cardWidth   = 120f;
        float spcXPiles = mCoefSpcXPiles * cardWidth;         // maximum horizontal space among piles
        float spcYPiles = mCoefSpcYPiles * cardHeight;        // maximum vertical space among piles
        float minSpcX;
        float minSpcY;
        if (screenIsLandscape) {
            // The divisors are in background units, with a card of 120x168. In landscape, 960 is 8
            // card widths (6 tableau columns plus one foundation column on each side) and 672 is 4
            // card heights. Example: 960 + 9*12 = 1068.
            minSpcX = (mWidthScreen / (960f + 9f * spcXPiles));
            minSpcY = (mHeightScreen / (672f + 5f * spcYPiles));
        } else {
            // In portrait, 720 is 6 card widths because the foundations share the outer columns.
            // The height is still 4 card heights, with more vertical spacings.
            minSpcX = (mWidthScreen / (720f + 6f * spcXPiles));
            minSpcY = (mHeightScreen / (672f + 8f * spcYPiles));
        }
        mXScale = minSpcX;
        mYScale = minSpcY;
        mScale = Math.min(minSpcX, minSpcY);
    }

    @Override
    protected void initTableau() {

        // This is read before any card is dealt. 39 = 51 - 12, the thirteenth card from the end of
        // the full deck, after the twelve dealt to the tableau below. It only runs on the first
        // layout, so the starting number is kept on later layouts.
        if (!screenInitialized) {
            // take care of the starting number for the foundation piles
            mBeginFoundations = deck.get(39).number;
        }

        // take care of the spacing among cards
        mMountPlayCardsX = mCoefMountPlayCardsX * mWidthCard;
        // These spacings are fixed fractions of the card size and do not depend on the screen
        // size. mMountCardsY stays 0 with the current coefficient.
        mSpcXPiles = mCoefSpcXPiles * mWidthCard;         // maximum horizontal space among piles
        mSpcYPiles = mCoefSpcYPiles * mHeightCard;        // maximum vertical space among piles
        mMountCardsY = mCoefMountCardsY * mHeightCard;
        // initialize tableau piles
        for (int z = mInitPile; z < (mInitPile + mNPiles); z++) {
            if (!screenInitialized) {
                // Must Instantiate a new Pile.
                piles.add(z, new Pile_Pile(this, calculatePileCoords(z)));
            } else {
                // Must Adjust and reallocate the current Pile.
                piles.get(z).setOrigin(calculatePileCoords(z));
            }
            piles.get(z).dirY = true;
            piles.get(z).mountCardsYInit = mMountCardsY;
            piles.get(z).mountCardsY = mMountCardsY;
            piles.get(z).begin = mBeginPiles;
            piles.get(z).rules = mRulesInPiles;
            piles.get(z).recycle = mBeginFoundations;
            piles.get(z).limitAdjust = Math.max(mHeightScreen,mWidthScreen);
            if (!screenInitialized) {
                // One card per tableau pile. mCardPlace records that card.
                dealCardFromDeck(z, true);
                mCardPlace[z] = piles.get(z).cards.get(piles.get(z).cards.size() - 1);
            }
        }

        // Calculate location for the foundation piles.
        for (int i = mInitFoundation; i < mInitFoundation+mNFoundations; i++) {
            if (!screenInitialized) {
                // Must Instantiate a new Pile.
                piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
            } else {
                // Must Adjust and reallocate the current Pile.
                piles.get(i).setOrigin(calculateFoundationCoords(i));
            }
            piles.get(i).begin = mBeginFoundations;
            piles.get(i).rules = mRulesInFoundations;
            // The value wraps around: begin 1 gives recycle 13, and begin 7 gives 6.
            if (piles.get(i).begin==1) {
                piles.get(i).recycle = 13;
            } else {
                piles.get(i).recycle = piles.get(i).begin -1;
            }
        } // end loop foundation piles
        // This must follow the loop above, so the first foundation exists and already has its
        // begin set.
        if (!screenInitialized) {
            // Deal the first card directly to the first foundation.
            dealCardFromDeck(mInitFoundation,true);
            mCardPlace[mInitFoundation] = piles.get(mInitFoundation).cards.get(piles.get(mInitFoundation).cards.size() - 1);
        }

        // Indices 16 and 17 are added only after 0..15 exist, which keeps the list in index order.
        if (!screenInitialized) {
            // Must Instantiate a new Pile.
            piles.add(mInitDealPile, new Pile_Deal(this, calculateDealPileCoords(mInitDealPile)));
        } else {
            // Must Adjust and reallocate the current Pile.
            piles.get(mInitDealPile).setOrigin(calculateDealPileCoords(mInitDealPile));
        }
        piles.get(mInitDealPile).rules = mRulesInDealPiles;
        if (!screenInitialized) {
            // Must Instantiate a new Pile.
            piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
            // The count is read once before dealing, and every card still in the deck goes to the
            // deck pile.
            int len = deck.size();
            for (int z=0; z<len; z++) {
                dealCardFromDeck(mInitDeckPile,false);
            }
        } else {
            // Must Adjust and reallocate the current Pile.
            piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
        }

        // ####### Calculate location for the table markers (place holders) for the different piles
        for (int i = 0; i < mNTableauMarks; i++) {
            if (!screenInitialized) {
                // Tableau marks get begin 0 and foundation marks get mBeginFoundations.
                mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
            } else {
                mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
            }
        }

    }

    /**
     * @param i  pile index
     * @return Point representing x / y coordinates of the top left corner of the card
     */
    protected Point calculatePileCoords(int i) {
        // Piles 0..5 form the top row and 6..11 the bottom row. A row is 6 widths plus 5 spacings,
        // so starting at centre - 3W - 2.5S centres it. The rows sit half a spacing above and
        // below the centre line.
        if (i < 6) {
            return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3f - mSpcXPiles * 2.5f
                                                + (i - mInitPile) * (mWidthCard + mSpcXPiles)),
                                     Math.round(mHeightScreen * 0.5f - mHeightCard - mSpcYPiles * 0.5f));
        } else {
            return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard * 3f - mSpcXPiles * 2.5f
                                                + (i - mInitPile - 6) * (mWidthCard + mSpcXPiles)),
                                     Math.round(mHeightScreen * 0.5f + mSpcYPiles * 0.5f));
        }
    }

    /**
     * Calculate location for the foundation piles.
     */
    protected Point calculateFoundationCoords(int i) {
        if (screenIsLandscape) {
            // In landscape the foundations sit 1.5 spacings outside the left and right edges of
            // the tableau, at the top and bottom corners.
            if (i == mInitFoundation) {
                // top left
                return new Point(Math.round(mWidthScreen * 0.5f - 4f * mWidthCard - mSpcXPiles * 4f),
                                         Math.round(mHeightScreen * 0.5f - 2f * mHeightCard - mSpcYPiles * 2f));
            } else if (i == (mInitFoundation + 1)) {
                // top right
                return new Point(Math.round(mWidthScreen * 0.5f + 3f * mWidthCard + mSpcXPiles * 4f ),
                                         Math.round(mHeightScreen * 0.5f - 2f * mHeightCard - mSpcYPiles * 2f));
            } else if (i == (mInitFoundation + 2)) {
                // bottom left
                return new Point(Math.round(mWidthScreen * 0.5f - 4f * mWidthCard - mSpcXPiles * 4f ),
                                         Math.round(mHeightScreen * 0.5f + mHeightCard + mSpcYPiles * 2f));
            } else {
                // bottom right
                return new Point(Math.round(mWidthScreen * 0.5f + 3f * mWidthCard + mSpcXPiles * 4f),
                                         Math.round(mHeightScreen * 0.5f + mHeightCard + mSpcYPiles * 2f));
            }
        } else {
            // In portrait the left foundations share the x of the first tableau column. The right
            // ones share the sixth column: -3W - 2.5S + 5(W + S) = 2W + 2.5S. They sit 3 spacings
            // above the top row or below the bottom row.
            if (i == mInitFoundation) {
                // top left
                return new Point(Math.round(mWidthScreen * 0.5f - 3f * mWidthCard - mSpcXPiles * 2.5f),
                                         Math.round(mHeightScreen * 0.5f - 2f * mHeightCard - mSpcYPiles * 3.5f));
            } else if (i == (mInitFoundation + 1)) {
                // top right
                return new Point(Math.round(mWidthScreen * 0.5f + 2f * mWidthCard + mSpcXPiles * 2.5f),
                                         Math.round(mHeightScreen * 0.5f - 2f * mHeightCard - mSpcYPiles * 3.5f));
            } else if (i == (mInitFoundation + 2)) {
                // bottom left
                return new Point(Math.round(mWidthScreen * 0.5f - 3f * mWidthCard - mSpcXPiles * 2.5f),
                                         Math.round(mHeightScreen * 0.5f + mHeightCard + mSpcYPiles * 3.5f));
            } else {
                // bottom right
                return new Point(Math.round(mWidthScreen * 0.5f + 2f * mWidthCard + mSpcXPiles * 2.5f),
                                         Math.round(mHeightScreen * 0.5f + mHeightCard + mSpcYPiles * 3.5f));
            }
        }
    }

    /**
     * Calculate location for the deal pile.
     */
    protected Point calculateDealPileCoords(int i) {
        // The deal and deck piles sit side by side, one spacing apart across the centre line and
        // one spacing above the top tableau row. optMirrored swaps their sides.
        if (!optMirrored) {
            return new Point(Math.round(mWidthScreen * 0.5f + mSpcXPiles * 0.5f),
                                     Math.round(mHeightScreen * 0.5f - 2f * mHeightCard - mSpcYPiles * 1.5f));
        } else {
            return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard - mSpcXPiles * 0.5f),
                                     Math.round(mHeightScreen * 0.5f - 2f * mHeightCard - mSpcYPiles * 1.5f));
        }
    }

    /**
     * Calculate location for the deck pile.
     */
    protected Point calculateDeckPileCoords(int i) {
        if (!optMirrored) {
            return new Point(Math.round(mWidthScreen * 0.5f - mWidthCard - mSpcXPiles * 0.5f),
                                     Math.round(mHeightScreen * 0.5f - 2f * mHeightCard - mSpcYPiles * 1.5f));
        } else {
            return new Point(Math.round(mWidthScreen * 0.5f + mSpcXPiles * 0.5f),
                                     Math.round(mHeightScreen * 0.5f - 2f * mHeightCard - mSpcYPiles * 1.5f));
        }
    }

    protected Point calculateMarkCoords(int index) {
        // This uses the pile's current origin, so piles 0..15 must be placed first.
        return new Point(piles.get(index).x,piles.get(index).y);
    }

}
