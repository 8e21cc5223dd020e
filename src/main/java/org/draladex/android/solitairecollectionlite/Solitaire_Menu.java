/*
 * Runs the landscape main menu: a scrollable list of solitaire games, a live preview of the
 * selected game, favorites and sort controls, and buttons to other screens. In onCreate, saved
 * preferences, the game-name resource arrays and the lock tables are read, and the list contents
 * are built in mShowList before the views are bound. selectGame redraws the right-hand panel from
 * the shared selection fields gameNumberSelected, gameNameSelected and gameNameSelectedNoSpc, so
 * those fields must be set before it runs. A joker balance is spent to unlock games and grows when
 * a launched game returns RESULT_OK. savePreferences persists that state when the activity pauses.
 */
package org.draladex.android.solitairecollectionlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All screen geometry comes from setUIElements, which scales fixed design coordinates by the
 * screen size held in the base class fields widthScreen and heightScreen.
 */
public class Solitaire_Menu extends ActivityBase {

	private static final String TAG = "Solitaire Collection";

	/**
	 * Set in onCreate by casting getApplication(), so the manifest's application class must be
	 * App_SolitaireCollection or that cast throws.
	 */
	protected App_SolitaireCollection app;
	protected SharedPreferences mPrefs;
	/**
	 * One editor is shared by every preference write in this activity; each write path ends with
	 * commit() so its values are stored synchronously.
	 */
	protected SharedPreferences.Editor editor;
	
	/**
	 * Opened in onCreate and closed in onDestroy; the preview views, the favorites reads and the
	 * favorites writes all go through this one adapter.
	 */
	private SolitaireDbAdapter mDbHelper;
	
	/**
	 * Reference resolution, in pixels, of every hard-coded margin and size in setUIElements; real
	 * positions are these numbers times widthScreen/1280 and heightScreen/768.
	 */
	private static final int WIDTHSCREEN_SRC = 1280;
	private static final int HEIGHTSCREEN_SRC = 768;
	
    private ListView mListView;
    private TextView solitaire_name;
    private FrameLayout mFrameView;
    private TextView mBlinkingText;
    private Animation mBlinkAnimation;
    private Button infobutton;
    private Button statsbutton;
    private Button settingsbutton;
    private Button helpbutton;
    private Button extrasbutton;
    private TextView jokers_available;
    private Button sortnamebutton;
    private Button sortfavbutton;
    private Button favchangeplusbutton;
    private Button favchangeminusbutton;

	/**
	 * The rate dialog needs both at least 8 counted launches and 3 days since the first counted
	 * launch.
	 */
	private static final int DAYS_UNTIL_RATE = 3;
	private static final int LAUNCHES_UNTIL_RATE = 8;
	/**
	 * Delays in days before the promotion dialog reappears, chosen by which of its three buttons
	 * was pressed.
	 */
	private static final int DAYS_UNTIL_NEXT_SM_DIALOG_NOT_TRIED = 10;
	private static final int DAYS_UNTIL_NEXT_SM_DIALOG_TRIED = 45;
	private static final int DAYS_UNTIL_NEXT_SM_DIALOG_CANCELED = 60;
    
    protected boolean optSounds;
	protected int optDecks;
	protected int optBackcards;
	protected boolean optMirrored;
	
    /**
     * Request codes that onActivityResult uses to tell a Settings result from a finished game.
     */
    private static final int SETTINGS_REQUEST = 2;
    private static final int JOKERS_REQUEST = 1;

    /**
     * Created in the instance initializer at the end of the class, so it already exists when
     * onCreate and selectGame pass it to preview views.
     */
    private Handler mHandler;

	private Fonts font;
	
	private long dateFirstLaunch;
	private long launchCounter;
	private long dateNextSMDialog;
	private boolean dontRateAgain;
	/**
	 * Starts false, which hides the third button of the promotion dialog the first time it is
	 * shown; either of the other two buttons sets it true.
	 */
	private boolean canCancelSMDialog;
	private int versionCode;
	private int newVersionCode;
	/**
	 * 1 shows every game in resource order, 2 shows only favorites; it is persisted as SORTLIST
	 * and read back on the next launch.
	 */
	private int sortList;
	private boolean sortedByFavorites;
	/**
	 * Holds "YES" or "NO" for the selected game, read from the Datas table by
	 * readFavoritesRegister.
	 */
	private String mFavorites;
	private String gameNameSelected;
	private String gameNameSelectedNoSpc;
	private int gameNumberSelected;

	/**
	 * Both arrays are replaced in onCreate by the string-array resources, so their lengths then
	 * match the resources, not 60.
	 */
	private String[] mGameName = new String[60];
	private String[] mGameNameNoSpc = new String[60];  
	/**
	 * Comma-wrapped names joined together, e.g. ",A,,B,"; onCreate searches it for ",B," so a name
	 * that is only part of a longer one does not match.
	 */
	private String mGamesUnlockedString;
	
    private final boolean[] mGameLocked = new boolean[60];
    /**
     * Game indices in display order; the adapter maps list positions through it into mGameName and
     * the lock and joker arrays.
     */
    private final ArrayList<Integer> mShowList = new ArrayList<>();
    private int mJokersAvailable;
    
