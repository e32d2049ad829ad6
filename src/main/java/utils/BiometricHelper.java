/*
 * Stores the biometric unlock choice as a boolean under "biometrics_enabled" in the default
 * preferences; it reads false until set, and writes use apply().
 */
package utils;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Whether the user chose to unlock with biometrics.
 */
public class BiometricHelper {
    public static final String KEY = "biometrics_enabled";

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, enabled).apply();
    }
}
