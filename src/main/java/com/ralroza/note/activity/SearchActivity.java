/*
 * Shows the notes in a list, filters them by the text typed into the search box, and lets the user
 * act on one note through a popup menu or on several through a contextual action mode. onCreate
 * starts LoadNotesTask and registers this activity as a NoteDatabase listener. The note callbacks
 * (onLoadFinished, onNotesAdded, onNotesUpdated, onNotesRemoved) push each change into the adapter
 * and then reapply the current query. Actions on locked notes are wrapped in authenticateBiometric
 * with a callback; other notes are handled at once. The actionMode field is set on the first long
 * press and cleared in onDestroyActionMode, and tap handling branches on it.
 */
package com.ralroza.note.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralroza.note.R;
import com.ralroza.note.ads.BannerAds;
import com.ralroza.note.fragment.CategorySelectDialog;
import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;
import com.ralroza.note.provider.ShareProvider;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.ui2.NoteListAdapter;
import app.ui2.ProgressDialog;

import task.AsyncTaskBase;
import task.ExportTextFileTask;
import task.ExportPdfTask;
import task.LoadNotesTask;

import layouts.SearchActivityBinding;

import notes.NoteDatabase;
import notes.NoteListener;

import prefs.ColumnViewPrefs;
import prefs.PasswordManager;

