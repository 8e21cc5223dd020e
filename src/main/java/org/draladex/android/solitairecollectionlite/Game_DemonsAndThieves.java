package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Two decks dealt to 9 tableau piles (0-8), eight Foundations (9-16), a Reserve (17), a Deal pile
 * (18) and a Deck pile (19). Piles are added in ascending index order, so List.add(index) never
 * skips past size().
 */
public class Game_DemonsAndThieves extends Solitaire_View {

    public Game_DemonsAndThieves(Context context, AttributeSet attrs, int defStyle,
                                 Handler myHandler, SolitaireDbAdapter sdb) {
        super(context, attrs, defStyle, myHandler, sdb);
    }

    @Override
    protected void initGameVariables() {

        mSolitaireNameNoSpc = "DemonsAndThieves";

        // Game parameters
        mNDecks = 2; // number of decks to play the game with

        mNTotalCards = mNDecks * 52;
        mInitPile = 0; // starting pile index when assigning pile positions
        mNPiles = 9; // number of tableau piles
        mBeginPiles = 0;
        mNMaxCardsPile = 100; // maximum number of cards per pile
        mRulesCatchInPile = 1;
        mMultiCatch = true; // true - use multicatch
        mCatchInside = true;
        mPlayInSamePile = false;

        mFoundationPiles = true; // true if there are any Foundations
        mInitFoundation = 9; // starting Foundation pile index when assigning pile positions
        mNFoundations = 8; // number of Foundation piles
        mRulesInFoundations = 1;
        mReturnFoundation = true;
        mCellPiles = false; // true if there are any Cell piles
        mInitCell = 50; // starting Cell pile index when assigning pile positions
        mNCells = 0; // number of Cell piles
        mReservePiles = true; // true if there are any Reserve piles
        mInitReserve = 17; // starting Reserve pile index when assigning pile positions
        mNReserves = 1; // number of Reserve piles
        mRulesInReserves = 100;
        mWastePile = false; // true if there is any Waste pile
        mInitWastePile = 50; // starting Waste pile index when assigning pile positions
        mNWastePiles = 0; // number of Waste piles
        mDealPile = true; // true if there are any Deal piles
        mInitDealPile = 18; // starting Deal pile index when assigning pile positions
        mNDealPiles = 1; // number of Deal piles
        mRulesInDealPiles = 100;
        mAllNewCardsFaceUp = true; // true if all cards to be dealt out should be face up
        mDeckPile = true; // true if there are any Deck piles
        mInitDeckPile = 19; // starting Deck pile index when assigning pile positions
        mNDeckPiles = 1; // number of Deck piles
        mPlayCardsMethod = 1;
        mPlayCardsParameter = 0;
        mNPlayCards = 1;
        mNVisiblePlayCards = 1;
        mNVisibleRestCards = 1;
        mNMaxReDeals = 2; // maximum number of redeals
        pileToCollectCards = 18; // the Deal pile
        mNTableauMarks = 17; // number of marks shown during Tableau deal
        mCoefSpcXPiles = 0.1f;
        mCoefSpcYPiles = 0.07f;
        mCoefMountCardsX = 0f;
        mCoefMountCardsY = 0.35f;
        mCoefMountPlayCardsX = 0.35f;
        mCoefMountPlayCardsY = 0f;
        mDoubleTapRules = 1;
        mOptAutoPlayRules = 1;
        mNeedAutoPlay = false;
        mNeedAutoPlayRules = 100;
        mFinalGameRules = 1;

        coefHeightReduction = 0.05f; // card height reduction coefficient
    }

