package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Pyramid layout: piles 0-6 form the pyramid, then reserve at 7, waste at 8, deal at 9 and deck at
 * 10. Each is added with piles.add(i, ...) in ascending order, so the indices must stay
 * consecutive.
 */
public class Game_Pyramid extends Solitaire_View {


	public Game_Pyramid(Context context, AttributeSet attrs, int defStyle,
			Handler handler, SolitaireDbAdapter dbAdapter) {
		super(context, attrs, defStyle, handler, dbAdapter);
		
	}

	@Override
	protected void initGameVariables(){
		//Naming
		mSolitaireNameNoSpc = "Pyramid";
		//DECK
		mNDecks  		  = 1;  //Number of Decks
		mNTotalCards	  = 4*13;	//Total number of cards needed
		//PILE
		mInitPile         = 0;
		mNPiles    = 7;	//Number of Pile Piles
		mBeginPiles   = 100;
		mNMaxCardsPile   = 100;	//Maximum number of cards in Pile
		mRulesCatchInPile  = 2; //1 - same kind of stack, 2 same color, 3 different color 
		mRulesInPiles  = 10; //Pile rules
		mRecycleInPiles = 0;
		mMultiCatch  = false;
		mCatchInside    = false;
		mPlayInSamePile	  = false;
		mRulesMultiCatch		  = 100;
		mRecycleMultiCatch		  = 0;
		//FOUNDATION
		mFoundationPiles 	  = false;
		mInitFoundation  = 50; //Initial position of Foundations
		mNFoundations  = 0; //Number of Foundations
		mBeginFoundations   = 1;
		mRulesInFoundations  = 100; //Foundation rules
		mRecycleInFoundations  = 0; //Foundation to foundation
		mReturnFoundation 	  = false; //If true Cards can be returned from Foundations
		//CELL
		mCellPiles        = false;
		mInitCell    	  = 50;
		mNCells  		  = 0;	//Number of Cells
		
		//RESERVE
		mReservePiles		  = true;
		mInitReserve   	  = 7;
		mNReserves  		  = 1;	//Number of Stacks
		mRulesInReserves  		  = 11;
		
		//WASTE PILE (One pile only)
		mWastePile	  = true;
		mInitWastePile   = 8;	//Initial position of Waste Pile
		mNWastePiles    = 1;
		
		//Deal PILE
		mDealPile         = true;
		mInitDealPile     = 9;	//Initial position of Deal Pile
		mNDealPiles    = 1;
		mRulesInDealPiles        = 11; //Deal Pile rules
		
		mAllNewCardsFaceUp  = true;
		//DECK PILE
		mDeckPile       = true;
		mInitDeckPile    = 10;	//Initial position of Playing Pile
		mNDeckPiles      = 1;	//Number of Playing Piles	
		//Special FLIP (Dealing cards from mDeckPile to Playing piles)
		mPlayCardsMethod    	= 5;
		mPlayCardsParameter    	= 0;	//Parameter: 0=total number of cards, otherwise number of cards in each Pile
		mNPlayCards     	= 1;	//Play cards from Deal Pile
		mNVisiblePlayCards	= 1;
		mNVisibleRestCards	= 1;
		mNMaxReDeals    	= 2;	//Maximum number of re-deals from Playing Pile
		// Equals mInitReserve.
		pileToCollectCards	= 7;
		//SPECIAL COORDINATES AND SPACINGS: 
		mNTableauMarks      = 1;
		mCoefSpcXPiles     = .1f; //Fraction of mWidthCard
		mCoefSpcYPiles     = .07f; //Fraction of mHeightCard
		mCoefMountCardsX     = 0f;
		mCoefMountCardsY     = .55f; //mMountCardsY = mCoefMountCardsY*mHeightCard
		mCoefMountPlayCardsX   = 0f; //mMountPlayCardsX = mCoefMountPlayCardsX*mWidthCard
		mCoefMountPlayCardsY   = 0f;

		//RULES
		mDoubleTapRules = 0;
		mOptAutoPlayRules	=0;
		mNeedAutoPlay		=false;
		mNeedAutoPlayRules	=100;
		mRecForSerialMoves	=true;
		mRulesRecForSerialMoves	=1;
		mFinalGameRules	=6;
		mPlayWithOneTap = true;
		mRulesWithOneTap = 2;
		coefHeightReduction = 0.05f;
		hintsReductionMethod.add(1);
	}
	
