/*
 * Binds the dialog_out_coins_random layout, whose CoordinatorLayout root also serves as the clRoot
 * field, and wraps its one included child as a BuyCoinsRandomBinding. inflate delegates to bind,
 * which does a single id lookup and throws, naming that id, if the view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class OutCoinsDialogBinding2 implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final CoordinatorLayout clRoot;

  public final BuyCoinsRandomBinding layoutBuyCoins;

  private OutCoinsDialogBinding2(CoordinatorLayout rootView, CoordinatorLayout clRoot,
      BuyCoinsRandomBinding layoutBuyCoins) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.layoutBuyCoins = layoutBuyCoins;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static OutCoinsDialogBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OutCoinsDialogBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_out_coins_random, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OutCoinsDialogBinding2 bind(View rootView) {
    int id;
    missingId: {
      // clRoot is the root itself, so it takes no lookup; it is set before id, which is fine
      // because the only break below comes after id is assigned.
      CoordinatorLayout clRoot = (CoordinatorLayout) rootView;

      id = R.id.layoutBuyCoins;
      View layoutBuyCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyCoins == null) {
        break missingId;
      }
      // The nested holder is built only once the include root has been found.
      BuyCoinsRandomBinding binding_layoutBuyCoins = BuyCoinsRandomBinding.bind(layoutBuyCoins);

      return new OutCoinsDialogBinding2((CoordinatorLayout) rootView, clRoot, binding_layoutBuyCoins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
