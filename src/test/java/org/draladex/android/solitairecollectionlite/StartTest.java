/*
 * Robolectric tests of what a start does to the stored games. Each test launches the app, then
 * counts rows in the Solitaire_Db database directly with rows().
 */
package org.draladex.android.solitairecollectionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest {

	@Test
	public void firstStartCreatesOneRowPerGameAndListsThemAll() throws Exception {
		Activity menu = Start.launch();

		assertTrue(menu instanceof Solitaire_Menu);
		// The menu list holds 59 entries, one more than the 58 rows in Datas.
		assertEquals(58, rows("SELECT NAME FROM Datas"));
		assertEquals(59, ((ListView) menu.findViewById(R.id.List_Solitaires)).getAdapter().getCount());
	}

	@Test
	public void startAfterNewVersionResetsGameInProgressAndDropsGoneGames() throws Exception {
		Start.launch();
		Context context = RuntimeEnvironment.getApplication();
		SolitaireDbAdapter db = new SolitaireDbAdapter(context).open();
		db.createSolitaireTable("Klondike");
		db.replacePairRegister("Datas", "NAME", "Klondike", "PLAYING", "YES");
		db.createSolRegister(99, "Gone", "NO", "NO", 0, 0, 0, 0, 0L, 0L, 0L);
		db.close();
		context.getSharedPreferences("MisPreferencias", 0).edit().putInt("LASTAPPVERSION", 38).commit();

		Start.launch();

		assertEquals(1, rows("SELECT NAME FROM Datas WHERE NAME = 'Klondike' AND PLAYING = 'NO'"));
		assertEquals(0, rows("SELECT NAME FROM Datas WHERE NAME = 'Gone'"));
		assertEquals(0, rows("SELECT name FROM sqlite_master WHERE name = 'Klondike'"));
		// The start resets Klondike, drops Gone and its table, and stores version 39.
		assertEquals(39, context.getSharedPreferences("MisPreferencias", 0).getInt("LASTAPPVERSION", 0));
	}

	/**
	 * Returns the number of rows the query yields; try-with-resources closes the cursor.
	 */
	private static int rows(String sql) {
		try (Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("Solitaire_Db", 0, null)
				.rawQuery(sql, null)) {
			return c.getCount();
		}
	}
}
