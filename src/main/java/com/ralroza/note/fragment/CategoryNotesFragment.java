/*
 * Shows only the notes of one category, passed in through the fragment arguments by newInstance.
 * The category's id builds the loader query and filters the notes the database reports. Its title
 * fills the toolbar, and tapping the toolbar opens the category editor. In action mode the move
 * action takes the selected notes out of the category.
 */
package com.ralroza.note.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;

import com.ralroza.note.R;
import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;

import java.util.ArrayList;
import java.util.List;

import notes.NoteDatabase;

public class CategoryNotesFragment extends NotesFragment {

    public NoteCategory category;

    /**
     * Creates an instance of CategoryNotesFragment.
     *
     * @param category a category.
     * @return a new instance of CategoryNotesFragment.
     */
    public static CategoryNotesFragment newInstance(@NonNull NoteCategory category) {
        final CategoryNotesFragment fragment = new CategoryNotesFragment();
        final Bundle args = new Bundle();
        // Read back in onCreate; a fragment built without newInstance has no arguments there.
        args.putParcelable("extra_category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCategoriesUpdated(List categories) {
        binding.toolbar.setTitle(category.getTitle());
    }

    @Override
    public void onNotesAdded(List notes) {
        for (NoteModel note : (List<NoteModel>) notes) {
            if (note.getCategoryId() == category.getId()) {
                noteAdapter.addNote(note);
            }
        }
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyView();
    }

    @Override
    public void onNotesUpdated(List notes) {
        // A note updated into this category is added or refreshed, and one that now has another
        // category id is removed.
        for (NoteModel note : (List<NoteModel>) notes) {
            if (note.getCategoryId() == category.getId()) {
                noteAdapter.addOrUpdateNote(note);
            } else {
                noteAdapter.removeNote(note);
            }
        }
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyView();
    }

    @Nullable
    @Override
    public String getQuery() {
        // For a category with id 7 the loader receives "category_id = 7".
        return "category_id = " + category.getId();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_move) {
            if (!noteAdapter.getSelectedNotes().isEmpty()) {
                final NoteDatabase db = NoteDatabase.getInstance(activity);
                // Sends -1L as the target category for the selected notes, the action the base
                // fragment labels as remove from category.
                db.moveNotesToCategoryAsync(new ArrayList<>(noteAdapter.getSelectedNotes()), -1L);
                finishActionMode();
                activity.addThemeListener(null);
            }
            return true;
        } else {
            return super.onActionItemClicked(mode, item);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so the category is set before onViewCreated calls setupViews and
        // getQuery.
        category = getArguments().getParcelable("extra_category");
    }

    /**
     * Handles when user clicks on the toolbar.
     *
     * @param v the toolbar.
     */
    public final void onTitleClicked(View v) {
        activity.showCategoryDialog(category);
    }

    @Override
    public void setupViews() {
        // Parent setup runs first; then the toolbar title, its click handler and the empty-state
        // text are replaced for this category.
        super.setupViews();
        binding.toolbar.setTitle(category.getTitle());
        binding.toolbar.setOnClickListener(v -> onTitleClicked(v));
        binding.tvEmptyDesc.setText(R.string.no_notes_category_desc);
    }
}
