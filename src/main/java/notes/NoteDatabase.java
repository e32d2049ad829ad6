package notes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Handler;

import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoteDatabase extends SQLiteOpenHelper {
    public static NoteDatabase instance;
    public final Handler handler;
    public final List<NoteListener> listeners = new CopyOnWriteArrayList<>();

    public NoteDatabase(Context context) {
        super(context, "notes.db", null, 1);
        this.handler = new Handler(context.getMainLooper());
    }

    public final synchronized void deleteCategory(NoteCategory category) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            writableDatabase.delete("categories", "_id = " + category.getId(), null);
            // Notes of the removed category become uncategorized
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", -1);
            writableDatabase.update("notes", contentValues, "category_id = " + category.getId(), null);
            writableDatabase.setTransactionSuccessful();
            notifyCategoriesRemoved(Collections.singletonList(category));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void deleteCategories(List categories) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] ids = new String[categories.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(((NoteCategory) categories.get(i)).getId());
        }
        try {
            // One "?" placeholder per id
            writableDatabase.delete("categories", "_id IN (" + new String(new char[ids.length - 1]).replace("\u0000", "?,") + "?)", ids);
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", -1);
            writableDatabase.update("notes", contentValues, "category_id IN (" + new String(new char[ids.length - 1]).replace("\u0000", "?,") + "?)", ids);
            writableDatabase.setTransactionSuccessful();
            notifyCategoriesRemoved(categories);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void deleteNote(NoteModel noteModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            writableDatabase.delete("notes", "_id = " + noteModel.getId(), null);
            writableDatabase.setTransactionSuccessful();
            notifyNotesRemoved(Collections.singletonList(noteModel));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void deleteNotes(List notes) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] ids = new String[notes.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(((NoteModel) notes.get(i)).getId());
        }
        try {
            writableDatabase.delete("notes", "_id IN (" + new String(new char[ids.length - 1]).replace("\u0000", "?,") + "?)", ids);
            writableDatabase.setTransactionSuccessful();
            notifyNotesRemoved(notes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void insertCategory(NoteCategory category) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", category.getTitle());
            category.setDateModified(Calendar.getInstance().getTimeInMillis());
            contentValues.put("date_modified", category.getDateModified());
            category.setId(writableDatabase.insert("categories", null, contentValues));
            writableDatabase.setTransactionSuccessful();
            notifyCategoriesAdded(Collections.singletonList(category));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void insertNote(NoteModel noteModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", noteModel.getCategoryId());
            contentValues.put("title", noteModel.getTitle());
            contentValues.put("content", noteModel.getContent());
            contentValues.put("locked", noteModel.isLocked());
            contentValues.put("favorite", noteModel.isFavorite());
            noteModel.setDateModified(Calendar.getInstance().getTimeInMillis());
            contentValues.put("date_modified", noteModel.getDateModified());
            noteModel.setId(writableDatabase.insert("notes", null, contentValues));
            writableDatabase.setTransactionSuccessful();
            notifyNotesAdded(Collections.singletonList(noteModel));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public static void deliverCategoriesAdded(NoteListener noteListener, List categories) {
        noteListener.onCategoriesAdded(categories);
    }

    public static void deliverCategoriesRemoved(NoteListener noteListener, List categories) {
        noteListener.onCategoriesRemoved(categories);
    }

    public static void deliverCategoriesUpdated(NoteListener noteListener, List categories) {
        noteListener.onCategoriesUpdated(categories);
    }

    public static void deliverNotesAdded(NoteListener noteListener, List notes) {
        noteListener.onNotesAdded(notes);
    }

    public static void deliverNotesRemoved(NoteListener noteListener, List notes) {
        noteListener.onNotesRemoved(notes);
    }

    public static void deliverNotesUpdated(NoteListener noteListener, List notes) {
        noteListener.onNotesUpdated(notes);
    }

    public final synchronized void updateNote(NoteModel noteModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", noteModel.getCategoryId());
            contentValues.put("title", noteModel.getTitle());
            contentValues.put("content", noteModel.getContent());
            contentValues.put("locked", noteModel.isLocked());
            contentValues.put("favorite", noteModel.isFavorite());
            noteModel.setDateModified(Calendar.getInstance().getTimeInMillis());
            contentValues.put("date_modified", noteModel.getDateModified());
            writableDatabase.update("notes", contentValues, "_id = " + noteModel.getId(), null);
            writableDatabase.setTransactionSuccessful();
            notifyNotesUpdated(Collections.singletonList(noteModel));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateCategory(NoteCategory category) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", category.getTitle());
            category.setDateModified(Calendar.getInstance().getTimeInMillis());
            contentValues.put("date_modified", category.getDateModified());
            writableDatabase.update("categories", contentValues, "_id = " + category.getId(), null);
            writableDatabase.setTransactionSuccessful();
            notifyCategoriesUpdated(Collections.singletonList(category));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void unlockAllNotes() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("locked", Boolean.FALSE);
            writableDatabase.update("notes", contentValues, "locked = 1", null);
            writableDatabase.setTransactionSuccessful();
            notifyAllNotesUnlocked();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNoteCategory(long categoryId, NoteModel noteModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", categoryId);
            writableDatabase.update("notes", contentValues, "_id = " + noteModel.getId(), null);
            writableDatabase.setTransactionSuccessful();
            noteModel.setCategoryId(categoryId);
            notifyNotesUpdated(Collections.singletonList(noteModel));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNotesCategory(List notes, long categoryId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] ids = new String[notes.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(((NoteModel) notes.get(i)).getId());
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", categoryId);
            writableDatabase.update("notes", contentValues, "_id IN (" + new String(new char[ids.length - 1]).replace("\u0000", "?,") + "?)", ids);
            writableDatabase.setTransactionSuccessful();
            Iterator it = notes.iterator();
            while (it.hasNext()) {
                ((NoteModel) it.next()).setCategoryId(categoryId);
            }
            notifyNotesUpdated(notes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNoteFavorite(boolean favorite, NoteModel noteModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("favorite", favorite);
            writableDatabase.update("notes", contentValues, "_id = " + noteModel.getId(), null);
            writableDatabase.setTransactionSuccessful();
            noteModel.setFavorite(favorite);
            notifyNotesUpdated(Collections.singletonList(noteModel));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNotesFavorite(List notes, boolean favorite) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] ids = new String[notes.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(((NoteModel) notes.get(i)).getId());
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("favorite", favorite);
            writableDatabase.update("notes", contentValues, "_id IN (" + new String(new char[ids.length - 1]).replace("\u0000", "?,") + "?)", ids);
            writableDatabase.setTransactionSuccessful();
            Iterator it = notes.iterator();
            while (it.hasNext()) {
                ((NoteModel) it.next()).setFavorite(favorite);
            }
            notifyNotesUpdated(notes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNoteLocked(boolean locked, NoteModel noteModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("locked", locked);
            writableDatabase.update("notes", contentValues, "_id = " + noteModel.getId(), null);
            writableDatabase.setTransactionSuccessful();
            noteModel.setLocked(locked);
            notifyNotesUpdated(Collections.singletonList(noteModel));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNotesLocked(List notes, boolean locked) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] ids = new String[notes.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(((NoteModel) notes.get(i)).getId());
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("locked", locked);
            writableDatabase.update("notes", contentValues, "_id IN (" + new String(new char[ids.length - 1]).replace("\u0000", "?,") + "?)", ids);
            writableDatabase.setTransactionSuccessful();
            Iterator it = notes.iterator();
            while (it.hasNext()) {
                ((NoteModel) it.next()).setLocked(locked);
            }
            notifyNotesUpdated(notes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public static synchronized NoteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new NoteDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public void notifyAllNotesUnlocked() {
        for (final NoteListener noteListener : this.listeners) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    noteListener.onAllNotesUnlocked();
                }
            });
        }
    }

    public void notifyCategoriesAdded(final List categories) {
        for (final NoteListener noteListener : this.listeners) {
            this.handler.post(() -> deliverCategoriesAdded(noteListener, categories));
        }
    }

    public void notifyCategoriesRemoved(final List categories) {
        for (final NoteListener noteListener : this.listeners) {
            this.handler.post(() -> deliverCategoriesRemoved(noteListener, categories));
        }
    }

    public void notifyCategoriesUpdated(final List categories) {
        for (final NoteListener noteListener : this.listeners) {
            this.handler.post(() -> deliverCategoriesUpdated(noteListener, categories));
        }
    }

    public void notifyNotesAdded(final List notes) {
        for (final NoteListener noteListener : this.listeners) {
            this.handler.post(() -> deliverNotesAdded(noteListener, notes));
        }
    }

    public void notifyNotesRemoved(final List notes) {
        for (final NoteListener noteListener : this.listeners) {
            this.handler.post(() -> deliverNotesRemoved(noteListener, notes));
        }
    }

    public void notifyNotesUpdated(final List notes) {
        for (final NoteListener noteListener : this.listeners) {
            this.handler.post(() -> deliverNotesUpdated(noteListener, notes));
        }
    }

    public void addListener(NoteListener noteListener) {
        if (this.listeners.contains(noteListener)) {
            return;
        }
        this.listeners.add(noteListener);
    }

    public synchronized int countNotesInCategory(NoteCategory category) {
        try (Cursor cursor = getReadableDatabase().query("notes", null, "category_id = " + category.getId(), null, null, null, null)) {
            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public synchronized List loadCategories(AsyncTask asyncTask) {
        ArrayList categories = new ArrayList();
        try (Cursor cursor = getReadableDatabase().query("categories", null, null, null, null, null, null)) {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            while (cursor.moveToNext()) {
                // Stop early and return what was read so far
                if (asyncTask != null && asyncTask.isCancelled()) {
                    break;
                }
                NoteCategory category = new NoteCategory();
                category.setId(cursor.getLong(idIndex));
                category.setTitle(cursor.getString(titleIndex));
                category.setDateModified(cursor.getLong(dateModifiedIndex));
                categories.add(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categories;
    }

    public synchronized List loadNotes(String selection, AsyncTask asyncTask) {
        ArrayList notes = new ArrayList();
        try (Cursor cursor = getReadableDatabase().query("notes", null, selection, null, null, null, null)) {
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int categoryIdIndex = cursor.getColumnIndexOrThrow("category_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int contentIndex = cursor.getColumnIndexOrThrow("content");
            int lockedIndex = cursor.getColumnIndexOrThrow("locked");
            int favoriteIndex = cursor.getColumnIndexOrThrow("favorite");
            int dateModifiedIndex = cursor.getColumnIndexOrThrow("date_modified");
            while (cursor.moveToNext()) {
                // Stop early and return what was read so far
                if (asyncTask != null && asyncTask.isCancelled()) {
                    break;
                }
                NoteModel noteModel = new NoteModel();
                noteModel.setId(cursor.getLong(idIndex));
                noteModel.setCategoryId(cursor.getLong(categoryIdIndex));
                noteModel.setTitle(cursor.getString(titleIndex));
                noteModel.setContent(cursor.getString(contentIndex));
                noteModel.setLocked(cursor.getInt(lockedIndex) == 1);
                noteModel.setFavorite(cursor.getInt(favoriteIndex) == 1);
                noteModel.setDateModified(cursor.getLong(dateModifiedIndex));
                notes.add(noteModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notes;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS notes(_id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER, title TEXT, content TEXT, favorite BIT DEFAULT (0), locked BIT DEFAULT (0), date_modified BIGINTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS categories(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date_modified BIGINTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void removeListener(NoteListener noteListener) {
        this.listeners.remove(noteListener);
    }

    public synchronized void saveNote(NoteModel noteModel) {
        // An id of -1 marks a note that has not been stored yet
        if (noteModel.getId() == -1) {
            insertNoteAsync(noteModel);
        } else {
            updateNoteAsync(noteModel);
        }
    }

    public synchronized boolean categoryExists(String title) {
        try (Cursor cursor = getReadableDatabase().query("categories", null, "title LIKE ?", new String[]{title}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized void deleteCategoriesAsync(final List categories) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.deleteCategories(categories);
            }
        }).start();
    }

    public synchronized void deleteCategoryAsync(final NoteCategory category) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.deleteCategory(category);
            }
        }).start();
    }

    public synchronized void deleteNoteAsync(final NoteModel noteModel) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.deleteNote(noteModel);
            }
        }).start();
    }

    public synchronized void deleteNotesAsync(final List notes) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.deleteNotes(notes);
            }
        }).start();
    }

    public synchronized void insertCategoryAsync(final NoteCategory category) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.insertCategory(category);
            }
        }).start();
    }

    public synchronized void insertNoteAsync(final NoteModel noteModel) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.insertNote(noteModel);
            }
        }).start();
    }

    public synchronized void moveNoteToCategory(NoteModel noteModel, NoteCategory category) {
        moveNoteToCategoryAsync(noteModel, category.getId());
    }

    public synchronized void moveNoteToCategoryAsync(final NoteModel noteModel, final long categoryId) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNoteCategory(categoryId, noteModel);
            }
        }).start();
    }

    public synchronized void moveNotesToCategory(List notes, NoteCategory category) {
        moveNotesToCategoryAsync(notes, category.getId());
    }

    public synchronized void moveNotesToCategoryAsync(final List notes, final long categoryId) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNotesCategory(notes, categoryId);
            }
        }).start();
    }

    public synchronized void setNoteFavoriteAsync(final NoteModel noteModel, final boolean favorite) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNoteFavorite(favorite, noteModel);
            }
        }).start();
    }

    public synchronized void setNoteLockedAsync(final NoteModel noteModel, final boolean locked) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNoteLocked(locked, noteModel);
            }
        }).start();
    }

    public synchronized void setNotesFavoriteAsync(final List notes, final boolean favorite) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNotesFavorite(notes, favorite);
            }
        }).start();
    }

    public synchronized void setNotesLockedAsync(final List notes, final boolean locked) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNotesLocked(notes, locked);
            }
        }).start();
    }

    public synchronized void unlockAllNotesAsync() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.unlockAllNotes();
            }
        }).start();
    }

    public synchronized void updateCategoryAsync(final NoteCategory category) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateCategory(category);
            }
        }).start();
    }

    public synchronized void updateNoteAsync(final NoteModel noteModel) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNote(noteModel);
            }
        }).start();
    }
}
