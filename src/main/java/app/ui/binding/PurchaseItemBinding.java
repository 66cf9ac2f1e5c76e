/*
 * Inflates or wraps the item_purchase layout and exposes an inner container, a title, a coin
 * count, a price and a price-was text as typed fields. Both inflate methods feed the tree into
 * bind. bind looks up the five ids in declared order and builds the binding only when all are
 * present; otherwise it throws NullPointerException naming the first missing id. The object holds
 * nothing but these references.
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

/**
 * Binding for item_purchase. Every view below is looked up among the root's children.
 */
public final class PurchaseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed RelativeLayout, so the view under R.id.rlWeek must be a RelativeLayout or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlWeek;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceWas;

  private PurchaseItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlWeek, @NonNull TextView tvTitle, @NonNull TextView tvCoins, @NonNull TextView tvPrice, @NonNull TextView tvPriceWas) {
    this.rootView = rootView;
    this.rlWeek = rlWeek;
    this.tvTitle = tvTitle;
    this.tvCoins = tvCoins;
    this.tvPrice = tvPrice;
    this.tvPriceWas = tvPriceWas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent only resolves layout params. addView below
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id on that view. For example,
    // if tvPrice is missing, it is reported and tvPriceWas is never searched.
    missingId: {
      id = R.id.rlWeek;
      RelativeLayout rlWeek = ViewBindings.findChildViewById(rootView, id);
      if (rlWeek == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceWas;
      TextView tvPriceWas = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceWas == null) {
        break missingId;
      }

      // The root is cast only after all five children resolve, so a wrong root class gives
      // ClassCastException, not the missing-view message.
      return new PurchaseItemBinding((RelativeLayout) rootView, rlWeek, tvTitle, tvCoins, tvPrice, tvPriceWas);
    }
    // getResourceName converts the id left by the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
