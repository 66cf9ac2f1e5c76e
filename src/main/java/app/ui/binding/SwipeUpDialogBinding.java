/*
 * Gives typed access to the dialog_swipe_up layout: its root and its one required view, llRoot.
 * Both inflate overloads build the layout and hand its root to bind. bind looks up llRoot and
 * throws with its resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

/**
 * Binding for dialog_swipe_up. Every view below is looked up among the root's children.
 */
public final class SwipeUpDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View, so callers must cast to use anything beyond View methods.
   */
  @NonNull
  public final View llRoot;

  private SwipeUpDialogBinding(@NonNull RelativeLayout rootView, @NonNull View llRoot) {
    this.rootView = rootView;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here by hand, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_swipe_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeUpDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llRoot;
      View llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      return new SwipeUpDialogBinding((RelativeLayout) rootView, llRoot);
    }
    // getResourceName gives the full package:type/entry form, so the message names the id resource
    // in full, not just llRoot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
