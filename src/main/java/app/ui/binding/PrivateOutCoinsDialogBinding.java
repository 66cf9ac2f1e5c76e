/*
 * Binds dialog_out_coins_private. The CoordinatorLayout root doubles as clRoot, and the single
 * required child, layoutBuyCoins, is wrapped in a PrivateBuyCoinsBinding. Callers reach that
 * child's inner views through the nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sellania.androidapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrivateOutCoinsDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout clRoot;

  /**
   * Uses the same layoutBuyCoins id as OutCoinsDialogBinding but is typed as
   * PrivateBuyCoinsBinding, so the two dialogs' fields are not interchangeable.
   */
  @NonNull
  public final PrivateBuyCoinsBinding layoutBuyCoins;

  private PrivateOutCoinsDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout clRoot, @NonNull PrivateBuyCoinsBinding layoutBuyCoins) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.layoutBuyCoins = layoutBuyCoins;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateOutCoinsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateOutCoinsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. With attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_out_coins_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateOutCoinsDialogBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a CoordinatorLayout throws ClassCastException
    // before the child lookup.
    CoordinatorLayout clRoot = (CoordinatorLayout) rootView;

    // With only one lookup there is no labeled block. The id is passed directly and reused in the
    // message; for example, a layout without it fails with a name ending in id/layoutBuyCoins.
    View layoutBuyCoins = ViewBindings.findChildViewById(rootView, R.id.layoutBuyCoins);
    if (layoutBuyCoins == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
        rootView.getResources().getResourceName(R.id.layoutBuyCoins)));
    }
    PrivateBuyCoinsBinding binding_layoutBuyCoins = PrivateBuyCoinsBinding.bind(layoutBuyCoins);

    return new PrivateOutCoinsDialogBinding((CoordinatorLayout) rootView, clRoot,
        binding_layoutBuyCoins);
  }
}
