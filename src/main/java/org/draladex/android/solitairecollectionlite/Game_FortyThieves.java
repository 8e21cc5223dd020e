package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Forty Thieves layout: ten tableau piles at 0–9, eight foundations at 10–17, the deal pile at 18
 * and the deck at 19. Piles are inserted by index, so creation must follow these numbers.
 */
public class Game_FortyThieves extends Solitaire_View {
	
	// Constructor.
	public Game_FortyThieves( Context context, AttributeSet attrs, int defStyle, Handler h, SolitaireDbAdapter db ) {
		super( context, attrs, defStyle, h, db );
	}
	
	// Initialize game variables:
	protected void initGameVariables() {
		// Initialize strings:
		mSolitaireNameNoSpc = "FortyThieves";	// Exclude spaces and marks here.
		
		// Initialize deck:
		mNDecks = 2;
		// Two decks: 10 piles × 4 cards = 40 are dealt, and the other 64 go to the deck pile.
		mNTotalCards = 104;
		mInitPile = 0;
		
	
		// Initialize Piles:  
		mNPiles = 10;
		mBeginPiles = 0;
		mNMaxCardsPile = 100;
		mRulesCatchInPile = 1;
		mRulesInPiles = 3;
		mRecycleInPiles = 0;
		
		// Initialize MultiCatch:
		mMultiCatch = false;
		mCatchInside = false;
		mPlayInSamePile = false;	
		mRulesMultiCatch = 100;
		mRecycleMultiCatch = 0;

		// Initialize Foundations:
		mFoundationPiles = true;
		mInitFoundation = 10;
		mNFoundations = 8;
		mBeginFoundations = 1;
		mRulesInFoundations = 1;
		mRecycleInFoundations = 0;
		mReturnFoundation = true;
		
		// Initialize Cells:
		mCellPiles = false;
		mInitCell = 50;
		mNCells = 0;
		
		// Initialize Reserves:
		mReservePiles = false;
		mInitReserve = 50;
		mNReserves = 0;
		mRulesInReserves = 100;		
		
		// Initialize Waste Pile:
		mWastePile = false;		
		mInitWastePile = 50;
		mNWastePiles = 0;
		
		// Initialize Deal Piles:
		mDealPile = true;
		mInitDealPile = 18;
		mNDealPiles = 1;
		mRulesInDealPiles = 100;
		mAllNewCardsFaceUp = true;

		// Initialize Deck Piles:
		mDeckPile = true;
		mInitDeckPile = 19;
		mNDeckPiles = 1;

		// Initialize Cards:
		mPlayCardsMethod = 1;
		mPlayCardsParameter = 0;
		mNPlayCards = 1;
		mNVisiblePlayCards = 1;
		mNVisibleRestCards = 1;
		mNMaxReDeals = 0;
		pileToCollectCards = mInitDealPile;
		
		// Initialize TableauMarks:
		mNTableauMarks = 18;
		
		// Initialize other variables for cards, piles, and tableau:
		mCoefSpcXPiles = 0.10f;
		mCoefSpcYPiles = 0.07f;
		mCoefMountCardsX = 0.00f;
		mCoefMountCardsY = 0.35f;
		mCoefMountPlayCardsX = 0.00f;
		mCoefMountPlayCardsY = 0.00f;
		
		// Initialize double tap rules: (see Solitaire_View for details).
		mDoubleTapRules = 1;

		
		// Initialize other optional game rules variables:
		mOptAutoPlayRules = 2;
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
			// Ten piles across the width with 11 gaps. The top row (deck, deal pile and eight
			// foundations) spans 10 cards and 10 gaps, so it fits too.
			mXScale = mWidthScreen/(10*120f + 11*spcXPiles);
			// The top row, the first tableau card, and six fan offsets.
			mYScale = mHeightScreen/(2*168f + 6*mntCardsY + 2*spcYPiles);			
		} else {
			// Five piles with a foundation column on each side make seven cards. Eight gaps
			// include half-gap margins.
			mXScale = mWidthScreen/(7*120f + 8*spcXPiles);
			// Two tableau rows, each one card plus six fan offsets.
			mYScale = mHeightScreen/(2*168f + 12*mntCardsY + 1.5f*spcYPiles);			
		}