    @Override
    protected void getScaleCards() {

        // get card spaces internal (excluding card size)
        float mSpcX = mCoefSpcXPiles * 120f; // assuming cards nominal width=120
        float mSpcY = mCoefSpcYPiles * 168f; // assuming cards nominal height=168
        float mSpcYMount = mCoefMountCardsY * 168f; // card overlap, nominal height=168

        // Landscape fits 10 card columns plus 11 gaps across (11*12 + 1200 = 1332). Vertically it
        // fits two cards plus 9 overlaps (336 + 9*58.8 + 17.64 = 882.84).
        if (screenIsLandscape) {
            mXScale = mWidthScreen / (11f * mSpcX + 1200f);
            mYScale = mHeightScreen / (336f + 9f * mSpcYMount + 1.5f * mSpcY);
        } else {
            //      nominal card width is 120
            mXScale = mWidthScreen / (8f * mSpcX + 840f);
            // Portrait needs room for the two tableau rows with up to 18 overlaps in total. It
            // also needs room for the column of eight stacked Foundations (8*168 + 8 gaps), so the
            // tighter of the two is used.
            float yScal1 = mHeightScreen / (336f + 18f * mSpcYMount + 1.5f * mSpcY);
            float yScal2 = mHeightScreen / (8f * mSpcY + 1344f);
            mYScale = Math.min(yScal1, yScal2);
        }
        mScale = Math.min(mXScale, mYScale);
    }

