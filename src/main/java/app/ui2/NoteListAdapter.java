/*
 * Adapter that shows notes in a RecyclerView from two collections: allNotes is the full unsorted
 * set, and visibleNotes is a SortedList filled only by search, which filters allNotes. Notes enter
 * through setNotes or addNote(s) into allNotes alone, so rows appear only after a search with a
 * non-empty query. Updates and removals match notes by id and apply to both collections. Changes
 * to visibleNotes reach the RecyclerView through the SortedList callback. Selection lives in
 * selectedNotes, also matched by id, and selectionMode decides whether it is drawn and whether the
 * more button works.
 */
package app.ui2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.ralroza.note.R;
import com.ralroza.note.model.NoteModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import layouts.ItemNoteBinding;
import listener.OnItemClickListener;
import listener.OnItemLongClickListener;
import listener.OnMoreClickListener;

public class NoteListAdapter extends RecyclerView.Adapter<NoteViewHolder> {

    public final Context context;
    /**
     * Loaded once from resources; onBindViewHolder picks an entry by note id modulo its length, so
     * a note keeps the same color wherever it sits.
     */
    public final int[] colors;
    /**
     * Ordered by NoteModel.compareTo. Each callback turns a SortedList change into the matching
     * notify call, so code that mutates this list must not notify the adapter again.
     */
    public final SortedList<NoteModel> visibleNotes = new SortedList<>(NoteModel.class, new SortedList.Callback<NoteModel>() {
        @Override
        public int compare(NoteModel o1, NoteModel o2) {
            return o1.compareTo(o2);
        }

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
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areContentsTheSame(NoteModel oldItem, NoteModel newItem) {
            // Row identity comes from areItemsTheSame (same id) and content change from equals,
            // which together decide whether updateItemAt redraws or moves a row.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(NoteModel item1, NoteModel item2) {
            return item1.getId() == item2.getId();
        }
    });
    /**
     * Source list for search, kept in insertion order; addNote skips duplicate ids but setNotes
     * copies its input as given.
     */
    public final ArrayList<NoteModel> allNotes = new ArrayList<>();
    /**
     * Membership is checked by id through indexInSelected, so a different instance with the same
     * id counts as already selected.
     */
    public final ArrayList<NoteModel> selectedNotes = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener longClickListener;
    public OnMoreClickListener moreClickListener;
    /**
     * Last value passed to search; highlightText reads it while rows bind.
     */
    public String searchQuery;
    public boolean selectionMode;

    public NoteListAdapter(Context context) {
        this.context = context;
        colors = context.getResources().getIntArray(R.array.note_item_colors);
    }

