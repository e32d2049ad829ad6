/*
 * Holds a note row's view binding so the adapter reaches the row's views without lookups.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import layouts.ItemNoteBinding;

public class NoteViewHolder extends RecyclerView.ViewHolder {
    public ItemNoteBinding binding;

    public NoteViewHolder(ItemNoteBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
