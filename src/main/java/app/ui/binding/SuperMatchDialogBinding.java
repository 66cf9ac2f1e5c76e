/*
 * Binds the dialog_super_match layout to typed fields for a TextView, a LinearLayout, two
 * RelativeLayouts, a ShimmerLayout, a plain View and a RoundedImageView. inflate creates the view
 * tree and passes it to bind. bind looks up each ID in turn and stops at the first missing one by
 * breaking out of the labeled block to throw. The root RelativeLayout is exposed twice: privately
 * through getRoot and publicly as llRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellania.androidapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuperMatchDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final LinearLayout ll;

  /**
   * Same object as the root; bind takes it from rootView rather than finding it by ID.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final ShimmerLayout shimmer;

  /**
   * Typed as View, so its lookup applies no cast and accepts a view of any class with that ID.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final RoundedImageView viewBgPopup;

  private SuperMatchDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnContinue, @NonNull LinearLayout ll, @NonNull RelativeLayout llRoot,
      @NonNull RelativeLayout rlDialog, @NonNull ShimmerLayout shimmer, @NonNull View viewBg,
      @NonNull RoundedImageView viewBgPopup) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ll = ll;
    this.llRoot = llRoot;
    this.rlDialog = rlDialog;
    this.shimmer = shimmer;
    this.viewBg = viewBg;
    this.viewBgPopup = viewBgPopup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperMatchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperMatchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but the root is not attached yet. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_super_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperMatchDialogBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.ll and cannot be reported for this field. A root
      // that is not a RelativeLayout fails with ClassCastException.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.rlDialog;
      RelativeLayout rlDialog = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlDialog == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = (ShimmerLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewBgPopup;
      RoundedImageView viewBgPopup = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewBgPopup == null) {
        break missingId;
      }

      return new SuperMatchDialogBinding((RelativeLayout) rootView, btnContinue, ll, llRoot,
          rlDialog, shimmer, viewBg, viewBgPopup);
    }
    // For example, if the shimmer lookup returns null, id is R.id.shimmer and that resource name
    // ends the message; the views found earlier are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
