/*
 * Robolectric tests that drive the notes screens end to end through ScreenTestBase. Most tests
 * seed the database with addNote before startMain, click real views, and then wait with waitUntil
 * or settle for background saves and loads before they check adapter contents and view state. The
 * editor and search screens are reached by building the activity whose intent MainActivity last
 * started. In these tests the notes list holds an ad entry at position 0, so n stored notes show
 * as n + 1 items.
 */
package com.ralroza.note;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralroza.note.activity.NotesEditorActivity;
import com.ralroza.note.activity.SearchActivity;
import com.ralroza.note.fragment.NotesFragment;
import com.ralroza.note.model.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.AdViewHolder;
import app.ui2.NoteAdapter;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ScreenTestBase {
    /**
     * Casts the container's fragment, so it is only valid while the notes screen is showing.
     */
    NoteAdapter notes() {
        return ((NotesFragment) fragment()).noteAdapter;
    }

    /**
     * Throws if the view with this id in the row is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * An empty database shows the placeholder image and text with the list hidden, and saving a
     * first note from the editor removes the placeholder.
     */
    @Test
    public void startShowsTheEmptyNotesScreen() throws Exception {
        startMain();
        assertTrue(fragment() instanceof NotesFragment);
        assertEquals(View.VISIBLE, fragment().binding.ivEmpty.getVisibility());
        assertNotNull(fragment().binding.ivEmpty.getDrawable());
        assertEquals("No notes", fragment().binding.tvEmpty.getText().toString());
        assertEquals(View.GONE, fragment().binding.recyclerView.getVisibility());
        main.binding.fab.performClick();
        NotesEditorActivity editor = started(main, NotesEditorActivity.class);
        editor.binding.etTitle.setText("First");
        editor.binding.etContent.setText("hello");
        editor.binding.btnSave.performClick();
        // The save completes in the background, so the test polls until the adapter holds a note
        // instead of checking right after the click.
        waitUntil(() -> !notes().hasNoNotes());
        assertEquals(View.GONE, fragment().binding.ivEmpty.getVisibility());
        // The row is found by title, and its adapter position is mapped back to the model to check
        // the saved content.
        assertEquals("hello", ((NoteModel) item(notes(), list().getChildAdapterPosition(row(list(), "First")))).getContent());
    }

    @Test
    public void newNoteWithUndoRedoHeadsTheList() throws Exception {
        addNote("Old", "");
        startMain();
        main.binding.fab.performClick();
        NotesEditorActivity editor = started(main, NotesEditorActivity.class);
        // Nothing has been typed yet, so there is no step to undo.
        assertFalse(editor.binding.btnUndo.isEnabled());
        editor.binding.etTitle.setText("Shop");
        editor.binding.etContent.setText("milk");
        // append makes a second edit, so one undo reverts only " and eggs" and leaves "milk".
        editor.binding.etContent.append(" and eggs");
        assertTrue(editor.binding.btnUndo.isEnabled());
        assertFalse(editor.binding.btnRedo.isEnabled());
        editor.binding.btnUndo.performClick();
        assertEquals("milk", editor.binding.etContent.getText().toString());
        assertTrue(editor.binding.btnRedo.isEnabled());
        editor.binding.btnRedo.performClick();
        assertEquals("milk and eggs", editor.binding.etContent.getText().toString());
        // After one redo the redo history is empty again.
        assertFalse(editor.binding.btnRedo.isEnabled());
        editor.binding.btnSave.performClick();
        // Saving finishes the editor at once while the write continues in the background.
        assertTrue(editor.isFinishing());
        // Three items are the ad, "Shop" and "Old". Index 1 is therefore the first real note, and
        // newest first puts "Shop" before "Old".
        waitUntil(() -> notes().hasNoNotes() == false && notes().getItemCount() == 3);
        NoteModel first = (NoteModel) notes().notes.get(1);
        assertEquals("Shop", first.getTitle());
        assertEquals("milk and eggs", first.getContent());
    }

    @Test
    public void editANote() throws Exception {
        addNote("Plan", "monday");
        startMain();
        row(list(), "Plan").performClick();
        NotesEditorActivity editor = started(main, NotesEditorActivity.class);
        assertEquals("monday", editor.binding.etContent.getText().toString());
        editor.binding.etContent.setText("tuesday");
        editor.binding.btnSave.performClick();
        // Waits until the row shows the new text. A count of 2 (ad plus "Plan") shows the edit
        // updated the note rather than adding one.
        waitUntil(() -> text(row(list(), "Plan"), R.id.content_text_view).equals("tuesday"));
        assertEquals(2, notes().getItemCount());
    }

    @Test
    public void searchFiltersHighlightsAndReturns() throws Exception {
        addNote("Milk run", "buy OAT");
        addNote("Bread", "whole grain");
        startMain();
        main.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchActivity search = started(main, SearchActivity.class);
        // Filtering is expected to run synchronously on setText, since the count is checked
        // without idling.
        search.binding.etSearch.setText("oat");
        assertEquals(1, search.adapter.getItemCount());
        View row = row(search.binding.recyclerView, "Milk run");
        Spanned content = (Spanned) ((TextView) row.findViewById(R.id.content_text_view)).getText();
        // The match ignores case: "oat" finds "buy OAT", and the highlight starts at index 4,
        // where "OAT" begins.
        assertEquals(4, content.getSpanStart(content.getSpans(0, content.length(), ForegroundColorSpan.class)[0]));
        // An upper-case query must also match the lower-case "grain".
        search.binding.etSearch.setText("GRAIN");
        row(search.binding.recyclerView, "Bread");
        assertEquals(1, search.adapter.getItemCount());
        search.binding.etSearch.setText("zzz");
        assertEquals(0, search.adapter.getItemCount());
        assertEquals(View.VISIBLE, search.binding.tvEmpty.getVisibility());
        assertEquals("No matches for \"zzz\"", search.binding.tvEmpty.getText().toString());
        // The back button closes the search screen.
        search.binding.btnBack.performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void deleteOneFromItsMenuAndSeveralFromActionMode() throws Exception {
        addNote("a", "");
        addNote("b", "");
        addNote("c", "");
        startMain();
        row(list(), "a").findViewById(R.id.btn_more).performClick();
        pickPopupItem("Delete");
        // Cancelling the confirmation leaves all 4 items (ad plus a, b, c).
        press(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(4, notes().getItemCount());
        row(list(), "a").findViewById(R.id.btn_more).performClick();
        pickPopupItem("Delete");
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming removes "a", leaving 3 items.
        waitUntil(() -> notes().getItemCount() == 3);

        // The long press starts action mode with "b" selected, and the plain click then adds "c".
        row(list(), "b").performLongClick();
        row(list(), "c").performClick();
        fragment().actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        press(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals(3, notes().getItemCount());
        // Action mode is still open after the cancelled delete, so its menu can be used again.
        fragment().actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        // Deleting both remaining notes empties the list and brings the placeholder back.
        waitUntil(() -> notes().hasNoNotes());
        assertEquals(View.VISIBLE, fragment().binding.ivEmpty.getVisibility());
    }

    @Test
    public void actionModeSelectsCountsAndNamesTheLockItem() throws Exception {
        NoteModel a = addNote("a", "");
        NoteModel b = addNote("b", "");
        // a and b are locked directly in the database before the screen starts.
        db().updateNotesLocked(java.util.Arrays.asList(a, b), true);
        addNote("c", "");
        startMain();
        row(list(), "a").performLongClick();
        // The action mode title is the number of selected notes, and the FAB hides while action
        // mode is open.
        assertEquals("1", fragment().actionMode.getTitle().toString());
        assertEquals(View.GONE, main.binding.fab.getVisibility());
        // The item reads "Unlock" while every selected note is locked. Adding the unlocked "c"
        // flips it to "Lock".
        assertEquals("Unlock", fragment().actionMode.getMenu().findItem(R.id.action_password).getTitle().toString());
        row(list(), "b").performClick();
        assertEquals("Unlock", fragment().actionMode.getMenu().findItem(R.id.action_password).getTitle().toString());
        row(list(), "c").performClick();
        assertEquals("3", fragment().actionMode.getTitle().toString());
        assertEquals("Lock", fragment().actionMode.getMenu().findItem(R.id.action_password).getTitle().toString());
        // Once all three notes are selected, the select-all item offers to deselect instead.
        assertEquals("Deselect all", fragment().actionMode.getMenu().findItem(R.id.action_select_all).getTitle().toString());
        row(list(), "c").performClick();
        assertEquals("2", fragment().actionMode.getTitle().toString());
        // With two of three selected, the first press selects all 3 and the second clears to 0.
        fragment().actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals("3", fragment().actionMode.getTitle().toString());
        fragment().actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals("0", fragment().actionMode.getTitle().toString());
        assertEquals("Select all", fragment().actionMode.getMenu().findItem(R.id.action_select_all).getTitle().toString());
        fragment().actionMode.finish();
        // Finishing action mode brings the FAB back.
        assertEquals(View.VISIBLE, main.binding.fab.getVisibility());
    }

    @Test
    public void optionsMenuSwitchesColumns() throws Exception {
        addNote("a", "");
        startMain();
        assertTrue(list().getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals("Single column", fragment().binding.toolbar.getMenu().findItem(R.id.action_column).getTitle().toString());
        fragment().binding.toolbar.getMenu().performIdentifierAction(R.id.action_column, 0);
        // settle lets the fragment swap its layout manager before the check.
        settle();
        assertTrue(list().getLayoutManager() instanceof LinearLayoutManager);
        assertEquals("Multi column", fragment().binding.toolbar.getMenu().findItem(R.id.action_column).getTitle().toString());
        // The single-column choice carries over to the categories screen, and toggling there
        // restores the staggered grid.
        main.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_categories, 0);
        settle();
        assertTrue(list().getLayoutManager() instanceof LinearLayoutManager);
        fragment().binding.toolbar.getMenu().performIdentifierAction(R.id.action_column, 0);
        settle();
        assertTrue(list().getLayoutManager() instanceof StaggeredGridLayoutManager);
    }

    @Test
    public void bannersAndListAds() throws Exception {
        addNote("a", "");
        startMain();
        // The banner is visible once startMain has settled.
        assertEquals(View.VISIBLE, main.binding.bannerAds.adView.getVisibility());
        assertTrue(notes().adLoader.isLoaded());
        assertTrue(((NoteModel) notes().notes.get(0)).isAd());
        // Measuring and laying out the list makes it bind view holders. Without this,
        // findViewHolderForAdapterPosition would find nothing.
        list().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 480, 4000);
        AdViewHolder ad = (AdViewHolder) list().findViewHolderForAdapterPosition(0);
        // The loaded ad view is expected as the only child of the holder's container.
        assertEquals(1, ad.adContainer.getChildCount());
        main.binding.fab.performClick();
        NotesEditorActivity editor = started(main, NotesEditorActivity.class);
        assertEquals(View.VISIBLE, editor.binding.bannerAds.adView.getVisibility());
        // Search is opened from the main screen to check that its banner shows as well.
        main.binding.bottomAppBar.getMenu().performIdentifierAction(R.id.action_search, 0);
        SearchActivity search = started(main, SearchActivity.class);
        assertEquals(View.VISIBLE, search.binding.bannerAds.adView.getVisibility());
    }
}
