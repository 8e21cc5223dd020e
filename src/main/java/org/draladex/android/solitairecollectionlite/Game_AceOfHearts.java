package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Seven piles, one foundation and a deck pile. Their indices in piles are 0–6 for the piles, 7 for
 * the foundation and 8 for the deck pile, and initTableau adds them in that order.
 */
public class Game_AceOfHearts extends Solitaire_View{

    public Game_AceOfHearts(Context context, AttributeSet attrs, int defStyle, Handler handler, SolitaireDbAdapter dbAdapter) {
		super(context, attrs, defStyle, handler, dbAdapter);  
	}



	protected void initGameVariables(){

        mSolitaireNameNoSpc = "AceOfHearts";

        mNDecks = 1;
        mNTotalCards = 52;

        // Piles - Settings
        mInitPile = 0;
        mNPiles = 7;
        mBeginPiles = 13;                    // King = 13, Any = 14
        mNMaxCardsPile = 100;
        mRulesCatchInPile = 1;              // Only background card catches (0 = all, 1 = only background card)
        mRulesInPiles = 3;
        mRecycleInPiles = 0;                // No recycle cards when making moves between piles
        mMultiCatch = true;
        mCatchInside = true;
        mPlayInSamePile = false;
        mRulesMultiCatch = 0;
        mRecycleMultiCatch = 0;		         // No recycle cards when making moves between piles

        // Foundations - Settings
        mFoundationPiles = true;
        mInitFoundation = 7;
        mNFoundations = 1;
        mBeginFoundations = 1;
        mRulesInFoundations = 6;
        mRecycleInFoundations = 100;
        mReturnFoundation = false;

        // Cells - Settings
        mCellPiles = false;
        mInitCell = 50;
        mNCells = 0;

        // Reserve - Settings
        mReservePiles = false;
        mInitReserve = 50;
        mNReserves = 0;
        mRulesInReserves = 100;						        // No Rules in Reserves

        mWastePile = false;
        mInitWastePile = 50;
        mNWastePiles = 0;

        // Deal Pile (not for "1-Card at the time") - Settings
        mDealPile = false;
        mInitDealPile = 50;
        mNDealPiles = 0;
        mRulesInDealPiles = 100;					        // No rules in Deal Pile (allows catch any card)

        mAllNewCardsFaceUp = true;

        // Deck - Settings
        mDeckPile = true;
        mInitDeckPile = 8;
        mNDeckPiles = 1;
        mPlayCardsMethod = 2;			// 2 = Deck Pile - removing 1 Card when clicked
        mPlayCardsParameter = 0;
        // This copies mNPiles, so it must stay after mNPiles is set.
        mNPlayCards = mNPiles;
        mNVisiblePlayCards = mNPiles;
        mNVisibleRestCards = 0;
        mNMaxReDeals = 0;
        pileToCollectCards = 50;

        // Tableau Marks: piles + foundation (no mark for the Deck Pile)
        mNTableauMarks = 8;

        // Parameters to calculate spaces
        mCoefSpcXPiles = 0.1f;
        mCoefSpcYPiles = 0.07f;

        mCoefMountCardsX = 0.0f;
        mCoefMountCardsY = 0.3f;
        mCoefMountPlayCardsX = 0.0f;
        mCoefMountPlayCardsY = 0.0f;

        // OPTION - Double Tap
        mDoubleTapRules = 1;

        // OPTION - Auto Complete
        mOptAutoPlayRules = 0;
        mNeedAutoPlay = false;
        mNeedAutoPlayRules = 100;

        // Rules for the Final Game
        mFinalGameRules = 7;

        coefHeightReduction = 0.03f;

    }



	// Set Scale
    protected void getScaleCards(){

    	int widthPilesUnits = 7;

    	float xSpaceUnits = mCoefSpcXPiles * 120;
    	float ySpaceUnits = mCoefSpcYPiles * 168;
    	float yMountUnits = mCoefMountCardsY * 168;

		// xSpaceUnits is 0.1 × 120 = 12, so the width must fit 7 × (120 + 12) = 924 units. A
		// 1080-pixel-wide screen gives about 1.17.
		mXScale = mWidthScreen / (120 * widthPilesUnits + xSpaceUnits * widthPilesUnits);			// Width normal Units = 120, one space per pile

        // With ySpaceUnits 11.76 and yMountUnits 50.4 this is 336 + 453.6 + 17.64 = 807.24 units.
        mYScale = mHeightScreen / (336 + yMountUnits * 9.0f + ySpaceUnits * 1.5f);		// Two card heights (2 * 168), 1.5 empty space, 9 mounts

		// The smaller scale wins, so the layout fits both width and height.
		mScale = Math.min(mXScale, mYScale);
	}


