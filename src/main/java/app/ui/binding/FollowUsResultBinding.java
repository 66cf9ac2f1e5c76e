/*
 * Inflates or wraps the activity_follow_us_result layout and gives typed references to an image,
 * an OK button and a nested toolbar binding. Both inflate methods end in bind. bind looks up each
 * required child by id and either builds the binding in one step or throws, naming the first id it
 * could not find. Once built, the object does not change, and its fields point at the live views
 * inside the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

/**
 * Binding for activity_follow_us_result. Every view below is looked up among the root's children.
 */
public final class FollowUsResultBinding implements ViewBinding {
  /**
   * The inflated top-level view that getRoot returns. It is typed as RelativeLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final View btnOk;

  @NonNull
  public final ToolbarBinding toolbar;

  private FollowUsResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv, @NonNull View btnOk, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.iv = iv;
    this.btnOk = btnOk;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowUsResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowUsResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false, even when a parent is given, lets the parent supply
    // layout params without adding the view; attaching happens separately below. If attachToParent
    // is true and parent is null, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_follow_us_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowUsResultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When a lookup returns null and breaks out of this labeled
    // block, id still holds the view that was missing, and only that first missing id is reported.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.btnOk;
      View btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view found above is passed to ToolbarBinding.bind, and only the returned
      // object is kept, so an exception from that call ends this bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FollowUsResultBinding((RelativeLayout) rootView, iv, btnOk, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
