/*
 * Checks three preference helpers on the test application context. It covers setting, verifying
 * and removing a password, the single-column flag reading false until written, and the stored
 * theme mode mapping to AppCompatDelegate night modes.
 */
package prefs;

import static org.junit.Assert.*;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void passwordSetVerifyRemove() {
        assertFalse(PasswordManager.isPasswordSet(context));
        // With no password set, even the empty string fails.
        assertFalse(PasswordManager.verifyPassword(context, ""));
        PasswordManager.setPassword(context, "1234");
        assertTrue(PasswordManager.verifyPassword(context, "1234"));
        assertFalse(PasswordManager.verifyPassword(context, "1235"));
        PasswordManager.removePassword(context);
        assertFalse(PasswordManager.isPasswordSet(context));
        // After removal the old password no longer verifies.
        assertFalse(PasswordManager.verifyPassword(context, "1234"));
    }

    @Test
    public void columnViewBeforeAndAfterWrite() {
        assertFalse(ColumnViewPrefs.isSingleColumn(context));
        ColumnViewPrefs.setSingleColumn(context, true);
        assertTrue(ColumnViewPrefs.isSingleColumn(context));
    }

    @Test
    public void themeModeIsStoredAndApplied() {
        // An unwritten theme mode reads as 0.
        assertEquals(0, AppInitializer.getThemeMode(context));
        AppInitializer.setThemeMode(context, 2);
        AppInitializer.applyTheme(context);
        assertEquals(2, AppInitializer.getThemeMode(context));
        // Mode 2 must map to MODE_NIGHT_YES and mode 1 to MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppInitializer.setThemeMode(context, 1);
        AppInitializer.applyTheme(context);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
