package org.draladex.android.solitairecollectionlite;

import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Solitaire_View extends View {

	protected float mScale;
	// ScaleFactor for cards
	protected boolean screenIsLandscape = true;															// If
																										// screen
																										// is
																										// Landscape
	protected int mWidthScreen;																			// Width
																										// of
																										// the
																										// screen
	protected int mHeightScreen;																		// Height
																										// of
																										// the
																										// screen
	protected int mX1Draw, mY1Draw, mX2Draw, mY2Draw;													// Coordinates
																										// to
																										// draw
																										// a
																										// mask
																										// on
																										// a
																										// Card
	protected int mPosX, mPosY;																			// Coordinates
																										// of
																										// an
																										// Action
	protected ArrayList<int[]> recMoves = new ArrayList<int[]>();										// Array
																										// with
																										// the
																										// moves
																										// of
																										// the
																										// game
	protected int mNRecMoves = 0;																		// Number
																										// of
																										// recMoves.
	protected int mTurn = 0;																			// Number
																										// of
																										// the
																										// current
																										// turn.
	protected int mNMaxCardsPile;																		// Maximum
																										// number
																										// of
																										// cards
																										// that
																										// can
																										// be
																										// multicatch.
	protected ArrayList<int[]> hints = new ArrayList<int[]>();											// An
																										// array
																										// to
																										// save
																										// the
																										// actual
																										// possible
																										// movements
																										// searched
																										// when
																										// hint
																										// button
																										// is
																										// pushed.
	protected boolean undoing = false;																	// true
																										// when
																										// undoing
																										// movements.
	protected boolean redoing = false;																	// true
																										// when
																										// redoing
																										// movements.
	protected boolean restoring = false;																// true
																										// when
																										// restoring.
	protected float coefSpeedSerialMoves = 1.0f;														// Speed
																										// of
																										// serial
																										// moves
																										// animations.
	protected int mRulesWithOneTap;																		// Encode
																										// the
																										// rules
																										// when
																										// one
																										// tap
																										// over
																										// the
																										// Card
																										// Catched
																										// until
																										// finding
																										// the
																										// Pile
																										// destination.
	protected int mYCardCatched;																		// y
																										// coordinate
																										// of
																										// the
																										// Card
																										// Catched.
	protected int mXCardCatched;																		// x
																										// coordinate
																										// of
																										// the
																										// Card
																										// Catched.
	protected int mI1Catched;																			// Pile
																										// where
																										// the
																										// cards
																										// are
																										// catched
																										// for
																										// the
																										// last
																										// movement.
	protected int mJ1Catched;																			// Card
																										// position
																										// of
																										// the
																										// last
																										// card
																										// catched.
	protected int mNDealPiles;																			// Number
																										// of
																										// Pile
																										// of
																										// type
																										// Deal.
	protected int mNMultiCatch;																			// Number
																										// of
																										// cards
																										// catched
																										// for
																										// the
																										// last
																										// movement.
	protected boolean catched;																			// true
																										// when
																										// cards
																										// catched
																										// at
																										// any
																										// pile.
	protected int mInitDealPile;																		// First
																										// Pile
																										// type
																										// Deal.
																										// When
																										// there
																										// are
																										// several
																										// Deal
																										// Piles,
																										// this
																										// is
																										// the
																										// index
																										// of
																										// the
																										// first
																										// one.
	protected boolean showingHint;																		// true
																										// when
																										// a
																										// hint
																										// is
																										// being
																										// shown.
	protected int hintToShow;																			// A
																										// value
																										// between
																										// 0
																										// and
																										// the
																										// size
																										// of
																										// hints
																										// for
																										// potential
																										// movements
																										// of
																										// the
																										// current
																										// position.
	protected boolean hintsCalculated;																	// true
																										// when
																										// hints
																										// are
																										// calculated.
	protected boolean draggingCard;																		// true
																										// when
																										// a
																										// catched
																										// card
																										// is
																										// dragging.
	protected int mWidthCard;																			// Width
																										// of
																										// a
																										// Card
	protected int mHeightCard;																			// Height
																										// of
																										// a
																										// Card
	protected boolean mNeedAutoPlaying;																	// If
																										// it
																										// is
																										// working
																										// in
																										// automatic
																										// plain
																										// mode.
	protected boolean mPlayingSerialMoves;																// true
																										// when
																										// playing
																										// serial
																										// moves.
	protected int mNSerialMoves;																		// Length
																										// of
																										// the
																										// serial
																										// moves.
	protected int mPendingMoves;																		// Pending
																										// movements
																										// for
																										// the
																										// serial
																										// moves.
	protected int mIncWidthMask;																		// Width's
																										// increment
																										// to
																										// draw
																										// a
																										// mask
																										// on
																										// a
																										// Card
	protected int mIncHeightMask;																		// Height's
																										// increment
																										// to
																										// draw
																										// a
																										// mask
																										// on
																										// a
																										// Card
	protected Drawable mHintMask;																		// basic
																										// mask
																										// for
																										// a
																										// hint
	protected Drawable mSelectedMask;																	// basic
																										// mask
																										// for
																										// a
																										// selected
																										// card
	protected int mPlayed, mWon;
	protected long mInGameTime;
	protected long mTotalTime;
	protected long mBestTime;
	protected int mNVisibleRestCards;
	protected int mNCardsInDealPile = 0;
	protected int mTurnRestore;
	protected int mPlayCardsMethod;
	/**
	 * Index 0 is unused, so at most 104 cards can be caught.
	 */
	protected Card mCardCatched[] = new Card[105];														// Card
																										// array
																										// for
																										// cards
																										// catched.
																										// Position
																										// 0
																										// is
																										// not
																										// used.
	protected Card mCardPlace[] = new Card[105];														// The
																										// last
																										// card
																										// of
																										// every
																										// pile.
																										// Auxiliary
																										// variable
																										// for
																										// fast
																										// checking
																										// rules.
	protected boolean screenInitialized = false;
	protected ArrayList<Card> deck = new ArrayList<Card>();												// Array
																										// with
																										// the
																										// cards
																										// of
																										// the
																										// Deck
	ArrayList<Pile_Generic> piles;
	protected boolean readyForNextAction = true;														// If it's true we are ready to start a new action
	protected boolean mPlayInSamePile;																	// If it's true we can drop a Card in the same Pile where it was catched
	protected boolean	mPlayWithOneTap = false;			// If it's true we can do the movements with one tap on destination Pile
	protected boolean	mPlayWithTwoTap = true;				// If it's true we can do the movements with both tap, one on card source and other on destination Pile
	protected boolean isFinishing = false;																// To know if we are finishing the game 
	protected Handler mHandler1;
	protected SolitaireDbAdapter mDbHelper;
	protected boolean undo_on;
	protected boolean redo_on;
	protected String mPlaying;
	/**
	 * Catch the last card of a deal pile when searching hints
	 */
	protected boolean searchCardCatchedInDealPileForHint(int posPile, int posCard) {
		// Only the top card of a non-empty deal pile can be caught, always as a single card.
		if(!(piles.get(posPile).cards.isEmpty()) && posCard==piles.get(posPile).cards.size()-1){
			mNMultiCatch=1;
			return commonCardCatchedForHint(1,posPile,posCard);
		}
		return false;
	}
	/**Common method for multicatched when doing hint.
	 */
	protected boolean commonCardCatchedForHint(int thisMultiCatch,int i,int j) {
		// Fills mCardCatched from index 1, index 0 being unused. Cards j .. j+thisMultiCatch-1 of
		// pile i must exist.
		for(int cardsret=1;cardsret<thisMultiCatch+1;cardsret++){
			mCardCatched[cardsret]=piles.get(i).cards.get(j+cardsret-1);
			mCardCatched[cardsret].paint=true;
		}
		mXCardCatched=mCardCatched[1].x;	
		mYCardCatched=mCardCatched[1].y;
		mI1Catched=i;					
		mJ1Catched=j;
		mPosX=mXCardCatched;
		mPosY=mYCardCatched;
		if (mPlayWithOneTap) {
			// With one tap, a playable card is stored as a hint whose target is its own pile and
			// count 0. Returning false then stops the caller from searching destinations.
			if(checkRulesWithOneTap(mRulesWithOneTap,mCardCatched[1])){
				hints.add(new int[] {i, j, i, 0});
				return false;
			}
		}
		if (mPlayWithTwoTap) {
			if (showingHint) {
				catched=true;
				calculateDrawCoords();
				mSelectedMask.setBounds(mX1Draw,mY1Draw,mX2Draw,mY2Draw);
			}
			// True tells the caller to go on and search destination piles for the caught cards.
			return true;
		}
		else return false;
	}
	protected void searchPlaceInPileForHint(int i, int j, int i2, int j2) {
		for(int piletarget=i; piletarget<j+1; piletarget++) {
			// The source pile is skipped unless dropping back on the same pile is allowed.
			if ((mPlayInSamePile==true)|| piletarget!=mI1Catched) {
				//Check for Solitaire Card and not in sametarget
				if (!(piles.get(piletarget).cards.isEmpty()) && checkRulesInPiles(piles.get(piletarget).rules, mCardCatched[1], mCardPlace[piletarget], piletarget,piles.get(piletarget).recycle) && checkMaxCardsPile(piletarget,mNMultiCatch,mNMaxCardsPile) ) {
					hints.add(new int[] {i2, j2, piletarget, mNMultiCatch});
				}
				else {	
					if (piles.get(piletarget).cards.isEmpty() && checkBeginPile(piletarget,piles.get(piletarget).rulesBegin,mCardCatched[1],piles.get(piletarget).begin)) {
						hints.add(new int[] {i2, j2, piletarget, mNMultiCatch});
					}
				}
			}
		}				
	}
	protected void searchPlaceInFoundationForHint(int i, int j, int i2, int j2) {
		//only check one card order
		if(mNMultiCatch==1) {
			for(int piletarget=i; piletarget<j+1; piletarget++) {
				//Check for Solitaire Card
				if (!(piles.get(piletarget).cards.isEmpty()) && checkRulesInPiles(piles.get(piletarget).rules, mCardCatched[1], mCardPlace[piletarget], piletarget,piles.get(piletarget).recycle)) {
					hints.add(new int[] {i2, j2, piletarget, mNMultiCatch});
				}
				else {	
					//Check for Blank Card
					if (piles.get(piletarget).cards.isEmpty() && checkBeginPile(piletarget,piles.get(piletarget).rulesBegin,mCardCatched[1],piles.get(piletarget).begin)) {
						//We are not taking the card from this foundation
						if(!(i2>=i&& i2<=j && j2<=0)){
							hints.add(new int[] {i2, j2, piletarget, mNMultiCatch});
							// Only the first accepting empty foundation is hinted, so equal empty
							// foundations do not repeat the hint. Non-empty matches are all kept.
							break;
						}
					}
				}
			}	
		}
	}
	protected void searchPlaceInCellForHint(int i, int j, int i2, int j2) {
		//only check one card order
		if(mNMultiCatch==1) {
			for(int piletarget=i; piletarget<j+1; piletarget++) {
				//Check for Blank Card
				if (piles.get(piletarget).cards.isEmpty()) {
					hints.add(new int[] {i2, j2, piletarget, mNMultiCatch});
					break;
				}
			}		
		}
	}
	protected void searchPlaceInReserveForHint(int i, int j, int i2, int j2) {
		//only check one card order
		if(mNMultiCatch==1) {
			for(int piletarget=i; piletarget<j+1; piletarget++) {
				// Here the target's real top card is read from its list instead of mCardPlace.
				if (piletarget!=mI1Catched && !(piles.get(piletarget).cards.isEmpty()) && checkRulesInPiles(piles.get(piletarget).rules, mCardCatched[1], piles.get(piletarget).cards.get(piles.get(piletarget).cards.size()-1), piletarget,piles.get(piletarget).recycle)) {
					hints.add(new int[] {i2, j2, piletarget, mNMultiCatch});
				}
			}	
		}
	}
	protected void searchPlaceInDealPileForHint(int i, int j, int i2, int j2) {
		//only check one card order
		if(mNMultiCatch==1 ) {
			for(int piletarget=i; piletarget<j+1; piletarget++) {
				if (piletarget!=mI1Catched && !(piles.get(piletarget).cards.isEmpty()) && checkRulesInPiles(piles.get(piletarget).rules, mCardCatched[1], piles.get(piletarget).cards.get(piles.get(piletarget).cards.size()-1), piletarget,piles.get(piletarget).recycle)) {
					hints.add(new int[] {i2, j2, piletarget, mNMultiCatch});
				}
			}	
		}				
	}
	/**
	* Do the things necessary when solitaire is solved 
	*/
	protected void solitaireSolved(){
		// Set before the message is queued, so the handler already sees the game as finishing.
		isFinishing=true;
		mHandler1.sendEmptyMessage(1);
	}
	/**
	* Record the movements for the UNDO and REDO options
	*/	
	protected void recMovement(int typeMov, int nPile1, int nCardIni1, int nPile2, int nCardIni2, int nCardFin1, int nCardFin2) {
		// A step of a serial move gets its position in the series added in hundreds. With
		// mNSerialMoves 3 and mPendingMoves 3, a type 1 move becomes 101; with 2 pending, the next
		// becomes 201. The undo and redo chaining relies on this encoding.
		if (mPlayingSerialMoves) {
			typeMov+=(mNSerialMoves-mPendingMoves+1)*100;
		}
		// The sign marks auto-played moves, after the serial offset is added. Readers apply
		// Math.abs and then %100 to get the plain type back.
		if (mNeedAutoPlaying) {
			typeMov=-typeMov;
		}
		// Recording a new move at mTurn drops every entry from mTurn onward, so the redo tail is
		// lost.
		if (mTurn<recMoves.size()) {
			for (int i=recMoves.size()-1; i>=mTurn; i--) {
				recMoves.remove(i);
			}
		}
		recMoves.add(mTurn,new int[] {typeMov, nPile1, nCardIni1, nPile2, nCardIni2, nCardFin1, nCardFin2});
		// mTurn is not advanced here. mNRecMoves is the index of the last recorded entry, so
		// entries 0..mNRecMoves are valid.
		mNRecMoves=mTurn;
	}
	/**
	* Undo any movements performed before in the actual game 
	*/	
	protected void undoMovements(int nPasosback) {
		// Turn 1 is the floor. Entry 0 is the recorded shuffle and is never undone.
		if (mTurn==1) {
			return;
		}
		readyForNextAction=false;
		undoing=true;
		hintsCalculated=false;
		showingHint=false;
		// Each step first decrements mTurn and then reads that entry, so mTurn always points at
		// the next move to redo.
		for(int i=1; i<(nPasosback+1); i++) {
			mTurn--;
			int tipomov=recMoves.get(mTurn)[0];
			//Cancel higher tipomovs
			if (recMoves.get(mTurn)[0]<0) {
				tipomov=Math.abs(recMoves.get(mTurn)[0]);
			}
			if (tipomov>100) {
				tipomov=tipomov%100;
			}
			switch(tipomov) {
			case 1: commonCardPlaced(recMoves.get(mTurn)[3],recMoves.get(mTurn)[4],recMoves.get(mTurn)[1],recMoves.get(mTurn)[2],recMoves.get(mTurn)[5],recMoves.get(mTurn)[6]);
					break;
			// The sixth field of a phase change holds a phase code whose last two digits are the
			// two phases; undo swaps those digits and keeps the hundreds. For 512: phase 12,
			// previous_phase 10*2+1 = 21, phase_code 500+21 = 521.
			case 2:	int phase = recMoves.get(mTurn)[6] % 100;	// Last two digits show the start phase.
					int previous_phase = 10 * (phase % 10) + (int)phase/10;
					int phase_code = 100 * (int)(recMoves.get(mTurn)[6]/100) + previous_phase;
					changePhase(phase_code);
					break;
			case 3: undoPlayDeckCards(recMoves.get(mTurn)[4],recMoves.get(mTurn)[5], recMoves.get(mTurn)[6]);
					break;
			case 4: undoCollectCards(recMoves.get(mTurn)[5], recMoves.get(mTurn)[6]);
				break;
			}
		}
		// A negative entry was recorded during auto play, so undo keeps going until the move that
		// triggered it is also reverted.
		if (recMoves.size()>mTurn && recMoves.get(mTurn)[0]<0) {
			undoMovements(1);
		}
		// Entries above 200 are the second or later steps of a serial move. Undo keeps stepping
		// back until it reaches the step coded 1xx, so the whole series rolls back as one unit.
		if (recMoves.size()>mTurn && Math.abs(recMoves.get(mTurn)[0])>200) {
			undoMovements(1);
		}
		if (redo_on==false) {
			mHandler1.sendEmptyMessage(6);
		}
		if (mTurn==1 && undo_on) {
			mHandler1.sendEmptyMessage(3);
		}
		invalidate();
		undoing=false;
		readyForNextAction=true;
	}
	/**
	* Redo any movements performed before in the actual game 
	*/	
	protected void redoMovements(int nPasosHacia) {
		// mNRecMoves is the last valid index, so redo stops once mTurn passes it.
		if (mTurn>mNRecMoves) {
			return;
		}
		readyForNextAction=false;
		redoing=true;
		hintsCalculated=false;
		showingHint=false;
		for(int i=1; i<(nPasosHacia+1); i++) {
			// Redo reads the entry at mTurn and advances afterwards, the mirror of undo.
			int tipomov=recMoves.get(mTurn)[0];
			//Cancel higher tipomovs
			if (recMoves.get(mTurn)[0]<0) {
				tipomov=Math.abs(recMoves.get(mTurn)[0]);
			}
			if (tipomov>100) {
				tipomov=tipomov%100;
			}
			switch(tipomov) {
			//Shuffle the deck with the recorded seed
			case 0: shufflePile(deck, recMoves.get(mTurn)[6], true);
					break;
			//Check the movement playing a card
			case 1: commonCardPlaced(recMoves.get(mTurn)[1],recMoves.get(mTurn)[2],recMoves.get(mTurn)[3],recMoves.get(mTurn)[4],recMoves.get(mTurn)[5],recMoves.get(mTurn)[6]);
					break;
			//Check the movement moving to other phase
			case 2: changePhase(recMoves.get(mTurn)[6]);
					break;
			case 3: playDeckCards(recMoves.get(mTurn)[4]);
					break;
			case 4: collectCards();
				break;
			}
			mTurn++;
		}
		// Replays the following auto-played or later serial steps too, so redo stops only on a
		// move the player made.
		if (mTurn<mNRecMoves+1 && recMoves.get(mTurn)[0]<0) {
			redoMovements(1);
		}
		if (mTurn<(mNRecMoves+1) && Math.abs(recMoves.get(mTurn)[0])>200) {
			redoMovements(1);
		}
		// Handler message 5 is sent only when the end of the recorded moves is reached with
		// redo_on set.
		if (mTurn>mNRecMoves && redo_on) {
			mHandler1.sendEmptyMessage(5);
		}
		invalidate();
		redoing=false;
		readyForNextAction=true;
	}	
	/** Restart the game to the first recorded move
	 * 
	 */
	protected void restartGame() {
		// Undoes every move down to turn 1; the shuffle at entry 0 stays.
		undoMovements(mTurn-1);
	}
	/**
	* Load the moves from the Database  
	*/	
	protected void loadRecMoves(String game_type) {
		Cursor cursor=mDbHelper.fetchRegister("Datas","NAME",game_type); 
		cursor.moveToFirst();
		mTurnRestore=cursor.getInt(cursor.getColumnIndex("TURN"));
		mNRecMoves=cursor.getInt(cursor.getColumnIndex("RECMOVES"));
		cursor.close();
		cursor=mDbHelper.fetchAllRegisters(game_type);
		int index_col0=cursor.getColumnIndex("REC0");
		int index_col1=cursor.getColumnIndex("REC1");
		int index_col2=cursor.getColumnIndex("REC2");
		int index_col3=cursor.getColumnIndex("REC3");
		int index_col4=cursor.getColumnIndex("REC4");
		int index_col5=cursor.getColumnIndex("REC5");
		int index_col6=cursor.getColumnIndex("REC6");
		if (cursor!= null && cursor.moveToFirst()) {
			// Reads mNRecMoves+1 rows into positions 0..mNRecMoves, so recMoves must hold no more
			// than i entries when each row is added.
			for(int i=0;i<mNRecMoves+1;i++) {
				recMoves.add(i,new int[] {cursor.getInt(index_col0),cursor.getInt(index_col1),cursor.getInt(index_col2),
						cursor.getInt(index_col3),cursor.getInt(index_col4),cursor.getInt(index_col5),cursor.getInt(index_col6)});
				cursor.moveToNext();
			}
		}
		cursor.close();
	}
	/**
	* Restore the game, from saving 
	*/	
	protected void restoreState() {
		readyForNextAction=false;
		restoring=true;
		// Replays the saved moves while the restoring flag is set, so the game returns to the
		// saved turn.
		redoMovements(mTurnRestore-1);
		restoring=false;
		readyForNextAction=true;
	}	
	/**
	 * Save the state of the moves in the game
	 * @param game_type
	 */
	protected void saveState(String game_type) {	
		// Move rows are rewritten only while a game is in progress. Otherwise the move table is
		// dropped, but the counters below are saved either way.
		if(mPlaying.equals("YES")) {
			mDbHelper.deleteAllRegisters(game_type);
			mDbHelper.beginTransaction();
			// Rows 0..mNRecMoves inclusive match what loadRecMoves reads back.
			for(int i=0;i<mNRecMoves+1;i++){
				mDbHelper.createMovRegister(game_type,i,recMoves.get(i)[0],recMoves.get(i)[1],recMoves.get(i)[2],recMoves.get(i)[3],recMoves.get(i)[4],recMoves.get(i)[5],recMoves.get(i)[6]);
			}
			mDbHelper.endTransaction();
		}
		else mDbHelper.deleteTable(game_type);
		mDbHelper.beginTransaction();
		mDbHelper.replacePairRegister("Datas", "NAME", game_type, "PLAYING", mPlaying);
		mDbHelper.replacePairRegister("Datas", "NAME", game_type, "TURN", mTurn+"");
		mDbHelper.replacePairRegister("Datas", "NAME", game_type, "RECMOVES", mNRecMoves+"");
		mDbHelper.replacePairRegister("Datas", "NAME", game_type, "PLAYED", mPlayed+"");	
		mDbHelper.replacePairRegister("Datas", "NAME", game_type, "WON", mWon+"");		
		mDbHelper.replacePairRegister("Datas", "NAME", game_type, "TOTALTIME", mTotalTime+"");	
		mDbHelper.replacePairRegister("Datas", "NAME", game_type, "INGAMETIME", mInGameTime+"");
		mDbHelper.replacePairRegister("Datas", "NAME", game_type, "BESTTIME", mBestTime+"");	
		mDbHelper.endTransaction();
	}
	/**
	* Forcing the Garbage Collectors to run
	*/	
	protected void freeMemory() {
		System.gc();		
	}	
	protected void touchLongTap() {
	}
	class FlyCards extends Thread {
		int mx1,my1,mx2,my2;
		View mview;
		boolean mdelay,mfly,mmovecomplete;
		Handler mhandler;
		public FlyCards(int x1, int y1, int x2, int y2, 
				View view,boolean flystatus,boolean delay,boolean movecomplete,Handler handler) {
			mx1=x1;my1=y1;mx2=x2;my2=y2;
			mview=view;
			mdelay=delay;mfly=flystatus;
			mmovecomplete=movecomplete;
			mhandler=handler;
		}
		public void run()  {
			long start=System.currentTimeMillis();
			int timeanim=250;
			if (mPlayingSerialMoves) {
				// Serial moves scale the 250 ms flight. A coefficient of 0.5 gives 125 ms.
				timeanim = Math.round(250*coefSpeedSerialMoves);
			}
			// Without flight, only the optional delay elapses before message 2 ends the move.
			if (!mfly) {
				if (mdelay) {
					try {
						Thread.sleep(timeanim);
					} catch (InterruptedException e) {
					}
				}
				mhandler.sendEmptyMessage(2);
			}
			else {
				while(true) {
					synchronized(this) {
						// Runtime is clamped so the final frame lands exactly on (mx2, my2) and
						// ends the loop. Example: 100 ms into a 250 ms flight is progress 0.4, so
						// x from 0 to 500 gives 200.
						int runtime = (int) (System.currentTimeMillis() - start);
						if (runtime > timeanim) {
							runtime = timeanim;
						}
						float progress = (float) runtime / (float) timeanim;
						int xnew = (int) (mx1 + (mx2 - mx1) * progress);
						int ynew = (int) (my1 + (my2 - my1) * progress);
						Message msgpaint =  Message.obtain();
						msgpaint.what=1;msgpaint.arg1=xnew;msgpaint.arg2=ynew;
						mhandler.sendMessage(msgpaint);
						try {
							// Blocks until this thread object is notified after the frame is
							// handled. Without that notify the animation never advances.
							// Interrupts are ignored and the loop goes on.
							wait();
						}
						catch(InterruptedException e) {
						}
						if (runtime==timeanim) {
							break;
						}
					}
				}
				// Message 2 completes the move; message 3 is sent when the flight was not a
				// completing move.
				if (mmovecomplete) {
					mhandler.sendEmptyMessage(2);
				}
				else 
					mhandler.sendEmptyMessage(3);
			}
		}
	}
	void relocateElementsInScreen() {
		for(Pile_Generic pile:piles) {
			for(int j=0;j<pile.cards.size();j++) {
				// A card's position is the pile origin plus its index times the pile's offset.
				// With pile.y 10, mountCardsY 20.5 and j 3, y = 10 + round(61.5) = 72.
				pile.cards.get(j).x=pile.x+Math.round(pile.mountCardsX*j);
				pile.cards.get(j).y=pile.y+Math.round(pile.mountCardsY*j);
				pile.cards.get(j).rectCardTableau.set(pile.x+Math.round(pile.mountCardsX*j),pile.y+Math.round(pile.mountCardsY*j),
						pile.x+Math.round(pile.mountCardsX*j)+mWidthCard,pile.y+Math.round(pile.mountCardsY*j)+mHeightCard);
			}
			if (isPile(piles.indexOf(pile))) {
				pile.adjustPile(Math.round(pile.limitAdjust));
			}
		}
		// The visible count of a deal pile is capped by its size. With 2 cards, and 3 as the
		// larger of mNVisibleRestCards and mNCardsInDealPile, 2 are shown.
		if (mNDealPiles>0 && mPlayCardsMethod==1) {
			adjustPlayCardsPile(Math.min(piles.get(mInitDealPile).cards.size(),Math.max(mNVisibleRestCards, mNCardsInDealPile)));
		}	
		if (catched) {
			// Caught cards are rebuilt from the source card's new position so the selection mask
			// follows the resized layout.
			mPosX=piles.get(mI1Catched).cards.get(mJ1Catched).x;
			mPosY=piles.get(mI1Catched).cards.get(mJ1Catched).y;
			for(int nCardCatched=1; nCardCatched<mNMultiCatch+1; nCardCatched++) {
				mCardCatched[nCardCatched].rectCardTableau.set(mPosX+Math.round(piles.get(mI1Catched).mountCardsX*(nCardCatched-1)),
						mPosY+Math.round(piles.get(mI1Catched).mountCardsY*(nCardCatched-1)),
						mPosX+Math.round(piles.get(mI1Catched).mountCardsX*(nCardCatched-1))+mWidthCard,
						mPosY+Math.round(piles.get(mI1Catched).mountCardsY*(nCardCatched-1))+mHeightCard);
				
			}
			calculateDrawCoords();
			mSelectedMask.setBounds(mX1Draw,mY1Draw,mX2Draw,mY2Draw);
		}
		if (showingHint) {
			int i=hints.get(hintToShow)[2]; 
			// On an empty target the hint mask frames the pile slot; otherwise it frames the top
			// card. Half of each increment is added on every side.
			if (piles.get(i).cards.isEmpty()) {
				mHintMask.setBounds(piles.get(i).x-mIncWidthMask/2,piles.get(i).y-mIncHeightMask/2,piles.get(i).x+mWidthCard+mIncWidthMask/2,piles.get(i).y+mHeightCard+mIncHeightMask/2);
			}
			else {
				mHintMask.setBounds(piles.get(i).cards.get(piles.get(i).cards.size()-1).x-mIncWidthMask/2,piles.get(i).cards.get(piles.get(i).cards.size()-1).y-mIncHeightMask/2,piles.get(i).cards.get(piles.get(i).cards.size()-1).x+mWidthCard+mIncWidthMask/2,piles.get(i).cards.get(piles.get(i).cards.size()-1).y+mHeightCard+mIncHeightMask/2);			}
		}
		// A drag in progress is dropped after relocation, since its coordinates belong to the old
		// layout.
		if (draggingCard) {
			catched=false;
		}
	}
	protected abstract void initGameVariables();
	protected abstract void getScaleCards();
	protected abstract void initTableau();
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.w("SOLITAIRE_VIEW", "OnSizeChanged SolitaireView");
		super.onSizeChanged(w, h, oldw, oldh);
		// Orientation comes from the configuration, not from comparing w and h.
		if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
			screenIsLandscape=false;
		} else {screenIsLandscape=true;}
		mWidthScreen=w;
		mHeightScreen=h;
		// The first size change builds the game; initGameVariables and getScaleCards run before
		// resizeCards, which uses mScale. Later changes only rescale, rebuild the tableau and move
		// the cards.
		if (screenInitialized==false) {
			initGameVariables();
			getScaleCards();
			resizeCards(mScale);
			initAlwaysStart();
			screenInitialized=true;
		}
		else {
			getScaleCards();
			resizeCards(mScale);
		    initTableau();
		    relocateElementsInScreen();
		}

	}
}
