/*
 * Sets up a one-deck Bisley layout on top of Solitaire_View. initGameVariables fills the base
 * class configuration fields, getScaleCards derives the card scale from the screen size, and
 * initTableau builds or repositions thirteen tableau piles, eight foundations and eight tableau
 * marks. initTableau runs in two modes keyed on screenInitialized: the first pass reorders the
 * deck, creates piles and deals, while later passes only recompute spacing and move existing
 * piles. The coordinate helpers read the spacing fields that initTableau sets just before calling
 * them, and mark coordinates are copied from foundations that must already be placed.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

public class Game_Bisley extends Solitaire_View {

	public Game_Bisley(Context context, AttributeSet attrs, int defStyle, Handler handler, SolitaireDbAdapter mDbAdapter) {
		super(context, attrs, defStyle, handler, mDbAdapter);
	}

	// ----------------------------------------------------------------------------------------
	// INITIALIZING GAME-RELATED VARIABLES
	// ----------------------------------------------------------------------------------------
	@Override
	protected void initGameVariables() {
		
		mSolitaireNameNoSpc = "Bisley";

		mNDecks = 1;
		mNTotalCards = 52;

		mInitPile = 0;
		mNPiles = 13;
		mBeginPiles = 100;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 16;
		mRecycleInPiles = 0;
		mMultiCatch = false;
		mCatchInside = false;
		mPlayInSamePile = false;
		mRulesMultiCatch = 100;
		mRecycleMultiCatch = 0;

		mFoundationPiles = true;
		// Foundations take list indices 13 to 20, right after tableau piles 0 to 12, so the
		// add(index, ...) calls in initTableau append in order only while mInitFoundation equals
		// mInitPile + mNPiles.
		mInitFoundation = 13;
		mNFoundations = 8;
		mRecycleInFoundations = 0;
		mReturnFoundation = true;

		mCellPiles = false;
		mInitCell = 50;
		mNCells = 0;
		
		mReservePiles = false;
		mInitReserve = 50;
		mNReserves = 0;
		mRulesInReserves = 100;
	
		mWastePile = false;
		mInitWastePile = 50;
		mNWastePiles = 0;
		
		mDealPile = false;
		mInitDealPile = 50;
		mNDealPiles = 0;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;
		
		mDeckPile = false;
		mInitDeckPile = 50;
		mNDeckPiles = 0;

		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 3;
		mNVisiblePlayCards = 3;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 0;
		pileToCollectCards = 50;

		// One mark per foundation; initTableau pairs mark i with foundation mInitFoundation + i.
		mNTableauMarks = 8;
		
		mCoefSpcXPiles = 0.1f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.0f;
		mCoefMountCardsY = 0.3f;
		mCoefMountPlayCardsX = 0.0f;
		mCoefMountPlayCardsY = 0.0f;

		mDoubleTapRules = 1;

		mOptAutoPlayRules = 2;
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;

		mFinalGameRules = 9;
		
		coefHeightReduction =  0.08f;
	}

	// ----------------------------------------------------------------------------------------
	// GAME SPECIFIC METHODS (TO BE OVERRIDDEN IN CHILD CLASSES)
	// ----------------------------------------------------------------------------------------
	// Calculating size of the cards depending on the orientation of the screen and number of piles
	@Override
	protected void getScaleCards() {

		// Works in a 120 by 168 card frame (1080 is nine card widths, 336 two heights), so f2 and
		// f4 are the layout size at scale 1. With the defaults spcX = 12, spcY = 11.76 and mountY
		// = 50.4, the layout is 1194 by 857.64 in landscape and 924 by 1205.4 in portrait.
		float spcX = mCoefSpcXPiles * 120f;
		float spcY = mCoefSpcYPiles * 168f;
		float mountY = mCoefMountCardsY * 168f;	

		float f1, f2, f3, f4;		
	
		if (screenIsLandscape) {
			f1 = mWidthScreen;								// Actual screen width
			f2 = ( 9.5f * spcX ) + 1080f;					// Screen width from piles
			f3 = mHeightScreen;								// Actual screen height
			f4 = ( 10.0f * mountY ) + 336f + ( 1.5f * spcY );	// Screen height from piles
		} else {
			f1 = mWidthScreen;								// Actual screen width
			f2 = ( 7.0f * spcX ) + 840f;					// Screen width from piles
			f3 = mHeightScreen;								// Actual screen height
			f4 = ( 10.0f * mountY ) + 672f + ( 2.5f * spcY );	// Screen height from piles
		}
		mXScale = f1 / f2;
		mYScale = f3 / f4;
		// The smaller ratio keeps the whole layout on screen; a 1080 by 1920 portrait screen gives
		// 1080/924 ≈ 1.17 and 1920/1205.4 ≈ 1.59, so width limits the scale to about 1.17.
		mScale = Math.min(mXScale, mYScale);
	}


	// Initializing tableau: creating cards and piles
	@Override
	protected void initTableau() {

		// Runs only on the first pass, before any card is dealt. orderInDeck values 1, 14, 27 and
		// 40 are matched and each is moved to index 0, so the four end up at the front in reverse
		// search order. The 13 piles take 48 cards and the four first foundations one each, using
		// all 52.
		if (!screenInitialized) {
			// Moving the four aces to the front of the deck
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < deck.size(); j++) {
					if (deck.get(j).orderInDeck == i * 13 + 1) {
						// The break is needed because the removal shifts the later indices.
						deck.add(0, deck.remove(j));
						break;
					}
				}
				
			}				
		}
		
		// Calculating spaces between piles and down-mount space for cards
		if (screenIsLandscape) { 
			// The leftover width after nine cards is shared over 9.5 gaps, matching getScaleCards,
			// and capped at 35% of a card width.
			mSpcXPiles = Math.min((mWidthScreen - ( 9 * mWidthCard)) / 9.5f, 0.35f * mWidthCard);
			mSpcYPiles = mCoefSpcYPiles * mHeightCard;

			mMountCardsY = mCoefMountCardsY * mHeightCard;
			
		} else {
			mSpcXPiles = Math.min((mWidthScreen - ( 7 * mWidthCard)) / 7.0f, 0.35f * mWidthCard);
			// mSpcYPiles must be set before mMountCardsY, which reuses it; the height budget is
			// four card heights, 2.5 gaps and ten mount offsets, the same split getScaleCards
			// assumes.
			mSpcYPiles = Math.min((mHeightScreen - (4 * mHeightCard) - (mCoefMountCardsY * 10f * mHeightCard)) / 2.5f, 0.35f * mHeightCard);
			mMountCardsY = Math.min((0.45f* mHeightCard), (mHeightScreen - (4 * mHeightCard) - (mSpcYPiles * 2.5f)) / 10f);
		}

		// Number of cards dealt to each pile
		int[] n = 			{3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4};
		
		// Creating piles and dealing cards		
		for (int i = mInitPile; i < mInitPile + mNPiles; i++) {

			// n is read with the absolute pile index i, which lines up only because mInitPile is
			// 0. The first pass appends a new pile at index i; later passes keep each pile and its
			// cards and only move its origin.
			if (!screenInitialized)
				piles.add(i, new Pile_Pile(this, calculatePileCoords(i)));
			else
				piles.get(i).setOrigin(calculatePileCoords(i));	
			piles.get(i).dirY = true;
				
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).recycle = mRecycleInPiles;
			// Rows start at 0.5×spcY and H/2 + 0.25×spcY in landscape, or 2×card + 1.5×spcY and
			// H/2 + card + 0.75×spcY in portrait; both give a row pitch of H/2 - card - 0.75×spcY,
			// and subtracting one card height and half a gap yields these limits.
			if (screenIsLandscape) piles.get(i).limitAdjust = (mHeightScreen  * 0.5f) - mHeightCard - (mSpcYPiles * 0.75f);
			else piles.get(i).limitAdjust = (mHeightScreen  * 0.5f) - (mHeightCard * 2f) - (mSpcYPiles * 1.25f);


			// Dealing and the mCardPlace record happen only on the first pass; mCardPlace[i] keeps
			// the last card dealt to pile i.
			if (!screenInitialized) {
			for (int j = 0; j < n[i]; j++) 
				dealCardFromDeck(i, true);
			
				// Setting up the 'cardPlace' for foundations and main piles
				mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
			}
		}
		//--------------------------------------------------------
		
		// Creating foundation piles
		for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {

			
			// Indices 13 to 16 get begin 1 and one dealt card each; indices 17 to 20 get begin 13
			// and start empty.
			if (i < mInitFoundation + 4) {
				//--------------------------------------------------------
				// First four foundations
				if (!screenInitialized)
					piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
				else 
					piles.get(i).setOrigin(calculateFoundationCoords(i));
				
				piles.get(i).begin = 1;
				piles.get(i).rules = 1;
				piles.get(i).recycle = mRecycleInFoundations;
				
				// Dealing one card to each of these foundations
				if (!screenInitialized) {
					dealCardFromDeck(i, true);
			
					// Setting up the 'cardPlace' for foundations and main piles
					mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
				}
			
				//--------------------------------------------------------
			} else {
				// Last four foundations
				if (!screenInitialized)
					piles.add(i, new Pile_Foundation(this, calculateFoundationCoords(i)));
				else 
					piles.get(i).setOrigin(calculateFoundationCoords(i));
				piles.get(i).begin = 13;
				piles.get(i).rules = 3;
				piles.get(i).recycle = mRecycleInFoundations;
			}
		}

					
		// Runs after every foundation is placed because calculateMarkCoords reads that
		// foundation's x and y; each mark also takes the foundation's begin value, 1 or 13.
		for (int i = 0; i < mNTableauMarks; i++) {
			if (!screenInitialized)
				mTableauMark.add(i, new TableauMark(mScale, piles.get(mInitFoundation + i).begin, calculateMarkCoords(mInitFoundation + i)));
			else 
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(mInitFoundation + i));
		}

	}	

	
	// Calculating initial pile coordinates depending on the screen orientation, space between cards,
	// number of piles and rules
	protected Point calculatePileCoords(int pileID) {
		
		// Piles 0 to 6 form one row and 7 to 12 a second row shifted right by half a card plus
		// half a gap, centring six under seven; the pileID < 7 test uses the absolute index. In
		// portrait the seven-row starts at W/2 - 3.5 widths - 3 gaps, half of its 7 widths and 6
		// gaps, below the two foundation rows. In landscape the rows sit at the top and just below
		// mid-height, with the foundation columns to the right, or to the left when optMirrored.
		Point point;
		if (screenIsLandscape) {
			
			if (!optMirrored) {
				if (pileID < 7)
					point = new Point(
							Math.round( ( 0.5f * mWidthScreen) - ( mWidthCard * 4.5f) - (4.25f * mSpcXPiles) + ( (pileID - mInitPile) * (mWidthCard + mSpcXPiles) ) ),
							Math.round( mSpcYPiles * 0.5f )
							);
				else 
					point = new Point(
							Math.round( ( 0.5f * mWidthScreen) - ( mWidthCard * 4f) - (3.75f * mSpcXPiles) + ( (pileID - mInitPile - 7) * (mWidthCard + mSpcXPiles) ) ),
							Math.round( ( 0.5f * mHeightScreen) + ( mSpcYPiles * 0.25f ) )
							);
			} else {
			// Mirrored	
				if (pileID < 7)
					point = new Point(
							Math.round( ( 0.5f * mWidthScreen) - ( mWidthCard * 2.5f) - (1.75f * mSpcXPiles) + ( (pileID - mInitPile) * (mWidthCard + mSpcXPiles) ) ),
							Math.round( mSpcYPiles * 0.5f )
							);
				else 
					point = new Point(
							Math.round( ( 0.5f * mWidthScreen) - ( mWidthCard * 2f) - (1.25f * mSpcXPiles) + ( (pileID - mInitPile - 7) * (mWidthCard + mSpcXPiles) ) ),
							Math.round( ( 0.5f * mHeightScreen) + ( mSpcYPiles * 0.25f ) )
							);
				
			}
			
		} else {
			if (pileID < 7)
				point = new Point(
						Math.round( ( 0.5f * mWidthScreen) - ( mWidthCard * 3.5f ) - (3.0f * mSpcXPiles) 
								+ ( (pileID - mInitPile) * (mWidthCard + mSpcXPiles) ) ),
						Math.round( 2.0f * mHeightCard + 1.5f * mSpcYPiles ) //  pantalla vertical Bisley
						);
			else
				point = new Point(
						Math.round( ( 0.5f * mWidthScreen) - ( mWidthCard * 3.0f) - (2.5f * mSpcXPiles) 
								+ ( (pileID - mInitPile - 7) * (mWidthCard + mSpcXPiles) ) ),
						Math.round( ( 0.5f * mHeightScreen)  +  mHeightCard  + ( mSpcYPiles * 0.75f ) )   // pantalla vertical Bisley
						);
			
			
		} 
		return point;
	}

	
	// Foundations
	// Calculating foundation coordinates  (observing mInitFoundation if there several sets of piles)
	protected Point calculateFoundationCoords(int pileID) {

		// Landscape stacks each group of four in a column centred vertically (half of four heights
		// and three gaps is 2 heights + 1.5 gaps). Pile 6 ends at W/2 + 2.5 widths + 1.75 gaps, so
		// the first column sits 1.5 gaps past it. Portrait puts each group in a centred row, the
		// begin-13 group on top at half a gap and the begin-1 group one height plus a gap lower.
		Point point;
		if (screenIsLandscape) {
			
			if (!optMirrored) {
				if (pileID < ( mInitFoundation + 4) )
					point = new Point(
							Math.round( (0.5f * mWidthScreen ) + (2.5f * mWidthCard ) + ( 3.25f * mSpcXPiles ) ) ,
							Math.round( (0.5f * mHeightScreen ) - ( 2f * mHeightCard) - ( 1.5f * mSpcYPiles )
									+( (pileID - mInitFoundation) * ( mHeightCard + mSpcYPiles ) ) )
				);
				else point = new Point(
						Math.round( (0.5f * mWidthScreen ) + (3.5f * mWidthCard ) + (4.25f * mSpcXPiles ) ) ,
						Math.round( (0.5f * mHeightScreen ) - ( 2f * mHeightCard) - ( 1.5f * mSpcYPiles )
								+( (pileID - mInitFoundation - 4) * ( mHeightCard + mSpcYPiles ) ) )
				);
			}  
			else {
				if (pileID < ( mInitFoundation + 4) )
					point = new Point(
							Math.round( (0.5f * mWidthScreen ) - ( 4.5f * mWidthCard ) - ( 4.25f * mSpcXPiles ) ) ,
							Math.round( (0.5f * mHeightScreen ) - ( 2f * mHeightCard) - ( 1.5f * mSpcYPiles )
									+( (pileID - mInitFoundation) * ( mHeightCard + mSpcYPiles ) ) )
				);
				else point = new Point(
						Math.round( (0.5f * mWidthScreen ) - ( 3.5f * mWidthCard ) - (3.25f * mSpcXPiles ) ) ,
						Math.round( (0.5f * mHeightScreen ) - ( 2f * mHeightCard) - ( 1.5f * mSpcYPiles )
								+( (pileID - mInitFoundation - 4) * ( mHeightCard + mSpcYPiles ) ) )
				);
			}
			
		} else {
			if (pileID < (mInitFoundation + 4) )
				point = new Point(
						Math.round( ( 0.5f * mWidthScreen) - ( mWidthCard * 2.0f ) - (1.5f * mSpcXPiles) + ( (pileID - mInitFoundation) * ( mWidthCard + mSpcXPiles) ) ),
						Math.round( mHeightCard + mSpcYPiles) // pantalla vertical Bisley
						);
			
			else
				point = new Point(
						Math.round( ( 0.5f * mWidthScreen) - ( mWidthCard * 2.0f) - (1.5f * mSpcXPiles) + ( (pileID - mInitFoundation - 4) * ( mWidthCard + mSpcXPiles) ) ),
						Math.round( 0.5f * mSpcYPiles) //  pantalla vertical Bisley
			);
		} 
		return point;
		
	}


	// Calculating TableauMark coordinates
	protected Point calculateMarkCoords(int i) {
		// i is integer from mInitFoundation to mInitFoundation + mNTableauMarks
		return new Point(piles.get(i).x, piles.get(i).y);
	}

}
