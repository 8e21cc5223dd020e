/*
 * Opens the rules screen (Info) from the menu for the game at list position DEMONS and from the
 * game screen for Klondike, and opens Help from the menu. Each screen's text is compared with its
 * string resource after Html.fromHtml, the same conversion html applies. Back must be consumed by
 * onKeyDown and finish the screen. everyGameHasItsRulesText checks resources only: every name in
 * mGameNameNoSpc except the last needs a NAME_rules string that contains "Goal:".
 */
package org.draladex.android.solitairecollectionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rules screen (Info) from the menu and from the game screen, and the Help screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class InfoHelpTest {

	private static final int DEMONS = 15; // the longest rules text

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String html(int id) {
		return Html.fromHtml(RuntimeEnvironment.getApplication().getString(id)).toString();
	}

	/** Back is handled by the screen itself and closes it. */
	private static void assertBackCloses(Activity a) {
		// onKeyDown is called directly, so a true result shows the screen itself handled Back.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(a.isFinishing());
	}

	@Test
	public void infoFromMenuShowsRulesOfSelectedGameScrollsAndClosesOnBack() throws Exception {
		Activity menu = Start.launch();
		ListView list = menu.findViewById(R.id.List_Solitaires);
		list.performItemClick(null, DEMONS, DEMONS);
		menu.findViewById(R.id.Info_Button).performClick();
		Activity info = Start.follow(menu, 5000);
		Start.shoot(info, "info_demons");

		assertEquals("Rules of Demons and Thieves", text(info, R.id.Info_Game_Text));
		assertEquals(html(R.string.DemonsAndThieves_rules), text(info, R.id.Info_Text));
		assertTrue(text(info, R.id.Info_Text).contains("Goal:"));
		// Html.fromHtml has turned the escaped tags into breaks, no tag is left in the text
		assertTrue(!text(info, R.id.Info_Text).contains("<br"));
		ScrollView scroll = info.findViewById(R.id.Info_Scroll);
		// The text is taller than its scroll view, so scrolling is possible.
		assertTrue(scroll.getChildAt(0).getHeight() > scroll.getHeight());
		// scrollTo clamps 10000 to the furthest position, which must then be greater than zero.
		scroll.scrollTo(0, 10000);
		assertTrue(scroll.getScrollY() > 0);
		assertBackCloses(info);
	}

	@Test
	public void infoFromGameScreenShowsRulesOfThatGame() throws Exception {
		Activity menu = Start.launch();
		View preview = ((FrameLayout) menu.findViewById(R.id.Preview_Screen)).getChildAt(0);
		// A single down touch on the preview is enough to start Klondike.
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		Activity game = Start.follow(menu, 5000);
		assertEquals(Solitaire_Game.class, game.getClass());
		game.findViewById(R.id.Info_Button).performClick();
		Activity info = Start.follow(game, 5000);
		Start.shoot(info, "info_klondike");

		assertEquals("Rules of Klondike", text(info, R.id.Info_Game_Text));
		assertEquals(html(R.string.Klondike_rules), text(info, R.id.Info_Text));
		assertBackCloses(info);
	}

	@Test
	public void everyGameHasItsRulesText() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String[] names = res.getStringArray(R.array.mGameNameNoSpc);
		assertEquals(59, names.length);
		// The last entry is not a game, so it has no rules.
		for (int i = 0; i < names.length - 1; i++) {
			// getIdentifier returns 0 when no string of that name exists, which the next assert
			// catches.
			int id = res.getIdentifier(names[i] + "_rules", "string", RuntimeEnvironment.getApplication().getPackageName());
			assertNotEquals(names[i], 0, id);
			assertTrue(names[i], html(id).contains("Goal:"));
		}
	}

	@Test
	public void helpOpensFromMenuShowsItsTextAndClosesOnBack() throws Exception {
		Activity menu = Start.launch();
		menu.findViewById(R.id.Help_Button).performClick();
		Activity help = Start.follow(menu, 5000);
		Start.shoot(help, "help");

		assertEquals(Help.class, help.getClass());
		assertEquals("Help", text(help, R.id.Help_Title_Text));
		assertEquals(html(R.string.help_text), text(help, R.id.Help_Text));
		assertTrue(text(help, R.id.Help_Text).startsWith("Choosing a game"));
		assertBackCloses(help);
	}
}
