package newexperience.kamus.jerman;

import android.view.View;

import java.util.List;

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
		System.out.println(MainActivityTest.text(screen, R.id.tv_from) + " -> "
				+ MainActivityTest.text(screen, R.id.tv_to));
		for (String word : System.getProperty("kata", "").split(",")) {
			MainActivityTest.type(activity, word);
			System.out.println("> " + word);
			List<String> rows = MainActivityTest.rows(activity);
			if (rows.isEmpty()) System.out.println("  (kosong)");
			for (String row : rows) System.out.println("  " + row);
		}
	}
}
