package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

	/**
	 * Abstract base view for one solitaire game: card layout and scaling, rule flags, the card
	 * deck, the recorded move list for undo, redo and restore, and the drag or fly animation
	 * state.
	 */
	public abstract class Solitaire_View extends View {

	protected static final int ADMOB_CONSTANT = 0;

	// Width of the screen
	// Height of the screen
	protected int mWidthScreen, mHeightScreen;
	protected int mPlay;
	protected String mPlaying;
	protected String mSolitaireNameNoSpc;
	protected String mSolitaireTableDB;

	protected Bitmaps bitmaps;
	// ScaleFactor for cards
	protected float mScale;
	protected float mXScale;
	protected float mYScale;
	protected float coefHeightReduction;
	
	//spc and marigns for drawing cards in layout View
	protected float mSpcXPiles, mSpcYPiles;
	protected float mCoefMountCardsX, mCoefMountCardsY;
	protected float mCoefMountPlayCardsX, mCoefMountPlayCardsY;
	protected float mCoefSpcXPiles, mCoefSpcYPiles; 
	protected float mMountCardsX, mMountCardsY;
	protected float mMountPlayCardsX, mMountPlayCardsY;
	
	protected boolean optDragCards;
	protected boolean optDoubleTap;
	protected boolean optAutoPlay;
	protected boolean optSounds;
	protected boolean optShowAnimations;
	protected boolean optMirrored;
	protected boolean optScreenRotation;
	
	protected Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * Pile indices are grouped in ranges: each kind runs from its mInit index for its mN count, as
	 * the is... methods test.
	 */
	ArrayList<Pile_Generic> piles = new ArrayList<Pile_Generic>();

	protected boolean screenInitialized = false;

	protected int mPlayCardsMethod;
	protected int mPlayCardsParameter;
	protected int mDoubleTapRules;
	protected int mFinalGameRules;
	protected int mNeedAutoPlayRules;
	protected int mOptAutoPlayRules;
	// True if a catched card or cards can be released in the original pile
	// If it's true we can drop a Card in the same Pile where it was catched
	protected boolean mPlayInSamePile;
	/** Whether cards below the top of a pile can be caught. */
	protected boolean mCatchInside = false;
	protected int mInitCell;
	// If true the cards are played only taping one tap on them
	// If it's true we can do the movements with one tap on destination Pile
	protected boolean mPlayWithOneTap = false;
	// If true the cards are played by making two tap, one on the card and other on the place
	// If it's true we can do the movements with both tap, one on card source and other on destination Pile
	protected boolean mPlayWithTwoTap = true;
	protected int pileObjectiveWithOneTap;

	protected int pileToCollectCards;

	protected int mMargin;
	// Height of a Card
	protected int mHeightCard;
	// Width of a Card
	protected int mWidthCard;
	protected int mNCardsInDealPile = 0;
	/**
	 * Deal pile count from before the last change, passed to recMovement.
	 */
	protected int mNCardsInDealPileForRec = 0;
	private final Rect rectBackCardBmp = new Rect(0, 0, WIDTHCARD_SRC, HEIGHTCARD_SRC);
	protected static final int WIDTHCARD_SRC = 120;
	protected static final int HEIGHTCARD_SRC = 168;

	protected ArrayList<TableauMark> mTableauMark  = new ArrayList<TableauMark>();
	// Card catched
	// Card array for cards catched. Position 0 is not used.
	/**
	 * Sized for 105 entries so that two full decks (cards 1 to 104) fit.
	 * Index 0 is never used: caught cards live at 1..mNMultiCatch, so at most 104 cards can be
	 * held.
	 * Index 0 is unused: catched cards start at index 1.
	 * Cards currently caught
	 * Index 0 is unused, so at most 104 cards can be caught.
	 */
	protected Card[] mCardCatched = new Card[105];
	// Card where it is placed
	// The last card of every pile. Auxiliary variable for fast checking rules.
	/**
	 * Indexed by pile number: the top card of each pile, used as the drop target.
	 * This holds the top card of each pile, indexed by pile number.
	 */
	protected Card[] mCardPlace = new Card[105];
	
	protected boolean mMultiCatch;
	// Multicatch variables
	// Number of cards catched for the last movement.
	/** Number of cards in the current catch */
	protected int mNMultiCatch = 0;

	/** Whether cards can be taken back from the foundations. */
	protected boolean mReturnFoundation;
	// Multicard catch variables
	// True if a multiple catch also checks the card below the sequence
	protected boolean mPrevMultiCatch = false;
	// True if a multiple catch must begin with the pile's beginMultiCatch number
	protected boolean mBeginMultiCatch = false;

	private final Context mContext;
	protected SolitaireDbAdapter mDbHelper;
	protected String BD_NAME = "Solitaire_BD";
	// Array with the cards of the Deck
	protected ArrayList<Card> deck = new ArrayList<Card>();
	protected ArrayList<Integer> tableauMarksArray = new ArrayList<Integer>();

	protected int mNDecks;
	
	protected long mInGameTime;
	protected long mTime;
	protected long mTotalTime;
	protected long mBestTime;

	// Width's increment to draw a mask on a Card
	protected int mIncWidthMask;
	// Height's increment to draw a mask on a Card
	protected int mIncHeightMask;
	protected int mInitDeckPile;
	protected int mInitFoundation;
	protected int mInitPile;
	// Index of the deal pile
	// First Pile type Deal. When there are several Deal Piles, this is the index of the first one.
	protected int mInitDealPile;
	protected int mInitWastePile;
	protected int mInitReserve;
	protected int mNPlayCards;
	protected int mNVisiblePlayCards;
	protected int mNVisibleRestCards;
	// Pile where the cards are catched for the last movement.
	protected int mI1Catched;
	// Card position of the last card catched.
	protected int mJ1Catched;
	protected int mRulesMultiCatch;
	// number of serial moves still to play
	// Pending movements for the serial moves.
	protected int mPendingMoves;
	// number of serial moves
	// Length of the serial moves.
	protected int mNSerialMoves;
	// Redeals allowed and done
	/** Max number of redeals */
	protected int mNMaxReDeals;
	/** the number of times the deck pile was turned over */
	protected int mReDeals = 0;
	// array used for saving serial moves
	protected int[][] mSerialMove = new int[105][7];
	// Speed of serial moves animations.
	protected float coefSpeedSerialMoves = 1.0F;
	/** Rules used to record serial moves for auto play */
	protected int mRulesRecForSerialMoves;
	protected int mRulesPrevMultiCatch;
	protected int mRulesInFoundations;
	protected int mRulesInPiles;
	protected int mRulesInReserves;
	protected int mRulesInDealPiles;
	/** Rules for Catching in Pile. */
	protected int mRulesCatchInPile;
	// Encode the rules when one tap over the Card Catched until finding the Pile destination.
	protected int mRulesWithOneTap;
	protected boolean mRecForSerialMoves;
	protected int mPlayed;
	protected int mWon;
	// true if we are playing serial moves
	// true when playing serial moves.
	/**
	 * Set while a recorded batch of moves is being played one after another. mPendingMoves holds
	 * how many of them are still to finish.
	 */
	protected boolean mPlayingSerialMoves;
	protected boolean mReservePiles;
	protected boolean mDeckPile;
	protected boolean mDealPile;
	protected boolean mWastePile;
	protected boolean mCellPiles;
	protected boolean mFoundationPiles;
	protected boolean mAutoPlaying;
	// If it is working in automatic plain mode.
	protected boolean mNeedAutoPlaying;
	protected boolean mNeedAutoPlay;
	protected boolean mAllNewCardsFaceUp;
	protected TableauMark mRedealMark;
	protected int mNReserves;
	protected int mNWastePiles;
	// Number of Pile of type Deal.
	protected int mNDealPiles;
	protected int mNDeckPiles;
	protected int mNPiles;
	protected int mNFoundations;
	protected int mNCells;
	// Maximum number of cards that a pile accepts
	// Maximum number of cards that can be multicatch.
	protected int mNMaxCardsPile;
	protected int mTurnRestore;
	protected int mNTotalCards;
	protected int mNTotalPiles;
	protected int mRecycleInPiles;
	protected int mRecycleInFoundations;
	protected int mRecycleMultiCatch;
	protected int mBeginPiles;
	protected int mBeginFoundations;
	protected int mNTableauMarks;

	protected boolean undo_on = false, redo_on = false;

	protected final static int STATE_NONE = 0;
	protected final static int STATE_RESTORE = 1;
	protected final static int STATE_RESTART = 2;
	protected final static int STATE_NEWGAME = 3;

	protected int mSeed;
	/**
	 * nncards, ii1, jj1, ii2, jj2 and aa hold the move started by moveCards.
	 */
	protected int nncards;
	protected int aa;

	// Coordinates of an Action
	protected int mPosX, mPosY;
	protected int mXCatch;
	protected int mYCatch;
	// x coordinate of the Card Catched.
	protected int mXCardCatched;
	// y coordinate of the Card Catched.
	protected int mYCardCatched;

	// Coordinates to draw a mask on a Card
	protected int mX1Draw, mY1Draw, mX2Draw, mY2Draw;
	protected int mX2Invalidate, mY2Invalidate;
	protected int mX1Invalidate, mY1Invalidate;
	protected int ii1, jj1, ii2, jj2;

	// basic mask for a selected card
	protected Drawable mSelectedMask;
	// basic mask for a hint
	protected Drawable mHintMask;
	
	// If screen is Landscape
	protected boolean screenIsLandscape = true;
	
	protected int mFlyCardsX1; 
	protected int mFlyCardsY1; 
	protected int mFlyCardsX2; 
	protected int mFlyCardsY2;
	protected long mTimeFly1;
	protected long mTimeFly2;
	protected int mNumBeginMultiCatch; 
	
	protected boolean precatched;
	protected Card mCardPreCatched;

	// Array with the moves of the game
	/**
	 * Each row holds seven ints. The row that carries the shuffle seed keeps it at index 6, and
	 * initAlwaysStart reads it from recMoves.get(0) to replay the same deal.
	 */
	protected ArrayList<int[]> recMoves = new ArrayList<int[]>(); // i0,j0,i1,j1,ncard, flycards, cardplace 
	// Number of recMoves.
	protected int mNRecMoves = 0;
	// Number of the current turn.
	/** number of turns. it's incremented if the user moves a card or a pile of cards */
	protected int mTurn = 0;

	// index of the hint being shown
	// A value between 0 and the size of hints for potential movements of the current position.
	protected int hintToShow;
	// true when hints are calculated.
	protected boolean hintsCalculated;
	// An array to save the actual possible movements searched when hint button is pushed.
	/**
	 * Each hint is {source pile, source card index, target pile, flag}. A flag of 0 marks the deck
	 * hint, which has no card to catch.
	 */
	protected ArrayList<int[]> hints = new ArrayList<int[]>();
	/**
	 * Each entry equal to 1 runs one back-and-forth reduction pass.
	 */
	protected ArrayList<Integer> hintsReductionMethod = new ArrayList<Integer>();
	// true when a hint is being shown.
	protected boolean showingHint = false;
	
	/** variable not to reduce hints last checking */
	protected boolean noReduceHints;
	
	protected ArrayList<Integer> placesForCards = new ArrayList<Integer>();

	// True if doing move from undo list
	// true when undoing movements.
	/**
	 * While undoing or redoing, moves are replayed without being recorded and mTurn is not
	 * advanced.
	 */
	protected boolean undoing = false;
	// True if doing move from redo list
	// true when redoing movements.
	protected boolean redoing = false;
	// True if doing move from saved game
	// true when restoring.
	protected boolean restoring = false;
	
	// True if card is going to be moved to pile objective only with one tap
	protected boolean playingWithOneTap;
	
	protected long mTimePreviousTap;

	protected long mTimeTouchDown;
	protected long mTimeTouchUp;
    // instance of class FlyCards to manage the animation of card movements
    protected FlyCards mFlyCards;
    // is the animation of movement of card active
    /**
     * Read by the FlyCards thread as well as the UI thread.
     * Volatile so a change made on another thread is seen by the tap handlers.
     */
    protected volatile boolean movingCard;
    // true when a catched card is dragging.
    protected boolean draggingCard;
    // 'True' when a card is catched only by one tap
    // true when cards catched at any pile.
    /** Whether a card is currently caught. */
    protected boolean catched = false;
    // is autoplayed card flying currently
    protected boolean flyedCard = false;
    protected boolean completedMove = true;
    
    // If it's true we are ready to start a new action
    /**
     * Paths that end without an animation set this to true so the next input is accepted.
     */
    protected boolean readyForNextAction = true;
	
	protected boolean tryToGoOut = false;
	protected boolean tryToGoBackground = false;
	// To know if we are finishing the game
	protected boolean isFinishing = false;
	protected boolean tryingToGoOut = false;
	
	protected int mPhase = 1;
	protected long start1 = 0L;
	protected long start2 = 0L;
	protected double suma = 0.0;
	protected int contador = 0;
	// Toast to show messages to the user
	protected Toast toast = null;
    protected Handler mHandler1;
	/**
	 * Created without a Looper, so it runs on the thread that builds the view. What 1 moves the
	 * flying cards to arg1/arg2, what 2 ends the flight and places the cards, and what 3 ends a
	 * move and re-enables input.
	 */
	protected Handler mHandler2 = new Handler () {
		@Override
		public void handleMessage (Message msg) {
			switch (msg.what) {
			
				case 1:{
					mPosX = msg.arg1; mPosY = msg.arg2;
				
                    // Moves cards jj1 to jj1+nncards-1 of pile ii1, each shifted by the catch
                    // pile's spacing. For example, ic=3 with mountCardsY=30 puts the card 60
                    // pixels below mPosY.
                    for (int ic=1;ic<nncards+1;ic++) {
					
						piles.get(ii1).cards.get(jj1+ic-1).rectCardTableau.set(
								mPosX+Math.round((ic-1)*(piles.get(mI1Catched).mountCardsX)),
								mPosY+Math.round((ic-1)*(piles.get(mI1Catched).mountCardsY)), 
								mPosX+Math.round((ic-1)*(piles.get(mI1Catched).mountCardsX))+mWidthCard, 
								mPosY+Math.round((ic-1)*(piles.get(mI1Catched).mountCardsY))+mHeightCard);

				}                    
                    calculateDrawCoords();
                // The dirty region only grows, so it covers both the old and the new position and
                // no stale card image is left on screen.
                mX1Invalidate = Math.min(mX1Invalidate, mX1Draw);
                mY1Invalidate = Math.min(mY1Invalidate, mY1Draw);
                mX2Invalidate = Math.max(mX2Invalidate, mX2Draw);
                mY2Invalidate = Math.max(mY2Invalidate, mY2Draw);
                    
                    invalidate(mX1Invalidate, mY1Invalidate, mX2Invalidate, mY2Invalidate);
		                    break;
				}
				case 2:{
                    movingCard = false;
                    flyedCard = true;
                    commonCardPlaced(ii1, jj1, ii2, jj2, nncards, aa);
                    invalidate();
                    break;
			   }
				case 3:{
							
                    movingCard = false;
                    completedMove = true;
                    readyForNextAction = true;
                    invalidate();
                    break;
                }
			}
		}
	};
	
    /**
     * mPlay 1 restores the saved game, 2 replays the recorded deal, and any other value starts a
     * fresh shuffle. With 0, no undo, redo or autoplay messages are sent to mHandler1.
     */
    public Solitaire_View(Context context, AttributeSet attrs, int play, Handler mHandler, SolitaireDbAdapter dbHelper) {
    	super(context, attrs);
    	
    		mContext = context;
    		mHandler1 = mHandler;

    		mDbHelper = dbHelper;
			
			optMirrored = Settings.getMirrored(mContext);
			
			mPlay = play;
			
			mPlaying = "YES";
			
			bitmaps = Bitmaps.getInstance();
			
		}
	
    public Solitaire_View(Context context, AttributeSet attrs, int play, Handler mHandler, SolitaireDbAdapter dbHelper, Bitmap background) {
    	super(context, attrs);
    	
    		mContext = context;
    		mHandler1 = mHandler;

    		mDbHelper = dbHelper;
			setFocusable(true);
			
			optMirrored = Settings.getMirrored(mContext);
			
			mPlay = play;
			
			mPlaying = "YES";
			
			bitmaps = Bitmaps.getInstance();
			
		}

	protected void loadSettings() {
	    optDragCards = Settings.getDragCards(mContext);
	    optDoubleTap = Settings.getDoubleTap(mContext);
	    optAutoPlay = Settings.getAutoPlay(mContext);
	    optSounds = Settings.getSounds(mContext);
	    optShowAnimations = Settings.getCardsAnimations(mContext);
	    optMirrored = Settings.getMirrored(mContext);
	    optScreenRotation = Settings.getScreenRotation(mContext);
	}
	
	protected void createInitDeck () {
		deck.clear();
		// Card ids run from 1 to mNDecks*52 and start face down. For example, two decks give ids 1
		// to 104.
		for (int i=1;i<mNDecks*52+1;i++) {
			deck.add(new Card(i,false));
		}
	}
	

	
	/**
	 * The parameter hides the mYScale field. Card size follows mScale, while the two masks are
	 * scaled by the argument. mIncWidthMask and mIncHeightMask hold how far the mask overhangs the
	 * card.
	 */
	protected void resizeCards (float mYScale) {
    	mWidthCard = Math.round(mScale*WIDTHCARD_SRC);
    	mHeightCard = Math.round(mScale*HEIGHTCARD_SRC);
    	
    	mSelectedMask = resizeGenericImage(mYScale, mContext.getResources().getDrawable(R.drawable.mask_card));
    	mHintMask = resizeGenericImage(mYScale, mContext.getResources().getDrawable(R.drawable.mask_card_green_hand));
        
    	mIncWidthMask = (mSelectedMask.getIntrinsicWidth()-mWidthCard);
        mIncHeightMask = (mSelectedMask.getIntrinsicHeight()-mHeightCard);
	}
	
	protected Drawable resizeGenericImage (float mYScale, Drawable drawable) {
		
		//Resize the thing
    	int selWidthIntrinsic = drawable.getIntrinsicWidth();
    	int selHeightIntrinsic = drawable.getIntrinsicHeight();
    	Matrix matrix = new Matrix();
    	matrix.postScale(mYScale, mYScale);

    	// The drawable must be a BitmapDrawable, otherwise this cast throws.
    	Bitmap selectedCardBMP1 = ((BitmapDrawable) drawable).getBitmap();
    	Bitmap selectedCardBMP = android.graphics.Bitmap.createBitmap(selectedCardBMP1, 0, 0, selWidthIntrinsic , selHeightIntrinsic , matrix, true);
    	return new BitmapDrawable(this.getResources(), selectedCardBMP);
	}
	
	/**
	 * Order matters here. The deck must exist before the shuffle, and the record must be loaded
	 * before the shuffle because it supplies the seed. The piles must be cleared and mNTotalPiles
	 * set before initTableau builds the layout, and restoreState needs the built piles.
	 */
	protected void initAlwaysStart () {
		createInitDeck();			
		
		if (mPlay == 1) {
			loadRecMoves(mSolitaireNameNoSpc);
		}

		if (mPlay!=1 && mPlay!=2) {
			shufflePile(deck,0,false);	
		} else {
			if (recMoves.isEmpty()) {
				// With nothing recorded, a restore or replay falls back to a new game with a fresh
				// seed.
				mPlay=3;
				shufflePile(deck,0,false);	
			} else {
				shufflePile(deck, recMoves.get(0)[6],true);
			}
		}
	
		mTurn = 1;
		mPhase=1;

		mReDeals=0;
		hintsCalculated=false;
		showingHint=false;
		catched = false;
		mNCardsInDealPile=0;
		
		// This copy is taken after the fallback to 3, so a downgraded game also resets mNRecMoves.
		int mPlay1= mPlay;
		
		//Total number of piles
		mNTotalPiles=mNPiles+mNFoundations+mNCells+mNReserves+mNWastePiles+mNDealPiles+mNDeckPiles;
		
		if (mPlay1!=1 && mPlay1!=2) {
			mNRecMoves = 0;
		}
		
		if (!piles.isEmpty()) {
			piles.clear();
		}
		
		initTableau();
												
		if (mPlay==1)  {
			restoreState();
		}				

		screenInitialized=true;
		readyForNextAction=true;
	
		if (mPlay != 0) {
			// Messages 3 to 7 go to the host only when a toggle must change: undo needs turn 1 or
			// later moves, redo needs moves beyond the current turn.
			if (undo_on && mTurn==1) {
				mHandler1.sendEmptyMessage(3);
			}

			if (!undo_on && mTurn>1) {
				mHandler1.sendEmptyMessage(4);
			}
			if (redo_on && mTurn>mNRecMoves) {
				mHandler1.sendEmptyMessage(5);
			}
			if (!redo_on && mTurn<=mNRecMoves) {
				mHandler1.sendEmptyMessage(6);
			}
			
			if (!optAutoPlay || mOptAutoPlayRules == 0) {
				mHandler1.sendEmptyMessage(7);
			}
		}
	}
	
	/**
	 * java.util.Random gives the same sequence for the same seed, so a stored seed rebuilds the
	 * same deal. Changing the pass count or the swap loop would change the deal for every stored
	 * seed.
	 */
	protected void shufflePile (ArrayList<Card> cards, int seedRec, boolean recording) {
		
		if (!recording) {
			mSeed = new Random().nextInt();
		} else {
			mSeed = seedRec;
		}
		
		Random rnd = new Random();
	    rnd.setSeed(mSeed);
	    
		int cardsToMix = cards.size();
		
		//17 rounds of random swaps over the whole pile
		for (int i=0;i< 17; i++) {
			for (int j=0;j<cardsToMix;j++) { 
				// k may equal j, in which case the swap leaves the card in place.
				int k = rnd.nextInt(cardsToMix);
				Card temp = cards.get(j); 
				//Exchange cards
				cards.set(j, cards.get(k));
				cards.set(k, temp);
			}
		}

		// Only a fresh shuffle records its seed, so replaying does not add a second seed entry.
		if (!recording) 
		recMovement(0,0,0,0,0,0,mSeed);
	}

	/**
	 * Takes the top card, which is the last in the list, so the deck must not be empty. Its
	 * position is offset by the number of cards already in the pile. For example, q=3 with
	 * mountCardsY=25.5 gives y + round(76.5) = y + 77.
	 */
	protected void dealCardFromDeck (int ii, boolean which_Face) {
		
		int lastCard = deck.size()-1;
    	int q = piles.get(ii).cards.size();

    	if (which_Face) {
    		deck.get(lastCard).setFaceUp();
		} else {	
			deck.get(lastCard).setFaceDown();
		}
    	
    	deck.get(lastCard).x = piles.get(ii).x+Math.round(q*piles.get(ii).mountCardsX);
    	deck.get(lastCard).y = piles.get(ii).y+Math.round(q*piles.get(ii).mountCardsY);

		deck.get(lastCard).rectCardTableau = new Rect(
    			deck.get(lastCard).x,
    			deck.get(lastCard).y,
    			deck.get(lastCard).x+mWidthCard,
    			deck.get(lastCard).y+mHeightCard);

    	deck.get(lastCard).paint = true;
    	
    	// The card's position and rect are set before it moves, so the pile never holds a card
    	// without a rect.
    	piles.get(ii).cards.add(deck.remove((lastCard)));
	}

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
						readyForNextAction = true;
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

	protected boolean searchCardCatchedInXPile(int pileNumber, int i1Start, int ii1End){
		int resultScan=0;
	
		//Find catchable card (No empty piles)
		if(!checkCatchYCard(mYCatch,piles.get(pileNumber).y) || piles.get(pileNumber).cards.isEmpty())
			return false; // Doesn't go further (exit search)

		// Lowest card index that can be caught
		resultScan = 0;
		// Lowest index that may be caught. With mCatchInside any card may be caught. Otherwise
		// only the top card, plus one more per empty cell. Example: 6 cards and 2 empty cells give
		// 3, so cards 3 to 5 can be caught.
		if(mCatchInside)
			resultScan = 0;
		else{
			resultScan = piles.get(pileNumber).cards.size()-1;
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
		for(int i2=piles.get(pileNumber).cards.size()-1;i2>=resultScan;i2--){ // Reverse search, from top
			if(checkCatchXCard(mXCatch,piles.get(pileNumber).cards.get(i2).x)){ // Possiblecatch, no empty piles
				if(i2==piles.get(pileNumber).cards.size()-1){ // Top Card catch
					// Not multicard
					mNMultiCatch = 1;
					commonCardCatched(1,pileNumber,i2);
					return true;
				}
				else{ // (Top Card catch)
					// Is multicarding allowed ?
					if(mMultiCatch){
						// Search multicard
						mNMultiCatch = piles.get(pileNumber).cards.size()-i2; // Cards available for multicard (before catch)
						resultScan = i2;
						// Every adjacent pair must satisfy rulesMultiCatch, and every card below
						// the top must be face up. One failure cancels the whole run.
						for (int i3 = i2; i3<piles.get(pileNumber).cards.size()-1; i3++) {
							if(!(checkRulesInPiles(piles.get(pileNumber).rulesMultiCatch,piles.get(pileNumber).cards.get(i3+1),piles.get(pileNumber).cards.get(i3),pileNumber,piles.get(pileNumber).recycleMultiCatch)&&piles.get(pileNumber).cards.get(i3).isFaceUp)){
								// Cancels the whole multicard
								resultScan=-1;
								break;
							}
						}
						// The card just under the run must also match rulesPrevMultiCatch.
						if(mPrevMultiCatch&&i2>0)
							if(!checkRulesInPiles(piles.get(pileNumber).rulesPrevMultiCatch,piles.get(pileNumber).cards.get(i2),piles.get(pileNumber).cards.get(i2-1),pileNumber,piles.get(pileNumber).recycleMultiCatch)) // Checks previous card in the catched pile
								resultScan=-1;
						// The run must start with the pile's beginMultiCatch number.
						if(mBeginMultiCatch&&piles.get(pileNumber).beginMultiCatch!=piles.get(pileNumber).cards.get(i2).number)
							resultScan=-1;
						// resultScan is reused here as a failure flag. Returning false lets the
						// caller go on to the next pile.
						if(resultScan==-1)
							return false;
						else{
							commonCardCatched(mNMultiCatch,pileNumber,i2);
							return true;
						}
					}
					else{ // No multicarding search
						// Without multicatch, an inner card is caught alone only when mCatchInside
						// is set and the card is face up.
						if(mCatchInside)
							if(piles.get(pileNumber).cards.get(i2).isFaceUp){
								mNMultiCatch = 1;
								commonCardCatched(1,pileNumber,i2);
								return true;
							}
					}
					
				} // (End: Top Card catch)
			} // If catch the card
		}// Next remainder card inside
		return false;
	}

	/*
	 * Solitaire_View is the base class for every card game.
	 */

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

	/*
	 * This is the base view for solitaire games. It holds the deck, deal pile, pile and reserve
	 * dealing logic, and records each move in recMoves indexed by mTurn.
	 */

	protected void adjustPlayCardsPile(int mNCardsInDealPile) {
		// The first pass uses the field, which still holds the previous fanned count, and stacks
		// those cards back at the pile origin. It walks down from the top and stops at index -1 at
		// the lowest. The extra span covers the cards a deal may have added and the count saved
		// for recording.
		for (int i = piles.get(mInitDealPile).cards.size() - 1; i > Math.max(piles.get(mInitDealPile).cards.size()-1 - this.mNCardsInDealPile - (mNPlayCards-mNVisiblePlayCards) - mNCardsInDealPileForRec,-1); i--) {
			piles.get(mInitDealPile).cards.get(i).x = piles.get(mInitDealPile).x;
			piles.get(mInitDealPile).cards.get(i).y = piles.get(mInitDealPile).y;
			piles.get(mInitDealPile).cards.get(i).rectCardTableau.set(piles.get(mInitDealPile).cards.get(i).x, piles.get(mInitDealPile).cards.get(i).y, piles.get(mInitDealPile).cards.get(i).x + mWidthCard, piles.get(mInitDealPile).cards.get(i).y + mHeightCard);
			piles.get(mInitDealPile).cards.get(i).paint = true;
		}

		// This pass fans the top mNCardsInDealPile cards, which is the new count given as the
		// parameter. For example, with 10 cards and a count of 3, cards 7, 8 and 9 land at 0, 1
		// and 2 times the mount offset. The count must not exceed the pile size.
		for (int i = piles.get(mInitDealPile).cards.size() - mNCardsInDealPile; i < piles.get(mInitDealPile).cards.size(); i++) {
			piles.get(mInitDealPile).cards.get(i).x = piles.get(mInitDealPile).x + Math.round((i - (piles.get(mInitDealPile).cards.size() - mNCardsInDealPile)) * mMountPlayCardsX);
			piles.get(mInitDealPile).cards.get(i).y = piles.get(mInitDealPile).y + Math.round((i - (piles.get(mInitDealPile).cards.size() - mNCardsInDealPile)) * mMountPlayCardsY);
			piles.get(mInitDealPile).cards.get(i).rectCardTableau.set(piles.get(mInitDealPile).cards.get(i).x, piles.get(mInitDealPile).cards.get(i).y, piles.get(mInitDealPile).cards.get(i).x + mWidthCard, piles.get(mInitDealPile).cards.get(i).y + mHeightCard);
			piles.get(mInitDealPile).cards.get(i).paint = true;
		}

		// The field is updated only here, because the first loop needs the old value.
		this.mNCardsInDealPile = mNCardsInDealPile;
	}


	protected void playDeckCards(int typeDeal){
		int nCardsTemp = 0;

		switch (typeDeal) {
			case 0:
				break;
			case 1:
				// The deal pile count is saved before dealing, so the record can restore the fan
				// on undo.
				mNCardsInDealPileForRec = mNCardsInDealPile;
				if (piles.get(mInitDeckPile).cards.isEmpty()) {
					if (mReDeals == mNMaxReDeals) {
						readyForNextAction = true;
					} else {
						collectCards();
					}
					return;
				}

				nCardsTemp = Math.min(mNPlayCards, piles.get(mInitDeckPile).cards.size());

				for (int i = 1; i < nCardsTemp + 1; i++) {
					piles.get(mInitDeckPile).cards.get(piles.get(mInitDeckPile).cards.size() - 1).setFaceUp();
					piles.get(mInitDealPile).cards.add(piles.get(mInitDeckPile).cards.remove(piles.get(mInitDeckPile).cards.size() - 1));
					mNCardsInDealPile++;
				}
				mCardPlace[mInitDealPile] = piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1);

				// Worked example: with mNPlayCards 3, mNVisiblePlayCards 3 and only 2 cards left
				// in the deck, 3 - (3 - 2) = 2 cards are fanned. The result is at least
				// mNVisibleRestCards and at most the pile size.
				adjustPlayCardsPile(Math.min(piles.get(mInitDealPile).cards.size(),Math.max(mNVisiblePlayCards - (mNPlayCards -nCardsTemp), mNVisibleRestCards)));

				mFlyCards = new FlyCards(0,0,0,0,this,false,true,false,mHandler2);
				break;
			case 2:
				if (piles.get(mInitDeckPile).cards.isEmpty()) {
					readyForNextAction = true;
					return;
				}

				if (mPlayCardsParameter == 1) {
					for (int i=mInitPile; i<mInitPile + mNPiles; i++) {
						// This game requires every pile to be non-empty before a deal.
						if (piles.get(i).cards.isEmpty()) {
							toast = Toast.makeText(this.getContext(), R.string.fill_all_spaces, Toast.LENGTH_SHORT);
							toast.show();
							readyForNextAction = true;
							return;
						}
					}
				}

				nCardsTemp = Math.min(mNPlayCards, piles.get(mInitDeckPile).cards.size());
				mNSerialMoves = nCardsTemp;
				mPendingMoves = nCardsTemp;

				coefSpeedSerialMoves = 0.5f;
				for (int i = 0; i < nCardsTemp; i++) {
					// Source positions are counted from the top of the deck as it stands before
					// any of these moves. The i-th card goes to pile mInitPile+i.
					recSerialMoves(i + 1, 1, mInitDeckPile, piles.get(mInitDeckPile).cards.size() - i - 1, mInitPile + i, piles.get(mInitPile+i).cards.size(), 1, 0);
				}
				playSerialMoves();
				// This returns without running the common recording tail below.
				return;


			case 3:
			case 4:
				if (mReDeals == mNMaxReDeals) {
					readyForNextAction = true;
					return;
				}

			// This gathers the piles from the last one to the first, taking each pile's top card
			// first.
			for (int i=mInitPile + mNPiles-1; i>=mInitPile; i-- ) {
				for (int j=piles.get(i).cards.size()-1; j>=0; j--) {
					piles.get(mInitDeckPile).cards.add(piles.get(i).cards.remove(j));
				}
			}

			// Case 4 gathers and redeals without shuffling.
			if ((typeDeal==3) && (!undoing && !redoing)) {
				shufflePile(piles.get(mInitDeckPile).cards, 0, false);
			} else if (typeDeal==3) {
				// When undoing or redoing, the shuffle reuses slot 6 of the recorded move, which
				// is where recMovement below is given mSeed. This reproduces the same order as the
				// original deal.
				shufflePile(piles.get(mInitDeckPile).cards, recMoves.get(mTurn)[6], true);
			}

			for (int i=mInitPile; i<mInitPile+mNPiles; i++){
				int j = 0;
				// Each pile gets up to mPlayCardsParameter cards. Once the deck runs dry, the
				// later piles get fewer cards or none.
				while (j < mPlayCardsParameter && !piles.get(mInitDeckPile).cards.isEmpty()) {
					piles.get(mInitDeckPile).cards.get(piles.get(mInitDeckPile).cards.size() - 1).setFaceUp();
					moveCardFromPileToPile(mInitDeckPile, i);
					j++;
				}

				if (!piles.get(i).cards.isEmpty()) {
					mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
					piles.get(i).adjustPile(Math.round(piles.get(i).limitAdjust));
				}
			}

			catched = false;
			hintsCalculated = false;

			mReDeals++;
			if (optSounds && !restoring) {
				SoundManager.playSound(3, 1);
			}

			if (!undoing && !redoing){
				recMovement(3,0,0,0,typeDeal,0,mSeed);
			}
			if (!undoing && !redoing) {
				mTurn++;
			}
			checksAfterMoves();
				return;

			case 5:
				mNCardsInDealPileForRec = mNCardsInDealPile;
				if (piles.get(mInitDealPile).cards.isEmpty()) {
					// An empty deal pile turns this into an ordinary deal.
					playDeckCards(1);
					return;
				}
				mNSerialMoves = 2;
				mPendingMoves = 2;
				// The bottom card of the deal pile goes to the first reserve.
				recSerialMoves(1,1, mInitDealPile, 0, mInitReserve,piles.get(mInitReserve).cards.size(), 1, 0);
				recSerialMoves(2,3,0,0,0, 1, 1,1);

				hintsCalculated = false;

				playSerialMoves();
				return;
			case 7:
				if (piles.get(mInitDeckPile).cards.isEmpty()) {
					readyForNextAction = true;
					return;
				}

				nCardsTemp = Math.min(mNReserves, piles.get(mInitDeckPile).cards.size());
				mNSerialMoves = nCardsTemp;
				mPendingMoves = nCardsTemp;

				coefSpeedSerialMoves = 0.5f;
				for (int i = 0; i < nCardsTemp; i++) {
					recSerialMoves(i + 1, 1, mInitDeckPile, piles.get(mInitDeckPile).cards.size() - i - 1, mInitReserve + i, piles.get(mInitReserve+i).cards.size(), 1, 0);
				}
				playSerialMoves();
				return;

			case 8:
				if (mReDeals == mNMaxReDeals) {
					readyForNextAction = true;
					return;
				}
				for (int i=mInitPile; i<mInitPile + mNPiles; i++){
					if (!piles.get(i).cards.isEmpty()){
						// The bottom card of each non-empty pile moves to the top. Undo case 8
						// reverses this.
						piles.get(i).cards.add(piles.get(i).cards.remove(0));
						mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
					}
				}
				mReDeals++;
			break;

			case 9:
			case 10: {
				if (mReDeals == mNMaxReDeals) {
					readyForNextAction = true;
					return;
				}

				// In each row of 13, cards from the first out-of-sequence place onwards go back to the deck
				int firstEmptyPlaces[] = {0,0,0,0};
				int nPlaces = 0;
				int topCardSuit = 0;
				boolean alreadyEmpty = false;
				for (int i=1; i<5; i++){
					if (!piles.get((i-1)*13).cards.isEmpty()){
						topCardSuit = piles.get((i-1)*13).cards.get(0).suit;
					}
					for (int j=0; j<13; j++){
						// A place is in sequence when it holds the row's first-place suit and the
						// number j+2, so the first place of a row must be a 2. The first place
						// that breaks this, or is empty, is recorded for its row. That place and
						// every later place in the row go back to the deck.
						if (!alreadyEmpty && (piles.get((i-1)*13+j).cards.isEmpty() || (piles.get((i-1)*13+j).cards.get(0).suit != topCardSuit) || (piles.get((i-1)*13+j).cards.get(0).number != j+2))){
							// A row that is already complete adds no entry. Later rows' entries
							// then shift down, and the unused slots stay 0.
							firstEmptyPlaces[nPlaces] = (i-1)*13+j;
							nPlaces++;
							alreadyEmpty = true;
						}
						if (alreadyEmpty && !piles.get((i-1)*13+j).cards.isEmpty()){
							// Only the bottom card of each place is taken, so each place is
							// expected to hold a single card.
							piles.get(mInitDeckPile).cards.add(piles.get((i-1)*13+j).cards.remove(0));
						}
					}
					alreadyEmpty = false;
				}

				if (!undoing && !redoing) {
					shufflePile(piles.get(mInitDeckPile).cards, 0, false);
				} else {
					shufflePile(piles.get(mInitDeckPile).cards, recMoves.get(mTurn)[6], true);
				}

				if (typeDeal==10) {
					int[] ordFoundation = {0, 0, 0, 0};
					Random ord = new Random();
					// This is seeded with mSeed, so every redeal and replay of the same game picks
					// the same gap sequence.
					ord.setSeed(mSeed);
					boolean equal = false;
					int swap;
					for (int i = 1; i < 5; i++) {
						equal = false;
						ordFoundation[i - 1] = ord.nextInt(mNPiles);
						for (int j = 1; (j < 5); j++) {
							// A pick is rejected if it repeats an earlier pick or falls inside a
							// row's kept in-sequence run. In that case i is decremented, which
							// redraws the same slot.
							if (j < i && ordFoundation[i-1] == ordFoundation[j-1]) {
								equal = true;
							}
							if (ordFoundation[i-1] >= ((j - 1) * 13) && ordFoundation[i-1] < firstEmptyPlaces[j-1]) {
								equal = true;
							}
							if (equal) {
								i--;
								break;
							}
						}
					}
					// The picks are sorted ascending before they replace firstEmptyPlaces. The
					// dealing loop below relies on that order.
					for (int i = 1; i < 5; i++) {
						for (int j = i+1; j < 5; j++) {
							if (ordFoundation[i-1] > ordFoundation[j-1]) {
								swap = ordFoundation[i-1];
								ordFoundation[i-1] = ordFoundation[j-1];
								ordFoundation[j-1] = swap;
							}
						}
						firstEmptyPlaces[i-1] = ordFoundation[i-1];
					}
				}

				int numPL = 0;
				int i=mInitPile;

				while (!piles.get(mInitDeckPile).cards.isEmpty() && i < mInitPile + mNPiles) {
					// Gaps are matched in order against the next unused entry only, so
					// firstEmptyPlaces must be ascending. Every other empty place gets a card
					// until the deck or the piles run out.
					if (piles.get(i).cards.isEmpty() && ((numPL>=4) || (i!=firstEmptyPlaces[numPL]))) {
						piles.get(mInitDeckPile).cards.get(0).setFaceUp();
						moveCardFromPileToPile(mInitDeckPile, i);
						mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
					} else if ((numPL<4) && (i==firstEmptyPlaces[numPL])){
						numPL++;
					}
					i++;
				}

				catched = false;
				hintsCalculated = false;

				mReDeals++;
				if (optSounds && !restoring) {
					SoundManager.playSound(3, 1);
				}

				if (!undoing && !redoing){
					recMovement(3,0,0,0,typeDeal,0,mSeed);
				}
				if (!undoing && !redoing) {
					mTurn++;
				}
				checksAfterMoves();
				return;
			}

			case 11:
				if (piles.get(mInitDeckPile).cards.isEmpty()) {
					if (mReDeals == mNMaxReDeals) {
						readyForNextAction = true;
					} else {
						// This is a redeal: every pile returns face down into the deck, starting
						// from the last pile, and it is recorded with seed 0.
						for (int i=mInitPile + mNPiles-1; i>=mInitPile; i-- ) {
							for (int j=piles.get(i).cards.size()-1; j>=0; j--) {
								piles.get(i).cards.get(j).setFaceDown();
								moveCardFromPileToPile(i, mInitDeckPile);
							}
						}
						mReDeals++;
						if (optSounds && !restoring) {
							SoundManager.playSound(3, 1);
						}

						if (!undoing && !redoing){
							recMovement(3,0,0,0,typeDeal,0,0);
						}
						if (!undoing && !redoing) {
							mTurn++;
						}
						catched = false;
						hintsCalculated = false;
						checksAfterMoves();
					}
					return;
				} else {
					nCardsTemp = Math.min(mNPlayCards, piles.get(mInitDeckPile).cards.size());
					mNSerialMoves = nCardsTemp;
					mPendingMoves = nCardsTemp;

					coefSpeedSerialMoves = 0.5f;
					for (int i = 0; i < nCardsTemp; i++) {
						recSerialMoves(i+1, 1, mInitDeckPile, piles.get(mInitDeckPile).cards.size() - i - 1, mInitPile+i, piles.get(mInitPile+i).cards.size(), 1, 0);
					}
					playSerialMoves();
					return;
				}

			default:
				break;
		}

		catched = false;
		hintsCalculated = false;

		if (optSounds && !restoring) {
			SoundManager.playSound(2, 1);
		}

		if (!undoing && !redoing){
			// The record carries the number of cards dealt and the previous deal pile count. Undo
			// receives these as nCardsToRemove and ninitCardsInDealPile.
			recMovement(3,0,0,0,typeDeal,nCardsTemp,mNCardsInDealPileForRec);
		}

		if (!undoing && !redoing) {
			mTurn++;
		}

		checksAfterMoves();


	}

	protected void undoPlayDeckCards(int typeDeal, int nCardsToRemove, int ninitCardsInDealPile) {
		switch (typeDeal) {
			case 1:
				// Cards go back face down, last dealt first, which restores the deck order.
				while (nCardsToRemove>0) {
					piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size()-1).setFaceDown();
					moveCardFromPileToPile(mInitDealPile,mInitDeckPile);
					nCardsToRemove--;
				}

				// The top card is only updated when the deal pile still has cards.
				if (!piles.get(mInitDealPile).cards.isEmpty()) {
					mCardPlace[mInitDealPile] = piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1);
				}

				adjustPlayCardsPile(ninitCardsInDealPile);
				catched = false;
				if (optSounds && !restoring) {
					SoundManager.playSound(2, 1);
				}

				break;

			case 8:
				for (int i=mInitPile; i<mInitPile + mNPiles; i++){
					if (!piles.get(i).cards.isEmpty()){
						piles.get(i).cards.add(0,piles.get(i).cards.remove(piles.get(i).cards.size() - 1));
						mCardPlace[i] = piles.get(i).cards.get(piles.get(i).cards.size() - 1);
					}
				}
				mReDeals--;
				catched = false;
				if (optSounds && !restoring) {
					SoundManager.playSound(2, 1);
				}
			break;

			case 3:
			case 4:
			case 9:
			case 10:
			case 11:
				toast = Toast.makeText(this.getContext(), R.string.no_undo, Toast.LENGTH_SHORT);
				toast.show();
				// These deals are not reversed. The toast explains this, mTurn is advanced, and
				// input is re-enabled.
				mTurn++;
				catched = false;
				readyForNextAction = true;
				break;

			default:
				catched = false;
				if (optSounds && !restoring) {
					SoundManager.playSound(2, 1);
				}
			break;
		}
	}


	protected void collectCards() {
		// If the pile is empty, nothing moves and no redeal is counted.
		int initCards = piles.get(pileToCollectCards).cards.size();
		if (initCards == 0) {
			readyForNextAction = true;
			return;
		}
		for (int i=initCards - 1; i >= 0; i-- ) {
			piles.get(pileToCollectCards).cards.get(i).setFaceDown();
			moveCardFromPileToPile(pileToCollectCards,mInitDeckPile);
		}

		if (pileToCollectCards == mInitDealPile) {
			mNCardsInDealPile = 0;
		}

		mReDeals++;
		if (optSounds && !restoring) {
			SoundManager.playSound(3, 1);
		}

		if (!undoing && !redoing){
			// The deck size is recorded as the count to restore on undo. When this is called from
			// an empty-deck deal, it equals the number of cards collected.
			recMovement(4,0,0,0,0,piles.get(mInitDeckPile).cards.size(),mNCardsInDealPileForRec);
		}

		if (!undoing && !redoing) {
			mTurn++;
		}

		catched = false;
		hintsCalculated= false;

		checksAfterMoves();
	}

	protected void undoCollectCards(int nCardsToRemove, int ninitCardsInDealPile) {
		for (int i = 0; i < nCardsToRemove; i++) {
			piles.get(mInitDeckPile).cards.get(piles.get(mInitDeckPile).cards.size()-1).setFaceUp();
			piles.get(pileToCollectCards).cards.add(piles.get(mInitDeckPile).cards.remove(piles.get(mInitDeckPile).cards.size()-1));
			// Restored cards are first placed one by one at their fan offsets. Once the deal pile
			// grows past the previous visible count, the pile is re-fanned to that count. For
			// example, with a count of 3, cards 1 to 3 land at offsets 0, 1 and 2, and from the
			// fourth card on only the top 3 are fanned.
			if ((pileToCollectCards == mInitDealPile) && (piles.get(mInitDealPile).cards.size() > ninitCardsInDealPile)) {
				adjustPlayCardsPile(ninitCardsInDealPile);
			} else {
				if (pileToCollectCards == mInitDealPile) {
					mNCardsInDealPile = piles.get(mInitDealPile).cards.size();
				}
				piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).x = piles.get(pileToCollectCards).x + Math.round((piles.get(pileToCollectCards).cards.size()-1)*mMountPlayCardsX);
				piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).y = piles.get(pileToCollectCards).y + Math.round((piles.get(pileToCollectCards).cards.size()-1)*mMountPlayCardsY);
				piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).rectCardTableau.set(piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).x, piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).y, piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).x + mWidthCard, piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).y + mHeightCard);
				piles.get(pileToCollectCards).cards.get(piles.get(pileToCollectCards).cards.size()-1).paint = true;
			}
		}
		mReDeals--;
		catched = false;
		if (optSounds && !restoring) {
			SoundManager.playSound(2, 1);
		}
	}

	/*
	 * Rules that decide whether a card may be placed on a pile, whether a single
	 * tap can move a card, and whether the game has been won.
	 */

	/**
	 * In the cases that read it, number 0 accepts any card; otherwise the card must carry exactly
	 * that number. Cases -2 and -1 always refuse.
	 */
	protected boolean checkBeginPile(int i, int mBeginPileRules, Card c, int number) {
		int j, oneColour = 0, secondColour = 0, colourTemp = 0;

		switch (mBeginPileRules) {
			case -2:
				break;
			case -1:
				break;
			case 0:
				if (number == 0 || c.number == number) return true;
				break;
			case 1:
				// A card whose number and suit already form the base of a foundation is refused,
				// so each base appears only once.
				for (j = mInitFoundation; j < mInitFoundation + mNFoundations; j++) {
					if (!piles.get(j).cards.isEmpty() && piles.get(j).cards.get(0).number == c.number && piles.get(j).cards.get(0).suit == c.suit) {
						return false;
					}
				}
				if (number == 0 || c.number == number) return true;
				break;
			case 2:
				if (mI1Catched != mInitDealPile) {
					return false;
				} else if (number == 0 || c.number == number) {
					return true;
				}
				break;
			case 3:
				if (c.number == 1 && c.suit == 1) return true;
				break;
			case 4:
				// Piles form rows of 13 counted from index 0. The first pile of a row starts with
				// a 2, and each following pile starts with the same suit and one more than the
				// base of the pile to its left.
				if (i % 13 == 0) {
					if (c.number == 2) return true;
				} else {
					if (!piles.get(i - 1).cards.isEmpty() && c.suit == piles.get(i - 1).cards.get(0).suit && c.number == piles.get(i - 1).cards.get(0).number + 1) {
						return true;
					}
				}
				break;
			case 5:
				if (mI1Catched < mInitPile || mI1Catched >= mInitPile + mNPiles) {
					return false;
				}
				if (number == 0 || c.number == number)
					return true;
				break;
			case 6:
				if (mI1Catched != mInitReserve) {
					return false;
				} else if (number == 0 || c.number == number) {
					return true;
				}
				break;
			case 7:
				// Pile i takes a card numbered i + 1, so pile 0 takes an ace.
				if (c.number == i + 1) return true;
				break;
			case 8:
				// The first two foundations take one colour, the last two the other one
				if (!piles.get(mInitFoundation).cards.isEmpty())
					oneColour = piles.get(mInitFoundation).cards.get(0).colour;
				else if (!piles.get(mInitFoundation + 1).cards.isEmpty())
					oneColour = piles.get(mInitFoundation + 1).cards.get(0).colour;
				else if (!piles.get(mInitFoundation + 2).cards.isEmpty())
					secondColour = piles.get(mInitFoundation + 2).cards.get(0).colour;
				else if (!piles.get(mInitFoundation + 3).cards.isEmpty())
					secondColour = piles.get(mInitFoundation + 3).cards.get(0).colour;
				// Only the first non-empty foundation in order is read. Colours are 1 and 2: the
				// known colour fixes the other one, and colourTemp is the colour of the first two
				// foundations. Example: if only foundation +2 holds colour 1, secondColour is 1
				// and colourTemp is 2. With all four foundations empty both stay 0 and no colour
				// is enforced.
				if (oneColour == 1) secondColour = 2;
				else if (oneColour == 2) secondColour = 1;
				if (secondColour == 1) colourTemp = 2;
				else if (secondColour == 2) colourTemp = 1;
				else colourTemp = oneColour;
				if ((i == mInitFoundation || i == mInitFoundation + 1) && colourTemp != 0 && c.colour != colourTemp)
					return false;
				else if ((i == mInitFoundation + 2 || i == mInitFoundation + 3) && secondColour != 0 && c.colour != secondColour)
					return false;
				else {
					// In phase 1 the same mountain restriction as rules 28 and 29 of
					// checkRulesInPiles applies.
					if (mPhase == 1 && (mI1Catched > mInitPile + 3 && (mI1Catched < mInitPile + 8) && (mI1Catched != i - 4)))
						return false;
					else {
						if (number == 0 || c.number == number) return true;
					}
				}
				break;
		}
		return false;
	}

	protected boolean checkMaxCardsPile(int mInitDealPile2, int mIncrease, int mTotalxPile) {
		// Equivalent to size + mIncrease <= mTotalxPile: with a limit of 3 and 2 cards on the
		// pile, one more card still fits.
		return (piles.get(mInitDealPile2).cards.size() + mIncrease - 1 < mTotalxPile);
	}

	protected boolean checkFitTwoCards(int mCatchedX, int mCatchedY, int mCardx, int mCardy) {
		if (draggingCard) {
			// While dragging, the two card-sized rectangles must overlap, and touching edges do
			// not count. Otherwise the point must lie strictly inside the card.
			if (((mCatchedX < mCardx + mWidthCard) && (mCatchedX + mWidthCard > mCardx)) && ((mCatchedY < mCardy + mHeightCard) && (mCatchedY + mHeightCard > mCardy)))
				return true;
			else
				return false;
		} else {
			return mCatchedX < mCardx + mWidthCard && mCatchedX > mCardx && mCatchedY < mCardy + mHeightCard && mCatchedY > mCardy;

		}
	}

	protected boolean checkCatchCard(int mCardx, int mCardy, int mCatchedX, int mCatchedY) {
		// The bounds are strict, so a point exactly on an edge does not catch the card.
		return mCardx > mCatchedX && mCardx < mCatchedX + mWidthCard && mCardy > mCatchedY && mCardy < mCatchedY + mHeightCard;
	}

	protected boolean checkCatchXCard(int mXEval, int mCatchXCard) {
		return mXEval > mCatchXCard && mXEval < mCatchXCard + mWidthCard;
	}

	protected boolean checkCatchYCard(int mYEval, int mCatchYCard) {
		return mYEval > mCatchYCard && mYEval < mCatchYCard + mHeightCard;
	}

	protected boolean checkRulesWithOneTap(int mRulesWithOneTap, Card cardEvaluate) {
		switch (mRulesWithOneTap) {
			case -1:
				break;
			case 0:
				break;
			case 1:
				// The deal pile must not be empty, since its top card is read without a check. A
				// card one above or below that top card moves there, but never onto a king.
				if ((checkInUp(cardEvaluate, piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1), 0)
						|| checkInDown(cardEvaluate, piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1), 0))
						&& piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1).number != 13) {
					// pileObjectiveWithOneTap is written only when a rule returns true, so a false
					// result leaves the previous target in place.
					pileObjectiveWithOneTap = mInitDealPile;
					return true;
				}
				break;
			case 2:
				if (cardEvaluate.number == 13) {
					pileObjectiveWithOneTap = mInitWastePile;
					return true;
				}
				break;
			case 3:
				// Aces rank above kings here (1 becomes 14). The tapped card goes to the waste
				// pile when any pile's top card of its suit outranks it; for example, an ace on
				// top beats a king.
				int j, cardEvaluateInt = cardEvaluate.number;
				if (cardEvaluate.number == 1) {
					cardEvaluateInt = 14;
				}
				for (j = mInitPile; j < mInitPile + mNPiles; j++) {
					int topCardNumber;
					if (!piles.get(j).cards.isEmpty()) {
						topCardNumber = piles.get(j).cards.get(piles.get(j).cards.size() - 1).number;
						if (topCardNumber == 1) topCardNumber = 14;
						if (piles.get(j).cards.get(piles.get(j).cards.size() - 1).suit == cardEvaluate.suit && topCardNumber > cardEvaluateInt) {
							pileObjectiveWithOneTap = mInitWastePile;
							return true;
						}
					}
				}
				break;
			case 4:
				// With 100, no top card is blocked as long as no card carries that number, and
				// king and ace always wrap.
				if (checkInUp(cardEvaluate, piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1), 100)
						|| checkInDown(cardEvaluate, piles.get(mInitDealPile).cards.get(piles.get(mInitDealPile).cards.size() - 1), 100)) {
					pileObjectiveWithOneTap = mInitDealPile;
					return true;
				}
				break;
			case 5:
				if (mI1Catched != mInitFoundation
						&& checkInUp(cardEvaluate, piles.get(mInitFoundation).cards.get(piles.get(mInitFoundation).cards.size() - 1), 100)
						|| checkInDown(cardEvaluate, piles.get(mInitFoundation).cards.get(piles.get(mInitFoundation).cards.size() - 1), 100)) {
					pileObjectiveWithOneTap = mInitFoundation;
					return true;
				}
				break;
			case 6:
				if (cardEvaluate.number == 1) {
					pileObjectiveWithOneTap = mInitWastePile;
					return true;
				}
				break;
		}
		return false;
	}

	protected boolean checkRulesInPiles(int mCurrentPileRules, Card cardCatched, Card lastCardInPile, int numPile, int mCardRules) {
		switch (mCurrentPileRules) {
			case -2:
				// Refuses only a descending step onto a different colour and accepts every other
				// card.
				return !checkInDown(cardCatched, lastCardInPile, mCardRules) || checkInColour(cardCatched, lastCardInPile);
			case -1:
				break;
			case 0: // Free Pile
				return true;
			case 1: // Ascending Pile
				return (checkInUp(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile));
			case 2: // Descending Pile Alternate Colour
				return (checkInDown(cardCatched, lastCardInPile, mCardRules) && !checkInColour(cardCatched, lastCardInPile));
			case 3: // Descending Pile Same Suit
				return (checkInDown(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile));
			case 4: // On the bottom is minor
				return (checkInMinor(cardCatched, lastCardInPile));
			case 5: // Descending Pile
				return (checkInDown(cardCatched, lastCardInPile, mCardRules));
			case 6: // Ascending Pile
				return (checkInUp(cardCatched, lastCardInPile, mCardRules));
			case 7: // Ascending & Descending Pile
				return (checkInUp(cardCatched, lastCardInPile, mCardRules) || checkInDown(cardCatched, lastCardInPile, mCardRules));
			case 8: // Foundation Pile
				int mValor;
				// The target foundation must not be empty, because its bottom card fixes the suit.
				// A card caught from this same foundation is refused.
				if (checkInSuit(cardCatched, piles.get(numPile).cards.get(0)) && mI1Catched != numPile) { //same Suit
					// Later foundations accept only a number already present in the foundation
					// before them.
					if (numPile > mInitFoundation) { //not in first Foundation
						for (mValor = 0; mValor < piles.get(numPile - 1).cards.size(); mValor++) {
							if (cardCatched.number == piles.get(numPile - 1).cards.get(mValor).number) {
								return true;
							}
						}
						return false;
					} else // first foundation place the card on foundation
						return true;
				} else {
					return false;
				}
			case 9: // One suit pile
				return (checkInDown(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile) && cardCatched.number != 1);
			case 10: // 13 Sum Colour Complete
				// Besides summing to 13, the card needs the next pile to be shorter than this one,
				// unless this is the last pile.
				return cardCatched.number + lastCardInPile.number == 13 && (piles.get(numPile + 1).cards.size() < piles.get(numPile).cards.size() || numPile == mInitPile + mNPiles - 1);
			case 11: // 13 Sum Colour
				return cardCatched.number + lastCardInPile.number == 13;
			case 12: // 13 Sum
				// Same as rule 10, except that pile index 3 gets four cards of slack against the
				// following pile.
				return cardCatched.number + lastCardInPile.number == 13 && ((numPile != 3 && piles.get(numPile + 1).cards.size() < piles.get(numPile).cards.size()) || (numPile == 3 && piles.get(numPile + 1).cards.size() < piles.get(numPile).cards.size() + 4) || numPile == mInitPile + mNPiles - 1);
			case 13:
				break;
			case 14: // 14 Sum
				return cardCatched.number + lastCardInPile.number == 14;
			case 15: // Same number on a neighbouring place of a 5-wide grid
				int x1, y1, x2, y2;
				// Pile indices map onto a 5-wide grid counted from pile 0, 1-based, so pile 7 is
				// column 3, row 2. Both differences below 2 means the same or a touching place,
				// diagonals included. Piles 4 and 5 sit in different rows and do not touch.
				x1 = (mI1Catched) % 5 + 1;
				y1 = mI1Catched / 5 + 1;
				x2 = (numPile) % 5 + 1;
				y2 = numPile / 5 + 1;
				return cardCatched.number == lastCardInPile.number && Math.abs(x1 - x2) < 2 && Math.abs(y1 - y2) < 2;
			case 16: // Descending & Ascending same Suit
				return (checkInSuit(cardCatched, lastCardInPile) && (checkInUp(cardCatched, lastCardInPile, mCardRules) || checkInDown(cardCatched, lastCardInPile, mCardRules)));
			case 17: // Only from the deal pile
				return (mI1Catched == mInitDealPile);
			case 18: // 15 Sum
				// Same grid test as the previous rule, but the two numbers must sum to 15.
				x1 = (mI1Catched) % 5 + 1;
				y1 = mI1Catched / 5 + 1;
				x2 = (numPile) % 5 + 1;
				y2 = numPile / 5 + 1;
				return cardCatched.number + lastCardInPile.number == 15 && Math.abs(x1 - x2) < 2 && Math.abs(y1 - y2) < 2;
			case 19: // Same Number
				return (cardCatched.number == lastCardInPile.number);
			case 20: // Ascending same Suit
				// Accepts only cards taken from the piles, and only once the deal pile is empty.
				return (checkInUp(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile) && (mI1Catched > mInitPile - 1 && mI1Catched < mInitPile + mNPiles) && (piles.get(mInitDealPile).cards.isEmpty()));
			case 21: // Ascending & Descending except base
				// A foundation's bottom card (position 0) may not be moved away. Cards from other
				// piles or from higher positions are not restricted.
				return (checkInUp(cardCatched, lastCardInPile, mCardRules) || checkInDown(cardCatched, lastCardInPile, mCardRules)) && ((mI1Catched < mInitFoundation || mI1Catched >= mInitFoundation + mNFoundations) || mJ1Catched != 0);
			case 22: // Ascending & Descending same Suit except base
				return (checkInUp(cardCatched, lastCardInPile, mCardRules) || checkInDown(cardCatched, lastCardInPile, mCardRules)) && checkInSuit(cardCatched, lastCardInPile) && ((mI1Catched < mInitFoundation || mI1Catched >= mInitFoundation + mNFoundations) || mJ1Catched != 0);
			case 23: // Ascending Pile same Suit except base
				// Uses the same base-card lock, but only while a card is caught.
				return (checkInUp(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile) && !(catched && ((mI1Catched >= mInitFoundation && mI1Catched < mInitFoundation + mNFoundations) && mJ1Catched == 0)));
			case 24: // Descending Pile same Suit except base
				return (checkInDown(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile) && !(catched && ((mI1Catched >= mInitFoundation && mI1Catched < mInitFoundation + mNFoundations) && mJ1Catched == 0)));
			case 25: // Descending Pile no suit
				return (checkInDown(cardCatched, lastCardInPile, mCardRules) && !checkInSuit(cardCatched, lastCardInPile));
			case 26: // Knight
				// The card must come from the pile 1 or 3 places later and match the target card
				// by suit or number.
				return (mI1Catched > numPile && (mI1Catched - numPile == 1 || mI1Catched - numPile == 3) && (cardCatched.suit == lastCardInPile.suit || cardCatched.number == lastCardInPile.number));
			case 27: // Reserve Pile
				return (mI1Catched == mInitReserve);
			case 28: // Ascending Pile Respecting the mountains
				// A card caught from piles mInitPile + 4 to mInitPile + 7 may only go to the pile
				// four places further on. Any other card only has to follow suit upward.
				return (((mI1Catched > mInitPile + 3 && (mI1Catched < mInitPile + 8) && (mI1Catched != numPile - 4)) ? false : true) && checkInUp(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile));
			case 29: // Descending Pile Respecting the mountains
				return (((mI1Catched > mInitPile + 3 && (mI1Catched < mInitPile + 8) && (mI1Catched != numPile - 4)) ? false : true) && checkInDown(cardCatched, lastCardInPile, mCardRules) && checkInSuit(cardCatched, lastCardInPile));
			case 30: // Ascending Pile alternate Colour
				return (checkInUp(cardCatched, lastCardInPile, mCardRules) && !checkInColour(cardCatched, lastCardInPile));
			case 31: // 13 Sum
				return (cardCatched.number + lastCardInPile.number == 13);
			case 32: // King -2
				// Steps up by two and wraps past the king: on a 5 only a 7 fits ((5 + 1) % 13 = 6,
				// and 7 + 1 - 6 = 2); on a queen an ace fits, on a king a 2. The pile is capped at
				// 13 cards.
				return (((cardCatched.number + 1 - (lastCardInPile.number + 1) % 13) == 2) && piles.get(numPile).cards.size() < 13 && checkInSuit(cardCatched, lastCardInPile));
			case 33: // King +2
				// With o = numPile - mInitFoundation this reduces to c = (last + o) % 13 + 1, so
				// foundation o counts in steps of o + 1 and wraps: on a 5, o = 2 takes an 8, and o
				// = 0 takes an ace on a king.
				return ((cardCatched.number + numPile - mInitFoundation - ((lastCardInPile.number + numPile - mInitFoundation) % 13)) == (numPile - mInitFoundation + 1)) && piles.get(numPile).cards.size() < 13;
			case 34: // Same Number
				// The card must come from a later pile.
				return (cardCatched.number == lastCardInPile.number && mI1Catched > numPile);
			case 35:
				//Empty cells
				int freeyCell = 0;
				for (int k = mInitCell; k < mInitCell + mNCells; k++) {
					if (piles.get(k).cards.isEmpty()) ++freeyCell;
				}
				//Cards lying on the target card
				int numMax = 0;
				int index;
				index = piles.get(numPile).cards.size() - 1;
				for (int k = index; k >= 0; k--) {
					if (piles.get(numPile).cards.get(k) == lastCardInPile) {
						numMax = k;
						break;
					}
				}
				// Every card lying above the target must fit in an empty cell. Example: a target
				// at position 3 of a 6-card pile leaves 2 cards above it, so at least 2 empty
				// cells are needed. If the target is not found by reference, numMax stays 0 and
				// everything above the bottom card counts.
				if ((index - numMax) > freeyCell)
					return false;
				return (checkInDown(cardCatched, lastCardInPile, mCardRules)
						&& !checkInColour(cardCatched, lastCardInPile));
		}
		return false;
	}

	protected boolean checkInColour(Card c, Card lastCardInPile) {
		return c.colour == lastCardInPile.colour;
	}

	protected boolean checkInSuit(Card c, Card lastCardInPile) {
		return c.suit == lastCardInPile.suit;
	}

	protected boolean checkInDown(Card c, Card lastCardInPile, int hasTop) {
		//If not special card and correct number
		if (hasTop == 0 && c.number == lastCardInPile.number - 1)
			return true;
		else if (hasTop > 0 && lastCardInPile.number != hasTop && (c.number == lastCardInPile.number - 1 || c.number == (lastCardInPile.number + 12)))
			return true;
		return false;
	}

	protected boolean checkInUp(Card c, Card lastCardInPile, int hasTop) {
		// Mirrors checkInDown: with a positive hasTop an ace also fits on a king (13 - 12 = 1).
		if (hasTop == 0 && c.number == lastCardInPile.number + 1)
			return true;
		else if (hasTop > 0 && lastCardInPile.number != hasTop && (c.number == lastCardInPile.number + 1 || c.number == (lastCardInPile.number - 12)))
			return true;
		return false;
	}

	protected boolean checkInMinor(Card c, Card lastCardInPile) {
		return (c.number < lastCardInPile.number);
	}

	protected boolean isPile(int mCurrentPile) {
		return mCurrentPile >= mInitPile && mCurrentPile < mInitPile + mNPiles;
	}

	protected boolean isFoundation(int mCurrentPile) {
		return mCurrentPile >= mInitFoundation && mCurrentPile < mInitFoundation + mNFoundations;
	}

	protected boolean isCell(int mCurrentPile) {
		return mCurrentPile >= mInitCell && mCurrentPile < mInitCell + mNCells;
	}

	protected boolean isReserve(int mCurrentPile) {
		return mCurrentPile >= mInitReserve && mCurrentPile < mInitReserve + mNReserves;
	}

	protected boolean isWastePile(int mCurrentPile) {
		return mCurrentPile >= mInitWastePile && mCurrentPile < mInitWastePile + mNWastePiles;
	}

	protected boolean isDealPile(int mCurrentPile) {
		return mCurrentPile >= mInitDealPile && mCurrentPile < mInitDealPile + mNDealPiles;
	}

	protected boolean isDeckPile(int mCurrentPile) {
		return mCurrentPile >= mInitDeckPile && mCurrentPile < mInitDeckPile + mNDeckPiles;

	}

	protected void checkFinalGame() {
		// While isFinishing is set, the check returns before solitaireSolved can be reached.
		if (isFinishing)
			return;
		int mTotalCardsFoundation = 0, mValor = 2, mSuit = 0;
		switch (mFinalGameRules) { //gameRules
			case 0: //Other Games
				break;
			case 1://Spider
				for (int j = mInitFoundation; j < mInitFoundation + mNFoundations; j++) {
					// Every foundation must hold exactly 13 cards.
					if (piles.get(j).cards.size() != 13) {
						return;
					}
				}
				solitaireSolved();
				break;
			case 2://Left Piles
				// Empty piles are allowed. Every other pile must hold exactly 13 cards of one
				// suit, from a king at the bottom to an ace on top.
				for (int j = mInitPile; j < mInitPile + mNPiles; j++) {
					if (!piles.get(j).cards.isEmpty()) {
						if (piles.get(j).cards.size() != 13) {
							return;
						} else {
							int localSuit = piles.get(j).cards.get(0).suit;
							for (int k = 0; k < 13; k++) { // Left pile
								if (piles.get(j).cards.get(k).suit != localSuit || piles.get(j).cards.get(k).number != (13 - k)) {
									return;
								}
							}
						}
					}
				}
				solitaireSolved();
				break;
			case 3://All cards in one pile
				for (int j = mInitPile; j < mInitPile + mNPiles; j++) {
					if (piles.get(j).cards.size() == mNTotalCards) {
						solitaireSolved();
					}
				}
				break;
			case 4://Freecell
				for (int j = mInitPile; j < mInitPile + mNPiles; j++) {
					if (!piles.get(j).cards.isEmpty()) {
						return;
					}
				}
				solitaireSolved();
				break;
			case 5://Discard all
				// All cards except four per deck must be discarded; for example, with 104 cards
				// and 2 decks, 96.
				if ((piles.get(mInitWastePile).cards.size() == (mNTotalCards - mNDecks * 4)))
					solitaireSolved();
				break;
			case 6://Discard by one
				if ((piles.get(mInitWastePile).cards.size() == mNTotalCards))
					solitaireSolved();
				break;
			case 7://M. Mouser
				for (int j = mInitFoundation; j < mInitFoundation + mNFoundations; j++) {
					if (piles.get(j).cards.size() == mNTotalCards) {
						solitaireSolved();
					}
				}
				break;
			case 8://4 Sevens, 4 Eights etc..
				mTotalCardsFoundation = 0;
				mValor = 2;
				mSuit = 0;
				// Four rows of 13 piles start at pile 0. In each row the first 12 piles must hold
				// 2 up to king in the suit of the row's first pile; row 2 starts at pile 13, so
				// pile 13 + k must hold 2 + k.
				for (int j = 1; j < 5; j++) {
					int pile = (j - 1) * 13;
					if (!piles.get(pile).cards.isEmpty())
						mSuit = piles.get(pile).cards.get(0).suit;

					for (int k = 0; k < 12; k++) { //sort the foundation for 2
						if (piles.get(pile + k).cards.isEmpty()
								|| piles.get(pile + k).cards.get(0).suit != mSuit
								|| piles.get(pile + k).cards.get(0).number != mValor + k) {
							return;
						}
					}
				}
				solitaireSolved();
				break;
			case 9://Gaps
				for (int j = mInitFoundation; j < mInitFoundation + mNFoundations; j++) {
					mTotalCardsFoundation += piles.get(j).cards.size();
				}
				// The game is won when the foundations together hold every card.
				if (mTotalCardsFoundation == mNTotalCards)
					solitaireSolved();
				break;
		}
	}

	/*
	 * Every pile lives in the one piles list, and each kind takes the index range from its mInit field
	 * up to that plus its mN count. All loops below rely on these ranges staying within piles.
	 */

	//check for automatic moves to foundations according to selected rules
	protected boolean checkOptAutoPlay() {
		// mAutoPlaying blocks re-entry, and every return path below clears it again.
		if (mAutoPlaying)
			return false;

		mAutoPlaying = true;
		switch (mOptAutoPlayRules) {
			case 1:
				// only move cards that are not too far above the lowest foundation card
				int minF = 26;
				for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
					// Foundations are built from mBeginFoundations upward and wrap past 13. A top
					// card below mBeginFoundations has already wrapped, so it counts as number +
					// 13, and an empty foundation counts as one below the start. With
					// mBeginFoundations 8, tops of 10 and 2 count as 10 and 15, so minF is 10.
					if (piles.get(i).cards.isEmpty())
						minF = mBeginFoundations - 1;
					else if (piles.get(i).cards.get(piles.get(i).cards.size() - 1).number >= mBeginFoundations)
						minF = Math.min(minF, piles.get(i).cards.get(piles.get(i).cards.size() - 1).number);
					else
						minF = Math.min(minF, piles.get(i).cards.get(piles.get(i).cards.size() - 1).number + 13);
				}
				// Groups are searched in the order piles, cells, reserves, deal piles, so an
				// earlier group wins when several cards could go up.
				for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
					// Only top cards close to the lowest foundation are played. Unwrapped cards
					// must be below minF + 3 and wrapped ones below minF - 10, which is the same
					// limit, since number + 13 < minF + 3. With mBeginFoundations 8 and minF 15,
					// cards 8 to 13 and 1 to 4 qualify.
					if (!piles.get(pile).cards.isEmpty() && (
							(piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number >= mBeginFoundations
									&& piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF + 3)
									|| (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < mBeginFoundations
									&& piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF - 10)))
						for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
							if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
									mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
								mAutoPlaying = false;
								return true;
							}
				}
				if (mCellPiles) {
					for (int pile = mInitCell; pile < mInitCell + mNCells; pile++) {
						if (!piles.get(pile).cards.isEmpty() && (
								(piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number >= mBeginFoundations
										&& piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF + 3)
										|| (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < mBeginFoundations
										&& piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF - 10))) {
							for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
								if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
										mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
									mAutoPlaying = false;
									return true;
								}
						}
					}
				}
				if (mReservePiles) {
					for (int pile = mInitReserve; pile < mInitReserve + mNReserves; pile++) {
						if (!piles.get(pile).cards.isEmpty() && (
								(piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number >= mBeginFoundations
										&& piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF + 3)
										|| (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < mBeginFoundations
										&& piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF - 10))) {
							for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
								if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
										mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
									mAutoPlaying = false;
									return true;
								}
						}
					}
				}
				// Deal piles are searched only when mNPlayCards is 1.
				if (mDealPile && mNPlayCards == 1) {
					for (int pile = mInitDealPile; pile < mInitDealPile + mNDealPiles; pile++) {
						if (!piles.get(pile).cards.isEmpty() && (
								(piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number >= mBeginFoundations
										&& piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF + 3)
										|| (piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < mBeginFoundations
										&& piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number < minF - 10))) {
							for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
								if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
										mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
									mAutoPlaying = false;
									return true;
								}
						}
					}
				}
				break;
			// Rule 2 plays any top card that fits, with no limit on distance from the other
			// foundations.
			case 2:
				for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
					if (!piles.get(pile).cards.isEmpty())
						for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
							if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
									mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
								mAutoPlaying = false;
								return true;
							}
				}
				if (mCellPiles) {
					for (int pile = mInitCell; pile < mInitCell + mNCells; pile++) {
						if (!piles.get(pile).cards.isEmpty()) {
							for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
								if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
										mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
									mAutoPlaying = false;
									return true;
								}
						}
					}
				}
				if (mReservePiles) {
					for (int pile = mInitReserve; pile < mInitReserve + mNReserves; pile++) {
						if (!piles.get(pile).cards.isEmpty()) {
							for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
								if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
										mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
									mAutoPlaying = false;
									return true;
								}
						}
					}
				}
				if (mDealPile && mNPlayCards == 1) {
					for (int pile = mInitDealPile; pile < mInitDealPile + mNDealPiles; pile++) {
						if (!piles.get(pile).cards.isEmpty()) {
							for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++)
								if (searchPlaceInFoundation(pile, piles.get(pile).cards.size() - 1,
										mInitFoundation, mInitFoundation + mNFoundations - 1, piles.get(found).x, piles.get(found).y)) {
									mAutoPlaying = false;
									return true;
								}
						}
					}
				}
				break;
		}

		mAutoPlaying = false;
		return false;
	}

	/* Automatic moves required by the game rules:
	1: Fill the first empty 'Pile' from the 'Reserve'.
	2: Move a complete sequence of the same suit to an empty 'Foundation'.
	3: Fill the first empty 'Pile' from the 'Deal'.
	4: Fill the first empty 'Pile' from the 'Deck'.
	5: Fill the first 8 'Piles' from the 'Reserve' and the next 5 from the 'Deck'.
	6: Move a complete sequence to an empty 'Foundation'.
	7: Fill the first empty 'Pile' from the 'Deal', or else from the 'Deck'.
	8: Deal from the 'Deck' when a 'Pile' is empty.
	9: After a move, move the matching card 13 piles further on to the pile 26 further on.
	10: Change the phase when the 'Deck' is empty in the first phase.
	11: When two cards are left in the 'Deck', fill the 'Reserves'.
	12: Move 4 cards with the same number on top of a 'Pile' to the 'Waste'.*/
	protected boolean checkNeedAutoPlay() {
		if (mAutoPlaying)
			return false;

		mAutoPlaying = true;
		switch (mNeedAutoPlayRules) {
			case 1:
				for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++)
					if (!piles.get(mInitReserve).cards.isEmpty() && piles.get(pile).cards.isEmpty()) {
						mNeedAutoPlaying = true;
						moveCards(mInitReserve, piles.get(mInitReserve).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
						mAutoPlaying = false;
						return true;
					}
				break;
			case 2:
			case 6:
				for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
					// At least 13 cards are needed so the 13 lookups stay inside the pile. Walking
					// down from the top, the numbers must read 1, 2, ... 13, so the ace is on top
					// and the king is 13th from the top. All 13 cards must be face up. Rule 2 also
					// needs them to share the top card's suit. The scan has no early exit.
					if (piles.get(pile).cards.size() >= 13) {
						boolean allRight = true;
						if (mNeedAutoPlayRules == 2) {
							int suit = piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).suit;
							allRight = true;
							for (int card = 1; card < 14; card++) {
								if (piles.get(pile).cards.get(piles.get(pile).cards.size() - card).number == card &&
										piles.get(pile).cards.get(piles.get(pile).cards.size() - card).suit == suit &&
										piles.get(pile).cards.get(piles.get(pile).cards.size() - card).isFaceUp) {
								} else
									allRight = false;
							}
						} else if (mNeedAutoPlayRules == 6) {
							allRight = true;
							for (int card = 1; card < 14; card++) {
								if (piles.get(pile).cards.get(piles.get(pile).cards.size() - card).number == card &&
										piles.get(pile).cards.get(piles.get(pile).cards.size() - card).isFaceUp) {
								} else
									allRight = false;
							}
						}
						if (allRight) {
							mNeedAutoPlaying = true;
							// Only the first empty foundation receives the run. If none is empty,
							// this pile is left and the next pile is checked.
							for (int found = mInitFoundation; found < mInitFoundation + mNFoundations; found++) {
								if (piles.get(found).cards.isEmpty()) {
									// mPendingMoves counts down in checksAfterMoves, which sets
									// coefSpeedSerialMoves back to 1.0 when it reaches zero.
									mNSerialMoves = 13;
									mPendingMoves = 13;
									coefSpeedSerialMoves = 0.5f;
									// All 13 moves are recorded before any is played, so the
									// indices come from the current sizes. Move j takes the card j
									// from the top, ace first, and puts it at foundation position
									// size + j - 1, which leaves the king on top.
									for (int j = 1; j < 14; j++)
										recSerialMoves(j, 1, pile,
												piles.get(pile).cards.size() - j, found, piles.get(found).cards.size() + j - 1, 1, 0);

									playSerialMoves();
									mAutoPlaying = false;
									return true;
								}
							}
						}
					}
				}
				break;
			case 3:
				for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++)
					if (!piles.get(mInitDealPile).cards.isEmpty() && piles.get(pile).cards.isEmpty()) {
						mNeedAutoPlaying = true;
						moveCards(mInitDealPile, piles.get(mInitDealPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
						mAutoPlaying = false;
						return true;
					}
				break;
			case 4:
				for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++)
					if (piles.get(pile).cards.isEmpty() && !piles.get(mInitDeckPile).cards.isEmpty()) {
						mNeedAutoPlaying = true;
						moveCards(mInitDeckPile, piles.get(mInitDeckPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
						mAutoPlaying = false;
						return true;
					}
				break;
			case 5:
				// Assumes at least 13 piles. The first 8 are filled from the reserve before the
				// next 5 are filled from the deck.
				for (int pile = mInitPile; pile < mInitPile + 8; pile++)
					if (piles.get(pile).cards.isEmpty() && !piles.get(mInitReserve).cards.isEmpty()) {
						mNeedAutoPlaying = true;
						moveCards(mInitReserve, piles.get(mInitReserve).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
						mAutoPlaying = false;
						return true;
					}
				for (int pile = mInitPile + 8; pile < mInitPile + 13; pile++)
					if (piles.get(pile).cards.isEmpty() && !piles.get(mInitDeckPile).cards.isEmpty()) {
						mNeedAutoPlaying = true;
						moveCards(mInitDeckPile, piles.get(mInitDeckPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
						mAutoPlaying = false;
						return true;
					}
				break;
			case 7:
				for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
					if (piles.get(pile).cards.isEmpty()) {
						if (!piles.get(mInitDealPile).cards.isEmpty()) {
							mNeedAutoPlaying = true;
							moveCards(mInitDealPile, piles.get(mInitDealPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
							mAutoPlaying = false;
							return true;
						} else if (!piles.get(mInitDeckPile).cards.isEmpty()) {
							mNeedAutoPlaying = true;
							moveCards(mInitDeckPile, piles.get(mInitDeckPile).cards.size() - 1, pile, piles.get(pile).cards.size(), 1, 0);
							mAutoPlaying = false;
							return true;
						}
					}
				}
				break;
			case 8:
				for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++) {
					if (piles.get(pile).cards.isEmpty()) {
						mNeedAutoPlaying = true;
						// Cleared right after the call, unlike the move cases, which leave
						// mNeedAutoPlaying set.
						playDeckCards(4);
						mNeedAutoPlaying = false;
						mAutoPlaying = false;
						return true;
					}
				}
				break;
			case 9:
				// Needs mTurn of at least 1, because it reads the last recorded move. The piles at
				// that entry's index 3 plus 13 and plus 26 must exist.
				if (recMoves.get(mTurn - 1)[0] > 0)
					if (!piles.get(recMoves.get(mTurn - 1)[3] + 13).cards.isEmpty()) {
						mNeedAutoPlaying = true;
						moveCards(recMoves.get(mTurn - 1)[3] + 13, piles.get(recMoves.get(mTurn - 1)[3] + 13).cards.size() - 1,
								recMoves.get(mTurn - 1)[3] + 26, piles.get(recMoves.get(mTurn - 1)[3] + 26).cards.size(), 1, 0);
						mAutoPlaying = false;
						return true;
					}
				break;
			case 10:
				if (mPhase == 1 && piles.get(mInitDeckPile).cards.isEmpty()) {
					mNeedAutoPlaying = true;
					changePhase(112);
					mNeedAutoPlaying = false;
					mAutoPlaying = false;
					return true;
				}
				break;
			case 11:
				// Fires only at exactly two deck cards. The source indices run 1, 0, ..., so they
				// stay valid only while mNReserves is at most 2. The top card goes to the first
				// reserve.
				if (piles.get(mInitDeckPile).cards.size() == 2) {
					mNeedAutoPlaying = true;
					mNSerialMoves = mNReserves;
					mPendingMoves = mNSerialMoves;
					coefSpeedSerialMoves = 0.5f;
					for (int j = 0; j < mNSerialMoves; j++)
						recSerialMoves(j + 1, 1, mInitDeckPile, piles.get(mInitDeckPile).cards.size() - j - 1,
								mInitReserve + j, piles.get(mInitReserve + j).cards.size(), 1, 0);

					playSerialMoves();
					mAutoPlaying = false;
					return true;

				}
				break;
			case 12:
				for (int pile = mInitPile; pile < mInitPile + mNPiles; pile++)
					if (piles.get(pile).cards.size() >= 4) {
						int number = piles.get(pile).cards.get(piles.get(pile).cards.size() - 1).number;
						boolean sameNext = true;
						for (int j = 1; j < 4; j++)
							if (piles.get(pile).cards.get(piles.get(pile).cards.size() - j - 1).number != number)
								sameNext = false;
						if (sameNext) {
							mNeedAutoPlaying = true;
							mNSerialMoves = 4;
							mPendingMoves = mNSerialMoves;
							coefSpeedSerialMoves = 0.5f;
							for (int j = 1; j < 5; j++)
								recSerialMoves(j, 1, pile, piles.get(pile).cards.size() - j, mInitWastePile,
										piles.get(mInitWastePile).cards.size() + j - 1, 1, 0);

							playSerialMoves();
							mAutoPlaying = false;
							return true;
						}
					}
				break;
			default:
				break;
		}

		mAutoPlaying = false;
		return false;
	}

	//run after every finished move
	protected void checksAfterMoves() {
		// Message 4 is sent whenever undo_on is false. Message 5 is sent when mTurn is past
		// mNRecMoves while redo_on is set.
		if (!undo_on)
			mHandler1.sendEmptyMessage(4);
		if (mTurn > mNRecMoves && redo_on)
			mHandler1.sendEmptyMessage(5);

		// Moves replayed by undo or redo skip serial counting, auto-play and hints.
		if (!undoing && !redoing) {
			if (mPlayingSerialMoves) {
				mPendingMoves--;
				// Returning early here means the checks below run only once, after the last move
				// of a serial run.
				if (mPendingMoves > 0) {
					playSerialMoves();
					return;
				} else {
					mPlayingSerialMoves = false;
					coefSpeedSerialMoves = 1.0f;
				}
			}

			// checkFinalGame runs first. Once isFinishing is set, no automatic move or hint
			// follows.
			checkFinalGame();
			if (!isFinishing) {
				// Short-circuit order matters here. Forced moves are tried before optional ones,
				// and optional ones only when no forced move started. If either starts a move,
				// this block is skipped and readyForNextAction is left as it was until that move's
				// own call here finishes. tryingToGoOut turns off optional auto-play and hints.
				if ((!mNeedAutoPlay || undoing || redoing || mPlayingSerialMoves || !checkNeedAutoPlay()) &&
						(!optAutoPlay || tryingToGoOut || undoing || redoing || !checkOptAutoPlay())) {
					if (!tryingToGoOut) {
						calculateHints();
						if (hints.isEmpty()) {
							toast = Toast.makeText(getContext(), R.string.no_moves, Toast.LENGTH_SHORT);
							toast.show();
						}
					}

					readyForNextAction = true;

					// While trying to go out, message 8 is sent only once no further automatic
					// move has started.
					if (tryingToGoOut)
						mHandler1.sendEmptyMessage(8);
				}
			}
		}
	}

	// This file holds the part of the class that shows hints, calculates where hints apply,
	// reduces duplicate hints, and handles serial moves and phase changes.

	protected void changePhase(int nphase) {
		// 112 switches to phase 2 and 121 to phase 1. They set every pile's rules and give the
		// first two foundations rules different from the rest. Other values leave the rules and
		// mPhase unchanged but are still recorded and counted as a turn.
		if (nphase == 112) {
			mPhase = 2;
			for (int i = mInitPile; i < mInitPile + mNPiles; i++)
				piles.get(i).rules = 7;
			for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
				if (i >= mInitFoundation + 2)
					piles.get(i).rules = 3;
				else
					piles.get(i).rules = 1;
			}
		} else if (nphase == 121) {
			mPhase = 1;
			for (int i = mInitPile; i < mInitPile + mNPiles; i++)
				piles.get(i).rules = 100;
			for (int i = mInitFoundation; i < mInitFoundation + mNFoundations; i++) {
				if (i >= mInitFoundation + 2)
					piles.get(i).rules = 29;
				else
					piles.get(i).rules = 28;
			}
		}

		// Replaying an undo or redo must neither record the phase change again nor count a turn.
		if (!undoing && !redoing) {
			recMovement(2, 0, 0, 0, 0, 0, nphase);
		}
		if (!undoing && !redoing) {
			mTurn++;
		}
		// The checks run even while undoing or redoing.
		checksAfterMoves();
	}

	/**
	 * Method to play serial moves.
	 */
	protected void playSerialMoves() {
		mPlayingSerialMoves = true;
		// Rows are 1-based and played in order. For example, with 3 serial moves and 3 pending,
		// row 1 plays, and with 1 pending, row 3 plays. The row depends only on mPendingMoves,
		// which this method leaves unchanged.
		int mcounter = mNSerialMoves - mPendingMoves + 1;
		// Command 1 moves cards and command 3 plays deck cards. Any other command does nothing.
		switch (mSerialMove[mcounter][0]) {
			case 1:
				mNMultiCatch = 1;
				// moveCards takes the moving card from slot 1 of mCardCatched, set here because no
				// real catch happened.
				mCardCatched[1] = piles.get(mSerialMove[mcounter][1]).cards.get(mSerialMove[mcounter][2]);
				moveCards(mSerialMove[mcounter][1], mSerialMove[mcounter][2], mSerialMove[mcounter][3], mSerialMove[mcounter][4], mSerialMove[mcounter][5], mSerialMove[mcounter][6]);
				break;
			case 3:
				playDeckCards(mSerialMove[mcounter][4]);
				break;
		}
	}

	/**
	 * The sources and destinations are read before any card moves, so each recorded row must
	 * already account for the rows recorded before it.
	 */
	protected void recMovesForAutoPlay(int ii1, int jj1, int ii2, int jj2, int ii3, int jj3) {
		switch (mRulesRecForSerialMoves) {
			case 1:
				mNSerialMoves = 2;
				mPendingMoves = 2;
				// Rule 1 sends two single cards to the waste pile. The second lands one place
				// higher (size + 1) because the first card will already be on top when it plays.
				recSerialMoves(1, 1, ii1, jj1, mInitWastePile, piles.get(mInitWastePile).cards.size(), 1, 0);
				recSerialMoves(2, 1, ii2, jj2, mInitWastePile, piles.get(mInitWastePile).cards.size() + 1, 1, 0);
				break;
			case 2:
				// Rule 2 stacks piles ii2+1 to ii1 onto pile ii2. The counter is the index in ii2
				// where each stacked pile's first card will land.
				int counter = piles.get(ii2).cards.size();
				mNSerialMoves = ii1 - ii2;
				for (int i = 1; i < mNSerialMoves + 1; i++) {
					recSerialMoves(i, 1, ii2 + i, 0, ii2, counter, piles.get(ii2 + i).cards.size(), 0);
					counter += piles.get(ii2 + i).cards.size();
				}
				int j = 0;
				// After that, each consecutive non-empty pile after ii1 is moved whole to close
				// the gap. Pile ii1+m goes to pile ii2+m, because ii2*2+k-ii1 equals
				// ii2+(k-mNSerialMoves). For example, with ii2=3, ii1=5 and piles 6 and 7
				// non-empty, pile 4 then pile 5 go onto pile 3, then pile 6 goes to pile 4 and
				// pile 7 to pile 5.
				if (ii1 + 1 < mNPiles && !piles.get(ii1 + 1).cards.isEmpty()) {
					for (j = 0; ii1 + 1 + j < mNPiles && !piles.get(ii1 + 1 + j).cards.isEmpty(); j++) ;
					for (int k = mNSerialMoves + 1; k < mNSerialMoves + j + 1; k++) {
						recSerialMoves(k, 1, ii2 + k, 0, ii2 * 2 + k - ii1, 0, piles.get(ii2 + k).cards.size(), 0);
					}
				}
				// mSerialMove must have rows 1 to mNSerialMoves+j. Row 0 is never written here.
				mNSerialMoves += j;
				mPendingMoves = mNSerialMoves;
				coefSpeedSerialMoves = 0.2f;
				break;
		}
	}

	/**
	 * Method to set serial moves
	 */
	protected void recSerialMoves(int mcounter, int ncommand, int ii3, int jj3, int ii4, int jj4, int nncards, int ssheet) {
		// Row layout: command, source pile, source card index, target pile, target card index,
		// card count, and a last value passed through to moveCards. Command 3 uses only the target
		// card index column.
		mSerialMove[mcounter][0] = ncommand;
		mSerialMove[mcounter][1] = ii3;
		mSerialMove[mcounter][2] = jj3;
		mSerialMove[mcounter][3] = ii4;
		mSerialMove[mcounter][4] = jj4;
		mSerialMove[mcounter][5] = nncards;
		mSerialMove[mcounter][6] = ssheet;
	}

	/**
	 * Method to get the hints and perform a hint
	 */
	protected void showHints() {
		if (!hintsCalculated)
			calculateHints();
		if (hints.isEmpty()) {
			toast = Toast.makeText(getContext(), R.string.no_moves, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			// calculateHints leaves hintToShow at -1, so the first call shows hint 0 and later
			// calls cycle back to 0 after the last one.
			hintToShow++;
			if (hintToShow == hints.size()) {
				hintToShow = 0;
			}
			showingHint = true;
			// The catch search's return value is ignored here. The hint already passed it when
			// hints were calculated.
			if (hints.get(hintToShow)[3] != 0) {
				if (isPile(hints.get(hintToShow)[0]))
					searchCardCatchedInPileForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
				else if (isFoundation(hints.get(hintToShow)[0]))
					searchCardCatchedInFoundationForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
				else if (isCell(hints.get(hintToShow)[0]))
					searchCardCatchedInCellForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
				else if (isReserve(hints.get(hintToShow)[0]))
					searchCardCatchedInReserveForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
				else if (isDealPile(hints.get(hintToShow)[0]))
					searchCardCatchedInDealPileForHint(hints.get(hintToShow)[0], hints.get(hintToShow)[1]);
			} else {
				catched = false;
			}
			// The mask frames the target: the pile's own slot when it is empty, otherwise its top
			// card. It is widened by half of mIncWidthMask and mIncHeightMask on each side.
			int mIHint = hints.get(hintToShow)[2];
			if (piles.get(mIHint).cards.isEmpty())
				mHintMask.setBounds(piles.get(mIHint).x - mIncWidthMask / 2, piles.get(mIHint).y - mIncHeightMask / 2, piles.get(mIHint).x + mWidthCard + mIncWidthMask / 2, piles.get(mIHint).y + mHeightCard + mIncHeightMask / 2);
			else
				mHintMask.setBounds(piles.get(mIHint).cards.get(piles.get(mIHint).cards.size() - 1).x - mIncWidthMask / 2, piles.get(mIHint).cards.get(piles.get(mIHint).cards.size() - 1).y - mIncHeightMask / 2, piles.get(mIHint).cards.get(piles.get(mIHint).cards.size() - 1).x + mWidthCard + mIncWidthMask / 2, piles.get(mIHint).cards.get(piles.get(mIHint).cards.size() - 1).y + mHeightCard + mIncHeightMask / 2);
			// The number is shown 1-based, for example "hint 1 of 3".
			toast = Toast.makeText(mContext, mContext.getResources().getString(R.string.hint) + " " + (hintToShow + 1) + " " + mContext.getResources().getString(R.string.of) + " " + hints.size(), Toast.LENGTH_SHORT);
			toast.show();

			invalidate();
		}

	}

	/**
	 * Method to find possible hints
	 */
	protected void calculateHints() {
		// The search order below sets both the numbering the user sees and which hint of a
		// reversed pair survives reduction, since the earlier one is kept.
		hints.clear();
		//first we search for pile cards
		for (int mI1catch = mInitPile; mI1catch < mInitPile + mNPiles; mI1catch++) {
			for (int mJ1catch = 0; mJ1catch < piles.get(mI1catch).cards.size(); mJ1catch++) {
				if (searchCardCatchedInPileForHint(mI1catch, mJ1catch)) {
					//we search for possible hints in foundation piles
					//we search in every foundation pile
					searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, mJ1catch);

					//we search for possible hints in other pile
					searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, mJ1catch);

					//we search for possible hints in cell pile

					searchPlaceInCellForHint(mInitCell, mInitCell + mNCells - 1, mI1catch, mJ1catch);

					//we search for possible hints in reserve pile
					searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, mJ1catch);

					//we search for possible hints in deal pile
					searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, mJ1catch);
				}
			}
		}

		//then we search for foundation cards
		if (mFoundationPiles) {
			if (mReturnFoundation) {
				for (int mI1catch = mInitFoundation; mI1catch < mInitFoundation + mNFoundations; mI1catch++) {
					// Foundations and cells are offered only by their top card. For an empty pile
					// the index is -1, and the search returns false on empty piles.
					if (searchCardCatchedInFoundationForHint(mI1catch, piles.get(mI1catch).cards.size() - 1)) {
						//we search for possible hints in other pile
						searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

						//we search for possible hints in foundation piles
						searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

						//we search for possible hints in cell pile
						searchPlaceInCellForHint(mInitCell, mInitCell + mNCells - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

						//we search for possible hints in reserve pile
						searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

						//we search for possible hints in deal pile
						searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);
					}
				}
			}
		}

		//then we search for cell cards
		if (mCellPiles) {
			for (int mI1catch = mInitCell; mI1catch < mInitCell + mNCells; mI1catch++) {
				if (searchCardCatchedInCellForHint(mI1catch, piles.get(mI1catch).cards.size() - 1)) {
					//we search for possible hints in foundation piles
					//we search in every foundation pile
					searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

					//we search for possible hints in other pile
					searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

					//we search for possible hints in reserve pile
					searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);

					//we search for possible hints in deal pile
					searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, piles.get(mI1catch).cards.size() - 1);
				}
			}
		}

		//then we search for reserve cards
		if (mReservePiles) {
			for (int mI1catch = mInitReserve; mI1catch < mInitReserve + mNReserves; mI1catch++) {
				for (int mJ1catch = 0; mJ1catch < piles.get(mI1catch).cards.size(); mJ1catch++) {
					if (searchCardCatchedInReserveForHint(mI1catch, mJ1catch)) {
						//we search for possible hints in foundation piles
						//we search in every foundation pile
						searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, mJ1catch);

						//we search for possible hints in other pile
						searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, mJ1catch);

						//we search for possible hints in cell pile

						searchPlaceInCellForHint(mInitCell, mInitCell + mNCells - 1, mI1catch, mJ1catch);

						//we search for possible hints in reserve pile
						searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, mJ1catch);

						//we search for possible hints in deal pile
						searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, mJ1catch);
					}
				}
			}
		}

		//then we search for deal pile cards
		if (mDealPile) {
			for (int mI1catch = mInitDealPile; mI1catch < mInitDealPile + mNDealPiles; mI1catch++) {
				for (int mJ1catch = 0; mJ1catch < piles.get(mI1catch).cards.size(); mJ1catch++) {
					if (searchCardCatchedInDealPileForHint(mI1catch, mJ1catch)) {
						//we search for possible hints in foundation piles
						//we search in every foundation pile
						searchPlaceInFoundationForHint(mInitFoundation, mInitFoundation + mNFoundations - 1, mI1catch, mJ1catch);

						//we search for possible hints in other pile
						searchPlaceInPileForHint(mInitPile, mInitPile + mNPiles - 1, mI1catch, mJ1catch);

						//we search for possible hints in cell pile

						searchPlaceInCellForHint(mInitCell, mInitCell + mNCells - 1, mI1catch, mJ1catch);

						//we search for possible hints in reserve pile
						searchPlaceInReserveForHint(mInitReserve, mInitReserve + mNReserves - 1, mI1catch, mJ1catch);

						//we search for possible hints in deal pile
						searchPlaceInDealPileForHint(mInitDealPile, mInitDealPile + mNDealPiles - 1, mI1catch, mJ1catch);
					}
				}
			}
		}

		//then we search for deck pile cards
		if (mDeckPile) {
			// The deck hint is kept while redeals remain even if the deck is empty. In that case
			// its card index is -1.
			if (!piles.get(mInitDeckPile).cards.isEmpty() || mReDeals < mNMaxReDeals) {
				int[] mHint = new int[4];
				mHint[0] = mInitDeckPile;
				mHint[1] = piles.get(mInitDeckPile).cards.size() - 1;
				mHint[2] = mInitDeckPile;
				mHint[3] = 0;
				hints.add(mHint);
			}
		}

		// then we reduce hints
		reduceHints();

		// Hints are recomputed only while hintsCalculated is false.
		hintsCalculated = true;
		hintToShow = -1;
	}

	/**
	 * Method to reduce the found hints
	 */
	protected void reduceHints() {
		// noReduceHints keeps every found hint.
		if (!hints.isEmpty() && !noReduceHints) {
			// Drop hints that move a whole pile to an empty pile with the same rules.
			for (int i = 0; i < hints.size(); ) {
				// Moving a whole pile, from card 0, to an empty pile with the same rules leaves
				// the game unchanged. The index advances only when nothing is removed.
				if (hints.get(i)[1] == 0 && isPile(hints.get(i)[0]) && piles.get(hints.get(i)[2]).cards.size() == 0 && piles.get(hints.get(i)[0]).rules == piles.get(hints.get(i)[2]).rules)
					hints.remove(i);
				else
					i++;
			}

			for (int i = 0; i < hintsReductionMethod.size(); i++) {
				if (hintsReductionMethod.get(i) == 1) {
					// Remove hints that move a card back and forth
					for (int j = 0; j < hints.size() - 1; j++) {
						for (int k = j + 1; k < hints.size(); k++) {
							// A pair that swaps source and target undoes itself. The later hint is
							// dropped, and only the first match is dropped for each j.
							if (hints.get(j)[0] == hints.get(k)[2] && hints.get(j)[2] == hints.get(k)[0]) {
								hints.remove(k);
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Method to search for a card in pile that is valid for the hint
	 *
	 * @param i pile index
	 * @param j card index
	 */
	protected boolean searchCardCatchedInPileForHint(int i, int j) {
		// Unknown rule values catch nothing.
		switch (mRulesCatchInPile) {
			case 1:
				return searchCardCatchedInXYPileForHint(i, j);
			case 2:
				// Rules 2 to 4 allow only a pile's top card, and only when the next pile is
				// shorter or this is the last pile. The pile indexes tested here are absolute, not
				// offsets from mInitPile.
				if (!piles.get(i).cards.isEmpty())
					if (j == piles.get(i).cards.size() - 1)
						if ((piles.get(i + 1).cards.size() < piles.get(i).cards.size()) || i == mInitPile + mNPiles - 1) {
							mNMultiCatch = 1;
							return commonCardCatchedForHint(1, i, piles.get(i).cards.size() - 1);
						}
				break;
			case 3:
				if (!piles.get(i).cards.isEmpty())
					if (j == piles.get(i).cards.size() - 1)
						if (((i != 3) && (piles.get(i + 1).cards.size() < piles.get(i).cards.size())) || ((i == 3) && (piles.get(i + 1).cards.size() < piles.get(i).cards.size() + 4)) || i == mInitPile + mNPiles - 1) {
							mNMultiCatch = 1;
							return commonCardCatchedForHint(1, i, piles.get(i).cards.size() - 1);
						}
				break;
			case 4:
				if (!piles.get(i).cards.isEmpty())
					if (j == piles.get(i).cards.size() - 1)
						if (((i != 2 && i != 5) && (piles.get(i + 1).cards.size() < piles.get(i).cards.size())) || ((i == 2 || i == 5) && (piles.get(i + 1).cards.size() < piles.get(i).cards.size() + 3)) || i == mInitPile + mNPiles - 1) {
							mNMultiCatch = 1;
							return commonCardCatchedForHint(1, i, piles.get(i).cards.size() - 1);
						}
				break;
			case 5:
				// Under rule 5 the last pile can only be caught whole, starting from card 0. Its
				// other cards return false.
				if (!piles.get(mInitPile + mNPiles - 1).cards.isEmpty() && i == mInitPile + mNPiles - 1 && j == 0) {
					mNMultiCatch = piles.get(mInitPile + mNPiles - 1).cards.size();
					return commonCardCatchedForHint(mNMultiCatch, mInitPile + mNPiles - 1, 0);
				}
				if (i < mInitPile + mNPiles - 1)
					return searchCardCatchedInXYPileForHint(i, j);
				break;
		}
		return false;
	}

	/**
	 * Method to search for a card in pile that is valid for the hint
	 *
	 * @param i pile index
	 * @param j card index
	 */
	protected boolean searchCardCatchedInXYPileForHint(int i, int j) {
		if (!piles.get(i).cards.isEmpty()) {
			int nCardsCatched = 1;
			int mMinimum;
			// mMinimum is the lowest card index that may be caught.
			if (!mCatchInside)
				mMinimum = piles.get(i).cards.size() - 1;
			else
				mMinimum = 0;

			// With multi-catch, each empty cell allows one more card. For example, with 6 cards
			// and 2 empty cells, mMinimum is 3, so the top three cards can be caught. The value
			// never goes below 0.
			if (mCellPiles && mMultiCatch) {
				for (int ii = mInitCell; ii < mInitCell + mNCells; ii++) {
					if (piles.get(ii).cards.isEmpty())
						mMinimum--;
					if (mMinimum < 0)
						mMinimum = 0;
				}
			}
			if (j >= mMinimum) {
				if (j == piles.get(i).cards.size() - 1) {
					mNMultiCatch = 1;
					return commonCardCatchedForHint(1, i, j);
				} else if (mMultiCatch) {
					// This count is set even when the checks below then reject the catch.
					mNMultiCatch = piles.get(i).cards.size() - j;
					int k;
					for (k = j; k < piles.get(i).cards.size() - 1; k++) {
						// Each card must fit on the one below it under rulesMultiCatch, and every
						// card except the top one must be face up.
						if (!checkRulesInPiles(piles.get(i).rulesMultiCatch, piles.get(i).cards.get(k + 1), piles.get(i).cards.get(k), i, piles.get(i).recycleMultiCatch) || !piles.get(i).cards.get(k).isFaceUp) {
							nCardsCatched = 0;
							break;
						}
					}
					// We check rules specials for multicatch in each pile
					boolean mCheck = nCardsCatched != 0;
					// The run's first card must also fit on the card beneath it under
					// rulesPrevMultiCatch. A run starting at card 0 skips this check.
					if (mPrevMultiCatch && j > 0) {
						if (!checkRulesInPiles(piles.get(i).rulesPrevMultiCatch, piles.get(i).cards.get(j), piles.get(i).cards.get(j - 1), i, piles.get(i).recycleMultiCatch)) {
							mCheck = false;
						}
					}
					if (mBeginMultiCatch) {
						// The run must start with a card whose number equals beginMultiCatch.
						if (piles.get(i).beginMultiCatch != piles.get(i).cards.get(j).number)
							mCheck = false;
					}
					if (mCheck) {
						return commonCardCatchedForHint(mNMultiCatch, i, j);
					}
				} else if (mCatchInside) {
					// Without multi-catch, an inner card can be caught alone, but only if it is
					// face up.
					if (piles.get(i).cards.get(j).isFaceUp) {
						mNMultiCatch = 1;
						return commonCardCatchedForHint(1, i, j);
					}
				}
			}
		}
		return false;
	}

	/**
	 * Method to search for a card in foundation that is valid for the hint
	 *
	 * @param i pile index
	 * @param j card index
	 */
	protected boolean searchCardCatchedInFoundationForHint(int i, int j) {
		// Any index is accepted when the pile is not empty. Callers pass the top card.
		if (!piles.get(i).cards.isEmpty()) {
			mNMultiCatch = 1;
			return commonCardCatchedForHint(1, i, j);
		} else
			return false;
	}

	/**
	 * Method to search for a card in cell that is valid for the hint
	 *
	 * @param i pile index
	 * @param j card index
	 */
	protected boolean searchCardCatchedInCellForHint(int i, int j) {
		if (!piles.get(i).cards.isEmpty()) {
			mNMultiCatch = 1;
			return commonCardCatchedForHint(1, i, j);
		} else
			return false;
	}

	/**
	 * Method to search for a card in reserve that is valid for the hint
	 *
	 * @param i pile index
	 * @param j card index
	 */
	protected boolean searchCardCatchedInReserveForHint(int i, int j) {
		if (!piles.get(i).cards.isEmpty()) {
			// Reserves give only their top card.
			if (j == piles.get(i).cards.size() - 1) {
				mNMultiCatch = 1;
				return commonCardCatchedForHint(1, i, j);
			} else
				return false;
		} else
			return false;
	}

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
