package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;
import java.util.ArrayList;

// This file holds the part of the class that shows hints, calculates where hints apply,
// reduces duplicate hints, and handles serial moves and phase changes.
// Members used here but declared in other parts of the class:
//   protected void moveCards(int ii1, int jj1, int ii2, int jj2, int nncards, int aa)
//   protected void playDeckCards(int i)
//   protected boolean checkRulesInPiles(int i, Card card, Card card1, int i1, int i2)
//   protected boolean isPile(int i)
//   protected boolean isFoundation(int i)
//   protected boolean isCell(int i)
//   protected boolean isReserve(int i)
//   protected boolean isDealPile(int i)
//   protected void checksAfterMoves()
//   protected boolean searchCardCatchedInDealPileForHint(int i, int i1)
//   protected boolean commonCardCatchedForHint(int i, int mI1Catched, int mJ1Catched)
//   protected void searchPlaceInPileForHint(int i, int i1, int i2, int i3)
//   protected void searchPlaceInFoundationForHint(int i, int i1, int i2, int i3)
//   protected void searchPlaceInCellForHint(int i, int i1, int i2, int i3)
//   protected void searchPlaceInReserveForHint(int i, int i1, int i2, int i3)
//   protected void searchPlaceInDealPileForHint(int i, int i1, int i2, int i3)
//   protected void recMovement(int i, int i1, int i2, int i3, int i4, int i5, int i6)
public abstract class Solitaire_View extends View {

    // Toast to show messages to the user
    protected Toast toast;
    private final Context mContext;

    ArrayList<Pile_Generic> piles;

    /**
     * Each hint is {source pile, source card index, target pile, flag}. A flag of 0 marks the deck
     * hint, which has no card to catch.
     */
    protected ArrayList<int[]> hints = new ArrayList<>();
    /**
     * Each entry equal to 1 runs one back-and-forth reduction pass.
     */
    protected ArrayList<Integer> hintsReductionMethod = new ArrayList<>();
    protected boolean showingHint;

    // number of serial moves still to play
    protected int mPendingMoves;

    // index of the hint being shown
    protected int hintToShow;

    // array used for saving serial moves
    protected int[][] mSerialMove;

    protected Drawable mHintMask;

    protected boolean undoing = false;
    protected boolean redoing = false;
    protected int mIncWidthMask;
    protected int mIncHeightMask;
    protected boolean hintsCalculated;
    /** Whether a card is currently caught. */
    protected boolean catched;

    // number of serial moves
    protected int mNSerialMoves;

    // true if we are playing serial moves
    protected boolean mPlayingSerialMoves;

    /** Cards currently caught */
    protected Card[] mCardCatched = new Card[105];
    protected boolean mPrevMultiCatch = false;
    protected boolean mBeginMultiCatch = false;
    /** Rules used to record serial moves for auto play */
    protected int mRulesRecForSerialMoves;

    protected boolean mDeckPile;
    protected int mInitDeckPile;

    protected boolean mDealPile;
    protected boolean mCellPiles;
    protected boolean mReservePiles;
    protected int mInitPile;

    protected int mInitDealPile;
    protected int mNDealPiles;
    protected int mInitCell;
    protected int mNCells;
    protected int mInitFoundation;
    protected int mNFoundations;
    protected int mInitReserve;
    protected int mNReserves;
    protected int mInitWastePile;
    /** Max number of redeals */
    protected int mNMaxReDeals;
    /** Number of cards in the current catch */
    protected int mNMultiCatch;

    protected int mWidthCard;
    protected int mHeightCard;

    protected float coefSpeedSerialMoves = 1f;

    protected int mPhase;
    /** Whether cards can be taken back from the foundations. */
    protected boolean mReturnFoundation;
    protected boolean mFoundationPiles;
    /** Whether cards below the top of a pile can be caught. */
    protected boolean mCatchInside;
    protected boolean mMultiCatch;

    protected int mNPiles;
    /** Rules for Catching in Pile. */
    protected int mRulesCatchInPile;
    /** the number of times the deck pile was turned over */
    protected int mReDeals = 0;
    /** number of turns. it's incremented if the user moves a card or a pile of cards */
    protected int mTurn = 0;
    /** variable not to reduce hints last checking */
    protected boolean noReduceHints;

