/*
 * Gathers the main views of the activity_navigation layout under a CoordinatorLayout root: a
 * BottomNavigationView, a FrameLayout container, a plain View, and nested bindings for the
 * included comments and loading layouts. inflate creates the layout and always ends in bind. bind
 * walks the ids in order and throws a NullPointerException naming the first id it cannot find.
 * Each nested binding is created right after its include root is found, before later ids are
 * checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NavigationActivityBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final BottomNavigationView bnv;

  public final FrameLayout container;

  public final CommentsLayoutBinding layoutComments;

  public final LoadingBinding loading;

  public final View viewTransparent;

  private NavigationActivityBinding(CoordinatorLayout rootView, BottomNavigationView bnv,
      FrameLayout container, CommentsLayoutBinding layoutComments, LoadingBinding loading,
      View viewTransparent) {
    this.rootView = rootView;
    this.bnv = bnv;
    this.container = container;
    this.layoutComments = layoutComments;
    this.loading = loading;
    this.viewTransparent = viewTransparent;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: with no parent, the inflated root gets no layout params from a container
   * and is not attached.
   */
  public static NavigationActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NavigationActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NavigationActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bnv;
      BottomNavigationView bnv = ViewBindings.findChildViewById(rootView, id);
      if (bnv == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layoutComments;
      // Typed only as View because the include root is handed to CommentsLayoutBinding.bind to
      // build the nested holder.
      View layoutComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments == null) {
        break missingId;
      }
      CommentsLayoutBinding binding_layoutComments = CommentsLayoutBinding.bind(layoutComments);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.viewTransparent;
      // Kept as a bare View, so any View with this id satisfies the lookup.
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }

      return new NavigationActivityBinding((CoordinatorLayout) rootView, bnv, container,
          binding_layoutComments, binding_loading, viewTransparent);
    }
    // Reached only through a break; getResourceName turns the failing integer id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
