/*
 * Main screen of a two-way dictionary that shows matching entries as the user types. onCreate
 * starts a check for text-to-speech data and sets the layout. setup wires the buttons, and
 * setTranslation opens the database and adds a watcher that queries it after each input change and
 * fills the list through AdapterKamus. fromIndo is shared state: it picks which query runs and
 * which TTS locale is used, and swapTranslation flips it and clears the input. The TTS engine is
 * created only once the data check reports success, and ttsOk guards every use of it.
 */
package newexperience.kamus.jerman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeMap;

import newexperience.kamus.jerman.database.DatabaseHelper;
import newexperience.kamus.jerman.database.ModelKata;
import newexperience.kamus.jerman.helper.ConnectionDetector;
import newexperience.kamus.jerman.helper.Theme;

public class MainActivity extends Activity implements TextToSpeech.OnInitListener {

	/*
	 * Variables
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	private DatabaseHelper db;
	/**
	 * Cursor from the latest query, kept so it can be closed before the next query and again in
	 * onDestroy.
	 */
	private Cursor kata;
	private ArrayAdapter listAdapter;
	private TextToSpeech myTTS;
	/**
	 * Request code shared by checkingUserData and onActivityResult to recognise the TTS data
	 * check.
	 */
	private int MY_DATA_CHECK_CODE = 0;
	/**
	 * setup calls swapTranslation once, so this starts true but the screen opens with it false:
	 * true flips to false, and the labels read lang2 to lang1.
	 */
	private boolean fromIndo = true;
	/**
	 * Set true as soon as the engine is constructed, before onInit reports success, and it never
	 * goes back to false.
	 */
	private boolean ttsOk = false;
    private EditText etInput;

    /**
     * Prompts user to install Text2Speech data if it isn't yet installed.
     */
	private void checkingUserData() {
		Intent checkTTSIntent = new Intent();
		checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		// The answer comes back in onActivityResult under MY_DATA_CHECK_CODE.
		startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
	}

    /**
     * Clear user input.
     */
	private void clearInput() {
		etInput.setText("");
	}

