/*
 * Keeps the login state in a private SharedPreferences file, namely the username, a logged-in flag
 * and an optional session id. Saving writes all of them in one editor commit, readers return null
 * or false when nothing is stored, and logout wipes the whole file.
 */
package com.valleza.robotcloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session management for user login state
 */
public class SessionManager {
    private static final String PREFS_NAME = "NexBotPrefs";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_IS_LOGGED_IN = "is_logged_in";
    private static final String KEY_SESSION_ID = "session_id";

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveLoginSession(String username, String sessionId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USERNAME, username);
        editor.putBoolean(KEY_IS_LOGGED_IN, true);
        // When the session id is null the key is left untouched, so a session id from an earlier
        // login survives a login that supplies none.
        if (sessionId != null) {
            editor.putString(KEY_SESSION_ID, sessionId);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the getters see the new state right away.
        editor.apply();
    }

    public void saveLoginSession(String username) {
        saveLoginSession(username, null);
    }

    public String getUsername() {
        return prefs.getString(KEY_USERNAME, null);
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public String getSessionId() {
        return prefs.getString(KEY_SESSION_ID, null);
    }

    public void logout() {
        SharedPreferences.Editor editor = prefs.edit();
        // clear() removes every key in this preferences file, not just the three named here, so
        // isLoggedIn then returns false and both string getters return null.
        editor.clear();
        editor.apply();
    }
}
