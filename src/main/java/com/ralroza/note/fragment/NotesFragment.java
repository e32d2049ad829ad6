/*
 * Shows the user's notes in a list and handles actions on one note through a popup menu, or on
 * many notes through a contextual action mode. Selection state lives in noteAdapter, which the
 * click handlers, the action-mode callbacks and the bulk helpers all read. For locked notes, most
 * actions first go through activity.authenticateBiometric and run only in its callback. Writes go
 * to NoteDatabase, and the list changes through the onNotesAdded, onNotesUpdated and
 * onNotesRemoved overrides, which patch the adapter in place.
 */
package com.ralroza.note.fragment;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;

import com.ralroza.note.R;
import com.ralroza.note.activity.NotesEditorActivity;
import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;
import com.ralroza.note.provider.ShareProvider;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import task.AsyncTaskBase;
import task.ExportPdfTask;
import task.ExportTextFileTask;
import task.LoadNotesTask;
import notes.NoteDatabase;
import prefs.PasswordManager;
import app.ui2.NoteAdapter;
import app.ui2.ProgressDialog;

public class NotesFragment extends BaseFragment<NoteModel> {
    /**
     * Holds both the displayed notes and the current selection, so getSelectedNotes and
     * isAllSelected are the source for every bulk action below.
     */
    public NoteAdapter noteAdapter;

    @Override
    public void setupViews() {
        binding.toolbar.setTitle(R.string.app_name);
        // Clears any toolbar click handler, so tapping the title does nothing on this screen.
        binding.toolbar.setOnClickListener(null);
        binding.ivEmpty.setImageResource(R.drawable.empty_notes);
        binding.tvEmpty.setText(R.string.no_notes);
        binding.tvEmptyDesc.setText(R.string.no_notes_desc);

        noteAdapter = new NoteAdapter(activity);
        noteAdapter.setItemClickListener((v, item) -> onNoteClicked(v, (NoteModel) item));
        noteAdapter.setItemLongClickListener((v, item) -> onNoteLongClicked(v, (NoteModel) item));
        noteAdapter.setMoreClickListener((v, item) -> showNotePopupMenu(v, (NoteModel) item));

        binding.recyclerView.setAdapter(noteAdapter);
    }

    @Override
    public AsyncTaskBase createLoader() {
        return new LoadNotesTask(activity);
    }

    @Override
    public String getQuery() {
        return null;
    }

    /**
     * While action mode is active, a tap only toggles selection, so locked notes can be selected
     * without authenticating; outside it, locked notes need biometric approval before the editor
     * opens.
     */
    private void onNoteClicked(View v, NoteModel note) {
        if (isActionModeActive()) {
            selectItem(note);
        } else if (note.isLocked()) {
            activity.authenticateBiometric(() -> openEditor(note));
        } else {
            openEditor(note);
        }
    }

    private void openEditor(NoteModel note) {
        NotesEditorActivity.start(activity, note);
    }

    /**
     * Returns true to consume the long press. If action mode is already running and the note is
     * already selected, the toggle deselects it.
     */
    private boolean onNoteLongClicked(View v, NoteModel note) {
        if (!isActionModeActive()) startActionMode();
        selectItem(note);
        return true;
    }

