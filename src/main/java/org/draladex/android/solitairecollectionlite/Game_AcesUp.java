package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Four piles (0–3), a waste pile at 4 and a deck pile at 5. initTableau adds them in that index
 * order.
 */
public class Game_AcesUp extends Solitaire_View{

    public Game_AcesUp(Context context, AttributeSet attrs, int defStyle, Handler handler, SolitaireDbAdapter dbAdapter) {
        super(context, attrs, defStyle, handler, dbAdapter);
    }

	protected void initGameVariables(){

        mSolitaireNameNoSpc = "AcesUp";

        mNDecks = 1;
        mNTotalCards = 52;

		// Piles - Settings
        mInitPile = 0;
        mNPiles = 4;
        mBeginPiles = 0;						// None Card
        mNMaxCardsPile = 100;
        mRulesCatchInPile = 1;			// Only background card catches (0 = all, 1 = only background card)
        mRulesInPiles = 100;						// No Rules (than different position)
        mRecycleInPiles = 0;					// No recycle cards when making moves between piles
        mMultiCatch = false;
        mCatchInside = false;
        mPlayInSamePile = false;
        mRulesMultiCatch = 100;
        mRecycleMultiCatch = 0;					// No recycle cards when making moves between piles

        // Foundations - Settings
        mFoundationPiles = false;
        mInitFoundation = 50;
        mNFoundations = 0;
        mBeginFoundations = 1;
        mRulesInFoundations = 100;
        mRecycleInFoundations = 0;		 // No recycle cards when finishing in a foundation
        mReturnFoundation = false;

        // Cells - Settings
        mCellPiles = false;
        mInitCell = 50;
        mNCells = 0;

        // Reserve - Settings
        mReservePiles = false;
        mInitReserve = 50;
        mNReserves = 0;
        mRulesInReserves = 100;						// No rules in Reserves (allows catch any card)

        mWastePile = true;
        mInitWastePile = 4;
        mNWastePiles = 1;

        // Deal Pile (not for "1-Card at the time") - Settings
        mDealPile = false;
        mInitDealPile = 50;
        mNDealPiles = 0;
        mRulesInDealPiles = 100;					// No rules in Deal Pile (allows catch any card)

        mAllNewCardsFaceUp = true;

        // Deck - Settings
        mDeckPile = true;
        mInitDeckPile = 5;
        mNDeckPiles = 1;
        mPlayCardsMethod = 2;			// 2 = Deck Pile - removing 1 Card when clicked
        mPlayCardsParameter = 0;
        // This copies mNPiles, so it must stay after mNPiles is set.
        mNPlayCards = mNPiles;
        mNVisiblePlayCards = mNPiles;
        mNVisibleRestCards = 0;
        mNMaxReDeals = 0;
        pileToCollectCards = 50;

        // Tableau Marks: piles + waste pile (no mark for the Deck Pile)
        mNTableauMarks = 5;

        // Parameters to calculate spaces
        mCoefSpcXPiles = 0.1f;
        mCoefSpcYPiles = 0.07f;

        mCoefMountCardsX = 0.0f;
        mCoefMountCardsY = 0.4f;
        mCoefMountPlayCardsX = 0.0f;
        mCoefMountPlayCardsY = 0.0f;

        // OPTION - Double Tap
        mDoubleTapRules = 0;        // Desactivated

        // OPTION - Auto Complete
        mOptAutoPlayRules = 0;
        mNeedAutoPlay = false;
        mNeedAutoPlayRules = 100;

        // Rules for the Final Game
        mFinalGameRules = 5;

        // Play Card with 1 Tap
        mPlayWithOneTap = true;
        mRulesWithOneTap = 3;

        coefHeightReduction = 0.03f;

    }

	
	
