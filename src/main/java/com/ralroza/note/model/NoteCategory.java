/*
 * Parcelable note category with an id, title and modification time. New instances start unsaved,
 * stamped with the current time, and createAdCategory marks one with the reserved id -2, which
 * isAd checks. compareTo sorts such an entry ahead of the others and the rest newest first. equals
 * and hashCode use all three fields, and the parcel constructor must read fields in the same order
 * writeToParcel writes them.
 */
package com.ralroza.note.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Objects;

/**
 * Note category ordered with the ad entry first, then by most recently modified.
 */
public class NoteCategory implements Parcelable, Comparable<NoteCategory> {
    public long id;
    public String title;
    public long dateModified;

    public NoteCategory() {
        // -1 marks a category not yet stored. -2 is reserved for the synthetic ad entry.
        id = -1;
        title = "";
        // Milliseconds since the epoch from the current clock.
        dateModified = Calendar.getInstance().getTimeInMillis();
    }

    public static NoteCategory createAdCategory() {
        NoteCategory category = new NoteCategory();
        category.setId(-2L);
        return category;
    }

    /**
     * Reads id, title and time, the order writeToParcel writes them.
     */
    public NoteCategory(Parcel in) {
        id = in.readLong();
        title = in.readString();
        dateModified = in.readLong();
    }

    public static final Creator<NoteCategory> CREATOR = new Creator<NoteCategory>() {
        @Override
        public NoteCategory createFromParcel(Parcel in) {
            return new NoteCategory(in);
        }

        @Override
        public NoteCategory[] newArray(int size) {
            return new NoteCategory[size];
        }
    };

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

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "NoteCategory{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", dateModified=" + dateModified +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance never equals a NoteCategory.
        if (o == null || getClass() != o.getClass()) return false;

        NoteCategory that = (NoteCategory) o;
        // All three fields take part, matching hashCode; two categories with the same id but
        // different titles or times are not equal.
        return id == that.id &&
                dateModified == that.dateModified &&
                Objects.equals(title, that.title);
    }

    @Override
    public int compareTo(NoteCategory o) {
        // Two ad entries both return -1, so their order against each other is not consistent.
        if (isAd()) {
            return -1;
        } else if (o.isAd()) {
            return 1;
        } else {
            // Negating the comparison gives newest first: Long.compare(2000, 1000) is 1 and
            // becomes -1, so a category modified at 2000 sorts before one modified at 1000.
            return Long.compare(getDateModified(), o.getDateModified()) * -1;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, dateModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeLong(dateModified);
    }
}
