/*
 * Gives typed access to the views of the item_premium_market layout. Each inflate method builds
 * the tree from that layout and then calls bind on its root. bind looks up seven required children
 * by id and constructs the binding only when every one is found. The first failed lookup ends the
 * search with a NullPointerException whose message carries that view's resource name. Callers that
 * inflate the layout themselves, for example in a list adapter, can pass the root straight to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class ItemPremiumMarketBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llCoins;

  @NonNull
  public final ShimmerLayout shimmerSale;

  @NonNull
  public final TextView tvCoinsAmount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSale;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewLabel;

  private ItemPremiumMarketBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llCoins,
      @NonNull ShimmerLayout shimmerSale, @NonNull TextView tvCoinsAmount,
      @NonNull TextView tvPrice, @NonNull TextView tvSale, @NonNull View viewBg,
      @NonNull View viewLabel) {
    this.rootView = rootView;
    this.llCoins = llCoins;
    this.shimmerSale = shimmerSale;
    this.tvCoinsAmount = tvCoinsAmount;
    this.tvPrice = tvPrice;
    this.tvSale = tvSale;
    this.viewBg = viewBg;
    this.viewLabel = viewLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ItemPremiumMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; adding it afterwards only when attachToParent is
    // true keeps attachment explicit, and true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_premium_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumMarketBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out leaves it holding the first missing
    // view's id. With tvPrice missing, for instance, the three earlier lookups succeed and the
    // error names tvPrice, never reaching tvSale.
    missingId: {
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

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewLabel;
      View viewLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewLabel == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null; a root that is not a FrameLayout
      // throws ClassCastException at this cast.
      return new ItemPremiumMarketBinding((FrameLayout) rootView, llCoins, shimmerSale,
          tvCoinsAmount, tvPrice, tvSale, viewBg, viewLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
