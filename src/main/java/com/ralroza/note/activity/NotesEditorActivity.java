/*
 * Editor for one note. onCreate fills the title and content fields from the intent's note, or from
 * a new NoteModel, and only then attaches the trackEdits watchers, so loading is not recorded.
 * Each text change becomes an Edit pushed onto undoEdits and clears redoEdits. step replays an
 * Edit in either direction and moves it to the other stack, while applyingEdit keeps its own
 * change out of the history. currentNote builds the note from the fields for saving, sharing and
 * exporting.
 */
package com.ralroza.note.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralroza.note.R;
import com.ralroza.note.ads.BannerAds;
import com.ralroza.note.model.NoteModel;
import com.ralroza.note.provider.ShareProvider;

import java.util.ArrayDeque;
import java.util.Deque;

import layouts.NotesEditorActivityBinding;
import notes.NoteDatabase;

/**
 * Writes a new note or edits one, with undo and redo of each change of its title and content.
 */
public class NotesEditorActivity extends BaseActivity {
    public NotesEditorActivityBinding binding;
    public NoteModel note;
    public final Deque<Edit> undoEdits = new ArrayDeque<>();
    public final Deque<Edit> redoEdits = new ArrayDeque<>();
    /**
     * True only while step replaces text, so the watchers skip recording that change.
     */
    public boolean applyingEdit;

    /**
     * Opens the editor; null or an unsaved NoteModel starts a new note.
     */
    public static void start(Activity activity, NoteModel note) {
        Intent intent = new Intent(activity, NotesEditorActivity.class);
        // The key must match the one onCreate reads.
        if (note != null) intent.putExtra("extra_note", note);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotesEditorActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        note = getIntent().getParcelableExtra("extra_note");
        if (note == null) note = new NoteModel();
        binding.etTitle.setText(note.getTitle());
        binding.etContent.setText(note.getContent());
        trackEdits(binding.etTitle);
        trackEdits(binding.etContent);
        // Both stacks are empty here, so undo and redo start disabled.
        updateUndoRedo();
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnUndo.setOnClickListener(v -> step(undoEdits, redoEdits, true));
        binding.btnRedo.setOnClickListener(v -> step(redoEdits, undoEdits, false));
        binding.btnSave.setOnClickListener(v -> save());
        binding.btnMore.setOnClickListener(this::showMoreMenu);
    }

    @Override
    public BannerAds getBannerAds() {
        return binding.bannerAds;
    }

    public final void trackEdits(EditText field) {
        field.addTextChangedListener(new TextWatcher() {
            // Each watcher holds its own field's removed text between beforeTextChanged and
            // onTextChanged.
            CharSequence before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Copied with toString so the edit keeps this text after the Editable changes.
                before = s.subSequence(start, start + count).toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (applyingEdit) return;
                // The fourth argument is the length of the new text, so typing b after a gives
                // Edit(start 1, before empty, after b). Both fields share the same stacks, so undo
                // follows the order of changes across title and content.
                undoEdits.push(new Edit(field, start, before, s.subSequence(start, start + after).toString()));
                // A new change makes any redo history invalid.
                redoEdits.clear();
                updateUndoRedo();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Takes the newest edit of one stack back (undo) or again (redo) and keeps it on the other.
     */
    public final void step(Deque<Edit> from, Deque<Edit> to, boolean undo) {
        if (from.isEmpty()) return;
        Edit edit = from.pop();
        // Undo removes the after text and puts back the before text; redo does the opposite. For
        // Edit(1, empty, b) on ab, undo replaces index 1 to 2 with nothing, giving a. Redo then
        // replaces 1 to 1 with b, giving ab again.
        CharSequence removed = undo ? edit.after : edit.before;
        CharSequence inserted = undo ? edit.before : edit.after;
        applyingEdit = true;
        edit.field.getText().replace(edit.start, edit.start + removed.length(), inserted);
        applyingEdit = false;
        // The cursor goes to the end of the inserted text: index 1 after that undo, index 2 after
        // the redo.
        edit.field.setSelection(edit.start + inserted.length());
        to.push(edit);
        updateUndoRedo();
    }

    public final void updateUndoRedo() {
        binding.btnUndo.setEnabled(!undoEdits.isEmpty());
        binding.btnRedo.setEnabled(!redoEdits.isEmpty());
    }

    /**
     * The note as it stands in the fields.
     */
    public final NoteModel currentNote() {
        // Title and content are set on the copy, not on note, so this method leaves note itself
        // unchanged.
        NoteModel current = note.copy();
        current.setTitle(binding.etTitle.getText().toString());
        current.setContent(binding.etContent.getText().toString());
        return current;
    }

    public final void save() {
        NoteDatabase.getInstance(this).saveNote(currentNote());
        finish();
    }

    public final void showMoreMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.note_popup_menu);
        Menu menu = popup.getMenu();
        menu.findItem(R.id.action_favorite).setVisible(false);
        menu.findItem(R.id.action_password).setVisible(false);
        menu.findItem(R.id.action_move).setVisible(false);
        popup.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.action_share_text) {
                // Sharing and exporting use currentNote, so unsaved edits are included.
                ShareProvider.shareNote(this, currentNote());
            } else if (itemId == R.id.action_share_text_file) {
                shareNoteFile(currentNote());
            } else if (itemId == R.id.action_share_pdf) {
                exportNote(currentNote());
            } else if (itemId == R.id.action_delete) {
                confirmDelete();
            } else {
                return false;
            }
            return true;
        });
        popup.show();
    }

    public final void confirmDelete() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.confirm)
                .setMessage(R.string.msg_confirm_delete_item)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // A note never saved has nothing to delete in the database.
                    if (note.getId() != -1) NoteDatabase.getInstance(this).deleteNoteAsync(note);
                    finish();
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * One change of a field: at start, the text before was replaced by the text after.
     */
    public static final class Edit {
        /**
         * Each Edit remembers its field, so one pair of stacks can serve both inputs.
         */
        public final EditText field;
        public final int start;
        public final CharSequence before;
        public final CharSequence after;

        public Edit(EditText field, int start, CharSequence before, CharSequence after) {
            this.field = field;
            this.start = start;
            this.before = before;
            this.after = after;
        }
    }
}
