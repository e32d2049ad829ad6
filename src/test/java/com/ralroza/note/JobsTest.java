/*
 * Robolectric end-to-end tests that drive the main screen through ScreenTestBase helpers and check
 * the results both on screen and in the database. They cover favorites, creating, renaming and
 * deleting categories, moving notes, locking with a password, sharing as text, text files and
 * PDFs, settings and feedback. Each test seeds notes or categories before startMain, then acts
 * through row popup menus, long-press selection with action-mode items, and the bottom app bar.
 * Writes that finish later are awaited with waitUntil on a database or adapter condition instead
 * of being asserted right after the click.
 */
package com.ralroza.note;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.ralroza.feedback.FeedbackActivity;
import com.ralroza.note.activity.NotesEditorActivity;
import com.ralroza.note.activity.SearchActivity;
import com.ralroza.note.fragment.CategoryFragment;
import com.ralroza.note.fragment.CategoryNotesFragment;
import com.ralroza.note.fragment.CategorySelectDialog;
import com.ralroza.note.fragment.FavoriteFragment;
import com.ralroza.note.fragment.NotesFragment;
import com.ralroza.note.fragment.SettingsBottomSheet;
import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui2.NoteAdapter;
import prefs.PasswordManager;
import utils.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest extends ScreenTestBase {
    /**
     * The cast is also applied while favorites or a category's notes are on screen, not only on
     * the main notes list.
     */
    NoteAdapter notes() {
        return ((NotesFragment) fragment()).noteAdapter;
    }

    /**
     * Opens the popup from the btn_more of the row found by its note text, then picks the menu
     * item by its title.
     */
    void menu(String note, String item) {
        row(list(), note).findViewById(R.id.btn_more).performClick();
        pickPopupItem(item);
    }

    /**
     * Runs an item of the current fragment's action mode, so a selection must already be active,
     * then idles.
     */
    void action(int id) throws InterruptedException {
        fragment().actionMode.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Inserts straight into the database without going through the UI; the returned category is
     * later passed to countNotesInCategory.
     */
    NoteCategory addCategory(String title) {
        NoteCategory category = new NoteCategory();
        category.setTitle(title);
        db().insertCategory(category);
        return category;
    }

    /**
     * Idles first so that a dialog just shown is committed before it is looked up by tag;
     * findFragmentByTag gives null when none is showing.
     */
    CategorySelectDialog picker() {
        idle();
        return (CategorySelectDialog) fragment().getChildFragmentManager().findFragmentByTag("CategorySelectDialog");
    }

    void bottom(int id) throws InterruptedException {
        main.binding.bottomAppBar.getMenu().performIdentifierAction(id, 0);
        settle();
    }

    @Test
    public void favorites() throws Exception {
        addNote("a", "");
        addNote("b", "");
        startMain();
        // Favoriting from the row menu shows a snackbar whose action is titled Favorites and opens
        // that screen.
        menu("a", "Add to favorites");
        TextView open = snackbarAction();
        assertEquals("Favorites", open.getText().toString());
        // loadNotes takes a raw selection string; the second argument is passed as null in these
        // checks.
        assertTrue(db().loadNotes("title = 'a'", null).get(0) instanceof NoteModel);
        assertTrue(((NoteModel) db().loadNotes("title = 'a'", null).get(0)).isFavorite());
        open.performClick();
        settle();
        assertTrue(fragment() instanceof FavoriteFragment);
        assertEquals(2, notes().getItemCount());
        row(list(), "a").performLongClick();
        // For a note that is already a favorite, the action-mode item reads Remove from favorites.
        assertEquals("Remove from favorites", fragment().actionMode.getMenu().findItem(R.id.action_favorite).getTitle().toString());
        action(R.id.action_favorite);
        // Unfavoriting from the favorites screen removes the row, and the empty text then reads No
        // favorites.
        waitUntil(() -> notes().hasNoNotes());
        assertEquals("No favorites", fragment().binding.tvEmpty.getText().toString());
        bottom(R.id.action_notes);
        menu("b", "Add to favorites");
        waitUntil(() -> ((NoteModel) db().loadNotes("title = 'b'", null).get(0)).isFavorite());
        // The row menu item flips to Remove from favorites once the note is a favorite, and using
        // it clears the flag in the database.
        menu("b", "Remove from favorites");
        waitUntil(() -> db().loadNotes("favorite = 1", null).isEmpty());
    }

    @Test
    public void categories() throws Exception {
        addNote("a", "");
        startMain();
        menu("a", "Move to category");
        picker().binding.btnAddCategory.performClick();
        // A title of only a space is refused with an error on the text field, so blank titles
        // count as empty.
        enter(" ");
        assertEquals("The title can't be empty", ((TextInputLayout) find(dialog().getWindow().getDecorView(), EditText.class).getParent().getParent()).getError().toString());
        enter("Work");
        waitUntil(() -> picker().adapter.getItemCount() == 1);
        picker().binding.btnAddCategory.performClick();
        // A title differing from Work only in case leaves the dialog open, so it is refused as a
        // duplicate.
        enter("work");
        assertTrue(dialog().isShowing());
        press(BUTTON_NEGATIVE);
        // A long press on a picker row renames that category.
        row(picker().binding.recyclerView, "Work").performLongClick();
        enter("Home");
        waitUntil(() -> db().categoryExists("Home"));
        picker().dismiss();
        settle();

        addCategory("Garden");
        addCategory("Shed");
        bottom(R.id.action_categories);
        // The renamed category holds no notes yet, so its count reads +0.
        assertEquals("+0", ((TextView) row(list(), "Home").findViewById(R.id.tv_category_count)).getText().toString());
        row(list(), "Home").findViewById(R.id.btn_more).performClick();
        pickPopupItem("Edit");
        enter("Office");
        waitUntil(() -> db().categoryExists("Office"));
        row(list(), "Office").performClick();
        settle();
        assertTrue(fragment() instanceof CategoryNotesFragment);
        // A tap on the category screen's toolbar renames the category, and the toolbar title
        // follows the new name.
        fragment().binding.toolbar.performClick();
        enter("Desk");
        waitUntil(() -> "Desk".equals(fragment().binding.toolbar.getTitle().toString()));
        // Back from a category's notes returns to the category list.
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(fragment() instanceof CategoryFragment);

        row(list(), "Desk").findViewById(R.id.btn_more).performClick();
        pickPopupItem("Delete");
        press(BUTTON_POSITIVE);
        waitUntil(() -> !db().categoryExists("Desk"));
        // A long press on Garden starts a selection and a plain tap on Shed adds it.
        row(list(), "Garden").performLongClick();
        row(list(), "Shed").performClick();
        action(R.id.action_delete);
        // Cancelling the delete confirmation keeps both categories; only confirming deletes them.
        press(BUTTON_NEGATIVE);
        assertEquals(2, db().loadCategories(null).size());
        action(R.id.action_delete);
        press(BUTTON_POSITIVE);
        waitUntil(() -> db().loadCategories(null).isEmpty());
        assertEquals("No categories", fragment().binding.tvEmpty.getText().toString());
    }

    @Test
    public void moveIntoAndOutOfACategory() throws Exception {
        NoteCategory work = addCategory("Work");
        addNote("a", "");
        addNote("b", "");
        addNote("c", "");
        startMain();
        menu("a", "Move to category");
        // A tap on a picker row moves the note into that category.
        row(picker().binding.recyclerView, "Work").performClick();
        waitUntil(() -> db().countNotesInCategory(work) == 1);
        row(list(), "b").performLongClick();
        row(list(), "c").performClick();
        action(R.id.action_move);
        row(picker().binding.recyclerView, "Work").performClick();
        // After a multi-note move the snackbar action is titled with the category name and opens
        // its notes.
        TextView open = snackbarAction();
        assertEquals("Work", open.getText().toString());
        waitUntil(() -> db().countNotesInCategory(work) == 3);
        open.performClick();
        settle();
        assertTrue(fragment() instanceof CategoryNotesFragment);
        assertEquals(4, notes().getItemCount());
        // Removing a note from its category drops its row from the category screen.
        menu("a", "Remove from category");
        waitUntil(() -> notes().getItemCount() == 3);
        row(list(), "b").performLongClick();
        // Inside a category screen the move action takes the selected note out without opening the
        // picker, leaving one note in Work.
        action(R.id.action_move);
        waitUntil(() -> db().countNotesInCategory(work) == 1);
    }

    @Test
    public void notesJoiningTheOpenFavoritesOrCategoryShowUp() throws Exception {
        addCategory("Work");
        addNote("a", "");
        addNote("b", "");
        startMain();
        // Favorites is left open behind the search screen so that its list can be checked after
        // changes made from search.
        bottom(R.id.action_favorites);
        bottom(R.id.action_search);
        SearchActivity search = started(main, SearchActivity.class);
        search.binding.etSearch.setText("a");
        row(search.binding.recyclerView, "a").findViewById(R.id.btn_more).performClick();
        pickPopupItem("Add to favorites");
        waitUntil(() -> !notes().hasNoNotes());
        row(list(), "a");

        bottom(R.id.action_categories);
        row(list(), "Work").performClick();
        settle();
        bottom(R.id.action_search);
        search = started(main, SearchActivity.class);
        search.binding.etSearch.setText("b");
        row(search.binding.recyclerView, "b").findViewById(R.id.btn_more).performClick();
        pickPopupItem("Move to category");
        idle();
        // The picker is looked up in the search activity's fragment manager, since it was opened
        // from there.
        CategorySelectDialog picker = (CategorySelectDialog) search.getSupportFragmentManager().findFragmentByTag("CategorySelectDialog");
        row(picker.binding.recyclerView, "Work").performClick();
        // The category screen behind search shows the note moved into it without being reopened.
        waitUntil(() -> !notes().hasNoNotes());
        row(list(), "b");
    }

    @Test
    public void lockAsksForPasswordsAndHidesText() throws Exception {
        addNote("a", "secret");
        addNote("b", "");
        startMain();
        menu("a", "Lock");
        // Locking with no password stored first asks to set one; the too-short "12" keeps the
        // dialog open and "1234" is accepted.
        assertEquals("Set password", dialogTitle());
        enter("12");
        assertTrue(dialog().isShowing());
        enter("1234");
        waitUntil(() -> row(list(), "a").findViewById(R.id.lock_icon).getVisibility() == View.VISIBLE);
        // A locked row shows the lock icon and hides its title.
        assertEquals(View.GONE, row(list(), "a").findViewById(R.id.title_text_view).getVisibility());
        for (String item : new String[]{"Add to favorites", "Move to category", "Delete", "Share as text", "Share as PDF"}) {
            menu("a", item);
            // Each of these menu actions on a locked note asks for the password first; cancelling
            // skips the action.
            assertEquals(item, "Enter password", dialogTitle());
            press(BUTTON_NEGATIVE);
        }
        row(list(), "a").performClick();
        enter("0000");
        // A wrong password leaves an error on the field; the right one opens the editor with the
        // note's content.
        assertEquals("Wrong password", ((TextInputLayout) find(dialog().getWindow().getDecorView(), EditText.class).getParent().getParent()).getError().toString());
        enter("1234");
        assertEquals("secret", started(main, NotesEditorActivity.class).binding.etContent.getText().toString());

        bottom(R.id.action_search);
        SearchActivity search = started(main, SearchActivity.class);
        search.binding.etSearch.setText("secret");
        // Searching a locked note's content finds nothing.
        assertEquals(0, search.adapter.getItemCount());

        menu("a", "Unlock");
        enter("1234");
        waitUntil(() -> db().loadNotes("locked = 1", null).isEmpty());
        row(list(), "a").performLongClick();
        row(list(), "b").performClick();
        // Locking a selection of unlocked notes while a password is already set asks for nothing
        // and locks both.
        action(R.id.action_password);
        waitUntil(() -> db().loadNotes("locked = 1", null).size() == 2);
        row(list(), "a").performLongClick();
        row(list(), "b").performClick();
        // With only locked notes selected the action reads Unlock and needs the password.
        assertEquals("Unlock", fragment().actionMode.getMenu().findItem(R.id.action_password).getTitle().toString());
        action(R.id.action_password);
        enter("1234");
        waitUntil(() -> db().loadNotes("locked = 1", null).isEmpty());
    }

    @Test
    public void shareAsTextTextFilesAndPdfs() throws Exception {
        NoteModel a = addNote("a", "one");
        NoteModel b = addNote("b", "two");
        startMain();
        menu("a", "Share as text");
        // Sharing as text sends the note's full text in EXTRA_TEXT.
        assertEquals(a.getFullText(), chosen(main).getStringExtra(Intent.EXTRA_TEXT));
        menu("a", "Share as text file");
        // A dialog is showing right after the tap and is gone once the chooser intent has been
        // read.
        assertTrue(dialog().isShowing());
        Intent send = chosen(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith(".txt"));
        assertFalse(dialog().isShowing());

        row(list(), "a").performLongClick();
        row(list(), "b").performClick();
        action(R.id.action_share_text);
        String text = chosen(main).getStringExtra(Intent.EXTRA_TEXT);
        // Sharing several notes as text puts the full text of each into one EXTRA_TEXT.
        assertTrue(text.contains(a.getFullText()) && text.contains(b.getFullText()));
        action(R.id.action_share_pdf);
        send = chosen(main);
        // Several PDFs go out as ACTION_SEND_MULTIPLE with one content URI per note, served
        // through the app's provider authority.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.get(0).toString().startsWith("content://com.ralroza.note.provider/") && uris.get(1).toString().endsWith(".pdf"));
        action(R.id.action_share_text_file);
        assertEquals(2, chosen(main).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    SettingsBottomSheet openSettings() throws InterruptedException {
        // The sheet is found by tag in the main activity's fragment manager.
        bottom(R.id.action_settings);
        return (SettingsBottomSheet) main.getSupportFragmentManager().findFragmentByTag("SettingsBottomSheet");
    }

    @Test
    public void settings() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        NoteModel a = addNote("a", "");
        startMain();
        SettingsBottomSheet sheet = openSettings();
        assertEquals(R.id.btn_theme_system, sheet.binding.mbtgTheme.getCheckedButtonId());
        // Picking dark stores mode 2 and sets night mode YES at once; the activity is then
        // recreated, so main is fetched again and the restored sheet is dismissed before
        // reopening.
        sheet.binding.btnThemeDark.performClick();
        // The new mode recreates the activity.
        assertEquals(2, AppInitializer.getThemeMode(main));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        settle();
        main = controller.get();
        ((SettingsBottomSheet) main.getSupportFragmentManager().findFragmentByTag("SettingsBottomSheet")).dismiss();
        sheet = openSettings();
        assertEquals(R.id.btn_theme_dark, sheet.binding.mbtgTheme.getCheckedButtonId());

        // The biometrics switch stays hidden until a password exists; "123" is refused and "1234"
        // sets it, hiding the set-password row.
        assertEquals(View.GONE, sheet.binding.scBiometrics.getVisibility());
        sheet.binding.llSetPassword.performClick();
        enter("123");
        enter("1234");
        assertEquals(View.GONE, sheet.binding.llSetPassword.getVisibility());
        assertEquals(View.VISIBLE, sheet.binding.scBiometrics.getVisibility());

        sheet.binding.tvChangePassword.performClick();
        TextView oldPassword = dialog().findViewById(R.id.et_old_password);
        TextView newPassword = dialog().findViewById(R.id.et_new_password);
        oldPassword.setText("9999");
        newPassword.setText("abcd");
        // A wrong old password keeps the dialog open, as does a three-character new one.
        press(BUTTON_POSITIVE);
        assertTrue(dialog().isShowing());
        oldPassword.setText("1234");
        newPassword.setText("abc");
        press(BUTTON_POSITIVE);
        assertTrue(dialog().isShowing());
        newPassword.setText("abcd");
        press(BUTTON_POSITIVE);
        // The dialog closes only for the right old password and a four-character new one, which is
        // then stored.
        assertFalse(dialog().isShowing());
        assertTrue(PasswordManager.verifyPassword(main, "abcd"));

        // Locking a note straight in the database, then removing the password, clears the
        // password, hides the switch and unlocks the note.
        db().updateNoteLocked(true, a);
        sheet.binding.tvRemovePassword.performClick();
        enter("abcd");
        assertFalse(PasswordManager.isPasswordSet(main));
        assertEquals(View.GONE, sheet.binding.scBiometrics.getVisibility());
        waitUntil(() -> db().loadNotes("locked = 1", null).isEmpty());

        sheet.binding.tvMoreApps.performClick();
        // The more-apps, privacy and rate rows each start an activity; the last two carry fixed
        // data URIs.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        sheet.binding.tvPrivacyPolicy.performClick();
        assertEquals("https://developer.example/privacy-policy/", shadowOf(main).getNextStartedActivity().getDataString());
        sheet.binding.tvRateApp.performClick();
        assertEquals("market://details?id=com.ralroza.note", shadowOf(main).getNextStartedActivity().getDataString());
        sheet.binding.tvShareApp.performClick();
        assertTrue(chosen(main).getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ralroza.note"));
    }

    @Test
    public void feedback() throws Exception {
        startMain();
        openSettings().binding.tvSendFeedback.performClick();
        FeedbackActivity feedback = started(main, FeedbackActivity.class);
        feedback.binding.etName.setText("Ann");
        feedback.binding.fab.performClick();
        assertNull(feedback.binding.tilName.getError());
        // Submitting with only the name filled marks email and feedback as empty and keeps the
        // screen open.
        assertEquals("This can't be empty", feedback.binding.tilEmail.getError().toString());
        assertEquals("This can't be empty", feedback.binding.tilFeedback.getError().toString());
        assertFalse(feedback.isFinishing());
        feedback.binding.etEmail.setText("ann@example.com");
        feedback.binding.etFeedback.setText("Nice app");
        feedback.binding.fab.performClick();
        // With every field filled the feedback goes out as an ACTION_SEND whose text contains it,
        // a thank-you toast is shown and the activity finishes.
        Intent mail = chosen(feedback);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Nice app"));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
