package org.draladex.android.solitairecollectionlite;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Random;

/**
 * This is the base view for solitaire games. It holds the deck, deal pile, pile and reserve
 * dealing logic, and records each move in recMoves indexed by mTurn.
 */
public abstract class Solitaire_View extends View {

    protected int mTurn;
    protected ArrayList<int[]> recMoves = new ArrayList<>();
    protected int mSeed;
    protected Handler mHandler2;

    protected Toast toast;

    protected int mNMaxReDeals;
    protected boolean catched, hintsCalculated;

    protected int mInitDeckPile, mInitDealPile;
    protected float mMountPlayCardsX, mMountPlayCardsY;

    protected int mNPlayCards, mPlayCardsParameter;
    protected int mNVisiblePlayCards, mNVisibleRestCards;
    protected int mNPiles;
    protected int mNReserves;
    protected int mNCardsInDealPile;
    protected int mNCardsInDealPileForRec;


    /**
     * While undoing or redoing, moves are replayed without being recorded and mTurn is not
     * advanced.
     */
    protected boolean undoing, redoing, restoring;
    protected boolean optSounds;
    protected int mHeightCard, mWidthCard;
    protected float coefSpeedSerialMoves = 1.0f;
    protected int mInitPile;
    protected int mInitReserve;
    protected int mReDeals;
    protected int pileToCollectCards;
    /**
     * This holds the top card of each pile, indexed by pile number.
     */
    protected Card[] mCardPlace = new Card[105];
    /**
     * Paths that end without an animation set this to true so the next input is accepted.
     */
    protected boolean readyForNextAction = true;

    protected int mPendingMoves;
    protected int mNSerialMoves;

    protected FlyCards mFlyCards;

    ArrayList<Pile_Generic> piles;


    protected void adjustPlayCardsPile(int mNCardsInDealPile) {
        // The first pass uses the field, which still holds the previous fanned count, and stacks
        // those cards back at the pile origin. It walks down from the top and stops at index -1 at
        // the lowest. The extra span covers the cards a deal may have added and the count saved
        // for recording.
        for (int i = piles.get(mInitDealPile).cards.size() - 1; i > Math.max(piles.get(mInitDealPile).cards.size()-1 - this.mNCardsInDealPile - (mNPlayCards-mNVisiblePlayCards) - mNCardsInDealPileForRec,-1); i--) {
            piles.get(mInitDealPile).cards.get(i).x = piles.get(mInitDealPile).x;
            piles.get(mInitDealPile).cards.get(i).y = piles.get(mInitDealPile).y;
            piles.get(mInitDealPile).cards.get(i).rectCardTableau.set(piles.get(mInitDealPile).cards.get(i).x, piles.get(mInitDealPile).cards.get(i).y, piles.get(mInitDealPile).cards.get(i).x + mWidthCard, piles.get(mInitDealPile).cards.get(i).y + mHeightCard);
            piles.get(mInitDealPile).cards.get(i).paint = true;
        }

        // This pass fans the top mNCardsInDealPile cards, which is the new count given as the
        // parameter. For example, with 10 cards and a count of 3, cards 7, 8 and 9 land at 0, 1
        // and 2 times the mount offset. The count must not exceed the pile size.
        for (int i = piles.get(mInitDealPile).cards.size() - mNCardsInDealPile; i < piles.get(mInitDealPile).cards.size(); i++) {
            piles.get(mInitDealPile).cards.get(i).x = piles.get(mInitDealPile).x + Math.round((i - (piles.get(mInitDealPile).cards.size() - mNCardsInDealPile)) * mMountPlayCardsX);
            piles.get(mInitDealPile).cards.get(i).y = piles.get(mInitDealPile).y + Math.round((i - (piles.get(mInitDealPile).cards.size() - mNCardsInDealPile)) * mMountPlayCardsY);
            piles.get(mInitDealPile).cards.get(i).rectCardTableau.set(piles.get(mInitDealPile).cards.get(i).x, piles.get(mInitDealPile).cards.get(i).y, piles.get(mInitDealPile).cards.get(i).x + mWidthCard, piles.get(mInitDealPile).cards.get(i).y + mHeightCard);
            piles.get(mInitDealPile).cards.get(i).paint = true;
        }

        // The field is updated only here, because the first loop needs the old value.
        this.mNCardsInDealPile = mNCardsInDealPile;
    }


