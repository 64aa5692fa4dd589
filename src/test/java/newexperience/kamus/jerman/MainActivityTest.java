/*
 * Drives MainActivity under Robolectric through its views and checks the dictionary screen: prefix
 * look-up and listing, direction swap, clearing, speech, copying, the settings button and the ad
 * area. The helpers type into et_input and rebuild each row of lv_translated from its adapter as a
 * "word: meanings" string, so tests compare plain lists of strings. The cursor helper reads the
 * activity's private "kata" field to check that old cursors get closed. Speech tests must first
 * answer the voice-data check with ttsCheck, because that answer decides whether speech is set up
 * at all.
 */
package newexperience.kamus.jerman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup() runs the whole start-up through to a visible, resumed activity, and each call
	 * returns a new instance.
	 */
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Tests read rows right after this call, so they rely on the look-up running as soon as the
	 * text changes.
	 */
	static void type(MainActivity activity, String text) {
		((EditText) activity.findViewById(R.id.et_input)).setText(text);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Each row as AdapterKamus shows it, "word: meanings". */
	static List<String> rows(MainActivity activity) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_translated)).getAdapter();
		// The adapter is null after a clear, so this check makes rows return an empty list instead
		// of failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = row(activity, i);
			rows.add(text(row, R.id.row_text_kata) + ": " + text(row, R.id.row_text_arti));
		}
		return rows;
	}

	private static View row(MainActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.lv_translated);
		// A null convertView makes the adapter inflate a new row, so clicks on the returned view
		// go to the listeners the adapter sets for that position.
		return list.getAdapter().getView(position, null, list);
	}

	/** The cursor of the last look-up. */
	private static Cursor cursor(MainActivity activity) throws Exception {
		// This ties the test to the field name "kata"; renaming the field makes every test that
		// reads the cursor fail here.
		Field kata = MainActivity.class.getDeclaredField("kata");
		kata.setAccessible(true);
		return (Cursor) kata.get(activity);
	}

	private static void ttsCheck(MainActivity activity, int result) {
		// The activity is expected to ask for the voice-data check on start-up, so that request
		// must be the next one started for a result.
		ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		// Feeding the code back runs the activity's result handling, which either enables speech
		// or starts the installer.
		shadowOf(activity).receiveResult(check.intent, result, null);
	}

	@Test
	public void germanPrefixListsGermanWordsSortedWithMeaningsMerged() throws Exception {
		MainActivity activity = start();
		View screen = activity.getWindow().getDecorView();
		assertEquals("Jerman", text(screen, R.id.tv_from));
		assertEquals("Indonesia", text(screen, R.id.tv_to));

		type(activity, "haus");
		// Example: "haus" yields three German entries in alphabetical order, and the two meanings
		// of Haus are merged into one row as "rumah, gedung".
		assertEquals(Arrays.asList("Haus: rumah, gedung", "Hausaufgabe: pekerjaan rumah",
				"Hausfrau: ibu rumah tangga"), rows(activity));
		Cursor first = cursor(activity);
		// umlauts are typed plain
		type(activity, "bru");
		// Bruder is expected before Brücke, so the order follows the stored spelling and not the
		// plain form that was typed.
		assertEquals(Arrays.asList("Bruder: saudara laki-laki", "Brücke: jembatan"), rows(activity));
		// Each new look-up must close the cursor of the one before it.
		assertTrue(first.isClosed());
	}

	@Test
	public void swapTurnsTheDirectionAndClearsTheInput() {
		MainActivity activity = start();
		View screen = activity.getWindow().getDecorView();
		type(activity, "haus");
		// Swapping also empties the input and the list, so a German prefix is never searched in
		// the Indonesian direction.
		activity.findViewById(R.id.bt_swap).performClick();
		assertEquals("Indonesia", text(screen, R.id.tv_from));
		assertEquals("Jerman", text(screen, R.id.tv_to));
		assertEquals("", text(screen, R.id.et_input));
		assertEquals(0, rows(activity).size());

		type(activity, "dokter");
		assertEquals(Arrays.asList("dokter: Arzt, Ärztin"), rows(activity));

		// Tapping either language label toggles the direction just like the swap button.
		activity.findViewById(R.id.tv_from).performClick();
		assertEquals("Jerman", text(screen, R.id.tv_from));
		activity.findViewById(R.id.tv_to).performClick();
		assertEquals("Indonesia", text(screen, R.id.tv_from));
	}

	@Test
	public void clearEmptiesInputAndListAndNoMatchListsNothing() {
		MainActivity activity = start();
		type(activity, "haus");
		activity.findViewById(R.id.bt_clear).performClick();
		assertEquals("", text(activity.getWindow().getDecorView(), R.id.et_input));
		// Clearing removes the adapter rather than setting an empty one.
		assertNull(((ListView) activity.findViewById(R.id.lv_translated)).getAdapter());

		type(activity, "xyz");
		// A prefix with no match leaves zero rows.
		assertEquals(0, rows(activity).size());
	}

	@Test
	public void speechSpeaksInputAndRowWordOnceVoiceDataPassesAndClosingReleasesIt() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ttsCheck(activity, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

		type(activity, "haus");
		activity.findViewById(R.id.bt_speech).performClick();
		assertEquals("haus", tts.getLastSpokenText());
		// Row 1 of the "haus" list is Hausaufgabe, so its speech button must speak the row's word
		// and not the typed input.
		row(activity, 1).findViewById(R.id.row_bt_speech).performClick();
		assertEquals("Hausaufgabe", tts.getLastSpokenText());

		SQLiteCursor last = (SQLiteCursor) cursor(activity);
		// Destroying the activity must close the last cursor and its database and shut down
		// speech.
		controller.destroy();
		assertTrue(last.isClosed());
		assertFalse(last.getDatabase().isOpen());
		assertTrue(tts.isShutdown());
	}

	@Test
	public void speechStartsTheInstallerAndStaysSilentWhenVoiceDataFails() {
		MainActivity activity = start();
		ttsCheck(activity, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
				shadowOf(activity).getNextStartedActivity().getAction());

		type(activity, "haus");
		activity.findViewById(R.id.bt_speech).performClick();
		// After a failed check no TextToSpeech is ever created, so the speech button stays silent.
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	@Test
	public void copyPutsTheRowWordOnTheClipboard() {
		MainActivity activity = start();
		type(activity, "haus");
		// Row 2 is Hausfrau; only that word is copied, not its meanings.
		row(activity, 2).findViewById(R.id.row_bt_copy).performClick();

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Hausfrau", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(activity.getString(R.string.copied_word), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsButtonOpensSettings() {
		MainActivity activity = start();
		activity.findViewById(R.id.bt_settings).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adAreaShowsOnlyWithANetwork() {
		assertEquals(View.VISIBLE, start().findViewById(R.id.lay_ads).getVisibility());

		Context context = RuntimeEnvironment.getApplication();
		// With no active network, a newly started activity must hide lay_ads.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(View.GONE, start().findViewById(R.id.lay_ads).getVisibility());
	}
}
