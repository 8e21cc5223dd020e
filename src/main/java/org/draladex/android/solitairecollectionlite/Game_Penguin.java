package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Penguin layout: tableau piles at indices 0-6, foundations at 7-10 and cells at 11-17. Positions
 * come from the calculate*Coords methods for portrait, landscape and mirrored landscape.
 */
public class Game_Penguin extends Solitaire_View {


	public Game_Penguin(Context context, AttributeSet attrs, int defStyle,
			Handler handler, SolitaireDbAdapter dbAdapter) {
		super(context, attrs, defStyle, handler, dbAdapter);
		
	}

	@Override
	protected void initGameVariables(){
		//Naming
		mSolitaireNameNoSpc = "Penguin";
		//DECK
		mNDecks  		  = 1;  //Number of Decks
		mNTotalCards	  = 4*13;	//Total number of cards needed
		//PILE
		mInitPile         = 0;
		mNPiles    = 7;	//Number of Pile Piles
		mNMaxCardsPile   = 100;	//Maximum number of cards in Pile
		
		mRulesCatchInPile  = 1; //same kind of stack
		mRulesInPiles  = 3; //Pile rules
		mMultiCatch  = true;
		mCatchInside  = true;
		mPlayInSamePile	  = false;
		mRulesMultiCatch		  = 3;

		//FOUNDATION
		mFoundationPiles 	  = true;
		mInitFoundation  = mInitPile+mNPiles; //Initial position of Foundations
		mNFoundations  = 4; //Number of Foundations
		mRulesInFoundations  = 1; //Foundation rules
		mReturnFoundation 	  = true; //If true Cards can be returned from Foundations
		
		//CELL
		mCellPiles        = true;
		// Cells start right after the four foundations (7 + 4 = 11), so indices 0-17 stay
		// contiguous. mNTableauMarks = 18 covers every one of them.
		mInitCell    	  = 11;
		mNCells  		  = 7;	//Number of Cells
		//RESERVE
		mReservePiles		  = false;
		mInitReserve   	  = 50;
		mNReserves  		  = 0;	//Number of Stacks
		mRulesInReserves  		  = 100;
		//WASTE PILE (One pile only)
		mWastePile	  = false;
		mInitWastePile   = 50;	//Initial position of Waste Pile
		mNWastePiles    = 0;
			
		//Deal PILE
		mDealPile         = false;
		mInitDealPile     = 50;	//Initial position of Deal Pile
		mNDealPiles    = 0;
		mRulesInDealPiles        = 100; //Deal Pile rules
			
		mAllNewCardsFaceUp  = true;
		//DECK PILE
		mDeckPile       = false;
		mInitDeckPile    = 50;	//Initial position of Playing Pile
		mNDeckPiles      = 0;	//Number of Playing Piles	

		//Special PLAY (Dealing cards from mDeckPile to Playing piles)
		mPlayCardsMethod    	= 1;
		mPlayCardsParameter    	= 0;	//Parameter: 0=total number of cards, otherwise number of cards in each Pile
		mNPlayCards     	= 3;	//Play cards from Deal Pile
		mNVisiblePlayCards	= 3;
		mNVisibleRestCards	= 1;
		mNMaxReDeals    	= 0;	//Maximum number of re-deals from Playing Pile (0 if unlimited re-deals)
		pileToCollectCards	= 50; 
		
		//SPECIAL COORDINATES AND SPACINGS: 
		mNTableauMarks      = 18;
		mCoefSpcXPiles     = .1f; //Fraction of mWidthCard
		mCoefSpcYPiles     = .07f; //Fraction of mHeightCard
		mCoefMountCardsX     = 0f;
		mCoefMountCardsY     = .35f; //mMountCardsY = mCoefMountCardsY*mHeightCard
		mCoefMountPlayCardsX   = 0f;
		mCoefMountPlayCardsY   = 0f;

		//RULES
		mDoubleTapRules = 1;
		mOptAutoPlayRules	=2;
		mNeedAutoPlay		=false;
		mNeedAutoPlayRules	=100;
		mFinalGameRules	=1;
		
		coefHeightReduction = 0.05f;
	}
	
