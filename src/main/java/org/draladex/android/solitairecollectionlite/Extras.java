/*
 * Builds a landscape "extras" screen: a scrolling list of rows, each with a title, a message and a
 * small button. The buttons open market pages, a social page, a mail composer, the privacy policy
 * link or a privacy options form. onCreate binds every view from the layout and attaches one click
 * listener per button. setUIElements, overridden from ActivityBase, then sets each row's position
 * and size in pixels from the inherited screen size, measured against a 480×300 reference. The
 * last row is placed only when a stored preference flag is true and is hidden otherwise. The
 * optSounds flag is read once in onCreate and is shared by every listener and by the back-key
 * handler.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Relies on ActivityBase for widthScreen, heightScreen, scaleScreenX and scaleScreenY, which are
 * used here but not declared here; setUIElements overrides the base class's layout hook.
 */
public class Extras extends ActivityBase 
{
	/**
	 * Drives the pixel size of every row: margin = sqrt(COEF_BUTTON_DIMENSION × width × height),
	 * so for a 480×300 screen margin = sqrt(979.2) ≈ 31.29 px, and it grows with the square root
	 * of the screen area.
	 */
	private static final float COEF_BUTTON_DIMENSION = .0068f;
	private static final int WIDTHSCREEN_SRC = 480;							// Usual size for scale
	/**
	 * Together with WIDTHSCREEN_SRC, gives scale factors of 1.0 on a 480×300 screen, so the
	 * literal pixel numbers in setUIElements (68, 30, 346, 246, 344, 7, 4) are reference-screen
	 * pixels.
	 */
	private static final int HEIGHTSCREEN_SRC = 300;
	
	/**
	 * Every view field below is assigned once in onCreate and read in setUIElements, so
	 * setUIElements needs onCreate to have run first or these fields are still null.
	 */
	ScrollView scrollview;
	TextView mExtras;
	TextView mExtras_Title_SolitaireMaster;
	TextView mExtras_Message_SolitaireMaster;
	TextView mExtras_Title_PremiumVersion;
	TextView mExtras_Message_PremiumVersion;
	TextView mExtras_Title_RateApp;
	TextView mExtras_Message_RateApp;
	TextView mExtras_Title_Facebook;
	TextView mExtras_Message_Facebook;	
	TextView mExtras_Title_SendMailFriends;
	TextView mExtras_Message_SendMailFriends;
	TextView mExtras_Title_SendMailDev;
	TextView mExtras_Message_SendMailDev;
	TextView mExtras_Title_PrivacyPolicy;
	TextView mExtras_Message_PrivacyPolicy;
	TextView mExtras_Title_PrivacySettings;
	TextView mExtras_Message_PrivacySettings;
		
	Button mExtras_Button_SolitaireMaster;
	Button mExtras_Button_PremiumVersion;
	Button mExtras_Button_RateApp;
	Button mExtras_Button_Facebook;
	Button mExtras_Button_SendMailFriends;
	Button mExtras_Button_SendMailDev;
	Button mExtras_Button_PrivacyPolicy;
	Button mExtras_Button_PrivacySettings;

	View line;
	View line_down_1;
	View line_down_2;
	View line_down_3;
	View line_down_4;
	View line_down_5;
	View line_down_6;
	View line_down_7;
	
	/**
	 * Zero-based row index (0 to 7) that setUIElements sets before each row; each row's vertical
	 * offsets are item × (7·scaleScreenY + item_height) from the top.
	 */
	int item;
	/**
	 * Extra vertical offset added to every row position; setUIElements sets it to 0, so rows start
	 * at the top of the scroll content.
	 */
	int vert_spc;
	/**
	 * Read once from Settings in onCreate; the listeners and onKeyDown read this field when they
	 * run, so a change to the setting is not picked up while this activity is alive.
	 */
	private boolean optSounds;
	/**
	 * Supplies the typeface and the coefNormalSize factor that setUIElements multiplies by
	 * heightScreen to get text sizes in pixels.
	 */
	private Fonts font;
	
