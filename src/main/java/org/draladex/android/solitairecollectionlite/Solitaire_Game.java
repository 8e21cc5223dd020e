/*
 * Runs one solitaire game screen: it reads the game named in the launching intent, loads that
 * game's saved statistics and progress from the database, and builds the matching game view by
 * reflection inside a tiled background with a sliding bar of sized buttons. The game view reports
 * back through the message handler, which toggles button images or ends the game. A play clock
 * built from uptime segments and a one-second Timer shows elapsed time, and every pause or start
 * of the clock is tied to dialogs and interstitial ads. On pause the statistics are copied into
 * the view and saved, and on destroy the ad time and autoplay choice go to shared preferences and,
 * after a win, the statistics screen is opened.
 */
package org.draladex.android.solitairecollectionlite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.lang.reflect.Constructor;
import java.util.Timer;
import java.util.TimerTask;

public class Solitaire_Game extends ActivityBase {
	private static final int MAXTIMETOLOADAD = 15; // Min elapsed time in seconds to load Ad.
	private static final int TIMEINTERADS = 180; // Min interval time in seconds beetwen Interstitial Ad.
	private static final int HEIGHTSCREEN_SRC = 480;
	private static final int WIDTHSCREEN_SRC = 800;
	/**
	 * Turns the product of screen width and height into a button side: on an 800x480 display
	 * sqrt(800 * 0.0068 * 480) is about 51.1, which rounds to 51 px.
	 */
	private static final float COEF_BUTTON_DIMENSION = 0.0068f;

	protected App_SolitaireCollection app;
	
	private final Context mContext = this;

	private int heightScreen;
	private int widthScreen;
	private float buttonDimension;

	private Fonts font;

	private String gameNameSelected;
	private int gameNumberSelected;

	private boolean optSounds;
	private boolean optShowTime;
	private boolean optScreenAlwaysOn;
	private boolean optScreenRotation;

	private TextView mTextView;

	private Solitaire_View mGameView;
	private FrameLayout mFrameView;
	private FrameLayout mBannerContainer;
	private String gameNameSelectedNoSpc;

	private SolitaireDbAdapter mDbHelper;

	private String mPlaying;
	private int mId;
	private int mTurn;
	private int mNRecMoves;
	private int mPlayed;
	private int mWon;
	private long mTotalTime;
	private long mInGameTime;
	private long mBestTime;
	/**
	 * Start mode passed to the game view's constructor: 1 when the saved row marks a game in
	 * progress, 3 for a fresh deal; restartGame sets 2 on the view directly.
	 */
	private int play; 

	/**
	 * mInitTime is the uptime at which the current running segment began, mRecTime the
	 * milliseconds built up by earlier segments, and mMillis their sum as last shown on screen.
	 */
	private long mInitTime;
	private long mMillis;
	private long mRecTime;
	private Timer mTimer;
	private boolean timeIsRunning;

	private int hours;
	private int minutes;
	private int seconds;
	private String minutesformated;
	private String secondsformated;
	private String timeformated;
	private AlertDialog.Builder alertDialog;
	private AlertDialog alert;

	private boolean solSolved;

	private Button undo;
	private Button redo;
	private Button hint;
	private Button autoplay;
	private Button newGame;
	private Button info;

	private SlidingDrawer slidingDrawer;
	private LinearLayout slidingDrawerBody;
	private Button slideHandleButton;

	/**
	 * Wall-clock milliseconds of the last interstitial, persisted under "timelastad" and compared
	 * against System.currentTimeMillis in checkShowAds.
	 */
	private long timeLastAd;
	private boolean needCheckShowAds = true; // The first onResume after onCreate doesn't start the timer.
	