	/**
	 * Fits the layout to the screen, measured on a 120x168 prototype card. Landscape width is 8
	 * cards plus 8.5 spacings (960 + 102 = 1062). Landscape height is 2 cards, 1.5 spacings and 8
	 * overlaps (336 + 17.64 + 470.4 = 824.04). The smaller ratio wins, so cards keep their aspect.
	 */
	@Override
	protected void getScaleCards(){
		//LAYOUT SETTINGS
		//Prototype card size is 120x168
		float tempSpcXPiles = mCoefSpcXPiles*120f;
		float tempSpcYPiles = mCoefSpcYPiles*168f;
		float tempMountCardsY = mCoefMountCardsY*168f;
		
		//SCALE
		if (screenIsLandscape)
			mXScale = (float)mWidthScreen/((tempSpcXPiles*8.5f)+(120f*8));
		else
			mXScale = (float)mWidthScreen/((tempSpcXPiles*7)+(120f*7));
		if (screenIsLandscape)
			mYScale = (float)mHeightScreen/((tempSpcYPiles*1.5f)+(168f*2+
					tempMountCardsY*8));
		else
			mYScale = (float)mHeightScreen/((tempSpcYPiles*2)+(168f*3+
					tempMountCardsY*8));
		mScale = Math.min(mXScale, mYScale);
	}
	
