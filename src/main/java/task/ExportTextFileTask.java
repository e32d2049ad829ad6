package task;

import android.content.Context;
import android.os.AsyncTask;

import com.ralroza.note.model.NoteModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes one text file per note (title, then content) into the cache's export folder, which
 * ShareProvider serves. Progress runs from 0 to 100.
 */
public class ExportTextFileTask extends AsyncTask<NoteModel, Integer, List<File>> {
    public final File folder;

    public ExportTextFileTask(Context context) {
        folder = new File(context.getCacheDir(), "export");
    }

    public String getExtension() {
        return ".txt";
    }

    public void write(NoteModel note, OutputStream out) throws Exception {
        out.write(note.getFullText().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected List<File> doInBackground(NoteModel... notes) {
        List<File> files = new ArrayList<>();
        // Makes the folder if needed; an existing folder is reused, and a file with the same name
        // is overwritten.
        folder.mkdirs();
        publishProgress(0);
        // When cancelled, the loop stops and the files written so far are returned.
        for (int i = 0; i < notes.length && !isCancelled(); i++) {
            // Only letters, digits, spaces, dots, dashes and underscores are kept in the name; the
            // index keeps notes with the same title apart.
            String name = notes[i].getTitle().replaceAll("[^\\p{L}\\p{N} ._-]", "").trim();
            // Cut to 40 chars, then trimmed again so a cut that ends on a space leaves none at the
            // end.
            if (name.length() > 40) name = name.substring(0, 40).trim();
            // E.g. "Oat/milk?" as the third note gives "Oatmilk_3.txt"; a title made only of
            // symbols gives "note_3.txt".
            File file = new File(folder, (name.isEmpty() ? "note" : name) + "_" + (i + 1) + getExtension());
            try (OutputStream out = new FileOutputStream(file)) {
                write(notes[i], out);
                files.add(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Whole percent: after 2 of 3 notes, 2 * 100 / 3 = 66.
            publishProgress((i + 1) * 100 / notes.length);
        }
        return files;
    }
}
