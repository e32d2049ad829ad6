/*
 * Binds the fragment_category_select layout: a LinearLayout root holding an add-category button, a
 * progress indicator, a RecyclerView and an empty-state text. inflate creates the tree and hands
 * it to bind. bind resolves the four children in alphabetical id order and returns the binding, or
 * throws for the first id it cannot find.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroza.note.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CategorySelectFragmentBinding implements ViewBinding {
    /**
     * The root's type is fixed only by the cast in bind, so a layout whose top view is not a
     * LinearLayout fails there with ClassCastException, not with the missing-view error.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnAddCategory;

    @NonNull
    public final CircularProgressIndicator progressCircular;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvEmpty;

    /**
     * Callers that build the binding themselves must supply views from the same tree, since
     * nothing here checks that the children belong to rootView.
     */
    public CategorySelectFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnAddCategory,
            @NonNull CircularProgressIndicator progressCircular,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvEmpty) {
        this.rootView = rootView;
        this.btnAddCategory = btnAddCategory;
        this.progressCircular = progressCircular;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategorySelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is created detached but with layout params built from parent, so a caller that
        // attaches it later, as a fragment host does, still gets correct sizing.
        View root = inflater.inflate(R.layout.fragment_category_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategorySelectFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names it in the error.
        int id;
        missingId: {
            id = R.id.btn_add_category;
            MaterialButton btnAddCategory = ViewBindings.findChildViewById(rootView, id);
            if (btnAddCategory == null) {
                break missingId;
            }

            // Uses the AppCompat library's id, not the app's own, so the layout must give the
            // indicator that exact library id.
            id = androidx.appcompat.R.id.progress_circular;
            CircularProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
            if (progressCircular == null) {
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

            return new CategorySelectFragmentBinding((LinearLayout) rootView, btnAddCategory,
                    progressCircular, recyclerView, tvEmpty);
        }
        // Example: with tv_empty missing, the first three lookups succeed, id holds R.id.tv_empty,
        // and the exception message ends in "id/tv_empty".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
