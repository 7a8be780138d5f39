/*
 * Writes one contact to the Contacts provider as a single batch of three inserts: a raw contact
 * with no account, then a name row and a mobile phone row that both point back at it. The caller
 * picks the index and suffix and supplies the resolver. Any failure from the provider comes out of
 * addContact as the thrown exception.
 */
package app.friendsearch.core;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

/** NumberCreateActivity's contact helper: it adds the generated contacts. */
public class ContactCreator {

    /** Adds the contact "Friend No ~index" with the mobile number mobileNumber followed by suffix. */
    public static void addContact(ContentResolver cr, int index, int suffix, String mobileNumber) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // This insert must stay at index 0 of the list, because both later rows take its new id by
        // back-reference to operation 0.
        operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());
        operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, "Friend No ~" + index)
                .build());
        // The number is the text with the decimal suffix appended, so mobileNumber "98765" and
        // suffix 2 give "987652".
        operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, mobileNumber + suffix)
                .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
                .build());
        // Nothing is written before this call; the list only describes the inserts until
        // applyBatch runs them.
        cr.applyBatch(ContactsContract.AUTHORITY, operations);
    }
}
