/*
 * Opens NumberCreateActivity or TextMassageActivity from the menu with the network cut, so no
 * update dialog gets in the way. It then types and taps as a user would and checks the results:
 * contact rows read straight from AppHost's contacts database, the "your_prefs" key that holds the
 * next contact index, toasts, dialogs and intents that left the app. Creating contacts runs off
 * the test thread, so each check after a run waits on the saved key rather than on time.
 */
package com.md.friendsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.md.friendsearch.activities.NumberCreateActivity;
import com.md.friendsearch.activities.TextMassageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import standin.AppHost;

/** NumberCreate's contacts and TextMassage's chat link, as a user taps them. */
public class ContactsAndChatTest extends AppTestBase {

    public NumberCreateActivity openNumberCreate() {
        // The network is cut before launch so that no server request or update dialog gets in the
        // way.
        noNetwork();
        host.launch().tap("start");
        host.tap("searchtool");
        return front(NumberCreateActivity.class);
    }

    /** Types the number and count, taps Create and waits until the run has saved its last index. */
    public void create(String number, int count, int nextKey) {
        host.type("editnumber", number);
        host.type("numberofcontact", Integer.toString(count));
        host.tap("createcontact");
        // A key that was never written reads as 1. The wait ends when the saved key equals
        // nextKey, which is one past the last index made.
        assertTrue(host.waitFor(() -> host.app.getSharedPreferences("your_prefs", 0).getInt("key", 1) == nextKey));
    }

    /** Each contact as "name number". */
    public List<String> contacts() {
        List<String> contacts = new ArrayList<>();
        // Ordering by raw contact id lists contacts in the order they were inserted. The join
        // needs data2 to be set, and coalesce turns a contact with no joined row into its name
        // followed by a space.
        try (Cursor rows = host.contacts.db.rawQuery("SELECT display_name, coalesce(data1, '') FROM raw_contacts"
                + " LEFT JOIN data ON raw_contact_id = raw_contacts._id AND data2 IS NOT NULL ORDER BY raw_contacts._id", null)) {
            while (rows.moveToNext()) {
                contacts.add(rows.getString(0) + " " + rows.getString(1));
            }
        }
        return contacts;
    }

    @Test
    public void createMakesNumberedContactsAndNumberingCarriesOnAcrossRuns() {
        openNumberCreate();
        // From the default key 1, three contacts take indexes 1 to 3, so the saved key becomes 4,
        // and each number is "98765" with its index appended.
        create("98765", 3, 4);
        assertEquals(List.of("Friend No ~1 987651", "Friend No ~2 987652", "Friend No ~3 987653"), contacts());
        // No answers the chat prompt that follows a run; back then leaves the screen, so
        // searchtool opens it again.
        host.tap("No");
        host.back();
        host.tap("searchtool");
        // Numbering carries on from the stored key 4: two contacts take 4 and 5, and the key
        // becomes 6.
        create("5550", 2, 6);
        // Positions 3 and 4 of the list are the second run's rows, because rows come back in the
        // order they were inserted.
        assertEquals(List.of("Friend No ~4 55501", "Friend No ~5 55502"), contacts().subList(3, 5));
    }

