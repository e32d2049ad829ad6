/*
 * Stores, checks and clears one app password as a plain string under "password" in the default
 * shared preferences. A password counts as set whenever the key exists, and writes and removal go
 * through apply().
 */
package prefs;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * The app password, kept in the default preferences.
 */
public class PasswordManager {
    public static final String KEY = "password";

    public static boolean isPasswordSet(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(KEY);
    }

    public static boolean verifyPassword(Context context, String password) {
        // Returns false before reading when no key is stored; password.equals is called on the
        // argument, so it must be non-null.
        return isPasswordSet(context) && password.equals(
                PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null));
    }

    public static void setPassword(Context context, String password) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, password).apply();
    }

    public static void removePassword(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY).apply();
    }
}
