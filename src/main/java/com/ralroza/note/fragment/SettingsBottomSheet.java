/*
 * Bottom sheet for app settings that shows the theme choice, password controls, a biometric unlock
 * switch and links to the store, sharing and feedback screens. Every handler reads the host
 * activity captured in onAttach and the view binding created in onCreateView. onViewCreated
 * selects the saved theme button, then attaches the theme listener and wires the click handlers,
 * and finally calls updateLockState. updateLockState sets which password rows show, then calls
 * updateBiometricVisibility to show or hide the biometric switch. Password dialogs are delegated
 * to MainActivity and report back through callbacks that refresh the same state, and biometric
 * enrollment reports back through onActivityResult.
 */
package com.ralroza.note.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentManager;

import com.ralroza.feedback.FeedbackActivity;
import com.ralroza.note.R;
import com.ralroza.note.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import layouts.SettingsFragmentBinding;

import notes.NoteDatabase;

import utils.AppInitializer;
import utils.BiometricHelper;
import prefs.PasswordManager;

public class SettingsBottomSheet extends BottomSheetDialogFragment {
    /**
     * Non-null only between onCreateView and onDestroyView; the click handlers and
     * onActivityResult all read it.
     */
    public SettingsFragmentBinding binding;
    public MainActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the sheet is attached to any host other than
        // MainActivity; the password dialogs and snackbars are called on that type.
        activity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = SettingsFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the inflated views be released, since the fragment instance
        // can outlive its view.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Theme modes are stored as 0 for system, 1 for light and 2 for dark, the same mapping
        // onThemeSelected writes back; any other value leaves no button checked.
        switch (AppInitializer.getThemeMode(activity)) {
            case 1:
                binding.mbtgTheme.check(R.id.btn_theme_light);
                break;

            case 2:
                binding.mbtgTheme.check(R.id.btn_theme_dark);
                break;

            case 0:
                binding.mbtgTheme.check(R.id.btn_theme_system);
                break;
        }
        // The listener is added after the initial check, so restoring the saved selection does not
        // save and apply the theme again.
        binding.mbtgTheme.addOnButtonCheckedListener(this::onThemeSelected);

        binding.llSetPassword.setOnClickListener(this::requestSetPassword);
        binding.tvChangePassword.setOnClickListener(this::showChangePasswordDialog);
        binding.tvRemovePassword.setOnClickListener(this::requestRemovePassword);
        binding.scBiometrics.setOnClickListener(this::onBiometricToggle);

        binding.tvMoreApps.setOnClickListener(this::openWebsite);
        binding.tvPrivacyPolicy.setOnClickListener(this::openPrivacyPolicy);
        binding.tvRateApp.setOnClickListener(this::openAppStore);
        binding.tvShareApp.setOnClickListener(this::shareApp);
        binding.tvSendFeedback.setOnClickListener(this::openFeedback);