    private int indexInSelected(NoteModel note) {
        for (int i = 0; i < selectedNotes.size(); i++) {
            if (selectedNotes.get(i).getId() == note.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears the locked flag on every note and leaves selectedNotes untouched. Visible rows are
     * pushed through updateItemAt so they redraw; allNotes only changes the flag.
     */
    public void unlockAll() {
        for (int i = 0; i < visibleNotes.size(); i++) {
            NoteModel note = visibleNotes.get(i);
            if (note.isLocked()) {
                note.setLocked(false);
                visibleNotes.updateItemAt(i, note);
            }
        }
        for (NoteModel note : allNotes) {
            note.setLocked(false);
        }
    }

    /**
     * Replaces the stored note with the same id in both lists. The SortedList re-sorts the row if
     * its order changed. A note that is not visible is not added to visibleNotes.
     */
    public void updateNote(NoteModel note) {
        if (note == null) return;
        int index = indexOfVisible(note);
        if (index != -1) {
            visibleNotes.updateItemAt(index, note);
        }
        index = indexOfAll(note);
        if (index != -1) {
            allNotes.set(index, note);
        }
    }

    public void updateNotes(List<NoteModel> notes) {
        for (NoteModel note : notes) {
            updateNote(note);
        }
    }

    /**
     * Adds the note if its id is not selected, otherwise removes the stored entry, then redraws
     * that note's row.
     */
    public void toggleSelection(NoteModel note) {
        int index = indexInSelected(note);
        if (index != -1) {
            selectedNotes.remove(index);
        } else {
            selectedNotes.add(note);
        }
        notifyItemChanged(indexOfVisible(note));
    }

    public void toggleSelectAll() {
        selectAll(!isAllSelected());
    }

    /**
     * Goes only into allNotes; it shows up after the next search call.
     */
    public void addNote(NoteModel note) {
        if (note != null) {
            if (indexOfAll(note) == -1) {
                allNotes.add(note);
            }
        }
    }

    public void addNotes(List<NoteModel> notes) {
        for (NoteModel note : notes) {
            addNote(note);
        }
    }

    /**
     * visibleNotes is cleared before filtering, so a null or empty query leaves no rows. Matching
     * is a case-insensitive substring test on title or content: query "Milk" matches title "buy
     * milk".
     */
    public void search(String query) {
        searchQuery = query;
        visibleNotes.clear();
        if (!TextUtils.isEmpty(query)) {
            for (NoteModel note : allNotes) {
                // locked notes are never matched against the query
                if (note.isLocked()) continue;
                // Title and content must be non-null here, or toLowerCase throws.
                String title = note.getTitle().toLowerCase();
                String content = note.getContent().toLowerCase();
                if (title.contains(query.toLowerCase()) || content.contains(query.toLowerCase())) {
                    visibleNotes.add(note);
                }
            }
        }
    }

    public ArrayList<NoteModel> getSelectedNotes() {
        return selectedNotes;
    }

    @Override
    public int getItemCount() {
        return visibleNotes.size();
    }

    @Override
    public long getItemId(int position) {
        return visibleNotes.get(position).getId();
    }

    /**
     * Colors only the last match. For value "a cat, a cat" and query "cat", lastIndexOf gives 9
     * and the span covers 9 to 12. An empty value yields an empty spannable.
     */
    public final Spannable highlightText(CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            return new SpannableString("");
        }
        Spannable spannable = new SpannableString(value);
        if (!TextUtils.isEmpty(searchQuery)) {
            String content = value.toString().toLowerCase();
            int index = content.lastIndexOf(searchQuery.toLowerCase());
            if (index != -1) {
                spannable.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(context, R.color.search_highlight)),
                index, index + searchQuery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public boolean isAllSelected() {
        // Compares counts only. With nothing visible and nothing selected, 0 >= 0 is true, so
        // toggleSelectAll then calls selectAll(false).
        return selectedNotes.size() >= visibleNotes.size();
    }

    public boolean isEmpty() {
        return visibleNotes.size() == 0;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteViewHolder(
                ItemNoteBinding.inflate(LayoutInflater.from(context), parent, false)
        );
    }

    /**
     * Linear scan by id that returns -1 when absent; toggleSelection and removeNote rely on this
     * sentinel.
     */
    public int indexOfVisible(NoteModel note) {
        for (int i = 0; i < visibleNotes.size(); i++) {
            if (visibleNotes.get(i).getId() == note.getId()) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfAll(NoteModel note) {
        for (int i = 0; i < allNotes.size(); i++) {
            if (allNotes.get(i).getId() == note.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removal from visibleNotes goes through the SortedList, so the row removal is notified.
     * allNotes is updated quietly.
     */
    public void removeNote(NoteModel note) {
        int index = indexOfVisible(note);
        if (index != -1) {
            visibleNotes.removeItemAt(index);
        }
        index = indexOfAll(note);
        if (index != -1) {
            allNotes.remove(index);
        }
    }

    public void removeNotes(List<NoteModel> notes) {
        for (NoteModel note : notes) {
            removeNote(note);
        }
    }

    public final void onMoreClick(NoteModel note, View view) {
        if (moreClickListener != null) {
            moreClickListener.onMoreClick(view, note);
        }
    }

    /**
     * Passes the holder's card view, not the view that fired the event.
     */
    public final void onItemClick(NoteViewHolder holder, NoteModel note, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.binding.cardView, note);
        }
    }

    public final boolean onItemLongClick(NoteViewHolder holder, NoteModel note, View view) {
        // Returns false when no listener is set, so the long press is not consumed.
        return longClickListener != null && longClickListener.onItemLongClick(holder.binding.cardView, note);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        NoteModel note = visibleNotes.get(position);
        // The id picks the color slot: id 7 with five colors gives index 2.
        holder.binding.cardView.setCardBackgroundColor(colors[(int) (note.getId() % colors.length)]);
        holder.binding.dateTextView.setText(
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(note.getDateModified())
        );
        // Locked notes hide both text views, so their text is never set or highlighted on this
        // bind.
        if (note.isLocked()) {
            holder.binding.lockIcon.setVisibility(View.VISIBLE);
            holder.binding.titleTextView.setVisibility(View.GONE);
            holder.binding.contentTextView.setVisibility(View.GONE);
        } else {
            holder.binding.lockIcon.setVisibility(View.GONE);
            holder.binding.titleTextView.setVisibility(View.VISIBLE);
            holder.binding.contentTextView.setVisibility(View.VISIBLE);
            holder.binding.titleTextView.setText(highlightText(note.getTitle()));
            holder.binding.contentTextView.setText(highlightText(note.getContent()));
        }
        // Selection persists outside selection mode but is drawn only while selectionMode is true.
        holder.binding.checkMask.setVisibility(selectionMode && indexInSelected(note) != -1 ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures the note for this position. In selection mode the more button loses both its
        // listener and its clickability.
        holder.binding.btnMore.setOnClickListener(selectionMode ? null : v -> onMoreClick(note, v));
        holder.binding.btnMore.setClickable(!selectionMode);
        holder.binding.cardView.setOnClickListener(v -> onItemClick(holder, note, v));
        holder.binding.cardView.setOnLongClickListener(v -> onItemLongClick(holder, note, v));
    }

    /**
     * A full redraw is needed because the check mask and the more button of every row depend on
     * this flag.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Replaces allNotes wholesale; visibleNotes still holds the old rows until search runs again.
     */
    public void setNotes(List<NoteModel> notes) {
        allNotes.clear();
        allNotes.addAll(notes);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    /**
     * Always clears first, so false deselects all. Notes where isAd() is true are never added.
     * Every row is redrawn afterwards so the selected indicators update.
     */
    public void selectAll(boolean selectAll) {
        selectedNotes.clear();
        if (selectAll) {
            for (int i = 0; i < visibleNotes.size(); i++) {
                NoteModel note = visibleNotes.get(i);
                if (!note.isAd()) {
                    selectedNotes.add(note);
                }
            }
        }
        notifyDataSetChanged();
    }
}
