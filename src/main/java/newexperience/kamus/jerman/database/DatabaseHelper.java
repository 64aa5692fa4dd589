/*
 * Reads from a German–Indonesian dictionary database that SQLiteAssetHelper provides from the
 * app's assets as kamusdeid, version 1. open() must run before either lookup or close(), since all
 * three use myDB.
 */
package newexperience.kamus.jerman.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseHelper extends SQLiteAssetHelper {
	private static final String DATABASE_NAME = "kamusdeid";
	private static final int DATABASE_VERSION = 1;
	
	private SQLiteDatabase myDB;
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void close() {
		myDB.close();
	}
	
	public Cursor getKataDe(String kata) {
		String selection = "kata_normal LIKE ?";
		// The appended % makes this a prefix match, so "haus" finds every word starting with
		// "haus". A % or _ typed by the user also acts as a wildcard.
		String[] selectionArgs = { kata+"%" };
		
		return myDB.rawQuery("SELECT kata_de, kata_idn FROM kata WHERE "+selection, selectionArgs);
	}
	
	public Cursor getKataId(String kata) {
		String selection = "kata_idn LIKE ?";
		String[] selectionArgs = { kata+"%" };
		
		// Columns come back in the opposite order from getKataDe, so column 0 always holds the
		// word in the searched language.
		return myDB.rawQuery("SELECT kata_idn, kata_de FROM kata WHERE "+selection, selectionArgs);
	}
	
	public void open() {
		myDB = getReadableDatabase();
	}
}
