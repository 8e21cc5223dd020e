/*
 * Robolectric tests that drive Solitaire_View only through synthetic touch events and the button
 * bar, then read piles, recorded moves and drawn pixels. laid sets up a position after a real deal
 * by clearing every pile and placing new Card objects at each pile's fan offsets; seen, middle and
 * covered turn a pile and card index into a point a finger could hit. Start.play is called after
 * each input and before any state is read. Preferences are written with commit before a game is
 * opened, so the game starts with them.
 */
package org.draladex.android.solitairecollectionlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Part A of the game screen: each game opens from its name, deals, and plays as a user plays it
 * (taps, drags, double taps, the deck), and the rules its moves rest on.
 * Cards in the laid positions below are written as number * 10 + suit (71 is the 7 of suit 1;
 * suits 1 and 3 are one colour, 2 and 4 the other), negative when face down.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class GamePlayTest {

	/**
	 * Row 26 is FreeCell; a tap near the preview's corner must start Solitaire_Game with the three
	 * extras the menu sends.
	 */
	@Test
	public void menuPreviewOfAnUnlockedGameOpensThatGame() throws Exception {
		Activity menu = Start.launch();
		ListView list = menu.findViewById(R.id.List_Solitaires);
		FrameLayout preview = menu.findViewById(R.id.Preview_Screen);
		select(list, 26);
		tap(preview, new Point(20, 20));
		Activity game = Start.follow(menu, 5000);
		assertTrue(game instanceof Solitaire_Game);
		assertEquals("FreeCell", game.getIntent().getStringExtra("GAME"));
		assertEquals("FreeCell", game.getIntent().getStringExtra("GAMENOSPC"));
		assertEquals(26, game.getIntent().getIntExtra("NUMBER", -1));
		Solitaire_View view = view(game);
		Start.play(view);
		assertEquals("Game_FreeCell", view.getClass().getSimpleName());
		assertEquals(52, count(view));

		select(list, 0);   // Ace of Hearts is locked: its preview asks to unlock instead
		tap(preview, new Point(20, 20));
		// Runs the posted work on the main looper first, so the null proves that no activity
		// started at all.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void everyGameOpensDealsPlaysAHintAndUndoesIt() throws Exception {
		Activity menu = Start.launch();
		String[] names = menu.getResources().getStringArray(R.array.mGameName);
		String[] noSpc = menu.getResources().getStringArray(R.array.mGameNameNoSpc);
		List<String> dealtFirst = new ArrayList<>(), newDeals = new ArrayList<>();
		// The loop stops one short of the name array's length, so its last entry is never opened.
		for (int n = 0; n < noSpc.length - 1; n++) {
			ActivityController<Solitaire_Game> controller = open(menu, n);
			Activity game = controller.get();
			Solitaire_View view = view(game);
			Start.play(view);
			Start.shoot(game, "deal_" + noSpc[n]);
			assertEquals(noSpc[n], "Game_" + noSpc[n], view.getClass().getSimpleName());
			assertTrue(noSpc[n], view.deck.isEmpty());
			assertEquals(noSpc[n], view.mNTotalCards, count(view));

			int[] hint = shownHint(game, view);
			// At most 30 tries: while the hint is null or only a tap on the deck, the test deals
			// again or deals from the deck until a real move shows.
			for (int deals = 0; (hint == null || isDeck(view, hint)) && deals < 30; deals++) {
				if (hint == null) {   // no move at all: a new deal from the button bar
					if (!newDeals.contains(noSpc[n])) newDeals.add(noSpc[n]);
					game.findViewById(R.id.NewGame_Button).performClick();
					ShadowAlertDialog.getLatestDialog().findViewById(R.id.button3).performClick();
				} else {              // no move yet: deal from the deck
					if (!dealtFirst.contains(noSpc[n])) dealtFirst.add(noSpc[n]);
					tap(view, seen(view, hint[0], -1));
				}
				Start.play(view);
				hint = shownHint(game, view);
			}
			assertTrue(noSpc[n] + " offers a move", hint != null && !isDeck(view, hint));
			String before = snapshot(view);
			int turn = view.mTurn;
			// A hint is read as pile hint[0], card hint[1], target pile hint[2]; when hint[3] is
			// not 0 the shown hint already holds the card, so only the target is tapped.
			Card card = view.piles.get(hint[0]).cards.get(hint[1]);
			if (hint[3] == 0) tap(view, seen(view, hint[0], hint[1]));   // a card played by one tap
			else tap(view, middle(view, hint[2]));                       // the hint holds the card
			Start.play(view);
			assertTrue(noSpc[n] + " moved", view.mTurn > turn);
			// The move recorded for this turn must name the hint's source pile and card at
			// positions 1 and 2.
			assertEquals(noSpc[n] + " moved the hinted card", hint[0] + "," + hint[1], view.recMoves.get(turn)[1] + "," + view.recMoves.get(turn)[2]);
			for (int undos = 0; view.mTurn > turn && undos < 20; undos++) {   // autoplay's moves undo one by one
				game.findViewById(R.id.Undo_Button).performClick();
				Start.play(view);
			}
			// Undo must restore the text of every pile and the very same Card object at the hinted
			// place, not just an equal one.
			assertEquals(noSpc[n] + " undone", before, snapshot(view));
			assertSame(noSpc[n], card, view.piles.get(hint[0]).cards.get(hint[1]));
			controller.pause().stop().destroy();
		}
		System.out.println("Dealt from the deck before a move: " + dealtFirst + "; dealt anew: " + newDeals);
	}

	@Test
	public void dealtCardsShowTheChosenSheetCellAndBack() throws Exception {
		// Deck 2 and back 1 are expected to match the drawables pokercards2 and backcard1 decoded
		// below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putInt("deck", 2).putInt("backcard", 1).commit();
		Activity game = open(Start.launch(), 29).get();
		Solitaire_View view = view(game);
		Start.play(view);
		Start.shoot(game, "klondike_deck2_back1");
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		BitmapFactory.Options rgb565 = new BitmapFactory.Options();
		// Decoding as RGB_565 loses low bits, which is why near allows a small difference per
		// channel.
		rgb565.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap sheet = BitmapFactory.decodeResource(game.getResources(), R.drawable.pokercards2, rgb565);
		Bitmap back = BitmapFactory.decodeResource(game.getResources(), R.drawable.backcard1, rgb565);
		for (int i = 0; i < 7; i++) {
			Card top = view.piles.get(i).cards.get(view.piles.get(i).cards.size() - 1);
			// The sheet is read as a grid of 120 x 168 cells, column number - 1 and row suit - 1;
			// the 7 of suit 2 is sampled at (6*120+60, 1*168+84) = (780, 252).
			assertColour(sheet.getPixel((top.number - 1) * 120 + 60, (top.suit - 1) * 168 + 84),
				screen.getPixel(top.x + view.mWidthCard / 2, top.y + view.mHeightCard / 2));
		}
		// Pile 6's bottom card is sampled an eighth of the way down, in the strip the cards above
		// it leave uncovered; the back bitmap is sampled at (60, 84).
		Card under = view.piles.get(6).cards.get(0);
		assertColour(back.getPixel(60, 84), screen.getPixel(under.x + view.mWidthCard / 2, under.y + view.mHeightCard / 8));
	}

	@Test
	public void aCardTappedThenAPlaceMovesThereOrStays() throws Exception {
		Solitaire_View view = laid(29, new int[][] {{71}, {63}, {62}});
		// 6/3 is refused on 7/1, but 6/2 is taken.
		assertFalse(move(view, 1, 0, 0));   // same colour
		assertEquals("6/3", name(view.piles.get(1).cards.get(0)));
		assertTrue(move(view, 2, 0, 0));
		assertEquals(" 7/1 6/2 |", pile(view, 0));
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port")
	public void inPortraitTheTopCardOfAFanDownThePileIsCaughtWhereItShows() throws Exception {
		// Pile 4 fans down the screen; its top card, the ace at index 5, must still be caught
		// where it shows and go to the foundation.
		Solitaire_View view = laid(5, new int[][] {{}, {}, {}, {}, {131, 121, 111, 101, 91, 11}});   // Beleaguered Castle
		assertTrue(move(view, 4, 5, view.mInitFoundation));
	}

	@Test
	public void aDraggedCardDropsOnAPlaceOrFliesBack() throws Exception {
		Solitaire_View view = laid(29, new int[][] {{71}, {63}, {62}});
		Card refused = view.piles.get(1).cards.get(0);
		Rect home = new Rect(refused.rectCardTableau);
		drag(view, 1, 0);
		assertEquals(" 6/3 |", pile(view, 1));
		// A refused card must end in the exact rectangle it started from.
		assertEquals(home, refused.rectCardTableau);
		drag(view, 2, 0);
		assertEquals(" 7/1 6/2 |", pile(view, 0));
		Card moved = view.piles.get(0).cards.get(1);
		// The accepted card sits one fan step below the pile's top; with pile y 100 and
		// mountCardsY 20.4 it lands at 120.
		assertEquals(view.piles.get(0).y + Math.round(view.piles.get(0).mountCardsY), moved.y);
	}

	@Test
	public void withoutAnimationsARefusedDragSnapsBackAndTheScreenTakesInputAgain() throws Exception {
		// With animations off, the refused drag has to snap back at once and leave the view free
		// for the Back that follows.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("cardsanimations", false).commit();
		Solitaire_View view = laid(29, new int[][] {{71}, {63}});
		Card refused = view.piles.get(1).cards.get(0);
		Rect home = new Rect(refused.rectCardTableau);
		drag(view, 1, 0);
		assertEquals(home, refused.rectCardTableau);
		Activity game = (Activity) view.getContext();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));   // Back leaves a screen that is free
		assertTrue(game.isFinishing());
	}

	@Test
	public void aDoubleTappedCardGoesToAFoundationIfOneTakesIt() throws Exception {
		Solitaire_View view = laid(29, new int[][] {{12}, {51}});
		// No foundation takes 5/1, so it stays and the view is ready again; the ace that follows
		// goes to the first foundation.
		doubleTap(view, 1);
		assertEquals(" 5/1 |", pile(view, 1));
		assertTrue(view.readyForNextAction);
		doubleTap(view, 0);
		assertEquals(" |", pile(view, 0));
		assertEquals(" 1/2 |", pile(view, view.mInitFoundation));
	}

	@Test
	public void tableauTakesOneLowerOfTheOtherColourAndAnEmptyPileOnlyAKing() throws Exception {
		Solitaire_View view = laid(29, new int[][] {{71}, {52}, {122}, {131}});
		assertFalse(move(view, 1, 0, 0));   // two lower
		assertFalse(move(view, 2, 0, 6));   // a queen on an empty pile
		assertTrue(move(view, 3, 0, 6));
		assertTrue(move(view, 2, 0, 6));
		assertEquals(" 13/1 12/2 |", pile(view, 6));
	}

	@Test
	public void foundationTakesAnAceThenTheNextOfItsSuit() throws Exception {
		Solitaire_View view = laid(29, new int[][] {{22}, {24}, {12}, {32}});
		int f = view.mInitFoundation;
		assertFalse(move(view, 0, 0, f));   // a two on an empty foundation
		assertTrue(move(view, 2, 0, f));
		assertFalse(move(view, 1, 0, f));   // other suit
		assertFalse(move(view, 3, 0, f));   // not the next number
		assertTrue(move(view, 0, 0, f));
		assertTrue(move(view, 3, 0, f));
		assertEquals(" 1/2 2/2 3/2 |", pile(view, f));
	}

	@Test
	public void aRunIsCaughtWholeOnlyInSequenceAndInFreeCellOnlyAsFarAsEmptyCellsAllow() throws Exception {
		// The -101 under the run is a face-down 10 of suit 1.
		Solitaire_View view = laid(29, new int[][] {{-101, 81, 72, 61}, {92}, {52, 42}});
		tap(view, seen(view, 2, 0));   // 5 and 4 of one colour are no run
		assertFalse(view.catched);
		assertTrue(move(view, 0, 1, 1));
		assertEquals(" 9/2 8/1 7/2 6/1 |", pile(view, 1));
		assertEquals(" 10/1 |", pile(view, 0));   // the card left on top turns face up

		view = laid(26, new int[][] {{102, 81, 72}, {94}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {11}, {21}, {31}});
		tap(view, seen(view, 0, 0));   // three cards need two empty cells, one is left
		assertFalse(view.catched);
		assertFalse(move(view, 0, 1, view.mInitCell + 3));   // a cell takes one card
		// Caught from card 1, the two-card run 8/1 7/2 goes onto 9/4.
		assertTrue(move(view, 0, 1, 1));
		assertEquals(" 9/4 8/1 7/2 |", pile(view, 1));
		// 10/2, now alone, fits the free cell.
		assertTrue(move(view, 0, 0, view.mInitCell + 3));
	}

	@Test
	public void deckDealsAndIsRedealtWhileRedealsAreLeftShowingTheRedealMark() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("autoplay", false).commit();
		Activity game = open(Start.launch(), 18).get();   // Eagle Wing: two redeals
		Solitaire_View view = view(game);
		Start.play(view);
		// stock is the deck size at the deal; each tap moves one card to the deal pile, so stock
		// taps empty the deck.
		int deck = view.mInitDeckPile, deal = view.mInitDealPile, stock = view.piles.get(deck).cards.size();
		// Three passes: the first two end with a redeal that returns every card to the deck, and
		// the third finds none left, so the cards stay put and mReDeals stays at 2.
		for (int redeal = 0; redeal <= 2; redeal++) {
			assertFalse(redealMark(view));
			for (int i = 0; i < stock; i++) {
				tap(view, seen(view, deck, -1));
				Start.play(view);
			}
			assertEquals(0, view.piles.get(deck).cards.size());
			assertEquals(stock, view.piles.get(deal).cards.size());
			assertTrue(view.piles.get(deal).cards.get(0).isFaceUp);
			assertEquals(redeal < 2, redealMark(view));
			tap(view, seen(view, deck, -1));   // collects the dealt cards while redeals are left
			Start.play(view);
			assertEquals(redeal < 2 ? stock : 0, view.piles.get(deck).cards.size());
			assertEquals(redeal < 2 ? 0 : stock, view.piles.get(deal).cards.size());
			assertEquals(Math.min(redeal + 1, 2), view.mReDeals);
		}
	}

	@Test
	public void laBelleLucieGathersShufflesAndRedealsItsFansTwice() throws Exception {
		Solitaire_View view = laid(31, null);
		int deck = view.mInitDeckPile;
		// Each tap on the deck's place gathers, shuffles and deals again while redeals remain; the
		// third tap changes nothing, so its snapshot matches, and 52 cards stay in play every
		// time.
		for (int redeal = 1; redeal <= 3; redeal++) {
			String before = snapshot(view);
			tap(view, seen(view, deck, -1));
			Start.play(view);
			assertEquals(Math.min(redeal, 2), view.mReDeals);
			assertEquals(52, count(view));
			if (redeal <= 2) assertNotEquals(before, snapshot(view));
			else assertEquals(before, snapshot(view));
			for (int i = 0; i < 17; i++) assertEquals(3, view.piles.get(i).cards.size());
		}
	}

	@Test
	public void spiderDealsACardOnEachPileButNotOntoAnEmptyPile() throws Exception {
		Activity game = open(Start.launch(), 48).get();
		Solitaire_View view = view(game);
		Start.play(view);
		int deck = view.mInitDeckPile;
		int[] sizes = new int[10];
		for (int i = 0; i < 10; i++) sizes[i] = view.piles.get(i).cards.size();
		tap(view, seen(view, deck, -1));
		Start.play(view);
		// One deal puts one face-up card on each of the 10 piles, so the deck drops from 50 to 40.
		assertEquals(40, view.piles.get(deck).cards.size());
		for (int i = 0; i < 10; i++) {
			assertEquals(sizes[i] + 1, view.piles.get(i).cards.size());
			assertTrue(view.piles.get(i).cards.get(sizes[i]).isFaceUp);
		}
		// With pile 3 emptied, the deal is refused: the deck stays at 40 and a toast asks for all
		// spaces to be filled.
		view.piles.get(3).cards.clear();
		tap(view, seen(view, deck, -1));
		Start.play(view);
		assertEquals(40, view.piles.get(deck).cards.size());
		assertEquals(game.getString(R.string.fill_all_spaces), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void spiderCollectsACompletedSuitRunToAFoundation() throws Exception {   // king to two, then the ace
		Solitaire_View view = laid(48, new int[][] {{131, 121, 111, 101, 91, 81, 71, 61, 51, 41, 31, 21}, {11}});
		// Putting the ace on pile 0 completes king to ace; the whole run leaves pile 0 and sits on
		// the first foundation with the ace at its bottom.
		move(view, 1, 0, 0);
		assertEquals(" |", pile(view, 0));
		assertEquals(" 1/1 2/1 3/1 4/1 5/1 6/1 7/1 8/1 9/1 10/1 11/1 12/1 13/1 |", pile(view, view.mInitFoundation));
	}

	// ----- the user's hand -----

	/** Builds Solitaire_Game for game number n with the extras the menu passes. */
	static ActivityController<Solitaire_Game> open(Activity menu, int n) {
		String[] names = menu.getResources().getStringArray(R.array.mGameName);
		String[] noSpc = menu.getResources().getStringArray(R.array.mGameNameNoSpc);
		Intent intent = new Intent(menu, Solitaire_Game.class)
			.putExtra("GAME", names[n]).putExtra("GAMENOSPC", noSpc[n]).putExtra("NUMBER", n);
		// setup() takes the activity through create, start, resume and visible, so the game screen
		// is laid out before it is returned.
		return Robolectric.buildActivity(Solitaire_Game.class, intent).setup();
	}

	/**
	 * Opens game n with autoplay off, empties every pile and lays pile i with cards[i] (all piles
	 * as dealt when cards is null).
	 */
	static Solitaire_View laid(int n, int[][] cards) throws Exception {
		// Autoplay off, so no automatic move changes the laid position.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("autoplay", false).commit();
		Solitaire_View view = view(open(Start.launch(), n).get());
		Start.play(view);
		if (cards == null) return view;
		// Every pile is emptied first, so no dealt card outlives the laid position.
		for (Pile_Generic pile : view.piles) pile.cards.clear();
		for (int i = 0; i < cards.length; i++) {
			Pile_Generic pile = view.piles.get(i);
			for (int code : cards[i]) {
				// |code| / 10 is the number, |code| % 10 the suit, and a sign above zero means
				// face up; -101 gives a face-down 10 of suit 1.
				Card c = new Card(Math.abs(code) / 10, Math.abs(code) % 10, code > 0);
				// Cards are placed one fan step apart by index; the third card (size 2) with
				// mountCardsY 20.4 lands at pile.y + round(40.8) = pile.y + 41.
				c.x = pile.x + Math.round(pile.mountCardsX * pile.cards.size());
				c.y = pile.y + Math.round(pile.mountCardsY * pile.cards.size());
				c.rectCardTableau = new Rect(c.x, c.y, c.x + view.mWidthCard, c.y + view.mHeightCard);
				pile.cards.add(c);
				// mCardPlace[i] ends on pile i's last laid card; for an empty row it keeps its old
				// value.
				view.mCardPlace[i] = c;
			}
		}
		// Cleared, because any hints worked out so far belong to the dealt position.
		view.hintsCalculated = false;
		view.invalidate();
		return view;
	}

	/** Taps the menu's list row that shows game number n. */
	static void select(ListView list, int n) {
		for (int p = 0; p < list.getAdapter().getCount(); p++)
			if (list.getAdapter().getItem(p).equals(n)) list.performItemClick(null, p, p);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Solitaire_View view(Activity game) {
		FrameLayout frame = game.findViewById(R.id.Game_Screen);
		for (int i = 0; i < frame.getChildCount(); i++)
			if (frame.getChildAt(i) instanceof Solitaire_View) return (Solitaire_View) frame.getChildAt(i);
		throw new AssertionError("no game view");
	}

	/** Presses the hint button and returns the hint the view shows, null if it finds no move. */
	static int[] shownHint(Activity game, Solitaire_View view) {
		game.findViewById(R.id.Hint_Button).performClick();
		// Null when the view lists no hints; otherwise, the entry at hintToShow.
		return view.hints.isEmpty() ? null : view.hints.get(view.hintToShow);
	}

	static boolean isDeck(Solitaire_View view, int[] hint) {
		// True only when the game has a deck pile and the hint is a single tap on it.
		return view.mDeckPile && hint[0] == view.mInitDeckPile && hint[3] == 0;
	}

	/** Taps card j of pile i, then pile `to`; true if the card went there. Cancels a refused catch. */
	static boolean move(Solitaire_View view, int i, int j, int to) throws Exception {
		Card card = view.piles.get(i).cards.get(j);
		tap(view, seen(view, i, j));
		tap(view, middle(view, to));
		Start.play(view);
		// If a card is still caught after a refusal, a tap 2 px inside the bottom-right corner
		// lets it go, so the next test step starts free.
		if (view.catched) tap(view, new Point(view.getWidth() - 2, view.getHeight() - 2));
		// List.contains compares by equals, and the card was taken before the taps.
		return view.piles.get(to).cards.contains(card);
	}

	static void doubleTap(Solitaire_View view, int i) throws Exception {
		// Both taps hit the same visible point on the top card.
		Point p = seen(view, i, view.piles.get(i).cards.size() - 1);
		tap(view, p);
		tap(view, p);
		Start.play(view);
	}

	/** Drags card j of pile i (and what lies on it) with a finger onto pile 0's top card, and lets go. */
	static void drag(Solitaire_View view, int i, int j) throws Exception {
		Point from = seen(view, i, j), to = middle(view, 0);
		Card card = view.piles.get(i).cards.get(j);
		// to is the target's middle, so subtracting half a card gives the target's top-left
		// corner; with a target at x 300 and width 80, to.x is 340 and dx is 300 - card.x.
		int dx = to.x - view.mWidthCard / 2 - card.x, dy = to.y - view.mHeightCard / 2 - card.y;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
		// Five moves 20 ms apart, each a fifth of the way, then the release at 200 ms at the full
		// offset.
		for (int step = 1; step <= 5; step++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, from.x + dx * step / 5f, from.y + dy * step / 5f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, from.x + dx, from.y + dy, 0));
		Start.play(view);
	}

	/** A touch down and up at p, as a finger's tap. */
	static void tap(View view, Point p) {
		long t = SystemClock.uptimeMillis();
		// Down and up 50 ms apart at the same point, with no move in between.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	/** The middle of the top card of pile i, or of its place when it is empty. */
	static Point middle(Solitaire_View view, int i) {
		Pile_Generic pile = view.piles.get(i);
		Card top = pile.cards.isEmpty() ? null : pile.cards.get(pile.cards.size() - 1);
		// For an empty pile the pile's own corner stands in for the top card's.
		return new Point((top == null ? pile.x : top.x) + view.mWidthCard / 2, (top == null ? pile.y : top.y) + view.mHeightCard / 2);
	}

	/**
	 * The point nearest the middle of card j of pile i (of the pile's place if j is -1) that no
	 * card of another pile, or above it in the same pile, covers.
	 */
	static Point seen(Solitaire_View view, int i, int j) {
		Pile_Generic pile = view.piles.get(i);
		int x0 = j >= 0 ? pile.cards.get(j).x : pile.x, y0 = j >= 0 ? pile.cards.get(j).y : pile.y;
		int w = view.mWidthCard, h = view.mHeightCard;
		Point best = null;
		// Scans a 2 px grid inside the card and keeps the uncovered point with the smallest
		// Manhattan distance to its middle; for a card 80 x 112 at (100, 200) that middle is (140,
		// 256).
		for (int y = y0 + 2; y < y0 + h - 1; y += 2)
			for (int x = x0 + 2; x < x0 + w - 1; x += 2) {
				if (covered(view, i, j, x, y)) continue;
				if (best == null || Math.abs(x - x0 - w / 2) + Math.abs(y - y0 - h / 2) < Math.abs(best.x - x0 - w / 2) + Math.abs(best.y - y0 - h / 2))
					best = new Point(x, y);
			}
		// Every grid point is covered, so no tap could reach the card.
		if (best == null) throw new AssertionError("pile " + i + " card " + j + " is hidden");
		return best;
	}

	private static boolean covered(Solitaire_View view, int i, int j, int x, int y) {
		for (int k = 0; k < view.piles.size(); k++) {
			List<Card> cards = view.piles.get(k).cards;
			// For other piles every card counts; for the same pile only the cards above j count,
			// and j = -1 counts the whole pile, so the bare place itself must show.
			for (int m = k != i ? 0 : j < 0 ? cards.size() : j + 1; m < cards.size(); m++) {
				Card c = cards.get(m);
				// Edges are inclusive, so a point on a covering card's border counts as covered.
				if (x >= c.x && x <= c.x + view.mWidthCard && y >= c.y && y <= c.y + view.mHeightCard) return true;
			}
		}
		return false;
	}

	// ----- what the user sees -----

	/** Whether the redeal mark is drawn on the deck's place. */
	static boolean redealMark(Solitaire_View view) {
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		Pile_Generic deck = view.piles.get(view.mInitDeckPile);
		// A single pixel, offset by 20 and 84 scaled by mScale from the deck's corner, is compared
		// with the fixed colour.
		return near(0xFF8CF08C, screen.getPixel(deck.x + Math.round(20 * view.mScale), deck.y + Math.round(84 * view.mScale)));
	}

	static void assertColour(int expected, int actual) {
		assertTrue(Integer.toHexString(expected) + " " + Integer.toHexString(actual), near(expected, actual));
	}

	/** The same colour, give or take the rounding of 16-bit pixels. */
	static boolean near(int expected, int actual) {
		// Each of the four bytes, alpha included, must differ by less than 8; 0x8C against 0x88
		// differs by 4 and passes.
		for (int shift = 0; shift < 32; shift += 8)
			if (Math.abs((expected >> shift & 255) - (actual >> shift & 255)) >= 8) return false;
		return true;
	}

	static int count(Solitaire_View view) {
		int cards = 0;
		for (Pile_Generic pile : view.piles) cards += pile.cards.size();
		return cards;
	}

	static String name(Card c) {
		return c.isFaceUp ? c.number + "/" + c.suit : "(" + c.number + "/" + c.suit + ")";
	}

	static String pile(Solitaire_View view, int i) {
		StringBuilder s = new StringBuilder();
		for (Card c : view.piles.get(i).cards) s.append(' ').append(name(c));
		// Example: 7/1 over 6/2 gives " 7/1 6/2 |", and an empty pile gives " |".
		return s.append(" |").toString();
	}

	/** Every pile's cards, a face-down card in brackets. */
	static String snapshot(Solitaire_View view) {
		StringBuilder s = new StringBuilder();
		// Pile strings are joined in index order, so the snapshot changes when any card moves,
		// flips or is replaced by another number or suit.
		for (int i = 0; i < view.piles.size(); i++) s.append(pile(view, i));
		return s.toString();
	}
}
