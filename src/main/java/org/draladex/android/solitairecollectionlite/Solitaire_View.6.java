package org.draladex.android.solitairecollectionlite;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;
import java.util.ArrayList;

/**
 * Every pile lives in the one piles list, and each kind takes the index range from its mInit field
 * up to that plus its mN count. All loops below rely on these ranges staying within piles.
 */
public abstract class Solitaire_View extends View {

    protected ArrayList<int[]> recMoves = new ArrayList<>();
    protected int mInitDeckPile;
    protected int mInitWastePile;
    protected int mInitDealPile;
    protected int mNDealPiles;
    protected int mInitPile;
    protected int mNPiles;
    protected int mInitFoundation;
    protected int mNFoundations;
    protected int mInitCell;
    protected int mNCells;
    protected int mInitReserve;
    protected int mNReserves;
    protected int mNSerialMoves;
    protected int mNPlayCards;
    ArrayList<Pile_Generic> piles;
    protected int mNRecMoves = 0;
    protected int mTurn = 0;
    protected ArrayList<int[]> hints = new ArrayList<>();
    protected boolean undoing = false;
    protected boolean redoing = false;
    protected float coefSpeedSerialMoves = 1.0f;
    protected boolean readyForNextAction = true;

    protected int mBeginFoundations;
    protected boolean mDealPile;
    protected boolean mCellPiles;
    protected boolean mReservePiles;

    protected boolean isFinishing = false;

    protected int mOptAutoPlayRules;
    protected boolean mAutoPlaying;

    protected int mPhase;

    protected Toast toast;

    protected boolean optAutoPlay;

    protected int mNeedAutoPlayRules;
    protected boolean mNeedAutoPlaying;
    protected boolean mNeedAutoPlay;

    /**
     * Set while a recorded batch of moves is being played one after another. mPendingMoves holds
     * how many of them are still to finish.
     */
    protected boolean mPlayingSerialMoves;
    protected int mPendingMoves;

    protected boolean undo_on;
    protected boolean redo_on;
    protected Handler mHandler1;

    protected boolean tryingToGoOut;

