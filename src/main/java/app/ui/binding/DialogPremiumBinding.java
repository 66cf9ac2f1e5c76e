/*
 * Binds the dialog_premium layout, whose RelativeLayout root holds a continue button, a close
 * icon, a shimmer container, background views and an optional nested purchase item. bind uses two
 * kinds of lookup. Required views leave the labeled block and cause a NullPointerException naming
 * the missing id. layoutPremium, tvChatsLeft and tvDesc are looked up without touching id and
 * become null when absent. The nested layoutPremium view is wrapped through
 * PurchaseItemBinding.bind, so its own children are resolved in the same call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DialogPremiumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView ivClose;

  /**
   * Null when no view with R.id.layoutPremium exists; otherwise the result of
   * PurchaseItemBinding.bind on that view, so callers must check it before use.
   */
  @Nullable
  public final PurchaseItemBinding layoutPremium;

  @NonNull
  public final LinearLayout ll;

  /**
   * Not a separate child: bind assigns the root itself here, so llRoot and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final ShimmerLayout shimmer;

  /**
   * Null for a layout that lacks this view; its absence raises no exception, and tvDesc below
   * behaves the same way.
   */
  @Nullable
  public final TextView tvChatsLeft;

  @Nullable
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPS;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBgPopup;

  private DialogPremiumBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnContinue,
      @NonNull ImageView ivClose, @Nullable PurchaseItemBinding layoutPremium,
      @NonNull LinearLayout ll, @NonNull RelativeLayout llRoot,
      @NonNull RelativeLayout rlDialog, @NonNull ShimmerLayout shimmer,
      @Nullable TextView tvChatsLeft, @Nullable TextView tvDesc, @NonNull TextView tvPS,
      @NonNull View viewBg, @NonNull View viewBgPopup) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.layoutPremium = layoutPremium;
    this.ll = ll;
    this.llRoot = llRoot;
    this.rlDialog = rlDialog;
    this.shimmer = shimmer;
    this.tvChatsLeft = tvChatsLeft;
    this.tvDesc = tvDesc;
    this.tvPS = tvPS;
    this.viewBg = viewBg;
    this.viewBgPopup = viewBgPopup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required views are checked in the order btnContinue, ivClose, ll, rlDialog, shimmer, tvPS,
   * viewBg, viewBgPopup, and the first missing one is reported. The root must be a RelativeLayout
   * because it is cast twice: once for llRoot, after the ll check, and once for the root field.
   */
  @NonNull
  public static DialogPremiumBinding bind(@NonNull View rootView) {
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

      // Optional: not every variant of this layout includes it.
      View layoutPremium = ViewBindings.findChildViewById(rootView, R.id.layoutPremium);
      // Stays null when the view is absent; a found view is handed to PurchaseItemBinding.bind,
      // which resolves the nested layout's own children.
      PurchaseItemBinding layoutPremium1;
      if (layoutPremium == null) {
        layoutPremium1 = null;
      }
      else {
        layoutPremium1 = PurchaseItemBinding.bind(layoutPremium);
      }
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, not the root, so the view carrying
      // the root's id is taken by casting rootView directly.
      RelativeLayout llRoot = (RelativeLayout) rootView;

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

      // Optional views, may be absent.
      TextView tvChatsLeft = ViewBindings.findChildViewById(rootView, R.id.tvChatsLeft);

      // This lookup does not assign id, so an absent tvDesc cannot reach the exception path; id
      // keeps the last required view's id, which is read only after a break.
      TextView tvDesc = ViewBindings.findChildViewById(rootView, R.id.tvDesc);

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
      View viewBgPopup = ViewBindings.findChildViewById(rootView, id);
      if (viewBgPopup == null) {
        break missingId;
      }

      return new DialogPremiumBinding((RelativeLayout) rootView, btnContinue, ivClose,
          layoutPremium1, ll, llRoot, rlDialog, shimmer, tvChatsLeft, tvDesc, tvPS, viewBg,
          viewBgPopup);
    }
    // Reached only through a break from a required lookup, so id names one of the eight required
    // views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
