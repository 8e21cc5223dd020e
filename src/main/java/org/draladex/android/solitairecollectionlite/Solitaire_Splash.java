/*
 * Splash activity that opens the game database at launch and checks whether the "Datas" table must
 * be reconciled with the game-name array. It does so when the stored version code differs from the
 * build's or when the row count differs from the number of games; otherwise it opens the menu at
 * once. Reconciliation runs on a background thread and advances a percentage progress bar. It then
 * closes the database, saves preferences and starts the menu no sooner than MIN_TIME_SPLASH ms
 * after the update began. When an update runs, that thread closes the database; otherwise
 * onDestroy does.
 */
package org.draladex.android.solitairecollectionlite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Solitaire_Splash extends Activity {
	/*------------------------------------------------*/
	/*-------OBJETOS DE BASE DE DATOS-----*/
	/*------------------------------------------------*/
	private SolitaireDbAdapter mDbHelper;
	/*------------------------------------------------*/
	/*-------OBJETOS DE PREFERENCIES------*/
	/*------------------------------------------------*/
	private SharedPreferences mPrefs; // The current preferences
	private SharedPreferences.Editor editor;
	/*------------------------------------------------*/
	/*-------OBJETOS FOR THE SPLASH-SCREEN------*/
	/*------------------------------------------------*/
	private final static long MIN_TIME_SPLASH = 1500;
	private long initTime;
	private int lastAppVersion;
	private int actualVersion;
	/**
	 * Also decides whether onDestroy must close the database itself.
	 */
	private boolean needUpdateDatasTable = false;
	private ProgressBar mProgress;
	private String[] mGameNameNoSpc;
	private int numberOfSolitaires;
	private int numberOfNewSolitaires;
	private int stepsInProgressBar;
	
	// ###############################################
	// ############### onCreate	###################
	// ###############################################
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
	
		super.onCreate(savedInstanceState);
		Log.w("SPLASH_SCREEN","OnCreate Splash");
		//########## Connect to DataBase ##########
		mDbHelper = new SolitaireDbAdapter(this);
		mDbHelper.open();
		// The table is created before the row count below reads it.
		mDbHelper.createDatasTable();
		mPrefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
		//########## Look for the version to decide to update games Table
		lastAppVersion = mPrefs.getInt("LASTAPPVERSION", 0);
		actualVersion = BuildConfig.VERSION_CODE;
		mGameNameNoSpc  = getResources().getStringArray(R.array.mGameNameNoSpc);
		// The last entry of the array is not counted as a solitaire
		numberOfSolitaires = mGameNameNoSpc.length-1;
		Cursor myCursor =  mDbHelper.fetchAllRegisters("Datas");
		// Example: 31 names give 30 games; with 28 rows this is 2. It is negative if rows
		// outnumber games, and zero when counts match even if names differ, in which case only a
		// version change triggers the update.
		numberOfNewSolitaires = numberOfSolitaires - myCursor.getCount();
		if ((lastAppVersion != actualVersion) || (numberOfNewSolitaires != 0)) { // New version or new Solitaires
			needUpdateDatasTable=true; 
		} 
		myCursor.close();	
		setContentView(R.layout.splash_screen);
		TextView mText = (TextView) findViewById(R.id.Splash_Text); 
		mProgress = (ProgressBar) findViewById(R.id.Splash_Progress_Bar);
		
		if(needUpdateDatasTable) {
			// An empty Datas table makes the difference equal the total, so the "creating" text is
			// shown.
			if (numberOfNewSolitaires == numberOfSolitaires) {
				mText.setText(getResources().getString(R.string.splash_creating_database));
			} else {
				mText.setText(getResources().getString(R.string.splash_updating_database));
			}
			mText.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.VISIBLE);
			// Taken just before the worker starts, so the minimum splash time counts from the
			// start of the update.
			initTime = SystemClock.uptimeMillis();
			new Thread(new Runnable() {
		        public void run() {
		        	updateDatasTable();
		        	mDbHelper.close();
		        	editor = mPrefs.edit();
		        	// commit() writes synchronously, so these values are stored before the menu
		        	// starts.
		        	editor.putInt("GAMENUMBERSELECTED", 29);
		        	editor.putInt("SORTLIST", 1);
		        	editor.putInt("LASTAPPVERSION", actualVersion);
					editor.commit();
					long initFinishTime = SystemClock.uptimeMillis() - initTime;
					// Example: an update taking 400 ms sleeps 1100 ms more; one taking 2000 ms
					// does not sleep.
					if (initFinishTime < MIN_TIME_SPLASH) {
						try {
							Thread.sleep(MIN_TIME_SPLASH - (initFinishTime));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					startMenu();
					Solitaire_Splash.this.finish();
		        }
			}).start();
		} else {
			// With no update there is no minimum splash time.
			startMenu();
			Solitaire_Splash.this.finish();
		}
	} // End OnCreate
	//######### Update Datas Table if it is new version #########
	private void updateDatasTable() {
		int i;
		String pendingGames="YES";
    	String waitingGames="NO";
    	Cursor myCursor = mDbHelper.fetchAllRegisters("Datas");
    	int nameLength = myCursor.getColumnIndex("NAME");
    	// One step per existing row in the delete pass plus one per game in the add pass. Example:
    	// 30 games and 28 rows give 58 steps.
    	stepsInProgressBar = numberOfSolitaires + myCursor.getCount();
    	int progressBarStep = 1;
		//Check for no longer available solitaires
    	if (myCursor != null) {
			if (myCursor.moveToFirst()) {
				do {
					// Linear search; if no name matches, the loop ends with i equal to
					// numberOfSolitaires.
					for (i=0;i<numberOfSolitaires;i++) {
						if (mGameNameNoSpc[i].equals(myCursor.getString(nameLength))) {
							break;
						}
					}
					if (i>=numberOfSolitaires) {//Delete number/gametype row.
						// Removes both the game's Datas row and the table named after the game.
						mDbHelper.deleteRegister("Datas", "NAME",myCursor.getString(nameLength));
						mDbHelper.deleteTable(myCursor.getString(nameLength));
						Log.w("SPLASH_SCREEN","Eliminando registro: "+myCursor.getString(nameLength));
					}
					try {
						// Multiplying before dividing keeps integer precision. Example: step 29 of
						// 58 gives 29*100/58 = 50.
						mProgress.setProgress(progressBarStep*100/stepsInProgressBar);
					} catch (Exception e) {
						e.printStackTrace();
					}
					progressBarStep++;
				}while (myCursor.moveToNext());
			}
    	}					
		//Adding new Solitaires
		for (i=0;i<numberOfSolitaires;i++) { // For all the solitaires
			boolean registerExists = false;
			if (myCursor != null) {
				if (myCursor.moveToFirst()) {
					do {
						if (mGameNameNoSpc[i].equals(myCursor.getString(nameLength))) {
							break; // Req exists, next game please
						}
					}while (myCursor.moveToNext());
					// A break leaves the cursor on the matching row. Without a match, moveToNext
					// runs past the last row and isAfterLast is true.
					if (!myCursor.isAfterLast()) { //Req exists. Reset a game in progress
						// Only a game whose PLAYING value is "YES" loses its saved table and has
						// PLAYING, TURN, RECMOVES and INGAMETIME reset inside one transaction.
						if (myCursor.getString(myCursor.getColumnIndex("PLAYING")).equals(pendingGames)) {
							mDbHelper.deleteTable(mGameNameNoSpc[i]);
							//ReinitializingSolitaire on Datas table
			        		mDbHelper.beginTransaction();
			        		mDbHelper.replacePairRegister("Datas", "NAME",mGameNameNoSpc[i], "PLAYING", waitingGames);
			        		mDbHelper.replacePairRegister("Datas", "NAME",mGameNameNoSpc[i], "TURN", "0");
			        		mDbHelper.replacePairRegister("Datas", "NAME",mGameNameNoSpc[i], "RECMOVES", "0");
			        		mDbHelper.replacePairRegister("Datas", "NAME",mGameNameNoSpc[i], "INGAMETIME", "0");
			        		mDbHelper.endTransaction();
						}
						registerExists = true;
					}
				}
			}
			if (!registerExists) {
				// No register, need to create one, register for this solitaire does not exists
				mDbHelper.createSolRegister(progressBarStep+myCursor.getCount(), mGameNameNoSpc[i], waitingGames, "NO", 0, 0, 0, 0, 0L, 0L, 0L);
				Log.w("SPLASH_SCREEN","Creando registro: "+mGameNameNoSpc[i]);
			}
			try {
				mProgress.setProgress(progressBarStep*100/stepsInProgressBar);
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressBarStep++;
		}//End for (i=0;i<numberOfSolitaires;i++) { // For all the solitaires
		// Closed only after both passes, since each pass reuses it.
		myCursor.close();
		
	}

	// ###############################################
	// ############### startMenu()	###################
	// ########### Start the Main Menu  #############
	// ############################################### 
	private void startMenu() {
		// Explicit intent for the menu activity, started by the worker thread after an update or
		// directly from onCreate otherwise.
		Intent i = new Intent(this, Solitaire_Menu.class);
		startActivity(i);
	}
	// ###############################################
	// ############### onDestroy()	###################
	// ############################################### 
	protected void onDestroy() {
		Log.w("SPLASH_SCREEN","Destroying Splash");
		// When the table is being updated, the update thread closes the database itself.
		if (!needUpdateDatasTable) {
			mDbHelper.close();
		}
		super.onDestroy();
		
	}
}
