/*
 * Wraps the private preferences file "friendsearch": it writes the IsDownloaded flag and reads
 * SavedTime.
 */
package app.friendsearch.core.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings. */
public class PrefsManager {

    public final SharedPreferences preferences;

    public PrefsManager(Context context) {
        preferences = context.getSharedPreferences("friendsearch", Context.MODE_PRIVATE);
    }

    public void setDownloaded(boolean downloaded) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putBoolean("IsDownloaded", downloaded).apply();
    }

    /** The saved time, "" when there is none. */
    public String getSavedTime() {
        return preferences.getString("SavedTime", "");
    }
}