		mScale = Math.min(mXScale,mYScale);
	}


	// Initialize tableau:
	protected void initTableau() {
		// First calculates the spaces between piles:
		if ( screenIsLandscape ) {
			// The divisors match getScaleCards. The gap is capped at 35% of the card width.
			mSpcXPiles = Math.min( (mWidthScreen - mWidthCard*10)/11,mWidthCard*0.35f);
			mSpcYPiles = mCoefSpcYPiles*mHeightCard;
			mMountCardsY = mCoefMountCardsY*mHeightCard;
		} else {
			mSpcXPiles = Math.min( (mWidthScreen - mWidthCard*7)/8,mWidthCard*0.35f);
			mSpcYPiles = mCoefSpcYPiles*mHeightCard;
			// Twelve offsets, six per tableau row, must fit in what is left after the two rows'
			// first cards.
			mMountCardsY = Math.min( mHeightCard*0.45f , (mHeightScreen - mHeightCard*2.0f - mSpcYPiles*1.5f)/12f );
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
			// In portrait both rows get the same room. The top row's fan ends half a gap above the
			// second row (0.5·H + 0.25 gaps), and the second row's fan ends half a gap above the
			// screen bottom.
			if ( screenIsLandscape )   piles.get(iPile).limitAdjust = mHeightScreen - piles.get(iPile).y - mHeightCard - 0.5f*mSpcYPiles;
			else			piles.get(iPile).limitAdjust = 0.50f*mHeightScreen - mHeightCard - 0.75f*mSpcYPiles;   
			
			// Initial cards:
			if ( !screenInitialized ) {
				for ( int iCards=0; iCards<4; iCards++ )   dealCardFromDeck( iPile,true );   // deal cards from the deck.
				// The pile must not be empty here; the four cards just dealt ensure that.
				mCardPlace[iPile] = piles.get(iPile).cards.get(piles.get(iPile).cards.size()-1);   // inherited from the game class.
			}
		
		}
				
		// Initialize pile objects for Foundations:
		for ( int iFoundation=mInitFoundation; iFoundation<mInitFoundation+mNFoundations; iFoundation++ ) {
			// Create on the first call; afterwards only move the origin so the cards survive.
			if ( !screenInitialized )   piles.add(iFoundation, new Pile_Foundation( this, calculateFoundationCoords(iFoundation) ));
			else 		piles.get(iFoundation).setOrigin(calculateFoundationCoords(iFoundation));
			
			piles.get(iFoundation).begin = mBeginFoundations;   // inherited from the game class.
			piles.get(iFoundation).rules = mRulesInFoundations;
			piles.get(iFoundation).recycle = mRecycleInFoundations;
		}
		
		// Initialize Deal Pile (starts empty):
		if ( !screenInitialized )   piles.add(mInitDealPile, new Pile_Deal( this, calculateDealPileCoords(mInitDealPile) ));
		else		piles.get(mInitDealPile).setOrigin( calculateDealPileCoords(mInitDealPile) );
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		
		// Initialize Deck with the remaining cards:
		if ( !screenInitialized ) {
			piles.add(mInitDeckPile, new Pile_Deck( this, calculateDeckPileCoords(mInitDeckPile) ));
			// Read once before the loop, because dealing takes cards off the deck and would
			// otherwise shrink the bound. Here 104 − 40 = 64 cards remain.
			int qtyCardsDeck = deck.size();
			for ( int i=0; i<qtyCardsDeck; i++ )   dealCardFromDeck( mInitDeckPile,false );  // put the remaining cards on the deck.
		} else 		piles.get(mInitDeckPile).setOrigin( calculateDeckPileCoords(mInitDeckPile) );
		
		
		// Initialize TableauMarks-------------------------------------
		for ( int iMark=0; iMark<mNTableauMarks; iMark++ ) {
			// Eighteen marks cover the tableau and foundations (0–17), not the deal pile or deck.
			// They read pile origins, so they must come after every setOrigin call.
			if ( !screenInitialized )   mTableauMark.add( iMark,new TableauMark(mScale,piles.get(iMark).begin,calculateMarkCoords(iMark)) );
			else		mTableauMark.get(iMark).setOrigin( mScale,calculateMarkCoords(iMark) );
		}

		
	}
	
	
	// Define coordinates of the Tableau piles
	protected Point calculatePileCoords( int idPile ) {
		Point point;
		
		// The landscape tableau ignores mSpcXPiles; each pile is centred in one tenth of the
		// width. Example: width 1000 and card 80 give pile 0 at x 10 and pile 9 at x 910.
		if ( screenIsLandscape ) {
			// Optimize it by placing the tableau in one line, border to border:
			point = new Point( Math.round(-0.5f*mWidthCard + (idPile - mInitPile + 0.5f)*mWidthScreen/10) , 
							Math.round(mHeightCard + 1.5f*mSpcYPiles) );
		} else {
			// Place the tableau in two rows of five piles, centered horizontally:
			if ( idPile < (mInitPile+5) ) {
				// Piles 0–4 form the top row: 5 cards and 4 gaps, centred.
				point = new Point( Math.round(mWidthScreen*0.5f - 2.5f*mWidthCard - 2.0f*mSpcXPiles + (idPile - mInitPile)*(mWidthCard + mSpcXPiles)) , 
								   Math.round(0.5f*mSpcYPiles) );
			} else {
				// Piles 5–9 start a quarter gap below mid-screen.
				point = new Point( Math.round(mWidthScreen*0.5f - 2.5f*mWidthCard - 2.0f*mSpcXPiles + (idPile - mInitPile - 5)*(mWidthCard + mSpcXPiles)) , 
							       Math.round(mHeightScreen*0.5f + 0.25f*mSpcYPiles) );
			}
		}
				
		return point;		
	}
		
		
	// Define coordinates of the Foundations piles
	protected Point calculateFoundationCoords( int idFoundation ) {
		Point point;
		
		if ( screenIsLandscape ) {
			// Place the Foundations in a row at the top of the screen:
			if ( !optMirrored ) {
				// The foundations start two gaps after the deal pile. When mirrored they take the
				// left side, and the deal pile and deck move right.
				point = new Point( Math.round(mWidthScreen*0.5f - 3.0f*mWidthCard - 2.0f*mSpcXPiles + (idFoundation - mInitFoundation)*(mWidthCard + mSpcXPiles)) , 
								   Math.round(mSpcYPiles*0.5f) );
			} else {
				point = new Point( Math.round(mWidthScreen*0.5f - 5.0f*mWidthCard - 5.0f*mSpcXPiles + (idFoundation - mInitFoundation)*(mWidthCard + mSpcXPiles)) , 
				                   Math.round(mSpcYPiles*0.5f) );
			}
		} else {
			// Place the Foundations in two columns at the sides, vertically centered:
			if ( idFoundation < (mInitFoundation+4) ) {
				// Four foundations at the left:
				point = new Point( Math.round(mWidthScreen*0.5f - 3.5f*mWidthCard - 3.5f*mSpcXPiles) ,
						           Math.round( mHeightScreen*0.5f - mHeightCard - 0.75f*mSpcYPiles + (idFoundation-mInitFoundation)*(mHeightCard + mSpcYPiles) ) );
			} else {
				// Four foundations at the right:
				point = new Point( Math.round(mWidthScreen*0.5f + 2.5f*mWidthCard + 3.5f*mSpcXPiles) ,
		                           Math.round( mHeightScreen*0.5f - mHeightCard - 0.75f*mSpcYPiles + (idFoundation-mInitFoundation-4)*(mHeightCard + mSpcYPiles) ) );
			}
			
		}

		return point;		
	}
	
	
 	// Define coordinates of the Deal pile:
	protected Point calculateDealPileCoords( int idDefPile ) {
		Point point;
		
		if ( screenIsLandscape ) {
			// Place it in the top row, next to the foundations:
			if ( !optMirrored ) {
				// Deck, deal pile and foundations together span 10 cards and 10 gaps centred on
				// the screen.
				point = new Point( Math.round(mWidthScreen*0.5f - 4.0f*mWidthCard - 4.0f*mSpcXPiles) , 
								   Math.round(mSpcYPiles*0.5f) );
			} else {
				point = new Point( Math.round(mWidthScreen*0.5f + 3.0f*mWidthCard + 4.0f*mSpcXPiles) , 
						           Math.round(mSpcYPiles*0.5f) );
			}
		} else {
			// Place it at the side of the screen, below the deck:
			if ( !optMirrored ) {
				// The deal pile shares the x of the side foundation column, one row below the
				// deck.
				point = new Point( Math.round(mWidthScreen*0.5f - 3.5f*mWidthCard - 3.5f*mSpcXPiles) ,
						           Math.round(mHeightCard + 1.5f*mSpcYPiles) );
			} else {
				point = new Point( Math.round(mWidthScreen*0.5f + 2.5f*mWidthCard + 3.5f*mSpcXPiles) ,
		               			   Math.round(mHeightCard + 1.5f*mSpcYPiles) );
			}

		}
		
		return point;
	}

	
	// Define coordinates of the Deck pile:
	protected Point calculateDeckPileCoords( int idDefPile ) {
		Point point;
		
		if ( screenIsLandscape ) {
			// Place it in the top row, next to the deal pile:
			if ( !optMirrored ) {
				point = new Point( Math.round(mWidthScreen*0.5f - 5.0f*mWidthCard - 5.0f*mSpcXPiles) , 
								   Math.round(mSpcYPiles*0.5f) );
			} else {
				point = new Point( Math.round(mWidthScreen*0.5f + 4.0f*mWidthCard + 5.0f*mSpcXPiles) ,
						           Math.round(mSpcYPiles*0.5f) );
			}
		} else {
			// Place it at the top of the screen, at the side:
			if ( !optMirrored ) {
				point = new Point( Math.round(mWidthScreen*0.5f - 3.5f*mWidthCard - 3.5f*mSpcXPiles) ,
						           Math.round(mSpcYPiles*0.5f) );
			} else  {
				point = new Point( Math.round(mWidthScreen*0.5f + 2.5f*mWidthCard + 3.5f*mSpcXPiles) ,
		                   		   Math.round(mSpcYPiles*0.5f) );
			}
		}
		
		return point;
	}
	
	
	// Define coordinates of the TableauMark piles:
	protected Point calculateMarkCoords( int idPile ) {
		Point point;
		// The mark sits at the pile's current origin, so it follows setOrigin when the layout is
		// redone.
		point = new Point(piles.get(idPile).x,piles.get(idPile).y);
		return point;
	}

	
};
