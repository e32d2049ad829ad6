package com.ralroza.note;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralroza.note.activity.MainActivity;
import com.ralroza.note.fragment.BaseFragment;
import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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

    @Before
    public void resetDatabase() {
        if (NoteDatabase.instance != null) NoteDatabase.instance.close();
        NoteDatabase.instance = null;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits for background writes and loads that have no visible end. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    public NoteDatabase db() {
        return NoteDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
    }

    public NoteModel addNote(String title, String content) {
        NoteModel note = new NoteModel();
        note.setTitle(title);
        note.setContent(content);
        db().insertNote(note);
        return note;
    }

    public MainActivity startMain() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = item(list.getAdapter(), list.getChildAdapterPosition(list.getChildAt(i)));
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
        return ((CategoryPickerAdapter) adapter).categories.get(position);
    }

    /** The activity the given one started last, brought up. */
    public <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Picks the item with this title in the popup menu on screen. */
    public void pickPopupItem(String title) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView listView = findListView(popup.getContentView());
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof MenuItem && title.equals(((MenuItem) item).getTitle().toString())) {
                listView.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no menu item " + title);
    }

    public ListView findListView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (AlertDialog) dialog;
    }

    /** Presses a button of the dialog on screen. */
    public void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }
}
