/*
 * Robolectric tests of the settings screen. Each test starts the app with Start.launch and opens
 * settings with open(), which taps the menu's Settings button. It then drives the screen with
 * click and back and checks four things: where each group's tick sits (read by left), the values
 * the static Settings getters return, the result code returned to the menu through returnTo, and
 * how the saved options shape the game screen and the menu's preview. Sounds are checked on the
 * SoundPool that soundPool() reads out of SoundManager.
 */
package org.draladex.android.solitairecollectionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Native graphics mode gives real bitmap pixels for the pixel comparisons, and the landscape
 * qualifier matches the landscape orientation asserted on the game screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsTest {

	/** The ten toggles, in screen order: button, tick, icon, text. */
	private static final int[][] TOGGLES = {
		{ R.id.Settings_Sounds_Button, R.id.Settings_Sounds_Tick, R.id.Settings_Sounds_Image, R.id.Settings_Sounds_Text },
		{ R.id.Settings_Timer_Button, R.id.Settings_Timer_Tick, R.id.Settings_Timer_Image, R.id.Settings_Timer_Text },
		{ R.id.Settings_ButtonsBar_Button, R.id.Settings_ButtonsBar_Tick, R.id.Settings_ButtonsBar_Image, R.id.Settings_ButtonsBar_Text },
		{ R.id.Settings_DragCards_Button, R.id.Settings_DragCards_Tick, R.id.Settings_DragCards_Image, R.id.Settings_DragCards_Text },
		{ R.id.Settings_DoubleTap_Button, R.id.Settings_DoubleTap_Tick, R.id.Settings_DoubleTap_Image, R.id.Settings_DoubleTap_Text },
		{ R.id.Settings_CardsAnimations_Button, R.id.Settings_CardsAnimations_Tick, R.id.Settings_CardsAnimations_Image, R.id.Settings_CardsAnimations_Text },
		{ R.id.Settings_AutoPlay_Button, R.id.Settings_AutoPlay_Tick, R.id.Settings_AutoPlay_Image, R.id.Settings_AutoPlay_Text },
		{ R.id.Settings_ScreenAlwaysOn_Button, R.id.Settings_ScreenAlwaysOn_Tick, R.id.Settings_ScreenAlwaysOn_Image, R.id.Settings_ScreenAlwaysOn_Text },
		{ R.id.Settings_Mirrored_Button, R.id.Settings_Mirrored_Tick, R.id.Settings_Mirrored_Image, R.id.Settings_Mirrored_Text },
		{ R.id.Settings_ScreenRotation_Button, R.id.Settings_ScreenRotation_Tick, R.id.Settings_ScreenRotation_Image, R.id.Settings_ScreenRotation_Text },
	};

	/**
	 * A tick shows which choice is selected by sharing that button's left margin, so a tick's
	 * position is compared through left() rather than through drawing.
	 */
	@Test
	public void everyChoiceAndToggleMovesItsTickAndIsSaved() throws Exception {
		Activity settings = open(Start.launch());
		// The screenshot goes to target/settings.png; no assertion reads it.
		Start.shoot(settings, "settings");
		// The static Settings getters take this context and report what has been saved.
		Context c = RuntimeEnvironment.getApplication();

		// the saved (default) choices carry the ticks: deck 1, back 3, background 3
		assertEquals(left(settings, R.id.Settings_Deck1_Button), left(settings, R.id.Settings_Decks_Tick));
		assertEquals(left(settings, R.id.Settings_Backcard3_Button), left(settings, R.id.Settings_Backcards_Tick));
		assertEquals(left(settings, R.id.Settings_Background3_Button), left(settings, R.id.Settings_Backgrounds_Tick));
		// the turned cards of each fan keep their corners clear, so the card under them shows
		for (int id : new int[] { R.id.Settings_Deck1_3_Image, R.id.Settings_Deck2_3_Image, R.id.Settings_Deck3_3_Image })
			assertTrue(((BitmapDrawable) settings.findViewById(id).getBackground()).getBitmap().hasAlpha());
		// For each toggle, t[2] (the icon) must have a drawable and t[3] (the label) must have
		// text.
		for (int[] t : TOGGLES) {
			assertNotNull(((ImageView) settings.findViewById(t[2])).getDrawable());
			assertFalse(((TextView) settings.findViewById(t[3])).getText().toString().isEmpty());
			// every toggle is on by default but mirrored
			assertEquals(t[0] != R.id.Settings_Mirrored_Button, settings.findViewById(t[1]).getVisibility() == View.VISIBLE);
		}

		// Each tap picks a choice other than the default, so all three ticks must move and the
		// stored numbers must change.
		click(settings, R.id.Settings_Deck3_Button);
		click(settings, R.id.Settings_Backcard1_Button);
		click(settings, R.id.Settings_Background2_Button);
		assertEquals(left(settings, R.id.Settings_Deck3_Button), left(settings, R.id.Settings_Decks_Tick));
		assertEquals(left(settings, R.id.Settings_Backcard1_Button), left(settings, R.id.Settings_Backcards_Tick));
		assertEquals(left(settings, R.id.Settings_Background2_Button), left(settings, R.id.Settings_Backgrounds_Tick));
		// The stored value is the choice's number, for example Deck3 gives 3.
		assertEquals(3, Settings.getDeck(c));
		assertEquals(1, Settings.getBackcard(c));
		assertEquals(2, Settings.getBackground(c));

		// One tap on each toggle flips all ten, so the nine that were on go off and Mirrored goes
		// on.
		for (int[] t : TOGGLES) click(settings, t[0]);
		for (int[] t : TOGGLES)
			assertEquals(t[0] == R.id.Settings_Mirrored_Button, settings.findViewById(t[1]).getVisibility() == View.VISIBLE);
		assertFalse(Settings.getSounds(c));
		// getShowTime holds the Timer toggle.
		assertFalse(Settings.getShowTime(c));
		assertFalse(Settings.getButtonsBar(c));
		assertFalse(Settings.getDragCards(c));
		assertFalse(Settings.getDoubleTap(c));
		assertFalse(Settings.getCardsAnimations(c));
		assertFalse(Settings.getAutoPlay(c));
		assertFalse(Settings.getScreenAlwaysOn(c));
		assertTrue(Settings.getMirrored(c));
		assertFalse(Settings.getScreenRotation(c));

		// a second tap turns a toggle back on
		click(settings, R.id.Settings_Timer_Button);
		assertTrue(Settings.getShowTime(c));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.Settings_Timer_Tick).getVisibility());
	}

	/**
	 * Background 1 and all ten flipped toggles are saved first, then the game screen must reflect
	 * each of them.
	 */
	@Test
	public void savedOptionsReachTheGameScreen() throws Exception {
		Activity menu = Start.launch();
		Activity settings = open(menu);
		click(settings, R.id.Settings_Background1_Button);
		for (int[] t : TOGGLES) click(settings, t[0]);
		back(settings);

		// a tap on the preview starts the selected game
		View preview = ((ViewGroup) menu.findViewById(R.id.Preview_Screen)).getChildAt(0);
		// Only an ACTION_DOWN at (100,100) is sent; follow below fails unless this alone makes the
		// menu start the game.
		preview.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0));
		Activity game = Start.follow(menu, 5000);
		Start.shoot(game, "settings_game");
		// The game's Solitaire_View is the first child of Game_Screen.
		Solitaire_View view = (Solitaire_View) ((ViewGroup) game.findViewById(R.id.Game_Screen)).getChildAt(0);

		// With Timer off the clock is GONE, and with ButtonsBar off the sliding drawer is GONE.
		assertEquals(View.GONE, game.findViewById(R.id.Time_TextView).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.SlidingDrawer).getVisibility());
		// Masking with the single flag yields 0 when keep-screen-on is not set, as ScreenAlwaysOn
		// is off.
		assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// With rotation off, the game locks to landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertFalse(view.optSounds);
		assertFalse(view.optDragCards);
		assertFalse(view.optDoubleTap);
		assertFalse(view.optShowAnimations);
		assertFalse(view.optAutoPlay);
		assertTrue(view.optMirrored);
		assertFalse(view.optScreenRotation);
		// the table is tiled with background 1
		Bitmap table = ((BitmapDrawable) game.findViewById(R.id.Game_Screen).getBackground()).getBitmap();
		Bitmap source = BitmapFactory.decodeResource(game.getResources(), R.drawable.background1);
		// A single centre pixel is compared, between the decoded resource and the table's
		// background bitmap.
		assertEquals(source.getPixel(source.getWidth() / 2, source.getHeight() / 2), table.getPixel(table.getWidth() / 2, table.getHeight() / 2));
	}

	/**
	 * The menu rebuilds its preview only when settings return RESULT_OK. Whether that happens is
	 * seen from the identity of the preview view that sits in Preview_Screen.
	 */
	@Test
	public void newDeckBackOrMirroringReturnsOkAndTheMenuRedrawsItsPreview() throws Exception {
		Activity menu = Start.launch();
		ViewGroup frame = menu.findViewById(R.id.Preview_Screen);

		// a timer change does not set RESULT_OK: the preview stays
		View before = frame.getChildAt(0);
		Activity settings = open(menu);
		click(settings, R.id.Settings_Timer_Button);
		returnTo(menu, settings);
		// A Timer change alone leaves the result at RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		// Because it is the same view instance, the menu did not redraw.
		assertSame(before, frame.getChildAt(0));

		// deck, back and mirroring each set RESULT_OK; the menu draws a new preview with them
		int[][] choices = { { R.id.Settings_Deck2_Button }, { R.id.Settings_Backcard1_Button }, { R.id.Settings_Mirrored_Button } };
		// Each entry differs from its saved value. Deck2 differs from deck 1, Backcard1 from back
		// 3, and Mirrored flips from off to on.
		for (int[] choice : choices) {
			before = frame.getChildAt(0);
			settings = open(menu);
			click(settings, choice[0]);
			returnTo(menu, settings);
			assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
			// A new view instance shows that the menu built a fresh preview.
			assertNotSame(before, frame.getChildAt(0));
		}
		Start.shoot(menu, "settings_menu");
		// After the Mirrored tap, the last preview is drawn mirrored, and the static Bitmaps now
		// hold deck 2 and back 1.
		assertTrue(((Solitaire_View) frame.getChildAt(0)).optMirrored);
		assertSameCell(R.drawable.pokercards2, Bitmaps.mPokerCards);
		assertSameCell(R.drawable.backcard1, Bitmaps.mBackCard);
	}

	@Test
	public void tappingTheChosenChoiceChangesNothing() throws Exception {
		// Fresh preferences mean the defaults (deck 1, back 3, background 3) are selected.
		Activity settings = open(Start.launch());
		int[] ticks = { R.id.Settings_Decks_Tick, R.id.Settings_Backcards_Tick, R.id.Settings_Backgrounds_Tick };
		int[] lefts = new int[3];
		for (int i = 0; i < 3; i++) lefts[i] = left(settings, ticks[i]);

		click(settings, R.id.Settings_Deck1_Button);
		click(settings, R.id.Settings_Backcard3_Button);
		click(settings, R.id.Settings_Background3_Button);

		for (int i = 0; i < 3; i++) assertEquals(lefts[i], left(settings, ticks[i]));
		// No key is written at all, so taps on the current choice save nothing.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getAll().isEmpty());
		back(settings);
		// Nothing changed, so Back returns RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
	}

	@Test
	public void backClosesWithSound12OnlyWhenSoundsAreOn() throws Exception {
		Activity menu = Start.launch();
		// The shadow records each resource the SoundPool plays.
		ShadowSoundPool sounds = shadowOf(soundPool());

		Activity settings = open(menu);
		// Sounds recorded earlier are cleared just before Back, so only Back's sound is checked.
		sounds.clearPlayed();
		back(settings);
		assertTrue(settings.isFinishing());
		assertTrue(sounds.wasResourcePlayed(R.raw.sound12));

		settings = open(menu);
		// This tap turns sounds off, so Back must then close silently.
		click(settings, R.id.Settings_Sounds_Button);
		sounds.clearPlayed();
		back(settings);
		assertTrue(settings.isFinishing());
		assertFalse(sounds.wasResourcePlayed(R.raw.sound12));
	}

	private static Activity open(Activity menu) throws Exception {
		menu.findViewById(R.id.Settings_Button).performClick();
		// The menu has up to 5000 ms to start settings, which is then built and returned.
		return Start.follow(menu, 5000);
	}

	private static void click(Activity activity, int id) {
		// performClick returns true only when a click listener ran, so a button without one fails
		// here.
		assertTrue(activity.findViewById(id).performClick());
	}

	private static void back(Activity activity) {
		// onKeyDown is called directly with an ACTION_DOWN event; no key-up follows.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Presses Back on the settings screen and hands its result to the menu. */
	private static void returnTo(Activity menu, Activity settings) {
		back(settings);
		// The two activities are built apart by follow, so the result is handed to the menu by
		// hand as an onActivityResult call.
		shadowOf(menu).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
	}

	private static int left(Activity activity, int id) {
		// The cast assumes the view sits in a RelativeLayout.
		return ((RelativeLayout.LayoutParams) activity.findViewById(id).getLayoutParams()).leftMargin;
	}

	/** The bitmap the app draws with holds the pixels of the resource, decoded as the app does. */
	private static void assertSameCell(int resource, Bitmap drawn) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 decoding matches the app's, so the pixels compare equal.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap expected = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resource, options);
		// Row 84 is sampled at x = 60, 180, 300 and so on in steps of 120 up to the width.
		for (int x = 60; x < expected.getWidth(); x += 120)
			assertEquals(expected.getPixel(x, 84), drawn.getPixel(x, 84));
	}

	private static SoundPool soundPool() throws Exception {
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		// The field is static, so it is read with a null instance.
		return (SoundPool) pool.get(null);
	}
}
