/*
 * Binds dialog_out_coins. bind takes the CoordinatorLayout root as clRoot, finds the ivClose image
 * and the layoutBuyCoins subtree, and wraps the subtree in its own BuyCoinsBinding. The resulting
 * object therefore holds the root twice, as rootView and clRoot, plus one nested binding whose
 * views come from that subtree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OutCoinsDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BuyCoinsBinding layoutBuyCoins;

  private OutCoinsDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout clRoot, @NonNull ImageView ivClose,
      @NonNull BuyCoinsBinding layoutBuyCoins) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.layoutBuyCoins = layoutBuyCoins;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutCoinsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutCoinsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the unattached layout root for bind. The manual addView runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_out_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutCoinsDialogBinding bind(@NonNull View rootView) {
    // The cast runs before the labeled block, so a root of the wrong type fails with
    // ClassCastException before any id is checked.
    CoordinatorLayout clRoot = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutBuyCoins;
      // Found as a plain View, and handed to BuyCoinsBinding.bind only after the null check. That
      // call's own work finishes before this binding is constructed.
      View layoutBuyCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyCoins == null) {
        break missingId;
      }
      BuyCoinsBinding binding_layoutBuyCoins = BuyCoinsBinding.bind(layoutBuyCoins);

      return new OutCoinsDialogBinding((CoordinatorLayout) rootView, clRoot, ivClose,
          binding_layoutBuyCoins);
    }
    // id holds R.id.ivClose or R.id.layoutBuyCoins, whichever was checked last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
