/*
 * View binding for the item_note row layout: inflate inflates the layout and hands the root to
 * bind, which looks up each required child view by id and builds the holder, or throws naming the
 * first id it could not find. The root is a MaterialCardView and is stored twice, as rootView and
 * as cardView, and getRoot returns it.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroza.note.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of the item_note layout; cardView is the root itself.
 */
public final class ItemNoteBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageButton btnMore;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final AppCompatImageView checkMask;

    @NonNull
    public final AppCompatTextView contentTextView;

    @NonNull
    public final AppCompatTextView dateTextView;

    @NonNull
    public final AppCompatImageView lockIcon;

    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * Stores the views as given without checking them; bind is the path that guarantees each one
     * is non-null.
     */
    public ItemNoteBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageButton btnMore,
            @NonNull MaterialCardView cardView, @NonNull AppCompatImageView checkMask,
            @NonNull AppCompatTextView contentTextView, @NonNull AppCompatTextView dateTextView,
            @NonNull AppCompatImageView lockIcon, @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.cardView = cardView;
        this.checkMask = checkMask;
        this.contentTextView = contentTextView;
        this.dateTextView = dateTextView;
        this.lockIcon = lockIcon;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is then called on it
     * directly.
     */
    @NonNull
    public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root, while a non-null parent still
        // supplies layout params for it; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.item_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects an inflated item_note root: it must be a MaterialCardView and contain btn_more,
     * check_mask, content_text_view, date_text_view, lock_icon and title_text_view.
     */
    @NonNull
    public static ItemNoteBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names it in the error.
        int id;
        missingId: {
            id = R.id.btn_more;
            AppCompatImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            // The root doubles as cardView; a root of any other type fails here with
            // ClassCastException, after btn_more has already been found.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = R.id.check_mask;
            AppCompatImageView checkMask = ViewBindings.findChildViewById(rootView, id);
            if (checkMask == null) {
                break missingId;
            }

            id = R.id.content_text_view;
            AppCompatTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = R.id.date_text_view;
            AppCompatTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.lock_icon;
            AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the same root object is passed both as
            // rootView and as cardView.
            return new ItemNoteBinding((MaterialCardView) rootView, btnMore, cardView, checkMask,
                    contentTextView, dateTextView, lockIcon, titleTextView);
        }
        // getResourceName turns the last id tried into its full resource name, so the message says
        // which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
