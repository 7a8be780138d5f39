/*
 * Shows a splash layout for 2.5 seconds and then replaces itself with MainActivity, using a
 * delayed Handler message whose what code is 1. Pressing back removes that pending message, so
 * MainActivity is not opened after the user has left.
 */
package com.md.friendsearch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.md.friendsearch.R;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity
{

    /**
     * Used to load the 'native-lib' library on application startup.
     */
    static
    {
        // Runs once when the class is initialised; if the library cannot be found, class loading
        // fails with UnsatisfiedLinkError before any splash screen appears.
        System.loadLibrary("native-lib");
    }

    public static class SplashHandler extends Handler
    {
        /**
         * A weak reference lets a pending message outlive the activity without keeping it in
         * memory; if the activity has been collected, the message does nothing.
         */
        public final WeakReference<SplashActivity> activityRef;
        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SplashActivity activity = activityRef.get();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    // finish removes the splash from the back stack, so pressing back in
                    // MainActivity does not return here.
                    activity.finish();
                }
            }
        }
    }

    public final SplashHandler mSplashHandler = new SplashHandler(this);

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Message splashMessage = Message.obtain();
        splashMessage.what = 1;
        AudienceNetworkAds.initialize(this);
        mSplashHandler.sendMessageDelayed(splashMessage, 2500);
    }

    @Override public void onBackPressed() {
        mSplashHandler.removeMessages(1);
        super.onBackPressed();
    }

}
