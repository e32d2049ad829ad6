/*
 * Base for the app's screens. onCreate draws the window edge to edge and pads the content by the
 * system bar insets. The life cycle callbacks forward to whatever banner getBannerAds returns; it
 * is null here and supplied by subclasses. The password flows are built on showInputDialog, whose
 * handlers decide whether the dialog closes, and authenticateBiometric falls back to the password
 * dialog. openNoteSecurely and showCategoryDialog use these dialogs to change notes and categories
 * through NoteDatabase. Both export methods share one progress dialog and one sharing step.
 */
package com.ralroza.note.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralroza.note.R;
import com.ralroza.note.ads.BannerAds;
import com.ralroza.note.model.NoteCategory;
import com.ralroza.note.model.NoteModel;
import com.ralroza.note.provider.ShareProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.SystemBars;
import app.ui2.ProgressDialog;
import notes.NoteDatabase;
import prefs.PasswordManager;
import task.ExportPdfTask;
import task.ExportTextFileTask;
import utils.BiometricHelper;

/**
 * The screens' common part: edge-to-edge window, banner life cycle, the password and biometric
 * checks, locking, exporting and the category title dialog.
 */
public class BaseActivity extends AppCompatActivity {
    public final List<Runnable> themeListeners = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBars.applyEdgeToEdge(getWindow());
        // The bars are drawn over the window, so the content keeps clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Only top and bottom are padded, so horizontal insets are not applied here. The
            // insets are returned as received, so children still get them.
            view.setPadding(0, bars.top, 0, bars.bottom);
            return insets;
        });
    }

    public BannerAds getBannerAds() {
        // Null means no banner; subclasses that have one return it so the life cycle methods below
        // drive it.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getBannerAds() != null) getBannerAds().resume();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity's own pause and destroyed before its own
        // destroy, while resume happens after super.
        if (getBannerAds() != null) getBannerAds().pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (getBannerAds() != null) getBannerAds().destroy();
        super.onDestroy();
    }

    public void addThemeListener(Runnable listener) {
        // Null listeners are dropped, so the list holds only runnables.
        if (listener != null) themeListeners.add(listener);
    }

    public void showSnackbar(int stringId) {
        Snackbar.make(findViewById(android.R.id.content), stringId, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Biometrics when the user turned them on and the device can use them, else the password.
     */
    public void authenticateBiometric(Runnable action) {
        // Both conditions are needed: the user's setting from BiometricHelper and a
        // BIOMETRIC_SUCCESS answer for weak biometrics. If either fails, the password dialog is
        // shown directly.
        if (BiometricHelper.isEnabled(this) && BiometricManager.from(this)
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    action.run();
                }

                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    // Only the negative button, labelled password, leads to the password dialog.
                    // Any other error, such as the user cancelling, leaves action not run.
                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) showEnterPasswordDialog(action);
                }
            }).authenticate(new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.enter_password))
                    .setNegativeButtonText(getString(R.string.password))
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                    .build());
        } else {
            showEnterPasswordDialog(action);
        }
    }

    public void showEnterPasswordDialog(Runnable action) {
        showInputDialog(R.string.enter_password, R.string.password, true, "", (text, layout) -> {
            // A wrong password keeps the dialog open with an error; action runs only after
            // verifyPassword accepts the text.
            if (!PasswordManager.verifyPassword(this, text)) {
                layout.setError(getString(R.string.msg_wrong_password));
                return false;
            }
            action.run();
            return true;
        });
    }

    public void showSetPasswordDialog(Runnable action) {
        showInputDialog(R.string.set_password, R.string.password, true, "", (text, layout) -> {
            // The length is taken from the raw, untrimmed text: "abc" is refused, while "abcd" or
            // four spaces are accepted.
            if (text.length() < 4) {
                layout.setError(getString(R.string.msg_password_length));
                return false;
            }
            // The password is stored before action runs, so action may rely on it being set.
            PasswordManager.setPassword(this, text);
            action.run();
            return true;
        });
    }

    /**
     * The lock toggle of one note: a locked note is unlocked after authentication; locking asks
     * for a password first when none is set.
     */
    public void openNoteSecurely(NoteModel note) {
        NoteDatabase db = NoteDatabase.getInstance(this);
        if (note.isLocked()) {
            // Unlocking always needs authentication; locking when a password is already set needs
            // none.
            authenticateBiometric(() -> db.setNoteLockedAsync(note, false));
        } else if (PasswordManager.isPasswordSet(this)) {
            db.setNoteLockedAsync(note, true);
        } else {
            // With no password stored, locking waits for one to be set; cancelling the dialog
            // leaves the note unlocked.
            showSetPasswordDialog(() -> db.setNoteLockedAsync(note, true));
        }
    }

    /**
     * Adds a category (null) or renames one; an empty title or one already used is refused.
     */
    public void showCategoryDialog(NoteCategory category) {
        showInputDialog(category == null ? R.string.add_category : R.string.edit, R.string.category_title, false,
                category == null ? "" : category.getTitle(), (text, layout) -> {
                    // The title is trimmed before both checks and before it is stored, so "  Work
                    // " is saved as "Work".
                    String title = text.trim();
                    NoteDatabase db = NoteDatabase.getInstance(this);
                    if (title.isEmpty()) {
                        layout.setError(getString(R.string.msg_empty_title));
                        return false;
                    }
                    if (db.categoryExists(title)) {
                        layout.setError(getString(R.string.msg_category_exists));
                        return false;
                    }
                    // A null category inserts a new one; otherwise the passed object is changed in
                    // place and then updated.
                    if (category == null) {
                        NoteCategory added = new NoteCategory();
                        added.setTitle(title);
                        db.insertCategoryAsync(added);
                    } else {
                        category.setTitle(title);
                        db.updateCategoryAsync(category);
                    }
                    return true;
                });
    }

    /**
     * A one-field dialog; OK closes it only when the handler accepts the text.
     */
    public AlertDialog showInputDialog(int titleId, int hintId, boolean password, String text, InputHandler handler) {
        TextInputLayout layout = new TextInputLayout(this);
        TextInputEditText editText = new TextInputEditText(layout.getContext());
        // Password input hides the characters; other text capitalises the start of sentences.
        editText.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setText(text);
        layout.setHint(getString(hintId));
        layout.addView(editText);
        FrameLayout frame = new FrameLayout(this);
        // 24 dp converted to pixels: at density 2.0 this gives 48 px left and right and 24 px at
        // the top.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(layout);
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(titleId)
                .setView(frame)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        // The positive button was given a null listener, because a builder listener would always
        // dismiss. The real listener is set after show, once getButton no longer returns null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The text is passed untrimmed. The handler sets any error on layout, and its return
            // value alone decides whether the dialog closes.
            if (handler.onInput(editText.getText().toString(), layout)) dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Writes the note as a PDF, then shares the file.
     */
    public void exportNote(NoteModel note) {
        // The dialog exists before the task starts so progress updates have somewhere to go;
        // values[0] is shown against the max set in showWritingDialog.
        ProgressDialog progressDialog = showWritingDialog();
        new ExportPdfTask(this) {
            @Override
            protected void onProgressUpdate(Integer... values) {
                progressDialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(List<File> files) {
                shareWrittenFiles(progressDialog, files);
            }
        }.execute(note);
    }

    /**
     * Writes the note as a text file, then shares the file.
     */
    public void shareNoteFile(NoteModel note) {
        ProgressDialog progressDialog = showWritingDialog();
        new ExportTextFileTask(this) {
            @Override
            protected void onProgressUpdate(Integer... values) {
                progressDialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(List<File> files) {
                shareWrittenFiles(progressDialog, files);
            }
        }.execute(note);
    }

    public final ProgressDialog showWritingDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.writing_files);
        // Progress values are read against a max of 100, so 50 fills half the bar.
        progressDialog.setMax(100);
        progressDialog.show();
        return progressDialog;
    }

    public final void shareWrittenFiles(ProgressDialog progressDialog, List<File> files) {
        progressDialog.dismiss();
        // An empty list only closes the dialog; shareFiles needs at least one file because it
        // reads the first file's name.
        if (!files.isEmpty()) ShareProvider.shareFiles(this, files);
    }

    /**
     * Implemented by the lambdas in the password and category dialogs; returning false keeps the
     * dialog open.
     */
    public interface InputHandler {
        /**
         * Returns true when the text is accepted; otherwise the handler sets an error on the
         * layout.
         */
        boolean onInput(String text, TextInputLayout layout);
    }
}
