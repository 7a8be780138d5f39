/*
 * Before every test it starts AppServer and builds a fresh AppHost. It adds helpers that cut the
 * network, read the last intent that left the app and check which activity is in front.
 */
package com.md.friendsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.AppServer;

/** Each test drives the app from its start, through the host, against the app server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public AppServer server;
    public AppHost host;

    @Before
    public void startHost() throws Exception {
        server = AppServer.running();
        host = new AppHost();
    }

    public void noNetwork() {
        // With no active network, GlobalClass.isNetworkAvailable reports offline, and the app then
        // skips its server requests.
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    public Intent lastLeft() {
        // Throws if nothing has left the app yet, because the index would then be -1.
        return host.leftApp.get(host.leftApp.size() - 1);
    }

    public <T> T front(Class<T> type) {
        // The class must match exactly, so a subclass in front fails the check.
        assertEquals(type, host.front().getClass());
        return type.cast(host.front());
    }
}
