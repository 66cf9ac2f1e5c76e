/*
 * Binds the activity_onboard layout: a CoordinatorLayout holding a FrameLayout container, a back
 * ImageView, four plain Views and an included loading layout wrapped as a LoadingBinding. inflate
 * optionally attaches the layout to a parent and then delegates to bind. bind checks each required
 * id in turn and throws at the first one missing, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class OnboardActivityBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final FrameLayout container;

  public final CoordinatorLayout coordinator;

  public final ImageView ivBack;

  public final LoadingBinding loading;

  public final View view1;

  public final View view2;

  public final View view3;

  public final View view4;

  private OnboardActivityBinding(CoordinatorLayout rootView, FrameLayout container,
      CoordinatorLayout coordinator, ImageView ivBack, LoadingBinding loading, View view1,
      View view2, View view3, View view4) {
    this.rootView = rootView;
    this.container = container;
    this.coordinator = coordinator;
    this.ivBack = ivBack;
    this.loading = loading;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static OnboardActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnboardActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root for bind;
    // attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardActivityBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // coordinator is the root view itself, not a child found by id, so it needs no missing-id
      // check and is the same object getRoot returns; the cast fails with ClassCastException if
      // the root is another type.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Built only after the null check above, because LoadingBinding.bind throws its own
      // NullPointerException on null.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      // view1 to view4 are looked up as plain Views in that order; if, say, view3 is absent, id
      // equals R.id.view3 when the break reaches the throw, and view4 is never searched.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      return new OnboardActivityBinding((CoordinatorLayout) rootView, container, coordinator,
          ivBack, binding_loading, view1, view2, view3, view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
