/*
 * Inflates the dialog_premium_upgrade_trial layout and binds its ConstraintLayout root, seven
 * looked-up children and llRoot into fields. bind resolves the children in a fixed order and
 * builds the binding only if all are present. llRoot is not looked up, because it is the root view
 * itself, so getRoot() and llRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class PremiumUpgradeTrialDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout ll;

  /**
   * Same object as rootView: bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvPS;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  private PremiumUpgradeTrialDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull ImageView ivClose, @NonNull LinearLayout ll,
      @NonNull ConstraintLayout llRoot, @NonNull ShimmerLayout shimmer, @NonNull TextView tvPS,
      @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.ll = ll;
    this.llRoot = llRoot;
    this.shimmer = shimmer;
    this.tvPS = tvPS;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumUpgradeTrialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumUpgradeTrialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. The addView below runs only when attachToParent is
    // true, and it throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_premium_upgrade_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumUpgradeTrialDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, R.id.btnContinue);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, R.id.ll);
      if (ll == null) {
        break missingId;
      }

      // llRoot gets no lookup or null check: the root view is cast directly, and id keeps the
      // value from ll, which was already found. A root that is not a ConstraintLayout fails here
      // with ClassCastException before shimmer is checked.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, R.id.shimmer);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvPS;
      TextView tvPS = ViewBindings.findChildViewById(rootView, R.id.tvPS);
      if (tvPS == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, R.id.viewBg);
      if (viewBg == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same reference already held in
      // llRoot.
      return new PremiumUpgradeTrialDialogBinding((ConstraintLayout) rootView, btnContinue, ivClose,
          ll, llRoot, shimmer, tvPS, tvTitle, viewBg);
    }
    // Reached only when a lookup broke out. The message names the first missing ID among
    // btnContinue, ivClose, ll, shimmer, tvPS, tvTitle and viewBg, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
