/*
 * Drives the game screen the way a player would, under Robolectric. Each test opens Klondike
 * through open, which taps the menu's preview and follows the started screen. It then acts through
 * touches on Solitaire_View, button clicks and dialog buttons. Finally it checks the view's piles,
 * turn and button images, and the Klondike row of Datas in Solitaire_Db. leave and end take a
 * finished screen through pause, stop and destroy, so that what it saved is in place before datas
 * and rows read it. The main looper is idled by hand after most steps, because timers, drawer
 * slides and posted work only advance when it runs.
 */
package org.draladex.android.solitairecollectionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * The game screen (Solitaire_Game) around the engine: its button bar, the new game dialog, leaving
 * and restoring a game, winning, and the settings it applies. Klondike is opened from the menu's
 * preview as a player does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameScreenTest {

	@Test
	public void leavingSavesTheGameAndContinuingReplaysItBackToWhereItWas() throws Exception {
		Activity menu = Start.launch();
		Solitaire_Game game = open(menu);
		Solitaire_View view = view(game);
		// Thirty seconds of play, so that the saved INGAMETIME can be checked below.
		playFor(game, 30, "30s");
		// One deck tap makes a move, so the saved turn and recorded moves are not those of a fresh
		// deal.
		tapPile(view, view.mInitDeckPile);
		String layout = layout(view);
		int turn = view.mTurn;
		leave(game);

		assertEquals("YES", datas("PLAYING"));
		assertEquals(turn, Integer.parseInt(datas("TURN")));
		// The Klondike table holds one row more than RECMOVES counts; rows gives 0 when the table
		// does not exist.
		assertEquals(Integer.parseInt(datas("RECMOVES")) + 1, rows("Klondike"));
		// Integer division drops the sub-second part, so any value from 30000 to 30999 ms passes
		// as 30.
		assertEquals(30, Long.parseLong(datas("INGAMETIME")) / 1000);

		game = open(menu);
		view = view(game);
		// With a saved game in progress the screen asks at once whether to continue, so no tap is
		// needed to bring the dialog up.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.new_alert_dialog_2_message), text(dialog, R.id.dialogMessage));
		shoot(game, dialog, "game_continue_dialog");
		// button1 continues: the layout, turn and clock all come back from what leaving saved.
		dialog.findViewById(R.id.button1).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(layout, layout(view));
		assertEquals(turn, view.mTurn);
		// The clock resumes at the saved 30 s rather than starting again from zero.
		assertEquals("30s", text(game, R.id.Time_TextView));
		leave(game);

		// The other answer deals anew and counts the abandoned game as played.
		game = open(menu);
		// button2 answers the same question the other way.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2).performClick();
		// Turn 1 is the turn of a fresh deal.
		assertEquals(1, view(game).mTurn);
		assertNotEquals(layout, layout(view(game)));
		leave(game);
		assertEquals("1", datas("PLAYED"));
		assertEquals("0", datas("WON"));
	}

	@Test
	public void backDuringAMoveLeavesOnceTheMoveIsDone() throws Exception {
		Solitaire_Game game = open(Start.launch());
		Solitaire_View view = view(game);
		// The ace of the first suit is put on top of the first pile, and the player sends it up.
		Card ace = null;
		for (Pile_Generic pile : view.piles)
			for (Card card : pile.cards) if (card.orderInDeck == 1) ace = card;
		// The ace is removed from whichever pile held it, so it is never in two piles at once.
		for (Pile_Generic pile : view.piles) pile.cards.remove(ace);
		view.piles.get(0).cards.add(ace);
		ace.setFaceUp();
		// Recomputes card positions so that the ace's x and y match its new place on pile 0.
		view.relocateElementsInScreen();
		// mCardPlace is set by hand to the new top card, as the win test does for every non-empty
		// pile.
		view.mCardPlace[0] = ace;
		tapPile(view, 0);
		Pile_Generic foundation = view.piles.get(view.mInitFoundation);
		// Tapping inside the first foundation's place sends the selected ace there and starts the
		// move.
		tap(view, foundation.x + 5, foundation.y + 5);
		// Back arrives while the move is still in progress, so the screen must not finish yet.
		back(game);
		assertFalse(game.isFinishing());
		// Start.play lets the move finish; idling then runs the leave that Back put off.
		Start.play(view);
		shadowOf(Looper.getMainLooper()).idle();
		// The ace has landed as the first card of the first foundation.
		assertEquals(ace, view.piles.get(view.mInitFoundation).cards.get(0));
		assertTrue(game.isFinishing());
	}

	@Test
	public void winningSavesTheResultPaysTheJokersAndOpensTheStatistics() throws Exception {
		Activity menu = Start.launch();
		TextView jokers = menu.findViewById(R.id.Jokers_Available);
		// A fresh install starts with 30 jokers.
		assertEquals("Jokers: 30", jokers.getText().toString());
		Solitaire_Game game = open(menu);
		Solitaire_View view = view(game);

		// Sixty-five seconds are shown as "1m 05s", so BESTTIME below is known to within a second.
		playFor(game, 65, "1m 05s");

		// All cards but one king are on the foundations; the player takes the king up by two taps.
		ArrayList<Card> cards = new ArrayList<>();
		for (Pile_Generic pile : view.piles) {
			cards.addAll(pile.cards);
			pile.cards.clear();
		}
		// Sorting by orderInDeck makes each foundation receive its cards in rising order.
		cards.sort((a, b) -> a.orderInDeck - b.orderInDeck);
		for (Card card : cards) {
			card.setFaceUp();
			// Card 52 goes to pile 0; every other card goes to the foundation at mInitFoundation +
			// suit - 1, so suit 1 lands on mInitFoundation.
			view.piles.get(card.orderInDeck == 52 ? 0 : view.mInitFoundation + card.suit - 1).cards.add(card);
		}
		view.relocateElementsInScreen();
		// Each non-empty pile's mCardPlace entry is pointed at its top card, as the moves above
		// were made without the view.
		for (int i = 0; i < view.piles.size(); i++)
			if (!view.piles.get(i).cards.isEmpty())
				view.mCardPlace[i] = view.piles.get(i).cards.get(view.piles.get(i).cards.size() - 1);
		Start.shoot(game, "game_before_win");
		tapPile(view, 0);
		Pile_Generic foundation = view.piles.get(view.mInitFoundation + 3);
		tap(view, foundation.x + 5, foundation.y + 5);
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		// Draws and idles up to 1000 times, with 5 ms sleeps, until the screen finishes; this
		// bounds the wait to roughly five seconds plus idle time.
		for (int i = 0; i < 1000 && !game.isFinishing(); i++) {
			view.draw(canvas);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Start.shoot(game, "game_won");
		assertTrue(game.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
		end(game);

		assertEquals("NO", datas("PLAYING"));
		assertEquals("1", datas("PLAYED"));
		assertEquals("1", datas("WON"));
		long millis = Long.parseLong(datas("BESTTIME"));
		// The 65 s played plus less than one second of tapping gives a value in [65000, 66000).
		assertTrue(millis >= 65000 && millis < 66000);
		// For the first and only win, the total time equals the best time.
		assertEquals(millis, Long.parseLong(datas("TOTALTIME")));
		// After the win, the Klondike move table is gone or empty.
		assertEquals(0, rows("Klondike"));

		// peek reads the Statistics request without consuming it, so Start.follow can still open
		// it below.
		Intent statistics = shadowOf(game).peekNextStartedActivity();
		assertEquals(Statistics.class.getName(), statistics.getComponent().getClassName());
		assertEquals("Klondike", statistics.getStringExtra("GAMENOSPC"));

		// The menu gets the result of its request and pays what a Klondike win earns (5).
		shadowOf(menu).receiveResult(game.getIntent(), shadowOf(game).getResultCode(), null);
		assertEquals("Jokers: 35", jokers.getText().toString());
		// Pausing the menu is what stores the new joker count in MisPreferencias.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(menu);
		assertEquals(35, menu.getSharedPreferences("MisPreferencias", 0).getInt("JOKERSAVAILABLE", 0));
		Start.shoot(Start.follow(game, 1000), "game_statistics");
	}

	@Test
	public void undoAndRedoMoveBackAndForthAndTheirImagesFollowTheView() throws Exception {
		Activity menu = Start.launch();
		// Autoplay off, so that the deck's move is the only one that undo and redo step over.
		PreferenceManager.getDefaultSharedPreferences(menu).edit().putBoolean("autoplay", false).commit();
		Solitaire_Game game = open(menu);
		Solitaire_View view = view(game);
		openBar(game);
		View undo = game.findViewById(R.id.Undo_Button);
		View redo = game.findViewById(R.id.Redo_Button);
		// At the start there is nothing to undo, so the undo button shows its off image.
		assertEquals(R.drawable.undo_sl_off, image(undo));
		String dealt = layout(view);
		tapPile(view, view.mInitDeckPile);
		String played = layout(view);
		assertEquals(R.drawable.undo_sl, image(undo));
		assertEquals(R.drawable.redo_sl_off, image(redo));

		undo.performClick();
		// Start.play lets the undo's card movement run to its end before the layout is compared.
		Start.play(view);
		assertEquals(dealt, layout(view));
		assertEquals(R.drawable.undo_sl_off, image(undo));
		assertEquals(R.drawable.redo_sl, image(redo));

		redo.performClick();
		Start.play(view);
		assertEquals(played, layout(view));
		assertEquals(R.drawable.undo_sl, image(undo));
		assertEquals(R.drawable.redo_sl_off, image(redo));
	}

	@Test
	public void hintShowsAMoveOrSaysThereAreNone() throws Exception {
		Solitaire_Game game = open(Start.launch());
		Solitaire_View view = view(game);
		openBar(game);
		View hint = game.findViewById(R.id.Hint_Button);
		hint.performClick();
		assertTrue(view.showingHint);
		// Element 2 of the shown hint is used as the index of the target pile.
		Pile_Generic target = view.piles.get(view.hints.get(view.hintToShow)[2]);
		Card top = target.cards.isEmpty() ? null : target.cards.get(target.cards.size() - 1);
		// The hint mask must cover the target's top card, or the pile's own place when it is
		// empty.
		assertTrue(view.mHintMask.getBounds().contains(top == null ? target.x : top.x, top == null ? target.y : top.y));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Hint 1 of "));
		Start.shoot(game, "game_hint");

		// A dead end: the redeals are spent and all cards lie face down in one pile under a two.
		ArrayList<Card> cards = new ArrayList<>();
		for (Pile_Generic pile : view.piles) {
			cards.addAll(pile.cards);
			pile.cards.clear();
		}
		// The comparator maps card 2 to 1 and all others to 0, and List.sort is stable, so card 2
		// ends at index 51 with the rest kept in their order.
		cards.sort((a, b) -> (a.orderInDeck == 2 ? 1 : 0) - (b.orderInDeck == 2 ? 1 : 0));
		for (Card card : cards) card.setFaceDown();
		cards.get(51).setFaceUp();
		view.piles.get(0).cards.addAll(cards);
		// All redeals are used up, so the deck offers no move either.
		view.mReDeals = view.mNMaxReDeals;
		// Clearing hintsCalculated makes the next Hint press work the hints out again for the new
		// layout.
		view.hintsCalculated = false;
		hint.performClick();
		assertEquals(game.getString(R.string.no_moves), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void autoplaySwitchesAndIsKeptButIsOffInAGameWithoutIt() throws Exception {
		// Golf has no autoplay: its button shows off, stays so, and that is not kept as the setting.
		Activity menu = Start.launch();
		select(menu, "Golf");
		Solitaire_Game game = open(menu);
		openBar(game);
		View autoplay = game.findViewById(R.id.AutoPlay_Button);
		// Golf shows autoplay off, and a click leaves it off.
		assertEquals(R.drawable.autoplay_sl_off, image(autoplay));
		autoplay.performClick();
		assertEquals(R.drawable.autoplay_sl_off, image(autoplay));
		// Leaving Golf must not store its forced off state as the autoplay setting.
		leave(game);

		select(menu, "Klondike");
		game = open(menu);
		openBar(game);
		autoplay = game.findViewById(R.id.AutoPlay_Button);
		assertEquals(R.drawable.autoplay_sl_on, image(autoplay));
		autoplay.performClick();
		assertFalse(view(game).optAutoPlay);
		assertEquals(R.drawable.autoplay_sl_off, image(autoplay));
		autoplay.performClick();
		// Start.play lets any move that switching autoplay on starts run out.
		Start.play(view(game));
		assertTrue(view(game).optAutoPlay);
		assertEquals(R.drawable.autoplay_sl_on, image(autoplay));
		autoplay.performClick();
		leave(game);
		// The default of true makes a missing key fail, so the stored false is really there.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("autoplay", true));
	}

	@Test
	public void newGameDialogContinuesReplaysTheDealOrDealsAnew() throws Exception {
		Solitaire_Game game = open(Start.launch());
		Solitaire_View view = view(game);
		String dealt = layout(view);
		tapPile(view, view.mInitDeckPile);
		String played = layout(view);
		openBar(game);
		View newGame = game.findViewById(R.id.NewGame_Button);

		newGame.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.new_alert_dialog_3_message), text(dialog, R.id.dialogMessage));
		shoot(game, dialog, "game_new_game_dialog");
		// button1 closes the dialog and keeps the current game as it was.
		dialog.findViewById(R.id.button1).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(played, layout(view));

		newGame.performClick();
		// button2 replays the same deal from turn 1.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2).performClick();
		Start.play(view);
		assertEquals(dealt, layout(view));
		assertEquals(1, view.mTurn);

		newGame.performClick();
		// button3 deals a different game.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button3).performClick();
		Start.play(view);
		assertNotEquals(dealt, layout(view));
		leave(game);
		// Leaving after the new deal shows one game counted as played.
		assertEquals("1", datas("PLAYED"));
	}

	@Test
	public void infoOpensTheRulesOfThisGame() throws Exception {
		Solitaire_Game game = open(Start.launch());
		openBar(game);
		game.findViewById(R.id.Info_Button).performClick();
		Activity info = Start.follow(game, 1000);
		assertTrue(info instanceof Info);
		// Only the first 20 characters are compared.
		assertEquals(game.getString(R.string.Klondike_rules).substring(0, 20), text(info, R.id.Info_Text).substring(0, 20));
	}

	@Test
	public void theSettingsForBarTimerBackgroundScreenAndRotationApply() throws Exception {
		Activity menu = Start.launch();
		Solitaire_Game game = open(menu);
		assertEquals(View.VISIBLE, game.findViewById(R.id.SlidingDrawer).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.Time_TextView).getVisibility());
		// With default settings, the table tile is background3 and the bar uses the light
		// background.
		assertEquals(R.drawable.background3, tile(game));
		assertEquals(R.drawable.buttonsbar_background_light, image(game.findViewById(R.id.contentLayout)));
		// Keep-screen-on and sensor rotation are in force while playing.
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, game.getRequestedOrientation());
		leave(game);
		// Leaving clears the keep-screen-on flag from the window.
		assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// All five settings are turned away from their defaults in one commit, before the screen
		// is opened again.
		PreferenceManager.getDefaultSharedPreferences(game).edit().putBoolean("buttonsbar", false).putBoolean("timer", false)
			.putInt("background", 1).putBoolean("screenalwayson", false).putBoolean("screenrotation", false).commit();
		game = open(menu);
		// button1 answers the continue dialog that the saved game brings up.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button1).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.SlidingDrawer).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.Time_TextView).getVisibility());
		assertEquals(R.drawable.background1, tile(game));
		assertEquals(R.drawable.buttonsbar_background_dark, image(game.findViewById(R.id.contentLayout)));
		assertEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		Start.shoot(game, "game_settings_off");
	}

	@Test
	public void anInterstitialDueAtTheStartIsShownAndPlayGoesOn() throws Exception {
		// A last ad 200 s ago makes one due at the start.
		long due = System.currentTimeMillis() - 200000;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong("timelastad", due).commit();
		Solitaire_Game game = open(Start.launch());
		Solitaire_View view = view(game);
		// The banner container holds exactly one child.
		assertEquals(1, ((FrameLayout) game.findViewById(R.id.Banner_Container)).getChildCount());
		tapPile(view, view.mInitDeckPile);
		// Play goes on after the ad: the deck tap still makes a move.
		assertTrue(view.mTurn > 1);
		// The clock runs after the ad.
		playFor(game, 3, "3s");
		leave(game);
		// Leaving records a new ad time later than due + 100 s, that is, near the present.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(game).getLong("timelastad", 0) > due + 100000);
	}

	// ---- the player's and the host's parts ----

	/** Taps the menu's preview, as a player starts the selected game, and starts the game screen. */
	private static Solitaire_Game open(Activity menu) throws Exception {
		View preview = ((FrameLayout) menu.findViewById(R.id.Preview_Screen)).getChildAt(0);
		// The tap's centre lies inside the preview whatever its size.
		tap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);
		return (Solitaire_Game) Start.follow(menu, 5000);
	}

	private static Solitaire_View view(Activity game) {
		// The game view is the first child of the Game_Screen frame.
		return (Solitaire_View) ((FrameLayout) game.findViewById(R.id.Game_Screen)).getChildAt(0);
	}

	/** A touch down and, if the view took the down, a touch up. */
	private static void tap(View view, float x, float y) {
		// Both events carry the same time t, so the up event belongs to the same gesture as the
		// down.
		long t = SystemClock.uptimeMillis();
		if (view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)))
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the top card of a pile (or the pile's place) and plays out the move it starts. */
	private static void tapPile(Solitaire_View view, int index) throws Exception {
		Pile_Generic pile = view.piles.get(index);
		Card top = pile.cards.isEmpty() ? null : pile.cards.get(pile.cards.size() - 1);
		// An offset of 5 px puts the tap just inside the card's corner, or the empty pile's place.
		tap(view, (top == null ? pile.x : top.x) + 5, (top == null ? pile.y : top.y) + 5);
		Start.play(view);
	}

	/** Slides the button bar open with its handle. */
	private static void openBar(Activity game) {
		game.findViewById(R.id.SlideHandleButton).performClick();
		// A second of looper time lets the drawer's slide finish before isOpened is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(((SlidingDrawer) game.findViewById(R.id.SlidingDrawer)).isOpened());
	}

	/** Lets SECONDS of play pass and waits (at most 3 s) for the clock's next refresh to show them. */
	private static void playFor(Activity game, int seconds, String shown) throws Exception {
		// idleFor moves the looper's clock on by SECONDS; the loop then polls for up to 300 × 10
		// ms = 3 s of real time until the clock shows SHOWN.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		TextView time = game.findViewById(R.id.Time_TextView);
		for (int i = 0; i < 300 && !time.getText().toString().equals(shown); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(shown, time.getText().toString());
	}

	private static void select(Activity menu, String name) {
		ListView list = menu.findViewById(R.id.List_Solitaires);
		String[] names = menu.getResources().getStringArray(R.array.mGameNameNoSpc);
		int position = 0;
		while (!name.equals(names[(Integer) list.getItemAtPosition(position)])) position++;
		list.performItemClick(null, position, position);
	}

	private static void back(Activity game) {
		// Only the down event is sent.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Presses Back, and then ends the finished screen as the system does. */
	private static void leave(Activity game) {
		back(game);
		assertTrue(game.isFinishing());
		end(game);
	}

	private static void end(Activity activity) {
		Instrumentation system = ShadowInstrumentation.getInstrumentation();
		system.callActivityOnPause(activity);
		system.callActivityOnStop(activity);
		system.callActivityOnDestroy(activity);
		// Idling afterwards runs any work that the lifecycle calls posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- what the screen shows and what it saved ----

	/** Writes target/NAME.png: the screen with the dialog's window drawn in its middle. */
	private static void shoot(Activity activity, AlertDialog dialog, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		View window = dialog.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		// The translation centres the dialog window on the screen; for example, a 400 px wide
		// dialog on 800 px is drawn from x = 200.
		canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
		window.draw(canvas);
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Each pile's cards, face up (+) or down (-), in order. */
	private static String layout(Solitaire_View view) {
		StringBuilder s = new StringBuilder();
		for (Pile_Generic pile : view.piles) {
			// For example, a pile holding card 1 face up over card 13 face down gives "13-1+|".
			for (Card card : pile.cards) s.append(card.orderInDeck).append(card.isFaceUp ? '+' : '-');
			s.append('|');
		}
		return s.toString();
	}

	private static int image(View view) {
		// The id of the resource that the background drawable was created from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The background image whose colour the table's repeated tile has. */
	private static int tile(Activity game) {
		BitmapDrawable table = (BitmapDrawable) game.findViewById(R.id.Game_Screen).getBackground();
		assertEquals(Shader.TileMode.REPEAT, table.getTileModeX());
		for (int id : new int[] {R.drawable.background1, R.drawable.background2, R.drawable.background3})
			if (BitmapFactory.decodeResource(game.getResources(), id).getPixel(0, 0) == table.getBitmap().getPixel(0, 0)) return id;
		return 0;
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String datas(String column) {
		try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Solitaire_Db", 0, null);
				Cursor c = db.rawQuery("SELECT " + column + " FROM Datas WHERE NAME = ?", new String[] {"Klondike"})) {
			// The Klondike row must exist.
			assertTrue(c.moveToFirst());
			return c.getString(0);
		}
	}

	private static int rows(String table) {
		try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Solitaire_Db", 0, null);
				Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {table})) {
			if (!c.moveToFirst()) return 0;
			try (Cursor n = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
				n.moveToFirst();
				return n.getInt(0);
			}
		}
	}
}
