/*
 * Runs MainActivity's server calls against AppServer: the install report, which AppServer counts
 * in installs; the update check, which AppServer answers from its releases file; and the privacy
 * page. launchAndWait counts the requests that finish on AppController's queue. The counter is
 * never reset within a test, so later waits use running totals such as 3. After each test the
 * default releases file and update handler are put back, because the server's state outlasts a
 * test, as the before count of installs shows.
 */
package com.md.friendsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.md.friendsearch.activities.MainActivity;
import com.md.friendsearch.activities.WebActivity;
import com.md.friendsearch.app.AppController;
import com.md.friendsearch.utilities.GlobalClass;

import org.junit.After;
import org.junit.Test;

import standin.AppServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The install report, the update check and the privacy policy, against the server stand-in. */
public class ServerTest extends AppTestBase {

    /**
     * Shared by all of a test's launches, so each wait compares against a running total.
     */
    public final AtomicInteger requestsDone = new AtomicInteger();

    /** Launches the app and waits until its requests to the server have been answered. */
    public MainActivity launchAndWait(int requests) {
        // The listener is added before launch, so the first requests are counted too;
        // REQUEST_FINISHED fires for failed requests as well, so a wait also ends on an error.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                requestsDone.incrementAndGet();
            }
        });
        host.launch();
        // A first launch with a network makes two requests: the install report and the update
        // check.
        assertTrue(host.waitFor(() -> requestsDone.get() >= requests));
        return front(MainActivity.class);
    }

    public void releases(String... lines) throws Exception {
        Path file = Files.createTempFile("releases", ".txt");
        // Each line is one release: package, version code, link and a flag. In these tests a flag
        // of 1 gives an Exit button, and only version codes above 4 count as newer.
        Files.write(file, List.of(lines));
        server.releases = file;
    }

    @After
    public void restoreServer() {
        // Restores the default releases file and replaces the /appupdate handler with the normal
        // one.
        server.releases = Paths.get("stubs/releases.txt");
        server.http.removeContext("/appupdate");
        server.http.createContext("/appupdate", server.update);
    }

    @Test
    public void installIsReportedOnceOnTheFirstStartWithANetwork() {
        // The count may already include reports from earlier tests, so only the increase is
        // checked.
        int before = server.installs.getOrDefault("com.md.friendsearch", 0);
        MainActivity main = launchAndWait(2);
        assertEquals(before + 1, (int) server.installs.get("com.md.friendsearch"));
        // A sent report sets IsDownloaded, and that stops the next launch from reporting again.
        assertTrue(main.prefsManager.preferences.getBoolean("IsDownloaded", false));

        // Reopening Main makes only the update check, which brings the finished total to 3 while
        // installs stays the same.
        host.open(new Intent(host.app, MainActivity.class));
        assertTrue(host.waitFor(() -> requestsDone.get() >= 3));
        assertEquals(before + 1, (int) server.installs.get("com.md.friendsearch"));
    }

    @Test
    public void noNetworkReportsNothingAndLeavesTheReportForLater() {
        noNetwork();
        host.launch();
        MainActivity main = front(MainActivity.class);
        // Offline, IsDownloaded is never written, so a later start with a network still reports.
        assertTrue(!main.prefsManager.preferences.contains("IsDownloaded"));
        assertTrue(host.dialogs().isEmpty());
    }

    @Test
    public void eachNewerReleaseOpensAnUpdateDialog() throws Exception {
        // Versions 5 and 6 of this package are newer and open one dialog each; version 3 and the
        // other package open none.
        releases("com.md.friendsearch 3 https://example.org/old 0",
                "com.md.friendsearch 5 https://example.org/v5 0",
                "com.md.friendsearch 6 https://example.org/v6 0",
                "other.app 9 https://example.org/other 0");
        launchAndWait(2);
        List<Dialog> dialogs = host.dialogs();
        assertEquals(2, dialogs.size());
        // A flag of 0 makes the negative button read Later.
        assertEquals("Later", ((AlertDialog) dialogs.get(0)).getButton(AlertDialog.BUTTON_NEGATIVE).getText());

        // The front dialog is version 6's, so Update opens its link.
        host.tap("Update");
        assertEquals(Uri.parse("https://example.org/v6"), lastLeft().getData());
        // AlertDialog buttons close their own dialog, so after Update and Later none remain and
        // Main stays.
        host.tap("Later");
        assertTrue(host.dialogs().isEmpty());
        front(MainActivity.class);
    }

    @Test
    public void aForcedUpdateOffersExitWhichLeaves() throws Exception {
        // A flag of 1 makes the negative button read Exit, which finishes Main and leaves nothing
        // in front.
        releases("com.md.friendsearch 7 https://example.org/v7 1");
        launchAndWait(2);
        host.tap("Exit");
        assertNull(host.front());
    }

    @Test
    public void noNewerReleaseOrAnAnswerThatIsNotJsonOpensNoDialog() throws Exception {
        // Version 4 is not newer, so even a forced entry opens nothing.
        releases("com.md.friendsearch 4 https://example.org/v4 1");
        launchAndWait(2);
        assertTrue(host.dialogs().isEmpty());

        server.http.removeContext("/appupdate");
        // An answer that is not JSON must open no dialog and must leave Main running; the request
        // still finishes, so the total reaches 3.
        server.http.createContext("/appupdate", exchange -> AppServer.reply(exchange, "text/html", "<html>Busy</html>"));
        host.open(new Intent(host.app, MainActivity.class));
        assertTrue(host.waitFor(() -> requestsDone.get() >= 3));
        front(MainActivity.class);
        assertTrue(host.dialogs().isEmpty());
    }

    @Test
    public void privacyPolicyPageIsLoadedFromTheServer() throws Exception {
        host.launch();
        host.open(new Intent(host.app, WebActivity.class));
        WebActivity web = front(WebActivity.class);
        // The WebView gets the address from getpp unchanged.
        assertEquals(GlobalClass.getpp(), shadowOf(web.webView).getLastLoadedUrl());
        // Fetching that address directly shows the server returns the policy page.
        try (InputStream page = new URL(GlobalClass.getpp()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy Policy</h1>"));
        }
    }
}
