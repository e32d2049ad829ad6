/*
 * Binds item_category_select, a row whose LinearLayout root is exposed twice, as rootView and as
 * contentLayout, along with two text views. inflate creates the row and passes it to bind. bind
 * takes the root directly, then finds the two text views by id, throwing with the name of the
 * first missing one.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroza.note.R;

public final class CategorySelectItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Points to the same object as rootView, because bind assigns the cast root to both fields.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView tvCategory;

    @NonNull
    public final AppCompatTextView tvCategoryCount;

    public CategorySelectItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView tvCategory,
            @NonNull AppCompatTextView tvCategoryCount) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tvCategory = tvCategory;
        this.tvCategoryCount = tvCategoryCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false the row gets layout params from parent but stays detached, which a
     * caller that attaches rows itself needs.
     */
    @NonNull
    public static CategorySelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategorySelectItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names it in the error.
        int id;
        missingId: {
            // The root fills contentLayout with no id lookup, so this cast runs before any check
            // and throws ClassCastException at once when the root is not a LinearLayout; it never
            // leads to the missing-id path.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.tv_category;
            AppCompatTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_category_count;
            AppCompatTextView tvCategoryCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryCount == null) {
                break missingId;
            }

            return new CategorySelectItemBinding((LinearLayout) rootView, contentLayout, tvCategory,
                    tvCategoryCount);
        }
        // Only tv_category or tv_category_count can be reported here, whichever is missing first
        // in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
