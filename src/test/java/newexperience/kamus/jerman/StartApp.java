package newexperience.kamus.jerman;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, types each word of -Dkata (comma separated) and prints what the
 * screen shows. The test command does not run it: mvn -q test -Dtest=StartApp -Dkata=haus,rumah
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = activity.getWindow().getDecorView();
		ListView list = (ListView) activity.findViewById(R.id.lv_translated);
		System.out.println(text(screen, R.id.tv_from) + " -> " + text(screen, R.id.tv_to));
		for (String word : System.getProperty("kata", "").split(",")) {
			((EditText) activity.findViewById(R.id.et_input)).setText(word);
			System.out.println("> " + word);
			ListAdapter adapter = list.getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			if (count == 0) System.out.println("  (kosong)");
			for (int i = 0; i < count; i++) {
				View row = adapter.getView(i, null, list);
				System.out.println("  " + text(row, R.id.row_text_kata) + ": " + text(row, R.id.row_text_arti));
			}
		}
	}

	private static CharSequence text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText();
	}
}
