package task;

import android.content.Context;

import java.util.List;

import notes.NoteDatabase;

/**
 * Loads the notes; params[0], when given, is the selection (for example "favorite = 1").
 */
public class LoadNotesTask extends AsyncTaskBase {
    public LoadNotesTask(Context context) {
        super(context);
    }

    @Override
    protected List doInBackground(String... params) {
        // Missing or empty params give a null selection.
        String selection = params != null && params.length > 0 ? params[0] : null;
        return NoteDatabase.getInstance(context).loadNotes(selection, this);
    }
}
