/*
 * Checks that sharing files from the cache "export" folder starts an activity whose EXTRA_INTENT
 * holds a send intent with content URIs and read permission. One file must give ACTION_SEND with a
 * single URI, and two files must give ACTION_SEND_MULTIPLE with a URI list.
 */
package com.ralroza.note.provider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareProviderTest {
    @Test
    public void shareFilesSendsContentUrisWithReadPermission() throws Exception {
        // Runs first so the URI lookup does not start with state cached by other tests.
        com.ralroza.note.ScreenTestBase.resetFileProviderCache();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File folder = new File(activity.getCacheDir(), "export");
        // The files must sit under cache/export, since the expected URI path is "export/a.txt".
        folder.mkdirs();
        File a = new File(folder, "a.txt");
        File b = new File(folder, "b.txt");
        a.createNewFile();
        b.createNewFile();

        ShareProvider.shareFiles(activity, Arrays.asList(a));
        // The started intent wraps the real send intent in EXTRA_INTENT, so the assertions read
        // that inner intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Worked case: cache/export/a.txt maps to the provider authority plus "/export/a.txt".
        assertEquals("content://com.ralroza.note.provider/export/a.txt", uri.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        ShareProvider.shareFiles(activity, Arrays.asList(a, b));
        // getNextStartedActivity consumes the queue, so this returns the second share and not the
        // first.
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // With several files, the URIs arrive as an ArrayList under the same EXTRA_STREAM key.
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
