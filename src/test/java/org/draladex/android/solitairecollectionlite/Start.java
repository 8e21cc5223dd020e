package org.draladex.android.solitairecollectionlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part under Robolectric: starts the application and Solitaire_Splash as the launcher
 * does, lets the splash finish, follows it to the activity it starts, and writes a PNG of each
 * screen to target/. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Start {

	@Test
	public void start() throws Exception {
		shoot(launch(), "menu");
	}

	/** Launches the splash, shoots it, waits until it starts the menu, and returns the menu. */
	static Activity launch() throws Exception {
		// Each launch is a new process: Bitmaps keeps the first application it is given, and the
		// test runner keeps app classes from test to test, so it is made anew for this one.
		Field bitmaps = Bitmaps.class.getDeclaredField("mBitmaps");
		bitmaps.setAccessible(true);
		bitmaps.set(null, null);
		Bitmaps.initInstance(RuntimeEnvironment.getApplication());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setClass(RuntimeEnvironment.getApplication(), Solitaire_Splash.class);
		Activity splash = Robolectric.buildActivity(Solitaire_Splash.class, launcher).setup().get();
		shoot(splash, "splash");
		return follow(splash, 10000);
	}

	/** Waits up to timeout ms for the activity to start another one, and starts that one. */
	static Activity follow(Activity from, long timeout) throws Exception {
		long end = System.currentTimeMillis() + timeout;
		Intent next;
		while ((next = shadowOf(from).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > end) throw new AssertionError("nothing started");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity started = Robolectric.buildActivity(type, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	/**
	 * Plays the game view's frames as a screen does: idles the main looper and draws the view,
	 * which lets FlyCards take its next step, until the view is ready for the next action
	 * (at most 1000 frames).
	 */
	static void play(Solitaire_View view) throws Exception {
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 1000; frame++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (view.readyForNextAction && view.completedMove && !view.movingCard) return;
			view.draw(canvas);
			Thread.sleep(5);
		}
	}

	/** Draws the activity's window into target/NAME.png. */
	static void shoot(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
