/*
 * Serves as the start screen. On creation it asks for the five permissions when any is missing,
 * loads a native ad through NativeAdLoadListener, reports the install once and posts an update
 * check. The start button either shows a blocking progress dialog and loads an interstitial, whose
 * InterstitialLoadListener is built with this activity, or opens SelectOptionActivity directly
 * when there is no network. The update response drives showUpdateDialog, which reads and may
 * overwrite the shared negativeButtonLabel field. Back presses go to ExitActivity, and onDestroy
 * releases the ad objects.
 */
package com.md.friendsearch.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.friendsearch.core.helpers.InstallReporter;
import app.friendsearch.core.helpers.ParamsRequest;
import app.friendsearch.core.helpers.PrefsManager;
import app.friendsearch.core.listeners.InterstitialLoadListener;
import app.friendsearch.core.listeners.NativeAdLoadListener;
import app.friendsearch.core.listeners.UpdateLaterListener;
import app.friendsearch.core.listeners.UpdateNowListener;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.md.friendsearch.R;
import com.md.friendsearch.app.AppController;
import com.md.friendsearch.utilities.GlobalClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * All entries are requested together under request code 1 when any is missing; onCreate sums
     * the checkSelfPermission results over this array, so the order of entries does not matter.
     */
    public static String[] requiredPermissions = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.ACCESS_NETWORK_STATE
    };
    /**
     * Label of the update dialog's negative button; showUpdateDialog sets it to "Exit" for a
     * forced update and this class never resets it, so later dialogs from the same activity keep
     * that label.
     */
    public String negativeButtonLabel = "Later";

    public ImageButton startButton;
    public PrefsManager prefsManager;
    /**
     * Replaced on every online start tap and shown as non-cancelable, so the user cannot dismiss
     * it while the interstitial loads.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can destroy the interstitial from the latest start tap; null until the
     * first online tap.
     */
    public InterstitialAd interstitialAd;
    public ImageButton rateButton;
    public Button moreButton;
    public Intent intent;
    public LinearLayout layout;
    public NativeAdLayout nativeAdContainer;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before any click handler or the install check runs, since they all read from it.
        prefsManager = new PrefsManager(this);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // Runtime permission requests exist only from API 23 on; older versions grant these at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = 0;
            for (String permission : requiredPermissions) {

                // checkSelfPermission returns 0 for granted and -1 for denied, so any denial makes
                // the sum negative; for example, two denied of five gives -2.
                check += ContextCompat.checkSelfPermission(this, permission);
            }

            if (check != 0) {
                // Request code 1 matches the first branch in onRequestPermissionsResult.
                requestPermissions(requiredPermissions, 1);
            }
        }
        // The ad SDK is initialized before the native ad below is built and loaded.
        AudienceNetworkAds.initialize(this);
        GlobalClass.randomBetween(1.0, 5.0);
        prefsManager.getSavedTime().equalsIgnoreCase("");
        // The placement id comes from the fb_native string resource; the ad is kept in a field
        // because onDestroy destroys it.
        this.nativeAd = new NativeAd(MainActivity.this, getResources().getString(R.string.fb_native));
        final NativeAdLoadListener nativeAdListener = new NativeAdLoadListener(this);

        // Loading is asynchronous; the listener, constructed with this activity, receives the load
        // callbacks.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        // The consent flag lives in the consentpreff file; only when it is false and a network is
        // connected is the stored user_status flag read.
        boolean isDone = getSharedPreferences("consentpreff", MODE_PRIVATE).getBoolean("isDone", false);
        if (!isDone) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

            if (isConnected) {
                boolean isUserInEU = getSharedPreferences("com.example.consentsdk", MODE_PRIVATE)
                        .getBoolean("user_status", false);
            }
        }

        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InterstitialLoadListener interstitialAdListener = new InterstitialLoadListener(MainActivity.this);
                // Offline taps skip the ad and go straight to SelectOptionActivity.
                if (GlobalClass.isNetworkAvailable(MainActivity.this)) {

                    double mRandomNumber = GlobalClass.randomBetween(1.0, 5.0);
                    if (!prefsManager.getSavedTime().equalsIgnoreCase("") && mRandomNumber == 3) {
                        String savedTime = prefsManager.getSavedTime();
                        try {

                            if (!savedTime.equalsIgnoreCase("")) {


                                Date date = new Date();
                                String cTime = new SimpleDateFormat("hh:mm aa").format(date);
                                SimpleDateFormat simpledateformat = new SimpleDateFormat("hh:mm aa");
                                Date date1 = simpledateformat.parse(cTime);
                                Date date2 = simpledateformat.parse(savedTime);
                                long difference = date2.getTime() - date1.getTime();
                                int days = (int) (difference / (1000 * 60 * 60 * 24));
                                int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
                                int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
                                hours = (hours < 0 ? -hours : hours);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    progressDialog = new ProgressDialog(MainActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    InterstitialAd ad = new InterstitialAd(MainActivity.this,
                            getResources().getString(R.string.fb_inter));
                    // Stored before loading so onDestroy can destroy it even if the activity
                    // closes mid-load; each online tap replaces the previous reference.
                    interstitialAd = ad;
                    // CacheFlag.ALL asks the SDK to precache every ad asset before reporting the
                    // load.
                    ad.loadAd(
                            ad.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .withCacheFlags(CacheFlag.ALL)
                                    .build());
                } else {
                    GlobalClass.openActivity(MainActivity.this, SelectOptionActivity.class);
                }
            }
        });
        rateButton = findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(new StringBuilder("market://details?id=")
                        .append(getPackageName())
                        .toString());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target address comes from the morefrd string resource.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.morefrd))));
            }
        });

        // The IsDownloaded flag makes the install report run once: it is set true only after
        // report returns without an exception, and offline launches leave it false so a later
        // launch tries again.
        if (!prefsManager.preferences.getBoolean("IsDownloaded", false)) {
            if (GlobalClass.isNetworkAvailable(MainActivity.this)) {
                try {
                    InstallReporter.report(MainActivity.this, GlobalClass.appinstallationurl(), getPackageName());
                    prefsManager.setDownloaded(true);
                } catch (Exception e) {
                    prefsManager.setDownloaded(false);
                }
            }
        }
        // Runs last, after the views and listeners exist, since its response may show a dialog
        // over this activity.
        checkForUpdate();

    }

    /**
     * Posts the package name and a fixed version code as form parameters to the update URL, then
     * shows one update dialog for each entry of the response's appconfig array, so two entries
     * open two dialogs. Offline it returns without sending anything, and network errors produce no
     * dialog.
     */
    public final void checkForUpdate() {
        if (!GlobalClass.isNetworkAvailable(this)) {
            return;
        }

        // Version code sent with the update check
        String versionCode = Integer.toString(4);
        HashMap<String, String> params = new HashMap<>();
        // Parameter names come from GlobalClass.uap1 and uap2.
        params.put(GlobalClass.uap1(), this.getPackageName());
        params.put(GlobalClass.uap2(), versionCode);
        Log.e("URL", GlobalClass.appupdate());
        ParamsRequest mUpdateRequest = new ParamsRequest(Request.Method.POST, GlobalClass.appupdate(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray array = response.getJSONArray("appconfig");
                            for (int index = 0; index < array.length(); index++) {

                                String newAppUrl = array.getJSONObject(index).getString("UpdateUrl");
                                String forceUpdate = array.getJSONObject(index).getString("IsForceUpdate");
                                // A missing UpdateUrl or IsForceUpdate key throws JSONException,
                                // which ends the loop; dialogs for earlier entries have already
                                // been shown.
                                MainActivity.showUpdateDialog(MainActivity.this, newAppUrl, forceUpdate);

                            }
                        } catch (JSONException e) {
                            // Malformed responses are ignored
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are ignored
                    }

                });
        // The request runs on the app-wide Volley queue; Volley delivers its listeners on the main
        // thread, which showing a dialog requires.
        AppController.getInstance().getRequestQueue().add(mUpdateRequest);
    }


    /**
     * Shows a non-cancelable dialog whose positive button runs UpdateNowListener with the given
     * url and whose negative button runs UpdateLaterListener. A forceUpdate of "1" relabels the
     * negative button "Exit"; any other value keeps the current label, and a null forceUpdate
     * throws.
     */
    public static void showUpdateDialog(final MainActivity activity, final String url, String forceUpdate) {
        if (forceUpdate.equalsIgnoreCase("1")) {
            activity.negativeButtonLabel = "Exit";
        }
        AlertDialog.Builder mUpdateDialog = new AlertDialog.Builder(activity);

        mUpdateDialog.setTitle("Update Available...");
        mUpdateDialog.setMessage("Want To Update App...?")
                .setCancelable(false)
                .setIcon(R.drawable.update)
                .setPositiveButton("Update", new UpdateNowListener(activity, url))
                .setNegativeButton(activity.negativeButtonLabel, new UpdateLaterListener(activity));

        AlertDialog alert = mUpdateDialog.create();
        alert.show();
    }



    @Override
    public void onBackPressed() {
        // Opens ExitActivity without calling super, so this activity stays on the stack beneath
        // it.
        startActivity(new Intent(this, ExitActivity.class));
        return;
    }


    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // nativeAd is always assigned in onCreate, so only the interstitial needs a null check.
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            int resultCount = grantResults.length;
        }
        if (requestCode == 14) {
            int firstResult = grantResults[0];
        }

    }
}
