package com.md.friendsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.md.friendsearch.activities.ExitActivity;
import com.md.friendsearch.activities.MainActivity;
import com.md.friendsearch.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Starts the app from its launcher intent or through AppHost.launch and moves the main looper's
 * clock by hand, so the splash delay is exact. Each test then checks which screen is in front,
 * which permissions were asked for and which intents left the app.
 */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashOpensMainAfterItsDelay() {
        host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        // At 2400 ms the splash is still in front. After 100 ms more, 2500 ms in all, MainActivity
        // is in front, and the splash has finished, so only one screen remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        host.settle();
        front(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        host.settle();
        front(MainActivity.class);
        assertEquals(1, host.screens.size());
    }

    @Test
    public void aUserWhomTheConsentPreferencesFlagStillGetsMain() {
        // A true user_status in the consent preferences file must not stop MainActivity from
        // opening.
        host.app.getSharedPreferences("com.example.consentsdk", 0).edit().putBoolean("user_status", true).commit();
        host.launch();
        front(MainActivity.class);
    }

    @Test
    public void backOnSplashLeavesWithoutMain() {
        host.open(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        // Backing out before the delay ends finishes the splash, and three seconds later nothing
        // is in front, so the splash's delayed start of Main must not run.
        host.back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.settle();
        assertNull(host.front());
    }

    @Test
    public void missingPermissionsAreRequested() {
        // Only READ_CONTACTS is granted, yet Main asks with request code 1 for its whole
        // requiredPermissions list, not only the missing ones.
        shadowOf(host.app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        ShadowActivity main = shadowOf(host.launch().front());
        assertEquals(1, main.getLastRequestedPermission().requestCode);
        assertArrayEquals(MainActivity.requiredPermissions, main.getLastRequestedPermission().requestedPermissions);

        // Once everything is granted, a fresh launch asks for nothing.
        shadowOf(host.app).grantPermissions(MainActivity.requiredPermissions);
        // Back opens ExitActivity, and Yes closes the app, so the next launch builds Main anew.
        host.back();
        host.tap("exit_yes");
        assertNull(shadowOf(host.launch().front()).getLastRequestedPermission());
    }

    @Test
    public void rateAndMoreOpenTheirLinks() {
        host.launch().tap("rate");
        assertEquals(Intent.ACTION_VIEW, lastLeft().getAction());
        // Rate opens the store page for this package.
        assertEquals(Uri.parse("market://details?id=com.md.friendsearch"), lastLeft().getData());
        host.tap("more");
        // More opens the address held in the morefrd string.
        assertEquals(Uri.parse(host.app.getString(R.string.morefrd)), lastLeft().getData());
    }

    @Test
    public void backOpensExitScreenWhereNoReturnsAndYesLeaves() {
        // Back on Main opens ExitActivity instead of closing the app.
        host.launch().back();
        front(ExitActivity.class);
        host.tap("No");
        front(MainActivity.class);
        host.back();
        host.tap("Yes");
        // Yes closes the app, so no screen is left in front.
        assertNull(host.front());
    }
}