    //check for automatic moves to foundations according to selected rules
    protected boolean checkOptAutoPlay() {
        // mAutoPlaying blocks re-entry, and every return path below clears it again.
        if (mAutoPlaying)
            return false;

        mAutoPlaying = true;
        switch (mOptAutoPlayRules) {
            case 1:
                // only move cards that are not too far above the lowest foundation card
                int minF = 26;
                for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
                    // Foundations are built from mBeginFoundations upward and wrap past 13. A top
                    // card below mBeginFoundations has already wrapped, so it counts as number +
                    // 13, and an empty foundation counts as one below the start. With
                    // mBeginFoundations 8, tops of 10 and 2 count as 10 and 15, so minF is 10.
                    if (piles.get(i).cards.isEmpty())
                        minF = mBeginFoundations - 1;
                    else if (piles.get(i).cards.get(piles.get(i).cards.size() - 1).number >= mBeginFoundations)
                        minF = Math.min(minF, piles.get(i).cards.get(piles.get(i).cards.size() - 1).number);
                    else
                        minF = Math.min(minF, piles.get(i).cards.get(piles.get(i).cards.size() - 1).number + 13);
                }
                // Groups are searched in the order piles, cells, reserves, deal piles, so an
                // earlier group wins when several cards could go up.
                for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
                    // Only top cards close to the lowest foundation are played. Unwrapped cards
                    // must be below minF + 3 and wrapped ones below minF - 10, which is the same
                    // limit, since number + 13 < minF + 3. With mBeginFoundations 8 and minF 15,
                    // cards 8 to 13 and 1 to 4 qualify.
                    if (!piles.get(pile).cards.isEmpty() && (
                            (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number >= mBeginFoundations
                                    && piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF + 3)
                                    || (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < mBeginFoundations
                                    && piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF - 10)))
                        for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
                            if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
                                    mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
                                mAutoPlaying = false;
                                return true;
                            }
                }
                if (mCellPiles) {
                    for (int pile = mInitCell; pile < mInitCell + mNCells; pile++) {
                        if (!piles.get(pile).cards.isEmpty() && (
                                (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number >= mBeginFoundations
                                        && piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF + 3)
                                        || (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < mBeginFoundations
                                        && piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF - 10))) {
                            for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
                                if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
                                        mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
                                    mAutoPlaying = false;
                                    return true;
                                }
                        }
                    }
                }
                if (mReservePiles) {
                    for (int pile = mInitReserve; pile < mInitReserve + mNReserves; pile++) {
                        if (!piles.get(pile).cards.isEmpty() && (
                                (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number >= mBeginFoundations
                                        && piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF + 3)
                                        || (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < mBeginFoundations
                                        && piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF - 10))) {
                            for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
                                if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
                                        mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
                                    mAutoPlaying = false;
                                    return true;
                                }
                        }
                    }
                }
                // Deal piles are searched only when mNPlayCards is 1.
                if (mDealPile && mNPlayCards == 1) {
                    for (int pile = mInitDealPile; pile < mInitDealPile + mNDealPiles; pile++) {
                        if (!piles.get(pile).cards.isEmpty() && (
                                (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number >= mBeginFoundations
                                        && piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF + 3)
                                        || (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < mBeginFoundations
                                        && piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF - 10))) {
                            for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
                                if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
                                        mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
                                    mAutoPlaying = false;
                                    return true;
                                }
                        }
                    }
                }
                break;
            // Rule 2 plays any top card that fits, with no limit on distance from the other
            // foundations.
            case 2:
                for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
                    if (!piles.get(pile).cards.isEmpty())
                        for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
                            if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
                                    mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
                                mAutoPlaying = false;
                                return true;
                            }
                }
                if (mCellPiles) {
                    for (int pile = mInitCell; pile < mInitCell + mNCells; pile++) {
                        if (!piles.get(pile).cards.isEmpty()) {
                            for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
                                if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
                                        mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
                                    mAutoPlaying = false;
                                    return true;
                                }
                        }
                    }
                }
                if (mReservePiles) {
                    for (int pile = mInitReserve; pile < mInitReserve + mNReserves; pile++) {
                        if (!piles.get(pile).cards.isEmpty()) {
                            for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
                                if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
                                        mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
                                    mAutoPlaying = false;
                                    return true;
                                }
                        }
                    }
                }
                if (mDealPile && mNPlayCards == 1) {
                    for (int pile = mInitDealPile; pile < mInitDealPile + mNDealPiles; pile++) {
                        if (!piles.get(pile).cards.isEmpty()) {
                            for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
                                if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
                                        mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
                                    mAutoPlaying = false;
                                    return true;
                                }
                        }
                    }
                }
                break;
        }

        mAutoPlaying = false;
        return false;
    }

    /* Automatic moves required by the game rules:
    1: Fill the first empty 'Pile' from the 'Reserve'.
    2: Move a complete sequence of the same suit to an empty 'Foundation'.
    3: Fill the first empty 'Pile' from the 'Deal'.
    4: Fill the first empty 'Pile' from the 'Deck'.
    5: Fill the first 8 'Piles' from the 'Reserve' and the next 5 from the 'Deck'.
    6: Move a complete sequence to an empty 'Foundation'.
    7: Fill the first empty 'Pile' from the 'Deal', or else from the 'Deck'.
    8: Deal from the 'Deck' when a 'Pile' is empty.
    9: After a move, move the matching card 13 piles further on to the pile 26 further on.
    10: Change the phase when the 'Deck' is empty in the first phase.
    11: When two cards are left in the 'Deck', fill the 'Reserves'.
    12: Move 4 cards with the same number on top of a 'Pile' to the 'Waste'.*/
    protected boolean checkNeedAutoPlay() {
        if (mAutoPlaying)
            return false;

        mAutoPlaying = true;
        switch (mNeedAutoPlayRules) {
            case 1:
                for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++)
                    if (!piles.get(mInitReserve).cards.isEmpty() && piles.get(pile).cards.isEmpty()) {
                        mNeedAutoPlaying = true;
                        moveCards(mInitReserve, piles.get(mInitReserve).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
                        mAutoPlaying = false;
                        return true;
                    }
                break;
            case 2:
            case 6:
                for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
                    // At least 13 cards are needed so the 13 lookups stay inside the pile. Walking
                    // down from the top, the numbers must read 1, 2, ... 13, so the ace is on top
                    // and the king is 13th from the top. All 13 cards must be face up. Rule 2 also
                    // needs them to share the top card's suit. The scan has no early exit.
                    if (piles.get(pile).cards.size() >= 13) {
                        boolean allRight = true;
                        if (mNeedAutoPlayRules == 2) {
                            int suit = piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).suit;
                            allRight = true;
                            for (int card = 1; card < 14; card++) {
                                if (piles.get(pile).cards.get(piles.get(pile).cards.size() - card).number == card &&
                                        piles.get(pile).cards.get(piles.get(pile).cards.size() - card).suit == suit &&
                                        piles.get(pile).cards.get(piles.get(pile).cards.size() - card).isFaceUp) {
                                } else
                                    allRight = false;
                            }
                        } else if (mNeedAutoPlayRules == 6) {
                            allRight = true;
                            for (int card = 1; card < 14; card++) {
                                if (piles.get(pile).cards.get(piles.get(pile).cards.size() - card).number == card &&
                                        piles.get(pile).cards.get(piles.get(pile).cards.size() - card).isFaceUp) {
                                } else
                                    allRight = false;
                            }
                        }
                        if (allRight) {
                            mNeedAutoPlaying = true;
                            // Only the first empty foundation receives the run. If none is empty,
                            // this pile is left and the next pile is checked.
                            for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++) {
                                if (piles.get(found).cards.isEmpty()) {
                                    // mPendingMoves counts down in checksAfterMoves, which sets
                                    // coefSpeedSerialMoves back to 1.0 when it reaches zero.
                                    mNSerialMoves = 13;
                                    mPendingMoves = 13;
                                    coefSpeedSerialMoves = 0.5f;
                                    // All 13 moves are recorded before any is played, so the
                                    // indices come from the current sizes. Move j takes the card j
                                    // from the top, ace first, and puts it at foundation position
                                    // size + j - 1, which leaves the king on top.
                                    for (int j = 1; j < 14; j++)
                                        recSerialMoves(j, 1, pile,
                                                piles.get(pile).cards.size() - j, found, piles.get(found).cards.size() + j - 1, 1, 0);

                                    playSerialMoves();
                                    mAutoPlaying = false;
                                    return true;
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++)
                    if (!piles.get(mInitDealPile).cards.isEmpty() && piles.get(pile).cards.isEmpty()) {
                        mNeedAutoPlaying = true;
                        moveCards(mInitDealPile, piles.get(mInitDealPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
                        mAutoPlaying = false;
                        return true;
                    }
                break;
            case 4:
                for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++)
                    if (piles.get(pile).cards.isEmpty() && !piles.get(mInitDeckPile).cards.isEmpty()) {
                        mNeedAutoPlaying = true;
                        moveCards(mInitDeckPile, piles.get(mInitDeckPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
                        mAutoPlaying = false;
                        return true;
                    }
                break;
            case 5:
                // Assumes at least 13 piles. The first 8 are filled from the reserve before the
                // next 5 are filled from the deck.
                for (int pile = mInitPile; pile < mInitPile + 8; pile++)
                    if (piles.get(pile).cards.isEmpty() && !piles.get(mInitReserve).cards.isEmpty()) {
                        mNeedAutoPlaying = true;
                        moveCards(mInitReserve, piles.get(mInitReserve).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
                        mAutoPlaying = false;
                        return true;
                    }
                for (int pile = mInitPile + 8; pile < mInitPile + 13; pile++)
                    if (piles.get(pile).cards.isEmpty() && !piles.get(mInitDeckPile).cards.isEmpty()) {
                        mNeedAutoPlaying = true;
                        moveCards(mInitDeckPile, piles.get(mInitDeckPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
                        mAutoPlaying = false;
                        return true;
                    }
                break;
            case 7:
                for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
                    if (piles.get(pile).cards.isEmpty()) {
                        if (!piles.get(mInitDealPile).cards.isEmpty()) {
                            mNeedAutoPlaying = true;
                            moveCards(mInitDealPile, piles.get(mInitDealPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
                            mAutoPlaying = false;
                            return true;
                        } else if (!piles.get(mInitDeckPile).cards.isEmpty()) {
                            mNeedAutoPlaying = true;
                            moveCards(mInitDeckPile, piles.get(mInitDeckPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
                            mAutoPlaying = false;
                            return true;
                        }
                    }
                }
                break;
            case 8:
                for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
                    if (piles.get(pile).cards.isEmpty()) {
                        mNeedAutoPlaying = true;
                        // Cleared right after the call, unlike the move cases, which leave
                        // mNeedAutoPlaying set.
                        playDeckCards(4);
                        mNeedAutoPlaying = false;
                        mAutoPlaying = false;
                        return true;
                    }
                }
                break;
            case 9:
                // Needs mTurn of at least 1, because it reads the last recorded move. The piles at
                // that entry's index 3 plus 13 and plus 26 must exist.
                if (recMoves.get(mTurn - 1)[0] > 0)
                    if (!piles.get(recMoves.get(mTurn - 1)[3] + 13).cards.isEmpty()) {
                        mNeedAutoPlaying = true;
                        moveCards(recMoves.get(mTurn - 1)[3] + 13, piles.get(recMoves.get(mTurn - 1)[3] + 13).cards.size() - 1,
                                recMoves.get(mTurn - 1)[3] + 26, piles.get(recMoves.get(mTurn - 1)[3] + 26).cards.size(), 1, 0);
                        mAutoPlaying = false;
                        return true;
                    }
                break;
            case 10:
                if (mPhase == 1 && piles.get(mInitDeckPile).cards.isEmpty()) {
                    mNeedAutoPlaying = true;
                    changePhase(112);
                    mNeedAutoPlaying = false;
                    mAutoPlaying = false;
                    return true;
                }
                break;
            case 11:
                // Fires only at exactly two deck cards. The source indices run 1, 0, ..., so they
                // stay valid only while mNReserves is at most 2. The top card goes to the first
                // reserve.
                if (piles.get(mInitDeckPile).cards.size() == 2) {
                    mNeedAutoPlaying = true;
                    mNSerialMoves = mNReserves;
                    mPendingMoves = mNSerialMoves;
                    coefSpeedSerialMoves = 0.5f;
                    for (int j = 0; j < mNSerialMoves; j++)
                        recSerialMoves(j + 1, 1, mInitDeckPile, piles.get(mInitDeckPile).cards.size() - j - 1,
                                mInitReserve + j, piles.get(mInitReserve + j).cards.size(), 1, 0);

                    playSerialMoves();
                    mAutoPlaying = false;
                    return true;

                }
                break;
            case 12:
                for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++)
                    if (piles.get(pile).cards.size() >= 4) {
                        int number = piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number;
                        boolean sameNext = true;
                        for (int j = 1; j < 4; j++)
                            if (piles.get(pile).cards.get(piles.get(pile).cards.size() - j - 1).number != number)
                                sameNext = false;
                        if (sameNext) {
                            mNeedAutoPlaying = true;
                            mNSerialMoves = 4;
                            mPendingMoves = mNSerialMoves;
                            coefSpeedSerialMoves = 0.5f;
                            for (int j = 1; j < 5; j++)
                                recSerialMoves(j, 1, pile, piles.get(pile).cards.size() - j, mInitWastePile,
                                        piles.get(mInitWastePile).cards.size() + j - 1, 1, 0);

                            playSerialMoves();
                            mAutoPlaying = false;
                            return true;
                        }
                    }
                break;
            default:
                break;
        }

        mAutoPlaying = false;
        return false;
    }

    //run after every finished move
    protected void checksAfterMoves() {
        // Message 4 is sent whenever undo_on is false. Message 5 is sent when mTurn is past
        // mNRecMoves while redo_on is set.
        if (!undo_on)
            mHandler1.sendEmptyMessage(4);
        if (mTurn > mNRecMoves && redo_on)
            mHandler1.sendEmptyMessage(5);

        // Moves replayed by undo or redo skip serial counting, auto-play and hints.
        if (!undoing && !redoing) {
            if (mPlayingSerialMoves) {
                mPendingMoves--;
                // Returning early here means the checks below run only once, after the last move
                // of a serial run.
                if (mPendingMoves > 0) {
                    playSerialMoves();
                    return;
                } else {
                    mPlayingSerialMoves = false;
                    coefSpeedSerialMoves = 1.0f;
                }
            }

            // checkFinalGame runs first. Once isFinishing is set, no automatic move or hint
            // follows.
            checkFinalGame();
            if (!isFinishing) {
                // Short-circuit order matters here. Forced moves are tried before optional ones,
                // and optional ones only when no forced move started. If either starts a move,
                // this block is skipped and readyForNextAction is left as it was until that move's
                // own call here finishes. tryingToGoOut turns off optional auto-play and hints.
                if ((!mNeedAutoPlay || undoing || redoing || mPlayingSerialMoves || !checkNeedAutoPlay()) &&
                        (!optAutoPlay || tryingToGoOut || undoing || redoing || !checkOptAutoPlay())) {
                    if (!tryingToGoOut) {
                        calculateHints();
                        if (hints.isEmpty()) {
                            toast = Toast.makeText(getContext(), R.string.no_moves, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    readyForNextAction = true;

                    // While trying to go out, message 8 is sent only once no further automatic
                    // move has started.
                    if (tryingToGoOut)
                        mHandler1.sendEmptyMessage(8);
                }
            }
        }
    }


}
