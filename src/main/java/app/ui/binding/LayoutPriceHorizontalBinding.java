/*
 * Gives typed access to the three required children of the layout_price_horizontal layout, whose
 * root is a ConstraintLayout. The inflate overloads inflate the layout and hand it to bind. bind
 * finds tvPrice, tvPriceWas and viewCenter in that order, and either builds the binding or throws
 * NullPointerException naming the first id it could not find.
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

public final class LayoutPriceHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceWas;

  @NonNull
  public final View viewCenter;

  /**
   * Private: bind is the only caller, once all three lookups have succeeded.
   */
  private LayoutPriceHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceWas, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvPriceWas = tvPriceWas;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPriceHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPriceHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that attaching is left to the addView call below. The parent only supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.layout_price_horizontal, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPriceHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it holds the id of the missing view.
    missingId: {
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

      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new LayoutPriceHorizontalBinding((ConstraintLayout) rootView, tvPrice, tvPriceWas,
          viewCenter);
    }
    // Example: if tvPrice is present but tvPriceWas is not, id is R.id.tvPriceWas. The message
    // then ends with the resource name in package:id/tvPriceWas form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