    /**
     * User typed, fetching dictionary from the database and display it.
     */
	private void setTranslation() {
		// The helper opened here is closed in onDestroy, which calls db.close() with no null
		// check, so onCreate must always reach this call.
		db = new DatabaseHelper(this);
		db.open();

		final ListView listView = (ListView) findViewById(R.id.lv_translated);

        // Fetching dictionary
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String text = etInput.getText().toString();
                // Empty input runs no query and just empties the list.
                if (!text.equals("")) {
                    // Searching in database
                    if (kata != null) kata.close();
                    // Column 0 of the result is read as the word and column 1 as its meaning,
                    // whichever direction is queried.
                    if (fromIndo) kata = db.getKataId(text);
                    else kata = db.getKataDe(text);
                    kata.moveToFirst();

                    HashMap dicti = new HashMap();

                    // Loop translation results
                    while (!kata.isAfterLast()) {
                        // Rows with the same word are merged: rows ("a","x") and ("a","y") become
                        // one entry "a" → "x, y".
                        if (dicti.containsKey(kata.getString(0))) {
                            String oldVal = (String) dicti.get(kata.getString(0));
                            String newVal = oldVal + ", " + kata.getString(1);
                            dicti.put(kata.getString(0), newVal);
                        } else {
                            dicti.put(kata.getString(0), kata.getString(1));
                        }
                        kata.moveToNext();
                    }

                    // Sort the results
                    TreeMap sortedDicti = new TreeMap(dicti);
                    ArrayList list = new ArrayList();

                    // The keys come from the TreeMap, so the list follows natural String order,
                    // with uppercase before lowercase. The values are read from dicti, which has
                    // the same contents.
                    for (Iterator iter = sortedDicti.keySet().iterator(); iter.hasNext(); ) {
                        Object key = iter.next();
                        list.add(new ModelKata(key.toString(), dicti.get(key).toString()));
                    }

                    // Display it
                    listAdapter = new AdapterKamus(MainActivity.this, list);
                    // A new adapter is built on every non-empty change rather than updating the
                    // old one.
                    listView.setAdapter(listAdapter);
                // empty user input display
                } else {
                    // A null adapter leaves the list empty.
                    listView.setAdapter(null);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
        });
	}

    /**
     * Method for inisiating the app.
     */
	private void setup() {
        etInput = (EditText) findViewById(R.id.et_input);

        // older Android versions get black input text
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Input text is forced to black on Android up to GINGERBREAD_MR1.
            etInput.setTextColor(getResources().getColor(R.color.black));
        }

		// checking connection is exists or not
		ConnectionDetector connectionDetector = new ConnectionDetector(this);

		// Without a connection the ads area is removed from the layout entirely.
		if (!connectionDetector.isConnectingToInternet()) {
			findViewById(R.id.lay_ads).setVisibility(View.GONE);
		}

        // set default translation
        swapTranslation();

        // Swap for direction translation
        ImageButton buttonSwap = (ImageButton) findViewById(R.id.bt_swap);
        // The swap button and both language labels below all flip the direction.
        buttonSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swapTranslation();
            }
        });

        TextView from = (TextView) findViewById(R.id.tv_from);
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swapTranslation();
            }
        });

        TextView to = (TextView) findViewById(R.id.tv_to);
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swapTranslation();
            }
        });

        // Clear input
		ImageButton bt_clear = (ImageButton) findViewById(R.id.bt_clear);
		bt_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearInput();
			}
		});

        // Settings
        ImageButton btSettings = (ImageButton) findViewById(R.id.bt_settings);
        btSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settings = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(settings);
            }
        });

        // Text to speech
		ImageButton btSpeech = (ImageButton) findViewById(R.id.bt_speech);
		btSpeech.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Speaks whatever is typed, in the locale of the current direction.
				speakWords(etInput.getText().toString());
			}
		});

        getSystemService(Context.CLIPBOARD_SERVICE);
	}

    /**
     * Just swap the language from Indo or German.
     */
    private void swapTranslation() {
        // clearInput at the end fires the watcher's empty-input branch, so results for the old
        // direction are removed.
        TextView tvFrom = (TextView) findViewById(R.id.tv_from);
        TextView tvTo = (TextView) findViewById(R.id.tv_to);
        if (fromIndo) {
            fromIndo = false;
            tvFrom.setText(R.string.lang2);
            tvTo.setText(R.string.lang1);
            // When ttsOk is false, setLanguage is skipped here, and onInit later applies the
            // locale that matches fromIndo.
            if (ttsOk) myTTS.setLanguage(Locale.GERMAN);
        } else {
            fromIndo = true;
            tvFrom.setText(R.string.lang1);
            tvTo.setText(R.string.lang2);
            if (ttsOk) myTTS.setLanguage(Locale.US);
        }
        // Cleaning the user input
        clearInput();
    }

    /**
     * Checking whether the screen width can fit the given width.
     * @param width in dp
     * @return true if the screen is at least that wide
     */
    protected boolean canFit(int width) {
        // The dp width is converted to pixels at the screen density and truncated: 360 dp at
        // density 2.0 gives 720, so the result is true only if widthPixels is at least 720.
        int dpAsPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                width, getResources().getDisplayMetrics());
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        float widthPixels = outMetrics.widthPixels;

        if (widthPixels >= dpAsPixels) return true;
        else return false;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == MY_DATA_CHECK_CODE) {
			// On a pass the engine is built with this activity as its init listener; on any other
			// result the user is sent to install the data, and no engine is created.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// the user has the necessary data - create the TTS
				myTTS = new TextToSpeech(this, this);
				ttsOk = true;
			} else {
				// no data - install it now
				Intent installTTSIntent = new Intent();
				installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installTTSIntent);
			}
		}
	}

	/**
	 * Order matters: the theme is applied and the TTS check is started before the layout is set,
	 * and setup must run before setTranslation, which uses the etInput that setup assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // startapp ads
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

        // set theme
        Theme.setTheme(this);

        // checking tts data user
        checkingUserData();

		super.onCreate(savedInstanceState);
        StartAppAd.showSplash(this, savedInstanceState);

		setContentView(R.layout.activity_main);

        // initiate the app
		setup();
        setTranslation();
    }

    @Override
    protected void onDestroy() {
        // The cursor and the TTS engine may never have been created, so they are checked for null,
        // but db always exists once onCreate has finished.
        if (kata != null) kata.close();
        db.close();
        if (myTTS != null) myTTS.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int initStatus) {
        // Follows the direction that the last swap set, as swapTranslation does.
        if (initStatus == TextToSpeech.SUCCESS) myTTS.setLanguage(fromIndo ? Locale.US : Locale.GERMAN);
    }

    /**
     * Speak the word.
     * @param word the text to speak
     */
	public void speakWords(String word) {
		// With no engine the call does nothing; QUEUE_FLUSH drops anything still being spoken in
		// favour of this word.
		if (ttsOk) myTTS.speak(word, TextToSpeech.QUEUE_FLUSH, null);
	}

}
