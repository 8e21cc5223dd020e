/*
 * Shows the rules of one solitaire on a landscape screen. onCreate reads the game names from the
 * launching intent and looks up the views. setUIElements later sizes those views against a 480 by
 * 300 reference layout and fills them with text. The rules come from a string resource whose name
 * is built from the space-free game name, and that text is rendered as HTML. The back key plays a
 * sound when sounds are enabled and closes the screen.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class Info extends ActivityBase {

	/**
	 * Reference layout size: every margin and size below is given in these units and multiplied by
	 * the real-to-reference ratio.
	 */
	private static final int WIDTHSCREEN_SRC = 480;
	private static final int HEIGHTSCREEN_SRC = 300;
	private String gameNameSelected;
	private String gameNameSelectedNoSpc;
	private boolean optSounds;
	private Fonts font;
	private ScrollView scrollview;
	private TextView info_game;
	private View line;
	private TextView info;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.info);
		
		// Both extras must be present, because a missing bundle makes getExtras return null and
		// the next line then fails.
		Bundle extras = getIntent().getExtras();
		gameNameSelected = extras.getString("GAME");
		gameNameSelectedNoSpc = extras.getString("GAMENOSPC");

		// sounds options
		optSounds = Settings.getSounds(this);

		font = new Fonts(this);
		
		scrollview = (ScrollView) findViewById(R.id.Info_Scroll);
		info_game = (TextView) findViewById(R.id.Info_Game_Text);
		line = (View) findViewById(R.id.Info_Line_View);
		info = (TextView) findViewById(R.id.Info_Text);
	}

	@Override
	protected void setUIElements() {
		
		// Example: a 960 by 600 screen gives scales of 2 and 2, so the scroll view gets margins of
		// 136 and 60 and a size of 692 by 492 pixels.
		scaleScreenX = (1.0f * widthScreen) / WIDTHSCREEN_SRC;
		scaleScreenY = (1.0f * heightScreen) / HEIGHTSCREEN_SRC;

		// set scrollview
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollview.getLayoutParams();
		params.setMargins((int) (68*scaleScreenX), (int) (30*scaleScreenY), 0, 0);
		params.width = (int) (346*scaleScreenX);
		params.height = (int) (246*scaleScreenY);
		scrollview.setLayoutParams(params);
		// set info_game
		info_game.setPadding(widthScreen/120, heightScreen/50, widthScreen/120, heightScreen/50);
		info_game.setTypeface(font.typeFace, Typeface.BOLD);
		info_game.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.2f*heightScreen);
		info_game.setText(getString(R.string.info_title)+" "+this.gameNameSelected);
		// set line
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) line.getLayoutParams();
		params2.width =  (int) (344*scaleScreenX);
		params2.height =  (int) (2*scaleScreenY);
		line.setLayoutParams(params2);
		// set info
		info.setPadding(widthScreen/120, heightScreen/50, widthScreen/120, heightScreen/50);
		info.setTypeface(font.typeFace);
		info.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.0f*heightScreen);
		// extract game rules
		int idStringRules = getResources().getIdentifier(""+this.gameNameSelectedNoSpc+"_rules", "string", getPackageName());
		info.setText(Html.fromHtml(getString(idStringRules)));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK:
			
			if (optSounds) {SoundManager.playSound(12, 1);}
			
			finish();
			
			return true;
			
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);		
	}
	
	protected void onDestroy() {		
		super.onDestroy();
	}
}