    /**
     * Locks the screen to landscape, inflates the extras layout, loads the sound flag and fonts,
     * looks up every view by id, and attaches the eight button listeners; it does not size
     * anything, which is left to setUIElements.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The landscape request is made before super.onCreate and before the layout is inflated,
        // so the base setup and the inflation run with landscape already requested.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extras);

        // Captured here and never refreshed in this class.
        optSounds = Settings.getSounds(this);
        font = new Fonts(this);
     
        // Assign the appropriate View from R
        scrollview = (ScrollView) findViewById(R.id.Extras_Scroll);
        // Each cast must match the view type in the extras layout; a mismatch throws
        // ClassCastException here, and a missing id yields null, which fails on the first
        // setOnClickListener call below.
        mExtras = (TextView) findViewById(R.id.Extras_Title);
        line = (View) findViewById(R.id.Extras_Line_View);   
        mExtras_Title_SolitaireMaster = (TextView) findViewById(R.id.Extras_SolitaireMaster_Tittle);
        mExtras_Message_SolitaireMaster = (TextView) findViewById(R.id.Extras_SolitaireMaster_Message);
        mExtras_Button_SolitaireMaster = (Button) findViewById(R.id.Extras_SolitaireMaster_Button);
        line_down_1 = (View) findViewById(R.id.Extras_Line_View1);
        mExtras_Title_PremiumVersion = (TextView) findViewById(R.id.Extras_PremiumVersion_Tittle);
        mExtras_Message_PremiumVersion = (TextView) findViewById(R.id.Extras_PremiumVersion_Message);
        mExtras_Button_PremiumVersion = (Button) findViewById(R.id.Extras_PremiumVersion_Button);    
        line_down_2 = (View) findViewById(R.id.Extras_Line_View2);
        mExtras_Title_RateApp = (TextView) findViewById(R.id.Extras_RateApp_Tittle);
        mExtras_Message_RateApp = (TextView) findViewById(R.id.Extras_RateApp_Message);
        mExtras_Button_RateApp = (Button) findViewById(R.id.Extras_RateApp_Button);   
        line_down_3 = (View) findViewById(R.id.Extras_Line_View3);
        mExtras_Title_Facebook = (TextView) findViewById(R.id.Extras_Facebook_Tittle);
        mExtras_Message_Facebook = (TextView) findViewById(R.id.Extras_Facebook_Message);
        mExtras_Button_Facebook = (Button) findViewById(R.id.Extras_Facebook_Button);
        line_down_4 = (View) findViewById(R.id.Extras_Line_View4);
        mExtras_Title_SendMailFriends = (TextView) findViewById(R.id.Extras_SendMailFriends_Tittle);
        mExtras_Message_SendMailFriends = (TextView) findViewById(R.id.Extras_SendMailFriends_Message);
        mExtras_Button_SendMailFriends = (Button) findViewById(R.id.Extras_SendMailFriends_Button);
        line_down_5 = (View) findViewById(R.id.Extras_Line_View5);
        mExtras_Title_SendMailDev = (TextView) findViewById(R.id.Extras_SendMailDev_Tittle);
        mExtras_Message_SendMailDev = (TextView) findViewById(R.id.Extras_SendMailDev_Message);
        mExtras_Button_SendMailDev = (Button) findViewById(R.id.Extras_SendMailDev_Button);    
        line_down_6 = (View) findViewById(R.id.Extras_Line_View6);
        mExtras_Title_PrivacyPolicy = (TextView) findViewById(R.id.Extras_PrivacyPolicy_Tittle);
        mExtras_Message_PrivacyPolicy = (TextView) findViewById(R.id.Extras_PrivacyPolicy_Message);
        mExtras_Button_PrivacyPolicy = (Button) findViewById(R.id.Extras_PrivacyPolicy_Button);    
        line_down_7 = (View) findViewById(R.id.Extras_Line_View7);
        mExtras_Title_PrivacySettings = (TextView) findViewById(R.id.Extras_PrivacySettings_Tittle);
        mExtras_Message_PrivacySettings = (TextView) findViewById(R.id.Extras_PrivacySettings_Message);
        mExtras_Button_PrivacySettings = (Button) findViewById(R.id.Extras_PrivacySettings_Button);    
                       
	    //---- Listeners each button ----  
        mExtras_Button_SolitaireMaster.setOnClickListener(new View.OnClickListener() 
        {
            // Plays the click sound if enabled, then opens a market details page through
            // ACTION_VIEW; any exception, such as no app handling the market scheme, is caught and
            // the click has no further effect.
            public void onClick(View v) 
            {
                // Sound id 6 with argument 1 is the click sound shared by all eight buttons; the
                // back key uses id 12 instead.
                if (optSounds)
                    SoundManager.playSound(6, 1);  
            	try
            	{
		    	// Code for URI inside app
	             Intent intent = new Intent(Intent.ACTION_VIEW);
	             // The market scheme only resolves when an installed store app registers it, which
	             // is why the start is wrapped in try.
	             intent.setData(Uri.parse("market://details?id=org.draladex.solitaire.master.pro"));
	             startActivity(intent);
            	}
            	catch (Exception e)
            	{
            	}
            }
        }); 
        
        // Same pattern as the first button, pointed at a different package's market details page.
        mExtras_Button_PremiumVersion.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                if (optSounds)
                    SoundManager.playSound(6, 1); 	
                try
                {
                // Code for URI inside app
    	        Intent intent = new Intent(Intent.ACTION_VIEW);
    	        intent.setData(Uri.parse("market://details?id=org.draladex.android.solitairecollectiondeluxe"));
    	        startActivity(intent);
                }
            	catch (Exception e)
            	{
            	}	              
            }
        });
        
        // Same pattern again; the package here equals this class's own package name, so this
        // button shows this app's own market page.
        mExtras_Button_RateApp.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                if (optSounds)
                    SoundManager.playSound(6, 1); 	
                try
                {
    	        // Code for URI inside app
    	        Intent intent = new Intent(Intent.ACTION_VIEW);
    	        intent.setData(Uri.parse("market://details?id=org.draladex.android.solitairecollectionlite"));
    	        startActivity(intent);
                }
            	catch (Exception e)
            	{
            	}
            }
        }); 
        
        // Tries an app link through a custom URI scheme first; the catch opens a web address with
        // a second ACTION_VIEW, and that second start is not itself wrapped in a try.
        mExtras_Button_Facebook.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                if (optSounds)
                    SoundManager.playSound(6, 1); 
                try
                {
	                // The string is a URI, not a package name despite the variable name; Uri.parse
	                // accepts any scheme, and failure only appears when startActivity finds no
	                // handler.
	                String packageName = "fb://page/FACEBOOK_PAGE_ID";
	                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
	                startActivity(intent);
                }
            	catch (Exception e)
            	{
            		// Fall back to the web page when the app link cannot be opened
            		startActivity(new Intent(Intent.ACTION_VIEW,
            				Uri.parse("http://facebook.com/examplecardpage")));
          	   }
            }
        });
        
        // Builds a share-style mail with localized subject and body and lets the user pick the
        // sending app; no recipient is set, so the user fills it in.
        mExtras_Button_SendMailFriends.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                if (optSounds)
                    SoundManager.playSound(6, 1); 	                
            	try
            	{
	            	// ACTION_SEND with the extras below carries the subject and the text into
	            	// whichever app the user chooses.
	            	final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.extras_send_mail_friend_subject));
	                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.extras_send_mail_friend_body));
	                // The message/rfc822 type limits the chooser to apps that declare they handle
	                // mail messages.
	                emailIntent.setType("message/rfc822");
	                // createChooser shows the picker with a localized title every time, instead of
	                // starting a default app the user may have set; any exception is swallowed by
	                // the catch.
	                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.extras_send_mail_chooser)));             	
            	}
               	catch (Exception e)
            	{	
            	}
        	}
    	});
        
        // Same mail flow as the friends button, but with a fixed recipient and a subject only,
        // with no body text.
        mExtras_Button_SendMailDev.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                if (optSounds)
                    SoundManager.playSound(6, 1); 	                
            	try
            	{
	            	final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND); 
	                // EXTRA_EMAIL must be a String array; a single String is ignored by mail apps,
	                // so keep the array form even for one address.
	                String[]to={"developer@mail.example"};
	                emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
	                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.extras_send_mail_dev_subject)); 
	                // Set after the extras; the order does not matter for Intent, which keeps type
	                // and extras separately.
	                emailIntent.setType("message/rfc822");
	                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.extras_send_mail_chooser)));
            	}
               	catch (Exception e)
            	{	
            	}
        	}
    	});
                
        // Opens the privacy policy address stored in a string resource, so the link can be changed
        // or localized without touching this code.
        mExtras_Button_PrivacyPolicy.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                if (optSounds)
                    SoundManager.playSound(6, 1); 	                
            	try
            	{
		    		// Code for URI inside app
		    		Intent intent = new Intent(Intent.ACTION_VIEW,
		    				Uri.parse(getResources().getString(R.string.extras_privacy_policy_link)));
		    		// A malformed or unhandled address in the resource makes startActivity throw,
		    		// which the catch absorbs silently.
		    		startActivity(intent);
            	}
            	catch (Exception e)
            	{
            	}
    		}
    	}); 
        
        // Hands this activity to a static method on Solitaire_Menu to show the privacy options
        // form again; only the click sound and the call happen here.
        mExtras_Button_PrivacySettings.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
                if (optSounds)
                    SoundManager.playSound(6, 1); 	                
            	// Extras.this, not this, is required because inside the anonymous listener this is
            	// the OnClickListener.
            	try
            	{
                    //Re-show consent section
                	Solitaire_Menu.showPrivacyOptionsForm(Extras.this);
            	}
            	catch (Exception e)
            	{
            	}
    		}
    	});         
    }
    
    /*------------------------------------------------------------------------------------------------------
     * Change size buttons for adapt to actual size screen.
      -----------------------------------------------------------------------------------------------------*/
    @Override
    protected void setUIElements()
    { 
    	// Computes one margin unit and one row height from the screen area, sizes the scroll
    	// container and header, then places each row's title, message, button and divider with the
    	// same formulas and only the item index changed. For 480×300: margin ≈ 31.29, item_height
    	// ≈ 37.24, row pitch = 7 + 37.24 = 44.24 px.
    	int mod; 
    	// Cast to float before dividing; integer division would give 0 for a screen narrower than
    	// 480 and whole-number steps otherwise.
    	scaleScreenX = (float)widthScreen/WIDTHSCREEN_SRC;
    	scaleScreenY = (float)heightScreen/HEIGHTSCREEN_SRC;
    	// The row height on the next line repeats this same square root, multiplied by 0.85 × 1.4
    	// = 1.19, so it stays proportional to margin: 31.29 × 1.19 ≈ 37.24.
    	float margin = (float)(Math.sqrt(COEF_BUTTON_DIMENSION*widthScreen * heightScreen));
    	// Held at 1, so every title and message height equals one margin unit.
    	mod = 1;
    	// Height of each item row
    	float item_height = (float)(Math.sqrt(COEF_BUTTON_DIMENSION*widthScreen * heightScreen) * .85f) * 1.4f;
        
    	// PARAMETERS LAYOUT ROOT
    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollview.getLayoutParams(); 
    	// Places the scroll area at (68, 30) reference pixels and sizes it 346×246, so at 480×300
    	// it spans x 68–414 and y 30–276; the cast assumes the ScrollView's parent is a
    	// RelativeLayout.
    	params.setMargins( (int)(68.0f * scaleScreenX),(int) (30.0f * scaleScreenY),0,0);
    	params.width = (int) (346*scaleScreenX);
    	params.height = (int) (246*scaleScreenY);    			
    	scrollview.setLayoutParams(params);

    	    						  	   			
        // PARAMETERS LAYOUT TITLE EXTRAS
    	mExtras.setPadding(widthScreen/120,heightScreen/50, widthScreen/120,heightScreen/50);
    	// Header text is 1.2 × coefNormalSize × heightScreen pixels, bolder and larger than the
    	// row titles (1.0×) and messages (0.85×); COMPLEX_UNIT_PX makes the value raw pixels, not
    	// scaled sp.
    	mExtras.setTypeface(font.typeFace, Typeface.BOLD);
		mExtras.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (font.coefNormalSize*1.2f)*(heightScreen));
    	mExtras.setText(getString(R.string.extras_title));   		
			
