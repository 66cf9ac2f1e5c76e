/*
 * Inflates or wraps the item_gift_stream layout and exposes a sender avatar, a sender name, a gift
 * image, a coin image and an amount text as typed fields. The inflate overloads create the view
 * tree and pass it to bind. bind resolves the five children in a fixed order and returns a fully
 * filled binding, or throws at the first missing id. Nothing is looked up later: once constructed,
 * every field refers to a view inside the same root.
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
 * Binding for item_gift_stream. Every view below is looked up among the root's children.
 */
public final class GiftStreamItemBinding implements ViewBinding {
  /**
   * The root handed to bind, kept so getRoot can return it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSenderAvatar;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView tvAmount;

  private GiftStreamItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSenderAvatar, @NonNull TextView tvSenderName, @NonNull ImageView ivGift, @NonNull ImageView ivCoin, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.ivSenderAvatar = ivSenderAvatar;
    this.tvSenderName = tvSenderName;
    this.ivGift = ivGift;
    this.ivCoin = ivCoin;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to measure against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the layout's size params are resolved
    // against it without the view being added. Only the addView call below attaches it, and that
    // call throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_gift_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftStreamItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id on that view and breaks out of this block. For example, if
    // tvSenderName is found but ivGift is not, the exception names ivGift, and ivCoin and tvAmount
    // are never searched.
    missingId: {
      id = R.id.ivSenderAvatar;
      ImageView ivSenderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderAvatar == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // This cast is reached only after all five lookups succeed. A root that is not a
      // LinearLayout then fails with ClassCastException instead of the missing-view message.
      return new GiftStreamItemBinding((LinearLayout) rootView, ivSenderAvatar, tvSenderName, ivGift, ivCoin, tvAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
