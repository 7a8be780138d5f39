/*
 * Stores itself in a static field when the process creates it. getRequestQueue builds the Volley
 * queue on its first call and returns that same queue afterwards. getInstance returns null if it
 * is called before onCreate.
 */
package com.md.friendsearch.app;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's Application: it holds the one Volley queue that the screens share. */
public class AppController extends Application {

    public static AppController instance;
    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is built lazily on the caller's thread; the first call fixes it for the life
        // of the process.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
}
