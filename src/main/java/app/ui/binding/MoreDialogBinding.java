/*
 * Inflates or wraps the dialog_more layout, whose only required child is a view handed on to
 * MoreLayoutBinding. bind finds that child, binds it, and keeps the nested binding rather than the
 * raw view. A missing child throws NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

/**
 * Binding for dialog_more. Every view below is looked up among the root's children.
 */
public final class MoreDialogBinding implements ViewBinding {
  /**
   * Typed as the androidx CoordinatorLayout because bind casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MoreLayoutBinding layoutMore;

  private MoreDialogBinding(@NonNull CoordinatorLayout rootView, @NonNull MoreLayoutBinding layoutMore) {
    this.rootView = rootView;
    this.layoutMore = layoutMore;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. It is added to parent only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutMore;
      View layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }
      // The nested bind runs only after the lookup succeeds. An exception it throws leaves this
      // method without returning a binding.
      MoreLayoutBinding binding_layoutMore = MoreLayoutBinding.bind(layoutMore);

      // A root that is not a CoordinatorLayout throws ClassCastException here, after the nested
      // binding has already been built.
      return new MoreDialogBinding((CoordinatorLayout) rootView, binding_layoutMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
