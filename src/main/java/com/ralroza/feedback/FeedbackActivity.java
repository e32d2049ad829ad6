/*
 * Checks that the name, e-mail and feedback fields are filled, then builds a send intent aimed at
 * mail apps and offers it through a chooser. The fab triggers send, and isFilled marks or clears
 * each field's error. The activity thanks the user and finishes as soon as the chooser is started,
 * whether or not anything is actually sent.
 */
package com.ralroza.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.feedback.FeedbackBinding;
import app.ui.StringResIds;

/**
 * Asks for a name, an e-mail address and the feedback, and hands them to a mail app.
 */
public class FeedbackActivity extends AppCompatActivity {
    public FeedbackBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.fab.setOnClickListener(v -> send());
    }

    /**
     * Marks the field when it is empty.
     */
    public final boolean isFilled(TextInputLayout layout, TextInputEditText editText) {
        // Whitespace-only input counts as empty because of trim; a null error clears an earlier
        // mark.
        boolean filled = !TextUtils.isEmpty(editText.getText().toString().trim());
        layout.setError(filled ? null : getString(StringResIds.not_be_empty));
        return filled;
    }

    public final void send() {
        boolean filled = isFilled(binding.tilName, binding.etName);
        // &= rather than && so every field is checked and each empty one shows its error, not just
        // the first.
        filled &= isFilled(binding.tilEmail, binding.etEmail);
        filled &= isFilled(binding.tilFeedback, binding.etFeedback);
        if (!filled) return;
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"})
                .putExtra(Intent.EXTRA_SUBJECT, getString(StringResIds.your_feedback))
                .putExtra(Intent.EXTRA_TEXT, binding.etFeedback.getText() + "\n\n"
                        + binding.etName.getText() + " <" + binding.etEmail.getText() + ">");
        startActivity(Intent.createChooser(intent, getString(StringResIds.send)));
        Toast.makeText(this, StringResIds.thank_you_for_your_feedback, Toast.LENGTH_SHORT).show();
        finish();
    }
}
