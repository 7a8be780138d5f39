/*
 * Stand-in for the device's contacts provider ("com.android.contacts"), which Robolectric lacks:
 * raw contacts with their name and phone rows in SQLite, and only the calls that the app makes.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

public class ContactsStandIn extends ContentProvider {

    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.setForeignKeyConstraintsEnabled(true);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER REFERENCES raw_contacts(_id)"
                + " ON DELETE CASCADE, mimetype TEXT, data1 TEXT, data2 INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(RawContacts.CONTENT_URI)) {
            // Any values given for the raw contact, such as account columns, are dropped; the real
            // provider stores them.
            return ContentUris.withAppendedId(uri, db.insertOrThrow("raw_contacts", "display_name", new ContentValues()));
        }
        String rawContactId = values.getAsString(Data.RAW_CONTACT_ID);
        String mimetype = values.getAsString(Data.MIMETYPE);
        ContentValues row = new ContentValues();
        row.put("raw_contact_id", rawContactId);
        row.put("mimetype", mimetype);
        if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
            row.put("data1", values.getAsString(StructuredName.DISPLAY_NAME));
            db.execSQL("UPDATE raw_contacts SET display_name = ? WHERE _id = ?",
                    new Object[]{row.getAsString("data1"), rawContactId});
        } else {
            row.put("data1", values.getAsString(Phone.NUMBER));
            row.put("data2", values.getAsInteger(Phone.TYPE));
        }
        return ContentUris.withAppendedId(uri, db.insertOrThrow("data", null, row));
    }

    /** Contacts.CONTENT_FILTER_URI/text: the contacts whose name starts with the text. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.toString().startsWith(Contacts.CONTENT_FILTER_URI.toString())) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // The projection, selection and sort order are ignored; the cursor always has _id and
        // display_name, ordered by _id.
        return db.rawQuery("SELECT _id, display_name FROM raw_contacts WHERE display_name LIKE ? || '%' ORDER BY _id",
                new String[]{uri.getLastPathSegment()});
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The URI is ignored: rows always go from raw_contacts, and their data rows follow by
        // cascade.
        return db.delete("raw_contacts", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
