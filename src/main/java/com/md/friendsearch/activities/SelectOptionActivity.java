/*
 * Shows a menu screen with three image buttons, each opening a different activity through
 * GlobalClass.openActivity and recording the choice in selectedClass. On creation it may start
 * loading a Facebook Audience Network native ad, handing the load to a listener built with this
 * activity; onDestroy releases that ad if one was created. Button sizes are scaled from the
 * screen's pixel size so the layout keeps its proportions across displays.
 */
package com.md.friendsearch.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.support.callbacks.SelectOptionAdListener;
import app.shared.support.session.SessionManager;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.md.friendsearch.R;
import com.md.friendsearch.utilities.GlobalClass;

public class SelectOptionActivity extends AppCompatActivity
{

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout container;

    public SessionManager session;

    public ImageButton searchButton, directMsgButton, girlsButton;

    public Class selectedClass;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_option);
        session = new SessionManager(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Options");
        setSupportActionBar(toolbar);
        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        nativeAdLayout = findViewById(R.id.native_ad_container);
        // The Audience Network SDK is initialised before any NativeAd is built below.
        AudienceNetworkAds.initialize(this);

        // Load the native ad when no value is saved, or when the random pick hits 3
        double oneoutoffive = GlobalClass.randomBetween(1.0,5.0);
        if(session.getSavedValue().equalsIgnoreCase("") || oneoutoffive==3.0)
        {
            // Loading is asynchronous: the listener gets this activity and is told when the ad
            // loads or fails, which may be after onCreate has returned.
            nativeAd = new NativeAd(SelectOptionActivity.this, getResources().getString(R.string.fb_native));
            SelectOptionAdListener adListener = new SelectOptionAdListener(SelectOptionActivity.this);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(adListener).build());
        }

        searchButton = findViewById(R.id.searchtool);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedClass is written before navigation, so it always holds the last button
                // pressed.
                selectedClass = NumberCreateActivity.class;
                GlobalClass.openActivity(SelectOptionActivity.this,NumberCreateActivity.class);
            }
        });

        directMsgButton = findViewById(R.id.directmsg);
        directMsgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedClass = TextMassageActivity.class;
                GlobalClass.openActivity(SelectOptionActivity.this,TextMassageActivity.class);
            }
        });

        girlsButton = findViewById(R.id.girlnmbr);
        girlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedClass = GirlsListViewActivity.class;
                GlobalClass.openActivity(SelectOptionActivity.this,GirlsListViewActivity.class);
            }
        });

        // Integer arithmetic scales a 521x173 design size from a 1080x1920 reference screen, and
        // multiplying before dividing keeps the fraction. On a 720x1280 screen this gives
        // 720*521/1080 = 347 and 1280*173/1920 = 115.
        int width1 = (this.getResources().getDisplayMetrics().widthPixels) * 521 / 1080;
        int height1 = (this.getResources().getDisplayMetrics().heightPixels) * 173 / 1920;
        LinearLayout.LayoutParams cparam1 = new LinearLayout.LayoutParams(width1, height1);
        cparam1.gravity = Gravity.CENTER;

        // Margins are raw pixels, not dp, so the 10 px gaps are not scaled by screen density.
        cparam1.setMargins(0, 10, 0, 10);

        // One LayoutParams object is shared by all three buttons, so any later change to cparam1
        // affects every one of them.
        searchButton.setLayoutParams(cparam1);
        directMsgButton.setLayoutParams(cparam1);
        girlsButton.setLayoutParams(cparam1);
    }

    @Override
    public void onDestroy() {
        // nativeAd stays null when onCreate skipped the load.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routing the up arrow through onBackPressed makes it behave like the system back
                // key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