	/**
	 * Landscape needs 8 card widths and 8 spacings across (960 + 96 = 1056). It needs one card,
	 * one spacing and six overlaps down (168 + 11.76 + 554.4 = 734.16). Portrait adds a row above
	 * the pyramid.
	 */
	@Override
	protected void getScaleCards(){
		//LAYOUT SETTINGS
		//Prototype card size is 120x168
		float tempSpcXPiles = mCoefSpcXPiles*120f;
		float tempSpcYPiles = mCoefSpcYPiles*168f;
		float tempMountCardsY = mCoefMountCardsY*168f;
		
		//Scale
		if (screenIsLandscape)
			mXScale = (float)mWidthScreen/((tempSpcXPiles*8)+(120f*8));
		else
			mXScale = (float)mWidthScreen/((tempSpcXPiles*7)+(120f*7));
		if (screenIsLandscape)
			mYScale = (float)mHeightScreen/((tempSpcYPiles*1)+(168f+
					tempMountCardsY*6));
		else
			mYScale = (float)mHeightScreen/((tempSpcYPiles*2)+(168f*2+
					tempMountCardsY*6));
		mScale = Math.min(mXScale, mYScale);
	}
	
	@Override
	protected void initTableau(){
		int i;
		int temp;
		
		//Positions
		mMountPlayCardsX =  mCoefMountPlayCardsX*mWidthCard;
		mSpcXPiles = mCoefSpcXPiles*mWidthCard;
		mSpcYPiles = mCoefSpcYPiles*mHeightCard;
		// Negative half of a card plus spacing: cards inside a pile step left and down.
		// calculatePileCoords starts each next pile half a step right and one overlap lower, so
		// row r holds r+1 cards spaced w + s. Row 2 gets x = c-0.5w-(w+s), c-0.5w and
		// c-0.5w+(w+s).
		mMountCardsX = -.5f*(mWidthCard+mSpcXPiles) ;
		mMountCardsY = mCoefMountCardsY*mHeightCard;

		//Piles - mRulesInPiles, initial cards
		for (i=0 + mInitPile; i < mInitPile+ mNPiles; i++){
			//Position Piles 
			if (!screenInitialized) 
				piles.add(i, new Pile_Pile(this, 
						calculatePileCoords(i)));
			else 
				piles.get(i).setOrigin(
						calculatePileCoords(i));
			//Parameters
			piles.get(i).mountCardsXInit = mMountCardsX;
			piles.get(i).mountCardsX = mMountCardsX;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).limitAdjust = 
					Math.max(mHeightScreen, mWidthScreen);
			//Initial Cards
			if (!screenInitialized){
				// Pile i gets 7 - i cards: 7+6+...+1 = 28 in the pyramid.
				for (temp=0; temp < 7-i; temp++)
					dealCardFromDeck(i, true);
		        mCardPlace[i] = piles.get(i).cards.get(
		        		piles.get(i).cards.size()-1);
			}
		}	
		
		//Reserve Piles - mRulesInReserves, initial cards
		for (i=mInitReserve; i < mInitReserve + mNReserves; i++){
			//Position Reserves 
			if (!screenInitialized) 
				piles.add(i, new Pile_Reserve(this, 
						calculateReserveCoords(i)));
			else 
				piles.get(i).setOrigin(
						calculateReserveCoords(i));
			//Parameters
			piles.get(i).rules = mRulesInReserves;
		}
	
	
		//Waste Pile Position
		if (!screenInitialized) 
			piles.add(mInitWastePile, new Pile_Waste(this, 
					calculateWastePileCoords(mInitWastePile)));
		else
			piles.get(mInitWastePile).setOrigin(
					calculateWastePileCoords(mInitWastePile));
		//Deal Pile Position
		if (!screenInitialized) 
			piles.add(mInitDealPile, new Pile_Deal(this, 
					calculateDealPileCoords(mInitDealPile)));
		else 
			piles.get(mInitDealPile).setOrigin(
					calculateDealPileCoords(mInitDealPile));
		
