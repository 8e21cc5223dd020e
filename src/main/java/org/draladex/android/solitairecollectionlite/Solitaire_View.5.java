package org.draladex.android.solitairecollectionlite;

import android.view.View;
import java.util.ArrayList;

/**
 * Rules that decide whether a card may be placed on a pile, whether a single
 * tap can move a card, and whether the game has been won.
 */
public abstract class Solitaire_View extends View {

    protected boolean catched;
    protected boolean draggingCard;
    protected int mHeightCard;
    protected int mI1Catched;
    protected int mInitCell;
    protected int mInitDealPile;
    protected int mInitDeckPile;
    protected int mInitFoundation;
    protected int mInitPile;
    protected int mInitReserve;
    protected int mInitWastePile;
    protected int mJ1Catched;
    protected int mNCells;
    protected int mNDealPiles;
    protected int mNDeckPiles;
    protected int mNDecks;
    protected int mNFoundations;
    protected int mNPiles;
    protected int mNReserves;
    protected int mNTotalCards;
    protected int mNWastePiles;
    protected int mWidthCard;
    protected int pileObjectiveWithOneTap;
    protected boolean isFinishing = false;
    protected int mFinalGameRules, mPhase;
    /**
     * Pile indices are grouped in ranges: each kind runs from its mInit index for its mN count, as
     * the is... methods test.
     */
    ArrayList<Pile_Generic> piles;

    /**
     * In the cases that read it, number 0 accepts any card; otherwise the card must carry exactly
     * that number. Cases -2 and -1 always refuse.
     */
    protected boolean checkBeginPile(int i, int mBeginPileRules, Card c, int number) {
        int j, oneColour = 0, secondColour = 0, colourTemp = 0;

        switch (mBeginPileRules) {
            case -2:
                break;
            case -1:
                break;
            case 0:
                if (number == 0 || c.number == number) return true;
                break;
            case 1:
                // A card whose number and suit already form the base of a foundation is refused,
                // so each base appears only once.
                for (j = mInitFoundation; j < mInitFoundation + mNFoundations; j++) {
                    if (!piles.get(j).cards.isEmpty() && piles.get(j).cards.get(0).number == c.number && piles.get(j).cards.get(0).suit == c.suit) {
                        return false;
                    }
                }
                if (number == 0 || c.number == number) return true;
                break;
            case 2:
                if (mI1Catched != mInitDealPile) {
                    return false;
                } else if (number == 0 || c.number == number) {
                    return true;
                }
                break;
            case 3:
                if (c.number == 1 && c.suit == 1) return true;
                break;
            case 4:
                // Piles form rows of 13 counted from index 0. The first pile of a row starts with
                // a 2, and each following pile starts with the same suit and one more than the
                // base of the pile to its left.
                if (i % 13 == 0) {
                    if (c.number == 2) return true;
                } else {
                    if (!piles.get(i - 1).cards.isEmpty() && c.suit == piles.get(i - 1).cards.get(0).suit && c.number == piles.get(i - 1).cards.get(0).number + 1) {
                        return true;
                    }
                }
                break;
            case 5:
                if (mI1Catched < mInitPile || mI1Catched >= mInitPile + mNPiles) {
                    return false;
                }
                if (number == 0 || c.number == number)
                    return true;
                break;
            case 6:
                if (mI1Catched != mInitReserve) {
                    return false;
                } else if (number == 0 || c.number == number) {
                    return true;
                }
                break;
            case 7:
                // Pile i takes a card numbered i + 1, so pile 0 takes an ace.
                if (c.number == i + 1) return true;
                break;
            case 8:
                // The first two foundations take one colour, the last two the other one
                if (!piles.get(mInitFoundation).cards.isEmpty())
                    oneColour = piles.get(mInitFoundation).cards.get(0).colour;
                else if (!piles.get(mInitFoundation + 1).cards.isEmpty())
                    oneColour = piles.get(mInitFoundation + 1).cards.get(0).colour;
                else if (!piles.get(mInitFoundation + 2).cards.isEmpty())
                    secondColour = piles.get(mInitFoundation + 2).cards.get(0).colour;
                else if (!piles.get(mInitFoundation + 3).cards.isEmpty())
                    secondColour = piles.get(mInitFoundation + 3).cards.get(0).colour;
                // Only the first non-empty foundation in order is read. Colours are 1 and 2: the
                // known colour fixes the other one, and colourTemp is the colour of the first two
                // foundations. Example: if only foundation +2 holds colour 1, secondColour is 1
                // and colourTemp is 2. With all four foundations empty both stay 0 and no colour
                // is enforced.
                if (oneColour == 1) secondColour = 2;
                else if (oneColour == 2) secondColour = 1;
                if (secondColour == 1) colourTemp = 2;
                else if (secondColour == 2) colourTemp = 1;
                else colourTemp = oneColour;
                if ((i == mInitFoundation || i == mInitFoundation + 1) && colourTemp != 0 && c.colour != colourTemp)
                    return false;
                else if ((i == mInitFoundation + 2 || i == mInitFoundation + 3) && secondColour != 0 && c.colour != secondColour)
                    return false;
                else {
                    // In phase 1 the same mountain restriction as rules 28 and 29 of
                    // checkRulesInPiles applies.
                    if (mPhase == 1 && (mI1Catched > mInitPile + 3 && (mI1Catched < mInitPile + 8) && (mI1Catched != i - 4)))
                        return false;
                    else {
                        if (number == 0 || c.number == number) return true;
                    }
                }
                break;
        }
        return false;
    }

