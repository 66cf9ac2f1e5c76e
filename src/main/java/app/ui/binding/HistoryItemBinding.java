/*
 * Inflates or wraps the item_history layout and gathers eight views in one call to bind: an
 * avatar, a status icon, a name, a type icon, a description, a duration, a free label and a call
 * icon. Both inflate methods feed the new tree into bind. bind checks each id in the order the
 * fields are declared and stops with NullPointerException at the first one absent. The resulting
 * object holds no other state and only gives typed access to views that the root owns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for item_history. Every view below is looked up among the root's children.
 */
public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as RoundedImageView. The generic lookup result is cast to this class on assignment,
   * so a view of another class under R.id.ivAvatar throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final ImageView ivCall;

  private HistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivStatus, @NonNull TextView tvName, @NonNull ImageView ivType, @NonNull TextView tvDesc, @NonNull TextView tvDuration, @NonNull TextView tvFree, @NonNull ImageView ivCall) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivStatus = ivStatus;
    this.tvName = tvName;
    this.ivType = ivType;
    this.tvDesc = tvDesc;
    this.tvDuration = tvDuration;
    this.tvFree = tvFree;
    this.ivCall = ivCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the view is never added twice. Attaching happens only
    // through the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Before every lookup, id is set to the view about to be searched. A null result breaks to the
    // code after the block with id still naming that view, so later ids such as tvFree or ivCall
    // are not checked once an earlier one fails.
    missingId: {
      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      // The root is cast only after all eight children resolve, so a root of the wrong class shows
      // up as ClassCastException rather than as a missing id.
      return new HistoryItemBinding((RelativeLayout) rootView, ivAvatar, ivStatus, tvName, ivType, tvDesc, tvDuration, tvFree, ivCall);
    }
    // getResourceName turns the numeric id left by the failed lookup into its readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
