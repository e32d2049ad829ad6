/*
 * Runs the app's AsyncTask subclasses against a fresh NoteDatabase. The load tasks hand their list
 * to a progress listener. The export tasks return files written to cache/export. The load helper
 * blocks on get and then idles the main looper, so the listener's posted call is delivered before
 * the result is read.
 */
package task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import notes.NoteDatabase;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    Context context = ApplicationProvider.getApplicationContext();
    NoteDatabase db;

    @Before
    public void setUp() {
        // Rebuilds the singleton so rows from other tests do not show up.
        NoteDatabase.instance = null;
        db = NoteDatabase.getInstance(context);
    }

    /**
     * Collects each list the listener receives and returns the first one; it throws if none
     * arrived.
     */
    List load(AsyncTaskBase task, String... params) throws Exception {
        List<List> got = new ArrayList<>();
        // get only waits for the background work, and the listener call is delivered on the main
        // looper, hence the idle after it.
        task.setProgressListener(got::add).execute(params).get();
        shadowOf(Looper.getMainLooper()).idle();
        return got.get(0);
    }

    @Test
    public void loadNotesWithAndWithoutSelection() throws Exception {
        NoteModel a = new NoteModel();
        a.setFavorite(true);
        db.insertNote(a);
        NoteModel b = new NoteModel();
        b.setCategoryId(4);
        db.insertNote(b);
        assertEquals(2, load(new LoadNotesTask(context)).size());
        // A null selection must act like no selection and return both notes.
        assertEquals(2, load(new LoadNotesTask(context), (String) null).size());
        // The parameter is a where clause: "favorite = 1" picks a, and "category_id = 4" picks b.
        assertEquals(a.getId(), ((NoteModel) load(new LoadNotesTask(context), "favorite = 1").get(0)).getId());
        assertEquals(b.getId(), ((NoteModel) load(new LoadNotesTask(context), "category_id = 4").get(0)).getId());
    }

    @Test
    public void loadCategories() throws Exception {
        NoteCategory category = new NoteCategory();
        category.setTitle("Work");
        db.insertCategory(category);
        assertEquals("Work", ((NoteCategory) load(new CategoryLoadTask(context)).get(0)).getTitle());
    }

    @Test
    public void exportTextFiles() throws Exception {
        List<Integer> progress = new ArrayList<>();
        // Subclassed to record each progress value the task reports.
        List<File> files = new ExportTextFileTask(context) {
            @Override
            protected void onProgressUpdate(Integer... values) {
                progress.add(values[0]);
            }
        }.execute(note("Shop: milk/eggs?", "two of each"), note("Shop: milk/eggs?", "")).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, files.size());
        assertNotEquals(files.get(0), files.get(1));
        assertEquals(new File(context.getCacheDir(), "export"), files.get(0).getParentFile());
        // A file holds the title, a newline, then the content.
        assertEquals("Shop: milk/eggs?\ntwo of each", new String(Files.readAllBytes(files.get(0).toPath())));
        // The last progress value must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void exportPdfs() throws Exception {
        List<File> files = new ExportPdfTask(context).execute(note("Plan", "Monday")).get();
        assertTrue(files.get(0).getName().endsWith(".pdf"));
        // The first four bytes must read "%PDF", the start of every PDF file.
        assertEquals("%PDF", new String(Files.readAllBytes(files.get(0).toPath()), 0, 4));
    }

    /**
     * Builds notes that are never saved; the export tasks work from the passed objects.
     */
    static NoteModel note(String title, String content) {
        NoteModel note = new NoteModel();
        note.setTitle(title);
        note.setContent(content);
        return note;
    }
}