    protected void playDeckCards(int typeDeal){
        int nCardsTemp = 0;

        switch (typeDeal) {
            case 0:
                break;
            case 1:
                // The deal pile count is saved before dealing, so the record can restore the fan
                // on undo.
                mNCardsInDealPileForRec = mNCardsInDealPile;
                if (piles.get(mInitDeckPile).cards.isEmpty()) {
                    if (mReDeals == mNMaxReDeals) {
                        readyForNextAction = true;
                    } else {
                        collectCards();
                    }
                    return;
                }

                nCardsTemp = Math.min(mNPlayCards, piles.get(mInitDeckPile).cards.size());

                for (int i = 1; i < nCardsTemp + 1; i++) {
                    piles.get(mInitDeckPile).cards.get(piles.get(mInitDeckPile).cards.size() - 1).setFaceUp();
                    piles.get(mInitDealPile).cards.add(piles.get(mInitDeckPile).cards.remove(piles.get(mInitDeckPile).cards.size() - 1));
                    mNCardsInDealPile++;
                }
                mCardPlace[mInitDealPile] = piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1);

                // Worked example: with mNPlayCards 3, mNVisiblePlayCards 3 and only 2 cards left
                // in the deck, 3 - (3 - 2) = 2 cards are fanned. The result is at least
                // mNVisibleRestCards and at most the pile size.
                adjustPlayCardsPile(Math.min(piles.get(mInitDealPile).cards.size(),Math.max(mNVisiblePlayCards - (mNPlayCards -nCardsTemp), mNVisibleRestCards)));

                mFlyCards = new FlyCards(0,0,0,0,this,false,true,false,mHandler2);
                break;
            case 2:
                if (piles.get(mInitDeckPile).cards.isEmpty()) {
                    readyForNextAction = true;
                    return;
                }

                if (mPlayCardsParameter == 1) {
                    for (int i=mInitPile; i<mInitPile + mNPiles; i++) {
                        // This game requires every pile to be non-empty before a deal.
                        if (piles.get(i).cards.isEmpty()) {
                            toast = Toast.makeText(this.getContext(), R.string.fill_all_spaces, Toast.LENGTH_SHORT);
                            toast.show();
                            readyForNextAction = true;
                            return;
                        }
                    }
                }

                nCardsTemp = Math.min(mNPlayCards, piles.get(mInitDeckPile).cards.size());
                mNSerialMoves = nCardsTemp;
                mPendingMoves = nCardsTemp;

                coefSpeedSerialMoves = 0.5f;
                for (int i = 0; i < nCardsTemp; i++) {
                    // Source positions are counted from the top of the deck as it stands before
                    // any of these moves. The i-th card goes to pile mInitPile+i.
                    recSerialMoves(i + 1, 1, mInitDeckPile, piles.get(mInitDeckPile).cards.size() - i - 1, mInitPile + i, piles.get(mInitPile+i).cards.size(), 1, 0);
                }
                playSerialMoves();
                // This returns without running the common recording tail below.
                return;


            case 3:
            case 4:
                if (mReDeals == mNMaxReDeals) {
                    readyForNextAction = true;
                    return;
                }

            // This gathers the piles from the last one to the first, taking each pile's top card
            // first.
            for (int i=mInitPile + mNPiles-1; i>=mInitPile; i-- ) {
                for (int j=piles.get(i).cards.size()-1; j>=0; j--) {
                    piles.get(mInitDeckPile).cards.add(piles.get(i).cards.remove(j));
                }
            }

            // Case 4 gathers and redeals without shuffling.
            if ((typeDeal==3) && (!undoing && !redoing)) {
                shufflePile(piles.get(mInitDeckPile).cards, 0, false);
            } else if (typeDeal==3) {
                // When undoing or redoing, the shuffle reuses slot 6 of the recorded move, which
                // is where recMovement below is given mSeed. This reproduces the same order as the
                // original deal.
                shufflePile(piles.get(mInitDeckPile).cards, recMoves.get(mTurn)[6], true);
            }

            for (int i=mInitPile; i<mInitPile+mNPiles; i++){
                int j = 0;
                // Each pile gets up to mPlayCardsParameter cards. Once the deck runs dry, the
                // later piles get fewer cards or none.
                while (j < mPlayCardsParameter && !piles.get(mInitDeckPile).cards.isEmpty()) {
                    piles.get(mInitDeckPile).cards.get(piles.get(mInitDeckPile).cards.size() - 1).setFaceUp();
                    moveCardFromPileToPile(mInitDeckPile, i);
                    j++;
                }

                if (!piles.get(i).cards.isEmpty()) {
                    mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
                    piles.get(i).adjustPile(Math.round(piles.get(i).limitAdjust));
                }
            }

            catched = false;
            hintsCalculated = false;

            mReDeals++;
            if (optSounds && !restoring) {
                SoundManager.playSound(3, 1);
            }

            if (!undoing && !redoing){
                recMovement(3,0,0,0,typeDeal,0,mSeed);
            }
            if (!undoing && !redoing) {
                mTurn++;
            }
            checksAfterMoves();
                return;

            case 5:
                mNCardsInDealPileForRec = mNCardsInDealPile;
                if (piles.get(mInitDealPile).cards.isEmpty()) {
                    // An empty deal pile turns this into an ordinary deal.
                    playDeckCards(1);
                    return;
                }
                mNSerialMoves = 2;
                mPendingMoves = 2;
                // The bottom card of the deal pile goes to the first reserve.
                recSerialMoves(1,1, mInitDealPile, 0, mInitReserve,piles.get(mInitReserve).cards.size(), 1, 0);
                recSerialMoves(2,3,0,0,0, 1, 1,1);

                hintsCalculated = false;

                playSerialMoves();
                return;
            case 7:
                if (piles.get(mInitDeckPile).cards.isEmpty()) {
                    readyForNextAction = true;
                    return;
                }

                nCardsTemp = Math.min(mNReserves, piles.get(mInitDeckPile).cards.size());
                mNSerialMoves = nCardsTemp;
                mPendingMoves = nCardsTemp;

                coefSpeedSerialMoves = 0.5f;
                for (int i = 0; i < nCardsTemp; i++) {
                    recSerialMoves(i + 1, 1, mInitDeckPile, piles.get(mInitDeckPile).cards.size() - i - 1, mInitReserve + i, piles.get(mInitReserve+i).cards.size(), 1, 0);
                }
                playSerialMoves();
                return;

            case 8:
                if (mReDeals == mNMaxReDeals) {
                    readyForNextAction = true;
                    return;
                }
                for (int i=mInitPile; i<mInitPile + mNPiles; i++){
                    if (!piles.get(i).cards.isEmpty()){
                        // The bottom card of each non-empty pile moves to the top. Undo case 8
                        // reverses this.
                        piles.get(i).cards.add(piles.get(i).cards.remove(0));
                        mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
                    }
                }
                mReDeals++;
            break;

            case 9:
            case 10: {
                if (mReDeals == mNMaxReDeals) {
                    readyForNextAction = true;
                    return;
                }

                // In each row of 13, cards from the first out-of-sequence place onwards go back to the deck
                int firstEmptyPlaces[] = {0,0,0,0};
                int nPlaces = 0;
                int topCardSuit = 0;
                boolean alreadyEmpty = false;
                for (int i=1; i<5; i++){
                    if (!piles.get((i-1)*13).cards.isEmpty()){
                        topCardSuit = piles.get((i-1)*13).cards.get(0).suit;
                    }
                    for (int j=0; j<13; j++){
                        // A place is in sequence when it holds the row's first-place suit and the
                        // number j+2, so the first place of a row must be a 2. The first place
                        // that breaks this, or is empty, is recorded for its row. That place and
                        // every later place in the row go back to the deck.
                        if (!alreadyEmpty && (piles.get((i-1)*13+j).cards.isEmpty() || (piles.get((i-1)*13+j).cards.get(0).suit != topCardSuit) || (piles.get((i-1)*13+j).cards.get(0).number != j+2))){
                            // A row that is already complete adds no entry. Later rows' entries
                            // then shift down, and the unused slots stay 0.
                            firstEmptyPlaces[nPlaces] = (i-1)*13+j;
                            nPlaces++;
                            alreadyEmpty = true;
                        }
                        if (alreadyEmpty && !piles.get((i-1)*13+j).cards.isEmpty()){
                            // Only the bottom card of each place is taken, so each place is
                            // expected to hold a single card.
                            piles.get(mInitDeckPile).cards.add(piles.get((i-1)*13+j).cards.remove(0));
                        }
                    }
                    alreadyEmpty = false;
                }

                if (!undoing && !redoing) {
                    shufflePile(piles.get(mInitDeckPile).cards, 0, false);
                } else {
                    shufflePile(piles.get(mInitDeckPile).cards, recMoves.get(mTurn)[6], true);
                }

                if (typeDeal==10) {
                    int[] ordFoundation = {0, 0, 0, 0};
                    Random ord = new Random();
                    // This is seeded with mSeed, so every redeal and replay of the same game picks
                    // the same gap sequence.
                    ord.setSeed(mSeed);
                    boolean equal = false;
                    int swap;
                    for (int i = 1; i < 5; i++) {
                        equal = false;
                        ordFoundation[i - 1] = ord.nextInt(mNPiles);
                        for (int j = 1; (j < 5); j++) {
                            // A pick is rejected if it repeats an earlier pick or falls inside a
                            // row's kept in-sequence run. In that case i is decremented, which
                            // redraws the same slot.
                            if (j < i && ordFoundation[i-1] == ordFoundation[j-1]) {
                                equal = true;
                            }
                            if (ordFoundation[i-1] >= ((j - 1) * 13) && ordFoundation[i-1] < firstEmptyPlaces[j-1]) {
                                equal = true;
                            }
                            if (equal) {
                                i--;
                                break;
                            }
                        }
                    }
                    // The picks are sorted ascending before they replace firstEmptyPlaces. The
                    // dealing loop below relies on that order.
                    for (int i = 1; i < 5; i++) {
                        for (int j = i+1; j < 5; j++) {
                            if (ordFoundation[i-1] > ordFoundation[j-1]) {
                                swap = ordFoundation[i-1];
                                ordFoundation[i-1] = ordFoundation[j-1];
                                ordFoundation[j-1] = swap;
                            }
                        }
                        firstEmptyPlaces[i-1] = ordFoundation[i-1];
                    }
                }

                int numPL = 0;
                int i=mInitPile;

                while (!piles.get(mInitDeckPile).cards.isEmpty() && i < mInitPile + mNPiles) {
                    // Gaps are matched in order against the next unused entry only, so
                    // firstEmptyPlaces must be ascending. Every other empty place gets a card
                    // until the deck or the piles run out.
                    if (piles.get(i).cards.isEmpty() && ((numPL>=4) || (i!=firstEmptyPlaces[numPL]))) {
                        piles.get(mInitDeckPile).cards.get(0).setFaceUp();
                        moveCardFromPileToPile(mInitDeckPile, i);
                        mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
                    } else if ((numPL<4) && (i==firstEmptyPlaces[numPL])){
                        numPL++;
                    }
                    i++;
                }

                catched = false;
                hintsCalculated = false;

                mReDeals++;
                if (optSounds && !restoring) {
                    SoundManager.playSound(3, 1);
                }

                if (!undoing && !redoing){
                    recMovement(3,0,0,0,typeDeal,0,mSeed);
                }
                if (!undoing && !redoing) {
                    mTurn++;
                }
                checksAfterMoves();
                return;
            }

            case 11:
                if (piles.get(mInitDeckPile).cards.isEmpty()) {
                    if (mReDeals == mNMaxReDeals) {
                        readyForNextAction = true;
                    } else {
                        // This is a redeal: every pile returns face down into the deck, starting
                        // from the last pile, and it is recorded with seed 0.
                        for (int i=mInitPile + mNPiles-1; i>=mInitPile; i-- ) {
                            for (int j=piles.get(i).cards.size()-1; j>=0; j--) {
                                piles.get(i).cards.get(j).setFaceDown();
                                moveCardFromPileToPile(i, mInitDeckPile);
                            }
                        }
                        mReDeals++;
                        if (optSounds && !restoring) {
                            SoundManager.playSound(3, 1);
                        }

                        if (!undoing && !redoing){
                            recMovement(3,0,0,0,typeDeal,0,0);
                        }
                        if (!undoing && !redoing) {
                            mTurn++;
                        }
                        catched = false;
                        hintsCalculated = false;
                        checksAfterMoves();
                    }
                    return;
                } else {
                    nCardsTemp = Math.min(mNPlayCards, piles.get(mInitDeckPile).cards.size());
                    mNSerialMoves = nCardsTemp;
                    mPendingMoves = nCardsTemp;

                    coefSpeedSerialMoves = 0.5f;
                    for (int i = 0; i < nCardsTemp; i++) {
                        recSerialMoves(i+1, 1, mInitDeckPile, piles.get(mInitDeckPile).cards.size() - i - 1, mInitPile+i, piles.get(mInitPile+i).cards.size(), 1, 0);
                    }
                    playSerialMoves();
                    return;
                }

            default:
                break;
        }

