package org.draladex.android.solitairecollectionlite;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;

public abstract class Solitaire_View extends View {
		
	ArrayList<Pile_Generic> piles;
	protected int mNPiles, mNFoundations, mNCells, mNReserves, mNDealPiles;
	protected int mInitPile, mInitFoundation, mInitCell, mInitReserve, mInitDealPile, mInitDeckPile;
	protected boolean mFoundationPiles, mCellPiles, mReservePiles, mDealPile;
		
	protected int mNMaxReDeals, mReDeals = 0; // Redeals allowed and done
	protected boolean mDeckPile;
	
	protected int mPlayCardsMethod;
	protected boolean mCatchInside;
	
	protected Card mCardPreCatched;
	/**
	 * Index 0 is never used: caught cards live at 1..mNMultiCatch, so at most 104 cards can be
	 * held.
	 */
	protected Card[] mCardCatched = new Card[105];
	// Multicatch variables
	protected int mNMultiCatch;
	protected boolean mMultiCatch, mBeginMultiCatch = false, mPrevMultiCatch = false;

	protected int mRulesCatchInPile;
	protected int mDoubleTapRules;
	protected boolean mReturnFoundation;
	
	protected int mWidthCard, mHeightCard, mXCatch, mYCatch, mPosX, mPosY, mXCardCatched, mYCardCatched, mI1Catched, mJ1Catched;
	protected int mIncWidthMask, mIncHeightMask;

	protected Drawable mSelectedMask, mHintMask; 
	
	protected FlyCards mFlyCards;
	private final Rect rectBackCardBmp = new Rect(0, 0, 120, 168);
	protected ArrayList<TableauMark> mTableauMark = new ArrayList<TableauMark>();
	protected TableauMark mRedealMark;
	protected int mNTableauMarks;
	protected int mNTotalPiles;
	protected Paint paint;
	
	protected long mTimeTouchDown, mTimePreviousTap, mTimeTouchUp;
	
	protected boolean catched, draggingCard, optDragCards, optDoubleTap, optSounds, optShowAnimations;
	/**
	 * Read by the FlyCards thread as well as the UI thread.
	 */
	protected volatile boolean movingCard;
	protected boolean completedMove = true, readyForNextAction = true;

	protected int ii1, jj1, nncards;
	protected ArrayList<Integer> placesForCards = new ArrayList<Integer>();
	
	protected Handler mHandler1, mHandler2;
	protected int mX1Draw, mY1Draw, mX2Draw, mY2Draw, mX1Invalidate, mY1Invalidate, mX2Invalidate, mY2Invalidate;
	protected boolean showingHint=false, restoring = false;
	
	protected int mPlay;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Draw tableau marks
		for(int i = 0;i<mNTableauMarks;i++)
			canvas.drawBitmap(Bitmaps.mTableauMarks, mTableauMark.get(i).rectBmp, mTableauMark.get(i).rectTableau, paint);
		
		
		// Draw redeal marks
		if(mDeckPile)
			if(mReDeals<mNMaxReDeals)
				if(piles.get(mInitDeckPile).cards.isEmpty())
					canvas.drawBitmap(Bitmaps.mRedealMarks, mRedealMark.rectBmp, mRedealMark.rectTableau, paint);
		
		// Draw cards
		for(int i = 0;i<mNTotalPiles;i++){
			for (Card c : piles.get(i).cards) {
				if (c.isFaceUp) {
					canvas.drawBitmap(Bitmaps.mPokerCards, c.rectCardBmp, c.rectCardTableau, paint);
				}
				else{
					canvas.drawBitmap(Bitmaps.mBackCard, rectBackCardBmp, c.rectCardTableau, paint);
				}
			}
		}
			
		// Draw multicatched cards
		if(catched || movingCard)
			for (int i = 1; i<mNMultiCatch+1; i++) {
				canvas.drawBitmap(Bitmaps.mPokerCards, mCardCatched[i].rectCardBmp, mCardCatched[i].rectCardTableau, paint);
			}
			
		// Draw selected mask
		if(catched && !movingCard)
			mSelectedMask.draw(canvas);
		
