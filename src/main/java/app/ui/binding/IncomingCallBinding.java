/*
 * Binds the activity_incoming_call tree under a RelativeLayout root, giving typed access to its
 * five required children: the ivAccept animation view, the ivDecline image, the ivImage rounded
 * image, a progress bar and the name text. inflate creates the tree from the layout and passes it
 * to bind, which resolves the five ids in order and throws if any is absent. A returned binding
 * therefore always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class IncomingCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a LottieAnimationView. findChildViewById is generic, so if the view under
   * R.id.ivAccept has another type, a ClassCastException is raised at the assignment in bind
   * instead of a null.
   */
  @NonNull
  public final LottieAnimationView ivAccept;

  @NonNull
  public final ImageView ivDecline;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so the only way to get an instance is through bind with all five views present.
   */
  private IncomingCallBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView ivAccept, @NonNull ImageView ivDecline,
      @NonNull RoundedImageView ivImage, @NonNull ProgressBar progressBar,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivDecline = ivDecline;
    this.ivImage = ivImage;
    this.progressBar = progressBar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and attaching happens below only on request, so bind always
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_incoming_call, parent, false);
    // Needs a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomingCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Worked case: if only tvName is missing, the first four lookups succeed, id becomes
    // R.id.tvName, the null check breaks, and the message names tvName.
    missingId: {
      id = R.id.ivAccept;
      LottieAnimationView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.ivDecline;
      ImageView ivDecline = ViewBindings.findChildViewById(rootView, id);
      if (ivDecline == null) {
        break missingId;
      }

      id = R.id.ivImage;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws a ClassCastException for
      // any other root type.
      return new IncomingCallBinding((RelativeLayout) rootView, ivAccept, ivDecline, ivImage,
          progressBar, tvName);
    }
    // getResourceName converts the failing numeric id into a readable package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
