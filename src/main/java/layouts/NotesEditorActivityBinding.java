/*
 * Binds activity_notes_editor: a ConstraintLayout root with an ad banner view, four image buttons
 * (back, more, redo, undo), a save MaterialButton and two LinkifyEditText fields. The one-argument
 * inflate delegates with no parent. bind resolves all eight children in alphabetical id order. It
 * returns a binding whose fields are all non-null, or throws naming the first id it did not find.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroza.note.R;
import com.ralroza.note.ads.BannerAds;
import com.ralroza.note.widget.LinkifyEditText;
import com.google.android.material.button.MaterialButton;

public final class NotesEditorActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BannerAds bannerAds;

    @NonNull
    public final AppCompatImageButton btnBack;

    @NonNull
    public final AppCompatImageButton btnMore;

    @NonNull
    public final AppCompatImageButton btnRedo;

    /**
     * Unlike the four image buttons, this field is a MaterialButton, so the view with btn_save
     * must be a MaterialButton or subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final AppCompatImageButton btnUndo;

    /**
     * etContent and etTitle share one type and differ only by id, so swapping et_content and
     * et_title in the layout would silently swap the fields.
     */
    @NonNull
    public final LinkifyEditText etContent;

    @NonNull
    public final LinkifyEditText etTitle;

    /**
     * Nine arguments, several of the same type; swapping two image buttons or the two editors
     * still compiles and mislabels the views, while bind passes them in field order.
     */
    public NotesEditorActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull BannerAds bannerAds, @NonNull AppCompatImageButton btnBack,
            @NonNull AppCompatImageButton btnMore, @NonNull AppCompatImageButton btnRedo,
            @NonNull MaterialButton btnSave, @NonNull AppCompatImageButton btnUndo,
            @NonNull LinkifyEditText etContent, @NonNull LinkifyEditText etTitle) {
        this.rootView = rootView;
        this.bannerAds = bannerAds;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.btnRedo = btnRedo;
        this.btnSave = btnSave;
        this.btnUndo = btnUndo;
        this.etContent = etContent;
        this.etTitle = etTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is never added to any parent here; the caller
     * attaches it itself.
     */
    @NonNull
    public static NotesEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotesEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, so the root joins a parent only by the explicit addView below, and
        // only when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.activity_notes_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotesEditorActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names it in the error.
        int id;
        // Stops at the first failure, so at most one missing id is reported even when several are
        // absent.
        missingId: {
            id = R.id.banner_ads;
            BannerAds bannerAds = ViewBindings.findChildViewById(rootView, id);
            if (bannerAds == null) {
                break missingId;
            }

            id = R.id.btn_back;
            AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_more;
            AppCompatImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.btn_redo;
            AppCompatImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnRedo == null) {
                break missingId;
            }

            id = R.id.btn_save;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btn_undo;
            AppCompatImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
            if (btnUndo == null) {
                break missingId;
            }

            id = R.id.et_content;
            LinkifyEditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.et_title;
            LinkifyEditText etTitle = ViewBindings.findChildViewById(rootView, id);
            if (etTitle == null) {
                break missingId;
            }

            // Reached only after all eight lookups found a view.
            return new NotesEditorActivityBinding((ConstraintLayout) rootView, bannerAds, btnBack,
                    btnMore, btnRedo, btnSave, btnUndo, etContent, etTitle);
        }
        // Example: if btn_redo is missing, banner_ads, btn_back and btn_more are found, id holds
        // R.id.btn_redo, and btn_save through et_title are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
