/*
 * Callbacks NoteDatabase posts through its main-looper handler to each registered listener after
 * changing notes or categories.
 */
package notes;

import java.util.List;

public interface NoteListener {
    void onAllNotesUnlocked();

    void onCategoriesAdded(List categories);

    void onCategoriesRemoved(List categories);

    void onCategoriesUpdated(List categories);

    void onNotesAdded(List notes);

    void onNotesRemoved(List notes);

    void onNotesUpdated(List notes);
}