        catched = false;
        hintsCalculated = false;

        if (optSounds && !restoring) {
            SoundManager.playSound(2, 1);
        }

        if (!undoing && !redoing){
            // The record carries the number of cards dealt and the previous deal pile count. Undo
            // receives these as nCardsToRemove and ninitCardsInDealPile.
            recMovement(3,0,0,0,typeDeal,nCardsTemp,mNCardsInDealPileForRec);
        }

        if (!undoing && !redoing) {
            mTurn++;
        }

        checksAfterMoves();


    }

    protected void undoPlayDeckCards(int typeDeal, int nCardsToRemove, int ninitCardsInDealPile) {
        switch (typeDeal) {
            case 1:
                // Cards go back face down, last dealt first, which restores the deck order.
                while (nCardsToRemove>0) {
                    piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size()-1).setFaceDown();
                    moveCardFromPileToPile(mInitDealPile,mInitDeckPile);
                    nCardsToRemove--;
                }

                // The top card is only updated when the deal pile still has cards.
                if (!piles.get(mInitDealPile).cards.isEmpty()) {
                    mCardPlace[mInitDealPile] = piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1);
                }

                adjustPlayCardsPile(ninitCardsInDealPile);
                catched = false;
                if (optSounds && !restoring) {
                    SoundManager.playSound(2, 1);
                }

                break;

            case 8:
                for (int i=mInitPile; i<mInitPile + mNPiles; i++){
                    if (!piles.get(i).cards.isEmpty()){
                        piles.get(i).cards.add(0,piles.get(i).cards.remove(piles.get(i).cards.size() - 1));
                        mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
                    }
                }
                mReDeals--;
                catched = false;
                if (optSounds && !restoring) {
                    SoundManager.playSound(2, 1);
                }
            break;

            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
                toast = Toast.makeText(this.getContext(), R.string.no_undo, Toast.LENGTH_SHORT);
                toast.show();
                // These deals are not reversed. The toast explains this, mTurn is advanced, and
                // input is re-enabled.
                mTurn++;
                catched = false;
                readyForNextAction = true;
                break;

            default:
                catched = false;
                if (optSounds && !restoring) {
                    SoundManager.playSound(2, 1);
                }
            break;
        }
    }


    protected void collectCards() {
        // If the pile is empty, nothing moves and no redeal is counted.
        int initCards = piles.get(pileToCollectCards).cards.size();
        if (initCards == 0) {
            readyForNextAction = true;
            return;
        }
        for (int i=initCards - 1; i >= 0; i-- ) {
            piles.get(pileToCollectCards).cards.get(i).setFaceDown();
            moveCardFromPileToPile(pileToCollectCards,mInitDeckPile);
        }

        if (pileToCollectCards == mInitDealPile) {
            mNCardsInDealPile = 0;
        }

        mReDeals++;
        if (optSounds && !restoring) {
            SoundManager.playSound(3, 1);
        }

        if (!undoing && !redoing){
            // The deck size is recorded as the count to restore on undo. When this is called from
            // an empty-deck deal, it equals the number of cards collected.
            recMovement(4,0,0,0,0,piles.get(mInitDeckPile).cards.size(),mNCardsInDealPileForRec);
        }

        if (!undoing && !redoing) {
            mTurn++;
        }

        catched = false;
        hintsCalculated= false;

        checksAfterMoves();
    }

    protected void undoCollectCards(int nCardsToRemove, int ninitCardsInDealPile) {
        for (int i = 0; i < nCardsToRemove; i++) {
            piles.get(mInitDeckPile).cards.get(piles.get(mInitDeckPile).cards.size()-1).setFaceUp();
            piles.get(pileToCollectCards).cards.add(piles.get(mInitDeckPile).cards.remove(piles.get(mInitDeckPile).cards.size()-1));
            // Restored cards are first placed one by one at their fan offsets. Once the deal pile
            // grows past the previous visible count, the pile is re-fanned to that count. For
            // example, with a count of 3, cards 1 to 3 land at offsets 0, 1 and 2, and from the
            // fourth card on only the top 3 are fanned.
            if ((pileToCollectCards == mInitDealPile) && (piles.get(mInitDealPile).cards.size() > ninitCardsInDealPile)) {
                adjustPlayCardsPile(ninitCardsInDealPile);
            } else {
                if (pileToCollectCards == mInitDealPile) {
                    mNCardsInDealPile = piles.get(mInitDealPile).cards.size();
                }
                piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).x = piles.get(pileToCollectCards).x + Math.round((piles.get(pileToCollectCards).cards.size()-1)*mMountPlayCardsX);
                piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).y = piles.get(pileToCollectCards).y + Math.round((piles.get(pileToCollectCards).cards.size()-1)*mMountPlayCardsY);
                piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).rectCardTableau.set(piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).x, piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).y, piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).x + mWidthCard, piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).y + mHeightCard);
                piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).paint = true;
            }
        }
        mReDeals--;
        catched = false;
        if (optSounds && !restoring) {
            SoundManager.playSound(2, 1);
        }
    }

}
