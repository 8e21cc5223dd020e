package org.draladex.android.solitairecollectionlite;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import java.util.ArrayList;

/**
 * Solitaire_View is the base class for every card game.
 */
public abstract class Solitaire_View extends View {
	
	/**
	 * Volatile so a change made on another thread is seen by the tap handlers.
	 */
	protected volatile boolean movingCard;											// is the animation of movement of card active
	protected boolean draggingCard;
	protected FlyCards mFlyCards;														// instance of class FlyCards to manage the animation of card movements
	protected boolean flyedCard;							// is autoplayed card flying currently
	
	ArrayList<Pile_Generic> piles;
			
	protected boolean playingWithOneTap;										// True if card is going to be moved to pile objective only with one tap
	
	protected boolean undoing = false;      								// True if doing move from undo list
	protected boolean redoing = false;      								// True if doing move from redo list	
	protected boolean restoring = false;      								// True if doing move from saved game	
	
	protected int mTurn = 0;	
	protected int mNVisibleRestCards;
	protected int mInitDealPile;											// Index of the deal pile
	
	protected boolean mCatchInside = false;
	protected boolean mPlayInSamePile;								// True if a catched card or cards can be released in the original pile
	protected boolean mNeedAutoPlaying;
	protected boolean mAutoPlaying;
	protected boolean mRecForSerialMoves;
	protected boolean mPlayingSerialMoves;
	protected boolean mCellPiles;
	protected boolean mMultiCatch;
	
	protected boolean optShowAnimations;
	protected boolean optSounds;
		
	protected int mNMaxCardsPile;    									// Maximum number of cards that a pile accepts	

	protected int mHeightCard;         
	protected int mWidthCard;         
	protected int mXCatch;
	protected int mYCatch;

	protected int mInitCell;
	protected int mNCells;


	/**
	 * nncards, ii1, jj1, ii2, jj2 and aa hold the move started by moveCards.
	 */
	protected int nncards;
	protected int ii1;
	protected int jj1;
	protected int ii2;
	protected int jj2;
	protected int aa;

	
	protected int mNCardsInDealPile = 0;
	/**
	 * Deal pile count from before the last change, passed to recMovement.
	 */
	protected int mNCardsInDealPileForRec = 0;				
	
	// Multicard catch variables
	protected boolean mPrevMultiCatch = false; 		// True if a multiple catch also checks the card below the sequence
	protected boolean mBeginMultiCatch = false; 		// True if a multiple catch must begin with the pile's beginMultiCatch number
    protected int mNMultiCatch = 0;
    
    protected int mPosX;	
	protected int mPosY;		
	
	protected int mXCardCatched;
	protected int mYCardCatched;	
	protected int mI1Catched;
	protected int mJ1Catched;	
	
	protected Drawable mSelectedMask;
	protected int mX1Draw;
	protected int mY1Draw; 
	protected int mX2Draw;
	protected int mY2Draw; 						
			
	protected boolean catched;						// 'True' when a card is catched only by one tap		
	

			
	/**
	 * Index 0 is unused: catched cards start at index 1.
	 */
	protected Card[] mCardCatched = new Card[105];  // Card catched
	/**
	 * Indexed by pile number: the top card of each pile, used as the drop target.
	 */
	protected Card[] mCardPlace = new Card[105];    // Card where it is placed	

	protected ArrayList<Integer> placesForCards = new ArrayList<Integer>();
			
	protected int mRulesWithOneTap;
	protected boolean mPlayWithOneTap = false; 			// If true the cards are played only taping one tap on them
	protected boolean mPlayWithTwoTap = true; 			// If true the cards are played by making two tap, one on the card and other on the place

	
	protected int pileObjectiveWithOneTap;
	
	protected boolean completedMove = true;
	protected boolean readyForNextAction = true;
	
	protected boolean hintsCalculated;

