/*
 * Binds dialog_premium_failed: a RelativeLayout root with a continue text view, a close image, an
 * inner LinearLayout, a ShimmerLayout and a background view. bind resolves five children by ID and
 * treats the root itself as llRoot. inflate produces the tree and passes it to bind. A returned
 * instance holds non-null references to every bound view.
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

public final class PremiumFailedDialogBinding implements ViewBinding {
  /**
   * Typed as TextView rather than Button, so only TextView and View methods are available on it.
   */
  public final TextView btnContinue;

  public final ImageView ivClose;

  public final LinearLayout ll;

  /**
   * A RelativeLayout despite its prefix, and the same object as rootView.
   */
  public final RelativeLayout llRoot;

  public final ShimmerLayout shimmer;

  public final View viewBg;

  private final RelativeLayout rootView;

  private PremiumFailedDialogBinding(RelativeLayout rootView, TextView btnContinue,
      ImageView ivClose, LinearLayout ll, RelativeLayout llRoot, ShimmerLayout shimmer,
      View viewBg) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.ll = ll;
    this.llRoot = llRoot;
    this.shimmer = shimmer;
    this.viewBg = viewBg;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PremiumFailedDialogBinding bind(View rootView) {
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

      // The root is taken as llRoot rather than found by ID, while id still names R.id.ll. A root
      // that is not a RelativeLayout throws ClassCastException here, before shimmer is searched.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same reference already stored in llRoot.
      return new PremiumFailedDialogBinding((RelativeLayout) rootView, btnContinue, ivClose, ll,
          llRoot, shimmer, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the resource name, for example when
    // shimmer is absent after ll was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PremiumFailedDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PremiumFailedDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and attached by hand only on request; a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_premium_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
