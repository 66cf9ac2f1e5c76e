/*
 * Inflates or wraps the dialog_invite_friends layout and gives typed access to a close control, a
 * shimmer container and a button area. bind finds the three children in turn. It constructs the
 * binding only when all three exist; otherwise it throws with the name of the first missing id.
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

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binding for dialog_invite_friends. Every view below is looked up among the root's children.
 */
public final class InviteFriendsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View ivClose;

  /**
   * The binding only stores this container and starts no animation on it.
   */
  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final View clButton;

  private InviteFriendsDialogBinding(@NonNull RelativeLayout rootView, @NonNull View ivClose, @NonNull ShimmerLayout shimmer, @NonNull View clButton) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.shimmer = shimmer;
    this.clButton = clButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFriendsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFriendsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. It is added to parent only when attachToParent is true, and
    // a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFriendsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id naming the missing view.
    // If ivClose is missing, for example, shimmer and clButton are never searched.
    missingId: {
      id = R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.clButton;
      View clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed.
      return new InviteFriendsDialogBinding((RelativeLayout) rootView, ivClose, shimmer, clButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
