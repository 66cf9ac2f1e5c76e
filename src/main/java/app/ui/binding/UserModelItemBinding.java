/*
 * Binds the seven required views of the item_user_model layout: two ImageViews, three TextViews
 * and two LottieAnimationViews. The inflate overloads inflate the layout and defer to bind. bind
 * checks each id in declaration order and either returns a binding with all seven set or throws,
 * naming the first view that is absent.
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

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for item_user_model. Every view below is looked up among the root's children.
 */
public final class UserModelItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvFree;

  /**
   * Typed as LottieAnimationView, so callers get its animation methods without a cast.
   */
  @NonNull
  public final LottieAnimationView ivCall;

  @NonNull
  public final LottieAnimationView ivMessage;

  private UserModelItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivStatus, @NonNull TextView tvStatus, @NonNull TextView tvName, @NonNull TextView tvFree, @NonNull LottieAnimationView ivCall, @NonNull LottieAnimationView ivMessage) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.tvName = tvName;
    this.tvFree = tvFree;
    this.ivCall = ivCall;
    this.ivMessage = ivMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root that parent's LayoutParams and
   * leaves it detached, which suits containers that attach their children themselves. Passing true
   * requires a non-null parent.
   */
  @NonNull
  public static UserModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserModelItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being sought, so a break reports the first of the seven that is
    // missing. If ivCover through tvFree are found and ivCall is not, the message names ivCall.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvFree;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.ivCall;
      // A view with this id that isn't a LottieAnimationView throws ClassCastException at this
      // assignment, not a missing-view error.
      LottieAnimationView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      LottieAnimationView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      // Reached only when all seven views are non-null. The cast of the root to RelativeLayout
      // comes last.
      return new UserModelItemBinding((RelativeLayout) rootView, ivCover, ivStatus, tvStatus, tvName, tvFree, ivCall, ivMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