    protected void changePhase(int nphase) {
        // 112 switches to phase 2 and 121 to phase 1. They set every pile's rules and give the
        // first two foundations rules different from the rest. Other values leave the rules and
        // mPhase unchanged but are still recorded and counted as a turn.
        if (nphase == 112) {
            mPhase = 2;
            for (int i = mInitPile; i < mInitPile + mNPiles; i++)
                piles.get(i).rules = 7;
            for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
                if (i >= mInitFoundation + 2)
                    piles.get(i).rules = 3;
                else
                    piles.get(i).rules = 1;
            }
        } else if (nphase == 121) {
            mPhase = 1;
            for (int i = mInitPile; i < mInitPile + mNPiles; i++)
                piles.get(i).rules = 100;
            for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
                if (i >= mInitFoundation + 2)
                    piles.get(i).rules = 29;
                else
                    piles.get(i).rules = 28;
            }
        }

        // Replaying an undo or redo must neither record the phase change again nor count a turn.
        if (!undoing && !redoing) {
            recMovement(2, 0, 0, 0, 0, 0, nphase);
        }
        if (!undoing && !redoing) {
            mTurn++;
        }
        // The checks run even while undoing or redoing.
        checksAfterMoves();
    }

    /**
     * Method to play serial moves.
     */
    protected void playSerialMoves() {
        mPlayingSerialMoves = true;
        // Rows are 1-based and played in order. For example, with 3 serial moves and 3 pending,
        // row 1 plays, and with 1 pending, row 3 plays. The row depends only on mPendingMoves,
        // which this method leaves unchanged.
        int mcounter = mNSerialMoves - mPendingMoves + 1;
        // Command 1 moves cards and command 3 plays deck cards. Any other command does nothing.
        switch (mSerialMove[mcounter][0]) {
            case 1:
                mNMultiCatch = 1;
                // moveCards takes the moving card from slot 1 of mCardCatched, set here because no
                // real catch happened.
                mCardCatched[1] = piles.get(mSerialMove[mcounter][1]).cards.get(mSerialMove[mcounter][2]);
                moveCards(mSerialMove[mcounter][1], mSerialMove[mcounter][2], mSerialMove[mcounter][3], mSerialMove[mcounter][4], mSerialMove[mcounter][5], mSerialMove[mcounter][6]);
                break;
            case 3:
                playDeckCards(mSerialMove[mcounter][4]);
                break;
        }
    }

    /**
     * The sources and destinations are read before any card moves, so each recorded row must
     * already account for the rows recorded before it.
     */
    protected void recMovesForAutoPlay(int ii1, int jj1, int ii2, int jj2, int ii3, int jj3) {
        switch (mRulesRecForSerialMoves) {
            case 1:
                mNSerialMoves = 2;
                mPendingMoves = 2;
                // Rule 1 sends two single cards to the waste pile. The second lands one place
                // higher (size + 1) because the first card will already be on top when it plays.
                recSerialMoves(1, 1, ii1, jj1, mInitWastePile, piles.get(mInitWastePile).cards.size(), 1, 0);
                recSerialMoves(2, 1, ii2, jj2, mInitWastePile, piles.get(mInitWastePile).cards.size() + 1, 1, 0);
                break;
            case 2:
                // Rule 2 stacks piles ii2+1 to ii1 onto pile ii2. The counter is the index in ii2
                // where each stacked pile's first card will land.
                int counter = piles.get(ii2).cards.size();
                mNSerialMoves = ii1 - ii2;
                for (int i = 1; i < mNSerialMoves + 1; i++) {
                    recSerialMoves(i, 1, ii2 + i, 0, ii2, counter, piles.get(ii2 + i).cards.size(), 0);
                    counter += piles.get(ii2 + i).cards.size();
                }
                int j = 0;
                // After that, each consecutive non-empty pile after ii1 is moved whole to close
                // the gap. Pile ii1+m goes to pile ii2+m, because ii2*2+k-ii1 equals
                // ii2+(k-mNSerialMoves). For example, with ii2=3, ii1=5 and piles 6 and 7
                // non-empty, pile 4 then pile 5 go onto pile 3, then pile 6 goes to pile 4 and
                // pile 7 to pile 5.
                if (ii1 + 1 < mNPiles && !piles.get(ii1 + 1).cards.isEmpty()) {
                    for (j = 0; ii1 + 1 + j < mNPiles && !piles.get(ii1 + 1 + j).cards.isEmpty(); j++) ;
                    for (int k = mNSerialMoves + 1; k < mNSerialMoves + j + 1; k++) {
                        recSerialMoves(k, 1, ii2 + k, 0, ii2 * 2 + k - ii1, 0, piles.get(ii2 + k).cards.size(), 0);
                    }
                }
                // mSerialMove must have rows 1 to mNSerialMoves+j. Row 0 is never written here.
                mNSerialMoves += j;
                mPendingMoves = mNSerialMoves;
                coefSpeedSerialMoves = 0.2f;
                break;
        }
    }

    /**
     * Method to set serial moves
     */
    protected void recSerialMoves(int mcounter, int ncommand, int ii3, int jj3, int ii4, int jj4, int nncards, int ssheet) {
        // Row layout: command, source pile, source card index, target pile, target card index,
        // card count, and a last value passed through to moveCards. Command 3 uses only the target
        // card index column.
        mSerialMove[mcounter][0] = ncommand;
        mSerialMove[mcounter][1] = ii3;
        mSerialMove[mcounter][2] = jj3;
        mSerialMove[mcounter][3] = ii4;
        mSerialMove[mcounter][4] = jj4;
        mSerialMove[mcounter][5] = nncards;
        mSerialMove[mcounter][6] = ssheet;
    }

    /**
     * Method to get the hints and perform a hint
     */
    protected void showHints() {
        if (!hintsCalculated)
            calculateHints();
        if (hints.isEmpty()) {
            toast = Toast.makeText(getContext(), R.string.no_moves, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // calculateHints leaves hintToShow at -1, so the first call shows hint 0 and later
            // calls cycle back to 0 after the last one.
            hintToShow++;
            if (hintToShow == hints.size()) {
                hintToShow = 0;
            }
            showingHint = true;
            // The catch search's return value is ignored here. The hint already passed it when
            // hints were calculated.
            if (hints.get(hintToShow)[3] != 0) {
                if (isPile(hints.get(hintToShow)[0]))
                    searchCardCatchedInPileForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
                else if (isFoundation(hints.get(hintToShow)[0]))
                    searchCardCatchedInFoundationForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
                else if (isCell(hints.get(hintToShow)[0]))
                    searchCardCatchedInCellForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
                else if (isReserve(hints.get(hintToShow)[0]))
                    searchCardCatchedInReserveForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
                else if (isDealPile(hints.get(hintToShow)[0]))
                    searchCardCatchedInDealPileForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
            } else {
                catched = false;
            }
            // The mask frames the target: the pile's own slot when it is empty, otherwise its top
            // card. It is widened by half of mIncWidthMask and mIncHeightMask on each side.
            int mIHint = hints.get(hintToShow)[2];
            if (piles.get(mIHint).cards.isEmpty())
                mHintMask.setBounds(piles.get(mIHint).x - mIncWidthMask / 2, piles.get(mIHint).y - mIncHeightMask / 2, piles.get(mIHint).x + mWidthCard + mIncWidthMask / 2, piles.get(mIHint).y + mHeightCard + mIncHeightMask / 2);
            else
                mHintMask.setBounds(piles.get(mIHint).cards.get(piles.get(mIHint).cards.size() - 1).x - mIncWidthMask / 2, piles.get(mIHint).cards.get(piles.get(mIHint).cards.size() - 1).y - mIncHeightMask / 2, piles.get(mIHint).cards.get(piles.get(mIHint).cards.size() - 1).x + mWidthCard + mIncWidthMask / 2, piles.get(mIHint).cards.get(piles.get(mIHint).cards.size() - 1).y + mHeightCard + mIncHeightMask / 2);
            // The number is shown 1-based, for example "hint 1 of 3".
            toast = Toast.makeText(mContext, mContext.getResources().getString(R.string.hint) + " " + (hintToShow + 1) + " " + mContext.getResources().getString(R.string.of) + " " + hints.size(), Toast.LENGTH_SHORT);
            toast.show();

            invalidate();
        }

    }

    /**
     * Method to find possible hints
     */
    protected void calculateHints() {
        // The search order below sets both the numbering the user sees and which hint of a
        // reversed pair survives reduction, since the earlier one is kept.
        hints.clear();
        //first we search for pile cards
        for (int mI1catch = mInitPile; mI1catch < mInitPile + mNPiles; mI1catch++) {
            for (int mJ1catch = 0; mJ1catch < piles.get(mI1catch).cards.size(); mJ1catch++) {
                if (searchCardCatchedInPileForHint(mI1catch, mJ1catch)) {
                    //we search for possible hints in foundation piles
                    //we search in every foundation pile
                    searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, mJ1catch);

                    //we search for possible hints in other pile
                    searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, mJ1catch);

                    //we search for possible hints in cell pile

                    searchPlaceInCellForHint(mInitCell, mInitCell + mNCells - 1, mI1catch, mJ1catch);

                    //we search for possible hints in reserve pile
                    searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, mJ1catch);

                    //we search for possible hints in deal pile
                    searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, mJ1catch);
                }
            }
        }

        //then we search for foundation cards
        if (mFoundationPiles) {
            if (mReturnFoundation) {
                for (int mI1catch = mInitFoundation; mI1catch < mInitFoundation + mNFoundations; mI1catch++) {
                    // Foundations and cells are offered only by their top card. For an empty pile
                    // the index is -1, and the search returns false on empty piles.
                    if (searchCardCatchedInFoundationForHint(mI1catch, piles.get(mI1catch).cards.size() - 1)) {
                        //we search for possible hints in other pile
                        searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

                        //we search for possible hints in foundation piles
                        searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

                        //we search for possible hints in cell pile
                        searchPlaceInCellForHint(mInitCell, mInitCell + mNCells - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

                        //we search for possible hints in reserve pile
                        searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

                        //we search for possible hints in deal pile
                        searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);
                    }
                }
            }
        }

        //then we search for cell cards
        if (mCellPiles) {
            for (int mI1catch = mInitCell; mI1catch < mInitCell + mNCells; mI1catch++) {
                if (searchCardCatchedInCellForHint(mI1catch, piles.get(mI1catch).cards.size() - 1)) {
                    //we search for possible hints in foundation piles
                    //we search in every foundation pile
                    searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

                    //we search for possible hints in other pile
                    searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

                    //we search for possible hints in reserve pile
                    searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

                    //we search for possible hints in deal pile
                    searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);
                }
            }
        }

        //then we search for reserve cards
        if (mReservePiles) {
            for (int mI1catch = mInitReserve; mI1catch < mInitReserve + mNReserves; mI1catch++) {
                for (int mJ1catch = 0; mJ1catch < piles.get(mI1catch).cards.size(); mJ1catch++) {
                    if (searchCardCatchedInReserveForHint(mI1catch, mJ1catch)) {
                        //we search for possible hints in foundation piles
                        //we search in every foundation pile
                        searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, mJ1catch);

                        //we search for possible hints in other pile
                        searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, mJ1catch);

                        //we search for possible hints in cell pile

                        searchPlaceInCellForHint(mInitCell, mInitCell + mNCells - 1, mI1catch, mJ1catch);

                        //we search for possible hints in reserve pile
                        searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, mJ1catch);

                        //we search for possible hints in deal pile
                        searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, mJ1catch);
                    }
                }
            }
        }

        //then we search for deal pile cards
        if (mDealPile) {
            for (int mI1catch = mInitDealPile; mI1catch < mInitDealPile + mNDealPiles; mI1catch++) {
                for (int mJ1catch = 0; mJ1catch < piles.get(mI1catch).cards.size(); mJ1catch++) {
                    if (searchCardCatchedInDealPileForHint(mI1catch, mJ1catch)) {
                        //we search for possible hints in foundation piles
                        //we search in every foundation pile
                        searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, mJ1catch);

                        //we search for possible hints in other pile
                        searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, mJ1catch);

                        //we search for possible hints in cell pile

                        searchPlaceInCellForHint(mInitCell, mInitCell + mNCells - 1, mI1catch, mJ1catch);

                        //we search for possible hints in reserve pile
                        searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, mJ1catch);

                        //we search for possible hints in deal pile
                        searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, mJ1catch);
                    }
                }
            }
        }

        //then we search for deck pile cards
        if (mDeckPile) {
            // The deck hint is kept while redeals remain even if the deck is empty. In that case
            // its card index is -1.
            if (!piles.get(mInitDeckPile).cards.isEmpty() || mReDeals < mNMaxReDeals) {
                int[] mHint = new int[4];
                mHint[0] = mInitDeckPile;
                mHint[1] = piles.get(mInitDeckPile).cards.size() - 1;
                mHint[2] = mInitDeckPile;
                mHint[3] = 0;
                hints.add(mHint);
            }
        }

        // then we reduce hints
        reduceHints();

        // Hints are recomputed only while hintsCalculated is false.
        hintsCalculated = true;
        hintToShow = -1;
    }

    /**
     * Method to reduce the found hints
     */
    protected void reduceHints() {
        // noReduceHints keeps every found hint.
        if (!hints.isEmpty() && !noReduceHints) {
            // Drop hints that move a whole pile to an empty pile with the same rules.
            for (int i = 0; i < hints.size(); ) {
                // Moving a whole pile, from card 0, to an empty pile with the same rules leaves
                // the game unchanged. The index advances only when nothing is removed.
                if (hints.get(i)[1] == 0 && isPile(hints.get(i)[0]) && piles.get(hints.get(i)[2]).cards.size() == 0 && piles.get(hints.get(i)[0]).rules == piles.get(hints.get(i)[2]).rules)
                    hints.remove(i);
                else
                    i++;
            }

            for (int i = 0; i < hintsReductionMethod.size(); i++) {
                if (hintsReductionMethod.get(i) == 1) {
                    // Remove hints that move a card back and forth
                    for (int j = 0; j < hints.size() - 1; j++) {
                        for (int k = j + 1; k < hints.size(); k++) {
                            // A pair that swaps source and target undoes itself. The later hint is
                            // dropped, and only the first match is dropped for each j.
                            if (hints.get(j)[0] == hints.get(k)[2] && hints.get(j)[2] == hints.get(k)[0]) {
                                hints.remove(k);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to search for a card in pile that is valid for the hint
     *
     * @param i pile index
     * @param j card index
     */
    protected boolean searchCardCatchedInPileForHint(int i, int j) {
        // Unknown rule values catch nothing.
        switch (mRulesCatchInPile) {
            case 1:
                return searchCardCatchedInXYPileForHint(i, j);
            case 2:
                // Rules 2 to 4 allow only a pile's top card, and only when the next pile is
                // shorter or this is the last pile. The pile indexes tested here are absolute, not
                // offsets from mInitPile.
                if (!piles.get(i).cards.isEmpty())
                    if (j == piles.get(i).cards.size() - 1)
                        if ((piles.get(i + 1).cards.size() < piles.get(i).cards.size()) || i == mInitPile + mNPiles - 1) {
                            mNMultiCatch = 1;
                            return commonCardCatchedForHint(1, i, piles.get(i).cards.size() - 1);
                        }
                break;
            case 3:
                if (!piles.get(i).cards.isEmpty())
                    if (j == piles.get(i).cards.size() - 1)
                        if (((i != 3) && (piles.get(i + 1).cards.size() < piles.get(i).cards.size())) || ((i == 3) && (piles.get(i + 1).cards.size() < piles.get(i).cards.size() + 4)) || i == mInitPile + mNPiles - 1) {
                            mNMultiCatch = 1;
                            return commonCardCatchedForHint(1, i, piles.get(i).cards.size() - 1);
                        }
                break;
            case 4:
                if (!piles.get(i).cards.isEmpty())
                    if (j == piles.get(i).cards.size() - 1)
                        if (((i != 2 && i != 5) && (piles.get(i + 1).cards.size() < piles.get(i).cards.size())) || ((i == 2 || i == 5) && (piles.get(i + 1).cards.size() < piles.get(i).cards.size() + 3)) || i == mInitPile + mNPiles - 1) {
                            mNMultiCatch = 1;
                            return commonCardCatchedForHint(1, i, piles.get(i).cards.size() - 1);
                        }
                break;
            case 5:
                // Under rule 5 the last pile can only be caught whole, starting from card 0. Its
                // other cards return false.
                if (!piles.get(mInitPile + mNPiles - 1).cards.isEmpty() && i == mInitPile + mNPiles - 1 && j == 0) {
                    mNMultiCatch = piles.get(mInitPile + mNPiles - 1).cards.size();
                    return commonCardCatchedForHint(mNMultiCatch, mInitPile + mNPiles - 1, 0);
                }
                if (i < mInitPile + mNPiles - 1)
                    return searchCardCatchedInXYPileForHint(i, j);
                break;
        }
        return false;
    }

    /**
     * Method to search for a card in pile that is valid for the hint
     *
     * @param i pile index
     * @param j card index
     */
    protected boolean searchCardCatchedInXYPileForHint(int i, int j) {
        if (!piles.get(i).cards.isEmpty()) {
            int nCardsCatched = 1;
            int mMinimum;
            // mMinimum is the lowest card index that may be caught.
            if (!mCatchInside)
                mMinimum = piles.get(i).cards.size() - 1;
            else
                mMinimum = 0;

            // With multi-catch, each empty cell allows one more card. For example, with 6 cards
            // and 2 empty cells, mMinimum is 3, so the top three cards can be caught. The value
            // never goes below 0.
            if (mCellPiles && mMultiCatch) {
                for (int ii = mInitCell; ii < mInitCell + mNCells; ii++) {
                    if (piles.get(ii).cards.isEmpty())
                        mMinimum--;
                    if (mMinimum < 0)
                        mMinimum = 0;
                }
            }
            if (j >= mMinimum) {
                if (j == piles.get(i).cards.size() - 1) {
                    mNMultiCatch = 1;
                    return commonCardCatchedForHint(1, i, j);
                } else if (mMultiCatch) {
                    // This count is set even when the checks below then reject the catch.
                    mNMultiCatch = piles.get(i).cards.size() - j;
                    int k;
                    for (k = j; k < piles.get(i).cards.size() - 1; k++) {
                        // Each card must fit on the one below it under rulesMultiCatch, and every
                        // card except the top one must be face up.
                        if (!checkRulesInPiles(piles.get(i).rulesMultiCatch, piles.get(i).cards.get(k + 1), piles.get(i).cards.get(k), i, piles.get(i).recycleMultiCatch) || !piles.get(i).cards.get(k).isFaceUp) {
                            nCardsCatched = 0;
                            break;
                        }
                    }
                    // We check rules specials for multicatch in each pile
                    boolean mCheck = nCardsCatched != 0;
                    // The run's first card must also fit on the card beneath it under
                    // rulesPrevMultiCatch. A run starting at card 0 skips this check.
                    if (mPrevMultiCatch && j > 0) {
                        if (!checkRulesInPiles(piles.get(i).rulesPrevMultiCatch, piles.get(i).cards.get(j), piles.get(i).cards.get(j - 1), i, piles.get(i).recycleMultiCatch)) {
                            mCheck = false;
                        }
                    }
                    if (mBeginMultiCatch) {
                        // The run must start with a card whose number equals beginMultiCatch.
                        if (piles.get(i).beginMultiCatch != piles.get(i).cards.get(j).number)
                            mCheck = false;
                    }
                    if (mCheck) {
                        return commonCardCatchedForHint(mNMultiCatch, i, j);
                    }
                } else if (mCatchInside) {
                    // Without multi-catch, an inner card can be caught alone, but only if it is
                    // face up.
                    if (piles.get(i).cards.get(j).isFaceUp) {
                        mNMultiCatch = 1;
                        return commonCardCatchedForHint(1, i, j);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Method to search for a card in foundation that is valid for the hint
     *
     * @param i pile index
     * @param j card index
     */
    protected boolean searchCardCatchedInFoundationForHint(int i, int j) {
        // Any index is accepted when the pile is not empty. Callers pass the top card.
        if (!piles.get(i).cards.isEmpty()) {
            mNMultiCatch = 1;
            return commonCardCatchedForHint(1, i, j);
        } else
            return false;
    }

    /**
     * Method to search for a card in cell that is valid for the hint
     *
     * @param i pile index
     * @param j card index
     */
    protected boolean searchCardCatchedInCellForHint(int i, int j) {
        if (!piles.get(i).cards.isEmpty()) {
            mNMultiCatch = 1;
            return commonCardCatchedForHint(1, i, j);
        } else
            return false;
    }

    /**
     * Method to search for a card in reserve that is valid for the hint
     *
     * @param i pile index
     * @param j card index
     */
    protected boolean searchCardCatchedInReserveForHint(int i, int j) {
        if (!piles.get(i).cards.isEmpty()) {
            // Reserves give only their top card.
            if (j == piles.get(i).cards.size() - 1) {
                mNMultiCatch = 1;
                return commonCardCatchedForHint(1, i, j);
            } else
                return false;
        } else
            return false;
    }

}