	@Override
	protected void initTableau(){
		int i;
		int temp = 0; 
		
		//Piles - mRulesInPiles, initial cards
		if (!screenInitialized) {
			// Foundations start at the rank of the deck's last card. Piles build from one rank
			// below, and an ace (1) wraps to a king (13); a 5 gives piles starting at 4.
			mBeginFoundations = deck.get(deck.size()-1).number;
			if (mBeginFoundations == 1) {
				mBeginPiles = 13;
			} else {
				mBeginPiles = mBeginFoundations - 1;
			}
		}
		// Only on the first layout; later calls keep the dealt cards and just move piles to new
		// coordinates.
		if (!screenInitialized) {	
			// Moves the other cards of that rank to the front of the deck. After remove and
			// add(0), the card from i-1 shifts into i, so i++ makes the next pass re-check index
			// i.
			for (i = deck.size()-2; i > 2; i--) {
				if (deck.get(i).number == mBeginFoundations) {
					deck.add(0, deck.remove(i));
					i++;
				}
			}
		}
		//Spacings
		mSpcXPiles = (screenIsLandscape)?
				Math.min((mWidthScreen-mWidthCard*8f)/(8.5f), mWidthCard*.35f) : 
					Math.min((mWidthScreen-mWidthCard*7f)/(7f), mWidthCard*.35f);
		mSpcYPiles = (screenIsLandscape)?
				mCoefSpcYPiles*mHeightCard : mHeightCard*.35f;
		// Portrait overlap is at most 0.45 card height. Otherwise it is the height left after
		// three card rows and two spacings, shared by 8 overlaps.
		mMountCardsY = (screenIsLandscape)?
				 mCoefMountCardsY*mHeightCard :
				Math.min(mHeightCard*.45f,
						(mHeightScreen-mHeightCard*3-(mSpcYPiles)*2)/
						(8f));
		for (i=0 + mInitPile; i < mInitPile+ mNPiles; i++){
			//Position Piles 
			if (!screenInitialized) 
				piles.add(i, new Pile_Pile(this, 
						calculatePileCoords(i)));
			else 
				piles.get(i).setOrigin(
						calculatePileCoords(i));
			//Parameters
			piles.get(i).dirY = true;
			piles.get(i).mountCardsYInit = mMountCardsY;
			piles.get(i).mountCardsY = mMountCardsY;
			piles.get(i).begin = mBeginPiles;
			piles.get(i).rules = mRulesInPiles;
			piles.get(i).rulesMultiCatch = mRulesMultiCatch;
			piles.get(i).recycle = mBeginFoundations; 
			piles.get(i).recycleMultiCatch = mBeginFoundations; 
			// Vertical room for this pile's fan: from its top down to one card and half a spacing
			// above the screen bottom.
			piles.get(i).limitAdjust = mHeightScreen-piles.get(i).y-mHeightCard-
					mSpcYPiles*.5f;
			//Initial Cards
			//Tableau piles
			if (!screenInitialized){
				// 7 piles of 7 cards plus the 3 foundation cards below use all 52 cards.
				for (temp=0; temp < 7; temp++)
					dealCardFromDeck(i, true);
		        mCardPlace[i] = piles.get(i).cards.get(
		        		piles.get(i).cards.size()-1);
			}
		}	

		//Foundations - mRulesInFoundations, firstFoundation, 
		for (i=mInitFoundation; i < mInitFoundation+ mNFoundations; i++){
			//Position
			if (!screenInitialized) 
				piles.add(i, new Pile_Foundation(this, 
						calculateFoundationCoords(i)));
			else 
				piles.get(i).setOrigin(
						calculateFoundationCoords(i));
			//Parameters
			piles.get(i).begin = mBeginFoundations; 
			piles.get(i).rules = mRulesInFoundations;
			// Foundations wrap one rank below their start, the same value as mBeginPiles; an ace
			// start wraps after 13.
			if (mBeginFoundations == 1) {
				piles.get(i).recycle = 13;
			} else {
				piles.get(i).recycle = mBeginFoundations -1; 
			}
		}

		//Initial cards in the first three Foundations
		if (!screenInitialized){
	        // Only three foundations get a starting card; the fourth stays empty.
	        for (i=mInitFoundation; i < mInitFoundation+3; i++){
	        	dealCardFromDeck(i, true);
		        mCardPlace[i] = piles.get(i).cards.get(
		        		piles.get(i).cards.size()-1);
	        }
		}


		//Cells position
		for (i=mInitCell; i < mInitCell + mNCells; i++){
			//Position
			if (!screenInitialized) 
				piles.add(i, new Pile_Cell(this, 
						calculateCellCoords(i)));
			else
				piles.get(i).setOrigin(
						calculateCellCoords(i));
		}
		// Marks follow pile indices 0-17 and take each pile's begin value when created.
		for (i=0; i < mNTableauMarks; i++) {
			if (!screenInitialized) {
				mTableauMark.add(i, new TableauMark(mScale, 
						piles.get(i).begin, calculateMarkCoords(i)));
			} else {
				mTableauMark.get(i).setOrigin(mScale, calculateMarkCoords(i));
			}
		}
	}


	protected Point calculatePileCoords(int i) {
		Point temp;
		if (screenIsLandscape) {
			if (!optMirrored) {
				// Landscape tableau is shifted left of center to leave a right-hand column for the
				// foundations. Pile 6 ends at center + 3w + 2.25s, and the foundations start at
				// center + 3w + 3.75s.
				temp = new Point(
						Math.round(
								//Starting point at half of mWidthScreen
								mWidthScreen*.5f
								//Subtract 4 cards
								-mWidthCard*4
								//Subtract spacings between cards
								-mSpcXPiles*3.75f
								//Add offset of this pile
								+((i-mInitPile)*(mWidthCard+mSpcXPiles))
								),
								Math.round(mHeightCard+mSpcYPiles)
						); 
			} else {
				// Mirrored, the row moves right by one card and 1.5 spacings, so the foundation
				// column on the left stays 1.5 spacings clear.
				temp = new Point(
						Math.round(
								//Starting point at half of mWidthScreen
								mWidthScreen*.5f
								//Subtract 3 cards
								-mWidthCard*3
								//Subtract spacings between cards
								-mSpcXPiles*2.25f
								//Add offset of this pile
								+((i-mInitPile)*(mWidthCard+mSpcXPiles))
								),
								Math.round(mHeightCard+mSpcYPiles));
			}
		} else {
			// Portrait uses 7 columns of w + s centered on the screen, starting at center - 3.5w -
			// 3s. Cells use the same columns one row above.
			temp = new Point(
					//X starting point at half of mWidthScreen
					Math.round(mWidthScreen*.5f
							//Subtract 3.5 cards and spacings
							-mWidthCard*3.5f
							-mSpcXPiles*3f
							+((i-mInitPile)*(mWidthCard+mSpcXPiles))
							),
							//Y starting point
							Math.round(mHeightCard*2.f+mSpcYPiles*1.5f)); 
		}
		return temp;
	}
	
