/*
 * Binds dialog_premium_fan: a RelativeLayout root with a continue text view, a close image, an
 * inner LinearLayout, a ShimmerLayout, three text views and a background view. bind resolves eight
 * children by ID in field order and takes llRoot to be the root itself. inflate builds the tree
 * and delegates to bind. Each returned instance has every field set, and getRoot and llRoot give
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class PremiumFanDialogBinding implements ViewBinding {
  /**
   * A TextView rather than a Button, so callers work with it through TextView and View methods.
   */
  public final TextView btnContinue;

  public final ImageView ivClose;

  public final LinearLayout ll;

  /**
   * Not looked up; it is the root cast to RelativeLayout, identical to rootView.
   */
  public final RelativeLayout llRoot;

  public final ShimmerLayout shimmer;

  /**
   * tvPS, tvPrice and tvTitle are searched in that order, after shimmer and before viewBg.
   */
  public final TextView tvPS;

  public final TextView tvPrice;

  public final TextView tvTitle;

  public final View viewBg;

  private final RelativeLayout rootView;

  private PremiumFanDialogBinding(RelativeLayout rootView, TextView btnContinue, ImageView ivClose,
      LinearLayout ll, RelativeLayout llRoot, ShimmerLayout shimmer, TextView tvPS,
      TextView tvPrice, TextView tvTitle, View viewBg) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.ll = ll;
    this.llRoot = llRoot;
    this.shimmer = shimmer;
    this.tvPS = tvPS;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PremiumFanDialogBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // No search for the root's own ID. The unchecked cast throws ClassCastException for a
      // non-RelativeLayout root before shimmer or any text view is checked.
      RelativeLayout llRoot = (RelativeLayout) rootView;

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

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast a second time here and stored as rootView alongside llRoot.
      return new PremiumFanDialogBinding((RelativeLayout) rootView, btnContinue, ivClose, ll,
          llRoot, shimmer, tvPS, tvPrice, tvTitle, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with every view up to tvPS present but tvPrice absent, id holds R.id.tvPrice at the
    // break, tvTitle and viewBg are never searched, and the message names tvPrice.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PremiumFanDialogBinding inflate(LayoutInflater inflater) {
    // A null parent means the inflater ignores layout_ attributes on the dialog's root.
    return inflate(inflater, null, false);
  }

  public static PremiumFanDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; the manual addView below runs before bind, so a bind failure leaves root
    // already inside parent.
    View root = inflater.inflate(R.layout.dialog_premium_fan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
