/*
 * Gives typed access to the views of the item_inapp layout, whose root is a CardView. The inflate
 * overloads create the tree and pass it to bind. bind takes the root itself as clRoot, then looks
 * up the other required children in a fixed order. It builds the binding only when every lookup
 * succeeds and otherwise throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class ItemInappBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final CardView clRoot;

  @NonNull
  public final ConstraintLayout clSale;

  @NonNull
  public final LinearLayout llCoins;

  @NonNull
  public final ShimmerLayout shimmerSale;

  @NonNull
  public final TextView tvCoinsAmount;

  @NonNull
  public final TextView tvMostPopular;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceWas;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View viewLabel;

  /**
   * Private: bind alone constructs instances, and only after every lookup has succeeded.
   */
  private ItemInappBinding(@NonNull CardView rootView, @NonNull CardView clRoot,
      @NonNull ConstraintLayout clSale, @NonNull LinearLayout llCoins,
      @NonNull ShimmerLayout shimmerSale, @NonNull TextView tvCoinsAmount,
      @NonNull TextView tvMostPopular, @NonNull TextView tvPrice, @NonNull TextView tvPriceWas,
      @NonNull TextView tvSale, @NonNull TextView tvSave, @NonNull View viewLabel) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clSale = clSale;
    this.llCoins = llCoins;
    this.shimmerSale = shimmerSale;
    this.tvCoinsAmount = tvCoinsAmount;
    this.tvMostPopular = tvMostPopular;
    this.tvPrice = tvPrice;
    this.tvPriceWas = tvPriceWas;
    this.tvSale = tvSale;
    this.tvSave = tvSave;
    this.viewLabel = viewLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that only the explicit addView below attaches the view. The parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.item_inapp, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInappBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id before testing its result, so a break leaves id naming the missing
    // view.
    missingId: {
      // This cast runs first, before id is ever assigned, and cannot break out of the block. A
      // root that is not a CardView throws ClassCastException here, before any lookup runs.
      CardView clRoot = (CardView) rootView;

      id = R.id.clSale;
      ConstraintLayout clSale = ViewBindings.findChildViewById(rootView, id);
      if (clSale == null) {
        break missingId;
      }

      id = R.id.llCoins;
      LinearLayout llCoins = ViewBindings.findChildViewById(rootView, id);
      if (llCoins == null) {
        break missingId;
      }

      id = R.id.shimmerSale;
      ShimmerLayout shimmerSale = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSale == null) {
        break missingId;
      }

      id = R.id.tvCoinsAmount;
      TextView tvCoinsAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsAmount == null) {
        break missingId;
      }

      id = R.id.tvMostPopular;
      TextView tvMostPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvMostPopular == null) {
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

      id = R.id.tvSale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.viewLabel;
      View viewLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewLabel == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through clRoot, as a named field, so both refer
      // to one CardView.
      return new ItemInappBinding((CardView) rootView, clRoot, clSale, llCoins, shimmerSale,
          tvCoinsAmount, tvMostPopular, tvPrice, tvPriceWas, tvSale, tvSave, viewLabel);
    }
    // Example: if clSale, llCoins and shimmerSale are found but tvCoinsAmount is not, id is
    // R.id.tvCoinsAmount. The message then ends with the resource name in package:id/tvCoinsAmount
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
