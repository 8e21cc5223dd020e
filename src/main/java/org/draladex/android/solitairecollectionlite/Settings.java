/*
 * Runs a landscape settings screen. The player picks one of three card decks, three card backs and
 * three backgrounds, and switches ten on/off options; each change is saved to the default
 * SharedPreferences as soon as it is made. onCreate loads every stored value into fields, looks up
 * the views and attaches one click listener per button. setUIElements then sizes and places every
 * view from a 480 by 300 reference layout, and sets the ticks to match the loaded fields. The
 * picture-choice listeners reuse the card and background sizes that setUIElements computes, so it
 * has to run before the first choice is tapped. Static getters read the same keys, with the same
 * defaults, for code outside this screen.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Uses scaleScreenX, scaleScreenY, widthScreen and heightScreen without declaring them, so these
 * fields are inherited from ActivityBase or one of its ancestors.
 */
public class Settings extends ActivityBase
{
	/**
	 * Defaults for the three picture choices. Each stored value is 1, 2 or 3, matching the three
	 * buttons in its section, and the tick position formulas subtract 1 from it to get a
	 * zero-based slot.
	 */
	private static final int	OPT_DECK_DEF					= 1;
	private static final int	OPT_BACKCARD_DEF				= 3;
	private static final int	OPT_BACKGROUND_DEF				= 3;
	/**
	 * Defaults for the on/off options. Only the mirrored option starts off. onCreate and the
	 * static getters both use these constants, so a first launch and an outside reader see the
	 * same values.
	 */
	private static final boolean OPT_SOUNDS_DEF					= true;
	private static final boolean OPT_TIMER_DEF					= true;
	private static final boolean OPT_BUTTONSBAR_DEF				= true;
	private static final boolean OPT_DRAGCARDS_DEF				= true;
	private static final boolean OPT_DOUBLETAP_DEF				= true;
	private static final boolean OPT_CARDSANIMATIONS_DEF		= true;
	private static final boolean OPT_AUTOPLAY_DEF				= true;
	private static final boolean OPT_SCREENALWAYSON_DEF			= true;
	private static final boolean OPT_MIRRORED_DEF               = false;
	private static final boolean OPT_SCREENROTATION_DEF         = true;
	
	/**
	 * Preference keys shared by onCreate, the click listeners and the static getters. Renaming one
	 * makes earlier saved values unreachable, and the option falls back to its default.
	 */
	private static final String OPT_DECK						= "deck";
	private static final String OPT_BACKCARD					= "backcard";
	private static final String OPT_BACKGROUND					= "background";
	private static final String OPT_SOUNDS						= "sounds";
	private static final String OPT_TIMER						= "timer";
	private static final String OPT_BUTTONSBAR					= "buttonsbar";
	private static final String OPT_DRAGCARDS					= "dragcards";
	private static final String OPT_DOUBLETAP					= "doubletap";
	private static final String OPT_CARDSANIMATIONS				= "cardsanimations";
	private static final String OPT_AUTOPLAY					= "autoplay";
	private static final String OPT_SCREENALWAYSON				= "screenalwayson";
	private static final String OPT_MIRRORED					= "mirrored";
	private static final String OPT_SCREENROTATION              = "screenrotation";
	
	/**
	 * Reference screen size in which every coordinate in setUIElements is written. Dividing the
	 * real size by it gives the scale factors; for an 800 by 480 screen, scaleScreenX = 800 / 480
	 * ≈ 1.667 and scaleScreenY = 480 / 300 = 1.6.
	 */
	private static final int WIDTHSCREEN_SRC					= 480;
	private static final int HEIGHTSCREEN_SRC					= 300;
	
	/**
	 * Size of one card cell in the Bitmaps.mPokerCards sheet. A crop at column c and row r starts
	 * at (c * 120, r * 168). The ratio 168 / 120 = 1.4 is the same factor used for
	 * cardHeightDimension.
	 */
	private static final int WIDTHCARD_SRC						= 120;
	private static final int HEIGHTCARD_SRC						= 168;
	
	/**
	 * Multiplied by the screen area under a square root, so icons and cards grow with the size of
	 * the screen rather than with one of its sides.
	 */
	private static final float COEF_BUTTON_DIMENSION            = 0.0068f;
	
	/**
	 * In-memory copies of the stored options. Listeners compare and flip these rather than reading
	 * the preferences again, so the field and the stored value must be changed together.
	 */
	private int 							optDecks;
	private int 							optBackcards;
	private int 							optBackgrounds;
	private boolean 						optSounds;
	private boolean 						optTimer;
	private boolean 						optButtonsBar;
	private boolean 						optDragCards;
	private boolean 						optDoubleTap;
	private boolean 						optCardsAnimations;
	private boolean 						optAutoPlay;
	private boolean 						optScreenAlwaysOn;
	private boolean							optMirrored;
	private boolean                         optScreenRotation;
	
	private Fonts							font;
	
	/**
	 * Obtained once in onCreate. Every listener writes through it and commits straight away, so
	 * each tap is saved on its own.
	 */
	private SharedPreferences 				mPrefs;
	private SharedPreferences.Editor 		editor;

	/**
	 * Scratch references that are reassigned before each use. Each block fetches the view's own
	 * params object, changes it, and hands it back with setLayoutParams so the new size and
	 * margins take effect.
	 */
	private LinearLayout.LayoutParams 		params_linear;
	private RelativeLayout.LayoutParams 	params_relative;
	
	/**
	 * Holds only the most recent crop. Each crop is wrapped in a BitmapDrawable and attached to
	 * its view before the next crop replaces it.
	 */
	private Bitmap							proviscard;
	
	/**
	 * vert_spc_1 is a negative offset that moves the three picture sections up. vert_spc_2 is the
	 * top of the first on/off row. Both are set in setUIElements and are read by the tick formulas
	 * in the listeners.
	 */
	int										vert_spc_1;
	int										vert_spc_2;
	
	/**
	 * Pixel sizes derived from the screen area in setUIElements. Every card, background and toggle
	 * row is laid out in multiples of these values.
	 */
	private float							iconDimension;
	private float							cardWidthDimension;
	private float							cardHeightDimension;
	private float							backgroundDimension;
	
	private ScrollView 						scrollview;
	private TextView                   		mSettings;
	private View                       		line;
	private ImageView                       mSettings_Tick_Decks;
	private ImageView                       mSettings_Image_Deck1_1;
	private ImageView                       mSettings_Image_Deck1_2;
	private ImageView                       mSettings_Image_Deck1_3;
	private ImageView                       mSettings_Image_Deck2_1;
	private ImageView                       mSettings_Image_Deck2_2;
	private ImageView                       mSettings_Image_Deck2_3;
	private ImageView                       mSettings_Image_Deck3_1;
	private ImageView                       mSettings_Image_Deck3_2;
	private ImageView                       mSettings_Image_Deck3_3;
	private TextView                   		mSettings_Text_Decks;
	private Button                       	mSettings_Button_Deck1;
	private Button                       	mSettings_Button_Deck2;
	private Button                       	mSettings_Button_Deck3;
	
	private TextView                   		mSettings_Text_Backcards;
	private ImageView                       mSettings_Image_Backcard1;
	private ImageView                       mSettings_Image_Backcard2;
	private ImageView                       mSettings_Image_Backcard3;
	private ImageView                       mSettings_Tick_Backcards;
	private Button                       	mSettings_Button_Backcard1;
	private Button                       	mSettings_Button_Backcard2;
	private Button                       	mSettings_Button_Backcard3;
	
	private TextView                   		mSettings_Text_Backgrounds;
	private ImageView                       mSettings_Image_Background1;
	private ImageView                       mSettings_Image_Background2;
	private ImageView                       mSettings_Image_Background3;
	private ImageView                       mSettings_Tick_Backgrounds;
	private Button                       	mSettings_Button_Background1;
	private Button                       	mSettings_Button_Background2;
	private Button                       	mSettings_Button_Background3;
	
	private ImageView                       mSettings_Image_Sounds;
	private ImageView                       mSettings_Tick_Sounds;
	private TextView                   		mSettings_Text_Sounds;
	private Button                       	mSettings_Button_Sounds;

	private ImageView                       mSettings_Image_Timer;
	private ImageView                       mSettings_Tick_Timer;
	private TextView                   		mSettings_Text_Timer;
	private Button                       	mSettings_Button_Timer;

	private ImageView                       mSettings_Image_ButtonsBar;
	private ImageView                       mSettings_Tick_ButtonsBar;
	private TextView                   		mSettings_Text_ButtonsBar;
	private Button                       	mSettings_Button_ButtonsBar;

	private ImageView                       mSettings_Image_DragCards;
	private ImageView                       mSettings_Tick_DragCards;
	private TextView                   		mSettings_Text_DragCards;
	private Button                       	mSettings_Button_DragCards;

	private ImageView                       mSettings_Image_DoubleTap;
	private ImageView                       mSettings_Tick_DoubleTap;
	private TextView                   		mSettings_Text_DoubleTap;
	private Button                       	mSettings_Button_DoubleTap;

	private ImageView                       mSettings_Image_CardsAnimations;
	private ImageView                       mSettings_Tick_CardsAnimations;
	private TextView                   		mSettings_Text_CardsAnimations;
	private Button                       	mSettings_Button_CardsAnimations;

