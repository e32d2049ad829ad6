/*
 * Inflates or wraps the fragment_base layout and keeps typed, non-null references to its
 * CoordinatorLayout root, toolbar, list, progress indicator and empty-state views. inflate builds
 * the view tree and passes its root to bind. bind looks up each child by id in alphabetical id
 * order, then either builds the binding or throws an error naming the first id it did not find.
 * All fields are final, so a binding belongs to one inflated tree and must be rebuilt when that
 * tree is replaced.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroza.note.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class BaseFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * Setting this Group's visibility changes every view it references, so the views tied to it in
     * the layout can be shown or hidden with one call.
     */
    @NonNull
    public final Group groupEmpty;

    @NonNull
    public final AppCompatImageView ivEmpty;

    @NonNull
    public final CircularProgressIndicator progressCircular;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppCompatTextView tvEmpty;

    @NonNull
    public final AppCompatTextView tvEmptyDesc;

    /**
     * Stores the views as given without checking them; bind is the path that ensures each argument
     * was found and has the declared type.
     */
    public BaseFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull Group groupEmpty,
            @NonNull AppCompatImageView ivEmpty,
            @NonNull CircularProgressIndicator progressCircular,
            @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
            @NonNull AppCompatTextView tvEmpty, @NonNull AppCompatTextView tvEmptyDesc) {
        this.rootView = rootView;
        this.groupEmpty = groupEmpty;
        this.ivEmpty = ivEmpty;
        this.progressCircular = progressCircular;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvEmpty = tvEmpty;
        this.tvEmptyDesc = tvEmptyDesc;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
        // parent without adding the view, so the view is attached only by the explicit addView
        // below; that call needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree that already exists, such as a fragment's view, but the root must
     * itself be a CoordinatorLayout or the cast at construction throws ClassCastException.
     */
    @NonNull
    public static BaseFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names it in the error.
        int id;
        missingId: {
            id = R.id.group_empty;
            Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
            if (groupEmpty == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            // This id comes from the AppCompat library's resources rather than the app's own R, so
            // the layout must give the indicator that library id.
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

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_empty_desc;
            AppCompatTextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDesc == null) {
                break missingId;
            }

            return new BaseFragmentBinding((CoordinatorLayout) rootView, groupEmpty, ivEmpty,
                    progressCircular, recyclerView, toolbar, tvEmpty, tvEmptyDesc);
        }
        // Example: if the layout lacks the toolbar, the first four lookups pass, id is left at
        // R.id.toolbar, and the message ends in the resource name "id/toolbar"; the two text views
        // after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
