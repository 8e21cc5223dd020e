package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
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

	protected int mWidthScreen, mHeightScreen;
	protected int mPlay;
	protected String mPlaying;
	protected String mSolitaireNameNoSpc;
	protected String mSolitaireTableDB;

	protected Bitmaps bitmaps;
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
	ArrayList<Pile_Generic> piles = new ArrayList<Pile_Generic>();

	protected boolean screenInitialized = false;

	protected int mPlayCardsMethod;
	protected int mPlayCardsParameter;
	protected int mDoubleTapRules;
	protected int mFinalGameRules;
	protected int mNeedAutoPlayRules;
	protected int mOptAutoPlayRules;
	protected boolean mPlayInSamePile;
	protected boolean mCatchInside;
	protected int mInitCell;
	protected boolean mPlayWithOneTap = false;
	protected boolean mPlayWithTwoTap = true;
	protected int pileObjectiveWithOneTap;

	protected int pileToCollectCards;

	protected int mMargin;
	protected int mHeightCard;
	protected int mWidthCard;
	protected int mNCardsInDealPile = 0;
	protected int mNCardsInDealPileForRec = 0;
	private final Rect rectBackCardBmp = new Rect(0, 0, WIDTHCARD_SRC, HEIGHTCARD_SRC);
	protected static final int WIDTHCARD_SRC = 120;
	protected static final int HEIGHTCARD_SRC = 168;

	protected ArrayList<TableauMark> mTableauMark  = new ArrayList<TableauMark>();
	/**
	 * Sized for 105 entries so that two full decks (cards 1 to 104) fit.
	 */
	protected Card[] mCardCatched = new Card[105];
	protected Card[] mCardPlace = new Card[105];
	
	protected boolean mMultiCatch;
	protected int mNMultiCatch;

	protected boolean mReturnFoundation;
	protected boolean mPrevMultiCatch = false;
	protected boolean mBeginMultiCatch = false;

	private final Context mContext;
	protected SolitaireDbAdapter mDbHelper;
	protected String BD_NAME = "Solitaire_BD";
	protected ArrayList<Card> deck = new ArrayList<Card>();
	protected ArrayList<Integer> tableauMarksArray = new ArrayList<Integer>();

	protected int mNDecks;
	
	protected long mInGameTime;
	protected long mTime;
	protected long mTotalTime;
	protected long mBestTime;

	protected int mIncWidthMask;
	protected int mIncHeightMask;
	protected int mInitDeckPile;
	protected int mInitFoundation;
	protected int mInitPile;
	protected int mInitDealPile;
	protected int mInitWastePile;
	protected int mInitReserve;
	protected int mNPlayCards;
	protected int mNVisiblePlayCards;
	protected int mNVisibleRestCards;
	protected int mI1Catched;
	protected int mJ1Catched;
	protected int mRulesMultiCatch;
	protected int mPendingMoves;
	protected int mNSerialMoves;
	protected int mNMaxReDeals;
	protected int mReDeals = 0;
	protected int[][] mSerialMove = new int[105][7];
	protected float coefSpeedSerialMoves = 1.0F;
	protected int mRulesRecForSerialMoves;
	protected int mRulesPrevMultiCatch;
	protected int mRulesInFoundations;
	protected int mRulesInPiles;
	protected int mRulesInReserves;
	protected int mRulesInDealPiles;
	protected int mRulesCatchInPile;
	protected int mRulesWithOneTap;
	protected boolean mRecForSerialMoves;
	protected int mPlayed;
	protected int mWon;
	protected boolean mPlayingSerialMoves;
	protected boolean mReservePiles;
	protected boolean mDeckPile;
	protected boolean mDealPile;
	protected boolean mWastePile;
	protected boolean mCellPiles;
	protected boolean mFoundationPiles;
	protected boolean mAutoPlaying;
	protected boolean mNeedAutoPlaying;
	protected boolean mNeedAutoPlay;
	protected boolean mAllNewCardsFaceUp;
	protected TableauMark mRedealMark;
	protected int mNReserves;
	protected int mNWastePiles;
	protected int mNDealPiles;
	protected int mNDeckPiles;
	protected int mNPiles;
	protected int mNFoundations;
	protected int mNCells;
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
	protected int nncards;
	protected int aa;

	protected int mPosX, mPosY;
	protected int mXCatch;
	protected int mYCatch;
	protected int mXCardCatched;
	protected int mYCardCatched;

	protected int mX1Draw, mY1Draw, mX2Draw, mY2Draw;
	protected int mX2Invalidate, mY2Invalidate;
	protected int mX1Invalidate, mY1Invalidate;
	protected int ii1, jj1, ii2, jj2;

	protected Drawable mSelectedMask;
	protected Drawable mHintMask;
	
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

	/**
	 * Each row holds seven ints. The row that carries the shuffle seed keeps it at index 6, and
	 * initAlwaysStart reads it from recMoves.get(0) to replay the same deal.
	 */
	protected ArrayList<int[]> recMoves = new ArrayList<int[]>(); // i0,j0,i1,j1,ncard, flycards, cardplace 
	protected int mNRecMoves = 0;
	protected int mTurn = 0;

	protected int hintToShow;
	protected boolean hintsCalculated;
	protected ArrayList<int[]> hints = new ArrayList<int[]>();
	protected ArrayList<Integer> hintsReductionMethod = new ArrayList<Integer>();
	protected boolean showingHint;
	
	protected boolean noReduceHints;
	
	protected ArrayList<Integer> placesForCards = new ArrayList<Integer>();

	protected boolean undoing = false;
	protected boolean redoing = false;
	protected boolean restoring = false;
	
	protected boolean playingWithOneTap;
	
	protected long mTimePreviousTap;

	protected long mTimeTouchDown;
	protected long mTimeTouchUp;
    protected FlyCards mFlyCards;
    protected volatile boolean movingCard;
    protected boolean draggingCard;
    protected boolean catched = false;
    protected boolean flyedCard = false;
    protected boolean completedMove = true;
    
    protected boolean readyForNextAction = true;
	
	protected boolean tryToGoOut = false;
	protected boolean tryToGoBackground = false;
	protected boolean isFinishing = false;
	protected boolean tryingToGoOut = false;
	
	protected int mPhase = 1;
	protected long start1 = 0L;
	protected long start2 = 0L;
	protected double suma = 0.0;
	protected int contador = 0;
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

}
