package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Flower Garden layout: six tableau piles at indices 0–5, four foundations at 6–9 and sixteen
 * reserves at 10–25. Piles are inserted by index, so the groups must stay contiguous and be
 * created in this order.
 */
public class Game_FlowerGarden extends Solitaire_View {
	
	// Constructor.
	public Game_FlowerGarden( Context context, AttributeSet attrs, int defStyle, Handler h, SolitaireDbAdapter db ) {
		super( context, attrs, defStyle, h, db );
	}
	
	// Initialize game variables:
	protected void initGameVariables() {
		// Initialize strings:
		mSolitaireNameNoSpc = "FlowerGarden";	// Exclude spaces and marks here.
		
		// Initialize deck:
		mNDecks = 1;
		// The whole deck is dealt at the start: 6 piles × 6 cards + 16 reserves × 1 card = 52. No
		// deck or deal pile is needed.
		mNTotalCards = 52;
		mInitPile = 0;
		
	
		// Initialize Piles:  
		mNPiles = 6;
		mBeginPiles = 0;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 5;
		mRecycleInPiles = 0;
		
		// Initialize MultiCatch:
		mMultiCatch = false;
		mCatchInside = false;
		mPlayInSamePile = false;	
		mRulesMultiCatch = 100;
		mRecycleMultiCatch = 0;

		// Initialize Foundations:
		mFoundationPiles = true;
		mInitFoundation = 6;
		mNFoundations = 4;
		mBeginFoundations = 1;
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		mReturnFoundation = true;
		
		// Initialize Cells:
		mCellPiles = false;
		mInitCell = 50;
		mNCells = 0;
		
		// Initialize Reserves:
		mReservePiles = true;
		mInitReserve = 10;
		mNReserves = 16;
		mRulesInReserves = 100;
		
		// Initialize Waste Pile:
		mWastePile = false;		
		mInitWastePile = 50;
		mNWastePiles = 0;
		
		// Initialize Deal Piles:
		mDealPile = false;
		mInitDealPile = 50;
		mNDealPiles = 0;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;

		// Initialize Deck Piles:
		mDeckPile = false;
		mInitDeckPile = 50;
		mNDeckPiles = 0;
		
		// Initialize Cards:
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 1;
		mNVisiblePlayCards = 1;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 0;
		pileToCollectCards = mInitDealPile;
		
		// Initialize TableauMarks:
		mNTableauMarks = 10;
		
		// Initialize other variables for cards, piles, and tableau:
		mCoefSpcXPiles = 0.10f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.00f;
		mCoefMountCardsY = 0.30f;
		mCoefMountPlayCardsX = 0.00f;
		mCoefMountPlayCardsY = 0.00f;
		
		// Initialize double tap rules:  (see Solitaire_View for details)
		mDoubleTapRules = 1;

		
		// Initialize other optional game rules variables:
		mOptAutoPlayRules = 1;
		mNeedAutoPlay = false;
		mNeedAutoPlayRules = 100;
		mFinalGameRules = 1;

		coefHeightReduction = 0.05f;		// Leaves some space at the bottom of the screen.
	}
	
	
	// Define scale factor (reference card size: 120 x 168):
	protected void getScaleCards() {
		float spcXPiles = mCoefSpcXPiles*120f;		// Proportional to the card width.
		float spcYPiles = mCoefSpcYPiles*168f;		// Proportional to the card height.
		float mntCardsY = mCoefMountCardsY*168f;		// Proportional to the card height.
		
		if ( screenIsLandscape ) {
			// The landscape row is 6 tableau piles plus the foundation column: 7 cards and 6.5
			// gaps, with half a gap of margin at each side, hence 7.5. Example: spcXPiles = 12, so
			// the reference width is 840 + 90 = 930, and a 1860-pixel screen gives mXScale = 2.0.
			mXScale = mWidthScreen/(7*120f + 7.5f*spcXPiles);
			// Room for the reserve row, the first tableau card and nine fan offsets, so a pile can
			// show ten cards.
			mYScale = mHeightScreen/(2*168f + 9*mntCardsY + 1.5f*spcYPiles);			
		} else {
			// Six piles and five gaps, plus half a gap at each side.
			mXScale = mWidthScreen/(6*120f + 6*spcXPiles);
			// Three card rows (foundations, reserves, tableau) with their gaps, plus nine fan
			// offsets below the tableau.
			mYScale = mHeightScreen/(3*168f + 9*mntCardsY + 3*spcYPiles);			
		}

		// The smaller factor keeps the layout inside the screen in both directions.
		mScale = Math.min(mXScale,mYScale);
	}