    /**
     * Joker cost to unlock each game, indexed by game number; a value above zero also marks the
     * game locked until it is bought.
     */
    private final int[] mJokersUnlock = {25, 0,0,25,25, 0,0,25,25,25, 0,0,25,25, 0,25,25, 0,25,25, 0,0,25, 0,0,25, 0,0,25, 0,25, 0,0, 0,25, 0,25,25,25, 0,0,25,25, 0,0,25, 0,25, 0,0, 25, 0,25, 0, 25,25,25, 0};
    /**
     * Jokers added to the balance when the game at that index returns RESULT_OK.
     */
    private final int[] mJokersWin = {3,5,5,10,3,6,7,5,10, 3,6,7,6,4,7,6,4,8, 3,6,4,5,4,10, 5,4,5,8,7,5, 6,6,3,2,5,5,8,9,5, 5,5,5,8,7,5,4, 6,1,10,4,8, 4,4,1,3,6,3,6};

	/**
	 * Adapter whose items are game indices from mShowList rather than names, so changing the sort
	 * or favorites only means editing that list and calling notifyDataSetChanged.
	 */
	private class EfficientAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

		@Override
		public int getCount() {
			return mShowList.size();
		}

        @Override
		public Object getItem(int position) {
            return mShowList.get(position);
        }