        // Runs last so the password rows and biometric switch match the stored password state each
        // time the view is created.
        updateLockState();
    }

    /**
     * Fires for both check and uncheck events; only a check is applied. An unknown button id
     * returns without changing anything.
     */
    public final void onThemeSelected(@NonNull MaterialButtonToggleGroup group,
                                      @IdRes int buttonId,
                                      boolean isChecked) {
        if (!isChecked) return;
        int themeMode;
        switch (buttonId) {
            case R.id.btn_theme_light:
                themeMode = 1;
                break;

            case R.id.btn_theme_dark:
                themeMode = 2;
                break;

            case R.id.btn_theme_system:
                themeMode = 0;
                break;

            default:
                return;
        }
        // applyTheme is given only the activity, so the chosen mode is persisted first.
        AppInitializer.setThemeMode(activity, themeMode);
        AppInitializer.applyTheme(activity);
    }

    public final void requestSetPassword(@NonNull View v) {
        // onPasswordSet is handed to the activity's dialog as the callback that refreshes this
        // sheet and shows the confirmation.
        activity.showSetPasswordDialog(this::onPasswordSet);
    }

    public final void onPasswordSet() {
        updateLockState();
        activity.showSnackbar(R.string.password_set);
    }

    public final void showChangePasswordDialog(@NonNull View v) {
        AlertDialog dlg = new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.change_password)
                .setView(R.layout.dialog_change_password)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, SettingsBottomSheet::cancelDialog)
                .show();
        // The custom layout's views exist only after show(), so they are looked up on the shown
        // dialog.
        TextInputEditText oldPasswordEditText = dlg.findViewById(R.id.et_old_password);
        TextInputEditText newPasswordEditText = dlg.findViewById(R.id.et_new_password);
        TextInputLayout oldPasswordLayout = dlg.findViewById(R.id.til_old_password);
        TextInputLayout newPasswordLayout = dlg.findViewById(R.id.til_new_password);
        // A listener given through the builder would close the dialog on every click; setting it
        // on the shown button keeps the dialog open when validation fails, and
        // onChangePasswordConfirmed dismisses it only on success.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(button -> onChangePasswordConfirmed(
                oldPasswordEditText, oldPasswordLayout,
                newPasswordEditText, newPasswordLayout,
                dlg, button));
    }

    /**
     * Checks the old password first, then the new one's length. A failing field shows an error and
     * takes focus. Only when both checks pass is the password saved, the sheet refreshed and the
     * dialog dismissed. For example, a correct old password with new text "abc" fails the minimum
     * of 4 characters and nothing is saved, while "abcd" passes.
     */
    public final void onChangePasswordConfirmed(@NonNull TextInputEditText oldPasswordEditText,
                                                @NonNull TextInputLayout oldPasswordLayout,
                                                @NonNull TextInputEditText newPasswordEditText,
                                                @NonNull TextInputLayout newPasswordLayout,
                                                @NonNull AlertDialog dlg, View v) {
        if (!PasswordManager.verifyPassword(activity,
                oldPasswordEditText.getText().toString())) {
            oldPasswordLayout.setError(getString(R.string.msg_wrong_password));
            // The error is cleared 1000 ms later through a post on the same layout, so the message
            // is shown only briefly.
            oldPasswordLayout.postDelayed(() -> clearOldPasswordError(oldPasswordLayout), 1000);
            oldPasswordEditText.requestFocus();
            return;
        }
        String newPassword = newPasswordEditText.getText().toString();
        if (newPassword.length() < 4) {
            newPasswordLayout.setError(getString(R.string.msg_password_length));
            newPasswordLayout.postDelayed(() -> clearNewPasswordError(newPasswordLayout), 1000);
            newPasswordEditText.requestFocus();
            return;
        }
        PasswordManager.setPassword(activity, newPassword);
        updateLockState();
        activity.showSnackbar(R.string.password_changed);
        dlg.dismiss();
    }

    public final void requestRemovePassword(View v) {
        // removePassword is handed to the activity's enter-password dialog as its callback.
        activity.showEnterPasswordDialog(this::removePassword);
    }

    /**
     * Clears the stored password, refreshes the password rows and biometric switch from the new
     * state, then starts unlockAllNotesAsync on the shared database instance.
     */
    public final void removePassword() {
        PasswordManager.removePassword(activity);
        updateLockState();
        NoteDatabase.getInstance(activity).unlockAllNotesAsync();
        activity.showSnackbar(R.string.password_removed);
    }

    /**
     * Does nothing without a password or below API 23. The outcome depends on the biometric
     * status, which the cases below handle.
     */
    public final void onBiometricToggle(@NonNull View v) {
        if (!PasswordManager.isPasswordSet(activity)) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        int canAuthenticate = getBiometricStatus();
        switch (canAuthenticate) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                // The switch is set from the inverted stored flag rather than left in its own
                // clicked state, so switch and flag stay in step: a stored true makes both false.
                binding.scBiometrics.setChecked(!BiometricHelper.isEnabled(activity));
                BiometricHelper.setEnabled(activity, binding.scBiometrics.isChecked());
                break;

            // An unknown status is treated like no enrollment only when hasBiometricFeature
            // reports hardware; otherwise nothing changes.
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                // Offer enrollment only when the device has biometric hardware
                if (!hasBiometricFeature()) {
                    break;
                }
                // fall through
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                // Without enrollment the switch and flag are cleared, and the system screen suited
                // to the API level is opened.
                binding.scBiometrics.setChecked(false);
                BiometricHelper.setEnabled(activity, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent i = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    // On API 30 and above the enroll screen is told which authenticators are
                    // accepted: strong biometrics or the device credential.
                    i.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BiometricManager.Authenticators.BIOMETRIC_STRONG |
                            BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                    // The same request code is matched in onActivityResult, which rechecks the
                    // status when the user returns.
                    startActivityForResult(i, 11);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    startActivityForResult(new Intent(Settings.ACTION_FINGERPRINT_ENROLL), 11);
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_SECURITY_SETTINGS), 11);
                }
                break;

            default:
                // Any other status, such as no hardware or hardware unavailable, leaves the switch
                // off without touching the stored flag.
                binding.scBiometrics.setChecked(false);
                binding.scBiometrics.setChecked(false);
                break;
        }
    }

    public void showSheet(@NonNull FragmentManager fragmentManager) {
        // The tag lets the fragment manager find this sheet later.
        show(fragmentManager, "SettingsBottomSheet");
    }

    /**
     * Shows the switch when the device can, or could after enrollment, authenticate. Enrolled
     * biometrics restore the saved flag. No enrollment, or an unknown status on biometric
     * hardware, shows it unchecked so a tap can start enrollment. Without a password, below API
     * 23, or for any other status, the switch is unchecked and hidden. The stored flag is never
     * changed here.
     */
    public final void updateBiometricVisibility() {
        if (!PasswordManager.isPasswordSet(activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.scBiometrics.setChecked(false);
            binding.scBiometrics.setVisibility(View.GONE);
            return;
        }
        int canAuthenticate = getBiometricStatus();
        switch (canAuthenticate) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                binding.scBiometrics.setChecked(BiometricHelper.isEnabled(activity));
                binding.scBiometrics.setVisibility(View.VISIBLE);
                break;

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                binding.scBiometrics.setChecked(false);
                binding.scBiometrics.setVisibility(View.VISIBLE);
                break;

            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                if (hasBiometricFeature()) {
                    binding.scBiometrics.setChecked(false);
                    binding.scBiometrics.setVisibility(View.VISIBLE);
                } else {
                    binding.scBiometrics.setChecked(false);
                    binding.scBiometrics.setVisibility(View.GONE);
                }
                break;

            default:
                binding.scBiometrics.setChecked(false);
                binding.scBiometrics.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The set-password row and the change and remove rows are shown in turn, never together;
     * biometric visibility is recomputed afterwards because it also depends on whether a password
     * exists.
     */
    public final void updateLockState() {
        if (PasswordManager.isPasswordSet(activity)) {
            binding.llSetPassword.setVisibility(View.GONE);
            binding.tvChangePassword.setVisibility(View.VISIBLE);
            binding.tvRemovePassword.setVisibility(View.VISIBLE);
        } else {
            binding.llSetPassword.setVisibility(View.VISIBLE);
            binding.tvChangePassword.setVisibility(View.GONE);
            binding.tvRemovePassword.setVisibility(View.GONE);
        }
        updateBiometricVisibility();
    }

    /**
     * On API 30 and above the check asks about weak biometrics; older versions use the no-argument
     * canAuthenticate. Both return BiometricManager status codes that callers compare against.
     */
    public final int getBiometricStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return BiometricManager.from(activity)
                    .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        } else {
            return BiometricManager.from(activity).canAuthenticate();
        }
    }

    /**
     * Both callers in this class consult it only for an unknown status. Returns false below API
     * 23; from API 30 face, iris or fingerprint hardware counts, earlier only fingerprint.
     */
    public final boolean hasBiometricFeature() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        PackageManager packageManager = activity.getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return packageManager.hasSystemFeature(PackageManager.FEATURE_FACE) ||
                    packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS) ||
                    packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
        }
        return packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            // Whatever result code the enrollment screen returns, the flag and switch follow the
            // fresh status: enabled only if authentication is now possible.
            boolean enabled = getBiometricStatus() == BiometricManager.BIOMETRIC_SUCCESS;
            BiometricHelper.setEnabled(activity, enabled);
            binding.scBiometrics.setChecked(enabled);
        }
    }

    public final void openWebsite(@NonNull View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/more-apps/")));
    }

    public final void openPrivacyPolicy(@NonNull View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/privacy-policy/")));
    }

    public final void openDeveloperStore(@NonNull View v) {
        // Tries the store app first; if starting it throws, the same developer page opens as a web
        // link.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://dev?id=YOUR_DEVELOPER_ID"))
                    .setPackage("com.android.vending"));
        } catch (Exception ex) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
        }
    }

    public final void openAppStore(@NonNull View v) {
        // Targets the store app's package so the details page opens there. If starting it throws,
        // for example with no store app installed, the page opens in a browser instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + activity.getPackageName()))
                    .setPackage("com.android.vending"));
        } catch (Exception ex) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public final void shareApp(@NonNull View v) {
        // Wrapped in a chooser so the user picks the target app each time; the text carries the
        // store web link built from this app's package name.
        startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                        .putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: " +
                                "https://play.google.com/store/apps/details?id=" + activity.getPackageName())
                        .setType("text/plain"), getString(R.string.share_app)));
    }

    public final void openFeedback(@NonNull View v) {
        startActivity(new Intent(activity, FeedbackActivity.class));
    }

    /**
     * Matches the dialog click-listener signature so it can be passed as the negative button
     * handler.
     */
    public static void cancelDialog(@NonNull DialogInterface di, int which) {
        di.cancel();
    }

    /**
     * Run from a delayed post to remove the wrong-password message; clearNewPasswordError does the
     * same for the new-password field.
     */
    public static void clearOldPasswordError(@NonNull TextInputLayout ti) {
        ti.setError(null);
    }

    public static void clearNewPasswordError(@NonNull TextInputLayout ti) {
        ti.setError(null);
    }
}
