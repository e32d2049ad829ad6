/*
 * Parcelable note holding its id, category id, title, body, favorite and locked flags and
 * modification time. The no-argument constructor makes an unsaved, uncategorized note stamped with
 * the current time. createAdNote turns one into the ad entry by giving it id -2, and compareTo
 * sorts that entry first and the rest newest first. equals and hashCode compare every field, and
 * copy builds a new NoteModel with the same values, so changing the copy's fields leaves this note
 * unchanged. The parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.ralroza.note.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Objects;

/**
 * A note whose ordering puts the ad entry first, then newest modified first.
 */
public class NoteModel implements Parcelable, Comparable<NoteModel> {
    public long id;
    public long categoryId;
    public String title;
    public String content;
    public boolean isFavorite;
    public boolean isLocked;
    public long dateModified;

    public NoteModel() {
        // -1 marks an unsaved note or no category. -2 is reserved for the ad entry.
        id = -1;
        categoryId = -1;
        title = "";
        content = "";
        isFavorite = false;
        isLocked = false;
        // Milliseconds since the epoch from the current clock.
        dateModified = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Field order must match writeToParcel exactly; reading out of order would mix up the values.
     */
    public NoteModel(Parcel in) {
        id = in.readLong();
        categoryId = in.readLong();
        title = in.readString();
        content = in.readString();
        // Booleans come back from single bytes, where any non-zero value means true.
        isFavorite = in.readByte() != 0;
        isLocked = in.readByte() != 0;
        dateModified = in.readLong();
    }

    public static final Creator<NoteModel> CREATOR = new Creator<NoteModel>() {
        @Override
        public NoteModel createFromParcel(Parcel in) {
            return new NoteModel(in);
        }

        @Override
        public NoteModel[] newArray(int size) {
            return new NoteModel[size];
        }
    };

    public static NoteModel createAdNote() {
        NoteModel noteModel = new NoteModel();
        noteModel.setId(-2L);
        return noteModel;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getContent() {
        return content;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAd() {
        return id == -2L;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "NoteModel{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", isFavorite=" + isFavorite +
                ", isLocked=" + isLocked +
                ", dateModified=" + dateModified +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so a subclass instance never equals a NoteModel.
        if (o == null || getClass() != o.getClass()) return false;

        NoteModel noteModel = (NoteModel) o;
        return id == noteModel.id &&
                categoryId == noteModel.categoryId &&
                isFavorite == noteModel.isFavorite &&
                isLocked == noteModel.isLocked &&
                dateModified == noteModel.dateModified &&
                Objects.equals(title, noteModel.title) &&
                Objects.equals(content, noteModel.content);
    }

    @Override
    public int compareTo(NoteModel o) {
        // An ad entry sorts before any other note.
        if (isAd()) {
            return -1;
        } else if (o.isAd()) {
            return 1;
        } else {
            // The arguments are swapped rather than negated to get newest first: with 1000 here
            // and 2000 in o the result is 1, so this note sorts after o.
            return Long.compare(o.getDateModified(), getDateModified());
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal notes hash alike; changing
        // any field after putting a note in a hash set changes its hash.
        return Objects.hash(id, categoryId, title, content, isFavorite, isLocked, dateModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(categoryId);
        dest.writeString(title);
        dest.writeString(content);
        // Each flag is written as one byte, 1 or 0, which the parcel constructor reads back.
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeLong(dateModified);
    }

    public String getFullText() {
        // Joins title and content with a newline; an empty title gives a result that begins with
        // the newline.
        return title + "\n" + content;
    }

    public NoteModel copy() {
        // Copies field by field through the setters; the String fields share the same immutable
        // instances.
        NoteModel copy = new NoteModel();
        copy.setId(id);
        copy.setCategoryId(categoryId);
        copy.setTitle(title);
        copy.setContent(content);
        copy.setFavorite(isFavorite);
        copy.setLocked(isLocked);
        copy.setDateModified(dateModified);
        return copy;
    }
}