        @Override
		public long getItemId(int position) {
            // Uses the row position as the id; the game number itself comes from getItem.
            return position;
        }

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview, parent, false);
                holder = new ViewHolder();
                holder.text = convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
			// Text size is a fraction of the screen height in raw pixels, e.g. with coefNormalSize
			// 0.04 and heightScreen 720 the rows use 1.125*0.04*720 = 32.4 px.
			holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.125f * font.coefNormalSize * heightScreen);
			holder.text.setTypeface(font.typeFace);
			
        	holder.text.setText(mGameName[mShowList.get(position)]);
        	
        	// The selected game gets its own color; otherwise locked games use the normal row
        	// color at alpha 128 of 255, so they look faded.
        	if (mShowList.get(position) == gameNumberSelected) {
        		holder.text.setTextColor(Color.argb(255, 255,45,0));
        	} else
        	{
        		if (mGameLocked[mShowList.get(position)] == true) holder.text.setTextColor(Color.argb(128, 212,125,71));
        		else holder.text.setTextColor(Color.argb(255, 212,125,71));
        	}

			return convertView;
		}

		class ViewHolder {
			TextView text;
        }
    }

	/**
	 * Guards initializeMobileAdsSdk, which can be reached both from the consent callback and
	 * directly from onCreate.
	 */
	private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
	private ConsentInformation consentInformation;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Landscape is requested before super.onCreate so the base class sets up in that
		// orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
		super.onCreate(savedInstanceState);

		app = (App_SolitaireCollection) getApplication();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mPrefs = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
		editor = mPrefs.edit();

		ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

		consentInformation = UserMessagingPlatform.getConsentInformation(this);
		// The consent update runs asynchronously; on success the form is shown only if consent is
		// needed, and the callback then refreshes the stored privacy flag and starts ads if they
		// are allowed.
		consentInformation.requestConsentInfoUpdate(
				this,
				params,
				() -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
						this,
						loadAndShowError -> {
							if (loadAndShowError != null) {
								// Consent gathering failed.
								Log.i(TAG, String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
							}

							// The stored flag is rewritten only when it differs from the current
							// requirement, which avoids a commit on every launch.
							boolean getPrivacyButton = mPrefs.getBoolean("NEEDBUTTONPRIVACYSETTINGS", false);
							boolean needPrivacyButton = consentInformation.getPrivacyOptionsRequirementStatus() ==
									ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
							if (getPrivacyButton != needPrivacyButton)
							{
								editor.putBoolean("NEEDBUTTONPRIVACYSETTINGS", needPrivacyButton);
								editor.commit();
							}

							if (consentInformation.canRequestAds())
								initializeMobileAdsSdk();
						}

				),
				requestConsentError -> {
					Log.w(TAG, String.format("%s: %s",
							requestConsentError.getErrorCode(),
							requestConsentError.getMessage()));
				});

		// Consent stored from an earlier session may already allow ads, so ads can start here
		// without waiting for the async update above.
		if (consentInformation.canRequestAds()) {
			initializeMobileAdsSdk();
		}
        
        final EfficientAdapter efficientAdapter = new EfficientAdapter(this);

        font = new Fonts(this);
        
        Resources res = getResources();
        
        mGameName = res.getStringArray(R.array.mGameName);
        mGameNameNoSpc = res.getStringArray(R.array.mGameNameNoSpc);

		optSounds = Settings.getSounds(this);
		optDecks = Settings.getDeck(this);
		optBackcards = Settings.getBackcard(this);
		optMirrored = Settings.getMirrored(this);
        
        // A missing key gives 0, so on a first install the current time is past it and the
        // promotion dialog shows at once.
        dateNextSMDialog = mPrefs.getLong("DATENEXTSMDIALOG", 0);
        canCancelSMDialog = mPrefs.getBoolean("CANCANCELSMDIALOG", false);
		dontRateAgain = mPrefs.getBoolean("DONTRATEAGAIN", false);
        versionCode = mPrefs.getInt("VERSIONCODE", 1);
        sortList = mPrefs.getInt("SORTLIST", 1);
        gameNumberSelected = mPrefs.getInt("GAMENUMBERSELECTED", 29);
        mJokersAvailable = mPrefs.getInt("JOKERSAVAILABLE", 30);
        mGamesUnlockedString = mPrefs.getString("GAMESUNLOCKED", "");
    	
    	boolean showedSMDialog = false;
    	
        try {
            newVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    	
    	if (System.currentTimeMillis() >= dateNextSMDialog) {
    		showedSMDialog = true;
    		// Message variant 0 is used when the installed versionCode differs from the saved one,
    		// 1 otherwise.
    		showSolitaireMasterDialog(((newVersionCode != versionCode)? 0 : 1));
    	}
    	
    	if (newVersionCode != versionCode) {
    		editor.putInt("VERSIONCODE", newVersionCode);
    		editor.commit();
    	}
		
    	// Launches are counted toward the rate prompt only when the promotion dialog was not shown
    	// on this launch, so the two dialogs never appear together.
    	if (!dontRateAgain && !showedSMDialog) {
			launchCounter = mPrefs.getLong("LAUNCHCOUNTER", 0) + 1;
			editor.putLong("LAUNCHCOUNTER", launchCounter);

			dateFirstLaunch = mPrefs.getLong("DATEFIRSTLAUNCH", 0);
			if (dateFirstLaunch == 0) {
				dateFirstLaunch = System.currentTimeMillis();
				editor.putLong("DATEFIRSTLAUNCH", dateFirstLaunch);
			}

			if (launchCounter >= LAUNCHES_UNTIL_RATE) {
				// For example, a first launch at time T with 8 counted launches shows the dialog
				// only once now reaches T + 3*86,400,000 ms = T + 259,200,000 ms; it then
				// reappears on every counted launch until DONTRATEAGAIN is set.
				if (System.currentTimeMillis() >= dateFirstLaunch +
						(DAYS_UNTIL_RATE * 24 * 60 * 60 * 1000)) {
					showRateDialog();
				}
			}

			editor.commit();
    	}
		
        // Locks are rebuilt on each creation: first every game with a positive cost is locked,
        // then any name found in the unlocked string is cleared.
        for(int i=0; i < mJokersUnlock.length; i++) mGameLocked[i] = (mJokersUnlock[i] > 0);
        
        for(int i=0; i < mGameNameNoSpc.length; i++)
        {
        	if (mGamesUnlockedString.indexOf ("," + mGameNameNoSpc[i] + ",") != -1) mGameLocked[i] = false;
        }
        
        // The default selection of 29 applies only when no game number was saved.
        gameNameSelected = mGameName[gameNumberSelected];
        gameNameSelectedNoSpc = mGameNameNoSpc[gameNumberSelected];
        
        mDbHelper = new SolitaireDbAdapter(this);
        mDbHelper.open();
        // The Datas table must exist before the favorites list is read from it in the sortList 2
        // branch just below.
        mDbHelper.createDatasTable();
        // The list contents are built here before setContentView; the adapter is attached to the
        // ListView further down.
        if (sortList == 1) {
        	sortedByFavorites = false;
        	sortList = 1;
    		mShowList.clear();
    		for(int lp = 0; lp < mGameName.length; lp++) {
    			mShowList.add(lp);        			
    		}
    		efficientAdapter.notifyDataSetChanged();        		
        }
		if (sortList == 2) {
			createFavoritesList();
        	sortedByFavorites = true;
        	sortList = 2;
			efficientAdapter.notifyDataSetChanged();
		}
		setContentView(R.layout.main);
		
        jokers_available = findViewById(R.id.Jokers_Available);
        mListView = findViewById(R.id.List_Solitaires);
        sortnamebutton = findViewById(R.id.Sort_Name_Button);
        sortfavbutton = findViewById(R.id.Sort_Fav_Button);
        favchangeplusbutton = findViewById(R.id.Fav_Change_Plus_Button);
        favchangeminusbutton = findViewById(R.id.Fav_Change_Minus_Button);
        solitaire_name = findViewById(R.id.Solitaire_Name);
        mFrameView = findViewById(R.id.Preview_Screen);
        mBlinkingText = findViewById(R.id.Tap_Here);
        infobutton = findViewById(R.id.Info_Button);
        statsbutton = findViewById(R.id.Stats_Button);
        settingsbutton = findViewById(R.id.Settings_Button);
        helpbutton = findViewById(R.id.Help_Button);
        extrasbutton = findViewById(R.id.Extras_Button);
        
        mBlinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blinkingtext);

		// The sort button for the mode that is not active gets its _on drawable and the active one
		// its _off drawable; the click handlers keep this same pairing.
		if (sortedByFavorites)
		{
            sortnamebutton.setBackgroundResource(R.drawable.sortname_on);
            sortfavbutton.setBackgroundResource(R.drawable.sortfavorites_off);
		}
		else
		{
            sortnamebutton.setBackgroundResource(R.drawable.sortname_off);
            sortfavbutton.setBackgroundResource(R.drawable.sortfavorites_on);
		}
		
        mListView.setAdapter(efficientAdapter);
		// Scrolls so the selected game is visible in whichever list is showing.
		mListView.setSelection(mShowList.lastIndexOf(gameNumberSelected));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
        			
        			if (optSounds) SoundManager.playSound(4, 1.0f);
        			
        			// The last entry of the list links to the store instead of a game
        			if (position == mGameName.length-1) goMarket();
        			else {
        				
        				// The position indexes mShowList, which is then mapped to the real game
        				// number for the name and index fields.
        				gameNameSelected = mGameName[mShowList.get(position)];
        			    gameNameSelectedNoSpc = mGameNameNoSpc[mShowList.get(position)];
        			    gameNumberSelected = mShowList.get(position);
            
        			    // Redraws the preview panel before the list refresh below repaints the
        			    // highlight color.
        			    selectGame();

						efficientAdapter.notifyDataSetChanged();
					}
			}
		});
        
        sortnamebutton.setOnClickListener(v -> {
			// Pressing the button of the mode already shown does nothing, including no click
			// sound.
			if (!sortedByFavorites) return;
            
			if (optSounds) SoundManager.playSound(5, 1.0f);

			sortedByFavorites = false;
			sortList = 1;
			mShowList.clear();
			for(int lp = 0; lp < mGameName.length; lp++) {
				mShowList.add(lp);        			
			}
			efficientAdapter.notifyDataSetChanged();
			
			mListView = findViewById(R.id.List_Solitaires);
			mListView.setSelection(mShowList.lastIndexOf(gameNumberSelected));
			
            sortnamebutton.setBackgroundResource(R.drawable.sortname_off);
            sortfavbutton.setBackgroundResource(R.drawable.sortfavorites_on);

        });
        
        sortfavbutton.setOnClickListener(v -> {
			if (sortedByFavorites) return;

			if (optSounds) SoundManager.playSound(5, 1.0f);

			// The favorites list is rebuilt from the database each time, so it reflects every
			// change written by the plus and minus buttons.
			createFavoritesList();
			sortList = 2;
			sortedByFavorites = true;
			efficientAdapter.notifyDataSetChanged();
			
			mListView = findViewById(R.id.List_Solitaires);
			mListView.setSelection(mShowList.lastIndexOf(gameNumberSelected));
			
            sortnamebutton.setBackgroundResource(R.drawable.sortname_on);
            sortfavbutton.setBackgroundResource(R.drawable.sortfavorites_off);
			
        });
        
		final Context mContext = this;
		
		favchangeplusbutton.setOnClickListener(v -> {
			if (mFavorites.equals("YES")) return;
			if (optSounds) SoundManager.playSound(5, 1.0f);

			mFavorites = "YES";
			// When the favorites list is showing, the game is inserted in ascending game-number
			// order; e.g. with [3,7,12] and game 9 the loop stops at 12 and inserts at index 2,
			// giving [3,7,9,12], and a number above all entries goes to the end.
			if (sortedByFavorites)
			{
				// Keep the favorites list ordered by game number
				boolean inserted = false;
				for(int lp=0; lp < mShowList.size(); lp++)
				{
					if (gameNumberSelected < mShowList.get(lp))
					{
						mShowList.add(lp, gameNumberSelected);
						inserted = true;
						break;
					}
				}
				if (!inserted) mShowList.add(gameNumberSelected);
			}
			
			// The YES value is written to the Datas row named by the selected game, so the choice
			// survives restarts and list rebuilds.
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameSelectedNoSpc, "FAVORITES", mFavorites);
			
            favchangeplusbutton.setBackgroundResource(R.drawable.favorites_plus_off);
            favchangeminusbutton.setBackgroundResource(R.drawable.favorites_minus_on);
            
            Toast.makeText(mContext, gameNameSelected + " " + getText(R.string.add_to_favorites), Toast.LENGTH_SHORT).show();
		
			efficientAdapter.notifyDataSetChanged();
			if (sortedByFavorites) {
				mListView = findViewById(R.id.List_Solitaires);
				mListView.setSelection(mShowList.lastIndexOf(gameNumberSelected));
			}
        });
        
		favchangeminusbutton.setOnClickListener(v -> {
			if (mFavorites.equals("NO")) return;
			if (optSounds) SoundManager.playSound(5, 1.0f);

			mFavorites = "NO";
			if (sortedByFavorites)
			{
				// remove is given an int position here, so it removes the entry found by
				// lastIndexOf rather than looking up a value.
				mShowList.remove(mShowList.lastIndexOf(gameNumberSelected));
			}
			
			mDbHelper.replacePairRegister("Datas", "NAME", gameNameSelectedNoSpc, "FAVORITES", mFavorites);
			
            favchangeplusbutton.setBackgroundResource(R.drawable.favorites_plus_on);
            favchangeminusbutton.setBackgroundResource(R.drawable.favorites_minus_off);
            
            Toast.makeText(mContext, gameNameSelected + " " + getText(R.string.delete_from_favorites), Toast.LENGTH_SHORT).show();
		
			efficientAdapter.notifyDataSetChanged();
		});
        
		infobutton.setOnClickListener(v -> {
			if (optSounds) SoundManager.playSound(11, 1.0f);

			// Info gets both the display name and the name without spaces; Statistics below gets
			// only the latter.
			Intent aIntent = new Intent(mContext, Info.class);
			Bundle b = new Bundle();
			b.putString("GAME", gameNameSelected);
			b.putString("GAMENOSPC", gameNameSelectedNoSpc);
			aIntent.putExtras(b);
			startActivity(aIntent);
		});
        
		statsbutton.setOnClickListener(v -> {
			if (optSounds) SoundManager.playSound(11, 1.0f);

			Intent aIntent = new Intent(mContext, Statistics.class);
			Bundle b = new Bundle();
			b.putString("GAMENOSPC", gameNameSelectedNoSpc);
			aIntent.putExtras(b);
			startActivity(aIntent);
		});
        
		settingsbutton.setOnClickListener(v -> {
			if (optSounds) SoundManager.playSound(11, 1.0f);

			Intent aIntent = new Intent(mContext, Settings.class);
			// Started for a result so onActivityResult can compare the stored settings with the
			// cached opt values.
			startActivityForResult(aIntent, SETTINGS_REQUEST);
		});
		
		helpbutton.setOnClickListener(v -> {
			if (optSounds) SoundManager.playSound(11, 1.0f);

			Intent aIntent = new Intent(mContext, Help.class);
			startActivity(aIntent);
		});
		
		extrasbutton.setOnClickListener(v -> {
			if (optSounds) SoundManager.playSound(11, 1.0f);

			Intent aIntent = new Intent(mContext, Extras.class);
			startActivity(aIntent);
		});
    }

	/**
	 * Static so any activity can open the privacy options form by passing itself; form errors are
	 * only logged.
	 */
	public static void showPrivacyOptionsForm(Activity activity) {
		UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
			if (formError != null) {
				Log.i(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
			}
		});
	}

	private void initializeMobileAdsSdk() {
		// getAndSet returns the previous value, so only the first caller gets past this check;
		// later calls return at once.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}

		// The Ads singleton is created and its banner and interstitial loads started only when no
		// instance exists yet.
		if (Ads.getInstance() == null) {
			Ads.initInstance(this);
			Ads.loadBannerAd(this);
			Ads.loadInterstitialAd(this);
		}
	}
	
	@Override
	protected void setUIElements() {

		// For example, a 1920x1080 screen gives scaleScreenX 1.5 and scaleScreenY 1.40625, so the
		// list margin of 33 design pixels becomes (int)49.5 = 49 px.
		scaleScreenX = (widthScreen * 1.0f) / WIDTHSCREEN_SRC;
		scaleScreenY = (heightScreen * 1.0f) / HEIGHTSCREEN_SRC;
    	
        // Each cast assumes the view sits in a RelativeLayout in R.layout.main; left and top
        // margins place the view, and width and height set its size.
        RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) jokers_available.getLayoutParams();
        layoutParams.setMargins((int) (78 * scaleScreenX), (int) (21 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (324 * scaleScreenX);
        layoutParams.height = (int) (60 * scaleScreenY);
        jokers_available.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) mListView.getLayoutParams();
        layoutParams.setMargins((int) (33 * scaleScreenX), (int) (105 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (408 * scaleScreenX);
        layoutParams.height = (int) (555 * scaleScreenY);
        mListView.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) sortnamebutton.getLayoutParams();
        layoutParams.setMargins((int) (102 * scaleScreenX), (int) (678 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (95 * scaleScreenX);
        layoutParams.height = (int) (73 * scaleScreenY);
        sortnamebutton.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) sortfavbutton.getLayoutParams();
        layoutParams.setMargins((int) (278 * scaleScreenX), (int) (678 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (95 * scaleScreenX);
        layoutParams.height = (int) (73 * scaleScreenY);
        sortfavbutton.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) favchangeplusbutton.getLayoutParams();
        layoutParams.setMargins((int) (470 * scaleScreenX), (int) (266 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (72 * scaleScreenX);
        layoutParams.height = (int) (82 * scaleScreenY);
        favchangeplusbutton.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) favchangeminusbutton.getLayoutParams();
        layoutParams.setMargins((int) (472 * scaleScreenX), (int) (441 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (72 * scaleScreenX);
        layoutParams.height = (int) (82 * scaleScreenY);
        favchangeminusbutton.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) solitaire_name.getLayoutParams();
        layoutParams.setMargins((int) (628 * scaleScreenX), (int) (137 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (485 * scaleScreenX);
        layoutParams.height = (int) (48 * scaleScreenY);
        solitaire_name.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) mFrameView.getLayoutParams();
        layoutParams.setMargins((int) (568 * scaleScreenX), (int) (206 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (595 * scaleScreenX);
        layoutParams.height = (int) (414 * scaleScreenY);
        mFrameView.setLayoutParams(layoutParams);
        
        // Uses the same rectangle as mFrameView, so the prompt text lies over the game preview.
        layoutParams = (android.widget.RelativeLayout.LayoutParams) mBlinkingText.getLayoutParams();
        layoutParams.setMargins((int) (568 * scaleScreenX), (int) (206 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (595 * scaleScreenX);
        layoutParams.height = (int) (414 * scaleScreenY);
        mBlinkingText.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) infobutton.getLayoutParams();
        layoutParams.setMargins((int) (1183 * scaleScreenX), (int) (264 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (81 * scaleScreenX);
        layoutParams.height = (int) (87 * scaleScreenY);
        infobutton.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) statsbutton.getLayoutParams();
        layoutParams.setMargins((int) (1183 * scaleScreenX), (int) (432 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (81 * scaleScreenX);
        layoutParams.height = (int) (87 * scaleScreenY);
        statsbutton.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) settingsbutton.getLayoutParams();
        layoutParams.setMargins((int) (620 * scaleScreenX), (int) (663 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (88 * scaleScreenX);
        layoutParams.height = (int) (88 * scaleScreenY);
        settingsbutton.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) helpbutton.getLayoutParams();
        layoutParams.setMargins((int) (834 * scaleScreenX), (int) (664 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (88 * scaleScreenX);
        layoutParams.height = (int) (88 * scaleScreenY);
        helpbutton.setLayoutParams(layoutParams);
        
        layoutParams = (android.widget.RelativeLayout.LayoutParams) extrasbutton.getLayoutParams();
        layoutParams.setMargins((int) (1004 * scaleScreenX), (int) (663 * scaleScreenY), 0, 0);
        layoutParams.width = (int) (170 * scaleScreenX);
        layoutParams.height = (int) (80 * scaleScreenY);
        extrasbutton.setLayoutParams(layoutParams);
	}
	
	@Override
	protected void finishInitActivity() {
		// Fills the right-hand panel for the stored selection once the base class has finished its
		// setup.
		selectGame();
	}
	
	/**
	 * Rebuilds the right-hand panel for the current selection: name, prompt text with joker
	 * amounts, balance, preview view and favorites buttons. It is called after a list click, after
	 * an unlock, after relevant settings change, and from finishInitActivity.
	 */
	private void selectGame () {
    	
    	solitaire_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * 1.0f * heightScreen);
    	solitaire_name.setTypeface(font.typeFace, Typeface.BOLD);
    	solitaire_name.setText(gameNameSelected);
    	
    	mBlinkingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * 1.2f * heightScreen);
    	mBlinkingText.setTypeface(font.typeFace, Typeface.BOLD);
    	
    	// A locked game shows its unlock cost; an unlocked one shows how many jokers winning it
    	// earns.
    	if (mGameLocked[gameNumberSelected])
    	{
    		mBlinkingText.setBackgroundResource(R.drawable.game_locked);
        	mBlinkingText.setText(R.string.tap_here_to_unlock);
			mBlinkingText.setText( mBlinkingText.getText() + "\n(" + mJokersUnlock[gameNumberSelected] + " Jokers)");
    	}
    	else
    	{
    		mBlinkingText.setBackgroundResource(0);
		    mBlinkingText.setText(R.string.tap_here_to_start);
			mBlinkingText.setText( mBlinkingText.getText() + " " + mJokersWin[gameNumberSelected] + " Jokers");
    	}
    	// Clearing first restarts the blink from its start each time the selection changes.
    	mBlinkingText.clearAnimation();
        mBlinkingText.startAnimation(mBlinkAnimation);
        
        jokers_available.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize * 1.0f * heightScreen);
        jokers_available.setTypeface(font.typeFace, Typeface.NORMAL);
        jokers_available.setText("Jokers: " + mJokersAvailable);
        	
		// The previous preview is removed so only the new game's view remains in the frame.
		mFrameView.removeAllViews();
        Solitaire_View setSolitaireView;
        try {
			// Preview view of the selected game, looked up by class name
			Class<?> aDefinedClass = Class.forName(getPackageName() + ".Game_" + gameNameSelectedNoSpc);
			Constructor<?> aConstructor = aDefinedClass.getConstructor(Context.class, AttributeSet.class, int.class, Handler.class, SolitaireDbAdapter.class);
			// The handler passed in is mHandler, whose message 2 calls startGame.
			setSolitaireView = (Solitaire_View) aConstructor.newInstance(this, null, 0, mHandler, mDbHelper);
					
			mFrameView.addView(setSolitaireView);
		} catch (Throwable ignored) {
		}
        
		// readFavoritesRegister must run before the equals check, since mFavorites is only loaded
		// there.
		readFavoritesRegister ();
		if (mFavorites.equals("YES"))
		{
            favchangeplusbutton.setBackgroundResource(R.drawable.favorites_plus_off);
            favchangeminusbutton.setBackgroundResource(R.drawable.favorites_minus_on);
		}
		else
		{
            favchangeplusbutton.setBackgroundResource(R.drawable.favorites_plus_on);
            favchangeminusbutton.setBackgroundResource(R.drawable.favorites_minus_off);
		}
		
	}
	
    /**
     * Runs when mHandler gets message 2. A locked game opens the unlock dialog if the balance
     * covers the cost, e.g. 30 jokers against a cost of 25, and the info dialog otherwise; an
     * unlocked game starts Solitaire_Game for a result.
     */
    private void startGame () {
        	
        if (mGameLocked[gameNumberSelected]) {
        	if (mJokersAvailable >= mJokersUnlock[gameNumberSelected])
        	{
				unlockGame();
        	}
        	else {
        		infoUnlockGame();        		
        	}
        }
        else
        {
        	if (optSounds) SoundManager.playSound(9, 1.0f);
        	
            Intent aIntent = new Intent(this, Solitaire_Game.class);
            Bundle b = new Bundle();
            b.putString("GAME", gameNameSelected);
            b.putString("GAMENOSPC", gameNameSelectedNoSpc);
    		b.putInt("NUMBER", gameNumberSelected);
            aIntent.putExtras(b);
            // A RESULT_OK from this request adds the game's win value in onActivityResult.
            startActivityForResult(aIntent, JOKERS_REQUEST);
        }
    }
    
    /**
     * Shows a two-button confirmation; confirming spends the cost, e.g. 30 - 25 leaves 5, records
     * the game in the unlocked string, saves at once and redraws the panel.
     */
    private void unlockGame() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);

		View dialogView = inflater.inflate(R.layout.custom_alert_dialog, null);
		builder.setView(dialogView);
		builder.setCancelable(false);

		final AlertDialog dialog = builder.create();

		TextView dialogMessage = dialogView.findViewById(R.id.dialogMessage);
		Button option1Button = dialogView.findViewById(R.id.button1);
		Button option2Button = dialogView.findViewById(R.id.button2);
		Button option3Button = dialogView.findViewById(R.id.button3);

		option1Button.setText(R.string.unlock_solitaire_alert_dialog_option1);
		option2Button.setText(R.string.unlock_solitaire_alert_dialog_option2);
		// The custom dialog layout has three buttons; unused ones are hidden rather than left
		// blank.
		option3Button.setVisibility(View.GONE);

		dialogMessage.setText(getString(R.string.unlock_solitaire_alert_dialog_message) + " " + mJokersUnlock[gameNumberSelected] + " Jokers");

		option1Button.setOnClickListener(v -> {
			mGameLocked[gameNumberSelected] = false;
			mJokersAvailable -= mJokersUnlock[gameNumberSelected];
			mGamesUnlockedString = mGamesUnlockedString + "," +  mGameNameNoSpc[gameNumberSelected] + ",";
			// Saved immediately so the spent jokers and unlocked name persist even if the activity
			// is killed before onPause.
			savePreferences ();
			selectGame();
			dialog.dismiss();
		});

		option2Button.setOnClickListener(v -> dialog.dismiss());

		dialog.show();
    }
    
    /**
     * Single-button notice that the balance is below the game's unlock cost; it changes no state.
     */
    private void infoUnlockGame() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);

		View dialogView = inflater.inflate(R.layout.custom_alert_dialog, null);
		builder.setView(dialogView);
		builder.setCancelable(false);

		final AlertDialog dialog = builder.create();

		TextView dialogMessage = dialogView.findViewById(R.id.dialogMessage);
		Button option1Button = dialogView.findViewById(R.id.button1);
		Button option2Button = dialogView.findViewById(R.id.button2);
		Button option3Button = dialogView.findViewById(R.id.button3);

		option1Button.setText(R.string.info_unlock_solitaire_alert_dialog_option1);
		option2Button.setVisibility(View.GONE);
		option3Button.setVisibility(View.GONE);

		dialogMessage.setText(getString(R.string.info_unlock_solitaire_alert_dialog_message) + " " + mJokersUnlock[gameNumberSelected] + " Jokers");

		option1Button.setOnClickListener(v -> dialog.dismiss());

		dialog.show();
	}

	
	/**
	 * Opens a store listing; any exception, such as no app being able to handle the store URI, is
	 * ignored and nothing happens.
	 */
	private void goMarket() {
		try
        {
            Intent goMarket = new Intent (Intent.ACTION_VIEW);
            goMarket.setData(Uri.parse("market://details?id=org.draladex.solitaire.master.pro"));
            startActivity(goMarket);
        }
		catch (Exception ignored)
        {
        }
	}
	
	@SuppressWarnings("ResultOfMethodCallIgnored")
	private void readFavoritesRegister () {
		
    	Cursor c = mDbHelper.fetchRegister ("Datas", "NAME", gameNameSelectedNoSpc);
		if (c != null && c.moveToFirst()) {
        	mFavorites = c.getString(c.getColumnIndex("FAVORITES"));
		}
		c.close ();
	}

	@SuppressWarnings("ResultOfMethodCallIgnored")
	private void createFavoritesList () {
		int favoritesRegisters, i=0;
		String name;
		
		Cursor c = mDbHelper.fetchAllRegisters ("Datas");
		if (c != null && c.moveToFirst()) {
			favoritesRegisters = c.getCount ();
			
			mShowList.clear();
			do {
				name = c.getString(c.getColumnIndex("NAME"));
				for (int lp = 0; lp < favoritesRegisters; lp++) {
					if (mGameNameNoSpc[lp].equals(name)) i = lp;
				}
				if (c.getString(c.getColumnIndex("FAVORITES")).equals("YES")) mShowList.add(i);
			} while (c.moveToNext());
		}
		c.close ();
		
	}

	/**
	 * Rate prompt with three choices: the first and third set DONTRATEAGAIN so the prompt stops,
	 * the second only dismisses, so the prompt comes back on later counted launches.
	 */
	private void showRateDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);

		View dialogView = inflater.inflate(R.layout.custom_alert_dialog, null);
		builder.setView(dialogView);
		builder.setCancelable(false);

		final AlertDialog dialog = builder.create();

		TextView dialogMessage = dialogView.findViewById(R.id.dialogMessage);
		Button option1Button = dialogView.findViewById(R.id.button1);
		Button option2Button = dialogView.findViewById(R.id.button2);
		Button option3Button = dialogView.findViewById(R.id.button3);

		option1Button.setText(R.string.rate_alert_dialog_option1);
		option2Button.setText(R.string.rate_alert_dialog_option2);
		option3Button.setText(R.string.rate_alert_dialog_option3);
		option3Button.setVisibility(View.VISIBLE);

		dialogMessage.setText(R.string.rate_alert_dialog_message);

		// The flag is committed before the store intent, so it is set even if the store cannot be
		// opened.
		option1Button.setOnClickListener(v -> {
			editor.putBoolean("DONTRATEAGAIN", true);
			editor.commit();

			try {
				Intent goMarket = new Intent (Intent.ACTION_VIEW);
				goMarket.setData(Uri.parse("market://details?id=org.draladex.android.solitairecollectionlite"));

				startActivity(goMarket);
			}
			catch (Exception ignored)
			{
			}

			dialog.dismiss();
		});

		option2Button.setOnClickListener(v -> dialog.dismiss());

		option3Button.setOnClickListener(v -> {
			editor.putBoolean("DONTRATEAGAIN", true);
			editor.commit();

			dialog.dismiss();
		});

		dialog.show();

    }
	
    /**
     * Promotion dialog whose buttons schedule its next appearance: first button 45 days, second
     * 10, third 60 from now; only the first two make the third button available next time.
     */
    private void showSolitaireMasterDialog(int msgid) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);

		View dialogView = inflater.inflate(R.layout.custom_alert_dialog, null);
		builder.setView(dialogView);
		builder.setCancelable(false);

		final AlertDialog dialog = builder.create();

		TextView dialogMessage = dialogView.findViewById(R.id.dialogMessage);
		Button option1Button = dialogView.findViewById(R.id.button1);
		Button option2Button = dialogView.findViewById(R.id.button2);
		Button option3Button = dialogView.findViewById(R.id.button3);

		option1Button.setText(R.string.sm_alert_dialog_option1);
		option2Button.setText(R.string.sm_alert_dialog_option2);
		option3Button.setText(R.string.sm_alert_dialog_option3);
		option3Button.setVisibility(canCancelSMDialog? View.VISIBLE : View.GONE);

		dialogMessage.setText(msgid == 0? R.string.sm_alert_dialog_message0 : R.string.sm_alert_dialog_message1);

		option1Button.setOnClickListener(v -> {
			// The 24L makes the product a long; 45 days is 3,888,000,000 ms, more than an int can
			// hold.
			dateNextSMDialog = (System.currentTimeMillis() + (DAYS_UNTIL_NEXT_SM_DIALOG_TRIED * 24L * 60 * 60 * 1000));
			editor.putLong("DATENEXTSMDIALOG", dateNextSMDialog);
			canCancelSMDialog = true;
			editor.putBoolean("CANCANCELSMDIALOG", true);
			editor.commit();

			try {
				Intent goMarket = new Intent (Intent.ACTION_VIEW);
				goMarket.setData(Uri.parse("market://details?id=org.draladex.solitaire.master.pro"));

				startActivity(goMarket);
			}
			catch (Exception ignored)
			{
			}

			dialog.dismiss();
		});

		option2Button.setOnClickListener(v -> {
			dateNextSMDialog = (System.currentTimeMillis() + (DAYS_UNTIL_NEXT_SM_DIALOG_NOT_TRIED * 24L * 60 * 60 * 1000));
			editor.putLong("DATENEXTSMDIALOG", dateNextSMDialog);
			canCancelSMDialog = true;
			editor.putBoolean("CANCANCELSMDIALOG", true);
			editor.commit();
			dialog.dismiss();
		});

		// Only the date changes here; canCancelSMDialog is not touched, and this button can only
		// be shown once it is already true.
		option3Button.setOnClickListener(v -> {
			dateNextSMDialog = (System.currentTimeMillis() + (DAYS_UNTIL_NEXT_SM_DIALOG_CANCELED * 24L * 60 * 60 * 1000));
			editor.putLong("DATENEXTSMDIALOG", dateNextSMDialog);
			editor.commit();
			dialog.dismiss();
		});

		dialog.show();

    }
    
    /**
     * Writes the selection, sort mode, joker balance and unlocked string; onCreate reads these
     * same keys back.
     */
    private void savePreferences () {
    	
    	editor.putInt("GAMENUMBERSELECTED", gameNumberSelected);
    	editor.putInt("SORTLIST", sortList);
    	editor.putInt("JOKERSAVAILABLE", mJokersAvailable);
    	editor.putString("GAMESUNLOCKED", mGamesUnlockedString);
    	
		editor.commit();
    }
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		
        boolean changeSomething = false;
        
        // The balance grows only when the finished game reports RESULT_OK, using the win value of
        // the game selected when it started.
        if (requestCode == JOKERS_REQUEST && resultCode == RESULT_OK) {
        	mJokersAvailable += mJokersWin[gameNumberSelected];
        	jokers_available.setText("Jokers: " + mJokersAvailable);
        }
        
        if (requestCode == SETTINGS_REQUEST && resultCode == RESULT_OK) {
        	
        	// A change in sound alone only updates the cached flag, because the preview does not
        	// need rebuilding for it.
        	if (optSounds != Settings.getSounds(this)) {
    			optSounds = Settings.getSounds(this);
    		}
        	
        	if (optDecks != Settings.getDeck(this)) {
        		changeSomething = true;
    			optDecks = Settings.getDeck(this);
    		}
        	
        	if (optBackcards != Settings.getBackcard(this)) {
        		changeSomething = true;
        		optBackcards = Settings.getBackcard(this);
    		}
        	
        	if (optMirrored != Settings.getMirrored(this)) {
        		changeSomething = true;
        		optMirrored = Settings.getMirrored(this);
    		}

        	// Deck, card back or mirroring changes rebuild the preview so it is drawn with the new
        	// settings.
        	if (changeSomething)  selectGame();
        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.w("MENU_SCREEN", "OnConfigurationChanged Menu");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {	
		Log.w("MENU_SCREEN", "Pausando Menu");
		// The blink is stopped while the activity is not visible; selectGame starts it again.
		mBlinkingText.clearAnimation();
		// Saved on every pause, so state such as the sort mode and selection persists without an
		// explicit save action.
		savePreferences ();
		super.onPause();
	}

	@Override
	protected void onResume() {	
		Log.w("MENU_SCREEN", "Resumiendo Menu");
		super.onResume();
	}

	@Override
	protected void onStart() {	
		Log.w("MENU_SCREEN", "Starting Menu");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		Log.w("MENU_SCREEN", "Restarting Menu");
		super.onRestart();
	}

	@Override
	protected void onStop() {
		Log.w("MENU_SCREEN", "Stoping Menu");
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back plays a sound and finishes the activity; returning true stops the default back
		// handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (optSounds) SoundManager.playSound(12, 1.0f);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	protected void onDestroy() {
    	Log.w("MENU_SCREEN", "Destroying Menu");
		
		// Closed here because the adapter is opened once in onCreate and shared by every preview
		// view for the activity's whole lifetime.
		mDbHelper.close();
		
		super.onDestroy();
	}

	{
        // Instance initializer, run when the activity object is constructed and before onCreate;
        // the no-argument Handler binds to the looper of the thread constructing the activity.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	switch (msg.what) {                 
            	// Message 2 is routed to startGame, so whoever holds this handler, such as the
            	// preview view built in selectGame, can start or unlock the selected game.
            	case 2:
            		startGame ();
            		break;
            	}
            }
        };
    }
}