	// Set Scale
    protected void getScaleCards(){

    	// Landscape is one row of 6 card widths with 7 spaces, and one card height plus 6 mounts
    	// and one space. Portrait is 4 widths with 4 spaces, and two card heights, 7 mounts and
    	// 1.5 spaces.
    	int widthPilesUnits = 6;
    	int widthSpaceUnits = 7;
    	int heightCardUnits = 1;
		int heightMountUnits = 6;		// landscape
    	if (! screenIsLandscape){
    		widthPilesUnits = 4;
    		widthSpaceUnits = 4;
    		heightCardUnits = 2;
    		heightMountUnits = 7;		// portrait
    	}

    	float xSpaceUnits = mCoefSpcXPiles * 120;
    	float ySpaceUnits = mCoefSpcYPiles * 168;
    	float yMountUnits = mCoefMountCardsY * 168;

		// Landscape needs 6 × 120 + 7 × 12 = 804 units; portrait needs 4 × 120 + 4 × 12 = 528.
		mXScale = mWidthScreen / (120 * widthPilesUnits + xSpaceUnits * widthSpaceUnits);			// Width normal Units = 120

		// With ySpaceUnits 11.76 and yMountUnits 67.2, landscape is 168 + 403.2 + 11.76 = 582.96
		// and portrait is 336 + 470.4 + 17.64 = 824.04.
		mYScale = mHeightScreen / (168 * heightCardUnits + yMountUnits * heightMountUnits + ((screenIsLandscape) ? ySpaceUnits:(1.5f * ySpaceUnits)));		// Height normal Units = 168

		mScale = Math.min(mXScale, mYScale);

	}
	
	
	// Initialize Tableau
    protected void initTableau() {

    	// Calculate Spaces and Mounts
		mSpcXPiles = (screenIsLandscape) ? Math.min((mWidthScreen - 6 * mWidthCard) / 7, mWidthCard * 0.35f):Math.min((mWidthScreen - 4 * mWidthCard) / 4, mWidthCard * 0.35f);
		mSpcYPiles = mHeightCard * mCoefSpcYPiles;
		// Landscape uses the 0.4 coefficient directly. Portrait caps the gap at 0.45 card heights
		// and otherwise fits 7 mounts below two card heights and 1.5 spaces.
		mMountCardsY = (screenIsLandscape) ? mCoefMountCardsY * mHeightCard:Math.min(mHeightCard * 0.45f, (mHeightScreen - 2 * mHeightCard - 1.5f * mSpcYPiles) / 7);

    	// Piles
        for (int i = mInitPile; i < mInitPile + mNPiles; i++){
                        
            // Position 1
            if (! screenInitialized){
                // add(i, ...) needs i entries already present, so piles 0–3 come before the waste
                // pile and the deck pile.
                piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
            }else{
            	piles.get(i).setOrigin(calculatePileCoords(i));
            }
            piles.get(i).dirY = true;
            piles.get(i).mountCardsYInit = mMountCardsY;
            piles.get(i).mountCardsY = mMountCardsY;
            piles.get(i).begin = mBeginPiles;
            piles.get(i).rules = mRulesInPiles;
            piles.get(i).recycle = mRecycleInPiles;
            piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - 0.5f * mSpcYPiles;   		// when moving along card + "y.cards.size()" cards at the maximum, decrease the distance between cards to enlarge the space of separation between the base of the card and the screen to keep some space (mHeightCard). Keep the same distance between the base and the card on top (mSpcYPiles * 0.5f)
            
            // Position 2
            if (! screenInitialized){
                // One card per pile, so 4 are dealt and 48 are left for the deck pile.
                dealCardFromDeck(i, true);
                mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
            }
        }

        // Waste Pile
        if (! screenInitialized){
            // Added at index 4, after piles 0–3 and before the deck pile at 5, so list indices
            // stay contiguous.
            piles.add(mInitWastePile, new Pile_Waste(this, calculateWastePileCoords(mInitWastePile)));
        }else{
            piles.get(mInitWastePile).setOrigin(calculateWastePileCoords(mInitWastePile));
        }

        // Carta-a-Carta - Deck Pile
        if (! screenInitialized){

            piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
            int nDeckCards = deck.size();
            for (int i = 0; i < nDeckCards; i++){
                dealCardFromDeck(mInitDeckPile, false);
            }
        }else{
        	piles.get(mInitDeckPile).setOrigin(calculateDeckPileCoords(mInitDeckPile));
        }

        // Tableau Marks
        for (int i = 0; i < mNTableauMarks; i++){
        	if (! screenInitialized){

                if (isPile(i)){
        		    mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
                }else{
                    // Inserted at mInitWastePile rather than i. Both are 4 here, which keeps the
                    // insert in order; the fixed mask replaces a pile's begin value.
                    mTableauMark.add(mInitWastePile, new TableauMark(mScale, 1 | 2 | 4 | 8, calculateMarkCoords(mInitWastePile)));       // Waste Piles No Rules
                }

        	}else{
        		mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
        	}
        }

    }
    
    
    		 // ------------------------------------------------------------------------------------------------------ //
			// -------------- DETERMINAR POSIÇÃO DAS PILES, FUNDAÇÕES, ESPÉCIES E CELAS ----------------- //
		   // ------------------------------------------------------------------------------------------------------ //

