/*
 * Lets the user type a phone number and a message. It then opens a WhatsApp chat for that number
 * through an api.whatsapp.com link, or passes the number to the system's add-contact screen. The
 * country code picker supplies the prefix and the number field supplies the rest. Before the chat
 * is launched, the numbers list is written to the click_to_chat preferences. As on the option
 * screen, a native ad may be loaded on creation; populateNativeAd puts a loaded ad into the
 * layout, and onDestroy releases it.
 */
package com.md.friendsearch.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.friendsearch.core.listeners.NativeAdLoadListener;
import app.shared.support.callbacks.TextMassageAdListener;
import app.shared.support.session.SessionManager;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.hbb20.CountryCodePicker;
import com.md.friendsearch.R;
import com.md.friendsearch.utilities.GlobalClass;

import java.util.ArrayList;
import java.util.List;

public class TextMassageActivity extends AppCompatActivity
{
    public CountryCodePicker countryCodePicker;
    public EditText numberInput, messageInput;
    /**
     * Saved to preferences in order on each send while WhatsApp is installed.
     */
    public List<String> numbers = new ArrayList<>();

    public SessionManager session;

    public ImageButton sendButton, saveNumberButton;

    public FrameLayout adPlaceholder;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_massage);

        session = new SessionManager(this);
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Direct Message");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        countryCodePicker = findViewById(R.id.countrycodedirect);
        numberInput = findViewById(R.id.editnumberdirect);
        messageInput = findViewById(R.id.editmassagedirect);

        sendButton = findViewById(R.id.sendtext);
        saveNumberButton = findViewById(R.id.savenumber);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        AudienceNetworkAds.initialize(this);

        // Load the native ad when no value is saved, or when the random pick hits 3
        double oneoutoffive = GlobalClass.randomBetween(1.0,5.0);
        if(session.getSavedValue().equalsIgnoreCase("") || oneoutoffive==3.0)
        {
            // The load runs asynchronously, and its results go to TextMassageAdListener, which is
            // given this activity.
            nativeAd = new NativeAd(TextMassageActivity.this, "YOUR_PLACEMENT_ID");
            TextMassageAdListener adListener = new TextMassageAdListener(TextMassageActivity.this);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("IntentReset")
            @Override
            public void onClick(View v)
            {
                // Only an empty field is rejected; any non-empty text, even with letters in it,
                // goes on to the picker.
                if (numberInput.getText().toString().isEmpty())
                {
                    Toast.makeText(TextMassageActivity.this, "Please Enter Correct Number....Thank You...", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Registering binds the picker to numberInput, so getFullNumber can combine
                    // the selected country code with the typed number. It must therefore come
                    // before getFullNumber.
                    countryCodePicker.registerCarrierNumberEditText(numberInput);
                    final String num = countryCodePicker.getFullNumber();

                    // Only continue when WhatsApp is installed
                    boolean whatsappInstalled = true;
                    try
                    {
                        // The lookup is only a presence test. NameNotFoundException means the
                        // package is absent, and then the click does nothing more and shows the
                        // user no message.
                        getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        whatsappInstalled = false;
                    }

                    if (whatsappInstalled)
                    {
                        // The count is written first, and then one entry
                        // per index, num_list0 up to num_list(size-1).
                        SharedPreferences sp1 = getSharedPreferences("click_to_chat", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sp1.edit();
                        // For example, a list of two numbers writes num_listsize=2, num_list0 and
                        // num_list1. Keys left from a longer earlier list are not removed, so
                        // readers must bound their loop by num_listsize.
                        editor1.putInt("num_listsize", numbers.size());
                        // commit writes synchronously on the UI thread, and each entry below is
                        // committed separately as well.
                        editor1.commit();

                        for (int i = 0; i < numbers.size(); i++)
                        {
                            SharedPreferences sp = getSharedPreferences("click_to_chat", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("num_list" + i, numbers.get(i));
                            editor.commit();
                        }
                        String msg = messageInput.getText().toString();
                        // The message is percent-encoded so spaces, & and = cannot break the
                        // query; for example, hi there becomes hi%20there. The number goes in
                        // exactly as the picker returned it.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://api.whatsapp.com/send?phone=" + num + "&text=" + Uri.encode(msg)));
                        startActivity(sendIntent);
                    }
                }
            }
        });

        saveNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                // The raw field text is passed as it is, without the country code, and even when
                // it is empty.
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, numberInput.getText().toString());
                startActivityForResult(intent, 1);
            }
        });

        // Uses the same scaling as the option screen, but for a 482x159 design size: on a 720x1280
        // screen, 720*482/1080 = 321 and 1280*159/1920 = 106.
        int width1 = (this.getResources().getDisplayMetrics().widthPixels) * 482 / 1080;
        int height1 = (this.getResources().getDisplayMetrics().heightPixels) * 159 / 1920;
        LinearLayout.LayoutParams cparam1 = new LinearLayout.LayoutParams(width1, height1);
        cparam1.gravity = Gravity.CENTER;

        cparam1.setMargins(0, 10, 0, 0);

        // Both buttons share one LayoutParams object that has a 10 px top margin only.
        sendButton.setLayoutParams(cparam1);
        saveNumberButton.setLayoutParams(cparam1);
    }

    @Override
    public void onBackPressed()
    {
        // finish closes the screen directly instead of calling super, and the up arrow also ends
        // up here through onOptionsItemSelected.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        // nativeAd stays null when onCreate skipped the load.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Being static, it takes the activity explicitly. It looks up the ad container again and
     * stores the view built by NativeAdLoadListener.showNativeAd in adContainer.
     */
    public static void populateNativeAd(TextMassageActivity activity, NativeAd ad){
        // Add the Ad view into the ad container.
        activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        activity.adContainer = NativeAdLoadListener.showNativeAd(activity, ad, activity.nativeAdLayout);
    }
}
