/*
 * Shows each ModelKata in the list as a row with the word, its meaning and two buttons: one speaks
 * the word and one copies it to the clipboard. getView reuses a recycled row when it gets one. The
 * row's child views are kept in a ViewHolder stored as the row's tag, so findViewById runs only
 * when a row is first inflated. The speak button calls MainActivity.speakWords, so the context
 * passed in must be a MainActivity.
 */
package newexperience.kamus.jerman;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import newexperience.kamus.jerman.database.ModelKata;

/*
 * Adapter kata kamus
 */
public class AdapterKamus extends ArrayAdapter {

	private Activity context;
	private ArrayList list;

	/**
	 * Every element of rows must be a ModelKata, because getView casts each one without a check.
	 */
	public AdapterKamus(Activity context, ArrayList rows) {
		super(context, R.layout.row, rows);
		this.context = context;
		list = rows;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		// A new row is inflated only when no recycled view is given, and only this path creates
		// and tags a ViewHolder.
		if (row == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			row = inflater.inflate(R.layout.row, null);
			ViewHolder holder = new ViewHolder();

			holder.kata = (TextView) row.findViewById(R.id.row_text_kata);
            holder.arti = (TextView) row.findViewById(R.id.row_text_arti);
            holder.btSpeech = (ImageButton) row.findViewById(R.id.row_bt_speech);
			holder.btCopy = (ImageButton) row.findViewById(R.id.row_bt_copy);

			row.setTag(holder);
		}

		// A recycled row came from this adapter, so its tag is always the ViewHolder set at
		// inflation.
		final ViewHolder holder = (ViewHolder) row.getTag();
		final ModelKata model = (ModelKata) list.get(position);

		holder.kata.setText(model.getKata());
        holder.arti.setText(model.getArti());
        // Listeners are set again on every bind so that a recycled row acts on the word now shown,
        // not on the one it was built for.
        holder.btSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).speakWords(model.getKata());
            }
        });
		holder.btCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // check for Android version
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(model.getKata());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(
                            context.getResources().getString(R.string.app_name), model.getKata());
                    clipboard.setPrimaryClip(clip);
                }
                // The toast shows after either branch, so the user gets the same feedback on every
                // version.
                Toast.makeText(context, R.string.copied_word, Toast.LENGTH_SHORT).show();
			}
		});

		return row;
	}

	static class ViewHolder {
		protected TextView kata;
        protected TextView arti;
		protected ImageButton btSpeech;
		protected ImageButton btCopy;
	}

}
