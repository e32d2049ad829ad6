/*
 * Lists note categories and lets the user open, select, edit and delete them. Rows come from
 * CategoryLoadTask through the base fragment, and the note database callbacks keep the adapter
 * current afterwards. A tap opens the category's notes, or toggles its selection while the action
 * mode is active, and a long press starts that mode. The more button opens a popup to edit or
 * delete a single category. Bulk deletion in the action mode waits for a confirmation dialog.
 */
package com.ralroza.note.fragment;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;

import com.ralroza.note.R;
import com.ralroza.note.model.NoteCategory;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import app.ui2.CategoryAdapter;

import task.AsyncTaskBase;
import task.CategoryLoadTask;

import notes.NoteDatabase;

public class CategoryFragment extends BaseFragment<NoteCategory> {

    public CategoryAdapter adapter;

    @Override
    public void onCategoriesUpdated(List categories) {
        // Each category change scrolls the list back to the top.
        adapter.updateCategories(categories);
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onCategoriesAdded(List categories) {
        // Adding or removing can switch the list between empty and non-empty, so the empty state
        // is refreshed.
        adapter.addCategories(categories);
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyView();
    }

    @Override
    public void onCategoriesRemoved(List categories) {
        adapter.removeCategories(categories);
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyView();
    }

    @NonNull
    @Override
    public AsyncTaskBase createLoader() {
        return new CategoryLoadTask(activity);
    }

    @Override
    public void setupViews() {
        binding.toolbar.setTitle(R.string.categories);
        binding.toolbar.setOnClickListener(null);
        binding.ivEmpty.setImageResource(R.drawable.empty_categories);
        binding.tvEmpty.setText(R.string.no_categories);
        binding.tvEmptyDesc.setText(R.string.no_categories_desc);
        adapter = new CategoryAdapter(activity);
        adapter.setItemClickListener((v, item) -> onCategoryClicked(v, (NoteCategory) item));
        adapter.setItemLongClickListener((v, item) -> onCategoryLongClicked(v, (NoteCategory) item));
        adapter.setMoreClickListener((v, item) -> showCategoryPopup(v, (NoteCategory) item));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        adapter.loadAds();
        super.onDestroyView();
    }

    @Override
    public void showItems(@NonNull List items) {
        adapter.setCategories(items);
    }

    @Override
    public boolean hasNoItems() {
        return adapter.hasNoCategories();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The base call must come first because it inflates the menu that these lookups search.
        final boolean created = super.onCreateActionMode(mode, menu);
        menu.findItem(R.id.action_move).setVisible(false);
        menu.findItem(R.id.action_favorite).setVisible(false);
        menu.findItem(R.id.action_password).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        // Selection mode is cleared again in onDestroyActionMode together with the selection, so
        // the next mode starts with nothing selected.
        adapter.setSelectionMode(true);
        return created;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        adapter.setSelectionMode(false);
        adapter.selectAll(false);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            // With nothing selected no dialog appears, but the click still counts as handled.
            if (!adapter.getSelectedCategories().isEmpty()) {
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.confirm)
                        .setMessage(R.string.msg_confirm_delete_items)
                        .setPositiveButton(R.string.yes, this::onDeleteConfirmed)
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
            return true;
        } else if (itemId == R.id.action_select_all) {
            adapter.toggleSelectAll();
            // allLocked is always passed false, and the password item it controls is hidden in
            // this mode.
            updateActionMode(adapter.getSelectedCategories().size(), adapter.isAllSelected(), false);
            return true;
        } else {
            return super.onActionItemClicked(mode, item);
        }
    }

    public final void onDeleteConfirmed(DialogInterface dialog, int which) {
        final NoteDatabase db = NoteDatabase.getInstance(activity);
        // The selection is copied before finishActionMode, because ending the mode runs
        // onDestroyActionMode, which deselects everything in the adapter.
        db.deleteCategoriesAsync(new ArrayList<>(adapter.getSelectedCategories()));
        finishActionMode();
        activity.showSnackbar(R.string.deleted);
        activity.addThemeListener(null);
    }

    public final void onCategoryClicked(View view, NoteCategory category) {
        if (isActionModeActive()) {
            toggleCategorySelection(category);
        } else {
            activity.showFragment(CategoryNotesFragment.newInstance(category));
        }
    }

    public final boolean onCategoryLongClicked(View view, NoteCategory category) {
        // Starting the mode first makes the long-pressed category the first selection, giving a
        // title of "1". Returning true consumes the long press.
        if (!isActionModeActive()) {
            startActionMode();
        }
        toggleCategorySelection(category);
        return true;
    }

    public final void toggleCategorySelection(NoteCategory category) {
        adapter.toggleSelection(category);
        updateActionMode(adapter.getSelectedCategories().size(), adapter.isAllSelected(), false);
    }

    public final void showCategoryPopup(View v, NoteCategory category) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.inflate(R.menu.category_popup_menu);
        popupMenu.setForceShowIcon(true);
        popupMenu.setOnMenuItemClickListener(item -> onPopupItemClicked(category, item));
        popupMenu.show();
    }

    public final boolean onPopupItemClicked(NoteCategory category, MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_edit) {
            activity.showCategoryDialog(category);
            return true;
        } else if (itemId == R.id.action_delete) {
            // Deleting from the popup works outside the action mode and leaves any current
            // selection untouched.
            new MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.confirm)
                    .setMessage(R.string.msg_confirm_delete_item)
                    .setPositiveButton(R.string.yes, (dialog, which) -> deleteCategory(category, dialog, which))
                    .setNegativeButton(R.string.no, null)
                    .show();
            return true;
        } else {
            return false;
        }
    }

    public final void deleteCategory(NoteCategory category, DialogInterface dialog, int which) {
        final NoteDatabase db = NoteDatabase.getInstance(activity);
        db.deleteCategoryAsync(category);
        activity.showSnackbar(R.string.deleted);
    }
}