	private ImageView                       mSettings_Image_AutoPlay;
	private ImageView                       mSettings_Tick_AutoPlay;
	private TextView                   		mSettings_Text_AutoPlay;
	private Button                       	mSettings_Button_AutoPlay;

	private ImageView                       mSettings_Image_ScreenAlwaysOn;
	private ImageView                       mSettings_Tick_ScreenAlwaysOn;
	private TextView                   		mSettings_Text_ScreenAlwaysOn;
	private Button                       	mSettings_Button_ScreenAlwaysOn;
	
	private ImageView                       mSettings_Image_Mirrored;
	private ImageView                       mSettings_Tick_Mirrored;
	private TextView                   		mSettings_Text_Mirrored;
	private Button                       	mSettings_Button_Mirrored;
	
	private ImageView                       mSettings_Image_ScreenRotation;
	private ImageView                       mSettings_Tick_ScreenRotation;
	private TextView                   		mSettings_Text_ScreenRotation;
	private Button                       	mSettings_Button_ScreenRotation;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		// the settings screen is always shown in landscape
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    super.onCreate(savedInstanceState);
        // The layout has to be inflated before the findViewById calls below; otherwise each lookup
        // returns null and the first use of a view fails.
        setContentView(R.layout.settings);
        
        // initialize the shared preferences
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // initialize the preference editor
        editor = mPrefs.edit();
        
        // initialize the shared preferences and get the saved options
        // if no value is found, load the default
        optDecks = mPrefs.getInt(OPT_DECK, OPT_DECK_DEF);
        optBackcards = mPrefs.getInt(OPT_BACKCARD, OPT_BACKCARD_DEF);
        optBackgrounds = mPrefs.getInt(OPT_BACKGROUND, OPT_BACKGROUND_DEF);
        optSounds = mPrefs.getBoolean(OPT_SOUNDS, OPT_SOUNDS_DEF);
        optTimer = mPrefs.getBoolean(OPT_TIMER, OPT_TIMER_DEF);
        optButtonsBar = mPrefs.getBoolean(OPT_BUTTONSBAR, OPT_BUTTONSBAR_DEF);
        optDragCards = mPrefs.getBoolean(OPT_DRAGCARDS, OPT_DRAGCARDS_DEF);
        optDoubleTap = mPrefs.getBoolean(OPT_DOUBLETAP, OPT_DOUBLETAP_DEF);
        optCardsAnimations = mPrefs.getBoolean(OPT_CARDSANIMATIONS, OPT_CARDSANIMATIONS_DEF);
        optAutoPlay = mPrefs.getBoolean(OPT_AUTOPLAY, OPT_AUTOPLAY_DEF);
        optScreenAlwaysOn = mPrefs.getBoolean(OPT_SCREENALWAYSON, OPT_SCREENALWAYSON_DEF);
        optMirrored = mPrefs.getBoolean(OPT_MIRRORED, OPT_MIRRORED_DEF);
        optScreenRotation = mPrefs.getBoolean(OPT_SCREENROTATION, OPT_SCREENROTATION_DEF);
        
        // create Font object
        font = new Fonts(this);
        
        // initiailze layout elements
        scrollview = (ScrollView) findViewById(R.id.Settings_Scroll);
        // Every view is looked up once here and kept in a field. setUIElements and the listeners
        // reuse these references.
        mSettings = (TextView) findViewById(R.id.Settings_Title);
        line = (View) findViewById(R.id.Settings_Line_View);
        
        // The deck section has three card images for each deck, one shared tick that moves to the
        // chosen deck, and one button per deck. The buttons are given the same rectangle the tick
        // takes for that deck.
        mSettings_Text_Decks = (TextView) findViewById(R.id.Settings_Decks_Text);
        mSettings_Image_Deck1_1 = (ImageView) findViewById(R.id.Settings_Deck1_1_Image);
		mSettings_Image_Deck1_2 = (ImageView) findViewById(R.id.Settings_Deck1_2_Image);
		mSettings_Image_Deck1_3 = (ImageView) findViewById(R.id.Settings_Deck1_3_Image);
		mSettings_Image_Deck2_1 = (ImageView) findViewById(R.id.Settings_Deck2_1_Image);
		mSettings_Image_Deck2_2 = (ImageView) findViewById(R.id.Settings_Deck2_2_Image);
		mSettings_Image_Deck2_3 = (ImageView) findViewById(R.id.Settings_Deck2_3_Image);
		mSettings_Image_Deck3_1 = (ImageView) findViewById(R.id.Settings_Deck3_1_Image);
		mSettings_Image_Deck3_2 = (ImageView) findViewById(R.id.Settings_Deck3_2_Image);
		mSettings_Image_Deck3_3 = (ImageView) findViewById(R.id.Settings_Deck3_3_Image);
		mSettings_Tick_Decks = (ImageView) findViewById(R.id.Settings_Decks_Tick);
        mSettings_Button_Deck1 = (Button) findViewById(R.id.Settings_Deck1_Button);
        mSettings_Button_Deck2 = (Button) findViewById(R.id.Settings_Deck2_Button);
        mSettings_Button_Deck3 = (Button) findViewById(R.id.Settings_Deck3_Button);
        
        // The back card and background sections follow the same pattern with one image per choice:
        // three images, one moving tick and three buttons.
        mSettings_Text_Backcards = (TextView) findViewById(R.id.Settings_Backcards_Text);
        mSettings_Image_Backcard1 = (ImageView) findViewById(R.id.Settings_Backcard1_Image);
		mSettings_Image_Backcard2 = (ImageView) findViewById(R.id.Settings_Backcard2_Image);
		mSettings_Image_Backcard3 = (ImageView) findViewById(R.id.Settings_Backcard3_Image);
		mSettings_Tick_Backcards = (ImageView) findViewById(R.id.Settings_Backcards_Tick);
        mSettings_Button_Backcard1 = (Button) findViewById(R.id.Settings_Backcard1_Button);
        mSettings_Button_Backcard2 = (Button) findViewById(R.id.Settings_Backcard2_Button);
        mSettings_Button_Backcard3 = (Button) findViewById(R.id.Settings_Backcard3_Button);
        
        mSettings_Text_Backgrounds = (TextView) findViewById(R.id.Settings_Backgrounds_Text);
        mSettings_Image_Background1 = (ImageView) findViewById(R.id.Settings_Background1_Image);
		mSettings_Image_Background2 = (ImageView) findViewById(R.id.Settings_Background2_Image);
		mSettings_Image_Background3 = (ImageView) findViewById(R.id.Settings_Background3_Image);
		mSettings_Tick_Backgrounds = (ImageView) findViewById(R.id.Settings_Backgrounds_Tick);
        mSettings_Button_Background1 = (Button) findViewById(R.id.Settings_Background1_Button);
        mSettings_Button_Background2 = (Button) findViewById(R.id.Settings_Background2_Button);
        mSettings_Button_Background3 = (Button) findViewById(R.id.Settings_Background3_Button);
        
        // Each on/off option is a row with an icon, a tick drawn on top of the icon, a label, and
        // a button spanning the whole row.
        mSettings_Image_Sounds = (ImageView) findViewById(R.id.Settings_Sounds_Image);
        mSettings_Tick_Sounds = (ImageView) findViewById(R.id.Settings_Sounds_Tick);
        mSettings_Text_Sounds = (TextView) findViewById(R.id.Settings_Sounds_Text);
        mSettings_Button_Sounds = (Button) findViewById(R.id.Settings_Sounds_Button);
        
        mSettings_Image_Timer = (ImageView) findViewById(R.id.Settings_Timer_Image);
        mSettings_Tick_Timer = (ImageView) findViewById(R.id.Settings_Timer_Tick);
        mSettings_Text_Timer = (TextView) findViewById(R.id.Settings_Timer_Text);
        mSettings_Button_Timer = (Button) findViewById(R.id.Settings_Timer_Button);
        
        mSettings_Image_ButtonsBar = (ImageView) findViewById(R.id.Settings_ButtonsBar_Image);
        mSettings_Tick_ButtonsBar = (ImageView) findViewById(R.id.Settings_ButtonsBar_Tick);
        mSettings_Text_ButtonsBar = (TextView) findViewById(R.id.Settings_ButtonsBar_Text);
        mSettings_Button_ButtonsBar = (Button) findViewById(R.id.Settings_ButtonsBar_Button);
        
		mSettings_Image_DragCards = (ImageView) findViewById(R.id.Settings_DragCards_Image);
		mSettings_Tick_DragCards = (ImageView) findViewById(R.id.Settings_DragCards_Tick);
		mSettings_Text_DragCards = (TextView) findViewById(R.id.Settings_DragCards_Text);
		mSettings_Button_DragCards = (Button) findViewById(R.id.Settings_DragCards_Button);
        
		mSettings_Image_DoubleTap = (ImageView) findViewById(R.id.Settings_DoubleTap_Image);
		mSettings_Tick_DoubleTap = (ImageView) findViewById(R.id.Settings_DoubleTap_Tick);
		mSettings_Text_DoubleTap = (TextView) findViewById(R.id.Settings_DoubleTap_Text);
		mSettings_Button_DoubleTap = (Button) findViewById(R.id.Settings_DoubleTap_Button);
        