	// Initialize Tableau
    protected void initTableau() {

    	// Calculate Spaces and Mounts
		mSpcXPiles = Math.min((mWidthScreen - 7 * mWidthCard) / 7, mWidthCard * 0.35f);
		mSpcYPiles = mHeightCard * mCoefSpcYPiles;
		// The mount gap is recomputed from the real card height, so the 0.3 coefficient only feeds
		// the scale. It is capped at 0.45 card heights and otherwise fits 9 gaps below two card
		// heights and 1.5 spaces.
		mMountCardsY = Math.min(mHeightCard * 0.45f, (mHeightScreen - 2 * mHeightCard - 1.5f * mSpcYPiles) / 9);

    	// Piles
        for (int i = mInitPile; i < mInitPile + mNPiles; i++){
                        
            // Position 1
            if (! screenInitialized){
                // add(i, ...) needs the list to already hold i entries, so piles must be created
                // before the foundation and the deck pile.
                piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
            }else{
            	piles.get(i).setOrigin(calculatePileCoords(i));
            }
            piles.get(i).dirY = true;
            piles.get(i).mountCardsYInit = mMountCardsY;
            piles.get(i).mountCardsY = mMountCardsY;
            piles.get(i).begin = mBeginPiles;
            piles.get(i).rules = mRulesInPiles;
            piles.get(i).rulesMultiCatch = mRulesMultiCatch;
            piles.get(i).recycle = mRecycleInPiles;
            piles.get(i).recycleMultiCatch = mRecycleMultiCatch;
            // Vertical room from the pile origin down to one card height plus half a space above
            // the screen bottom.
            piles.get(i).limitAdjust = mHeightScreen - piles.get(i).y - mHeightCard - 0.5f * mSpcYPiles;   		// when moving along card + "y.cards.size()" cards at the maximum, decrease the distance between cards to enlarge the space of separation between the base of the card and the screen to keep some space (mHeightCard). Keep the same distance between the base and the card on top (mSpcYPiles * 0.5f)
            
            // Position 2
            if (! screenInitialized){
                // Pile i receives i + 1 cards, so 1 + 2 + … + 7 = 28 are dealt and 24 are left for
                // the deck pile.
                for (int j = 0; j < i + 1; j++) dealCardFromDeck(i, true);
                // Records the last card dealt to each pile.
                mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
            }
        }

        // Foundations
        for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++){

            // Position 1
            if (! screenInitialized){
                piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
            }else{
            	piles.get(i).setOrigin(calculateFoundationCoords(i));
            }
            piles.get(i).begin = mBeginFoundations;
            piles.get(i).rules = mRulesInFoundations;
            // This is a fixed value here, not taken from a setting.
            piles.get(i).rulesBegin = 3;
            piles.get(i).recycle = mRecycleInFoundations;

        }

        // Carta-a-Carta - Deck Pile
        if (! screenInitialized){

            piles.add(mInitDeckPile, new Pile_Deck(this, calculateDeckPileCoords(mInitDeckPile)));
            // The bound is read once before dealing, so the loop count does not depend on how
            // dealing changes the deck.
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
        		// Marks cover indices 0–7 only (mNTableauMarks = 8), so the deck pile at 8 gets
        		// none. They read piles.get(i), so this loop must run after every pile exists.
        		mTableauMark.add(i, new TableauMark(mScale, piles.get(i).begin, calculateMarkCoords(i)));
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

        // Centres seven cards with six gaps: the left edge is half the screen minus 3.5 card
        // widths and 3 gaps, and each next pile moves one card plus one gap right. Piles sit one
        // card height plus a space below the top row.
        return new Point(Math.round(mWidthScreen * 0.5f - 3.5f * mWidthCard - 3 * mSpcXPiles + (i - mInitPile) * (mWidthCard + mSpcXPiles)),
        		Math.round(mHeightCard + mSpcYPiles));
    }

    
    // Determinar a Posição de cada Fundação
	protected Point calculateFoundationCoords(int i){

		// With one foundation the offset term is 0, so it is centred on the top row.
		return new Point(Math.round(mWidthScreen * 0.5f - 0.5f * mWidthCard + (i - mInitFoundation) * (mWidthCard + mSpcXPiles)),
				Math.round(0.5f * mSpcYPiles));
	}


    protected Point calculateDeckPileCoords(int i){

        if (! optMirrored) {
            // Unmirrored, the deck pile shares pile 0's x. Mirrored, centre + 2.5 widths + 3 gaps
            // equals pile 6's x.
            return new Point(Math.round(mWidthScreen * 0.5f - 3.5f * mWidthCard - 3 * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
        }else{
            return new Point(Math.round(mWidthScreen * 0.5f + 2.5f * mWidthCard + 3 * mSpcXPiles), Math.round(0.5f * mSpcYPiles));
        }
    }


	protected Point calculateMarkCoords(int i){

		// Each mark sits at its pile's origin, so it follows the setOrigin calls made earlier in
		// initTableau.
		return new Point(piles.get(i).x, piles.get(i).y);

	}

}
