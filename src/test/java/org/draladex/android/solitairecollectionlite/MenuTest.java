/*
 * Exercises the menu as a user meets it, starting each time with open, which launches it and keeps
 * it in the menu field. It is worked only through its own views: rows via tapRow, buttons via
 * click, the preview via one down touch, and dialog buttons taken from the latest dialog. Results
 * are read from view text, colours and background resource ids, from the MisPreferencias
 * preferences, and from Datas via SolitaireDbAdapter. Every open replaces menu, so the helpers
 * then act on the new instance. The main looper is idled after each action, so that posted work is
 * done before the asserts.
 */
package org.draladex.android.solitairecollectionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The menu as a user meets it: list, selection, preview, favourites, jokers, buttons, dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuTest {

	/**
	 * One day in milliseconds, used to check the dates the dialogs store.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final String PRO = "market://details?id=org.draladex.solitaire.master.pro";
	private Activity menu;

	@Test
	public void listSelectsGameAndShowsItsPanel() throws Exception {
		open();
		// Consent and ads went through the stand-ins, and the menu is usable after them.
		assertTrue(prefs().getBoolean("NEEDBUTTONPRIVACYSETTINGS", false));
		assertNotNull(Ads.getInstance());
		assertEquals("Jokers: 30", text(R.id.Jokers_Available));
		ListView list = menu.findViewById(R.id.List_Solitaires);
		assertEquals(59, list.getAdapter().getCount());
		assertEquals("Ace of Hearts", row(0).getText().toString());
		assertEquals("Yukon", row(57).getText().toString());
		assertEquals("More Games", row(58).getText().toString());
		assertEquals("Klondike", text(R.id.Solitaire_Name));
		// Row 29 (Klondike, selected at first start) is drawn in the highlight colour.
		assertEquals(Color.argb(255, 255, 45, 0), row(29).getCurrentTextColor());
		assertEquals("Game_Klondike", preview().getClass().getSimpleName());

		tapRow(0);
		assertEquals("Ace of Hearts", text(R.id.Solitaire_Name));
		assertEquals("Tap here to unlock\n(25 Jokers)", text(R.id.Tap_Here));
		assertEquals("Game_AceOfHearts", preview().getClass().getSimpleName());
		assertEquals(Color.argb(255, 255, 45, 0), row(0).getCurrentTextColor());
		// Once deselected, Klondike turns brown at full alpha, while row 30 is drawn at half
		// alpha; row 0 reaches full alpha only after unlocking, as the unlock test shows.
		assertEquals(Color.argb(255, 212, 125, 71), row(29).getCurrentTextColor());
		assertEquals(Color.argb(128, 212, 125, 71), row(30).getCurrentTextColor());
		assertEquals(R.drawable.favorites_plus_on, background(R.id.Fav_Change_Plus_Button));
		assertEquals(R.drawable.favorites_minus_off, background(R.id.Fav_Change_Minus_Button));

		tapRow(48);
		assertEquals("Spider", text(R.id.Solitaire_Name));
		assertEquals("Tap here to start\nA win earns 10 Jokers", text(R.id.Tap_Here));
		assertEquals("Game_Spider", preview().getClass().getSimpleName());
		Start.shoot(menu, "menu_spider");
	}

	@Test
	public void backClosesMenuAndSelectionIsKeptAcrossStarts() throws Exception {
		open();
		tapRow(48);
		click(R.id.Fav_Change_Plus_Button);
		click(R.id.Sort_Fav_Button);
		// Back is consumed by the menu and finishes it.
		assertTrue(menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(menu.isFinishing());
		close();
		// Closing stores the selected position, 48.
		assertEquals(48, prefs().getInt("GAMENUMBERSELECTED", -1));

		open();
		assertEquals("Spider", text(R.id.Solitaire_Name));
		assertEquals("Game_Spider", preview().getClass().getSimpleName());
		// The favourites sort is kept too, its list read back from Datas.
		assertEquals(1, ((ListView) menu.findViewById(R.id.List_Solitaires)).getAdapter().getCount());
		assertEquals(Color.argb(255, 255, 45, 0), row(0).getCurrentTextColor());
		assertEquals(R.drawable.sortfavorites_off, background(R.id.Sort_Fav_Button));
	}

	@Test
	public void storeEntryOpensMarket() throws Exception {
		open();
		tapRow(58);
		// getNextStartedActivity consumes the intent, so later calls do not see it.
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(PRO, market.getDataString());
		// The store entry does not change the selected game.
		assertEquals("Klondike", text(R.id.Solitaire_Name));
	}

	@Test
	public void favouritesAddAndRemoveOnceEach() throws Exception {
		open();
		ShadowToast.reset();
		click(R.id.Fav_Change_Plus_Button);
		assertEquals("Klondike added to favorites", ShadowToast.getTextOfLatestToast());
		assertEquals("YES", favourite("Klondike"));
		assertEquals(R.drawable.favorites_plus_off, background(R.id.Fav_Change_Plus_Button));
		assertEquals(R.drawable.favorites_minus_on, background(R.id.Fav_Change_Minus_Button));
		// Adding it twice does nothing.
		click(R.id.Fav_Change_Plus_Button);
		// The toast count stays at 1, so the second add showed nothing.
		assertEquals(1, ShadowToast.shownToastCount());

		click(R.id.Fav_Change_Minus_Button);
		assertEquals("Klondike removed from favorites", ShadowToast.getTextOfLatestToast());
		assertEquals("NO", favourite("Klondike"));
		assertEquals(R.drawable.favorites_plus_on, background(R.id.Fav_Change_Plus_Button));
		assertEquals(R.drawable.favorites_minus_off, background(R.id.Fav_Change_Minus_Button));
		click(R.id.Fav_Change_Minus_Button);
		// The second remove likewise adds no toast.
		assertEquals(2, ShadowToast.shownToastCount());

		// The state is read back from Datas when the game is selected again.
		tapRow(40);
		click(R.id.Fav_Change_Plus_Button);
		tapRow(29);
		assertEquals(R.drawable.favorites_plus_on, background(R.id.Fav_Change_Plus_Button));
		tapRow(40);
		// Raglan (row 40) still shows as added after Klondike was selected in between.
		assertEquals(R.drawable.favorites_plus_off, background(R.id.Fav_Change_Plus_Button));
	}

	@Test
	public void sortByFavouritesListsOnlyFavouritesInGameOrder() throws Exception {
		open();
		ListView list = menu.findViewById(R.id.List_Solitaires);
		assertEquals(R.drawable.sortname_off, background(R.id.Sort_Name_Button));
		assertEquals(R.drawable.sortfavorites_on, background(R.id.Sort_Fav_Button));
		tapRow(40);
		click(R.id.Fav_Change_Plus_Button);
		tapRow(29);
		click(R.id.Fav_Change_Plus_Button);

		click(R.id.Sort_Fav_Button);
		// Listed in game order: Klondike (29) before Raglan (40), whatever the order in which they
		// were added.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Klondike", row(0).getText().toString());
		assertEquals("Raglan", row(1).getText().toString());
		assertEquals(R.drawable.sortname_on, background(R.id.Sort_Name_Button));
		assertEquals(R.drawable.sortfavorites_off, background(R.id.Sort_Fav_Button));
		Start.shoot(menu, "menu_favourites");

		// Removing drops the row; adding again puts it back in game order.
		click(R.id.Fav_Change_Minus_Button);
		assertEquals(1, list.getAdapter().getCount());
		click(R.id.Fav_Change_Plus_Button);
		assertEquals("Klondike", row(0).getText().toString());
		assertEquals("Raglan", row(1).getText().toString());
		tapRow(1);
		assertEquals("Raglan", text(R.id.Solitaire_Name));

		click(R.id.Sort_Name_Button);
		// The name sort shows all 59 entries again.
		assertEquals(59, list.getAdapter().getCount());
		assertEquals(R.drawable.sortname_off, background(R.id.Sort_Name_Button));
		assertEquals(R.drawable.sortfavorites_on, background(R.id.Sort_Fav_Button));
	}

	@Test
	public void pressingTheActiveSortAgainKeepsListAndScroll() throws Exception {
		open();
		ListView list = menu.findViewById(R.id.List_Solitaires);
		list.setSelection(0);
		idle();
		click(R.id.Sort_Name_Button);
		idle();
		// Pressing the sort already active keeps the first visible row and the count.
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(59, list.getAdapter().getCount());

		for (int game = 0; game < 12; game++) {
			tapRow(game);
			click(R.id.Fav_Change_Plus_Button);
		}
		click(R.id.Sort_Fav_Button);
		assertEquals(12, list.getAdapter().getCount());
		list.setSelection(0);
		idle();
		click(R.id.Sort_Fav_Button);
		idle();
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void lockedGameIsUnlockedWithJokersAndStaysUnlocked() throws Exception {
		// Exactly the 25 jokers that unlocking costs.
		prefs().edit().putInt("JOKERSAVAILABLE", 25).commit();
		open();
		tapRow(0);
		tapPreview();
		assertEquals("Unlock this solitaire? It costs 25 Jokers", dialogText(R.id.dialogMessage));
		assertEquals("Cancel", dialogText(R.id.button2));
		// Only two choices are offered: Unlock and Cancel.
		assertEquals(View.GONE, dialogButton(R.id.button3).getVisibility());
		dialogButton(R.id.button2).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Jokers: 25", text(R.id.Jokers_Available));
		assertEquals("Tap here to unlock\n(25 Jokers)", text(R.id.Tap_Here));

		tapPreview();
		assertEquals("Unlock", dialogText(R.id.button1));
		dialogButton(R.id.button1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Unlocking spends all 25, leaving 0.
		assertEquals("Jokers: 0", text(R.id.Jokers_Available));
		assertEquals("Tap here to start\nA win earns 3 Jokers", text(R.id.Tap_Here));
		// Unlocking alone does not start the game.
		assertNull(shadowOf(menu).getNextStartedActivity());
		// Now a tap on the preview starts it.
		tapPreview();
		assertEquals("AceOfHearts", shadowOf(menu).getNextStartedActivity().getStringExtra("GAMENOSPC"));

		// A new launch still shows Ace of Hearts unlocked.
		open();
		assertEquals("Ace of Hearts", text(R.id.Solitaire_Name));
		assertEquals("Jokers: 0", text(R.id.Jokers_Available));
		assertEquals("Tap here to start\nA win earns 3 Jokers", text(R.id.Tap_Here));
		tapRow(29);
		assertEquals(Color.argb(255, 212, 125, 71), row(0).getCurrentTextColor());
	}

	@Test
	public void tooFewJokersTellsTheCost() throws Exception {
		// One joker short of the cost.
		prefs().edit().putInt("JOKERSAVAILABLE", 24).commit();
		open();
		assertEquals("Jokers: 24", text(R.id.Jokers_Available));
		tapRow(0);
		tapPreview();
		assertEquals("You do not have enough Jokers yet. Win games to earn more. This solitaire needs 25 Jokers",
			dialogText(R.id.dialogMessage));
		assertEquals(View.GONE, dialogButton(R.id.button2).getVisibility());
		assertEquals(View.GONE, dialogButton(R.id.button3).getVisibility());
		assertEquals("OK", dialogText(R.id.button1));
		dialogButton(R.id.button1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("Jokers: 24", text(R.id.Jokers_Available));
		assertEquals("Tap here to unlock\n(25 Jokers)", text(R.id.Tap_Here));
	}

	@Test
	public void wonGamePaysItsJokers() throws Exception {
		open();
		tapRow(48);
		tapPreview();
		Activity game = Start.follow(menu, 5000);
		assertTrue(game instanceof Solitaire_Game);
		assertEquals("Spider", game.getIntent().getStringExtra("GAME"));
		assertEquals("Spider", game.getIntent().getStringExtra("GAMENOSPC"));
		assertEquals(48, game.getIntent().getIntExtra("NUMBER", -1));
		// Left without a win: nothing paid.
		game.finish();
		// The game finished without setResult, so the result code stays RESULT_CANCELED and
		// nothing is paid.
		shadowOf(menu).receiveResult(game.getIntent(), shadowOf(game).getResultCode(), null);
		assertEquals("Jokers: 30", text(R.id.Jokers_Available));

		tapPreview();
		game = Start.follow(menu, 5000);
		game.setResult(Activity.RESULT_OK);
		game.finish();
		shadowOf(menu).receiveResult(game.getIntent(), shadowOf(game).getResultCode(), null);
		// Spider's win pays 10: 30 + 10 = 40.
		assertEquals("Jokers: 40", text(R.id.Jokers_Available));
	}

	@Test
	public void buttonsOpenTheirScreensWithTheSelectedGame() throws Exception {
		open();
		tapRow(48);
		click(R.id.Info_Button);
		Activity screen = Start.follow(menu, 5000);
		assertTrue(screen instanceof Info);
		assertEquals("Spider", screen.getIntent().getStringExtra("GAME"));
		assertEquals("Spider", screen.getIntent().getStringExtra("GAMENOSPC"));
		Start.shoot(screen, "menu_info");

		click(R.id.Stats_Button);
		screen = Start.follow(menu, 5000);
		assertTrue(screen instanceof Statistics);
		assertEquals("Spider", screen.getIntent().getStringExtra("GAMENOSPC"));

		click(R.id.Help_Button);
		assertTrue(Start.follow(menu, 5000) instanceof Help);
		click(R.id.Extras_Button);
		assertTrue(Start.follow(menu, 5000) instanceof Extras);

		click(R.id.Settings_Button);
		// Settings is started for a result with request code 2.
		assertEquals(2, shadowOf(menu).peekNextStartedActivityForResult().requestCode);
		assertTrue(Start.follow(menu, 5000) instanceof Settings);
	}

	@Test
	public void settingsChangesRedrawThePreview() throws Exception {
		open();
		View before = preview();
		// With no button pressed, or only sounds changed, the same preview instance stays; a deck,
		// card back or mirroring change replaces it.
		assertSame(before, settingsRoundTrip(0));
		assertSame(before, settingsRoundTrip(R.id.Settings_Sounds_Button));
		View deck = settingsRoundTrip(R.id.Settings_Deck2_Button);
		assertNotSame(before, deck);
		assertEquals("Game_Klondike", deck.getClass().getSimpleName());
		Start.shoot(menu, "menu_deck2");
		View back = settingsRoundTrip(R.id.Settings_Backcard1_Button);
		assertNotSame(deck, back);
		assertNotSame(back, settingsRoundTrip(R.id.Settings_Mirrored_Button));
	}

	@Test
	public void promotionDialogOnFirstStartThenByItsDates() throws Exception {
		long now = System.currentTimeMillis();
		open();
		// The first start shows the welcome text with two buttons.
		assertEquals("Welcome to this version of Solitaire Collection! Would you like even more games? "
			+ "Our larger solitaire app is waiting for you in the store.", dialogText(R.id.dialogMessage));
		assertEquals(View.GONE, dialogButton(R.id.button3).getVisibility());
		// A launch that showed it is not counted for the rate dialog.
		assertFalse(prefs().contains("LAUNCHCOUNTER"));
		assertEquals("Show me", dialogText(R.id.button1));
		dialogButton(R.id.button1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(PRO, shadowOf(menu).getNextStartedActivity().getDataString());
		// "Show me" opens the store entry and sets the next showing 45 days ahead.
		assertNear(now + 45 * DAY, prefs().getLong("DATENEXTSMDIALOG", 0));
		assertTrue(prefs().getBoolean("CANCANCELSMDIALOG", false));

		int shown = ShadowDialog.getShownDialogs().size();
		open();
		// Before that date no dialog is shown.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// Moving the date into the past brings the dialog back in its three-button form.
		prefs().edit().putLong("DATENEXTSMDIALOG", now - 1).commit();
		open();
		assertEquals("Would you like even more solitaire games? Our larger solitaire app is waiting for you in the store.",
			dialogText(R.id.dialogMessage));
		assertEquals(View.VISIBLE, dialogButton(R.id.button3).getVisibility());
		assertEquals("Not now", dialogText(R.id.button2));
		dialogButton(R.id.button2).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// "Not now" puts it off 10 days; "No, thanks" puts it off 60 days.
		assertNear(now + 10 * DAY, prefs().getLong("DATENEXTSMDIALOG", 0));

		prefs().edit().putLong("DATENEXTSMDIALOG", now - 1).commit();
		open();
		assertEquals("No, thanks", dialogText(R.id.button3));
		dialogButton(R.id.button3).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNear(now + 60 * DAY, prefs().getLong("DATENEXTSMDIALOG", 0));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void rateDialogWaitsForEightStartsAndThreeDays() throws Exception {
		long now = System.currentTimeMillis();
		// The promotion date lies a day ahead, so only the rate dialog can appear.
		prefs().edit().putLong("DATENEXTSMDIALOG", now + DAY).putLong("LAUNCHCOUNTER", 6)
			.putLong("DATEFIRSTLAUNCH", now - 4 * DAY).commit();
		int shown = ShadowDialog.getShownDialogs().size();
		open();
		// The count rises by one per launch: 6 becomes 7, with no dialog shown although four days
		// have passed.
		assertEquals(7, prefs().getLong("LAUNCHCOUNTER", 0));
		prefs().edit().putLong("DATEFIRSTLAUNCH", now - 2 * DAY).commit();
		open();
		assertEquals(8, prefs().getLong("LAUNCHCOUNTER", 0));
		// Eight starts but only two days since the first launch: still no dialog.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		prefs().edit().putLong("DATEFIRSTLAUNCH", now - 4 * DAY).commit();
		// At the next start, with four days since the first launch, the rate dialog appears.
		open();
		assertEquals("Enjoying Solitaire Collection? Please take a moment to rate it. Thank you for your support!",
			dialogText(R.id.dialogMessage));
		assertEquals("Later", dialogText(R.id.button2));
		dialogButton(R.id.button2).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// "Later" leaves DONTRATEAGAIN false, so the dialog comes again on the next start.
		assertFalse(prefs().getBoolean("DONTRATEAGAIN", false));

		open();
		assertEquals("Rate it", dialogText(R.id.button1));
		dialogButton(R.id.button1).performClick();
		// "Rate it" sets DONTRATEAGAIN and opens this app's own store entry.
		assertTrue(prefs().getBoolean("DONTRATEAGAIN", false));
		assertEquals("market://details?id=org.draladex.android.solitairecollectionlite",
			shadowOf(menu).getNextStartedActivity().getDataString());
		shown = ShadowDialog.getShownDialogs().size();
		open();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		// Clearing the flag brings the dialog back, to try "No, thanks".
		prefs().edit().putBoolean("DONTRATEAGAIN", false).commit();
		open();
		assertEquals("No, thanks", dialogText(R.id.button3));
		dialogButton(R.id.button3).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(prefs().getBoolean("DONTRATEAGAIN", false));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	// ---- steps of the user, through the app's own views ----

	private void open() throws Exception {
		menu = Start.launch();
		assertTrue(menu instanceof Solitaire_Menu);
	}

	/** Pauses, stops and destroys the menu, as the system does after it finishes. */
	private void close() {
		// A new Instrumentation is enough here to drive the lifecycle calls.
		Instrumentation system = new Instrumentation();
		system.callActivityOnPause(menu);
		system.callActivityOnStop(menu);
		system.callActivityOnDestroy(menu);
	}

	private void tapRow(int position) {
		ListView list = menu.findViewById(R.id.List_Solitaires);
		// A freshly built row view is passed as the clicked view, as a real click would supply
		// one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	private TextView row(int position) {
		ListView list = menu.findViewById(R.id.List_Solitaires);
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	private View preview() {
		FrameLayout frame = menu.findViewById(R.id.Preview_Screen);
		// The preview frame holds exactly one view; a redraw replaces it rather than adding a
		// second.
		assertEquals(1, frame.getChildCount());
		return frame.getChildAt(0);
	}

	private void tapPreview() {
		long t = SystemClock.uptimeMillis();
		// Only a down touch at (50, 50) is sent, which is enough for the preview to act.
		preview().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		idle();
	}

	private void click(int id) {
		assertTrue(menu.findViewById(id).performClick());
		idle();
	}

	/** Opens Settings from the menu, presses BUTTON there (0: none), goes back; returns the preview. */
	private View settingsRoundTrip(int button) throws Exception {
		click(R.id.Settings_Button);
		Activity settings = Start.follow(menu, 5000);
		if (button != 0) assertTrue(settings.findViewById(button).performClick());
		// Back goes straight to onKeyDown; receiveResult then hands the settings' result back to
		// the menu, which is when a preview change shows.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(settings.isFinishing());
		shadowOf(menu).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
		idle();
		return preview();
	}

	private String text(int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	private int background(int id) {
		return shadowOf(menu.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static Button dialogButton(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails unless the latest dialog is still on screen.
		assertTrue(dialog.isShowing());
		return dialog.findViewById(id);
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	private static String favourite(String game) {
		SolitaireDbAdapter db = new SolitaireDbAdapter(RuntimeEnvironment.getApplication()).open();
		try (Cursor c = db.fetchRegister("Datas", "NAME", game)) {
			assertTrue(c.moveToFirst());
			return c.getString(c.getColumnIndex("FAVORITES"));
		} finally {
			db.close();
		}
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", 0);
	}

	private static void assertNear(long expected, long actual) {
		// Dates may differ by less than 60 s, the time the test itself takes.
		assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 60000);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
