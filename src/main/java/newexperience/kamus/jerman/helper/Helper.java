/*
 * Constants for the shared preference file, the theme key and a log tag.
 */
package newexperience.kamus.jerman.helper;

public class Helper {	
	public static final String PREF_NAME = "kamus_saku";
	public static final String PREF_THEME_ID = "theme_id";
	
	public static final String TAG = "kamussaku";
}