    protected boolean checkMaxCardsPile(int mInitDealPile2, int mIncrease, int mTotalxPile) {
        // Equivalent to size + mIncrease <= mTotalxPile: with a limit of 3 and 2 cards on the
        // pile, one more card still fits.
        return (piles.get(mInitDealPile2).cards.size() + mIncrease - 1 < mTotalxPile);
    }

    protected boolean checkFitTwoCards(int mCatchedX, int mCatchedY, int mCardx, int mCardy) {
        if (draggingCard) {
            // While dragging, the two card-sized rectangles must overlap, and touching edges do
            // not count. Otherwise the point must lie strictly inside the card.
            if (((mCatchedX < mCardx + mWidthCard) && (mCatchedX + mWidthCard > mCardx)) && ((mCatchedY < mCardy + mHeightCard) && (mCatchedY + mHeightCard > mCardy)))
                return true;
            else
                return false;
        } else {
            return mCatchedX < mCardx + mWidthCard && mCatchedX > mCardx && mCatchedY < mCardy + mHeightCard && mCatchedY > mCardy;

        }
    }

    protected boolean checkCatchCard(int mCardx, int mCardy, int mCatchedX, int mCatchedY) {
        // The bounds are strict, so a point exactly on an edge does not catch the card.
        return mCardx > mCatchedX && mCardx < mCatchedX + mWidthCard && mCardy > mCatchedY && mCardy < mCatchedY + mHeightCard;
    }

    protected boolean checkCatchXCard(int mXEval, int mCatchXCard) {
        return mXEval > mCatchXCard && mXEval < mCatchXCard + mWidthCard;
    }

    protected boolean checkCatchYCard(int mYEval, int mCatchYCard) {
        return mYEval > mCatchYCard && mYEval < mCatchYCard + mHeightCard;
    }