		mSettings_Image_CardsAnimations = (ImageView) findViewById(R.id.Settings_CardsAnimations_Image);
		mSettings_Tick_CardsAnimations = (ImageView) findViewById(R.id.Settings_CardsAnimations_Tick);
		mSettings_Text_CardsAnimations = (TextView) findViewById(R.id.Settings_CardsAnimations_Text);
		mSettings_Button_CardsAnimations = (Button) findViewById(R.id.Settings_CardsAnimations_Button);
        
		mSettings_Image_AutoPlay = (ImageView) findViewById(R.id.Settings_AutoPlay_Image);
		mSettings_Tick_AutoPlay = (ImageView) findViewById(R.id.Settings_AutoPlay_Tick);
		mSettings_Text_AutoPlay = (TextView) findViewById(R.id.Settings_AutoPlay_Text);
		mSettings_Button_AutoPlay = (Button) findViewById(R.id.Settings_AutoPlay_Button);
        
		mSettings_Image_ScreenAlwaysOn = (ImageView) findViewById(R.id.Settings_ScreenAlwaysOn_Image);
		mSettings_Tick_ScreenAlwaysOn = (ImageView) findViewById(R.id.Settings_ScreenAlwaysOn_Tick);
		mSettings_Text_ScreenAlwaysOn = (TextView) findViewById(R.id.Settings_ScreenAlwaysOn_Text);
		mSettings_Button_ScreenAlwaysOn = (Button) findViewById(R.id.Settings_ScreenAlwaysOn_Button);
        
		mSettings_Image_Mirrored = (ImageView) findViewById(R.id.Settings_Mirrored_Image);
		mSettings_Tick_Mirrored = (ImageView) findViewById(R.id.Settings_Mirrored_Tick);
		mSettings_Text_Mirrored = (TextView) findViewById(R.id.Settings_Mirrored_Text);
		mSettings_Button_Mirrored = (Button) findViewById(R.id.Settings_Mirrored_Button);
        
		mSettings_Image_ScreenRotation = (ImageView) findViewById(R.id.Settings_ScreenRotation_Image);
		mSettings_Tick_ScreenRotation = (ImageView) findViewById(R.id.Settings_ScreenRotation_Tick);
		mSettings_Text_ScreenRotation = (TextView) findViewById(R.id.Settings_ScreenRotation_Text);
		mSettings_Button_ScreenRotation = (Button) findViewById(R.id.Settings_ScreenRotation_Button);
		
		// initiailze option listeners
		// Decks
		mSettings_Button_Deck1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Choosing the deck that is already selected returns at once: no sound, no layout
				// pass and no write.
				if (optDecks == 1) return;
				
				if (optSounds)
					SoundManager.playSound(6, 1);
				
				// save the option and store it in the permanent variable
				optDecks = 1;
				
				// Moves the shared tick over deck 1, using the same formula as setUIElements so
				// both give the same result. The tick is 2.6 card widths wide and centred on the
				// deck's x position, (optDecks - 1) * 115 + 58. For an 800 by 480 screen (card
				// width ≈ 61.32, height ≈ 85.85) the left margin is round(58 * 1.667 - 79.72) = 17
				// and the top is round(128 - 64 - 8.59) = 55.
				params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Decks.getLayoutParams();
				params_relative.setMargins(Math.round(((optDecks - 1) * 115 + 58) * scaleScreenX - 1.3f * cardWidthDimension),
						Math.round(80 * scaleScreenY + vert_spc_1 - 0.1f * cardHeightDimension), 0, 0);
				params_relative.width = Math.round(2.6f * cardWidthDimension);
				params_relative.height = Math.round(1.4f * cardHeightDimension);
				mSettings_Tick_Decks.setLayoutParams(params_relative);
				
				// commit writes synchronously, so the new deck is stored before the handler
				// returns.
				editor.putInt(OPT_DECK, optDecks);
	    		editor.commit();
	    		
