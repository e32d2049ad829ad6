/*
 * Main screen. The bottom app bar swaps the notes, favorites and categories fragments into
 * R.id.container, opens search or shows the settings sheet, and the fab opens the editor for a new
 * note. showFragment clears the back stack for top-level screens and stacks only
 * CategoryNotesFragment. It tags each fragment with its class name so getFragmentTag can tell
 * which one is showing. The options menu toggles the single-column preference, and snackbars are
 * anchored on the coordinator layout.
 */
package com.ralroza.note.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.ralroza.note.R;
import com.ralroza.note.ads.BannerAds;
import com.ralroza.note.fragment.CategoryFragment;
import com.ralroza.note.fragment.CategoryNotesFragment;
import com.ralroza.note.fragment.FavoriteFragment;
import com.ralroza.note.fragment.NotesFragment;
import com.ralroza.note.fragment.SettingsBottomSheet;

import layouts.MainActivityBinding;
import prefs.ColumnViewPrefs;
import utils.AppInitializer;

/**
 * The launcher: hosts the notes, favorites and categories screens above the bottom app bar.
 */
public class MainActivity extends BaseActivity {
    public MainActivityBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so views inflated afterwards use it.
        AppInitializer.applyTheme(this);
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.bottomAppBar.setOnMenuItemClickListener(this::onBottomItemClicked);
        binding.fab.setOnClickListener(v -> NotesEditorActivity.start(this, null));
        // After a recreation the fragment manager restores the shown fragment itself, so a new
        // NotesFragment is added only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(new NotesFragment());
        }
    }

    public final boolean onBottomItemClicked(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_notes) {
            showFragment(new NotesFragment());
        } else if (itemId == R.id.action_favorites) {
            showFragment(new FavoriteFragment());
        } else if (itemId == R.id.action_categories) {
            showFragment(new CategoryFragment());
        } else if (itemId == R.id.action_search) {
            SearchActivity.start(this);
        } else if (itemId == R.id.action_settings) {
            new SettingsBottomSheet().showSheet(getSupportFragmentManager());
        } else {
            // Unknown ids return false, leaving the click unhandled.
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The title names the mode the item switches to: in single column it offers multi column.
        menu.findItem(R.id.action_column).setTitle(ColumnViewPrefs.isSingleColumn(this)
                ? R.string.multi_column : R.string.single_column);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_column) {
            // The list screens follow the preference as soon as it is written.
            ColumnViewPrefs.setSingleColumn(this, !ColumnViewPrefs.isSingleColumn(this));
            // Makes the menu be rebuilt, so onCreateOptionsMenu sets the new title.
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the screen under its class name; a category's notes go on the back stack, so Back
     * returns to the screen that opened them.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = fragment.getClass().getName();
        if (!(fragment instanceof CategoryNotesFragment)) {
            // Popping everything first means Back from a top-level screen leaves the activity
            // instead of returning to a category's notes shown earlier.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.container, fragment, tag);
        if (fragment instanceof CategoryNotesFragment) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public String getFragmentTag() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Empty string when the container holds no fragment; otherwise the class-name tag given in
        // showFragment.
        return fragment == null ? "" : fragment.getTag();
    }

    /**
     * The fab and the bottom app bar step aside while items are selected.
     */
    public void setActionMode(boolean active) {
        int visibility = active ? View.GONE : View.VISIBLE;
        binding.fab.setVisibility(visibility);
        binding.bottomAppBar.setVisibility(visibility);
    }

    @Override
    public void showSnackbar(int stringId) {
        // Anchored on the coordinator layout rather than on the content view used by the base
        // version.
        Snackbar.make(binding.coordinatorLayout, stringId, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnackbarWithAction(int stringId, int actionId, View.OnClickListener listener) {
        // Action snackbars stay longer, so there is time to tap the action.
        Snackbar.make(binding.coordinatorLayout, stringId, Snackbar.LENGTH_LONG).setAction(actionId, listener).show();
    }

    public void showSnackbarWithActionText(int stringId, String actionText, View.OnClickListener listener) {
        Snackbar.make(binding.coordinatorLayout, stringId, Snackbar.LENGTH_LONG).setAction(actionText, listener).show();
    }

    @Override
    public BannerAds getBannerAds() {
        return binding.bannerAds;
    }
}