    	// PARAMETERS LAYOUT LINE DIVIDER TITLE
    	LinearLayout.LayoutParams params_line = (LinearLayout.LayoutParams)line.getLayoutParams();					// LinearLayout is the type of Layout of father 
    	// The header divider is 344 wide while the row dividers are 346, so it ends 2 reference
    	// pixels short of the scroll width.
    	params_line.width = (int)(344*scaleScreenX);
    	// At least 2 px tall only when scaleScreenY is at least 1; the int cast truncates, so on a
    	// 240-tall screen it is (int)1.6 = 1 px.
    	params_line.height = (int)(2*scaleScreenY);
    	line.setLayoutParams(params_line);
    		
    	//------------- SOLITAIRE MASTER -------------   		
    	vert_spc = 0;
    	// Row 0. Each block below repeats the same four placements with only item changed, so
    	// editing a formula means editing it in all eight blocks to keep the rows aligned.
    	item = 0;
    			
    	// SOLITAIRE MASTER TITLE
    	params = (RelativeLayout.LayoutParams) mExtras_Title_SolitaireMaster.getLayoutParams();  								          						   								   		
    	// Title top = 4·sy + 0.18·item_height − 0.32·margin + item·pitch; for row 0 at 480×300
    	// that is 4 + 6.70 − 10.01 ≈ 0.69 → 1 px. Its width, 346·sx − 2.5·margin ≈ 268 px, leaves
    	// room on the right for the button.
    	params.setMargins ( Math.round( margin*0.25f),
				Math.round( vert_spc + 4.0f*scaleScreenY+(float)(0.18f*item_height)-(float)(0.32f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Title_SolitaireMaster.setLayoutParams(params); 
    	mExtras_Title_SolitaireMaster.setTypeface(font.typeFace);
    	mExtras_Title_SolitaireMaster.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (font.coefNormalSize*1.0f)*heightScreen);
                
    	// SOLITAIRE MASTER MESSAGE
     	params = (RelativeLayout.LayoutParams)  mExtras_Message_SolitaireMaster.getLayoutParams();      		
    	// Message top uses 0.55·item_height − 0.27·margin: 4 + 20.48 − 8.45 ≈ 16.03 → 16 px for
    	// row 0, so it sits about 15 px below the title.
    	params.setMargins( Math.round(margin*0.25f),
				Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.55f*item_height)-(float)(0.27f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );  					
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Message_SolitaireMaster.setLayoutParams(params); 
    	mExtras_Message_SolitaireMaster.setTypeface(font.typeFace);
		mExtras_Message_SolitaireMaster.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (.85f*font.coefNormalSize)*heightScreen);
    	
    	// SOLITAIRE MASTER BUTTON    	
    	params = (RelativeLayout.LayoutParams) mExtras_Button_SolitaireMaster.getLayoutParams();
    	// The button is a square of one margin (31 px at reference), left edge at 346·sx −
    	// 1.25·margin ≈ 307, top at 4 + 18.62 − 15.65 ≈ 7, so it is vertically centered on the
    	// row's midpoint.
    	params.setMargins( Math.round( 346*scaleScreenX-1.25f*margin),
				Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.5f*item_height)-(float)(0.5f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 ); 
    	params.width = Math.round(margin);
    	params.height = Math.round(margin);
    	mExtras_Button_SolitaireMaster.setLayoutParams(params);    	
    	
    	// SOLITAIRE MASTER LINE DIVIDER
    	params = (RelativeLayout.LayoutParams) line_down_1.getLayoutParams();
    	// The divider sits at the start of the next row, (item+1)·pitch: 44 px for row 0 and 88 px
    	// for row 1 at reference size.
    	params.setMargins(0,Math.round(vert_spc + (item+1)*(7.0f*scaleScreenY+item_height)),0,0);  
    	params.width = Math.round( 346*scaleScreenX);
    	// The int cast makes the divider 0 px tall whenever heightScreen is below 300, for example
    	// (int)0.8 = 0 on a 240-tall screen, so the row dividers vanish there.
    	params.height = (int)((float)(1)*scaleScreenY);
    	line_down_1.setLayoutParams(params);
    	 			
    	//------------- PREMIUM VERSION -------------
    	item = 1;
    			
    	// PREMIUM VERSION TITLE
    	params = (RelativeLayout.LayoutParams) mExtras_Title_PremiumVersion.getLayoutParams();      								          						   								   		
		// Row 1. The same title formula shifts down one pitch: 0.69 + 44.24 ≈ 44.93 → 45 px at
		// reference size.
		params.setMargins( Math.round( margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.18f*item_height)-(float)(0.32f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Title_PremiumVersion.setLayoutParams(params);
    	mExtras_Title_PremiumVersion.setTypeface(font.typeFace);
    	mExtras_Title_PremiumVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (font.coefNormalSize*1.0f)*heightScreen);
    	
    	// PREMIUM VERSION MESSAGE
     	params = (RelativeLayout.LayoutParams)  mExtras_Message_PremiumVersion.getLayoutParams();     		
		params.setMargins( Math.round(margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.55f*item_height)-(float)(0.27f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Message_PremiumVersion.setLayoutParams(params); 
    	mExtras_Message_PremiumVersion.setTypeface(font.typeFace);
		mExtras_Message_PremiumVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (.85f*font.coefNormalSize)*heightScreen);
    			
    	// PREMIUM VERSION BUTTON    	
    	params = (RelativeLayout.LayoutParams) mExtras_Button_PremiumVersion.getLayoutParams();
    	// The button's left edge does not depend on item, so all buttons line up in one column.
    	params.setMargins( Math.round(  346*scaleScreenX-1.25f*margin),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.5f*item_height)-(float)(0.5f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 ); 
    	params.width = Math.round(margin);
    	params.height = Math.round(margin);
    	mExtras_Button_PremiumVersion.setLayoutParams(params); 
    	
    	// PREMIUM VERSION LINE DIVIDER
    	params = (RelativeLayout.LayoutParams) line_down_2.getLayoutParams();
    	// line_down_2 separates row 1 from row 2 at 2·pitch ≈ 88 px.
    	params.setMargins(0,Math.round(vert_spc + (item+1)*(7.0f*scaleScreenY+item_height)),0,0);
    	params.width = Math.round( 346*scaleScreenX);
    	params.height = (int)((float)(1)*scaleScreenY); 
    	line_down_2.setLayoutParams(params);  	
    			
    	//------------- RATE APP -------------
    	item = 2;
    			
    	// RATE APP TITLE
    	params = (RelativeLayout.LayoutParams) mExtras_Title_RateApp.getLayoutParams();      								          						   								   		
		// Row 2 title at about 0.69 + 2 × 44.24 ≈ 89 px at reference size.
		params.setMargins( Math.round( margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.18f*item_height)-(float)(0.32f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Title_RateApp.setLayoutParams(params); 
    	mExtras_Title_RateApp.setTypeface(font.typeFace);
    	mExtras_Title_RateApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (font.coefNormalSize*1.0f)*heightScreen);
    	
    	// RATE APP MESSAGE
     	params = (RelativeLayout.LayoutParams)  mExtras_Message_RateApp.getLayoutParams();     		
		params.setMargins( Math.round(margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.55f*item_height)-(float)(0.27f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Message_RateApp.setLayoutParams(params); 
    	mExtras_Message_RateApp.setTypeface(font.typeFace);
		mExtras_Message_RateApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (.85f*font.coefNormalSize)*heightScreen);
    			
    	// RATE APP BUTTON    	
    	params = (RelativeLayout.LayoutParams) mExtras_Button_RateApp.getLayoutParams();
    	params.setMargins( Math.round(  346*scaleScreenX-1.25f*margin),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.5f*item_height)-(float)(0.5f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 ); 
    	params.width = Math.round(margin);
    	params.height = Math.round(margin);
    	mExtras_Button_RateApp.setLayoutParams(params); 
    	
    	// RATE APP LINE DIVIDER
    	params = (RelativeLayout.LayoutParams) line_down_3.getLayoutParams();
    	params.setMargins(0,Math.round(vert_spc + (item+1)*(7.0f*scaleScreenY+item_height)),0,0);
    	params.width = Math.round( 346*scaleScreenX);
    	params.height = (int)((float)(1)*scaleScreenY); 
    	line_down_3.setLayoutParams(params);    	

    	//------------- FACEBOOK -------------
    	item = 3;
    			
    	// FACEBOOK TITLE
    	params = (RelativeLayout.LayoutParams) mExtras_Title_Facebook.getLayoutParams();      								          						   								   		
		// Row 3. Each row's own rounding of the full float expression keeps the rows from drifting
		// apart, because no rounded offset is reused for the next row.
		params.setMargins( Math.round( margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.18f*item_height)-(float)(0.32f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Title_Facebook.setLayoutParams(params); 
    	mExtras_Title_Facebook.setTypeface(font.typeFace);
    	mExtras_Title_Facebook.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (font.coefNormalSize*1.0f)*heightScreen);
    	
    	// FACEBOOK MESSAGE
     	params = (RelativeLayout.LayoutParams)  mExtras_Message_Facebook.getLayoutParams();     		
		params.setMargins( Math.round(margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.55f*item_height)-(float)(0.27f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Message_Facebook.setLayoutParams(params); 
    	mExtras_Message_Facebook.setTypeface(font.typeFace);
		mExtras_Message_Facebook.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (.85f*font.coefNormalSize)*heightScreen);
    			
    	// FACEBOOK BUTTON    	
    	params = (RelativeLayout.LayoutParams) mExtras_Button_Facebook.getLayoutParams();
    	params.setMargins( Math.round(  346*scaleScreenX-1.25f*margin),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.5f*item_height)-(float)(0.5f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 ); 
    	params.width = Math.round(margin);
    	params.height = Math.round(margin);
    	mExtras_Button_Facebook.setLayoutParams(params); 
    	
    	// FACEBOOK LINE DIVIDER
    	params = (RelativeLayout.LayoutParams) line_down_4.getLayoutParams();
    	params.setMargins(0,Math.round(vert_spc + (item+1)*(7.0f*scaleScreenY+item_height)),0,0);
    	params.width = Math.round( 346*scaleScreenX);
    	params.height = (int)((float)(1)*scaleScreenY); 
    	line_down_4.setLayoutParams(params);    

    	//------------- SEND MAIL FRIENDS -------------
    	item = 4;
    			
    	// SEND MAIL FRIENDS TITLE
    	params = (RelativeLayout.LayoutParams) mExtras_Title_SendMailFriends.getLayoutParams();      								          						   								   		
		// Row 4 title at about 0.69 + 4 × 44.24 ≈ 177.6 → 178 px.
		params.setMargins( Math.round( margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.18f*item_height)-(float)(0.32f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Title_SendMailFriends.setLayoutParams(params); 
    	mExtras_Title_SendMailFriends.setTypeface(font.typeFace);
    	mExtras_Title_SendMailFriends.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (font.coefNormalSize*1.0f)*heightScreen);
    	
    	// SEND MAIL FRIENDS MESSAGE
     	params = (RelativeLayout.LayoutParams)  mExtras_Message_SendMailFriends.getLayoutParams();     		
		params.setMargins( Math.round(margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.55f*item_height)-(float)(0.27f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Message_SendMailFriends.setLayoutParams(params); 
    	mExtras_Message_SendMailFriends.setTypeface(font.typeFace);
		mExtras_Message_SendMailFriends.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (.85f*font.coefNormalSize)*heightScreen);
    			
    	// SEND MAIL FRIENDS BUTTON    	
    	params = (RelativeLayout.LayoutParams) mExtras_Button_SendMailFriends.getLayoutParams();
    	params.setMargins( Math.round(  346*scaleScreenX-1.25f*margin),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.5f*item_height)-(float)(0.5f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 ); 
    	params.width = Math.round(margin);
    	params.height = Math.round(margin);
    	mExtras_Button_SendMailFriends.setLayoutParams(params); 
    	
    	// SEND MAIL FRIENDS LINE DIVIDER
    	params = (RelativeLayout.LayoutParams) line_down_5.getLayoutParams();
    	params.setMargins(0,Math.round(vert_spc + (item+1)*(7.0f*scaleScreenY+item_height)),0,0);
    	params.width = Math.round( 346*scaleScreenX);
    	params.height = (int)((float)(1)*scaleScreenY); 
    	line_down_5.setLayoutParams(params);   		
    			
    	//------------- SEND MAIL DEVELOPER -------------
    	item = 5;
    			
    	// SEND MAIL DEVELOPER TITLE
    	params = (RelativeLayout.LayoutParams) mExtras_Title_SendMailDev.getLayoutParams();      								          						   								   		
		// Row 5. With a 246-tall scroll viewport at reference size, rows from about here on need
		// scrolling, since their tops exceed 221 px.
		params.setMargins( Math.round( margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.18f*item_height)-(float)(0.32f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Title_SendMailDev.setLayoutParams(params); 
    	mExtras_Title_SendMailDev.setTypeface(font.typeFace);
    	mExtras_Title_SendMailDev.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (font.coefNormalSize*1.0f)*heightScreen);
    	
    	// SEND MAIL DEVELOPER MESSAGE
     	params = (RelativeLayout.LayoutParams)  mExtras_Message_SendMailDev.getLayoutParams();     		
		params.setMargins( Math.round(margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.55f*item_height)-(float)(0.27f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Message_SendMailDev.setLayoutParams(params); 
    	mExtras_Message_SendMailDev.setTypeface(font.typeFace);
		mExtras_Message_SendMailDev.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (.85f*font.coefNormalSize)*heightScreen);
    			
    	// SEND MAIL DEVELOPER BUTTON    	
    	params = (RelativeLayout.LayoutParams) mExtras_Button_SendMailDev.getLayoutParams();
    	params.setMargins( Math.round(  346*scaleScreenX-1.25f*margin),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.5f*item_height)-(float)(0.5f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 ); 
    	params.width = Math.round(margin);
    	params.height = Math.round(margin);
    	mExtras_Button_SendMailDev.setLayoutParams(params); 
    	
    	// SEND MAIL DEVELOPER LINE DIVIDER
    	params = (RelativeLayout.LayoutParams) line_down_6.getLayoutParams();
    	params.setMargins(0,Math.round(vert_spc + (item+1)*(7.0f*scaleScreenY+item_height)),0,0);
    	params.width = Math.round( 346*scaleScreenX);
    	params.height = (int)((float)(1)*scaleScreenY); 
    	line_down_6.setLayoutParams(params);  		
    			
    	//------------- PRIVACY POLICY -------------
    	item = 6;
    			
    	// PRIVACY POLICY TITLE
    	params = (RelativeLayout.LayoutParams) mExtras_Title_PrivacyPolicy.getLayoutParams();      								          						   								   		
		// Row 6 is the last row that is always laid out; its divider is line_down_7, placed only
		// in the flagged branch below.
		params.setMargins( Math.round( margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.18f*item_height)-(float)(0.32f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Title_PrivacyPolicy.setLayoutParams(params); 
    	mExtras_Title_PrivacyPolicy.setTypeface(font.typeFace);
    	mExtras_Title_PrivacyPolicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (font.coefNormalSize*1.0f)*heightScreen);
    	
    	// PRIVACY POLICY MESSAGE
     	params = (RelativeLayout.LayoutParams)  mExtras_Message_PrivacyPolicy.getLayoutParams();     		
		params.setMargins( Math.round(margin*0.25f),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.55f*item_height)-(float)(0.27f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
    	params.height = Math.round(margin*mod);
    	mExtras_Message_PrivacyPolicy.setLayoutParams(params); 
    	mExtras_Message_PrivacyPolicy.setTypeface(font.typeFace);
		mExtras_Message_PrivacyPolicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (.85f*font.coefNormalSize)*heightScreen);
    			
    	// PRIVACY POLICY BUTTON    	
    	params = (RelativeLayout.LayoutParams) mExtras_Button_PrivacyPolicy.getLayoutParams();
    	params.setMargins( Math.round(  346*scaleScreenX-1.25f*margin),
							Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.5f*item_height)-(float)(0.5f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 ); 
    	params.width = Math.round(margin);
    	params.height = Math.round(margin);
    	mExtras_Button_PrivacyPolicy.setLayoutParams(params); 
    	
        // Reads the "MisPreferencias" file in private mode; the file and flag are only read here,
        // so whatever sets them lives elsewhere.
        SharedPreferences preferences = Extras.this.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // The default false means the privacy settings row stays hidden when the key has never
        // been written.
        boolean needButtonPrivacySettings = preferences.getBoolean("NEEDBUTTONPRIVACYSETTINGS", false);
		// When true, the divider after row 6 and all of row 7 are placed with the same formulas,
		// with item set to 7.
		if (needButtonPrivacySettings == true)
		{	    	
	    	// PRIVACY POLICY LINE DIVIDER
	    	params = (RelativeLayout.LayoutParams) line_down_7.getLayoutParams();
	    	// Uses item = 6 still, so this divider lands at 7·pitch ≈ 310 px at reference size,
	    	// directly above row 7.
	    	params.setMargins(0,Math.round(vert_spc + (item+1)*(7.0f*scaleScreenY+item_height)),0,0);
	    	params.width = Math.round( 346*scaleScreenX);
	    	params.height = (int)((float)(1)*scaleScreenY); 
	    	line_down_7.setLayoutParams(params);  	    		
	    			
	    	//------------- PRIVACY SETTINGS -------------
	    	item = 7;
	    			
	    	// PRIVACY SETTINGS TITLE
	    	params = (RelativeLayout.LayoutParams) mExtras_Title_PrivacySettings.getLayoutParams();      								          						   								   		
			// Row 7 title at about 0.69 + 7 × 44.24 ≈ 310.4 → 310 px, just below the divider,
			// matching the offset every other row has from its divider.
			params.setMargins( Math.round( margin*0.25f),
								Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.18f*item_height)-(float)(0.32f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
	    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
	    	params.height = Math.round(margin*mod);
	    	mExtras_Title_PrivacySettings.setLayoutParams(params); 
	    	mExtras_Title_PrivacySettings.setTypeface(font.typeFace);
	    	mExtras_Title_PrivacySettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (font.coefNormalSize*1.0f)*heightScreen);
	    	
	    	// PRIVACY SETTINGS MESSAGE
	     	params = (RelativeLayout.LayoutParams)  mExtras_Message_PrivacySettings.getLayoutParams();     		
			params.setMargins( Math.round(margin*0.25f),
								Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.55f*item_height)-(float)(0.27f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 );    	
	    	params.width = Math.round( 346*scaleScreenX-2.5f*margin);
	    	params.height = Math.round(margin*mod);
	    	mExtras_Message_PrivacySettings.setLayoutParams(params); 
	    	mExtras_Message_PrivacySettings.setTypeface(font.typeFace);
			mExtras_Message_PrivacySettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (.85f*font.coefNormalSize)*heightScreen);
	    			
	    	// PRIVACY SETTINGS BUTTON    	
	    	params = (RelativeLayout.LayoutParams) mExtras_Button_PrivacySettings.getLayoutParams();
	    	// Same column and size as every other button, so the privacy settings button lines up
	    	// with the rows above.
	    	params.setMargins( Math.round(  346*scaleScreenX-1.25f*margin),
								Math.round(vert_spc + 4.0f*scaleScreenY+(float)(0.5f*item_height)-(float)(0.5f*margin)+item*(7.0f*scaleScreenY+item_height)),0,0 ); 
	    	params.width = Math.round(margin);
	    	params.height = Math.round(margin);
	    	mExtras_Button_PrivacySettings.setLayoutParams(params); 	    	
		}
		else
		{
			// INVISIBLE, not GONE: the four views keep the place and size given to them by the
			// layout XML, so the scroll content is not shortened by hiding them.
			line_down_7.setVisibility(View.INVISIBLE);    
			mExtras_Title_PrivacySettings.setVisibility(View.INVISIBLE); 
			mExtras_Message_PrivacySettings.setVisibility(View.INVISIBLE);
			mExtras_Button_PrivacySettings.setVisibility(View.INVISIBLE);
		}    			   				
    }
		
	/**
	 * Handles only the back key here: plays sound 12 if sounds are on, closes the activity and
	 * reports the key as consumed; every other key goes to the superclass.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
            if (optSounds)
                SoundManager.playSound(12, 1);
            
			// finish() closes this screen and returns to whatever activity started it on the back
			// stack.
			finish();
			// Returning true marks the event as handled, so the superclass does not also act on
			// the back key.
			return true;
		}
	    // Non-back keys keep the default handling from ActivityBase and the platform.
	    return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * Adds nothing beyond the superclass; the listeners hold no resources of their own to release.
	 */
	@Override
    protected void onDestroy() 
	{
        super.onDestroy();
    }
}
