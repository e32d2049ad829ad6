/*
 * Holds typed references to the views of one screen layout: a CoordinatorLayout root, app bar,
 * toolbar, three TextInputLayouts with their TextInputEditTexts, and an
 * ExtendedFloatingActionButton. Both inflate overloads build the view tree from
 * LayoutResIds.activity_feedback and pass its root to bind. bind looks up every child by its
 * IdResIds ID and builds a binding only when all nine are found; otherwise it throws. The fields
 * are final and set once in the constructor, so a binding never points at a different view later.
 */
package app.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.IdResIds;
import app.ui.LayoutResIds;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFeedback;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFeedback;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The root that bind received, cast to CoordinatorLayout; getRoot returns it so callers can pass
   * it to setContentView or add it to a parent.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  public FeedbackBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final TextInputEditText etEmail,
      @NonNull final TextInputEditText etFeedback, @NonNull final TextInputEditText etName,
      @NonNull final ExtendedFloatingActionButton fab, @NonNull final TextInputLayout tilEmail,
      @NonNull final TextInputLayout tilFeedback, @NonNull final TextInputLayout tilName,
      @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etEmail = etEmail;
    this.etFeedback = etFeedback;
    this.etName = etName;
    this.fab = fab;
    this.tilEmail = tilEmail;
    this.tilFeedback = tilFeedback;
    this.tilName = tilName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent and no attach, the layout is inflated without parent layout params and
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; bind needs that root to find the children beneath it.
    final View root = inflater.inflate(LayoutResIds.activity_feedback, parent, false);
    // Attaching is done here by hand, after inflation, so the parent still supplies layout params
    // while the returned view stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull final View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the throw below. The order
    // of lookups decides which ID is reported: if both et_email and fab were absent, et_email
    // would be named, because it is checked first.
    missingId: {
      id = IdResIds.app_bar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = IdResIds.et_email;
      final TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = IdResIds.et_feedback;
      final TextInputEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = IdResIds.et_name;
      final TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = IdResIds.fab;
      final ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = IdResIds.til_email;
      final TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = IdResIds.til_feedback;
      final TextInputLayout tilFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tilFeedback == null) {
        break missingId;
      }

      id = IdResIds.til_name;
      final TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = IdResIds.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a CoordinatorLayout.
      return new FeedbackBinding((CoordinatorLayout) rootView, appBar, etEmail, etFeedback, etName,
          fab, tilEmail, tilFeedback, tilName, toolbar);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form, so the error
    // message names the missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
