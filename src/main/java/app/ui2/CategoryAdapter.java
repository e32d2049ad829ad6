/*
 * Feeds a RecyclerView with note categories held in a SortedList whose callback turns each insert,
 * removal, move and change into the matching adapter notification. Callers fill it with
 * setCategories, addCategories, updateCategories and removeCategories, each matching items by id.
 * Once its own AdLoader has loaded, ensurePlaceholder puts one ad item into a non-empty list; that
 * item is bound to an AdViewHolder, while the other rows use CategoryViewHolder in a single or
 * multi column layout chosen from ColumnViewPrefs. A selection list and a selectionMode flag drive
 * the check mask and the more button, and clicks go to three optional listeners.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.ralroza.note.R;
import com.ralroza.note.model.NoteCategory;
import com.google.android.material.card.MaterialCardView;

import ads.AdLoader;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import notes.NoteDatabase;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;
import listener.OnMoreClickListener;

import prefs.ColumnViewPrefs;

/**
 * Categories are kept sorted by SortedList, and an item whose isAd() is true stands in the list
 * as the ad row.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Sorted by NoteCategory.compareTo; two entries count as the same item when their ids match,
     * and as unchanged when equals holds.
     */
    public final SortedList<NoteCategory> categories;
    /**
     * Categories picked in selection mode, matched by id through indexOfSelected; selectAll never
     * adds the ad item here.
     */
    public final ArrayList<NoteCategory> selected;
    public final Context context;
    public final AdLoader adLoader;
    /**
     * The ad item last made by ensurePlaceholder, or null before the first one. It can leave the
     * list through setCategories or removals, so callers look it up by id before counting it.
     */
    @Nullable
    public NoteCategory placeholder;
    /**
     * When true, bound rows show the check mask for selected categories and the more button takes
     * no clicks.
     */
    public boolean selectionMode;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public OnMoreClickListener moreClickListener;

    public CategoryAdapter(Context context) {
        // Each callback forwards to the adapter's notify method of the same kind, so the
        // RecyclerView animates single changes instead of redrawing everything.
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
        this.selected = new ArrayList<>();
        this.context = context;
        // The loader reports back through onAdsLoaded, so the ad item appears even when categories
        // were set before loading finished.
        this.adLoader = new AdLoader(context, new AdLoader.AdLoaderListener() {
            @Override
            public void onLoaded(AdLoader adLoader) {
                onAdsLoaded(CategoryAdapter.this);
            }
        });
    }

    public static void onAdsLoaded(CategoryAdapter adapter) {
        adapter.ensurePlaceholder();
    }

    /**
     * Ignores null and categories not already present; updateItemAt replaces the entry found by id
     * and lets SortedList move it if its sort position changed.
     */
    public void updateCategory(NoteCategory category) {
        if (category == null) return;
        int index = indexOfCategory(category);
        if (index != -1) {
            categories.updateItemAt(index, category);
        }
    }

    /**
     * Batching folds the per-item callbacks into fewer notifications, dispatched at
     * endBatchedUpdates. Each element must be a NoteCategory or the cast throws.
     */
    public void updateCategories(List categoryList) {
        categories.beginBatchedUpdates();
        for (Object o : categoryList) {
            NoteCategory category = (NoteCategory) o;
            updateCategory(category);
        }
        categories.endBatchedUpdates();
    }

    /**
     * Removes the category from the selection if an entry with the same id is there, otherwise
     * adds it, then rebinds that row so its check mask follows.
     */
    public void toggleSelection(NoteCategory category) {
        int index = indexOfSelected(category);
        if (index != -1) {
            selected.remove(index);
        } else {
            selected.add(category);
        }
        notifyItemChanged(indexOfCategory(category));
    }

    public void toggleSelectAll() {
        selectAll(!isAllSelected());
    }

    /**
     * Skips null and any id already listed, so adding the same id twice leaves one row.
     */
    public void addCategory(NoteCategory category) {
        if (category == null || indexOfCategory(category) != -1) return;
        categories.add(category);
    }

    public void addCategories(List categoryList) {
        categories.beginBatchedUpdates();
        for (Object o : categoryList) {
            NoteCategory category = (NoteCategory) o;
            addCategory(category);
        }
        // Checked inside the batch, so a list that was empty before this call gets its ad item in
        // the same round of notifications.
        if (adLoader.isLoaded()) {
            ensurePlaceholder();
        }
        categories.endBatchedUpdates();
    }

    /**
     * The ad layout follows the same column setting as the category rows.
     */
    public final void bindAdViewHolder(AdViewHolder holder) {
        adLoader.showAd(holder.adContainer, ColumnViewPrefs.isSingleColumn(context) ?
                R.layout.item_ads_category_column_single : R.layout.item_ads_category_column_multi);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        return categories.get(position).getId();
    }

    // View type 3 is the ad item, 1 and 2 are the single and multi column layouts.
    @Override
    public int getItemViewType(int position) {
        NoteCategory category = categories.get(position);
        return category.isAd() ? 3 : (ColumnViewPrefs.isSingleColumn(context) ? 1 : 2);
    }

    /**
     * The lambdas capture the category shown at this bind; a later rebind of the holder replaces
     * them.
     */
    public final void bindCategoryViewHolder(CategoryViewHolder holder, int position) {
        NoteCategory category = categories.get(position);
        holder.title.setText(category.getTitle());
        // Short date and short time styles in the default locale.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        holder.dateText.setText(dateFormat.format(category.getDateModified()));
        // The note count is queried from the database on every bind and shown with a leading plus
        // sign.
        int notesCount = NoteDatabase.getInstance(context).countNotesInCategory(category);
        holder.countText.setText("+" + notesCount);
        holder.card.setOnClickListener(v -> onItemClick(holder, category, v));
        holder.card.setOnLongClickListener(v -> onItemLongClick(holder, category, v));
        // Both branches set the check mask and the more button, because a recycled holder keeps
        // whatever its previous bind left.
        if (selectionMode) {
            holder.checkMask.setVisibility(indexOfSelected(category) != -1 ? View.VISIBLE : View.GONE);
            holder.moreButton.setOnClickListener(null);
            holder.moreButton.setClickable(false);
        } else {
            holder.checkMask.setVisibility(View.GONE);
            holder.moreButton.setClickable(true);
            holder.moreButton.setOnClickListener(v -> onMoreClick(category, v));
        }
    }

    // Adds the ad item once the list has content and it is not already present.
    public final void ensurePlaceholder() {
        // A fresh ad item is made whenever the previous one is no longer found by id, for example
        // after setCategories cleared the list; an empty list never gets one.
        if (categories.size() > 0 &&
                (placeholder == null || indexOfCategory(placeholder) == -1)) {
            placeholder = NoteCategory.createAdCategory();
            categories.add(placeholder);
        }
    }

    public void loadAds() {
        adLoader.load();
    }

    public ArrayList getSelectedCategories() {
        return selected;
    }

    public boolean isAllSelected() {
        // The ad item is left out of the count when it is listed: five rows with one ad need four
        // selected categories. An empty list with an empty selection also counts as all selected.
        int count = (placeholder == null || indexOfCategory(placeholder) == -1) ?
                categories.size() : categories.size() - 1;
        return selected.size() >= count;
    }

    /**
     * True for an empty list or one holding only ad items; it stops at the first item that is not
     * an ad.
     */
    public boolean hasNoCategories() {
        if (categories.size() == 0) return true;
        for (int i = 0; i < getItemCount(); i++) {
            NoteCategory category = categories.get(i);
            if (!category.isAd()) return false;
        }
        return true;
    }

    /**
     * The listener gets the card view rather than the clicked view; with no listener the click
     * does nothing.
     */
    public final void onItemClick(CategoryViewHolder holder, NoteCategory category, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.card, category);
        }
    }

    /**
     * Returns false when no listener is set, so the long press is not consumed.
     */
    public final boolean onItemLongClick(CategoryViewHolder holder, NoteCategory category, View view) {
        return itemLongClickListener != null && itemLongClickListener.onItemLongClick(holder.card, category);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a CategoryViewHolder is taken as an ad holder, matching the two
        // kinds onCreateViewHolder makes.
        if (holder instanceof CategoryViewHolder) {
            bindCategoryViewHolder((CategoryViewHolder) holder, position);
        } else {
            bindAdViewHolder((AdViewHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 3 or 1 falls through to the multi column layout.
        if (viewType == 3) return new AdViewHolder(parent);
        else if (viewType == 1) {
            return new CategoryViewHolder(LayoutInflater
                    .from(context).inflate(R.layout.item_category_column_single, parent, false));
        } else {
            return new CategoryViewHolder(LayoutInflater
                    .from(context).inflate(R.layout.item_category_column_multi, parent, false));
        }
    }

    public final void onMoreClick(NoteCategory category, View view) {
        if (moreClickListener != null) {
            moreClickListener.onMoreClick(view, category);
        }
    }

    /**
     * A linear scan by id rather than SortedList.indexOf, so a category whose fields changed is
     * still found; -1 means absent.
     */
    public int indexOfCategory(NoteCategory category) {
        for (int i = 0; i < categories.size(); i++) {
            NoteCategory c = categories.get(i);
            if (c.getId() == category.getId()) return i;
        }
        return -1;
    }

    /**
     * Same id match over the selection list; -1 means not selected.
     */
    public final int indexOfSelected(NoteCategory category) {
        for (int i = 0; i < selected.size(); i++) {
            NoteCategory c = selected.get(i);
            if (c.getId() == category.getId()) return i;
        }
        return -1;
    }

    public void removeCategory(NoteCategory category) {
        int index = indexOfCategory(category);
        if (index != -1) {
            categories.removeItemAt(index);
        }
    }

    /**
     * Runs without batching, unlike updateCategories, so each removal is notified on its own.
     */
    public void removeCategories(List categoryList) {
        for (Object o : categoryList) {
            NoteCategory category = (NoteCategory) o;
            removeCategory(category);
        }
    }

    /**
     * Rebinds every row so check masks and more buttons match the new mode; the selection list
     * itself is kept.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * clear notifies the removal of every row, then addAll sorts the new items and inserts them;
     * the ad item comes back only if the loader has already loaded.
     */
    public void setCategories(List categoryList) {
        categories.clear();
        categories.addAll(categoryList);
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

    /**
     * Rebuilds the selection from scratch: false leaves it empty, true takes every listed category
     * except ad items.
     */
    public void selectAll(boolean selected) {
        this.selected.clear();
        if (selected) {
            for (int i = 0; i < categories.size(); i++) {
                NoteCategory category = categories.get(i);
                if (!category.isAd()) {
                    this.selected.add(category);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Finds the row's views once at creation, so each bind only sets their contents.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title, dateText, countText;
        public MaterialCardView card;
        public ImageView checkMask;
        public AppCompatImageButton moreButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            dateText = itemView.findViewById(R.id.tv_date_modified);
            countText = itemView.findViewById(R.id.tv_category_count);
            card = itemView.findViewById(R.id.item_category);
            checkMask = itemView.findViewById(R.id.check_mask);
            moreButton = itemView.findViewById(R.id.btn_more);
        }
    }
}
