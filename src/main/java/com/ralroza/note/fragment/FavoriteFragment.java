/*
 * Shows favorite notes, loading them with the filter "favorite = 1". Database callbacks add notes
 * that are favorites and drop those that no longer are. The action mode's favorite item,
 * relabelled by BaseFragment as remove from favorites, clears the flag on the selected notes.
 */
package com.ralroza.note.fragment;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;

import com.ralroza.note.R;
import com.ralroza.note.model.NoteModel;

import java.util.ArrayList;
import java.util.List;

import notes.NoteDatabase;

public class FavoriteFragment extends NotesFragment {

    @Override
    public void onNotesAdded(List notes) {
        // New notes that are not favorites are skipped.
        for (NoteModel note : (List<NoteModel>) notes) {
            if (note.isFavorite()) {
                noteAdapter.addNote(note);
            }
        }
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyView();
    }

    @Override
    public void onNotesUpdated(List notes) {
        for (NoteModel note : (List<NoteModel>) notes) {
            // Unfavoriting a note removes it here, and favoriting one adds or refreshes it.
            if (note.isFavorite()) {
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
        return "favorite = 1";
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, @NonNull MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_favorite) {
            // With nothing selected nothing changes, but the click still counts as handled.
            if (!noteAdapter.getSelectedNotes().isEmpty()) {
                final NoteDatabase db = NoteDatabase.getInstance(activity);
                db.setNotesFavoriteAsync(new ArrayList<>(noteAdapter.getSelectedNotes()), false);
                finishActionMode();
                activity.addThemeListener(null);
            }
            return true;
        } else {
            return super.onActionItemClicked(mode, item);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        binding.toolbar.setTitle(R.string.favorites);
        binding.toolbar.setOnClickListener(null);
        binding.ivEmpty.setImageResource(R.drawable.empty_favorites);
        binding.tvEmpty.setText(R.string.no_favorites);
        binding.tvEmptyDesc.setText(R.string.no_favorites_desc);
    }
}
