/*
 * Provides typed fields for the views of the dialog_inapp_congrat layout, whose root is a
 * ConstraintLayout. Both inflate overloads produce an unattached root and pass it to bind. bind
 * casts the root, then looks up seventeen children by id in declaration order. The first missing
 * child ends the lookups through a labeled block and becomes a NullPointerException with that
 * view's resource name, so a binding with null fields is never built. All fields are final and set
 * once in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DialogInappCongratBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPopup;

  @NonNull
  public final RelativeLayout rlFirst;

  @NonNull
  public final RelativeLayout rlSecond;

  @NonNull
  public final ShimmerLayout shimmerFirst;

  @NonNull
  public final ShimmerLayout shimmerSecond;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountFirst;

  @NonNull
  public final TextView tvAmountSecond;

  @NonNull
  public final TextView tvFirstPrice;

  @NonNull
  public final TextView tvFirstPriceWas;

  /**
   * Declared as ImageView, so bind expects the view with id tvLabel to be an ImageView or
   * subclass; a TextView there would fail the cast in bind.
   */
  @NonNull
  public final ImageView tvLabel;

  @NonNull
  public final TextView tvSaleFirst;

  @NonNull
  public final TextView tvSaleSecond;

  @NonNull
  public final TextView tvSecondPrice;

  @NonNull
  public final TextView tvSecondPriceWas;

  /**
   * Plain View, so bind accepts any view type under id viewCenter.
   */
  @NonNull
  public final View viewCenter;

  private DialogInappCongratBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivClose, @NonNull LinearLayout llPopup,
      @NonNull RelativeLayout rlFirst, @NonNull RelativeLayout rlSecond,
      @NonNull ShimmerLayout shimmerFirst, @NonNull ShimmerLayout shimmerSecond,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountFirst, @NonNull TextView tvAmountSecond,
      @NonNull TextView tvFirstPrice, @NonNull TextView tvFirstPriceWas,
      @NonNull ImageView tvLabel, @NonNull TextView tvSaleFirst, @NonNull TextView tvSaleSecond,
      @NonNull TextView tvSecondPrice, @NonNull TextView tvSecondPriceWas,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivClose = ivClose;
    this.llPopup = llPopup;
    this.rlFirst = rlFirst;
    this.rlSecond = rlSecond;
    this.shimmerFirst = shimmerFirst;
    this.shimmerSecond = shimmerSecond;
    this.tvAmount = tvAmount;
    this.tvAmountFirst = tvAmountFirst;
    this.tvAmountSecond = tvAmountSecond;
    this.tvFirstPrice = tvFirstPrice;
    this.tvFirstPriceWas = tvFirstPriceWas;
    this.tvLabel = tvLabel;
    this.tvSaleFirst = tvSaleFirst;
    this.tvSaleSecond = tvSaleSecond;
    this.tvSecondPrice = tvSecondPrice;
    this.tvSecondPriceWas = tvSecondPriceWas;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInappCongratBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInappCongratBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching false lets the inflater build layout params for the root from
    // parent without adding it. The add happens next only when asked, and a null parent there
    // throws.
    View root = inflater.inflate(R.layout.dialog_inapp_congrat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInappCongratBinding bind(@NonNull View rootView) {
    int id;
    // Any break below jumps past the return to the exception code, with id holding the lookup that
    // failed.
    missingId: {
      // Runs first and outside the id bookkeeping, so a root of another type throws
      // ClassCastException before any child is checked. id is still unassigned here, which Java
      // allows because every break comes after an assignment.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      // findChildViewById returns null when no view below the root carries the id. Its result is
      // cast to the declared type, so a view of the wrong class throws ClassCastException instead
      // of reaching the null check.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llPopup;
      LinearLayout llPopup = ViewBindings.findChildViewById(rootView, id);
      if (llPopup == null) {
        break missingId;
      }

      id = R.id.rlFirst;
      RelativeLayout rlFirst = ViewBindings.findChildViewById(rootView, id);
      if (rlFirst == null) {
        break missingId;
      }

      id = R.id.rlSecond;
      RelativeLayout rlSecond = ViewBindings.findChildViewById(rootView, id);
      if (rlSecond == null) {
        break missingId;
      }

      id = R.id.shimmerFirst;
      ShimmerLayout shimmerFirst = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFirst == null) {
        break missingId;
      }

      id = R.id.shimmerSecond;
      ShimmerLayout shimmerSecond = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSecond == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountFirst;
      TextView tvAmountFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountFirst == null) {
        break missingId;
      }

      id = R.id.tvAmountSecond;
      TextView tvAmountSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountSecond == null) {
        break missingId;
      }

      id = R.id.tvFirstPrice;
      TextView tvFirstPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPrice == null) {
        break missingId;
      }

      id = R.id.tvFirstPriceWas;
      TextView tvFirstPriceWas = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPriceWas == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      ImageView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSaleFirst;
      TextView tvSaleFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleFirst == null) {
        break missingId;
      }

      id = R.id.tvSaleSecond;
      TextView tvSaleSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleSecond == null) {
        break missingId;
      }

      id = R.id.tvSecondPrice;
      TextView tvSecondPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPrice == null) {
        break missingId;
      }

      id = R.id.tvSecondPriceWas;
      TextView tvSecondPriceWas = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPriceWas == null) {
        break missingId;
      }

      id = R.id.viewCenter;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Only reached after all seventeen lookups succeed, so every field passed here is non-null,
      // as the annotations promise.
      return new DialogInappCongratBinding((ConstraintLayout) rootView, clRoot, ivClose, llPopup,
          rlFirst, rlSecond, shimmerFirst, shimmerSecond, tvAmount, tvAmountFirst, tvAmountSecond,
          tvFirstPrice, tvFirstPriceWas, tvLabel, tvSaleFirst, tvSaleSecond, tvSecondPrice,
          tvSecondPriceWas, viewCenter);
    }
    // If, say, ivClose and llPopup exist but rlFirst is missing, id equals R.id.rlFirst here and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
