/*
 * Inflates the layout_price_vertical layout and binds its ConstraintLayout root with two
 * TextViews, tvPrice and tvPriceWas. inflate delegates to bind. bind checks tvPrice first and then
 * tvPriceWas, and throws naming whichever one is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

public final class PriceVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceWas;

  private PriceVerticalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceWas) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvPriceWas = tvPriceWas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits callers that attach the view themselves. Without a parent, layout params on the
    // layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_price_vertical, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceVerticalBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tvPrice);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only if tvPrice was found, so with both TextViews absent the error names tvPrice.
      id = R.id.tvPriceWas;
      TextView tvPriceWas = ViewBindings.findChildViewById(rootView, R.id.tvPriceWas);
      if (tvPriceWas == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so passing bind a view of another type fails with
      // ClassCastException.
      return new PriceVerticalBinding((ConstraintLayout) rootView, tvPrice, tvPriceWas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