	    		// Reports RESULT_OK to whatever activity started this screen for a result, so it
	    		// can tell that the deck changed.
	    		setResult(RESULT_OK);
			}
		});
		
		mSettings_Button_Deck2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same early return as deck 1, here for value 2.
				if (optDecks == 2) return;
				
				if (optSounds)
					SoundManager.playSound(6, 1);
				
				// save the option and store it in the permanent variable
				optDecks = 2;
				
				// For deck 2 the centre is 1 * 115 + 58 = 173 reference units. On an 800 by 480
				// screen this gives a left margin of round(288.33 - 79.72) = 209, a width of
				// round(159.43) = 159 and a height of round(120.19) = 120.
				params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Decks.getLayoutParams();
				params_relative.setMargins(Math.round(((optDecks - 1) * 115 + 58) * scaleScreenX - 1.3f * cardWidthDimension),
						Math.round(80 * scaleScreenY + vert_spc_1 - 0.1f * cardHeightDimension), 0, 0);
				params_relative.width = Math.round(2.6f * cardWidthDimension);
				params_relative.height = Math.round(1.4f * cardHeightDimension);
				mSettings_Tick_Decks.setLayoutParams(params_relative);
				
				editor.putInt(OPT_DECK, optDecks);
			    editor.commit();
			    
			    setResult(RESULT_OK);
			}
		});
		
		mSettings_Button_Deck3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same early return, here for value 3.
				if (optDecks == 3) return;
				
				if (optSounds)
					SoundManager.playSound(6, 1);
				
				// save the option and store it in the permanent variable
				optDecks = 3;
				
				// For deck 3 the centre is 2 * 115 + 58 = 288 reference units, the same x at which
				// setUIElements fans deck 3's cards.
				params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Decks.getLayoutParams();
				params_relative.setMargins(Math.round(((optDecks - 1) * 115 + 58) * scaleScreenX - 1.3f * cardWidthDimension),
						Math.round(80 * scaleScreenY + vert_spc_1 - 0.1f * cardHeightDimension), 0, 0);
				params_relative.width = Math.round(2.6f * cardWidthDimension);
				params_relative.height = Math.round(1.4f * cardHeightDimension);
				mSettings_Tick_Decks.setLayoutParams(params_relative);
				
				editor.putInt(OPT_DECK, optDecks);
			    editor.commit();
			    
			    setResult(RESULT_OK);
			}
		});
		
		// Backcards
		mSettings_Button_Backcard1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Selecting the back card already shown does nothing.
				if (optBackcards == 1) return;
				
				if (optSounds)
					SoundManager.playSound(6, 1);
				
				// save the option and store it in the permanent variable
				optBackcards = 1;
				
				// The back card tick is 1.2 card widths by 1.14 card heights, centred on
				// (optBackcards - 1) * 60 + 113. Those centres are 113, 173 and 233, the x
				// positions of the three back card images. For choice 1 on an 800 by 480 screen
				// the margins are round(188.33 - 36.79) = 152 and round(288 - 64 - 6.01) = 218.
				params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Backcards.getLayoutParams();
				params_relative.setMargins(Math.round(((optBackcards - 1) * 60 + 113) * scaleScreenX - 0.6f * cardWidthDimension),
						Math.round(180 * scaleScreenY + vert_spc_1 - 0.07f * cardHeightDimension), 0, 0);
				params_relative.width = Math.round(1.2f * cardWidthDimension);
				params_relative.height = Math.round(1.14f * cardHeightDimension);
				mSettings_Tick_Backcards.setLayoutParams(params_relative);
				
				editor.putInt(OPT_BACKCARD, optBackcards);
				editor.commit();
				
				setResult(RESULT_OK);
			}
		});
		
		mSettings_Button_Backcard2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (optBackcards == 2) return;
				
				if (optSounds)
					SoundManager.playSound(6, 1);
				
				// save the option and store it in the permanent variable
				optBackcards = 2;
				
				// Choice 2 centres the tick at 173. On an 800 by 480 screen the left margin is
				// round(288.33 - 36.79) = 252 and the tick measures 74 by 98.
				params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Backcards.getLayoutParams();
				params_relative.setMargins(Math.round(((optBackcards - 1) * 60 + 113) * scaleScreenX - 0.6f * cardWidthDimension),
						Math.round(180 * scaleScreenY + vert_spc_1 - 0.07f * cardHeightDimension), 0, 0);
				params_relative.width = Math.round(1.2f * cardWidthDimension);
				params_relative.height = Math.round(1.14f * cardHeightDimension);
				mSettings_Tick_Backcards.setLayoutParams(params_relative);
				
				editor.putInt(OPT_BACKCARD, optBackcards);
				editor.commit();
				
				setResult(RESULT_OK);
			}
		});
		
		mSettings_Button_Backcard3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (optBackcards == 3) return;
				
				if (optSounds)
					SoundManager.playSound(6, 1);
				
				// save the option and store it in the permanent variable
				optBackcards = 3;
				
				// Choice 3 centres the tick at 233. The left margin is round(388.33 - 36.79) = 352
				// on an 800 by 480 screen.
				params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Backcards.getLayoutParams();
				params_relative.setMargins(Math.round(((optBackcards - 1) * 60 + 113) * scaleScreenX - 0.6f * cardWidthDimension),
						Math.round(180 * scaleScreenY + vert_spc_1 - 0.07f * cardHeightDimension), 0, 0);
				params_relative.width = Math.round(1.2f * cardWidthDimension);
				params_relative.height = Math.round(1.14f * cardHeightDimension);
				mSettings_Tick_Backcards.setLayoutParams(params_relative);
				
				editor.putInt(OPT_BACKCARD, optBackcards);
				editor.commit();
				
				setResult(RESULT_OK);
			}
		});
		
		// Backgrounds
		mSettings_Button_Background1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Reselecting the current background returns early.
				if (optBackgrounds == 1) return;
				
				if (optSounds)
					SoundManager.playSound(6, 1);
				
				// save the option and store it in the permanent variable
				optBackgrounds = 1;
				
				// The background tick is a square 1.2 background sizes wide, centred on
				// (optBackgrounds - 1) * 80 + 93, giving 93, 173 or 253. On an 800 by 480 screen
				// (background size ≈ 71.54) choice 1 gives a left margin of round(155 - 42.92) =
				// 112, a top of round(424 - 64 - 7.15) = 353 and a side of 86.
				params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Backgrounds.getLayoutParams();
				params_relative.setMargins(Math.round(((optBackgrounds - 1) * 80 + 93) * scaleScreenX - 0.6f * backgroundDimension),
						Math.round(265 * scaleScreenY + vert_spc_1 - 0.1f * backgroundDimension), 0, 0);
				params_relative.width = Math.round(1.2f * backgroundDimension);
				params_relative.height = Math.round(1.2f * backgroundDimension);
				mSettings_Tick_Backgrounds.setLayoutParams(params_relative);
				
				editor.putInt(OPT_BACKGROUND, optBackgrounds);
				editor.commit();
			}
		});
		
		mSettings_Button_Background2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (optBackgrounds == 2) return;
				
				if (optSounds)
					SoundManager.playSound(6, 1);
				
				// save the option and store it in the permanent variable
				optBackgrounds = 2;
				
				// Choice 2 puts the tick centre at 173, a left margin of round(288.33 - 42.92) =
				// 245 on an 800 by 480 screen.
				params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Backgrounds.getLayoutParams();
				params_relative.setMargins(Math.round(((optBackgrounds - 1) * 80 + 93) * scaleScreenX - 0.6f * backgroundDimension),
						Math.round(265 * scaleScreenY + vert_spc_1 - 0.1f * backgroundDimension), 0, 0);
				params_relative.width = Math.round(1.2f * backgroundDimension);
				params_relative.height = Math.round(1.2f * backgroundDimension);
				mSettings_Tick_Backgrounds.setLayoutParams(params_relative);
				
				editor.putInt(OPT_BACKGROUND, optBackgrounds);
			    editor.commit();
			}
		});
		
		mSettings_Button_Background3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (optBackgrounds == 3) return;
				
				if (optSounds)
					SoundManager.playSound(6, 1);
				
				// save the option and store it in the permanent variable
				optBackgrounds = 3;
				
				// Choice 3 puts the tick centre at 253, a left margin of round(421.67 - 42.92) =
				// 379 on an 800 by 480 screen.
				params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Backgrounds.getLayoutParams();
				params_relative.setMargins(Math.round(((optBackgrounds - 1) * 80 + 93) * scaleScreenX - 0.6f * backgroundDimension),
						Math.round(265 * scaleScreenY + vert_spc_1 - 0.1f * backgroundDimension), 0, 0);
				params_relative.width = Math.round(1.2f * backgroundDimension);
				params_relative.height = Math.round(1.2f * backgroundDimension);
				mSettings_Tick_Backgrounds.setLayoutParams(params_relative);
				
				editor.putInt(OPT_BACKGROUND, optBackgrounds);
			    editor.commit();
			}
		});
		
		// Various buttons
		mSettings_Button_Sounds.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Unlike the other toggles, this one plays a sound whatever the current setting
				// is. The sound is picked from the value before the flip, so turning sounds off
				// and turning them on give different sounds.
				if (optSounds)
		        	SoundManager.playSound(8, 1);
		        else
		        	SoundManager.playSound(7, 1);
					
				// The field is flipped before the write, so the stored value is the new one. From
				// here on the other handlers read this field to decide whether to play sounds.
				optSounds = !optSounds;
				
				// save the option in the preferences
		    	editor.putBoolean(OPT_SOUNDS, optSounds);
				editor.commit();
				
				// INVISIBLE rather than GONE keeps the tick's space in the layout, so nothing else
				// in the row moves when it is toggled.
				mSettings_Tick_Sounds.setVisibility(optSounds ? ImageView.VISIBLE : ImageView.INVISIBLE);
				
				setResult(RESULT_OK);
			}
		});
		
		mSettings_Button_Timer.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Plays a sound only when sounds are enabled. The choice between the two sounds
				// follows the timer's state before the flip.
				if (optSounds)
				{
					if (optTimer)
						SoundManager.playSound(8, 1);
					else
						SoundManager.playSound(7, 1);
				}
				
				// Toggles the timer option. The stored key is the one getShowTime reads.
				optTimer = !optTimer;
				
				// save the option in the preferences
				editor.putBoolean(OPT_TIMER, optTimer);
				editor.commit();
				
				// The tick's visibility tracks the new value, matching how setUIElements sets it
				// at load time.
				mSettings_Tick_Timer.setVisibility(optTimer ? ImageView.VISIBLE : ImageView.INVISIBLE);
			}
		});
		
		mSettings_Button_ButtonsBar.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (optSounds)
				{
					// Same sound rule as the timer, keyed on the buttons bar option's old state.
					if (optButtonsBar)
						SoundManager.playSound(8, 1);
					else
						SoundManager.playSound(7, 1);
				}
				
				optButtonsBar = !optButtonsBar;
				
				// save the option in the preferences
				editor.putBoolean(OPT_BUTTONSBAR, optButtonsBar);
				editor.commit();
				
				// Shows or hides the buttons bar tick to match the new value.
				mSettings_Tick_ButtonsBar.setVisibility(optButtonsBar ? ImageView.VISIBLE : ImageView.INVISIBLE);
			}
		});
		
		mSettings_Button_DragCards.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (optSounds)
				{
					// Picks the sound from the drag option's state before the flip.
					if (optDragCards)
						SoundManager.playSound(8, 1);
					else
						SoundManager.playSound(7, 1);
				}
				
				optDragCards = !optDragCards;
				
				// save the option in the preferences
		    	editor.putBoolean(OPT_DRAGCARDS, optDragCards);
				editor.commit();
				
				// The tick now reflects the new drag setting.
				mSettings_Tick_DragCards.setVisibility(optDragCards ? ImageView.VISIBLE : ImageView.INVISIBLE);
			}
		});
		
		mSettings_Button_DoubleTap.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (optSounds)
				{
					// Picks the sound from the double-tap state before the flip.
					if (optDoubleTap)
						SoundManager.playSound(8, 1);
					else
						SoundManager.playSound(7, 1);
				}
				
				optDoubleTap = !optDoubleTap;
				
				// save the option in the preferences
		    	editor.putBoolean(OPT_DOUBLETAP, optDoubleTap);
				editor.commit();
				
				// Shows the tick only while double tap is enabled.
				mSettings_Tick_DoubleTap.setVisibility(optDoubleTap ? ImageView.VISIBLE : ImageView.INVISIBLE);
			}
		});
		
		mSettings_Button_CardsAnimations.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (optSounds)
				{
					// Picks the sound from the animation option's state before the flip.
					if (optCardsAnimations)
						SoundManager.playSound(8, 1);
					else
						SoundManager.playSound(7, 1);
				}
				
				optCardsAnimations = !optCardsAnimations;
				
				// save the option in the preferences
		    	editor.putBoolean(OPT_CARDSANIMATIONS, optCardsAnimations);
				editor.commit();
				
				// Tick visibility follows the new animation setting.
				mSettings_Tick_CardsAnimations.setVisibility(optCardsAnimations ? ImageView.VISIBLE : ImageView.INVISIBLE);
			}
		});
		
		mSettings_Button_AutoPlay.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (optSounds)
				{
					// Picks the sound from the auto play state before the flip.
					if (optAutoPlay)
						SoundManager.playSound(8, 1);
					else
						SoundManager.playSound(7, 1);
				}
				
				optAutoPlay = !optAutoPlay;
				
				// save the option in the preferences
		    	editor.putBoolean(OPT_AUTOPLAY, optAutoPlay);
				editor.commit();
				
				// Tick visibility follows the new auto play setting.
				mSettings_Tick_AutoPlay.setVisibility(optAutoPlay ? ImageView.VISIBLE : ImageView.INVISIBLE);
			}
		});
		
		mSettings_Button_ScreenAlwaysOn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (optSounds)
				{
					// Picks the sound from the keep-screen-on state before the flip.
					if (optScreenAlwaysOn)
						SoundManager.playSound(8, 1);
					else
						SoundManager.playSound(7, 1);
				}
				
				optScreenAlwaysOn = !optScreenAlwaysOn;
				
				// save the option in the preferences
				editor.putBoolean(OPT_SCREENALWAYSON, optScreenAlwaysOn);
				editor.commit();
					
				// Tick visibility follows the new keep-screen-on setting.
				mSettings_Tick_ScreenAlwaysOn.setVisibility(optScreenAlwaysOn ? ImageView.VISIBLE : ImageView.INVISIBLE);
			}
		});
		
		mSettings_Button_Mirrored.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				if (optSounds)
				{
					// Picks the sound from the mirrored state before the flip.
					if (optMirrored)
						SoundManager.playSound(8, 1);
					else
						SoundManager.playSound(7, 1);
				}
				
				optMirrored = !optMirrored;
			    	
				// save the option in the preferences
				editor.putBoolean(OPT_MIRRORED, optMirrored);
				editor.commit();
				// Reports RESULT_OK after a mirrored change, in the same way the deck and back
				// card choices do.
				setResult(RESULT_OK);
			    	
				mSettings_Tick_Mirrored.setVisibility(optMirrored ? ImageView.VISIBLE : ImageView.INVISIBLE);
			}
		});
		
		mSettings_Button_ScreenRotation.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (optSounds)
				{
					// Picks the sound from the rotation option's state before the flip.
					if (optScreenRotation)
						SoundManager.playSound(8, 1);
					else
						SoundManager.playSound(7, 1);
				}
					
				optScreenRotation = !optScreenRotation;
				    	
				// save the option in the preferences
				editor.putBoolean(OPT_SCREENROTATION, optScreenRotation);
				editor.commit();
				    	
				// Tick visibility follows the new rotation setting.
				mSettings_Tick_ScreenRotation.setVisibility(optScreenRotation ? ImageView.VISIBLE : ImageView.INVISIBLE);
			}
		});
	}
	
	/**
	 * Sizes and places every view for the current screen. The scale factors and derived sizes are
	 * computed first because every margin after them depends on them. It then builds the fanned
	 * card previews and places each tick from the option fields, so onCreate must have loaded
	 * those fields before this runs.
	 */
	protected void setUIElements()
	{	
		// For an 800 by 480 screen this gives scaleScreenX ≈ 1.667 and scaleScreenY = 1.6. Every
		// "N * scaleScreen" below therefore converts a reference coordinate into pixels.
		scaleScreenX = (float) widthScreen * 1.0f / WIDTHSCREEN_SRC;
		scaleScreenY = (float) heightScreen * 1.0f / HEIGHTSCREEN_SRC;
		
		// All three sizes share sqrt(0.0068 * width * height). For 800 by 480 that is sqrt(2611.2)
		// ≈ 51.10, giving an icon of ≈ 56.21, a card width of ≈ 61.32 and a background of ≈ 71.54.
		iconDimension = (float) (Math.sqrt((float) COEF_BUTTON_DIMENSION * (float) widthScreen * (float) heightScreen) * 1.1f);
		cardWidthDimension = (float) (Math.sqrt((float) COEF_BUTTON_DIMENSION * (float) widthScreen * (float) heightScreen) * 1.2f);
		// The 1.4 factor matches the 120 by 168 card cell, so cropped cards keep their
		// proportions.
		cardHeightDimension = cardWidthDimension * 1.4f;
		backgroundDimension = (float) (Math.sqrt((float) COEF_BUTTON_DIMENSION * (float) widthScreen * (float) heightScreen) * 1.4f);
		
		// The scroll view sits at (68, 30) in reference units and is 346 by 246. On an 800 by 480
		// screen that is a 576 by 393 box at (113, 48), after each value is truncated by the int
		// cast.
		params_relative = (RelativeLayout.LayoutParams) scrollview.getLayoutParams();
		params_relative.setMargins((int) (68 * scaleScreenX), (int) (30 * scaleScreenY), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) (246 * scaleScreenY);
		scrollview.setLayoutParams(params_relative);
		
		// General settings functions
		mSettings.setPadding(widthScreen / 120, heightScreen / 50, widthScreen / 120, heightScreen / 50);
		mSettings.setTypeface(font.typeFace, Typeface.BOLD);
		// Text size is given in raw pixels as a fraction of the screen height. The title is 1.2
		// times the size used by the other labels.
		mSettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.2f * font.coefNormalSize * heightScreen);
		
		// The separator line is a LinearLayout child, so its params are cast to
		// LinearLayout.LayoutParams instead of the RelativeLayout type used elsewhere.
		params_linear = (LinearLayout.LayoutParams) line.getLayoutParams();
		params_linear.width = (int) (344 * scaleScreenX);
		params_linear.height = (int) (2 * scaleScreenY);
		line.setLayoutParams(params_linear);
		
		// The cast truncates toward zero: on a 480-pixel-high screen vert_spc_1 = -64 and
		// vert_spc_2 = 448. The first value lifts the picture sections; the second is the top of
		// toggle row 0.
		vert_spc_1 = (int) (- 40 * scaleScreenY);
		vert_spc_2 = (int) (280 * scaleScreenY);
		
		// Poker deks
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_Decks.getLayoutParams();
		// Section labels sit at reference y 45, 145 and 230 (plus vert_spc_1), above their picture
		// rows at 80, 180 and 265.
		params_relative.setMargins(0, (int) (45 * scaleScreenY + vert_spc_1), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Text_Decks.setLayoutParams(params_relative);
		mSettings_Text_Decks.setTypeface(font.typeFace);
		mSettings_Text_Decks.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		// One Matrix is reused for all rotated crops. It is reset before each postRotate;
		// otherwise the angles would add up from one card to the next.
		Matrix matrix = new Matrix();
		
		// bounding box of a card rotated by 22.5 degrees (pi / 8 radians)
		int rotated_obj_width = Math.round(cardWidthDimension * (float)Math.cos(0.39269908169872414) + cardHeightDimension * (float)Math.sin(0.39269908169872414));
		int rotated_obj_height = Math.round(cardWidthDimension * (float)Math.sin(0.39269908169872414) + cardHeightDimension * (float)Math.cos(0.39269908169872414));
		// Half the growth of the rotated box over the plain card. Subtracting it keeps each
		// rotated card centred where an upright card would sit. On an 800 by 480 screen the box is
		// round(56.65 + 32.85) = 90 by round(23.47 + 79.32) = 103, so the offsets are round(14.34)
		// = 14 and round(8.58) = 9.
		int horizontal_obj_offset = Math.round((rotated_obj_width - cardWidthDimension) * 0.5f);
		int vertical_obj_offset = Math.round((rotated_obj_height - cardHeightDimension) * 0.5f);
		
		// Each group of three crops below comes after a setPokerCards call with that deck's
		// number. Every crop therefore reads Bitmaps.mPokerCards as it stands after the preceding
		// call.
		Bitmaps.setPokerCards(1);
		
		matrix.reset();
		// Each deck is shown as a fan: left card turned -22.5 degrees, middle card upright, right
		// card turned +22.5 degrees. createBitmap with a matrix returns a bitmap enlarged to hold
		// the rotated card, which is why this view gets the rotated box size.
		matrix.postRotate(-22.5f);
		// Crops the cell at column 6, row 3 of the sheet. The filter flag smooths the edges
		// produced by the rotation.
		proviscard = Bitmap.createBitmap(Bitmaps.mPokerCards,
						6 * WIDTHCARD_SRC, 3 * HEIGHTCARD_SRC, WIDTHCARD_SRC, HEIGHTCARD_SRC, matrix, true);
		mSettings_Image_Deck1_1.setImageDrawable(new BitmapDrawable(getResources(), proviscard));
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Deck1_1.getLayoutParams();
		// The left card's unrotated left edge is at the deck centre minus 0.95 card widths, so its
		// centre sits 0.45 widths left of the deck centre and 0.13 heights lower. On an 800 by 480
		// screen: x = round(96.67 - 58.25) - 14 = 24 and y = round(-64 + 128 + 11.16) - 9 = 66.
		params_relative.setMargins(Math.round(58 * scaleScreenX - 0.95f * cardWidthDimension) - horizontal_obj_offset,
							Math.round(vert_spc_1 + 80 * scaleScreenY + 0.13f * cardHeightDimension) - vertical_obj_offset, 0, 0);
		params_relative.width = rotated_obj_width;
		params_relative.height = rotated_obj_height;
		mSettings_Image_Deck1_1.setLayoutParams(params_relative);
		
		// The middle card is cropped without a matrix, so it keeps the card's own size and needs
		// no offset.
		proviscard = Bitmap.createBitmap(Bitmaps.mPokerCards,
						12 * WIDTHCARD_SRC, 2 * HEIGHTCARD_SRC, WIDTHCARD_SRC, HEIGHTCARD_SRC);
		mSettings_Image_Deck1_2.setBackgroundDrawable(new BitmapDrawable(getResources(), proviscard));
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Deck1_2.getLayoutParams();
		// Centred on the deck's x position: round(96.67 - 30.66) = 66 on an 800 by 480 screen,
		// with its top at 128 - 64 = 64.
		params_relative.setMargins(Math.round(58 * scaleScreenX - 0.5f * cardWidthDimension),
							Math.round(80 * scaleScreenY + 0.0f * cardHeightDimension + vert_spc_1), 0, 0);
		params_relative.width = Math.round(cardWidthDimension);
		params_relative.height = Math.round(cardHeightDimension);
		mSettings_Image_Deck1_2.setLayoutParams(params_relative);
		
		matrix.reset();
		// The right card turns the other way, mirroring the left card about the deck centre.
		matrix.postRotate(22.5f);
		proviscard = Bitmap.createBitmap(Bitmaps.mPokerCards,
						0 * WIDTHCARD_SRC, 1 * HEIGHTCARD_SRC, WIDTHCARD_SRC, HEIGHTCARD_SRC, matrix, true);
		mSettings_Image_Deck1_3.setBackgroundDrawable(new BitmapDrawable(getResources(), proviscard));
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Deck1_3.getLayoutParams();
		// Its unrotated left edge is at the deck centre minus 0.05 widths, which puts its centre
		// 0.45 widths right of the deck centre, symmetric with the left card.
		params_relative.setMargins(Math.round(58 * scaleScreenX - 0.05f * cardWidthDimension) - horizontal_obj_offset,
							Math.round(vert_spc_1 + 80 * scaleScreenY + 0.13f * cardHeightDimension) - vertical_obj_offset, 0, 0);
		params_relative.width = rotated_obj_width;
		params_relative.height = rotated_obj_height;
		mSettings_Image_Deck1_3.setLayoutParams(params_relative);
		
		// Deck 2 repeats the same three-card fan, centred at reference x 173. This is the same
		// centre the deck tick formula gives for value 2.
		Bitmaps.setPokerCards(2);
		matrix.reset();
		matrix.postRotate(-22.5f);
		proviscard = Bitmap.createBitmap(Bitmaps.mPokerCards,
						7 * WIDTHCARD_SRC, 0 * HEIGHTCARD_SRC, WIDTHCARD_SRC, HEIGHTCARD_SRC, matrix, true);
		mSettings_Image_Deck2_1.setBackgroundDrawable(new BitmapDrawable(getResources(), proviscard));
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Deck2_1.getLayoutParams();
		params_relative.setMargins(Math.round(173 * scaleScreenX - 0.95f * cardWidthDimension) - horizontal_obj_offset,
							Math.round(vert_spc_1 + 80 * scaleScreenY + 0.13f * cardHeightDimension) - vertical_obj_offset, 0, 0);
		params_relative.width = rotated_obj_width;
		params_relative.height = rotated_obj_height;
		mSettings_Image_Deck2_1.setLayoutParams(params_relative);
		
		proviscard = Bitmap.createBitmap(Bitmaps.mPokerCards,
						2 * WIDTHCARD_SRC, 3 * HEIGHTCARD_SRC, WIDTHCARD_SRC, HEIGHTCARD_SRC);
		mSettings_Image_Deck2_2.setBackgroundDrawable(new BitmapDrawable(getResources(), proviscard));
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Deck2_2.getLayoutParams();
		params_relative.setMargins(Math.round(173 * scaleScreenX - 0.5f * cardWidthDimension),
							Math.round(80 * scaleScreenY + 0.0f * cardHeightDimension + vert_spc_1), 0, 0);
		params_relative.width = Math.round(cardWidthDimension);
		params_relative.height = Math.round(cardHeightDimension);
		mSettings_Image_Deck2_2.setLayoutParams(params_relative);
		
		matrix.reset();
		matrix.postRotate(22.5f);
		proviscard = Bitmap.createBitmap(Bitmaps.mPokerCards,
						11 * WIDTHCARD_SRC, 2 * HEIGHTCARD_SRC, WIDTHCARD_SRC, HEIGHTCARD_SRC, matrix, true);
		mSettings_Image_Deck2_3.setBackgroundDrawable(new BitmapDrawable(getResources(), proviscard));
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Deck2_3.getLayoutParams();
		params_relative.setMargins(Math.round(173 * scaleScreenX - 0.05f * cardWidthDimension) - horizontal_obj_offset,
							Math.round(vert_spc_1 + 80 * scaleScreenY + 0.13f * cardHeightDimension) - vertical_obj_offset, 0, 0);
		params_relative.width = rotated_obj_width;
		params_relative.height = rotated_obj_height;
		mSettings_Image_Deck2_3.setLayoutParams(params_relative);
		
		// Deck 3's fan is centred at reference x 288, matching the tick formula for value 3.
		Bitmaps.setPokerCards(3);
		matrix.reset();
		matrix.postRotate(-22.5f);
		proviscard = Bitmap.createBitmap(Bitmaps.mPokerCards,
						10 * WIDTHCARD_SRC, 1 * HEIGHTCARD_SRC, WIDTHCARD_SRC, HEIGHTCARD_SRC, matrix, true);
		mSettings_Image_Deck3_1.setBackgroundDrawable(new BitmapDrawable(getResources(), proviscard));
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Deck3_1.getLayoutParams();
		params_relative.setMargins(Math.round(288 * scaleScreenX - 0.95f * cardWidthDimension) - horizontal_obj_offset,
							Math.round(vert_spc_1 + 80 * scaleScreenY + 0.13f * cardHeightDimension) - vertical_obj_offset, 0, 0);
		params_relative.width = rotated_obj_width;
		params_relative.height = rotated_obj_height;
		mSettings_Image_Deck3_1.setLayoutParams(params_relative);
		
		proviscard = Bitmap.createBitmap(Bitmaps.mPokerCards,
						9 * WIDTHCARD_SRC, 0 * HEIGHTCARD_SRC, WIDTHCARD_SRC, HEIGHTCARD_SRC);
		mSettings_Image_Deck3_2.setBackgroundDrawable(new BitmapDrawable(getResources(), proviscard));
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Deck3_2.getLayoutParams();
		params_relative.setMargins(Math.round(288 * scaleScreenX - 0.5f * cardWidthDimension),
							Math.round(80 * scaleScreenY + 0.0f * cardHeightDimension + vert_spc_1), 0, 0);
		params_relative.width = Math.round(cardWidthDimension);
		params_relative.height = Math.round(cardHeightDimension);
		mSettings_Image_Deck3_2.setLayoutParams(params_relative);
		
		matrix.reset();
		matrix.postRotate(22.5f);
		proviscard = Bitmap.createBitmap(Bitmaps.mPokerCards,
						3 * WIDTHCARD_SRC, 3 * HEIGHTCARD_SRC, WIDTHCARD_SRC, HEIGHTCARD_SRC, matrix, true);
		mSettings_Image_Deck3_3.setBackgroundDrawable(new BitmapDrawable(getResources(), proviscard));
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Deck3_3.getLayoutParams();
		params_relative.setMargins(Math.round(288 * scaleScreenX - 0.05f * cardWidthDimension) - horizontal_obj_offset,
							Math.round(vert_spc_1 + 80 * scaleScreenY + 0.13f * cardHeightDimension) - vertical_obj_offset, 0, 0);
		params_relative.width = rotated_obj_width;
		params_relative.height = rotated_obj_height;
		mSettings_Image_Deck3_3.setLayoutParams(params_relative);
		
		// Called after all nine crops, so none of the preview crops read the sheet that this call
		// leaves in place.
		Bitmaps.setPokerCards(0);
		
		// Places the tick from the loaded optDecks value with the same formula the deck listeners
		// use. Changing one without the other makes the tick jump on the first tap.
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Decks.getLayoutParams();
		params_relative.setMargins(Math.round(((optDecks - 1) * 115 + 58) * scaleScreenX - 1.3f * cardWidthDimension),
						Math.round(80 * scaleScreenY + vert_spc_1 - 0.1f * cardHeightDimension), 0, 0);
		params_relative.width = Math.round(2.6f * cardWidthDimension);
		params_relative.height = Math.round(1.4f * cardHeightDimension);
		mSettings_Tick_Decks.setLayoutParams(params_relative);
		
		// Each deck button takes the rectangle the tick would have for that deck: 2.6 card widths
		// centred on the fan, which is wider than the spread of the three rotated cards.
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Deck1.getLayoutParams();
		params_relative.setMargins(Math.round(58 * scaleScreenX - 1.3f * cardWidthDimension),
				Math.round(80 * scaleScreenY + vert_spc_1 - 0.1f * cardHeightDimension), 0, 0);
		params_relative.width = Math.round(2.6f * cardWidthDimension);
		params_relative.height = Math.round(1.4f * cardHeightDimension);
		mSettings_Button_Deck1.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Deck2.getLayoutParams();
		params_relative.setMargins(Math.round(173 * scaleScreenX - 1.3f * cardWidthDimension),
				Math.round(80 * scaleScreenY + vert_spc_1 - 0.1f * cardHeightDimension), 0, 0);
		params_relative.width = Math.round(2.6f * cardWidthDimension);
		params_relative.height = Math.round(1.4f * cardHeightDimension);
		mSettings_Button_Deck2.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Deck3.getLayoutParams();
		params_relative.setMargins(Math.round(288 * scaleScreenX - 1.3f * cardWidthDimension),
				Math.round(80 * scaleScreenY + vert_spc_1 - 0.1f * cardHeightDimension), 0, 0);
		params_relative.width = Math.round(2.6f * cardWidthDimension);
		params_relative.height = Math.round(1.4f * cardHeightDimension);
		mSettings_Button_Deck3.setLayoutParams(params_relative);
		
		// Backcards
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_Backcards.getLayoutParams();
		// Back card label at reference y 145, directly above the back card row at 180.
		params_relative.setMargins(0, (int) (145 * scaleScreenY + vert_spc_1), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Text_Backcards.setLayoutParams(params_relative);
		mSettings_Text_Backcards.setTypeface(font.typeFace);
		mSettings_Text_Backcards.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		// The three back card images are upright and centred at reference x 113, 173 and 233, the
		// same centres the tick formula produces.
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Backcard1.getLayoutParams();
		params_relative.setMargins(Math.round(113 * scaleScreenX - 0.5f * cardWidthDimension),
							Math.round(180 * scaleScreenY + vert_spc_1), 0, 0);
		params_relative.width = Math.round(cardWidthDimension);
		params_relative.height = Math.round(cardHeightDimension);
		mSettings_Image_Backcard1.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Backcard2.getLayoutParams();
		params_relative.setMargins(Math.round(173 * scaleScreenX - 0.5f * cardWidthDimension),
							Math.round(180 * scaleScreenY + vert_spc_1), 0, 0);
		params_relative.width = Math.round(cardWidthDimension);
		params_relative.height = Math.round(cardHeightDimension);
		mSettings_Image_Backcard2.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Backcard3.getLayoutParams();
		params_relative.setMargins(Math.round(233 * scaleScreenX - 0.5f * cardWidthDimension),
							Math.round(180 * scaleScreenY + vert_spc_1), 0, 0);
		params_relative.width = Math.round(cardWidthDimension);
		params_relative.height = Math.round(cardHeightDimension);
		mSettings_Image_Backcard3.setLayoutParams(params_relative);
		
		// Initial back card tick, computed exactly as in the back card listeners.
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Backcards.getLayoutParams();
		params_relative.setMargins(Math.round(((optBackcards - 1) * 60 + 113) * scaleScreenX - 0.6f * cardWidthDimension),
						Math.round(180 * scaleScreenY + vert_spc_1 - 0.07f * cardHeightDimension), 0, 0);
		params_relative.width = Math.round(1.2f * cardWidthDimension);
		params_relative.height = Math.round(1.14f * cardHeightDimension);
		mSettings_Tick_Backcards.setLayoutParams(params_relative);
		
		// Buttons match the tick rectangle for each choice, so a tap anywhere in the highlighted
		// area selects that back.
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Backcard1.getLayoutParams();
		params_relative.setMargins(Math.round(113 * scaleScreenX - 0.6f * cardWidthDimension),
				Math.round(180 * scaleScreenY + vert_spc_1 - 0.07f * cardHeightDimension), 0, 0);
		params_relative.width = Math.round(1.2f * cardWidthDimension);
		params_relative.height = Math.round(1.14f * cardHeightDimension);
		mSettings_Button_Backcard1.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Backcard2.getLayoutParams();
		params_relative.setMargins(Math.round(173 * scaleScreenX - 0.6f * cardWidthDimension),
				Math.round(180 * scaleScreenY + vert_spc_1 - 0.07f * cardHeightDimension), 0, 0);
		params_relative.width = Math.round(1.2f * cardWidthDimension);
		params_relative.height = Math.round(1.14f * cardHeightDimension);
		mSettings_Button_Backcard2.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Backcard3.getLayoutParams();
		params_relative.setMargins(Math.round(233 * scaleScreenX - 0.6f * cardWidthDimension),
				Math.round(180 * scaleScreenY + vert_spc_1 - 0.07f * cardHeightDimension), 0, 0);
		params_relative.width = Math.round(1.2f * cardWidthDimension);
		params_relative.height = Math.round(1.14f * cardHeightDimension);
		mSettings_Button_Backcard3.setLayoutParams(params_relative);
		
		// Backgrounds
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_Backgrounds.getLayoutParams();
		// Background label at reference y 230, above the background swatches at 265.
		params_relative.setMargins(0, (int) (230 * scaleScreenY + vert_spc_1), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Text_Backgrounds.setLayoutParams(params_relative);
		mSettings_Text_Backgrounds.setTypeface(font.typeFace);
		mSettings_Text_Backgrounds.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		// Backgrounds are square, backgroundDimension on each side, centred at reference x 93, 173
		// and 253.
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Background1.getLayoutParams();
		params_relative.setMargins(Math.round(93 * scaleScreenX - 0.5f * backgroundDimension),
				Math.round(265 * scaleScreenY + vert_spc_1), 0, 0);
		params_relative.width = Math.round(backgroundDimension);
		params_relative.height = Math.round(backgroundDimension);
		mSettings_Image_Background1.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Background2.getLayoutParams();
		params_relative.setMargins(Math.round(173 * scaleScreenX - 0.5f * backgroundDimension),
				Math.round(265 * scaleScreenY + vert_spc_1), 0, 0);
		params_relative.width = Math.round(backgroundDimension);
		params_relative.height = Math.round(backgroundDimension);
		mSettings_Image_Background2.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Background3.getLayoutParams();
		params_relative.setMargins(Math.round(253 * scaleScreenX - 0.5f * backgroundDimension),
				Math.round(265 * scaleScreenY + vert_spc_1), 0, 0);
		params_relative.width = Math.round(backgroundDimension);
		params_relative.height = Math.round(backgroundDimension);
		mSettings_Image_Background3.setLayoutParams(params_relative);
		
		// Initial background tick, computed exactly as in the background listeners.
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Backgrounds.getLayoutParams();
		params_relative.setMargins(Math.round(((optBackgrounds - 1) * 80 + 93) * scaleScreenX - 0.6f * backgroundDimension),
						Math.round(265 * scaleScreenY + vert_spc_1 - 0.1f * backgroundDimension), 0, 0);
		params_relative.width = Math.round(1.2f * backgroundDimension);
		params_relative.height = Math.round(1.2f * backgroundDimension);
		mSettings_Tick_Backgrounds.setLayoutParams(params_relative);
		
		// Each background button covers the rectangle the tick takes for that choice.
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Background1.getLayoutParams();
		params_relative.setMargins(Math.round(93 * scaleScreenX - 0.6f * backgroundDimension),
				Math.round(265 * scaleScreenY + vert_spc_1 - 0.1f * backgroundDimension), 0, 0);
		params_relative.width = Math.round(1.2f * backgroundDimension);
		params_relative.height = Math.round(1.2f * backgroundDimension);
		mSettings_Button_Background1.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Background2.getLayoutParams();
		params_relative.setMargins(Math.round(173 * scaleScreenX - 0.6f * backgroundDimension),
				Math.round(265 * scaleScreenY + vert_spc_1 - 0.1f * backgroundDimension), 0, 0);
		params_relative.width = Math.round(1.2f * backgroundDimension);
		params_relative.height = Math.round(1.2f * backgroundDimension);
		mSettings_Button_Background2.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Background3.getLayoutParams();
		params_relative.setMargins(Math.round(253 * scaleScreenX - 0.6f * backgroundDimension),
				Math.round(265 * scaleScreenY + vert_spc_1 - 0.1f * backgroundDimension), 0, 0);
		params_relative.width = Math.round(1.2f * backgroundDimension);
		params_relative.height = Math.round(1.2f * backgroundDimension);
		mSettings_Button_Background3.setLayoutParams(params_relative);
		
		// Sounds
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Sounds.getLayoutParams();
		// The toggle rows stack downward: row k has its top at k * iconDimension + vert_spc_2. The
		// icon and the tick share one rectangle, so the tick is drawn over the icon. Even rows put
		// the icon at reference x 115 and the label at 170; odd rows put the label at 0 and the
		// icon at 196.
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (0 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_Sounds.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Sounds.getLayoutParams();
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (0 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_Sounds.setLayoutParams(params_relative);
		// Only hides the tick when the option is off. When the option is on, the tick keeps
		// whatever visibility the layout gives it.
		if (!optSounds) mSettings_Tick_Sounds.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_Sounds.getLayoutParams();
		params_relative.setMargins((int) (170 * scaleScreenX), (int) (0 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_Sounds.setLayoutParams(params_relative);
		mSettings_Text_Sounds.setTypeface(font.typeFace);
		mSettings_Text_Sounds.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		// The button spans the full 346-unit width at the row's height, so a tap anywhere on the
		// row toggles the option.
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Sounds.getLayoutParams();
		params_relative.setMargins(0, (int) (0 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Button_Sounds.setLayoutParams(params_relative);
		
		// Timer
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Timer.getLayoutParams();
		// Row 1, on the odd side: the label starts at 0 and the icon at 196. On an 800 by 480
		// screen the top is (int)(56.21 + 448) = 504.
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (1 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_Timer.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Timer.getLayoutParams();
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (1 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_Timer.setLayoutParams(params_relative);
		if (!optTimer) mSettings_Tick_Timer.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_Timer.getLayoutParams();
		params_relative.setMargins(0, (int) (1 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_Timer.setLayoutParams(params_relative);
		mSettings_Text_Timer.setTypeface(font.typeFace);
		mSettings_Text_Timer.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Timer.getLayoutParams();
		params_relative.setMargins(0, (int) (1 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Button_Timer.setLayoutParams(params_relative);
		
		// ButtonsBar
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_ButtonsBar.getLayoutParams();
		// Row 2, with the top at 2 * iconDimension + vert_spc_2, which is 560 on an 800 by 480
		// screen.
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (2 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_ButtonsBar.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_ButtonsBar.getLayoutParams();
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (2 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_ButtonsBar.setLayoutParams(params_relative);
		if (!optButtonsBar) mSettings_Tick_ButtonsBar.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_ButtonsBar.getLayoutParams();
		params_relative.setMargins((int) (170 * scaleScreenX), (int) (2 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_ButtonsBar.setLayoutParams(params_relative);
		mSettings_Text_ButtonsBar.setTypeface(font.typeFace);
		mSettings_Text_ButtonsBar.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_ButtonsBar.getLayoutParams();
		params_relative.setMargins(0, (int) (2 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Button_ButtonsBar.setLayoutParams(params_relative);
		
		// DragCards
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_DragCards.getLayoutParams();
		// Row 3 (top 616 on an 800 by 480 screen), on the odd side.
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (3 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_DragCards.setLayoutParams(params_relative);

		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_DragCards.getLayoutParams();
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (3 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_DragCards.setLayoutParams(params_relative);
		if (!optDragCards) mSettings_Tick_DragCards.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_DragCards.getLayoutParams();
		params_relative.setMargins(0, (int) (3 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_DragCards.setLayoutParams(params_relative);
		mSettings_Text_DragCards.setTypeface(font.typeFace);
		mSettings_Text_DragCards.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_DragCards.getLayoutParams();
		params_relative.setMargins(0, (int) (3 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Button_DragCards.setLayoutParams(params_relative);
		
		// DoubleTap
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_DoubleTap.getLayoutParams();
		// Row 4 (top 672 on an 800 by 480 screen), with the icon on the left.
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (4 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_DoubleTap.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_DoubleTap.getLayoutParams();
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (4 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_DoubleTap.setLayoutParams(params_relative);
		if (!optDoubleTap) mSettings_Tick_DoubleTap.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_DoubleTap.getLayoutParams();
		params_relative.setMargins((int) (170 * scaleScreenX), (int) (4 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_DoubleTap.setLayoutParams(params_relative);
		mSettings_Text_DoubleTap.setTypeface(font.typeFace);
		mSettings_Text_DoubleTap.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_DoubleTap.getLayoutParams();
		params_relative.setMargins(0, (int) (4 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Button_DoubleTap.setLayoutParams(params_relative);
		
		// Cards Animations
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_CardsAnimations.getLayoutParams();
		// Row 5 (top 729 on an 800 by 480 screen), with the icon on the right.
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (5 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_CardsAnimations.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_CardsAnimations.getLayoutParams();
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (5 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_CardsAnimations.setLayoutParams(params_relative);
		if (!optCardsAnimations) mSettings_Tick_CardsAnimations.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_CardsAnimations.getLayoutParams();
		params_relative.setMargins(0, (int) (5 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_CardsAnimations.setLayoutParams(params_relative);
		mSettings_Text_CardsAnimations.setTypeface(font.typeFace);
		mSettings_Text_CardsAnimations.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_CardsAnimations.getLayoutParams();
		params_relative.setMargins(0, (int) (5 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Button_CardsAnimations.setLayoutParams(params_relative);
		
		// AutoPlay
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_AutoPlay.getLayoutParams();
		// Row 6 (top 785 on an 800 by 480 screen), with the icon on the left.
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (6 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_AutoPlay.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_AutoPlay.getLayoutParams();
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (6 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_AutoPlay.setLayoutParams(params_relative);
		if (!optAutoPlay) mSettings_Tick_AutoPlay.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_AutoPlay.getLayoutParams();
		params_relative.setMargins((int) (170 * scaleScreenX), (int) (6 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_AutoPlay.setLayoutParams(params_relative);
		mSettings_Text_AutoPlay.setTypeface(font.typeFace);
		mSettings_Text_AutoPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_AutoPlay.getLayoutParams();
		params_relative.setMargins(0, (int) (6 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Button_AutoPlay.setLayoutParams(params_relative);
		
		// ScreenAlwaysOn
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_ScreenAlwaysOn.getLayoutParams();
		// Row 7 (top 841 on an 800 by 480 screen), with the icon on the right. This row and those
		// below extend past the scroll view's visible height, so they are reached by scrolling.
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (7 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_ScreenAlwaysOn.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_ScreenAlwaysOn.getLayoutParams();
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (7 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_ScreenAlwaysOn.setLayoutParams(params_relative);
		if (!optScreenAlwaysOn) mSettings_Tick_ScreenAlwaysOn.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_ScreenAlwaysOn.getLayoutParams();
		params_relative.setMargins(0, (int) (7 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_ScreenAlwaysOn.setLayoutParams(params_relative);
		mSettings_Text_ScreenAlwaysOn.setTypeface(font.typeFace);
		mSettings_Text_ScreenAlwaysOn.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_ScreenAlwaysOn.getLayoutParams();
		params_relative.setMargins(0, (int) (7 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Button_ScreenAlwaysOn.setLayoutParams(params_relative);
		
		// Mirrored
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_Mirrored.getLayoutParams();
		// Row 8 (top 897 on an 800 by 480 screen), with the icon on the left.
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (8 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_Mirrored.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_Mirrored.getLayoutParams();
		params_relative.setMargins((int) (115 * scaleScreenX), (int) (8 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_Mirrored.setLayoutParams(params_relative);
		if (!optMirrored) mSettings_Tick_Mirrored.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_Mirrored.getLayoutParams();
		params_relative.setMargins((int) (170 * scaleScreenX), (int) (8 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_Mirrored.setLayoutParams(params_relative);
		mSettings_Text_Mirrored.setTypeface(font.typeFace);
		mSettings_Text_Mirrored.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_Mirrored.getLayoutParams();
		params_relative.setMargins(0, (int) (8 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Button_Mirrored.setLayoutParams(params_relative);
		
		// Screen Rotation
		params_relative = (RelativeLayout.LayoutParams) mSettings_Image_ScreenRotation.getLayoutParams();
		// Row 9 is the last row (top 953 on an 800 by 480 screen), with the icon on the right.
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (9 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Image_ScreenRotation.setLayoutParams(params_relative);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Tick_ScreenRotation.getLayoutParams();
		params_relative.setMargins((int) (196 * scaleScreenX), (int) (9 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) iconDimension;
		params_relative.height = (int) iconDimension;
		mSettings_Tick_ScreenRotation.setLayoutParams(params_relative);
		if (!optScreenRotation) mSettings_Tick_ScreenRotation.setVisibility(ImageView.INVISIBLE);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Text_ScreenRotation.getLayoutParams();
		params_relative.setMargins(0, (int) (9 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (176 * scaleScreenX);
		params_relative.height = (int) iconDimension;
		mSettings_Text_ScreenRotation.setLayoutParams(params_relative);
		mSettings_Text_ScreenRotation.setTypeface(font.typeFace);
		mSettings_Text_ScreenRotation.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * heightScreen);
		
		params_relative = (RelativeLayout.LayoutParams) mSettings_Button_ScreenRotation.getLayoutParams();
		params_relative.setMargins(0, (int) (9 * iconDimension + vert_spc_2), 0, 0);
		params_relative.width = (int) (346 * scaleScreenX); 
		params_relative.height = (int) iconDimension;
		mSettings_Button_ScreenRotation.setLayoutParams(params_relative);
	}
	
	/**
	 * Reads the stored deck choice with the same key and default as onCreate, so callers and this
	 * screen agree even before anything has been saved. Each call fetches the default preferences
	 * afresh, so a value committed here is seen on the next call.
	 */
	public static int getDeck(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getInt(OPT_DECK, OPT_DECK_DEF);
	}
	
	/**
	 * Back card choice, 1 to 3 when set through this screen, or 3 if never saved.
	 */
	public static int getBackcard(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getInt(OPT_BACKCARD, OPT_BACKCARD_DEF);
	}
	
	/**
	 * Background choice, 1 to 3 when set through this screen, or 3 if never saved.
	 */
	public static int getBackground(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getInt(OPT_BACKGROUND, OPT_BACKGROUND_DEF);
	}
	
	/**
	 * The same flag this screen uses to decide whether it plays sounds itself.
	 */
	public static boolean getSounds(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_SOUNDS, OPT_SOUNDS_DEF);
	}
	
	/**
	 * Returns the option stored under the timer key.
	 */
	public static boolean getShowTime(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_TIMER, OPT_TIMER_DEF);
	}
	
	/**
	 * The on/off getters below all follow the same pattern: the stored flag, or its default if the
	 * key has never been written.
	 */
	public static boolean getButtonsBar(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_BUTTONSBAR, OPT_BUTTONSBAR_DEF);
	}
	
	public static boolean getDragCards(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_DRAGCARDS, OPT_DRAGCARDS_DEF);
	}

	public static boolean getDoubleTap(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_DOUBLETAP, OPT_DOUBLETAP_DEF);
	}
	
	public static boolean getCardsAnimations(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_CARDSANIMATIONS, OPT_CARDSANIMATIONS_DEF);
	}
	
	public static boolean getAutoPlay(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_AUTOPLAY, OPT_AUTOPLAY_DEF);
	}
	
	public static boolean getScreenAlwaysOn(Context context)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_SCREENALWAYSON, OPT_SCREENALWAYSON_DEF);
	}
	
	/**
	 * The only on/off option that defaults to false.
	 */
	public static boolean getMirrored(Context context)
	{	
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_MIRRORED, OPT_MIRRORED_DEF);
	}
	
	public static boolean getScreenRotation(Context context)
	{	
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getBoolean(OPT_SCREENROTATION, OPT_SCREENROTATION_DEF);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The Back key plays a sound only if sounds are enabled, then closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
			if (optSounds) 
				SoundManager.playSound(12, 1);
	        
			finish();
	        // Returning true marks the Back key as handled, so the base class does not process it
	        // a second time.
	        return true;
	    }
	    // Every other key is passed to the base class unchanged.
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy()
	{
	    // Only delegates to the base class; nothing is released here.
	    super.onDestroy();
	}
}
