/*
 * Keeps the theme mode as an int under "theme_mode" in the default preferences and maps it onto
 * AppCompat's process-wide night mode. setThemeMode only stores the value, so applyTheme has to be
 * called afterwards for it to take effect.
 */
package utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

/**
 * The stored theme mode: 0 follows the system, 1 light, 2 dark.
 */
public class AppInitializer {
    public static final String KEY = "theme_mode";

    public static int getThemeMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY, 0);
    }

    public static void setThemeMode(Context context, int mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY, mode).apply();
    }

    public static void applyTheme(Context context) {
        // Any value other than 1 or 2, including the default 0 when nothing is stored, falls
        // through to following the system.
        switch (getThemeMode(context)) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }
}
