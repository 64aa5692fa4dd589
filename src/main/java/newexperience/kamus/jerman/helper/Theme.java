/*
 * Turns the saved theme choice into a style and restarts the main screen so that a new choice
 * takes effect. setTheme reads the stored radio button id and applies the matching style. Android
 * applies such a theme only to views inflated afterwards, so the call belongs before
 * setContentView.
 */
package newexperience.kamus.jerman.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import newexperience.kamus.jerman.MainActivity;
import newexperience.kamus.jerman.R;

public class Theme {
	/**
	 * Used when nothing is saved yet, so a first run gets Theme_Orange.
	 */
	public static final int THEME_ID_DEFAULT = R.id.rb_orange;		
	
	// The stored value is the id of the checked radio button in the settings screen
	public static void setTheme(Activity activity) {	
		SharedPreferences prefs = activity.getSharedPreferences(Helper.PREF_NAME, Activity.MODE_PRIVATE);		
		int themeId = prefs.getInt(Helper.PREF_THEME_ID, THEME_ID_DEFAULT);
		
		switch (themeId) {
		case R.id.rb_orange:
			activity.setTheme(R.style.Theme_Orange);
			break;
		case R.id.rb_blue:
			activity.setTheme(R.style.Theme_Blue);
			break;
		case R.id.rb_green:
			activity.setTheme(R.style.Theme_Green);
			break;
		case R.id.rb_pink:
			activity.setTheme(R.style.Theme_Pink);
			break;
		case R.id.rb_purple:
			activity.setTheme(R.style.Theme_Purple);
			break;
		case R.id.rb_red:
			activity.setTheme(R.style.Theme_Red);
			break;
		// Any stored id outside the six buttons gets Theme_Blue, not the orange default.
		default:
			activity.setTheme(R.style.Theme_Blue);
			break;
		}
	}
	
	public static void changeTheme(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity, including this
        // settings screen, and recreates it so the new theme is applied.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
