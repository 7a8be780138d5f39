/*
 * Takes a mobile number and a count. Pressing create shows a confirmation dialog while two threads
 * run at once. One thread adds the contacts using a running index. The other advances a horizontal
 * progress dialog on a fixed timer. The index is stored in the your_prefs file under key: onCreate
 * loads it, the worker saves it after each contact, and the delete button resets it to 1. Deletion
 * matches names beginning with "Friend No ~" and removes at most ten per tap. The progress loops
 * run off the UI thread and post their updates to Handlers created on the main thread.
 */
package com.md.friendsearch.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.friendsearch.core.ContactCleaner;
import app.friendsearch.core.ContactCreator;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.hbb20.CountryCodePicker;
import com.md.friendsearch.R;

import java.util.ArrayList;

/**
 * Screen that takes a mobile number and a count, makes that many numbered passes through
 * ContactCreator.addContact, deletes the generated "Friend No ~" contacts, and opens the system
 * contact list.
 */
public class NumberCreateActivity extends AppCompatActivity {

    public TextView numberOfContactsLabel;
    public TextView selectGenderLabel;
    public EditText mobileNumberInput;
    public EditText contactCountInput;
    public RadioGroup genderGroup;
    public RadioButton maleRadio;
    public RadioButton femaleRadio;
    public ImageButton createContactButton;
    public ImageButton deleteContactButton;
    public ImageButton viewContactsButton;
    public FrameLayout adPlaceholder;
    public AdView bannerAd;
    public CountryCodePicker countryCodePicker;
    public ProgressDialog createProgressDialog;
    public ProgressDialog deleteProgressDialog;
    /**
     * Index passed to the next addContact call. It is saved after each created contact, so
     * numbering continues across launches; after creating 3 starting from 1, it reads 4.
     */
    public int nextIndex = 1;
    public int currentIndex;
    /**
     * Second counter passed to addContact. Unlike nextIndex it is not stored, so it starts again
     * at 1 in each new activity and the delete button does not reset it.
     */
    public int nextSuffix = 1;
    public int currentSuffix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_create);

        SharedPreferences prefs = getSharedPreferences("findfriends", MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Find Friends");
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null only because setSupportActionBar ran just before; the up
        // arrow goes through onOptionsItemSelected to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        numberOfContactsLabel = findViewById(R.id.numberofcontext);
        selectGenderLabel = findViewById(R.id.selectgantext);
        countryCodePicker = findViewById(R.id.countrycode);
        mobileNumberInput = findViewById(R.id.editnumber);
        contactCountInput = findViewById(R.id.numberofcontact);
        genderGroup = findViewById(R.id.selectgander);
        maleRadio = findViewById(R.id.selectmale);
        femaleRadio = findViewById(R.id.selectfemale);
        createContactButton = findViewById(R.id.createcontact);
        deleteContactButton = findViewById(R.id.deletecontact);
        viewContactsButton = findViewById(R.id.viewcontactlist);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        //loaded Banner Ads
        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // The banner is attached to its container before loadAd, so it can render as soon as an ad
        // arrives; onDestroy destroys it.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        viewContactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system's contact list viewer.
                startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));

            }
        });
        SharedPreferences sp = getSharedPreferences("your_prefs", Activity.MODE_PRIVATE);
        // Defaults to 1 on first launch and after a delete.
        nextIndex = sp.getInt("key", 1);
        createContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields must be non-empty before anything runs; whitespace alone counts as
                // input.
                if (mobileNumberInput.getText().toString().equals("")) {
                    Toast.makeText(NumberCreateActivity.this, "Please Enter a Mobile Number...", Toast.LENGTH_SHORT).show();

                } else if (contactCountInput.getText().toString().equals("")) {
                    Toast.makeText(NumberCreateActivity.this, "Please Enter the Number you want...", Toast.LENGTH_SHORT).show();

                } else {
                    // parseInt throws NumberFormatException for text that is not an integer, such
                    // as "5a"; a count of 0 or less makes the worker run zero passes.
                    final int tCount = Integer.parseInt(contactCountInput.getText().toString());// it will store the number of times loop should run
                    AlertDialog.Builder alert = new AlertDialog.Builder(NumberCreateActivity.this);
                    // The dialog does not gate the work: the progress thread and the worker start
                    // right after it is shown, whichever button is pressed.
                    alert.setMessage("Do you want to meet New Friends on Chat..?")
                            .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int ii) {

                            // getLaunchIntentForPackage returns null when the package is absent.
                            // Starting that null intent throws, and the catch reports WhatsApp as
                            // not installed. The worker thread read both inputs before it
                            // started, so clearing them here leaves its passes as they were.
                            try {

                                mobileNumberInput.setText("");
                                contactCountInput.setText("");
                                maleRadio.setChecked(false);

                                Intent whatsappIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                                startActivity(whatsappIntent);
                            } catch (Exception e) {

                                Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
                            }


                        }
                    }).setNegativeButton("No", new CancelListener(NumberCreateActivity.this));


                    // Reset before the dialogs appear; the worker overwrites both from the next
                    // counters on each pass.
                    currentIndex = 0;
                    currentSuffix = 0;
                    AlertDialog dialog = alert.create();
                    dialog.show();
                    createProgressDialog = new ProgressDialog(NumberCreateActivity.this);
                    // Max equals the requested count, and each 180 ms tick adds 2, so the bar's
                    // timing depends only on the count and not on how fast contacts are made. A
                    // count of 10 fills in five ticks, about 0.9 s. Progress is clamped at max, so
                    // odd counts also reach it.
                    createProgressDialog.setMax(tCount);
                    createProgressDialog.setMessage("Please Wait...");
                    createProgressDialog.setTitle("Creating Your Contacts");
                    createProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    createProgressDialog.show();
                    createProgressDialog.setCancelable(false);
                    // Created on the main thread, so its messages run there; this lets the
                    // background loop move the bar without touching the view off the UI thread.
                    final Handler progressBarHandler = new Handler() {
                        @Override
                        public void handleMessage(Message m) {
                            super.handleMessage(m);
                            createProgressDialog.incrementProgressBy(2);
                        }
                    };
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The loop ends once it sees progress equal to max, dismissing the
                            // dialog, or on any exception.
                            while (createProgressDialog.getProgress() <= createProgressDialog
                                    .getMax()) {
                                try {
                                    Thread.sleep(180);
                                    progressBarHandler.sendMessage(progressBarHandler
                                            .obtainMessage());
                                    if (createProgressDialog.getProgress() == createProgressDialog.getMax()) {
                                        createProgressDialog.dismiss();
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                    }).start();

                    final String s1 = contactCountInput.getText().toString();
                    final String mobileNumber = mobileNumberInput.getText().toString();
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            // Runs tCount passes off the main thread; for example, tCount 3 with
                            // nextIndex 4 creates indexes 4, 5 and 6 and leaves 7 stored.
                            int i = 1;
                            while (i <= tCount) {
                                try {
                                    ContentResolver cr = getContentResolver();
                                    // Both counters advance before the insert, so a failed insert
                                    // still consumes its numbers in memory, while the exception
                                    // skips the save and ends the thread.
                                    currentIndex = nextIndex;
                                    nextIndex = currentIndex + 1;
                                    currentSuffix = nextSuffix;
                                    nextSuffix = currentSuffix + 1;

                                    ContactCreator.addContact(cr, currentIndex, currentSuffix, mobileNumber);

                                    // commit writes synchronously, which this worker thread can
                                    // afford; saving after each contact keeps the stored index
                                    // right if the activity dies mid-loop.
                                    SharedPreferences.Editor editor = getSharedPreferences("your_prefs", Activity.MODE_PRIVATE).edit();
                                    editor.putInt("key", nextIndex);
                                    editor.commit();
                                    i++;
                                } catch (Exception e) {
                                    // Any failure stops the remaining passes; the progress dialog
                                    // continues on its own timer.
                                    return;
                                }
                            }
                        }
                    };
                    thread.start();
                    return;
                }
            }


        });
        deleteContactButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both the in-memory value and the stored value go back to 1, so the next creation
                // starts its numbering over.
                nextIndex = 1;
                SharedPreferences.Editor editor = getSharedPreferences("your_prefs", Activity.MODE_PRIVATE).edit();
                editor.putInt("key", nextIndex);
                editor.commit();

                // The filter URI matches contacts by name against "Friend No ~"; the startsWith
                // check below keeps only names that begin with it.
                Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, "Friend No ~");

                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(contactUri, null, null, null, null);

                int contactsCount = cursor.getCount();
                if (ContactCleaner.instance == null) {
                    ContactCleaner.instance = new ContactCleaner();
                }
                // Removes up to ten generated contacts, matched by their numbered display name
                if (cursor.moveToFirst()) {
                    int deletedCount = 0;
                    do {
                        if (cursor.getString(cursor.getColumnIndex("display_name")).startsWith("Friend No ~")) {
                            ContentResolver resolver = getContentResolver();
                            // Each match is deleted by a batch of one operation on RawContacts
                            // selecting that display name with LIKE, so raw contacts with the same
                            // name go too, and any % or _ in the name acts as a wildcard.
                            String where = "display_name LIKE ?";
                            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                            operations.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                                    .withSelection(where, new String[]{cursor.getString(cursor.getColumnIndex("display_name"))}).build());
                            try {
                                // A failing batch is printed, and the loop continues with the next
                                // row.
                                resolver.applyBatch("com.android.contacts", operations);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The count rises before the check, so the tenth deletion breaks out;
                            // with 25 matching contacts, three taps clear them all.
                            if (++deletedCount > 9) {
                                break;
                            }
                            try {
                                cursor.requery();
                            } catch (Exception ex) {
                                System.out.println(ex.getStackTrace());
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                Log.i("Main", "delete Button");
                // The success dialog appears however many contacts were deleted, including none.
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(NumberCreateActivity.this);

                alert.setCancelable(false)
                        .setPositiveButton("Ok", new DismissListener(NumberCreateActivity.this));

                android.app.AlertDialog dialog = alert.create();
                dialog.setTitle("Created Contacts Deleted successfully!");
                dialog.show();

                final DeleteProgressHandler progressBarHandler = new DeleteProgressHandler(NumberCreateActivity.this);
                // This dialog is never shown, so its progress and maximum both read 0 and the thread
                // ends after its first message, 220 ms on.
                deleteProgressDialog = new ProgressDialog(NumberCreateActivity.this);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (deleteProgressDialog.getProgress() <= deleteProgressDialog
                                .getMax()) {
                            try {
                                Thread.sleep(220);
                                progressBarHandler.sendMessage(progressBarHandler
                                        .obtainMessage());
                                if (deleteProgressDialog.getProgress() == deleteProgressDialog.getMax()) {

                                    deleteProgressDialog.dismiss();
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;

                            }
                        }
                    }
                }).start();
            }
        });
        // Scales the view-contacts button to the share of the screen that 454 by 152 is of 1080 by
        // 1920, using integer division; a 720 by 1280 screen gives 302 by 101 pixels.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                454 * getResources().getDisplayMetrics().widthPixels / 1080,
                152 * getResources().getDisplayMetrics().heightPixels / 1920);
        param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        // Margin values are raw pixels, not density-independent units.
        param.setMargins(0, 10, 0, 0);
        viewContactsButton.setLayoutParams(param);


    }


    @Override
    public void onBackPressed() {
        // Closes this screen without asking for confirmation.
        finish();
        return;
    }

    /**
     * Handles the confirmation dialog's No button: it cancels the dialog and clears both inputs
     * and the male choice, while the worker already running keeps the values it captured.
     */
    public class CancelListener implements DialogInterface.OnClickListener {
        public final NumberCreateActivity activity;

        public CancelListener(NumberCreateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            paramDialogInterface.cancel();
            mobileNumberInput.setText("");
            contactCountInput.setText("");
            maleRadio.setChecked(false);
        }
    }

    public class DismissListener implements DialogInterface.OnClickListener {
        public final NumberCreateActivity activity;

        public DismissListener(NumberCreateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            paramDialogInterface.dismiss();
        }
    }

    /**
     * Built inside a click handler on the main thread, so its messages run there, each adding 2 to
     * the delete dialog's progress.
     */
    public class DeleteProgressHandler extends Handler {
        public final NumberCreateActivity activity;

        public DeleteProgressHandler(NumberCreateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            deleteProgressDialog.incrementProgressBy(2);
        }
    }


    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            // The toolbar's up arrow arrives as android.R.id.home and is handled the same as back.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }
}
