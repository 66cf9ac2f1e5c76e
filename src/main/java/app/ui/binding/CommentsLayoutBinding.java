/*
 * Binds a two-view comments layout: bind requires the containerComments child by id and takes
 * llComments from the root itself, so llComments and getRoot return the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class CommentsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerComments;

  /**
   * Same view as rootView.
   */
  @NonNull
  public final LinearLayout llComments;

  private CommentsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerComments, @NonNull LinearLayout llComments) {
    this.rootView = rootView;
    this.containerComments = containerComments;
    this.llComments = llComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout parameters only; attaching happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Only one lookup can fail, so a break here always reports containerComments.
    missingId: {
      id = R.id.containerComments;
      FrameLayout containerComments = ViewBindings.findChildViewById(rootView, id);
      if (containerComments == null) {
        break missingId;
      }

      // The root is not searched for by id, since findChildViewById looks among its children; a
      // root that is not a LinearLayout throws a ClassCastException here.
      LinearLayout llComments = (LinearLayout) rootView;

      return new CommentsLayoutBinding((LinearLayout) rootView, containerComments, llComments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
