/*
 * Robolectric tests for the Extras screen reached from the menu. Each row's button is judged by
 * the intent its click starts: view addresses, an app link with a web page as fallback, mail
 * choosers, and the privacy options form; Back must close the screen. Every test enters through
 * open, and tap finds a button by its content description, clicks it and pops the started intent
 * from the activity's shadow. The privacy test puts ShadowConsent in front of
 * UserMessagingPlatform and depends on the menu having stored NEEDBUTTONPRIVACYSETTINGS in the
 * MisPreferencias preferences.
 */
package org.draladex.android.solitairecollectionlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import java.util.ArrayList;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Each test runs on an 800 x 480 dp landscape configuration with native graphics, so views measure
 * and draw at that size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class ExtrasTest {

	/**
	 * The privacy settings row's views, which must all be VISIBLE while the consent flag is set
	 * and all INVISIBLE once it is cleared.
	 */
	private static final int[] PRIVACY_ROW = { R.id.Extras_Line_View7, R.id.Extras_PrivacySettings_Tittle,
		R.id.Extras_PrivacySettings_Message, R.id.Extras_PrivacySettings_Button };

	/**
	 * Each store or policy row must start an ACTION_VIEW whose data string equals the address
	 * exactly; the rate row's address is built from the package name at run time, and the last
	 * assertion pins the policy link resource to one fixed value.
	 */
	@Test
	public void storeRateAndPolicyButtonsOpenTheirAddresses() throws Exception {
		Activity extras = open(Start.launch());
		Start.shoot(extras, "extras");

		assertView("market://details?id=org.draladex.solitaire.master.pro", tap(extras, R.string.extras_solitaire_master_title));
		assertView("market://details?id=org.draladex.android.solitairecollectiondeluxe", tap(extras, R.string.extras_premium_version_title));
		assertView("market://details?id=" + extras.getPackageName(), tap(extras, R.string.extras_rate_app_title));
		assertView(extras.getString(R.string.extras_privacy_policy_link), tap(extras, R.string.extras_privacy_policy_title));
		assertEquals("https://example.com/privacy", extras.getString(R.string.extras_privacy_policy_link));
	}

	@Test
	public void socialButtonOpensTheAppLinkOrElseTheWebPage() throws Exception {
		Activity extras = open(Start.launch());

		// nothing handles the app link, a browser handles web pages: the web page opens
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// A browser activity with a filter for http VIEW intents, so that while activity checking
		// is on only the web page resolves.
		ComponentName browser = new ComponentName("example.browser", "example.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(extras.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(extras.getPackageManager()).addIntentFilterForActivity(browser, web);
		// tap pops the one intent that started; the null that follows shows that no second start
		// was recorded.
		Intent page = tap(extras, R.string.extras_social_page_title);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http", page.getData().getScheme());
		assertNull(shadowOf(extras).getNextStartedActivity());

		// an app takes the app link: it opens, not the web page
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		Intent link = tap(extras, R.string.extras_social_page_title);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertNotEquals("http", link.getData().getScheme());
		assertNotEquals("https", link.getData().getScheme());
		assertNull(shadowOf(extras).getNextStartedActivity());
	}

	/**
	 * The friends mail carries no recipients (EXTRA_EMAIL is null), while the developer mail has
	 * exactly one fixed recipient.
	 */
	@Test
	public void mailButtonsOpenAChooserForAMail() throws Exception {
		Activity extras = open(Start.launch());

		Intent friends = chooser(extras, tap(extras, R.string.extras_send_mail_friends_title));
		assertEquals(extras.getString(R.string.extras_send_mail_friend_subject), friends.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(extras.getString(R.string.extras_send_mail_friend_body), friends.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(friends.getStringArrayExtra(Intent.EXTRA_EMAIL));

		Intent developer = chooser(extras, tap(extras, R.string.extras_send_mail_dev_title));
		assertEquals(extras.getString(R.string.extras_send_mail_dev_subject), developer.getStringExtra(Intent.EXTRA_SUBJECT));
		assertArrayEquals(new String[] { "developer@mail.example" }, developer.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	/**
	 * Robolectric applies shadows only to instrumented classes, so the consent library's package
	 * must be listed for ShadowConsent to intercept it.
	 */
	@Test
	@Config(shadows = ExtrasTest.ShadowConsent.class, instrumentedPackages = "com.google.android.ump")
	public void privacyRowShowsOnlyWhenRequiredAndOpensThePrivacyForm() throws Exception {
		Activity menu = Start.launch();
		Context app = RuntimeEnvironment.getApplication();
		// the consent stand-in answers that privacy options are required; the menu stored that
		assertTrue(app.getSharedPreferences("MisPreferencias", 0).getBoolean("NEEDBUTTONPRIVACYSETTINGS", false));

		Activity extras = open(menu);
		((ScrollView) extras.findViewById(R.id.Extras_Scroll)).scrollTo(0, 10000);
		Start.shoot(extras, "extras_privacy");
		for (int id : PRIVACY_ROW) assertEquals(View.VISIBLE, extras.findViewById(id).getVisibility());
		// Cleared first, so assertSame can pass only if this tap reached showPrivacyOptionsForm.
		ShadowConsent.shownOn = null;
		tap(extras, R.string.extras_privacy_settings_title);
		assertSame(extras, ShadowConsent.shownOn);
		// true only if the real form was dismissed with a null error.
		assertTrue(ShadowConsent.completed);

		// commit writes the flag synchronously, before the next Extras instance reads it.
		app.getSharedPreferences("MisPreferencias", 0).edit().putBoolean("NEEDBUTTONPRIVACYSETTINGS", false).commit();
		extras = open(menu);
		((ScrollView) extras.findViewById(R.id.Extras_Scroll)).scrollTo(0, 10000);
		Start.shoot(extras, "extras_no_privacy");
		for (int id : PRIVACY_ROW) assertEquals(View.INVISIBLE, extras.findViewById(id).getVisibility());
	}

	@Test
	public void backClosesExtras() throws Exception {
		Activity extras = open(Start.launch());
		// true means onKeyDown consumed Back instead of passing it on.
		assertTrue(extras.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(extras.isFinishing());
	}

	/**
	 * Clicks the menu's Extras button and returns the activity that Start.follow gives back for
	 * that menu, with 5000 as its limit.
	 */
	private static Activity open(Activity menu) throws Exception {
		menu.findViewById(R.id.Extras_Button).performClick();
		return Start.follow(menu, 5000);
	}

	/** Taps the button of the row with this title and returns the activity it started. */
	private static Intent tap(Activity extras, int title) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText in content-description mode matches any description that contains the
		// title, ignoring case; the title must therefore label exactly one view, and that view
		// must be a Button.
		extras.getWindow().getDecorView().findViewsWithText(found, extras.getString(title), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		assertEquals(1, found.size());
		assertTrue(found.get(0) instanceof Button);
		found.get(0).performClick();
		// getNextStartedActivity removes the intent it returns, so each tap sees only what its own
		// click started, or null.
		return shadowOf(extras).getNextStartedActivity();
	}

	private static void assertView(String address, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	/** Checks the chooser and returns the mail it offers. */
	private static Intent chooser(Activity extras, Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(extras.getString(R.string.extras_send_mail_chooser), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// EXTRA_INTENT carries the wrapped mail; it must be a send of type message/rfc822.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		return mail;
	}

	/** Notes the activity the privacy form is shown on, then lets the consent stand-in show it. */
	@Implements(UserMessagingPlatform.class)
	public static class ShadowConsent {
		/**
		 * Static so the test can read the values after the click; the test resets shownOn before
		 * each check.
		 */
		static Activity shownOn;
		static boolean completed;

		@Implementation
		protected static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
			shownOn = activity;
			completed = false;
			// A @Direct reflector call runs the real static method, not this shadow, so the form
			// is still shown; the wrapped listener records whether the error was null, then passes
			// the error on unchanged.
			reflector(Form.class).showPrivacyOptionsForm(activity, error -> {
				completed = error == null;
				listener.onConsentFormDismissed(error);
			});
		}
	}

	@ForType(UserMessagingPlatform.class)
	interface Form {
		@Static
		@Direct
		void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener);
	}
}
