/*
 * Extends the app-compat EditText with one watcher that re-runs Linkify on the whole text after
 * every change, so links appear as they are typed and follow later edits.
 */
package com.ralroza.note.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that keeps web addresses, e-mail addresses and phone numbers marked as links while
 * its text is edited.
 */
public class LinkifyEditText extends AppCompatEditText {
    public LinkifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works on the Editable itself, so the link spans become part of the field's text.
                Linkify.addLinks(s, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            }
        });
    }
}
