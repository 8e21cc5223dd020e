/*
 * Drives the statistics activity from the game menu under Robolectric and checks its text lines,
 * its button images and the database rows that deleting changes. Each test seeds Datas rows
 * through played() and inProgress(), then openStats() selects a list position and presses the
 * stats button. shown() reads the visible panel, and row() and tableExists() read back what a
 * confirmed or cancelled delete left. The menu and db fields are set anew before every test, so
 * the helpers only work after launch() has run.
 */
package org.draladex.android.solitairecollectionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The statistics screen as the menu's stats button opens it: one game's figures, stepping
 * through the games, the totals, and deleting figures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StatisticsTest {

	/**
	 * shown() joins these views in this order, so the heading view always comes first in the
	 * compared string.
	 */
	private static final int[] LINES = {R.id.Stats_Game_Text, R.id.Stats_Text1, R.id.Stats_Text2,
		R.id.Stats_Text3, R.id.Stats_Text4, R.id.Stats_Text5, R.id.Stats_Text6, R.id.Stats_Text7};

	private Activity menu;
	private SolitaireDbAdapter db;

	@Before
	public void launch() throws Exception {
		menu = Start.launch(); // the splash has made one Datas row per game
		// The adapter must be open before any helper below reads or writes rows.
		db = new SolitaireDbAdapter(RuntimeEnvironment.getApplication()).open();
	}

	/** Writes a game's Datas row as played games would have left it. */
	private void played(String game, int played, int won, long totalTime, long bestTime) {
		// Each number is turned into text by prepending an empty string, and the four columns of
		// the game's NAME-keyed row are written one call at a time.
		db.replacePairRegister("Datas", "NAME", game, "PLAYED", "" + played);
		db.replacePairRegister("Datas", "NAME", game, "WON", "" + won);
		db.replacePairRegister("Datas", "NAME", game, "TOTALTIME", "" + totalTime);
		db.replacePairRegister("Datas", "NAME", game, "BESTTIME", "" + bestTime);
	}

	/** Leaves a game in progress: its Datas row says so and its saved-game table has moves. */
	private void inProgress(String game) {
		// The table is created before a move is stored in it; tableExists(game) later shows
		// whether a delete dropped it.
		db.createSolitaireTable(game);
		db.createMovRegister(game, 0, 1, 2, 3, 4, 5, 6, 7);
		db.replacePairRegister("Datas", "NAME", game, "PLAYING", "YES");
		db.replacePairRegister("Datas", "NAME", game, "TURN", "4");
		db.replacePairRegister("Datas", "NAME", game, "RECMOVES", "6");
		db.replacePairRegister("Datas", "NAME", game, "INGAMETIME", "5000");
	}

	/**
	 * Builds the row as "COL=value" pairs in a fixed order, joined by single spaces, so a whole
	 * row is compared as one string; trim() drops the trailing space.
	 */
	private String row(String game) {
		try (Cursor c = db.fetchRegister("Datas", "NAME", game)) {
			// The game needs a Datas row here; only the first matching row is read.
			c.moveToFirst();
			String r = "";
			for (String col : new String[] {"PLAYING", "TURN", "RECMOVES", "PLAYED", "WON", "TOTALTIME", "INGAMETIME", "BESTTIME"})
				r += col + "=" + c.getString(c.getColumnIndex(col)) + " ";
			return r.trim();
		}
	}

	private boolean tableExists(String name) {
		// sqlite_master is SQLite's schema table, so a count above zero means a table of that name
		// exists.
		try (Cursor c = db.fetchRegister("sqlite_master", "name", name)) {
			return c.getCount() > 0;
		}
	}

	/**
	 * The game argument is the list position, passed as both position and id; the tests use 29 for
	 * Klondike and 0 for Ace of Hearts.
	 */
	private Activity openStats(int game) throws Exception {
		((ListView) menu.findViewById(R.id.List_Solitaires)).performItemClick(null, game, game);
		menu.findViewById(R.id.Stats_Button).performClick();
		Activity stats = Start.follow(menu, 5000);
		assertEquals(Statistics.class, stats.getClass());
		return stats;
	}

	/** The visible lines of the panel, one per line. */
	private static String shown(Activity a) {
		String s = "";
		for (int id : LINES) {
			TextView t = a.findViewById(id);
			// A line whose view is not VISIBLE adds nothing, and every line that is added ends
			// with a newline, the last one included.
			if (t.getVisibility() == View.VISIBLE) s += t.getText() + "\n";
		}
		return s;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static boolean looksLike(View button, int drawable) {
		// Compares pixels rather than resource ids, so this checks which image is on screen; both
		// drawables must be BitmapDrawables or the cast throws.
		Bitmap shown = ((BitmapDrawable) button.getBackground()).getBitmap();
		Bitmap image = ((BitmapDrawable) button.getContext().getDrawable(drawable)).getBitmap();
		return shown.sameAs(image);
	}

	/** Presses the delete button and then the dialog's button (1 confirms, 2 cancels). */
	private static String delete(Activity a, int buttonId) {
		click(a, R.id.Stats_Delete_Button);
		// The message is read before a button is pressed, and the assertions require the dialog
		// open before the press and closed after it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString();
		dialog.findViewById(buttonId).performClick();
		assertFalse(dialog.isShowing());
		return message;
	}

	/**
	 * 3 wins of 7 is 42.9 %, shown as 43; 3725 s is 1h 02m 05s; 532142 ms is 532 s, shown as 8m
	 * 52s, so seconds are truncated; 9000 ms shows as 9s.
	 */
	private static final String KLONDIKE_FIGURES = "Statistics for Klondike\n"
		+ "Games played: 7\nGames won: 3\nWin rate: 43 %\nTime played: 1h 02m 05s\n"
		+ "Average time: 8m 52s\nBest time: 9s\n";

	/**
	 * With no games played, every ratio and time shows a dash instead of a number.
	 */
	private static final String NO_FIGURES = "Games played: 0\nGames won: 0\n"
		+ "Win rate: -\nTime played: -\nAverage time: -\nBest time: -\n";

	@Test
	public void showsFiguresOfTheGivenGameAndDashesForOneWithoutAndClosesOnBack() throws Exception {
		// 3725 s in all, 3725000 / 7 = 532142 ms on average
		played("Klondike", 7, 3, 3725000L, 9000L);
		// Next from position 29 lands on Klondike Draw One, which has no figures.
		Activity stats = openStats(29);
		Start.shoot(stats, "stats_klondike");
		assertEquals(KLONDIKE_FIGURES, shown(stats));

		click(stats, R.id.Stats_Next_Button);
		assertEquals("Statistics for Klondike Draw One\n" + NO_FIGURES, shown(stats));

		// A true result means the activity handled back itself, and it finishes.
		assertTrue(stats.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(stats.isFinishing());
	}

	@Test
	public void previousAndNextWrapAroundAtBothEnds() throws Exception {
		Activity stats = openStats(0);
		assertTrue(shown(stats).startsWith("Statistics for Ace of Hearts\n"));
		// From the first game, previous wraps to the last, Yukon, and next from there wraps back.
		click(stats, R.id.Stats_Prev_Button);
		assertTrue(shown(stats).startsWith("Statistics for Yukon\n"));
		click(stats, R.id.Stats_Next_Button);
		assertTrue(shown(stats).startsWith("Statistics for Ace of Hearts\n"));
	}

	@Test
	public void changeSwitchesToTheTotalsAndBackWithItsImages() throws Exception {
		played("Klondike", 7, 3, 3725000L, 9000L);
		played("Golf", 3, 0, 75000L, 0L);
		Activity stats = openStats(29);
		View change = stats.findViewById(R.id.Stats_Change_Button);
		View delete = stats.findViewById(R.id.Stats_Delete_Button);
		assertTrue(looksLike(change, R.drawable.stats_general));
		assertTrue(looksLike(delete, R.drawable.stats_delete_one));

		// Totals: 2 of the 58 games have plays and 1 has wins; 7 + 3 = 10 games with 3 wins gives
		// 30 %; 3725 + 75 = 3800 s is 1h 03m 20s, and 3800 / 10 = 380 s is 6m 20s.
		change.performClick();
		Start.shoot(stats, "stats_totals");
		// 3800 s over 10 games
		assertEquals("Totals for all games\nSolitaires played: 2 of 58\nSolitaires won: 1\n"
			+ "Games played: 10\nGames won: 3\nWin rate: 30 %\nTime played: 1h 03m 20s\nAverage time: 6m 20s\n",
			shown(stats));
		// In the totals view both stepping buttons are GONE and the delete image switches to the
		// delete-all one.
		assertEquals(View.GONE, stats.findViewById(R.id.Stats_Prev_Button).getVisibility());
		assertEquals(View.GONE, stats.findViewById(R.id.Stats_Next_Button).getVisibility());
		assertTrue(looksLike(change, R.drawable.stats_individual));
		assertTrue(looksLike(delete, R.drawable.stats_delete_all));

		change.performClick();
		assertEquals(KLONDIKE_FIGURES, shown(stats));
		assertEquals(View.VISIBLE, stats.findViewById(R.id.Stats_Next_Button).getVisibility());
		assertTrue(looksLike(change, R.drawable.stats_general));
		assertTrue(looksLike(delete, R.drawable.stats_delete_one));
	}

	@Test
	public void deleteOneAsksThenClearsThatGameAndResetsItsGameInProgress() throws Exception {
		played("Klondike", 7, 3, 3725000L, 9000L);
		played("Golf", 3, 0, 75000L, 0L);
		inProgress("Klondike");
		// Golf's row is saved before the delete so the check afterwards proves that only Klondike
		// changed.
		String golf = row("Golf");
		Activity stats = openStats(29);

		assertEquals("Delete the statistics and the saved game of Klondike?", delete(stats, R.id.button1));
		Start.shoot(stats, "stats_deleted");
		assertEquals("Statistics for Klondike\n" + NO_FIGURES, shown(stats));
		// The confirmed delete resets every listed column, with PLAYING set to NO and the counts
		// and times set to 0, and it drops the saved-game table.
		assertEquals("PLAYING=NO TURN=0 RECMOVES=0 PLAYED=0 WON=0 TOTALTIME=0 INGAMETIME=0 BESTTIME=0", row("Klondike"));
		assertFalse(tableExists("Klondike"));
		assertEquals(golf, row("Golf"));
		// the totals follow at once
		click(stats, R.id.Stats_Change_Button);
		// Only Golf's figures remain: 1 of 58 played, no wins, 3 games.
		assertTrue(shown(stats).contains("Solitaires played: 1 of 58\nSolitaires won: 0\nGames played: 3\n"));
	}

	@Test
	public void deleteAllFromTheTotalsClearsEveryGame() throws Exception {
		played("Klondike", 7, 3, 3725000L, 9000L);
		played("Golf", 3, 0, 75000L, 0L);
		inProgress("Golf");
		Activity stats = openStats(29);
		// Switching to the totals first makes the delete button ask about all solitaires.
		click(stats, R.id.Stats_Change_Button);

		assertEquals("Delete the statistics and the saved games of all solitaires?", delete(stats, R.id.button1));
		assertEquals("Totals for all games\nSolitaires played: 0 of 58\nSolitaires won: 0\n"
			+ "Games played: 0\nGames won: 0\nWin rate: -\nTime played: -\nAverage time: -\n", shown(stats));
		// Every game's row is expected to be cleared to the same values, whether or not a game was
		// in progress.
		String cleared = "TURN=0 RECMOVES=0 PLAYED=0 WON=0 TOTALTIME=0 INGAMETIME=0 BESTTIME=0";
		assertEquals("PLAYING=NO " + cleared, row("Klondike"));
		assertEquals("PLAYING=NO " + cleared, row("Golf"));
		click(stats, R.id.Stats_Change_Button);
		// Back in the single-game view, Klondike's panel reflects the cleared row.
		assertEquals("Statistics for Klondike\n" + NO_FIGURES, shown(stats));
	}

	@Test
	public void cancelLeavesEverything() throws Exception {
		played("Klondike", 7, 3, 3725000L, 9000L);
		inProgress("Klondike");
		String before = row("Klondike");
		Activity stats = openStats(29);

		// button2 cancels, so the figures, the row and the saved-game table all stay as they were.
		delete(stats, R.id.button2);
		assertEquals(KLONDIKE_FIGURES, shown(stats));
		assertEquals(before, row("Klondike"));
		assertTrue(tableExists("Klondike"));

		// Cancelling in the totals view also leaves the data untouched.
		click(stats, R.id.Stats_Change_Button);
		delete(stats, R.id.button2);
		assertTrue(shown(stats).contains("Games played: 7\n"));
		assertEquals(before, row("Klondike"));
	}
}
