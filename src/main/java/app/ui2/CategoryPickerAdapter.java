/*
 * Lists note categories for picking, in a SortedList sorted by compareTo whose callback turns each
 * insert, removal, move and change into the matching adapter notification. Items are matched by id
 * for adding, updating and removing, and each bulk change runs inside a batch. Each row shows the
 * title and the note count the database reports, and clicks and long clicks go to optional
 * listeners along with the row's content layout. There is no ad item, selection state or second
 * view type, so every row is a PickerViewHolder.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.ralroza.note.model.NoteCategory;

import java.util.List;

import layouts.CategorySelectItemBinding;

import notes.NoteDatabase;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

public class CategoryPickerAdapter extends RecyclerView.Adapter {
    public final SortedList<NoteCategory> categories;
    public final Context context;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public CategoryPickerAdapter(Context context) {
        // areItemsTheSame compares ids, so SortedList treats two objects with one id as the same
        // row, and areContentsTheSame decides whether that row needs a rebind.
        this.categories = new SortedList<>(NoteCategory.class,
                new SortedList.Callback<NoteCategory>() {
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
                    public int compare(NoteCategory o1, NoteCategory o2) {
                        return o1.compareTo(o2);
                    }

                    @Override
                    public void onChanged(int position, int count) {
                        notifyItemRangeChanged(position, count);
                    }

                    @Override
                    public boolean areContentsTheSame(NoteCategory oldItem, NoteCategory newItem) {
                        return oldItem.equals(newItem);
                    }

                    @Override
                    public boolean areItemsTheSame(NoteCategory item1, NoteCategory item2) {
                        return item1.getId() == item2.getId();
                    }
                });
        this.context = context;
    }

    /**
     * Null entries and ids already present are skipped, so an input with duplicate ids adds each
     * id once.
     */
    public void addCategories(List categoryList) {
        categories.beginBatchedUpdates();
        for (Object o : categoryList) {
            NoteCategory category = (NoteCategory) o;
            if (category != null) {
                if (indexOfCategory(category) != -1) continue;
                categories.add(category);
            }
        }
        categories.endBatchedUpdates();
    }

    public boolean isEmpty() {
        return categories.size() == 0;
    }

    /**
     * The listener gets the content layout, not the clicked view; with no listener the click is
     * ignored.
     */
    public final void onItemClick(PickerViewHolder holder, NoteCategory category, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.binding.contentLayout, category);
        }
    }

    /**
     * Returns false without a listener, leaving the long press unconsumed.
     */
    public final boolean onItemLongClick(PickerViewHolder holder, NoteCategory category, View view) {
        return itemLongClickListener != null && itemLongClickListener.onItemLongClick(holder.binding.contentLayout, category);
    }

    public void bindCategoryViewHolder(PickerViewHolder holder, int position) {
        NoteCategory category = categories.get(position);
        holder.binding.tvCategory.setText(category.getTitle());
        // Queried on every bind, so the count reflects the database at that moment; it is shown
        // with a leading plus sign.
        int notesCount = NoteDatabase.getInstance(context).countNotesInCategory(category);
        holder.binding.tvCategoryCount.setText("+" + notesCount);
        holder.binding.contentLayout.setOnClickListener(v -> onItemClick(holder, category, v));
        holder.binding.contentLayout.setOnLongClickListener(v -> onItemLongClick(holder, category, v));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public PickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row itself.
        return new PickerViewHolder(CategorySelectItemBinding.inflate(LayoutInflater
                .from(context), parent, false));
    }

    /**
     * A linear scan by id, so a category whose fields changed is still found; -1 means absent.
     */
    public int indexOfCategory(NoteCategory category) {
        for (int i = 0; i < categories.size(); i++) {
            NoteCategory c = categories.get(i);
            if (c.getId() == category.getId()) return i;
        }
        return -1;
    }

    /**
     * Each index is looked up after the previous removal, so positions stay correct as the list
     * shrinks; ids not listed are skipped.
     */
    public void removeCategories(List categoryList) {
        categories.beginBatchedUpdates();
        for (Object o : categoryList) {
            NoteCategory category = (NoteCategory) o;
            int index = indexOfCategory(category);
            if (index != -1) {
                categories.removeItemAt(index);
            }
        }
        categories.endBatchedUpdates();
    }

    /**
     * Runs clear and addAll in one batch, so their callbacks reach the adapter at
     * endBatchedUpdates; addAll sorts the incoming items before inserting them.
     */
    public void setCategories(List categoryList) {
        categories.beginBatchedUpdates();
        categories.clear();
        categories.addAll(categoryList);
        categories.endBatchedUpdates();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Null entries and ids not in the list are skipped; updateItemAt may move a category whose
     * sort key changed.
     */
    public void updateCategories(List categoryList) {
        categories.beginBatchedUpdates();
        for (Object o : categoryList) {
            NoteCategory category = (NoteCategory) o;
            if (category != null) {
                int index = indexOfCategory(category);
                if (index != -1) {
                    categories.updateItemAt(index, category);
                }
            }
        }
        categories.endBatchedUpdates();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only PickerViewHolder rows.
        bindCategoryViewHolder((PickerViewHolder) holder, position);
    }

    /**
     * Keeps the view binding so bind code reaches the row's views without lookups.
     */
    public static class PickerViewHolder extends RecyclerView.ViewHolder {
        public CategorySelectItemBinding binding;

        public PickerViewHolder(CategorySelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
