/*
 * Shows the help text on a landscape screen. onCreate reads the sound setting once and finds the
 * scroll view, title, divider line and body. setUIElements then sizes each of them from the
 * widthScreen and heightScreen fields of ActivityBase. The Back key plays a sound when sounds are
 * on and closes the screen.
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

/**
 * Landscape screen that shows the help text. It is laid out like Info and needs no extras.
 */
public class Help extends ActivityBase {

	/**
	 * Reference screen size. All sizes in setUIElements are given for a 480 by 300 screen and
	 * scaled to the real one; on a 960-wide screen scaleScreenX is 2, so the 68 margin becomes 136
	 * px.
	 */
	private static final int WIDTHSCREEN_SRC = 480;
	private static final int HEIGHTSCREEN_SRC = 300;
	private boolean optSounds;
	private Fonts font;
	private ScrollView scrollview;
	private TextView help_title;
	private View line;
	private TextView help;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.help);

		// sounds options
		optSounds = Settings.getSounds(this);

		font = new Fonts(this);
		
		scrollview = (ScrollView) findViewById(R.id.Help_Scroll);
		help_title = (TextView) findViewById(R.id.Help_Title_Text);
		line = (View) findViewById(R.id.Help_Line_View);
		help = (TextView) findViewById(R.id.Help_Text);
	}

	@Override
	protected void setUIElements() {
		
		scaleScreenX = (1.0f * widthScreen) / WIDTHSCREEN_SRC;
		scaleScreenY = (1.0f * heightScreen) / HEIGHTSCREEN_SRC;

		// set scrollview
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollview.getLayoutParams();
		params.setMargins((int) (68*scaleScreenX), (int) (30*scaleScreenY), 0, 0);
		params.width = (int) (346*scaleScreenX);
		params.height = (int) (246*scaleScreenY);
		scrollview.setLayoutParams(params);
		// set help_title
		help_title.setPadding(widthScreen/120, heightScreen/50, widthScreen/120, heightScreen/50);
		help_title.setTypeface(font.typeFace, Typeface.BOLD);
		// The size is in pixels and depends on screen height, and the title is 1.2 times the body
		// size.
		help_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.2f*heightScreen);
		help_title.setText(R.string.help_title);
		// set line
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) line.getLayoutParams();
		params2.width =  (int) (344*scaleScreenX);
		params2.height =  (int) (2*scaleScreenY);
		line.setLayoutParams(params2);
		// set help
		help.setPadding(widthScreen/120, heightScreen/50, widthScreen/120, heightScreen/50);
		help.setTypeface(font.typeFace);
		help.setTextSize(TypedValue.COMPLEX_UNIT_PX, font.coefNormalSize*1.0f*heightScreen);
		// The string holds its tags escaped, so getString keeps them for Html.fromHtml.
		help.setText(Html.fromHtml(getString(R.string.help_text)));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK:
			
			// SoundManager.initInstance must already have run, since playSound uses its static
			// pool.
			if (optSounds) {SoundManager.playSound(12, 1);}
			
			finish();
			
			return true;
			
		default:
			break;
		}
		// Keys other than Back get the default handling.
		return super.onKeyDown(keyCode, event);		
	}
}