		// Only the deal pile receives a rules value here; the waste pile gets none.
		piles.get(mInitDealPile).rules = mRulesInDealPiles;
		
		//Deck Pile
		if (!screenInitialized) {
			piles.add(mInitDeckPile, new Pile_Deck(this,
					calculateDeckPileCoords(mInitDeckPile)));
			//Initial Cards
			int temp2 = deck.size();
			for (i=0; i < temp2; i++){
				dealCardFromDeck(mInitDeckPile, false);
			}
		} else { 
			//Position Deck Pile 
			piles.get(mInitDeckPile).setOrigin(
					calculateDeckPileCoords(mInitDeckPile));
		}

		

		// The single mark sits on the waste pile and the redeal mark on the deck pile; later calls
		// only move them.
		for (i=0; i < mNTableauMarks; i++) {
			if (!screenInitialized) {
				mTableauMark.add(i, new TableauMark(mScale, 
						15, calculateMarkCoords(mInitWastePile)));
			} else {
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(mInitWastePile));
			}
		}
		if (!screenInitialized) {
			mRedealMark = new TableauMark(mScale, 0, calculateMarkCoords(mInitDeckPile));
		} else {
			mRedealMark.setOrigin(mScale, calculateMarkCoords(mInitDeckPile));
		}
	}



	protected Point calculatePileCoords(int i) {
		Point temp;
		// Landscape centers the pyramid vertically: it spans 6 overlaps plus one card height, so
		// the apex sits at H/2 - h/2 - 3 overlaps.
		if (screenIsLandscape) {
			temp = new Point(
					//X starting point at half of mWidthScreen
					Math.round(mWidthScreen*.5f
							//Offset of half a single card
							-mWidthCard*0.5f
							//Difference from previous pile
							-(i-mInitPile)*(mMountCardsX)
							),
							//Y starting point
							Math.round(
									mHeightScreen*.5f-mHeightCard*.5f
									-mMountCardsY*3 	//Subtract 3 mounts of cards
									+(i-mInitPile)*(mMountCardsY)
							)				
					);
		} else {
			// In portrait the apex sits one spacing below the bottom of the top row (H/2 - h - 3
			// overlaps - s/2).
			temp = new Point(
					//X starting point at half of mWidthScreen
					Math.round(mWidthScreen*.5f
							//Offset of half a single card
							-mWidthCard*0.5f
							//Difference from previous pile
							-(i-mInitPile)*(mMountCardsX)
							),
							Math.round(
									mHeightScreen*.5f-mMountCardsY*3 //Subtract 3 mounts of cards
									+mSpcYPiles*.5f+(i-mInitPile)*(mMountCardsY)
							)				
					);
		}
		return temp;
	}
	
	protected Point calculateReserveCoords(int i) {
		Point temp;
		// In landscape the top row is level with the apex. Left to right are deck, deal and
		// reserve at 0.5s, w + 1.5s and 2w + 2.5s, with waste at the right edge; mirrored reverses
		// the row.
		if (screenIsLandscape) {
			if (!optMirrored) {
				temp = new Point(
						//X starting point
						Math.round(mSpcXPiles*2.5f+mWidthCard*2f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard*.5f-
								//Subtract 3 mounts of cards
								mMountCardsY*3)
				);
			} else {
				temp = new Point(
						//X starting point
						Math.round(mWidthScreen-mWidthCard*3f-
						mSpcXPiles*2.5f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard*.5f-
								//Subtract 3 mounts of cards
								mMountCardsY*3)
				); 
			}
		} else {
			// Portrait top-row piles use the 7 centered columns of w + s: deck, deal and reserve
			// in columns 0-2 and waste in column 6. Mirrored moves them to columns 6, 5, 4 and 0.
			if (!optMirrored) {
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f-mWidthCard*1.5f-mSpcXPiles),
						//Y starting point
						Math.round(
								mHeightScreen*.5f-mHeightCard-
										//Subtract 3 mounts of cards
										mMountCardsY*3-
										mSpcYPiles*.5f)			
				); 
			} else {
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f+mWidthCard*0.5f+mSpcXPiles),
						//Y starting point
						Math.round(
								mHeightScreen*.5f-mHeightCard-
										//Subtract 3 mounts of cards
										mMountCardsY*3-
										mSpcYPiles*.5f)			
				); 
			}
		}
		return temp;
	} 

	
	protected Point calculateWastePileCoords(int i) {
		Point temp;
		if (screenIsLandscape) {
			if (!optMirrored) {
				temp = new Point(
						//X starting point at mWidthScreen
						Math.round(mWidthScreen
								//Subtract 1 card and margin
								-mWidthCard
								-mSpcXPiles*.5f), 
								//Y starting point
								Math.round(
										mHeightScreen*.5f-mHeightCard*.5f-
												mMountCardsY*3
								)					
				); 
			} else {
				temp = new Point(
						//X starting point
						Math.round(mSpcXPiles*.5f), 
						//Y starting point
						Math.round(
								mHeightScreen*.5f-mHeightCard*.5f-
								mMountCardsY*3)
				); 
			}
		} else {
			if (!optMirrored) {
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f+mWidthCard*2.5f+mSpcXPiles*3f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard-
										//Subtract 3 mounts of cards
			                            mMountCardsY*3-
								        mSpcYPiles*.5f)
		    	); 
			} else {
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f-mWidthCard*3.5f-mSpcXPiles*3f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard-
									//Subtract 3 mounts of cards
					                mMountCardsY*3-
								    mSpcYPiles*.5f)
						
				); 
			}
		}
		return temp;
	}
	
	protected Point calculateDealPileCoords(int i) {
		Point temp;
		if (screenIsLandscape) {
			if (!optMirrored) {
				temp = new Point(
						//X starting point
						Math.round(mWidthCard+mSpcXPiles*1.5f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard*.5f-
												//Subtract 3 mounts of cards
												mMountCardsY*3)
				); 
			} else {
				temp = new Point(
						//X starting point
						Math.round(mWidthScreen-mWidthCard*2-mSpcXPiles*1.5f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard*.5f-
										//Subtract 3 mounts of cards
												mMountCardsY*3)
				); 
			}
		} else {
			if (!optMirrored) {
				temp = new Point
						(//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f-mWidthCard*2.5f-mSpcXPiles*2f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard-
										//Subtract 3 mounts of cards
												mMountCardsY*3-
						                        mSpcYPiles*.5f)
				); 
			} else {
				temp = new Point
						(//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f+mWidthCard*1.5f+mSpcXPiles*2f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard-
										//Subtract 3 mounts of cards
										mMountCardsY*3-
						                mSpcYPiles*.5f)
				); 
			}
		}
		return temp;
	} 
	
	protected Point calculateDeckPileCoords(int i) {
		Point temp;
		if (screenIsLandscape) {
			if (!optMirrored) {
				temp = new Point(
						//X starting point
						Math.round(mSpcXPiles*.5f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard*.5f-
								mMountCardsY*3)
						); 
			} else {
				temp = new Point(
						//X starting point
						Math.round(mWidthScreen-mWidthCard-mSpcXPiles*.5f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard*.5f-
								mMountCardsY*3)
						); 
			}
		} else {
			if (!optMirrored) {
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f-mWidthCard*3.5f-
								mSpcXPiles*3f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard-
								mMountCardsY*3-
					            mSpcYPiles*.5f)
						); 
			} else {
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f+mWidthCard*2.5f+mSpcXPiles*3f), 
						//Y starting point
						Math.round(mHeightScreen*.5f-mHeightCard-
									//Subtract 3 mounts of cards
					                mMountCardsY*3-
									mSpcYPiles*.5f)
				); 
			}
		}
		return temp;
	} 
	
	protected Point calculateMarkCoords(int i) {
		return new Point(piles.get(i).x, 
				this.piles.get(i).y);
	}


}