		if(showingHint){
			mHintMask.draw(canvas);
		}
		
		// Modify invalidation coordinates
		calculateDrawCoords();
		// Reset the dirty area to the bounds just drawn. touchMove only grows it with min/max, so
		// the next partial invalidate covers both the old and the new position.
		mX1Invalidate = mX1Draw;
		mY1Invalidate = mY1Draw;
		mX2Invalidate = mX2Draw;
		mY2Invalidate = mY2Draw;
			
		// Awake motion thread
		if(movingCard)
			synchronized (mFlyCards) {
				// FlyCards waits on its own monitor between frames, so each finished frame wakes
				// it for the next step. notify() must run inside the synchronized block.
				mFlyCards.notify();
			}
		
		return;
	}
	
	/**
	 * Bounds of the caught run. With a negative spread the extra cards extend left or up, so the
	 * start edge moves instead of the end edge. Example: mPosX=100, mIncWidthMask=10,
	 * mountCardsX=20, 3 cards, mWidthCard=50 gives X1=95 and X2=100+5+40+50=195.
	 */
	protected void calculateDrawCoords(){
		// Bounds of the caught cards, widened by the mask size
		if(piles.get(mI1Catched).mountCardsX>0){
			mX1Draw = mPosX - mIncWidthMask/2;
			mX2Draw = mPosX + mIncWidthMask/2+Math.round((mNMultiCatch-1)*piles.get(mI1Catched).mountCardsX) + mWidthCard;
		}
		else{
			mX1Draw = mPosX - mIncWidthMask/2+Math.round((mNMultiCatch-1)*piles.get(mI1Catched).mountCardsX);
			mX2Draw = mPosX + mIncWidthMask/2 + mWidthCard;
		}
		if(piles.get(mI1Catched).mountCardsY>0){
			mY1Draw = mPosY - mIncHeightMask/2;
			mY2Draw = mPosY + mIncHeightMask/2+Math.round((mNMultiCatch-1)*piles.get(mI1Catched).mountCardsY) + mHeightCard;
		}
		else{
			mY1Draw = mPosY - mIncHeightMask/2+Math.round((mNMultiCatch-1)*piles.get(mI1Catched).mountCardsY);
			mY2Draw = mPosY + mIncHeightMask/2 + mHeightCard;
		}
	}
	

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Returning false on the down event means no further events of this gesture arrive.
		if(mPlay==0){
			mHandler1.sendEmptyMessage(2);
			return false;
		}
		
		// Touches are dropped only while both flags are false.
		if(!readyForNextAction && !completedMove) // Previous move/double tap is not completed yet
			return false;
		
		float x = event.getX();
		float y = event.getY();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(x,y);
			// Force a redraw
			this.invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if(optDragCards) 
				touchMove(x,y);
			// Force a redraw
			this.invalidate(mX1Invalidate, mY1Invalidate, mX2Invalidate, mY2Invalidate);
			break;
		case MotionEvent.ACTION_UP:
			touchUp();
			// Force a redraw
			this.invalidate();
			break;
		}
		
		// Returning true keeps the move and up events of the gesture coming.
		return true; // Is touchable
	}
	
	protected void touchDown(float x, float y){
		boolean pile1 = false ; // Place cards
		showingHint = false;
		if(!movingCard){
			if (catched) { // Have catched something, so try to place it on the pressed point
				readyForNextAction = false; // All actions are stopped until move completes
				int px = (int) x, py = (int) y;
				// x and y are the pressed point on screen 
			
				pile1 = searchPlaceInPile(mInitPile,mInitPile+mNPiles-1,px,py);
				if(mFoundationPiles)
					if(searchPlaceInFoundation(mInitFoundation,mInitFoundation+mNFoundations-1,px,py))
						pile1 = true;
				if(mCellPiles)
					if(searchPlaceInCell(mInitCell,mInitCell+mNCells-1,px,py))
						pile1 = true;
				if(mReservePiles)
					if(searchPlaceInReserve(mInitReserve,mInitReserve+mNReserves-1,px,py))
						pile1 = true;
				if(mDealPile)
					if(searchPlaceInDealPile(mInitDealPile,mInitDealPile+mNDealPiles-1,px,py))
						pile1 = true;
			
				// The move goes to the first entry of placesForCards, so its order decides the
				// target when several places match.
				if(pile1){
					moveCards(mI1Catched, mJ1Catched, placesForCards.get(0), piles.get(placesForCards.get(0)).cards.size(), mNMultiCatch, 0);
					placesForCards.clear();
					return;
				}
				else{
					
					// With no place found, tapping the deck plays deck cards. Here
					// readyForNextAction is left false.
					if(mDeckPile)
						if(checkCatchCard(px,py,piles.get(mInitDeckPile).x,piles.get(mInitDeckPile).y)){
							playDeckCards(mPlayCardsMethod);
							catched = false;
							return;
						}
					catched = false;
					readyForNextAction = true;
				}
			}
			// Nothing catched, try to catch cards on the pressed point
			mTimeTouchDown = System.currentTimeMillis();
			draggingCard = false;
			catched = false;
			mXCatch = (int) x;
			mYCatch = (int) y;
		
			// Catches in any pile (one card or multicatch, depending on the rules)

			if(!searchCardCatchedInPile(mInitPile,mInitPile+mNPiles-1)){
				if(mFoundationPiles&&mReturnFoundation)
					if(searchCardCatchedInFoundation(mInitFoundation,mInitFoundation+mNFoundations-1)){
						return;
					}
				if(mCellPiles)
					if(searchCardCatchedInCell(mInitCell,mInitCell+mNCells-1))
						return;
				if(mReservePiles)
					if(searchCardCatchedInReserve(mInitReserve,mInitReserve+mNReserves-1))
						return;
				if(mDealPile)
					if(searchCardCatchedInDealPile(mInitDealPile,mInitDealPile+mNDealPiles-1))
						return;
					
				if(mDeckPile)
					if(checkCatchCard(mXCatch,mYCatch,piles.get(mInitDeckPile).x,piles.get(mInitDeckPile).y)){
						readyForNextAction = false;
						playDeckCards(mPlayCardsMethod);
					}
			}
		}
	}

	protected void touchMove(float x, float y){
		// Move card if touch move
		// Dragging Mode ?
		if(catched){
			// A move of more than 15 px on either axis starts dragging. Once started, it stays on
			// until the drop.
			if(draggingCard|Math.abs(x-mXCatch)>15|Math.abs(y-mYCatch)>15){
				draggingCard = true;
				// The card keeps the offset between the finger and its corner at catch time.
				mPosX = mXCardCatched + Math.round(x - mXCatch);
				mPosY = mYCardCatched + Math.round(y - mYCatch);
				for (int i = 1; i<mNMultiCatch+1; i++) {
					mCardCatched[i].rectCardTableau.set(mPosX + Math.round(piles.get(mI1Catched).mountCardsX*(i-1)), mPosY + Math.round(piles.get(mI1Catched).mountCardsY*(i-1)), 
												  mPosX + Math.round(piles.get(mI1Catched).mountCardsX*(i-1)) + mWidthCard, mPosY + Math.round(piles.get(mI1Catched).mountCardsY*(i-1)) + mHeightCard);
				}		
				calculateDrawCoords();
				mSelectedMask.setBounds(mX1Draw, mY1Draw, mX2Draw, mY2Draw);
				
				mX1Invalidate = Math.min(mX1Invalidate, mX1Draw);
				mY1Invalidate = Math.min(mY1Invalidate, mY1Draw);
				mX2Invalidate = Math.max(mX2Invalidate, mX2Draw);
				mY2Invalidate = Math.max(mY2Invalidate, mY2Draw);
			}
		}
	}
	
	protected void touchUp() {
		boolean pile1;		// Place cards
		if (catched) {
			if(draggingCard){ //Dragging Mode ?
				readyForNextAction = false;
				// The drop is tested at the dragged card's corner, not at the finger.
				pile1 = searchPlaceInPile(mInitPile,mInitPile+mNPiles-1,mPosX,mPosY);
				if(mFoundationPiles)
					if(searchPlaceInFoundation(mInitFoundation,mInitFoundation+mNFoundations-1,mPosX,mPosY))
						pile1 = true;
				if(mCellPiles)
					if(searchPlaceInCell(mInitCell,mInitCell+mNCells-1,mPosX,mPosY))
						pile1 = true;
				if(mReservePiles)
					if(searchPlaceInReserve(mInitReserve,mInitReserve+mNReserves-1,mPosX,mPosY))
						pile1 = true;
				if(mDealPile)
					if(searchPlaceInDealPile(mInitDealPile,mInitDealPile+mNDealPiles-1,mPosX,mPosY))
						pile1 = true;
				if(pile1){
					chooseBestPlaceForCards();
					return;
				}
				else{			
					// illegal move
					if(optShowAnimations){
						// Illegal drop: fly back to the origin on the motion thread. ii1, jj1 and
						// nncards hold the move for that thread.
						mFlyCards = new FlyCards(mPosX,mPosY,mXCardCatched,mYCardCatched,this,true,false,false,mHandler2);
						movingCard = true;
						draggingCard = false;
						completedMove = false;
						ii1 = mI1Catched; jj1 = mJ1Catched; nncards = mNMultiCatch;
						mFlyCards.start(); // Then do the calculations in the motion thread
					}
					else{
						// Without animations, snap the run straight back, using the pile spread.
						for (int i = 1; i<mNMultiCatch+1; i++) {
							mCardCatched[i].rectCardTableau.set(mXCardCatched + Math.round(piles.get(mI1Catched).mountCardsX*(i-1)), mYCardCatched + Math.round(piles.get(mI1Catched).mountCardsY*(i-1)), 
														  mXCardCatched + Math.round(piles.get(mI1Catched).mountCardsX*(i-1)) + mWidthCard, mYCardCatched + Math.round(piles.get(mI1Catched).mountCardsY*(i-1)) + mHeightCard);
						}
					}
					if(optSounds&&!restoring)
						SoundManager.playSound(1, 1);
				}
				catched = false;
				
			} // End - Dragging mode
			else{ // Simple-tap mode
				mTimeTouchUp = System.currentTimeMillis();
				// Under 250 ms between down and up is a simple tap.
				if(mTimeTouchUp-mTimeTouchDown<250){ // ms for a simple tap
					touchSimpleTap();
				}
				else{ // long tap
					touchLongTap();
				}
			}
		} // End - If catched
	}
	
	protected void touchSimpleTap(){
		// A double tap needs a second simple tap within 500 ms on the same Card object.
		if(optDoubleTap&&mTimeTouchUp-mTimePreviousTap<500&&mCardCatched[1]==mCardPreCatched){
			readyForNextAction = false;
			doubleTap();
		}
		else{
			if (optSounds&&!restoring) { // plays tap sound if is not a double tap
				SoundManager.playSound(4, 1);
			}
			// stocks pre-catched info
			mCardPreCatched = mCardCatched[1];
			// Only taps that are not double taps start the next double-tap window.
			mTimePreviousTap = System.currentTimeMillis();
		}
	}
	
	protected void doubleTap(){ //game moves when doubletapped
		switch (mDoubleTapRules) {
		// Each foundation is probed at its centre, then each cell. The first match is moved.
		case 1: // Try play in foundations, then in cells
			for(int i2 = mInitFoundation; i2<mInitFoundation+mNFoundations; i2++){
				if(searchPlaceInFoundation(mInitFoundation,mInitFoundation+mNFoundations-1,piles.get(i2).x+mWidthCard/2,piles.get(i2).y+mHeightCard/2)){
					moveCards(mI1Catched, mJ1Catched, placesForCards.get(0), piles.get(placesForCards.get(0)).cards.size(), mNMultiCatch, 0);
					placesForCards.clear();
					return;
				}
			}		
			if(mCellPiles)
				for(int i2 = mInitCell; i2<mInitCell+mNCells; i2++){
					if(searchPlaceInCell(mInitCell,mInitCell+mNCells-1,piles.get(i2).x+mWidthCard/2,piles.get(i2).y+mHeightCard/2)){
						moveCards(mI1Catched, mJ1Catched, placesForCards.get(0), piles.get(placesForCards.get(0)).cards.size(), mNMultiCatch, 0);
						placesForCards.clear();
						return;
					}
				}
			break;
		}
		
		// Reached when no move was made, so input is unlocked here.
		readyForNextAction = true;
	}
	
	protected boolean searchCardCatchedInPile(int i1Start, int ii1End){
		switch (mRulesCatchInPile) {
		case 1:
			// Backward scanning of every pile, by its direction
			for (int i2 = ii1End; i2>=i1Start; i2--) {
				if (piles.get(i2).dirX)
					if (searchCardCatchedInXPile(i2,i1Start,ii1End))
						return true;
				if (piles.get(i2).dirY)
					if (searchCardCatchedInYPile(i2,i1Start,ii1End))
						return true;
			}
			break;
		// Only the top card is catchable, and only when the next pile holds fewer cards than this
		// one. The last pile always qualifies.
		case 2:
			// Any top card that isn't covered is valid
			for(int index = ii1End;index>=i1Start;index--){ // Backward search
				if(!piles.get(index).cards.isEmpty())
					if(checkCatchCard(mXCatch,mYCatch,piles.get(index).cards.get(piles.get(index).cards.size()-1).x,piles.get(index).cards.get(piles.get(index).cards.size()-1).y)) // Possiblecatch
						if(piles.get(index+1).cards.size()<piles.get(index).cards.size() || index==ii1End){ // Only if the next pile is smaller, the last pile always
							mNMultiCatch = 1;
							commonCardCatched(1,index,piles.get(index).cards.size()-1);
							return true;
						}
			}
			break;
		case 3:
			// Any top card that isn't covered is valid
			for(int index = ii1End;index>=i1Start;index--){ // Backward search
				if(!piles.get(index).cards.isEmpty())
					if(checkCatchCard(mXCatch,mYCatch,piles.get(index).cards.get(piles.get(index).cards.size()-1).x,piles.get(index).cards.get(piles.get(index).cards.size()-1).y)) // Possiblecatch
						if((index!=3&&piles.get(index+1).cards.size()<piles.get(index).cards.size()) || (index==3&&piles.get(index+1).cards.size()<piles.get(index).cards.size()+4) || index==ii1End){ // Only if the next pile is smaller, the last pile always
							mNMultiCatch = 1;
							commonCardCatched(1,index,piles.get(index).cards.size()-1);
							return true;
						}
			}
		break;
		case 4:
			// Any top card that isn't covered is valid
			for(int index = ii1End;index>=i1Start;index--){ // Backward search
				if(!piles.get(index).cards.isEmpty() && checkCatchCard(mXCatch,mYCatch,piles.get(index).cards.get(piles.get(index).cards.size()-1).x,piles.get(index).cards.get(piles.get(index).cards.size()-1).y)){ // Possiblecatch
						// Same rule, with an allowance of 3 for pile indices 2 and 5.
						if((index!=2&&index!=5&&piles.get(index+1).cards.size()<piles.get(index).cards.size()) || ((index==2||index==5)&&piles.get(index+1).cards.size()<piles.get(index).cards.size()+3) || index==ii1End){ // Only if the next pile is smaller, the last pile always
							mNMultiCatch = 1;
							commonCardCatched(1,index,piles.get(index).cards.size()-1);
							return true;
						}
				}
			}
		break;
		case 5:
			// The whole last pile can be caught at once
			if(!piles.get(ii1End).cards.isEmpty() && checkCatchCard(mXCatch,mYCatch,piles.get(ii1End).x,piles.get(ii1End).y)){
				mNMultiCatch = piles.get(ii1End).cards.size();
				commonCardCatched(mNMultiCatch,ii1End,0);
				return true;
			}
			for(int index = ii1End-1;index>=i1Start;index--){ // Backward search
				if(piles.get(index).dirX && searchCardCatchedInXPile(index,i1Start,ii1End))
						return true;
				if(piles.get(index).dirY && searchCardCatchedInYPile(index,i1Start,ii1End))
					return true;
			}
		break;
		} // All cases must return true to stop search or false to continue
		return false;
	}

	protected boolean searchCardCatchedInXPile(int magicNumber, int i1Start, int ii1End){
		int resultScan=0;
	
		//Find catchable card (No empty piles)
		if(!checkCatchYCard(mYCatch,piles.get(magicNumber).y) || piles.get(magicNumber).cards.isEmpty())
			return false; // Doesn't go further (exit search)

		// Lowest card index that can be caught
		resultScan = 0;
		// Lowest index that may be caught. With mCatchInside any card may be caught. Otherwise
		// only the top card, plus one more per empty cell. Example: 6 cards and 2 empty cells give
		// 3, so cards 3 to 5 can be caught.
		if(mCatchInside)
			resultScan = 0;
		else{
			resultScan = piles.get(magicNumber).cards.size()-1;
			// Each empty cell allows one more card to be multicatched
			if(mCellPiles&&mMultiCatch){
				for (int i = mInitCell; i<mInitCell+mNCells; i++) { // Tests all cell piles
					if(piles.get(i).cards.isEmpty())
						resultScan--;
					if(resultScan<0)
						resultScan = 0;
				}
			}
		}

		// Scan from the top down so the uppermost overlapping card under the touch wins.
		for(int i2=piles.get(magicNumber).cards.size()-1;i2>=resultScan;i2--){ // Reverse search, from top
			if(checkCatchXCard(mXCatch,piles.get(magicNumber).cards.get(i2).x)){ // Possiblecatch, no empty piles
				if(i2==piles.get(magicNumber).cards.size()-1){ // Top Card catch
					// Not multicard
					mNMultiCatch = 1;
					commonCardCatched(1,magicNumber,i2);
					return true;
				}
				else{ // (Top Card catch)
					// Is multicarding allowed ?
					if(mMultiCatch){
						// Search multicard
						mNMultiCatch = piles.get(magicNumber).cards.size()-i2; // Cards available for multicard (before catch)
						resultScan = i2;
						// Every adjacent pair must satisfy rulesMultiCatch, and every card below
						// the top must be face up. One failure cancels the whole run.
						for (int i3 = i2; i3<piles.get(magicNumber).cards.size()-1; i3++) {
							if(!(checkRulesInPiles(piles.get(magicNumber).rulesMultiCatch,piles.get(magicNumber).cards.get(i3+1),piles.get(magicNumber).cards.get(i3),magicNumber,piles.get(magicNumber).recycleMultiCatch)&&piles.get(magicNumber).cards.get(i3).isFaceUp)){
								// Cancels the whole multicard
								resultScan=-1;
								break;
							}
						}
						// The card just under the run must also match rulesPrevMultiCatch.
						if(mPrevMultiCatch&&i2>0)
							if(!checkRulesInPiles(piles.get(magicNumber).rulesPrevMultiCatch,piles.get(magicNumber).cards.get(i2),piles.get(magicNumber).cards.get(i2-1),magicNumber,piles.get(magicNumber).recycleMultiCatch)) // Checks previous card in the catched pile
								resultScan=-1;
						// The run must start with the pile's beginMultiCatch number.
						if(mBeginMultiCatch&&piles.get(magicNumber).beginMultiCatch!=piles.get(magicNumber).cards.get(i2).number)
							resultScan=-1;
						// resultScan is reused here as a failure flag. Returning false lets the
						// caller go on to the next pile.
						if(resultScan==-1)
							return false;
						else{
							commonCardCatched(mNMultiCatch,magicNumber,i2);
							return true;
						}
					}
					else{ // No multicarding search
						// Without multicatch, an inner card is caught alone only when mCatchInside
						// is set and the card is face up.
						if(mCatchInside)
							if(piles.get(magicNumber).cards.get(i2).isFaceUp){
								mNMultiCatch = 1;
								commonCardCatched(1,magicNumber,i2);
								return true;
							}
					}
					
				} // (End: Top Card catch)
			} // If catch the card
		}// Next remainder card inside
		return false;
	}

}
