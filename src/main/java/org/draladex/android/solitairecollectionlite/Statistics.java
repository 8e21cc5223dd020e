/*
 * Shows per-game and overall solitaire statistics in a landscape screen and lets the player reset
 * them. onCreate reads each game's PLAYED, WON, TOTALTIME and BESTTIME values from the "Datas"
 * table into four parallel lists, then derives the overall totals from those lists. One of two
 * modes is displayed: individual, for the game at gameNumberSelected, or general, for the totals.
 * The prev/next buttons move the index with wrap-around, and the change button switches mode. The
 * delete button resets the database rows and the in-memory lists together, then recomputes and
 * redraws, so the screen never needs to re-read the table.
 */
package org.draladex.android.solitairecollectionlite;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Statistics extends ActivityBase {

	// Dimensions of original imagens
	private static final int WIDTHSCREEN_SRC = 480;
	/**
	 * Design size that every margin and size in setUIElements is written against; the real screen
	 * size is divided by these values to get the scale factors.
	 */
	private static final int HEIGHTSCREEN_SRC = 300;
	
	// Layout of Statistics view
	LinearLayout mStats_Linear;
	/**
	 * Reused for each child whose parent is a LinearLayout; only the divider line uses it.
	 */
	private LinearLayout.LayoutParams params_linear;
	
	/**
	 * Reused for each child of the RelativeLayout root: it is fetched, edited and set back on one
	 * view at a time.
	 */
	private RelativeLayout.LayoutParams params;
	private Button mStats_Prev;
	private Button mStats_Next;
	private Button mStats_Change;
	private Button mStats_Delete;
	private View line;
	private TextView mStats_Game;
	private TextView mStats_Text1;
	private TextView mStats_Text2;
	private TextView mStats_Text3;
	private TextView mStats_Text4;
	private TextView mStats_Text5;
	private TextView mStats_Text6;
	private TextView mStats_Text7;

	// Database
    private SolitaireDbAdapter mDbHelper;	
	
	// Options (Sound)
	private boolean optSounds;
	
	// Dialog box
	private AlertDialog.Builder alertDialog;
	
	// Alert dialog
	private AlertDialog alert;
	
	// Other settings
    private Fonts font;
	
	// Variables
    private boolean isIndividualStats = true;
    /**
     * Number of games shown. It is one less than the length of the no-space name array, so the
     * last array entry is never read, shown or reset.
     */
    private int totalSolitaires;
    private String gameNameSelectedNoSpc;
    /**
     * The arrays allocated here are replaced by the resource arrays in onCreate. Index i of
     * gameName, gameNameNoSpc and the four lists below all refer to the same game.
     */
    private String[] gameName = new String[50];
    private String[] gameNameNoSpc = new String[50];
    /**
     * Index into the name arrays and lists. It stays 0 when no name matches the one passed in the
     * intent.
     */
    private int gameNumberSelected;
    /**
     * These four lists line up with the game indices only if "Datas" holds exactly one row per
     * game name. A game with no row would shift every later game's values down by one index.
     */
    private final ArrayList<Integer> gamesPlayed = new ArrayList<Integer>();
    private final ArrayList<Integer> gamesWon = new ArrayList<Integer>();
    private final ArrayList<Long> totalTime = new ArrayList<Long>();
    private final ArrayList<Long> bestTime = new ArrayList<Long>();
	/**
	 * Totals derived by calculateStatistics: "solitaires" counts games with at least one play or
	 * win, while "games" sums individual plays or wins.
	 */
	private int solitairesPlayed;
    private int solitairesWon;
    private int totalGamesPlayed;
    private int totalGamesWon;
    private long allSolitairesTotalTime;
	
	
    /**
     * Order matters here: the names and selected game must be known before the table is read, the
     * lists must be filled before totals are computed, and views must be found before the first
     * setIndividualStats.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Landscape is requested before super.onCreate, so the base class and the layout are set
		// up for the fixed orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats);
        
		// The adapter stays open for the life of the activity and is closed in onDestroy, because
		// the delete dialogs write through it later.
		mDbHelper = new SolitaireDbAdapter(this);
        mDbHelper.open();
        
        // Set the new dialog box
        alertDialog = new AlertDialog.Builder(this);
		
        // Get the game name (No Spaces) selected 
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras with this key; without extras the call on a null
        // Bundle throws. This no-space name picks the game shown first.
        gameNameSelectedNoSpc = extras.getString("GAMENOSPC");
		
		// Array with the game names
		gameName = getResources().getStringArray(R.array.mGameName);

 		// Array with the game names (NO spaces)
		gameNameNoSpc = getResources().getStringArray(R.array.mGameNameNoSpc);

		// Read statistics from the table Datas
		readDatasTable();
		
		// Calculate the general statistics
		calculateStatistics();
        
		// Setting values (Options)
		optSounds = Settings.getSounds(this); 

		// Fonts is built from this activity and supplies the typeface and size coefficient that
		// setUIElements applies to every text view.
		font = new Fonts(this);
		
		mStats_Linear = (LinearLayout)findViewById(R.id.Stats_Linear);
		mStats_Prev = (Button)findViewById(R.id.Stats_Prev_Button);
		mStats_Next = (Button)findViewById(R.id.Stats_Next_Button);
		mStats_Change = (Button)findViewById(R.id.Stats_Change_Button);
		mStats_Delete = (Button)findViewById(R.id.Stats_Delete_Button);
		line = findViewById(R.id.Stats_Line_View);
		mStats_Game = (TextView)findViewById(R.id.Stats_Game_Text);
		mStats_Text1 = (TextView)findViewById(R.id.Stats_Text1);
		mStats_Text2 = (TextView)findViewById(R.id.Stats_Text2);
		mStats_Text3 = (TextView)findViewById(R.id.Stats_Text3);
		mStats_Text4 = (TextView)findViewById(R.id.Stats_Text4);
		mStats_Text5 = (TextView)findViewById(R.id.Stats_Text5);
		mStats_Text6 = (TextView)findViewById(R.id.Stats_Text6);
		mStats_Text7 = (TextView)findViewById(R.id.Stats_Text7);
        
		// Show individual game statistics
		setIndividualStats();
		
	    //  Show individual game statistics on previous button click
	    mStats_Prev.setOnClickListener(new View.OnClickListener() {
	        // Steps back through the games and wraps from the first to the last. For example, with
	        // 20 games, index 0 becomes 19.
	        public void onClick(View v) {
	    		if (optSounds) SoundManager.playSound(5, 1); // Play sound
	        	gameNumberSelected--;
	        	// Only a negative index needs handling, because the index moves by one each click.
	        	if (gameNumberSelected < 0) gameNumberSelected = totalSolitaires - 1;
	        	if (isIndividualStats) setIndividualStats();
	        	else setGeneralStats();
	        }
	    });
	    
	    //  Show individual game statistics on next button click
	    mStats_Next.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	    		if (optSounds) SoundManager.playSound(5, 1); // Play sound
	        	gameNumberSelected++;
	        	// Wraps forward from the last game to index 0.
	        	if (gameNumberSelected > totalSolitaires-1) gameNumberSelected = 0;
	        	// The prev and next buttons are set to GONE in general mode, so in practice this
	        	// click comes from individual mode.
	        	if (isIndividualStats) setIndividualStats();
	        	else setGeneralStats();
	        }
	    });
	    
	    // Set general or individual statistics on change button click
	    mStats_Change.setOnClickListener(new View.OnClickListener() {
	        // Toggles between the two modes. The change button's image is swapped to show the mode
	        // it will switch to next. The delete button's image is swapped to show whether it
	        // clears one game or all of them.
	        public void onClick(View v) {
	    		if (optSounds) SoundManager.playSound(5, 1); // Play sound
	    		if (isIndividualStats) {
	    			isIndividualStats = false;
	    			setGeneralStats();
	    			mStats_Change.setBackgroundResource(R.drawable.stats_individual);
	    			mStats_Delete.setBackgroundResource(R.drawable.stats_delete_all);
	    		}
	    		else {
	    			isIndividualStats = true;
		        	setIndividualStats();
	    			mStats_Change.setBackgroundResource(R.drawable.stats_general);
	    			mStats_Delete.setBackgroundResource(R.drawable.stats_delete_one);
	    		}
	        }
	    });
	    
	    // Delete individual or all statistics on delete button click
	    mStats_Delete.setOnClickListener(new View.OnClickListener() {
	        // The delete button's scope follows the current mode: it clears only the shown game in
	        // individual mode, or every game in general mode.
	        public void onClick(View v) {
	    		if (optSounds) SoundManager.playSound(14, 1); // Play sound
	    		if (isIndividualStats) deleteIndividualStatistics();
	    		else deleteGeneralStatistics();
	        }
	    });
	    
	}

    /**
     * Hook from ActivityBase, which supplies widthScreen, heightScreen and the scale fields. Each
     * view is placed at design coordinates multiplied by the scale. For example, on a 960x600
     * screen both scales are 2, so the panel sits at 136,60 and is 692x492 pixels.
     */
    @Override
	protected void setUIElements() {
    	
		// Calculate the scale on x and y    	
    	scaleScreenX = widthScreen*1.0f/WIDTHSCREEN_SRC;
    	// X and Y are scaled separately, so on screens with a different aspect ratio the layout is
    	// stretched rather than letter-boxed.
    	scaleScreenY = heightScreen*1.0f/HEIGHTSCREEN_SRC;
    	
    	// The cast assumes these views sit directly in a RelativeLayout; a different parent in the
    	// layout XML would throw ClassCastException.
    	params = (RelativeLayout.LayoutParams) mStats_Linear.getLayoutParams();
    	params.setMargins((int)(scaleScreenX*68), (int)(scaleScreenY*30), 0, 0);
    	params.width = (int)(scaleScreenX*346);
    	params.height = (int)(scaleScreenY*246);
    	mStats_Linear.setLayoutParams(params);
    	
    	params = (RelativeLayout.LayoutParams) mStats_Prev.getLayoutParams();
    	params.setMargins((int)(scaleScreenX*110), (int)(scaleScreenY*240), 0, 0);
    	params.width = (int)(scaleScreenX*38);
    	params.height = (int)(scaleScreenY*38);
    	mStats_Prev.setLayoutParams(params);
    	
    	params = (RelativeLayout.LayoutParams) mStats_Next.getLayoutParams();
    	params.setMargins((int)(scaleScreenX*332), (int)(scaleScreenY*240), 0, 0);
    	params.width = (int)(scaleScreenX*38);
    	params.height = (int)(scaleScreenY*38);
    	mStats_Next.setLayoutParams(params);
    	
    	params = (RelativeLayout.LayoutParams) mStats_Change.getLayoutParams();
    	params.setMargins((int)(scaleScreenX*432), (int)(scaleScreenY*80), 0, 0);
    	params.width = (int)(scaleScreenX*32);
    	params.height = (int)(scaleScreenY*36);
    	mStats_Change.setLayoutParams(params);
    	
    	params = (RelativeLayout.LayoutParams) mStats_Delete.getLayoutParams();
    	params.setMargins((int)(scaleScreenX*432), (int)(scaleScreenY*180), 0, 0);
    	params.width = (int)(scaleScreenX*32);
    	params.height = (int)(scaleScreenY*36);
    	mStats_Delete.setLayoutParams(params);
    	
		// The divider uses LinearLayout params because it sits inside the stats panel. It keeps
		// the panel's scaled width of 346 design units.
		params_linear = (LinearLayout.LayoutParams) line.getLayoutParams();
		params_linear.width = (int)(scaleScreenX*346);
		params_linear.height = (int)(scaleScreenY*2);
		line.setLayoutParams(params_linear);
    	
    	// Padding is a fixed fraction of the screen size, not a scaled design value; for example,
    	// a 600-pixel-high screen gives 12 pixels above and below the title.
    	mStats_Game.setPadding(widthScreen/120, heightScreen/50, widthScreen/120, heightScreen/50);
    	mStats_Game.setTypeface(font.typeFace, Typeface.BOLD);
    	// Sizes are set in raw pixels from the screen height, so text grows with the screen rather
    	// than with density. The title is 1.2 times the body size.
    	mStats_Game.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.2f*heightScreen);

    	// The first row gets the larger top gap (height/50) to separate it from the title; later
    	// rows use height/75.
    	mStats_Text1.setPadding(widthScreen/120, heightScreen/50, widthScreen/120, heightScreen/75);
    	mStats_Text1.setTypeface(font.typeFace);
    	mStats_Text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.0f*heightScreen);

    	mStats_Text2.setPadding(widthScreen/120, heightScreen/75, widthScreen/120, heightScreen/75);
    	mStats_Text2.setTypeface(font.typeFace);
    	mStats_Text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.0f*heightScreen);
    	
    	mStats_Text3.setPadding(widthScreen/120, heightScreen/75, widthScreen/120, heightScreen/75);
    	mStats_Text3.setTypeface(font.typeFace);
    	mStats_Text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.0f*heightScreen);

    	mStats_Text4.setPadding(widthScreen/120, heightScreen/75, widthScreen/120, heightScreen/75);
    	mStats_Text4.setTypeface(font.typeFace);
    	mStats_Text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.0f*heightScreen);

    	mStats_Text5.setPadding(widthScreen/120, heightScreen/75, widthScreen/120, heightScreen/75);
    	mStats_Text5.setTypeface(font.typeFace);
    	mStats_Text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.0f*heightScreen);

    	mStats_Text6.setPadding(widthScreen/120, heightScreen/75, widthScreen/120, heightScreen/75);
    	mStats_Text6.setTypeface(font.typeFace);
    	mStats_Text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.0f*heightScreen);

    	mStats_Text7.setPadding(widthScreen/120, heightScreen/75, widthScreen/120, heightScreen/75);
    	mStats_Text7.setTypeface(font.typeFace);
    	mStats_Text7.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.0f*heightScreen);
	}
    
    /**
     * Fills six rows for the selected game and hides the seventh row, which only general mode
     * uses. The prev and next buttons are shown again because general mode hides them.
     */
    private void setIndividualStats() {
    	mStats_Text7.setVisibility(View.GONE);
    	mStats_Prev.setVisibility(View.VISIBLE);
    	mStats_Next.setVisibility(View.VISIBLE);
    	mStats_Game.setText(getString(R.string.stats_title) + " " + gameName[gameNumberSelected]);
    	mStats_Text1.setText(getString(R.string.stats_played) + " " + String.valueOf(gamesPlayed.get(gameNumberSelected)));
    	mStats_Text2.setText(getString(R.string.stats_won) + " " + String.valueOf(gamesWon.get(gameNumberSelected)));
    	// Percentage and times are shown only when the game was played, which also keeps the
    	// average from dividing by zero plays; otherwise a dash is shown.
    	if (gamesPlayed.get(gameNumberSelected) > 0) {
        	mStats_Text3.setText(getString(R.string.stats_won_percentage) + " " + 
        			Math.round(1.0f*gamesWon.get(gameNumberSelected)*100.0f/gamesPlayed.get(gameNumberSelected)) + " %");
        	mStats_Text4.setText(getString(R.string.stats_time_played) + " " + timeFormat(totalTime.get(gameNumberSelected)));
        	mStats_Text5.setText(getString(R.string.stats_time_average) + " " + 
        			timeFormat(totalTime.get(gameNumberSelected)/gamesPlayed.get(gameNumberSelected)));
    	}
    	else {
        	mStats_Text3.setText(getString(R.string.stats_won_percentage) + " " + "-");
        	mStats_Text4.setText(getString(R.string.stats_time_played) + " " + "-");
        	mStats_Text5.setText(getString(R.string.stats_time_average) + " " + "-");
    	}
    	// The best time is only meaningful after a win, so a dash is shown until the game has been
    	// won at least once.
    	if (gamesWon.get(gameNumberSelected) > 0) {
    		mStats_Text6.setText(getString(R.string.stats_best_time) + " " + timeFormat(bestTime.get(gameNumberSelected)));
    	}
    	else {
    		mStats_Text6.setText(getString(R.string.stats_best_time) + " " + "-");
    	}
    }
	    
    /**
     * Shows the totals across all games. It uses all seven rows and hides the prev and next
     * buttons, since there is no game to step through.
     */
    private void setGeneralStats() {
    	mStats_Text7.setVisibility(View.VISIBLE);
    	mStats_Prev.setVisibility(View.GONE);
    	mStats_Next.setVisibility(View.GONE);
    	mStats_Game.setText(getString(R.string.stats_total));
    	mStats_Text1.setText(getString(R.string.stats_played_types) + " " + solitairesPlayed + " " + 
    			getString(R.string.of) + " " + totalSolitaires);
    	mStats_Text2.setText(getString(R.string.stats_won_types) + " " + solitairesWon);
    	mStats_Text3.setText(getString(R.string.stats_played) + " " + totalGamesPlayed);
    	mStats_Text4.setText(getString(R.string.stats_won) + " " + totalGamesWon);
    	// The same zero-play guard as the individual view applies here; with no plays in any game,
    	// the percentage, total time and average all show a dash.
    	if (totalGamesPlayed > 0) {
        	mStats_Text5.setText(getString(R.string.stats_won_percentage) + " " + 
        			Math.round(1.0f*totalGamesWon*100.0f/totalGamesPlayed) + " %");
        	mStats_Text6.setText(getString(R.string.stats_time_played) + " " + timeFormat(allSolitairesTotalTime));
        	mStats_Text7.setText(getString(R.string.stats_time_average) + " " + 
        			timeFormat(allSolitairesTotalTime/totalGamesPlayed));
    	}
    	else {
        	mStats_Text5.setText(getString(R.string.stats_won_percentage) + " " + "-");
        	mStats_Text6.setText(getString(R.string.stats_time_played) + " " + "-");
        	mStats_Text7.setText(getString(R.string.stats_time_average) + " " + "-");
    	}
    }
    
	/**
	 * For each game index, scans every cursor row and appends values from rows whose NAME matches,
	 * so the work grows with games times rows. The selected index is set as a side effect when a
	 * no-space name matches the intent's value.
	 */
	private void readDatasTable() {
	
		totalSolitaires = gameNameNoSpc.length - 1;
		
		Cursor mCursor = mDbHelper.fetchAllRegisters("Datas"); // Get all game data registers
		int nameColumn = mCursor.getColumnIndex("NAME");

	    // Only the first totalSolitaires names are matched, so rows for the last array entry are
	    // never loaded.
	    for (int i = 0; i < totalSolitaires; i++) {
	    	if (gameNameSelectedNoSpc.equals(gameNameNoSpc[i])) gameNumberSelected = i;
			if (mCursor != null) {
				if (mCursor.moveToFirst()) {
					do {
						// Assumes NAME is never null in a row; a null value would throw on equals.
						if (mCursor.getString(nameColumn).equals(gameNameNoSpc[i])) {
							gamesPlayed.add(mCursor.getInt(mCursor.getColumnIndex("PLAYED")));
							gamesWon.add(mCursor.getInt(mCursor.getColumnIndex("WON")));
							totalTime.add(mCursor.getLong(mCursor.getColumnIndex("TOTALTIME")));
							bestTime.add(mCursor.getLong(mCursor.getColumnIndex("BESTTIME")));
						}
					} while (mCursor.moveToNext());
				}
			}
	    }
		// The cursor is closed once all games have been matched, since the whole table is
		// rescanned for each game.
		mCursor.close();
	}

	/**
	 * All totals are reset first, because this is called again after each delete and would
	 * otherwise add onto old sums. For example, plays of {4, 0, 2} with wins of {1, 0, 0} give 2
	 * solitaires played, 6 games played, 1 solitaire won and 1 game won.
	 */
	private void calculateStatistics() {
		solitairesPlayed = 0;
		solitairesWon = 0;
		totalGamesPlayed = 0;
		totalGamesWon = 0;
		allSolitairesTotalTime = 0;

		for (int i = 0; i < totalSolitaires; i++) {
			if (gamesPlayed.get(i) > 0) {
				solitairesPlayed++;
				totalGamesPlayed = totalGamesPlayed + gamesPlayed.get(i);
				// Time is summed only for played games, so the overall average in setGeneralStats
				// divides time by plays over the same set of games.
				allSolitairesTotalTime = allSolitairesTotalTime + totalTime.get(i);
			}
			if (gamesWon.get(i) > 0) {
				solitairesWon++;
				totalGamesWon = totalGamesWon + gamesWon.get(i);
			}
			
        }
	}
	
    /**
     * Builds a confirm dialog from a shared layout that has three buttons; the third is hidden.
     * With cancelable set to false, only the two buttons can close it.
     */
    private void deleteIndividualStatistics() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog, null);
        builder.setView(v);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView dialog_Message = (TextView) v.findViewById(R.id.dialogMessage);
        final Button btn1 = (Button) v.findViewById(R.id.button1);
        final Button btn2 = (Button) v.findViewById(R.id.button2);
        Button btn3 = (Button) v.findViewById(R.id.button3);

        btn1.setText(R.string.delete_individual_statistics_alert_dialog_2_option1);
        btn2.setText(R.string.delete_individual_statistics_alert_dialog_2_option2);
        btn3.setVisibility(View.GONE);
		dialog_Message.setText(getString(R.string.delete_individual_statistics_alert_dialog_2_message) + 
				" " + gameName[gameNumberSelected] + "?");
        // Confirm path: drops the game's own table, resets its "Datas" row fields to "NO" or "0",
        // then mirrors those zeros in the lists, so calculateStatistics and the redraw see the
        // reset without re-reading the database.
        btn1.setOnClickListener(v12 -> {
            if (optSounds) SoundManager.playSound(5, 1); // Play sound
			// Delete the game table and reset its data
            mDbHelper.deleteTable(gameNameNoSpc[gameNumberSelected]);		
			// The eight field updates for this game are grouped between beginTransaction and
			// endTransaction. The table drop above happens before the transaction begins.
			mDbHelper.beginTransaction();
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[gameNumberSelected], "PLAYING", "NO");		
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[gameNumberSelected], "TURN", "0");		
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[gameNumberSelected], "RECMOVES", "0");		
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[gameNumberSelected], "PLAYED", "0");		
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[gameNumberSelected], "WON", "0");		
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[gameNumberSelected], "TOTALTIME", "0");		
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[gameNumberSelected], "INGAMETIME", "0");		
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[gameNumberSelected], "BESTTIME", "0");		
			mDbHelper.endTransaction();
        	// A Long list needs boxed Long values; the int lists take the autoboxed 0.
        	gamesPlayed.set(gameNumberSelected, 0);
        	gamesWon.set(gameNumberSelected, 0);
        	totalTime.set(gameNumberSelected, Long.valueOf(0));
        	bestTime.set(gameNumberSelected, Long.valueOf(0));
			calculateStatistics();
	    	setIndividualStats();
			dialog.dismiss();
        });
        // Cancel only closes the dialog; no data is changed.
        btn2.setOnClickListener(v1 -> {
            if (optSounds) SoundManager.playSound(5, 1); // Play sound
            dialog.dismiss();
        });
        dialog.show();
    }
	    
    /**
     * Same dialog pattern as the individual delete, but it applies the reset to every game index
     * from 0 up to totalSolitaires.
     */
    private void deleteGeneralStatistics() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog, null);
        builder.setView(v);
        builder.setCancelable(false);
        final AlertDialog dialog= builder.create();

        TextView dialog_Message = (TextView) v.findViewById(R.id.dialogMessage);
        final Button btn1 = (Button) v.findViewById(R.id.button1);
        final Button btn2 = (Button) v.findViewById(R.id.button2);
        Button btn3 = (Button) v.findViewById(R.id.button3);

        btn1.setText(R.string.delete_general_statistics_alert_dialog_2_option1);
        btn2.setText(R.string.delete_general_statistics_alert_dialog_2_option2);
        btn3.setVisibility(View.GONE);
		dialog_Message.setText(R.string.delete_general_statistics_alert_dialog_2_message);
        btn1.setOnClickListener(v12 -> {
            if (optSounds) SoundManager.playSound(5, 1); // Play sound
			// Delete all game tables and reset the data of all games
			for (int x = 0; x < totalSolitaires; x++) {
				mDbHelper.deleteTable(gameNameNoSpc[x]);
			}
			mDbHelper.beginTransaction();
			for (int x = 0; x < totalSolitaires; x++) {					
				mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[x], "PLAYING", "NO");		
				mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[x], "TURN", "0");		
				mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[x], "RECMOVES", "0");		
				mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[x], "PLAYED", "0");		
				mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[x], "WON", "0");		
				mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[x], "TOTALTIME", "0");		
				mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[x], "INGAMETIME", "0");		
				mDbHelper.replacePairRegister("Datas", "NAME", gameNameNoSpc[x], "BESTTIME", "0");		
	        	// Each list entry is zeroed in the same loop as its row, keeping index x of the
	        	// lists in step with the reset rows.
	        	gamesPlayed.set(x, 0);
	        	gamesWon.set(x, 0);
	        	totalTime.set(x, Long.valueOf(0));
	        	bestTime.set(x, Long.valueOf(0));
			}
			mDbHelper.endTransaction();
			// The totals are recomputed from the zeroed lists, and general mode is redrawn, since
			// this delete is only reached from that mode.
			calculateStatistics();
	    	setGeneralStats();
			dialog.dismiss();
        });
        btn2.setOnClickListener(v1 -> {
            if (optSounds) SoundManager.playSound(5, 1); // Play sound
            dialog.dismiss();
        });
        dialog.show();
    }
	    

	/**
	 * Turns milliseconds into text, omitting leading units that are zero. Minutes and seconds are
	 * zero-padded only after a higher unit. For example, 3725000 ms gives "1h 02m 05s", 62500 ms
	 * gives "1m 03s" and 45000 ms gives "45s".
	 */
	private String timeFormat(long allMillis) {
		// Split the milliseconds into hours, minutes and seconds
		int allSeconds = Math.round(allMillis*1.0f/1000.0f);
		int allMinutes = allSeconds / 60;
		int allHours = allMinutes / 60;
		int allRemMinutes = allMinutes % 60;
		int allRemSeconds = allSeconds % 60;
		String allRemMinutesStr = "";
		if (allRemMinutes < 10) allRemMinutesStr = "0" + allRemMinutes + "m";
		else allRemMinutesStr = allRemMinutes + "m";
		String allRemSecondsStr = "";
		if (allRemSeconds < 10) allRemSecondsStr = "0" + allRemSeconds + "s";
		else allRemSecondsStr = allRemSeconds + "s";
		// Hours are not wrapped at 24, so long totals keep growing in the hour field.
		if (allHours > 0) return allHours + "h " + allRemMinutesStr + " " + allRemSecondsStr;
		else {
			// Without hours, minutes are not padded, but the seconds after them are.
			if (allRemMinutes > 0) return allRemMinutes + "m " + allRemSecondsStr;
			else return allRemSeconds + "s";
		}
	}

	/**
	 * Handle Event Keys
	 */	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the back key is handled here; every other key goes to the base activity.
		switch (keyCode) {
	    case KeyEvent.KEYCODE_BACK:
    		// Plays a sound when sounds are enabled, closes the screen and returns true to mark
    		// the key as consumed.
    		if (optSounds) SoundManager.playSound(12, 1); // Play sound
    		finish();
	        return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		// Closes the adapter opened in onCreate; it must run before super.onDestroy while the
		// helper is still usable.
		mDbHelper.close();
		super.onDestroy();
	}
	
		    
}
// End of game statistics
