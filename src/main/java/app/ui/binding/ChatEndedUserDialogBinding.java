/*
 * Exposes the views of the dialog_chat_ended_user layout as typed fields over a RelativeLayout
 * root. The fields are a follow TextView, a close ImageView, a RoundedImageView photo, a nested
 * LoadingBinding, a ShimmerLayout and a name TextView. The inflate overloads create the tree and
 * route it through bind. bind looks up the six children in a fixed order and wraps the loading
 * child in its own binding. It then returns the instance or throws a NullPointerException naming
 * the first child it could not find.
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

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatEndedUserDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final RoundedImageView ivPhoto;

  /**
   * Holds a LoadingBinding built from the child with ID loading, not the raw child view, so that
   * layout's inner views are reached through it.
   */
  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, which has checked every view for null before
   * calling it.
   */
  private ChatEndedUserDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnFollow, @NonNull ImageView ivCloseDialog,
      @NonNull RoundedImageView ivPhoto, @NonNull LoadingBinding loading,
      @NonNull ShimmerLayout shimmer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivCloseDialog = ivCloseDialog;
    this.ivPhoto = ivPhoto;
    this.loading = loading;
    this.shimmer = shimmer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEndedUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEndedUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. It is attached below and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_chat_ended_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEndedUserDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; id keeps the one that was missing.
    int id;
    // Lookups run in field order, btnFollow first and tvName last. If both ivPhoto and tvName are
    // absent, the message names ivPhoto.
    missingId: {
      id = R.id.btnFollow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      RoundedImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // LoadingBinding.bind runs before shimmer and tvName are checked, so its work is already
      // done if a later lookup then fails.
      LoadingBinding binding_loading = LoadingBinding.bind(loading);

      id = R.id.shimmer;
      // The result is assigned to ShimmerLayout, so a view with this ID of another type throws
      // ClassCastException here rather than the missing-view exception.
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six children were found.
      return new ChatEndedUserDialogBinding((RelativeLayout) rootView, btnFollow, ivCloseDialog,
          ivPhoto, binding_loading, shimmer, tvName);
    }
    // Reached only by a break. id still holds the ID that was being looked up when the search
    // stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
