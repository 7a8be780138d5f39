/*
 * Starts a view intent for the url given at construction and lets the system choose the app. If no
 * app can handle the url, startActivity throws ActivityNotFoundException.
 */
package app.friendsearch.core.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.md.friendsearch.activities.MainActivity;

/** The update dialog's Update: opens the new release's address. */
public class UpdateNowListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String url;

    public UpdateNowListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
