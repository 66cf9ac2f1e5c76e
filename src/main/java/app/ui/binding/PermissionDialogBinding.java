/*
 * Collects the views of the dialog_permission layout under a ConstraintLayout root: a TextView
 * used as a button, six ImageViews, three RelativeLayouts, a LinearLayout, a ShimmerLayout from
 * the shimmerlayout library, and the root again as the root field. The inflate overloads inflate
 * the layout and always finish in bind. bind looks up the twelve child ids in a fixed order and
 * throws a NullPointerException naming the first one it does not find; the cast of rootView needs
 * no lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class PermissionDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView btnAllow;

  public final ImageView ivCamera;

  public final ImageView ivCameraStatus;

  public final ImageView ivMicrophone;

  public final ImageView ivMicrophoneStatus;

  public final ImageView ivNotificationStatus;

  public final ImageView ivNotifications;

  public final LinearLayout llDialog;

  public final RelativeLayout rlCamera;

  public final RelativeLayout rlMicrophone;

  public final RelativeLayout rlNotifications;

  /**
   * Same object as rootView, exposed under this name as well as through getRoot.
   */
  public final ConstraintLayout root;

  /**
   * The lookup's generic result is assigned to this type unchecked, so a view of another type
   * carrying this id fails with ClassCastException.
   */
  public final ShimmerLayout shimmer;

  private PermissionDialogBinding(ConstraintLayout rootView, TextView btnAllow, ImageView ivCamera,
      ImageView ivCameraStatus, ImageView ivMicrophone, ImageView ivMicrophoneStatus,
      ImageView ivNotificationStatus, ImageView ivNotifications, LinearLayout llDialog,
      RelativeLayout rlCamera, RelativeLayout rlMicrophone, RelativeLayout rlNotifications,
      ConstraintLayout root, ShimmerLayout shimmer) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.ivCamera = ivCamera;
    this.ivCameraStatus = ivCameraStatus;
    this.ivMicrophone = ivMicrophone;
    this.ivMicrophoneStatus = ivMicrophoneStatus;
    this.ivNotificationStatus = ivNotificationStatus;
    this.ivNotifications = ivNotifications;
    this.llDialog = llDialog;
    this.rlCamera = rlCamera;
    this.rlMicrophone = rlMicrophone;
    this.rlNotifications = rlNotifications;
    this.root = root;
    this.shimmer = shimmer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent supplying layout params.
   */
  public static PermissionDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The local root here is the inflated view and is unrelated to the root field set in bind;
    // attachToRoot false keeps it the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PermissionDialogBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id, so the break for a failed lookup carries that id to the
    // message; e.g. a missing rlMicrophone leaves id as R.id.rlMicrophone, and rlNotifications and
    // shimmer go unchecked.
    missingId: {
      id = R.id.btnAllow;
      TextView btnAllow = ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivCameraStatus;
      ImageView ivCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraStatus == null) {
        break missingId;
      }

      id = R.id.ivMicrophone;
      ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.ivMicrophoneStatus;
      ImageView ivMicrophoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophoneStatus == null) {
        break missingId;
      }

      id = R.id.ivNotificationStatus;
      ImageView ivNotificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationStatus == null) {
        break missingId;
      }

      id = R.id.ivNotifications;
      ImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.llDialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.rlCamera;
      RelativeLayout rlCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rlMicrophone;
      RelativeLayout rlMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (rlMicrophone == null) {
        break missingId;
      }

      id = R.id.rlNotifications;
      RelativeLayout rlNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifications == null) {
        break missingId;
      }

      // Not a lookup, so it cannot break; sitting between two lookups, it does not change which id
      // is reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; rootView and root receive the same view.
      return new PermissionDialogBinding((ConstraintLayout) rootView, btnAllow, ivCamera,
          ivCameraStatus, ivMicrophone, ivMicrophoneStatus, ivNotificationStatus, ivNotifications,
          llDialog, rlCamera, rlMicrophone, rlNotifications, root, shimmer);
    }
    // getResourceName resolves the integer id against the view's resources to build a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
