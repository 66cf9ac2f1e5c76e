/*
 * Holds typed references to the dialog_review layout's views under a RelativeLayout root: a submit
 * RelativeLayout, a ShimmerLayout, a not-now TextView and a plain View. Both inflate overloads end
 * in bind. bind looks up the four children in order and either builds the instance or throws a
 * NullPointerException naming the first missing ID.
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

public final class ReviewDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child RelativeLayout found by ID, separate from the RelativeLayout root.
   */
  @NonNull
  public final RelativeLayout rlSubmit;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvNotNow;

  /**
   * Only a plain View, so only View methods are available through it.
   */
  @NonNull
  public final View viewCallButton;

  /**
   * Private. bind calls it only after all four lookups returned non-null views.
   */
  private ReviewDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlSubmit,
      @NonNull ShimmerLayout shimmer, @NonNull TextView tvNotNow, @NonNull View viewCallButton) {
    this.rootView = rootView;
    this.rlSubmit = rlSubmit;
    this.shimmer = shimmer;
    this.tvNotNow = tvNotNow;
    this.viewCallButton = viewCallButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the single optional addView below controls attachment.
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; id keeps the one that was missing.
    int id;
    // The order is rlSubmit, shimmer, tvNotNow, viewCallButton. If only viewCallButton is absent,
    // the first three lookups still run before the failure.
    missingId: {
      id = R.id.rlSubmit;
      RelativeLayout rlSubmit = ViewBindings.findChildViewById(rootView, id);
      if (rlSubmit == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // A view with ID shimmer that is not a ShimmerLayout throws ClassCastException here, not the
      // missing-view exception.
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      TextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.viewCallButton;
      View viewCallButton = ViewBindings.findChildViewById(rootView, id);
      if (viewCallButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here. A different root type fails only after every
      // child was found.
      return new ReviewDialogBinding((RelativeLayout) rootView, rlSubmit, shimmer, tvNotNow,
          viewCallButton);
    }
    // Reached solely through a break. id holds the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
