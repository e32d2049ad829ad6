/*
 * A bottom sheet that lists categories so the user can pick one. It loads them with
 * CategoryLoadTask, then stays in sync through the note database's category callbacks and ignores
 * note changes. A tap hands the category to the listener set by setListener and closes the sheet.
 * A long press opens the activity's category dialog for that category, and the add button opens it
 * with null. setListener returns the dialog, so a caller can chain it with showDialog.
 */
package com.ralroza.note.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralroza.note.activity.BaseActivity;
import com.ralroza.note.model.NoteCategory;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import task.AsyncTaskBase;
import task.CategoryLoadTask;

import notes.NoteDatabase;
import notes.NoteListener;

import layouts.CategorySelectFragmentBinding;

import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

import app.ui2.CategoryPickerAdapter;

public class CategorySelectDialog extends BottomSheetDialogFragment
        implements OnItemClickListener, OnItemLongClickListener, NoteListener,
        AsyncTaskBase.ProgressListener {
    public CategorySelectFragmentBinding binding;
    public BaseActivity activity;
    public CategoryPickerAdapter adapter;
    public CategoryPickListener listener;
    public CategoryLoadTask loadTask;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast limits hosts to BaseActivity, whose showCategoryDialog the sheet calls.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CategorySelectFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Same teardown as BaseFragment: a running load is cancelled and the database listener
        // removed before binding is cleared.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
        NoteDatabase.getInstance(activity).removeListener(this);
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before the load starts and before the listener is added, so
        // results and callbacks find it.
        adapter = new CategoryPickerAdapter(activity);
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.btnAddCategory.setOnClickListener(this::onBackClicked);
        loadTask = new CategoryLoadTask(activity);
        // An empty argument array is passed, so unlike the list screens the task gets no query
        // string.
        loadTask.setProgressListener(this).execute(new String[0]);
        NoteDatabase.getInstance(activity).addListener(this);
    }

    @Override
    public void onNotesAdded(List notes) {
    }

    @Override
    public void onNotesRemoved(List notes) {
    }

    @Override
    public void onNotesUpdated(List notes) {
    }

    @Override
    public void onCategoriesAdded(List categories) {
        adapter.addCategories(categories);
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyState();
    }

    @Override
    public void onCategoriesUpdated(List categories) {
        adapter.updateCategories(categories);
        binding.recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onCategoriesRemoved(List categories) {
        adapter.removeCategories(categories);
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyState();
    }

    @Override
    public void onLoadFinished(List data) {
        // After loading, the progress indicator is hidden, the list returns to the top and the
        // empty message is updated.
        binding.progressCircular.setVisibility(View.GONE);
        adapter.setCategories(data);
        binding.recyclerView.smoothScrollToPosition(0);
        updateEmptyState();
    }

    @Override
    public void onAllNotesUnlocked() {
    }

    /**
     * Handles when user clicks on the add category button.
     *
     * @param v the clicked button.
     */
    private void onBackClicked(View v) {
        // Passes null where editCategory passes an existing category.
        activity.showCategoryDialog(null);
    }

    private void updateEmptyState() {
        // Exactly one of the list and the empty message is visible.
        if (adapter.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, Object item) {
        selectCategory(view, (NoteCategory) item);
    }

    @Override
    public boolean onItemLongClick(View view, Object item) {
        return editCategory(view, (NoteCategory) item);
    }

    /**
     * Passes the chosen category to the listener and dismisses the dialog.
     *
     * @param v        the clicked view.
     * @param category a category to select.
     */
    public void selectCategory(View v, NoteCategory category) {
        // Without a listener the choice is dropped, but the sheet is still dismissed.
        if (listener != null) {
            listener.onCategoryPicked(category);
        }
        dismiss();
    }

    /**
     * Handles when user long clicks on the category.
     *
     * @param v        the clicked view.
     * @param category a category to edit.
     */
    public boolean editCategory(View v, NoteCategory category) {
        activity.showCategoryDialog(category);
        // Returning true consumes the long press.
        return true;
    }

    /**
     * Sets the listener that will handle when the user selects a category.
     */
    public CategorySelectDialog setListener(CategoryPickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Displays dialog.
     */
    public void showDialog(@NonNull FragmentManager fm) {
        show(fm, "CategorySelectDialog");
    }

    /**
     * A interface defining a callback listener to be invoked when the user selects a category.
     */
    public interface CategoryPickListener {
        /**
         * Called when the user selects a category.
         *
         * @param category a category to select.
         */
        void onCategoryPicked(NoteCategory category);
    }
}