	// Determinar a Posição de cada Pile (depende do nº da Pile e do tipo de Solitário)
    protected Point calculatePileCoords(int i){
                        
        // Landscape piles sit on the top row, centred as four cards with three gaps (half the
        // screen minus 2 widths and 1.5 gaps). Portrait keeps the same x but moves one card height
        // plus a space lower, under the deck and waste piles.
        if (screenIsLandscape) {

            return new Point(Math.round(mWidthScreen * 0.5f - 2.0f * mWidthCard - 1.5f * mSpcXPiles + (i - mInitPile) * (mWidthCard + mSpcXPiles)),
                    Math.round(0.5f * mSpcYPiles));

        }else{
        
        	return new Point(Math.round(mWidthScreen * 0.5f - 2.0f * mWidthCard - 1.5f * mSpcXPiles + (i - mInitPile) * (mWidthCard + mSpcXPiles)),
        		Math.round(mHeightCard + mSpcYPiles));

        }
    }

    
    // Determinar a Posição da Waste Pile
    protected Point calculateWastePileCoords(int i){

        if (screenIsLandscape) {

            if (! optMirrored) {
                // Landscape waste sits 1.5 gaps right of pile 3 and two mount steps below the top
                // row. Mirrored, it sits 1.5 gaps left of pile 0.
                return new Point(Math.round(mWidthScreen * 0.5f + 2 * mWidthCard + 3 * mSpcXPiles), Math.round(0.5f * mSpcYPiles + mMountCardsY * 2));
            }else{
                return new Point(Math.round(mWidthScreen * 0.5f - 3 * mWidthCard - 3 * mSpcXPiles), Math.round(0.5f * mSpcYPiles + mMountCardsY * 2));
            }

        }else{

            if (! optMirrored) {
                // Portrait waste sits above pile 3 (centre + 1 width + 1.5 gaps), and when
                // mirrored above pile 0.
                return new Point(Math.round(mWidthScreen * 0.5f + 1.0f * mWidthCard + 1.5f * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
            }else{
                return new Point(Math.round(mWidthScreen * 0.5f - 2 * mWidthCard - 1.5f * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
            }
        }

    }


	protected Point calculateDeckPileCoords(int i){

        if (screenIsLandscape) {
            if (! optMirrored) {
                // Deck and waste swap sides when mirrored. The landscape deck takes the waste
                // pile's mirrored x, and its own mirrored x equals the waste pile's normal x, so
                // the deck stays above the waste.
                return new Point(Math.round(mWidthScreen * 0.5f - 3 * mWidthCard - 3 * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
            }else{
                return new Point(Math.round(mWidthScreen * 0.5f + 2.0f * mWidthCard + 3 * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
            }

        }else{

            if (! optMirrored) {
                // Portrait deck sits above pile 0, and when mirrored above pile 3.
                return new Point(Math.round(mWidthScreen * 0.5f - 2.0f * mWidthCard - 1.5f * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
            }else{
                return new Point(Math.round(mWidthScreen * 0.5f + 1.0f * mWidthCard + 1.5f * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
            }
        }
    }


	protected Point calculateMarkCoords(int i){

		// Each mark sits at its pile's origin, so the waste mark follows the waste pile when
		// mirrored.
		return new Point(piles.get(i).x, piles.get(i).y);

	}

}
