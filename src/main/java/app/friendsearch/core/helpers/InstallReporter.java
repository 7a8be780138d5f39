/*
 * Sends one POST through ParamsRequest on AppController's shared Volley queue. The form has a
 * single field, named by GlobalClass.uap1(), that carries the package name. Both listeners are
 * empty, so the caller never learns whether the report arrived, and nothing retries it.
 */
package app.friendsearch.core.helpers;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.md.friendsearch.app.AppController;
import com.md.friendsearch.utilities.GlobalClass;

import org.json.JSONObject;

import java.util.HashMap;

/** Reports the install to the app's server. */
public class InstallReporter {

    /** Queues the report on AppController's queue and returns without waiting for the answer. */
    public static void report(Context context, String url, String packageName) {
        HashMap<String, String> params = new HashMap<>();
        params.put(GlobalClass.uap1(), packageName);
        // AppController.getInstance() is only set once the Application's onCreate has run, so
        // report must not be called before that.
        AppController.getInstance().getRequestQueue().add(new ParamsRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }));
    }
}