public class SearchActivity extends BaseActivity implements NoteListener,
        AsyncTaskBase.ProgressListener, ActionMode.Callback {

  /**
   * Created in onCreate, so every method that touches views or the snackbar anchor must run after
   * onCreate.
   */
  public SearchActivityBinding binding;
  public NoteListAdapter adapter;
  /**
   * Kept so onDestroy can cancel the load if the screen closes before it finishes.
   */
  public AsyncTask loadTask;
  /**
   * Non-null only while multi-select is active; onNoteClicked and the batch actions check it
   * before toggling or finishing.
   */
  public ActionMode actionMode;


  /**
   * Slides in from the top; finish plays the matching slide_out_bottom when leaving.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, SearchActivity.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_top, android.R.anim.fade_out);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = SearchActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Back button
    binding.btnBack.setOnClickListener(this::onBackClicked);

    // Adapter init
    adapter = new NoteListAdapter(this);
    // The adapter hands items back untyped, so each listener casts to NoteModel before
    // dispatching.
    adapter.setItemClickListener((view, item) -> onNoteClicked(view, (NoteModel) item));
    adapter.setLongClickListener((view, item) -> onNoteLongClicked(view, (NoteModel) item));
    adapter.setMoreClickListener((view, item) -> showNotePopupMenu(view, (NoteModel) item));
    binding.recyclerView.setAdapter(adapter);

    // Layout config
    if (ColumnViewPrefs.isSingleColumn(this)) {
      // Only applied when the single-column preference is on; otherwise no layout manager is set
      // here.
      binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    // Search Edit Text listener
    binding.etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-filters on every keystroke with trimmed text, so "  milk " and "milk" give the same
        // result.
        searchFrom(SearchActivity.this, s.toString().trim());
      }

      @Override
      public void afterTextChanged(Editable s) {}
    });

    // Load notes
    loadTask = new LoadNotesTask(this)
            .setProgressListener(this)
            .execute();
    // Add observer
    NoteDatabase.getInstance(this).addListener(this);
  }

  @Override
  public BannerAds getBannerAds() {
    return binding.bannerAds;
  }

  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish so the closing animation replaces the default transition.
    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom);
  }

  private void onBackClicked(View view) {
    onBackPressed();
  }

  /**
   * Static entry point used by the text watcher; it only forwards to applyFilter.
   */
  public static void searchFrom(SearchActivity self, String query) {
    self.applyFilter(query);
  }

  /**
   * The favorite and lock entries are relabeled from the note's current state, so a favorite note
   * offers removal and a locked note offers unlock.
   */
  public final void showNotePopupMenu(View view, NoteModel item) {
    PopupMenu popupMenu = new PopupMenu(this, view);
    popupMenu.inflate(R.menu.note_popup_menu);
    popupMenu.setForceShowIcon(true);
    MenuItem favoriteItem = popupMenu.getMenu().findItem(R.id.action_favorite);
    if (item.isFavorite()) {
      favoriteItem.setIcon(R.drawable.ic_menu_favorites_off);
      favoriteItem.setTitle(R.string.remove_from_favorites);
    } else {
      favoriteItem.setIcon(R.drawable.ic_menu_favorites);
      favoriteItem.setTitle(R.string.add_to_favorites);
    }
    MenuItem lockItem = popupMenu.getMenu().findItem(R.id.action_password);
    if (item.isLocked()) {
      lockItem.setIcon(R.drawable.ic_menu_unlock);
      lockItem.setTitle(R.string.unlock);
    } else {
      lockItem.setIcon(R.drawable.ic_menu_lock);
      lockItem.setTitle(R.string.lock);
    }
    popupMenu.setOnMenuItemClickListener(menuItem -> onNoteMenuItemClicked(item, menuItem));
    popupMenu.show();
  }

  /**
   * Handle Note Items
   */

  public final void deleteNote(NoteModel item) {
    confirmDeleteNote(item);
  }

  public final void favoriteNote(NoteModel item) {
    toggleFavorite(item);
  }

  public final void moveNote(NoteModel item, NoteCategory category) {
    moveNoteCategory(item, category);
  }

  @SuppressLint("NonConstantResourceId")
  public final boolean onNoteMenuItemClicked(NoteModel item, MenuItem menuItem) {
    // Each note action checks the lock first: a locked note runs the action only from the
    // authenticateBiometric callback, an unlocked one runs it immediately. True marks the item as
    // handled; unknown ids return false.
    switch (menuItem.getItemId()) {
      case R.id.action_delete:
        if (item.isLocked()) {
          authenticateBiometric(() -> deleteNote(item));
        } else {
          deleteNote(item);
        }
        return true;

      case R.id.action_password:
        // The lock toggle has no lock check here; the whole choice is left to openNoteSecurely.
        openNoteSecurely(item);
        return true;

      case R.id.action_favorite:
        if (item.isLocked()) {
          authenticateBiometric(() -> favoriteNote(item));
        } else {
          favoriteNote(item);
        }
        return true;

      case R.id.action_share_pdf:
        if (item.isLocked()) {
          authenticateBiometric(() -> sharePdfNote(item));
        } else {
          sharePdfNote(item);
        }
        return true;

      case R.id.action_share_text_file:
        if (item.isLocked()) {
          authenticateBiometric(() -> shareTextFileNote(item));
        } else {
          shareTextFileNote(item);
        }
        return true;

      case R.id.action_share_text:
        if (item.isLocked()) {
          authenticateBiometric(() -> shareTextNote(item));
        } else {
          shareTextNote(item);
        }
        return true;

      case R.id.action_move:
        // The category is picked first; the lock check happens afterwards in moveNoteToCategory,
        // so authentication follows the choice.
        new CategorySelectDialog()
                .setListener(category -> moveNoteToCategory(item, category))
                .showDialog(getSupportFragmentManager());
        return true;

      default:
        return false;
    }
  }

  public final void moveNoteToCategory(NoteModel item, NoteCategory category) {
    if (item.isLocked()) {
      authenticateBiometric(() -> moveNote(item, category));
    } else {
      moveNote(item, category);
    }
  }

  public final void openEditor(NoteModel item) {
    NotesEditorActivity.start(this, item);
  }

  /**
   * While selecting, a tap only toggles the note; otherwise it opens the editor, behind
   * authentication for a locked note.
   */
  public final void onNoteClicked(View view, NoteModel item) {
    if (actionMode != null) {
      toggleSelection(item);
    } else {
      if (item.isLocked()) {
        authenticateBiometric(() -> openEditor(item));
      } else {
        openEditor(item);
      }
    }
  }

  public final boolean onNoteLongClicked(View view, NoteModel item) {
    // Starts the action mode only once; later long presses just add or remove notes from the
    // selection.
    if (actionMode == null)
      actionMode = startSupportActionMode(this);
    // actionMode is assigned before this call, so updateActionModeTitle already shows the count
    // for the first selected note.
    toggleSelection(item);
    return true;
  }

  public final void sharePdfNote(NoteModel item) {
    exportNote(item);
  }

  public final void shareTextFileNote(NoteModel item) {
    shareNoteFile(item);
  }

  public final void shareTextNote(NoteModel item) {
    ShareProvider.shareNote(this, item);
  }

  /**
   * Handle Note Items
   */

  public final void deleteNoteConfirmed(NoteModel item, DialogInterface dialog, int which) {
    // The deletion is asynchronous and the snackbar appears at once; the list itself changes only
    // through the listener callbacks.
    NoteDatabase.getInstance(this).deleteNoteAsync(item);
    showSnackbar(R.string.deleted);
    addThemeListener(null);
  }

  public final void toggleFavorite(NoteModel item) {
    // Reads the old state before the asynchronous flip so the message matches it: a note that was
    // a favorite reports "removed".
    final boolean isFavorite = item.isFavorite();
    NoteDatabase.getInstance(this).setNoteFavoriteAsync(item, !isFavorite);
    showSnackbar(isFavorite ? R.string.removed_to_favorites : R.string.added_to_favorites);
  }

  public final void moveNoteCategory(NoteModel item, NoteCategory category) {
    NoteDatabase.getInstance(this).moveNoteToCategory(item, category);
    showSnackbar(R.string.added_to_category);
  }

  private void confirmDeleteNote(NoteModel item) {
    // Only the positive button deletes; the negative button has no listener and just closes the
    // dialog.
    new MaterialAlertDialogBuilder(this)
            .setTitle(R.string.confirm)
            .setMessage(R.string.msg_confirm_delete_item)
            .setPositiveButton(R.string.yes, (dialog, which) -> {
              deleteNoteConfirmed(item, dialog, which);
            })
            .setNegativeButton(R.string.no, null)
            .show();
  }

  /**
   * Multiple Selected Items
   */

  public final void favoriteSelected() {
    // Always marks the notes as favorites, even ones that already are. The selection is copied
    // into a new list before actionMode.finish(), whose onDestroyActionMode clears the adapter's
    // selection.
    NoteDatabase.getInstance(this)
            .setNotesFavoriteAsync(new ArrayList<>(adapter.getSelectedNotes()), true);
    if (actionMode != null) {
      actionMode.finish();
    }
    showSnackbar(R.string.added_to_favorites);
    addThemeListener(null);
  }

  /**
   * Called once a password has been set.
   */
  public final void lockSelectedAfterPermission() {
    // Locks the selection without authentication, the same as the direct lock path in
    // onActionItemClicked.
    setSelectedLocked(true);
  }

  public final void unlockSelected() {
    setSelectedLocked(false);
  }

  public final void deleteSelected(DialogInterface dialog, int which) {
    // Works on a copy of the selection, for the same reason as favoriteSelected, because finishing
    // the action mode deselects everything.
    NoteDatabase.getInstance(this)
            .deleteNotesAsync(new ArrayList<>(adapter.getSelectedNotes()));
    if (actionMode != null) {
      actionMode.finish();
    }
    showSnackbar(R.string.deleted);
    addThemeListener(null);
  }

  public final void confirmDeleteSelected() {
    new MaterialAlertDialogBuilder(this)
            .setTitle(R.string.confirm)
            .setMessage(R.string.msg_confirm_delete_items)
            .setPositiveButton(R.string.yes, (dialog, which) -> {
              deleteSelected(dialog, which);
            })
            .setNegativeButton(R.string.no, null)
            .show();
  }

  public final void shareSelectedTextFile() {
    // The dialog runs from 0 to 100; the task's first progress value drives it, and empty or null
    // progress updates are ignored.
    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(R.string.writing_files);
    progressDialog.setMax(100);
    progressDialog.show();
    // The action mode is not finished here, so the selection stays after sharing. The selected
    // notes are passed to the task as an array.
    new ExportTextFileTask(this) {
      @Override
      public void onProgressUpdate(Integer... values) {
        if (values != null && values.length > 0)
          progressDialog.setProgress(values[0]);
      }

      @Override
      public void onPostExecute(List files) {
        progressDialog.dismiss();
        // Dismisses the dialog in every case but shares only when at least one file was written.
        if (files != null && files.size() > 0)
          ShareProvider.shareFiles(SearchActivity.this, files);
      }
    }.execute(adapter.getSelectedNotes().toArray(new NoteModel[0]));
  }

  public final void moveSelected(NoteCategory category) {
    // Copies the selection before finishing the action mode, which clears it.
    NoteDatabase.getInstance(this).moveNotesToCategory(new ArrayList<>(adapter.getSelectedNotes()), category);
    if (actionMode != null) {
      actionMode.finish();
    }
    showSnackbar(R.string.added_to_category);
    addThemeListener(null);
  }

  public final void setSelectedLocked(boolean lock) {
    // The same flow serves both lock and unlock; lock decides the new state for every selected
    // note.
    NoteDatabase.getInstance(this).setNotesLockedAsync(new ArrayList<>(adapter.getSelectedNotes()), lock);
    if (actionMode != null) {
      actionMode.finish();
    }
    addThemeListener(null);
  }

  public final void shareSelectedAsText() {
    ShareProvider.shareNotes(this, adapter.getSelectedNotes());
  }

  public final void shareSelectedPdf() {
    // Same flow as shareSelectedTextFile but writes PDFs; the action mode stays open afterwards.
    ProgressDialog progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(R.string.writing_files);
    progressDialog.setMax(100);
    progressDialog.show();
    new ExportPdfTask(this) {
      @Override
      public void onProgressUpdate(Integer... values) {
        if (values != null && values.length > 0)
          progressDialog.setProgress(values[0]);
      }

      @Override
      public void onPostExecute(List files) {
        progressDialog.dismiss();
        if (files != null && files.size() > 0)
          ShareProvider.shareFiles(SearchActivity.this, files);
      }
    }.execute(adapter.getSelectedNotes().toArray(new NoteModel[0]));
  }

  public void showSnackbar(int stringId) {
    // Anchored to the content view; every batch and single-note action reports through here.
    Snackbar.make(binding.content, stringId, Snackbar.LENGTH_SHORT).show();
  }

  /**
   * An empty selection returns true, so updateActionModeTitle shows "unlock" when nothing is
   * selected; onActionItemClicked returns early on empty before this matters.
   */
  public final boolean allSelectedLocked() {
    for (NoteModel note : adapter.getSelectedNotes()) {
      if (!note.isLocked()) return false;
    }
    return true;
  }

  /**
   * One authentication covers the whole batch if even one selected note is locked.
   */
  public final void moveSelectedCategoryChosen(NoteCategory category) {
    if (anySelectedLocked()) {
      authenticateBiometric(() -> moveSelected(category));
    } else {
      moveSelected(category);
    }
  }

  /**
   * An empty selection returns false, the opposite of allSelectedLocked.
   */
  public final boolean anySelectedLocked() {
    for (NoteModel note : adapter.getSelectedNotes()) {
      if (note.isLocked()) return true;
    }
    return false;
  }

  /**
   * The empty message appears only when a non-empty query has no matches. For "abc" it reads the
   * no_matches_for text followed by "abc" in quotes. INVISIBLE keeps the view's space, so the list
   * does not shift.
   */
  public final void applyFilter(String query) {
    adapter.search(query);
    if (adapter.isEmpty() && !TextUtils.isEmpty(query)) {
      binding.tvEmpty.setVisibility(View.VISIBLE);
      binding.tvEmpty.setText(getString(R.string.no_matches_for) + " \"" + query + "\"");
    } else {
      binding.tvEmpty.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Action Mode implementation
   */

  public void updateActionModeTitle() {
    if (actionMode != null) {
      // The title is the number of selected notes, for example "3".
      actionMode.setTitle(String.valueOf(adapter.getSelectedNotes().size()));
      MenuItem selectAllItem = actionMode.getMenu().findItem(R.id.action_select_all);
      // The select-all item turns into deselect-all once every note is selected, matching what
      // toggleSelectAll will do next.
      if (adapter.isAllSelected()) {
        selectAllItem.setTitle(R.string.deselect_all);
        selectAllItem.setIcon(R.drawable.ic_menu_deselect_all);
      } else {
        selectAllItem.setTitle(R.string.select_all);
        selectAllItem.setIcon(R.drawable.ic_menu_select_all);
      }
      MenuItem lockItem = actionMode.getMenu().findItem(R.id.action_password);
      // Unlock is offered only when every selected note is locked; a mixed selection offers lock.
      if (allSelectedLocked()) {
        lockItem.setTitle(R.string.unlock);
        lockItem.setIcon(R.drawable.ic_menu_unlock);
      } else {
        lockItem.setTitle(R.string.lock);
        lockItem.setIcon(R.drawable.ic_menu_lock);
      }
    }
  }

  public final void toggleSelection(NoteModel item) {
    adapter.toggleSelection(item);
    updateActionModeTitle();
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    // Turns on selection mode in the adapter before the menu appears; onDestroyActionMode turns it
    // off.
    adapter.setSelectionMode(true);
    mode.getMenuInflater().inflate(R.menu.action_mode, menu);
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    try {
      // setOptionalIconsVisible is not public on MenuBuilder, so it is called by reflection to
      // show icons in the overflow. Another menu class skips it, and any failure is only printed,
      // so the menu still opens.
      if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
        final Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
        m.setAccessible(true);
        m.invoke(menu, true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_delete:
        // With nothing selected, every action except select-all is handled as a no-op.
        if (adapter.getSelectedNotes().isEmpty()) return true;
        if (anySelectedLocked()) {
          authenticateBiometric(this::confirmDeleteSelected);
        } else {
          confirmDeleteSelected();
        }
        return true;

      case R.id.action_password:
        if (adapter.getSelectedNotes().isEmpty()) return true;
        // Unlock requires authentication. Locking does not: it runs directly if a password exists,
        // otherwise the set-password dialog runs first and its callback then locks.
        if (allSelectedLocked()) {
          authenticateBiometric(this::unlockSelected);
        } else {
          if (PasswordManager.isPasswordSet(this)) {
            setSelectedLocked(true);
          } else {
            showSetPasswordDialog(this::lockSelectedAfterPermission);
          }
        }
        return true;

      case R.id.action_favorite:
        if (adapter.getSelectedNotes().isEmpty()) return true;
        if (anySelectedLocked()) {
          authenticateBiometric(this::favoriteSelected);
        } else {
          favoriteSelected();
        }
        return true;

      case R.id.action_share_text_file:
        if (adapter.getSelectedNotes().isEmpty()) return true;
        if (anySelectedLocked()) {
          authenticateBiometric(this::shareSelectedTextFile);
        } else {
          shareSelectedTextFile();
        }
        return true;

      case R.id.action_share_text:
        if (adapter.getSelectedNotes().isEmpty()) return true;
        if (anySelectedLocked()) {
          authenticateBiometric(this::shareSelectedAsText);
        } else {
          shareSelectedAsText();
        }
        return true;

      case R.id.action_share_pdf:
        if (adapter.getSelectedNotes().isEmpty()) return true;
        if (anySelectedLocked()) {
          authenticateBiometric(this::shareSelectedPdf);
        } else {
          shareSelectedPdf();
        }
        return true;

      case R.id.action_move:
        if (adapter.getSelectedNotes().isEmpty()) return true;
        new CategorySelectDialog()
                .setListener(this::moveSelectedCategoryChosen)
                .showDialog(getSupportFragmentManager());
        return true;

      case R.id.action_select_all:
        // Refreshes the title and icons right after the toggle so the count matches the new
        // selection.
        adapter.toggleSelectAll();
        updateActionModeTitle();
        return true;

      default:
        return false;
    }
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    // Cleared first so later taps open notes again; the selection is then emptied so it does not
    // carry over to the next action mode.
    actionMode = null;
    adapter.setSelectionMode(false);
    adapter.selectAll(false);
  }

  @Override
  public void onDestroy() {
    if (loadTask != null) {
      if (!loadTask.isCancelled()) {
        // cancel(true) allows the running load to be interrupted; the reference is dropped either
        // way.
        loadTask.cancel(true);
      }
      loadTask = null;
    }
    // Unregistered before super.onDestroy so no callbacks reach a destroyed activity.
    NoteDatabase.getInstance(this).removeListener(this);
    super.onDestroy();
  }

  /**
   * Note Database Listener
   */

  @Override
  public void onLoadFinished(List notes) {
    // Every list change reapplies the trimmed search text, so a newly added or edited note that
    // doesn't match stays hidden.
    adapter.setNotes(notes);
    applyFilter(binding.etSearch.getText().toString().trim());
  }

  @Override
  public void onNotesAdded(List items) {
    adapter.addNotes(items);
    applyFilter(binding.etSearch.getText().toString().trim());
  }

  @Override
  public void onNotesUpdated(List items) {
    adapter.updateNotes(items);
    applyFilter(binding.etSearch.getText().toString().trim());
  }

  @Override
  public void onNotesRemoved(List items) {
    adapter.removeNotes(items);
    applyFilter(binding.etSearch.getText().toString().trim());
  }

  /**
   * Category changes need no reaction on this screen, so these callbacks are empty.
   */
  @Override
  public void onCategoriesAdded(List items) {
  }

  @Override
  public void onCategoriesUpdated(List items) {
  }

  @Override
  public void onCategoriesRemoved(List items) {
  }

  @Override
  public void onAllNotesUnlocked() {
    // Lets the adapter clear the locked state it shows for all notes; no refilter follows because
    // the set of notes is unchanged.
    adapter.unlockAll();
  }
}
