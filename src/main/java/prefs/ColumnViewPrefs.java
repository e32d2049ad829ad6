package prefs;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Whether the lists show one column; stored under "single_column" in the default preferences.
 */
public class ColumnViewPrefs {
    public static final String KEY = "single_column";

    public static boolean isSingleColumn(Context context) {
        // Defaults to false, so lists use several columns until single column is chosen.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY, false);
    }

    public static void setSingleColumn(Context context, boolean singleColumn) {
        // apply() writes in the background, but a read right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, singleColumn).apply();
    }
}