	// Handler used to process messages sent by Solitaire_View
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each undo or redo case sets both the button image and the view's flag so that the
			// two stay in step; case 7 forces autoplay off, case 1 runs the win bookkeeping and
			// case 8 closes the screen.
			switch (msg.what) {
			case 4:
				undo.setBackgroundResource(R.drawable.undo_sl);
				mGameView.undo_on = true;
				break;
			case 3:
				undo.setBackgroundResource(R.drawable.undo_sl_off);
				mGameView.undo_on = false;
				break;
			case 6:
				redo.setBackgroundResource(R.drawable.redo_sl);
				mGameView.redo_on = true;
				break;
			case 5:
				redo.setBackgroundResource(R.drawable.redo_sl_off);
				mGameView.redo_on = false;
				break;
			case 7:
				autoplay.setBackgroundResource(R.drawable.autoplay_sl_off);
				mGameView.optAutoPlay = false;
				break;
			case 1:
				solitaireSolved();
				break;
			case 8:
				finish();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (App_SolitaireCollection) getApplication();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Get the intent that started this activity and extract solitaire number.
		Bundle extras = getIntent().getExtras();
		// "GAMENOSPC" is the key used for the database table, the saved-state name and the game
		// class suffix; "GAME" is only passed on to the info screen.
		gameNameSelected = extras.getString("GAME");
		gameNameSelectedNoSpc = extras.getString("GAMENOSPC");
		gameNumberSelected = extras.getInt("NUMBER");
		
		// Get options from preferences xml programatically
		optSounds = Settings.getSounds(mContext);
		optShowTime = Settings.getShowTime(mContext);
		optScreenAlwaysOn = Settings.getScreenAlwaysOn(mContext);
		optScreenRotation = Settings.getScreenRotation(mContext);

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaulting to the current time means that a first launch waits the full interval before
		// any interstitial is shown.
		timeLastAd = prefs.getLong("timelastad", System.currentTimeMillis());

		// With rotation disabled the screen is locked to landscape; otherwise it follows the
		// sensor, and scaleBannerContainer then shows or hides the banner.
		if (optScreenRotation == false){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		// Initialize Db and if not existing create the table for this solitaire.
		mDbHelper = new SolitaireDbAdapter(this);
		mDbHelper.open();
		// The per-game table must exist before readDatasTable, which checks whether it holds any
		// rows.
		mDbHelper.createSolitaireTable(gameNameSelectedNoSpc);
		
		readDatasTable();

		// Initialize font for time display.
		font = new Fonts(this);

		// To know the dimension of screen to place button and layout accurately.
		// Initialize the dimensions of the screen.
		Display dispScr;
		dispScr = getWindowManager().getDefaultDisplay();
		widthScreen = dispScr.getWidth();
		heightScreen = dispScr.getHeight();
		// For example, 800x480 gives round(sqrt(2611.2)) = 51, and every button, the drawer and
		// the time text are sized from this value.
		buttonDimension = (float) Math.round(Math.sqrt(widthScreen * COEF_BUTTON_DIMENSION * heightScreen));

		alertDialog = new AlertDialog.Builder(this);

		// mPlaying here still holds the value read by readDatasTable, so it decides whether the
		// saved game is restored.
		if(mPlaying.equals("YES")){
			play = 1;
		}else{
			play = 3;
		}
		// Set only after play is chosen, so that a later save marks this game as in progress.
		mPlaying = "YES";
		// On restore, the clock continues from the saved in-game time instead of from zero.
		if(play == 1){
			// Don't initialize timer if we are restoring, only from last InGameTime
			mRecTime = mInGameTime;
		}

		// Set our view from the "main" layout resource
		setContentView(R.layout.game_screen);
		mFrameView = (FrameLayout)findViewById(R.id.Game_Screen);
		
		// ***** Begin set resolution for background default  ***** //
		int backSelected = Settings.getBackground(mContext);
		String backSelectedName = "background"+ backSelected;
		int backSelectedId = getResources().getIdentifier(backSelectedName , "drawable", getPackageName());
	    Bitmap bitmapSource = BitmapFactory.decodeResource(getResources(), backSelectedId);
	    int widthSource = bitmapSource.getWidth();
	    int heightSource = bitmapSource.getHeight();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int areaScreen = displayMetrics.widthPixels * displayMetrics.heightPixels;
		// The tile side gives 13.33 tiles of screen area: 800x480 has an area of 384000, and
		// sqrt(28800) is about 169.7, which rounds to 170 px.
		int newMinLado = (int) Math.round(Math.sqrt((float)areaScreen / 13.3333333f));
		
	    float scaleSide = newMinLado;
	    float scaleWidth = scaleSide * 1 ;
	    // Height keeps the source aspect ratio, e.g. a 256x128 source scaled to side 170 becomes
	    // 170x85.
	    float scaleHeight = Math.round(scaleSide * heightSource / widthSource) * 1;
	    float scaleWidth2 = scaleWidth / widthSource;
	    float scaleHeight2 = scaleHeight / heightSource;
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth2, scaleHeight2);
	
		bitmapSource = Bitmap.createBitmap(bitmapSource, 0, 0, widthSource, heightSource, matrix, true);
		BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), bitmapSource); 
		// Repeating in both directions fills the frame with the scaled tile at any screen size.
		backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mFrameView.setBackgroundDrawable(backgroundDrawable);
		// ***** End set resolution for background  ***** //

		// Create View dinamiclly loading the game class that extends Solitaire_View.
		mGameView = null;
		// The view class is found by name as the package plus ".Game_" plus the no-space game
		// name, and it must have a public (Context, AttributeSet, int, Handler,
		// SolitaireDbAdapter) constructor.
		try {
			// Nombre completo de la clase
			String centralCardsClassName = this.getPackageName()+ "."+ "Game_" + gameNameSelectedNoSpc;
			// Carga la clase dinámicamente
			Class <?> cls = Class.forName(centralCardsClassName);
			// Obtiene el constructor adecuado
			Constructor <?> constructor = cls.getConstructor(Context.class, AttributeSet.class, int.class, Handler.class, SolitaireDbAdapter.class);
			// Crea la instancia con los parámetros necesarios
			mGameView = (Solitaire_View) constructor.newInstance(this, null, play, mHandler, mDbHelper);
		} catch (Throwable e) {
		}
		
		mFrameView.addView(mGameView);

		slideHandleButton = (Button) findViewById(R.id.SlideHandleButton);
		ViewGroup.LayoutParams drawerParams = slideHandleButton.getLayoutParams();
		drawerParams.width = Math.round(buttonDimension);
		drawerParams.height = Math.round(buttonDimension);
		slideHandleButton.setLayoutParams(drawerParams);	

		slidingDrawerBody = (LinearLayout) findViewById(R.id.contentLayout);
		// Establcemos el drawable segun la preferencia del jugador
		if(Settings.getBackground(mContext) == 1) {
			slidingDrawerBody.setBackgroundResource(R.drawable.buttonsbar_background_dark);
		} else {
			slidingDrawerBody.setBackgroundResource(R.drawable.buttonsbar_background_light);
		}
		
		slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		drawerParams = slidingDrawer.getLayoutParams();
		// The drawer is 7.2 button sides wide and one side high, e.g. 51 px sides give 367x51.
		drawerParams.width = Math.round(buttonDimension * 7.2f);
		drawerParams.height = Math.round(buttonDimension);
		slidingDrawer.setLayoutParams(drawerParams);	
		slidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener(){
			@Override
			public void onDrawerOpened() {
				if(optSounds == true)
					SoundManager.playSound(5,1);
				slideHandleButton.setBackgroundResource(R.drawable.closeslidedrawer);
			}
		});

		slidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener(){
			@Override
			public void onDrawerClosed() {
				if(optSounds == true)
					SoundManager.playSound(5,1);
				slideHandleButton.setBackgroundResource(R.drawable.openslidedrawer);
			}
		});
		
		// The drawer is hidden entirely when the buttons bar preference is off.
		if(Settings.getButtonsBar(this) == false){
			slidingDrawer.setVisibility(View.GONE);
		}

		// Undo Button.
		undo = (Button) findViewById(R.id.Undo_Button);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) undo.getLayoutParams();
		params.width = Math.round(buttonDimension);
		params.height = Math.round(buttonDimension);
		params.leftMargin = Math.round(buttonDimension * 0f);
		params.rightMargin = Math.round(buttonDimension * 0f);
		undo.setLayoutParams(params);

		undo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Undo, redo, hint, new game and info all act only while the view is idle and its
				// last move has finished.
				if (mGameView.readyForNextAction == true && mGameView.completedMove == true) {
					mGameView.undoMovements(1);
				}
			}
		});

		// Redo Button.
		redo = (Button) findViewById(R.id.Redo_Button);
		params = (LinearLayout.LayoutParams) redo.getLayoutParams();
		params.width = Math.round(buttonDimension);
		params.height = Math.round(buttonDimension);
		params.leftMargin = Math.round(buttonDimension * 0f);
		params.rightMargin = Math.round(buttonDimension * 0f);
		redo.setLayoutParams(params);

		redo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGameView.readyForNextAction == true && mGameView.completedMove == true) {
					mGameView.redoMovements(1);
				}
			}
		});

		// Hint Button.
		hint = (Button) findViewById(R.id.Hint_Button);
		params = (LinearLayout.LayoutParams) hint.getLayoutParams();
		params.width = Math.round(buttonDimension);
		params.height = Math.round(buttonDimension);
		params.leftMargin = Math.round(buttonDimension * 0f);
		params.rightMargin = Math.round(buttonDimension * 0f);
		hint.setLayoutParams(params);

		hint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGameView.readyForNextAction == true && mGameView.completedMove == true) {
					if(optSounds == true)
						SoundManager.playSound(13,1);
					mGameView.showHints();
				}
			}
		});

		// AutoPlay Button.
		autoplay = (Button) findViewById(R.id.AutoPlay_Button);
		params = (LinearLayout.LayoutParams) autoplay.getLayoutParams();
		params.width = Math.round(buttonDimension);
		params.height = Math.round(buttonDimension);
		params.leftMargin = Math.round(buttonDimension * 0f);
		params.rightMargin = Math.round(buttonDimension * 0f);
		autoplay.setLayoutParams(params);

		autoplay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Si el juego tiene AutoPlay // 
				if(mGameView.mOptAutoPlayRules != 0) {
					// Toggles the view's autoplay flag with matching sound and image, and only for
					// games whose autoplay rules value is non-zero.
					if(mGameView.optAutoPlay){
						if(optSounds == true)
							SoundManager.playSound(8,1);
						mGameView.optAutoPlay = false;
						autoplay.setBackgroundResource(R.drawable.autoplay_sl_off);
					}else{
						if(optSounds == true)
							SoundManager.playSound(7,1);
						mGameView.optAutoPlay = true;
						autoplay.setBackgroundResource(R.drawable.autoplay_sl_on);
						// Turning autoplay on while idle runs the view's after-move checks at
						// once, so automatic moves start without waiting for a player move.
						if (mGameView.readyForNextAction == true && mGameView.completedMove == true) {
							// Cleared first so that the guarded buttons ignore taps while the
							// checks run.
							mGameView.readyForNextAction = false;
							mGameView.checksAfterMoves();
						}
					}
				}
			}
		});

		// New game Button.
		newGame = (Button) findViewById(R.id.NewGame_Button);
		params = (LinearLayout.LayoutParams) newGame.getLayoutParams();
		params.width = Math.round(buttonDimension);
		params.height = Math.round(buttonDimension);
		params.leftMargin = Math.round(buttonDimension * 0f);
		params.rightMargin = Math.round(buttonDimension * 0f);
		newGame.setLayoutParams(params);

		newGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGameView.readyForNextAction == true && mGameView.completedMove == true) {
					if(optSounds == true)
						SoundManager.playSound(15,1);
					newGame2();
				}
			}
		});

		// Info Button.
		info = (Button) findViewById(R.id.Info_Button);
		params = (LinearLayout.LayoutParams) info.getLayoutParams();
		params.width = Math.round(buttonDimension);
		params.height = Math.round(buttonDimension);
		params.leftMargin = Math.round(buttonDimension * 0f);
		params.rightMargin = Math.round(buttonDimension * 0f);
		info.setLayoutParams(params);

		info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGameView.readyForNextAction == true && mGameView.completedMove == true) {
					if(optSounds == true)
						SoundManager.playSound(11,1);
					info();
				}
			}
		});
		
		// TimeText.
		mInitTime = SystemClock.uptimeMillis();
		mTextView = (TextView) findViewById(R.id.Time_TextView);
		// Text is 0.45 of a button side, e.g. 23 px for a side of 51, with padding of 0.167 of a
		// side on the left and bottom.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(buttonDimension * 0.45f));
		mTextView.setPadding(Math.round(buttonDimension * 0.167f), 0, 0, Math.round(buttonDimension * 0.167f));
		mTextView.setTypeface(font.typeFace, Typeface.NORMAL);
		if(optShowTime == false){
			mTextView.setVisibility(View.GONE);
		}
		
		// Shows the starting time at once, before any timer tick.
		updateResultsInUi();

		// Inicializamos los Ads una sola vez.
		if (Ads.getInstance() == null) {
			// Ads is set up only once, on the first game screen; later screens reuse its banner
			// and interstitial.
			Ads.initInstance(this);
			Ads.loadBannerAd(this);
			Ads.loadInterstitialAd(this);
		}
        
        // The container must be sized before the banner view is added to it.
        scaleBannerContainer(); // Ajustar a la resolucion actual

		Ads.addBannerViewToContainer(mBannerContainer);
		
		// A restored game asks whether to continue or start over; a fresh deal goes straight to
		// the ad check, which also starts the clock.
		if(play == 1){
			if(optSounds == true){
				SoundManager.playSound(15,1);
			}
			newGame1();
		} else {
			// Intento mostrar el Interstitial si ha pasado el tiempo minimo desde el ultimo
			checkShowAds();
		}

	}

	/**
	 * Non-cancelable two-choice dialog shown on restore: the first button continues the saved game
	 * and the second deals a new one, and both then run the ad check, which restarts the clock or
	 * shows an ad first.
	 */
	private void newGame1() {
	    // Build alert dialog via XML
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // get the Dialog layout
	    View mView = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog, null);
	    builder.setView(mView);
	    builder.setCancelable(false);
	    final AlertDialog alertDialog = builder.create();

	    // Extraemos los widget del Dialog
	    TextView dialogMessage = (TextView) mView.findViewById(R.id.dialogMessage);
	    Button button1 = (Button)mView.findViewById(R.id.button1);
	    Button button2 = (Button)mView.findViewById(R.id.button2);
	    Button button3 = (Button)mView.findViewById(R.id.button3);

        button1.setText(R.string.new_alert_dialog_2_option1);
        button2.setText(R.string.new_alert_dialog_2_option2);
        button3.setVisibility(View.GONE);	
        dialogMessage.setText(R.string.new_alert_dialog_2_message);

        button1.setOnClickListener(view -> {
			if(optSounds == true)
				SoundManager.playSound(5,1);
			checkShowAds();
			alertDialog.dismiss();
	    });

        button2.setOnClickListener(view -> {
			if(optSounds == true)
				SoundManager.playSound(5,1);
			// The new deal is set up before the ad check, so the clock that the check starts
			// belongs to the new game.
			startNewGame();
			checkShowAds();
			alertDialog.dismiss();
	    });

	    alertDialog.show();
	    // Stopping after showing keeps the clock paused while the dialog is open; on restore the
	    // clock is not yet running, so this returns at once.
	    timeStop();
	}
	
	/**
	 * Three-choice dialog for the new-game button: new deal, restart the same deal, or cancel;
	 * only cancel resumes the clock without an ad check.
	 */
	private void newGame2() {
	    // Build alert dialog via XML
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // get the Dialog layout
	    View mView = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog, null);
	    builder.setView(mView);
	    builder.setCancelable(false);
	    final AlertDialog alertDialog = builder.create();

	    // Extraemos los widget del Dialog
	    TextView dialogMessage = (TextView) mView.findViewById(R.id.dialogMessage);
	    Button button1 = (Button)mView.findViewById(R.id.button1);
	    Button button2 = (Button)mView.findViewById(R.id.button2);
	    Button button3 = (Button)mView.findViewById(R.id.button3);

        button1.setText(R.string.new_alert_dialog_2_option1);
        button2.setText(R.string.new_alert_dialog_3_option2);
        button3.setText(R.string.new_alert_dialog_2_option2);
        button3.setVisibility(View.VISIBLE);	
        dialogMessage.setText(R.string.new_alert_dialog_3_message);

	    button3.setOnClickListener(view -> {
			if(optSounds == true)
				SoundManager.playSound(5,1);
			startNewGame();
			checkShowAds();
			alertDialog.dismiss();
	    });

	    button2.setOnClickListener(view -> {
			if(optSounds == true)
				SoundManager.playSound(5,1);
			restartGame();
			checkShowAds();
			alertDialog.dismiss();
	    });

	    // Cancel restarts only the clock, without any ad check.
	    button1.setOnClickListener(view -> {
			if(optSounds == true)
				SoundManager.playSound(5,1);
			timeStart();
			alertDialog.dismiss();
	    });

	    alertDialog.show();
	    timeStop();
	}
	
	/**
	 * Replays the current deal in mode 2; the played count, total time and clock are left as they
	 * are.
	 */
	private void restartGame(){
		mGameView.mTurn = 0;
		mGameView.mPlay = 2;

		startGame();
	}
	
	/**
	 * Counts the abandoned game as played and adds its time to the total, then zeroes the clock
	 * and clears the recorded moves before a fresh deal in mode 3.
	 */
	private void startNewGame(){
		mPlayed++;
		mTotalTime = mTotalTime + mMillis;
		mRecTime = 0L; // Inicialize registered time
		mInitTime = SystemClock.uptimeMillis(); // Restart time

		mGameView.recMoves.clear();

		mGameView.mTurn = 0;
		mGameView.mPlay = 3;

		startGame();
	}
	
	/**
	 * Clearing screenInitialized makes the view lay itself out again on its next draw after
	 * initAlwaysStart, and invalidate schedules that draw.
	 */
	private void startGame(){
		mGameView.screenInitialized = false;
		mGameView.initAlwaysStart();
		mGameView.invalidate();
	}

	private void info() {
		Bundle bundle = new Bundle();			
		Intent intent = new Intent(mContext, Info.class);
		bundle.putString("GAME",gameNameSelected);
		bundle.putString("GAMENOSPC",gameNameSelectedNoSpc);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Updates the win statistics in this activity's fields and finishes; onPause then copies them
	 * into the view and saves them, and onDestroy opens the statistics screen because solSolved is
	 * set.
	 */
	private void solitaireSolved() {
		if(optSounds == true)
			SoundManager.playSound(10,1);

		mPlaying = "NO";
		mGameView.mTurn = 0;
		
		mGameView.mNRecMoves = 0;
		mPlayed++;
		mWon++;
		mTotalTime = mTotalTime + mMillis;
		mInGameTime = 0;
		// A best time of 0 means no record yet, so the first win always sets it.
		if(mBestTime == 0 || mMillis < mBestTime){
			mBestTime = mMillis;
		}

		solSolved = true;

		this.setResult(RESULT_OK); // See onDestroy() to check Statistics Results Screen
		
		finish();
	}
	
	/**
	 * Called on the Timer's background thread, so the text update is posted to the UI thread.
	 */
	private void timerMethod() {
		this.runOnUiThread(new Runnable() {
				public void run() {
					updateResultsInUi();
				}
			});
	}

	/**
	 * Example: mMillis 3723500 gives 3723 s, 62 min and 1 h, which reduce to "1h 02m 03s"; 65000
	 * gives "1m 05s" and 9000 gives "9s".
	 */
	private void updateResultsInUi() {
		mMillis = SystemClock.uptimeMillis() - mInitTime + mRecTime;
		seconds = (int) (mMillis / 1000);
		minutes = seconds / 60;
		hours = minutes / 60;
		seconds = seconds % 60;
		minutes = minutes % 60;

		if(minutes < 10){
			minutesformated = "0" + minutes + "m";
		}else{
			minutesformated = minutes + "m";
		}
		if(seconds < 10){
			secondsformated = "0" + seconds + "s";
		}else{
			secondsformated = seconds + "s";
		}
		// Leading units are dropped: minutes are zero-padded only when hours show, and seconds
		// only when minutes or hours show.
		if(hours > 0){
			timeformated = hours + "h" + " " + minutesformated + " " + secondsformated;
		}else if(minutes > 0){
			timeformated = minutes + "m" + " " + secondsformated;
		}else{
			timeformated = seconds + "s";
		}
		
		mTextView.setText(timeformated);
	}
	
	/**
	 * Has no effect if the clock is already running; otherwise a new segment begins at the current
	 * uptime on top of mRecTime.
	 */
	private void timeStart() {
		if(timeIsRunning) {
			return;
		}else {
			timeIsRunning = true;

			mInitTime = SystemClock.uptimeMillis();
			
			mTimer = new Timer();
			// The first tick comes after mRecTime % 1000 ms, e.g. 300 ms for 2300 ms recorded, and
			// then one comes every second.
			mTimer.schedule(new TimerTask() {
					public void run() {
						timerMethod();
					}
				}, mRecTime % 1000, 1000);
		}
	}
	
	/**
	 * Adds the length of the segment that just ended to mRecTime and cancels the Timer; has no
	 * effect when the clock is stopped.
	 */
	private void timeStop() {
		if(!timeIsRunning) {
			return;
		} else {
			timeIsRunning = false;
			
			mRecTime = mRecTime + SystemClock.uptimeMillis() - mInitTime;
			mTimer.cancel();
		}
	}
	
	/**
	 * The view's saveState uses these copies, so they must be set before each save.
	 */
	protected void varsToGameView(){
		mGameView.mPlaying = mPlaying;
		mGameView.mPlayed = mPlayed;
		mGameView.mWon = mWon;
		mGameView.mTotalTime = mTotalTime;
		mGameView.mInGameTime = mInGameTime;
		mGameView.mBestTime = mBestTime;
	}

	/**
	 * Scans every "Datas" row and keeps the fields of the row whose NAME matches this game; if
	 * several match, the last one wins.
	 */
	private void readDatasTable(){
		Cursor c = mDbHelper.fetchAllRegisters("Datas");
		if(c != null && c.moveToFirst()){
			do{
				if(gameNameSelectedNoSpc.equals(c.getString(c.getColumnIndex("NAME")))){
					mId = c.getInt(c.getColumnIndex("ID"));
					mPlaying = c.getString(c.getColumnIndex("PLAYING"));
					mTurn = c.getInt(c.getColumnIndex("TURN"));
					mNRecMoves = c.getInt(c.getColumnIndex("RECMOVES"));
					mPlayed = c.getInt(c.getColumnIndex("PLAYED"));
					mWon = c.getInt(c.getColumnIndex("WON"));
					mTotalTime = c.getLong(c.getColumnIndex("TOTALTIME"));
					mInGameTime = c.getLong(c.getColumnIndex("INGAMETIME"));
					mBestTime = c.getLong(c.getColumnIndex("BESTTIME"));
				}
			}while (c.moveToNext());
		}
		c.close();

		Cursor b = mDbHelper.fetchAllRegisters(gameNameSelectedNoSpc);
		// An empty per-game table means there is nothing to restore, so the game counts as not in
		// progress.
		if(b != null && b.moveToFirst()){
		}else{
			mPlaying = "NO";
		}
		b.close();
	}

	/**
	 * Runs at each point where play resumes: if more than 180 s have passed since the last
	 * interstitial it tries to show one, otherwise it restarts the clock straight away.
	 */
	private void checkShowAds() {
		// 1.- Si la fecha del ultimo Ad es futura es que han cambiado la hora del dispositivo hacia atrás
		if (timeLastAd > System.currentTimeMillis()) {
			// A last-ad time in the future shows that the device clock moved back, so it is pulled
			// back to now to keep the interval check meaningful.
			timeLastAd = System.currentTimeMillis();
		}

		// Si el Interstitial Ad está nulo o ha sido consumido, pedimos uno nuevo
		if ((Ads.getInterstitialAd()) == null && (System.currentTimeMillis() - Ads.getTimeLoadAd()) > (MAXTIMETOLOADAD * 1000)) {
			Ads.loadInterstitialAd(this);
		}

		// 2.- Reviso si han pasado TIMEINTERADS segundos desde el último Ad
		if ((System.currentTimeMillis() - timeLastAd) > (TIMEINTERADS * 1000)){
			// Si ha pasado el tiempo y ha cargado el Ad lo mostramos
			showAds();
		} else {
			// Si no ha pasado el tiempo volvemos a iniciar el contador de tiempo
			timeStart();
		}
	}
	
	// Esta función solo podemos llamarla cuando queremos mostrar el Ad.
	private void showAds(){
		// Each path ends in actionAfterShowAds, which starts the clock, except while an ad is on
		// screen, so the clock stays stopped during the ad.
		if(Ads.getInterstitialAd() != null){
			Log.i("Solitaire Collection", "Creamos los listeners");
			// Dismissal records the ad time and loads the next ad; failure only clears the ad, so
			// another attempt follows at the next check.
			Ads.getInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					// Called when fullscreen content is dismissed.  
					// Make sure to set your reference to null so you don't   
					// show it a second time.  
					Ads.setInterstitialAd(null);
					Ads.loadInterstitialAd(Solitaire_Game.this);
					actionAfterShowAds(true, true); // Volvemos a contar tiempo, y salvo la fecha del último anuncio
					Log.i("Solitaire Collection", "The ad was dismissed.");
				}
				
				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					// Called when fullscreen content failed to show.  
					// Make sure to set your reference to null so you don't   
					// show it a second time.  
					Ads.setInterstitialAd(null);
					actionAfterShowAds(true, false); // Volvemos a contar tiempo sin cambiar la fecha del último anuncio
					Log.i("Solitaire Collection", "The ad failed to show.");
				}
				
				@Override
				public void onAdShowedFullScreenContent() {
					// Called when fullscreen content is shown.  
					Log.i("Solitaire Collection", "The ad was shown.");
				}
			});
			Ads.getInterstitialAd().show(this);
		} else {
			// No ad was loaded, so play resumes without moving the last-ad time.
			actionAfterShowAds(true, false);
		}
	}
	
	/**
	 * updateLastTime resets the interval only when an ad was actually shown.
	 */
	private void actionAfterShowAds(boolean timeStart, boolean updateLastTime){
		// Actualizo la fecha de la última vez que mostramos un Ad.
		if(updateLastTime)
			timeLastAd = System.currentTimeMillis();

		if(timeStart)
			timeStart();
	}
	
	/**
	 * Gives the banner its height only in portrait and zero height in landscape, and resumes or
	 * pauses the banner to match.
	 */
	private void scaleBannerContainer(){
		mBannerContainer = (FrameLayout)findViewById(R.id.Banner_Container);

		LinearLayout.LayoutParams pBannerParams = (LinearLayout.LayoutParams)mBannerContainer.getLayoutParams();

		boolean isPortrait = false;

		// From API 30 the current window bounds are used; earlier versions use the resource
		// display metrics.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// Android 11+ -> API 30+
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			WindowMetrics metrics = wm.getCurrentWindowMetrics();
			Rect bounds = metrics.getBounds();
			
			isPortrait = bounds.height() >= bounds.width();
		} else {
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();;

			isPortrait = displayMetrics.heightPixels >= displayMetrics.widthPixels;
		}
		
		// Apply the correct height depending on the orientation
		if (!isPortrait) {
			pBannerParams.height = 0;
		} else {
			pBannerParams.height = Ads.getAdsBannerHeightPx(this);
		}

		mBannerContainer.setLayoutParams(pBannerParams);
		// Resume the banner in PORTRAIT, pause it otherwise.
		if (isPortrait) {
			Ads.resumeBanner();
		} else {
			Ads.pauseBanner();
		}
	}

	/**
	 * Re-sizes the banner container for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        Log.w("GAME_SCREEN", "OnConfigurationChanged Juego");
		// Ajustamos el Banner Container al nuevo tamaño, y resumimos o pausamos el View respectivamente
		scaleBannerContainer();

		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Stops the clock before saving so that mRecTime holds all the time played; only an
	 * initialized view saves its state.
	 */
	@Override
	protected void onPause() {
		Log.w("GAME_SCREEN", "Pausando Juego");
		super.onPause();
		if(optScreenAlwaysOn == true){
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		timeStop();
		varsToGameView();

		// Solo si está en juego guardamos el tiempo transcurrido.
		if(mPlaying.equals("YES")){
			// Only a game in progress stores its elapsed time; after a win mInGameTime stays 0.
			mGameView.mInGameTime = mMillis;
		}

		if(mGameView.screenInitialized == true){
			mGameView.saveState(gameNameSelectedNoSpc);
		}

		Ads.pauseBanner();
	}
	
	/**
	 * The first resume after onCreate leaves the clock to checkShowAds or the restore dialog;
	 * later resumes restart it here.
	 */
	@Override
	protected void onResume() {
        Log.w("GAME_SCREEN", "Resumiendo Juego");
		super.onResume();
		// Load options.
		mGameView.loadSettings();
						
		if(optScreenAlwaysOn == true){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		if (needCheckShowAds){
			needCheckShowAds = false;
		} else {
			timeStart();
		}

		updateResultsInUi();

		Ads.resumeBanner();
	}

    @Override
    protected void onStart() {
        Log.w("GAME_SCREEN", "Starting Juego");
        super.onStart();
    }

    @Override
    protected void onRestart() {
    	Log.w("GAME_SCREEN", "Restarting Juego");
        super.onRestart();
    }

    @Override
    protected void onStop() {
        Log.w("GAME_SCREEN", "Stoping Juego");
        super.onStop();
    }

	/**
	 * Back closes the screen only when the view is idle; otherwise it sets the view's
	 * tryingToGoOut flag, and the key is consumed in both cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK MULTIFUNCTION
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(mGameView.readyForNextAction != true){
				mGameView.tryingToGoOut = true;
			} else {
				if(optSounds == true)
					SoundManager.playSound(12,1);
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);			
	}
	
	@Override
	protected void onDestroy() {
        Log.w("GAME_SCREEN", "Destroying Juego");
		mDbHelper.close();

		// Save the timeLastAds in preferences //
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = p.edit();
		e.putLong("timelastad", timeLastAd);
		
		// Save auto play option in preferences if it has changed.
		if(mGameView.mOptAutoPlayRules != 0 && mGameView.optAutoPlay != Settings.getAutoPlay(mContext)){
			// The autoplay preference is written only for games with autoplay rules, and only when
			// the choice differs from the stored one.
			e.putBoolean("autoplay", mGameView.optAutoPlay);
		}
		// commit writes synchronously, so the values are stored before the activity goes away.
		e.commit();

		// The statistics screen opens only after a win, carrying the game's no-space name.
		if(solSolved == true){
			Intent intent = new Intent(mContext, Statistics.class);
			Bundle bundle = new Bundle();
			bundle.putString("GAMENOSPC", gameNameSelectedNoSpc);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		Ads.removeBannerViewFromContainer(mBannerContainer);
		
		super.onDestroy();
	}

}