    protected Handler mHandler2;
	
	
	/*
	Search a possible card catched in a tableau pile
	*/
	protected boolean searchCardCatchedInYPile(int i, int iManagerMode, int jManagerMode) {
		int botJ3;	
		
		// Only the pile's column is tested here; the row is matched per card below, so the x test
		// alone picks the pile.
		if (checkCatchXCard(mXCatch, piles.get(i).x)) {
			if (!piles.get(i).cards.isEmpty()) {
				if (mCatchInside) botJ3 = 0;
				else {
					botJ3 = piles.get(i).cards.size()-1;
					// Each empty cell lowers the deepest catchable index by one. E.g. 10 cards and
					// 2 empty cells give botJ3 = 7, so cards 7 to 9 can be caught; it never goes
					// below 0.
					if (mCellPiles && mMultiCatch) {
						for (int m=mInitCell; m<(mInitCell + mNCells); m++) {
							if (piles.get(m).cards.isEmpty()) botJ3--; 
							if (botJ3 < 0) botJ3 = 0;
						}
					}
				}
				// Scans from the top card down, so where overlapping cards both contain the tap,
				// the upper one wins.
				for (int j3=piles.get(i).cards.size()-1; j3>=botJ3; j3--) {	
					if (checkCatchYCard(mYCatch, piles.get(i).cards.get(j3).y)) {
						if (j3 == piles.get(i).cards.size()-1) {  // Top card in tableau pile catched	
							mNMultiCatch = 1; 	
							commonCardCatched(1, i, j3);							
							return true;
						}
						else if (mMultiCatch) {
							// The block runs from the tapped card to the top. E.g. 10 cards tapped
							// at index 6 gives 4 cards.
							mNMultiCatch = piles.get(i).cards.size() - j3; 
							boolean check1 = true;
							int _j = j3;

							// Does cards satisfy the Pile rules condition's to be picked correctly?								
							while (check1 && (_j < piles.get(i).cards.size()-1)) {
								if (checkRulesInPiles(piles.get(i).rulesMultiCatch, 
										piles.get(i).cards.get(_j+1), 
										piles.get(i).cards.get(_j), i, piles.get(i).recycleMultiCatch)
										&& piles.get(i).cards.get(_j).isFaceUp)
									_j++;
								else check1 = false;
							}
														
							boolean check2 = true;							
							// When set, the card just below the block must also satisfy
							// rulesPrevMultiCatch with the block's first card.
							if (mPrevMultiCatch && (j3 > 0)) 
								if (!checkRulesInPiles(piles.get(i).rulesPrevMultiCatch, 
										piles.get(i).cards.get(j3), 
										piles.get(i).cards.get(j3-1), i, piles.get(i).recycleMultiCatch))
									check2 = false;

							boolean check3 = true;								
							if (mBeginMultiCatch
									&& (piles.get(i).beginMultiCatch != piles.get(i).cards.get(j3).number))
								check3 = false;						

							// If all the check'conditions are satisfied:
							if (check1 && check2 && check3) {  
								commonCardCatched(mNMultiCatch, i, j3);							
								return true;
							}
							else return false;
						}
						else if (mCatchInside) {
							if (piles.get(i).cards.get(j3).isFaceUp) {
								mNMultiCatch = 1;
								commonCardCatched(1, i, j3);								
								return true;
							}
						}
					}
				}
			}						
		}
		return false;
	}	
	
	
/*
Search a catched card in foundation pile
*/
	protected boolean searchCardCatchedInFoundation(int iManagerMode, int jManagerMode) {							
				
		// Scans from the highest index down, so the higher pile wins where piles overlap. Only the
		// top card's position is tested.
		for (int l=jManagerMode; l>=iManagerMode; l--) {
			if (!piles.get(l).cards.isEmpty()) {
				if (checkCatchCard(mXCatch, mYCatch, 
						piles.get(l).cards.get(piles.get(l).cards.size()-1).x,
						piles.get(l).cards.get(piles.get(l).cards.size()-1).y)) {
					
					mNMultiCatch = 1;
					commonCardCatched(1, 
							l, 
							piles.get(l).cards.size()-1);						
					return true;
				}				
			}
		}
		return false;
    }	

/*
 * Search a catched card in cell pile
 */
 protected boolean searchCardCatchedInCell(int iManagerMode, int jManagerMode) {							
		
		for (int l=jManagerMode; l>=iManagerMode; l--) {
			if (!piles.get(l).cards.isEmpty()) {
				// Cells are hit-tested by the pile's origin, not by the card's position.
				if (checkCatchCard(mXCatch, mYCatch, 
						piles.get(l).x,
						piles.get(l).y)) {
					
					mNMultiCatch = 1;
					commonCardCatched(1, l, piles.get(l).cards.size()-1);	
					return true;
				}				
			}
		}
		return false;
    }
 

