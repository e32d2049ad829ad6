/*
 * Feeds a RecyclerView with notes held in a SortedList whose callback turns each insert, removal,
 * move and change into the matching adapter notification, with items matched by id. Its own
 * AdLoader calls onAdsLoaded once loaded, and ensurePlaceholder then adds one ad note to a
 * non-empty list; setNotes and addNotes also add it when the loader has already loaded.
 * getItemViewType splits rows into ad rows bound to AdViewHolder and note rows bound to
 * NoteViewHolder, whose card color comes from the note id. A selection list, a selection mode flag
 * and three optional click listeners shape how note rows look and respond.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.ralroza.note.R;
import com.ralroza.note.model.NoteModel;

import ads.AdLoader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import layouts.ItemNoteBinding;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;
import listener.OnMoreClickListener;

/**
 * Notes are kept sorted by SortedList, and an item whose isAd() is true stands in the list as the
 * ad row.
 */
public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SortedList<NoteModel> notes;
    /**
     * Notes picked in selection mode, matched by id; selectAll never puts the ad note here.
     */
    public final ArrayList<NoteModel> selected;
    public final Context context;
    /**
     * Card colors read once from resources and picked per note by id in bindNoteViewHolder.
     */
    public final int[] colors;
    public final AdLoader adLoader;
    /**
     * The last ad note made by ensurePlaceholder, or null before one exists. It can drop out of
     * the list after setNotes or removals, so callers look it up by id.
     */
    @Nullable
    public NoteModel placeholder;
    public boolean selectionMode;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public OnMoreClickListener moreClickListener;

    public NoteAdapter(Context context) {
        // Each callback forwards to the adapter's notify method of the same kind; ids decide
        // identity and equals decides whether a row changed.
        this.notes = new SortedList<>(NoteModel.class,
                new SortedList.Callback<NoteModel>() {
                    @Override
                    public void onInserted(int position, int count) {
                        notifyItemRangeInserted(position, count);
                    }

                    @Override
                    public void onRemoved(int position, int count) {
                        notifyItemRangeRemoved(position, count);
                    }

                    @Override
                    public void onMoved(int fromPosition, int toPosition) {
                        notifyItemMoved(fromPosition, toPosition);
                    }

                    @Override
                    public int compare(NoteModel o1, NoteModel o2) {
                        return o1.compareTo(o2);
                    }

                    @Override
                    public void onChanged(int position, int count) {
                        notifyItemRangeChanged(position, count);
                    }

                    @Override
                    public boolean areContentsTheSame(NoteModel oldItem, NoteModel newItem) {
                        return oldItem.equals(newItem);
                    }

                    @Override
                    public boolean areItemsTheSame(NoteModel item1, NoteModel item2) {
                        return item1.getId() == item2.getId();
                    }
                });
        this.selected = new ArrayList<>();
        this.context = context;
        this.colors = context.getResources().getIntArray(R.array.note_item_colors);
        // The loader reports back through onAdsLoaded, so the ad note appears even when notes were
        // set before loading finished.
        this.adLoader = new AdLoader(context, new AdLoader.AdLoaderListener() {
            @Override
            public void onLoaded(AdLoader adLoader) {
                onAdsLoaded(NoteAdapter.this);
            }
        });
    }

    public static void onAdsLoaded(NoteAdapter adapter) {
        adapter.ensurePlaceholder();
    }

    private void bindAdViewHolder(AdViewHolder holder) {
        // Ad rows always use the note ad layout, with no column choice.
        adLoader.showAd(holder.adContainer, R.layout.item_ads_note);
    }

    // Adds the ad item once the list has content and it is not already present.
    private void ensurePlaceholder() {
        // A fresh ad note is made whenever the previous one is no longer found by id; an empty
        // list never gets one.
        if (notes.size() > 0 &&
                (placeholder == null || indexOfNote(placeholder) == -1)) {
            placeholder = NoteModel.createAdNote();
            notes.add(placeholder);
        }
    }

    public void selectAll(boolean selected) {
        this.selected.clear();
        if (selected) {
            for (int i = 0; i < notes.size(); i++) {
                NoteModel model = notes.get(i);
                if (!model.isAd()) {
                    this.selected.add(model);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the lock flag on each locked note in place and passes it to updateItemAt at the same
     * index.
     */
    public void unlockAll() {
        for (int i = 0; i < notes.size(); i++) {
            NoteModel model = notes.get(i);
            if (model.isLocked()) {
                model.setLocked(false);
                notes.updateItemAt(i, model);
            }
        }
    }

    /**
     * Ignores null and notes not already present; updateItemAt can move the note if its sort key
     * changed.
     */
    public void updateNote(NoteModel model) {
        if (model == null) return;
        int index = indexOfNote(model);
        if (index != -1) {
            notes.updateItemAt(index, model);
        }
    }

    /**
     * Runs without batching, so each update is notified on its own; each element must be a
     * NoteModel or the cast throws.
     */
    public void updateNotes(List noteList) {
        for (Object o : noteList) {
            NoteModel n = (NoteModel) o;
            updateNote(n);
        }
    }

    /**
     * Flips the note's membership in the selection by id, then rebinds that row so its check mask
     * follows.
     */
    public void toggleSelection(NoteModel model) {
        int index = indexOfSelected(model);
        if (index != -1) {
            selected.remove(index);
        } else {
            selected.add(model);
        }
        notifyItemChanged(indexOfNote(model));
    }

    public void toggleSelectAll() {
        selectAll(!isAllSelected());
    }

    /**
     * Skips null and any id already listed, so one id never gets two rows through this path.
     */
    public void addNote(NoteModel model) {
        if (model == null || indexOfNote(model) != -1) return;
        notes.add(model);
    }

    public void addNotes(List noteList) {
        for (Object o : noteList) {
            NoteModel model = (NoteModel) o;
            addNote(model);
        }
        // Placed after the loop, so the ad note is added only if the list is non-empty by then.
        if (adLoader.isLoaded()) {
            ensurePlaceholder();
        }
    }

    /**
     * Adds the note when its id is new, otherwise replaces the entry with that id.
     */
    public void addOrUpdateNote(NoteModel model) {
        if (model == null) return;
        int index = indexOfNote(model);
        if (index == -1) {
            notes.add(model);
        } else {
            notes.updateItemAt(index, model);
        }
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public long getItemId(int position) {
        return notes.get(position).getId();
    }

    // View type 2 is the ad item.
    @Override
    public int getItemViewType(int position) {
        // The ad note gets type 2 and every other note type 1.
        NoteModel model = notes.get(position);
        return model.isAd() ? 2 : 1;
    }

    public final void bindNoteViewHolder(NoteViewHolder holder, int position) {
        NoteModel model = notes.get(position);
        // The index is the id modulo the palette size: with five colors, id 7 gives index 2, so a
        // note keeps its color across rebinds and re-sorts.
        holder.binding.cardView.setCardBackgroundColor(colors[(int) (model.getId() % colors.length)]);
        // Short date and short time styles in the default locale.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        holder.binding.dateTextView.setText(dateFormat.format(model.getDateModified()));
        // Locked notes hide title and content, leaving the lock icon and the date.
        if (model.isLocked()) {
            holder.binding.lockIcon.setVisibility(View.VISIBLE);
            holder.binding.titleTextView.setVisibility(View.GONE);
            holder.binding.contentTextView.setVisibility(View.GONE);
        } else {
            holder.binding.lockIcon.setVisibility(View.GONE);
            holder.binding.titleTextView.setVisibility(View.VISIBLE);
            holder.binding.contentTextView.setVisibility(View.VISIBLE);
            holder.binding.titleTextView.setText(model.getTitle());
            holder.binding.contentTextView.setText(model.getContent());
        }
        // The check mask and more button are set on every bind in both modes, since a recycled
        // holder keeps what its previous bind left.
        holder.binding.checkMask.setVisibility(selectionMode && indexOfSelected(model) != -1
                ? View.VISIBLE : View.GONE);
        holder.binding.btnMore.setOnClickListener(selectionMode ? null : v -> onMoreClick(model, v));
        holder.binding.btnMore.setClickable(!selectionMode);
        holder.binding.cardView.setOnClickListener(v -> onItemClick(holder, model, v));
        holder.binding.cardView.setOnLongClickListener(v -> onItemLongClick(holder, model, v));
    }

    public void refreshAds() {
        adLoader.load();
    }

    public ArrayList<NoteModel> getSelectedNotes() {
        return selected;
    }

    public boolean isAllSelected() {
        // The ad note is left out of the count when listed: six rows with one ad need five
        // selected notes. An empty list with an empty selection also counts as all selected.
        int count = (placeholder == null || indexOfNote(placeholder) == -1) ?
                notes.size() : notes.size() - 1;
        return selected.size() >= count;
    }

    public boolean hasNoNotes() {
        // True for an empty list or one holding only ad notes; it stops at the first note that is
        // not an ad.
        if (notes.size() == 0) return true;
        for (int i = 0; i < getItemCount(); i++) {
            NoteModel model = notes.get(i);
            if (!model.isAd()) return false;
        }
        return true;
    }

    public final void onMoreClick(NoteModel model, View view) {
        if (moreClickListener != null) {
            moreClickListener.onMoreClick(view, model);
        }
    }

    public final void onItemClick(NoteViewHolder holder, NoteModel model, View view) {
        // The listener gets the card view rather than the clicked view; with no listener the click
        // does nothing.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.binding.cardView, model);
        }
    }

    public final boolean onItemLongClick(NoteViewHolder holder, NoteModel model, View view) {
        // Returns false without a listener, so the long press is not consumed.
        return itemLongClickListener != null && itemLongClickListener.onItemLongClick(holder.binding.cardView, model);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a NoteViewHolder is taken as an ad holder, matching the two kinds
        // onCreateViewHolder makes.
        if (holder instanceof NoteViewHolder) {
            bindNoteViewHolder((NoteViewHolder) holder, position);
        } else {
            bindAdViewHolder((AdViewHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 is the ad row; any other type gets a note row inflated without attaching to the
        // parent.
        if (viewType == 2) return new AdViewHolder(parent);
        else {
            return new NoteViewHolder(ItemNoteBinding.inflate(LayoutInflater
                    .from(context), parent, false));
        }
    }

    /**
     * A linear scan by id rather than SortedList.indexOf, so a note whose fields changed is still
     * found; -1 means absent.
     */
    public int indexOfNote(NoteModel note) {
        for (int i = 0; i < notes.size(); i++) {
            NoteModel n = notes.get(i);
            if (n.getId() == note.getId()) return i;
        }
        return -1;
    }

    public final int indexOfSelected(NoteModel note) {
        for (int i = 0; i < selected.size(); i++) {
            NoteModel n = selected.get(i);
            if (n.getId() == note.getId()) return i;
        }
        return -1;
    }

    public void removeNote(NoteModel model) {
        int index = indexOfNote(model);
        if (index != -1) {
            notes.removeItemAt(index);
        }
    }

    /**
     * Each note's index is looked up after the previous removal, so positions stay correct as the
     * list shrinks.
     */
    public void removeNotes(List noteList) {
        for (Object o : noteList) {
            NoteModel note = (NoteModel) o;
            removeNote(note);
        }
    }

    /**
     * Rebinds every row for the new mode and keeps the current selection.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * clear notifies the removal of every row and addAll sorts and inserts the new ones; the ad
     * note comes back only if the loader has already loaded.
     */
    public void setNotes(List noteList) {
        notes.clear();
        notes.addAll(noteList);
        if (adLoader.isLoaded()) {
            ensurePlaceholder();
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setMoreClickListener(OnMoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }
}
