// Stand-in for the device's contacts provider, which the host (Robolectric) lacks: it keeps the
// contacts in one SQLite table and serves their query, an insert, and an update of one contact by
// its Uri. Register it under ContactsContract.AUTHORITY.
package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

public class ContactsStandIn extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (" + Contacts._ID + " INTEGER PRIMARY KEY, "
				+ Contacts.DISPLAY_NAME + " TEXT, " + Contacts.CUSTOM_RINGTONE + " TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query("contacts", projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(Contacts.CONTENT_URI, db.insert("contacts", null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Selection and args are ignored here, unlike the real provider, which also filters by
		// them along with the Uri's id.
		return db.update("contacts", values, Contacts._ID + " = ?", new String[] { uri.getLastPathSegment() });
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// Deletes nothing, unlike the real contacts provider.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