    @Override
    protected void initTableau() {
        // Initialize tableau piles

        if (!screenInitialized) {
            // This must be read before any card is dealt, because both the tableau recycle values
            // and the Foundation begin values use it. The tableau takes 4*1 + 5*8 = 44 cards
            // first, and 104 - 45 = 59, so this index is tied to cardsPerPile and the deal order.
            // Changing either means this index must change too.
            mBeginFoundations = deck.get(59).number; // rank of the starting Foundation card
        }
        if (screenIsLandscape) {
            // Landscape lays out 10 columns with 11 gaps, portrait 7 columns with 8 gaps. In both
            // cases the gap is capped at 0.35 card width.
            mSpcXPiles = Math.min((mWidthScreen - 10f * mWidthCard) / 11f, mWidthCard * 0.35f);
        } else {
            mSpcXPiles = Math.min((mWidthScreen - 7f * mWidthCard) / 8f, mWidthCard * 0.35f);
        }
        mSpcYPiles = mCoefSpcYPiles * mHeightCard;
        if (screenIsLandscape) {
            mMountCardsY = mCoefMountCardsY * mHeightCard;
        } else {
            // Each portrait row gets half the leftover height over 18 overlaps, capped at 0.45
            // card height. Example: height 1600, card 200, gap 14 gives (1600 - 400 - 21)/18 =
            // 65.5, which is under the 90 cap.
            mMountCardsY = Math.min(mHeightCard * 0.45f,(mHeightScreen - 2f * mHeightCard -
                    1.5f * mSpcYPiles)/18f);
        }

        // This array is indexed by ix directly, which only lines up because mInitPile is 0.
        int[] cardsPerPile = {1, 1, 1, 1, 8, 8, 8, 8, 8}; // only for new game deal, not restore
        int ix;
        int jx;
        for (ix = mInitPile; ix < mInitPile + mNPiles; ++ix) {
            // create a new pile
            if (!screenInitialized)
                piles.add(ix, new Pile_Pile(this, calculatePileCoords(ix)));
            else
                piles.get(ix).setOrigin(calculatePileCoords(ix));

            // specify the type of pile,
            piles.get(ix).dirY = true;
            piles.get(ix).mountCardsYInit = mMountCardsY;
            piles.get(ix).mountCardsY = mMountCardsY;
            piles.get(ix).begin = mBeginPiles;
            // The four single-card piles (0-3) get rules 2 and the five eight-card piles (4-8) get
            // rules 3. Multi-catch uses the same value.
            if (ix < 4) {
                piles.get(ix).rules = 2;
            } else {
                piles.get(ix).rules = 3;
            }
            piles.get(ix).rulesMultiCatch = piles.get(ix).rules;
            piles.get(ix).recycle = mBeginFoundations;
            piles.get(ix).recycleMultiCatch = piles.get(ix).recycle;
            if (screenIsLandscape) {
                // Landscape piles may grow down to the screen bottom. Portrait piles are limited
                // to about half the screen, because the lower tableau row starts at mid-height.
                piles.get(ix).limitAdjust = mHeightScreen - piles.get(ix).y - mHeightCard -
                        0.5f * mSpcYPiles;
            } else {
                piles.get(ix).limitAdjust = mHeightScreen * 0.5f - mHeightCard - .75f * mSpcYPiles;
            }
            if (!screenInitialized) {
                // initialize pile per cardsPerPile array
                for (jx = 0; jx < cardsPerPile[ix]; ++jx) {
                    dealCardFromDeck(ix, true);
                }
                mCardPlace[ix] = piles.get(ix).cards.get(piles.get(ix).cards.size() - 1);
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
            // recycle to the rank just below the starting rank
            if (piles.get(ix).begin == 1) piles.get(ix).recycle = 13;
            else piles.get(ix).recycle = piles.get(ix).begin -1;
        }
        // Only the first Foundation receives a starting card. The other seven start empty.
        if (!screenInitialized) {
            dealCardFromDeck(mInitFoundation, true);
            mCardPlace[mInitFoundation] = piles.get(mInitFoundation).cards.get(piles.get(mInitFoundation).cards.size() - 1);
        }
        // initialize Reserve pile(s) if any
        for (ix = mInitReserve; ix < mInitReserve + mNReserves; ++ix) {
            // create a new pile
            if (!screenInitialized)
                piles.add(ix, new Pile_Reserve(this, calculateReserveCoords(ix)));
            else
                piles.get(ix).setOrigin(calculateReserveCoords(ix));

            // specify the type of pile,
            piles.get(ix).dirY = true;
            // The Reserve uses a fixed overlap of 10% of card height, independent of mMountCardsY.
            piles.get(ix).mountCardsYInit = Math.round(mHeightCard * 0.1f);
            piles.get(ix).mountCardsY = piles.get(ix).mountCardsYInit;
            piles.get(ix).rules = mRulesInReserves;
            // deal out initial cards
            if (!screenInitialized) {
                // 13 cards, only the last one face up
                for (jx = 0; jx < 13; ++jx) {
                    // 13 cards, with only jx == 12, the last one, face up.
                    dealCardFromDeck(ix, (jx == 12));
                }
            }
        }
        // initialize Deal Pile(s) if any
        for (ix = mInitDealPile; ix < mInitDealPile + mNDealPiles; ++ix) {
            // create a new pile
            if (!screenInitialized)
                piles.add(ix, new Pile_Deal(this, calculateDealPileCoords(ix)));
            else
                piles.get(ix).setOrigin(calculateDealPileCoords(ix));

            piles.get(ix).rules = mRulesInDealPiles;
            // this one starts empty
        }
        // initialize Deck pile(s) if any
        for (ix = mInitDeckPile; ix < mInitDeckPile + mNDeckPiles; ++ix) {
            // create a new pile
            if (!screenInitialized)
                piles.add(ix, new Pile_Deck(this, calculateDeckPileCoords(ix)));
            else
                piles.get(ix).setOrigin(calculateDeckPileCoords(ix));

            // deal out the rest of the deck
            if (!screenInitialized) {
                // The size is captured first because each deal shrinks the deck. Testing
                // deck.size() in the loop would stop halfway. Example: 104 - 44 - 1 - 13 = 46
                // cards end up here, all face down.
                int size = deck.size();
                for (jx = 0; jx < size; ++jx) {
                    dealCardFromDeck(ix, false);
                }
            }
        }
        // initialize tableau marks
        for (ix = 0; ix < mNTableauMarks; ++ix) {
            // show a mark on each pile location where dealing will occur
            if (!screenInitialized)
                mTableauMark.add(ix, new TableauMark(mScale, piles.get(ix).begin,
                        calculateMarkCoords(ix)));
            else
                mTableauMark.get(ix).setOrigin(mScale, calculateMarkCoords(ix));
        }
        // show a redeal mark at top of deck pile
        if (!screenInitialized)
            mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
        else
            mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
     }

    // calculate pile coordinates
    protected Point calculatePileCoords(int pileNumber) {
        Point myPoint = new Point();
        if (screenIsLandscape) {
            if (!optMirrored) {
                // left to right
                if (pileNumber < mInitPile + 4)  {
                    // Landscape places piles 0-3 left of centre and piles 4-8 from centre plus one
                    // gap. With the Reserve at the far left, the row spans from -5 to +5
                    // card-and-gap widths around the centre.
                    myPoint.x = Math.round(mWidthScreen * 0.5f - 4f * mWidthCard -
                            3.5f * mSpcXPiles + (pileNumber - mInitPile) * (mWidthCard + mSpcXPiles));
                    myPoint.y = Math.round(mHeightCard + mSpcYPiles);
                } else {
                    myPoint.x = Math.round(mWidthScreen * 0.5f + mSpcXPiles +
                            (pileNumber - mInitPile - 4) * (mWidthCard + mSpcXPiles));
                    myPoint.y = Math.round(mHeightCard + mSpcYPiles);
                }
            } else {
                // left to right
                if (pileNumber < mInitPile + 4) {
                    myPoint.x = Math.round(mWidthScreen * .5f - 5f * mWidthCard -
                            5f * mSpcXPiles + (pileNumber - mInitPile) * (mWidthCard + mSpcXPiles));
                    myPoint.y = Math.round(mHeightCard + mSpcYPiles);
                } else {
                    myPoint.x = Math.round(mWidthScreen * .5f - mWidthCard -
                            .5f * mSpcXPiles + (pileNumber - mInitPile - 4) * (mWidthCard + mSpcXPiles));
                    myPoint.y = Math.round(mHeightCard + mSpcYPiles);
                }
            }
        } else {
            // left to right & top to bottom
            if (pileNumber < mInitPile + 4) {
                // Portrait puts four piles centred at the top and five piles centred starting just
                // below mid-height.
                myPoint.x = Math.round(mWidthScreen * 0.5f - 2f * mWidthCard -
                        1.5f * mSpcXPiles + (pileNumber - mInitPile) * (mWidthCard + mSpcXPiles));
                myPoint.y = Math.round(mSpcYPiles * .5f);
            } else {
                myPoint.x = Math.round(mWidthScreen * 0.5f - 2.5f * mWidthCard -
                        2f * mSpcXPiles + (pileNumber - mInitPile - 4) * (mWidthCard + mSpcXPiles));
                myPoint.y = Math.round(mHeightScreen * 0.5f + mSpcYPiles * .25f);
            }
        }
            return myPoint;
    }

    // calculate foundation coordinates
    protected Point calculateFoundationCoords(int foundationNumber) {
        Point myPoint = new Point();
        if (screenIsLandscape) {
            // top left to right
            if (!optMirrored) {
                myPoint.x = Math.round(mWidthScreen * 0.5f - 3f * mWidthCard -
                        2f * mSpcXPiles + (foundationNumber - mInitFoundation) * (mWidthCard + mSpcXPiles));
                myPoint.y = Math.round(.5f * mSpcYPiles);
            } else {
                myPoint.x = Math.round(mWidthScreen * .5f - 5f * mWidthCard -
                        5f * mSpcXPiles + (foundationNumber - mInitFoundation) * (mWidthCard + mSpcXPiles));
                myPoint.y = Math.round(.5f * mSpcYPiles);
            }
        } else {
            // top to bottom
            if (!optMirrored) {
                myPoint.x = Math.round(mWidthScreen * .5f + 2.5f * mWidthCard +
                        3.5f * mSpcXPiles);
                // Portrait stacks the eight Foundations in one column spanning 8 heights and 7
                // gaps, centred vertically. Mirroring moves that column to the left side.
                myPoint.y = Math.round(mHeightScreen * 0.5f - 4f * mHeightCard -
                        3.5f * mSpcYPiles + (foundationNumber - mInitFoundation) * (mHeightCard + mSpcYPiles));
            } else {
                myPoint.x = Math.round(mWidthScreen * .5f - 3.5f * mWidthCard -
                        3.5f * mSpcXPiles);
                myPoint.y = Math.round(mHeightScreen * 0.5f - 4f * mHeightCard -
                        3.5f * mSpcYPiles + (foundationNumber - mInitFoundation) * (mHeightCard + mSpcYPiles));
            }
        }
        return myPoint;
    }

    // calculate reserve coordinates
    protected Point calculateReserveCoords(int reserveNumber) {
        Point myPoint = new Point();
        if (screenIsLandscape) {
            if (!optMirrored) {
                myPoint.x = Math.round(mWidthScreen * .5f - 5f * mWidthCard - 5f * mSpcXPiles);
                myPoint.y = Math.round(mHeightCard + mSpcYPiles);
            } else {
                myPoint.x = Math.round(mWidthScreen * .5f + 4f * mWidthCard + 5f * mSpcXPiles);
                myPoint.y = Math.round(mHeightCard + mSpcYPiles);
            }
        } else {
            if (!optMirrored) {
                myPoint.x = Math.round(mWidthScreen * .5f - 3.5f * mWidthCard -3.5f * mSpcXPiles);
                myPoint.y = Math.round(mHeightCard * 3f + 3.5f * mSpcYPiles);
            } else {
                myPoint.x = Math.round(mWidthScreen * .5f + 2.5f * mWidthCard + 3.5f * mSpcXPiles);
                myPoint.y = Math.round(mHeightCard * 3f + 3.5f * mSpcYPiles);
            }
        }

        return myPoint;
    }

    // calculate deal pile coordinates
    protected Point calculateDealPileCoords(int dealPileNumber) {
        Point myPoint = new Point();
        if (screenIsLandscape) {
            if (!optMirrored) {
                myPoint.x = Math.round(mWidthScreen * .5f - 4f * mWidthCard -
                        4f * mSpcXPiles);
                myPoint.y = Math.round(mSpcYPiles * .5f);
            } else {
                myPoint.x = Math.round(mWidthScreen * .5f + 3f * mWidthCard +
                        4f * mSpcXPiles);
                myPoint.y = Math.round(mSpcYPiles * .5f);
            }
        } else {
            if (!optMirrored) {
                myPoint.x = Math.round(mWidthScreen * .5f - 3.5f * mWidthCard -3.5f * mSpcXPiles);
                myPoint.y = Math.round(mHeightCard + mSpcYPiles * 1.5f);
            } else {
                myPoint.x = Math.round(mWidthScreen * .5f + 2.5f * mWidthCard + 3.5f * mSpcXPiles);
                myPoint.y = Math.round(mHeightCard + mSpcYPiles * 1.5f);
            }
        }
        return myPoint;
    }

    // calculate deck pile coordinates
    protected Point calculateDeckPileCoords(int deckPileNumber) {
        Point myPoint = new Point();
        if (screenIsLandscape) {
            if (!optMirrored) {
                myPoint.x = Math.round(mWidthScreen * .5f - 5f * mWidthCard -
                        5f * mSpcXPiles);
                myPoint.y = Math.round(mSpcYPiles * .5f);
            } else {
                myPoint.x = Math.round(mWidthScreen * .5f + 4f * mWidthCard +
                        5f * mSpcXPiles);
                myPoint.y = Math.round(mSpcYPiles * .5f);
            }
        } else {
            if (!optMirrored) {
                myPoint.x = Math.round(mWidthScreen * .5f - 3.5f * mWidthCard - 3.5f * mSpcXPiles);
                myPoint.y = Math.round(mSpcYPiles * .5f);
            } else {
                myPoint.x = Math.round(mWidthScreen * .5f + 2.5f * mWidthCard + 3.5f * mSpcXPiles);
                myPoint.y = Math.round(mSpcYPiles * .5f);
            }
        }

        return myPoint;
    }

    // calculate mark coordinates
    protected Point calculateMarkCoords(int markNumber) {
        Point myPoint = new Point();
        myPoint.x = piles.get(markNumber).x;
        myPoint.y = piles.get(markNumber).y;
        return myPoint;
    }

}
