package com.ralroza.note;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralroza.note.activity.MainActivity;
import com.ralroza.note.fragment.BaseFragment;
import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ui2.CategoryAdapter;
import app.ui2.CategoryPickerAdapter;
import app.ui2.NoteAdapter;
import app.ui2.NoteListAdapter;

import notes.NoteDatabase;

/**
 * Drives the app's real screens: starts MainActivity, waits for the background work, clicks.
 */
public abstract class ScreenTestBase {
    public MainActivity main;
    public ActivityController<MainActivity> controller;

    public final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * FileProvider keeps each authority's folders in a static cache; Robolectric gives every test
     * a new data folder.
     */
    public static void resetFileProviderCache() throws Exception {
        // Reads the private static field by name, so if FileProvider renames it this throws
        // NoSuchFieldException and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Ends the test's activities, so that a theme change of a later test does not recreate them. */
    @After
    public void destroyActivities() {
        // Each activity is torn down on its own, so one that throws does not stop the others from
        // being destroyed.
        for (ActivityController<?> activity : controllers) {
            try {
                activity.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or recreated by the test itself
            }
        }
    }

    /**
     * Runs before each test. The database singleton is closed and dropped so that the next db()
     * call opens one in this test's new data folder.
     */
    @Before
    public void resetDatabase() throws Exception {
        resetFileProviderCache();
        if (NoteDatabase.instance != null) NoteDatabase.instance.close();
        NoteDatabase.instance = null;
    }

    /**
     * Runs only tasks already queued on the main looper; it does not wait for background threads.
     */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep, about 10 s in all, before failing. Each round
     * idles first so results posted back to the main looper get run before the check.
     */
    public void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits for background writes and loads that have no visible end. */
    public void settle() throws InterruptedException {
        // There is no condition to check here, so it always takes about 300 ms. The last idle runs
        // whatever was posted during the final sleep.
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    public NoteDatabase db() {
        return NoteDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * Writes straight to the database. Tests call it before startMain so the first load already
     * sees the note.
     */
    public NoteModel addNote(String title, String content) {
        NoteModel note = new NoteModel();
        note.setTitle(title);
        note.setContent(content);
        db().insertNote(note);
        return note;
    }

    /**
     * The controller is recorded so that destroyActivities ends this activity after the test.
     */
    public MainActivity startMain() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        main = controller.get();
        settle();
        return main;
    }

    public BaseFragment fragment() {
        return (BaseFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public RecyclerView list() {
        return fragment().binding.recyclerView;
    }

    /** The row showing the note or category with this title. */
    public View row(RecyclerView list, String title) {
        // Lays the list out at 480x4000 so that rows exist as children. Only rows that fit in that
        // area can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = item(list.getAdapter(), list.getChildAdapterPosition(list.getChildAt(i)));
            // Any item that is not a NoteModel is cast to NoteCategory, so an adapter holding
            // other item types throws ClassCastException.
            String itemTitle = item instanceof NoteModel ? ((NoteModel) item).getTitle() : ((NoteCategory) item).getTitle();
            if (title.equals(itemTitle)) return list.getChildAt(i);
        }
        fail("no row " + title);
        return null;
    }

    public static Object item(RecyclerView.Adapter adapter, int position) {
        if (adapter instanceof NoteAdapter) return ((NoteAdapter) adapter).notes.get(position);
        if (adapter instanceof NoteListAdapter) return ((NoteListAdapter) adapter).visibleNotes.get(position);
        if (adapter instanceof CategoryAdapter) return ((CategoryAdapter) adapter).categories.get(position);
        // Any adapter not matched above is cast to CategoryPickerAdapter and throws
        // ClassCastException if it is not one.
        return ((CategoryPickerAdapter) adapter).categories.get(position);
    }

    /** The activity the given one started last, brought up. */
    public <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        // getNextStartedActivity takes the intent off the queue, so each start can be picked up
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<T> activityController = Robolectric.buildActivity(type, intent).setup();
        controllers.add(activityController);
        T activity = activityController.get();
        settle();
        return activity;
    }

    /** Picks the item with this title in the popup menu on screen. */
    public void pickPopupItem(String title) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView listView = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof MenuItem && title.equals(((MenuItem) item).getTitle().toString())) {
                // No view is passed; the position also serves as the row id.
                listView.performItemClick(null, i, i);
                return;
            }
        }
        fail("no menu item " + title);
    }

    /** The first view of this type in the tree below the given view. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public AlertDialog dialog() {
        // The cast fails if the latest dialog is a plain Dialog and not an AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    /** Types into the one field of the dialog on screen and presses OK. */
    public void enter(String text) {
        find(dialog().getWindow().getDecorView(), EditText.class).setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    public String dialogTitle() {
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * The action of the snackbar being shown. Taken as soon as it is on screen: Robolectric's clock
     * runs its animations and timeout through within one idle.
     */
    public TextView snackbarAction() {
        // Runs one task at a time and looks again after each, up to 100 tasks, so the action is
        // caught before the snackbar times out.
        for (int i = 0; i < 100; i++) {
            TextView action = main.binding.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_action);
            if (action != null) return action;
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        fail("no snackbar");
        return null;
    }

    /** The intent the activity handed to a chooser last. */
    public Intent chosen(Activity from) throws InterruptedException {
        // Uses peek while waiting so the intent stays queued for the get below. The chooser intent
        // wraps the shared intent in EXTRA_INTENT.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Presses a button of the dialog on screen. */
    public void press(int which) {
        dialog().getButton(which).performClick();
        // Lets the work that the button's listener posted to the main looper run.
        idle();
    }
}
