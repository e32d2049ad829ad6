/*
 * Binds fragment_settings, a NestedScrollView root whose tree holds three theme buttons, a toggle
 * group, a password row, a biometrics switch and eight text views. inflate creates the tree and
 * hands it to bind. bind looks up all fifteen children in alphabetical id order, then builds the
 * binding or throws naming the first id that was not found. Fields are final and tied to one
 * inflated tree, so a fragment that recreates its view must call inflate or bind again instead of
 * reusing an old binding.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroza.note.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class SettingsFragmentBinding implements ViewBinding {
    /**
     * A NestedScrollView root makes the whole settings content one vertically scrolling container;
     * bind casts the root to this type, so the layout's top view must be a NestedScrollView.
     */
    @NonNull
    public final NestedScrollView rootView;

    /**
     * The three theme buttons are held as separate references found by their own ids, so callers
     * reach each one directly whatever their position in the layout.
     */
    @NonNull
    public final MaterialButton btnThemeDark;

    @NonNull
    public final MaterialButton btnThemeLight;

    @NonNull
    public final MaterialButton btnThemeSystem;

    /**
     * Found by id like the text views; the view with ll_set_password must be a LinearLayout, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout llSetPassword;

    /**
     * This class holds only the toggle group view; which buttons it contains comes from the
     * layout, not from this class.
     */
    @NonNull
    public final MaterialButtonToggleGroup mbtgTheme;

    /**
     * A SwitchCompat, so the view with sc_biometrics must be that class or a subclass.
     */
    @NonNull
    public final SwitchCompat scBiometrics;

    /**
     * The eight text views share one type and differ only by id; renaming an id in the layout
     * without changing bind makes the lookup for that id fail and throw.
     */
    @NonNull
    public final AppCompatTextView tvChangePassword;

    @NonNull
    public final AppCompatTextView tvMoreApps;

    @NonNull
    public final AppCompatTextView tvPrivacyPolicy;

    @NonNull
    public final AppCompatTextView tvRateApp;

    @NonNull
    public final AppCompatTextView tvRemovePassword;

    @NonNull
    public final AppCompatTextView tvSendFeedback;

    @NonNull
    public final AppCompatTextView tvSetPassword;

    @NonNull
    public final AppCompatTextView tvSetPasswordSummary;

    @NonNull
    public final AppCompatTextView tvShareApp;

    /**
     * Sixteen arguments, many of the same type; swapping two text views still compiles and
     * mislabels them, while bind passes them in the declared field order.
     */
    public SettingsFragmentBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton btnThemeDark, @NonNull MaterialButton btnThemeLight,
            @NonNull MaterialButton btnThemeSystem, @NonNull LinearLayout llSetPassword,
            @NonNull MaterialButtonToggleGroup mbtgTheme, @NonNull SwitchCompat scBiometrics,
            @NonNull AppCompatTextView tvChangePassword, @NonNull AppCompatTextView tvMoreApps,
            @NonNull AppCompatTextView tvPrivacyPolicy, @NonNull AppCompatTextView tvRateApp,
            @NonNull AppCompatTextView tvRemovePassword, @NonNull AppCompatTextView tvSendFeedback,
            @NonNull AppCompatTextView tvSetPassword,
            @NonNull AppCompatTextView tvSetPasswordSummary,
            @NonNull AppCompatTextView tvShareApp) {
        this.rootView = rootView;
        this.btnThemeDark = btnThemeDark;
        this.btnThemeLight = btnThemeLight;
        this.btnThemeSystem = btnThemeSystem;
        this.llSetPassword = llSetPassword;
        this.mbtgTheme = mbtgTheme;
        this.scBiometrics = scBiometrics;
        this.tvChangePassword = tvChangePassword;
        this.tvMoreApps = tvMoreApps;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvRateApp = tvRateApp;
        this.tvRemovePassword = tvRemovePassword;
        this.tvSendFeedback = tvSendFeedback;
        this.tvSetPassword = tvSetPassword;
        this.tvSetPasswordSummary = tvSetPasswordSummary;
        this.tvShareApp = tvShareApp;
    }

    /**
     * Callers attach or add this scroll view, not an inner child, so the whole screen scrolls as
     * one.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached with parent layout params; the view is attached only through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names it in the error.
        int id;
        // A layout missing several views reports only the alphabetically first missing id, because
        // the first failed step breaks out at once.
        missingId: {
            id = R.id.btn_theme_dark;
            MaterialButton btnThemeDark = ViewBindings.findChildViewById(rootView, id);
            if (btnThemeDark == null) {
                break missingId;
            }

            id = R.id.btn_theme_light;
            MaterialButton btnThemeLight = ViewBindings.findChildViewById(rootView, id);
            if (btnThemeLight == null) {
                break missingId;
            }

            id = R.id.btn_theme_system;
            MaterialButton btnThemeSystem = ViewBindings.findChildViewById(rootView, id);
            if (btnThemeSystem == null) {
                break missingId;
            }

            // This row is required like every other view, so a layout that drops the password row
            // fails here before any text view is checked.
            id = R.id.ll_set_password;
            LinearLayout llSetPassword = ViewBindings.findChildViewById(rootView, id);
            if (llSetPassword == null) {
                break missingId;
            }

            id = R.id.mbtg_theme;
            MaterialButtonToggleGroup mbtgTheme = ViewBindings.findChildViewById(rootView, id);
            if (mbtgTheme == null) {
                break missingId;
            }

            // Required even where biometrics are not offered; the layout must always contain this
            // switch.
            id = R.id.sc_biometrics;
            SwitchCompat scBiometrics = ViewBindings.findChildViewById(rootView, id);
            if (scBiometrics == null) {
                break missingId;
            }

            id = R.id.tv_change_password;
            AppCompatTextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePassword == null) {
                break missingId;
            }

            id = R.id.tv_more_apps;
            AppCompatTextView tvMoreApps = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreApps == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_rate_app;
            AppCompatTextView tvRateApp = ViewBindings.findChildViewById(rootView, id);
            if (tvRateApp == null) {
                break missingId;
            }

            id = R.id.tv_remove_password;
            AppCompatTextView tvRemovePassword = ViewBindings.findChildViewById(rootView, id);
            if (tvRemovePassword == null) {
                break missingId;
            }

            id = R.id.tv_send_feedback;
            AppCompatTextView tvSendFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvSendFeedback == null) {
                break missingId;
            }

            id = R.id.tv_set_password;
            AppCompatTextView tvSetPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvSetPassword == null) {
                break missingId;
            }

            // tv_set_password and tv_set_password_summary are separate integer ids, so their
            // shared name prefix has no effect on the lookup.
            id = R.id.tv_set_password_summary;
            AppCompatTextView tvSetPasswordSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSetPasswordSummary == null) {
                break missingId;
            }

            id = R.id.tv_share_app;
            AppCompatTextView tvShareApp = ViewBindings.findChildViewById(rootView, id);
            if (tvShareApp == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded, so every field of the new binding
            // refers to a found view.
            return new SettingsFragmentBinding((NestedScrollView) rootView, btnThemeDark,
                    btnThemeLight, btnThemeSystem, llSetPassword, mbtgTheme, scBiometrics,
                    tvChangePassword, tvMoreApps, tvPrivacyPolicy, tvRateApp, tvRemovePassword,
                    tvSendFeedback, tvSetPassword, tvSetPasswordSummary, tvShareApp);
        }
        // Example: if tv_rate_app is missing, the nine earlier lookups pass, id holds
        // R.id.tv_rate_app, the message ends in "id/tv_rate_app", and the five views after it are
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
