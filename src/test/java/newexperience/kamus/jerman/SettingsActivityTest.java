/*
 * Checks SettingsActivity's three actions: choosing a theme, rating and sharing. Picking a theme
 * saves the radio button id in shared preferences and restarts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. windowColour starts a MainActivity from a given intent and reads its
 * window background, which shows that the saved choice reaches the main screen's theme. The rating
 * test first lets every intent start, then sets up a package manager where only a web page can be
 * opened.
 */
package newexperience.kamus.jerman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import newexperience.kamus.jerman.helper.Helper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private SettingsActivity start() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	/** The colour that the main screen's theme gives its window. */
	private static int windowColour(Intent intent) {
		// A null intent acts like a plain launch, and preferences saved earlier in the same test
		// are visible here.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TypedValue value = new TypedValue();
		main.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true);
		// windowBackground points at a colour resource, so the resource id is compared with
		// R.color values.
		return value.resourceId;
	}

	@Test
	public void themeStartsOrangeAndAChoiceIsSavedAndRestartsTheMainScreen() {
		assertEquals(R.color.orange, windowColour(null));
		SettingsActivity settings = start();
		RadioGroup themes = (RadioGroup) settings.findViewById(R.id.rg_theme);
		// Orange is checked while no theme has been saved yet.
		assertEquals(R.id.rb_orange, themes.getCheckedRadioButtonId());

		// check() fires the group's change listener, which both saves the choice and restarts the
		// main screen.
		themes.check(R.id.rb_purple);
		// The stored value is the radio button id itself, read back with 0 as the default when the
		// key is missing.
		assertEquals(R.id.rb_purple, settings.getSharedPreferences(Helper.PREF_NAME, Context.MODE_PRIVATE)
				.getInt(Helper.PREF_THEME_ID, 0));
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(R.color.purple, windowColour(restart));
	}

	@Test
	public void ratingOpensTheStoreAppOrElseItsWebPage() {
		SettingsActivity settings = start();
		settings.findViewById(R.id.tv_rating).performClick();
		assertEquals(Uri.parse("market://details?id=newexperience.kamus.jerman"),
				shadowOf(settings).getNextStartedActivity().getData());

		// no app takes market://, a browser takes the web page
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=newexperience.kamus.jerman");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// With activity checks on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so only the registered web page can open and the second click
		// must fall back to it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		settings.findViewById(R.id.tv_rating).performClick();
		assertEquals(web, shadowOf(settings).getNextStartedActivity().getData());
	}

	@Test
	public void shareOffersThePlainTextShareMessage() {
		SettingsActivity settings = start();
		settings.findViewById(R.id.tv_share).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Kamus Saku Jerman"));
	}
}