	protected Point calculateFoundationCoords(int i) {
		Point temp;
		if (screenIsLandscape) {
			if (!optMirrored) {
				// Landscape foundations form a vertical column centered on the screen height. Four
				// cards and three spacings span it, starting at H/2 - 2h - 1.5s.
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f
								//Add 3 cards
								+mWidthCard*3
								//Add spacings between cards
								+mSpcXPiles*3.75f), 
								//Y starting point
								Math.round(mHeightScreen*.5f
										//Subtract 2 cards	
										-mHeightCard*2f
										//Subtract spacing
										-mSpcYPiles*1.5f		
										//Add offset of this foundation
										+((i-mInitFoundation)*(mHeightCard+mSpcYPiles))
								)
				); 
			} else {
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f
								//Subtract 4 cards
								-mWidthCard*4
								//Subtract spacings between cards
								-mSpcXPiles*3.75f), 
								//Y starting point
								Math.round(mHeightScreen*.5f
										//Subtract 2 cards	
										-mHeightCard*2f
										//Subtract spacing
										-mSpcYPiles*1.5f		
										//Add offset of this foundation
										+((i-mInitFoundation)*(mHeightCard+mSpcYPiles))
								)
				); 
			}
		} else {
			// Portrait puts the 4 foundations centered in the top row, with cells and piles in the
			// rows below.
			temp = new Point(
					//X starting point at half of mWidthScreen
					Math.round(mWidthScreen*.5f
							//Subtract 2 cards and spacings
							-mWidthCard*2f
							-mSpcXPiles*1.5f	
							+((i-mInitFoundation)* (mWidthCard+mSpcXPiles))
							),	
							//Y starting point
							Math.round(mSpcYPiles*.5f)
			); 
		}
		return temp;
	}
	
	
	protected Point calculateCellCoords(int i) {
		Point temp;
		if (screenIsLandscape) {
			if (!optMirrored) {
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f
								//Subtract 4 cards and margin
								-mWidthCard*4						
								-mSpcXPiles*3.75f
								+((i-mInitCell)*(mWidthCard+mSpcXPiles))
								),
								//Y starting point		
								Math.round(mSpcYPiles*.5f)
				); 
			} else {
				temp = new Point(
						//X starting point at half of mWidthScreen
						Math.round(mWidthScreen*.5f
								//Subtract 3 cards and margin
								-mWidthCard*3						
								-mSpcXPiles*2.25f
								+((i-mInitCell)*(mWidthCard+mSpcXPiles))
								),
								//Y starting point		
								Math.round(mSpcYPiles*.5f)
				); 
			}
		} else {
			temp = new Point(
					//X starting point at half of mWidthScreen
					Math.round(mWidthScreen*.5f
							//Subtract 3.5 cards and margin
							-mWidthCard*3.5f							
							-mSpcXPiles*3f		
							+((i-mInitCell)*(mWidthCard+mSpcXPiles))										
							), 
							//Y starting point
							Math.round(mHeightCard+mSpcYPiles)
			); 
		}
		return temp;
	}
	
	protected Point calculateMarkCoords(int i) {
		return new Point(piles.get(i).x, this.piles.get(i).y);
	}

}