    @Test
    public void answeringTheChatPromptWhilePassesRunKeepsTheTypedNumber() {
        NumberCreateActivity activity = openNumberCreate();
        host.type("editnumber", "98765");
        host.type("numberofcontact", "50");
        // performClick starts the run without waiting, so the negative button of the first dialog
        // is pressed while contacts are still being made.
        activity.createContactButton.performClick();
        ((AlertDialog) host.dialogs().get(0)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // All 50 contacts still get made, which leaves key 51.
        assertTrue(host.waitFor(() -> host.app.getSharedPreferences("your_prefs", 0).getInt("key", 1) == 51));
        for (String contact : contacts()) {
            // Every stored number must still start with the 98765 typed before the prompt was
            // answered.
            assertTrue(contact, contact.contains(" 98765"));
        }
    }

    @Test
    public void theProgressThreadsOfCreateAndDeleteEnd() {
        // Threads that exist before the screen opens are recorded, so only threads started during
        // the test are checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        openNumberCreate();
        create("98765", 3, 4);
        host.tap("No");
        host.tap("deletecontact");
        // Passes once no new thread has NumberCreateActivity in its stack, meaning the threads of
        // both create and delete have returned.
        assertTrue(host.waitFor(() -> Thread.getAllStackTraces().keySet().stream().filter(thread -> !before.contains(thread))
                .noneMatch(thread -> Arrays.toString(thread.getStackTrace()).contains(NumberCreateActivity.class.getName()))));
    }

    @Test
    public void anEmptyNumberOrCountGivesItsToastAndCreatesNothing() {
        openNumberCreate();
        // With both fields empty, the number check comes first, so its toast is the one shown.
        host.tap("createcontact");
        assertEquals("Please Enter a Mobile Number...", ShadowToast.getTextOfLatestToast());
        host.type("editnumber", "98765");
        host.tap("createcontact");
        // With a number but no count, the count's toast shows.
        assertEquals("Please Enter the Number you want...", ShadowToast.getTextOfLatestToast());
        // Neither attempt opens the chat prompt or writes a contact.
        assertTrue(host.dialogs().isEmpty());
        assertTrue(contacts().isEmpty());
    }

    @Test
    public void chatPromptYesOpensWhatsAppOrSaysItIsMissingAndNoClearsTheFields() {
        NumberCreateActivity activity = openNumberCreate();
        create("98765", 1, 2);
        // Counts the intents that have left so far, to prove that Yes without the package starts
        // nothing.
        int left = host.leftApp.size();
        host.tap("Yes");
        // Without com.whatsapp installed, Yes only shows a toast.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals(left, host.leftApp.size());

        // Once the package is installed, Yes sends an intent aimed at com.whatsapp; each run here
        // adds one contact and moves the key on by one.
        AppHost.install("com.whatsapp");
        create("98765", 1, 3);
        host.tap("Yes");
        assertEquals("com.whatsapp", lastLeft().getComponent().getPackageName());

        // No empties both inputs and closes the prompt.
        create("98765", 1, 4);
        host.tap("No");
        assertEquals("", activity.mobileNumberInput.getText().toString());
        assertEquals("", activity.contactCountInput.getText().toString());
        assertTrue(host.dialogs().isEmpty());
    }

    @Test
    public void deleteRemovesTheGeneratedContactsKeepsOthersAndRestartsNumbering() {
        // A contact added straight to the table, whose name also starts with "Friend", shows that
        // delete does not remove every contact named that way.
        host.contacts.db.execSQL("INSERT INTO raw_contacts (display_name) VALUES ('Friend Nora')");
        openNumberCreate();
        // Ten contacts take indexes 1 to 10, so the key becomes 11.
        create("98765", 10, 11);
        host.tap("No");
        host.tap("deletecontact");
        // Only the contact added straight to the table remains, with no number.
        assertEquals(List.of("Friend Nora "), contacts());
        // Delete puts the stored key back to 1, so the next run numbers from 1 again.
        assertEquals(1, host.app.getSharedPreferences("your_prefs", 0).getInt("key", 0));
        assertTrue(host.screen().contains("Created Contacts Deleted successfully!"));
    }

    @Test
    public void aSecondDeleteRemovesTheContactsPastTheFirstTen() {
        openNumberCreate();
        // Twelve contacts, so the key becomes 13.
        create("98765", 12, 13);
        host.tap("No");
        host.tap("deletecontact");
        // One delete removes indexes 1 to 10 and leaves 11 and 12.
        assertEquals(List.of("Friend No ~11 9876511", "Friend No ~12 9876512"), contacts());
        // A second delete removes what is left.
        host.tap("deletecontact");
        assertTrue(contacts().isEmpty());
    }

    @Test
    public void viewOpensTheContactList() {
        openNumberCreate();
        host.tap("viewcontactlist");
        // View hands the system contact list a view intent for the contacts URI.
        assertEquals(Intent.ACTION_VIEW, lastLeft().getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, lastLeft().getData());
    }

    public TextMassageActivity openDirectMessage() {
        // As in openNumberCreate, the network is cut first.
        noNetwork();
        host.launch().tap("start");
        host.tap("directmsg");
        return front(TextMassageActivity.class);
    }

    @Test
    public void sendOpensTheChatLinkOnlyWithANumberAndWhatsApp() {
        TextMassageActivity activity = openDirectMessage();
        // Send with no number shows the correction toast.
        host.tap("sendtext");
        assertEquals("Please Enter Correct Number....Thank You...", ShadowToast.getTextOfLatestToast());
        host.type("editnumberdirect", "9876543210");
        host.type("editmassagedirect", "Hi there & bye");
        int left = host.leftApp.size();
        host.tap("sendtext");
        // Without WhatsApp installed, a valid number and text still start nothing.
        assertEquals(left, host.leftApp.size());

        AppHost.install("com.whatsapp");
        host.tap("sendtext");
        // The link joins the picker's selected code, the typed number and the text; a space is
        // encoded as %20 and & as %26.
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=" + activity.countryCodePicker.getSelectedCountryCode()
                + "9876543210&text=Hi%20there%20%26%20bye"), lastLeft().getData());
    }

    @Test
    public void saveNumberOpensTheInsertScreenWithTheTypedNumber() {
        openDirectMessage();
        host.type("editnumberdirect", "9876543210");
        host.tap("savenumber");
        // Save Number opens the system insert screen, with the typed number as the phone extra.
        assertEquals(ContactsContract.Intents.Insert.ACTION, lastLeft().getAction());
        assertEquals("9876543210", lastLeft().getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }
}
