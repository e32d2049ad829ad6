/*
 * Drives NoteDatabase against a fresh singleton for each test. Small helpers insert notes and
 * categories and reload a note by id. The tests cover note and category create, update and delete,
 * note counts per category, and single and bulk updates of category, favourite and lock. They also
 * cover concurrent async favourite writes, and listener callbacks that must arrive on the main
 * looper.
 */
package notes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteDatabaseTest {
    NoteDatabase db;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new database on this test's
        // context instead of reusing the last test's.
        NoteDatabase.instance = null;
        db = NoteDatabase.getInstance(ApplicationProvider.getApplicationContext());
    }

    NoteModel note(String title, long categoryId) {
        NoteModel note = new NoteModel();
        note.setTitle(title);
        note.setContent(title + " text");
        note.setCategoryId(categoryId);
        // insertNote fills in the id on the passed object, as the check on getId() > 0 relies on.
        db.insertNote(note);
        return note;
    }

    NoteCategory category(String title) {
        NoteCategory category = new NoteCategory();
        category.setTitle(title);
        db.insertCategory(category);
        return category;
    }

    NoteModel load(NoteModel note) {
        // Selects by id through a where-clause string; get(0) throws if the row is gone, and the
        // cast is needed because the list is raw.
        return (NoteModel) db.loadNotes("_id = " + note.getId(), null).get(0);
    }

    @Test
    public void insertUpdateDeleteNote() {
        // Category -1 marks a note with no category; deleting a category later resets its notes to
        // -1.
        NoteModel note = note("a", -1);
        assertTrue(note.getId() > 0);
        assertEquals("a text", load(note).getContent());
        note.setTitle("b");
        db.updateNote(note);
        assertEquals("b", load(note).getTitle());
        db.deleteNote(note);
        assertTrue(db.loadNotes(null, null).isEmpty());
    }

    @Test
    public void insertUpdateDeleteCategoryAndCounts() {
        NoteCategory work = category("Work");
        NoteCategory home = category("Home");
        // "work" matches the stored "Work", so the existence check must ignore case.
        assertTrue(db.categoryExists("work"));
        assertFalse(db.categoryExists("Garden"));
        work.setTitle("Office");
        db.updateCategory(work);
        assertTrue(db.categoryExists("Office"));
        NoteModel a = note("a", work.getId());
        note("b", work.getId());
        note("c", home.getId());
        assertEquals(2, db.countNotesInCategory(work));
        db.deleteCategory(work);
        // Deleting a category keeps its notes and moves them back to -1.
        assertEquals(-1, load(a).getCategoryId());
        db.deleteCategories(Arrays.asList(home));
        assertTrue(db.loadCategories(null).isEmpty());
        // By now all three notes have category -1, and a blank NoteCategory counts all 3 of them.
        assertEquals(3, db.countNotesInCategory(new NoteCategory()));
    }

    @Test
    public void moveFavoriteLockOneAndSeveral() throws Exception {
        NoteModel a = note("a", -1);
        NoteModel b = note("b", -1);
        NoteModel c = note("c", -1);
        // Argument order differs: the single form takes the value first, the bulk form takes the
        // list first.
        db.updateNoteCategory(7, a);
        db.updateNotesCategory(Arrays.asList(b, c), 8);
        assertEquals(7, load(a).getCategoryId());
        assertEquals(8, load(c).getCategoryId());
        db.updateNoteFavorite(true, a);
        db.updateNotesFavorite(Arrays.asList(b, c), true);
        db.updateNotesFavorite(Arrays.asList(c), false);
        // All three were set, then c was cleared, so a and b remain: 2.
        assertEquals(2, db.loadNotes("favorite = 1", null).size());
        // The bulk update must also change the flag on the in-memory object, not only the row.
        assertFalse(c.isFavorite());
        db.updateNoteLocked(true, a);
        db.updateNotesLocked(Arrays.asList(b, c), true);
        assertTrue(load(c).isLocked() && load(a).isLocked());
        db.unlockAllNotes();
        assertTrue(db.loadNotes("locked = 1", null).isEmpty());
        db.deleteNotes(Arrays.asList(a, b));
        // Three notes minus two deleted leaves 1, the non-favourite c.
        assertEquals(1, db.loadNotes(null, null).size());

        // Favourites set on two notes at once both land, though each write closes the database.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of two notes give 40 favourites; c is not a favourite, so the count
            // must be exactly 40.
            NoteModel x = note("x", -1), y = note("y", -1);
            db.setNoteFavoriteAsync(x, true);
            db.setNoteFavoriteAsync(y, true);
        }
        // Polls for up to 500 × 10 ms = 5 s, because the writes finish on other threads.
        for (int i = 0; i < 500 && db.loadNotes("favorite = 1", null).size() < 40; i++) {
            Thread.sleep(10);
        }
        assertEquals(40, db.loadNotes("favorite = 1", null).size());
    }

    @Test
    public void listenersGetChangesOnMainThread() throws Exception {
        List<Object> got = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        NoteListener listener = new NoteListener() {
            public void onAllNotesUnlocked() { got.add("unlocked"); }
            public void onCategoriesAdded(List c) { got.addAll(c); }
            public void onCategoriesRemoved(List c) { got.addAll(c); }
            public void onCategoriesUpdated(List c) { got.addAll(c); }
            public void onNotesAdded(List n) { threads.add(Thread.currentThread()); got.addAll(n); }
            public void onNotesRemoved(List n) { got.addAll(n); }
            public void onNotesUpdated(List n) { got.addAll(n); }
        };
        db.addListener(listener);
        NoteModel note = new NoteModel();
        // saving a new note must reach onNotesAdded with that note.
        db.saveNote(note);
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            // Idling runs callbacks posted to the main looper; the loop is needed because the post
            // comes only after background work.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(note), got);
        // The add callback must have run on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        db.unlockAllNotes();
        shadowOf(Looper.getMainLooper()).idle();
        // "unlocked" lands second, after the added note.
        assertEquals("unlocked", got.get(1));
        db.removeListener(listener);
        db.deleteNote(note);
        shadowOf(Looper.getMainLooper()).idle();
        // After removeListener the delete reaches no callback, so the size stays 2.
        assertEquals(2, got.size());
    }
}
