/*
 * Base for the list screens, built on a shared layout with a toolbar, recycler view, progress
 * indicator and empty-state group. In onViewCreated the subclass builds its views and adapter, the
 * column layout is applied, and the subclass's loader starts with getQuery. The fragment then
 * subscribes to note database and preference changes. The loader's onLoadFinished passes the rows
 * to showItems and then refreshes the empty state, and onDestroyView undoes the setup. It also
 * owns the contextual action mode that the subclasses share.
 */
package com.ralroza.note.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ralroza.note.R;
import com.ralroza.note.activity.MainActivity;

import java.lang.reflect.Method;
import java.util.List;

import task.AsyncTaskBase;

import notes.NoteDatabase;
import notes.NoteListener;

import layouts.BaseFragmentBinding;

import prefs.ColumnViewPrefs;

abstract public class BaseFragment<T> extends Fragment implements NoteListener,
        ActionMode.Callback,
        AsyncTaskBase.ProgressListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onAttach; the cast there means only MainActivity can host these fragments.
     */
    public MainActivity activity;
    public BaseFragmentBinding binding;
    public AsyncTaskBase loadTask;
    public ActionMode actionMode;

    /**
     * The default null is still passed to the loader as a one-element array; subclasses return a
     * filter such as "favorite = 1".
     */
    public String getQuery() {
        return null;
    }

    abstract public void setupViews();

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the column setting matters here; other preference changes are ignored.
        if ("single_column".equals(key)) {
            updateLayoutManager();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    abstract public AsyncTaskBase createLoader();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BaseFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setSupportActionBar(binding.toolbar);
        // setupViews runs before the loader starts and before the database listener is added, so
        // the adapter exists when loaded rows or change callbacks arrive.
        setupViews();
        updateLayoutManager();
        loadTask = createLoader();
        loadTask.setProgressListener(this).execute(new String[]{getQuery()});
        NoteDatabase.getInstance(activity).addListener(this);
        PreferenceManager.getDefaultSharedPreferences(activity).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onLoadFinished(List data) {
        binding.progressCircular.hide();
        showItems(data);
        updateEmptyView();
    }

    abstract public void showItems(List items);

    @Override
    public void onDestroyView() {
        // cancel(true) lets the running load be interrupted; the field is cleared either way, so a
        // repeated teardown skips this block.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
        // Both listeners are removed before binding is cleared, so database and preference
        // callbacks stop first.
        NoteDatabase.getInstance(activity).removeListener(this);
        PreferenceManager.getDefaultSharedPreferences(activity).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        activity.setActionMode(true);
        mode.getMenuInflater().inflate(R.menu.action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        try {
            // Reflection on the support MenuBuilder makes the overflow items show icons; if that
            // fails, the exception is only printed and the menu keeps its default look.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, Boolean.TRUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Exact class names are compared, so only these two screens relabel items, to remove from
        // category and remove from favorites.
        if (getClass().getName().equals(CategoryNotesFragment.class.getName())) {
            MenuItem itemMove = menu.findItem(R.id.action_move);
            itemMove.setTitle(R.string.remove_from_category);
            itemMove.setIcon(R.drawable.ic_menu_remove_category);
        } else if (getClass().getName().equals(FavoriteFragment.class.getName())) {
            MenuItem itemFavorite = menu.findItem(R.id.action_favorite);
            itemFavorite.setTitle(R.string.remove_from_favorites);
            itemFavorite.setIcon(R.drawable.ic_menu_favorites_off);
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Also reached when the user closes the mode from the bar, so the field and the activity
        // flag are reset here and not only in finishActionMode.
        actionMode = null;
        activity.setActionMode(false);
    }

    public boolean isActionModeActive() {
        return actionMode != null;
    }

    public void startActionMode() {
        // Any current mode is finished first, so only one action mode exists at a time.
        finishActionMode();
        actionMode = activity.startSupportActionMode(this);
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * Needs the menu inflated from R.menu.action_mode, which holds both looked-up items. With 3 of
     * 5 items checked the title reads "3" and select-all keeps its select-all label.
     */
    public void updateActionMode(int checked, boolean allChecked, boolean allLocked) {
        if (actionMode != null) {
            // Set title
            actionMode.setTitle(String.valueOf(checked));

            // Update select-all menu item
            MenuItem selectAll = actionMode.getMenu().findItem(R.id.action_select_all);
            if (allChecked) {
                selectAll.setTitle(R.string.deselect_all);
                selectAll.setIcon(R.drawable.ic_menu_deselect_all);
            } else {
                selectAll.setTitle(R.string.select_all);
                selectAll.setIcon(R.drawable.ic_menu_select_all);
            }

            // Update password menu item
            MenuItem password = actionMode.getMenu().findItem(R.id.action_password);
            if (allLocked) {
                password.setTitle(R.string.unlock);
                password.setIcon(R.drawable.ic_menu_unlock);
            } else {
                password.setTitle(R.string.lock);
                password.setIcon(R.drawable.ic_menu_lock);
            }
        }
    }

    public abstract boolean hasNoItems();

    public void updateLayoutManager() {
        // Runs on view creation and on each single_column change; a new layout manager is set each
        // time, with the grid span count read from resources.
        if (ColumnViewPrefs.isSingleColumn(activity)) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        } else {
            binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getResources().getInteger(R.integer.staggered_grid_span_count), StaggeredGridLayoutManager.VERTICAL));
        }
    }

    /**
     * Relies on the subclass's hasNoItems after each load or change.
     */
    public final void updateEmptyView() {
        // Exactly one of the list and the empty-state group is visible afterwards.
        if (hasNoItems()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.groupEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.groupEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The database callbacks do nothing by default; each subclass overrides only the changes it
     * shows.
     */
    @Override
    public void onAllNotesUnlocked() {
    }

    @Override
    public void onNotesAdded(List notes) {
    }

    @Override
    public void onNotesUpdated(List notes) {
    }

    @Override
    public void onNotesRemoved(List notes) {
    }

    @Override
    public void onCategoriesAdded(List categories) {
    }

    @Override
    public void onCategoriesUpdated(List categories) {
    }

    @Override
    public void onCategoriesRemoved(List categories) {
    }
}
