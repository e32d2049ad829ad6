/*
 * Binds activity_search: a ConstraintLayout root holding a BannerAds view, a back button, a
 * TextInputEditText search field, a RecyclerView and an empty-state text. The root is also exposed
 * as content. The one-argument inflate delegates with no parent; bind then resolves the five
 * id-based children in alphabetical id order. It returns the binding, or throws naming the first
 * missing id.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroza.note.R;
import com.ralroza.note.ads.BannerAds;
import com.google.android.material.textfield.TextInputEditText;

public final class SearchActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BannerAds bannerAds;

    @NonNull
    public final AppCompatImageButton btnBack;

    /**
     * Refers to the same object as rootView, because bind assigns the cast root here instead of
     * looking up a child.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextInputEditText etSearch;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvEmpty;

    /**
     * content is expected to be rootView itself, matching what bind passes; any other
     * ConstraintLayout would break that equality.
     */
    public SearchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull BannerAds bannerAds,
            @NonNull AppCompatImageButton btnBack, @NonNull ConstraintLayout content,
            @NonNull TextInputEditText etSearch, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView tvEmpty) {
        this.rootView = rootView;
        this.bannerAds = bannerAds;
        this.btnBack = btnBack;
        this.content = content;
        this.etSearch = etSearch;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent; attachToParent is false, so the caller attaches the root.
     */
    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Creates the root detached; the addView below is the only place it is attached, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names it in the error.
        int id;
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

            // The root fills content with no lookup, in between the btn_back and et_search steps;
            // this cast throws ClassCastException if the root is not a ConstraintLayout and never
            // leads to the missing-id path.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = R.id.et_search;
            TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // rootView and content get the same object, cast twice.
            return new SearchActivityBinding((ConstraintLayout) rootView, bannerAds, btnBack,
                    content, etSearch, recyclerView, tvEmpty);
        }
        // Example: if recycler_view is missing, banner_ads, btn_back and et_search are found, id
        // holds R.id.recycler_view, and tv_empty is not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
