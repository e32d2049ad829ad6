/*
 * Robolectric unit tests of the model classes. They check that sorting puts an ad entry first and
 * then sorts newest first, that notes and categories survive a Parcel round trip, and the order in
 * which HashableItem feeds its four values into HashBuilder.
 */
package com.ralroza.note.model;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.base.HashableItem;
import hashing.HashBuilder;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    /**
     * Builds a note whose only set field is the modified date used by the sort.
     */
    static NoteModel note(long date) {
        NoteModel note = new NoteModel();
        note.setDateModified(date);
        return note;
    }

    static NoteCategory category(long date) {
        NoteCategory category = new NoteCategory();
        category.setDateModified(date);
        return category;
    }

    /**
     * Sorting [1000, ad, 3000, 2000] must give [ad, 3000, 2000, 1000], with the ad first whatever
     * its date. Categories follow the same rule.
     */
    @Test
    public void adFirstThenNewestFirst() {
        NoteModel ad = NoteModel.createAdNote();
        List<NoteModel> notes = new ArrayList<>(Arrays.asList(note(1000), ad, note(3000), note(2000)));
        Collections.sort(notes);
        assertSame(ad, notes.get(0));
        assertEquals(3000, notes.get(1).getDateModified());
        assertEquals(1000, notes.get(3).getDateModified());

        NoteCategory adCategory = NoteCategory.createAdCategory();
        List<NoteCategory> categories = new ArrayList<>(Arrays.asList(category(1000), category(2000), adCategory));
        Collections.sort(categories);
        assertSame(adCategory, categories.get(0));
        assertEquals(2000, categories.get(1).getDateModified());
    }

    @Test
    public void parcelRoundTrip() {
        NoteModel note = note(5);
        note.setId(3);
        note.setCategoryId(4);
        note.setTitle("t");
        note.setContent("c");
        note.setLocked(true);
        // The parcel is written from position 0, and setDataPosition(0) rewinds it so the CREATOR
        // reads from the start. Without the rewind, the read would begin after the written data.
        Parcel parcel = Parcel.obtain();
        note.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The check relies on equals comparing the written fields, including id, category, title,
        // content, locked and date.
        assertEquals(note, NoteModel.CREATOR.createFromParcel(parcel));

        NoteCategory category = category(6);
        category.setTitle("w");
        parcel = Parcel.obtain();
        category.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(category, NoteCategory.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void hashableItemHashesThirdFourthSecondFirst() {
        // Four distinct values make the hashing order visible.
        HashableItem item = new HashableItem() {
            public double firstValue() { return 1; }
            public double secondValue() { return 2; }
            public double thirdValue() { return 3; }
            public double fourthValue() { return 4; }
        };
        // The hash must equal a builder fed third, fourth, second, first. The next line shows
        // plain first-to-fourth order gives a different hash.
        assertEquals(new HashBuilder().addDouble(3).addDouble(4).addDouble(2).addDouble(1).hashCode(), item.hashCode());
        assertNotEquals(new HashBuilder().addDouble(1).addDouble(2).addDouble(3).addDouble(4).hashCode(), item.hashCode());
    }
}
