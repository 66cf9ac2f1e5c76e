/*
 * Gives typed access to the views of the item_premium_upgrade layout under a RelativeLayout root.
 * Those views are a background RelativeLayout, two ShimmerLayouts, four TextViews and four plain
 * Views. The inflate overloads build the tree and pass it to bind. bind looks up all eleven
 * children in a fixed order. It then builds the instance or throws a NullPointerException naming
 * the first ID not found. Every field is final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellania.androidapp.R;

import io.supercharge.shimmerlayout.ShimmerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumUpgradeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child RelativeLayout found by ID rlBg, distinct from the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSave;

  /**
   * Typed as a plain View, so only View methods are available through it.
   */
  @NonNull
  public final View viewBg1;

  /**
   * Typed as a ShimmerLayout although its name matches viewBg1. A view with this ID must therefore
   * be a ShimmerLayout, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final ShimmerLayout viewBg2;

  @NonNull
  public final View viewBtn;

  @NonNull
  public final View viewHeader;

  @NonNull
  public final View viewHeaderBg;

  /**
   * Private, so bind is the only way to obtain an instance. Argument order matches the field
   * order, and several arguments share a type, so a swap would still compile.
   */
  private PremiumUpgradeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlBg, @NonNull ShimmerLayout shimmer, @NonNull TextView tvAmount,
      @NonNull TextView tvHeader, @NonNull TextView tvPrice, @NonNull TextView tvSave,
      @NonNull View viewBg1, @NonNull ShimmerLayout viewBg2, @NonNull View viewBtn,
      @NonNull View viewHeader, @NonNull View viewHeaderBg) {
    this.rootView = rootView;
    this.rlBg = rlBg;
    this.shimmer = shimmer;
    this.tvAmount = tvAmount;
    this.tvHeader = tvHeader;
    this.tvPrice = tvPrice;
    this.tvSave = tvSave;
    this.viewBg1 = viewBg1;
    this.viewBg2 = viewBg2;
    this.viewBtn = viewBtn;
    this.viewHeader = viewHeader;
    this.viewHeaderBg = viewHeaderBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumUpgradeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumUpgradeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent supplying layout params. addView below attaches it only on
    // request.
    View root = inflater.inflate(R.layout.item_premium_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumUpgradeItemBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; id keeps the one that was missing.
    int id;
    // Eleven lookups run from rlBg to viewHeaderBg. If viewBtn and viewHeaderBg are both absent,
    // the loop of breaks stops at viewBtn, and that ID is reported.
    missingId: {
      id = R.id.rlBg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.viewBg1;
      View viewBg1 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg1 == null) {
        break missingId;
      }

      id = R.id.viewBg2;
      // The generic result is assigned to ShimmerLayout. A plain view carrying this ID therefore
      // throws ClassCastException here instead of the missing-view exception.
      ShimmerLayout viewBg2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg2 == null) {
        break missingId;
      }

      id = R.id.viewBtn;
      View viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.viewHeaderBg;
      View viewHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBg == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout happens only here, after every child lookup has
      // succeeded.
      return new PremiumUpgradeItemBinding((RelativeLayout) rootView, rlBg, shimmer, tvAmount,
          tvHeader, tvPrice, tvSave, viewBg1, viewBg2, viewBtn, viewHeader, viewHeaderBg);
    }
    // Only reachable through a break. The message uses the package:type/entry resource name, for
    // example ending in ":id/tvSave".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
