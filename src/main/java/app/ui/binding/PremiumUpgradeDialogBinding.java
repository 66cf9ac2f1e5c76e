/*
 * Inflates or wraps the item_premium_upgrade_feature layout and exposes an image, a title and a
 * description as typed fields. The inflate overloads create the tree and pass it to bind. bind
 * resolves the three children in order and throws NullPointerException naming the first missing
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellania.androidapp.R;

/**
 * Binding for item_premium_upgrade_feature. Every view below is looked up among the root's children.
 */
public final class PremiumUpgradeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView, so the lookup for R.id.iv fails with ClassCastException if that id is on a
   * view of another class.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  private PremiumUpgradeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv, @NonNull TextView tvTitle, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. addView below attaches it only when asked, and throws for a
    // null parent.
    View root = inflater.inflate(R.layout.item_premium_upgrade_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumUpgradeDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being searched, so breaking out of this block reports the first
    // missing view. The lookups after it never run.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children are found.
      return new PremiumUpgradeDialogBinding((LinearLayout) rootView, iv, tvTitle, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