    protected boolean checkRulesWithOneTap(int mRulesWithOneTap, Card cardEvaluate) {
        switch (mRulesWithOneTap) {
            case -1:
                break;
            case 0:
                break;
            case 1:
                // The deal pile must not be empty, since its top card is read without a check. A
                // card one above or below that top card moves there, but never onto a king.
                if ((checkInUp(cardEvaluate, piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1), 0)
                        || checkInDown(cardEvaluate, piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1), 0))
                        && piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1).number != 13) {
                    // pileObjectiveWithOneTap is written only when a rule returns true, so a false
                    // result leaves the previous target in place.
                    pileObjectiveWithOneTap = mInitDealPile;
                    return true;
                }
                break;
            case 2:
                if (cardEvaluate.number == 13) {
                    pileObjectiveWithOneTap = mInitWastePile;
                    return true;
                }
                break;
            case 3:
                // Aces rank above kings here (1 becomes 14). The tapped card goes to the waste
                // pile when any pile's top card of its suit outranks it; for example, an ace on
                // top beats a king.
                int j, cardEvaluateInt = cardEvaluate.number;
                if (cardEvaluate.number == 1) {
                    cardEvaluateInt = 14;
                }
                for (j = mInitPile; j < mInitPile + mNPiles; j++) {
                    int topCardNumber;
                    if (!piles.get(j).cards.isEmpty()) {
                        topCardNumber = piles.get(j).cards.get(piles.get(j).cards.size() - 1).number;
                        if (topCardNumber == 1) topCardNumber = 14;
                        if (piles.get(j).cards.get(piles.get(j).cards.size() - 1).suit == cardEvaluate.suit && topCardNumber > cardEvaluateInt) {
                            pileObjectiveWithOneTap = mInitWastePile;
                            return true;
                        }
                    }
                }
                break;
            case 4:
                // With 100, no top card is blocked as long as no card carries that number, and
                // king and ace always wrap.
                if (checkInUp(cardEvaluate, piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1), 100)
                        || checkInDown(cardEvaluate, piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1), 100)) {
                    pileObjectiveWithOneTap = mInitDealPile;
                    return true;
                }
                break;
            case 5:
                if (mI1Catched != mInitFoundation
                        && checkInUp(cardEvaluate, piles.get(mInitFoundation).cards.get(piles.get(mInitFoundation).cards.size() - 1), 100)
                        || checkInDown(cardEvaluate, piles.get(mInitFoundation).cards.get(piles.get(mInitFoundation).cards.size() - 1), 100)) {
                    pileObjectiveWithOneTap = mInitFoundation;
                    return true;
                }
                break;
            case 6:
                if (cardEvaluate.number == 1) {
                    pileObjectiveWithOneTap = mInitWastePile;
                    return true;
                }
                break;
        }
        return false;
    }

    protected boolean checkRulesInPiles(int mCurrentPileRules, Card cardCatched, Card lastCardInPile, int numPile, int mCardRules) {
        switch (mCurrentPileRules) {
            case -2:
                // Refuses only a descending step onto a different colour and accepts every other
                // card.
                return !checkInDown(cardCatched, lastCardInPile, mCardRules) || checkInColour(cardCatched, lastCardInPile);
            case -1:
                break;
            case 0: // Free Pile
                return true;
            case 1: // Ascending Pile
                return (checkInUp(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile));
            case 2: // Descending Pile Alternate Colour
                return (checkInDown(cardCatched, lastCardInPile, mCardRules) && !checkInColour(cardCatched, lastCardInPile));
            case 3: // Descending Pile Same Suit
                return (checkInDown(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile));
            case 4: // On the bottom is minor
                return (checkInMinor(cardCatched, lastCardInPile));
            case 5: // Descending Pile
                return (checkInDown(cardCatched, lastCardInPile, mCardRules));
            case 6: // Ascending Pile
                return (checkInUp(cardCatched, lastCardInPile, mCardRules));
            case 7: // Ascending & Descending Pile
                return (checkInUp(cardCatched, lastCardInPile, mCardRules) || checkInDown(cardCatched, lastCardInPile, mCardRules));
            case 8: // Foundation Pile
                int mValor;
                // The target foundation must not be empty, because its bottom card fixes the suit.
                // A card caught from this same foundation is refused.
                if (checkInSuit(cardCatched, piles.get(numPile).cards.get(0)) && mI1Catched != numPile) { //same Suit
                    // Later foundations accept only a number already present in the foundation
                    // before them.
                    if (numPile > mInitFoundation) { //not in first Foundation
                        for (mValor = 0; mValor < piles.get(numPile - 1).cards.size(); mValor++) {
                            if (cardCatched.number == piles.get(numPile - 1).cards.get(mValor).number) {
                                return true;
                            }
                        }
                        return false;
                    } else // first foundation place the card on foundation
                        return true;
                } else {
                    return false;
                }
            case 9: // One suit pile
                return (checkInDown(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile) && cardCatched.number != 1);
            case 10: // 13 Sum Colour Complete
                // Besides summing to 13, the card needs the next pile to be shorter than this one,
                // unless this is the last pile.
                return cardCatched.number + lastCardInPile.number == 13 && (piles.get(numPile + 1).cards.size() < piles.get(numPile).cards.size() || numPile == mInitPile + mNPiles - 1);
            case 11: // 13 Sum Colour
                return cardCatched.number + lastCardInPile.number == 13;
            case 12: // 13 Sum
                // Same as rule 10, except that pile index 3 gets four cards of slack against the
                // following pile.
                return cardCatched.number + lastCardInPile.number == 13 && ((numPile != 3 && piles.get(numPile + 1).cards.size() < piles.get(numPile).cards.size()) || (numPile == 3 && piles.get(numPile + 1).cards.size() < piles.get(numPile).cards.size() + 4) || numPile == mInitPile + mNPiles - 1);
            case 13:
                break;
            case 14: // 14 Sum
                return cardCatched.number + lastCardInPile.number == 14;
            case 15: // Same number on a neighbouring place of a 5-wide grid
                int x1, y1, x2, y2;
                // Pile indices map onto a 5-wide grid counted from pile 0, 1-based, so pile 7 is
                // column 3, row 2. Both differences below 2 means the same or a touching place,
                // diagonals included. Piles 4 and 5 sit in different rows and do not touch.
                x1 = (mI1Catched) % 5 + 1;
                y1 = mI1Catched / 5 + 1;
                x2 = (numPile) % 5 + 1;
                y2 = numPile / 5 + 1;
                return cardCatched.number == lastCardInPile.number && Math.abs(x1 - x2) < 2 && Math.abs(y1 - y2) < 2;
            case 16: // Descending & Ascending same Suit
                return (checkInSuit(cardCatched, lastCardInPile) && (checkInUp(cardCatched, lastCardInPile, mCardRules) || checkInDown(cardCatched, lastCardInPile, mCardRules)));
            case 17: // Only from the deal pile
                return (mI1Catched == mInitDealPile);
            case 18: // 15 Sum
                // Same grid test as the previous rule, but the two numbers must sum to 15.
                x1 = (mI1Catched) % 5 + 1;
                y1 = mI1Catched / 5 + 1;
                x2 = (numPile) % 5 + 1;
                y2 = numPile / 5 + 1;
                return cardCatched.number + lastCardInPile.number == 15 && Math.abs(x1 - x2) < 2 && Math.abs(y1 - y2) < 2;
            case 19: // Same Number
                return (cardCatched.number == lastCardInPile.number);
            case 20: // Ascending same Suit
                // Accepts only cards taken from the piles, and only once the deal pile is empty.
                return (checkInUp(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile) && (mI1Catched > mInitPile - 1 && mI1Catched < mInitPile + mNPiles) && (piles.get(mInitDealPile).cards.isEmpty()));
            case 21: // Ascending & Descending except base
                // A foundation's bottom card (position 0) may not be moved away. Cards from other
                // piles or from higher positions are not restricted.
                return (checkInUp(cardCatched, lastCardInPile, mCardRules) || checkInDown(cardCatched, lastCardInPile, mCardRules)) && ((mI1Catched < mInitFoundation || mI1Catched >= mInitFoundation + mNFoundations) || mJ1Catched != 0);
            case 22: // Ascending & Descending same Suit except base
                return (checkInUp(cardCatched, lastCardInPile, mCardRules) || checkInDown(cardCatched, lastCardInPile, mCardRules)) && checkInSuit(cardCatched, lastCardInPile) && ((mI1Catched < mInitFoundation || mI1Catched >= mInitFoundation + mNFoundations) || mJ1Catched != 0);
            case 23: // Ascending Pile same Suit except base
                // Uses the same base-card lock, but only while a card is caught.
                return (checkInUp(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile) && !(catched && ((mI1Catched >= mInitFoundation && mI1Catched < mInitFoundation + mNFoundations) && mJ1Catched == 0)));
            case 24: // Descending Pile same Suit except base
                return (checkInDown(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile) && !(catched && ((mI1Catched >= mInitFoundation && mI1Catched < mInitFoundation + mNFoundations) && mJ1Catched == 0)));
            case 25: // Descending Pile no suit
                return (checkInDown(cardCatched, lastCardInPile, mCardRules) && !checkInSuit(cardCatched, lastCardInPile));
            case 26: // Knight
                // The card must come from the pile 1 or 3 places later and match the target card
                // by suit or number.
                return (mI1Catched > numPile && (mI1Catched - numPile == 1 || mI1Catched - numPile == 3) && (cardCatched.suit == lastCardInPile.suit || cardCatched.number == lastCardInPile.number));
            case 27: // Reserve Pile
                return (mI1Catched == mInitReserve);
            case 28: // Ascending Pile Respecting the mountains
                // A card caught from piles mInitPile + 4 to mInitPile + 7 may only go to the pile
                // four places further on. Any other card only has to follow suit upward.
                return (((mI1Catched > mInitPile + 3 && (mI1Catched < mInitPile + 8) && (mI1Catched != numPile - 4)) ? false : true) && checkInUp(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile));
            case 29: // Descending Pile Respecting the mountains
                return (((mI1Catched > mInitPile + 3 && (mI1Catched < mInitPile + 8) && (mI1Catched != numPile - 4)) ? false : true) && checkInDown(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile));
            case 30: // Ascending Pile alternate Colour
                return (checkInUp(cardCatched, lastCardInPile, mCardRules) && !checkInColour(cardCatched, lastCardInPile));
            case 31: // 13 Sum
                return (cardCatched.number + lastCardInPile.number == 13);
            case 32: // King -2
                // Steps up by two and wraps past the king: on a 5 only a 7 fits ((5 + 1) % 13 = 6,
                // and 7 + 1 - 6 = 2); on a queen an ace fits, on a king a 2. The pile is capped at
                // 13 cards.
                return (((cardCatched.number + 1 - (lastCardInPile.number + 1) % 13) == 2) && piles.get(numPile).cards.size() < 13 && checkInSuit(cardCatched, lastCardInPile));
            case 33: // King +2
                // With o = numPile - mInitFoundation this reduces to c = (last + o) % 13 + 1, so
                // foundation o counts in steps of o + 1 and wraps: on a 5, o = 2 takes an 8, and o
                // = 0 takes an ace on a king.
                return ((cardCatched.number + numPile - mInitFoundation - ((lastCardInPile.number + numPile - mInitFoundation) % 13)) == (numPile - mInitFoundation + 1)) && piles.get(numPile).cards.size() < 13;
            case 34: // Same Number
                // The card must come from a later pile.
                return (cardCatched.number == lastCardInPile.number && mI1Catched > numPile);
            case 35:
                //Empty cells
                int freeyCell = 0;
                for (int k = mInitCell; k < mInitCell + mNCells; k++) {
                    if (piles.get(k).cards.isEmpty()) ++freeyCell;
                }
                //Cards lying on the target card
                int numMax = 0;
                int index;
                index = piles.get(numPile).cards.size() - 1;
                for (int k = index; k >= 0; k--) {
                    if (piles.get(numPile).cards.get(k) == lastCardInPile) {
                        numMax = k;
                        break;
                    }
                }
                // Every card lying above the target must fit in an empty cell. Example: a target
                // at position 3 of a 6-card pile leaves 2 cards above it, so at least 2 empty
                // cells are needed. If the target is not found by reference, numMax stays 0 and
                // everything above the bottom card counts.
                if ((index - numMax) > freeyCell)
                    return false;
                return (checkInDown(cardCatched, lastCardInPile, mCardRules)
                        && !checkInColour(cardCatched, lastCardInPile));
        }
        return false;
    }

    protected boolean checkInColour(Card c, Card lastCardInPile) {
        return c.colour == lastCardInPile.colour;
    }

    protected boolean checkInSuit(Card c, Card lastCardInPile) {
        return c.suit == lastCardInPile.suit;
    }

    protected boolean checkInDown(Card c, Card lastCardInPile, int hasTop) {
        //If not special card and correct number
        if (hasTop == 0 && c.number == lastCardInPile.number - 1)
            return true;
        else if (hasTop > 0 && lastCardInPile.number != hasTop && (c.number == lastCardInPile.number - 1 || c.number == (lastCardInPile.number + 12)))
            return true;
        return false;
    }

    protected boolean checkInUp(Card c, Card lastCardInPile, int hasTop) {
        // Mirrors checkInDown: with a positive hasTop an ace also fits on a king (13 - 12 = 1).
        if (hasTop == 0 && c.number == lastCardInPile.number + 1)
            return true;
        else if (hasTop > 0 && lastCardInPile.number != hasTop && (c.number == lastCardInPile.number + 1 || c.number == (lastCardInPile.number - 12)))
            return true;
        return false;
    }

    protected boolean checkInMinor(Card c, Card lastCardInPile) {
        return (c.number < lastCardInPile.number);
    }

    protected boolean isPile(int mCurrentPile) {
        return mCurrentPile >= mInitPile && mCurrentPile < mInitPile + mNPiles;
    }

    protected boolean isFoundation(int mCurrentPile) {
        return mCurrentPile >= mInitFoundation && mCurrentPile < mInitFoundation + mNFoundations;
    }

    protected boolean isCell(int mCurrentPile) {
        return mCurrentPile >= mInitCell && mCurrentPile < mInitCell + mNCells;
    }

    protected boolean isReserve(int mCurrentPile) {
        return mCurrentPile >= mInitReserve && mCurrentPile < mInitReserve + mNReserves;
    }

    protected boolean isWastePile(int mCurrentPile) {
        return mCurrentPile >= mInitWastePile && mCurrentPile < mInitWastePile + mNWastePiles;
    }

    protected boolean isDealPile(int mCurrentPile) {
        return mCurrentPile >= mInitDealPile && mCurrentPile < mInitDealPile + mNDealPiles;
    }

    protected boolean isDeckPile(int mCurrentPile) {
        return mCurrentPile >= mInitDeckPile && mCurrentPile < mInitDeckPile + mNDeckPiles;

    }

    protected void checkFinalGame() {
        // While isFinishing is set, the check returns before solitaireSolved can be reached.
        if (isFinishing)
            return;
        int mTotalCardsFoundation = 0, mValor = 2, mSuit = 0;
        switch (mFinalGameRules) { //gameRules
            case 0: //Other Games
                break;
            case 1://Spider
                for (int j = mInitFoundation; j < mInitFoundation + mNFoundations; j++) {
                    // Every foundation must hold exactly 13 cards.
                    if (piles.get(j).cards.size() != 13) {
                        return;
                    }
                }
                solitaireSolved();
                break;
            case 2://Left Piles
                // Empty piles are allowed. Every other pile must hold exactly 13 cards of one
                // suit, from a king at the bottom to an ace on top.
                for (int j = mInitPile; j < mInitPile + mNPiles; j++) {
                    if (!piles.get(j).cards.isEmpty()) {
                        if (piles.get(j).cards.size() != 13) {
                            return;
                        } else {
                            int localSuit = piles.get(j).cards.get(0).suit;
                            for (int k = 0; k < 13; k++) { // Left pile
                                if (piles.get(j).cards.get(k).suit != localSuit || piles.get(j).cards.get(k).number != (13 - k)) {
                                    return;
                                }
                            }
                        }
                    }
                }
                solitaireSolved();
                break;
            case 3://All cards in one pile
                for (int j = mInitPile; j < mInitPile + mNPiles; j++) {
                    if (piles.get(j).cards.size() == mNTotalCards) {
                        solitaireSolved();
                    }
                }
                break;
            case 4://Freecell
                for (int j = mInitPile; j < mInitPile + mNPiles; j++) {
                    if (!piles.get(j).cards.isEmpty()) {
                        return;
                    }
                }
                solitaireSolved();
                break;
            case 5://Discard all
                // All cards except four per deck must be discarded; for example, with 104 cards
                // and 2 decks, 96.
                if ((piles.get(mInitWastePile).cards.size() == (mNTotalCards - mNDecks * 4)))
                    solitaireSolved();
                break;
            case 6://Discard by one
                if ((piles.get(mInitWastePile).cards.size() == mNTotalCards))
                    solitaireSolved();
                break;
            case 7://M. Mouser
                for (int j = mInitFoundation; j < mInitFoundation + mNFoundations; j++) {
                    if (piles.get(j).cards.size() == mNTotalCards) {
                        solitaireSolved();
                    }
                }
                break;
            case 8://4 Sevens, 4 Eights etc..
                mTotalCardsFoundation = 0;
                mValor = 2;
                mSuit = 0;
                // Four rows of 13 piles start at pile 0. In each row the first 12 piles must hold
                // 2 up to king in the suit of the row's first pile; row 2 starts at pile 13, so
                // pile 13 + k must hold 2 + k.
                for (int j = 1; j < 5; j++) {
                    int pile = (j - 1) * 13;
                    if (!piles.get(pile).cards.isEmpty())
                        mSuit = piles.get(pile).cards.get(0).suit;

                    for (int k = 0; k < 12; k++) { //sort the foundation for 2
                        if (piles.get(pile + k).cards.isEmpty()
                                || piles.get(pile + k).cards.get(0).suit != mSuit
                                || piles.get(pile + k).cards.get(0).number != mValor + k) {
                            return;
                        }
                    }
                }
                solitaireSolved();
                break;
            case 9://Gaps
                for (int j = mInitFoundation; j < mInitFoundation + mNFoundations; j++) {
                    mTotalCardsFoundation += piles.get(j).cards.size();
                }
                // The game is won when the foundations together hold every card.
                if (mTotalCardsFoundation == mNTotalCards)
                    solitaireSolved();
                break;
        }
    }

}
