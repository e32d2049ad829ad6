/*
 * A FileProvider subclass whose static helpers share content. Notes become plain text sent through
 * a chooser. Files become content URIs under the authority of the package name plus .provider,
 * sent as one stream or several.
 */
package com.ralroza.note.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ralroza.note.R;
import com.ralroza.note.model.NoteModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the exported files (xml/file_paths) and shares notes as text or as files.
 */
public class ShareProvider extends FileProvider {

    public static void shareNote(Activity activity, NoteModel note) {
        shareText(activity, note.getFullText());
    }

    /**
     * The notes' texts, one after another with a blank line between them.
     */
    public static void shareNotes(Activity activity, List notes) {
        StringBuilder text = new StringBuilder();
        for (Object note : notes) {
            // The separator goes only between notes: notes A and B give A, a blank line, then B.
            // An empty list shares empty text.
            if (text.length() > 0) text.append("\n\n");
            text.append(((NoteModel) note).getFullText());
        }
        shareText(activity, text.toString());
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void shareFiles(Activity activity, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // Each file gets a content URI instead of a file path; the authority string has to
            // match the one the provider is registered under.
            uris.add(getUriForFile(activity, activity.getPackageName() + ".provider", file));
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // The type follows the first file only, so files must not be empty or get(0) throws.
        intent.setType(files.get(0).getName().endsWith(".pdf") ? "application/pdf" : "text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
