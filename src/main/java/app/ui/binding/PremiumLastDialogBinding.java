/*
 * Inflates or wraps the dialog_premium_last layout and exposes a background view, a close control,
 * two text views, a shimmer container and a continue button. Both inflate methods route through
 * bind. bind looks up the six ids in declared order and builds the binding only when every one is
 * found; otherwise it throws with the first missing name. Fields typed as plain View give callers
 * only View methods.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binding for dialog_premium_last. Every view below is looked up among the root's children.
 */
public final class PremiumLastDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View ivClose;

  /**
   * tvGet and tvPrice are typed TextView, so a view of another class under either id fails at
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvPrice;

  /**
   * The binding only stores this container and starts no animation on it.
   */
  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final View btnContinue;

  private PremiumLastDialogBinding(@NonNull RelativeLayout rootView, @NonNull View viewBg, @NonNull View ivClose, @NonNull TextView tvGet, @NonNull TextView tvPrice, @NonNull ShimmerLayout shimmer, @NonNull View btnContinue) {
    this.rootView = rootView;
    this.viewBg = viewBg;
    this.ivClose = ivClose;
    this.tvGet = tvGet;
    this.tvPrice = tvPrice;
    this.shimmer = shimmer;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumLastDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumLastDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. It is attached only by addView below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_premium_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumLastDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break from this labeled block leaves id on the first
    // view not found. For example, a missing tvPrice is reported while shimmer and btnContinue are
    // never searched.
    missingId: {
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvGet;
      TextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      View btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all six children resolve.
      return new PremiumLastDialogBinding((RelativeLayout) rootView, viewBg, ivClose, tvGet, tvPrice, shimmer, btnContinue);
    }
    // getResourceName turns the numeric id left by the failed lookup into its readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
