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
    public final List listeners = new CopyOnWriteArrayList();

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

    public final synchronized void deleteCategories(List list) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] strArr = new String[list.size()];
        for (int i2 = 0; i2 < strArr.length; i2++) {
            strArr[i2] = String.valueOf(((NoteCategory) list.get(i2)).getId());
        }
        try {
            int length = strArr.length;
            // One "?" placeholder per id
            writableDatabase.delete("categories", "_id IN (" + new String(new char[length - 1]).replace("\u0000", "?,") + "?)", strArr);
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", -1);
            writableDatabase.update("notes", contentValues, "category_id IN (" + new String(new char[length - 1]).replace("\u0000", "?,") + "?)", strArr);
            writableDatabase.setTransactionSuccessful();
            notifyCategoriesRemoved(list);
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

    public final synchronized void deleteNotes(List list) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] strArr = new String[list.size()];
        for (int i2 = 0; i2 < strArr.length; i2++) {
            strArr[i2] = String.valueOf(((NoteModel) list.get(i2)).getId());
        }
        try {
            int length = strArr.length;
            writableDatabase.delete("notes", "_id IN (" + new String(new char[length - 1]).replace("\u0000", "?,") + "?)", strArr);
            writableDatabase.setTransactionSuccessful();
            notifyNotesRemoved(list);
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

    public static void deliverCategoriesAdded(NoteListener noteListener, List list) {
        noteListener.onCategoriesAdded(list);
    }

    public static void deliverCategoriesRemoved(NoteListener noteListener, List list) {
        noteListener.onCategoriesRemoved(list);
    }

    public static void deliverCategoriesUpdated(NoteListener noteListener, List list) {
        noteListener.onCategoriesUpdated(list);
    }

    public static void deliverNotesAdded(NoteListener noteListener, List list) {
        noteListener.onNotesAdded(list);
    }

    public static void deliverNotesRemoved(NoteListener noteListener, List list) {
        noteListener.onNotesRemoved(list);
    }

    public static void deliverNotesUpdated(NoteListener noteListener, List list) {
        noteListener.onNotesUpdated(list);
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

    public final synchronized void updateNoteCategory(long j, NoteModel noteModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", Long.valueOf(j));
            writableDatabase.update("notes", contentValues, "_id = " + noteModel.getId(), null);
            writableDatabase.setTransactionSuccessful();
            noteModel.setCategoryId(j);
            notifyNotesUpdated(Collections.singletonList(noteModel));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNotesCategory(List list, long j) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] strArr = new String[list.size()];
        for (int i = 0; i < strArr.length; i++) {
            strArr[i] = String.valueOf(((NoteModel) list.get(i)).getId());
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_id", Long.valueOf(j));
            int length = strArr.length;
            writableDatabase.update("notes", contentValues, "_id IN (" + new String(new char[length - 1]).replace("\u0000", "?,") + "?)", strArr);
            writableDatabase.setTransactionSuccessful();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((NoteModel) it.next()).setCategoryId(j);
            }
            notifyNotesUpdated(list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNoteFavorite(boolean z, NoteModel noteModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("favorite", Boolean.valueOf(z));
            writableDatabase.update("notes", contentValues, "_id = " + noteModel.getId(), null);
            writableDatabase.setTransactionSuccessful();
            noteModel.setFavorite(z);
            notifyNotesUpdated(Collections.singletonList(noteModel));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNotesFavorite(List list, boolean z) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] strArr = new String[list.size()];
        for (int i = 0; i < strArr.length; i++) {
            strArr[i] = String.valueOf(((NoteModel) list.get(i)).getId());
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("favorite", Boolean.valueOf(z));
            int length = strArr.length;
            writableDatabase.update("notes", contentValues, "_id IN (" + new String(new char[length - 1]).replace("\u0000", "?,") + "?)", strArr);
            writableDatabase.setTransactionSuccessful();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((NoteModel) it.next()).setFavorite(z);
            }
            notifyNotesUpdated(list);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNoteLocked(boolean z, NoteModel noteModel) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("locked", Boolean.valueOf(z));
            writableDatabase.update("notes", contentValues, "_id = " + noteModel.getId(), null);
            writableDatabase.setTransactionSuccessful();
            noteModel.setLocked(z);
            notifyNotesUpdated(Collections.singletonList(noteModel));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }

    public final synchronized void updateNotesLocked(List list, boolean z) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        String[] strArr = new String[list.size()];
        for (int i = 0; i < strArr.length; i++) {
            strArr[i] = String.valueOf(((NoteModel) list.get(i)).getId());
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("locked", Boolean.valueOf(z));
            int length = strArr.length;
            writableDatabase.update("notes", contentValues, "_id IN (" + new String(new char[length - 1]).replace("\u0000", "?,") + "?)", strArr);
            writableDatabase.setTransactionSuccessful();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((NoteModel) it.next()).setLocked(z);
            }
            notifyNotesUpdated(list);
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
        for (final NoteListener noteListener : (List<NoteListener>) this.listeners) {
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    noteListener.onAllNotesUnlocked();
                }
            };
            this.handler.post(runnable);
        }
    }

    public void notifyCategoriesAdded(final List list) {
        for (final NoteListener noteListener : (List<NoteListener>) this.listeners) {
            this.handler.post(() -> deliverCategoriesAdded(noteListener, list));
        }
    }

    public void notifyCategoriesRemoved(final List list) {
        for (final NoteListener noteListener : (List<NoteListener>) this.listeners) {
            this.handler.post(() -> deliverCategoriesRemoved(noteListener, list));
        }
    }

    public void notifyCategoriesUpdated(final List list) {
        for (final NoteListener noteListener : (List<NoteListener>) this.listeners) {
            this.handler.post(() -> deliverCategoriesUpdated(noteListener, list));
        }
    }

    public void notifyNotesAdded(final List list) {
        for (final NoteListener noteListener : (List<NoteListener>) this.listeners) {
            this.handler.post(() -> deliverNotesAdded(noteListener, list));
        }
    }

    public void notifyNotesRemoved(final List list) {
        for (final NoteListener noteListener : (List<NoteListener>) this.listeners) {
            this.handler.post(() -> deliverNotesRemoved(noteListener, list));
        }
    }

    public void notifyNotesUpdated(final List list) {
        for (final NoteListener noteListener : (List<NoteListener>) this.listeners) {
            this.handler.post(() -> deliverNotesUpdated(noteListener, list));
        }
    }

    public void addListener(NoteListener noteListener) {
        if (this.listeners.contains(noteListener)) {
            return;
        }
        this.listeners.add(noteListener);
    }

    public synchronized int countNotesInCategory(NoteCategory category) {
        try (Cursor query = getReadableDatabase().query("notes", null, "category_id = " + category.getId(), null, null, null, null)) {
            return query.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public synchronized List loadCategories(AsyncTask asyncTask) {
        ArrayList arrayList = new ArrayList();
        try (Cursor query = getReadableDatabase().query("categories", null, null, null, null, null, null)) {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("title");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("date_modified");
            while (query.moveToNext()) {
                // Stop early and return what was read so far
                if (asyncTask != null && asyncTask.isCancelled()) {
                    break;
                }
                NoteCategory category = new NoteCategory();
                category.setId(query.getLong(columnIndexOrThrow));
                category.setTitle(query.getString(columnIndexOrThrow2));
                category.setDateModified(query.getLong(columnIndexOrThrow3));
                arrayList.add(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public synchronized List loadNotes(String str, AsyncTask asyncTask) {
        ArrayList arrayList = new ArrayList();
        try (Cursor query = getReadableDatabase().query("notes", null, str, null, null, null, null)) {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("category_id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("title");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("content");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("locked");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("favorite");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("date_modified");
            while (query.moveToNext()) {
                // Stop early and return what was read so far
                if (asyncTask != null && asyncTask.isCancelled()) {
                    break;
                }
                NoteModel noteModel = new NoteModel();
                noteModel.setId(query.getLong(columnIndexOrThrow));
                noteModel.setCategoryId(query.getLong(columnIndexOrThrow2));
                noteModel.setTitle(query.getString(columnIndexOrThrow3));
                noteModel.setContent(query.getString(columnIndexOrThrow4));
                noteModel.setLocked(query.getInt(columnIndexOrThrow5) == 1);
                noteModel.setFavorite(query.getInt(columnIndexOrThrow6) == 1);
                noteModel.setDateModified(query.getLong(columnIndexOrThrow7));
                arrayList.add(noteModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS notes(_id INTEGER PRIMARY KEY AUTOINCREMENT, category_id INTEGER, title TEXT, content TEXT, favorite BIT DEFAULT (0), locked BIT DEFAULT (0), date_modified BIGINTEGER)");
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS categories(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date_modified BIGINTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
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

    public synchronized boolean categoryExists(String str) {
        try (Cursor query = getReadableDatabase().query("categories", null, "title LIKE ?", new String[]{str}, null, null, null)) {
            if (query.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized void deleteCategoriesAsync(final List list) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.deleteCategories(list);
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

    public synchronized void deleteNotesAsync(final List list) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.deleteNotes(list);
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

    public synchronized void moveNoteToCategoryAsync(final NoteModel noteModel, final long j) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNoteCategory(j, noteModel);
            }
        }).start();
    }

    public synchronized void moveNotesToCategory(List list, NoteCategory category) {
        moveNotesToCategoryAsync(list, category.getId());
    }

    public synchronized void moveNotesToCategoryAsync(final List list, final long j) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNotesCategory(list, j);
            }
        }).start();
    }

    public synchronized void setNoteFavoriteAsync(final NoteModel noteModel, final boolean z) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNoteFavorite(z, noteModel);
            }
        }).start();
    }

    public synchronized void setNoteLockedAsync(final NoteModel noteModel, final boolean z) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNoteLocked(z, noteModel);
            }
        }).start();
    }

    public synchronized void setNotesFavoriteAsync(final List list, final boolean z) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNotesFavorite(list, z);
            }
        }).start();
    }

    public synchronized void setNotesLockedAsync(final List list, final boolean z) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                NoteDatabase.this.updateNotesLocked(list, z);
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
