/*
 * Reads the single string SavedValue from the private preferences file "session", and nothing in
 * this class writes it.
 */
package app.shared.support.session;

import android.content.Context;
import android.content.SharedPreferences;

/** The session's stored value. */
public class SessionManager {

    public final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /** The saved value, "" when there is none. */
    public String getSavedValue() {
        return preferences.getString("SavedValue", "");
    }
}