	// Initialize tableau:
	protected void initTableau() {
		// First calculates the spaces between piles:
		if ( screenIsLandscape ) {
			// The divisor matches the 7.5 gaps in getScaleCards. Gaps are capped at 35% of the
			// card width so wide screens don't scatter the piles.
			mSpcXPiles = Math.min( (mWidthScreen - mWidthCard*7)/7.5f,mWidthCard*0.35f);
			mSpcYPiles = mCoefSpcYPiles*mHeightCard;
			mMountCardsY = mCoefMountCardsY*mHeightCard;
		} else {
			mSpcXPiles = Math.min( (mWidthScreen - mWidthCard*6)/6,mWidthCard*0.35f);
			mSpcYPiles = mCoefSpcYPiles*mHeightCard;
			// Shrinks the fan offset until nine offsets fit below the three rows, but never above
			// 45% of the card height.
			mMountCardsY = Math.min( mHeightCard*0.45f , (mHeightScreen - mHeightCard*3.0f - mSpcYPiles*3.0f)/9f );
		}
		
		
		// ------------------------------------------------------------------
		// Then initialize the piles objects:
	
		// Initialize tableau piles objects:
		for ( int iPile=mInitPile; iPile<(mInitPile+mNPiles); iPile++ ) {
			// Initialize Pile_Pile:
			if ( !screenInitialized )   piles.add(iPile, new Pile_Pile( this, calculatePileCoords(iPile) ));
			else		piles.get(iPile).setOrigin( calculatePileCoords(iPile) );
			
			// Initialize vars:
			piles.get(iPile).dirY = true;    // inherited from the game class.   
			piles.get(iPile).mountCardsYInit = mMountCardsY;    // inherited from the game class.
			piles.get(iPile).mountCardsY = piles.get(iPile).mountCardsYInit;
			piles.get(iPile).begin = mBeginPiles;   // inherited from the game class.
			piles.get(iPile).rules = mRulesInPiles;   // inherited from the game class.
			piles.get(iPile).recycle = mRecycleInPiles;
			// Vertical room below the pile's first card, down to half a gap above the screen
			// bottom.
			piles.get(iPile).limitAdjust = mHeightScreen - piles.get(iPile).y - mHeightCard - 0.5f*mSpcYPiles;
			
			// Initial cards:
			if ( !screenInitialized ) {
				// Piles are dealt before the reserves. Together they use all 52 cards.
				for ( int iCards=0; iCards<6; iCards++ ) dealCardFromDeck( iPile,true );   // deal cards from the deck.
				// The pile must not be empty here; the six cards just dealt ensure that.
				mCardPlace[iPile] = piles.get(iPile).cards.get(piles.get(iPile).cards.size()-1);   // inherited from the game class.
			}
		
		}
				
		// Initialize pile objects for Foundations:
		for ( int iFoundation=mInitFoundation; iFoundation<mInitFoundation+mNFoundations; iFoundation++ ) {
			// On the first call each pile is created at its index. Later calls only move its
			// origin, so dealt cards are kept.
			if ( !screenInitialized )   piles.add(iFoundation, new Pile_Foundation( this, calculateFoundationCoords(iFoundation) ));
			else 		piles.get(iFoundation).setOrigin(calculateFoundationCoords(iFoundation));
			
			piles.get(iFoundation).begin = mBeginFoundations;   // inherited from the game class.
			piles.get(iFoundation).rules = mRulesInFoundations;
			piles.get(iFoundation).recycle = mRecycleInFoundations;
		}
		
		// Initialize reserve piles objects:
		for ( int iReserve=mInitReserve; iReserve<(mInitReserve+mNReserves); iReserve++ ) {
			// Initialize Pile_Reserve:
			if ( !screenInitialized )   piles.add(iReserve, new Pile_Reserve( this, calculateReserveCoords(iReserve) ));
			else		piles.get(iReserve).setOrigin( calculateReserveCoords(iReserve) );
			
			// Initialize vars:
			piles.get(iReserve).rules = mRulesInReserves;
			
			// Initial cards:
			if ( !screenInitialized )   dealCardFromDeck( iReserve,true );    // deal one card to the reserve.
		}
		
		
		// Initialize TableauMarks-------------------------------------
		for ( int iMark=0; iMark<mNTableauMarks; iMark++ ) {
			// Ten marks cover indices 0–9, the tableau and foundations, not the reserves. Marks
			// read each pile's begin and current origin, so they must come after the piles are
			// placed.
			if ( !screenInitialized )   mTableauMark.add( iMark,new TableauMark(mScale,piles.get(iMark).begin,calculateMarkCoords(iMark)) );
			else		mTableauMark.get(iMark).setOrigin( mScale,calculateMarkCoords(iMark) );
		}

		
	}
	
	
	// Define coordinates of the Tableau piles
	protected Point calculatePileCoords( int idPile ) {
		Point point;
		
		if ( screenIsLandscape ) {
			// Place the tableau around the middle of the screen:
			if ( !optMirrored ) {
				// The start leaves room for the foundation column on the right. The mirrored start
				// is one card plus 1.5 gaps further right.
				point = new Point( Math.round(mWidthScreen*0.5f - 3.5f*mWidthCard - 3.25f*mSpcXPiles + (idPile - mInitPile)*(mWidthCard + mSpcXPiles)) , 
								   Math.round(mHeightScreen*0.5f - 4.5f*mMountCardsY + 0.25f*mSpcYPiles) );
			} else {
				point = new Point( Math.round(mWidthScreen*0.5f - 2.5f*mWidthCard - 1.75f*mSpcXPiles + (idPile - mInitPile)*(mWidthCard + mSpcXPiles)) , 
						   		   Math.round(mHeightScreen*0.5f - 4.5f*mMountCardsY + 0.25f*mSpcYPiles) );
			}
		} else {
			// Center the tableau horizontally, below the foundations and reserves:
			point = new Point( Math.round(mWidthScreen*0.5f - 3.0f*mWidthCard - 2.5f*mSpcXPiles + (idPile - mInitPile)*(mWidthCard + mSpcXPiles)) , 
							   Math.round( 2.0f*mHeightCard + 2.5f*mSpcYPiles) );
		}
				
		return point;		
	}
		
		
	// Define coordinates of the Foundations piles
	protected Point calculateFoundationCoords( int idFoundation ) {
		Point point;
		
		if ( screenIsLandscape ) {
			// Place the Foundations in a column beside the tableau, vertically centered:
			if ( !optMirrored ) {
				// The column sits 1.5 gaps after the last pile. Four cards and three gaps are
				// centred on the screen height.
				point = new Point( Math.round(mWidthScreen*0.5f + 2.5f*mWidthCard + 3.25f*mSpcXPiles) , 
								   Math.round(mHeightScreen*0.5f - 2.0f*mHeightCard - 1.5f*mSpcYPiles + (idFoundation - mInitFoundation)*(mHeightCard + mSpcYPiles)) );
			} else {
				point = new Point( Math.round(mWidthScreen*0.5f - 3.5f*mWidthCard - 3.25f*mSpcXPiles) , 
								   Math.round(mHeightScreen*0.5f - 2.0f*mHeightCard - 1.5f*mSpcYPiles + (idFoundation - mInitFoundation)*(mHeightCard + mSpcYPiles)) );
			}
		} else {
			// Place the Foundations in the middle-top of the screen:
			point = new Point( Math.round(mWidthScreen*0.5f - 2*mWidthCard - 1.5f*mSpcXPiles + (idFoundation - mInitFoundation)*(mWidthCard + mSpcXPiles)) , 
							   Math.round( 0.5f*mSpcYPiles ) );		
		}
		
		
		return point;		
	}
	
	
 	// Define coordinates of the Reserve piles
	protected Point calculateReserveCoords( int idReserve ) {
		Point point;
		
		if ( screenIsLandscape ) {
			// Spread the reserves over the width of the tableau, at the top:	
			if ( !optMirrored ) {
				// The sixteen reserves overlap, stepping (5 cards + 5 gaps)/15. Reserve 10 starts
				// at pile 0's x and reserve 25 at pile 5's x.
				point = new Point( Math.round(mWidthScreen*0.5f - 3.5f*mWidthCard - 3.25f*mSpcXPiles  + (idReserve - mInitReserve)*(5*mWidthCard + 5*mSpcXPiles)/15) , 
								   Math.round(0.5f*mSpcYPiles) );
			} else {
				point = new Point( Math.round(mWidthScreen*0.5f - 2.5f*mWidthCard - 1.75f*mSpcXPiles + (idReserve - mInitReserve)*(5*mWidthCard + 5*mSpcXPiles)/15) , 
						           Math.round(0.5f*mSpcYPiles) );
			}
		} else {
			// Spread the reserves over the width of the tableau, below the foundations:
			point = new Point( Math.round(mWidthScreen*0.5f - 3.0f*mWidthCard - 2.5f*mSpcXPiles + (idReserve - mInitReserve)*(5*mWidthCard + 5*mSpcXPiles)/15) ,
								Math.round(mHeightCard + 1.5f*mSpcYPiles) );
		}
		
		
		return point;
	}


	// Define coordinates of the TableauMark piles:
	protected Point calculateMarkCoords( int idPile ) {
		Point point;
		point = new Point(piles.get(idPile).x,piles.get(idPile).y);
		return point;
	}

	
};