 /*
 Search a catched card in reserve pile
*/
 protected boolean searchCardCatchedInReserve(int iManagerMode, int jManagerMode) {							
		
		for (int l=jManagerMode; l>=iManagerMode; l--) {
			if (!piles.get(l).cards.isEmpty()) {
				if (checkCatchCard(mXCatch, mYCatch, 
						piles.get(l).cards.get(piles.get(l).cards.size()-1).x,
						piles.get(l).cards.get(piles.get(l).cards.size()-1).y)) {
							
					mNMultiCatch = 1;
					commonCardCatched(1, l, piles.get(l).cards.size()-1);		
					return true;
				}				
			}
		}
		return false;
    }
 
 
 /*
 Search a catched card in dealpile
 */
 protected boolean searchCardCatchedInDealPile(int iManagerMode, int jManagerMode) {							
		
		for (int l=jManagerMode; l>=iManagerMode; l--) {
			if (!piles.get(l).cards.isEmpty()) {
				if (checkCatchCard(mXCatch, mYCatch, 
						piles.get(l).cards.get(piles.get(l).cards.size()-1).x,
						piles.get(l).cards.get(piles.get(l).cards.size()-1).y)) {
					
					mNMultiCatch = 1;
					commonCardCatched(1, l, piles.get(l).cards.size()-1);											
					return true;
				}				
			}
		}
		return false;
    }
	
	
/*
Managing all the things that you have to do after catching a card or cards
 NOTE: We assume that the first card in multiple selection has index 1 (and not 0), for programming convenience
*/
	protected void commonCardCatched(int cards, int pile, int card) {			
			// Initiate array mCardCatched with catched cards
		for (int k=1; k<cards+1; k++) {
			mCardCatched[k] = piles.get(pile).cards.get(card + k-1);
			mCardCatched[k].paint = true;
		}		
		
		mXCardCatched = mCardCatched[1].x;
		mYCardCatched = mCardCatched[1].y;
		
		mI1Catched = pile;
		mJ1Catched = card;		
		
		mPosX = mXCardCatched;
		mPosY = mYCardCatched;	
				
		// Card tapped which is going to be placed in the objective pile by only one tap 
		if (mPlayWithOneTap && checkRulesWithOneTap(mRulesWithOneTap, mCardCatched[1])) {
			playingWithOneTap = true;
			readyForNextAction = false;					
														
			moveCards(mI1Catched, mJ1Catched, pileObjectiveWithOneTap, piles.get(pileObjectiveWithOneTap).cards.size(), 1, 0);
		}
		// Card tapped which is going to be placed in other pile by two taps
		else {
			// With two-tap play the catch is only marked and highlighted; the second tap chooses
			// the place.
			if (mPlayWithTwoTap) {		
				catched = true;
				
				calculateDrawCoords();
				mSelectedMask.setBounds(mX1Draw, mY1Draw, mX2Draw, mY2Draw);					
			}									
		}			
	}


/*
Search a place for catched card or cards in a tableau/cell pile
*/
	protected boolean searchPlaceInPile(int iManagerMode, int jManagerMode, int x1, int y1) {
		boolean check = false;
		// Gathers every fitting pile into placesForCards; chooseBestPlaceForCards later picks one
		// and clears the list.
		for (int i=iManagerMode; i<(jManagerMode+1); i++) {
			if ((mPlayInSamePile) || (i!=mI1Catched)) {					
				// mCardPlace[i] must hold the top card of pile i. addCardsToPile and
				// removeCardsFromPile keep it current.
				if (!piles.get(i).cards.isEmpty() && checkFitTwoCards(x1, y1, mCardPlace[i].x, mCardPlace[i].y) 
						&& checkRulesInPiles(piles.get(i).rules, mCardCatched[1], mCardPlace[i], i, piles.get(i).recycle)
						&& checkMaxCardsPile(i, mNMultiCatch, mNMaxCardsPile)) {
					placesForCards.add(i);
					check = true;
					
				}
				else if (piles.get(i).cards.isEmpty() && (checkFitTwoCards(x1, y1, piles.get(i).x, piles.get(i).y))
						&& checkBeginPile(i, piles.get(i).rulesBegin, mCardCatched[1], piles.get(i).begin) ) {
					placesForCards.add(i);
					check = true;		
				}
			}
		}
		return check;			
	}


/*
Search a place for one catched card in foundation
*/
	protected boolean searchPlaceInFoundation(int iManagerMode, int jManagerMode, int x1, int y1) {
		boolean check = false;

		// Foundations, cells, reserves and deal piles accept only a single card.
		if (mNMultiCatch != 1) return false;	
		for (int i=iManagerMode; i<(jManagerMode+1); i++) {		
							
			if (!piles.get(i).cards.isEmpty()  && checkFitTwoCards(x1, y1, mCardPlace[i].x, mCardPlace[i].y) 
					&& checkRulesInPiles(piles.get(i).rules, mCardCatched[1], mCardPlace[i], i, piles.get(i).recycle)) {							
				placesForCards.add(i);
				check = true; 						
			}
			else if (piles.get(i).cards.isEmpty() && (checkFitTwoCards(x1, y1, piles.get(i).x, piles.get(i).y))
					&& checkBeginPile(i, piles.get(i).rulesBegin, mCardCatched[1], piles.get(i).begin) ) { 
				placesForCards.add(i);
				check = true; 
			}					
		}

		return check;			
	}

/*
Search a place for one catched card in foundation pile after double tapping
*/
protected boolean searchPlaceInFoundation(int ii1, int jj1, int iManagerMode, int jManagerMode, int x1, int y1) {
		
		// Only the top card of its pile can go up by double tap. The parameters ii1 and jj1 hide
		// the fields of the same name.
		if (jj1 != piles.get(ii1).cards.size()-1) return false;
			
		for (int i=iManagerMode; i<(jManagerMode+1); i++) {								
			// Tests the card's centre (x1 + half width, y1 + half height) and moves to the first
			// fitting foundation at once, without gathering candidates.
			if (!piles.get(i).cards.isEmpty() && checkFitTwoCards(x1+mWidthCard/2, y1+mHeightCard/2, 
					mCardPlace[i].x, mCardPlace[i].y) 
					&& checkRulesInPiles(piles.get(i).rules, 
							piles.get(ii1).cards.get(jj1), mCardPlace[i], 
							i, piles.get(i).recycle)) {
									
				moveCards(ii1, jj1, i, piles.get(i).cards.size(), 1, 0);			
				return true;	
			}	
			else if (piles.get(i).cards.isEmpty() && checkFitTwoCards(x1+mWidthCard/2, y1+mHeightCard/2, 
					piles.get(i).x, piles.get(i).y)
					&& checkBeginPile(i, piles.get(i).rulesBegin, piles.get(ii1).cards.get(jj1), piles.get(i).begin)){
									
				moveCards(ii1, jj1, i, piles.get(i).cards.size(), 1, 0);					
				return true;
			}								
		}	
		
		return false;
	}			



/*
Search a place for one catched card in cell/pile
*/
	protected boolean searchPlaceInCell(int iManagerMode, int jManagerMode, int x1, int y1) {
		boolean check = false;

		if (mNMultiCatch != 1) return false;	
		for (int i=iManagerMode; i<(jManagerMode+1); i++) {
			// A cell takes a card only when empty, with no rule check.
			if (piles.get(i).cards.isEmpty() && (checkFitTwoCards(x1, y1, piles.get(i).x, piles.get(i).y))) {
				placesForCards.add(i);
				check = true;		
			}
		}
		return check;			
	}	
	
	
/*
 * Search a place for one catched card in reserve
*/
	protected boolean searchPlaceInReserve(int iManagerMode, int jManagerMode, int x1, int y1) {
		boolean check = false;

		if (mNMultiCatch != 1) return false;	
		for (int i=iManagerMode; i<(jManagerMode+1); i++) {
			if (i != mI1Catched) {	
				if (!piles.get(i).cards.isEmpty() && (checkFitTwoCards(x1, y1, 
						piles.get(i).cards.get(piles.get(i).cards.size()-1).x, 
						piles.get(i).cards.get(piles.get(i).cards.size()-1).y))
						&& checkRulesInPiles(piles.get(i).rules, mCardCatched[1], 
								piles.get(i).cards.get(piles.get(i).cards.size()-1), i, piles.get(i).recycle)) {
					
					placesForCards.add(i);
					check = true;		
				}
			}
		}

		return check;			
	}

/*
 * Search a place for one catched card in deal pile
*/
	protected boolean searchPlaceInDealPile(int iManagerMode, int jManagerMode, int x1, int y1) {
		boolean check = false;

		if (mNMultiCatch != 1) return false;	
		for (int i=iManagerMode; i<(jManagerMode+1); i++) {
			if (i != mI1Catched) {	
				if (!piles.get(i).cards.isEmpty() && (checkFitTwoCards(x1, y1, 
						piles.get(i).cards.get(piles.get(i).cards.size()-1).x, 
						piles.get(i).cards.get(piles.get(i).cards.size()-1).y))
						&& checkRulesInPiles(piles.get(i).rules, mCardCatched[1], 
								piles.get(i).cards.get(piles.get(i).cards.size()-1), i, piles.get(i).recycle)) {
					
					placesForCards.add(i);
					check = true;		
				}
			}
		}

		return check;			
	}
	
	
/*
Choose best place for a catched card or block of cards 
*/
	protected void chooseBestPlaceForCards() {	
		int finalI = 0;
		float a1, a2;
		a1 = 0;		
		
		for (int i=0; i<placesForCards.size(); i++) {
			int j = placesForCards.get(i);	
			if (!piles.get(j).cards.isEmpty()) {
				// Score is the overlap area of the held card and the target. E.g. width 100,
				// height 140, dx 20, dy 30 give 80 * 110 = 8800. Because of the strict comparison
				// a tie keeps the earlier candidate.
				a2 = (mWidthCard - Math.abs(mPosX - mCardPlace[j].x)) * (mHeightCard - Math.abs(mPosY - mCardPlace[j].y));
				if (a2 > a1) {
					a1 = a2;
					finalI = j;			
				}
			}
			else {				
				a2 = (mWidthCard - Math.abs(mPosX - piles.get(j).x)) * (mHeightCard - Math.abs(mPosY - piles.get(j).y));
				if (a2 > a1) {
					a1 = a2;
					finalI = j;			
				}	
			}
		}			
		
		moveCards(mI1Catched, mJ1Catched, finalI, piles.get(finalI).cards.size(), mNMultiCatch, 0);			
		placesForCards.clear();
	}
	
	
/*
Managing all the things that you have to do after moving a card or cards
*/
	protected void commonCardPlaced(int ii1, int jj1, int ii2, int jj2, int _n1, int turnCards) {
		completedMove = false;		
		
		// Cards must be added before removal: addCardsToPile reads them at their source indices,
		// which removal would shift.
		addCardsToPile(ii1, jj1, ii2, jj2, _n1);	
		removeCardsFromPile(ii1, jj1, _n1);			
		
		if (isPile(ii1)) {			
			piles.get(ii1).adjustPile(Math.round(piles.get(ii1).limitAdjust)); 
		}
		if (isPile(ii2)) {
			piles.get(ii2).adjustPile(Math.round(piles.get(ii2).limitAdjust)); 
		}
		
		// Moving card from DealPile
		if (ii1 == mInitDealPile) {			
			// Saves the count before the move for the record, then decrements it. E.g. 3 leaves 3
			// saved and 2 current.
			mNCardsInDealPile = (mNCardsInDealPileForRec = mNCardsInDealPile) - 1;	
			
			// Shows at least mNVisibleRestCards cards, but never more than the deal pile holds.
			adjustPlayCardsPile(Math.min(piles.get(mInitDealPile).cards.size(),
					Math.max(mNVisibleRestCards, mNCardsInDealPile)));			
		}
		 
		// Moving card to DealPile
		if (ii2 == mInitDealPile) {								
			mNCardsInDealPile = (mNCardsInDealPileForRec = mNCardsInDealPile) + 1;
			adjustPlayCardsPile(turnCards);
		}	
		
		//Card in deck must be turned faceup
		if (isDeckPile(ii1) && !piles.get(ii2).cards.get(jj2).isFaceUp) {				
			piles.get(ii2).cards.get(jj2).setFaceUp();	
			turnCards = 1;	
		}
						
		// Card in reserve or tableau must be turned faceup
		if (!piles.get(ii1).cards.isEmpty() && !isDeckPile(ii1)) {		
			// After removal, jj1 - 1 is the new top card of the source, revealed if it was face
			// down.
			if (!piles.get(ii1).cards.get(jj1-1).isFaceUp) {
					piles.get(ii1).cards.get(jj1-1).setFaceUp(); 
					turnCards = 1;				
			}
		}
			
		// Undoing a move
		if (undoing && ii2 != mInitDealPile && turnCards == 1) {
			if (isDeckPile(ii2)) {								
				piles.get(ii2).cards.get(jj2).setFaceDown();
			}
			else {
				piles.get(ii2).cards.get(jj2-1).setFaceDown();
			}
		}			
		
		if (!undoing && !redoing) {
			if (ii1 == mInitDealPile) {
				// For moves out of the deal pile, the count from before the move is recorded in
				// place of turnCards.
				recMovement(1, ii1, jj1, ii2, jj2, _n1, mNCardsInDealPileForRec);	
			}
			else recMovement(1, ii1, jj1, ii2, jj2, _n1, turnCards);									
		}				
		
		// Turns are not counted for undo or redo
		if (!undoing && !redoing) mTurn++;
		
		mNMultiCatch = 1;	
		hintsCalculated = false;
		
		flyedCard = false;

		playingWithOneTap = false;
		mNeedAutoPlaying = false;
		
		// The move counts as complete only when no animation runs and no autoplay is going on.
		if (movingCard == false && !mAutoPlaying) {
			completedMove = true;
		}
		
		// Check various items....
		checksAfterMoves();
	}	
	
	
	
/*
Manage the movements of cards i1, j1 to i2, j2 with number of cards _n1, turnCards (0 means "don't turn", 1 "turn over" upper card in tableau pile )
  NOTE: We assume that the first card in multiple selection has index 1 (and not 0)
*/ 
	protected void moveCards(int i1, int j1, int i2, int j2, int _n1, int turnCards) {   
		// A second move is ignored while an animation runs; movingCard is set just before the
		// animation starts.
		if (movingCard) return;
		
		completedMove = false;
		// In serial-move recording the move is stored (destination index j2 - 1) and replayed
		// instead of animated at once.
		if (mRecForSerialMoves && !mPlayingSerialMoves && !undoing && !redoing && !playingWithOneTap) {
			recMovesForAutoPlay(i1, j1, i2, j2-1, _n1, turnCards);						
			playSerialMoves();			
		}
		else {
			// While a card is flying or an undo or redo runs, this method only clears
			// completedMove.
			if (!flyedCard && !undoing && !redoing) {			
	
				// The pending move is kept in these fields while the animation plays.
				ii1 = i1;
				jj1 = j1;
				ii2 = i2;
				jj2 = j2;
				nncards = _n1;
				aa = turnCards;				
	
				if (optSounds  && !restoring) SoundManager.playSound(2, 1);	
				// Initiate array mCardCatched
				for (int k=1; k<nncards+1; k++) {
					mCardCatched[k] = piles.get(ii1).cards.get(jj1 + k-1);
				}					

				// A dragged card flies from where it was dropped, otherwise from its place in the
				// source pile.
				if (draggingCard) {				
					mFlyCards = new FlyCards(
							mPosX, 
							mPosY, 
							piles.get(i2).x + Math.round(piles.get(i2).mountCardsX * j2), 
							piles.get(i2).y + Math.round(piles.get(i2).mountCardsY * j2), 
							Solitaire_View.this, 
							optShowAnimations,
							(mAutoPlaying || mPlayingSerialMoves) ? true : false, 
									true, 
									mHandler2);	
					draggingCard = false;
				}
				else {				
					mFlyCards = new FlyCards( 
							piles.get(ii1).cards.get(jj1).x, 
							piles.get(ii1).cards.get(jj1).y, 
							piles.get(i2).x + Math.round(piles.get(i2).mountCardsX * j2), 
							piles.get(i2).y + Math.round(piles.get(i2).mountCardsY * j2), 
							Solitaire_View.this, 
							optShowAnimations,
							(mAutoPlaying || mPlayingSerialMoves) ? true : false,
									true, 
									mHandler2);				
				}

				movingCard = true;					
				mFlyCards.start();								
			}	
		}			
	}
	
	
/*
Add cards from px1, py1 to px2, py2 with number of cards _n1
*/
	protected void addCardsToPile(int px1, int py1, int px2, int py2, int _n1) {			
		// Accumulate _n1 cards from position px1py1 move them and add them to px2py2 
		for (int k=1; k<_n1+1; k++) {
			// Places each card at its new index in the destination using the same offset rule as
			// the flight target.
			piles.get(px1).cards.get(py1+k-1).x = piles.get(px2).x + Math.round(piles.get(px2).mountCardsX * (py2+k-1));
			piles.get(px1).cards.get(py1+k-1).y = piles.get(px2).y + Math.round(piles.get(px2).mountCardsY * (py2+k-1));
			
			piles.get(px1).cards.get(py1+k-1).rectCardTableau.set(piles.get(px1).cards.get(py1+k-1).x, 
					piles.get(px1).cards.get(py1+k-1).y, 
					piles.get(px1).cards.get(py1+k-1).x + mWidthCard, 
					piles.get(px1).cards.get(py1+k-1).y + mHeightCard);	
					
			// Inserting at py2 + k - 1 keeps the block's order on the destination.
			piles.get(px2).cards.add(py2+k-1, piles.get(px1).cards.get(py1+k-1));
			piles.get(px2).cards.get(py2+k-1).paint = true;				
		}

		// Update the top card of the destination pile
		mCardPlace[px2] = piles.get(px2).cards.get(piles.get(px2).cards.size()-1);
	}

	
/*
Remove cards from px1, py1 with number of cards _n1
*/
	protected void removeCardsFromPile(int px1, int py1, int _n1) {	
		// Removes from the highest index down so lower indices stay valid while removing.
		for (int k=_n1; k>0; k--) {
			piles.get(px1).cards.remove(py1 + k  -1);
		}
		
		// An emptied pile keeps its previous mCardPlace entry.
		if (!piles.get(px1).cards.isEmpty()) mCardPlace[px1] = piles.get(px1).cards.get(piles.get(px1).cards.size()-1);	
		catched = false;
		
		// Sound in case of undoing or redoing		
		if (optSounds && !restoring && (undoing || redoing)) SoundManager.playSound(2, 1);
	}
		

/*
Move one card from px1 to px2, without add/remove procedure
*/
	protected void moveCardFromPileToPile(int px1, int px2) {
		// Moves only the top card to the end of px2. The move is not recorded, mCardPlace is left
		// as it was, and no turn is counted.
		int j1 = piles.get(px1).cards.size()-1;
		int j2 = piles.get(px2).cards.size();
		
		piles.get(px1).cards.get(j1).x = piles.get(px2).x + Math.round(piles.get(px2).mountCardsX * j2);
		piles.get(px1).cards.get(j1).y = piles.get(px2).y + Math.round(piles.get(px2).mountCardsY * j2);
		
		piles.get(px1).cards.get(j1).rectCardTableau = new Rect(piles.get(px1).cards.get(j1).x,
				piles.get(px1).cards.get(j1).y, 
				piles.get(px1).cards.get(j1).x + mWidthCard, 
				piles.get(px1).cards.get(j1).y + mHeightCard);	
		
		piles.get(px1).cards.get(j1).paint = true;
		piles.get(px2).cards.add(piles.get(px1).cards.remove(j1));
	}




}
