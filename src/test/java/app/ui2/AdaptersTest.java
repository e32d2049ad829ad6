/*
 * Robolectric tests that create adapter rows the way a RecyclerView would and check what they
 * show. They cover NoteAdapter's ad row, selection, removal and locked rows, NoteListAdapter's
 * search and highlighting, and category rows with note counts and change notifications. A final
 * test checks ProgressDialog's percent and count texts. Each test runs against a view context
 * themed with AppTheme and starts with the static database field cleared.
 */
package app.ui2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralroza.note.R;
import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import notes.NoteDatabase;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Themed with AppTheme so that inflated Material views can resolve the theme attributes they
     * need.
     */
    ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
    RecyclerView parent = new RecyclerView(context);

    {
        // The parent is used only to inflate rows in bind; it gets its layout manager in the
        // instance initializer, before any test runs.
        parent.setLayoutManager(new LinearLayoutManager(context));
    }

    @Before
    public void setUp() {
        // Clears the static database field so that nothing a prior test stored there is reused.
        NoteDatabase.instance = null;
    }

    /**
     * The id is also used as the modified date, so each helper note's date matches its id.
     */
    static NoteModel note(long id, String title, String content, boolean locked) {
        NoteModel note = new NoteModel();
        note.setId(id);
        note.setTitle(title);
        note.setContent(content);
        note.setLocked(locked);
        note.setDateModified(id);
        return note;
    }

    /**
     * Creates a holder for the view type at the position and binds it, as the RecyclerView would;
     * the holder is never attached to the parent.
     */
    RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void noteAdapterAdRowSelectionAndLocks() {
        NoteAdapter adapter = new NoteAdapter(context);
        adapter.setNotes(Arrays.asList());
        // Running the queued main-thread work lets the ad load finish; with no notes there is
        // still no row at all, ad row included.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.adLoader.isLoaded());
        assertEquals(0, adapter.getItemCount());
        adapter.addNotes(Arrays.asList(note(7, "a", "b", true), note(8, "c", "d", false)));
        // Two notes plus the ad row give 3 rows, with the ad row, of view type 2, at position 0.
        assertEquals(3, adapter.getItemCount());
        assertEquals(2, adapter.getItemViewType(0));
        assertTrue(bind(adapter, 0) instanceof AdViewHolder);
        assertFalse(adapter.hasNoNotes());
        adapter.selectAll(true);
        // selectAll counts only the 2 notes, not the ad row; the removal below matches the notes
        // by id, since the copies have blank titles.
        assertEquals(2, adapter.getSelectedNotes().size());
        assertTrue(adapter.isAllSelected());
        adapter.removeNotes(Arrays.asList(note(7, "", "", false), note(8, "", "", false)));
        assertTrue(adapter.hasNoNotes());

        adapter.setNotes(Arrays.asList(note(7, "a", "b", true)));
        // Position 1 because the ad row still holds position 0; a locked note shows the lock icon
        // and hides its title.
        NoteViewHolder row = (NoteViewHolder) bind(adapter, 1);
        assertEquals(View.VISIBLE, row.binding.lockIcon.getVisibility());
        assertEquals(View.GONE, row.binding.titleTextView.getVisibility());
        int[] colors = context.getResources().getIntArray(R.array.note_item_colors);
        // The card colour comes from note_item_colors indexed by id modulo the array length, so id
        // 7 picks colors[7 % length].
        assertEquals(colors[7 % colors.length], row.binding.cardView.getCardBackgroundColor().getDefaultColor());
        adapter.unlockAll();
        row = (NoteViewHolder) bind(adapter, 1);
        assertEquals("a", row.binding.titleTextView.getText().toString());
    }

    @Test
    public void noteAdapterWithoutLoadedAdHasNoAdRow() {
        // Without idling the main looper the ad is not loaded, so one note gives exactly one row.
        NoteAdapter adapter = new NoteAdapter(context);
        adapter.setNotes(Arrays.asList(note(1, "a", "", false)));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void noteListAdapterSearchAndHighlight() {
        NoteListAdapter adapter = new NoteListAdapter(context);
        adapter.setNotes(Arrays.asList(note(1, "Oat MILK", "", false), note(2, "x", "buy milk", false),
                note(3, "milk", "", true), note(4, "bread", "", false)));
        adapter.search("");
        assertTrue(adapter.isEmpty());
        // Matching ignores case: notes 1 (by title) and 2 (by content) match, while locked note 3
        // is left out, as the -1 from indexOfVisible shows.
        adapter.search("mIlK");
        assertEquals(2, adapter.getItemCount());
        assertEquals(-1, adapter.indexOfVisible(note(3, "", "", false)));
        Spannable text = adapter.highlightText("ab milk and milk");
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Only one span, over the last "milk" at 12 to 16, in the search highlight colour.
        assertEquals(1, spans.length);
        assertEquals(12, text.getSpanStart(spans[0]));
        assertEquals(16, text.getSpanEnd(spans[0]));
        assertEquals(context.getColor(R.color.search_highlight), spans[0].getForegroundColor());
        NoteViewHolder row = (NoteViewHolder) bind(adapter, 0);
        assertEquals(1, ((android.text.Spanned) row.binding.contentTextView.getText()).getSpans(0, 8, ForegroundColorSpan.class).length);
    }

    @Test
    public void categoryRowsShowNoteCounts() {
        NoteDatabase db = NoteDatabase.getInstance(context);
        NoteCategory work = new NoteCategory();
        work.setTitle("Work");
        db.insertCategory(work);
        NoteModel note = note(0, "a", "", false);
        note.setCategoryId(work.getId());
        db.insertNote(note);

        CategoryAdapter adapter = new CategoryAdapter(context);
        // Adding a category already in the list still leaves one row; the count text is the note
        // count with a plus sign in front.
        adapter.setCategories(Arrays.asList(work));
        adapter.addCategory(work);
        assertEquals(1, adapter.getItemCount());
        CategoryAdapter.CategoryViewHolder row = (CategoryAdapter.CategoryViewHolder) bind(adapter, 0);
        assertEquals("Work", row.title.getText().toString());
        assertEquals("+1", row.countText.getText().toString());

        CategoryPickerAdapter picker = new CategoryPickerAdapter(context);
        picker.setCategories(Arrays.asList(work));
        picker.addCategories(Arrays.asList(work));
        assertEquals(1, picker.getItemCount());
        RecyclerView.ViewHolder pickerRow = bind(picker, 0);
        assertEquals("+1", ((TextView) pickerRow.itemView.findViewById(R.id.tv_category_count)).getText().toString());

        // Renaming two neighbouring categories in one batch redraws both rows.
        NoteCategory home = new NoteCategory();
        home.setId(work.getId() + 1);
        home.setTitle("Home");
        adapter.addCategory(home);
        picker.addCategories(Arrays.asList(home));
        // The observers are registered only after both rows exist, so only the rename batch is
        // counted.
        int[] changed = changes(adapter), pickerChanged = changes(picker);
        List<NoteCategory> renamed = new ArrayList<>();
        for (NoteCategory category : Arrays.asList(work, home)) {
            NoteCategory copy = new NoteCategory();
            copy.setId(category.getId());
            copy.setDateModified(category.getDateModified());
            copy.setTitle(category.getTitle() + " 2");
            renamed.add(copy);
        }
        adapter.updateCategories(renamed);
        picker.updateCategories(renamed);
        assertArrayEquals(new int[]{1, 1}, changed);
        assertArrayEquals(new int[]{1, 1}, pickerChanged);
    }

    /** How often the adapter reports each of its first two rows changed. */
    static int[] changes(RecyclerView.Adapter adapter) {
        int[] changed = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                for (int i = start; i < start + count; i++) changed[i]++;
            }
        });
        return changed;
    }

    @Test
    public void progressDialogShowsPercentAndCount() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMax(3);
        dialog.setProgress(1);
        // 1 of 3 shows as 33%, which is 33.3 rounded down; a progress of 4, above the max, leaves
        // the count at 1/3.
        assertEquals("33%", dialog.percentText.getText().toString());
        assertEquals("1/3", dialog.currentText.getText().toString());
        dialog.setProgress(4);
        assertEquals("1/3", dialog.currentText.getText().toString());
    }
}
