/*
 * Loads the categories from the NoteDatabase singleton off the main thread, passing itself along;
 * AsyncTaskBase hands the list to its listener.
 */
package task;

import android.content.Context;

import java.util.List;

import notes.NoteDatabase;

public class CategoryLoadTask extends AsyncTaskBase {
    public CategoryLoadTask(Context context) {
        super(context);
    }

    @Override
    protected List doInBackground(String... params) {
        return NoteDatabase.getInstance(context).loadCategories(this);
    }
}
