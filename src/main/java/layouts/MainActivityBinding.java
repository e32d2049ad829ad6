/*
 * Binds activity_main: a LinearLayout root holding a BannerAds view, a bottom app bar, a fragment
 * container, a coordinator layout and a floating action button. The one-argument inflate delegates
 * with no parent; both inflate paths end in bind. bind resolves the five children in alphabetical
 * id order and returns the binding, or throws naming the first id it could not find.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralroza.note.R;
import com.ralroza.note.ads.BannerAds;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MainActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * bind assigns whatever view carries R.id.banner_ads to this BannerAds field, so the layout
     * must declare that class or a subclass there, or the assignment throws ClassCastException.
     */
    @NonNull
    public final BannerAds bannerAds;

    @NonNull
    public final BottomAppBar bottomAppBar;

    @NonNull
    public final FragmentContainerView container;

    /**
     * A child found by id, not the root; the root here is the LinearLayout, so coordinatorLayout
     * and rootView are different objects.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FloatingActionButton fab;

    public MainActivityBinding(@NonNull LinearLayout rootView, @NonNull BannerAds bannerAds,
                                @NonNull BottomAppBar bottomAppBar,
                                @NonNull FragmentContainerView container,
                                @NonNull CoordinatorLayout coordinatorLayout,
                                @NonNull FloatingActionButton fab) {
        this.rootView = rootView;
        this.bannerAds = bannerAds;
        this.bottomAppBar = bottomAppBar;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.fab = fab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent nothing is attached and no parent layout params are built; the caller
     * attaches getRoot itself. This overload always passes false, so the addView branch can never
     * hit a null parent.
     */
    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so attaching happens only through the explicit
        // addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names it in the error.
        int id;
        // Each step sets id before its lookup, so id always holds the id that failed when control
        // breaks out.
        missingId:
        {
            id = R.id.banner_ads;
            BannerAds bannerAds = ViewBindings.findChildViewById(rootView, id);
            if (bannerAds == null) {
                break missingId;
            }

            id = R.id.bottom_app_bar;
            BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }

            id = R.id.container;
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The coordinator layout is required like every other child; a layout variant without
            // it fails here even though the root would still cast.
            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            return new MainActivityBinding((LinearLayout) rootView, bannerAds, bottomAppBar,
                    container, coordinatorLayout, fab);
        }
        // Example: with fab missing, the four earlier lookups pass, id holds R.id.fab, and the
        // message ends in "id/fab".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