    /**
     * Builds a per-note popup whose favorite, lock and move entries change icon and title to match
     * the note's current state, then runs the chosen action.
     */
    private void showNotePopupMenu(View v, NoteModel note) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.inflate(R.menu.note_popup_menu);
        popup.setForceShowIcon(true);
        MenuItem favoriteItem = popup.getMenu().findItem(R.id.action_favorite);
        if (note.isFavorite()) {
            favoriteItem.setIcon(R.drawable.ic_menu_favorites_off);
            favoriteItem.setTitle(R.string.remove_from_favorites);
        } else {
            favoriteItem.setIcon(R.drawable.ic_menu_favorites);
            favoriteItem.setTitle(R.string.add_to_favorites);
        }
        MenuItem passwordItem = popup.getMenu().findItem(R.id.action_password);
        if (note.isLocked()) {
            passwordItem.setIcon(R.drawable.ic_menu_unlock);
            passwordItem.setTitle(R.string.unlock);
        } else {
            passwordItem.setIcon(R.drawable.ic_menu_lock);
            passwordItem.setTitle(R.string.lock);
        }
        MenuItem moveItem = popup.getMenu().findItem(R.id.action_move);
        // Compares exact class names, so only an instance whose class is CategoryNotesFragment
        // itself gets the remove-from-category wording, not a subclass.
        if (this.getClass().getName().equals(CategoryNotesFragment.class.getName())) {
            moveItem.setIcon(R.drawable.ic_menu_remove_category);
            moveItem.setTitle(R.string.remove_from_category);
        } else {
            moveItem.setIcon(R.drawable.ic_menu_add_category);
            moveItem.setTitle(R.string.move_to_category);
        }
        // Handled ids return true; any other id returns false, so the popup treats it as
        // unhandled.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_move:
                    // Inside a category list, the move entry removes the note from its category
                    // instead of opening a picker.
                    if (this.getClass().getName().equals(CategoryNotesFragment.class.getName())) {
                        if (note.isLocked()) {
                            activity.authenticateBiometric(() -> moveNoteOutOfCategory(note));
                        } else {
                            // Same database call as moveNoteOutOfCategory, made directly because
                            // no authentication is needed.
                            NoteDatabase.getInstance(activity).moveNoteToCategoryAsync(note, -1L);
                        }
                    } else {
                        // Authentication for a locked note is deferred until after a category is
                        // picked, inside moveNoteToCategory.
                        new CategorySelectDialog().setListener(category -> moveNoteToCategory(note, category))
                                .showDialog(getChildFragmentManager());
                    }
                    return true;
                case R.id.action_delete:
                    if (note.isLocked()) {
                        activity.authenticateBiometric(() -> confirmDeleteNote(note));
                    } else {
                        confirmDeleteNote(note);
                    }
                    return true;
                case R.id.action_favorite:
                    if (note.isLocked()) {
                        activity.authenticateBiometric(() -> toggleFavoriteNote(note));
                    } else {
                        toggleFavorite(note);
                    }
                    return true;
                case R.id.action_password:
                    // The lock entry goes straight to the activity with no lock check here;
                    // openNoteSecurely decides how to handle the note.
                    activity.openNoteSecurely(note);
                    return true;
                // Each share option follows the same pattern: a locked note authenticates first
                // and then makes the same call through a one-line wrapper method.
                case R.id.action_share_text:
                    if (note.isLocked()) {
                        activity.authenticateBiometric(() -> shareTextNote(note));
                    } else {
                        ShareProvider.shareNote(activity, note);
                    }
                    return true;
                case R.id.action_share_pdf:
                    if (note.isLocked()) {
                        activity.authenticateBiometric(() -> sharePdfNote(note));
                    } else {
                        activity.exportNote(note);
                    }
                    return true;
                case R.id.action_share_text_file:
                    if (note.isLocked()) {
                        activity.authenticateBiometric(() -> shareTextFileNote(note));
                    } else {
                        activity.shareNoteFile(note);
                    }
                    return true;
            }
            return false;
        });
        popup.show();
    }

    /**
     * Wrapper used as the post-authentication callback for the favorite action.
     */
    private void toggleFavoriteNote(NoteModel note) {
        toggleFavorite(note);
    }

    // A category id of -1 takes the note out of its category
    private void moveNoteOutOfCategory(NoteModel note) {
        NoteDatabase.getInstance(activity).moveNoteToCategoryAsync(note, -1L);
    }

    /**
     * Receives the category from the picker; only at this point is a locked note's authentication
     * requested.
     */
    private void moveNoteToCategory(NoteModel note, NoteCategory category) {
        if (note.isLocked()) {
            activity.authenticateBiometric(() -> addNoteToCategory(note, category));
        } else {
            addNoteToCategory(note, category);
        }
    }

    /**
     * After the move, the snackbar's action text is the category title, and tapping it opens that
     * category's list.
     */
    private void addNoteToCategory(NoteModel note, NoteCategory category) {
        NoteDatabase.getInstance(activity).moveNoteToCategory(note, category);
        activity.showSnackbarWithActionText(R.string.added_to_category, category.getTitle(),
                v -> openCategory(category, v));
    }

    private void openCategory(NoteCategory category, View v) {
        activity.showFragment(CategoryNotesFragment.newInstance(category));
    }

    /**
     * Deletion only happens on the positive button; the null negative listener just closes the
     * dialog.
     */
    private void confirmDeleteNote(NoteModel note) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.confirm)
                .setMessage(R.string.msg_confirm_delete_item)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteNote(note, dialog, which))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * The snackbar is shown right after the delete request is issued.
     */
    private void deleteNote(NoteModel note, DialogInterface dialog, int which) {
        NoteDatabase.getInstance(activity).deleteNoteAsync(note);
        activity.showSnackbar(R.string.deleted);
    }

    /**
     * Reads the old state before writing so the message matches the new one: a note with
     * isFavorite false is set to true and shows added_to_favorites. The snackbar is skipped when
     * the activity's fragment tag equals FavoriteFragment's class name, because its action would
     * open that same screen.
     */
    private void toggleFavorite(NoteModel note) {
        boolean isFavorite = note.isFavorite();
        NoteDatabase.getInstance(this.activity).setNoteFavoriteAsync(note, !isFavorite);
        if (!this.activity.getFragmentTag().equals(FavoriteFragment.class.getName())) {
            this.activity.showSnackbarWithAction(
                    !isFavorite ? R.string.added_to_favorites : R.string.removed_to_favorites,
                    R.string.favorites, this::openFavoritesFromToggle
            );
        }
    }

    private void openFavoritesFromToggle(View v) {
        activity.showFragment(new FavoriteFragment());
    }

    private void sharePdfNote(NoteModel note) {
        activity.exportNote(note);
    }

    private void shareTextFileNote(NoteModel note) {
        activity.shareNoteFile(note);
    }

    private void shareTextNote(NoteModel note) {
        ShareProvider.shareNote(activity, note);
    }

    /**
     * After toggling, refreshes the action mode with the count, the all-selected flag and the
     * all-locked flag. For example, 3 selected notes with 2 locked give size 3 and all-locked
     * false.
     */
    private void selectItem(NoteModel note) {
        noteAdapter.toggleSelection(note);
        updateActionMode(noteAdapter.getSelectedNotes().size(), noteAdapter.isAllSelected(), areAllSelectedLocked());
    }

    private void shareSelectedAsText() {
        ShareProvider.shareNotes(activity, noteAdapter.getSelectedNotes());
    }

    /**
     * Shows a 0 to 100 progress dialog, runs the PDF export on a snapshot array of the selection
     * taken at call time, and shares the files only if at least one was produced. The dialog is
     * dismissed either way.
     */
    private void shareSelectedAsPdf() {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(R.string.writing_files);
        progressDialog.setMax(100);
        progressDialog.show();
        new ExportPdfTask(activity) {

            @Override
            public void onPostExecute(List<File> files) {
                progressDialog.dismiss();
                if (files != null && files.size() > 0) {
                    ShareProvider.shareFiles(NotesFragment.this.activity, files);
                }
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                // Only the first progress value is used, and an empty or null update is ignored.
                if (values != null && values.length > 0)
                    progressDialog.setProgress(values[0]);
            }
        }.execute(noteAdapter.getSelectedNotes().toArray(new NoteModel[0]));
    }

    /**
     * Same flow as the PDF export, but ExportTextFileTask writes the files.
     */
    private void shareSelectedAsTextFile() {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(R.string.writing_files);
        progressDialog.setMax(100);
        progressDialog.show();
        new ExportTextFileTask(activity) {

            @Override
            public void onPostExecute(List<File> files) {
                progressDialog.dismiss();
                if (files != null && files.size() > 0) {
                    ShareProvider.shareFiles(NotesFragment.this.activity, files);
                }
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                if (values != null && values.length > 0)
                    progressDialog.setProgress(values[0]);
            }
        }.execute(noteAdapter.getSelectedNotes().toArray(new NoteModel[0]));
    }

    /**
     * Returns true for an empty selection, since no note fails the check; the empty guards in
     * onActionItemClicked keep this from triggering an unlock with nothing selected.
     */
    private boolean areAllSelectedLocked() {
        for (NoteModel note : noteAdapter.getSelectedNotes()) {
            if (!note.isLocked()) return false;
        }
        return true;
    }

    /**
     * Returns false for an empty selection, so an empty selection never asks for authentication.
     */
    private boolean isAnySelectedLocked() {
        for (NoteModel note : noteAdapter.getSelectedNotes()) {
            if (note.isLocked()) return true;
        }
        return false;
    }

    private void confirmDeleteSelected() {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.confirm)
                .setMessage(R.string.msg_confirm_delete_items)
                .setPositiveButton(R.string.yes, this::deleteSelected)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * The selection is copied before finishActionMode, because the teardown in onDestroyActionMode
     * deselects every note.
     */
    private void deleteSelected(DialogInterface dialog, int which) {
        NoteDatabase.getInstance(activity).deleteNotesAsync(new ArrayList<>(noteAdapter.getSelectedNotes()));
        finishActionMode();
        activity.showSnackbar(R.string.deleted);
        activity.addThemeListener(null);
    }

    private void addSelectedToFavorites() {
        // Copies the selection before ending action mode, for the same reason as deleteSelected.
        // It always sets favorite to true rather than toggling.
        NoteDatabase.getInstance(activity).setNotesFavoriteAsync(new ArrayList<>(noteAdapter.getSelectedNotes()), true);
        finishActionMode();
        activity.showSnackbarWithAction(R.string.added_to_favorites, R.string.favorites, this::openFavoritesFromSnackbar);
    }

    private void openFavoritesFromSnackbar(View v) {
        activity.showFragment(new FavoriteFragment());
    }

    /**
     * Shared by lockSelected and unlockSelected; the selection is copied before finishActionMode
     * clears it.
     */
    private void setSelectedLocked(boolean lock) {
        NoteDatabase.getInstance(activity).setNotesLockedAsync(new ArrayList<>(noteAdapter.getSelectedNotes()), lock);
        finishActionMode();
        activity.addThemeListener(null);
    }

    private void unlockSelected() {
        setSelectedLocked(false);
    }

    private void lockSelected() {
        setSelectedLocked(true);
    }

    private void moveSelected(NoteCategory category) {
        moveSelectedToCategory(category);
    }

    /**
     * Category-picker callback for bulk moves; authenticates if even one selected note is locked.
     */
    private void confirmMoveSelected(NoteCategory category) {
        if (isAnySelectedLocked()) activity.authenticateBiometric(() -> moveSelected(category));
        else moveSelectedToCategory(category);
    }

    /**
     * The database move must read the selection before finishActionMode clears it, so this order
     * cannot be swapped.
     */
    private void moveSelectedToCategory(NoteCategory category) {
        NoteDatabase.getInstance(activity).moveNotesToCategory(new ArrayList<>(noteAdapter.getSelectedNotes()), category);
        finishActionMode();
        activity.showSnackbarWithActionText(R.string.added_to_category, category.getTitle(),
                v -> openCategoryAfterMove(category, v));
    }

    private void openCategoryAfterMove(NoteCategory category, View v) {
        activity.showFragment(CategoryNotesFragment.newInstance(category));
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_password:
                // This guard matters because areAllSelectedLocked is true for an empty selection,
                // which would otherwise trigger an unlock.
                if (noteAdapter.getSelectedNotes().isEmpty()) break;
                // Only a fully locked selection is unlocked. Any mix, such as 2 locked and 1
                // unlocked, is locked, and this first needs a password, with the set-password
                // dialog running lockSelected once one is set.
                if (areAllSelectedLocked()) {
                    activity.authenticateBiometric(this::unlockSelected);
                } else {
                    if (PasswordManager.isPasswordSet(activity)) {
                        lockSelected();
                    } else {
                        activity.showSetPasswordDialog(this::lockSelected);
                    }
                }
                break;
            case R.id.action_share_text:
                if (!noteAdapter.getSelectedNotes().isEmpty()) {
                    // Text sharing needs no progress dialog, so the unlocked path calls
                    // ShareProvider directly.
                    if (isAnySelectedLocked()) activity.authenticateBiometric(this::shareSelectedAsText);
                    else ShareProvider.shareNotes(activity, noteAdapter.getSelectedNotes());
                }
                break;
            case R.id.action_share_text_file:
                if (!noteAdapter.getSelectedNotes().isEmpty()) {
                    if (isAnySelectedLocked()) activity.authenticateBiometric(this::shareSelectedAsTextFile);
                    else shareSelectedAsTextFile();
                }
                break;
            case R.id.action_share_pdf:
                if (!noteAdapter.getSelectedNotes().isEmpty()) {
                    if (isAnySelectedLocked()) activity.authenticateBiometric(this::shareSelectedAsPdf);
                    else shareSelectedAsPdf();
                }
                break;
            case R.id.action_delete:
                if (!noteAdapter.getSelectedNotes().isEmpty()) {
                    if (isAnySelectedLocked()) activity.authenticateBiometric(this::confirmDeleteSelected);
                    else confirmDeleteSelected();
                }
                break;
            case R.id.action_move:
                if (!noteAdapter.getSelectedNotes().isEmpty()) {
                    // Authentication is deferred to confirmMoveSelected, after a category is
                    // chosen.
                    new CategorySelectDialog().setListener(this::confirmMoveSelected)
                            .showDialog(getChildFragmentManager());
                }
                break;
            case R.id.action_favorite:
                if (!noteAdapter.getSelectedNotes().isEmpty()) {
                    if (isAnySelectedLocked()) activity.authenticateBiometric(this::addSelectedToFavorites);
                    else addSelectedToFavorites();
                }
                break;
            case R.id.action_select_all:
                // Toggles between selecting every note and none, then refreshes the action-mode
                // state, which can leave a count of 0.
                noteAdapter.toggleSelectAll();
                updateActionMode(noteAdapter.getSelectedNotes().size(), noteAdapter.isAllSelected(), areAllSelectedLocked());
                break;
            default:
                return super.onActionItemClicked(mode, item);
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Selection mode is switched on before the base class builds the action-mode menu.
        noteAdapter.setSelectionMode(true);
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // After the base teardown, leaves selection mode and deselects every note, so the next
        // action mode starts empty.
        super.onDestroyActionMode(mode);
        noteAdapter.setSelectionMode(false);
        noteAdapter.selectAll(false);
    }

    @Override
    public void showItems(List items) {
        // Replaces the adapter contents with a full list, unlike the incremental callbacks below.
        noteAdapter.setNotes(items);
    }

    @Override
    public boolean hasNoItems() {
        return noteAdapter.hasNoNotes();
    }

    @Override
    public void onNotesAdded(List items) {
        // Scrolls to the top and refreshes the empty view, since adding notes can take the list
        // from empty to non-empty.
        noteAdapter.addNotes(items);
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyView();
    }

    @Override
    public void onAllNotesUnlocked() {
        noteAdapter.unlockAll();
    }

    @Override
    public void onNotesUpdated(List items) {
        // Updates do not change the note count, so the empty view is not refreshed here.
        noteAdapter.updateNotes(items);
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onNotesRemoved(List items) {
        // Removal can empty the list, so the empty view is refreshed after the adapter changes.
        noteAdapter.removeNotes(items);
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyView();
    }

    @Override
    public void onDestroyView() {
        // The adapter's ads are refreshed before the base class tears down the view.
        noteAdapter.refreshAds();
        super.onDestroyView();
    }
}
