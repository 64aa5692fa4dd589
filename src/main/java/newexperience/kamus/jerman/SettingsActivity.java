/*
 * A settings screen that wires up three controls after inflating its layout. A theme radio group
 * is saved to shared preferences, a rating link opens the app's store page, and a share link sends
 * a fixed message through a chooser. The theme is stored as the checked radio button's id, under
 * the same preference file and key that Theme reads. Each change restarts MainActivity through
 * Theme.changeTheme. onCreate must call setContentView before the setup methods, because each of
 * them looks up its view by id.
 */
package newexperience.kamus.jerman;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import newexperience.kamus.jerman.helper.Helper;
import newexperience.kamus.jerman.helper.Theme;

public class SettingsActivity extends Activity {	
	
	private void ratingSetup() {
		TextView rate = (TextView) findViewById(R.id.tv_rating);
		rate.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View view) {
				try {
					// The market scheme opens the store app directly, if one is installed.
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(SettingsActivity.this, e.toString(), Toast.LENGTH_LONG).show();
					
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
					startActivity(goToMarket);
				}			
			}
		});
    }
	
	/**
	 * Syncs the theme radio group with the preferences.
	 */
	private void themeSetup() {
		final SharedPreferences prefs = getSharedPreferences(Helper.PREF_NAME, MODE_PRIVATE);
		int themeId = prefs.getInt(Helper.PREF_THEME_ID, Theme.THEME_ID_DEFAULT);
		
		RadioGroup rgTheme = (RadioGroup) findViewById(R.id.rg_theme);
		// The saved id is checked before the listener is attached, so this first sync does not
		// save anything or restart the screen.
		rgTheme.check(themeId);
		
		rgTheme.setOnCheckedChangeListener(new OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(RadioGroup rgTheme, int radioBtnId) {
				SharedPreferences.Editor edit = prefs.edit();
				// The radio button id itself is the stored value. For example, choosing rb_green
				// stores R.id.rb_green, which Theme.setTheme maps to Theme_Green.
				edit.putInt(Helper.PREF_THEME_ID, radioBtnId);
				// commit writes synchronously, so the new id is already stored when MainActivity
				// is restarted on the next line.
				edit.commit();
				
				Theme.changeTheme(SettingsActivity.this);
			}
		});
	}
	
	private void shareSetup() {
		TextView share = (TextView) findViewById(R.id.tv_share);
		share.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "Dapatkan apps Kamus Saku Jerman untuk menerjemahkan kata Jerman-Indonesia.\nDownload di http://link.example/kamus");
				sharingIntent.setType("text/plain");
				// The chooser asks the user to pick a target app each time instead of using a
				// remembered default.
				startActivity(Intent.createChooser(sharingIntent, "Bagikan dengan :"));
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		themeSetup();
		ratingSetup();
		shareSetup();
	}
}
