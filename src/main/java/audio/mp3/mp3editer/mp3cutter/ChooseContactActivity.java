/*
 * Lists every contact, sorted by display name, from a contacts-provider cursor that the
 * SimpleCursorAdapter reads. A tap writes the launching intent's data Uri, as a string, into that
 * contact's custom ringtone, toasts the name and finishes. The intent must carry data, since the
 * tap reads getData() unchecked.
 */
package audio.mp3.mp3editer.mp3cutter;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import cydeza.mp3.mp3cutter.R;

/** Lists the contacts; a tap sets that contact's ringtone to the intent's data Uri. */
public class ChooseContactActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Contacts._ID is requested because CursorAdapter needs a column named _id, and its value
		// is the id that onListItemClick receives.
		Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI,
				new String[] { Contacts._ID, Contacts.DISPLAY_NAME }, null, null, Contacts.DISPLAY_NAME);
		setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
				new String[] { Contacts.DISPLAY_NAME }, new int[] { android.R.id.text1 }, 0));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// getItem moves the adapter's cursor to the tapped row, so the name read below belongs to
		// the contact that id updates.
		Cursor cursor = (Cursor) getListAdapter().getItem(position);
		ContentValues values = new ContentValues();
		values.put(Contacts.CUSTOM_RINGTONE, getIntent().getData().toString());
		getContentResolver().update(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), values, null, null);
		String name = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));
		Toast.makeText(this, getString(R.string.contact_ringtone_set, name), Toast.LENGTH_SHORT).show();
		finish();
	}
}
