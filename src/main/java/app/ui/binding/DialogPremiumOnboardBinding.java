/*
 * Gives typed access to the views of the dialog_premium_onboard layout, whose root is a
 * ConstraintLayout. Each inflate overload inflates the layout and passes the result to bind. bind
 * looks up the required children in a fixed order and throws NullPointerException naming the first
 * id it cannot find. A returned instance therefore has every field set, and llRoot is the same
 * object as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DialogPremiumOnboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final FrameLayout flInflate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout ll;

  /**
   * Refers to the same ConstraintLayout that getRoot returns, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvPS;

  @NonNull
  public final View viewBg;

  @NonNull
  public final RoundedImageView viewBgPopup;

  /**
   * Private: only bind creates instances, once every lookup has succeeded.
   */
  private DialogPremiumOnboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull FrameLayout flInflate, @NonNull ImageView ivClose,
      @NonNull ImageView ivLogo, @NonNull LinearLayout ll, @NonNull ConstraintLayout llRoot,
      @NonNull RelativeLayout rlDialog, @NonNull ShimmerLayout shimmer, @NonNull TextView tvPS,
      @NonNull View viewBg, @NonNull RoundedImageView viewBgPopup) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.flInflate = flInflate;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.ll = ll;
    this.llRoot = llRoot;
    this.rlDialog = rlDialog;
    this.shimmer = shimmer;
    this.tvPS = tvPS;
    this.viewBg = viewBg;
    this.viewBgPopup = viewBgPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that attachment happens only through the explicit
    // addView below. The parent is passed only so the inflater can build layout params for the
    // root.
    View root = inflater.inflate(R.layout.dialog_premium_onboard, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pair true with a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumOnboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id before testing the result, so a break carries the id of the view that
    // was not found.
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.flInflate;
      FrameLayout flInflate = ViewBindings.findChildViewById(rootView, id);
      if (flInflate == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // llRoot is the root itself, cast rather than looked up, because findChildViewById searches
      // only the views below the root. This step leaves id unchanged and cannot break out.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.rlDialog;
      RelativeLayout rlDialog = ViewBindings.findChildViewById(rootView, id);
      if (rlDialog == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvPS;
      TextView tvPS = ViewBindings.findChildViewById(rootView, id);
      if (tvPS == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewBgPopup;
      RoundedImageView viewBgPopup = ViewBindings.findChildViewById(rootView, id);
      if (viewBgPopup == null) {
        break missingId;
      }

      // rootView is cast twice, once here and once for llRoot above. Both casts give the same
      // object, and both fail with ClassCastException if the root is not a ConstraintLayout.
      return new DialogPremiumOnboardBinding((ConstraintLayout) rootView, btnContinue, flInflate,
          ivClose, ivLogo, ll, llRoot, rlDialog, shimmer, tvPS, viewBg, viewBgPopup);
    }
    // Example: if btnContinue through rlDialog are found but shimmer is not, id is R.id.shimmer.
    // The message then ends with the resource name in package:id/shimmer form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
